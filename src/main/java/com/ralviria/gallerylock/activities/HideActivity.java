package com.ralviria.gallerylock.activities;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import com.ralviria.gallerylock.R;

/**
 * The main screen, with a native ad and two interstitials loaded for the way out. Back asks on
 * ExitActivity; its RESULT_OK shows the interstitials and closes this screen. The pattern lock
 * button sets a pattern, asking for the old one first when a pattern is the lock.
 */
public class HideActivity extends BaseAdActivity {

    private static final int REQUEST_EXIT = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hide);

        initAdmobFullAd();
        loadAdmobAd();
        initFBInterstitialAd();
        loadFBAd();
        showNativeAd(this, findViewById(R.id.native_ad_container));
        findViewById(R.id.btnPattern).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean patternSet = PreferenceManager.getDefaultSharedPreferences(HideActivity.this)
                        .getInt("passcodeset", 2) == 1;
                startActivity(new Intent(HideActivity.this,
                        patternSet ? ChangePatternConfirm.class : PatternActivity.class));
            }
        });
    }

    @Override
    public void onBackPressed() {
        startActivityForResult(new Intent(this, ExitActivity.class), REQUEST_EXIT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EXIT && resultCode == RESULT_OK) {
            showAdmobInterstitial();
            showFBInterstitial();
            finish();
        }
    }
}
