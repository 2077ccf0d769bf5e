/*
 * Collects a train number, two stations, a travel date, a quota and a passenger age, asks a remote
 * fare web service for that journey, and opens FareListerActivity when an answer arrives. onCreate
 * wires the views, fills the station and train dropdowns from JSON assets, restores the last
 * inputs from default SharedPreferences and starts fillQuotas to fill DataVals.quotaHashmap. The
 * button handler copies the parsed inputs into this activity's string fields, saves the raw text
 * and validates it before starting AsyncFetch. AsyncFetch reads those same fields on a background
 * thread and writes the parsed reply into DataVals static fields, so the next screen gets its data
 * from there and not from intent extras.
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
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.vellemex.irctcquicktatkalbooking.Bean.FareBean;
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
 * Implements OnDateSetListener so the picker opened from the date field can hand the chosen day
 * straight back to onDateSet.
 */
public class GetFareActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener
{
    private TextView trainTitleGSA;
    private AutoCompleteTextView trainNoGSA;
    private TextView sourceTextGSA;
    private AutoCompleteTextView autoCompleteSourceGSA;
    private TextView destinationTextGSA;
    private AutoCompleteTextView autoCompleteDestinationGSA;
    private TextView dateTextGSA;
    private EditText dateValGSA;
    private TextView travelQuotaTitleGSA;
    private Spinner quotaSpinnerGSA;
    private BootstrapButton getSeatsBtn;
    private EditText ageText;


    /**
     * Request parameters, written by the button handler and read by AsyncFetch.doInBackground;
     * destination has no initial value, but the handler assigns it before the emptiness check
     * reads it.
     */
    String train="",source="",destination,date="",quota="",age="";

