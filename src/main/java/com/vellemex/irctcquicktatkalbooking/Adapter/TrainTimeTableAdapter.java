/*
 * Fills a timetable card from DataVals.trainTimeTableJSON. initChildren returns an empty mObjects
 * and starts getItems. Its onPostExecute writes the train's name and number into
 * basicTrainInfoBean, then turns each route entry into a TrainTimeTableGateway row and notifies
 * the card. setupChildView binds one row per station. A missing key or null input stops parsing,
 * and rows added before that point are kept.
 */
package com.vellemex.irctcquicktatkalbooking.Adapter;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.BootstrapLabel;
import com.vellemex.irctcquicktatkalbooking.Activity.DataVals;
import com.vellemex.irctcquicktatkalbooking.Bean.BasicTrainInfoBean;
import com.vellemex.irctcquicktatkalbooking.Bean.ClassesBean;
import com.vellemex.irctcquicktatkalbooking.Bean.DayRunBean;
import com.vellemex.irctcquicktatkalbooking.FontChangeCrawler;
import com.vellemex.irctcquicktatkalbooking.R;
import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.FontAwesomeModule;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.CardHeader;
import it.gmariotti.cardslib.library.prototypes.CardWithList;
import it.gmariotti.cardslib.library.prototypes.LinearListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Card with one child row per station in the "route" array of DataVals.trainTimeTableJSON.
 * It also fills basicTrainInfoBean with the train's name, number and total distance.
 */
public class TrainTimeTableAdapter extends CardWithList {
    Activity ac;
    Card parentcard;

    /**
     * Filled only in getItems.onPostExecute, so callers see unset values until that runs; its
     * total distance ends up as the last route entry's distance.
     */
    public BasicTrainInfoBean basicTrainInfoBean = new BasicTrainInfoBean();
    ArrayList<Integer> trainTravelDays = new ArrayList<>();

    TrainTimeTableGateway gatewayo;

    public TrainTimeTableAdapter(Activity context) {
        super(context);
        this.ac = context;
    }

    @Override
    protected CardHeader initCardHeader() {
        return null;
    }

    @Override
    protected void initCard() {
    }


    List<ListObject> mObjects;

    /**
     * The returned list is the one getItems appends to later, so it must be assigned before the
     * task starts.
     */
    @Override
    protected List<ListObject> initChildren() {
        mObjects = new ArrayList<>();
        gatewayo = new TrainTimeTableGateway(this);
        // getItems uses parentcard as the parent of each row it creates.
        this.parentcard = this;
        new getItems().execute();


        return mObjects;
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.train_time_table_inner;
    }

    @Override
    public View setupChildView(int childPosition, final ListObject object, View convertView, ViewGroup parent) {
        final TrainTimeTableGateway gatewayobject = (TrainTimeTableGateway) object;

        //Setting Custom font for all view
        FontChangeCrawler fontChanger = new FontChangeCrawler(ac.getAssets(), "font.otf");
        fontChanger.replaceFonts((ViewGroup) convertView);
        //Setting Custom font for display text is over

        Iconify.with(new FontAwesomeModule());

        BootstrapLabel stationNoTT = (BootstrapLabel) convertView.findViewById(R.id.stationNoTT);
        TextView stationNameTT = (TextView) convertView.findViewById(R.id.stationNameTT);
        TextView stationArrivalTT = (TextView) convertView.findViewById(R.id.stationArrivalTT);
        TextView stationDeptTT = (TextView) convertView.findViewById(R.id.stationDeptTT);
        TextView distanceTT = (TextView) convertView.findViewById(R.id.distanceTT);
        // The distance is shown exactly as the JSON string gives it, with a "Kms" suffix; the
        // {fa-road} token becomes an icon only at the Iconify.addIcons call below.
        distanceTT.setText("{fa-road} "+gatewayobject.distance+" Kms");
        TextView dayTT = (TextView) convertView.findViewById(R.id.dayTT);

        dayTT.setText("Day "+ gatewayobject.day);


        // The station's position label comes from the route entry's "no" field.
        stationNoTT.setText(gatewayobject.number);
        stationNameTT.setText(gatewayobject.fullName+" ("+gatewayobject.code+")");
        // Arrival uses the up-arrow icon and departure uses the down-arrow icon.
        stationArrivalTT.setText("{fa-arrow-up} "+gatewayobject.arrivalTime);
        stationDeptTT.setText("{fa-arrow-down} "+gatewayobject.departureTime);

        // Only these three views carry icon tokens, so only they are passed to addIcons.
        Iconify.addIcons(stationArrivalTT, stationDeptTT,distanceTT);


        return convertView;
    }
    //IN-Built Methods for Current View
    public class getItems extends AsyncTask<Void, Void, JSONObject> {

