/*
 * Robolectric tests of the passcode lock. EmptyActivity picks the first screen from the int
 * preference "passcodeset". NewPassword takes a four-digit code twice and then needs SecurityCheck
 * before the splash. Home checks typed codes against the stored "passcode". SecurityCheck
 * validates its form and prefills the email from an account. Tests share state only through the
 * two preference stores read by defaults() and questionAnswer(), and each test builds fresh
 * activities and reads the next started one or the stored values.
 */
package com.ralviria.gallerylock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Vibrator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralviria.gallerylock.activities.EmptyActivity;
import com.ralviria.gallerylock.activities.HideActivity;
import com.ralviria.gallerylock.activities.Home;
import com.ralviria.gallerylock.activities.NewPassword;
import com.ralviria.gallerylock.activities.PatternConfirmActivity;
import com.ralviria.gallerylock.activities.SecurityCheck;
import com.ralviria.gallerylock.activities.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PinLockTest extends AppTestBase {

    @Test
    public void launchRoutesByPasscodeset() {
        // With no "passcodeset" stored, launch is treated as first use: setup opens and
        // EmptyActivity closes itself.
        EmptyActivity activity = Robolectric.buildActivity(EmptyActivity.class).setup().get();
        assertEquals(NewPassword.class.getName(), nextStarted(activity));
        assertTrue(activity.isFinishing());

        // A fresh EmptyActivity is built per value because routing happens during setup: 0 leads
        // to Home, 1 to pattern confirmation, 2 back to NewPassword as if nothing were stored.
        defaults().edit().putInt("passcodeset", 0).commit();
        assertEquals(Home.class.getName(), nextStarted(Robolectric.buildActivity(EmptyActivity.class).setup().get()));
        defaults().edit().putInt("passcodeset", 1).commit();
        assertEquals(PatternConfirmActivity.class.getName(), nextStarted(Robolectric.buildActivity(EmptyActivity.class).setup().get()));
        defaults().edit().putInt("passcodeset", 2).commit();
        assertEquals(NewPassword.class.getName(), nextStarted(Robolectric.buildActivity(EmptyActivity.class).setup().get()));

        // A value outside 0 to 2, such as 3, starts nothing and leaves EmptyActivity open.
        defaults().edit().putInt("passcodeset", 3).commit();
        activity = Robolectric.buildActivity(EmptyActivity.class).setup().get();
        assertNull(nextStarted(activity));
        assertFalse(activity.isFinishing());
    }

    /**
     * True only when none of the four dot views shows a drawable, meaning no digit is currently
     * entered.
     */
    private static boolean dotsEmpty(Activity activity) {
        for (int id : new int[]{R.id.first, R.id.sceond, R.id.third, R.id.foure}) {
            if (((ImageView) activity.findViewById(id)).getDrawable() != null) {
                return false;
            }
        }
        return true;
    }

    /** Home's wrong-code feedback: the dots shake and the phone vibrates. */
    private static void assertWrongCodeFeedback(Activity activity) {
        assertNotNull(activity.findViewById(R.id.linearLayout3).getAnimation());
        // The vibration is expected to last exactly 600 ms.
        assertEquals(600, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        // The digits typed so far are cleared, so the next four keys form a new attempt.
        assertTrue(dotsEmpty(activity));
    }

    @Test
    public void setupStoresTheConfirmedPasscodeThenAsksForSecurityDetails() {
        NewPassword activity = Robolectric.buildActivity(NewPassword.class).setup().get();
        type(activity, "1234");
        // After the first four digits the dots are reset and the title asks for confirmation, so
        // the second entry is compared with the first.
        assertTrue(dotsEmpty(activity));
        assertEquals("Enter the same passcode again", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        type(activity, "1234");

        assertEquals("1234", questionAnswer().getString("passcode", null));
        // The fallback 2 means a missing key fails this check; a confirmed code must write 0, the
        // value EmptyActivity routes to Home.
        assertEquals(0, defaults().getInt("passcodeset", 2));
        // SecurityCheck is started for a result, and the splash follows only once it returns
        // RESULT_OK.
        Intent securityCheck = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SecurityCheck.class.getName(), securityCheck.getComponent().getClassName());

        shadowOf(activity).receiveResult(securityCheck, Activity.RESULT_OK, null);
        assertEquals(SplashActivity.class.getName(), nextStarted(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void setupMismatchGivesWrongCodeFeedbackAndStartsOver() {
        NewPassword activity = Robolectric.buildActivity(NewPassword.class).setup().get();
        type(activity, "1234");
        type(activity, "1235");

        // On a mismatch nothing is stored and nothing is started.
        assertWrongCodeFeedback(activity);
        assertFalse(questionAnswer().contains("passcode"));
        assertNull(nextStarted(activity));
        // The next pair is handled as a fresh first entry and confirmation, so the earlier 1234 is
        // discarded and 5555 is stored.
        type(activity, "5555");
        type(activity, "5555");
        assertEquals("5555", questionAnswer().getString("passcode", null));
    }

    @Test
    public void storedPasscodeUnlocksAndAWrongOneIsRefused() {
        questionAnswer().edit().putString("passcode", "2580").commit();
        Home activity = Robolectric.buildActivity(Home.class).setup().get();
        // 2581 differs from the stored 2580 only in its last digit and is still refused, so all
        // four digits are compared.
        type(activity, "2581");
        assertWrongCodeFeedback(activity);
        assertNull(nextStarted(activity));

        type(activity, "2580");
        assertEquals(SplashActivity.class.getName(), nextStarted(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSharedImageOpensTheKeypad() {
        questionAnswer().edit().putString("passcode", "2580").commit();
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/7"));
        // The manifest must route an image ACTION_SEND to Home, so shared images go through the
        // lock first.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(share, 0);
        assertEquals(Home.class.getName(), target.activityInfo.name);

        Home activity = Robolectric.buildActivity(Home.class, share).setup().get();
        // An incoming share intent does not change unlocking: the stored code still leads to the
        // splash.
        type(activity, "2580");
        assertEquals(SplashActivity.class.getName(), nextStarted(activity));
    }

    @Test
    public void withoutStoredPasscodeTheKeypadOpensSecurityCheck() {
        // With no "passcode" stored, any four digits open SecurityCheck instead of unlocking.
        Home activity = Robolectric.buildActivity(Home.class).setup().get();
        type(activity, "1111");
        assertEquals(SecurityCheck.class.getName(), nextStarted(activity));
    }

    @Test
    public void deleteKeyTakesBackTheLastDigit() {
        questionAnswer().edit().putString("passcode", "1234").commit();
        Home activity = Robolectric.buildActivity(Home.class).setup().get();
        // Worked trace: "129" fills three dots, delete clears the third and keeps the second, then
        // "34" completes 1 2 3 4, which matches the stored code.
        type(activity, "129");
        click(activity, R.id.deletecancel);
        assertNull(((ImageView) activity.findViewById(R.id.third)).getDrawable());
        assertNotNull(((ImageView) activity.findViewById(R.id.sceond)).getDrawable());

        type(activity, "34");
        assertEquals(SplashActivity.class.getName(), nextStarted(activity));
    }

    @Test
    public void securityCheckNeedsAnAnswerAndAnEmail() {
        SecurityCheck activity = Robolectric.buildActivity(SecurityCheck.class).setup().get();
        EditText answer = activity.findViewById(R.id.answer);
        EditText email = activity.findViewById(R.id.email);
        // The answer is checked before the email, so each submit flags the first empty required
        // field.
        click(activity, R.id.submitButton);
        assertNotNull(answer.getError());
        answer.setText("Lisbon");
        click(activity, R.id.submitButton);
        assertNotNull(email.getError());
        // Nothing is saved while a required field is empty, and the screen stays open.
        assertFalse(defaults().contains("answer"));
        assertFalse(activity.isFinishing());

        email.setText("me@mail.example");
        ((EditText) activity.findViewById(R.id.password_hint)).setText("my street");
        click(activity, R.id.submitButton);
        // Once answer and email are set, all three fields are written to the default preferences
        // and the screen closes with RESULT_OK.
        assertEquals("Lisbon", defaults().getString("answer", null));
        assertEquals("me@mail.example", defaults().getString("email", null));
        assertEquals("my street", defaults().getString("hint", null));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void securityCheckFillsTheEmailFromTheGoogleAccountOnceAllowed() {
        // A "com.google" account is registered so the email can be taken from it.
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account("owner@mail.example", "com.google"));
        SecurityCheck asking = Robolectric.buildActivity(SecurityCheck.class).setup().get();
        EditText email = asking.findViewById(R.id.email);
        assertEquals("", email.getText().toString());
        // Without the permission the field stays empty, and GET_ACCOUNTS is requested first.
        assertEquals(Manifest.permission.GET_ACCOUNTS, shadowOf(asking).getLastRequestedPermission().requestedPermissions[0]);
        // The test answers the request with code 1; a grant fills the email from the account.
        asking.onRequestPermissionsResult(1, new String[]{Manifest.permission.GET_ACCOUNTS}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("owner@mail.example", email.getText().toString());

        // When the permission is already granted, the email is filled during setup without a
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        SecurityCheck granted = Robolectric.buildActivity(SecurityCheck.class).setup().get();
        assertEquals("owner@mail.example", ((EditText) granted.findViewById(R.id.email)).getText().toString());
    }

    @Test
    public void backFromSecurityCheckOpensTheMainScreen() {
        SecurityCheck activity = Robolectric.buildActivity(SecurityCheck.class).setup().get();
        // Back from SecurityCheck opens HideActivity and closes this screen rather than returning
        // to the keypad.
        activity.onBackPressed();
        assertEquals(HideActivity.class.getName(), nextStarted(activity));
        assertTrue(activity.isFinishing());
    }
}
