package com.ralviria.gallerylock.model;

/**
 * An ad of the app's own; only the type of Utils.customAdMasters so far.
 */
public class CustomAdMaster {
}
