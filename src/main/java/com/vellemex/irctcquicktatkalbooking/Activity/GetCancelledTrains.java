/*
 * Lets the user pick a date and fetches, from the railwayapi.com service, either the cancelled
 * trains or, when the launching intent carried any extras, the rescheduled trains for that day.
 * The chosen date is held both in the date field and in the date string: onDateSet writes both,
 * and the fetch button rereads the field before starting AsyncFetch. AsyncFetch shows a blocking
 * progress dialog, fills one of two shared DataVals lists on a background thread, then either
 * reports that nothing was found or opens CancelledTrainsActivity, which reads those lists.
 * Whether extras is null selects the title, dialog text, endpoint, JSON shape and target list
 * throughout.
 */
package com.vellemex.irctcquicktatkalbooking.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.vellemex.irctcquicktatkalbooking.Bean.CancelledTrainsBean;
import com.vellemex.irctcquicktatkalbooking.Bean.RescheduledBean;
import com.vellemex.irctcquicktatkalbooking.FontChangeCrawler;
import com.vellemex.irctcquicktatkalbooking.R;
import com.goebl.david.Webb;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.FontAwesomeModule;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Form that looks up the trains cancelled on a date, or the rescheduled ones when the intent has
 * extras (TrainInfromationActivity.OpenRescheduledTrains).
 */
public class GetCancelledTrains extends AppCompatActivity implements DatePickerDialog.OnDateSetListener {

