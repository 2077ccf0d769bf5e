/*
 * Shows the fare results held in DataVals.fareBeansArrayList as a vertical list, under a header
 * built from DataVals.trainGF, quotaGF, fromGF and toGF. Those static values must be set before
 * this activity starts, since onCreate only copies them into the views and binds the list to a
 * FareAdapter. Back press opens GetFareActivity again, and a banner ad appears once it loads.
 */
package com.vellemex.irctcquicktatkalbooking.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.BootstrapLabel;
import com.vellemex.irctcquicktatkalbooking.Adapter.FareAdapter;
import com.vellemex.irctcquicktatkalbooking.FontChangeCrawler;
import com.vellemex.irctcquicktatkalbooking.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.FontAwesomeModule;

public class FareListerActivity extends AppCompatActivity {
    /**
     * Header views filled once in onCreate from the DataVals fare-query strings.
     */
    private TextView sourceCodeRS, destCodeRS, quotaDisp, arrowRS;
    private BootstrapLabel trainNoRS;
    private RecyclerView fareList;

    @Override
    public void onBackPressed() {
        // super finishes this activity, then GetFareActivity is started as a new activity.
        super.onBackPressed();
        Intent i = new Intent(getApplicationContext(), GetFareActivity.class);
        startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fare_lister);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), "font.otf");
        fontChanger.replaceFonts((ViewGroup) this.findViewById(android.R.id.content));

        trainNoRS = (BootstrapLabel) findViewById(R.id.trainNoRS);
        quotaDisp = (TextView) findViewById(R.id.quotaDisp);
        sourceCodeRS = (TextView) findViewById(R.id.sourceCodeRS);
        arrowRS = (TextView) findViewById(R.id.arrowRS);
        destCodeRS = (TextView) findViewById(R.id.destCodeRS);
        // The GF strings default to "" in DataVals, so if nothing set them first the header labels
        // are blank.
        trainNoRS.setText(DataVals.trainGF);
        quotaDisp.setText(DataVals.quotaGF);
        sourceCodeRS.setText(DataVals.fromGF);
        destCodeRS.setText(DataVals.toGF);
        // FontAwesome is registered so the icon markup in arrowRS is drawn between the source and
        // destination codes.
        Iconify.with(new FontAwesomeModule());
        Iconify.addIcons(arrowRS);


        getSupportActionBar().setTitle("Fare List");

        // Uses a local RecyclerView for the fare rows; adapter and layout manager are both set
        // here.
        RecyclerView fareList = (RecyclerView) findViewById(R.id.fareList);
        // The adapter receives the shared static list, so its rows come from whatever the previous
        // screen stored there.
        FareAdapter mAdapter = new FareAdapter(this, DataVals.fareBeansArrayList);
        fareList.setAdapter(mAdapter);
        fareList.setLayoutManager(new LinearLayoutManager(this));
        final AdView adView = (AdView) findViewById(R.id.adView2);
        // Create an ad request. Check logcat output for the hashed device ID to
        // get test ads on a physical device. e.g.
        // "Use AdRequest.Builder.addTestDevice("ABCDEF012345") to get test ads on this device."
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("0138D4F88EB8DCD7115B07E73C4B073E")
                .build();

        // Start loading the ad.
        adView.loadAd(adRequest);
        // The banner is shown only after onAdLoaded; until then it keeps the visibility set in the
        // layout.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });
    }
}
