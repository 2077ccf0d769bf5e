/*
 * Edits two fixed child slots kept in the default SharedPreferences under
 * childName1/childAge1/childGender1 and childName2/childAge2/childGender2. onCreate fills the
 * fields from those keys, the save button writes all six keys and opens AddPassenger, and each
 * delete button clears one slot on screen. Age and gender are stored as spinner positions in
 * age_array and gender_array. Back press also returns to AddPassenger.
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
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.vellemex.irctcquicktatkalbooking.FontChangeCrawler;
import com.vellemex.irctcquicktatkalbooking.R;
import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.FontAwesomeModule;
import com.yinglan.keyboard.HideUtil;

public class AddSmallChildrens extends AppCompatActivity {


    @Override
    public void onBackPressed() {
        // super finishes this screen, then a fresh AddPassenger is started with no extras.
        super.onBackPressed();
        Intent intent = new Intent(this, AddPassenger.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_small_childrens);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().setTitle("Add Passengers");
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), "font.otf");
        fontChanger.replaceFonts((ViewGroup) this.findViewById(android.R.id.content));
        HideUtil.init(this);

        // One adapter per array serves both slots, so both slots always offer the same choices.
        ArrayAdapter<CharSequence> genderAdapter = ArrayAdapter.createFromResource(this,
                R.array.gender_array, android.R.layout.simple_spinner_item);
        genderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ArrayAdapter<CharSequence> ageAdapter = ArrayAdapter.createFromResource(this,
                R.array.age_array, android.R.layout.simple_spinner_item);
        ageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        final EditText passenger1Name = (EditText) findViewById(R.id.passenger1Name);
        final Spinner passenger1AgeSpinner = (Spinner) findViewById(R.id.passenger1AgeSpinner);
        final Spinner passenger1GenderSpinner = (Spinner) findViewById(R.id.passenger1GenderSpinner);
        final EditText passenger2Name = (EditText) findViewById(R.id.passenger2Name);
        final Spinner passenger2AgeSpinner = (Spinner) findViewById(R.id.passenger2AgeSpinner);
        final Spinner passenger2GenderSpinner = (Spinner) findViewById(R.id.passenger2GenderSpinner);
        final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Adapters are attached before setSelection so the stored positions refer to loaded items.
        passenger1GenderSpinner.setAdapter(genderAdapter);
        passenger2GenderSpinner.setAdapter(genderAdapter);
        passenger1AgeSpinner.setAdapter(ageAdapter);
        passenger2AgeSpinner.setAdapter(ageAdapter);
        // With nothing saved yet, names default to empty and both spinners to position 0.
        passenger1Name.setText(settings.getString("childName1", ""));
        passenger1AgeSpinner.setSelection(settings.getInt("childAge1", 0));
        passenger1GenderSpinner.setSelection(settings.getInt("childGender1", 0));
        passenger2Name.setText(settings.getString("childName2", ""));
        passenger2AgeSpinner.setSelection(settings.getInt("childAge2", 0));
        passenger2GenderSpinner.setSelection(settings.getInt("childGender2", 0));

        final BootstrapButton savePassengerDetails = (BootstrapButton) findViewById(R.id.addPassenger);
        final BootstrapButton del1Passenger = (BootstrapButton) findViewById(R.id.del1Passenger);
        final BootstrapButton del2Passenger = (BootstrapButton) findViewById(R.id.del2Passenger);

        Iconify.with(new FontAwesomeModule());
        Iconify.addIcons(savePassengerDetails, del1Passenger, del2Passenger);

        del1Passenger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = settings.edit();
                passenger1Name.setText("");
                passenger1GenderSpinner.setSelection(0);
                passenger1AgeSpinner.setSelection(0);
                // Only the name key is written here; the stored age and gender positions stay as
                // they were until the next save, even though the spinners now show position 0.
                editor.putString("childName1", "");
                // commit() writes synchronously, so the change is on disk before the toast
                // appears.
                editor.commit();
                Toast.makeText(AddSmallChildrens.this, "Deleted!!", Toast.LENGTH_SHORT).show();
            }
        });
        del2Passenger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = settings.edit();
                passenger2Name.setText("");
                passenger2GenderSpinner.setSelection(0);
                passenger2AgeSpinner.setSelection(0);
                editor.putString("childName2", "");
                editor.commit();
                Toast.makeText(AddSmallChildrens.this, "Deleted!!", Toast.LENGTH_SHORT).show();
            }
        });

        Iconify.with(new FontAwesomeModule());
        Iconify.addIcons(savePassengerDetails);
        savePassengerDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All six values are read from the screen and written together, so one tap stores
                // both slots.
                SharedPreferences.Editor editor = settings.edit();
                String passengerName1 = passenger1Name.getText().toString();
                int passengerAge1 = passenger1AgeSpinner.getSelectedItemPosition();
                int passengerGender1 = passenger1GenderSpinner.getSelectedItemPosition();
                String passengerName2 = passenger2Name.getText().toString();
                int passengerAge2 = passenger2AgeSpinner.getSelectedItemPosition();
                int passengerGender2 = passenger2GenderSpinner.getSelectedItemPosition();


                // No validation: empty names are stored as empty strings, which is also what the
                // delete buttons write.
                editor.putString("childName1", passengerName1);
                editor.putInt("childAge1", passengerAge1);
                editor.putInt("childGender1", passengerGender1);

                editor.putString("childName2", passengerName2);
                editor.putInt("childAge2", passengerAge2);
                editor.putInt("childGender2", passengerGender2);

                // commit() finishes the write before AddPassenger is started.
                editor.commit();
                // The intent carries no extras, so the new AddPassenger keeps weight "0"; this
                // activity is not finished and stays behind it in the back stack.
                Intent i = new Intent(getApplicationContext(), AddPassenger.class);
                startActivity(i);
            }
        });


    }
}
