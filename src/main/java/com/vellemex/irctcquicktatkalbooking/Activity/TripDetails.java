/*
 * Edits the journey settings for a booking: source, destination and boarding stations, train,
 * travel class, date, booking mode, coach preference and several yes/no choices. onCreate first
 * restores every field from the default SharedPreferences. It then fills the station and train
 * autocompletes from JSON asset lists and, when launched with a "src" extra, overwrites fields
 * with values passed from a search. The save and book handlers write all fields back to the same
 * preferences and set Firebase user properties; save then returns to SettingsActivity, while book
 * opens PassengerCheckActivity. The date lives in the date field, set only through onDateSet, and
 * the fromSearch and weight fields decide where the back button leads.
 */
package com.vellemex.irctcquicktatkalbooking.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.BootstrapWell;
import com.vellemex.irctcquicktatkalbooking.FontChangeCrawler;
import com.vellemex.irctcquicktatkalbooking.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.FontAwesomeModule;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.yinglan.keyboard.HideUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;

public class TripDetails extends AppCompatActivity implements DatePickerDialog.OnDateSetListener {

    /**
     * Replaced in onCreate only when the "weight" extra is present and non-null; onBackPressed
     * compares it with "0" to pick its target screen.
     */
    String weight = "0";
    /**
     * Filled by onDateSet as dd-MM-yyyy and empty until the user picks a date, so both click
     * handlers leave the stored dateOfJourney alone when no date was chosen on this visit.
     */
    String date ="";
    /**
     * Set to 1 only after the search extras have been applied in onCreate; it switches
     * onBackPressed to plain back navigation.
     */
    int fromSearch =0;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * For a normal launch, back opens another screen instead of calling super: SettingsActivity
     * when weight is still "0", MainActivity otherwise. Only a launch from search pops back the
     * usual way.
     */
    @Override
    public void onBackPressed() {
       if(fromSearch==1){super.onBackPressed();}
        else{
            if(weight.equals("0")){
                Intent intent = new Intent(this, SettingsActivity.class);
                startActivity(intent);
            }
            else {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_details);

        final CheckBox checkBoxAutoUpgrade = (CheckBox) findViewById(R.id.autoUpgradation);
        final CheckBox checkBoxBookForConfirm = (CheckBox) findViewById(R.id.checkBoxBookForConfirm);
        final CheckBox checkBoxBookForInsurance = (CheckBox) findViewById(R.id.checkBoxBookForInsurance);
        final RadioButton option1 =  (RadioButton)findViewById(R.id.option1);
        final RadioButton option2 =  (RadioButton)findViewById(R.id.option2);
        final RadioButton option3 =  (RadioButton)findViewById(R.id.option3);
        final RadioButton noneOption =  (RadioButton)findViewById(R.id.noneOption);
        // Checked as the default before preferences are read; one of the option checks below may
        // move the selection if the stored option is "1" to "3".
        noneOption.setChecked(true);

        getSupportActionBar().setTitle("Journey Settings");

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        HideUtil.init(this);


        // Runs after setContentView so the content root and its child views exist when
        // FontChangeCrawler is handed them with the asset font name.
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), "font.otf");
        fontChanger.replaceFonts((ViewGroup) this.findViewById(android.R.id.content));


