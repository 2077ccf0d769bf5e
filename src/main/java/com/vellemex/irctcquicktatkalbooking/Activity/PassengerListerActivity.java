/*
 * Shows the saved passengers in a card built by PassengerAdapter, with a banner ad that appears
 * once it loads. The optional weight extra only decides where back navigation goes: the default
 * "0" returns to AddPassenger, and any other value goes to MainActivity.
 */
package com.vellemex.irctcquicktatkalbooking.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.vellemex.irctcquicktatkalbooking.Adapter.PassengerAdapter;
import com.vellemex.irctcquicktatkalbooking.FontChangeCrawler;
import com.vellemex.irctcquicktatkalbooking.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import it.gmariotti.cardslib.library.view.CardView;

public class PassengerListerActivity extends AppCompatActivity{
    /**
     * Stays "0" when the activity starts without extras.
     */
    String weight="0";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passenger_lister);
        getSupportActionBar().setTitle("Passengers");
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), "font.otf");
        fontChanger.replaceFonts((ViewGroup) this.findViewById(android.R.id.content));
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // When the intent carries any extras bundle, the default is replaced with the weight
            // value from it.
            weight = extras.getString("weight");

        }
        PassengerAdapter passengerAdapter = new PassengerAdapter(this);
        passengerAdapter.init();
        CardView cardView = (CardView) findViewById(R.id.passengerCard);
        cardView.setVisibility(View.VISIBLE);
        cardView.setCard(passengerAdapter);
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
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
        // Back finishes this screen and then starts a new one: AddPassenger for weight "0", and
        // MainActivity for any other value, such as "1".
        if(weight.equals("0")){
            Intent intent=new Intent(this, AddPassenger.class);
            startActivity(intent);
        }
        else{
            Intent intent=new Intent(this, MainActivity.class);
            startActivity(intent);
        }
    }
}
