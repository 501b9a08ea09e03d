/*
 * Base class for the Robolectric tests. Before each test it starts AppService with apps.json and
 * an outbox file, points Utils.strURL at that service and resets Utils' static fields; after each
 * test it stops the service. Its helpers click views by id, type digits, run the main looper until
 * a condition holds, and read the preferences and the activities started.
 */
package com.ralviria.gallerylock;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.ralviria.gallerylock.activities.Home;
import com.ralviria.gallerylock.activities.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import appservice.AppService;

/**
 * Runs each test against the service replacement on 127.0.0.1, with Utils' static state reset.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected AppService service;
    /**
     * The service writes the mail it would send here, and ForgotPinTest reads it back.
     */
    protected File outbox;

    @Before
    public void startService() throws Exception {
        outbox = File.createTempFile("outbox", ".txt");
        outbox.deleteOnExit();
        // With autoflush set to true, each message is written through at once, so a test can read
        // the file while the service runs.
        service = new AppService(0, new File(getClass().getResource("/apps.json").toURI()).getPath(),
                new PrintStream(new FileOutputStream(outbox), true, "UTF-8"));
        Utils.strURL = service.url();
        // These fields are static and outlive an activity, so without the reset values from one
        // test would reach the next.
        Utils.passcode = null;
        Utils.confirm_passcode = null;
        Utils.forgotset = 0;
        Utils.isRateDialogShown = false;
        Utils.splashAppLists = new ArrayList<>();
        Utils.exitAppLists = new ArrayList<>();
    }

    @After
    public void stopService() {
        service.stop();
    }

    /**
     * Runs the main looper until the condition holds, so that background work can post back.
     */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of about 10 ms each give background work roughly five seconds before the test
        // fails.
        for (int i = 0; i < 500; i++) {
            // Idling runs the tasks posted to the main looper, such as an AsyncTask's
            // onPostExecute.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    protected static void click(Activity activity, int... ids) {
        for (int id : ids) {
            View view = activity.findViewById(id);
            view.performClick();
        }
    }

    protected static void type(Activity activity, String digits) {
        int[] keys = {R.id.btnzero, R.id.btnone, R.id.btntwo, R.id.btnthree, R.id.btnfoure,
                R.id.btnfive, R.id.btnsix, R.id.btnseven, R.id.btneight, R.id.btnnine};
        for (char digit : digits.toCharArray()) {
            // digit - '0' turns a character into a key index: '7' gives 7, which is btnseven.
            click(activity, keys[digit - '0']);
        }
    }

    protected static SharedPreferences defaults() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    protected static SharedPreferences questionAnswer() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(Home.QUESTIONANSWER, Context.MODE_PRIVATE);
    }

    protected static String nextStarted(Activity activity) {
        // Robolectric removes the intent it returns, so each call gives the next started activity,
        // or null once none is left.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
