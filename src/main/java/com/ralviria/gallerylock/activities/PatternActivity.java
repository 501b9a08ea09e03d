package com.ralviria.gallerylock.activities;

import android.preference.PreferenceManager;

import java.util.List;

import me.zhanghai.android.patternlock.PatternUtils;
import me.zhanghai.android.patternlock.PatternView;
import me.zhanghai.android.patternlock.SetPatternActivity;

/**
 * Sets a new pattern: stores its SHA-1 string under "Pattern" and makes the pattern the lock
 * ("passcodeset" 1).
 */
public class PatternActivity extends SetPatternActivity {

    @Override
    protected void onSetPattern(List<PatternView.Cell> pattern) {
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putString("Pattern", PatternUtils.patternToSha1String(pattern))
                .putInt("passcodeset", 1)
                .apply();
    }
}
