/*
 * Edits three login values kept in default SharedPreferences. onCreate prefills the user name,
 * password and mobile fields from the stored strings, falling back to empty text, and the save
 * button writes all three back in one editor commit before opening Settings. WebActivity reads the
 * same keys when it starts a booking session, so values saved here take effect on the next booking
 * run.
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
import android.widget.EditText;
import android.widget.Toast;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.vellemex.irctcquicktatkalbooking.FontChangeCrawler;
import com.vellemex.irctcquicktatkalbooking.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.subhrajyoti.passwordview.PasswordView;
import com.yinglan.keyboard.HideUtil;

/**
 * Login settings: the site user name, password and mobile number, kept in default
 * SharedPreferences as "username", "password" and "mobile" for the booking screens.
 */
public class PersonalDetails extends AppCompatActivity {

    /**
     * Back finishes this screen and starts Settings anew, discarding any edits not yet saved.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, SettingsActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_details);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().setTitle("Login Settings");
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), "font.otf");
        fontChanger.replaceFonts((ViewGroup) this.findViewById(android.R.id.content));
        HideUtil.init(this);

        final AdView mAdView2 = (AdView) findViewById(R.id.adView2);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("0138D4F88EB8DCD7115B07E73C4B073E").build();
        mAdView2.loadAd(adRequest);
        mAdView2.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView2.setVisibility(View.VISIBLE);
            }
        });

        // Shared with the save listener, which is why it and the three fields are final.
        final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        final EditText userName = (EditText) findViewById(R.id.userName);
        final PasswordView password = (PasswordView) findViewById(R.id.password);
        final EditText mobile = (EditText) findViewById(R.id.mobile);
        // Missing keys fall back to empty strings, so a first visit shows blank fields.
        userName.setText(settings.getString("username", ""));
        password.setText(settings.getString("password", ""));
        mobile.setText(settings.getString("mobile", ""));

        BootstrapButton saveButton = (BootstrapButton) findViewById(R.id.saveButton);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All three keys are overwritten together, so clearing a field stores an empty
                // string instead of keeping the old value.
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("username", userName.getText().toString());
                editor.putString("password", password.getText().toString());
                editor.putString("mobile", mobile.getText().toString());
                // commit writes synchronously before the toast and the navigation, so the next
                // screen reads the new values.
                editor.commit();
                Toast.makeText(PersonalDetails.this, "Details Saved !!", Toast.LENGTH_SHORT).show();
                // Starts Settings without finishing this activity, which therefore stays on the
                // back stack beneath it.
                Intent intent = new Intent(getApplicationContext(), SettingsActivity.class);
                startActivity(intent);
            }
        });
    }
}
