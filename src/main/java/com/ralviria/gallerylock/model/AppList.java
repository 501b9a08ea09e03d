package com.ralviria.gallerylock.model;

/**
 * One app of a list that the app's service sends: its name, icon URL and store URL.
 */
public class AppList {

    private final String appName, appImage, appUrl;

    public AppList(String appName, String appImage, String appUrl) {
        this.appName = appName;
        this.appImage = appImage;
        this.appUrl = appUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppImage() {
        return appImage;
    }

    public String getAppUrl() {
        return appUrl;
    }
}
