// Stand-in for the Google Mobile Ads SDK: no ad server exists here, so no ad ever loads.
package com.google.android.gms.ads;

public final class AdSize {
    /**
     * This size has no width or height, unlike the SDK's AdSize.
     */
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
