/*
 * Lists saved passengers in a card for selection and checks the booking rules before handing the
 * chosen ones to WebActivity. The limit depends on the "mode" preference: Tatkal, the default,
 * allows up to 4 passengers, and any other mode up to 6. Journey source, destination and train
 * must be saved, while missing login credentials only produce a warning. The selected list is
 * passed through DataVals.passengersList rather than through intent extras.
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
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.vellemex.irctcquicktatkalbooking.Adapter.PassengerCheckAdapter;
import com.vellemex.irctcquicktatkalbooking.FontChangeCrawler;
import com.vellemex.irctcquicktatkalbooking.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.FontAwesomeModule;

import it.gmariotti.cardslib.library.view.CardView;

public class PassengerCheckActivity extends AppCompatActivity {
    @Override
    public void onBackPressed(){
        // Back finishes this screen and then opens MainActivity explicitly.
        super.onBackPressed();
        Intent intent=new Intent(this,MainActivity.class);
        startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passenger_check);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // DataVals.shown is reset on every creation of this screen, so any check of it afterwards
        // starts from 0.
        DataVals.shown=0;
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), "font.otf");
        fontChanger.replaceFonts((ViewGroup)this.findViewById(android.R.id.content));
        final AdView mAdView = (AdView)findViewById(R.id.adView2);
        AdRequest adRequest1 = new AdRequest.Builder().addTestDevice("0138D4F88EB8DCD7115B07E73C4B073E").build();
        mAdView.loadAd(adRequest1);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setVisibility(View.VISIBLE);
            }
        });

        getSupportActionBar().setTitle("Select Passengers");

        // The adapter is final because the proceed listener reads its pObjects list at click time,
        // not at creation.
        final PassengerCheckAdapter passengerAdapter = new PassengerCheckAdapter(this);
        passengerAdapter.init();
        CardView cardView = (CardView) findViewById(R.id.passengerCheckCard);
        final TextView childrenSelectedTextView=(TextView)findViewById(R.id.childrenSelectedTextView);
        TextView informationAboutSite=(TextView)findViewById(R.id.informationAboutSite);
        cardView.setVisibility(View.VISIBLE);
        cardView.setCard(passengerAdapter);
        // A second banner, adView1, is loaded separately and likewise shown only after its ad
        // loads.
        final AdView mAdView2 = (AdView)findViewById(R.id.adView1);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("0138D4F88EB8DCD7115B07E73C4B073E").build();
        mAdView2.loadAd(adRequest);
        mAdView2.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView2.setVisibility(View.VISIBLE);
            }
        });

        final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // ct counts the two saved child names, so it runs from 0 to 2. With both set it shows "2
        // Children Below 5 Years is also Selected", and with none it leaves the text view
        // untouched.
        int ct=0;
        if(!(settings.getString("childName1","").equals("")))
            ct++;
        if(!(settings.getString("childName2","").equals("")))
            ct++;

        if(ct!=0){
            childrenSelectedTextView.setVisibility(View.VISIBLE);
            childrenSelectedTextView.setText(ct+" Children Below 5 Years is also Selected");
        }
        BootstrapButton proceedBtn=(BootstrapButton) findViewById(R.id.proceedBtn);
        Iconify.with(new FontAwesomeModule());
        Iconify.addIcons(proceedBtn,informationAboutSite);
        proceedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Preferences are read again on each click, so a mode or journey change made since
                // onCreate is picked up.
                SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                String mode= settings.getString("mode", "Tatkal");
                // The checks run in order: none selected, then the Tatkal limit, then the general
                // limit. For example, 5 passengers fail in Tatkal mode but pass in any other mode.
                if(passengerAdapter.pObjects.size()==0){
                    new SweetAlertDialog(PassengerCheckActivity.this, SweetAlertDialog.ERROR_TYPE).setTitleText("Oops...").setContentText("No Passengers Selected / Add Passenger to continue").show();
                }
                else if( mode.equals("Tatkal") && passengerAdapter.pObjects.size()>4){
                    new SweetAlertDialog(PassengerCheckActivity.this, SweetAlertDialog.ERROR_TYPE).setTitleText("Oops...").setContentText("You cannot book more than 4 tickets in a single Tatkal Booking,If you want to change to general booking,goto ticket settings -> journey details -> booking mode -> general which allows 6 tickets").show();
                }
                else if(passengerAdapter.pObjects.size()>6 && !mode.equals("Tatkal")){
                    new SweetAlertDialog(PassengerCheckActivity.this, SweetAlertDialog.ERROR_TYPE).setTitleText("Oops...").setContentText("You cannot book more than 6 tickets in a single general Booking").show();
                }

                else {
                    // The delay hint appears for two or more passengers and does not block
                    // booking.
                    if(passengerAdapter.pObjects.size()>1)
                    Toast.makeText(PassengerCheckActivity.this, "Please make some delay of 10sec during booking to be on safest side", Toast.LENGTH_SHORT).show();

                    // Journey details are required. If any of the three is empty, booking stops
                    // here.
                    if(settings.getString("source", "").isEmpty() || settings.getString("destination", "").isEmpty() || settings.getString("train", "").isEmpty()){
                        new SweetAlertDialog(PassengerCheckActivity.this, SweetAlertDialog.ERROR_TYPE).setTitleText("Oops...").setContentText("You need to add your journey details before booking, Goto Ticket Booking->Journey Details and fill in all required details").show();


                    }

                    else {
                        // Missing credentials only show a toast, and booking continues. Only the
                        // username is trimmed, so a username of just spaces counts as empty.
                        if(settings.getString("username","").trim().isEmpty() || settings.getString("password","").isEmpty() || settings.getString("mobile","").isEmpty())
                            Toast.makeText(PassengerCheckActivity.this, "Username/Password/Mobile No not set,you need to enter it manually,goto settings -> ticket settings -> login credentials and enter it for faster booking", Toast.LENGTH_SHORT).show();

                        // WebActivity gets the selection through this shared field, so it must be
                        // set before startActivity.
                        DataVals.passengersList = passengerAdapter.pObjects;

                        Intent intent = new Intent(getApplicationContext(), WebActivity.class);
                        startActivity(intent);
                    }

                }
            }
        });


        }
    /**
     * Public with a single View parameter, the form Android requires for an onClick handler named
     * in a layout.
     */
    public void OpenAddPassengers(View view){

        Intent intent=new Intent(getApplicationContext(),AddPassenger.class);
        startActivity(intent);
    }
}
