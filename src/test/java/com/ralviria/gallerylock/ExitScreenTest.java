/*
 * Checks ExitActivity against the service replacement: the app list is fetched online, saved as
 * exit_json and shown from that copy offline. It also checks the Yes, No and Back results, the
 * rate dialog that appears after a second along with what each answer stores under SetRateUs or
 * starts, and the rows of BackActivityListAdapter. Connectivity is faked through Robolectric's
 * ConnectivityManager shadow.
 */
package com.ralviria.gallerylock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ralviria.gallerylock.activities.ExitActivity;
import com.ralviria.gallerylock.adapter.BackActivityListAdapter;
import com.ralviria.gallerylock.gcm_notification.PreferencesUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

public class ExitScreenTest extends AppTestBase {

    /**
     * A one-app response in the shape the parser reads: an object with a data array.
     */
    private static final String SAVED = "{\"data\":[{\"app_name\":\"Saved App\",\"app_image\":\"\",\"app_url\":\"market://details?id=saved\"}]}";

    private static void setOnline(boolean online) {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        // Offline is a null active network; the mobile entry is registered either way.
        shadowOf(connectivity).setActiveNetworkInfo(online ? mobile : null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
    }

    private static ExitActivity exitScreen() {
        // setup() runs create, start and resume, so the screen's start-up work has already begun.
        return Robolectric.buildActivity(ExitActivity.class).setup().get();
    }

    /**
     * Reads the name from a row that the RecyclerView has laid out; a row that is not laid out has
     * no child view.
     */
    private static String name(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.txtname)).getText().toString();
    }

    @Test
    public void onlineTheServiceListShowsIsSavedAndOpensAnApp() throws Exception {
        ExitActivity exit = exitScreen();
        RecyclerView list = exit.findViewById(R.id.rvApplist);
        // The service's list holds three apps, so waiting for three rows also waits for the
        // background request.
        waitFor(() -> list.getChildCount() == 3);
        assertEquals("Album Maker", name(list, 0));
        // The response is expected to be saved for offline use.
        assertTrue(PreferencesUtils.getInstance(exit).getPrefString("exit_json").contains("Photo Frames"));

        // The logo of row 1 is expected to open that app's store link with ACTION_VIEW.
        list.getChildAt(1).findViewById(R.id.imglogo).performClick();
        Intent view = shadowOf(exit).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("market://details?id=com.example.slideshow", view.getDataString());
    }

    @Test
    public void offlineTheSavedListShowsUntilTheNetworkComesBack() throws Exception {
        // Saved before the screen exists, so the offline start can find it.
        PreferencesUtils.getInstance(RuntimeEnvironment.getApplication()).setPrefString("exit_json", SAVED);
        setOnline(false);
        ExitActivity exit = exitScreen();
        RecyclerView list = exit.findViewById(R.id.rvApplist);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("Saved App", name(list, 0));

        setOnline(true);
        // The broadcast marks the network coming back; the list is then expected to grow to the
        // service's three apps.
        exit.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> list.getChildCount() == 3);
    }

    @Test
    public void malformedSavedListLeavesTheListHidden() throws Exception {
        // A truncated object that cannot be parsed; the list is expected to stay hidden.
        PreferencesUtils.getInstance(RuntimeEnvironment.getApplication()).setPrefString("exit_json", "{\"data\":");
        setOnline(false);
        ExitActivity exit = exitScreen();
        // Idling runs whatever the screen posted to the main looper before the visibility is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, exit.findViewById(R.id.rvApplist).getVisibility());
    }

    @Test
    public void yesReturnsOkNoClosesWithoutTheRateDialogAndBackStays() {
        // Each answer gets a fresh screen, since Yes and No both finish the screen they are on.
        ExitActivity yes = exitScreen();
        click(yes, R.id.btnYes);
        // HideActivity closes itself on this RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(yes).getResultCode());
        assertTrue(yes.isFinishing());

        ExitActivity no = exitScreen();
        click(no, R.id.btnNo);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(no).getResultCode());
        assertTrue(no.isFinishing());
        // A second of looper time would bring up a delayed rate dialog; after No, none is
        // expected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(ShadowDialog.getLatestDialog());

        ExitActivity back = exitScreen();
        // Back is expected to leave the exit screen open.
        back.onBackPressed();
        assertFalse(back.isFinishing());
    }

    /** The rate dialog that the exit screen shows after a second, answered with the given view. */
    private static ExitActivity rate(float rating, int answer) {
        setOnline(false);
        ExitActivity exit = exitScreen();
        // Advancing the looper by a second lets the delayed rate dialog appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(rating);
        dialog.findViewById(answer).performClick();
        // Each answer is expected to close the dialog.
        assertFalse(dialog.isShowing());
        return exit;
    }

    private static Boolean rateUs() {
        // Returns null when SetRateUs was never written, so an unset value and false can be told
        // apart.
        return defaults().contains("SetRateUs") ? defaults().getBoolean("SetRateUs", false) : null;
    }

    @Test
    public void askLaterAndNoSorryAreStored() {
        rate(5, R.id.askmelater);
        // Ask me later is expected to store false and mark the dialog as shown; No sorry is
        // expected to store true.
        assertEquals(false, rateUs());
        assertTrue(com.ralviria.gallerylock.activities.Utils.isRateDialogShown);
        // Cleared so that the second screen starts with the flag as the first one did.
        com.ralviria.gallerylock.activities.Utils.isRateDialogShown = false;
        rate(5, R.id.nosorry);
        assertEquals(true, rateUs());
    }

    @Test
    public void lowRatingAsksForFeedbackByEmail() {
        // A rating of 3 is expected to lead to the feedback dialog, and a rating of 4 in
        // highRatingOpensTheStore to the store, so the split lies between the two.
        ExitActivity exit = rate(3, R.id.confirm);
        Dialog feedback = ShadowDialog.getLatestDialog();
        assertTrue(feedback.isShowing());
        feedback.findViewById(R.id.emailYes).performClick();
        assertEquals(true, rateUs());
        Intent chooser = shadowOf(exit).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps an e-mail intent of type message/rfc822.
        assertEquals("message/rfc822", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
    }

    @Test
    public void highRatingOpensTheStore() {
        ExitActivity exit = rate(4, R.id.confirm);
        assertEquals(true, rateUs());
        assertEquals("market://details?id=com.ralviria.gallerylock", shadowOf(exit).getNextStartedActivity().getDataString());
    }

    @Test
    public void backListAdapterFillsTheRows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListView list = new ListView(activity);
        list.setAdapter(new BackActivityListAdapter(activity, new ArrayList<>(Arrays.asList("", "")),
                new ArrayList<>(Arrays.asList("Photo Vault", "Video Locker"))));
        activity.setContentView(list);
        // Idling lets the ListView lay out its rows before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getChildCount());
        assertEquals("Video Locker", ((TextView) list.getChildAt(1).findViewById(R.id.txtname)).getText().toString());
    }
}
