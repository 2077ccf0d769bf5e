/*
 * Shows the result of a search for trains between two stations, read from
 * DataVals.trainBWSJsonObject, which an earlier screen stored. onCreate runs HideUtil, applies the
 * font, gets the analytics instance and requests a banner ad. It then fills the total count and
 * the route labels, converts the icon tokens, and shows a card filled by TrainBStationsAdapter.
 */
package com.vellemex.irctcquicktatkalbooking.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.vellemex.irctcquicktatkalbooking.Adapter.TrainBStationsAdapter;
import com.vellemex.irctcquicktatkalbooking.FontChangeCrawler;
import com.vellemex.irctcquicktatkalbooking.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.FontAwesomeModule;
import com.yinglan.keyboard.HideUtil;

import it.gmariotti.cardslib.library.view.CardView;

import org.json.JSONObject;

public class TrainBetweenStations extends AppCompatActivity {
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_between_stations);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        HideUtil.init(this);
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), "font.otf");
        fontChanger.replaceFonts((ViewGroup) this.findViewById(android.R.id.content));
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        TextView sourceStationFinalTBS = (TextView) findViewById(R.id.sourceStationFinalTBS);
        TextView classSelectorText = (TextView) findViewById(R.id.classSelectorText);
        TextView arrowTextView = (TextView) findViewById(R.id.arrowTextView);
        TextView destStationFinalTBS = (TextView) findViewById(R.id.destStationFinalTBS);
        TextView noOfTrainsTBS = (TextView) findViewById(R.id.noOfTrainsTBS);
        // This screen's banner uses the adView1 id, unlike adView2 in the sibling screens, and it
        // is shown only once an ad loads.
        final AdView mAdView2 = (AdView) findViewById(R.id.adView1);
        AdRequest mAdRequest = new AdRequest.Builder().addTestDevice("0138D4F88EB8DCD7115B07E73C4B073E").build();
        mAdView2.loadAd(mAdRequest);
        mAdView2.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView2.setVisibility(View.VISIBLE);

            }
        });
        getSupportActionBar().setTitle("Search Results");
        try {
            // The total is set first, so it is filled even if a later step throws. In that case
            // its {fa-subway} token stays raw text, because addIcons is skipped.
            noOfTrainsTBS.setText("{fa-subway} Total Trains: " + DataVals.trainBWSJsonObject.getString("total"));
            // Route names come from the first train only, so the array must hold at least one
            // entry. An empty array throws, the catch swallows the exception, and the station
            // labels and the card are left as laid out.
            JSONObject trainObj = DataVals.trainBWSJsonObject.getJSONArray("train").getJSONObject(0);
            JSONObject fromObj = trainObj.getJSONObject("from");
            JSONObject toObj = trainObj.getJSONObject("to");
            // For example, name A and code AAA give "A (AAA)".
            sourceStationFinalTBS.setText(fromObj.getString("name") + " (" + fromObj.getString("code") + ")");
            destStationFinalTBS.setText(toObj.getString("name") + " (" + toObj.getString("code") + ")");
            Iconify.with(new FontAwesomeModule());
            Iconify.addIcons(classSelectorText, sourceStationFinalTBS, destStationFinalTBS, noOfTrainsTBS, arrowTextView);
            TrainBStationsAdapter trainBStationsAdapter = new TrainBStationsAdapter(this);
            // init must run before setCard hands the adapter to the card, and the card is made
            // visible only on this path.
            trainBStationsAdapter.init();
            CardView trainBSCard = (CardView) findViewById(R.id.trainBSCard);
            trainBSCard.setVisibility(View.VISIBLE);
            trainBSCard.setCard(trainBStationsAdapter);


        } catch (Exception e) {
        }
    }


}
