// Stand-in for the Google Mobile Ads SDK: no ad server exists here, so no ad ever loads and the
// banner stays an empty view.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Does nothing, and the size and unit id set above are dropped; the SDK fetches a banner and
     * fills this view.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
