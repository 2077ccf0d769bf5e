/*
 * Collects a train, two stations, a travel date, a class and a quota, fetches seat availability
 * for them from a remote JSON endpoint, and opens SeatAvailability with the result. onCreate fills
 * the autocomplete lists from bundled station and train JSON assets, restores the last entered
 * values from the default shared preferences, and starts fillQuotas to load quota display names
 * and codes into DataVals.quotaHashmap. The button handler parses the form into the activity's
 * string fields, saves the raw texts back to preferences and starts getItems, which reads those
 * same fields on a background thread. The response reaches the next screen through
 * DataVals.seatAvailabiltyJSON, and onDateSet writes a picked date into the same field the handler
 * reads.
 */
package com.vellemex.irctcquicktatkalbooking.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.vellemex.irctcquicktatkalbooking.FontChangeCrawler;
import com.vellemex.irctcquicktatkalbooking.R;
import com.goebl.david.Webb;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.FontAwesomeModule;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Also acts as the date picker's callback, so the dialog opened from the date field reports back
 * through onDateSet.
 */
public class GetSeatAvailability extends AppCompatActivity implements DatePickerDialog.OnDateSetListener {
    private AutoCompleteTextView trainNoGSA;
    private TextView sourceTextGSA;
    private AutoCompleteTextView autoCompleteSourceGSA;
    private TextView destinationTextGSA;
    private AutoCompleteTextView autoCompleteDestinationGSA;
    private TextView dateTextGSA;
    private TextView travelClassTitleGSA;
    private Spinner classSpinnerGSA;
    private TextView travelQuotaTitleGSA;
    private Spinner quotaSpinnerGSA;
    private BootstrapButton getSeatsBtn;
    /**
     * These strings carry the parsed form values from the button handler to getItems; destination
     * starts null and gets a value only in the handler.
     */
    String train = "";
    String source = "";
    String destination;
    String date = "";
    String aClass = "";
    String quota = "";
    private TextView trainTitleGSA;

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, so 1 is added; month index 0 becomes "1" and is then padded
        // to "01".
        String month = String.valueOf(monthOfYear + 1);
        String day = String.valueOf(dayOfMonth);
        String yearString = String.valueOf(year);

        // Single-digit month and day are zero-padded so the result always has the dd-MM-yyyy
        // shape, e.g. day 7 becomes "07".
        if (month.length() == 1) {
            month = "0" + month;
        }

