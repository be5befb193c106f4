// Stand-in for the Facebook Audience Network SDK's InterstitialAd (an ad service, not rebuilt here).
// It fetches nothing: every load ends in onError, the ad is never loaded and show() shows nothing.
package com.facebook.ads;

import android.content.Context;

/**
 * A full-screen ad for one placement id.
 */
public class InterstitialAd implements Ad {

    private InterstitialAdListener adListener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Always reports onError at once, unlike the real SDK, which requests an ad asynchronously.
     */
    public void loadAd() {
        if (adListener != null) {
            adListener.onError(this, new AdError("No ad service in this build"));
        }
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }
}
