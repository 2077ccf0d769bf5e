/*
 * Fills the journey form's from-station, to-station and date inputs with the stored values and
 * clicks its submit button. All of this happens in one javascript: URL whose body runs from a
 * zero-delay setTimeout. init sets those values and the view, and must be called before run.
 */
package com.vellemex.irctcquicktatkalbooking.Autofillers;

import android.content.Context;
import android.webkit.WebView;

public class TrainSelectorAutofiller implements Runnable {

    WebView webView;
    String source;
    String destination;
    Context context;
    String finalDate;

    @Override
    public void run() {
        String scriptToExecute = "javascript:(function() {window.setTimeout(function (){";
        scriptToExecute = scriptToExecute + "document.getElementById('jpform:fromStation').value='" + source + "';";
        scriptToExecute = scriptToExecute + "document.getElementById('jpform:toStation').value='" + destination + "';";
        // The date is inserted as given, so it must already be in the format the page's date input
        // expects.
        scriptToExecute = scriptToExecute + "document.getElementById('jpform:journeyDateInputDate').value='" + finalDate + "';";
        scriptToExecute = scriptToExecute + "document.querySelector('[id=\"jpform:jpsubmit\"]').click();";
        scriptToExecute = scriptToExecute + "}, 0);})();";
        webView.loadUrl(scriptToExecute);
    }

    public Runnable init(WebView view, String from, String to, String date, Context ctx) {
        webView = view;
        source = from;
        destination = to;
        finalDate = date;
        context = ctx;
        return this;
    }
}
