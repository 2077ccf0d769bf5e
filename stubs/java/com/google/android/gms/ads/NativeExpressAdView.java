// Stands in for Google Mobile Ads' NativeExpressAdView (a service not rebuilt here): a view that never receives an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NativeExpressAdView extends View {
    private AdListener mAdListener;

    public NativeExpressAdView(Context context) {
        this(context, null);
    }

    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    /** Loads nothing: no ad is served, so the listener is never called. */
    public void loadAd(AdRequest adRequest) {
    }
}
