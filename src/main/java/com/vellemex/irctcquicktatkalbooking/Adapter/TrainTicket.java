/*
 * Shows a card with one row per saved train ticket, taken from DataVals.trainArrayList.
 * initChildren hands the card library an empty list and starts getItems. getItems' onPostExecute
 * copies each Train into a TicketGateway row and notifies the card. setupChildView then binds each
 * row's views and wires handlers that open the PNR, live status and timetable screens, show a date
 * picker or a fare split, share the ticket, and copy the PNR. Constructing any TicketGateway
 * reloads stations.json into the shared jsonObj, which setupChildView uses to turn station codes
 * into full names.
 */
package com.vellemex.irctcquicktatkalbooking.Adapter;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.vellemex.irctcquicktatkalbooking.Activity.DataVals;
import com.vellemex.irctcquicktatkalbooking.Activity.GetLiveStatus;
import com.vellemex.irctcquicktatkalbooking.Activity.PNRInputActivity;
import com.vellemex.irctcquicktatkalbooking.Bean.Train;
import com.vellemex.irctcquicktatkalbooking.FontChangeCrawler;
import com.vellemex.irctcquicktatkalbooking.R;
import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.FontAwesomeModule;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.CardHeader;
import it.gmariotti.cardslib.library.prototypes.CardWithList;
import it.gmariotti.cardslib.library.prototypes.LinearListView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class TrainTicket extends CardWithList {

    /**
     * Host activity, used for assets, starting activities, dialogs, colors and system services.
     */
    Activity ac;
    /**
     * Set to this card in initChildren so the getItems task can pass it as the parent of each new
     * row.
     */
    Card parentcard;

    TicketGateway gatewayo;

    /**
     * Station lookup parsed from the stations.json asset, read with a station code as the key to
     * get its full name; it stays null until loadData succeeds.
     */
    JSONObject jsonObj;

    public TrainTicket(Activity context) {
        super(context);
        this.ac = context;
    }

    @Override
    protected CardHeader initCardHeader() {
        return null;
    }

    @Override
    protected void initCard() {
        // Layout shown in place of the list while it has no rows, which is the case until getItems
        // adds tickets.
        setEmptyViewViewStubLayoutId(R.layout.no_data);
    }

    /**
     * Code is used to build the list of tickets from DataVals.trainArrayList
     */
    List<ListObject> mObjects;
    /**
     * Returns mObjects while it is still empty; getItems appends to this same list on the UI
     * thread, so the list must be assigned before the task starts.
     */
    @Override
    protected List<ListObject> initChildren() {
        mObjects = new ArrayList<>();
        // Constructing a TicketGateway runs loadData, so jsonObj is populated before any row is
        // bound.
        gatewayo = new TicketGateway(this);

        this.parentcard = this;

        new getItems().execute();
        return mObjects;
    }
    /**
     * Code is used to load data from stations file
     */
    public void loadData (){
        ArrayList inputRows = new ArrayList();
        try{
            // Reads the whole asset in one read call into a buffer sized by available(), decodes
            // it as UTF-8 and parses it as one JSON object; any failure is swallowed and leaves
            // jsonObj unchanged.
            InputStream is = ac.getAssets().open("stations.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String json = new String(buffer, "UTF-8");
            jsonObj = new JSONObject(json);

        }catch (Exception e){

        }
    }

    @Override
    public int getChildLayoutId()
    {
        return R.layout.train_ticket_inner;
    }

    @Override
    public View setupChildView(int childPosition, final ListObject object, View convertView, ViewGroup parent) {

        // Every row in mObjects is a TicketGateway, so the cast holds for the rows that getItems
        // adds.
        final TicketGateway gatewayobject = (TicketGateway) object;

        //Setting Custom font for all view
        FontChangeCrawler fontChanger = new FontChangeCrawler(ac.getAssets(), "font.otf");
        // Assumes the row layout's root is a ViewGroup and applies the font.otf asset to the views
        // under it.
        fontChanger.replaceFonts((ViewGroup)convertView);
        //Setting Custom font for display text is over

        //Initializing objectws for views from layout
        TextView pnrText = (TextView) convertView.findViewById(R.id.pnrText);
        TextView arrowRight = (TextView) convertView.findViewById(R.id.arrowRight);
        TextView trainNoText = (TextView) convertView.findViewById(R.id.trainNo);
        TextView dateOfJourney = (TextView) convertView.findViewById(R.id.dateOfJourney);
        TextView source = (TextView) convertView.findViewById(R.id.source);
        TextView destination = (TextView) convertView.findViewById(R.id.destination);
        TextView departure = (TextView) convertView.findViewById(R.id.departure);
        TextView seats = (TextView) convertView.findViewById(R.id.seats);
        TextView completeSource = (TextView) convertView.findViewById(R.id.completeSource);
        TextView completeDestination = (TextView) convertView.findViewById(R.id.completeDestination);

        //Buttons
        BootstrapButton checkPNR = (BootstrapButton) convertView.findViewById(R.id.checkPNRfromTickets);
        BootstrapButton checkLiveStatus = (BootstrapButton) convertView.findViewById(R.id.checkLiveStatus);
        BootstrapButton checkTimeTable = (BootstrapButton) convertView.findViewById(R.id.checkTimeTable);

        checkPNR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pnrActivity = new Intent(ac, PNRInputActivity.class);
                pnrActivity.putExtra("pnrNumber", gatewayobject.pnr);
                pnrActivity.putExtra("fromTicketList", "1");
                ac.startActivity(pnrActivity);
            }
        });

        checkLiveStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent liveStatusActivity = new Intent(ac, GetLiveStatus.class);
                liveStatusActivity.putExtra("trainNo", gatewayobject.train);
                // Live status and timetable open the same GetLiveStatus screen and differ only in
                // the option extra: "1" here, "0" for the timetable button below.
                liveStatusActivity.putExtra("option", "1");
                liveStatusActivity.putExtra("fromTicketList", "1");

                ac.startActivity(liveStatusActivity);
            }
        });

        checkTimeTable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent liveStatusActivity = new Intent(ac, GetLiveStatus.class);
                liveStatusActivity.putExtra("trainNo", gatewayobject.train);
                liveStatusActivity.putExtra("option", "0");
                liveStatusActivity.putExtra("fromTicketList", "1");

                ac.startActivity(liveStatusActivity);
            }
        });

        dateOfJourney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Expects dateOfJourney as day, month and year separated by hyphens; a year that
                // is not four characters long gets "20" prefixed. For example, "05-03-18" gives
                // year 2018, month index 2 (Calendar months are zero-based) and day 5. A value
                // with fewer than three parts, or with non-numeric parts, throws inside the click
                // handler.
                String[] dates = gatewayobject.dateOfJourney.split("-");
                int mYear;
                int x = dates[2].length();
                if(x == 4){
                    mYear = Integer.parseInt(dates[2]);
                }else{
                    mYear = Integer.parseInt("20"+dates[2]);
                }
                int mDay = Integer.parseInt(dates[0]);
                int mMonth = Integer.parseInt(dates[1]) - 1;

                Calendar myCalendar = Calendar.getInstance();
                myCalendar.set(Calendar.YEAR, mYear);
                myCalendar.set(Calendar.MONTH, mMonth);
                myCalendar.set(Calendar.DAY_OF_MONTH, mDay);

                Date newDate = new Date(myCalendar.getTimeInMillis());

                // The dialog gets no date-set listener, so it only displays the journey date, and
                // picking another date changes nothing.
                DatePickerDialog datePickerDialogArrival = new DatePickerDialog(ac,
                        null, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialogArrival.show();
            }
        });

        CardView mainCard = (CardView) convertView.findViewById(R.id.mainncard);
        mainCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        ImageView calendarDay = (ImageView) convertView.findViewById(R.id.calendarDay);
        ImageView splitFare = (ImageView) convertView.findViewById(R.id.splitFare);

        RelativeLayout travelDetails = (RelativeLayout) convertView.findViewById(R.id.travelDetails);

        calendarDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same parsing and display-only date dialog as the click handler on the date text
                // above.
                String[] dates = gatewayobject.dateOfJourney.split("-");

                int mYear;
                int x = dates[2].length();
                if(x == 4){
                    mYear = Integer.parseInt(dates[2]);
                }else{
                    mYear = Integer.parseInt("20"+dates[2]);
                }
                int mDay = Integer.parseInt(dates[0]);
                int mMonth = Integer.parseInt(dates[1]) - 1;

                Calendar myCalendar = Calendar.getInstance();
                myCalendar.set(Calendar.YEAR, mYear);
                myCalendar.set(Calendar.MONTH, mMonth);
                myCalendar.set(Calendar.DAY_OF_MONTH, mDay);

                Date newDate = new Date(myCalendar.getTimeInMillis());

                DatePickerDialog datePickerDialogArrival = new DatePickerDialog(ac,
                        null, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialogArrival.show();
            }
        });

        splitFare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Drops the first six characters of fare, parses the rest as an int and adds a
                // fixed 23 service charge. For example, a parsed 500 becomes 523, and integer
                // division then gives 261, 174, 130, 104 and 87 for two to six persons, truncating
                // any remainder.
                int fare = Integer.parseInt(gatewayobject.fare.substring(6));
                fare += 23;

                String split = "For 1 Person: "+fare+"\n";
                split +="For 2 Persons: "+(fare/2)+"\n";
                split +="For 3 Persons: "+(fare/3)+"\n";
                split +="For 4 Persons: "+(fare/4)+"\n";
                split +="For 5 Persons: "+(fare/5)+"\n";
                split +="For 6 Persons: "+(fare/6)+"\n";

                new SweetAlertDialog(ac)
                        .setTitleText("More Details")
                        .setContentText("Total "+gatewayobject.fare+" +23 Service Charge\nSplit Ticket Cost\n"+split)
                        .show();
            }
        });


        ImageView share = (ImageView) convertView.findViewById(R.id.share);

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Joins the ticket fields into one plain-text line; any null field appears as the
                // text "null".
                String shareBody =
                        "PNR: "+gatewayobject.pnr+", "+
                        "Train: "+gatewayobject.train+", "+
                        "Seats: "+gatewayobject.seats+", "+
                        "Date Of Journey: "+gatewayobject.dateOfJourney+
                        " ,Departure Time: "+gatewayobject.departure+
                        " ,Total Fare:"+gatewayobject.fare+
                        " ,Source:"+gatewayobject.source+
                        " ,Destination:"+gatewayobject.destination;


                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "New Trip - Quick Book \n");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody+"\nBook and Get Confirmed Tatkal/General Tickets Always on Quick Book App\nhttps://play.google.com/store/apps/details?id=com.vellemex.irctcquicktatkalbooking \n");
                // createChooser makes the user pick the receiving app each time rather than using
                // a default.
                ac.startActivity(Intent.createChooser(sharingIntent, "Share Using"));
            }
        });



        //For converting text to drawables with icons
        Iconify.with(new FontAwesomeModule());

        // The {fa-...} tokens become FontAwesome glyphs only when Iconify.addIcons runs further
        // down, so every text carrying a token must be set before that call.
        pnrText.setText("{fa-list-alt} " + gatewayobject.pnr);
        trainNoText.setText("{fa-subway} " + gatewayobject.train);
        // The clock icon and the time are appended only when a departure time exists.
        if (gatewayobject.departure != null) {
            dateOfJourney.setText("{fa-calendar-plus-o} " + gatewayobject.dateOfJourney+" {fa-clock-o} "+ gatewayobject.departure);
        } else {
            dateOfJourney.setText("{fa-calendar-plus-o} " + gatewayobject.dateOfJourney);
        }
        source.setText(gatewayobject.source);
        destination.setText(gatewayobject.destination);

        try {
            // Looks up full station names by code; a missing key or a null jsonObj throws, the
            // exception is swallowed, and both full-name views are left unchanged.
            completeSource.setText(jsonObj.getString(gatewayobject.source));
            completeDestination.setText(jsonObj.getString(gatewayobject.destination));
        }catch (Exception e){

        }

        // If either endpoint is missing, both the travel section and the fare split button are
        // hidden.
        if(gatewayobject.source == null || gatewayobject.destination == null){
            travelDetails.setVisibility(View.GONE);
            splitFare.setVisibility(View.GONE);
        }



        // The departure view is always cleared, because the departure time is shown inside
        // dateOfJourney instead.
        departure.setText("");
        // A seats value containing P but not Q is shown whole; any other value loses its last two
        // characters. On that branch seats must be non-null and at least two characters long, or
        // substring throws. For example, "ABCDE" would show as "ABC".
        if (gatewayobject.seats.contains("P") && !gatewayobject.seats.contains("Q")) {
            seats.setText("{fa-bed} " + gatewayobject.seats);
        } else {
            seats.setText("{fa-bed} " + gatewayobject.seats.substring(0, gatewayobject.seats.length() - 2));
        }

        if (gatewayobject.departure == null) {
            departure.setVisibility(View.GONE);
        }

        // Seats values containing WL or RAC get the colorWL background.
        if(gatewayobject.seats.contains("WL") || gatewayobject.seats.contains("RAC")){
           seats.setBackgroundColor(ContextCompat.getColor(ac, R.color.colorWL));
        }

        Iconify.addIcons(pnrText, trainNoText, dateOfJourney, departure, seats, arrowRight);

        //OnClick PNR Show Copy To Clipboard Method Here
        pnrText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            // API 11 and later use the ClipData clipboard; older versions fall back to the text
            // ClipboardManager, which takes a plain string.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                ClipboardManager clipboard = (ClipboardManager) ac.getSystemService(ac.CLIPBOARD_SERVICE);
                // The PNR serves as both the clip's label and its text.
                ClipData clip = ClipData.newPlainText(gatewayobject.pnr, gatewayobject.pnr);
                clipboard.setPrimaryClip(clip);
            } else {
                android.text.ClipboardManager clipboard = (android.text.ClipboardManager) ac.getSystemService(ac.CLIPBOARD_SERVICE);
                clipboard.setText(gatewayobject.pnr);
            }
            Toast.makeText(ac,"PNR No Copied to Clipboard",Toast.LENGTH_SHORT).show();
            }
        });


