/*
 * Shows a summary of one train's timetable, read from the JSON held in
 * DataVals.trainTimeTableJSON: its number, name, stop count, total distance, running days and
 * available classes. The per-stop route is shown in a card backed by TrainTimeTableAdapter. When
 * no JSON is held, the activity opens GetLiveStatus and closes itself. Pressing back also reopens
 * GetLiveStatus, passing the extra option "0". Any exception thrown while parsing or filling the
 * views is caught and ignored, so the rest of the setup is skipped.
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
import com.beardedhen.androidbootstrap.BootstrapLabel;
import com.vellemex.irctcquicktatkalbooking.Adapter.TrainTimeTableAdapter;
import com.vellemex.irctcquicktatkalbooking.FontChangeCrawler;
import com.vellemex.irctcquicktatkalbooking.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.FontAwesomeModule;
import com.yinglan.keyboard.HideUtil;

import it.gmariotti.cardslib.library.view.CardView;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrainTimeTableActivity extends AppCompatActivity {

    /**
     * Created and initialised in onCreate only after the header labels are filled, then set as the
     * content of the trainTTCard view.
     */
    TrainTimeTableAdapter trainTimeTableAdapter;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed() has already finished this activity, so GetLiveStatus is started as
        // a new screen with option "0".
        Intent home = new Intent(getApplicationContext(), GetLiveStatus.class);
        home.putExtra("option", "0");
        startActivity(home);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_time_table);

        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), "font.otf");
        // Replaces the fonts of every view under the content root with the asset font.otf. It runs
        // after setContentView so that the views exist.
        fontChanger.replaceFonts((ViewGroup) this.findViewById(android.R.id.content));

        getSupportActionBar().setTitle("Time Table");

        final AdView adView = (AdView) findViewById(R.id.adView2);

        HideUtil.init(this);

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();

        adView.loadAd(adRequest);
        // The ad view is set visible only once an ad has loaded.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });
        try {
            JSONObject jsonResult = DataVals.trainTimeTableJSON;

            // With no cached timetable there is nothing to show. The method returns right after
            // finish() so that none of the parsing below runs on null.
            if (jsonResult == null) {
                Intent home = new Intent(getApplicationContext(), GetLiveStatus.class);
                startActivity(home);
                finish();
                return;
            }
            JSONObject trainObject = jsonResult.getJSONObject("train");
            String trainNo = trainObject.getString("number");
            String trainName = trainObject.getString("name");
            JSONArray datesArray = trainObject.getJSONArray("days");
            JSONArray classesArray = trainObject.getJSONArray("classes");
            JSONArray routesArray = jsonResult.getJSONArray("route");
            // The last route entry's "distance" is used as the total journey distance. An empty
            // route array gives index -1, which throws and skips the rest of the setup.
            JSONObject lastStation = routesArray.getJSONObject(routesArray.length() - 1);
            BootstrapLabel trainNoTBS = (BootstrapLabel) findViewById(R.id.trainNoTBS);
            BootstrapLabel trainNameTBS = (BootstrapLabel) findViewById(R.id.trainNameTBS);
            BootstrapLabel trainServiceDays = (BootstrapLabel) findViewById(R.id.trainServiceDays);
            BootstrapLabel trainClassesTBS = (BootstrapLabel) findViewById(R.id.trainClassesTBS);
            BootstrapButton trainTTBook = (BootstrapButton) findViewById(R.id.bookTicketTT);
            TextView totalDistance = (TextView) findViewById(R.id.totalDistance);
            TextView purposeText = (TextView) findViewById(R.id.purposeText);
            TextView totalStations = (TextView) findViewById(R.id.totalStations);

            totalStations.setText("{fa-stop} " + routesArray.length() + " Stops");
            // Registers the FontAwesome module before Iconify.addIcons turns the {fa-...} tokens
            // in these texts into icons.
            Iconify.with(new FontAwesomeModule());
            trainNoTBS.setText(trainNo);
            trainNameTBS.setText("{fa-train} " + trainName);
            totalDistance.setText("{fa-compass} " + lastStation.getString("distance") + " Kms");

            String daysRun = "{fa-calendar} ";
            String classesOfTrain = "{fa-suitcase} ";
            // Adds one entry per day: the first letter of "day-code" when "runs" is not "N",
            // otherwise " _ ". For example, seven running days whose codes begin S, M, T, W, T, F,
            // S give "{fa-calendar} SMTWTFS".
            for (int i = 0; i < datesArray.length(); i++) {
                JSONObject datesObj = datesArray.getJSONObject(i);
                String day = datesObj.getString("day-code");
                if (datesObj.getString("runs").equals("N"))
                    daysRun += " _ ";
                else
                    daysRun += day.substring(0, 1);
            }

            for(int j=0;j<classesArray.length();j++){
                JSONObject classesObj = classesArray.getJSONObject(j);
                String classCode = classesObj.getString("class-code");
                // Only classes marked "Y" are listed, each with spaces on both sides, so "SL" and
                // "3A" give "{fa-suitcase}  SL  3A ".
                if(classesObj.getString("available").equals("Y"))
                    classesOfTrain+=" "+classCode+" ";
            }

            // The text contains the seven letters together only when no day added " _ ", so it is
            // shown as "Daily".
            if(daysRun.contains("SMTWTFS"))
                daysRun = "{fa-calendar} Daily";

            trainClassesTBS.setText(classesOfTrain);
            trainServiceDays.setText(daysRun);

            Iconify.addIcons(totalStations, purposeText,trainClassesTBS, trainServiceDays, trainNameTBS, totalDistance, trainTTBook);

            trainTimeTableAdapter = new TrainTimeTableAdapter(this);
            // init() is called before setCard so that the card gets a prepared adapter.
            trainTimeTableAdapter.init();
            CardView cardView = (CardView) findViewById(R.id.trainTTCard);
            cardView.setVisibility(View.VISIBLE);
            cardView.setCard(trainTimeTableAdapter);


        } catch (Exception ex) {

        }
    }
}
