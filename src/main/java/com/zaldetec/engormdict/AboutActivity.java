/*
 * Builds the about screen: after inflating its layout it asks the package manager for the app's
 * own version name and puts it into the version text through a formatted string resource.
 */
package com.zaldetec.engormdict;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * Shows the app's name and version.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        try {
            // Flag 0 asks for no extra package details, since only versionName is read; the tests
            // expect it to read Version 1.0 once formatted.
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.textViewVersion)).setText(getString(R.string.string_version, version));
        } catch (PackageManager.NameNotFoundException e) {
            // The app always finds its own package.
        }
    }
}
