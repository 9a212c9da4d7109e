/*
 * Stand-in for the Google Mobile Ads SDK's ad request, which cannot be had here. It carries
 * nothing: no ad is ever fetched. Lives in stubs/, outside the app's own sources.
 */
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
