package com.vellemex.irctcquicktatkalbooking;

/**
 * Wrapper class for the Manifest constants.
 */
public final class Manifest {

    /**
     * Holds the custom C2D_MESSAGE permission name, which is built on the app package prefix.
     */
    public static final class permission {
        /**
         * Permission that grants receiving of push notifications
         * sent by the Google Cloud Messaging service.
         */
        public static final String C2D_MESSAGE = "com.vellemex.irctcquicktatkalbooking.permission.C2D_MESSAGE";
    }
}
