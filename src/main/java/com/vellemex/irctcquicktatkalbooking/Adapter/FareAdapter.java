/*
 * Shows one RecyclerView row per fare entry, pairing a class's full name and code with its fare.
 * The constructor keeps the caller's list and builds an inflater from the context.
 * onCreateViewHolder inflates fare_inner into a MyHolder holding three views, and onBindViewHolder
 * fills those views from the bean at the given position.
 */
package com.vellemex.irctcquicktatkalbooking.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.BootstrapLabel;
import com.vellemex.irctcquicktatkalbooking.Bean.FareBean;
import com.vellemex.irctcquicktatkalbooking.R;

import java.util.Collections;
import java.util.List;

public class FareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    List<FareBean> data = Collections.emptyList();
    FareBean current;
    int currentPos = 0;
    /**
     * The context is kept so the currency string resource can be read each time a fare is bound.
     */
    private Context context;

    // create constructor to initialize context and data
    public FareAdapter(Context context, List<FareBean> data) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data = data;
    }

    // Inflate the layout when ViewHolder created
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.fare_inner, parent, false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    // Bind data
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Get current position of item in RecyclerView to bind data and assign values from list
        MyHolder myHolder = (MyHolder) holder;
        FareBean current = data.get(position);
        myHolder.classFull.setText(current.getName());
        myHolder.classShortcut.setText(current.getCode());
        // The fare is shown after the Rs string resource and a single space; a fare of 450 shows
        // that resource followed by " 450".
        myHolder.fareCharge.setText(context.getString(R.string.Rs) + " " + current.getFare());

    }

    // return total item from List
    @Override
    public int getItemCount() {
        return data.size();
    }


    class MyHolder extends RecyclerView.ViewHolder {

        TextView fareCharge, classFull;
        /**
         * The class code is shown in a BootstrapLabel, so the classShortcut view in the layout
         * must be of that type or the cast in the holder fails.
         */
        BootstrapLabel classShortcut;


        // create constructor to get widget reference
        public MyHolder(View itemView) {
            super(itemView);

            fareCharge = (TextView) itemView.findViewById(R.id.fareCharge);
            classFull = (TextView) itemView.findViewById(R.id.classFull);
            classShortcut = (BootstrapLabel) itemView.findViewById(R.id.classShortcut);

        }


    }

}
