/*
 * Feeds a RecyclerView with one row per cancelled-train entry. The constructor stores the caller's
 * list as passed, without copying it. onCreateViewHolder inflates the cancelled_train_inner row
 * and wraps it in a MyHolder that looks up its seven text views once. onBindViewHolder then copies
 * one bean's source, destination, number, name, type and start time into those views. Because the
 * list is read by position on each bind, the caller must call the adapter's notify methods after
 * changing it.
 */
package com.vellemex.irctcquicktatkalbooking.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellemex.irctcquicktatkalbooking.Bean.CancelledTrainsBean;
import com.vellemex.irctcquicktatkalbooking.R;
import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.FontAwesomeModule;

import java.util.Collections;
import java.util.List;

public class CancelledAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    /**
     * Starts as an empty list, but the constructor replaces it with the caller's list, so
     * getItemCount follows that list's size.
     */
    List<CancelledTrainsBean> data = Collections.emptyList();
    CancelledTrainsBean current;
    int currentPos = 0;
    private Context context;

    // create constructor to initialize context and data
    public CancelledAdapter(Context context, List<CancelledTrainsBean> data) {
        this.context = context;
        // The inflater is built once from the given context and reused for every row inflated in
        // onCreateViewHolder.
        inflater = LayoutInflater.from(context);
        this.data = data;
    }

    // Inflate the layout when ViewHolder created
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView while leaving the attaching to the RecyclerView itself.
        View view = inflater.inflate(R.layout.cancelled_train_inner, parent, false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    // Bind data
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Get current position of item in RecyclerView to bind data and assign values from list
        MyHolder myHolder = (MyHolder) holder;
        CancelledTrainsBean current = data.get(position);
        // Every field is set on each bind so that a recycled holder does not keep text from the
        // row it showed before.
        myHolder.sourceStation.setText(current.getSource());
        myHolder.destinationCT.setText(current.getDestination());
        myHolder.trainNo.setText(current.getTrainNo());
        myHolder.trainName.setText(current.getTrainName());
        myHolder.trainType.setText(current.getTrainType());
        myHolder.startTime.setText(current.getStartTime());

        // Registers the FontAwesome icon set and then turns any {fa-...} marker in the arrow
        // view's text into its glyph. The arrow text is never set here, so the marker comes from
        // the row layout.
        Iconify.with(new FontAwesomeModule());
        Iconify.addIcons(myHolder.arrow);

    }

    // return total item from List
    @Override
    public int getItemCount() {
        return data.size();
    }


    class MyHolder extends RecyclerView.ViewHolder {

        /**
         * The arrow view is the only one not filled from the bean; it shows an icon taken from the
         * layout.
         */
        TextView sourceStation, destinationCT, arrow, trainNo, trainName, startTime, trainType;

        // create constructor to get widget reference
        public MyHolder(View itemView) {
            super(itemView);
            sourceStation = (TextView) itemView.findViewById(R.id.sourceStationCT);
            destinationCT = (TextView) itemView.findViewById(R.id.destinationCT);
            arrow = (TextView) itemView.findViewById(R.id.arrowTextCT);
            trainNo = (TextView) itemView.findViewById(R.id.trainNoCT);
            trainName = (TextView) itemView.findViewById(R.id.trainNameCT);
            startTime = (TextView) itemView.findViewById(R.id.trainTimeCT);
            trainType = (TextView) itemView.findViewById(R.id.trainTypeCT);


        }


    }

}
