/*
 * Sets up a full-screen screen that restyles its fonts, loads a banner ad that appears only after
 * one arrives, and then shows a PNR notice above a JavaScript-enabled web page, both taken from
 * the launching intent. If the intent has no extras, the notice and page are left empty.
 */
package com.vellemex.irctcquicktatkalbooking.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.vellemex.irctcquicktatkalbooking.FontChangeCrawler;
import com.vellemex.irctcquicktatkalbooking.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Opens the page of the "url" extra in a WebView, with the "pnrNo" extra shown above it so it
 * can be pasted into the page's form (the caller has already copied it).
 */
public class WebExploreer extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_exploreer);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().setTitle("PNR Enquiry");
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), "font.otf");
        // This runs after setContentView so the whole inflated view tree under the content root
        // exists to be restyled.
        fontChanger.replaceFonts((ViewGroup) this.findViewById(android.R.id.content));

        final AdView mAdView2 = (AdView) findViewById(R.id.adView2);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("0138D4F88EB8DCD7115B07E73C4B073E").build();
        mAdView2.loadAd(adRequest);
        mAdView2.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The view is made visible only here, so a failed request leaves it as the layout
                // defines it.
                mAdView2.setVisibility(View.VISIBLE);
            }
        });

        Bundle extras = getIntent().getExtras();
        TextView pnrText = (TextView) findViewById(R.id.pnrText);
        WebView webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        if (extras != null) {
            // A missing pnrNo shows an empty number in the notice.
            pnrText.setText("PNR " + extras.getString("pnrNo", "") + " copied: long press the PNR field to paste it");
            webView.loadUrl(extras.getString("url"));
        }
    }
}