        Bundle extras = getIntent().getExtras();
        // Extras may be null when the activity is started without any; the same extras object is
        // read again further down for the search prefill.
        if (extras != null) {
        if(extras.getString("weight")!=null)
            weight = extras.getString("weight");
        }

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);


        // Each of the three banners starts loading and becomes VISIBLE only in its onAdLoaded
        // callback, so a banner whose ad never loads keeps the visibility set in the layout. The
        // listener is attached after loadAd is called.
        final AdView mAdView2;
        mAdView2 = (AdView) findViewById(R.id.adView2);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("0138D4F88EB8DCD7115B07E73C4B073E")
                .build();
        mAdView2.loadAd(adRequest);
        mAdView2.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView2.setVisibility(View.VISIBLE);
            }
        });

        final AdView mAdView3;
        mAdView3 = (AdView) findViewById(R.id.adView3);
        AdRequest adRequest3 = new AdRequest.Builder()
                .addTestDevice("0138D4F88EB8DCD7115B07E73C4B073E")
                .build();
        mAdView3.loadAd(adRequest3);
        mAdView3.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView3.setVisibility(View.VISIBLE);
            }
        });

        final AdView mAdView;
        mAdView = (AdView) findViewById(R.id.adView1);
        AdRequest adRequest1 = new AdRequest.Builder()
                .addTestDevice("0138D4F88EB8DCD7115B07E73C4B073E")
                .build();
        mAdView.loadAd(adRequest1);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setVisibility(View.VISIBLE);
            }
        });




        final TextView trainTitle=(TextView) findViewById(R.id.trainTitle);
        final TextView sourceText=(TextView)findViewById(R.id.sourceText);
        final TextView destinationText=(TextView)findViewById(R.id.destinationText);
        final TextView bookingQuotaText=(TextView)findViewById(R.id.bookingQuotaText);
        final TextView travelClassTitle=(TextView)findViewById(R.id.travelClassTitle);
        final TextView miscText=(TextView)findViewById(R.id.miscText);
        final TextView availableClassesTV=(TextView)findViewById(R.id.availableClassesTV);
        final TextView boardingText=(TextView)findViewById(R.id.boardingText);




        final EditText coachPref=(EditText)findViewById(R.id.coachPref);

        final BootstrapButton button=(BootstrapButton)findViewById(R.id.saveButton);
        final BootstrapButton swapBtn=(BootstrapButton)findViewById(R.id.swapBtn);
        // One preferences instance is shared by the restore code below and by both click handlers,
        // so every screen field reads and writes the same keys.
        final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());


        // The yes/no choices are stored as the strings "1" and "0", not as booleans. A missing key
        // reads as "0", which leaves the box unchecked.
        if(settings.getString("autoUpgrade","0").equals("1"))
        {
            checkBoxAutoUpgrade.setChecked(true);
        }

        if(settings.getString("bookForConfirm","0").equals("1"))
        {
            checkBoxBookForConfirm.setChecked(true);
        }

        if(settings.getString("Insurance","0").equals("1"))
        {
            checkBoxBookForInsurance.setChecked(true);
        }

        // The option key holds "0" to "3" and is read once per value; a stored value outside that
        // range matches none of these checks, so noneOption stays checked from above.
        if(settings.getString("option","0").equals("0"))
        {
            noneOption.setChecked(true);
        }

        if(settings.getString("option","0").equals("1"))
        {
            option1.setChecked(true);
        }

        if(settings.getString("option","0").equals("2"))
        {
            option2.setChecked(true);
        }

        if(settings.getString("option","0").equals("3"))
        {
            option3.setChecked(true);
        }

