/*
 * Stand-in for the Facebook Audience Network SDK, which no registry here serves: only what the
 * app calls. No ad is fetched or shown; loading reports loaded at once.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdChoicesView extends View {

    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
    }
}
