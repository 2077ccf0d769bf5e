/*
 * Shows every stored passenger as a row in a card list, and each row has a delete icon.
 * initChildren gives the card an empty mObjects list and starts getItems, whose onPostExecute
 * reads all PassengerBean records on the UI thread and appends one PassengerGateway per record,
 * notifying the card after each one. setupChildView then fills a row's views from its gateway.
 * Confirming a delete removes the record and calls refreshData, which empties the shared list and
 * runs the same load again.
 */
package com.vellemex.irctcquicktatkalbooking.Adapter;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.vellemex.irctcquicktatkalbooking.Bean.PassengerBean;
import com.vellemex.irctcquicktatkalbooking.R;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.CardHeader;
import it.gmariotti.cardslib.library.prototypes.CardWithList;
import it.gmariotti.cardslib.library.prototypes.LinearListView;

import java.util.ArrayList;
import java.util.List;

public class PassengerAdapter extends CardWithList {
    PassengerGateway gatewayo;
    List<ListObject> mObjects;
    Card parentcard;
    /**
     * Context for the confirmation dialog and toasts raised from row clicks.
     */
    Activity ac;

    public PassengerAdapter(Activity context) {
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
        // This same list instance is handed to the card and filled later by getItems, so it is
        // still empty when returned and rows appear as the task adds to it.
        mObjects = new ArrayList<ListObject>();
        gatewayo = new PassengerGateway(this);
        parentcard = this;
        new getItems().execute();
        return mObjects;
    }

    public void refreshData() {
        // Clearing and notifying at once shows an empty list until the new getItems run posts and
        // re-adds every passenger still stored, so a deleted record no longer appears.
        mObjects.clear();
        gatewayo = new PassengerGateway(this);
        parentcard = this;
        new getItems().execute();
        notifyDataSetChanged();
    }

    @Override
    public View setupChildView(int childPosition, ListObject object, View convertView, ViewGroup parent) {
        // The cast holds because getItems builds every child as a PassengerGateway.
        final PassengerGateway gatewayobject = (PassengerGateway) object;

        TextView nameOfPassenger = (TextView) convertView.findViewById(R.id.nameOfPassenger);
        TextView genderOfPassenger = (TextView) convertView.findViewById(R.id.genderOfPassenger);
        TextView ageOfPassenger = (TextView) convertView.findViewById(R.id.ageOfPassenger);
        TextView birthPrefOfPassenger = (TextView) convertView.findViewById(R.id.birthPrefOfPassenger);
        ImageView deletePassenger = (ImageView) convertView.findViewById(R.id.deleteButton);

        deletePassenger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The record is looked up by id when the icon is tapped, before the dialog opens;
                // a null result leads to the error toast if the user confirms.
                final PassengerBean passengerBean = PassengerBean.findById(PassengerBean.class, Long.valueOf(gatewayobject.id));
                // Ask for confirmation before removing the passenger
                new SweetAlertDialog(ac, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("Are you sure?")
                        .setContentText("Do You Want to Delete " + gatewayobject.passengerName + " from Passenger List?")
                        .setCancelText("No")
                        .setConfirmText("Yes")
                        .showCancelButton(true)
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                if (passengerBean != null) {
                                    passengerBean.delete();
                                    Toast.makeText(ac, "Passenger deleted from List!!", Toast.LENGTH_SHORT).show();
                                    refreshData();
                                } else {
                                    Toast.makeText(ac, "Error Occured", Toast.LENGTH_SHORT).show();
                                }
                                // The dialog is closed in both branches, whether or not a record
                                // was deleted.
                                sDialog.dismissWithAnimation();
                            }
                        })
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.cancel();
                            }
                        })
                        .show();
            }
        });

        if (gatewayobject.senior) {
            nameOfPassenger.setText(gatewayobject.passengerName + " (Senior Citizen)");
        } else {
            nameOfPassenger.setText(gatewayobject.passengerName);
        }

        String gender;
        // Any gender value other than 0 is shown as Female; for example 0 gives Male and 1 gives
        // Female.
        if (gatewayobject.gender == 0) {
            gender = "Male";
        } else {
            gender = "Female";
        }
        genderOfPassenger.setText(gender);
        ageOfPassenger.setText("Age: " + gatewayobject.passengerAge);
        // berthPreference indexes this seven-entry table directly, so it has to lie between 0 and
        // 6; for example 3 shows "Berth Preference: Upper" and 0 shows "Berth Preference: No
        // Preference".
        String[] berthPreferences = {"No Preference", "Lower", "Middle", "Upper", "Side Lower", "Side Upper", "Window Seat"};
        birthPrefOfPassenger.setText("Berth Preference: " + berthPreferences[gatewayobject.berthPreference]);
        return convertView;
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.passenger_list_inner;
    }

    /**
     * doInBackground does nothing, so the database read runs in onPostExecute on the UI thread,
     * which is also the thread that owns the card.
     */
    public class getItems extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Any exception during the read or the copying is caught and ignored, and the rows
            // added before it stay in the list.
            try {
                List<PassengerBean> passengersList = PassengerBean.listAll(PassengerBean.class);

                int k = 0;
                for (PassengerBean pBean : passengersList) {
                    PassengerGateway passengerGateway = new PassengerGateway(parentcard);

                    passengerGateway.passengerName = pBean.getmPassengerName();
                    passengerGateway.passengerAge = pBean.getmPassengerAge();
                    passengerGateway.berthPreference = pBean.getmPassengerBerth();
                    passengerGateway.gender = pBean.getmPassengerGender();
                    // The database id is kept so that the delete icon can find this record again.
                    passengerGateway.id = pBean.getId();
                    passengerGateway.senior = pBean.isSeniorCitizen();

                    k++;

                    mObjects.add(passengerGateway);
                    // The card is notified after each add, not once at the end.
                    notifyDataSetChanged();
                }
            } catch (Exception e) {

            }
        }

        @Override
        protected String doInBackground(Void... params) {
            return null;
        }
    }

    /**
     * Holds one row's fields copied from a PassengerBean; its item click listener is empty, so
     * tapping the row itself does nothing.
     */
    public class PassengerGateway extends DefaultListObject {
        int berthPreference;
        int gender;
        long id;
        String passengerAge;
        String passengerName;
        boolean senior;

        public PassengerGateway(Card parentCard) {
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
