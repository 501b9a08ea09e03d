/*
 * Drives the forgot-passcode dialog on Home. Accepting it stores a four-digit recovery code, asks
 * the service to mail that code, and makes the keypad accept the code in place of the old
 * passcode. Declining closes the lock screen. The mail is read back from the service's outbox.
 */
package com.ralviria.gallerylock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.ralviria.gallerylock.activities.Home;
import com.ralviria.gallerylock.activities.NewPassword;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ForgotPinTest extends AppTestBase {

    /**
     * Opens Home, taps the forgot link, presses the given dialog button and idles the looper.
     */
    private Home answerForgot(int button) {
        Home activity = Robolectric.buildActivity(Home.class).setup().get();
        click(activity, R.id.forgot);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private String mail() throws Exception {
        return new String(Files.readAllBytes(outbox.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void recoveryCodeIsMailedAndOpensNewPassword() throws Exception {
        // A saved address gives the service somewhere to send the code.
        defaults().edit().putString("email", "me@mail.example").commit();
        questionAnswer().edit().putString("passcode", "2580").commit();
        Home activity = answerForgot(DialogInterface.BUTTON_POSITIVE);
        String code = defaults().getString("recoverycode", "");
        assertTrue(code.matches("[0-9]{4}"));
        // The request runs in the background, so the test waits for its Toast.
        waitFor(() -> "Recovery code sent to your e-mail".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(mail().startsWith("To: me@mail.example\n"));
        assertTrue(mail().contains("Your recovery code is " + code + "."));

        // Once a recovery code is pending, the old passcode is expected to be refused.
        type(activity, "2580");
        assertEquals("Wrong code", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(activity));
        type(activity, code);
        assertEquals(NewPassword.class.getName(), nextStarted(activity));
    }

    @Test
    public void withoutSavedEmailTheServiceRefusesAndTheToastSaysSo() throws Exception {
        // No address is saved here, so the service is expected to refuse and mail nothing.
        answerForgot(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> "The recovery code could not be sent".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", mail());
    }

    @Test
    public void decliningClosesTheLockScreen() {
        Home activity = answerForgot(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
        // Declining is expected to store no recovery code.
        assertEquals("", defaults().getString("recoverycode", ""));
    }
}
