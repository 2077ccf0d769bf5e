package com.vellemex.irctcquicktatkalbooking.Activity;

import android.view.View;

/**
 * Snackbar action "Next": clicks the passenger form's Next button.
 */
class WebActivity$3$5 implements View.OnClickListener {

    final /* synthetic */ WebActivity$3 this$0;

    WebActivity$3$5(WebActivity$3 this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View v) {
        this$0.this$0.webView.loadUrl("javascript:var uselessvar =document.querySelector('[id=\"addPassengerForm\"] [value=\"Next\"]').click();");
    }
}
