/*
 * Shows an exit confirmation screen with a grid of promoted apps, plus a delayed rate-us dialog
 * unless Utils.isRateDialogShown is already set. Yes finishes with RESULT_OK, No finishes with the
 * default canceled result, and the back key does nothing. When online, the app list comes from a
 * network request or from the static Utils.exitAppLists cache. When offline, it comes from the
 * "exit_json" string saved in preferences. A connectivity receiver is registered in onResume and
 * removed in onPause, so those two calls must stay paired.
 */
package com.ralviria.gallerylock.activities;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ralviria.gallerylock.R;
import com.ralviria.gallerylock.adapter.AppListAdapter_Back;
import com.ralviria.gallerylock.gcm_notification.PreferencesUtils;
import com.ralviria.gallerylock.model.AppList;
import com.ralviria.gallerylock.parser.AppListJSONParser;
import com.ralviria.gallerylock.parser.NetworkChangeReceiver;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements AppListListener so that the parser can hand back the exit list through
 * OnAppListReceivedExit.
 */
public class ExitActivity extends AppCompatActivity implements AppListJSONParser.AppListListener {

    private TextView yes, no;
    private AppListAdapter_Back objAppListAdapter;//access the instance of appListAdapter
    /**
     * Stays GONE until setRecyclerView gives it data, so an empty or failed load never shows a
     * blank grid.
     */
    RecyclerView rvApplist;
    GridLayoutManager gridLayoutManager;
    /**
     * A new receiver is created in every onResume and unregistered in onPause. The field is null
     * before the first resume.
     */
    BroadcastReceiver mNetworkBroadcastReceiver;

