// Stand-in for the Google Mobile Ads SDK: no ad server exists here, so no ad ever loads,
// isLoaded() answers false and show() has nothing to show.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * The listener is dropped, so code waiting for onAdLoaded or onAdClosed is never called back.
     */
    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    /**
     * Always false, whereas the SDK answers true once loadAd has fetched an ad, so show() is never
     * reached behind this check.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
