// Stand-in for the Google Mobile Ads SDK: no ad server exists here, so no ad ever loads.
package com.google.android.gms.ads;

/**
 * None of these callbacks ever fires here, because no stub loads an ad; the SDK calls them as ads
 * load, open and close.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
