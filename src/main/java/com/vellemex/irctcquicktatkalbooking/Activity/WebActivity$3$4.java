package com.vellemex.irctcquicktatkalbooking.Activity;

/**
 * The availability poll started on mainpage.jsf: the same task as WebActivity$3$3.
 */
class WebActivity$3$4 extends WebActivity$3$3 {

    WebActivity$3$4(WebActivity$3 this$0) {
        super(this$0);
    }
}
