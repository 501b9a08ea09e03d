/*
 * Stand-in for the Facebook Audience Network SDK, which no registry here serves: only what the
 * app calls. No ad is fetched or shown; loading reports loaded at once.
 */
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
