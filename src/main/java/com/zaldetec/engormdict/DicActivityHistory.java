package com.zaldetec.engormdict;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;

import com.zaldetec.engormdict.AdapterDic.DicLVAdapterHistory;
import com.zaldetec.engormdict.Database.DbManager;

/**
 * Words looked up on either dictionary screen, newest first, filtered by the search field.
 */
public class DicActivityHistory extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dic_activity_list);

        final DicLVAdapterHistory adapter = new DicLVAdapterHistory(this, new DbManager(this).getAllHistory());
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
