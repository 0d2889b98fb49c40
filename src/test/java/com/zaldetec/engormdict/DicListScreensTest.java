/*
 * Tests the history, bookmark and about screens that the main menu opens. Each test fills the
 * database by looking up words on the main activity, clicks a menu item, and then builds the
 * matching screen class with the started intent, because Robolectric only records the start and
 * does not launch the screen. Lists are read back as one space-joined string of words, newest
 * first, which makes order and filtering easy to assert.
 */
package com.zaldetec.engormdict;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zaldetec.engormdict.Database.DataModelDic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static com.zaldetec.engormdict.DicFragmentEnTest.text;
import static com.zaldetec.engormdict.ScreenHelper.lookUp;
import static com.zaldetec.engormdict.ScreenHelper.shown;
import static com.zaldetec.engormdict.ScreenHelper.start;
import static com.zaldetec.engormdict.ScreenHelper.tapAndAnswer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DicListScreensTest {

    /** Opens the screen that the main menu item starts. */
    private static Activity open(DicMainActivity main, int menuItem) {
        shadowOf(main).clickMenuItem(menuItem);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The screen class is chosen from the menu item rather than read from the intent: history,
        // bookmark, and otherwise about.
        Class<? extends Activity> screen = menuItem == R.id.action_history ? DicActivityHistory.class
                : menuItem == R.id.action_bookmark ? DicActivityBookmark.class : AboutActivity.class;
        // setup() takes the activity through create, start and resume, so its list and search
        // field are wired before the test reads them.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static ListAdapter list(Activity screen) {
        return ((ListView) screen.findViewById(R.id.listView)).getAdapter();
    }

    private static String words(Activity screen) {
        ListAdapter list = list(screen);
        StringBuilder words = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            words.append(((DataModelDic) list.getItem(i)).getWord()).append(' ');
        }
        // trim drops the trailing space, so an empty list gives an empty string.
        return words.toString().trim();
    }

    private static void search(Activity screen, String text) {
        ((EditText) screen.findViewById(R.id.editTextSearch)).setText(text);
    }

    /** Looks up house on the English screen and mana on the Oromo one. */
    private static DicMainActivity lookUpOnBothScreens() {
        DicMainActivity main = start();
        lookUp(shown(main), "house");
        // Tapping the toolbar title switches to the Oromo screen before the second lookup.
        main.findViewById(R.id.toolbar_title).performClick();
        lookUp(shown(main), "mana");
        return main;
    }

    @Test
    public void historyListsBothScreensLookupsAndFilters() {
        Activity history = open(lookUpOnBothScreens(), R.id.action_history);
        // mana was looked up last, so it comes first.
        assertEquals("mana house", words(history));
        assertEquals("house, home", ((DataModelDic) list(history).getItem(0)).getMeaning());
        // HOME matches only mana's meaning, house, home, so the filter ignores case and searches
        // meanings as well as words.
        search(history, "HOME");
        assertEquals("mana", words(history));
        // mana matches mana's word and also house's meaning, mana, so both rows stay.
        search(history, "mana");
        assertEquals("mana house", words(history));
        search(history, "xyz");
        assertEquals("", words(history));
        search(history, "");
        assertEquals("mana house", words(history));
    }

    private static View row(Activity screen, int position) {
        ListView list = screen.findViewById(R.id.listView);
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void historyRowIsBookmarkedOnYes() {
        DicMainActivity main = lookUpOnBothScreens();
        Activity history = open(main, R.id.action_history);
        // Row 1 is house; answering no leaves the bookmark list empty.
        assertFalse(tapAndAnswer(row(history, 1), DialogInterface.BUTTON_NEGATIVE).isShowing());
        assertEquals("", words(open(main, R.id.action_bookmark)));

        tapAndAnswer(row(history, 1), DialogInterface.BUTTON_POSITIVE);
        assertEquals(main.getString(R.string.string_dic_bookmark_successfully), ShadowToast.getTextOfLatestToast());
        // A second yes on the same row gives the already-exists toast, and the bookmark list then
        // shows house only once.
        tapAndAnswer(row(history, 1), DialogInterface.BUTTON_POSITIVE);
        assertEquals(main.getString(R.string.string_dic_already_exists_bookmark), ShadowToast.getTextOfLatestToast());
        assertEquals("house", words(open(main, R.id.action_bookmark)));
    }

    @Test
    public void bookmarksListFilterAndDeleteForGood() {
        DicMainActivity main = lookUpOnBothScreens();
        // This bookmarks mana, which is still shown after lookUpOnBothScreens; the title tap then
        // goes back to English so that water can be bookmarked.
        shown(main).getView().findViewById(R.id.imageViewBookmark).performClick();
        main.findViewById(R.id.toolbar_title).performClick();
        lookUp(shown(main), "water");
        shown(main).getView().findViewById(R.id.imageViewBookmark).performClick();

        Activity bookmarks = open(main, R.id.action_bookmark);
        assertEquals("water mana", words(bookmarks));
        // hou matches mana's meaning, house, home, but nothing in water's row.
        search(bookmarks, "hou");
        assertEquals("mana", words(bookmarks));
        search(bookmarks, "");

        // Row 1 is mana. It is gone from the shown list, after a new filter and on a reopened
        // screen, so the delete reaches the database.
        row(bookmarks, 1).findViewById(R.id.imageViewDelete).performClick();
        assertEquals("water", words(bookmarks));
        search(bookmarks, "");
        assertEquals("water", words(bookmarks));
        assertEquals("water", words(open(main, R.id.action_bookmark)));
    }

    @Test
    public void aboutShowsNameAndVersion() {
        Activity about = open(start(), R.id.action_about);
        View screen = about.getWindow().getDecorView();
        assertEquals("Version 1.0", text(screen, R.id.textViewVersion));
        ArrayList<View> name = new ArrayList<>();
        screen.findViewsWithText(name, about.getString(R.string.app_name), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, name.size());
    }
}
