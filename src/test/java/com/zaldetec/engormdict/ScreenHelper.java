/*
 * Drives DicMainActivity under Robolectric the way a user would. start runs the activity through
 * its lifecycle, shown returns the fragment held in R.id.frame, and lookUp and tapAndAnswer stand
 * in for user input. Each step ends with idle, so that work posted to the main looper, such as
 * fragment transactions, finishes before the test reads the screen.
 */
package com.zaldetec.engormdict;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/** Drives the app the way a user does, for the tests. */
class ScreenHelper {

    static DicMainActivity start() {
        return Robolectric.buildActivity(DicMainActivity.class).setup().get();
    }

    static Fragment shown(DicMainActivity activity) {
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    /** Types the word and picks it from the suggestions. */
    static void lookUp(Fragment fragment, String word) {
        AutoCompleteTextView search = fragment.getView().findViewById(R.id.searchAutoComplete);
        search.setText(word);
        // Calls the suggestion listener directly for position 0 instead of opening the dropdown;
        // the new ListView only fills the parent argument.
        search.getOnItemClickListener().onItemClick(new ListView(fragment.getActivity()), null, 0, 0);
        idle();
    }

    /** Taps the view, then the button of the dialog that the tap opened; returns the dialog. */
    static AlertDialog tapAndAnswer(View view, int button) {
        view.performClick();
        // Returns the most recently shown dialog, so the click must open one, or an older dialog
        // or null comes back.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        idle();
        return dialog;
    }

    static void idle() {
        shadowOf(getMainLooper()).idle();
    }
}
