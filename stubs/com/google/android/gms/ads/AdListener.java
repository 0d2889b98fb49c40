// Stand-in for the ads SDK, which is not served here; an ad service is not rebuilt.
package com.google.android.gms.ads;

/**
 * onAdClosed does nothing unless overridden, the same as in the SDK.
 */
public abstract class AdListener {
    /** Called once the user has closed a full-screen ad. */
    public void onAdClosed() {
    }
}
