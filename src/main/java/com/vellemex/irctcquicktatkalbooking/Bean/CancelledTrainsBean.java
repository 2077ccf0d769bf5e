/*
 * A mutable record of six strings for one train, with a getter and setter pair per field and no
 * validation, conversion or defaults.
 */
package com.vellemex.irctcquicktatkalbooking.Bean;

/**
 * One cancelled train of a date, kept as the strings received.
 */
public class CancelledTrainsBean {

    /**
     * trainNo is a String, so leading zeros or non-digit text survive unchanged; compare it as
     * text, not as a number.
     */
    private String trainNo;
    private String trainName;
    private String trainType;
    /**
     * startTime is never parsed here, so its format is whatever the caller stored, and sorting by
     * it sorts by text.
     */
    private String startTime;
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

    public String getTrainType() {
        return trainType;
    }

    public void setTrainType(String trainType) {
        this.trainType = trainType;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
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
