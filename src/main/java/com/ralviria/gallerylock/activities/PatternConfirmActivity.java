/*
 * A drawn pattern is accepted when its SHA-1 string equals the one PatternActivity stored under
 * "Pattern", and acceptance opens SplashActivity.
 */
package com.ralviria.gallerylock.activities;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.List;

import me.zhanghai.android.patternlock.ConfirmPatternActivity;
import me.zhanghai.android.patternlock.PatternUtils;
import me.zhanghai.android.patternlock.PatternView;

/**
 * Pattern lock screen: the stored pattern opens SplashActivity.
 */
public class PatternConfirmActivity extends ConfirmPatternActivity {

    @Override
    protected boolean isPatternCorrect(List<PatternView.Cell> pattern) {
        String patt = PreferenceManager.getDefaultSharedPreferences(this).getString("Pattern", "");
        return TextUtils.equals(PatternUtils.patternToSha1String(pattern), patt);
    }

    @Override
    protected void onConfirmed() {
        // SplashActivity is started before the library's onConfirmed, which PatternLockTest
        // expects to finish this screen.
        startActivity(new Intent(this, SplashActivity.class));
        super.onConfirmed();
    }
}
