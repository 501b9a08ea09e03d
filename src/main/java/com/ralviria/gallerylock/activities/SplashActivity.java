/*
 * Shows a three-column grid of apps and a Start button that opens HideActivity and closes this
 * screen. The grid first shows Utils.splashAppLists from an earlier visit. When the network is up,
 * the list is fetched again, and a non-null answer replaces both the cache and the grid.
 */
package com.ralviria.gallerylock.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralviria.gallerylock.R;
import com.ralviria.gallerylock.adapter.AppListAdapter;
import com.ralviria.gallerylock.model.AppList;
import com.ralviria.gallerylock.parser.AppListJSONParser;

import java.util.ArrayList;

/**
 * Shown once the lock is open: the service's splash list of apps, kept in Utils.splashAppLists,
 * and a Start button that opens HideActivity.
 */
public class SplashActivity extends AppCompatActivity implements AppListJSONParser.AppListListener {

    RecyclerView rvApplist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        rvApplist = findViewById(R.id.rvApplist);
        rvApplist.setLayoutManager(new GridLayoutManager(this, 3));
        // The cached list is shown at once, before any request and also when none is made.
        rvApplist.setAdapter(new AppListAdapter(this, Utils.splashAppLists));
        findViewById(R.id.btnStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SplashActivity.this, HideActivity.class));
                // finish() drops this screen from the back stack.
                finish();
            }
        });

        if (Utils.CheckNet(this)) {
            // The parser casts its listener to Context, so this activity serves as both.
            new AppListJSONParser().SelectAllApps(this, "/app_link/photovideo_splash1");
        }
    }

    @Override
    public void OnAppListReceived(ArrayList<AppList> appMasters) {
        // A failed request keeps the list shown so far.
        if (appMasters != null) {
            Utils.splashAppLists = appMasters;
            rvApplist.setAdapter(new AppListAdapter(this, appMasters));
        }
    }

    /**
     * Left empty: only SelectAllApps is requested here, so only OnAppListReceived is called.
     */
    @Override
    public void OnAppListReceivedExit(ArrayList<AppList> appMasters) {

    }
}
