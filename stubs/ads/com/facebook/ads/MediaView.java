/*
 * Stand-in for the Facebook Audience Network SDK, which no registry here serves: only what the
 * app calls. No ad is fetched or shown; loading reports loaded at once.
 */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MediaView extends View {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(NativeAd nativeAd) {
    }
}
