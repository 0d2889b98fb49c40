/*
 * Tests the Oromo-to-English screen. Before each test the stored preference is switched to the
 * second dictionary so that the main activity opens DicFragmentL2. The tests reuse
 * DicFragmentEnTest's helpers and checks with Oromo words, and they read the fragment's own
 * TextToSpeech field by reflection to see what it spoke.
 */
package com.zaldetec.engormdict;

import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.view.View;

import com.zaldetec.engormdict.Database.DataModel;
import com.zaldetec.engormdict.Database.DbManager;
import com.zaldetec.engormdict.Database.SharPrefManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import static com.zaldetec.engormdict.DicFragmentEnTest.checkBookmarkButton;
import static com.zaldetec.engormdict.DicFragmentEnTest.checkClearIcon;
import static com.zaldetec.engormdict.DicFragmentEnTest.checkPictureDialog;
import static com.zaldetec.engormdict.DicFragmentEnTest.lastSpoken;
import static com.zaldetec.engormdict.DicFragmentEnTest.sentences;
import static com.zaldetec.engormdict.DicFragmentEnTest.text;
import static com.zaldetec.engormdict.ScreenHelper.lookUp;
import static com.zaldetec.engormdict.ScreenHelper.shown;
import static com.zaldetec.engormdict.ScreenHelper.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DicFragmentL2Test {
    private Fragment fragment;

    @Before
    public void startOromoToEnglish() {
        // The preference must be written before start(), because the activity picks its fragment
        // from it at launch.
        new SharPrefManager(RuntimeEnvironment.getApplication()).setDictionary(false);
        fragment = shown(start());
        assertTrue(fragment instanceof DicFragmentL2);
    }

    @Test
    public void oromoLookupShowsMeaningSentencesWritesHistoryAndSpeaksTheMeaning() {
        View screen = fragment.getView();
        DbManager dbManager = new DbManager(fragment.getActivity());
        // mana must be one of the second language's words for the lookups below to find it.
        assertTrue(Arrays.asList(dbManager.getAllWordsLng2()).contains("mana"));

        lookUp(fragment, "mana");
        assertEquals("house, home", text(screen, R.id.textViewMeaning));
        assertEquals("Kun mana kooti.", ((DataModel) sentences(screen).getItem(0)).getMeaning());
        // The history entry stores the English meaning of the Oromo word, and it comes first as
        // the newest row.
        assertEquals("house, home", dbManager.getAllHistory().get(0).getMeaning());

        screen.findViewById(R.id.imageViewPronuntion).performClick();
        // Reads the private textToSpeech field by name, so renaming that field breaks this test.
        // Unlike the English test, it does not depend on which engine was created last.
        TextToSpeech textToSpeech = ReflectionHelpers.getField(fragment, "textToSpeech");
        assertEquals("house, home", lastSpoken(textToSpeech));
    }

    @Test
    public void bookmarkButtonClearIconAndPicture() {
        checkBookmarkButton(fragment, "bishaan");
        checkClearIcon(fragment, "bishaan");
        checkPictureDialog(fragment, "bishaan");
    }
}
