// Stand-in for the ads SDK, which is not served here; an ad service is not rebuilt.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A full-screen ad without a network: loadAd leaves it loaded at once, and show() stands for an
 * ad that the user then closes.
 */
public class InterstitialAd {
    private boolean loaded;
    private AdListener adListener;

    /**
     * The context is ignored.
     */
    public InterstitialAd(Context context) {
    }

    /** The unit id matters only to a real ad network. */
    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        // Loads at once and never fails, unlike the SDK, which loads asynchronously and may fail.
        loaded = true;
    }

    public boolean isLoading() {
        // Always false, since loading finishes inside loadAd.
        return false;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Calls onAdClosed at once and clears loaded, so the next show needs another loadAd; with no
     * ad loaded it does nothing. In the SDK the ad opens full-screen and onAdClosed comes only
     * once the user dismisses it.
     */
    public void show() {
        if (loaded) {
            loaded = false;
            if (adListener != null) {
                adListener.onAdClosed();
            }
        }
    }
}
