/*
 * Defines intent action strings for single-item and multiple-item picking.
 */
package com.ralviria.gallerylock.activities;

public class Action {
	public static final String ACTION_MULTIPLE_PICK = "luminous.ACTION_MULTIPLE_PICK";
	public static final String ACTION_PICK = "luminous.ACTION_PICK";
}
