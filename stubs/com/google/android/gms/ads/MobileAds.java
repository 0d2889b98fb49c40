// Stand-in for the ads SDK, which is not served here; an ad service is not rebuilt.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * initialize does nothing here; in the SDK it sets up the ads library before any ad loads.
 */
public class MobileAds {
    /** Nothing to set up without an ad network. */
    public static void initialize(Context context, String applicationId) {
    }
}
