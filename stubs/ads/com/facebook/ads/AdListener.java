/*
 * Stand-in for the Facebook Audience Network SDK, which no registry here serves: only what the
 * app calls. No ad is fetched or shown; loading reports loaded at once.
 */
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
