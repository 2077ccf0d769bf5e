/*
 * Lets the user pick source and destination stations from an autocomplete list loaded from an
 * asset, choose a journey date, and search for trains between them over HTTP. The search button
 * fills in today's date if none was chosen, validates both station fields and saves them to shared
 * preferences. It then stores the full station texts in DataVals and cuts the station codes into
 * fields. getItems reads those fields on a background thread and fetches the result as a string.
 * On the UI thread it parses the string into DataVals.trainBWSJsonObject and opens
 * TrainBetweenStations, so date and both codes must be set before the task is executed.
 */
package com.vellemex.irctcquicktatkalbooking.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.vellemex.irctcquicktatkalbooking.FontChangeCrawler;
import com.vellemex.irctcquicktatkalbooking.R;
import com.goebl.david.Response;
import com.goebl.david.Webb;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.FontAwesomeModule;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.yinglan.keyboard.HideUtil;

import java.io.InputStream;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrainSearchActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener {

    /**
     * Journey date in ddMMyyyy form, as sent in the query string. It is empty until a date is
     * picked or a search fills in a default.
     */
    String date = "";
    /**
     * Station codes cut from the selected texts by the search button and read by
     * getItems.doInBackground.
     */
    String sourceStationCode = "", destStationCode = "";
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Intent extras; when present, they pre-fill the station fields over the saved values.
     */
    Bundle extras;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

        // monthOfYear counts from 0, hence the +1. Example: day 5 with monthOfYear 2 gives day
        // "05" and month "03", so date becomes "0503" followed by the four-digit year.
        String month = String.valueOf(monthOfYear + 1);
        String day = String.valueOf(dayOfMonth);
        if (month.length() == 1) {
            month = "0" + month;
        }

        if (day.length() == 1) {
            day = "0" + day;
        }

        date = day + month + year;

        EditText dateval = (EditText) findViewById(R.id.dateValTBS);
        // The field shows the same unseparated form that is sent to the server, unlike the dashed
        // form used when the date is defaulted.
        dateval.setText(date);


    }


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_search);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        HideUtil.init(this);
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), "font.otf");
        fontChanger.replaceFonts((ViewGroup) this.findViewById(android.R.id.content));
        final ProgressBar progressBarGetPNR = (ProgressBar) findViewById(R.id.progressBarGetPNR);
        // Hidden until a search request starts.
        progressBarGetPNR.setVisibility(View.GONE);

        final TextView sourceText = (TextView) findViewById(R.id.sourceText);
        final AutoCompleteTextView autoCompleteSource = (AutoCompleteTextView) findViewById(R.id.autoCompleteSource);
        final TextView destinationText = (TextView) findViewById(R.id.destinationText);
        final TextView dateText = (TextView) findViewById(R.id.dateText);
        final AutoCompleteTextView autoCompleteDestination = (AutoCompleteTextView) findViewById(R.id.autoCompleteDestination);
        final BootstrapButton getTrainBWBtn = (BootstrapButton) findViewById(R.id.getTrainBWBtn);
        BootstrapButton swapStations = (BootstrapButton) findViewById(R.id.swapStations);
        final EditText dateValTBS = (EditText) findViewById(R.id.dateValTBS);
        getTrainBWBtn.setEnabled(true);
        getSupportActionBar().setTitle("Search Trains");

        final AdView mAdView2 = (AdView) findViewById(R.id.adView1);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("0138D4F88EB8DCD7115B07E73C4B073E") // test device
                .build();
        mAdView2.loadAd(adRequest);
        mAdView2.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView2.setVisibility(View.VISIBLE);
            }
        });
        final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        //Load Previous User Inputs
        final String sourceSearch = settings.getString("sourceSearch", "");
        final String destinationSearch = settings.getString("destinationSearch", "");

        // Saved values are restored only if they hold more than whitespace. They were written by
        // the last search that passed the empty check, even if station validation then rejected
        // them.
        if (!sourceSearch.trim().equals(""))
            autoCompleteSource.setText(sourceSearch);

        if (!destinationSearch.trim().equals(""))
            autoCompleteDestination.setText(destinationSearch);

        // Swapping exchanges the raw texts of the two fields; nothing else is recomputed until the
        // next search.
        swapStations.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String temp = autoCompleteSource.getText().toString();
                autoCompleteSource.setText(autoCompleteDestination.getText().toString());
                autoCompleteDestination.setText(temp);

            }
        });


        ArrayList<String> al = new ArrayList<String>();
        try {
            // The asset is read in one go: available() is taken as its full size, a single read()
            // fills the buffer, and the text is parsed as a JSON array of strings. Any failure
            // leaves the list empty, so the fields offer no suggestions but still accept typed
            // text.
            InputStream is = getAssets().open("station_list.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            String json = new String(buffer, "UTF-8");


            JSONArray jsonarray = new JSONArray(json);
            for (int i = 0; i < jsonarray.length(); i++) {
                al.add(jsonarray.getString(i));
            }


        } catch (Exception e) {
        }

        // One adapter backs both fields, so they offer the same station list.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(TrainSearchActivity.this, android.R.layout.simple_dropdown_item_1line, al);


        //******************** Date Picker ********************

        dateValTBS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens on today's date, and the choice comes back through onDateSet.
                Calendar now = Calendar.getInstance();

                DatePickerDialog dpd = DatePickerDialog.newInstance(
                        TrainSearchActivity.this,
                        now.get(Calendar.YEAR),
                        now.get(Calendar.MONTH),
                        now.get(Calendar.DAY_OF_MONTH)
                );
                dpd.setThemeDark(true);
                dpd.vibrate(true);
                dpd.show(getFragmentManager(), "Datepickerdialog");
            }
        });

        autoCompleteSource.setAdapter(adapter);
        autoCompleteDestination.setAdapter(adapter);
        Iconify.with(new FontAwesomeModule());
        Iconify.addIcons(sourceText, destinationText, getTrainBWBtn, dateText);

        try {
            // getExtras() returns null when the intent has none; the resulting exception is caught
            // and the saved values stay. When extras are present, from and to replace the values
            // restored from preferences.
            extras = getIntent().getExtras();
            autoCompleteSource.setText(extras.getString("from"));
            autoCompleteDestination.setText(extras.getString("to"));
        } catch (Exception e) {
        }

        getTrainBWBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // With no date chosen, today's date is used, sent as ddMMyyyy and shown as
                // dd-MM-yyyy. today is read before the calendar is moved, so the one-day add does
                // not change it.
                if (date == null || date.trim().isEmpty()) {
                    Calendar calendar = Calendar.getInstance();
                    Date today = calendar.getTime();
                    calendar.add(Calendar.DAY_OF_YEAR, 1);

                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                    SimpleDateFormat dateFormatWeb = new SimpleDateFormat("ddMMyyyy");
                    date = dateFormatWeb.format(today);
                    dateValTBS.setText(dateFormat.format(today));
                }


                // Both fields must hold non-whitespace text. Otherwise an error dialog is shown
                // and nothing is saved or sent.
                if (autoCompleteDestination.getText().toString().trim().length() == 0 || autoCompleteSource.getText().toString().trim().length() == 0) {

                    SweetAlertDialog pDialog = new SweetAlertDialog(TrainSearchActivity.this, SweetAlertDialog.ERROR_TYPE);
                    pDialog.setTitleText("Oops...")
                            .setContentText("Source and Destination cannot be empty")
                            .show();
                } else {
                    // commit() writes synchronously, so the inputs are stored before the checks
                    // below, which may still reject them.
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putString("sourceSearch", autoCompleteSource.getText().toString());
                    editor.putString("destinationSearch", autoCompleteDestination.getText().toString());
                    editor.commit();
                    // A "-" in the text is taken as the sign that the entry was chosen from the
                    // list, as the toast says. The code after it is what the server receives.
                    if (!autoCompleteSource.getText().toString().contains("-")) {
                        Toast.makeText(TrainSearchActivity.this, "Select Staion from List", Toast.LENGTH_SHORT).show();
                    } else if (!autoCompleteDestination.getText().toString().contains("-")) {
                        Toast.makeText(TrainSearchActivity.this, "Select Staion from List", Toast.LENGTH_SHORT).show();
                    } else {
                        DataVals.sourceStation = autoCompleteSource.getText().toString();
                        DataVals.destinationStation = autoCompleteDestination.getText().toString();
                        // The full station texts are recorded as analytics user properties.
                        mFirebaseAnalytics.setUserProperty("SEARCH_SRC", DataVals.sourceStation);
                        mFirebaseAnalytics.setUserProperty("SEARCH_DST", DataVals.destinationStation);

                        // Station code follows the "- " separator
                        sourceStationCode = autoCompleteSource.getText().toString().substring(autoCompleteSource.getText().toString().indexOf("-") + 1).trim();
                        // The text after the first "-", trimmed. Example: "Foo - ABC" gives "ABC";
                        // "Foo -" gives "".
                        destStationCode = autoCompleteDestination.getText().toString().substring(autoCompleteDestination.getText().toString().indexOf("-") + 1).trim();

                        // Every branch of onPostExecute hides the bar again.
                        progressBarGetPNR.setVisibility(View.VISIBLE);
                        try {
                            new getItems().execute();
                        } catch (Exception e) {
                            Toast.makeText(TrainSearchActivity.this, "Error Fetching Results", Toast.LENGTH_SHORT).show();
                        }


                    }


                }
            }
        });
    }

    /**
     * Fetches trains between sourceStationCode and destStationCode for date in the background. It
     * passes the parsed JSON to TrainBetweenStations through DataVals.
     */
    public class getItems extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPostExecute(String jsonResult) {
            super.onPostExecute(jsonResult);

            try {
                System.out.println(jsonResult);
                // A null result means doInBackground caught an error. Text that is not a JSON
                // object makes the constructor throw, and the catch below reports it and also
                // hides the bar.
                if (jsonResult != null) {
                    DataVals.trainBWSJsonObject = new JSONObject(jsonResult);
                    FirebaseAnalytics.getInstance(TrainSearchActivity.this).setUserProperty("SEARCH_BOOK", "1");
                    final ProgressBar progressBarGetPNR = (ProgressBar) findViewById(R.id.progressBarGetPNR);
                    progressBarGetPNR.setVisibility(View.GONE);
                    final Intent intent = new Intent(getApplicationContext(), TrainBetweenStations.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(TrainSearchActivity.this, "Please Try Again!! If error persists try again later...(Check your internet connection)", Toast.LENGTH_SHORT).show();
                    final ProgressBar progressBarGetPNR = (ProgressBar) findViewById(R.id.progressBarGetPNR);
                    progressBarGetPNR.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                ProgressBar progressBarGetPNR = (ProgressBar) findViewById(R.id.progressBarGetPNR);
                progressBarGetPNR.setVisibility(View.GONE);
                Toast.makeText(TrainSearchActivity.this, "Cannot Retrieve Results,Please Try again", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            String result = null;

            try {

                // Each query value is URL-encoded as UTF-8 so that codes or dates with special
                // characters cannot break the query string.
                String urlTrainSearch = "https://www.railsearch.example/lab/completerail2/bin/tbs/?source=" + URLEncoder.encode(sourceStationCode, "UTF-8") + "&dest=" + URLEncoder.encode(destStationCode, "UTF-8") + "&date=" + URLEncoder.encode(date, "UTF-8");
                System.out.println(urlTrainSearch);

                // Request Data from Web
                Webb webb = Webb.create();
                // Every request carries the app's package name in an "app" header.
                webb.setDefaultHeader("app", getPackageName());
                // ensureSuccess turns a non-success status into an exception. The catch below
                // prints it and leaves result null, which onPostExecute reports as a failed
                // search.
                Response<String> trainSearchResponse = webb.get(urlTrainSearch)
                        .ensureSuccess()
                        .asString();

                result = trainSearchResponse.getBody();

            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }
    }
}
