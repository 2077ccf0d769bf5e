package com.vellemex.irctcquicktatkalbooking.Activity;

import android.support.design.widget.Snackbar;

/**
 * Moves this snackbar to the top of the screen, as WebActivity$3$2 does.
 */
class WebActivity$3$6 extends WebActivity$3$2 {

    WebActivity$3$6(WebActivity$3 this$0, Snackbar.SnackbarLayout layout) {
        super(this$0, layout);
    }
}
