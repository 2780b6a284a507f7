/*
 * Stand-in for the banner view of Google's ad service (play-services-ads is not served by the
 * registries this project builds from). It inflates from the layouts and takes a request, but
 * reaches no ad server and shows nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No ad service here: the request is accepted and no ad is shown. */
    public void loadAd(AdRequest request) {
    }
}
