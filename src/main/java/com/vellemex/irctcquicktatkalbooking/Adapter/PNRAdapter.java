/*
 * Builds a card-library card listing the passengers of a PNR status, one row per passenger.
 * initChildren returns an empty list and starts getItems. Its post-execute step reads a passengers
 * array from the task result and appends a PNRPassengerGateway for each entry, holding the number,
 * booking status and coach position. setupChildView draws each gateway into a
 * pnr_passenger_list_inner row. It hides the current-status line when that field is unset and
 * hides the coach line when the position is "0".
 */
package com.vellemex.irctcquicktatkalbooking.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.beardedhen.androidbootstrap.BootstrapLabel;
import com.vellemex.irctcquicktatkalbooking.Activity.PNRInputActivity;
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

public class PNRAdapter extends CardWithList {

    Activity ac;

    /**
     * The list given to the card by initChildren and later filled by getItems, so rows appear only
     * after the task finishes.
     */
    List<ListObject> mObjects;

    /**
     * Lets gateways created inside the inner task name this card as their parent.
     */
    Card parentcard;

    PNRPassengerGateway gatewayo;

    public PNRAdapter(Activity context) {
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

        gatewayo = new PNRPassengerGateway(this);

        parentcard = this;
        // Only an exception thrown while starting the task is caught here. It shows a short toast
        // and opens PNRInputActivity so a PNR can be entered again.
        try {

            new getItems().execute();
        } catch (Exception e) {
            Toast.makeText(ac, "Error in retrieving PNR Status", Toast.LENGTH_SHORT).show();
            Intent in = new Intent(ac, PNRInputActivity.class);
            ac.startActivity(in);
        }

        return mObjects;
    }

    public class getItems extends AsyncTask<Void, Void, JSONObject> {


        public getItems() {

        }


        @Override
        protected void onPostExecute(JSONObject jsonResult) {
            super.onPostExecute(jsonResult);
            try {

                // A missing passengers key, or a missing field in any entry, throws, and the catch
                // below stops adding rows; entries already added stay in the list.
                JSONArray passengerArray = jsonResult.getJSONArray("passengers");
                for (int i = 0; i < passengerArray.length(); i++) {
                    JSONObject jPassObject = passengerArray.getJSONObject(i);
                    PNRPassengerGateway pnrPassengerGateway = new PNRPassengerGateway(parentcard);
                    // The JSON keys no, booking_status and coach_position are copied as strings.
                    // current_status is not set here, so it stays null and the row hides its
                    // current-status line.
                    pnrPassengerGateway.number = jPassObject.getString("no");
                    pnrPassengerGateway.booking_status = jPassObject.getString("booking_status");
                    pnrPassengerGateway.coach_position = jPassObject.getString("coach_position");
                    mObjects.add(pnrPassengerGateway);
                    // The card is notified after each passenger is added, so it redraws as rows
                    // arrive.
                    notifyDataSetChanged();
                }

            } catch (Exception e) {
            }
        }

        @Override
        protected JSONObject doInBackground(Void... params) {

            // Whatever this returns becomes the jsonResult that onPostExecute parses.
            return null;
        }
    }

    @Override
    public View setupChildView(int childPosition, ListObject object, View convertView, ViewGroup parent) {
        PNRPassengerGateway gatewayobject = (PNRPassengerGateway) object;
        // Views are looked up on every bind because no holder is cached for the row.
        BootstrapLabel passengerNumPNR = (BootstrapLabel) convertView.findViewById(R.id.passengerNumPNR);
        TextView presentStatusPNR = (TextView) convertView.findViewById(R.id.presentStatusPNR);
        TextView prevStatusPNR = (TextView) convertView.findViewById(R.id.prevStatusPNR);
        BootstrapLabel coachPosPNR = (BootstrapLabel) convertView.findViewById(R.id.coachPosPNR);
        passengerNumPNR.setText(gatewayobject.number);
        // A null current_status removes the line from the layout with GONE instead of showing an
        // empty label.
        if (gatewayobject.current_status != null) {
            presentStatusPNR.setText("{fa-clock-o} Current Status: " + gatewayobject.current_status);
        } else {
            presentStatusPNR.setVisibility(View.GONE);
        }
        prevStatusPNR.setText("{fa-history} Booking Status: " + gatewayobject.booking_status);
        // A coach position of "0" hides the label.
        if (!gatewayobject.coach_position.equals("0")) {
            coachPosPNR.setText("{fa-map-pin} Coach Position: " + gatewayobject.coach_position);
            // VISIBLE is set explicitly so that a row hidden for an earlier passenger shows its
            // label again.
            coachPosPNR.setVisibility(View.VISIBLE);
        } else {
            coachPosPNR.setVisibility(View.GONE);
        }
        Iconify.with(new FontAwesomeModule());
        // Turns the {fa-...} markers in the three status views into FontAwesome glyphs after their
        // text is set; the passenger number label is left out.
        Iconify.addIcons(presentStatusPNR, prevStatusPNR, coachPosPNR);


        return convertView;
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.pnr_passenger_list_inner;
    }

    /**
     * Holds one passenger's strings; the fields are package-private and set directly by getItems.
     */
    public class PNRPassengerGateway extends DefaultListObject {

        String number;
        String booking_status;
        String coach_position;
        String current_status;


        public PNRPassengerGateway(Card parentCard) {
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
