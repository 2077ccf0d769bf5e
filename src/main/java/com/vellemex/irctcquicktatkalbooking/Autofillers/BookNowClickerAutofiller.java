/*
 * Builds one javascript: URL that runs a caller-supplied script fragment and then clicks the first
 * element whose id starts with the seating text. It loads that URL into the WebView and shows a
 * short toast at the top of the screen. init must be called before run.
 */
package com.vellemex.irctcquicktatkalbooking.Autofillers;

import android.content.Context;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.Toast;

public class BookNowClickerAutofiller implements Runnable {

    WebView webView;
    String preExecution;
    String trainSeating;
    Context context;

    @Override
    public void run() {
        String scriptToExecute = "javascript:(function() {window.setTimeout(function (){";
        scriptToExecute = scriptToExecute + preExecution;
        // The [id^=...] selector matches ids that begin with trainSeating, and querySelector
        // returns only the first match in document order.
        scriptToExecute = scriptToExecute + "document.querySelector('[id^=\"" + trainSeating + "\"]').click();";
        scriptToExecute = scriptToExecute + "}, 0);})();";
        webView.loadUrl(scriptToExecute);
        Toast toast = Toast.makeText(context, "Journey Details Selected", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.show();
    }

    public Runnable init(WebView view, String preExecutionScript, String seating, Context ctx) {
        webView = view;
        preExecution = preExecutionScript;
        context = ctx;
        trainSeating = seating;
        return this;
    }
}
