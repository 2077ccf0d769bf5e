/*
 * Binds a list of RescheduledBean records to RecyclerView rows that show the train number and
 * name, the source and destination codes, the new date and time, and the time difference. The list
 * passed to the constructor is used as given, read by position on each bind, and its size is the
 * item count. Several texts carry Font Awesome markers such as {fa-train}, which Iconify.addIcons
 * turns into icons after the text is set.
 */
package com.vellemex.irctcquicktatkalbooking.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.BootstrapLabel;
import com.vellemex.irctcquicktatkalbooking.Bean.RescheduledBean;
import com.vellemex.irctcquicktatkalbooking.R;
import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.FontAwesomeModule;

import java.util.Collections;
import java.util.List;

public class RescheduledAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    RescheduledBean current;
    /**
     * Empty default until the constructor replaces it with the caller's list.
     */
    List<RescheduledBean> data= Collections.emptyList();
    int currentPos=0;
    private Context context;
    // create constructor to initialize context and data
    public RescheduledAdapter(Context context, List<RescheduledBean> data){
        this.context=context;
        inflater= LayoutInflater. from(context);
        this.data=data;
    }

    // Inflate the layout when viewholder created
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=inflater.inflate(R.layout.rescheduled_trains_inner, parent,false);
        // Every holder created here is a MyHolder, which is what lets onBindViewHolder cast
        // without a check.
        MyHolder holder=new MyHolder(view);
        return holder;
    }

    // Bind data
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Get current position of item in recyclerview to bind data and assign values from list
        MyHolder myHolder= (MyHolder) holder;
        RescheduledBean current=data.get(position);
        myHolder.trainNoRS.setText(current.getTrainNo());
        // The {fa-...} prefix stays literal text until addIcons runs below; for example a train
        // named "Express" becomes "{fa-train} Express" and then shows an icon followed by the
        // name.
        myHolder.trainNameRS.setText("{fa-train} "+ current.getTrainName());
        myHolder.rescheduledDate.setText("{fa-calendar} " + current.getRescheduledDate());
        myHolder.rescheduledTime.setText("{fa-clock-o} " + current.getRescheduledTime());
        myHolder.rescheduledTimeDiff.setText("Time Difference: " + current.getRescheduleTimeDiff());
        myHolder.sourceCodeRS.setText(current.getSource());
        myHolder.destCodeRS.setText(current.getDestination());
        // Registers the Font Awesome module that addIcons relies on; this runs again on every
        // bind.
        Iconify.with(new FontAwesomeModule());
        // Only the listed views are processed; rescheduledTimingTitleRS and arrowRS get no text in
        // this method, so any markers they show come from the row layout. The time difference and
        // the code views are left as plain text.
        Iconify.addIcons(myHolder.rescheduledTimingTitleRS, myHolder.trainNameRS, myHolder.rescheduledDate, myHolder.rescheduledTime, myHolder.arrowRS);
    }

    // return total item from List
    @Override
    public int getItemCount() {
        return data.size();
    }


    /**
     * Looks up each of the row's views once per inflated layout, so binding does not have to
     * search for them again.
     */
    class MyHolder extends RecyclerView.ViewHolder  {
        private TextView trainNoRS;
        private TextView trainNameRS;
        private TextView sourceCodeRS;
        private TextView arrowRS;
        private TextView destCodeRS;
        private TextView rescheduledTimingTitleRS;
        private BootstrapLabel rescheduledDate;
        private BootstrapLabel rescheduledTime;
        private BootstrapLabel rescheduledTimeDiff;

        public MyHolder(View itemView) {
            super(itemView);
            trainNoRS= (TextView) itemView.findViewById(R.id.trainNoRS);
            trainNameRS= (TextView) itemView.findViewById(R.id.trainNameRS);
            sourceCodeRS= (TextView) itemView.findViewById(R.id.sourceCodeRS);
            arrowRS= (TextView) itemView.findViewById(R.id.arrowRS);
            destCodeRS = (TextView) itemView.findViewById(R.id.destCodeRS);
            rescheduledTimingTitleRS = (TextView) itemView.findViewById(R.id.rescheduledTimingTitleRS);
            rescheduledDate = (BootstrapLabel) itemView.findViewById(R.id.rescheduledDate);
            rescheduledTime = (BootstrapLabel) itemView.findViewById(R.id.rescheduledTime);
            rescheduledTimeDiff = (BootstrapLabel) itemView.findViewById(R.id.rescheduledTimeDiff);
        }
    }
}
