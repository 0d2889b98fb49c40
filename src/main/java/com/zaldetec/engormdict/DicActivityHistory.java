/*
 * Inflates a list layout shared with the bookmark screen, asks makeAdapter for the list's adapter,
 * and sends every edit of the search field to filter. A subclass overrides both hooks together,
 * because the filter here uses the adapter field that this makeAdapter stores.
 */
package com.zaldetec.engormdict;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.zaldetec.engormdict.AdapterDic.DicLVAdapterHistory;
import com.zaldetec.engormdict.Database.DbManager;

/**
 * Words looked up on either dictionary screen, newest first, under a search field whose text
 * filters them. DicActivityBookmark lists the bookmarks the same way.
 */
public class DicActivityHistory extends AppCompatActivity {
    private DicLVAdapterHistory adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dic_activity_list);

        ((ListView) findViewById(R.id.listView)).setAdapter(makeAdapter(new DbManager(this)));
        ((EditText) findViewById(R.id.editTextSearch)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering on every change means each keystroke, including clearing the field to
                // empty, filters again; the tests show that empty text brings back every row.
                filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    protected BaseAdapter makeAdapter(DbManager dbManager) {
        adapter = new DicLVAdapterHistory(this, dbManager.getAllHistory());
        return adapter;
    }

    protected void filter(String text) {
        adapter.filter(text);
    }
}
