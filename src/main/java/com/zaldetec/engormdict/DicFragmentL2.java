/*
 * Provides the second-language lookup screen, where an autocomplete field suggests from the full
 * word list that DbManager loads once when the view is created. Picking a suggestion fetches that
 * word's meaning, shows it, and loads example sentences. The sentences are keyed by the first
 * comma-separated meaning together with the word, or by the meaning alone if that finds none. Each
 * pick is also written to history. A text-to-speech engine is created with the view and shut down
 * in onDestroyView, and it speaks the shown meaning. The bookmark button stores the last picked
 * word with the current meaning.
 */
package com.zaldetec.engormdict;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldetec.engormdict.AdapterDic.DicLVAdapterSentence;
import com.zaldetec.engormdict.Database.DataModel;
import com.zaldetec.engormdict.Database.DataModelDic;
import com.zaldetec.engormdict.Database.DbManager;
import com.zaldetec.engormdict.Database.SharPrefManager;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Implements the TTS init listener so that the engine built in onCreateView calls back into onInit
 * once it is ready.
 */
public class DicFragmentL2 extends Fragment implements TextToSpeech.OnInitListener{
    Context mContext;

    private AutoCompleteTextView tvAutoComplete;
    private TextView tvMeaning;
    private TextView tvPos;
    private TextView tvSentence;
    private ListView lvSentence;
    private ImageView btnPronunciation;
    private ImageView btnBookmark;
    private ImageView ivMeaningPic;
    private LinearLayout linearLayoutBody;
    /**
     * Clear icon for the search field. It is attached as the right compound drawable only while
     * the field has text, and its intrinsic width sets the tap zone that clears the field.
     */
    Drawable x;

    private TextToSpeech textToSpeech; // text to speech (TTS)
    /**
     * Text waiting to be spoken. onInit speaks it once the engine is ready, and at startup it is
     * still empty.
     */
    CharSequence speechText="";

    /**
     * After a selection, holds the entry built for the picked word; the bookmark button reads the
     * word from here.
     */
    DataModelDic dataModelDic;
    ArrayList<DataModel> arraylistSentence = new ArrayList<>();
    SharPrefManager prefManager;
    int imageData;

    DicLVAdapterSentence adapterSentence;

    private DbManager dbManager ;
    private ArrayAdapter<String> adapter;
    /**
     * Complete word list, read once per view creation; the adapter filters it as the user types.
     */
    private String[] allWords;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        View view = inflater.inflate(R.layout.dic_fragment_lang_2nd, container, false);

        this.mContext = this.getActivity();

        init(view);

        dataModelDic = new DataModelDic();
        dbManager = new DbManager(mContext);
        allWords = dbManager.getAllWordsLng2();
        prefManager = new SharPrefManager(mContext);

        //Text-to-speech
        textToSpeech = new TextToSpeech (getActivity(), this);


        // The result area stays hidden until a suggestion is picked, and tapping the clear icon
        // hides it again.
        linearLayoutBody.setVisibility(View.INVISIBLE);


