package com.ralviria.gallerylock.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.ralviria.gallerylock.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses must call initAdmobFullAd or initFBInterstitialAd before the matching load method.
 * The load methods do not null-check, so loading before init throws NullPointerException.
 */
public class BaseAdActivity extends AppCompatActivity {


    private boolean isFBLoad;//true while the FB interstitial is displayed
    private NativeAd nativeAd;
    private LinearLayout adView;
    private InterstitialAd interstitialAdFB;//FB interstitial Instance
    private com.google.android.gms.ads.InterstitialAd mInterstitialAdMob;//ADMOB interstitial Instance

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    //Function For Admob Interstitial Initialization
    public void initAdmobFullAd() {
        mInterstitialAdMob = new com.google.android.gms.ads.InterstitialAd(BaseAdActivity.this);
        mInterstitialAdMob.setAdUnitId(getString(R.string.admob_inter));
        mInterstitialAdMob.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
                loadAdmobAd();//onAdClosed it is call for reload admob interstitial
            }
        });
    }

    //Function For Admob Interstitial Load ad
    public void loadAdmobAd() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        // Each close of the ad triggers this again, so one ad is kept loading for the next show.
        mInterstitialAdMob.loadAd(adRequest);
    }
    //Function For Admob Interstitial show ad on Particular Situations
    public void showAdmobInterstitial() {
        // Silently does nothing if init never ran or no ad has loaded yet.
        if (mInterstitialAdMob != null) {
            if (mInterstitialAdMob.isLoaded()) {
                mInterstitialAdMob.show();
            }
        }
    }

    //Function For FB Interstitial Initialization
    public void initFBInterstitialAd() {
        final com.facebook.ads.InterstitialAd interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                setFBLoad(true);

            }

            //Reload the FB interstitial once it has been dismissed
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // The flag is cleared first, so the reload below always runs on dismissal.
                setFBLoad(false);
                if (!isFBLoad()) {
                    loadFBAd();
                }

            }
        });
        // loadFBAd and showFBInterstitial see this ad only after its listener is attached.
        interstitialAdFB = interstitialAd;

    }

    //Function For FB Interstitial load AD
    public void loadFBAd() {
        interstitialAdFB.loadAd();
    }
    //Function For FB Interstitial show Ad on Particular Situations
    public void showFBInterstitial() {
        if (interstitialAdFB != null) {
            if (interstitialAdFB.isAdLoaded()) {
                interstitialAdFB.show();
            }
        }
    }

    /**
     * Overwrites the nativeAd field on every call. The listener reads the field, so a second call
     * before the first load finishes fills views from the newer ad.
     */
    public void showNativeAd(final Context context, final LinearLayout linearLayout){
        // Instantiate a NativeAd object.
        nativeAd = new NativeAd(this, getResources().getString(R.string.native_fb));
        nativeAd.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(final Ad ad) {
                // Inflate Native Ad into Container
                LayoutInflater inflater = LayoutInflater.from(context);
                // Inflated without attaching, then added explicitly. Each successful load appends
                // one more ad view to linearLayout.
                adView = (LinearLayout) inflater.inflate(R.layout.ad_unit, linearLayout, false);
                linearLayout.addView(adView);

                // Create native UI using the ad metadata.
                ImageView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

                // Set the Text.
                nativeAdTitle.setText(nativeAd.getAdTitle());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                nativeAdBody.setText(nativeAd.getAdBody());
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

                // Download and display the ad icon.
                NativeAd.Image adIcon = nativeAd.getAdIcon();
                NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

                // Download and display the cover image.
                nativeAdMedia.setNativeAd(nativeAd);

                // Add the AdChoices icon
                LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
                AdChoicesView adChoicesView = new AdChoicesView(context, nativeAd, true);

                adChoicesContainer.addView(adChoicesView);

                // Register the Title and CTA button to listen for clicks.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                // The whole container is registered, but only the title and call-to-action button
                // take clicks.
                nativeAd.registerViewForInteraction(linearLayout, clickableViews);

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });

        // Request an ad
        nativeAd.loadAd();
    }


    //getter and Setter for FBLoaded variable
    public boolean isFBLoad() {
        return isFBLoad;
    }

    public void setFBLoad(boolean FBLoad) {
        isFBLoad = FBLoad;
    }


}