return convertView;
        }

    //IN-Built Methods for Current View
    public class TicketGateway extends DefaultListObject {

        /**
         * Fields are copied from a Train in getItems; setupChildView reads all of them except id,
         * name, coach and serviceCharge.
         */
        int id;
        String pnr;
        String train;
        String dateOfJourney;
        String source;
        String seats;
        String name;
        String coach;
        String departure;
        String destination;
        String fare;
        String serviceCharge;

        public TicketGateway(Card parentCard) {
            super(parentCard);
            // Reloads stations.json into the outer card's jsonObj on every construction, so each
            // ticket added re-reads and re-parses the asset.
            loadData();
            init();
        }

        private void init() {
            // Registers an empty item click listener, so tapping a row does nothing beyond the
            // handlers of its own views.
            setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(LinearListView parent, View view, int position, ListObject object) {
                }
            });
        }

    }

    /**
     * doInBackground does no work; all copying happens in onPostExecute on the UI thread, where
     * mObjects and the card can be changed.
     */
    public class getItems extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... voids) {
            return "";
        }

        @Override
        protected void onPostExecute(String jsonResult) {
            super.onPostExecute(jsonResult);

            try{

                // Reads the shared static ticket list; if it is null, the exception is swallowed
                // and the card stays empty.
                ArrayList<Train> tickets = DataVals.trainArrayList;

                int len = tickets.size();

                for(int i = 0; i < len; i++){

                    // Each row gets parentcard, which initChildren sets, as its parent card.
                    TicketGateway ticketGateway = new TicketGateway(parentcard);
                    Train ticket = tickets.get(i);

                    ticketGateway.name = ticket.getName();
                    ticketGateway.coach = ticket.getCoach();
                    ticketGateway.dateOfJourney = ticket.getDateOfJourney();
                    ticketGateway.seats = ticket.getSeats();
                    ticketGateway.departure = ticket.getDeparture();
                    ticketGateway.destination = ticket.getDestination();
                    ticketGateway.fare = ticket.getFare();
                    ticketGateway.name = ticket.getName();
                    ticketGateway.pnr = ticket.getPnr();
                    ticketGateway.serviceCharge = ticket.getServiceCharge();
                    ticketGateway.source = ticket.getSource();
                    ticketGateway.train = ticket.getTrain();

                    mObjects.add(ticketGateway);
                    // Notifies after each add, so the card refreshes once per ticket; an exception
                    // partway through leaves the rows already added in place.
                    notifyDataSetChanged();
                }

            }catch (Exception e){

            }
        }
    }

}
