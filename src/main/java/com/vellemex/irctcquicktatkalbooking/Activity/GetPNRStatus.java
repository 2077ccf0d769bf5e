/*
 * Shows the PNR details held in DataVals.pnrBean as labels and a passenger RecyclerView, and
 * offers two follow-up actions. One opens GetLiveStatus in timetable mode with the train number,
 * which makes that screen fetch at once. The other opens TrainSearchActivity with the boarding and
 * destination station codes cut out of the station texts. Any exception while filling the views is
 * swallowed, so views after the failing step stay unfilled.
 */
package com.vellemex.irctcquicktatkalbooking.Activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.BootstrapLabel;
import com.devspark.robototextview.util.RobotoTypefaceManager;
import com.devspark.robototextview.util.RobotoTypefaceUtils;
import com.devspark.robototextview.widget.RobotoTextView;
import com.vellemex.irctcquicktatkalbooking.Adapter.PNRNativeAdapter;
import com.vellemex.irctcquicktatkalbooking.Bean.PNRBean;
import com.vellemex.irctcquicktatkalbooking.FontChangeCrawler;
import com.vellemex.irctcquicktatkalbooking.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.FontAwesomeModule;

public class GetPNRStatus extends AppCompatActivity {

    private TextView pnrNumber;
    private BootstrapLabel trainNoPNR;
    private BootstrapLabel trainNamePNR;
    private RobotoTextView fromPNR;
    private RobotoTextView toPNR;
    private RobotoTextView classPNR;
    private RobotoTextView passengersNoPNR;
    private RobotoTextView dateOfJourneyPNR;
    private RobotoTextView chartPreparationPNR;
    private BootstrapButton trainTimeTablePNR;
    private BootstrapButton alternateTrainPNR;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pnrstatus_inner);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Ad setup has its own try, so a failing banner does not stop the rest of the screen from
        // being built.
        try {
            final AdView adView = (AdView) findViewById(R.id.adView2);
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("0138D4F88EB8DCD7115B07E73C4B073E")
                    .build();
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.loadAd(adRequest);

            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    adView.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception e) {

        }

        // Fonts are replaced across the content view before the views are filled with data.
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), "font.otf");
        fontChanger.replaceFonts((ViewGroup) this.findViewById(android.R.id.content));
        getSupportActionBar().setTitle("PNR Status");

        RobotoTextView textview = new RobotoTextView(this);
        Typeface typeface = RobotoTypefaceManager.obtainTypeface(this, RobotoTypefaceManager.FontFamily.ROBOTO, RobotoTypefaceManager.TextWeight.LIGHT, RobotoTypefaceManager.TextStyle.ITALIC);
        RobotoTypefaceUtils.setUp(textview, typeface);
        pnrNumber = (RobotoTextView) findViewById(R.id.pnrNumber);


        trainNoPNR = (BootstrapLabel) findViewById(R.id.trainNoPNR);
        trainNamePNR = (BootstrapLabel) findViewById(R.id.trainNamePNR);
        fromPNR = (RobotoTextView) findViewById(R.id.fromPNR);
        toPNR = (RobotoTextView) findViewById(R.id.toPNR);
        classPNR = (RobotoTextView) findViewById(R.id.classPNR);
        passengersNoPNR = (RobotoTextView) findViewById(R.id.passengersNoPNR);
        dateOfJourneyPNR = (RobotoTextView) findViewById(R.id.dateOfJourneyPNR);
        chartPreparationPNR = (RobotoTextView) findViewById(R.id.chartPreparationPNR);
        trainTimeTablePNR = (BootstrapButton) findViewById(R.id.trainTimeTablePNR);
        alternateTrainPNR = (BootstrapButton) findViewById(R.id.alternateTrainPNR);


        try {
            Bundle bundle = getIntent().getExtras();
            PNRBean pnrBean = (PNRBean) getIntent().getSerializableExtra("obj");
            // The texts come from the shared DataVals.pnrBean, which must already hold the PNR
            // when this screen starts.
            pnrNumber.setText(DataVals.pnrBean.getPnrNum());
            chartPreparationPNR.setText(DataVals.pnrBean.getChart_prepared());
            dateOfJourneyPNR.setText(DataVals.pnrBean.getDoj());
            classPNR.setText(DataVals.pnrBean.getClassOfPNR());
            passengersNoPNR.setText(DataVals.pnrBean.getTotalPassengers());
            trainNoPNR.setText(DataVals.pnrBean.getTrainNum());
            trainNamePNR.setText(DataVals.pnrBean.getTrainName());
            fromPNR.setText(DataVals.pnrBean.getBoardingPoint());
            toPNR.setText(DataVals.pnrBean.getReservationUpto());


            // Runs after the texts are set, so icon tokens in the final text of these views are
            // expanded.
            Iconify.with(new FontAwesomeModule());
            Iconify.addIcons
                    (toPNR, fromPNR, passengersNoPNR, classPNR, dateOfJourneyPNR, chartPreparationPNR, pnrNumber);


            RecyclerView pnrPassengersList = (RecyclerView) findViewById(R.id.pnrPassengersList);
            // The adapter gets the bean's passenger list, one row per entry. The vertical
            // LinearLayoutManager is attached before the first layout pass.
            PNRNativeAdapter rAdapter = new PNRNativeAdapter(this, DataVals.pnrBean.getPassengersList());
            pnrPassengersList.setAdapter(rAdapter);
            pnrPassengersList.setLayoutManager(new LinearLayoutManager(this));

            trainTimeTablePNR.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With option "0" and a trainNo, GetLiveStatus fills the field and clicks its
                    // timetable button itself. "fromPNR" makes its back press simply return here.
                    Intent intent = new Intent(GetPNRStatus.this, GetLiveStatus.class);
                    intent.putExtra("option", "0");
                    intent.putExtra("trainNo", DataVals.pnrBean.getTrainNum());
                    intent.putExtra("fromPNR", "1");

                    startActivity(intent);
                }
            });

            alternateTrainPNR.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(GetPNRStatus.this, TrainSearchActivity.class);
                    intent.putExtra("option", "0");

                    System.out.println("JP "+DataVals.pnrBean.getBoardingPoint());

                    System.out.println("JP "+DataVals.pnrBean.getBoardingPoint().substring(DataVals.pnrBean.getBoardingPoint().lastIndexOf("(")));
                    // Station codes are taken from the "(CODE)" at the end of the station names
                    intent.putExtra("from", "- " +
                            DataVals.pnrBean.getBoardingPoint().substring(DataVals.pnrBean.getBoardingPoint().lastIndexOf("(")).split("\\(" )[1].split("\\)" )[0].trim());
                    // As with "from", this keeps the text after the last '(' and before the next
                    // ')' and prefixes it with "- ". For example, "SOME STATION (ABC)" becomes
                    // "(ABC)", then "ABC)", then "- ABC".
                    intent.putExtra("to", "- " +
                            DataVals.pnrBean.getReservationUpto().substring(DataVals.pnrBean.getReservationUpto().lastIndexOf("(")).split("\\(" )[1].split("\\)" )[0].trim());
                    // Passed on as an origin marker for TrainSearchActivity.
                    intent.putExtra("fromPNR", "1");

                    startActivity(intent);
                }
            });
        } catch (Exception e) {

        }


    }


}
