/*
 * Builds a card that lists trains between two stations and lets the user see fares or open booking
 * for a train. initChildren returns an empty list and starts getItems, whose background step only
 * hands over the stored DataVals.trainBWSJsonObject. On the main thread, onPostExecute parses each
 * train into a TrainBSGateway carrying its fare text, run days and classes, adds it to the shared
 * list and refreshes the card. setupChildView then fills a tbs_inner row from each gateway and
 * wires the fare dialog, the per-class buttons and the book button to start TripDetails. The
 * shared mFirebaseAnalytics is assigned only when a gateway is constructed, which initChildren
 * does before any row exists.
 */
package com.vellemex.irctcquicktatkalbooking.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.BootstrapLabel;
import com.vellemex.irctcquicktatkalbooking.Activity.DataVals;
import com.vellemex.irctcquicktatkalbooking.Activity.TripDetails;
import com.vellemex.irctcquicktatkalbooking.Bean.ClassesBean;
import com.vellemex.irctcquicktatkalbooking.Bean.DayRunBean;
import com.vellemex.irctcquicktatkalbooking.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.FontAwesomeModule;
import com.yarolegovich.lovelydialog.LovelyStandardDialog;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.CardHeader;
import it.gmariotti.cardslib.library.prototypes.CardWithList;
import it.gmariotti.cardslib.library.prototypes.LinearListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrainBStationsAdapter extends CardWithList {
    /**
     * Set to this card in initChildren and used as the parent card of every gateway built in
     * onPostExecute.
     */
    Card parentcard;
    TrainBSGateway gatewayo;
    /**
     * The same list object is returned by initChildren and later filled by onPostExecute, so
     * notifyDataSetChanged exposes the added rows.
     */
    List<CardWithList.ListObject> mObjects;
    private FirebaseAnalytics mFirebaseAnalytics;
    Activity ac;
    public TrainBStationsAdapter(Activity context) {
        super(context);
        ac = context;
    }

    @Override
    protected CardHeader initCardHeader() {
        return null;
    }

    @Override
    protected void initCard() {
    }


    @Override
    protected List<CardWithList.ListObject> initChildren() {
        mObjects = new ArrayList<>();
        // Constructing this gateway runs its init, which assigns mFirebaseAnalytics for the click
        // handlers; the gateway itself is never added to the list.
        gatewayo = new TrainBSGateway(this);
        parentcard = this;
        // The card starts with no rows; they appear only after onPostExecute has run on the main
        // thread.
        new getItems().execute();
        return mObjects;

    }

    @Override
    public View setupChildView(int childPosition, final CardWithList.ListObject object, View convertView, ViewGroup parent) {
        final TrainBSGateway gatewayobject = (TrainBSGateway) object;
        Iconify.with(new FontAwesomeModule());

        // Views are looked up on every call, directly on the row passed in.
        BootstrapButton trainNoTBS = (BootstrapButton) convertView.findViewById(R.id.trainNoTBS);
        BootstrapButton  trainNameTBS = (BootstrapButton) convertView.findViewById(R.id.trainNameTBS);
        BootstrapButton bookNow = (BootstrapButton) convertView.findViewById(R.id.bookNow);
        BootstrapButton getFare = (BootstrapButton) convertView.findViewById(R.id.getFare);
        TextView sourceDepartureTime = (TextView) convertView.findViewById(R.id.sourceDepartureTime);
        TextView destinationArrivalTime = (TextView) convertView.findViewById(R.id.destinationArrivalTime);
        TextView totalRunTimeTBS = (TextView) convertView.findViewById(R.id.totalRunTimeTBS);
        TextView sourceCode = (TextView) convertView.findViewById(R.id.sourceCode);
        TextView destCode = (TextView) convertView.findViewById(R.id.destCode);
        LinearLayout classLayout = (LinearLayout) convertView.findViewById(R.id.classLayout);
        sourceCode.setText(gatewayobject.fromCode);
        destCode.setText(gatewayobject.toCode);
        BootstrapLabel trainServiceDays = (BootstrapLabel) convertView.findViewById(R.id.trainServiceDays);
        BootstrapLabel trainClassesTBS = (BootstrapLabel) convertView.findViewById(R.id.trainClassesTBS);
        trainNoTBS.setText(gatewayobject.number);
        trainNameTBS.setText("{fa-train} " + gatewayobject.trainName);
        sourceDepartureTime.setText("{fa-arrow-up} " + gatewayobject.srcDepartureTime);
        destinationArrivalTime.setText("{fa-arrow-down} " + gatewayobject.destArrivalTime);
        totalRunTimeTBS.setText("{fa-clock-o} " + gatewayobject.travelTime);
        // Both strings start with an icon token and get one piece appended per array entry. If all
        // seven days run and their codes start with M, T, W, T, F, S, S, this becomes
        // "{fa-calendar} MTWTFSS", which is replaced by "Daily" below.
        String daysRun = "{fa-calendar} ";
        String classesOfTrain = "{fa-suitcase} ";
        try {
            for(int i=0; i < gatewayobject.days.length; i++) {
                DayRunBean dayRunBean = gatewayobject.days[i];
                // Empty slots are skipped; the days array stays all null unless the station check
                // in onPostExecute matched, leaving only the icon prefix.
                if(dayRunBean != null && dayRunBean.getRun() != null) {
                    // A day with runs "N" shows as " _ ", so one idle day breaks the "MTWTFSS" run
                    // and keeps the letter form, e.g. "{fa-calendar} MTWT _ SS".
                    if (dayRunBean.getRun().equals("N")) {
                        daysRun = daysRun + " _ ";
                    } else {
                        daysRun = daysRun + dayRunBean.getDay().substring(0, 1);
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("1");
            e.printStackTrace();
        }
        try {
            for(int i=0; i < gatewayobject.classesArray.length; i++) {
                ClassesBean classesBean = gatewayobject.classesArray[i];
                // Only classes marked "Y" get a suitcase entry and a button; other classes are
                // neither listed nor offered.
                if(classesBean != null && classesBean.getAvailable().equals("Y")) {
                    classesOfTrain = classesOfTrain + " " + classesBean.getClassCode() + " ";
                    // Clicking one of these small buttons opens TripDetails with that class
                    // preselected.
                    final Button clsBtn = new Button(ac, null, android.R.attr.buttonStyleSmall);
                    clsBtn.setMinHeight(0);
                    clsBtn.setMinWidth(0);
                    clsBtn.setHeight(5);
                    clsBtn.setWidth(8);
                    clsBtn.setBackgroundResource(R.drawable.round);
                    clsBtn.setText(classesBean.getClassCode());
                    clsBtn.setPadding(8, 8, 8, 8);
                    clsBtn.setTextColor(Color.parseColor("#FFFFFF"));
                    clsBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ac, TripDetails.class);
                            intent.putExtra("src",  gatewayobject.fromName + " - " + gatewayobject.fromCode );
                            intent.putExtra("dest", gatewayobject.toName + " - " + gatewayobject.toCode );
                            intent.putExtra("train_name",  gatewayobject.number + " : " + gatewayobject.trainName );
                            // Available codes are joined with a trailing comma, so available codes
                            // X and Y give "X,Y,".
                            String classes = "";
                            for(ClassesBean items: gatewayobject.classesArray) {
                                if(items != null && items.getAvailable().equals("Y")) {
                                    classes = classes + items.getClassCode() + ",";
                                }
                            }
                            intent.putExtra("classes", classes);
                            // The chosen class comes from the clicked button's own text, trimmed.
                            intent.putExtra("classSelected", clsBtn.getText().toString().trim());
                            // mFirebaseAnalytics was assigned by TrainBSGateway.init when the
                            // first gateway was built in initChildren.
                            mFirebaseAnalytics.setUserProperty("BOOKED_TRAIN_SEARCH", gatewayobject.trainName);
                            ac.startActivity(intent);
                        }
                    });
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.rightMargin = 25;
                    classLayout.addView(clsBtn, lp);
                }
            }
            if(daysRun.contains("MTWTFSS")) {
                daysRun = "Daily";
            }
            // Both labels are set only after the class loop, so an exception there leaves both
            // without their text.
            trainServiceDays.setText(daysRun);
            trainClassesTBS.setText(classesOfTrain);
        } catch (Exception e) {
            System.out.println("2");
            e.printStackTrace();
        }
        // The dialog shows the fare text built in onPostExecute, which is empty when the train had
        // no parsable fares.
        getFare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new LovelyStandardDialog(ac)
                        .setTopColorRes(R.color.colorAccent)
                        .setButtonsColorRes(R.color.colorPrimaryDark)
                        .setTitle("Fare")
                        .setMessage(gatewayobject.fareString)
                        .setPositiveButton(android.R.string.ok, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        })
                        .show();
            }
        });
        // Starts the same TripDetails screen as a class button, but without the classSelected
        // extra.
        bookNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ac, TripDetails.class);
                intent.putExtra("src",  gatewayobject.fromName + " - " + gatewayobject.fromCode );
                intent.putExtra("dest", gatewayobject.toName + " - " + gatewayobject.toCode );
                intent.putExtra("train_name",  gatewayobject.number + " : " + gatewayobject.trainName );
                String classes = "";
                for(ClassesBean items: gatewayobject.classesArray) {
                    if(items != null && items.getAvailable().equals("Y")) {
                        classes = classes + items.getClassCode() + ",";
                    }
                }
                intent.putExtra("classes", classes);
                mFirebaseAnalytics.setUserProperty("BOOKED_TRAIN_SEARCH", gatewayobject.trainName);
                ac.startActivity(intent);
            }
        });
        // Runs after all texts are set so every "{fa-...}" token in them is rendered as an icon.
        Iconify.addIcons(getFare, bookNow, trainClassesTBS, trainServiceDays, totalRunTimeTBS, sourceDepartureTime,destinationArrivalTime, trainNameTBS);
        return convertView;
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.tbs_inner;
    }

    /**
     * One train row; its package-visible fields are filled directly by onPostExecute after
     * construction.
     */
    public class TrainBSGateway extends DefaultListObject {
        String fromCode, fromName, toCode, toName,destArrivalTime,srcDepartureTime, trainName, number, travelTime;
        /**
         * The fixed sizes cap a train at 8 classes and 7 run days; entries that were never filled
         * stay null.
         */
        public String fareString; ClassesBean[] classesArray = new ClassesBean[8];
        DayRunBean[] days = new DayRunBean[7];
        public TrainBSGateway(Card parentCard) {
            super(parentCard);
            init();
        }

        private void init() {
            // Every gateway reassigns the shared field to the analytics instance for the same
            // activity.
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(ac);
            // The empty listener means rows react only through their own buttons.
            setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(LinearListView parent, final View view, int position, ListObject object) {
                }
            });
        }
    }

    public class getItems extends AsyncTask<Void, Void, JSONObject> {
        @Override
        protected JSONObject doInBackground(Void... voids) {
            // No work is done here; a null stored object makes getInt throw below, which is caught
            // at the outer handler and leaves the list empty.
            return DataVals.trainBWSJsonObject;
        }
        @Override
        protected void onPostExecute(JSONObject jsonResult) {
            super.onPostExecute(jsonResult);
            try {
                // The value is discarded, but a missing "total" throws and aborts parsing of every
                // train.
                jsonResult.getInt("total");
                JSONArray trainArray =  jsonResult.getJSONArray("train");
                for(int i= 0; i < trainArray.length(); i++) {
                    System.out.println("For == " + i);
                    TrainBSGateway trainBSGateway = new TrainBSGateway(parentcard);
                    JSONObject trainObject = trainArray.getJSONObject(i);
                    // A missing field in any train aborts the loop at the outer handler, so trains
                    // after it are not added while earlier ones stay.
                    JSONArray datesArray = trainObject.getJSONArray("days");
                    JSONArray classesArray = trainObject.getJSONArray("classes");
                    JSONObject fromObject = trainObject.getJSONObject("from");
                    JSONObject toObject = trainObject.getJSONObject("to");
                    String destArrivalTime = trainObject.getString("dest_arrival_time");
                    String srcDepartureTime = trainObject.getString("src_departure_time");
                    String name = trainObject.getString("name");
                    String number = trainObject.getString("number");
                    String travelTime = trainObject.getString("travel_time");
                    String finalResult = "";
                    try {
                        // names() gives null for an empty "fares" object, and the resulting
                        // exception is caught below, leaving the fare text empty.
                        for(int f=0; f < trainObject.getJSONObject("fares").names().length(); f++) {
                            try {
                                double normalFare = 0;
                                String classCode = trainObject.getJSONObject("fares").names().getString(f);
                                // The class heading is appended before the charges are read, so a
                                // class missing a required charge keeps its heading with no fare
                                // lines.
                                finalResult = finalResult + "\n" + classCode + " :";
                                int baseFare = trainObject.getJSONObject("fares").getJSONObject(classCode).getInt("baseFare");
                                int serviceCharge = trainObject.getJSONObject("fares").getJSONObject(classCode).getInt("serviceCharge");
                                // tatkalCharges is optional; when absent it stays 0 and the Tatkal
                                // fare equals the normal fare.
                                int tatkalCharge = 0;
                                try {
                                    tatkalCharge = trainObject.getJSONObject("fares").getJSONObject(classCode).getInt("tatkalCharges");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                int railwayCharges = trainObject.getJSONObject("fares").getJSONObject(classCode).getInt("railwayCharges");
                                int otherCharges = trainObject.getJSONObject("fares").getJSONObject(classCode).getInt("otherCharges");
                                int cateringCharges = trainObject.getJSONObject("fares").getJSONObject(classCode).getInt("cateringCharges");
                                // Example: base 100, service 20, railway 10, other 5, catering 15
                                // and tatkal 30 give a normal fare of 150.0 (a double, so shown
                                // with ".0") and a Tatkal fare of 180.
                                normalFare = normalFare + baseFare + serviceCharge + railwayCharges + otherCharges + cateringCharges;
                                // The variable is reused to hold the Tatkal total instead of the
                                // bare charge.
                                tatkalCharge = baseFare + tatkalCharge + serviceCharge + railwayCharges + otherCharges + cateringCharges;
                                finalResult = finalResult + "\n Normal Fare: \u20b9 " + String.valueOf(normalFare);
                                finalResult = finalResult + "\n Tatkal Fare: \u20b9 " + String.valueOf(tatkalCharge) + "\n";
                            } catch (Exception e) {
                                System.out.println("3");
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        System.out.println("4");
                        e.printStackTrace();
                    }
                    try {
                        trainBSGateway.fareString = finalResult;
                        trainBSGateway.number = number;
                        trainBSGateway.trainName = name;
                        trainBSGateway.travelTime = travelTime;
                        trainBSGateway.srcDepartureTime = srcDepartureTime;
                        trainBSGateway.destArrivalTime = destArrivalTime;
                        trainBSGateway.fromCode = fromObject.getString("code");
                        trainBSGateway.fromName = fromObject.getString("name");
                        trainBSGateway.toCode = toObject.getString("code");
                        trainBSGateway.toName = toObject.getString("name");


                        // Days and classes are filled only when both the "name - code" from and to
                        // strings equal the selected stations after trimming. Otherwise the
                        // gateway is still added with null arrays, so its row shows no day
                        // letters, no class list and no class buttons.
                        if((trainBSGateway.fromName + " - " + trainBSGateway.fromCode).trim().equals(DataVals.sourceStation.trim())
                                && ((trainBSGateway.toName + " - " + trainBSGateway.toCode).trim().equals(DataVals.destinationStation.trim()))) {
                            for(int k=0; k< datesArray.length(); k++) {
                                JSONObject daysObject = datesArray.getJSONObject(k);
                                DayRunBean dayRunBean = new DayRunBean();
                                dayRunBean.setDay(daysObject.getString("day-code"));
                                dayRunBean.setRun(daysObject.getString("runs"));
                                // More than seven day entries overflow the array; the exception is
                                // caught silently below and the classes are then never filled.
                                trainBSGateway.days[k] = dayRunBean;
                            }
                            for(int k=0; k< classesArray.length(); k++) {
                                JSONObject classesObject = classesArray.getJSONObject(k);
                                ClassesBean classesBean = new ClassesBean();
                                classesBean.setAvailable(classesObject.getString("available"));
                                classesBean.setClassCode(classesObject.getString("class-code"));
                                // A ninth class overflows the array; the first eight stay and the
                                // train is still added.
                                trainBSGateway.classesArray[k] = classesBean;
                            }
                            System.out.println("Adding == " + i);
                        }

                    } catch(Exception e) {

                    }
                    // Each train is added and the card refreshed one at a time, so rows appear as
                    // they are parsed.
                    mObjects.add(trainBSGateway);
                    notifyDataSetChanged();
                }
            } catch (Exception e) {
                System.out.println("5");
                e.printStackTrace();
            }
        }
    }
}
