/*
 * Shows example sentences for a searched word, each with an optional translated meaning. Matches
 * of the search terms are wrapped in HTML font tags and rendered through fromHtml. A row whose
 * meaning is "NA" shows only the sentence. Any other row shows the meaning in tvEnglishSentence
 * and the sentence in tvSentenceMeaning. Each row has share and speak buttons, and tapping the row
 * opens a dialog to bookmark or copy it. Share and copy both build their text into the shared
 * shareUrl field. Row backgrounds alternate by position parity.
 */
package com.zaldetec.engormdict.AdapterDic;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldetec.engormdict.Database.DataModel;
import com.zaldetec.engormdict.Database.DataModelDic;
import com.zaldetec.engormdict.Database.DbManager;
import com.zaldetec.engormdict.R;
import com.zaldetec.engormdict.Utility.TextToVoice;

import java.util.ArrayList;
import java.util.List;

public class DicLVAdapterSentence extends BaseAdapter {
    Context mContext;
    LayoutInflater inflater;
    /**
     * The caller's list. Every row, button and dialog callback reads it by position.
     */
    private List<DataModel> arrayObjectlist = null;
    private ArrayList<DataModel> arraylist;
    /**
     * Holds the text built by the latest share or copy action. One field is shared by all rows and
     * is overwritten on each use.
     */
    String shareUrl;
    /**
     * These initial values are replaced by the constructor arguments.
     */
    String searchWordEn = "JJMM";
    String searchWordL2 = "JJJJJMM";
    TextToVoice textToVoice;
    DbManager dbManager;


    /**
     * searchWordEn is highlighted in sentences and searchWordL2 in meanings, for every row.
     */
    public DicLVAdapterSentence(Context context,
                                List<DataModel> arrayList,String searchWordEn,String searchWordL2) {
        mContext = context;
        this.arrayObjectlist = arrayList;
        inflater = LayoutInflater.from(mContext);
        this.arraylist = new ArrayList<DataModel>();
        this.arraylist.addAll(arrayList);
        textToVoice = new TextToVoice();
        textToVoice.init(mContext);
        dbManager = new DbManager(context);
        this.searchWordEn = searchWordEn;
        this.searchWordL2 = searchWordL2;

    }

    /**
     * Caches a row's views on its tag, including the two layouts whose visibility and colour
     * change per item.
     */
    private static class ViewHolder {
        TextView tvSentenceMeaning;
        TextView tvEnglishSentence;
        ImageView btnShare;
        ImageView btnSpeak;
        ImageView btnSpeak2;
        LinearLayout linearLayoutBack;
        LinearLayout linearLayoutMeaning;

    }

    @Override
    public int getCount() {
        return arrayObjectlist.size();
    }

    @Override
    public DataModel getItem(int position) {
        return arrayObjectlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.dic_lv_item_model_sentence, null);
            holder.tvSentenceMeaning = view.findViewById(R.id.textViewVerbMeaning);
            holder.tvEnglishSentence = view.findViewById(R.id.textViewEnglishSentence);
            holder.btnShare = view.findViewById(R.id.imageViewShare);
            holder.btnSpeak = view.findViewById(R.id.imageViewSay);
            holder.btnSpeak2 = view.findViewById(R.id.imageViewSay2);
            holder.linearLayoutBack = view.findViewById(R.id.linearLayoutBack);
            holder.linearLayoutMeaning = view.findViewById(R.id.horizontalLayoutMeaning);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // A meaning of "NA" hides the meaning layout and shows btnSpeak2; any other meaning does
        // the reverse. Both branches set visibility because rows are recycled.
        if (arrayObjectlist.get(position).getMeaning().equals("NA")) {
            holder.linearLayoutMeaning.setVisibility(View.GONE);
            holder.btnSpeak2.setVisibility(View.VISIBLE);
            // The pattern is case-insensitive and needs a space before the term, so a term at the
            // very start of the sentence is not matched. The replacement writes searchWordEn as
            // given. For example, with the term "run", "I Run fast" becomes "I<font
            // color='#EE0000'> <b>run</b></font> fast".
            String englishSentence = arrayObjectlist.get(position).getSentence()
                    .replaceAll("(?i) " + searchWordEn,
                            "<font color='#EE0000'> <b>" + searchWordEn + "</b></font>");
            holder.tvEnglishSentence.setText(fromHtml(englishSentence));
        } else {
            holder.linearLayoutMeaning.setVisibility(View.VISIBLE);
            holder.btnSpeak2.setVisibility(View.GONE);
            String sentence = arrayObjectlist.get(position).getSentence()
                    .replaceAll("(?i) " + searchWordEn,
                            "<font color='#EE0000'> <b>" + searchWordEn + "</b></font>");
            // This match is case-sensitive and needs a space after the term, while the replacement
            // adds a space before it. For example, with the term "abc", "abc x" becomes "<font
            // color='#d500f9'> <b>abc</b> </font>x".
            String meaning = arrayObjectlist.get(position).getMeaning()
                    .replaceAll(searchWordL2 + " ",
                            "<font color='#d500f9'> <b>" + searchWordL2 + "</b> </font>");

            // The meaning goes into tvEnglishSentence and the sentence into tvSentenceMeaning, the
            // reverse of their names.
            holder.tvEnglishSentence.setText(fromHtml(meaning));
            holder.tvSentenceMeaning.setText(fromHtml(sentence));
        }

