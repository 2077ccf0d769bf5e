/*
 * Holds three unchecked strings; totalDistance is text, so no unit or numeric range is enforced
 * here.
 */
package com.vellemex.irctcquicktatkalbooking.Bean;

/**
 * Name, number and total route distance of the train in a time table. Only set, never read back.
 */
public class BasicTrainInfoBean {

    /**
     * Each field stays null until its setter runs.
     */
    private String trainName;
    private String number;
    private String totalDistance;

    public void setTrainName(String trainName) {
        this.trainName = trainName;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setTotalDistance(String totalDistance) {
        this.totalDistance = totalDistance;
    }
}
