// Stands in for Google Mobile Ads' AdView (a service not rebuilt here): a banner view that never receives an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Neither an ad unit id nor a size is checked, while the real AdView throws from loadAd when
 * either is unset.
 */
public class AdView extends View {
    private AdSize mAdSize;
    private AdListener mAdListener;

    public AdView(Context context) {
        this(context, null);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(AdSize adSize) {
        mAdSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    /** Loads nothing: no ad is served, so the listener is never called. */
    public void loadAd(AdRequest adRequest) {
    }
}
