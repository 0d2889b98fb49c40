/*
 * Runs a dictionary search screen. An auto-complete box is filled once with every English word
 * from DbManager. Picking a suggestion shows its meaning, example sentences and any definition,
 * synonym and antonym, and writes the word to history. The clear icon and the microphone both
 * reset the result area. The microphone then starts speech recognition, whose top result fills the
 * box. The speaker button reads the box aloud through TextToSpeech, and the bookmark button saves
 * the shown meaning. onCreateView builds all shared state: views, database helper, adapters and
 * the speech engine, which onDestroyView shuts down.
 */
package com.zaldetec.engormdict;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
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
 * The fragment is also the TextToSpeech init listener, so onInit runs on it once the engine
 * created in onCreateView is ready.
 */
public class DicFragmentEn extends Fragment implements TextToSpeech.OnInitListener {


    private AutoCompleteTextView tvAutoComplete;
    private TextView tvMeaning;
    private TextView tvPos;
    private ImageView ivMeaningPic;
    private ImageView btnPronunciation;
    private ImageView btnBookmark;
    private ImageView ivMicrophone;

    private TextView tvDefinition;
    private TextView tvSynonym;
    private TextView tvAntonym;

    /**
     * Matched in onActivityResult to pick out the result of the recognizer activity started by
     * promptSpeechInput.
     */
    private final int REQ_CODE_SPEECH_INPUT = 60;
    /**
     * Sentences shown in lvSentence. Each lookup replaces the list, and each reset clears it in
     * place.
     */
    ArrayList<DataModel> arraylistSentence= new ArrayList<>();
    private ListView lvSentence;
    DicLVAdapterSentence adapterSentence;
    Context mContext;
    /**
     * Clear icon drawn at the right end of the search box while it holds text.
     * setCompoundDrawables uses the bounds as given, so they are set to 35 by 35.
     */
    Drawable x;

    /**
     * Image resource id that the picture dialog opened from ivMeaningPic shows.
     */
    int imageData;
    SharPrefManager prefManager;
    private String[] allWords;
    /**
     * After a lookup this holds the chosen word and its meaning. The bookmark button takes its
     * word from here.
     */
    DataModelDic dataModelDic;
    private TextToSpeech textToSpeech;

    private DbManager dbManager;

    private ArrayAdapter<String> adapter;
    private LinearLayout linearLayoutBody;
    /**
     * Text most recently sent to the speech engine. onInit speaks it again once the engine is
     * ready.
     */
    CharSequence speechText="";


    public DicFragmentEn() {

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.dic_fragment_en,container,false);

        mContext = getActivity();




        // init must run before the listeners below, since they all use the view fields it fills.
        init(view);

        dataModelDic = new DataModelDic();
        dbManager = new DbManager(mContext);
        // The word list is read once here, so words added to the database later appear only after
        // the view is recreated.
        allWords =   dbManager.getAllWordsEn();

        prefManager = new SharPrefManager(mContext);

        // The engine starts asynchronously. Until onInit succeeds, speakOut calls may not produce
        // sound.
        textToSpeech = new TextToSpeech(getActivity(), this);
        // The result body stays hidden until a suggestion is picked.
        linearLayoutBody.setVisibility(View.INVISIBLE);

        adapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_dropdown_item, allWords);

        tvAutoComplete.setAdapter(adapter);

        // A threshold of 1 shows suggestions from the first typed character.
        tvAutoComplete.setThreshold(1);

        tvAutoComplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {

                // By the time this listener runs, AutoCompleteTextView has replaced the box text
                // with the chosen suggestion, so the text is the picked word.
                String word = tvAutoComplete.getText().toString();
                linearLayoutBody.setVisibility(View.VISIBLE);

                final DataModelDic data = dbManager.dictionaryMeaningEtoM(word);
                final DataModelDic dataWord = dbManager.saWords(word);
                tvMeaning.setText(data.getMeaning());
                // The first comma-separated part of the meaning, trimmed and lowercased, e.g.
                // "Big, Large" gives "big". A meaning with no comma is used whole.
                String sentenceSearch = data.getMeaning().split(",")[0].trim().toLowerCase();


                // Sentences matching both the word and its meaning are tried first. If there are
                // none, sentences matching the English word alone are used.
                arraylistSentence = dbManager.getAllDicSentenceBoth(word,sentenceSearch);
                if(arraylistSentence.size()<1){
                    arraylistSentence = dbManager.getAllDicSentenceEng(word);
                }

                // The adapter is rebuilt rather than notified, because arraylistSentence now
                // points to a different list.
                adapterSentence = new DicLVAdapterSentence(mContext,arraylistSentence,word,sentenceSearch);
                lvSentence.setAdapter(adapterSentence);

                // When getTf is false, all three extra views are hidden so text from an earlier
                // word does not stay visible.
                if(dataWord.getTf()){

                    String definition = " <font color='#9c27b0'> <b> <u> Definition</u> : </b></font>"+dataWord.getDefinition();
                    String synonym = "<font color='#8bc34a'> <b> <u>Synonyms</u>: </b></font>"+dataWord.getSynonym();
                    String antonyms = "<font color='#ff5722'> <b> <u>Antonyms</u> : </b></font>"+dataWord.getAntonym();

                    // "NA" marks a missing field, so its view is hidden instead of showing the
                    // label.
                    if(dataWord.getDefinition().equals("NA")){
                        tvDefinition.setVisibility(View.GONE);
                    }else {
                        tvDefinition.setVisibility(View.VISIBLE);
                        tvDefinition.setText(fromHtml(definition));
                    }
                    if(dataWord.getSynonym().equals("NA")){
                        tvSynonym.setVisibility(View.GONE);
                    }else {
                        tvSynonym.setVisibility(View.VISIBLE);
                        tvSynonym.setText(fromHtml(synonym));
                    }
                    if(dataWord.getAntonym().equals("NA")){
                        tvAntonym.setVisibility(View.GONE);
                    }else {
                        tvAntonym.setVisibility(View.VISIBLE);
                        tvAntonym.setText(fromHtml(antonyms));
                    }
                }else if(!dataWord.getTf()){
                    tvDefinition.setVisibility(View.GONE);
                    tvSynonym.setVisibility(View.GONE);
                    tvAntonym.setVisibility(View.GONE);
                }

                adapterView.getItemAtPosition(position);
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);

                // Every successful pick is written to history. The same object is kept for the
                // bookmark button.
                dataModelDic =  new DataModelDic(1,word,data.getMeaning()," ");
                dbManager.insertHistory(dataModelDic);
            }
        });

        tvAutoComplete.setText("");

        // Lollipop and later go through ContextCompat; older versions use the deprecated
        // Resources.getDrawable.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            x = ContextCompat.getDrawable(mContext, R.drawable.clear);
        }
        else
        {
            x = getResources().getDrawable(R.drawable.clear);
        }
        // The box starts without the clear icon; the text watcher adds it once text is present.
        tvAutoComplete.setCompoundDrawables(null, null, null,null );
        x.setBounds(0, 0, 35,35);

        tvAutoComplete.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Index 2 is the right-hand drawable. Without it there is nothing to tap, so the
                // touch passes through.
                if (tvAutoComplete.getCompoundDrawables()[2] == null){
                    return false;
                }
                // Acting only on the release means one tap clears once, not on both down and up.
                if (event.getAction() != MotionEvent.ACTION_UP){
                    return false;
                }
                // The tap hits the icon when x is within the icon's intrinsic width left of the
                // right padding. With width 600, padding 20 and intrinsic width 48, that means x >
                // 532.
                if (event.getX() > tvAutoComplete.getWidth()- tvAutoComplete.getPaddingRight()- x.getIntrinsicWidth()) {
                    tvAutoComplete.setText("");
                    tvAutoComplete.setCompoundDrawables(null,null,null,null);
                    linearLayoutBody.setVisibility(View.INVISIBLE);
                    tvPos.setText("");

                    // Clearing the list and giving lvSentence a fresh adapter with blank search
                    // strings empties the sentence area.
                    arraylistSentence.clear();
                    adapterSentence = new DicLVAdapterSentence(mContext,arraylistSentence,"    ","    ");
                    lvSentence.setAdapter(adapterSentence);
                }
                // Returning false lets the box still handle the touch itself, such as placing the
                // cursor.
                return false;
            }
        });

        tvAutoComplete.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // The icon shows only while the box has text, so emptying the box by any means
                // hides it.
                tvAutoComplete.setCompoundDrawables(null,null, (tvAutoComplete.getText().toString().equals(""))? null: x, null);
                x.setBounds(0, 0, 35,35);

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

          ivMeaningPic.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {

                  // A new dialog is built on each click, titled with the current box text.
                  final Dialog dialog = new Dialog(mContext);
                  dialog.setContentView(R.layout.listview_item_dialog_wb);
                  dialog.setTitle(tvAutoComplete.getText().toString());
                  ImageView imageView = dialog.findViewById(R.id.imageView);
                  Button dialogButton = dialog.findViewById(R.id.buttonClose);
                  imageView.setImageResource(imageData);
                  dialogButton.setOnClickListener(new View.OnClickListener() {
                      @Override
                      public void onClick(View view) {
                          dialog.dismiss();

                      }
                  });
                  dialog.show();
              }

          });

        btnPronunciation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This speaks whatever is in the box now, which need not be the last looked-up
                // word.
                speechText = tvAutoComplete.getText().toString();
                speakOut(speechText);
            }
        });


        btnBookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String meaning = tvMeaning.getText().toString();
                String bookmarkWordString = dataModelDic.getWord();
                // An empty meaning view means nothing is on screen to save, so the user gets a
                // toast instead.
                if (meaning.length() < 1) {
                    Toast.makeText(mContext,mContext.getString(R.string.string_dic_no_word_for_bookmark), Toast.LENGTH_LONG).show();
                }else {
                    // The part of speech comes from tvPos, which both reset paths set to empty.
                    DataModelDic data = new DataModelDic(1, bookmarkWordString, meaning,tvPos.getText().toString(), " ");

                    long id = dbManager.insertBookmark(data);
                    // An id of -1 is reported as already bookmarked; any other id counts as a new
                    // bookmark.
                    if(id!=-1L){

                        Toast.makeText(mContext,mContext.getString(R.string.string_dic_bookmark_successfully), Toast.LENGTH_LONG).show();


                    }else {
                        Toast.makeText(mContext,mContext.getString(R.string.string_dic_already_exists_bookmark), Toast.LENGTH_SHORT).show();

                    }

                }
            }
        });

        ivMicrophone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen is reset first, so the recognized text starts a fresh search with no
                // stale results.
                tvAutoComplete.getText().clear();
                linearLayoutBody.setVisibility(View.INVISIBLE);
                tvPos.setText("");

                arraylistSentence.clear();
                adapterSentence = new DicLVAdapterSentence(mContext,arraylistSentence,"    ","    ");
                lvSentence.setAdapter(adapterSentence);
                promptSpeechInput();
            }
        });

        getActivity().setTitle("");



        return view;
    }

    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html){
        Spanned result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(html,Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(html);
        }
        return result;
    }



    // prompt for speech input to search
    private void promptSpeechInput() {
        // Asks for free-form speech in the device locale. Lollipop and later send a BCP 47 tag
        // such as "en-US"; older versions send Locale.toString, such as "en_US".
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                ? Locale.getDefault().toLanguageTag() : Locale.getDefault().toString());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                getString(R.string.speech_prompt));
        // Devices without a speech recognizer get a toast instead of a crash.
        try {
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getActivity(),
                    getString(R.string.speech_not_supported),
                    Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT: {
                // A cancelled recognition or a missing result intent is ignored.
                if (resultCode == Activity.RESULT_OK && null != data) {

                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // The top-ranked hypothesis only fills the box. The lookup itself still runs
                    // when a suggestion is picked.
                    tvAutoComplete.setText(result.get(0));

                }
                break;
            }

        }
    }
    //Speech
    @Override
    public void onDestroyView() {
        // Don't forget to shutdown tts!
        if (textToSpeech != null) {
            // Each onCreateView makes a new engine, so this one is stopped and released together
            // with its view.
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        super.onDestroyView();
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            // Speech uses US English. If the data is missing or the language is unsupported, the
            // error is logged and the button is left as it was.
            int result = textToSpeech.setLanguage(Locale.US);
            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "This Language is not supported");
            } else {
                btnPronunciation.setEnabled(true);
                // Speaks any text that was requested before the engine was ready.
                speakOut(speechText);
            }
        } else {
            Log.e("TTS", "Initilization Failed!");
        }
    }

    @SuppressWarnings("deprecation")
    private void speakOut(CharSequence speechText) {
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            // API 21 and later use the CharSequence overload, which needs an utterance id.
            // QUEUE_FLUSH stops any speech still playing.
            textToSpeech.speak(speechText, TextToSpeech.QUEUE_FLUSH, null, "id1");
        } else {
            textToSpeech.speak(speechText.toString(), TextToSpeech.QUEUE_FLUSH, null);
        }

    }

 /**
  * Every id looked up here must exist in dic_fragment_en. Otherwise the field stays null and the
  * first listener or setter that uses it throws.
  */
 private void init(View view){
     tvAutoComplete = view.findViewById(R.id.searchAutoComplete);

     tvMeaning = view.findViewById(R.id.textViewMeaning);
     ivMeaningPic = view.findViewById(R.id.imageViewMeaningPic);
     tvPos = view.findViewById(R.id.textViewPso);
     ivMicrophone = view.findViewById(R.id.imageViewSpeak);
     btnBookmark = view.findViewById(R.id.imageViewBookmark);
     btnPronunciation = view.findViewById(R.id.imageViewPronuntion);

     tvDefinition = view.findViewById(R.id.textViewDefinition);
     tvSynonym = view.findViewById(R.id.textViewSynonym);
     tvAntonym = view.findViewById(R.id.textViewAntonym);


     linearLayoutBody = view.findViewById(R.id.linearLayoutBody);

     // list for sentences
     lvSentence = view.findViewById(R.id.listViewSentence);

 }

}
