/*
 * Builds an adaptive banner ad as wide as the screen, adds it to the activity's ads container and
 * requests an ad; onDestroy later releases it. The adView field links the two calls: onCreate
 * stores the view, and onDestroy destroys it and clears the field.
 */
package com.zalvonex;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.zalvonex.android.core.Check;
import com.zalvonex.cointoss.CoinSurface;
import com.zalvonex.cointoss.R;

public class Ads {
    public AdView adView;

    public void onCreate(Activity activity) {
        Check.notNull(activity);
        final ViewGroup adsContainer = activity.findViewById(R.id.ads);

        MobileAds.initialize(activity);

        Check.notNull(activity);
        final AdView adView = new AdView(activity);

        Check.notNull(activity);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float density = activity.getResources().getDisplayMetrics().density;
        float adWidthPixels = displayMetrics.widthPixels;

        // Converts pixel width to density-independent units by dividing by density, e.g. 1080 px
        // at density 2.75 gives 392.7, truncated to 392.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (int) (adWidthPixels / density));
        adView.setAdSize(adSize);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        adView.setBackgroundColor(CoinSurface.BG_COLOR);
        // Kept so onDestroy can find and destroy this view.
        this.adView = adView;

        Check.notNull(adsContainer);
        Check.notNull(adView);
        adsContainer.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void onDestroy(Activity activity) {
        final AdView adView = this.adView;
        if (adView != null) {
            // Failures while destroying are logged instead of thrown, so the field is still
            // cleared afterwards.
            try {
                adView.destroy();
            } catch (SecurityException e) {
                Log.error("Security error destroying AdMob view: %s", e.getMessage());
            } catch (RuntimeException e) {
                Log.error("Runtime error destroying AdMob view: %s", e.getMessage());
            }
        }
        this.adView = null;
    }
}