coachPref.setText(settings.getString("coachPref",""));

        // al receives station entries and tl receives train entries; both feed the autocomplete
        // adapters created after the try block.
        final ArrayList<String> al = new ArrayList<String>();
        final ArrayList<String> tl = new ArrayList<String>();


        try {
            // The whole asset is read into a buffer sized by available() and parsed as a JSON
            // array whose entries are read as strings.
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
        }
        catch(Exception e){
            }

        // A single adapter serves the source, destination and boarding fields, since all three
        // pick from the same station list.
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>
                (this,android.R.layout.simple_dropdown_item_1line,al);
        final AutoCompleteTextView textView=(AutoCompleteTextView)
                findViewById(R.id.autoCompleteSource);
        textView.setAdapter(adapter);
        textView.setText(settings.getString("source", ""));

        final AutoCompleteTextView textView1=(AutoCompleteTextView)
                findViewById(R.id.autoCompleteDestination);
        textView1.setAdapter(adapter);

        final AutoCompleteTextView textView2=(AutoCompleteTextView)
                findViewById(R.id.autoCompleteBoarding);
        textView2.setAdapter(adapter);

        textView1.setText(settings.getString("destination", ""));
        textView2.setText(settings.getString("boarding", ""));

        final ArrayAdapter<String> trainsListAdapter = new ArrayAdapter<String>
                (this,android.R.layout.simple_dropdown_item_1line,tl);
        final AutoCompleteTextView trainAutoComplete=(AutoCompleteTextView)
                findViewById(R.id.trainNo);
        trainAutoComplete.setAdapter(trainsListAdapter);
        trainAutoComplete.setText(settings.getString("train", ""));



        final Spinner classSpinner = (Spinner) findViewById(R.id.classSpinner);
        final ArrayAdapter<CharSequence> classAdapter = ArrayAdapter.createFromResource(this,
                R.array.class_array, android.R.layout.simple_spinner_item);
        classAdapter.setDropDownViewResource(android.R.layout.
                simple_spinner_dropdown_item);
        classSpinner.setAdapter(classAdapter);
        // The spinner is restored by position in R.array.class_array, not by text; 6 is the
        // position used when nothing has been saved.
        classSpinner.setSelection(settings.getInt("travelClass",6));

        final BootstrapButton dateOfJourney=(BootstrapButton)findViewById(R.id.dateOfJourney);

        // Swaps only the source and destination texts; the boarding field is left as it is. temp
        // is needed because the first setText overwrites the source text.
        swapBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String temp = textView.getText().toString();
                textView.setText(textView1.getText().toString());
                textView1.setText(temp);
            }
        });

        final TextView dateOfJourneySelected=(TextView)findViewById(R.id.dateOfJourneySelected);
        dateOfJourneySelected.setText(settings.getString("dateOfJourney", ""));

        // Opens the date picker on today's date, with this activity as its listener, so the chosen
        // date arrives in onDateSet.
        dateOfJourney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    Calendar now = Calendar.getInstance();

                DatePickerDialog dpd = DatePickerDialog.newInstance(
                            TripDetails.this,
                            now.get(Calendar.YEAR),
                            now.get(Calendar.MONTH),
                            now.get(Calendar.DAY_OF_MONTH));

                    dpd.setThemeDark(true);
                    dpd.vibrate(true);

                    dpd.show(getFragmentManager(), "Datepickerdialog");
                };

        });


        // saveButton is found by the same id as button above, so both names refer to one view.
        final BootstrapButton saveButton=(BootstrapButton)findViewById(R.id.saveButton);
        final BootstrapButton bookButton=(BootstrapButton)findViewById(R.id.bookButton);

        final BootstrapWell classesWell=(BootstrapWell)findViewById(R.id.availableClassesWell);
        // The available-classes box stays hidden unless the search prefill below shows it.
        classesWell.setVisibility(View.GONE);

        final RadioButton generalOption = (RadioButton)findViewById(R.id.generalOption);
        final RadioButton tatkalOption = (RadioButton)findViewById(R.id.tatkalOption);
        final RadioButton preTatkalOption = (RadioButton)findViewById(R.id.preTatkalOption);
        final RadioButton ladiesOption = (RadioButton)findViewById(R.id.ladiesOption);

        // Mode defaults to "Tatkal" when nothing is stored; any stored value other than the three
        // tested here selects generalOption.
        String mode = settings.getString("mode","Tatkal");

        if(mode.equals("Tatkal")) {
            tatkalOption.setChecked(true);
        }
        else if(mode.equals("PTatkal")){
            preTatkalOption.setChecked(true);
        }
        else if(mode.equals("Ladies")){
            ladiesOption.setChecked(true);
        }
        else {
            generalOption.setChecked(true);
        }



        // Writes the same keys as the save handler, except that the class text is trimmed here,
        // and then moves on to PassengerCheckActivity instead of SettingsActivity.
        bookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //save the selected settings
                final SharedPreferences.Editor editor = settings.edit();

                editor.putString("source", textView.getText().toString());
                editor.putString("boarding", textView2.getText().toString());
                editor.putString("destination", textView1.getText().toString());
                // Only a date picked on this visit is written; otherwise the previously stored
                // dateOfJourney is kept.
                if (!date.trim().isEmpty()){
                    editor.putString("dateOfJourney",date);
                }

                editor.putString("train", trainAutoComplete.getText().toString());
                // Both the spinner position and its text are stored; this screen restores the
                // spinner from the position only.
                editor.putInt("travelClass",classSpinner.getSelectedItemPosition());
                editor.putString("travelClassString",classSpinner.getSelectedItem().toString().trim());

                editor.putString("coachPref",coachPref.getText().toString());


                if(checkBoxAutoUpgrade.isChecked()) {
                    editor.putString("autoUpgrade", "1");
                }
                else{
                    editor.putString("autoUpgrade", "0");
                }
                if(checkBoxBookForConfirm.isChecked()) {
                    editor.putString("bookForConfirm", "1");
                }
                else {
                    editor.putString("bookForConfirm", "0");
                }
                if(checkBoxBookForInsurance.isChecked()) {
                    editor.putString("Insurance", "1");
                }
                else {
                    editor.putString("Insurance", "0");
                }

                // Each radio button is tested on its own, so if several were checked the last one
                // tested would win, and if none is checked the stored option keeps its earlier
                // value.
                if(option1.isChecked())
                {
                    editor.putString("option", "1");
                }

                if(option2.isChecked())
                {
                    editor.putString("option", "2");
                }

                if(option3.isChecked())
                {
                    editor.putString("option", "3");
                }

                if(noneOption.isChecked())
                {
                    editor.putString("option", "0");
                }

                // Analytics properties are set only for non-blank text, so clearing a field does
                // not clear the property recorded before.
                if (!textView.getText().toString().trim().isEmpty()){
                    mFirebaseAnalytics.setUserProperty("SOURCE_ST",textView.getText().toString());
                }

                if (!textView1.getText().toString().trim().isEmpty()){
                    mFirebaseAnalytics.setUserProperty("DESTINATION_ST",textView1.getText().toString());
                }

                // The chain tests general, tatkal and ladies in that order; the final branch
                // stores "PTatkal" whenever none of those three is checked, not only when
                // preTatkalOption is.
                if(generalOption.isChecked()) {
                    editor.putString("mode", "General");
                    mFirebaseAnalytics.setUserProperty("MODE_OF_BOOKING", "GENERAL");
                }
                else if(tatkalOption.isChecked()) {
                    editor.putString("mode", "Tatkal");
                    mFirebaseAnalytics.setUserProperty("MODE_OF_BOOKING", "TATKAL");
                }
                else if(ladiesOption.isChecked()) {
                    editor.putString("mode", "Ladies");
                    mFirebaseAnalytics.setUserProperty("MODE_OF_BOOKING", "LADIES");
                }
                else{
                    editor.putString("mode", "PTatkal");
                    mFirebaseAnalytics.setUserProperty("MODE_OF_BOOKING", "PREMIUM TATKAL");
                }

                if (!trainAutoComplete.getText().toString().trim().isEmpty()){
                    mFirebaseAnalytics.setUserProperty("TRAIN_SELECTED",trainAutoComplete.getText().toString());
                }

                if (!classSpinner.getSelectedItem().toString().trim().isEmpty()){
                    mFirebaseAnalytics.setUserProperty("CLASS_JOURNEY",classSpinner.getSelectedItem().toString());
                }

                // commit writes synchronously, so the values are stored before the next activity
                // starts and reads them.
                editor.commit();

                //start the booking
                Intent intent = new Intent(TripDetails.this,PassengerCheckActivity.class );
            startActivity(intent);


            }
        });


