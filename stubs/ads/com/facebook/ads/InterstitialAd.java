/*
 * Stand-in for the Facebook Audience Network SDK, which no registry here serves: only what the
 * app calls. No ad is fetched or shown; loading reports loaded at once.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd implements Ad {

    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loaded = true;
        listener.onAdLoaded(this);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * Nothing comes on screen here: the show is logged, and the ad is displayed and dismissed at once.
     */
    public boolean show() {
        if (!loaded) {
            return false;
        }
        Log.i("Ads", "FB interstitial shown");
        loaded = false;
        listener.onInterstitialDisplayed(this);
        listener.onInterstitialDismissed(this);
        return true;
    }
}
