/*
 * Process-wide static fields that let one screen pass results and user choices to another without
 * intent extras: CancelledTrainsActivity reads the cancelled and rescheduled lists, and
 * FareListerActivity reads fareBeansArrayList and the trainGF, quotaGF, fromGF and toGF strings.
 * Values last only as long as the app process. volatile makes a reassigned reference visible
 * across threads, but the lists, map and JSON objects themselves are not synchronized.
 */
package com.vellemex.irctcquicktatkalbooking.Activity;

import com.vellemex.irctcquicktatkalbooking.Bean.CancelledTrainsBean;
import com.vellemex.irctcquicktatkalbooking.Bean.FareBean;
import com.vellemex.irctcquicktatkalbooking.Bean.PNRBean;
import com.vellemex.irctcquicktatkalbooking.Bean.RescheduledBean;
import com.vellemex.irctcquicktatkalbooking.Bean.Train;
import com.vellemex.irctcquicktatkalbooking.Bean.TrainArrivalsBean;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class DataVals {

    /**
     * Starts as an empty string rather than null, so readers can use it before anything is
     * assigned.
     */
    public static volatile String dateOfJourney = "";
    public static volatile int setClearCacheEnabled = 0;
    public static String hoursSelected;
    public static volatile int optedForCoach = 0;
    public static volatile String optedCoach = "";
    public static volatile int boosted = 0;
    public static volatile int shown = 0;
    public static volatile int paymentModeSelected =0;
    public static int showAd=0;
    public static ArrayList<Train> trainArrayList = new ArrayList<Train>();
    public static volatile String sourceStation;
    public static volatile String destinationStation;
    public static volatile String quotaGF="";
    public static volatile String trainGF="";
    public static volatile String toGF="";
    /**
     * Read by FareListerActivity's FareAdapter; it must be filled before that screen opens.
     */
    public static volatile ArrayList<FareBean> fareBeansArrayList = new ArrayList<FareBean>();
    public static volatile String fromGF ="";
    public static volatile HashMap<String, String>  quotaHashmap =new HashMap<String, String>() ;
    public static volatile ArrayList<CancelledTrainsBean> cancelledTrainsBeanArrayList = new ArrayList<CancelledTrainsBean>();
    public static volatile ArrayList<RescheduledBean> rescheduledTrainsBeanArrayList = new ArrayList<RescheduledBean>();
    public static volatile ArrayList<TrainArrivalsBean> trainArrivalsBeansArrayList = new ArrayList<TrainArrivalsBean>();
    public static String stationNameArrival;
    public static volatile JSONObject trainTimeTableJSON =  new JSONObject();

    /**
     * null until a value is assigned, so readers have to handle the unset case.
     */
    public static volatile PNRBean pnrBean = null;
    public static JSONObject trainBWSJsonObject = new JSONObject();
    public static JSONObject liveTrainJSON = new JSONObject();
    public static JSONObject seatAvailabiltyJSON = new JSONObject();
    public static String availability = null;

    public static volatile String html = null;

    public static int bookedTicketShown = 0;

    /**
     * No initializer, so it is null until assigned, unlike the lists above, which start empty.
     */
    public static volatile ArrayList<Long> passengersList;
}
