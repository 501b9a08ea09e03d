package com.ralviria.gallerylock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ralviria.gallerylock.activities.EmptyActivity;
import com.ralviria.gallerylock.activities.Home;
import com.ralviria.gallerylock.activities.NewPassword;
import com.ralviria.gallerylock.activities.PatternConfirmActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PinLockTest extends AppTestBase {

    private static SharedPreferences defaults() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void launchRoutesByPasscodeset() {
        EmptyActivity activity = Robolectric.buildActivity(EmptyActivity.class).setup().get();
        assertEquals(NewPassword.class.getName(), nextStarted(activity));
        assertTrue(activity.isFinishing());

        defaults().edit().putInt("passcodeset", 0).commit();
        assertEquals(Home.class.getName(), nextStarted(Robolectric.buildActivity(EmptyActivity.class).setup().get()));
        defaults().edit().putInt("passcodeset", 1).commit();
        assertEquals(PatternConfirmActivity.class.getName(), nextStarted(Robolectric.buildActivity(EmptyActivity.class).setup().get()));
        defaults().edit().putInt("passcodeset", 2).commit();
        assertEquals(NewPassword.class.getName(), nextStarted(Robolectric.buildActivity(EmptyActivity.class).setup().get()));

        defaults().edit().putInt("passcodeset", 3).commit();
        activity = Robolectric.buildActivity(EmptyActivity.class).setup().get();
        assertNull(nextStarted(activity));
        assertFalse(activity.isFinishing());
    }
}
