/*
 * Lets the user pick a train from a suggestion list and fetches either its route timetable or its
 * live running status for a chosen day, then hands the JSON result to a display screen. The intent
 * extra "option" picks the mode: "0" or absent gives the timetable flow, and any other value shows
 * the day buttons and the live-status flow. A click on the main button saves the typed text in
 * shared preferences, sets trainNo (the day buttons set date), and runs getItems. Its background
 * step builds the request from option, trainNo and date, so these must be set before execute. Its
 * post step stores the result in DataVals and opens the next activity.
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
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.BootstrapButtonGroup;
import com.vellemex.irctcquicktatkalbooking.FontChangeCrawler;
import com.vellemex.irctcquicktatkalbooking.R;
import com.goebl.david.Webb;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.FontAwesomeModule;
import com.yinglan.keyboard.HideUtil;

import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetLiveStatus extends AppCompatActivity {

    private TextView selectedDate;
    private BootstrapButton threeDayBtn;
    BootstrapButtonGroup dayStartedBtnGroup;
    private BootstrapButton twoDayBtn;
    private BootstrapButton yesterDayBtn;
    private BootstrapButton toDayBtn;
    /**
     * option starts as the intent's mode string ("0" timetable, "1" live status) and the
     * live-status click forces it to "1". trainNo is the part of the entered text before the first
     * ':'.
     */
    String option = "", trainNo = "";
    /**
     * Holds the raw text of train_list.json; it is read only while building the suggestion list.
     */
    String json = null;
    Bundle extras;
    /**
     * Selected journey day in yyyy-MM-dd. It defaults to today, each day button overwrites it, and
     * it is sent with the dashes removed.
     */
    String date = "";
    Boolean error = false;

    /**
     * Chooses where to go from the marker extra set by the launching screen. "home" and "fromPNR"
     * just pop back, "fromTicketList" also opens TicketViewer, and anything else opens
     * TrainInfromationActivity. A null Bundle is replaced by an empty one so the getString checks
     * work without extras. The first key that matches decides.
     */
    public void onBackPressed() {
        if (extras == null) {
            extras = new Bundle();
        }
        if (extras.getString("home") != null) {
            super.onBackPressed();
        } else if (extras.getString("fromTicketList") != null) {
            super.onBackPressed();
            Intent intent = new Intent(getApplicationContext(), TicketViewer.class);
            startActivity(intent);
        } else if (extras.getString("fromPNR") != null) {
            super.onBackPressed();
        } else {
            super.onBackPressed();
            Intent intent = new Intent(getApplicationContext(), TrainInfromationActivity.class);
            startActivity(intent);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_live_status);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Final because the click listeners and the performClick call further down both use it.
        final BootstrapButton button = (BootstrapButton) findViewById(R.id.getTimeTable);
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), "font.otf");
        fontChanger.replaceFonts((ViewGroup) this.findViewById(android.R.id.content));

        HideUtil.init(this);

        // The adapter wraps this same list. It is filled from the asset file below after the
        // adapter is created.
        final ArrayList<String> trainList = new ArrayList<String>();

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_dropdown_item_1line, trainList);

        final AutoCompleteTextView textView = (AutoCompleteTextView) findViewById(R.id.trainNo);
        textView.setAdapter(adapter);
        final AdView adView = (AdView) findViewById(R.id.adView2);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("0138D4F88EB8DCD7115B07E73C4B073E")
                .build();
        adView.loadAd(adRequest);


        // The banner becomes visible only when onAdLoaded fires, so a failed load leaves it at its
        // layout visibility.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });

        // Fill the autocomplete suggestions from the bundled train list
        try {
            // The buffer is sized from available() and filled by a single read. The text must be a
            // JSON array of strings, each becoming one suggestion. Any exception is swallowed,
            // leaving whatever entries were added before it.
            InputStream is = getAssets().open("train_list.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
            JSONArray jsonarray = new JSONArray(json);
            for (int i = 0; i < jsonarray.length(); i++) {

                // Entries are used verbatim. The click handlers keep only the text before the
                // first ':', so a suggestion "12345: SOME EXPRESS" queries train "12345".
                trainList.add(jsonarray.getString(i));
            }

        } catch (Exception e){

        }


        // With no extras, option stays "" and neither pre-fill below applies.
        extras = getIntent().getExtras();
        if (extras != null) {
            option = extras.getString("option", "");
        }

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        final SharedPreferences.Editor editor = settings.edit();

        // These keys are written by the click handlers, so the field is pre-filled with the last
        // text submitted in the same mode.
        String timeTable = settings.getString("time_table","");
        String live_status = settings.getString("live_status","");

        // "0" = time table, "1" = live status
        if(option.equals("0")){
            textView.setText(timeTable);
        } else if (option.equals("1")) {
            textView.setText(live_status);
        }

        threeDayBtn = (BootstrapButton) findViewById(R.id.threeDayBtn);
        twoDayBtn = (BootstrapButton) findViewById(R.id.twoDayBtn);
        yesterDayBtn = (BootstrapButton) findViewById(R.id.yesterDayBtn);
        toDayBtn = (BootstrapButton) findViewById(R.id.toDayBtn);
        selectedDate = (TextView) findViewById(R.id.selectedDate);
        dayStartedBtnGroup = (BootstrapButtonGroup) findViewById(R.id.dayStartedBtnGroup);
        TextView dateTextLTS = (TextView) findViewById(R.id.dateTextLTS);
        dayStartedBtnGroup.setVisibility(View.GONE);

        selectedDate.setVisibility(View.GONE);

        // Adding 0 days keeps today. This becomes the default live-status day if no day button is
        // pressed. The buttons below use the same pattern with -3, -2 and -1.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, 0);
        Date day = calendar.getTime();
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        date = dateFormat.format(day);
        selectedDate.setText("Date Selected: Today ("+date+")");


        // Each day button recomputes from the current clock and overwrites the shared date field,
        // so the last button pressed decides the queried day. Calendar.add rolls over month and
        // year ends, so three days back from the 2nd of a month lands in the previous month.
        threeDayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hides the soft keyboard that may still be open from the train field.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DAY_OF_YEAR, -3);
                Date day = calendar.getTime();
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                date = dateFormat.format(day);
                selectedDate.setText("Date Selected: 3 Days ago ("+date+")");
            }
        });

        twoDayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Calendar calendar = Calendar.getInstance();

                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

                calendar.add(Calendar.DAY_OF_YEAR, -2);
                Date day = calendar.getTime();
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                date = dateFormat.format(day);
                selectedDate.setText("Date Selected: 2 Days ago ("+date+")");
            }
        });

        yesterDayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DAY_OF_YEAR, -1);
                Date day = calendar.getTime();
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                date = dateFormat.format(day);
                selectedDate.setText("Date Selected: Yesterday ("+date+")");
            }
        });

        toDayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DAY_OF_YEAR, 0);
                Date day = calendar.getTime();
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                date = dateFormat.format(day);
                selectedDate.setText("Date Selected: Today ("+date+")");

            }
        });

        // Hidden until a request starts; a click shows it while the request runs.
        final ProgressBar progressBarGetTT = (ProgressBar) findViewById(R.id.progressBarGetTT);
        progressBarGetTT.setVisibility(View.GONE);

        // This tests the raw extra, not the option field. No extras, no option, or option "0"
        // selects timetable mode; any other value, including "1", goes to the live-status branch.
        if (extras == null || extras.getString("option") == null || extras.getString("option").equals("0")) {

            getSupportActionBar().setTitle("Get Time Table");
            dateTextLTS.setVisibility(View.GONE);

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    progressBarGetTT.setVisibility(View.VISIBLE);
                    // commit writes synchronously, so the saved text is in place for the next
                    // launch of this screen.
                    editor.putString("time_table",textView.getText().toString());
                    editor.commit();

                    // Disabled so a second click cannot start a parallel request. When the result
                    // arrives, onPostExecute opens another activity and does not re-enable it.
                    button.setEnabled(false);

                    // Text without a ':' is used whole after trimming, and an empty field gives
                    // "". There is no length check in this mode.
                    trainNo = textView.getText().toString().split(":")[0].trim();


                    try {
                        // A new task is made per click because an AsyncTask instance runs once.
                        // Network failures do not reach this catch; they show up as a null result
                        // in onPostExecute.
                        new getItems().execute();
                    } catch (Exception e) {
                        Toast.makeText(GetLiveStatus.this, "Network Error!! Please check your internet connection and try again", Toast.LENGTH_SHORT).show();
                    }


                }
            });
        } else {

            // Live mode shows the day picker and the selected-date line hidden earlier, and
            // relabels the button.
            dayStartedBtnGroup.setVisibility(View.VISIBLE);
            getSupportActionBar().setTitle("Get Live Status");
            selectedDate.setVisibility(View.VISIBLE);
            button.setText("{fa-map-pin} Get Live Status");
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    progressBarGetTT.setVisibility(View.VISIBLE);
                    editor.putString("live_status",textView.getText().toString());
                    editor.commit();

                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    // Set to "1" so getItems builds the live-status URL and result branch even
                    // when the screen was opened with some other non-"0" option.
                    option = "1";
                    button.setEnabled(false);

                    trainNo = textView.getText().toString().split(":")[0].trim();

                    // Numbers under 5 characters are rejected without a request. For example,
                    // "123" shows a toast, hides the progress bar and re-enables the button.
                    if (trainNo.length() < 5) {
                        Toast.makeText(GetLiveStatus.this, "Enter a Valid Train Number", Toast.LENGTH_SHORT).show();
                        progressBarGetTT.setVisibility(View.GONE);
                        button.setEnabled(true);
                    } else {
                        try {
                            new getItems().execute();
                        } catch (Exception e) {
                            Toast.makeText(GetLiveStatus.this, "Error Occured !! Please Try again", Toast.LENGTH_SHORT).show();

                            // Opens a fresh live-status screen with option "1" when the task
                            // cannot be started.
                            Intent intent = new Intent(getApplicationContext(), GetLiveStatus.class);
                            intent.putExtra("option", "1");
                            startActivity(intent);
                        }
                    }


                }
            });
        }

        // A passed trainNo fills the field. In timetable mode it also fires the request at once
        // through performClick, which is why this block runs after the listeners are attached.
        // With no extras the lookup throws, and the catch leaves the pre-filled text.
        try {
            if (extras.getString("trainNo") != null && option.equals("1")) {

                textView.setText(extras.getString("trainNo", ""));

            } else if (extras.getString("trainNo") != null && option.equals("0")) {
                textView.setText(extras.getString("trainNo", ""));
                button.performClick();
            }
        } catch (Exception e) {

        }

        TextView trainTitle = (TextView) findViewById(R.id.trainTitle);

        // Iconify expands {fa-...} tokens, such as the one set on the button label above. It runs
        // last so it sees the final labels.
        Iconify.with(new FontAwesomeModule());
        Iconify.addIcons(button, trainTitle, dateTextLTS);

    }

    /**
     * doInBackground runs the HTTP call off the UI thread, and onPostExecute runs back on it. Both
     * read the outer option, trainNo and date fields, which must not change while the task runs.
     */
    public class getItems extends AsyncTask<Void, Void, JSONObject> {

        @Override
        protected void onPostExecute(JSONObject jsonResult) {
            super.onPostExecute(jsonResult);

            try {

                // A null result means the request or JSON parsing failed. The screen is restarted
                // in the same mode and this instance finishes.
                if (jsonResult == null) {
                    Toast.makeText(GetLiveStatus.this, "Error Occured !! Please Try again/Check your internet connection", Toast.LENGTH_SHORT).show();

                    Intent intent = new Intent(getApplicationContext(), GetLiveStatus.class);
                    intent.putExtra("option", option);

                    startActivity(intent);
                    finish();
                    return;
                }

                if (option.equals("1")) {
                    FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(GetLiveStatus.this);
                    mFirebaseAnalytics.setUserProperty("LIVE_STATUS", "1");

                    // Stored in the shared DataVals field before navigating, so the next activity
                    // can read the response from there.
                    DataVals.liveTrainJSON = jsonResult;
                    // Per the dialog text, response_code "510" means the train does not run on the
                    // chosen day. Confirming reopens a fresh live-status screen so another day can
                    // be chosen.
                    if (jsonResult.getString("response_code").equals("510")) {
                        final SweetAlertDialog pDialog = new SweetAlertDialog(GetLiveStatus.this, SweetAlertDialog.WARNING_TYPE);
                        pDialog.setTitleText("Oops")
                                .setContentText("Train is not scheduled to run on this day!!")
                                .setConfirmText("OK")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismissWithAnimation();

                                        Intent intent = new Intent(getApplicationContext(), GetLiveStatus.class);
                                        intent.putExtra("option", "1");
                                        startActivity(intent);
                                    }
                                })
                                .show();
                    } else {

                        Intent intent = new Intent(getApplicationContext(), LiveTrainStatusActivity.class);
                        startActivity(intent);

                    }

                } else {
                    // An empty JSON object reopens this screen with no extras, which means
                    // timetable mode. Otherwise TrainTimeTableActivity shows the stored result.
                    DataVals.trainTimeTableJSON = jsonResult;
                    FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(GetLiveStatus.this);
                    mFirebaseAnalytics.setUserProperty("TIME_TABLE", "1");
                    if (jsonResult.length() == 0) {
                        Intent intent = new Intent(getApplicationContext(), GetLiveStatus.class);
                        startActivity(intent);

                    } else {
                        Intent intent = new Intent(getApplicationContext(), TrainTimeTableActivity.class);
                        startActivity(intent);
                    }


                }
            } catch (Exception e) {

            }

        }

        @Override
        protected JSONObject doInBackground(Void... params) {
            // Stays null on any failure: ensureSuccess throws on a non-success HTTP status,
            // parsing can throw, and the catch swallows both.
            JSONObject object = null;
            try {
                // The live request carries the URL-encoded train number and the date with dashes
                // stripped, so yyyy-MM-dd becomes yyyyMMdd. The route request below carries only
                // the train number.
                if (option.equals("1")) {
                    Webb webb = Webb.create();
                    object = webb
                            .get("http://api.railwayapi.com/live/train/" + Uri.encode(trainNo) + "/doj/" + date.replace("-", "") + "/apikey/YOUR_API_KEY/")
                            .ensureSuccess()
                            .asJsonObject()
                            .getBody();
                } else {
                    Webb webb = Webb.create();
                    object = webb
                            .get("http://api.railwayapi.com/route/train/" + Uri.encode(trainNo) + "/apikey/YOUR_API_KEY/")
                            .ensureSuccess()
                            .asJsonObject()
                            .getBody();
                }


            } catch (Exception e) {

            }
            return object;


        }
    }


}
