package com.vellemex.irctcquicktatkalbooking.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.vellemex.irctcquicktatkalbooking.Bean.PaymentBean;
import com.vellemex.irctcquicktatkalbooking.R;

import java.util.Date;

/**
 * The booking web view. Its client, WebActivity$3, fills each page from the saved settings. This
 * class declares no anonymous classes, since javac would name its third one WebActivity$3.
 */
public class WebActivity extends AppCompatActivity {

    WebView webView;
    FirebaseAnalytics mFirebaseAnalytics;
    Date d1;
    Date d2;
    Snackbar snackbar;
    CoordinatorLayout coordinatorLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);
        webView = (WebView) findViewById(R.id.webView);

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String userName = settings.getString("username", "");
        String password = settings.getString("password", "");
        String phoneNumber = settings.getString("mobile", "");
        String source = settings.getString("source", "");
        String destination = settings.getString("destination", "");
        // TripDetails saves the date as dd-MM-yyyy, the form the journey page takes.
        String finalDate = settings.getString("dateOfJourney", "");
        String mode = settings.getString("mode", "Tatkal");
        // train is saved as "NUMBER : NAME"; the class link's id starts "cllink-NUMBER-CLASS-".
        String trainNo = settings.getString("train", "").split(":")[0].trim();
        String trainSeating = "cllink-" + trainNo + "-" + settings.getString("travelClassString", "").trim() + "-";
        PaymentBean paymentBean = PaymentBean.findById(PaymentBean.class, 1);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JavaScriptInterface(this), "JSInterface");
        if (DataVals.setClearCacheEnabled == 1) {
            webView.clearCache(true);
            DataVals.setClearCacheEnabled = 0;
        }
        webView.setWebViewClient(new WebActivity$3(this, userName, password, source, destination, finalDate, settings, trainSeating, phoneNumber, mode, paymentBean));
        webView.loadUrl("https://www.irctc.co.in/eticketing/loginHome.jsf");
    }
}