        // Even positions get colorrOne and odd positions get colorTwo. For example, position 3
        // gets colorTwo.
        if (position % 2 == 0) {
            holder.linearLayoutBack.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorrOne));
        } else {
            holder.linearLayoutBack.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorTwo));
        }


        // The shared text is the sentence alone when the meaning is "NA", or otherwise the
        // sentence, a newline and the meaning.
        holder.btnShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                if (arrayObjectlist.get(position).getMeaning().toString().equals("NA")) {
                    shareUrl = arrayObjectlist.get(position).getSentence().toString();
                } else {
                    shareUrl = arrayObjectlist.get(position).getSentence().toString() +
                            "\n" + arrayObjectlist.get(position).getMeaning().toString();
                }

                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an Activity
                // context.
                Intent intent = new Intent(Intent.ACTION_SEND)
                        .setType("text/plain")
                        .putExtra(Intent.EXTRA_SUBJECT,
                                mContext.getString(R.string.app_name))
                        .putExtra(Intent.EXTRA_TEXT, shareUrl)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(Intent.createChooser(intent, "Share via"));
            }
        });

        // Both speak buttons queue the raw sentence, not the meaning and not the highlighted HTML.
        holder.btnSpeak.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                textToVoice.initQueue(arrayObjectlist.get(position).getSentence().toString());
            }
        });
        holder.btnSpeak2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                textToVoice.initQueue(arrayObjectlist.get(position).getSentence().toString());
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog(mContext, position);
            }
        });

        return view;
    }

    /**
     * Yes stores the sentence and meaning as a bookmark. Copy builds the same text as share, puts
     * it on the clipboard and echoes it in a toast. No only closes the dialog.
     */
    protected void myDialog(final Context mContext, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(mContext.getString(R.string.string_bookmark_dialog));
        builder.setCancelable(true)
                .setPositiveButton(mContext.getString(R.string.string_yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The sentence fills the first text field and the meaning the second. The
                        // last two fields are single spaces and the first argument is the fixed
                        // value 1.
                        DataModelDic dataHistory = new DataModelDic(1, arrayObjectlist.get(position).getSentence().toString(),
                                arrayObjectlist.get(position).getMeaning().toString(), " ", " ");
                        // A result of -1 is reported as an existing bookmark. Any other value is
                        // reported as success.
                        if (dbManager.insertBookmark(dataHistory) != -1) {
                            Toast.makeText(mContext, mContext.getString(R.string.string_dic_bookmark_successfully), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(mContext, mContext.getString(R.string.string_dic_already_exists_bookmark), Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNeutralButton("Copy", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (arrayObjectlist.get(position).getMeaning().toString().equals("NA")) {
                            shareUrl = arrayObjectlist.get(position).getSentence().toString();
                        } else {
                            shareUrl = arrayObjectlist.get(position).getSentence().toString() +
                                    "\n" + arrayObjectlist.get(position).getMeaning().toString();
                        }

                        // The clip's label "label" is only a description. The text that is pasted
                        // is shareUrl.
                        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("label", shareUrl);
                        clipboard.setPrimaryClip(clip);
                        Toast.makeText(mContext, mContext.getString(R.string.string_dic_copy_clipboard) + shareUrl,
                                Toast.LENGTH_LONG).show();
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


    /**
     * Below API 24 (N) this uses the one-argument form, whose deprecation warning is suppressed.
     * From N on it passes FROM_HTML_MODE_LEGACY. Both paths return a Spanned that a TextView can
     * display with the font tags applied.
     */
    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return Html.fromHtml(html);
        } else {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
    }
}
