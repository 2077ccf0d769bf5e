/*
 * Holds one train's row of arrival and departure data as strings: name, number, scheduled and
 * actual times, and delays. The accessors only copy values in and out with no parsing, so times
 * and delays stay in the text form the filling code supplies.
 */
package com.vellemex.irctcquicktatkalbooking.Bean;

public class TrainArrivalsBean {

    /**
     * The delay fields are stored separately and are not computed from the scheduled and actual
     * times. Arrival and departure each have their own scheduled, actual and delay values.
     */
    private String trainName, actArrival, schArrival, delayArr, trainNo, schDeparture, actDeparture, delayDep;

    public String getActArrival() {
        return actArrival;
    }

    public void setActArrival(String actArrival) {
        this.actArrival = actArrival;
    }

    public String getSchArrival() {
        return schArrival;
    }

    public void setSchArrival(String schArrival) {
        this.schArrival = schArrival;
    }

    public String getTrainNo() {
        return trainNo;
    }

    public void setTrainNo(String trainNo) {
        this.trainNo = trainNo;
    }

    public String getDelayDep() {
        return delayDep;
    }

    public void setDelayDep(String delayDep) {
        this.delayDep = delayDep;
    }

    public String getActDeparture() {
        return actDeparture;
    }

    public void setActDeparture(String actDeparture) {
        this.actDeparture = actDeparture;
    }

    public String getSchDeparture() {
        return schDeparture;
    }

    public void setSchDeparture(String schDeparture) {
        this.schDeparture = schDeparture;
    }

    public String getDelayArr() {
        return delayArr;
    }

    public void setDelayArr(String delayArr) {
        this.delayArr = delayArr;
    }

    public String getTrainName() {
        return trainName;
    }

    public void setTrainName(String trainName) {
        this.trainName = trainName;
    }
}