    /**
     * Shared by requestAppList, which fetches lists, and showMoreApps, which parses the saved
     * JSON.
     */
    AppListJSONParser objAppListJSONParser;
    private PreferencesUtils pref;
    private ImageView set_banner;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);

        objAppListJSONParser = new AppListJSONParser();
        pref = PreferencesUtils.getInstance(this);


        // Views must be bound before setNetworkdetail runs, because that call may use rvApplist
        // right away.
        bindConfirmExit();
        setNetworkdetail();//call for check for is Network Available
        // The flag is set only inside the delayed runnable, once the dialog actually appears.
        if (!Utils.isRateDialogShown)
            setRateUsDialog();
    }

    /**
     * "Ask me later" stores SetRateUs as false and "No sorry" stores it as true. Confirm branches
     * on the star rating.
     */
    private void setRateUsDialog() {
        final Handler handler = new Handler();
        // The rating dialog appears one second after the exit screen opens, unless Yes or No has
        // closed it by then.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Without this check, the dialog would be attached to a finishing activity whose
                // window is going away.
                if (isFinishing()) return;
                final Dialog dial = new Dialog(ExitActivity.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                dial.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dial.setContentView(R.layout.rate_dialog1);
                dial.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Touching outside cancels the dialog without writing SetRateUs, unlike the
                // buttons.
                dial.setCanceledOnTouchOutside(true);
                final RatingBar ratingBar = dial.findViewById(R.id.ratingBar);
                TextView askmelater = dial.findViewById(R.id.askmelater);
                TextView nosorry = dial.findViewById(R.id.nosorry);
                TextView confirm = dial.findViewById(R.id.confirm);
                askmelater.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SharedPreference.setPreferenceBoolean(getApplicationContext(), "SetRateUs", false);
                        dial.cancel();
                    }
                });

                nosorry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SharedPreference.setPreferenceBoolean(getApplicationContext(), "SetRateUs", true);
                        dial.cancel();
                    }
                });

                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A rating of 3 or below, for example 2.5 stars, leads to the feedback
                        // dialog. A rating above 3, for example 3.5, records SetRateUs and opens
                        // the store listing.
                        if (ratingBar.getRating() <= 3) {
                            dial.dismiss();
                            // This inner dial shadows the outer one. The listeners below act on
                            // the feedback dialog, while the cancel after the if-else acts on the
                            // rating dialog.
                            final Dialog dial = new Dialog(ExitActivity.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                            dial.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dial.setContentView(R.layout.rate_dialog2);
                            dial.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dial.setCanceledOnTouchOutside(true);
                            TextView emailNo = dial.findViewById(R.id.emailNo);
                            TextView emailYes = dial.findViewById(R.id.emailYes);
                            emailNo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    SharedPreference.setPreferenceBoolean(getApplicationContext(), "SetRateUs", false);
                                    dial.dismiss();
                                }
                            });

                            emailYes.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    SharedPreference.setPreferenceBoolean(getApplicationContext(), "SetRateUs", true);
                                    dial.dismiss();
                                    Intent i = new Intent(Intent.ACTION_SEND);
                                    // The message/rfc822 type narrows the chooser to mail apps.
                                    // The recipient is passed in EXTRA_EMAIL as an array.
                                    i.setType("message/rfc822");
                                    i.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                                    // An ActivityNotFoundException is caught and reported with a
                                    // toast instead of propagating.
                                    try {
                                        startActivity(Intent.createChooser(i, "Send mail..."));
                                    } catch (android.content.ActivityNotFoundException ex) {
                                        Toast.makeText(ExitActivity.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                            dial.show();
                        } else {
                            SharedPreference.setPreferenceBoolean(getApplicationContext(), "SetRateUs", true);
                            dial.cancel();
                            gotoStore();
                        }
                        // Cancels the rating dialog on both branches. On the high-rating branch it
                        // was already cancelled above, so this call has no further effect.
                        dial.cancel();
                    }
                });
                dial.show();
                // Because the flag is set only after show, onCreate's check skips the dialog on
                // later exit screens.
                Utils.isRateDialogShown = true;
            }
        }, 1000);


    }

    /*Move To Google Play Store*/

    public void gotoStore() {
        // The market: scheme with this app's package name targets its store listing. If no app
        // handles it, the catch shows a toast.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }


    /*Bind Xml ComponentId's*/

    private void bindConfirmExit() {
        no = findViewById(R.id.btnNo);
        yes = findViewById(R.id.btnYes);
        rvApplist=findViewById(R.id.rvApplist);
        // The grid's size does not depend on adapter contents. It starts GONE until a list
        // arrives.
        rvApplist.setHasFixedSize(true);
        rvApplist.setVisibility(View.GONE);

        // Three columns filled top to bottom. The same manager is reused by every setRecyclerView
        // call.
        gridLayoutManager=new GridLayoutManager(this,3);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);




        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // RESULT_OK tells a caller that started this screen for a result that the user
                // confirmed exiting.
                setResult(RESULT_OK);
                finish();

            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    /**
     * Makes the grid visible and attaches a new adapter for the given list. A later list therefore
     * replaces whatever was shown before.
     */
    private void setRecyclerView(ArrayList<AppList> lstAppLists) {
        rvApplist.setVisibility(View.VISIBLE);
        objAppListAdapter = new AppListAdapter_Back(this, lstAppLists);
        rvApplist.setAdapter(objAppListAdapter);
        rvApplist.setLayoutManager(gridLayoutManager);
    }


    /**
     * Passes this activity and the exit-list path to the parser.
     */
    private void requestAppList() {

        objAppListJSONParser.SelectAllAppsExit(this,"/app_link/photovideo_exit1");
    }

    /**
     * Left empty so that the back key cannot close this screen. Only Yes or No finish it.
     */
    @Override
    public void onBackPressed() {

    }

    //Function for Internet ON/OFF
    public void setNetworkdetail() {

        // When online, a request always goes out, and a non-empty cache from an earlier response
        // is shown in the meantime. With an empty cache, a second request is sent. When offline,
        // only the saved JSON is used.
        if (isOnline()) {
            requestAppList();

            if (Utils.exitAppLists.size() > 0) {
                setRecyclerView(Utils.exitAppLists);
            } else {
                requestAppList();
            }
        } else {
            showMoreApps();
        }
    }

    /**
     * Ignored here, because this screen shows only the exit list.
     */
    @Override
    public void OnAppListReceived(ArrayList<AppList> appMasters) {

    }

    @Override
    public void OnAppListReceivedExit(ArrayList<AppList> appMasters) {
        // A null or empty response is ignored, so any list already on screen stays. A non-empty
        // one becomes the static cache for later exit screens and is shown.
        if (appMasters != null && appMasters.size() > 0) {
            Utils.exitAppLists = appMasters;
            setRecyclerView(appMasters);

        }

    }

    /**
     * Online only when the active network is connected or connecting and Wi-Fi or mobile is also
     * connected or connecting. Other network types count as offline.
     */
    private boolean isOnline() {
        boolean connected = false;
        ConnectivityManager cm = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            connected = (mobile != null && mobile.isConnectedOrConnecting()) ||
                    (wifi != null && wifi.isConnectedOrConnecting());
        }
        return connected;
    }


    private void showMoreApps() {
        // Expects a JSON object holding a "data" array. An empty saved string skips parsing
        // entirely.
        String strResponse = pref.getPrefString("exit_json");
        if (!TextUtils.isEmpty(strResponse)) {
            try {
                JSONObject jObj = new JSONObject(strResponse);
                JSONArray jArray = jObj.getJSONArray("data");
                // An empty array leaves the grid hidden instead of showing zero items.
                if (jArray.length() != 0) {
                    setRecyclerView(objAppListJSONParser.SetAppListPropertiesFromJSONArray(jArray));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listens for CONNECTIVITY_ACTION only while the activity is in the foreground. The
        // receiver is built with this activity.
        mNetworkBroadcastReceiver = new NetworkChangeReceiver(this);
        this.registerReceiver(mNetworkBroadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Matches the registration in onResume. Unregistering a receiver that was never registered
        // throws IllegalArgumentException.
        unregisterReceiver(mNetworkBroadcastReceiver);
    }

}
