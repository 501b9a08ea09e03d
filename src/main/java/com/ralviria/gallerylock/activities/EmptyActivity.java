/*
 * Sends the launch on to a setup, home or lock screen based on the saved lock type, then closes
 * itself.
 */
package com.ralviria.gallerylock.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;

import com.ralviria.gallerylock.R;

public class EmptyActivity extends AppCompatActivity {

    SharedPreferences.Editor ed;
    private SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The "passcodeset" int picks the screen. A value of 2, which is also the default when
        // nothing is saved, opens NewPassword. A value of 0 opens Home, and 1 opens
        // PatternConfirmActivity. Each branch finishes this activity so that back never returns
        // here. Any other value starts nothing and leaves the empty layout showing.
        int pass = preferences.getInt("passcodeset", 2);


        if (pass == 2) {
            Intent toNewPassword = new Intent(EmptyActivity.this, NewPassword.class);
            startActivity(toNewPassword);
            finish();
        }else if(pass == 0){
            Intent toHome = new Intent(EmptyActivity.this, Home.class);
            startActivity(toHome);
            finish();
        }else if(pass == 1){
            Intent toPatternConfirm = new Intent(EmptyActivity.this, PatternConfirmActivity.class);
            startActivity(toPatternConfirm);
            finish();
        }

    }
}
