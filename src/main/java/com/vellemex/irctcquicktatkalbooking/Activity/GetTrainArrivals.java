/*
 * Lets the user pick a station and a two- or four-hour window, fetches the arrivals at that
 * station from a remote JSON endpoint, and shows them in TrainArrivalsActivity. onCreate fills the
 * station autocomplete from the bundled station_list.json asset and restores the last station from
 * shared preferences. The button handler checks the field, saves it, puts the display name and
 * hours into DataVals, parses the station code into source and starts AsyncFetch. AsyncFetch
 * clears and refills DataVals.trainArrivalsBeansArrayList in the background; its onPostExecute
 * then opens the results screen, or restarts this one when the list is empty.
 */
package com.vellemex.irctcquicktatkalbooking.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.vellemex.irctcquicktatkalbooking.Bean.TrainArrivalsBean;
import com.vellemex.irctcquicktatkalbooking.FontChangeCrawler;
import com.vellemex.irctcquicktatkalbooking.R;
import com.goebl.david.Webb;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.FontAwesomeModule;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetTrainArrivals extends AppCompatActivity {

    private TextView sourceText;
    private AutoCompleteTextView autoCompleteSource;
    private TextView timeText;
    private RadioButton within2hrs;
    private RadioButton within4hrs;
    private BootstrapButton getTrainArrivals;
    /**
     * Set by the click handler just before AsyncFetch starts, and read by it when building the
     * URL.
     */
    String source = "";
    String timeHours = "";

    @Override
    public void onBackPressed() {
        // super finishes this screen; the list screen is then started as a new instance.
        super.onBackPressed();
        Intent intent = new Intent(GetTrainArrivals.this, TrainInfromationActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_train_arrivals);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), "font.otf");
        fontChanger.replaceFonts((ViewGroup) this.findViewById(android.R.id.content));

        sourceText = (TextView) findViewById(R.id.sourceText);
        autoCompleteSource = (AutoCompleteTextView) findViewById(R.id.autoCompleteSource);
        timeText = (TextView) findViewById(R.id.timeText);
        within2hrs = (RadioButton) findViewById(R.id.within2hrs);
        within4hrs = (RadioButton) findViewById(R.id.within4hrs);
        getTrainArrivals = (BootstrapButton) findViewById(R.id.getTrainArrivals);
        // The two-hour window is selected by default.
        within2hrs.setChecked(true);

        final AdView adView = (AdView) findViewById(R.id.adView2);
        AdRequest request = new AdRequest.Builder()
                .addTestDevice("0138D4F88EB8DCD7115B07E73C4B073E")
                .build();
        adView.loadAd(request);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });

        getSupportActionBar().setTitle("Search Trains");

        ArrayList<String> al = new ArrayList<>();

        // The asset is parsed as a JSON array of station strings; any exception leaves the list
        // with the entries added so far.
        try {
            InputStream is = getAssets().open("station_list.json");

            byte[] buffer = new byte[is.available()];

            is.read(buffer);

            is.close();

            String json = new String(buffer, "UTF-8");

            JSONArray jsonarray = new JSONArray(json);
            for (int i = 0; i < jsonarray.length(); i++) {
                al.add(jsonarray.getString(i));
            }

        } catch (Exception ignored) {
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, al);
        autoCompleteSource.setAdapter(adapter);

        Iconify.with(new FontAwesomeModule());
        Iconify.addIcons(sourceText, timeText, getTrainArrivals);

        final SharedPreferences settings = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());

        final SharedPreferences.Editor editor = settings.edit();

        // The key source_al is written on each click that passes the empty check.
        autoCompleteSource.setText(settings.getString("source_al", ""));

        getTrainArrivals.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a completely empty field is rejected; text made only of spaces passes.
                if (autoCompleteSource.getText().toString().isEmpty()) {
                    SweetAlertDialog pDialog = new SweetAlertDialog(GetTrainArrivals.this, SweetAlertDialog.ERROR_TYPE);
                    pDialog.setTitleText("Oops...")
                            .setContentText("Source cannot be empty")
                            .show();
                } else {
                    // timeHours is "4" only when the four-hour button is checked, otherwise "2".
                    if (within4hrs.isChecked()) {
                        timeHours = "4";
                    } else {
                        timeHours = "2";
                    }

                    editor.putString("source_al", autoCompleteSource.getText().toString());
                    editor.commit();

                    // The full station text and the hours go to the results screen through these
                    // static fields.
                    DataVals.stationNameArrival = autoCompleteSource.getText().toString();
                    DataVals.hoursSelected = timeHours;
                    // Takes the trimmed part after the first "-", e.g. "NAME - CODE" gives "CODE";
                    // text without a "-" is used whole.
                    source = autoCompleteSource.getText().toString()
                            .substring(autoCompleteSource.getText().toString().indexOf("-") + 1).trim();
                    new AsyncFetch().execute();
                }
            }
        });
    }


    private class AsyncFetch extends AsyncTask<String, String, String> {
        SweetAlertDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog cannot be cancelled, so the screen stays blocked until
            // onPostExecute closes it.
            pDialog = new SweetAlertDialog(GetTrainArrivals.this, SweetAlertDialog.PROGRESS_TYPE);
            pDialog.getProgressHelper().setBarColor(Color.parseColor("#40adef"));
            pDialog.setTitleText("Fetching Train Arrivals...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Cleared before the request so results from an earlier search cannot carry over.
            DataVals.trainArrivalsBeansArrayList.clear();

            try {
                Webb webb = Webb.create();
                JSONObject json = webb
                        .get("https://api.railwayapi.com/arrivals/station/" + source + "/hours/" + timeHours
                                + "/apikey/YOUR_API_KEY/")
                        .ensureSuccess().asJsonObject().getBody();

                // Each element of the "train" array needs all eight keys; a missing key throws,
                // which ends the loop and keeps the beans added before it.
                JSONArray train = json.getJSONArray("train");
                TrainArrivalsBean trainArrivalsBean;
                for (int i = 0; i < train.length(); i++) {
                    trainArrivalsBean = new TrainArrivalsBean();
                    JSONObject trainObject = train.getJSONObject(i);
                    trainArrivalsBean.setActArrival(trainObject.getString("actarr"));
                    trainArrivalsBean.setSchArrival(trainObject.getString("scharr"));
                    trainArrivalsBean.setTrainNo(trainObject.getString("number"));
                    trainArrivalsBean.setDelayArr(trainObject.getString("delayarr"));
                    trainArrivalsBean.setDelayDep(trainObject.getString("delaydep"));
                    trainArrivalsBean.setActDeparture(trainObject.getString("actdep"));
                    trainArrivalsBean.setTrainName(trainObject.getString("name"));
                    trainArrivalsBean.setSchDeparture(trainObject.getString("schdep"));

                    // Beans are appended to the shared list, emptied before the request.
                    DataVals.trainArrivalsBeansArrayList.add(trainArrivalsBean);
                }
            } catch (Exception ignored) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            pDialog.cancel();
            // An empty list covers both a failed request and a station with no arrivals; the
            // screen restarts with no message, and the new instance restores the station from
            // preferences.
            if (DataVals.trainArrivalsBeansArrayList == null || DataVals.trainArrivalsBeansArrayList.size() == 0) {
                Intent intent = new Intent(GetTrainArrivals.this, GetTrainArrivals.class);
                startActivity(intent);
                finish();
            } else {
                // The beans reach TrainArrivalsActivity through the shared static list.
                Intent intent = new Intent(GetTrainArrivals.this, TrainArrivalsActivity.class);
                startActivity(intent);
            }
        }
    }
}
