package com.zaldetec.engormdict;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;

import com.zaldetec.engormdict.AdapterDic.DicLVAdapterBookmark;
import com.zaldetec.engormdict.Database.DbManager;

/**
 * Bookmarked words and sentences, newest first, filtered by the search field; each row can be deleted.
 */
public class DicActivityBookmark extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dic_activity_list);

        final DicLVAdapterBookmark adapter = new DicLVAdapterBookmark(this, new DbManager(this).getAllBookmark());
        ((ListView) findViewById(R.id.listView)).setAdapter(adapter);
        ((EditText) findViewById(R.id.editTextSearch)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                adapter.filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
