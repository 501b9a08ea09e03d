/*
 * Holds one gallery entry: a path string and a selection flag that starts false.
 */
package com.ralviria.gallerylock.activities;

public class CustomGallery {

    public String sdcardPath;

    public boolean isSeleted = false;

}
