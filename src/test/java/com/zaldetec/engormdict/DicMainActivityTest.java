/*
 * Tests the main activity: switching between the two dictionary directions, the banner, the share
 * and night-mode menu items, the Back-key close dialog and the menu screens. The direction, night
 * mode and an ad counter are stored through SharPrefManager, so a later start() sees what an
 * earlier one stored. Started activities are checked through the Robolectric shadow's queue, and
 * each getNextStartedActivity call removes one intent from it.
 */
package com.zaldetec.engormdict;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v7.app.AppCompatDelegate;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.zaldetec.engormdict.Database.SharPrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.zaldetec.engormdict.ScreenHelper.idle;
import static com.zaldetec.engormdict.ScreenHelper.shown;
import static com.zaldetec.engormdict.ScreenHelper.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DicMainActivityTest {

    private static String title(DicMainActivity activity) {
        return ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString();
    }

    @Test
    public void launchShowsTheStoredDirection() {
        DicMainActivity activity = start();
        assertTrue(shown(activity) instanceof DicFragmentEn);
        assertEquals(activity.getString(R.string.title_name_ento_others), title(activity));

        // The title tap stores the other direction, so a fresh start opens DicFragmentL2 with the
        // matching title.
        activity.findViewById(R.id.toolbar_title).performClick();
        activity = start();
        assertTrue(shown(activity) instanceof DicFragmentL2);
        assertEquals(activity.getString(R.string.title_name_others_to_eng), title(activity));
    }

    @Test
    public void titleTapSwitchesWithAnInterstitialByTheCounterRule() {
        DicMainActivity activity = start();
        SharPrefManager prefs = new SharPrefManager(activity);
        // The counter after each tap: the first is free, the second shows the ad (closing it sets
        // 1), four free taps follow, and the seventh shows the ad again.
        int[] counters = {2, 1, 2, 3, 4, 5, 1};
        // Starts as true because the direction at launch is English, and each tap flips it.
        boolean english = true;
        for (int counter : counters) {
            activity.findViewById(R.id.toolbar_title).performClick();
            english = !english;
            // After every tap, the stored counter, stored direction, shown fragment class and
            // title must all agree.
            assertEquals(counter, prefs.getCounter());
            assertEquals(english, prefs.getDictionary());
            assertEquals(english ? DicFragmentEn.class : DicFragmentL2.class, shown(activity).getClass());
            assertEquals(activity.getString(english ? R.string.title_name_ento_others
                    : R.string.title_name_others_to_eng), title(activity));
        }
    }

    @Test
    public void bannerShowsOnlyWithANetwork() {
        DicMainActivity activity = start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.footer).getVisibility());
        assertEquals("Ad", ((TextView) activity.findViewById(R.id.ad_view)).getText().toString());

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the next start hides the footer with GONE.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity = start();
        assertEquals(View.GONE, activity.findViewById(R.id.footer).getVisibility());
    }

    @Test
    public void shareSendsTheStoreLink() {
        DicMainActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the store's details page for this package.
        assertEquals("https://play.google.com/store/apps/details?id=com.zaldetec.engormdict",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void nightModeFlipsAndRelaunches() {
        DicMainActivity activity = start();
        // Turning night mode on stores it, sets the app-wide default mode, and finishes the
        // activity after starting a new DicMainActivity.
        shadowOf(activity).clickMenuItem(R.id.action_nightmode);
        assertTrue(new SharPrefManager(activity).getNightMode());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertTrue(activity.isFinishing());
        assertEquals(DicMainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The new start reads night mode as on, so the same item now turns it off.
        activity = start();
        shadowOf(activity).clickMenuItem(R.id.action_nightmode);
        assertFalse(new SharPrefManager(activity).getNightMode());
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    }

    /** Presses Back and answers the close dialog with the button. */
    private static void backKey(DicMainActivity activity, int button) {
        // onKeyDown must return true for Back, meaning the activity handled the key and shows a
        // dialog instead of closing.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        idle();
    }

    @Test
    public void backKeyAsksBeforeClosing() {
        DicMainActivity activity = start();
        backKey(activity, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(activity.isFinishing());

        // Rate: the store app when one is there, else the store's web page.
        shadowOf(activity.getApplication()).checkActivities(true);
        String id = "details?id=com.zaldetec.engormdict";
        for (String url : new String[]{"https://play.google.com/store/apps/" + id, "market://" + id}) {
            ResolveInfo handler = new ResolveInfo();
            handler.activityInfo = new ActivityInfo();
            handler.activityInfo.packageName = "store";
            handler.activityInfo.name = "store.Main";
            shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), handler);
            backKey(activity, DialogInterface.BUTTON_NEUTRAL);
            assertEquals(url, shadowOf(activity).getNextStartedActivity().getDataString());
            // Each rate tap starts exactly one activity.
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
        // Turning the check off again lets the home intent below start without a registered
        // handler.
        shadowOf(activity.getApplication()).checkActivities(false);

        backKey(activity, DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        // Yes finishes the activity and starts an intent with CATEGORY_HOME, which leaves for the
        // home screen.
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void menuOpensHistoryBookmarksAndAbout() {
        DicMainActivity activity = start();
        // Menu items and their expected screen classes pair by index.
        int[] items = {R.id.action_history, R.id.action_bookmark, R.id.action_about};
        Class<?>[] screens = {DicActivityHistory.class, DicActivityBookmark.class, AboutActivity.class};
        for (int i = 0; i < items.length; i++) {
            shadowOf(activity).clickMenuItem(items[i]);
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
