/*
 * Shows seat availability for one train, quota and class, read from a JSON object that an earlier
 * screen stored in the shared DataVals store. onCreate inflates the layout, applies the custom
 * font and requests a banner ad. It then copies the train number, name, source, destination, quota
 * and class into labels, and lets SeatAvailabilityAdapter fill a card. Pressing back finishes this
 * screen and opens GetSeatAvailability again.
 */
package com.vellemex.irctcquicktatkalbooking.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.BootstrapLabel;
import com.vellemex.irctcquicktatkalbooking.Adapter.SeatAvailabilityAdapter;
import com.vellemex.irctcquicktatkalbooking.FontChangeCrawler;
import com.vellemex.irctcquicktatkalbooking.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.FontAwesomeModule;

import it.gmariotti.cardslib.library.view.CardView;

import org.json.JSONObject;

public class SeatAvailability extends AppCompatActivity {

    /**
     * These labels are filled once in onCreate from DataVals.seatAvailabiltyJSON and are not
     * updated anywhere else in this class.
     */
    private BootstrapLabel trainNoGSAR, trainNameGSAR, trainQuotaGSA, trainClassesGSA;
    private TextView sourceCodeGSA, arrowGSA, destCodeGSA;

    @Override
    public void onBackPressed() {
        // super finishes this screen, then GetSeatAvailability is started as a new activity.
        super.onBackPressed();
        Intent intent = new Intent(getApplicationContext(), GetSeatAvailability.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seat_availability);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), "font.otf");
        // The font is applied to the content root, which exists only after setContentView has
        // inflated the layout.
        fontChanger.replaceFonts((ViewGroup) this.findViewById(android.R.id.content));
        final AdView mAdView2 = (AdView) findViewById(R.id.adView2);
        AdRequest mAdRequest = new AdRequest.Builder().addTestDevice("0138D4F88EB8DCD7115B07E73C4B073E").build();
        mAdView2.loadAd(mAdRequest);
        // Ads load asynchronously, and the banner is made visible only when one arrives, so a
        // failed request leaves it as the layout defines it.
        mAdView2.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView2.setVisibility(View.VISIBLE);

            }
        });

        trainNoGSAR = (BootstrapLabel) findViewById(R.id.trainNoGSAR);
        trainNameGSAR = (BootstrapLabel) findViewById(R.id.trainNameGSAR);
        sourceCodeGSA = (TextView) findViewById(R.id.sourceCodeGSA);
        destCodeGSA = (TextView) findViewById(R.id.destCodeGSA);
        trainQuotaGSA = (BootstrapLabel) findViewById(R.id.trainQuotaGSA);
        trainClassesGSA = (BootstrapLabel) findViewById(R.id.trainClassesGSA);
        try {
            getSupportActionBar().setTitle("Seat Availability");
        // Each nested object must be present. A missing key or a null DataVals.seatAvailabiltyJSON
        // throws, the catch below swallows the exception, and the views from that point on,
        // including the card, stay unfilled.
        JSONObject fromObj=DataVals.seatAvailabiltyJSON.getJSONObject("from");
        JSONObject classObj=DataVals.seatAvailabiltyJSON.getJSONObject("class");
        JSONObject toObj=DataVals.seatAvailabiltyJSON.getJSONObject("to");
        JSONObject quotaObj=DataVals.seatAvailabiltyJSON.getJSONObject("quota");
        trainNoGSAR.setText(DataVals.seatAvailabiltyJSON.getString("train_number"));
        trainNameGSAR.setText(DataVals.seatAvailabiltyJSON.getString("train_name"));
        // The {fa-arrow-right} token is plain text until Iconify.addIcons below turns it into a
        // glyph, so the text must be set before that call. For example, name A and code AAA give
        // "A (AAA)" followed by spaces and the arrow.
        sourceCodeGSA.setText(fromObj.getString("name") + " (" + fromObj.getString("code") + ")     {fa-arrow-right} ");
        destCodeGSA.setText(toObj.getString("name") + " (" + toObj.getString("code") + ")");
        trainQuotaGSA.setText(quotaObj.getString("quota_name") + " (" + quotaObj.getString("quota_code") + ")");
        trainClassesGSA.setText(classObj.getString("class_name") + " (" + classObj.getString("class_code") + ")");
        Iconify.with(new FontAwesomeModule());
        Iconify.addIcons(sourceCodeGSA);


            // init prepares the adapter before setCard attaches it, and the card is made visible
            // only on this path, after every label has been filled without error.
            SeatAvailabilityAdapter seatAvailabilityAdapter=new SeatAvailabilityAdapter(this);
            seatAvailabilityAdapter.init();
            CardView seatAvailabilityCard= (CardView) findViewById(R.id.seatAvailabilityCard);
            seatAvailabilityCard.setVisibility(View.VISIBLE);
            seatAvailabilityCard.setCard(seatAvailabilityAdapter);


        }catch(Exception e){}

    }




}
