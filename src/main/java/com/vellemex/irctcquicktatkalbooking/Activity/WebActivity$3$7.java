package com.vellemex.irctcquicktatkalbooking.Activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Snackbar action "Yes!!!!" after booking: opens the app's store page.
 */
class WebActivity$3$7 implements View.OnClickListener {

    final /* synthetic */ WebActivity$3 this$0;

    WebActivity$3$7(WebActivity$3 this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.vellemex.irctcquicktatkalbooking"));
        this$0.this$0.startActivity(intent);
    }
}
