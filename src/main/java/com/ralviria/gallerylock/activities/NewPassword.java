/*
 * Sets the first passcode on the keypad inherited from Home, giving the ten digit buttons
 * listeners of its own. Each press fills the next of four dots and appends the digit to
 * Utils.passcode. The fourth digit clears the dots and then either keeps the entry for
 * confirmation or compares it with the kept one. A match stores the passcode, marks the passcode
 * as the lock and opens SecurityCheck, and SecurityCheck's RESULT_OK leads on to SplashActivity.
 */
package com.ralviria.gallerylock.activities;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralviria.gallerylock.R;

/**
 * First-time passcode setup on Home's keypad: four digits, then the same four again. Utils.passcode
 * holds the digits typed, as on Home, and Utils.confirm_passcode the first entry while the second
 * is typed. A match stores the passcode and asks for the security details.
 */
public class NewPassword extends Home {

    private static final int REQUEST_SECURITY_CHECK = 1;
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = findViewById(R.id.title);
        title.setText("Enter a new passcode");
        forgot.setVisibility(View.GONE);
        // Utils.confirm_passcode is static, so a value left from an earlier visit would make the
        // first entry count as the confirmation.
        Utils.confirm_passcode = null;

        // Index i of this array is the button for digit i; setting a listener here replaces
        // whatever listener Home gave the same button.
        ImageButton[] keys = {btnzero, btnone, btntwo, btnthree, btnfoure, btnfive, btnsix, btnseven, btneight, btnnine};
        for (int i = 0; i < keys.length; i++) {
            final String digit = String.valueOf(i);
            keys[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDigit(digit);
                }
            });
        }
    }

    private void onDigit(String digit) {
        ImageView[] dots = {imageone, imagetwo, imagethree, imagefoure};
        int filled = 0;
        // Counts the filled dots; this needs one dot to be empty, and the fourth digit clears all
        // four.
        while (dots[filled].getDrawable() != null) {
            filled++;
        }
        dots[filled].setImageResource(R.drawable.pin_full_dot);
        // Filling the first dot restarts the string, so the digits 2, 5, 8 and 0 give 2580
        // whatever was left over.
        Utils.passcode = filled == 0 ? digit : Utils.passcode + digit;
        if (filled < 3) {
            return;
        }
        for (ImageView dot : dots) {
            dot.setImageDrawable(null);
        }
        if (Utils.confirm_passcode == null) {
            Utils.confirm_passcode = Utils.passcode;
            title.setText("Enter the same passcode again");
        } else if (Utils.passcode.equals(Utils.confirm_passcode)) {
            // A passcodeset of 0 marks the passcode, not a pattern (1), as the lock.
            Utils.questionanswersharedpreferences.edit().putString("passcode", Utils.passcode).apply();
            PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("passcodeset", 0).apply();
            startActivityForResult(new Intent(this, SecurityCheck.class), REQUEST_SECURITY_CHECK);
        } else {
            Utils.confirm_passcode = null;
            title.setText("Enter a new passcode");
            onPasscodeError();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SECURITY_CHECK && resultCode == RESULT_OK) {
            startActivity(new Intent(this, SplashActivity.class));
            finish();
        }
    }
}
