/*
 * Displays a train's live running status from the JSON response held in DataVals.liveTrainJSON.
 * onCreate reads the position, the train number and the current station's delay into labels, using
 * Font Awesome tokens such as {fa-train} that Iconify turns into icons. If any read fails, it
 * shows a toast, reopens GetLiveStatus with option "1" and finishes. The back button also leads to
 * GetLiveStatus with option "1". The status card below the labels is built by
 * LiveTrainStatusAdapter.
 */
package com.vellemex.irctcquicktatkalbooking.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.beardedhen.androidbootstrap.BootstrapLabel;
import com.vellemex.irctcquicktatkalbooking.Adapter.LiveTrainStatusAdapter;
import com.vellemex.irctcquicktatkalbooking.FontChangeCrawler;
import com.vellemex.irctcquicktatkalbooking.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.FontAwesomeModule;

import it.gmariotti.cardslib.library.view.CardView;

/**
 * Shows the live running status stored in DataVals.liveTrainJSON. If a required field is
 * missing, it shows a toast and opens GetLiveStatus.
 */
public class LiveTrainStatusActivity extends AppCompatActivity  {
    private BootstrapLabel trainRunStatusLabelLTS,currentStatusLTS;
    private TextView trainNoLTS;
    @Override
    public void onBackPressed(){
        // super.onBackPressed() finishes this activity, and GetLiveStatus is then started
        // explicitly with option "1".
        super.onBackPressed();
        Intent intent=new Intent(getApplicationContext(),GetLiveStatus.class);
        intent.putExtra("option","1");
        startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_train_status);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        final AdView adView = (AdView) findViewById(R.id.adView2);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("0138D4F88EB8DCD7115B07E73C4B073E").build();
        // The listener below makes the ad view visible only once an ad has loaded.
        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), "font.otf");
        // Fonts are replaced after setContentView so the crawler can walk the inflated view tree
        // under android.R.id.content.
        fontChanger.replaceFonts((ViewGroup) this.findViewById(android.R.id.content));

        trainRunStatusLabelLTS = (BootstrapLabel) findViewById(R.id.trainRunStatusLabelLTS);
        trainNoLTS = (TextView) findViewById(R.id.trainNoLTS);
        currentStatusLTS = (BootstrapLabel) findViewById(R.id.currentStatusLTS);
        TextView liveStatusText=(TextView)findViewById(R.id.liveStatusText);
        TextView purposeText=(TextView)findViewById(R.id.purposeText);
        liveStatusText.setVisibility(View.GONE);

        // Everything that touches the JSON or the action bar sits in this try. A missing key
        // (JSONException), a null liveTrainJSON or a missing action bar all end in the catch.
        try {

            getSupportActionBar().setTitle("Live Status");

            // throws if the response has no current station
            DataVals.liveTrainJSON.getJSONObject("current_station");

            String position = DataVals.liveTrainJSON.getString("position");


            trainRunStatusLabelLTS.setText("{fa-map-pin} " + position);

            String trainNo = DataVals.liveTrainJSON.getString("train_number");
            trainNoLTS.setText("{fa-train} " + trainNo);

            String lateMinutes = DataVals.liveTrainJSON.getJSONObject("current_station").getString("latemin");

            // latemin is compared as text. "0" shows On Time, and any other value, such as "15",
            // shows "Current Status: 15 minutes late".
            if (lateMinutes.equals("0")) {
                currentStatusLTS.setText("On Time");

            } else {

                currentStatusLTS.setText("{fa-clock-o} " + "Current Status: " + lateMinutes + " minutes late");
            }
            // A position containing "started" or "late by 0 minutes" hides the position label and
            // relabels the purpose text as Time Table. The green background is set on the label
            // even though the label is then hidden.
            if (position.contains("started") || position.contains("late by 0 minutes")) {

                trainRunStatusLabelLTS.setBackgroundColor(Color.parseColor("#006600"));
                purposeText.setText("{fa-list-alt} Time Table");
                trainRunStatusLabelLTS.setVisibility(View.GONE);
                liveStatusText.setVisibility(View.GONE);

            }
            // Only the labels whose text was set in this block get icons here. The position and
            // train number labels are handled after the catch.
            Iconify.with(new FontAwesomeModule());
            Iconify.addIcons(currentStatusLTS,liveStatusText,purposeText);
        } catch (Exception e) {
            // After finish(), onCreate keeps going, so the icon and card setup below still runs on
            // this path.
            Toast.makeText(this, "Cannot Obtain Data,Try Again", Toast.LENGTH_LONG).show();
            Intent intent=new Intent(getApplicationContext(),GetLiveStatus.class);
            intent.putExtra("option","1");
            startActivity(intent);
            finish();
        }
        Iconify.with(new FontAwesomeModule());
        Iconify.addIcons(trainRunStatusLabelLTS, trainNoLTS);

        // The adapter is initialised and then attached to the card, which is made visible on both
        // the success and the failure path.
        LiveTrainStatusAdapter liveTrainStatusAdapter = new LiveTrainStatusAdapter(this);
        liveTrainStatusAdapter.init();
        CardView cardView = (CardView) findViewById(R.id.liveStatusMainCard);
        cardView.setVisibility(View.VISIBLE);
        cardView.setCard(liveTrainStatusAdapter);

    }
}
