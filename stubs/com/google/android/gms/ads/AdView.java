/*
 * Stand-in for the mobile ads SDK's banner view (README, "Stand-ins"). No ad is served: a load
 * answers no fill, so the banner hides itself and its frame stays empty.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public void loadAd(AdRequest request) {
        post(() -> setVisibility(View.GONE));
    }
}
