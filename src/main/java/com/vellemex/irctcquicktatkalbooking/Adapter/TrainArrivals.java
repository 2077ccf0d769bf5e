/*
 * Shows a list of train arrival records as RecyclerView rows built from the train_arrivals_inner
 * layout. onCreateViewHolder inflates a row and wraps it in MyHolder, which looks up its child
 * views once. onBindViewHolder then fills those cached views from the TrainArrivalsBean at the
 * given position. It also toggles the difference section and finally lets Iconify turn the
 * "{fa-...}" text tokens into FontAwesome glyphs.
 */
package com.vellemex.irctcquicktatkalbooking.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.BootstrapLabel;
import com.beardedhen.androidbootstrap.BootstrapWell;
import com.vellemex.irctcquicktatkalbooking.Bean.TrainArrivalsBean;
import com.vellemex.irctcquicktatkalbooking.R;
import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.FontAwesomeModule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TrainArrivals extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    /**
     * The empty default is replaced in the constructor by the caller's list itself, not a copy, so
     * getItemCount reflects that list's current size.
     */
    List<TrainArrivalsBean> data = Collections.emptyList();
    private Context context;
    TrainArrivalsBean current;
    int currentPos = 0;

    public TrainArrivals(Context context, ArrayList<TrainArrivalsBean> data) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row its layout params while leaving
        // RecyclerView to attach the row itself.
        View view = inflater.inflate(R.layout.train_arrivals_inner, parent, false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        // This local shadows the field of the same name, so the field is never updated by binding.
        TrainArrivalsBean current = data.get(position);
        myHolder.trainNoTBS.setText(current.getTrainNo());
        myHolder.trainNameTBS.setText(current.getTrainName());
        // The "{fa-arrow-up}" prefix stays literal text until Iconify.addIcons runs at the end of
        // this method.
        myHolder.actualDepartureTime.setText("{fa-arrow-up} " + current.getActDeparture());
        myHolder.actualArrivalTime.setText("{fa-arrow-down} " + current .getActArrival());
        // A scheduled arrival of "SRC" is shown as the word "Source " instead of a time; any other
        // value, such as a clock time, is shown unchanged.
        if ("SRC".equals(current.getSchArrival())) {
            myHolder.scheduledArrivalTime.setText("Source ");
        } else {
            myHolder.scheduledArrivalTime.setText(current.getSchArrival());
        }
        myHolder.scheduledDepartureTime.setText(current.getSchDeparture());
        // The difference section is hidden only when both actual times equal their delay values,
        // and shown again on a reused row. Both getters must return non-null, or this line throws.
        if (current.getActArrival().equals(current.getDelayArr()) && current.getActDeparture().equals(current.getDelayDep())) {
            myHolder.diffDivider.setVisibility(View.GONE);
            myHolder.diffWell.setVisibility(View.GONE);
        } else {
            myHolder.diffDivider.setVisibility(View.VISIBLE);
            myHolder.diffWell.setVisibility(View.VISIBLE);
        }
        // The FontAwesome module is registered on every bind, before addIcons, so the tokens set
        // above can be resolved.
        Iconify.with(new FontAwesomeModule());
        // addIcons converts the text already set on these views, so it must come after every
        // setText above.
        Iconify.addIcons( myHolder.scheduledArrivalText, myHolder.scheduledDepartureText, myHolder.actualDepartureTime, myHolder.actualArrivalTime, myHolder.actualTimings);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        private BootstrapLabel trainNoTBS, trainNameTBS,  actualArrivalTime, actualDepartureTime;
        private TextView scheduledArrivalText, scheduledDepartureText, scheduledArrivalTime,scheduledDepartureTime, actualTimings;
        private LinearLayout diffDivider;
        private BootstrapWell diffWell;

        public MyHolder(View itemView) {
            super(itemView);
            // Each view is looked up once per inflated row; later binds of a recycled row reuse
            // these references.
            trainNoTBS = (BootstrapLabel) itemView.findViewById(R.id.trainNoTBS);
            trainNameTBS = (BootstrapLabel) itemView.findViewById(R.id.trainNameTBS);
            scheduledArrivalText = (TextView) itemView.findViewById(R.id.scheduledArrivalText);
            scheduledDepartureText = (TextView) itemView.findViewById(R.id.scheduledDepartureText);
            scheduledArrivalTime = (TextView) itemView.findViewById(R.id.scheduledArrivalTime);
            scheduledDepartureTime = (TextView) itemView.findViewById(R.id.scheduledDepartureTime);
            actualTimings = (TextView) itemView.findViewById(R.id.actualTimings);
            actualArrivalTime = (BootstrapLabel) itemView.findViewById(R.id.acutalArrivalTime);
            actualDepartureTime = (BootstrapLabel) itemView.findViewById(R.id.actualDeparatureTime);
            diffDivider = (LinearLayout) itemView.findViewById(R.id.diffDivider);
            diffWell = (BootstrapWell) itemView.findViewById(R.id.diffWell);

        }
    }
}
