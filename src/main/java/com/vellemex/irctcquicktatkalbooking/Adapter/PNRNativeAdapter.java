/*
 * RecyclerView version of the PNR passenger list, reusing the pnr_passenger_list_inner row layout.
 * The constructor keeps the caller's PassengerPNRBean list and an inflater. onCreateViewHolder
 * wraps each inflated row in a MyHolder that caches its four views. onBindViewHolder fills those
 * views from the bean at that position, shows the coach position only when it is not "0", and then
 * turns {fa-...} markers into icons.
 */
package com.vellemex.irctcquicktatkalbooking.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.BootstrapLabel;
import com.vellemex.irctcquicktatkalbooking.Bean.CancelledTrainsBean;
import com.vellemex.irctcquicktatkalbooking.Bean.PassengerPNRBean;
import com.vellemex.irctcquicktatkalbooking.R;
import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.FontAwesomeModule;

import java.util.Collections;
import java.util.List;

public class PNRNativeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    /**
     * Replaced by the constructor's list. getItemCount and onBindViewHolder read it by position,
     * so any change to it needs a notify call on the adapter.
     */
    List<PassengerPNRBean> data = Collections.emptyList();
    CancelledTrainsBean current;
    int currentPos = 0;
    private Context context;

    // create constructor to initialize context and data
    public PNRNativeAdapter(Context context, List<PassengerPNRBean> data) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data = data;
    }

    // Inflate the layout when ViewHolder created
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.pnr_passenger_list_inner, parent, false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    // Bind data
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Get current position of item in RecyclerView to bind data and assign values from list
        MyHolder myHolder = (MyHolder) holder;
        PassengerPNRBean current = data.get(position);
        myHolder.passengerNumPNR.setText(current.getNo());
        // The current status is set as given, with no prefix, unlike the booking status below; any
        // icon marker must come from the bean's text itself.
        myHolder.presentStatusPNR.setText(current.getCurrentStatus());
        myHolder.prevStatusPNR.setText("{fa-history} Booking Status: " + current.getBookingStatus());
        // getCoach_position must not return null here, since equals is called on it. A value of
        // "0" hides the label, while "5" shows "{fa-map-pin} Coach Position: 5".
        if (!current.getCoach_position().equals("0")) {
            myHolder.coachPosPNR.setText("{fa-map-pin} Coach Position: " + current.getCoach_position());
            // a recycled holder may have been hidden for an earlier passenger
            myHolder.coachPosPNR.setVisibility(View.VISIBLE);
        } else {
            myHolder.coachPosPNR.setVisibility(View.GONE);
        }


        // Icons are added after every setText, since addIcons works on the text each view holds
        // when it is called. passengerNumPNR is left out, so its text is shown as given.
        Iconify.with(new FontAwesomeModule());
        Iconify.addIcons(myHolder.coachPosPNR, myHolder.presentStatusPNR, myHolder.prevStatusPNR);


    }

    // return total item from List
    @Override
    public int getItemCount() {
        return data.size();
    }


    class MyHolder extends RecyclerView.ViewHolder {

        /**
         * Both labels are cast to BootstrapLabel, so the shared layout must declare these ids with
         * that type.
         */
        BootstrapLabel passengerNumPNR, coachPosPNR;
        TextView presentStatusPNR, prevStatusPNR;

        // create constructor to get widget reference
        public MyHolder(View itemView) {
            super(itemView);
            passengerNumPNR = (BootstrapLabel) itemView.findViewById(R.id.passengerNumPNR);
            presentStatusPNR = (TextView) itemView.findViewById(R.id.presentStatusPNR);
            prevStatusPNR = (TextView) itemView.findViewById(R.id.prevStatusPNR);
            coachPosPNR = (BootstrapLabel) itemView.findViewById(R.id.coachPosPNR);


        }


    }

}
