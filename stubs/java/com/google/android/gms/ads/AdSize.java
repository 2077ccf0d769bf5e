// Stands in for Google Mobile Ads' AdSize (a service not rebuilt here): the banner size the app names.
package com.google.android.gms.ads;

public final class AdSize {
    /**
     * Carries no width or height, unlike the real SMART_BANNER, which sizes the banner to the
     * screen width.
     */
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
