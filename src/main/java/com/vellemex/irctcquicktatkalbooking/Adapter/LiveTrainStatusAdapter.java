/*
 * Builds a card-library card whose list rows are the route stops of a live train status.
 * initChildren returns an empty list at once and starts getItems. Its background step only reads
 * the shared DataVals.liveTrainJSON. Its post-execute step, back on the UI thread, walks the route
 * array, turns each stop still to be departed into a LiveTrainStatusGateway, and appends it to
 * that same list. setupChildView then draws each gateway into a live_status_inner row with a delay
 * text, a coloured clock, and the arrival and departure times.
 */
package com.vellemex.irctcquicktatkalbooking.Adapter;

import android.app.Activity;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellemex.irctcquicktatkalbooking.Activity.DataVals;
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
 * Card listing the route stops the train has not yet departed from, read from
 * DataVals.liveTrainJSON.
 */
public class LiveTrainStatusAdapter extends CardWithList {

    /**
     * Activity kept for its assets, which supply the custom font applied to each row.
     */
    Activity ac;

    /**
     * This is the same list that initChildren hands to the card. getItems appends to it later, so
     * it must stay the list the card holds.
     */
    List<ListObject> mObjects;

    /**
     * Set to this card in initChildren so that each gateway built inside getItems can name its
     * parent card.
     */
    Card parentcard;

    LiveTrainStatusGateway gatewayo;

    public LiveTrainStatusAdapter(Activity context) {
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
    protected List<ListObject> initChildren() {

        mObjects = new ArrayList<ListObject>();

        gatewayo = new LiveTrainStatusGateway(this);

        parentcard = this;
        // execute is called from initChildren, so onPostExecute adds rows and calls
        // notifyDataSetChanged on the UI thread. The list returned below is still empty when the
        // card is first laid out.
        new getItems().execute();

        return mObjects;
    }

    public class getItems extends AsyncTask<Void, Void, JSONObject> {


        public getItems() {

        }


        @Override
        protected void onPostExecute(JSONObject jsonResult) {
            super.onPostExecute(jsonResult);
            try {


                // These results are discarded, but each call throws if its key is missing, and the
                // catch below then skips the whole route.
                jsonResult.getString("position");
                jsonResult.getString("train_number");

                jsonResult.getJSONObject("current_station");

                JSONArray routeArray = jsonResult.getJSONArray("route");
                // Stops are added in route order. If the first two entries have has_departed
                // "true" and the rest "false", the card lists only the stops from the third one
                // on. getString turns a JSON boolean false into "false", so either form matches.
                for (int i = 0; i < routeArray.length(); i++) {
                    // A new gateway is made for every entry, including departed ones that are then
                    // dropped.
                    LiveTrainStatusGateway liveStatusGateway = new LiveTrainStatusGateway(parentcard);
                    JSONObject jRouteObject = routeArray.getJSONObject(i);
                    if (jRouteObject.getString("has_departed").equals("false")) {
                        String latemin = jRouteObject.getString("latemin");
                        String day = jRouteObject.getString("day");
                        String actarrDate = jRouteObject.getString("actarr");
                        String actdep = jRouteObject.getString("actdep");
                        JSONObject stationObj = jRouteObject.getJSONObject("station_");

                        liveStatusGateway.lateMin = latemin;
                        liveStatusGateway.expectedArrivalTime = actarrDate;
                        liveStatusGateway.expectedDepartureTime = actdep;
                        // The label is the name followed by the code in brackets; name Agra Cantt
                        // with code AGC gives "Agra Cantt (AGC)".
                        liveStatusGateway.station = stationObj.getString("name") + " (" + stationObj.getString("code") + ")";
                        liveStatusGateway.day = day;

                        mObjects.add(liveStatusGateway);
                        // The card is notified after each added stop, so it redraws as rows
                        // arrive.
                        notifyDataSetChanged();
                    }
                }

            } catch (Exception e) {
            }
        }

        @Override
        protected JSONObject doInBackground(Void... params) {

            // Nothing is fetched here. The result is whatever JSON the shared DataVals field holds
            // when the task runs, so that field must be set before this card is built.
            return DataVals.liveTrainJSON;
        }
    }

    @Override
    public View setupChildView(int childPosition, ListObject object, View convertView, ViewGroup parent) {
        LiveTrainStatusGateway gatewayobject = (LiveTrainStatusGateway) object;
        // Fonts are replaced from the font.otf asset on every bind. convertView is cast to
        // ViewGroup, so the row layout's root must be a ViewGroup.
        FontChangeCrawler fontChanger = new FontChangeCrawler(ac.getAssets(), "font.otf");
        fontChanger.replaceFonts((ViewGroup) convertView);
        Iconify.with(new FontAwesomeModule());


        TextView lateClockLTS = (TextView) convertView.findViewById(R.id.lateClockLTS);
        TextView lateminLTS = (TextView) convertView.findViewById(R.id.lateminLTS);
        TextView stationLTS = (TextView) convertView.findViewById(R.id.stationLTS);
        TextView arrivalLTS = (TextView) convertView.findViewById(R.id.arrivalLTS);
        TextView departureLTS = (TextView) convertView.findViewById(R.id.departureLTS);
        // A lateMin of exactly "0" reads "On Time"; any other value, such as "15", reads "Delay 15
        // mins".
        if (gatewayobject.lateMin.equals("0")) {
            lateminLTS.setText("On Time");
        } else {
            lateminLTS.setText("Delay " + gatewayobject.lateMin + " mins");
        }

        // The colour is chosen separately, by numeric value: above 0 turns the clock red, and 0 or
        // below turns it green. lateMin must be an integer string here, or parseInt throws
        // NumberFormatException.
        if (Integer.parseInt(gatewayobject.lateMin) > 0) {
            lateClockLTS.setTextColor(Color.parseColor("#fd0101"));
        } else {
            lateClockLTS.setTextColor(Color.parseColor("#1a8a1f"));
        }
        stationLTS.setText(gatewayobject.station);
        // The {fa-...} markers become arrow glyphs when addIcons runs below.
        arrivalLTS.setText("{fa-arrow-down} " + gatewayobject.expectedArrivalTime);
        departureLTS.setText("{fa-arrow-up} " + gatewayobject.expectedDepartureTime);

        Iconify.addIcons(lateClockLTS, arrivalLTS, departureLTS);


        return convertView;
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.live_status_inner;
    }

    /**
     * Holds one stop's display strings; getItems fills the fields one by one.
     */
    public class LiveTrainStatusGateway extends DefaultListObject {

        String lateMin;
        String expectedArrivalTime;
        String expectedDepartureTime;
        String station;
        String day;

        public LiveTrainStatusGateway(Card parentCard) {
            super(parentCard);
            init();
        }

        private void init() {
            setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(LinearListView parent, View view, int position, ListObject object) {
                }
            });
        }


    }


}
