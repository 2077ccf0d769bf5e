package com.vellemex.irctcquicktatkalbooking.Activity;

import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.view.Gravity;
import android.view.ViewTreeObserver;

/**
 * On the first layout pass, moves the snackbar to the top of the screen, clear of the page's form
 * fields, and stops listening.
 */
class WebActivity$3$6 implements ViewTreeObserver.OnGlobalLayoutListener {

    final /* synthetic */ WebActivity$3 this$0;
    final /* synthetic */ Snackbar.SnackbarLayout val$layout;

    WebActivity$3$6(WebActivity$3 this$0, Snackbar.SnackbarLayout layout) {
        this.this$0 = this$0;
        val$layout = layout;
    }

    @Override
    public void onGlobalLayout() {
        val$layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) val$layout.getLayoutParams();
        params.gravity = Gravity.TOP;
        val$layout.setLayoutParams(params);
    }
}