        if (day.length() == 1) {
            day = "0" + day;
        }
        // The same dd-MM-yyyy form is used for the default date in onCreate and goes unchanged
        // into the request path.
        date = day + "-" + month + "-" + yearString;
        EditText dateValTBS = (EditText) findViewById(R.id.dateValGSA);
        dateValTBS.setText(date);
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen; the list screen is then started as a new instance.
        super.onBackPressed();
        Intent intent = new Intent(getApplicationContext(), TrainInfromationActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_seat_availability);
        // Runs after setContentView so the layout is already attached when the window goes
        // fullscreen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Runs after setContentView because the crawler walks the views already under the content
        // root.
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), "font.otf");
        fontChanger.replaceFonts((ViewGroup) this.findViewById(android.R.id.content));

        final AdView adView = (AdView) findViewById(R.id.adView2);
        AdRequest request = new AdRequest.Builder()
                .addTestDevice("0138D4F88EB8DCD7115B07E73C4B073E")
                .build();
        adView.loadAd(request);
        // The ad view is made visible only once an ad has loaded.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });

        getSupportActionBar().setTitle("Get Seat Availability");

        // Quota codes are loaded in the background; the click handler later looks the selected
        // quota name up in the map this task fills.
        new fillQuotas().execute();

        trainTitleGSA = (TextView) findViewById(R.id.trainTitleGSA);
        trainNoGSA = (AutoCompleteTextView) findViewById(R.id.trainNoGSA);

        sourceTextGSA = (TextView) findViewById(R.id.sourceTextGSA);
        autoCompleteSourceGSA = (AutoCompleteTextView) findViewById(R.id.autoCompleteSourceGSA);

        destinationTextGSA = (TextView) findViewById(R.id.destinationTextGSA);
        autoCompleteDestinationGSA = (AutoCompleteTextView) findViewById(R.id.autoCompleteDestinationGSA);

        dateTextGSA = (TextView) findViewById(R.id.dateTextGSA);
        travelClassTitleGSA = (TextView) findViewById(R.id.travelClassTitleGSA);
        classSpinnerGSA = (Spinner) findViewById(R.id.classSpinnerGSA);
        travelQuotaTitleGSA = (TextView) findViewById(R.id.travelQuotaTitleGSA);
        quotaSpinnerGSA = (Spinner) findViewById(R.id.quotaSpinnerGSA);
        getSeatsBtn = (BootstrapButton) findViewById(R.id.getSeatsBtn);
        EditText dateValTBS = (EditText) findViewById(R.id.dateValGSA);
        // Tapping the date field opens a dark-themed picker that starts at today; the chosen date
        // comes back through onDateSet.
        dateValTBS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar now = Calendar.getInstance();

                DatePickerDialog dpd = DatePickerDialog.newInstance(
                        GetSeatAvailability.this,
                        now.get(Calendar.YEAR),
                        now.get(Calendar.MONTH),
                        now.get(Calendar.DAY_OF_MONTH)
                );

                dpd.setThemeDark(true);
                dpd.vibrate(true);
                dpd.show(getFragmentManager(), "Datepickerdialog");
            }
        });

        Iconify.with(new FontAwesomeModule());
        Iconify.addIcons(trainTitleGSA, trainNoGSA, sourceTextGSA, destinationTextGSA, dateTextGSA, travelClassTitleGSA, travelQuotaTitleGSA, getSeatsBtn);

        // al collects station entries and tl collects train entries for the autocomplete fields.
        ArrayList<String> al = new ArrayList<>();
        ArrayList<String> tl = new ArrayList<>();

        // Each asset is read into a buffer sized by available() and parsed as a JSON array of
        // strings; any exception ends the block and leaves whatever entries were added so far.
        try {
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


            is = getAssets().open("train_list.json");

            size = is.available();

            buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");

            jsonarray = new JSONArray(json);
            for (int i = 0; i < jsonarray.length(); i++) {
                tl.add(jsonarray.getString(i));
            }
        } catch (Exception ignored) {
        }

        // A single adapter serves both station fields, so source and destination suggest from the
        // same station list.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, al);
        autoCompleteSourceGSA.setAdapter(adapter);
        autoCompleteDestinationGSA.setAdapter(adapter);

        ArrayAdapter<String> trainsListAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, tl);
        trainNoGSA.setAdapter(trainsListAdapter);

        // The class names come from a string array resource, and the selected text goes into the
        // request unchanged.
        ArrayAdapter<CharSequence> classAdapter = ArrayAdapter.createFromResource(this,
                R.array.class_array, android.R.layout.simple_spinner_item);
        classAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        classSpinnerGSA.setAdapter(classAdapter);

        // The quota names shown here are turned into codes through DataVals.quotaHashmap, so a
        // name with no matching key yields null.
        ArrayAdapter<CharSequence> quotaAdapter = ArrayAdapter.createFromResource(this,
                R.array.quota_array, android.R.layout.simple_spinner_item);
        quotaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        quotaSpinnerGSA.setAdapter(quotaAdapter);

        // In a fresh instance date is still empty here, so the field first gets today's date in
        // dd-MM-yyyy.
        if (date == null || date.trim().isEmpty()) {
            Calendar calendar = Calendar.getInstance();
            Date today = calendar.getTime();
            calendar.add(Calendar.DAY_OF_YEAR, 0);
            DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
            date = dateFormat.format(today);
            dateValTBS.setText(date);
        }

        // The keys source_gs, dest_gs, date_gs and train_gs read below are the ones the button
        // handler writes.
        final android.content.SharedPreferences settings = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());

        final SharedPreferences.Editor editor = settings.edit();

        autoCompleteSourceGSA.setText(settings.getString("source_gs", ""));
        autoCompleteDestinationGSA.setText(settings.getString("dest_gs", ""));
        // The saved date replaces the default above; when nothing was saved, today's date stays.
        dateValTBS.setText(settings.getString("date_gs", date));
        trainNoGSA.setText(settings.getString("train_gs", ""));

        // The handler needs two passes: parsing inside try, and a blank check afterwards.
        getSeatsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // Keeps the trimmed text after the first "-", so "NAME - CODE" gives
                    // "CODE"; without a "-", the typed code is used whole.
                    source = autoCompleteSourceGSA.getText().toString().substring(autoCompleteSourceGSA.getText().toString().indexOf("-") + 1).trim();
                    destination = autoCompleteDestinationGSA.getText().toString().substring(autoCompleteDestinationGSA.getText().toString().indexOf("-") + 1).trim();
                    // Maps the selected display name to its code, e.g. "Tatkal" gives "CK".
                    quota = DataVals.quotaHashmap.get(quotaSpinnerGSA.getSelectedItem().toString());
                    aClass = classSpinnerGSA.getSelectedItem().toString();
                    date = dateValTBS.getText().toString();
                    // Keeps the text before the first ":", so "12345 : NAME" gives "12345"; text
                    // with no ":" is used whole.
                    train = trainNoGSA.getText().toString().split(":")[0].trim();

                    // The raw field texts are saved, not the parsed codes, so the next visit shows
                    // the entries as they were typed; commit writes them synchronously.
                    editor.putString("source_gs", autoCompleteSourceGSA.getText().toString());
                    editor.putString("dest_gs", autoCompleteDestinationGSA.getText().toString());
                    editor.putString("date_gs", date);
                    editor.putString("train_gs", trainNoGSA.getText().toString());
                    editor.commit();

                } catch (Exception e) {
                    // Any exception while parsing, such as a spinner with no selected item, ends
                    // here without saving or fetching.
                    SweetAlertDialog pDialog = new SweetAlertDialog(GetSeatAvailability.this, SweetAlertDialog.ERROR_TYPE);
                    pDialog.setTitleText("Oops...")
                            .setContentText("Please fill all fields...")
                            .show();
                    return;
                }
                // The train number is not checked here; each parsed station and the other values
                // must be non-blank.
                if (!source.trim().isEmpty() && !destination.trim().isEmpty() && !aClass.trim().isEmpty() && !date.trim().isEmpty()
                        && !quota.trim().isEmpty()) {
                    // The progress bar is shown and the button disabled while getItems runs, so a
                    // second tap cannot start another request.
                    ProgressBar getSeatsProgress = (ProgressBar) findViewById(R.id.getSeatsProgress);
                    getSeatsProgress.setVisibility(View.VISIBLE);
                    getSeatsBtn.setEnabled(false);
                    new getItems().execute();
                } else {
                    SweetAlertDialog pDialog = new SweetAlertDialog(GetSeatAvailability.this, SweetAlertDialog.ERROR_TYPE);
                    pDialog.setTitleText("Oops...")
                            .setContentText("Please fill all fields...")
                            .show();
                }

            }
        });

    }

    /**
     * Loads the quota names shown in the spinner together with the short codes the request path
     * uses. The map is a shared static one; each run puts the same keys again, replacing them with
     * the same values.
     */
    public class fillQuotas extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            DataVals.quotaHashmap.put("General", "GN");
            DataVals.quotaHashmap.put("Tatkal", "CK");
            DataVals.quotaHashmap.put("Premium Tatkal", "PT");
            DataVals.quotaHashmap.put("Ladies", "LD");
            DataVals.quotaHashmap.put("Head Quaters/High Official", "HO");
            DataVals.quotaHashmap.put("Defence", "DF");
            DataVals.quotaHashmap.put("Parliament House", "PH");
            DataVals.quotaHashmap.put("Foreign Tourist", "FT");
            DataVals.quotaHashmap.put("Duty Pass", "DP");
            DataVals.quotaHashmap.put("Senior Citizen", "SS");
            DataVals.quotaHashmap.put("Physically Handicapped", "HP");
            DataVals.quotaHashmap.put("Railway Employee Staff", "RE");
            DataVals.quotaHashmap.put("General Quota Road Side", "GNRS");
            DataVals.quotaHashmap.put("Out Station", "OS");
            DataVals.quotaHashmap.put("Pooled Quota", "PQ");
            DataVals.quotaHashmap.put("RAC", "RC");
            DataVals.quotaHashmap.put("Road Side", "RS");
            DataVals.quotaHashmap.put("Yuva", "YU");
            DataVals.quotaHashmap.put("Lower Berth", "LB");

            return null;
        }
    }

    /**
     * Makes the request in doInBackground and handles the outcome in onPostExecute, which runs on
     * the UI thread.
     */
    public class getItems extends AsyncTask<Void, Void, JSONObject> {
        @Override
        protected void onPostExecute(JSONObject jsonResult) {
            super.onPostExecute(jsonResult);
            try {

                // A null result means the request or its parsing failed; after the toast a new
                // instance of this screen is started, and it restores the fields from preferences.
                if (jsonResult == null) {
                    Toast.makeText(GetSeatAvailability.this, "Error Occured While Fetching Data,Please Try Again", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(getApplicationContext(), GetSeatAvailability.class);
                    startActivity(intent);
                } else {
                    // The JSON goes to SeatAvailability through the shared static field, not
                    // through the intent.
                    DataVals.seatAvailabiltyJSON = jsonResult;
                    Intent intent = new Intent(getApplicationContext(), SeatAvailability.class);
                    startActivity(intent);
                }
            } catch (Exception e) {

            }
        }

        @Override
        protected JSONObject doInBackground(Void... params) {
            // Stays null on any exception, which onPostExecute treats as failure.
            JSONObject object = null;
            try {

                Webb webb = Webb.create();
                // The typed train and stations go into the URL path encoded. A non-success
                // status makes ensureSuccess throw, so object stays null.
                object = webb
                        .get("https://api.railwayapi.com/check_seat/train/" + Uri.encode(train)
                                + "/source/" + Uri.encode(source) + "/dest/" + Uri.encode(destination) + "/date/" + date + "/class/"
                                + aClass + "/quota/" + quota + "/apikey/YOUR_API_KEY/")
                        .ensureSuccess().asJsonObject().getBody();
            } catch (Exception e) {

            }
            return object;
        }
    }

}
