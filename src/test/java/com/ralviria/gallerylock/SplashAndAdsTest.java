/*
 * Robolectric tests of the splash list and of HideActivity's ads and exit path, run against stub
 * ad SDKs that report loaded at once and log each interstitial shown under the tag "Ads". The
 * splash tests wait for the list to fill, and the exit test drives ExitActivity's result by hand.
 */
package com.ralviria.gallerylock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.ralviria.gallerylock.activities.ExitActivity;
import com.ralviria.gallerylock.activities.HideActivity;
import com.ralviria.gallerylock.activities.SplashActivity;
import com.ralviria.gallerylock.activities.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

public class SplashAndAdsTest extends AppTestBase {

    @Test
    public void splashShowsTheServiceListAndStartOpensTheMainScreen() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        RecyclerView list = splash.findViewById(R.id.rvApplist);
        // The list fills after setup rather than during it, so the test waits until two rows
        // exist.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("Video Locker", ((TextView) list.getChildAt(1).findViewById(R.id.txtname)).getText().toString());
        // Utils.splashAppLists keeps the loaded entries in the order they are shown.
        assertEquals("Photo Vault", Utils.splashAppLists.get(0).getAppName());

        click(splash, R.id.btnStart);
        assertEquals(HideActivity.class.getName(), nextStarted(splash));
    }

    @Test
    public void mainScreenShowsTheNativeAdAndLeavesThroughTheExitScreen() {
        HideActivity hide = Robolectric.buildActivity(HideActivity.class).setup().get();
        LinearLayout container = hide.findViewById(R.id.native_ad_container);
        // The native ad is inflated into the container as a single child, with an AdChoicesView in
        // its choices slot.
        assertEquals(1, container.getChildCount());
        LinearLayout adChoices = container.findViewById(R.id.ad_choices_container);
        assertTrue(adChoices.getChildAt(0) instanceof AdChoicesView);

        hide.onBackPressed();
        Intent exit = shadowOf(hide).getNextStartedActivityForResult().intent;
        assertEquals(ExitActivity.class.getName(), exit.getComponent().getClassName());
        // A cancelled exit screen keeps HideActivity open and shows no interstitial.
        shadowOf(hide).receiveResult(exit, Activity.RESULT_CANCELED, null);
        assertFalse(hide.isFinishing());
        assertTrue(ShadowLog.getLogsForTag("Ads").isEmpty());

        shadowOf(hide).receiveResult(exit, Activity.RESULT_OK, null);
        // An OK result shows both interstitials, one log line each.
        assertEquals(2, ShadowLog.getLogsForTag("Ads").size());
        com.google.android.gms.ads.InterstitialAd adMob = ReflectionHelpers.getField(hide, "mInterstitialAdMob");
        com.facebook.ads.InterstitialAd fb = ReflectionHelpers.getField(hide, "interstitialAdFB");
        // The stubs clear the loaded flag when showing, so a true flag here means both ads were
        // loaded again after being shown.
        assertTrue(adMob.isLoaded());
        assertTrue(fb.isAdLoaded());
        assertTrue(hide.isFinishing());
    }
}
