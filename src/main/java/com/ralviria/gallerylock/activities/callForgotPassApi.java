/*
 * The POST runs in doInBackground and its outcome is reported through the Toast in onPostExecute
 * on the main thread. Only a 200 status counts as sent.
 */
package com.ralviria.gallerylock.activities;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Asks the app's service (Utils.strURL) to mail a recovery code: execute(email, code). A Toast
 * tells whether the service took the request.
 */
public class callForgotPassApi extends AsyncTask<String, Void, Boolean> {

    private final Context context;

    public callForgotPassApi(Context context) {
        this.context = context;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(Utils.strURL + "/forgot_password").openConnection();
            try {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                // Both values are URL-encoded, so a plus sign in the address travels as %2B.
                String body = "email=" + URLEncoder.encode(params[0], "UTF-8") + "&code=" + URLEncoder.encode(params[1], "UTF-8");
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
                // Any status other than 200, such as a refusal, returns false.
                return connection.getResponseCode() == HttpURLConnection.HTTP_OK;
            } finally {
                // The finally block disconnects on success and on failure alike.
                connection.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A network or stream failure also ends in the failure Toast.
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean sent) {
        Toast.makeText(context, sent ? "Recovery code sent to your e-mail" : "The recovery code could not be sent",
                Toast.LENGTH_LONG).show();
    }
}
