/*
 * Takes a 10-character PNR, fetches its status from the railwayapi.com PNR endpoint in a
 * background task, and stores the parsed fields in DataVals.pnrBean before opening GetPNRStatus.
 * onCreate wires two buttons. One copies the PNR to the clipboard and opens WebExploreer with the
 * enquiry page. The other checks the length, saves the text in pnrNumber and starts getItems.
 * getItems shows a blocking progress dialog and retries once on response code 204. On any failure
 * it returns null, and this screen is relaunched with the PNR prefilled. pnrNumber must be set
 * before execute(), because doInBackground and onPostExecute both read it.
 */
package com.vellemex.irctcquicktatkalbooking.Activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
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
import com.beardedhen.androidbootstrap.BootstrapLabel;
import com.vellemex.irctcquicktatkalbooking.Bean.PNRBean;
import com.vellemex.irctcquicktatkalbooking.Bean.PassengerPNRBean;
import com.vellemex.irctcquicktatkalbooking.FontChangeCrawler;
import com.vellemex.irctcquicktatkalbooking.R;
import com.goebl.david.Webb;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.FontAwesomeModule;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads a PNR, fetches its status in the background and keeps the parsed result in
 * DataVals.pnrBean for GetPNRStatus.
 */
public class PNRInputActivity extends AppCompatActivity {
    private BootstrapLabel coachPosPNR,trainNoTBS;
    /**
     * Set by the Get Status click, then read by getItems on the background thread and again in
     * onPostExecute.
     */
    String pnrNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pnrinput);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), "font.otf");
        fontChanger.replaceFonts((ViewGroup) this.findViewById(android.R.id.content));
        getSupportActionBar().setTitle("PNR Status");
        final AdView adView = (AdView) findViewById(R.id.adView2);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("0138D4F88EB8DCD7115B07E73C4B073E").build();
        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });
        trainNoTBS = (BootstrapLabel) findViewById(R.id.trainNoTBS);
        coachPosPNR = (BootstrapLabel) findViewById(R.id.coachPosPNR);
        BootstrapButton getPNRStatus=(BootstrapButton)findViewById(R.id.getPNRStatus);
        BootstrapButton copyPNR=(BootstrapButton)findViewById(R.id.copyPNR);
        TextView pnrTitle=(TextView)findViewById(R.id.pnrTitle);
        TextView infoPNR=(TextView)findViewById(R.id.infoPNR);
        Iconify.with(new FontAwesomeModule());
        Iconify.addIcons(pnrTitle,getPNRStatus,copyPNR,infoPNR);
        final EditText pnrNo=(EditText)findViewById(R.id.pnrNoText);

        try {
            // A PNR passed as the pnrNumber extra, as getItems does after a failed lookup, is put
            // back into the field. The empty catch ignores any error reading the extras.
            Bundle extras=getIntent().getExtras();
        if(extras!=null) {
            pnrNo.setText(extras.getString("pnrNumber"));
            Toast.makeText(PNRInputActivity.this, "Click on Get Status/NTES Button to Know Status", Toast.LENGTH_SHORT).show();
        }
        }
        catch (Exception e){

        }
        copyPNR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ClipboardManager in android.content exists from API 11 (Honeycomb). Older
                // devices fall back to the android.text version, which only takes plain text.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    android.content.ClipboardManager clipboard = (ClipboardManager)
                            getSystemService(Context.CLIPBOARD_SERVICE);
                    android.content.ClipData clip = android.content.ClipData.newPlainText(pnrNo.getText().toString(), pnrNo.getText().toString());
                    clipboard.setPrimaryClip(clip);
                } else {
                    android.text.ClipboardManager clipboard = (android.text.ClipboardManager)
                            getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(pnrNo.getText().toString());
                }
                Toast.makeText(PNRInputActivity.this, "PNR Copied to Clipboard", Toast.LENGTH_SHORT).show();
                // After copying, the enquiry page is opened in WebExploreer, with the URL and the
                // PNR passed as extras.
                Intent intent=new Intent(PNRInputActivity.this,WebExploreer.class);
                intent.putExtra("url","http://www.indianrail.gov.in/pnr_Enq.html");
                intent.putExtra("pnrNo",pnrNo.getText().toString());
                startActivity(intent);
            }
        });

        getPNRStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the length is checked, so any 10-character text passes. For example, 9
                // digits show the error dialog without starting a fetch.
                if(pnrNo.getText().length()!=10){
                    new SweetAlertDialog(PNRInputActivity.this,SweetAlertDialog.ERROR_TYPE).setTitleText("Oops...").setContentText("Please enter a 10 Digit PNR Number!").show();
                }
                else{
                    // pnrNumber is assigned before execute() so the task reads the current input.
                    pnrNumber=pnrNo.getText().toString();
                    new getItems().execute();
                }
            }
        });


    }
    /**
     * A null result means failure. A non-null bean only signals completion, and the parsed data
     * lives in DataVals.pnrBean.
     */
    public class getItems extends AsyncTask<Void,Void,PNRBean> {



        /**
         * Created in onPreExecute on the UI thread and cancelled in onPostExecute, so it covers
         * the whole fetch.
         */
        SweetAlertDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog=new SweetAlertDialog(PNRInputActivity.this, SweetAlertDialog.PROGRESS_TYPE);
            pDialog.getProgressHelper().setBarColor(Color.parseColor("#40adef"));
            pDialog.setTitleText("Fetching PNR Status...");
            // Not cancelable, so the user can't dismiss it while the request runs.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected void onPostExecute(PNRBean result) {
            // The try around the whole method turns any error here, such as a failure starting an
            // activity, into a toast.
            try {
                pDialog.cancel();
                // Null covers a second 204 response, any other code than 200, an empty passenger
                // list and any exception during the fetch.
                if (result == null) {
                    // lookup failed, reopen the input screen with the PNR in place of this one
                    Intent intent = new Intent(getApplicationContext(), PNRInputActivity.class);
                    // The PNR goes back as an extra so the relaunched screen refills the input
                    // field. finish() then removes this instance so the two copies don't stack.
                    intent.putExtra("pnrNumber", pnrNumber);
                    startActivity(intent);
                    finish();
                } else {

                    // No extras are sent. The status screen gets its data through
                    // DataVals.pnrBean.
                    Intent intent = new Intent(getApplicationContext(), GetPNRStatus.class);

                    // This activity is not finished, so back from the status screen returns here.
                    startActivity(intent);
                }
            }
            catch(Exception e){
                Toast.makeText(PNRInputActivity.this, "Error Getting Data,Try Again Later", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected PNRBean doInBackground(Void... params) {

            // pnrBean is replaced with an empty bean up front, so a failed lookup leaves no data
            // from the previous PNR behind.
            DataVals.pnrBean=new PNRBean();
            try {
                Webb webb = Webb.create();
                String url="http://api.railwayapi.com/pnr_status/pnr/" + pnrNumber + "/apikey/YOUR_RAILWAY_API_KEY";

                // ensureSuccess throws on a non-2xx HTTP status, and asJsonObject parses the body.
                // Either failure lands in the outer catch and returns null.
                JSONObject pnrObject = webb.get("http://api.railwayapi.com/pnr_status/pnr/" + pnrNumber + "/apikey/YOUR_RAILWAY_API_KEY").ensureSuccess().asJsonObject().getBody();


                // response_code is the API's own status inside the JSON body, separate from the
                // HTTP status. A "204" triggers exactly one repeat request.
                if (pnrObject.getString("response_code").equals("204")) {

                    pnrObject = webb.get("http://api.railwayapi.com/pnr_status/pnr/" + pnrNumber + "/apikey/YOUR_RAILWAY_API_KEY").ensureSuccess().asJsonObject().getBody();
                    // The toast is posted after the retry whatever its outcome. It goes through
                    // runOnUiThread because a Toast can't be shown from this worker thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(PNRInputActivity.this, "Error Retrieveing PNR Status,Try again later", Toast.LENGTH_SHORT).show();
                        }
                    });
                    // A second 204 shows a server-error dialog and gives up. If the retry returns
                    // 200, the code falls through to parsing.
                    if (pnrObject.getString("response_code").equals("204")) {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new SweetAlertDialog(PNRInputActivity.this, SweetAlertDialog.ERROR_TYPE).setTitleText("Oops...").setContentText("Server-Error , Please Try Again").show();
                            }
                        });
                        return null;

                    }

                }
                // Any code other than "200" skips parsing and returns null.
                if (pnrObject.getString("response_code").equals("200")) {
                    // Each display string includes a Font Awesome token such as {fa-calendar} for
                    // Iconify. setPnrNum and setChart_prepared are each called twice, and only the
                    // second, prefixed value remains.
                    DataVals.pnrBean = new PNRBean();
                    DataVals.pnrBean.setPnrNum(pnrNumber);
                    DataVals.pnrBean.setPnrNum("{fa-list-alt} PNR: " + pnrObject.getString("pnr"));
                    String chartPrepared = "No";
                    // Only "Y" counts as prepared. Any other value, such as "N", shows No.
                    if (pnrObject.getString("chart_prepared").equals("Y")) {
                        chartPrepared = "Yes";
                    }
                    DataVals.pnrBean.setChart_prepared(chartPrepared);
                    DataVals.pnrBean.setChart_prepared("{fa-th-list} Chart-Prepared: " + chartPrepared);
                    DataVals.pnrBean.setDoj("{fa-calendar} Date: " + pnrObject.getString("doj"));
                    DataVals.pnrBean.setClassOfPNR("{fa-suitcase} Class: " + pnrObject.getString("class"));
                    DataVals.pnrBean.setTotalPassengers("{fa-user-plus} Passengers No: " + pnrObject.getString("total_passengers"));


                    DataVals.pnrBean.setTrainNum(pnrObject.getString("train_num"));

                    DataVals.pnrBean.setTrainName(pnrObject.getString("train_name"));
                    JSONObject boardingPointJsonObject = pnrObject.getJSONObject("boarding_point");
                    // Stations are stored as "name (code)". For example, name Central and code CEN
                    // give "{fa-arrow-up} Central (CEN)".
                    DataVals.pnrBean.setBoardingPoint("{fa-arrow-up} " + boardingPointJsonObject.getString("name") + " (" + boardingPointJsonObject.getString("code") + ")");

                    JSONObject reservationUpToJsonObject = pnrObject.getJSONObject("reservation_upto");
                    DataVals.pnrBean.setReservationUpto("{fa-arrow-down} " + reservationUpToJsonObject.getString("name") + " (" + reservationUpToJsonObject.getString("code") + ")");


                    JSONArray pnrJsonArray = pnrObject.getJSONArray("passengers");

                    // An empty passenger list is treated as a failed lookup, so the status screen
                    // never opens with zero passenger rows.
                    if (pnrJsonArray == null || pnrJsonArray.length() == 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(PNRInputActivity.this, "Cannot Retrieve Results. Try again Later or Try on NTES", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    }

                    ArrayList<PassengerPNRBean> passengerPNRObjectList = new ArrayList<>();
                    // Each passenger entry maps its no, booking_status, coach_position and
                    // current_status strings onto a PassengerPNRBean, in the API's order.
                    for (int i = 0; i < pnrJsonArray.length(); i++) {
                        JSONObject passengerJSONObject = pnrJsonArray.getJSONObject(i);


                        PassengerPNRBean passengerPNRObject = new PassengerPNRBean();

                        passengerPNRObject.setNo(passengerJSONObject.getString("no"));
                        passengerPNRObject.setBookingStatus(passengerJSONObject.getString("booking_status"));
                        passengerPNRObject.setCoach_position(passengerJSONObject.getString("coach_position"));
                        passengerPNRObject.setCurrentStatus(passengerJSONObject.getString("current_status"));
                        passengerPNRObjectList.add(passengerPNRObject);
                    }
                    DataVals.pnrBean.setPassengersList(passengerPNRObjectList);


                } else {
                    return null;
                }
            } catch (Exception e) {
                return null;
            }

            // The returned bean is empty. It only tells onPostExecute that the lookup succeeded,
            // while the data stays in DataVals.pnrBean.
            return new PNRBean();
        }
    }
}