        @Override
        protected JSONObject doInBackground(Void... voids) {
            // Passes the shared static JSON to onPostExecute with no background work; a null value
            // makes the getJSONObject call below throw, which is caught and leaves the card empty.
            return DataVals.trainTimeTableJSON;
        }

        @Override
        protected void onPostExecute(JSONObject jsonResult) {
            super.onPostExecute(jsonResult);
            try {
                JSONObject trainObject = jsonResult.getJSONObject("train");

                String trainNo = trainObject.getString("number");
                String trainName = trainObject.getString("name");

                // Reading "days" and "classes" means a train object lacking either key aborts
                // before basicTrainInfoBean is set or any row is added.
                JSONArray daysJSONArray = trainObject.getJSONArray("days");
                JSONArray classesJSONArray = trainObject.getJSONArray("classes");


                basicTrainInfoBean.setTrainName(trainName);
                basicTrainInfoBean.setNumber(trainNo);



                // "route" sits at the top level of the result, next to "train" rather than inside
                // it.
                JSONArray routeArray = jsonResult.getJSONArray("route");

                final int len = routeArray.length();

                for (int i = 0; i < len; i++) {
                    TrainTimeTableGateway timeTableGateway = new TrainTimeTableGateway(parentcard);

                    JSONObject routeObject = routeArray.getJSONObject(i);

                    // Every key is read with getString, which throws if it is missing; one
                    // incomplete station ends the loop, dropping that station and all later ones.
                    String schdep = routeObject.getString("schdep");
                    String distance = routeObject.getString("distance");
                    String day = routeObject.getString("day");
                    String fullname = routeObject.getString("fullname");
                    String code = routeObject.getString("code");
                    String no = routeObject.getString("no");

                    String scharr = routeObject.getString("scharr");

                    timeTableGateway.departureTime = schdep;
                    timeTableGateway.arrivalTime = scharr;
                    timeTableGateway.distance = distance;
                    timeTableGateway.day = day;
                    timeTableGateway.fullName = fullname;
                    timeTableGateway.code = code;
                    timeTableGateway.number = no;


                    // Overwritten for each station, so the total is the last entry's distance; for
                    // example, distances 0, 120 and 340 leave 340.
                    basicTrainInfoBean.setTotalDistance(distance);

                    mObjects.add(timeTableGateway);
                    // Notifies after each add, so the card refreshes once per station.
                    notifyDataSetChanged();
                }
            } catch (Exception e) {
            }
        }
    }

    public class TrainTimeTableGateway extends DefaultListObject {

        String departureTime;
        String arrivalTime;
        String distance;
        String day;
        String fullName;
        String code;
        String number;
        ClassesBean[] classesArray = new ClassesBean[8];
        DayRunBean[] days = new DayRunBean[7];

        public TrainTimeTableGateway(Card parentCard) {
            super(parentCard);
            init();
        }

        private void init() {
            // Registers an empty item click listener, so tapping a station row does nothing.
            setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(LinearListView parent, View view, int position, ListObject object) {
                }
            });
        }

    }
}
