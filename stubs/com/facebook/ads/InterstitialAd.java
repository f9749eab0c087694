// Stand-in for the ad service's InterstitialAd (com.facebook.ads), which is not built here. It
// never loads an ad: isAdLoaded() stays false, so nothing is ever shown.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    /**
     * The context and placement ID are ignored here, while the real class keeps them to load ads.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
    }

    /**
     * Loads nothing; there is no ad service to ask.
     */
    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    /**
     * Shows nothing, since no ad is ever loaded.
     */
    public boolean show() {
        return false;
    }
}