try {
    // Runs after all fields were restored from preferences, so the search values for source,
    // destination and train replace them on screen but are not saved until save or book is
    // pressed.
    if (extras != null && extras.getString("src") != null) {
        textView.setText(extras.getString("src"));
        textView1.setText(extras.getString("dest"));
        trainAutoComplete.setText(extras.getString("train_name"));

        bookButton.setVisibility(View.VISIBLE);
        classesWell.setVisibility(View.VISIBLE);
        String compareValue= extras.getString("classSelected");
        if (compareValue != null) {
            // getPosition matches the passed class text against the class_array entries and
            // returns -1 when the text is not among them.
            int spinnerPosition = classAdapter.getPosition(compareValue);
            classSpinner.setSelection(spinnerPosition);
        }
        // Set only after the fields and the class are applied; if any step above throws, the empty
        // catch leaves fromSearch at 0 and back keeps its normal-launch behavior.
        fromSearch=1;
        // With classes "SL, 3A" and train name "X", the label reads "Only SL, 3A are available for
        // X".
        availableClassesTV.setText("Only "+extras.getString("classes")+" are available for "+extras.getString("train_name"));
    }
    else {
        // make layout for save button very big
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // A large weight lets the save button take most of the spare width of its row, in line
        // with its siblings' weights, when the activity is not opened from a search.
        p.weight = 100;
        saveButton.setLayoutParams(p);
    }
}
catch (Exception e){}

        // Saves the same keys as the book handler, stores the class text without trimming, shows a
        // confirmation toast and opens SettingsActivity.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                final SharedPreferences.Editor editor = settings.edit();

                editor.putString("source", textView.getText().toString());
                editor.putString("destination", textView1.getText().toString());
                // As in the book handler, an empty date means nothing was picked on this visit, so
                // the stored dateOfJourney is kept.
                if (!date.trim().isEmpty()){
                  editor.putString("dateOfJourney",date);
                }
                editor.putString("train", trainAutoComplete.getText().toString());
                editor.putInt("travelClass",classSpinner.getSelectedItemPosition());
                editor.putString("travelClassString",classSpinner.getSelectedItem().toString());
                editor.putString("coachPref",coachPref.getText().toString());
                editor.putString("boarding",textView2.getText().toString());

                    if(checkBoxAutoUpgrade.isChecked()) {
                        editor.putString("autoUpgrade", "1");
                    }
                    else{
                    editor.putString("autoUpgrade", "0");
                    }

                if(checkBoxBookForInsurance.isChecked()) {
                    editor.putString("Insurance", "1");
                }
                else {
                    editor.putString("Insurance", "0");
                }

                if(checkBoxBookForConfirm.isChecked()) {
                    editor.putString("bookForConfirm", "1");
                }
                else {
                    editor.putString("bookForConfirm", "0");
                }

                // The four option checks are independent; the last checked one wins, and with none
                // checked the key keeps its stored value.
                if(option1.isChecked())
                {
                    editor.putString("option", "1");
                }

                if(option2.isChecked())
                {
                    editor.putString("option", "2");
                }

                if(option3.isChecked())
                {
                    editor.putString("option", "3");
                }

                if(noneOption.isChecked())
                {
                    editor.putString("option", "0");
                }




                if (!textView.getText().toString().trim().isEmpty()){
                    mFirebaseAnalytics.setUserProperty("SOURCE_ST",textView.getText().toString());
                }

                if (!textView1.getText().toString().trim().isEmpty()){
                    mFirebaseAnalytics.setUserProperty("DESTINATION_ST",textView1.getText().toString());
                }

                // Same order as in the book handler: the final else stores "PTatkal" whenever
                // general, tatkal and ladies are all unchecked.
                if(generalOption.isChecked()) {
                    editor.putString("mode", "General");
                    mFirebaseAnalytics.setUserProperty("MODE_OF_BOOKING","GENERAL");
                }
                else if(tatkalOption.isChecked()) {
                    editor.putString("mode", "Tatkal");
                    mFirebaseAnalytics.setUserProperty("MODE_OF_BOOKING","TATKAL");
                }
                else if(ladiesOption.isChecked()) {
                    editor.putString("mode", "Ladies");
                    mFirebaseAnalytics.setUserProperty("MODE_OF_BOOKING","LADIES");
                }
                else{
                    editor.putString("mode", "PTatkal");
                    mFirebaseAnalytics.setUserProperty("MODE_OF_BOOKING","PREMIUM TATKAL");
                }

                if (!trainAutoComplete.getText().toString().trim().isEmpty()){
                    mFirebaseAnalytics.setUserProperty("TRAIN_SELECTED",trainAutoComplete.getText().toString());
                }

                if (!classSpinner.getSelectedItem().toString().trim().isEmpty()){
                    mFirebaseAnalytics.setUserProperty("CLASS_JOURNEY",classSpinner.getSelectedItem().toString());
                }

                // Synchronous commit, so SettingsActivity sees the new values when it opens.
                editor.commit();
                Toast.makeText(TripDetails.this, "Details Saved !!", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(getApplicationContext(), SettingsActivity.class);
                startActivity(intent);
            }
        });

        // Registers the FontAwesome module and then applies it to the listed views, after their
        // texts have been set in the layout.
        Iconify.with(new FontAwesomeModule());
        Iconify.addIcons(boardingText,bookButton, button,trainTitle,sourceText,destinationText,bookingQuotaText,travelClassTitle,swapBtn,miscText);


    }

    /**
     * monthOfYear is zero-based, so 1 is added; the month and day are then zero-padded to two
     * digits. For example, dayOfMonth 5 with monthOfYear 2 gives "05-03-" followed by the year.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        String month =String.valueOf(monthOfYear+1);
        String day = String.valueOf(dayOfMonth);

        if(month.length()==1){month = "0"+month;}
        if(day.length()==1){day = "0"+day;}

        date = day+"-"+month+"-"+String.valueOf(year);

        // Only the label and the date field change here; the date reaches preferences when save or
        // book is pressed.
        TextView dateOfJourneySelected = (TextView)findViewById(R.id.dateOfJourneySelected);
        dateOfJourneySelected.setText(date);

    }
}
