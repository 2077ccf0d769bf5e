/*
 * Collects one adult passenger's details and saves each entry as a PassengerBean record, and also
 * links to the child-entry and passenger-list screens. onCreate binds the spinners to resource
 * arrays, reads the optional "weight" extra and wires the buttons. The save handler checks the ID
 * fields first, then the name and age, and only then builds and saves the bean. The "weight" value
 * read in onCreate later decides which screen the back button opens. A native ad card is shown
 * only once an ad has loaded.
 */
package com.vellemex.irctcquicktatkalbooking.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.vellemex.irctcquicktatkalbooking.Bean.PassengerBean;
import com.vellemex.irctcquicktatkalbooking.FontChangeCrawler;
import com.vellemex.irctcquicktatkalbooking.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.FontAwesomeModule;
import com.yinglan.keyboard.HideUtil;

public class AddPassenger extends AppCompatActivity {


    /**
     * Stays "0" unless the launching intent carries a "weight" extra; onBackPressed compares
     * against "0" to pick the next screen.
     */
    String weight = "0";

    @Override
    public void onBackPressed() {
        // super finishes this activity first; the screen started below replaces it instead of
        // returning to whatever launched it.
        super.onBackPressed();

        // For example, AddSmallChildrens starts this activity with no extras, so weight stays "0"
        // and back leads to SettingsActivity; a caller passing weight "1" gets MainActivity.
        if (weight.equals("0")) {
            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_passenger);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().setTitle("Add Passengers");
        // Must run after setContentView, since it walks the inflated content view to swap in the
        // asset font.
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), "font.otf");
        fontChanger.replaceFonts((ViewGroup) this.findViewById(android.R.id.content));
        HideUtil.init(this);
        final TextView passengerTitle = (TextView) findViewById(R.id.passengerTitle);

        // Registers the FontAwesome module so icon markup in the title's text is rendered as
        // glyphs.
        Iconify.with(new FontAwesomeModule());
        Iconify.addIcons(passengerTitle);


        NativeExpressAdView mAdView = (NativeExpressAdView) findViewById(R.id.adView);
        final CardView adCard = (CardView) findViewById(R.id.adCard);

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("0138D4F88EB8DCD7115B07E73C4B073E")
                .build();

        mAdView.loadAd(adRequest);
        // The listener is attached after loadAd; the ad card becomes visible only when onAdLoaded
        // fires, so a failed load leaves it as the layout defines it.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adCard.setVisibility(View.VISIBLE);
            }
        });

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Only reached when extras exist; the stored string is what onBackPressed later tests.
            weight = extras.getString("weight");
        }

        // The saved bean stores spinner positions, not the item text, so the order of entries in
        // these resource arrays defines what each stored number means.
        ArrayAdapter<CharSequence> birthAdapter = ArrayAdapter.createFromResource(this,
                R.array.birth_array, android.R.layout.simple_spinner_item);
        birthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        ArrayAdapter<CharSequence> idAdapter = ArrayAdapter.createFromResource(this,
                R.array.id_items, android.R.layout.simple_spinner_item);
        idAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        ArrayAdapter<CharSequence> genderAdapter = ArrayAdapter.createFromResource(this,
                R.array.gender_array, android.R.layout.simple_spinner_item);
        genderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        ArrayAdapter<CharSequence> foodAdapter = ArrayAdapter.createFromResource(this,
                R.array.food_array, android.R.layout.simple_spinner_item);
        foodAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        final EditText passenger1Name = (EditText) findViewById(R.id.passenger1Name);
        final EditText passenger1Age = (EditText) findViewById(R.id.passenger1Age);
        final EditText idCardNumber = (EditText) findViewById(R.id.idCardNumber);
        final Spinner passenger1Spinner = (Spinner) findViewById(R.id.passenger1Spinner);
        final Spinner foodPrefSpinner = (Spinner) findViewById(R.id.foodPrefSpinner);
        final Spinner idSpinner = (Spinner) findViewById(R.id.idSpinner);
        foodPrefSpinner.setAdapter(foodAdapter);
        idSpinner.setAdapter(idAdapter);
        final Spinner passenger1GenderSpinner = (Spinner) findViewById(R.id.passenger1GenderSpinner);

        passenger1Spinner.setAdapter(birthAdapter);
        passenger1GenderSpinner.setAdapter(genderAdapter);

        final BootstrapButton savePassengerDetails = (BootstrapButton) findViewById(R.id.addPassenger);
        final BootstrapButton addChildrens = (BootstrapButton) findViewById(R.id.addChildrens);
        final BootstrapButton viewPassengers = (BootstrapButton) findViewById(R.id.viewPassengers);
        final CheckBox seniorCitizenCheck = (CheckBox) findViewById(R.id.seniorCitizenCheck);


        addChildrens.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), AddSmallChildrens.class);
                startActivity(i);
            }
        });
        viewPassengers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), PassengerListerActivity.class);
                startActivity(i);
            }
        });
        Iconify.with(new FontAwesomeModule());
        Iconify.addIcons(savePassengerDetails, viewPassengers, addChildrens);
        savePassengerDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String passengerName = passenger1Name.getText().toString();
                String passengerAge = passenger1Age.getText().toString();
                // Spinner positions are stored as plain ints, e.g. the first item in birth_array
                // is saved as 0.
                int passengerBirth = passenger1Spinner.getSelectedItemPosition();
                int passengerGender = passenger1GenderSpinner.getSelectedItemPosition();
                int idSelected = idSpinner.getSelectedItemPosition();
                String idNo = idCardNumber.getText().toString();
                // Position 0 of id_items counts as no ID chosen; any other position requires a
                // non-blank ID number before saving.
                if (idSelected != 0) {
                    // trim() makes a number of only spaces count as empty.
                    if (idNo.trim().equals("")) {
                        Toast.makeText(AddPassenger.this, "If ID Card is Selected, Specify ID Card No also", Toast.LENGTH_SHORT).show();
                    } else {
                        // Name and age only need to be non-blank; age is kept as the typed string
                        // and never parsed as a number.
                        if (!passengerName.trim().isEmpty() && !passengerAge.trim().isEmpty()) {
                            int foodChoice = foodPrefSpinner.getSelectedItemPosition();
                            PassengerBean passengerBean = new PassengerBean(passengerName, passengerAge, passengerBirth, passengerGender, seniorCitizenCheck.isChecked(), foodChoice, idSelected, idNo);
                            // Persists the record through the Sugar ORM set up in IRCTC; each tap
                            // that passes the checks adds another row.
                            passengerBean.save();
                            // Only name, age and the senior flag are reset; the spinners and the
                            // ID number keep their values, so the next passenger starts with the
                            // previous choices.
                            passenger1Name.setText("");
                            passenger1Age.setText("");
                            seniorCitizenCheck.setChecked(false);
                            Toast.makeText(AddPassenger.this, passengerName + " added to Passenger List!!", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(AddPassenger.this, "Please Enter Passenger Name and Age!!", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // No ID chosen: same name and age check, and whatever is in the ID number
                    // field is still stored as typed.
                    if (!passengerName.trim().isEmpty() && !passengerAge.trim().isEmpty()) {
                        int foodChoice = foodPrefSpinner.getSelectedItemPosition();
                        PassengerBean passengerBean = new PassengerBean(passengerName, passengerAge, passengerBirth, passengerGender, seniorCitizenCheck.isChecked(), foodChoice, idSelected, idNo);
                        passengerBean.save();
                        passenger1Name.setText("");
                        passenger1Age.setText("");
                        seniorCitizenCheck.setChecked(false);
                        Toast.makeText(AddPassenger.this, passengerName + " added to Passenger List!!", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(AddPassenger.this, "Please Enter Passenger Name and Age!!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });


    }
}
