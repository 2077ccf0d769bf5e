/*
 * Serves as the menu screen for ticket settings. onCreate sets up the font, a banner ad and a
 * native ad card. Each public handler that takes a View opens one settings screen, except cache
 * clearing, which only raises a flag in the shared DataVals store. Back finishes this screen and
 * starts MainActivity.
 */
package com.vellemex.irctcquicktatkalbooking.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.vellemex.irctcquicktatkalbooking.FontChangeCrawler;
import com.vellemex.irctcquicktatkalbooking.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;

public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), "font.otf");
        fontChanger.replaceFonts((ViewGroup) this.findViewById(android.R.id.content));
        final AdView mAdView2 = (AdView) findViewById(R.id.adView2);
        AdRequest mAdRequest = new AdRequest.Builder().addTestDevice("0138D4F88EB8DCD7115B07E73C4B073E").build();
        mAdView2.loadAd(mAdRequest);
        getSupportActionBar().setTitle("Ticket Settings");
        // The banner is shown only once its ad has loaded.
        mAdView2.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView2.setVisibility(View.VISIBLE);

            }
        });

        final NativeExpressAdView adView = (NativeExpressAdView) findViewById(R.id.adView);
        final CardView adCard = (CardView) findViewById(R.id.adCard);
        AdRequest mAdRequest1 = new AdRequest.Builder().addTestDevice("0138D4F88EB8DCD7115B07E73C4B073E").build();
        adView.loadAd(mAdRequest1);
        // Here visibility is set on the surrounding card rather than on the ad view, so the whole
        // card stays as laid out until a native ad has loaded.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adCard.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed finishes this activity first, and MainActivity is then started with
        // a plain intent that carries no flags.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }
    /**
     * Each Open handler has the public void name(View) form that a layout click attribute needs,
     * and none of them uses its View argument.
     */
    public void OpenLoginSettings(View w)
    {
        Intent intent=new Intent(getApplicationContext(),PersonalDetails.class);
        startActivity(intent);
    }
    public void OpenJourneySettings(View v)
    {
        Intent intent=new Intent(getApplicationContext(),TripDetails.class);
        startActivity(intent);

    }
    public void OpenPassengerDetails(View v)
{
    Intent intent=new Intent(getApplicationContext(),AddPassenger.class);
    startActivity(intent);
}
public void OpenCardSettings(View c)
{
    Intent intent=new Intent(getApplicationContext(),PaymentActivity.class);
    startActivity(intent);
}
public void OpenClearCache(View c)
{
    // The toast and setting DataVals.setClearCacheEnabled to 1 are the only effects of this
    // handler; nothing is deleted here.
    Toast.makeText(this,"Cache Cleared",Toast.LENGTH_SHORT).show();
    DataVals.setClearCacheEnabled=1;
}
public void OpenBoost(View t)
{
    Intent intent=new Intent(getApplicationContext(), BoostActivity.class);
    startActivity(intent);

}

}
