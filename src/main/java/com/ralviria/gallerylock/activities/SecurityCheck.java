/*
 * Gathers recovery details for the app: a security answer, an email address and a hint, with the
 * email prefilled from the device's Google accounts when GET_ACCOUNTS is available. On API 23 and
 * above the permission is checked at runtime. If it is missing, it is requested, and
 * onRequestPermissionsResult repeats the account scan and fills the email field once the user
 * grants it. Submitting checks that the answer and email are non-empty and then writes all three
 * values through one shared editor. Pressing back instead opens HideActivity and finishes without
 * calling setResult.
 */
package com.ralviria.gallerylock.activities;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.ralviria.gallerylock.R;

import java.util.regex.Pattern;

/**
 * Collects a security answer, an email and a hint, and stores them in the default shared
 * preferences under "answer", "email" and "hint". Finishing through submit returns RESULT_OK.
 */
public class SecurityCheck extends AppCompatActivity {
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private final int REQUEST_GET_ACCOUNT = 1;
    EditText answer, email, hint;
    ImageView submit;
    String strAnswer, strEmail, strHint;
    /**
     * Created once in onCreate from the default preferences and reused for every submit.
     */
    private SharedPreferences.Editor editor;
    private SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_check);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = preferences.edit();
        answer = findViewById(R.id.answer);
        email = findViewById(R.id.email);
        hint = findViewById(R.id.password_hint);
        submit = findViewById(R.id.submitButton);

        // Below API 23 the permission is granted at install time, so the accounts are read
        // directly without a runtime check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkGetAccountsPermission()) {
                final Pattern EMAIL_PATTERN = Patterns.EMAIL_ADDRESS;
                Account[] accounts = AccountManager.get(SecurityCheck.this).getAccountsByType("com.google");
                // Each matching account overwrites strEmail, so the last match in the returned
                // array wins; if none match, strEmail stays null and the field below is left
                // empty.
                for (Account account : accounts) {
                    if (EMAIL_PATTERN.matcher(account.name).matches()) {
                        strEmail = account.name;
                        Log.e("email", strEmail);
                    }
                }
            } else {
                Toast.makeText(getApplicationContext(), "you dont allow to access your email ", Toast.LENGTH_SHORT).show();
                requestGET_ACCOUNTSPermission();

            }
        } else {
            final Pattern EMAIL_PATTERN = Patterns.EMAIL_ADDRESS;
            Account[] accounts = AccountManager.get(SecurityCheck.this).getAccountsByType("com.google");
            for (Account account : accounts) {
                if (EMAIL_PATTERN.matcher(account.name).matches()) {
                    strEmail = account.name;
                    Log.e("email", strEmail);
                }
            }
        }

        email.setText(strEmail);
        // The hint field starts as "0", so a hint value is stored unless the user clears it.
        hint.setText("0");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Values are read at click time, so an edit to the prefilled email replaces the
                // account address.
                strAnswer = answer.getText().toString();
                strEmail = email.getText().toString();
                strHint = hint.getText().toString();


                // Only the answer and email are validated, the answer first; an empty hint is
                // still stored as given.
                if (strAnswer.isEmpty()) {
                    answer.setError("this field should not be empty");
                } else if (strEmail.isEmpty()) {
                    email.setError("this field should not be empty");
                } else {
                    // Each apply writes the edits pending on the shared editor to the preferences
                    // asynchronously.
                    editor.putString("answer", strAnswer);
                    editor.apply();
                    editor.putString("email", strEmail);
                    editor.apply();
                    editor.putString("hint", strHint);
                    editor.apply();
                    Log.e("hintttt", strHint);

                    editor.apply();
                    setResult(RESULT_OK);
                    finish();
                }

            }
        });

    }

    private void requestGET_ACCOUNTSPermission() {

        if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.GET_ACCOUNTS)) {
        }
        // The outcome arrives in onRequestPermissionsResult under REQUEST_GET_ACCOUNT.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.GET_ACCOUNTS}, REQUEST_GET_ACCOUNT);
    }

    private boolean checkGetAccountsPermission() {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_GET_ACCOUNT: {
                // An empty grantResults array, as from an interrupted request, falls into the
                // denial branch.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Thanks You For Granting Permission", Toast.LENGTH_LONG).show();
                    final Pattern EMAIL_PATTERN = Patterns.EMAIL_ADDRESS;
                    Account[] accounts = AccountManager.get(SecurityCheck.this).getAccountsByType("com.google");
                    for (Account account : accounts) {
                        if (EMAIL_PATTERN.matcher(account.name).matches()) {
                            strEmail = account.name;
                            Log.e("email", strEmail);
                            // Unlike onCreate, the field is set on every match and ends showing
                            // the last matching account.
                            email.setText(strEmail);
                        }
                    }
                } else {
                    Toast.makeText(this, "Oops you just denied the permission", Toast.LENGTH_LONG).show();
                }
                break;
            }
        }
    }

    private void showDialogOK(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(getApplicationContext())
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", okListener)
                .create()
                .show();
    }

    @Override
    public void onBackPressed() {
        // Back goes to HideActivity and closes this screen instead of returning to the previous
        // one.
        Intent i = new Intent(SecurityCheck.this, HideActivity.class);
        startActivity(i);
        finish();

    }
}