    private TextView dateTextGCT;
    private EditText dateValGCT;
    private BootstrapButton getCancelledTrains;
    /**
     * Null when launched without extras; any non-null bundle switches every step to the
     * rescheduled variant.
     */
    Bundle extras;
    /**
     * Current dd-MM-yyyy string; written by onDateSet, onCreate and the fetch button, and read by
     * AsyncFetch to build the request path.
     */
    String date = "";

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // Months are zero-based; the date is sent as dd-MM-yyyy.
        String monthStr = String.valueOf(monthOfYear + 1);
        // Example: dayOfMonth 5 with monthOfYear 6 gives dayStr "05" and monthStr "07", so date
        // becomes "05-07-" followed by the year.
        String dayStr = String.valueOf(dayOfMonth);
        if (monthStr.length() == 1) {
            monthStr = "0" + monthStr;
        }
        if (dayStr.length() == 1) {
            dayStr = "0" + dayStr;
        }
        date = dayStr + "-" + monthStr + "-" + year;
        dateValGCT.setText(date);
    }

    /**
     * Back finishes this form and starts the train information screen anew.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(GetCancelledTrains.this, TrainInfromationActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_cancelled_trains);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), "font.otf");
        fontChanger.replaceFonts((ViewGroup) this.findViewById(android.R.id.content));

        extras = getIntent().getExtras();
        dateTextGCT = (TextView) findViewById(R.id.dateTextGCT);
        dateValGCT = (EditText) findViewById(R.id.dateValGCT);
        getCancelledTrains = (BootstrapButton) findViewById(R.id.getCancelledTrains);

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

        getSupportActionBar().setTitle(extras == null ? "Cancelled Trains" : "Rescheduled Trains");

        // Today until another date is picked.
        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        // Formats with the device's default locale and time zone, giving the same dd-MM-yyyy shape
        // that onDateSet builds by hand.
        date = dateFormat.format(Calendar.getInstance().getTime());
        dateValGCT.setText(date);

        dateValGCT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar now = Calendar.getInstance();
                // The picker opens on today, not on the date already in the field; the chosen
                // value comes back through onDateSet because this activity is the listener.
                DatePickerDialog dpd = DatePickerDialog.newInstance(
                        GetCancelledTrains.this,
                        now.get(Calendar.YEAR),
                        now.get(Calendar.MONTH),
                        now.get(Calendar.DAY_OF_MONTH)
                );
                dpd.setThemeDark(true);
                dpd.vibrate(true);
                dpd.show(getFragmentManager(), "Datepickerdialog");
            }
        });

        // Registers the FontAwesome icon font, then lets Iconify replace icon tokens in the label
        // and button text.
        Iconify.with(new FontAwesomeModule());
        Iconify.addIcons(dateTextGCT, getCancelledTrains);

        getCancelledTrains.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reread from the field so that a typed edit, not only a picked date, is what gets
                // sent.
                date = dateValGCT.getText().toString();
                // Whitespace-only input counts as empty and stops here with an error dialog, so no
                // request is made.
                if (date.trim().isEmpty()) {
                    SweetAlertDialog pDialog = new SweetAlertDialog(GetCancelledTrains.this, SweetAlertDialog.ERROR_TYPE);
                    pDialog.setTitleText("Oops...")
                            .setContentText("Date cannot be empty")
                            .show();
                } else {
                    new AsyncFetch().execute();
                }
            }
        });
    }

    /**
     * Fills DataVals.cancelledTrainsBeanArrayList, or rescheduledTrainsBeanArrayList when the
     * intent has extras; the String result is unused.
     */
    private class AsyncFetch extends AsyncTask<String, String, String> {
        /**
         * Created in onPreExecute and cancelled in onPostExecute; it is not cancelable, so the
         * user waits until the fetch finishes.
         */
        SweetAlertDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new SweetAlertDialog(GetCancelledTrains.this, SweetAlertDialog.PROGRESS_TYPE);
            pDialog.getProgressHelper().setBarColor(Color.parseColor("#40adef"));
            pDialog.setTitleText(extras == null ? "Fetching Cancelled Trains..." : "Fetching Rescheduled Trains...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Both lists are emptied first so results from an earlier search, or from the other
            // mode, cannot show up in this one.
            DataVals.cancelledTrainsBeanArrayList.clear();
            DataVals.rescheduledTrainsBeanArrayList.clear();
            try {
                Webb webb = Webb.create();
                // ensureSuccess turns a non-success HTTP status into an exception, which the catch
                // below swallows, leaving the list empty.
                JSONObject json = webb
                        .get("https://api.railwayapi.com/" + (extras == null ? "cancelled" : "rescheduled")
                                + "/date/" + date + "/apikey/YOUR_API_KEY/")
                        .ensureSuccess().asJsonObject().getBody();

                // Cancelled entries nest train details under "train" and name the stations in
                // "source" and "dest"; rescheduled entries hold the fields directly and give
                // station codes in "from" and "to".
                JSONArray trains = json.getJSONArray("trains");
                for (int i = 0; i < trains.length(); i++) {
                    JSONObject trainObject = trains.getJSONObject(i);
                    if (extras == null) {
                        JSONObject train = trainObject.getJSONObject("train");
                        CancelledTrainsBean cancelledTrainsBean = new CancelledTrainsBean();
                        cancelledTrainsBean.setTrainNo(train.getString("number"));
                        cancelledTrainsBean.setTrainName(train.getString("name"));
                        cancelledTrainsBean.setTrainType(train.getString("type"));
                        cancelledTrainsBean.setStartTime(train.getString("start_time"));
                        cancelledTrainsBean.setSource(trainObject.getJSONObject("source").getString("name"));
                        cancelledTrainsBean.setDestination(trainObject.getJSONObject("dest").getString("name"));
                        DataVals.cancelledTrainsBeanArrayList.add(cancelledTrainsBean);
                    } else {
                        RescheduledBean rescheduledBean = new RescheduledBean();
                        rescheduledBean.setTrainNo(trainObject.getString("number"));
                        rescheduledBean.setTrainName(trainObject.getString("name"));
                        rescheduledBean.setRescheduledDate(trainObject.getString("rescheduled_date"));
                        rescheduledBean.setRescheduledTime(trainObject.getString("rescheduled_time"));
                        rescheduledBean.setRescheduleTimeDiff(trainObject.getString("time_diff"));
                        rescheduledBean.setSource(trainObject.getJSONObject("from").getString("code"));
                        rescheduledBean.setDestination(trainObject.getJSONObject("to").getString("code"));
                        DataVals.rescheduledTrainsBeanArrayList.add(rescheduledBean);
                    }
                }
            } catch (Exception ignored) {
            }
            // A failure part way through, such as a missing JSON field, stops the loop; trains
            // already added stay in the list, so a partial result can still be shown.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // onPostExecute runs on the UI thread, so the dialog can be closed and the next screen
            // started directly.
            pDialog.cancel();
            // No trains, whether none were changed that day or the request failed: the form stays.
            if ((extras == null ? DataVals.cancelledTrainsBeanArrayList : DataVals.rescheduledTrainsBeanArrayList).isEmpty()) {
                Toast.makeText(GetCancelledTrains.this, "No Trains Found, Try Another Date", Toast.LENGTH_SHORT).show();
            } else {
                // No data travels in the intent; the destination reads the DataVals lists filled
                // above.
                Intent intent = new Intent(GetCancelledTrains.this, CancelledTrainsActivity.class);
                if (extras != null) {
                    // Any extra makes CancelledTrainsActivity show the rescheduled list.
                    intent.putExtra("rescheduled", "1");
                }
                startActivity(intent);
            }
        }
    }
}
