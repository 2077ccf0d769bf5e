/*
 * A mutable record of seven strings for one rescheduled train, with a getter and setter each and
 * no parsing or defaults.
 */
package com.vellemex.irctcquicktatkalbooking.Bean;

/**
 * One rescheduled train of a date, kept as the strings received.
 */
public class RescheduledBean {

    private String trainNo;
    private String trainName;
    /**
     * Date, time and difference are kept as three separate unparsed strings, so combining or
     * comparing them is the caller's job and depends on the format stored.
     */
    private String rescheduledDate;
    private String rescheduledTime;
    /**
     * The field is rescheduleTimeDiff while its neighbour is rescheduledTime; the accessors follow
     * each field's own spelling.
     */
    private String rescheduleTimeDiff;
    /**
     * source and destination are free text, so nothing ties them to a station code format.
     */
    private String source;
    private String destination;

    public String getTrainNo() {
        return trainNo;
    }

    public void setTrainNo(String trainNo) {
        this.trainNo = trainNo;
    }

    public String getTrainName() {
        return trainName;
    }

    public void setTrainName(String trainName) {
        this.trainName = trainName;
    }

    public String getRescheduledDate() {
        return rescheduledDate;
    }

    public void setRescheduledDate(String rescheduledDate) {
        this.rescheduledDate = rescheduledDate;
    }

    public String getRescheduledTime() {
        return rescheduledTime;
    }

    public void setRescheduledTime(String rescheduledTime) {
        this.rescheduledTime = rescheduledTime;
    }

    public String getRescheduleTimeDiff() {
        return rescheduleTimeDiff;
    }

    public void setRescheduleTimeDiff(String rescheduleTimeDiff) {
        this.rescheduleTimeDiff = rescheduleTimeDiff;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }
}