        //  Auto complete search
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, allWords);

        tvAutoComplete.setAdapter(adapter);  // setting the adapter data into the AutoCompleteTextView
        tvAutoComplete.setThreshold(1);  // 1 means after matching first word

        tvAutoComplete.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Reads the field itself, which holds the chosen suggestion after an item click.
                String selected = tvAutoComplete.getText().toString();

                linearLayoutBody.setVisibility(View.VISIBLE);

                DataModelDic dataModelDic = dbManager.dictionaryMeaningLang2(selected);

                String meaningAll = dataModelDic.getMeaning();
                // split always returns at least one element, so index 0 is safe. For example,
                // "house, home" gives "house" after trimming, and a meaning with no comma is used
                // whole.
                String meaningArr[] = meaningAll.split(",");
                tvMeaning.setText(dataModelDic.getMeaning());

                String postMeaning = meaningArr[0].trim();

                // Looks up sentences that match both the first meaning and the selected word.
                arraylistSentence =  dbManager.getAllDicSentenceBoth(postMeaning,selected);

                // Falls back to sentences keyed only by the first meaning when the combined lookup
                // returns an empty list.
                if(arraylistSentence.size() < 1){
                    arraylistSentence =  dbManager.getAllDicSentenceEng(postMeaning);
                }

                adapterSentence = new DicLVAdapterSentence(mContext, arraylistSentence, postMeaning,selected);
                lvSentence.setAdapter(adapterSentence);


                // hide keyboard after select
                parent.getItemAtPosition(position);
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);

                // The qualified name is needed because the local dataModelDic shadows the field.
                // The field is replaced so that bookmarking later uses this word. Every selection
                // inserts a history row, including repeats of the same word.
                DicFragmentL2.this.dataModelDic = new DataModelDic(1, selected, dataModelDic.getMeaning(), " ");
                dbManager.insertHistory(DicFragmentL2.this.dataModelDic);

            }
        });

        tvAutoComplete.setText("");


        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            x = ContextCompat.getDrawable(mContext, R.drawable.clear);
        } else {
            x = getResources().getDrawable(R.drawable.clear);
        }

        // The field starts without the clear icon because its text has just been set to empty.
        tvAutoComplete.setCompoundDrawables(null, null, null, null);
        // setCompoundDrawables draws a drawable only if it has bounds, so the icon gets a fixed
        // 35x35 box here and again on every text change.
        x.setBounds(0, 0, 35, 35);


        // clear button at the right end of the search field
        tvAutoComplete.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 is the right-hand drawable. If it is null the field is empty and there
                // is nothing to clear.
                if (tvAutoComplete.getCompoundDrawables()[2] == null) {
                    return false;
                }
                // Acts only when the finger lifts, so one tap clears the field once.
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }

                // Tap zone check: with a width of 600, right padding of 20 and an icon 40 wide,
                // only touches where x is past 540 clear the field.
                if (event.getX() > tvAutoComplete.getWidth() - tvAutoComplete.getPaddingRight()
                        - x.getIntrinsicWidth())
                {
                    tvAutoComplete.setText("");
                    tvAutoComplete.setCompoundDrawables(null, null, null, null);
                    linearLayoutBody.setVisibility(View.INVISIBLE);

                    // Empties the list and installs a fresh adapter with blank keys, so no old
                    // sentences remain visible.
                    arraylistSentence.clear();
                    adapterSentence = new DicLVAdapterSentence(mContext, arraylistSentence, "    ", "    ");
                    lvSentence.setAdapter(adapterSentence);

                }
                // Returns false in every case so the field still gets normal touch handling such
                // as focus and cursor placement.
                return false;
            }
        });


        tvAutoComplete.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit and shows the icon only when the text is non-empty.
                tvAutoComplete.setCompoundDrawables(null, null, tvAutoComplete.getText().toString().equals("") ? null : x, null);
                x.setBounds(0, 0, 35, 35);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
        });


        ivMeaningPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a picture dialog titled with the current search text; its close button
                // dismisses it.
                final Dialog dialog = new Dialog(mContext);
                dialog.setContentView(R.layout.listview_item_dialog_wb);
                dialog.setTitle(tvAutoComplete.getText().toString());
                ImageView image = dialog.findViewById(R.id.imageView);
                Button bt_close = dialog.findViewById(R.id.buttonClose);
                image.setImageResource(imageData);
                bt_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        } );



        //Pronunciation meaning
        btnPronunciation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Speaks whatever meaning is on screen, which is empty text before any word is
                // picked.
                speechText = tvMeaning.getText().toString();
                speakOut(speechText);
            }
        });


        //Bookmark meaning
        btnBookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String meaning = tvMeaning.getText().toString();
                // An empty meaning means no word has been looked up yet, so there is nothing to
                // bookmark.
                if(meaning.length() < 1){
                    Toast.makeText(mContext, mContext.getString(R.string.string_dic_no_word_for_bookmark), Toast.LENGTH_LONG).show();
                } else{
                    DataModelDic dbModelDic = new DataModelDic(1, dataModelDic.getWord(),meaning, " ", " ");
                    // The code treats a result of -1 from the insert as an existing bookmark.
                    long status = dbManager.insertBookmark(dbModelDic);

                    if (status == -1) {
                        Toast.makeText(mContext, mContext.getString(R.string.string_dic_already_exists_bookmark), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, mContext.getString(R.string.string_dic_bookmark_successfully), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        // Clears the activity title; the hosting activity shows its own toolbar title view
        // instead.
        getActivity().setTitle("");

        return view;
    }





    @Override
    public void onDestroyView(){
        //text-to-speech
        if(textToSpeech!=null) {
            // Stops any speech in progress, then releases the engine; the next onCreateView builds
            // a new one.
            textToSpeech.stop();
            textToSpeech.shutdown();
        }

        super.onDestroyView();
    }


    // initialization for TTS
    @Override
    public void onInit(int status) {

        if (status == TextToSpeech.SUCCESS) {

            // Speaks in US English whatever language the meaning text is in.
            int result = textToSpeech.setLanguage(Locale.US);

            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "This Language is not supported");
            } else {
                // The pronunciation button is enabled only after the locale is accepted, and then
                // any pending speechText is spoken.
                btnPronunciation.setEnabled(true);
                speakOut(speechText);
            }

        } else {
            Log.e("TTS", "Initilization Failed!");
        }

    }

    // text to speech method, using the utterance-id variant on API 21+
    private void speakOut(CharSequence text) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // QUEUE_FLUSH drops any speech still playing, so repeated taps restart the speech
            // rather than queue it.
            textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, "id1");
        } else {
            textToSpeech.speak(text.toString(), TextToSpeech.QUEUE_FLUSH, null);
        }
    }



    /**
     * Binds the layout views to fields; onCreateView must call it before registering any listener,
     * because the listeners use these fields.
     */
    private void init(View view){
        tvAutoComplete = view.findViewById(R.id.searchAutoComplete);
        tvMeaning      = view.findViewById(R.id.textViewMeaning);
        tvPos          = view.findViewById(R.id.textViewPso);
        tvSentence     = view.findViewById(R.id.textViewSentence);
        btnPronunciation = view.findViewById(R.id.imageViewPronuntion);
        btnBookmark    = view.findViewById(R.id.imageViewBookmark);
        ivMeaningPic   = view.findViewById(R.id.imageViewMeaningPic);
        lvSentence     = view.findViewById(R.id.listViewSentence);
        linearLayoutBody = view.findViewById(R.id.linearLayoutBody);
    }

}
