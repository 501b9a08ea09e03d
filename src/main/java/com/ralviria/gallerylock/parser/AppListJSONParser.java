package com.ralviria.gallerylock.parser;

import android.content.Context;
import android.os.AsyncTask;

import com.ralviria.gallerylock.activities.Utils;
import com.ralviria.gallerylock.gcm_notification.PreferencesUtils;
import com.ralviria.gallerylock.model.AppList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Fetches the app lists of the app's service (Utils.strURL) off the main thread and hands them to
 * an AppListListener on the main thread, or null when the request or its JSON fails. A list
 * response is an object with a "data" array of apps.
 */
public class AppListJSONParser {

    public interface AppListListener {
        void OnAppListReceived(ArrayList<AppList> appMasters);

        void OnAppListReceivedExit(ArrayList<AppList> appMasters);
    }

    /**
     * The splash list, handed to OnAppListReceived.
     */
    public void SelectAllApps(AppListListener listener, String path) {
        requestAppList((Context) listener, listener, path, false);
    }

    /**
     * The exit list, handed to OnAppListReceivedExit. The response is also saved as "exit_json"
     * for the exit screen to show offline.
     */
    public void SelectAllAppsExit(AppListListener listener, String path) {
        requestAppList((Context) listener, listener, path, true);
    }

    private void requestAppList(final Context context, final AppListListener listener, String path, final boolean exit) {
        new AsyncTask<String, Void, ArrayList<AppList>>() {
            @Override
            protected ArrayList<AppList> doInBackground(String... urls) {
                try {
                    String response = readUrl(urls[0]);
                    ArrayList<AppList> appLists = SetAppListPropertiesFromJSONArray(new JSONObject(response).getJSONArray("data"));
                    if (exit) {
                        PreferencesUtils.getInstance(context).setPrefString("exit_json", response);
                    }
                    return appLists;
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPostExecute(ArrayList<AppList> appLists) {
                if (exit) {
                    listener.OnAppListReceivedExit(appLists);
                } else {
                    listener.OnAppListReceived(appLists);
                }
            }
        }.execute(Utils.strURL + path);
    }

    private static String readUrl(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException(url + " answered " + connection.getResponseCode());
            }
            StringBuilder response = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            for (String line; (line = reader.readLine()) != null; ) {
                response.append(line);
            }
            reader.close();
            return response.toString();
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Each element is an object with "app_name", "app_image" and "app_url".
     */
    public ArrayList<AppList> SetAppListPropertiesFromJSONArray(JSONArray jArray) throws JSONException {
        ArrayList<AppList> appLists = new ArrayList<>();
        for (int i = 0; i < jArray.length(); i++) {
            JSONObject app = jArray.getJSONObject(i);
            appLists.add(new AppList(app.getString("app_name"), app.getString("app_image"), app.getString("app_url")));
        }
        return appLists;
    }
}
