/*
 * Shows bookmarked dictionary entries in a list. Each row can be deleted from the database and
 * from both lists, and filter narrows the shown entries by a case-insensitive match on word or
 * meaning. getView binds each row from arrayBookmarkList. The delete listener in getView and the
 * filter method both change that list in place and then refresh the view.
 */
package com.zaldetec.engormdict.AdapterDic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldetec.engormdict.Database.DataModelDic;
import com.zaldetec.engormdict.Database.DbManager;
import com.zaldetec.engormdict.R;
import com.zaldetec.engormdict.Utility.TextToVoice;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Adapter for bookmarked entries. arrayBookmarkList is the caller's own list and is the one shown;
 * filter() and delete change it in place. arraylist is a private full copy that filter() draws
 * from.
 */
public class DicLVAdapterBookmark extends BaseAdapter {
    Context mContext;
    LayoutInflater inflater;
    private List<DataModelDic> arrayBookmarkList = null;
    private ArrayList<DataModelDic> arraylist;
    /**
     * Holds this adapter so the anonymous delete listener in getView can call
     * notifyDataSetChanged, since inside that listener `this` is the listener.
     */
    DicLVAdapterBookmark dicLVAdapterBookmark;
    TextToVoice textToVoice;
    DbManager dbManager;


    public DicLVAdapterBookmark(Context context,
                                List<DataModelDic> arrayList) {
        mContext = context;
        this.arrayBookmarkList = arrayList;
        inflater = LayoutInflater.from(mContext);
        // The copy is taken once, here. Entries later added to the caller's list are never seen by
        // filter.
        this.arraylist = new ArrayList<DataModelDic>();
        this.arraylist.addAll(arrayList);
        dicLVAdapterBookmark = this;
        textToVoice = new TextToVoice();
        textToVoice.init(mContext);
        dbManager = new DbManager(context);
    }

    /**
     * Caches a row's child views on its tag, so findViewById runs only when a row is first
     * inflated.
     */
    private static class ViewHolder {
        TextView tvWord;
        TextView tvMeaning;
        TextView tvPos;
        TextView tvSentence;
        ImageView ivDelete;
    }

    @Override
    public int getCount() {
        return arrayBookmarkList.size();
    }

    @Override
    public DataModelDic getItem(int position) {
        return arrayBookmarkList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final DicLVAdapterBookmark.ViewHolder holder;
        if (view == null) {
            holder = new DicLVAdapterBookmark.ViewHolder();
            view = inflater.inflate(R.layout.dic_single_item_bookmark, null);
            holder.tvWord = view.findViewById(R.id.textViewWord);
            holder.tvMeaning = view.findViewById(R.id.textViewMeaning);
            holder.tvPos = view.findViewById(R.id.textViewPos);
            holder.tvSentence = view.findViewById(R.id.textViewSentence);
            holder.ivDelete = view.findViewById(R.id.imageViewDelete);
            view.setTag(holder);
        } else {
            holder = (DicLVAdapterBookmark.ViewHolder) view.getTag();
        }
        // Both branches set visibility because a recycled row keeps whatever state its previous
        // item left. INVISIBLE hides the meaning but keeps its space.
        if (arrayBookmarkList.get(position).getMeaning().equals("NA")) {
            holder.tvMeaning.setVisibility(View.INVISIBLE);
        }else {
            holder.tvMeaning.setVisibility(View.VISIBLE);
        }
        holder.tvWord.setText(arrayBookmarkList.get(position).getWord());
        holder.tvMeaning.setText(arrayBookmarkList.get(position).getMeaning());
        holder.tvPos.setText(arrayBookmarkList.get(position).getPos());
        if(arrayBookmarkList.get(position).getSentence().toString().length()<4){
            holder.tvSentence.setVisibility(View.GONE);
        }else {
            holder.tvSentence.setVisibility(View.VISIBLE);
            holder.tvSentence.setText(arrayBookmarkList.get(position).getSentence());
        }


        // The listener is attached again on every bind so that it captures this row's current
        // position rather than a recycled row's old one.
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The order matters. The row is deleted from the database by _id, then removed
                // from the copy by object using the item still at position. Only then is it
                // removed from the shown list by index, because doing that first would shift
                // position onto a different entry.
                dbManager.deleteSingalBookmark(arrayBookmarkList.get(position).get_id());
                arraylist.remove(arrayBookmarkList.get(position));
                arrayBookmarkList.remove(position);
                dicLVAdapterBookmark.notifyDataSetChanged();
            }
        });


        return view;
    }

    /**
     * Lower-cases the query with the default locale. An empty query restores every entry from the
     * copy. Otherwise an entry is kept if its word or its meaning contains the query. The else-if
     * adds an entry matching both fields only once. For example, "Run" becomes "run" and keeps the
     * word "Running".
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        arrayBookmarkList.clear();
        if (charText.length() == 0) {
            arrayBookmarkList.addAll(arraylist);
        } else {
            for (DataModelDic wp : arraylist) {
                if (wp.getWord().toLowerCase(Locale.getDefault())
                        .contains(charText)) {
                    arrayBookmarkList.add(wp);
                } else if (wp.getMeaning().toLowerCase(Locale.getDefault())
                        .contains(charText)) {
                    arrayBookmarkList.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }
}
