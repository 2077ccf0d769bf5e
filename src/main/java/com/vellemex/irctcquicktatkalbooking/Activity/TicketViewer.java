/*
 * Renders the user's tickets on one card: onCreate builds a TrainTicket card bound to this
 * activity, calls init on it, hands it to the ticketCard view, and loads a banner that becomes
 * visible once an ad arrives. Back finishes the screen and starts the train information screen
 * anew.
 */
package com.vellemex.irctcquicktatkalbooking.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.vellemex.irctcquicktatkalbooking.Adapter.TrainTicket;
import com.vellemex.irctcquicktatkalbooking.FontChangeCrawler;
import com.vellemex.irctcquicktatkalbooking.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import it.gmariotti.cardslib.library.view.CardView;

/**
 * Shows the tickets that the SMS scan put in DataVals.trainArrayList, one row each on the
 * TrainTicket card.
 */
public class TicketViewer extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, TrainInfromationActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_viewer);
        getSupportActionBar().setTitle("My Tickets");
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), "font.otf");
        fontChanger.replaceFonts((ViewGroup) this.findViewById(android.R.id.content));
        // init is called before setCard, so the view receives a card that has already been set up.
        TrainTicket trainTicket = new TrainTicket(this);
        trainTicket.init();
        CardView cardView = (CardView) findViewById(R.id.ticketCard);
        cardView.setCard(trainTicket);
        // Same banner pattern as the other screens: visibility is switched on only in onAdLoaded.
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
}
