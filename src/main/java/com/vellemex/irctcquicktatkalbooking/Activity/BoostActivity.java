/*
 * Shows and flips a single on/off boost flag held in DataVals.boosted. onCreate wires the views,
 * showState paints the label and button from the flag, and each button tap inverts the flag before
 * repainting, so the screen and the flag stay in step.
 */
package com.vellemex.irctcquicktatkalbooking.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.vellemex.irctcquicktatkalbooking.FontChangeCrawler;
import com.vellemex.irctcquicktatkalbooking.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Turns boost on and off. The state lives only in DataVals.boosted (1 on, 0 off), so it lasts as
 * long as the app process.
 */
public class BoostActivity extends AppCompatActivity {

    private TextView boostStatus;
    private BootstrapButton boostButton;

    /**
     * Back finishes this screen and then starts Settings as a new activity, rather than returning
     * to whatever screen lay below.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, SettingsActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boost);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().setTitle("Boost");
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), "font.otf");
        fontChanger.replaceFonts((ViewGroup) this.findViewById(android.R.id.content));

        // The banner is made visible only from onAdLoaded, so it appears only once an ad has
        // actually loaded.
        final AdView mAdView2 = (AdView) findViewById(R.id.adView2);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("0138D4F88EB8DCD7115B07E73C4B073E").build();
        mAdView2.loadAd(adRequest);
        mAdView2.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView2.setVisibility(View.VISIBLE);
            }
        });

        boostStatus = (TextView) findViewById(R.id.boostStatus);
        boostButton = (BootstrapButton) findViewById(R.id.boostButton);
        // Runs before the listener is attached so the first paint matches the flag as it stands;
        // if boost was turned on earlier in this process, the screen opens showing ON.
        showState();
        boostButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any value other than 1, not only 0, turns boost on here.
                DataVals.boosted = DataVals.boosted == 1 ? 0 : 1;
                showState();
            }
        });
    }

    /**
     * Writes both the status text and the button caption from one check, so the two cannot
     * disagree.
     */
    private void showState() {
        if (DataVals.boosted == 1) {
            boostStatus.setText("Boost is ON");
            boostButton.setText("Turn Boost Off");
        } else {
            boostStatus.setText("Boost is OFF");
            boostButton.setText("Turn Boost On");
        }
    }
}
