/*
 * Checks the drawn pattern against the saved one before letting the user choose a new pattern.
 */
package com.ralviria.gallerylock.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.List;

import me.zhanghai.android.patternlock.ConfirmPatternActivity;
import me.zhanghai.android.patternlock.PatternUtils;
import me.zhanghai.android.patternlock.PatternView;

public class ChangePatternConfirm extends ConfirmPatternActivity {

    @Override
    protected boolean isPatternCorrect(List<PatternView.Cell> pattern) {

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        String patt = sp.getString("Pattern", "");

        // The pattern is compared as its SHA-1 string against the "Pattern" preference. A match
        // opens PatternActivity, and a miss relaunches this screen from scratch. This instance
        // finishes either way, and the same comparison is returned to the base class.
        if (TextUtils.equals(PatternUtils.patternToSha1String(pattern), patt)) {
            Intent toSetPattern = new Intent(ChangePatternConfirm.this, PatternActivity.class);
            startActivity(toSetPattern);
            finish();
        } else {
            Intent toRetry = new Intent(ChangePatternConfirm.this, ChangePatternConfirm.class);
            startActivity(toRetry);
            finish();
        }
        return TextUtils.equals(PatternUtils.patternToSha1String(pattern),patt);
    }
}
