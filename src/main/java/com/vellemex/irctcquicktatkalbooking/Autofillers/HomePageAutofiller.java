/*
 * Drives the login page through a series of javascript: URLs loaded one after another into the
 * WebView. It first dismisses error and popup panels, then fills the username and password fields.
 * Next it enlarges the captcha text, hides several layout blocks and ads, and resizes and moves
 * the login button. Finally it focuses the captcha input and shows a toast asking the user to type
 * the captcha. init stores the view, credentials and context, and must run before run.
 */
package com.vellemex.irctcquicktatkalbooking.Autofillers;

import android.content.Context;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.Toast;

public class HomePageAutofiller implements Runnable {
    String userName;
    String password;
    WebView webView;
    Context context;

    // Escapes a value so it can be placed inside a single-quoted JavaScript string literal
    private static String escapeForJs(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes must be doubled first: for input a'b this gives a\'b, whereas escaping the
        // quote first and then doubling would give a\\'b, which closes the literal early.
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    @Override
    public void run() {
        // These two clicks clear the login error panel and the popup before any field is touched.
        webView.loadUrl("javascript:var uselessvar =document.getElementById('loginerrorpanelok').click();");
        webView.loadUrl("javascript:var uselessvar =document.querySelector('html body div#demon_container.rf-pp-cntr div#demon_content_scroller.rf-pp-cnt-scrlr div#demon_content.rf-pp-cnt div input').click();");

        webView.loadUrl("javascript:var uselessvar =document.querySelector('[id=\"j_idt140:j_idt142:j_idt145\"] input').click();");

        // Both credentials pass through escapeForJs, so a quote or backslash in them stays inside
        // the single-quoted literal.
        webView.loadUrl("javascript:var uselessvar =document.getElementById('usernameId').value='" + escapeForJs(userName) + "';");
        webView.loadUrl("javascript:var uselessvar1 =document.getElementsByName(\"j_password\")[0].value='" + escapeForJs(password) + "';");

        webView.loadUrl("javascript:var uselessvar1 =document.querySelector('.loginCaptcha').style.fontSize=\"20px\"");

        // Blocks are picked by their position in getElementsByClassName results, so these indices
        // depend on the page's current layout.
        webView.loadUrl("javascript:var uselessvar1 =document.getElementsByClassName('grid_16')[2].style.display=\"none\";");
        webView.loadUrl("javascript:var uselessvar1 =document.getElementsByClassName('grid_6')[1].style.display=\"none\";");
        webView.loadUrl("javascript:var uselessvar1 =document.getElementsByClassName('grid_6')[0].style.display=\"none\";");
        webView.loadUrl("javascript:var uselessvar1 =document.getElementsByClassName('grid_16')[8].style.display=\"none\";");
        webView.loadUrl("javascript:var uselessvar1 =document.getElementsByClassName('grid_16')[9].style.display=\"none\";");
        webView.loadUrl("javascript:var uselessvar1 =document.getElementsByClassName('grid_16')[8].style.display=\"none\";");

        webView.loadUrl("javascript:var uselessvar1 =document.getElementById('google_ads_iframe_/37179215/NGET_02_HomePage_LHS_BTF_300x250_0').style.display=\"none\";");

        webView.loadUrl("javascript:var uselessvar1 =document.getElementById('google_ads_iframe_/37179215/NGET_02_HomePage_LHS_BTF_300x250_0').style.display=\"none\";");

        webView.loadUrl("javascript:var uselessvar1 =document.getElementById('loginbutton').style.height=\"63px\";");
        webView.loadUrl("javascript:var uselessvar1 =document.getElementById('loginbutton').style.width=\"200px\";");
        webView.loadUrl("javascript:var uselessvar1 =document.querySelector(\".grid_12 ul\").style.display='none';");
        webView.loadUrl("javascript:var uselessvar1 = document.getElementById('loginbutton').style.left=\"60px\";");
        // The zero-delay setTimeout moves the focus call to a later task instead of running it
        // during the URL load.
        webView.loadUrl("javascript:(function() {window.setTimeout(function (){ document.getElementsByName('j_captcha')[0].focus(); }, 0);})();");
        Toast toast = Toast.makeText(context, "Login Details Filled,Enter Captcha and Click Login", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.show();
    }

    public Runnable init(WebView view, String user, String pass, Context ctx) {
        webView = view;
        userName = user;
        password = pass;
        context = ctx;
        return this;
    }
}
