package com.vellemex.irctcquicktatkalbooking.Activity;

import android.view.View;

/**
 * Snackbar action "Login": clicks the login page's login button.
 */
class WebActivity$3$1 implements View.OnClickListener {

    final /* synthetic */ WebActivity$3 this$0;

    WebActivity$3$1(WebActivity$3 this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View v) {
        this$0.this$0.webView.loadUrl("javascript:var uselessvar =document.getElementById('loginbutton').click();");
    }
}
