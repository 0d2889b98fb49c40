/*
 * Robolectric tests that drive the English-to-Oromo screen the way a user would. Each test starts
 * the main activity, takes the fragment it shows, looks up words and presses buttons, then checks
 * the views, the database through a fresh DbManager, toasts, dialogs, started intents, the
 * clipboard and the text-to-speech shadow. The static helpers and check methods are shared with
 * the Oromo-screen and list-screen tests. The words and meanings asserted, such as house and mana,
 * come from the bundled dictionary assets that DbManager loads.
 */
package com.zaldetec.engormdict;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldetec.engormdict.Database.DataModel;
import com.zaldetec.engormdict.Database.DataModelDic;
import com.zaldetec.engormdict.Database.DbManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.zaldetec.engormdict.ScreenHelper.lookUp;
import static com.zaldetec.engormdict.ScreenHelper.shown;
import static com.zaldetec.engormdict.ScreenHelper.start;
import static com.zaldetec.engormdict.ScreenHelper.tapAndAnswer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DicFragmentEnTest {

    static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static int visibility(View screen, int id) {
        return screen.findViewById(id).getVisibility();
    }

    /**
     * The sentence list's adapter; its items are DataModel rows.
     */
    static ListAdapter sentences(View screen) {
        return ((ListView) screen.findViewById(R.id.listViewSentence)).getAdapter();
    }

    /**
     * Reads from the engine's Robolectric shadow the text it last spoke, so no real audio is
     * needed.
     */
    static String lastSpoken(TextToSpeech textToSpeech) {
        return shadowOf(textToSpeech).getLastSpokenText();
    }

    @Test
    public void englishLookupShowsMeaningWordRowsSentencesAndWritesHistory() {
        DicMainActivity activity = start();
        Fragment fragment = shown(activity);
        View screen = fragment.getView();
        // The suggestions must equal the full English word list in the same order, which is sorted
        // by word.
        ListAdapter suggestions = ((AutoCompleteTextView) screen.findViewById(R.id.searchAutoComplete)).getAdapter();
        List<String> words = new ArrayList<>();
        for (int i = 0; i < suggestions.getCount(); i++) {
            words.add((String) suggestions.getItem(i));
        }
        assertEquals(Arrays.asList(new DbManager(activity).getAllWordsEn()), words);
        // Before any lookup the body is INVISIBLE, which keeps its space, rather than GONE.
        assertEquals(View.INVISIBLE, visibility(screen, R.id.linearLayoutBody));

        lookUp(fragment, "house");
        assertEquals(View.VISIBLE, visibility(screen, R.id.linearLayoutBody));
        assertEquals("mana", text(screen, R.id.textViewMeaning));
        // contains rather than equals allows other text around the asset value in these views.
        assertTrue(text(screen, R.id.textViewDefinition).contains("A building that people live in"));
        assertTrue(text(screen, R.id.textViewSynonym).contains("home, dwelling"));
        // For house the definition and synonym show while the antonym is GONE, so each of these
        // rows hides on its own.
        assertEquals(View.GONE, visibility(screen, R.id.textViewAntonym));
        assertEquals("Kun mana kooti.", ((DataModel) sentences(screen).getItem(0)).getMeaning());
        // Exactly one bilingual sentence matches house.
        assertEquals(1, sentences(screen).getCount());

        // No word rows and no sentence in both languages: the rows hide and English-only
        // sentences show.
        lookUp(fragment, "dog");
        assertEquals("saree", text(screen, R.id.textViewMeaning));
        assertEquals(View.GONE, visibility(screen, R.id.textViewDefinition));
        assertEquals(View.GONE, visibility(screen, R.id.textViewSynonym));
        assertEquals("The dog sleeps in the house.", ((DataModel) sentences(screen).getItem(0)).getSentence());
        assertEquals("NA", ((DataModel) sentences(screen).getItem(0)).getMeaning());

        // A fresh DbManager opens the same database file, so it sees the history the screen wrote,
        // and newest-first order puts dog ahead of house.
        List<DataModelDic> history = new DbManager(activity).getAllHistory();
        assertEquals(2, history.size());
        assertEquals("dog", history.get(0).getWord());
        assertEquals("saree", history.get(0).getMeaning());
    }

    /** Taps the right end of the search field, where the clear icon is. */
    static void tapClearIcon(AutoCompleteTextView search) {
        // Down time and event time are both now. x = width - 2 lands at the far right edge, where
        // the clear icon sits, and only an ACTION_UP is sent, with no ACTION_DOWN.
        long now = SystemClock.uptimeMillis();
        search.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, search.getWidth() - 2, 5, 0));
    }

    static void checkClearIcon(Fragment fragment, String word) {
        View screen = fragment.getView();
        AutoCompleteTextView search = screen.findViewById(R.id.searchAutoComplete);
        lookUp(fragment, word);
        // Index 2 of getCompoundDrawables is the right-hand drawable, and after a lookup the clear
        // icon is there.
        assertNotNull(search.getCompoundDrawables()[2]);
        assertTrue(sentences(screen).getCount() > 0);

        tapClearIcon(search);
        assertEquals("", search.getText().toString());
        // Clearing also removes the icon, hides the body again and empties the sentence list,
        // which puts the screen back in its startup state.
        assertNull(search.getCompoundDrawables()[2]);
        assertEquals(View.INVISIBLE, visibility(screen, R.id.linearLayoutBody));
        assertEquals(0, sentences(screen).getCount());
    }

    static void checkBookmarkButton(Fragment fragment, String word) {
        View button = fragment.getView().findViewById(R.id.imageViewBookmark);
        // With an empty field, the tap only gives the nothing-to-bookmark toast.
        button.performClick();
        assertEquals(fragment.getString(R.string.string_dic_no_word_for_bookmark), ShadowToast.getTextOfLatestToast());
        lookUp(fragment, word);
        button.performClick();
        assertEquals(fragment.getString(R.string.string_dic_bookmark_successfully), ShadowToast.getTextOfLatestToast());
        // A second tap on the same word must give the already-exists toast, and the word is still
        // the newest bookmark.
        button.performClick();
        assertEquals(fragment.getString(R.string.string_dic_already_exists_bookmark), ShadowToast.getTextOfLatestToast());
        assertEquals(word, new DbManager(fragment.getActivity()).getAllBookmark().get(0).getWord());
    }

    static void checkPictureDialog(Fragment fragment, String word) {
        lookUp(fragment, word);
        fragment.getView().findViewById(R.id.imageViewMeaningPic).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The picture dialog is titled with the looked-up word, and its close button dismisses it.
        assertEquals(word, shadowOf(dialog).getTitle().toString());
        dialog.findViewById(R.id.buttonClose).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void bookmarkButtonClearIconAndPicture() {
        // The three checks share one fragment and run in order, so the clear-icon check starts
        // with house already bookmarked.
        Fragment fragment = shown(start());
        checkBookmarkButton(fragment, "house");
        checkClearIcon(fragment, "house");
        checkPictureDialog(fragment, "house");
    }

    @Test
    public void pronunciationSpeaksTheWord() {
        Fragment fragment = shown(start());
        ((TextView) fragment.getView().findViewById(R.id.searchAutoComplete)).setText("water");
        // Only the field's text was set, with no lookup, so the button speaks whatever is typed.
        fragment.getView().findViewById(R.id.imageViewPronuntion).performClick();
        // getLastTextToSpeechInstance returns the most recently created engine, so this passes
        // only if that engine is the one that spoke.
        assertEquals("water", lastSpoken(ShadowTextToSpeech.getLastTextToSpeechInstance()));
    }

    @Test
    public void voiceSearchFillsTheFieldOrSaysItIsNotSupported() {
        DicMainActivity activity = start();
        Fragment fragment = shown(activity);
        View screen = fragment.getView();
        lookUp(fragment, "house");

        // The microphone tap first clears the field, hides the body and empties the sentences,
        // then starts speech recognition for a result.
        screen.findViewById(R.id.imageViewSpeak).performClick();
        assertEquals("", text(screen, R.id.searchAutoComplete));
        assertEquals(View.INVISIBLE, visibility(screen, R.id.linearLayoutBody));
        assertEquals(0, sentences(screen).getCount());
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
        Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("water", "walter")));
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, result);
        // Of the two recognised results, the first one, water, fills the field.
        assertEquals("water", text(screen, R.id.searchAutoComplete));

        // With checkActivities(true), starting an intent that no activity resolves fails; nothing
        // handles speech recognition here, so the tap shows the not-supported toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        screen.findViewById(R.id.imageViewSpeak).performClick();
        assertEquals(activity.getString(R.string.speech_not_supported), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sentenceRowsHighlightSpeakShareBookmarkAndCopy() {
        DicMainActivity activity = start();
        Fragment fragment = shown(activity);
        lookUp(fragment, "house");
        ListView list = fragment.getView().findViewById(R.id.listViewSentence);
        View row = list.getAdapter().getView(0, null, list);
        // A sentence in both languages: the Oromo meaning above, the English sentence below.
        for (int id : new int[]{R.id.textViewEnglishSentence, R.id.textViewVerbMeaning}) {
            Spanned text = (Spanned) ((TextView) row.findViewById(id)).getText();
            // Each of the two text views carries exactly one colour span.
            assertEquals(1, text.getSpans(0, text.length(), ForegroundColorSpan.class).length);
        }
        // textViewVerbMeaning holds the English sentence.
        assertEquals("This is my house.", text(row, R.id.textViewVerbMeaning));

        row.findViewById(R.id.imageViewSay).performClick();
        assertEquals("This is my house.", lastSpoken(ShadowTextToSpeech.getLastTextToSpeechInstance()));

        row.findViewById(R.id.imageViewShare).performClick();
        // The share tap starts a chooser whose EXTRA_INTENT is the send intent, carrying the
        // sentence and its meaning on two lines.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("This is my house.\nKun mana kooti.", send.getStringExtra(Intent.EXTRA_TEXT));

        tapAndAnswer(row, DialogInterface.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.string_dic_bookmark_successfully), ShadowToast.getTextOfLatestToast());
        // A yes answer bookmarks the English sentence itself, which is stored as the bookmark's
        // word.
        assertEquals("This is my house.", new DbManager(activity).getAllBookmark().get(0).getWord());

        tapAndAnswer(row, DialogInterface.BUTTON_NEUTRAL);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("This is my house.\nKun mana kooti.", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The toast only has to start with the copy string, so more text may follow it.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(activity.getString(R.string.string_dic_copy_clipboard)));

        // No, the negative answer, only dismisses the dialog.
        assertFalse(tapAndAnswer(row, DialogInterface.BUTTON_NEGATIVE).isShowing());

        // An English-only sentence has no meaning row and its own speak button.
        lookUp(fragment, "dog");
        // Passing null as convertView builds a fresh row.
        row = list.getAdapter().getView(0, null, list);
        assertEquals(View.GONE, visibility(row, R.id.horizontalLayoutMeaning));
        row.findViewById(R.id.imageViewSay2).performClick();
        assertEquals("The dog sleeps in the house.", lastSpoken(ShadowTextToSpeech.getLastTextToSpeechInstance()));

        // Scrolling hands that row back for a sentence in both languages.
        lookUp(fragment, "house");
        // The recycled row must be reset both ways: the meaning row is VISIBLE again and the
        // second speak button is GONE.
        row = list.getAdapter().getView(0, row, list);
        assertEquals(View.VISIBLE, visibility(row, R.id.horizontalLayoutMeaning));
        assertEquals(View.GONE, visibility(row, R.id.imageViewSay2));
    }
}
