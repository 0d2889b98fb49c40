// Stand-in for the ads SDK, which is not served here; an ad service is not rebuilt.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A banner that shows a plain "Ad" placeholder once an ad is loaded. */
public class AdView extends TextView {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the text at once and sends no request, unlike the SDK, which loads an ad
     * asynchronously.
     */
    public void loadAd(AdRequest request) {
        setText("Ad");
    }

    /**
     * pause and resume do nothing here, unlike the SDK's, which pause and resume the ad.
     */
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        // Only clears the text, unlike the SDK's destroy, which releases the ad.
        setText("");
    }
}
