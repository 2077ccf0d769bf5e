// Stands in for Google Mobile Ads' AdListener (a service not rebuilt here): the callback the app overrides;
// the stand-in views never call it.
package com.google.android.gms.ads;

/**
 * Only onAdLoaded exists here; the real AdListener also has onAdFailedToLoad, onAdOpened,
 * onAdClosed and more.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }
}
