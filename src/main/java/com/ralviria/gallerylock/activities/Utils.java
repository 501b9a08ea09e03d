/*
 * Holds app-wide mutable state as public static fields: folder and passcode strings, preference
 * handles, image path lists, promoted-app lists with their _back counterparts, flags and service
 * addresses. It also offers one network check, CheckNet. Each field exists once per process and is
 * shared by every class that reads or writes it.
 */
package com.ralviria.gallerylock.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralviria.gallerylock.model.AppList;
import com.ralviria.gallerylock.model.CustomAdMaster;

import java.util.ArrayList;

public class Utils {

    public static String selectfolder, passcode, confirm_passcode;
    public static String albumname, acc_link, privacy_policy;
    public static String packageforShare = "https://play.google.com/store/apps/details?id=com.ralviria.gallerylock&hl=en";
    public static SharedPreferences passwordset, questionanswersharedpreferences;
    /**
     * Static lists live for the whole process, so entries added by one screen are still present
     * when another screen reads them.
     */
    public static ArrayList<String> itemList1 = new ArrayList<String>();
    public static ArrayList<String> itemList = new ArrayList<String>();
    public static ArrayList<String> imagesPathList1 = new ArrayList<String>();
    public static ArrayList<String> listIcon = new ArrayList<>();
    public static ArrayList<String> listName = new ArrayList<>();
    public static ArrayList<String> listUrl = new ArrayList<>();
    public static ArrayList<String> listIcon_back = new ArrayList<>();
    public static ArrayList<String> listName_back = new ArrayList<>();
    public static ArrayList<String> listUrl_back = new ArrayList<>();
    /**
     * The static ints without an explicit initializer also default to 0, so all five start at 0.
     */
    public static int foldername, floderimagecount, feacthgallary = 0, unhideimagegallary = 0, forgotset = 0;
    public static boolean editClicked = false;
    public static boolean isRateDialogShown = false;
    public static String DEVICE_ID = "DEVICE_ID";
    public static String AppId = "YOUR_APP_ID";
    public static String strURL = "http://apps-service.example/diversity/service";
    public static ArrayList<AppList> splashAppLists = new ArrayList<>();
    public static ArrayList<AppList> exitAppLists = new ArrayList<>();
    /**
     * Kept as a String, so it is compared by its text rather than as a boolean.
     */
    public static String status = "false";
    public static ArrayList<CustomAdMaster> customAdMasters = new ArrayList<>();
    public static String showbannerads = "http://apps-service.example/diversity/images/banner/";

    /**
     * Returns true only when an active network exists and reports itself connected; a null active
     * network gives false.
     */
    public static Boolean CheckNet(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }

}
