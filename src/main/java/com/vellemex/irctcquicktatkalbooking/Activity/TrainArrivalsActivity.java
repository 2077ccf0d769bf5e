/*
 * Lists trains arriving at a station within a chosen number of hours. It uses a list, a station
 * name and an hour count that an earlier screen stored in DataVals. onCreate sets up the font and
 * a banner ad, writes a summary label and binds the list to a RecyclerView through the
 * TrainArrivals adapter. Pressing back reopens GetTrainArrivals.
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

import com.beardedhen.androidbootstrap.BootstrapLabel;
import com.vellemex.irctcquicktatkalbooking.Adapter.TrainArrivals;
import com.vellemex.irctcquicktatkalbooking.FontChangeCrawler;
import com.vellemex.irctcquicktatkalbooking.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.FontAwesomeModule;

public class TrainArrivalsActivity extends AppCompatActivity {


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, GetTrainArrivals.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_arrivals);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), "font.otf");
        fontChanger.replaceFonts((ViewGroup) this.findViewById(android.R.id.content));
        final AdView mAdView2 = (AdView) findViewById(R.id.adView2);
        AdRequest mAdRequest = new AdRequest.Builder().addTestDevice("0138D4F88EB8DCD7115B07E73C4B073E").build();
        mAdView2.loadAd(mAdRequest);
        mAdView2.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView2.setVisibility(View.VISIBLE);

            }
        });
        getSupportActionBar().setTitle("Train Arrivals");
        BootstrapLabel arrivalText = (BootstrapLabel) findViewById(R.id.textArrival);
        // The count comes from the same list that is given to the adapter, so the label and the
        // rows agree. For example, 4 entries, station S and 2 hours give "{fa-train} 4 Trains
        // Arriving at S in next 2 hours.", and addIcons below turns the token into an icon. A null
        // list throws here, outside any try.
        arrivalText.setText("{fa-train} " + DataVals.trainArrivalsBeansArrayList.size() + " Trains Arriving at " + DataVals.stationNameArrival + " in next " + DataVals.hoursSelected + " hours.");
        RecyclerView trainArrivalsList = (RecyclerView) findViewById(R.id.trainArrivalsList);

        TrainArrivals rAdapter = new TrainArrivals(this, DataVals.trainArrivalsBeansArrayList);
        trainArrivalsList.setAdapter(rAdapter);
        // Rows are laid out vertically. Both the adapter and the layout manager are set before the
        // first layout pass, so their order here does not matter.
        trainArrivalsList.setLayoutManager(new LinearLayoutManager(this));
        Iconify.with(new FontAwesomeModule());
        Iconify.addIcons(arrivalText);

    }


}
