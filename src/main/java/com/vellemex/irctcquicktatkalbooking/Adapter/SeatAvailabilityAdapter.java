/*
 * Shows seat availability as a card list with one row per date, read from a JSON object already
 * held in DataVals.seatAvailabiltyJSON. initChildren returns the empty mObjects list and starts
 * getItems. Its background step only fetches that object, and its onPostExecute turns each entry
 * of the "availability" array into a SeatAvailabilityGateway. setupChildView shows each gateway's
 * date and status with Font Awesome icon markers.
 */
package com.vellemex.irctcquicktatkalbooking.Adapter;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.vellemex.irctcquicktatkalbooking.Activity.DataVals;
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

public class SeatAvailabilityAdapter extends CardWithList {
    List<ListObject> mObjects;
    SeatAvailabilityGateway gatewayo;
    Card parentcard;


   Activity ac;

    @SuppressWarnings("deprecation")
    public SeatAvailabilityAdapter(Activity context) {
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

    @Override
    protected List<ListObject> initChildren() {
        mObjects = new ArrayList<ListObject>();
        gatewayo = new SeatAvailabilityGateway(this);
        parentcard=this;
        new getItems().execute();
        return mObjects;
    }

    public class getItems extends AsyncTask<Void, Void, JSONObject> {

        @Override
        protected JSONObject doInBackground(Void... voids) {

            // No network call or parsing happens here; the object has to be stored in DataVals
            // before the card is built, otherwise onPostExecute receives null.
            return DataVals.seatAvailabiltyJSON;
        }

        @Override
        protected void onPostExecute(JSONObject jsonResult) {

            super.onPostExecute(jsonResult);
            // If the result is null or lacks "availability", "status" or "date", the exception is
            // caught and ignored, and rows added before it are kept; an empty array adds no rows.
            try {
                JSONArray availabilityArray = jsonResult.getJSONArray("availability");

                // Rows follow array order; for example an array with two entries gives two rows,
                // the first entry's date on top.
                for (int i=0;i<availabilityArray.length();i++) {
                    JSONObject availabilityObj = availabilityArray.getJSONObject(i);

                    SeatAvailabilityGateway seatAvailabilityGateway = new SeatAvailabilityGateway(parentcard);

                    seatAvailabilityGateway.availability = availabilityObj.getString("status");
                    seatAvailabilityGateway.date = availabilityObj.getString("date");

                    mObjects.add(seatAvailabilityGateway);
                    // The card is notified after each row rather than once after the loop.
                    notifyDataSetChanged();
                }

            }
            catch (Exception e)
            {

            }
        }
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.seat_avail_inner;
    }

    @Override
    public View setupChildView(int childPosition, final ListObject object,
                               View convertView, ViewGroup parent) {
        // Retrieve gateways from object
        final SeatAvailabilityGateway gatewayobject = (SeatAvailabilityGateway) object;

        //Retrieving Text Views from resources
        TextView dateGSAInner = (TextView) convertView.findViewById(R.id.dateGSAInner);
        TextView availableGSAInner = (TextView) convertView.findViewById(R.id.availableGSAInner);
        // The book button only has its icon markers processed here; this method attaches no click
        // listener to it.
        BootstrapButton bookNowGSA = (BootstrapButton) convertView.findViewById(R.id.bookNowGSA);

        // Markers like {fa-calendar} turn into icons only when addIcons runs below.
        dateGSAInner.setText("{fa-calendar} " + gatewayobject.date);
        availableGSAInner.setText("{fa-info-circle} " + gatewayobject.availability);


        Iconify.with(new FontAwesomeModule());
        Iconify.addIcons(dateGSAInner, availableGSAInner, bookNowGSA);

        return convertView;

    }

    /**
     * Holds one row's date and status strings; its item click listener is empty, so tapping the
     * row does nothing.
     */
    public class SeatAvailabilityGateway extends DefaultListObject {
        String date;
        String availability;


        public SeatAvailabilityGateway(Card parentCard) {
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