    /**
     * Builds a dd-MM-yyyy string. The picker's month is zero-based, so one is added, and
     * single-digit parts get a leading zero: monthOfYear 2 and dayOfMonth 5 give "05-03-" followed
     * by the year.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth)
    {
        String monthStr=String.valueOf(monthOfYear+1);
        String dayStr=String.valueOf(dayOfMonth);
        String yearStr=String.valueOf(year);
        if(monthStr.length()==1)
        {
            monthStr="0"+monthStr;
        }
        if(dayStr.length()==1)
        {
            dayStr="0"+dayStr;

        }
        date=dayStr+"-"+monthStr+"-"+yearStr;
        EditText dateValTBS=(EditText)findViewById(R.id.dateValGSA);
        dateValTBS.setText(date);
    }
    @Override
    public void onBackPressed() {
        // super finishes this activity, then TrainInfromationActivity is started.
        super.onBackPressed();
        Intent i=new Intent(getApplicationContext(),TrainInfromationActivity.class);
        startActivity(i);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_fare);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().setTitle("Get Fare");
        // Runs in the background and fills the label-to-code map that the button handler uses to
        // turn the spinner's label into a quota code.
        new fillQuotas().execute();
        // Must come after setContentView, because it walks the views under the content root.
        FontChangeCrawler fontChanger=new FontChangeCrawler(getAssets(),"font.otf");
        fontChanger.replaceFonts((ViewGroup)this.findViewById(android.R.id.content));
        trainTitleGSA=(TextView)findViewById(R.id.trainTitleGSA);
        trainNoGSA =(AutoCompleteTextView) findViewById(R.id.trainNoGSA);
        sourceTextGSA =(TextView)findViewById(R.id.sourceTextGSA);
        autoCompleteSourceGSA =(AutoCompleteTextView)findViewById(R.id.autoCompleteSourceGSA);
        destinationTextGSA =(TextView) findViewById(R.id.destinationTextGSA);
        autoCompleteDestinationGSA =(AutoCompleteTextView) findViewById(R.id.autoCompleteDestinationGSA);
        dateTextGSA =(TextView)findViewById(R.id.dateTextGSA);
        travelQuotaTitleGSA =(TextView)findViewById(R.id.travelQuotaTitleGSA);
        quotaSpinnerGSA=(Spinner)findViewById(R.id.quotaSpinnerGSA);
        getSeatsBtn =(BootstrapButton)findViewById(R.id.getSeatsBtn);
        dateValGSA =(EditText)findViewById(R.id.dateValGSA);
        ageText=(EditText)findViewById(R.id.ageText);

        // Declared final so the anonymous click listeners below can use it; it is the same view as
        // dateValGSA.
        final EditText dateValTBS=(EditText)findViewById(R.id.dateValGSA);
        dateValTBS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar now = Calendar.getInstance();

                // Opens on today's date, and the chosen date comes back through onDateSet on this
                // activity.
                final DatePickerDialog dpd = DatePickerDialog.newInstance(
                        GetFareActivity.this,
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
        // Lets Iconify render icon markup in the text of these views.
        Iconify.addIcons(trainTitleGSA, trainNoGSA,sourceTextGSA,destinationTextGSA,dateTextGSA,travelQuotaTitleGSA,getSeatsBtn);

        ArrayList<String> al=new ArrayList<String>();
        ArrayList<String> tl=new ArrayList<String>();
        // Each asset is read whole: available() sizes the buffer, the bytes are decoded as UTF-8
        // and parsed as a JSON array of strings. If anything throws, the lists keep whatever was
        // added so far and the adapters below are still set up.
        try {
            InputStream is = getAssets().open("station_list.json");

            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            String json = new String(buffer, "UTF-8");

            JSONArray jsonarray = new JSONArray(json);
            for(int i = 0; i < jsonarray.length(); i++)
            {
                al.add(jsonarray.getString(i));

            }


            is = getAssets().open("train_list.json");

            size = is.available();

            buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");

            jsonarray = new JSONArray(json);
            for(int i = 0; i < jsonarray.length(); i++) {
                tl.add(jsonarray.getString(i));
            }}
        catch (Exception e)
        {
        }
        // One adapter serves both the source and destination fields, so they offer the same
        // station list.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>
                (this, android.R.layout.simple_dropdown_item_1line, al);
        autoCompleteSourceGSA.setAdapter(arrayAdapter);
        autoCompleteDestinationGSA.setAdapter(arrayAdapter);

        ArrayAdapter<String> trainsListAdapter=new ArrayAdapter<String>(this,
                android.R.layout.simple_dropdown_item_1line, tl);
        trainNoGSA.setAdapter(trainsListAdapter);

        // Spinner labels come from R.array.quota_array; each label must exist as a key in
        // DataVals.quotaHashmap for the handler's lookup to yield a code.
        ArrayAdapter<CharSequence> quotaAdapter = ArrayAdapter.createFromResource(this,
                R.array.quota_array, android.R.layout.simple_spinner_item);
        quotaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        quotaSpinnerGSA.setAdapter(quotaAdapter);

        // On a new instance date is still "", so the field starts with today's date. d is taken
        // before the zero-day add, so the formatted value is the current day.
        if(date==null|| date.trim().isEmpty())
        {
            Calendar c = Calendar.getInstance();
            Date d = c.getTime();
            c.add(Calendar.DAY_OF_YEAR,0);

            DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");

            date=dateFormat.format(d);
            dateValTBS.setText(date);
        }

        // Restores the fields saved under the "_gf" keys by the button handler. A saved date
        // replaces today's date set just above.
        final SharedPreferences settings= PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        final SharedPreferences.Editor editor=settings.edit();
        autoCompleteSourceGSA.setText(settings.getString("source_gf",""));
        autoCompleteDestinationGSA.setText(settings.getString("dest_gf",""));
        // Falls back to today's date when no date was saved.
        dateValTBS.setText(settings.getString("date_gf",date));
        ageText.setText(settings.getString("age_gf",""));
        trainNoGSA.setText(settings.getString("train_gf",""));


        // The ad view becomes visible only once onAdLoaded fires.
        final AdView adView=(AdView)findViewById(R.id.adView2);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("0138D4F88EB8DCD7115B07E73C4B073E")
                .build();

        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });



        getSeatsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try
                {
                    // The station code is the trimmed text after the first hyphen, so
                    // "Name - CODE" gives "CODE". With no hyphen, the typed code is used whole.
                    source=autoCompleteSourceGSA.getText().toString().substring(autoCompleteSourceGSA.getText().toString().indexOf("-")+1).trim();
                    destination=autoCompleteDestinationGSA.getText().toString().substring(autoCompleteDestinationGSA.getText().toString().indexOf("-")+1).trim();
                    // Maps the spinner label to its quota code; a label missing from the map gives
                    // null.
                    quota= DataVals.quotaHashmap.get(quotaSpinnerGSA.getSelectedItem().toString());
                    date=dateValTBS.getText().toString();
                    // The train number is the trimmed text before the first colon, so "12345:
                    // Name" gives "12345", and text with no colon is used whole.
                    train=trainNoGSA.getText().toString().split(":")[0].trim();
                    age=ageText.getText().toString();

                    // Raw field text is stored, not the parsed codes, so the restore in onCreate
                    // shows the entries exactly as they were chosen.
                    editor.putString("source_gf",autoCompleteSourceGSA.getText().toString());
                    editor.putString("dest_gf",autoCompleteDestinationGSA.getText().toString());
                    editor.putString("date_gf",date);
                    editor.putString("train_gf",trainNoGSA.getText().toString());
                    editor.putString("age_gf",ageText.getText().toString());
                    // commit writes synchronously, so the values are saved before the request
                    // starts.
                    editor.commit();


                }       catch (Exception e)
                {

                    // Reached when any field read throws, for example no spinner selection.
                    new SweetAlertDialog(GetFareActivity.this, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("Oops...")
                            .setContentText("Please fill all fields...")
                            .show();


                    return;
                }


                // Empty station codes are rejected, as are an empty date,
                // quota or age.
                if(source.trim().isEmpty()||destination.trim().isEmpty()||date.trim().isEmpty()||quota.trim().isEmpty()||age.trim().isEmpty())
                {
                    new SweetAlertDialog(GetFareActivity.this, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("Oops...")
                            .setContentText("Please fill all fields...")
                            .show();
                    return;
                }
                // Starts the fetch only after every field has passed the checks above.
                new GetFareActivity.AsyncFetch().execute();
            }
        });

    }

    /**
     * Fills the shared label-to-code map. put replaces existing keys, so running this on every
     * onCreate adds no duplicates.
     */
    public class fillQuotas extends AsyncTask<Void,Void,Void>
    {
        @Override
        protected Void doInBackground(Void... params) {
             DataVals.quotaHashmap.put("General","GN");
            DataVals.quotaHashmap.put("Tatkal","CK");
            DataVals.quotaHashmap.put("Premium Tatkal","PT");
            DataVals.quotaHashmap.put("Ladies","LD");
            DataVals.quotaHashmap.put("Head Quaters/High Official","HO");
            DataVals.quotaHashmap.put("Defence","DF");
            DataVals.quotaHashmap.put("Parliament House","PH");
            DataVals.quotaHashmap.put("Foreign Tourist","FT");
            DataVals.quotaHashmap.put("Duty Pass","DP");
            DataVals.quotaHashmap.put("Senior Citizen","SS");
            DataVals.quotaHashmap.put("Physically Handicapped","HP");
            DataVals.quotaHashmap.put("Railway Employee Staff","RE");
            DataVals.quotaHashmap.put("General Quota Road Side","GNRS");
            DataVals.quotaHashmap.put("Out Station","OS");
            DataVals.quotaHashmap.put("Pooled Quota","PQ");
            DataVals.quotaHashmap.put("RAC","RC");
            DataVals.quotaHashmap.put("Road Side","RS");
            DataVals.quotaHashmap.put("Yuva","YU");
            DataVals.quotaHashmap.put("Lower Berth","LB");
            return null;
        }
    }
    /**
     * Shows a progress dialog, fetches and parses the fare reply off the UI thread, then either
     * reports an error or opens the fare list.
     */
    private class AsyncFetch extends AsyncTask<String, String, String>
    {

