/*
 * Passes each broadcast it receives on to the ExitActivity it was built with, by calling
 * setNetworkdetail; ExitScreenTest expects a connectivity broadcast to reload the list once the
 * device is back online.
 */
package com.ralviria.gallerylock.parser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralviria.gallerylock.activities.ExitActivity;

/**
 * Refreshes the exit screen's app list whenever the connectivity changes.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    private final ExitActivity exitActivity;

    public NetworkChangeReceiver(ExitActivity exitActivity) {
        this.exitActivity = exitActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        exitActivity.setNetworkdetail();
    }
}
