/*
 * Covers the pattern lock from end to end: setting a pattern on PatternActivity, the start screen
 * routing to the pattern lock, that lock accepting only the stored pattern, ChangePatternConfirm
 * asking for the old pattern, and HideActivity's button choosing a screen from passcodeset.
 */
package com.ralviria.gallerylock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ralviria.gallerylock.activities.ChangePatternConfirm;
import com.ralviria.gallerylock.activities.EmptyActivity;
import com.ralviria.gallerylock.activities.HideActivity;
import com.ralviria.gallerylock.activities.PatternActivity;
import com.ralviria.gallerylock.activities.PatternConfirmActivity;
import com.ralviria.gallerylock.activities.SplashActivity;

import java.util.Arrays;
import java.util.List;

import me.zhanghai.android.patternlock.PatternUtils;
import me.zhanghai.android.patternlock.PatternView;
import me.zhanghai.android.patternlock.PatternView.Cell;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PatternLockTest extends AppTestBase {

    /**
     * Two different patterns: L is the one set and Z the wrong one.
     */
    private static final List<Cell> L = Arrays.asList(Cell.of(0, 0), Cell.of(1, 0), Cell.of(2, 0), Cell.of(2, 1));
    private static final List<Cell> Z = Arrays.asList(Cell.of(0, 0), Cell.of(0, 1), Cell.of(0, 2), Cell.of(1, 1), Cell.of(2, 0));

    /** What the pattern view reports once a pattern is drawn. */
    private static void draw(Activity activity, List<Cell> pattern) {
        ((PatternView.OnPatternListener) activity).onPatternDetected(pattern);
    }

    @Test
    public void aPatternSetOnPatternActivityLocksTheApp() {
        PatternActivity set = Robolectric.buildActivity(PatternActivity.class).setup().get();
        // The pattern is drawn and confirmed with the right button twice; only then is the screen
        // expected to finish with passcodeset set to 1.
        draw(set, L);
        click(set, me.zhanghai.android.patternlock.R.id.pl_right_button);
        draw(set, L);
        click(set, me.zhanghai.android.patternlock.R.id.pl_right_button);
        assertTrue(set.isFinishing());
        assertEquals(1, defaults().getInt("passcodeset", 2));

        // With a pattern set, the start screen is expected to route to PatternConfirmActivity.
        EmptyActivity start = Robolectric.buildActivity(EmptyActivity.class).setup().get();
        assertEquals(PatternConfirmActivity.class.getName(), nextStarted(start));
        PatternConfirmActivity lock = Robolectric.buildActivity(PatternConfirmActivity.class).setup().get();
        // Z is expected to be refused: nothing starts and the lock stays open.
        draw(lock, Z);
        assertNull(nextStarted(lock));
        assertFalse(lock.isFinishing());
        draw(lock, L);
        assertEquals(SplashActivity.class.getName(), nextStarted(lock));
        assertTrue(lock.isFinishing());
    }

    @Test
    public void changingThePatternAsksForTheOldOne() {
        // Stores L's SHA-1 string as PatternActivity would, without going through that screen.
        defaults().edit().putString("Pattern", PatternUtils.patternToSha1String(L)).commit();
        ChangePatternConfirm wrong = Robolectric.buildActivity(ChangePatternConfirm.class).setup().get();
        draw(wrong, Z);
        // A wrong old pattern is expected to start ChangePatternConfirm again.
        assertEquals(ChangePatternConfirm.class.getName(), nextStarted(wrong));
        ChangePatternConfirm right = Robolectric.buildActivity(ChangePatternConfirm.class).setup().get();
        draw(right, L);
        // The right old pattern leads to PatternActivity, where the new pattern is drawn.
        assertEquals(PatternActivity.class.getName(), nextStarted(right));
    }

    @Test
    public void mainScreenButtonSetsAPatternOrAsksForTheOldOneFirst() {
        defaults().edit().putInt("passcodeset", 0).commit();
        HideActivity hide = Robolectric.buildActivity(HideActivity.class).setup().get();
        // A passcodeset of 0, the passcode lock, sends the button to PatternActivity.
        click(hide, R.id.btnPattern);
        assertEquals(PatternActivity.class.getName(), nextStarted(hide));

        defaults().edit().putInt("passcodeset", 1).commit();
        // The same screen now asks for the old pattern, since passcodeset is read on each click.
        click(hide, R.id.btnPattern);
        assertEquals(ChangePatternConfirm.class.getName(), nextStarted(hide));
    }
}
