/*
 * Reuses the history screen's layout, search field and live filtering, and overrides both hooks so
 * the list shows getAllBookmark rows through a bookmark adapter.
 */
package com.zaldetec.engormdict;

import android.widget.BaseAdapter;

import com.zaldetec.engormdict.AdapterDic.DicLVAdapterBookmark;
import com.zaldetec.engormdict.Database.DbManager;

/**
 * Bookmarked words and sentences, newest first, filtered like the history; each row can be
 * deleted.
 */
public class DicActivityBookmark extends DicActivityHistory {
    /**
     * Kept apart from the parent's adapter field, which stays null here because the parent's
     * makeAdapter never runs.
     */
    private DicLVAdapterBookmark adapter;

    @Override
    protected BaseAdapter makeAdapter(DbManager dbManager) {
        adapter = new DicLVAdapterBookmark(this, dbManager.getAllBookmark());
        return adapter;
    }

    @Override
    protected void filter(String text) {
        adapter.filter(text);
    }
}
