/*
 * Serves as the home screen: onCreate sets up the full-screen layout, the font and a banner ad,
 * and each public Open method, which takes the clicked View as android:onClick handlers require,
 * starts one other screen. Journey details, passengers and saved passengers are opened with the
 * "weight" extra; booking, settings and the information centre are opened without it.
 */
package com.vellemex.irctcquicktatkalbooking.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.vellemex.irctcquicktatkalbooking.FontChangeCrawler;
import com.vellemex.irctcquicktatkalbooking.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Home screen and launcher. Each Open* method is bound by android:onClick in activity_main.
 * The "weight" extra "1" tells the opened screen to go back here rather than to Settings.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), "font.otf");
        fontChanger.replaceFonts((ViewGroup) this.findViewById(android.R.id.content));
        getSupportActionBar().setTitle("Home");
        // The banner is shown only once onAdLoaded reports that an ad arrived.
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
    }

    /**
     * Starts the passenger check screen with no extras, so that screen gets no hint of where it
     * was opened from.
     */
    public void OpenBookTicket(View v) {
        Intent intent = new Intent(getApplicationContext(), PassengerCheckActivity.class);
        startActivity(intent);
    }

    /**
     * The "weight" extra is the string "1", not a number, so the receiving screen must read it
     * with getStringExtra.
     */
    public void OpenJourneyDetails(View v) {
        Intent intent = new Intent(getApplicationContext(), TripDetails.class);
        intent.putExtra("weight", "1");
        startActivity(intent);
    }

    public void OpenPassengers(View v) {
        Intent intent = new Intent(getApplicationContext(), AddPassenger.class);
        intent.putExtra("weight", "1");
        startActivity(intent);
    }

    public void OpenSavedPassengers(View v) {
        Intent intent = new Intent(getApplicationContext(), PassengerListerActivity.class);
        intent.putExtra("weight", "1");
        startActivity(intent);
    }

    /**
     * Settings and the information centre get no extra, which leaves their own back navigation
     * unchanged.
     */
    public void OpenTicketSettings(View v) {
        Intent intent = new Intent(getApplicationContext(), SettingsActivity.class);
        startActivity(intent);
    }

    public void OpenInformationCentre(View v) {
        Intent intent = new Intent(getApplicationContext(), TrainInfromationActivity.class);
        startActivity(intent);
    }
}
