// Stand-in for the ads SDK, which is not served here; an ad service is not rebuilt.
package com.google.android.gms.ads;

/**
 * The builder discards test device ids and builds an empty request, unlike the SDK, where the
 * request carries them to the ad server.
 */
public class AdRequest {

    public static class Builder {
        /** Test devices matter only to a real ad network. */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
