/*
 * Shows an information menu whose buttons open other screens, and builds a ticket list from the
 * phone's SMS messages. The My Tickets button shows a non-cancellable progress dialog and makes
 * sure READ_SMS is granted, asking for it if needed, before running getItems in the background.
 * The permission callback either starts that same task or closes the dialog. getItems parses two
 * SMS formats into Train objects in DataVals.trainArrayList, then opens TicketViewer and closes
 * the dialog. pDialog is shared by the button handler, the permission callback and the task, so
 * OpenMyTickets must create it before either of the other two runs.
 */
package com.vellemex.irctcquicktatkalbooking.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.vellemex.irctcquicktatkalbooking.Bean.Train;
import com.vellemex.irctcquicktatkalbooking.FontChangeCrawler;
import com.vellemex.irctcquicktatkalbooking.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.Arrays;
import java.util.List;

import me.everything.providers.android.telephony.Sms;
import me.everything.providers.android.telephony.TelephonyProvider;

public class TrainInfromationActivity extends AppCompatActivity {

    /**
     * Progress dialog created by OpenMyTickets and closed either by the permission callback on
     * denial or by getItems.onPostExecute. It is null until the My Tickets button is first
     * pressed.
     */
    SweetAlertDialog pDialog;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the code sent by OpenMyTickets is handled; any other code also closes the dialog
        // and shows the permission message.
        if (requestCode == REQUEST_CODE_PERMISSION) {
            // Check if the only required permission has been granted
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                try {
                    // On a grant the dialog stays open, and getItems closes it once the scan ends.
                    new getItems().execute();
                } catch (Exception e) {
                    Toast.makeText(this, "Error Occured", Toast.LENGTH_SHORT).show();
                }

            } else {
                // Closing the dialog here matters because setCancelable(false) leaves the user no
                // way to dismiss it.
                pDialog.cancel();
                Toast.makeText(this, "Read SMS Permission is required to display tickets", Toast.LENGTH_SHORT).show();
            }
        } else {
            pDialog.cancel();
            Toast.makeText(this, "Read SMS Permission is required to display tickets", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Back always starts MainActivity. super finishes this activity first.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        final Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }


    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_PERMISSION = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_infromation);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Runs after setContentView so the crawler can reach the inflated views under the content
        // root and give them the font.otf asset.
        FontChangeCrawler fontChanger = new FontChangeCrawler(getAssets(), "font.otf");
        fontChanger.replaceFonts((ViewGroup) this.findViewById(android.R.id.content));
        getSupportActionBar().setTitle("Information Centre");

        final AdView mAdView2 = (AdView) findViewById(R.id.adView2);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("0138D4F88EB8DCD7115B07E73C4B073E") // test device
                .build();
        // The banner is made visible only when onAdLoaded fires; if loading fails, its visibility
        // stays as the layout set it.
        mAdView2.loadAd(adRequest);
        mAdView2.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView2.setVisibility(View.VISIBLE);
            }
        });

        // The native ad works the same way, but a successful load shows its enclosing card rather
        // than the ad view itself.
        final NativeExpressAdView adView = (NativeExpressAdView) this.findViewById(R.id.adView);
        final CardView adCard = (CardView) findViewById(R.id.adCard);
        AdRequest request = new AdRequest.Builder()
                .addTestDevice("0138D4F88EB8DCD7115B07E73C4B073E") // test device
                .build();
        adView.loadAd(request);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adCard.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * Click handler for the tickets button. It shows the loading dialog, then either asks for
     * READ_SMS or starts the scan at once.
     */
    public void OpenMyTickets(View v) {

        String mPermission[] = {
                Manifest.permission.READ_SMS
        };
        pDialog = new SweetAlertDialog(TrainInfromationActivity.this, SweetAlertDialog.PROGRESS_TYPE);

        pDialog.getProgressHelper().setBarColor(R.color.colorPrimary);
        pDialog.setTitleText("Loading");
        pDialog.setCancelable(false);
        pDialog.show();

        try {
            // The permission request is asynchronous, so the check below still sees it denied. In
            // that case the scan starts later from onRequestPermissionsResult instead.
            if (ActivityCompat.checkSelfPermission(getApplicationContext(), mPermission[0]) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, mPermission, REQUEST_CODE_PERMISSION);
            }
        } catch (Exception e) {
        }
        // Reached with the permission already granted, so the task starts directly and no request
        // is made; the scan runs once per press.
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), mPermission[0]) == PackageManager.PERMISSION_GRANTED) {

            try {
                new getItems().execute();
            } catch (Exception e) {
                Toast.makeText(this, "Error Occured", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Live status and timetable open the same screen, told apart by the option extra: "1" here,
     * "0" in OpenTimeTable.
     */
    public void OpenLiveStatus(View v) {
        Intent intent = new Intent(this, GetLiveStatus.class);
        intent.putExtra("option", "1");
        this.startActivity(intent);
    }

    public void OpenTimeTable(View v) {
        Intent intent = new Intent(this, GetLiveStatus.class);
        intent.putExtra("option", "0");
        this.startActivity(intent);
    }

    public void SearchTrains(View v) {
        final Intent intent = new Intent(this, TrainSearchActivity.class);
        this.startActivity(intent);
    }

    public void GetPNRStatus(View v) {
        Intent intent = new Intent(this, PNRInputActivity.class);
        this.startActivity(intent);
    }

    public void OpenFare(View v) {
        final Intent intent = new Intent(this, GetFareActivity.class);
        this.startActivity(intent);
    }

    /**
     * Rescheduled and cancelled trains both open GetCancelledTrains. The "test" extra added here
     * is the only difference between the two intents.
     */
    public void OpenRescheduledTrains(View v) {
        final Intent i = new Intent(getApplicationContext(), GetCancelledTrains.class);
        i.putExtra("test", "test");
        startActivity(i);
    }

    public void OpenCancelledTrains(View v) {
        final Intent i = new Intent(getApplicationContext(), GetCancelledTrains.class);

        startActivity(i);
    }

    public void OpenSeatAvailability(View v) {
        final Intent i = new Intent(getApplicationContext(), GetSeatAvailability.class);

        startActivity(i);
    }

    public void OpenTrainArrivals(View v) {
        final Intent i = new Intent(getApplicationContext(), GetTrainArrivals.class);

        startActivity(i);
    }


    /**
     * Reads every SMS on a background thread and adds each parsed ticket to
     * DataVals.trainArrayList, which is emptied first so a second scan lists no ticket twice.
     */
    public class getItems extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPostExecute(String jsonResult) {
            super.onPostExecute(jsonResult);

            // The result string is ignored; the tickets reach the next screen only through
            // DataVals.trainArrayList, which is complete by the time TicketViewer starts. If
            // starting it throws, the dialog is still closed and the permission message is shown.
            try {
                Intent intent = new Intent(getApplicationContext(), TicketViewer.class);
                startActivity(intent);
                pDialog.cancel();
            } catch (Exception e) {
                pDialog.cancel();
                Toast.makeText(getApplicationContext(), "Read SMS Permission is required to display tickets", Toast.LENGTH_SHORT).show();

            }
        }

        @Override
        protected String doInBackground(Void... params) {

            DataVals.trainArrayList.clear();
            // Reads all messages through TelephonyProvider with no filter. Each body containing
            // "PNR" is tried against both formats below, and a body that fits neither adds
            // nothing.
            TelephonyProvider telephony = new TelephonyProvider(getApplicationContext());

            List<Sms> smsList = telephony.getSms(TelephonyProvider.Filter.ALL).getList();

            for (Sms sms : smsList) {

                if (sms.body.contains("PNR")) {

                    // Line-separated ticket message
                    if (sms.body.startsWith("PNR-") && (!sms.body.contains("Final status"))) {

                        // Each matching message yields one ticket. Bodies containing "Final
                        // status" are skipped even when they start with "PNR-".
                        Train trainTicket = new Train();

                        // Fields are recognised by line prefix, and a fixed length is cut off each
                        // line. "PNR-" and "Trn:" are 4 characters and "Dt" plus its separator is
                        // 3. The text after "Frm" plus one character goes into the coach field.
                        String bigStr[] = sms.body.split("\n");
                        for (String s : bigStr) {


                            if (s.startsWith("PNR")) trainTicket.setPnr(s.substring(4));
                            if (s.startsWith("Trn:")) trainTicket.setTrain(s.substring(4));
                            if (s.startsWith("Dt")) trainTicket.setDateOfJourney(s.substring(3));
                            if (s.startsWith("Frm")) trainTicket.setCoach(s.substring(4));
                            // Passenger lines start with "P" but contain no "N", which excludes
                            // the "PNR" line. Only the first such line is decoded; each later one
                            // is prepended raw to the seats already stored.
                            if (s.startsWith("P") && (!s.contains("N"))) {
                                String seatsdesc = "";
                                if (trainTicket.getSeats() != null) {
                                    trainTicket.setSeats(s + trainTicket.getSeats());
                                } else {

                                    try {
                                        // Example: "P1-S1,23" splits into "P1" and "S1,23". Only
                                        // the part with a comma is used, giving "S1 " plus
                                        // getSeatDescription(23), i.e. "S1 23 SL | ". A
                                        // non-numeric seat makes parseInt throw, and the raw line
                                        // is stored instead.
                                        String[] details = s.split("-");
                                        for (String d : details) {
                                            if (d.contains(",")) {
                                                String[] splitter = d.split(",");

                                                seatsdesc += splitter[0] + " " + getSeatDescription(Integer.parseInt(splitter[1]));
                                            }
                                        }
                                        trainTicket.setSeats(seatsdesc);
                                    } catch (Exception e) {
                                        trainTicket.setSeats(s);
                                    }


                                }
                            }
                        }

                        // The ticket is added even when some lines were missing; those fields are
                        // simply left unset.
                        DataVals.trainArrayList.add(trainTicket);
                    }

                    // Comma-separated ticket message
                    if (sms.body.startsWith("PNR:") && sms.body.contains("TRAIN:") && sms.body.contains("DOJ") && sms.body.contains("DOJ")) {
                        try {
                            // Fields are taken by position: 0 PNR, 1 train, 2 journey date, 3
                            // coach, 4 "source-destination", 5 departure and 6 name, then seat
                            // entries until one contains "Fare". Any missing position throws, and
                            // the outer catch drops the whole message.
                            String[] elements = sms.body.split(",");

                            Train trainTicket = new Train();

                            // Each substring drops a fixed-length label: 4 characters for "PNR:",
                            // 6 for "TRAIN:", and 4 for the date label and for element 5.
                            trainTicket.setPnr(elements[0].substring(4));
                            trainTicket.setTrain(elements[1].substring(6));
                            trainTicket.setDateOfJourney(elements[2].substring(4));
                            trainTicket.setCoach(elements[3]);

                            String[] journey = elements[4].split("-");


                            trainTicket.setSource(journey[0]);
                            trainTicket.setDestination(journey[1]);
                            trainTicket.setDeparture(elements[5].substring(4));
                            trainTicket.setName( elements[6]);

                            String seats = "";
                            int i = 7;
                            // The loop relies on a "Fare" element being present. Without one, the
                            // index runs past the array, the outer catch takes the exception and
                            // the ticket is not added.
                            while (!elements[i].contains("Fare")) {

                                // Entries starting with "S" are read as coach then seat, so "S1
                                // 23" gives "S1 23 SL | ". Other entries are appended raw followed
                                // by " | ". If the second word is not a number, the coach word has
                                // already been appended and the whole raw entry follows it.
                                if (elements[i].startsWith("S")) {
                                    String[] seatsList = elements[i].split(" ");

                                    try {
                                        seats += seatsList[0] + " ";
                                        int seatNo = Integer.parseInt(seatsList[1]);
                                        seats += getSeatDescription(seatNo);
                                    } catch (Exception e) {
                                        seats += elements[i] + " | ";
                                    }
                                } else {
                                    seats += elements[i] + " | ";
                                }

                                i++;
                            }

                            try {
                                // Dropping the last character trims the trailing space of " | ".
                                // With no seat entries, seats is empty and substring throws. Fare
                                // and service charge then stay unset, but the ticket is still
                                // added below. The service charge is the element right after the
                                // fare.
                                trainTicket.setSeats(seats.substring(0, seats.length() - 1));
                                trainTicket.setFare(elements[i]);
                                trainTicket.setServiceCharge(elements[++i]);
                            }catch (Exception e) {}
                            DataVals.trainArrayList.add(trainTicket);
                        } catch (Exception e) {

                        }

                    }


                }
            }
            // The return value carries no data, and onPostExecute does not read it.
            return "1";
        }

        /**
         * Turns a berth number into "number, letter code, ' | '" by checking membership in fixed
         * lists; for example, 7 gives "7 SL | " and 2 gives "2 M | ". A number in none of the
         * lists, such as 8 or 100, falls to the last branch and gets "SU".
         */
        public String getSeatDescription(int seatNo) {
            String seats = "";

            try {
                if (Arrays.asList(3, 6, 11, 14, 19, 22, 27, 30, 35, 38, 43, 46, 51, 54, 59, 62, 67, 70).contains(seatNo)) {
                    //UPPER
                    seats += seatNo + " U | ";
                } else if (Arrays.asList(2, 5, 10, 13, 18, 21, 26, 29, 34, 37, 42, 45, 50, 53, 58, 61, 66, 69).contains(seatNo)) {
                    //MIDDLE
                    seats += seatNo + " M | ";
                } else if (Arrays.asList(1, 4, 9, 12, 17, 20, 25, 28, 33, 36, 41, 44, 49, 52, 57, 60, 65, 68).contains(seatNo)) {
                    //LOWER
                    seats += seatNo + " L | ";
                } else if (Arrays.asList(7, 15, 23, 31, 39, 47, 55, 63, 71).contains(seatNo)) {
                    //SIDE LOWER
                    seats += seatNo + " SL | ";
                } else {
                    //SIDE UPPER
                    seats += seatNo + " SU | ";
                }
            } catch (Exception e) {
                seats += seatNo + " | ";
            }

            return seats;
        }

    }


}
