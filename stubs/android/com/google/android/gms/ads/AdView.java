/*
 * Stand-in for the Google Mobile Ads SDK's banner view, which cannot be had here. It is a plain
 * placeholder banner: the word "Ad" centred on the view's background, as tall as its AdSize.
 * setAdUnitId, loadAd and destroy do nothing; there is no network. Lives in stubs/, outside the
 * app's own sources.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public final class AdView extends TextView {
    public AdView(Context context) {
        super(context);
        setText("Ad");
        setTextColor(Color.GRAY);
        setGravity(Gravity.CENTER);
    }

    public void setAdSize(AdSize adSize) {
        setHeight(Math.round(adSize.height * getResources().getDisplayMetrics().density));
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public void destroy() {
    }
}
