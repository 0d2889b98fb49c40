/*
 * Hosts both dictionary directions in a single frame and swaps DicFragmentEn and DicFragmentL2
 * when the toolbar title is tapped. The current direction is saved in SharPrefManager, so the next
 * launch opens the last one used. A counter and two flags in those preferences decide whether a
 * tap first shows an interstitial ad, whose close callback then performs the switch. The stored
 * night mode is applied before the layout is built. A banner ad loads only when a connection is
 * found. The back key asks before exiting, and the options menu opens history, bookmarks, sharing,
 * about and a night-mode toggle.
 */
package com.zaldetec.engormdict;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.zaldetec.engormdict.Database.SharPrefManager;
import com.zaldetec.engormdict.Utility.ConnectionDetector;

/**
 * The activity keeps no fragment reference; each switch builds a new fragment instance.
 */
public class DicMainActivity extends AppCompatActivity {

    TextView toolBatTitle;
    int myMemory;
    SharPrefManager sharPrefManager;
    private Toolbar toolbar;
    Context mContext;

    // ads
    boolean isNetworkAvailable;
    /**
     * Container for the banner ad; it is hidden when no connection was found at creation.
     */
    RelativeLayout footer;
    InterstitialAd mInterstitialAd;
    private AdView mAdView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Preferences are read before super.onCreate so the night mode is set before any view is
        // inflated.
        sharPrefManager = new SharPrefManager(this);
        if(!sharPrefManager.getNightMode()){
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else if(sharPrefManager.getNightMode()){
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.dic_activity_main);


        mContext = this;
        // Runs on every creation. With adsTf true and openTf false, the first title tap switches
        // without an ad and sets openTf, so the second tap tries to show the interstitial.
        sharPrefManager.setAdsTf(true);
        sharPrefManager.setOpenTf(false);

        // Initializes the mobile ads library with the app id from resources before any ad request
        // is made.
        MobileAds.initialize(this, mContext.getString(R.string.admob_app_id));
        toolbar = findViewById(R.id.toolbar);
        toolBatTitle = toolbar.findViewById(R.id.toolbar_title);

        // Installs the toolbar as the action bar only if none is set yet.
        if (getSupportActionBar() == null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Restores the saved direction: true opens the English fragment and false opens the
        // second-language fragment, each with its own title.
        if (sharPrefManager.getDictionary() == true) {
            goHome();
            toolBatTitle.setText(mContext.getString(R.string.title_name_ento_others));
        } else if (sharPrefManager.getDictionary() == false) {
            goSecondFragment();
            toolBatTitle.setText(mContext.getString(R.string.title_name_others_to_eng));
        }


        //ads
        footer = findViewById(R.id.footer);
        // The connection is checked only here, so a banner is not requested later if the network
        // comes back.
        isNetworkAvailable = ConnectionDetector.isConnectingToInternet(getApplicationContext());

        if (isNetworkAvailable) {
            footer.setVisibility(View.VISIBLE);
            mAdView = findViewById(R.id.ad_view);
            AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
            mAdView.loadAd(adRequest);
        } else {
            footer.setVisibility(View.GONE);
        }

        // Loads the interstitial up front so it can be ready by the first gated tap.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.ad_unit_id));
        mInterstitialAd.loadAd(new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build());

        // After an ad is closed, adsTf is cleared and the counter reset to 1, then the switch
        // runs. The switch happens after the ad, not on the tap itself.
        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                sharPrefManager.setAdsTf(false);
                sharPrefManager.setCounter(1);
                switchDictionary();
            }
        });


        toolbar.findViewById(R.id.toolbar_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Since && binds tighter than ||, this reads (counter >= 5 and openTf) or (adsTf
                // and openTf). After a close resets the counter to 1, taps two to five raise it
                // and switch directly. The next tap finds 5 and shows the ad. If the ad is not
                // loaded, the switch happens without resetting the counter, so the following tap
                // tries again.
                if(sharPrefManager.getCounter() >= 5 && sharPrefManager.getOpenTf() ||
                    sharPrefManager.getAdsTf() && sharPrefManager.getOpenTf()){
                    if(mInterstitialAd != null && mInterstitialAd.isLoaded()){
                        mInterstitialAd.show();
                    } else{
                        switchDictionary();
                    }
                } else{
                    sharPrefManager.setCounter(sharPrefManager.getCounter() + 1);
                    sharPrefManager.setOpenTf(true);
                    switchDictionary();
                }
            }
        });

    }



    public void switchDictionary() {
        // Requests a new interstitial only when none is loading or loaded, so a shown ad is
        // replaced without overlapping requests.
        if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
            mInterstitialAd.loadAd(adRequest);
        }

        // Flips the saved direction, swaps the fragment and title to match, and clears the Tf flag
        // in both branches.
        if (sharPrefManager.getDictionary() == true) {
            goSecondFragment();
            toolBatTitle.setText(mContext.getString(R.string.title_name_others_to_eng));
            sharPrefManager.setDictionary(false);
            sharPrefManager.setTf(false);
        } else if (sharPrefManager.getDictionary() == false) {
            goHome();
            toolBatTitle.setText(mContext.getString(R.string.title_name_ento_others));
            sharPrefManager.setDictionary(true);
            sharPrefManager.setTf(false);
        }
    }



    public void goHome(){
        DicFragmentEn fragment = new DicFragmentEn();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Replaces whatever fragment is in the frame. commitAllowingStateLoss lets the commit run
        // even after state is saved, such as from the ad close callback, at the cost of it not
        // being restored.
        fragmentTransaction.replace(R.id.frame,fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    //second fragment
    public void goSecondFragment(){
        DicFragmentL2 fragment = new DicFragmentL2();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame,fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }


    @Override
    public boolean onKeyDown(int KeyCode, KeyEvent event) {
        // The back key is always consumed, so back never navigates and only opens the exit dialog.
        if (KeyCode == KeyEvent.KEYCODE_BACK) {
            exitByBackKey();
            return true;
        }
        return super.onKeyDown(KeyCode, event);
    }

    protected void exitByBackKey() {

        AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
        alertbox.setTitle(getString(R.string.string_are_you_want_to_close));

        alertbox.setCancelable(true)
                .setPositiveButton(getString(R.string.string_yes), new DialogInterface.OnClickListener() {
                    // do something when the button is clicked
                    public void onClick(DialogInterface dialog, int id) {
                        appExit();
                        finish();
                    }
                })
                .setNeutralButton(getString(R.string.string_update_rating), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // Tries the store app scheme first. If no app handles it, MyStartActivity
                        // returns false and the web store page is opened instead.
                        intent.setData(Uri.parse("market://details?id=" + getApplicationContext().getPackageName()));
                        if (!MyStartActivity(intent)) {
                            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName() ));
                            MyStartActivity(intent);
                        }
                    }
                })
                .setNegativeButton(getString(R.string.string_no), new DialogInterface.OnClickListener() {
                    // do something when the button is clicked
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = alertbox.create();
        alert.show();
    }

    /**
     * Turns a missing handler activity into a false return instead of an exception.
     */
    private boolean MyStartActivity(Intent aIntent) {
        try {
            startActivity(aIntent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * Finishes this activity, brings up the home screen in a new task, and then kills the process
     * so nothing of the app keeps running.
     */
    public void appExit() {
        finish();

        // Exit from application
        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(homeIntent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        getMenuInflater().inflate(R.menu.menu_dictionary,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        //Handles item selection
        int itemId = item.getItemId();
        if(itemId == R.id.action_history){
            Intent intentHistory = new Intent(DicMainActivity.this, DicActivityHistory.class);
            startActivity(intentHistory);
            return true;
        }
        else if(itemId == R.id.action_bookmark){
            Intent intentBookmark = new Intent(DicMainActivity.this, DicActivityBookmark.class);
            startActivity(intentBookmark);
            return true;
        }
        else if(itemId == R.id.action_share){
            // App share
            String strShare = "https://play.google.com/store/apps/details?id=" + getApplicationContext()
                    .getPackageName();
            // Shares a plain-text store link for this package through the system chooser.
            startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name)).putExtra(Intent.EXTRA_TEXT, strShare)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), "Share via"));
            return true;
        }
        else if(itemId == R.id.action_about){
            Intent intent2 = new Intent(DicMainActivity.this, AboutActivity.class);
            startActivity(intent2);
            return true;
        } else if(itemId == R.id.action_nightmode){
            // Flips the stored mode, applies it as the default, and restarts this activity with
            // CLEAR_TOP and NEW_TASK. The new instance reads the flag again in onCreate and draws
            // with the new theme.
            if(!sharPrefManager.getNightMode()){
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                sharPrefManager.setNightMode(true);
                finish();
                Intent intent3 = new Intent(DicMainActivity.this, DicMainActivity.class);
                intent3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent3);
            } else if(sharPrefManager.getNightMode()){
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                sharPrefManager.setNightMode(false);
                finish();
                Intent intent3 = new Intent(DicMainActivity.this, DicMainActivity.class);
                intent3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent3);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // mAdView is set only when a connection was found, so the null checks here and in onResume
        // and onDestroy skip the offline case.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
        // Clears adsTf when the activity is destroyed; the next onCreate sets it back to true.
        sharPrefManager.setAdsTf(false);
    }


}
