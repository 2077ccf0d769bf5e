/*
 * Lists train results held in DataVals: with no intent extras it shows the cancelled-trains list,
 * and with any extras it shows the rescheduled-trains list. The list in DataVals must be filled
 * before this screen starts, since onCreate only binds it to a RecyclerView with a vertical
 * LinearLayoutManager. A banner ad is made visible once it loads.
 */
package com.vellemex.irctcquicktatkalbooking.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.vellemex.irctcquicktatkalbooking.Adapter.CancelledAdapter;
import com.vellemex.irctcquicktatkalbooking.Adapter.RescheduledAdapter;
import com.vellemex.irctcquicktatkalbooking.FontChangeCrawler;
import com.vellemex.irctcquicktatkalbooking.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class CancelledTrainsActivity extends AppCompatActivity {
    private RecyclerView cancelledTrainsList;
    private CancelledAdapter mAdapter;

    /**
     * Assigned only in the extras branch; mAdapter is used otherwise, so just one of the two is
     * set per launch.
     */
    private RescheduledAdapter rAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancelled_trains);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), "font.otf");
        fontChanger.replaceFonts((ViewGroup) this.findViewById(android.R.id.content));

        Bundle extras = getIntent().getExtras();
        getSupportActionBar().setTitle("Search Results");
        // The keys inside the extras are never read: any non-null extras bundle selects the
        // rescheduled list.
        if (extras == null) {
            cancelledTrainsList = (RecyclerView) findViewById(R.id.cancelledTrainsList);
            // Binds to the shared static list, so whatever another screen stored there before
            // launch is what appears.
            mAdapter = new CancelledAdapter(this, DataVals.cancelledTrainsBeanArrayList);
            cancelledTrainsList.setAdapter(mAdapter);
            cancelledTrainsList.setLayoutManager(new LinearLayoutManager(this));
        } else {
            cancelledTrainsList = (RecyclerView) findViewById(R.id.cancelledTrainsList);
            rAdapter = new RescheduledAdapter(this, DataVals.rescheduledTrainsBeanArrayList);
            cancelledTrainsList.setAdapter(rAdapter);
            cancelledTrainsList.setLayoutManager(new LinearLayoutManager(this));
        }


        final AdView adView = (AdView) findViewById(R.id.adView2);
        // Create an ad request. Check logcat output for the hashed device ID to
        // get test ads on a physical device. e.g.
        // "Use AdRequest.Builder.addTestDevice("ABCDEF012345") to get test ads on this device."
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("0138D4F88EB8DCD7115B07E73C4B073E")
                .build();

        // Start loading the ad.
        adView.loadAd(adRequest);
        // The banner itself is switched to VISIBLE on load, so a failed request leaves it as the
        // layout defines it.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });


    }
}
