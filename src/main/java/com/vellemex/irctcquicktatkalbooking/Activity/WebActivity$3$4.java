package com.vellemex.irctcquicktatkalbooking.Activity;

import android.webkit.WebView;

import java.util.TimerTask;

/**
 * Run every 600 ms on pollTimer: hands the availability shown beside the chosen class's link to
 * JSInterface.showAvailability, and stops once it has been shown.
 */
class WebActivity$3$4 extends TimerTask {

    final /* synthetic */ WebActivity$3 this$0;

    WebActivity$3$4(WebActivity$3 this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        if (DataVals.shown == 1) {
            cancel();
            this$0.pollTimer.cancel();
            return;
        }
        final WebView webView = this$0.this$0.webView;
        final String script = "javascript:(function() {var e=document.querySelector('[id^=\"" + this$0.val$trainSeating + "\"]');"
                + "if(e){var t=e.parentNode.innerText.replace(e.innerText,'').trim(); if(t){JSInterface.showAvailability(t);}}})();";
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(script);
            }
        });
    }
}
