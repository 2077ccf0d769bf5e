// Stands in for Firebase Analytics (a service not rebuilt here): keeps the user properties in memory, sends nothing.
package com.google.firebase.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics sInstance;
    private final Map<String, String> mUserProperties = new HashMap<>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FirebaseAnalytics();
        }
        return sInstance;
    }

    /**
     * Stored without any check, while the real method ignores names and values that break its
     * length or naming rules.
     */
    public synchronized void setUserProperty(String name, String value) {
        mUserProperties.put(name, value);
    }
}
