/*
 * Lists dictionary history entries, narrows them by a case-insensitive search on word or meaning,
 * and offers to bookmark a row when it is tapped. The shown list is the caller's own list; filter
 * clears and refills it from a private copy taken in the constructor. A tap passes the row's
 * position to myDialogBookMark. If the user confirms, that row is copied into a new DataModelDic
 * and inserted through DbManager, and a toast reports the outcome.
 */
package com.zaldetec.engormdict.AdapterDic;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldetec.engormdict.Database.DataModelDic;
import com.zaldetec.engormdict.Database.DbManager;
import com.zaldetec.engormdict.Database.SharPrefManager;
import com.zaldetec.engormdict.R;
import com.zaldetec.engormdict.Utility.TextToVoice;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DicLVAdapterHistory extends BaseAdapter {
    Context mContext;
    LayoutInflater inflater;
    /**
     * The caller's list. Every row method reads it, and filter rebuilds it in place.
     */
    private List<DataModelDic> arrayHistoryList = null;
    /**
     * A full copy made once in the constructor. filter draws only from this list, so entries that
     * were filtered out can come back.
     */
    private ArrayList<DataModelDic> arraylist;
    DicLVAdapterHistory dicLVAdapterHistory;
    TextToVoice textToVoice;
    private SharPrefManager prefManager;
    DbManager dbManager;


    public DicLVAdapterHistory(Context context,
                               List<DataModelDic> arrayList) {
        mContext = context;
        this.arrayHistoryList = arrayList;
        inflater = LayoutInflater.from(mContext);
        this.arraylist = new ArrayList<DataModelDic>();
        this.arraylist.addAll(arrayList);
        dicLVAdapterHistory = this;
        textToVoice = new TextToVoice();
        prefManager = new SharPrefManager(context);
        textToVoice.init(mContext);
        dbManager = new DbManager(context);
    }

    /**
     * Caches the three text views on the row's tag so that recycled rows skip findViewById.
     */
    private static class ViewHolder {
        TextView tvWord;
        TextView tvMeaning;
        TextView tvPos;

    }

    @Override
    public int getCount() {
        return arrayHistoryList.size();
    }

    @Override
    public DataModelDic getItem(int position) {
        return arrayHistoryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final DicLVAdapterHistory.ViewHolder holder;
        if (view == null) {
            holder = new DicLVAdapterHistory.ViewHolder();
            view = inflater.inflate(R.layout.dic_single_item_history, null);
            holder.tvWord = view.findViewById(R.id.textViewWord);
            holder.tvMeaning = view.findViewById(R.id.textViewMeaning);
            holder.tvPos = view.findViewById(R.id.textViewPos);

            view.setTag(holder);
        } else {
            holder = (DicLVAdapterHistory.ViewHolder) view.getTag();
        }

        holder.tvWord.setText(arrayHistoryList.get(position).getWord());
        holder.tvMeaning.setText(arrayHistoryList.get(position).getMeaning());
        holder.tvPos.setText(arrayHistoryList.get(position).getPos());

        // The whole row is clickable. The listener is set again on each bind so that it carries
        // this row's current position.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialogBookMark(mContext, position);
            }
        });
        return view;
    }

    /**
     * Works the same way as the bookmark adapter's filter. An empty query restores the full copy.
     * Otherwise an entry is kept if its lower-cased word or meaning contains the lower-cased
     * query, and each entry is added at most once. For example, "CAT" keeps "category".
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        arrayHistoryList.clear();
        if (charText.length() == 0) {
            arrayHistoryList.addAll(arraylist);
        } else {
            for (DataModelDic wp : arraylist) {
                if (wp.getWord().toLowerCase(Locale.getDefault())
                        .contains(charText)) {
                    arrayHistoryList.add(wp);
                } else if (wp.getMeaning().toLowerCase(Locale.getDefault())
                        .contains(charText)) {
                    arrayHistoryList.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * position indexes arrayHistoryList. It is read again only when Yes is pressed, so the entry
     * used is whichever one sits at that index at that moment.
     */
    protected void myDialogBookMark(final Context mContext, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(mContext.getString(R.string.string_sortlist_dialog));
        builder.setCancelable(true)
                .setPositiveButton(mContext.getString(R.string.string_yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Word, meaning and pos are copied from the tapped row. The first argument
                        // is the fixed value 1 and the last is the fixed string "NA".
                        DataModelDic dataHistory = new DataModelDic(1, arrayHistoryList.get(position).getWord(),
                                arrayHistoryList.get(position).getMeaning(),
                                arrayHistoryList.get(position).getPos(), "NA");
                        // A result of -1 is reported as the entry already being bookmarked. Any
                        // other value is reported as success.
                        if (dbManager.insertBookmark(dataHistory) != -1) {
                            Toast.makeText(mContext, mContext.getString(R.string.string_dic_bookmark_successfully), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(mContext, mContext.getString(R.string.string_dic_already_exists_bookmark), Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNegativeButton(mContext.getString(R.string.string_no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }
}
