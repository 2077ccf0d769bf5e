// Stands in for Google Mobile Ads' AdRequest (a service not rebuilt here): a request nothing sends.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        /**
         * The id is dropped; the real builder records it so that device is served test ads.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