        /**
         * Created in onPreExecute and cancelled in onPostExecute, so it stays up for the whole
         * request.
         */
        SweetAlertDialog pDialog;
        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            pDialog= new SweetAlertDialog(GetFareActivity.this, SweetAlertDialog.PROGRESS_TYPE);
            pDialog.getProgressHelper().setBarColor(Color.parseColor("#40adef"));
            pDialog.setTitleText("Fetching Fares...");
            // Not cancelable, so the user has to wait for the request to end before using the
            // screen again.
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected String doInBackground(String... params) {
            String result=null;

            try {
                String url="http://api.railwayapi.com/fare/train/"+train+"/source/"+source+"/dest/"+destination+"/age/"+age+"/quota/"+quota+"/doj/"+date+"/apikey/YOUR_API_KEY/";
                  Webb webb = Webb.create();

                com.goebl.david.Response<JSONObject> jsonResponse = webb
                        .get("http://api.railwayapi.com/fare/train/"+train+"/source/"+source+"/dest/"+destination+"/age/"+age+"/quota/"+quota+"/doj/"+date+"/apikey/YOUR_API_KEY/")
                        .ensureSuccess()
                        .asJsonObject();

                JSONObject jobj = jsonResponse.getBody();

                // The service reports its own status in the body; any value other than "200"
                // leaves result null even after a successful HTTP call.
                String response_code=jobj.getString("response_code");
                if(response_code.equals("200"))
                {
                    JSONObject quotaJobj=jobj.getJSONObject("quota");
                    JSONObject trainJobj=jobj.getJSONObject("train");
                    JSONObject toJobj=jobj.getJSONObject("to");
                    JSONObject fromJobj=jobj.getJSONObject("from");
                    // Each summary is stored as display text: "name (code)" for quota and
                    // stations, number then name for the train.
                    DataVals.quotaGF=quotaJobj.getString("name")+" ("+quotaJobj.getString("code")+")";
                    DataVals.trainGF=trainJobj.getString("number")+"  "+trainJobj.getString("name");
                    DataVals.toGF=toJobj.getString("name")+" ("+toJobj.getString("code")+")";
                    DataVals.fromGF=fromJobj.getString("name")+" ("+fromJobj.getString("code")+")";
                    JSONArray fareArray=jobj.getJSONArray("fare");
                    // Cleared first so the list holds only this reply's fares and not those of an
                    // earlier search.
                    DataVals.fareBeansArrayList.clear();
                    for(int i=0;i<fareArray.length();i++)
                    {
                        JSONObject fareObj=fareArray.getJSONObject(i);
                        FareBean fareBean=new FareBean();
                        fareBean.setFare(fareObj.getString("fare"));
                        fareBean.setCode(fareObj.getString("code"));
                        fareBean.setName(fareObj.getString("name"));
                        // Each fare is appended to the shared list, emptied above.
                        DataVals.fareBeansArrayList.add(fareBean);
                    }
                    // Only whether result is null matters to onPostExecute; the value "1" itself
                    // is never read.
                    result="1";
                }
            }
            catch(Exception e){

            }
            return result;
        }
        @Override
        protected void onPostExecute(String result){

            pDialog.cancel();
            // A null result covers network errors, bad HTTP status, a non-200 response_code and
            // missing JSON keys alike.
            if(result==null)
            {
                Toast.makeText(GetFareActivity.this, "Server Error Try Again", Toast.LENGTH_SHORT).show();
            }
            else
            {
                // No extras are attached; the fare data is handed over through the DataVals fields
                // filled in doInBackground.
                Intent intent = new Intent(GetFareActivity.this,FareListerActivity.class);
                startActivity(intent);
            }
        }
    }
}
