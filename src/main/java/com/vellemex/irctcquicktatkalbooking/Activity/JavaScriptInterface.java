/*
 * Bridge object whose @JavascriptInterface methods can be called by page script in a WebView, and
 * which passes the values it gets into static DataVals fields.
 */
package com.vellemex.irctcquicktatkalbooking.Activity;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

public class JavaScriptInterface {
    public Context mContext;

    /**
     * Instantiate the interface and set the context
     */
    public JavaScriptInterface(Context c) {
        mContext = c;
    }

    /**
     * Show a toast from the web page
     */
    @JavascriptInterface
    public void showAvailability(String seats) {
        // Sets the shown flag to 1 before the toast, then keeps the seats text as given.
        DataVals.shown = 1;
        Toast.makeText(mContext, "Availability: " + seats, Toast.LENGTH_LONG).show();
        DataVals.availability = seats;
    }

    @JavascriptInterface
    public void processHTML(final String html) {
        // The page HTML is stored in DataVals.html on a new thread, so the call returns without
        // waiting.
        Thread htmlSaver = new Thread(new Runnable() {
            public void run() {
                try {
                    DataVals.html = html;

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        htmlSaver.start();
    }
}
