/*
 * Holds the details of one PNR lookup as strings, plus its passengers as a list of
 * PassengerPNRBean entries. Every field is set and read through plain accessors. No parsing,
 * validation or derived values happen here, so each value keeps whatever format the filling code
 * used.
 */
package com.vellemex.irctcquicktatkalbooking.Bean;

import java.util.ArrayList;

public class PNRBean {

    private String trainNum;
    private String pnrNum;
    private String chart_prepared;
    private String doj;
    private String classOfPNR;
    private String trainName;
    /**
     * The passenger count is text and is not tied to passengersList; nothing here keeps the two in
     * step.
     */
    private String totalPassengers;
    private String boardingPoint;
    private String reservationUpto;
    private String trainStartDate;

    /**
     * Starts as an empty list rather than null, so it can be iterated or appended to before any
     * setter call. setPassengersList replaces the list object itself.
     */
    private ArrayList<PassengerPNRBean> passengersList = new ArrayList<>();

    public String getTrainNum() {
        return trainNum;
    }

    public void setTrainNum(String trainNum) {
        this.trainNum = trainNum;
    }

    public String getChart_prepared() {
        return chart_prepared;
    }

    public void setChart_prepared(String chart_prepared) {
        this.chart_prepared = chart_prepared;
    }

    public String getDoj() {
        return doj;
    }

    public void setDoj(String doj) {
        this.doj = doj;
    }

    public String getClassOfPNR() {
        return classOfPNR;
    }

    public void setClassOfPNR(String classOfPNR) {
        this.classOfPNR = classOfPNR;
    }

    public String getTrainName() {
        return trainName;
    }

    public void setTrainName(String trainName) {
        this.trainName = trainName;
    }

    public String getTotalPassengers() {
        return totalPassengers;
    }

    public void setTotalPassengers(String totalPassengers) {
        this.totalPassengers = totalPassengers;
    }

    public String getBoardingPoint() {
        return boardingPoint;
    }

    public void setBoardingPoint(String boardingPoint) {
        this.boardingPoint = boardingPoint;
    }

    public String getReservationUpto() {
        return reservationUpto;
    }

    public void setReservationUpto(String reservationUpto) {
        this.reservationUpto = reservationUpto;
    }

    public String getPnrNum() {
        return pnrNum;
    }

    public void setPnrNum(String pnrNum) {
        this.pnrNum = pnrNum;
    }

    public String getTrainStartDate() {
        return trainStartDate;
    }

    public void setTrainStartDate(String trainStartDate) {
        this.trainStartDate = trainStartDate;
    }

    /**
     * Returns the stored list itself, so adding to the result changes this bean's passengers.
     */
    public ArrayList<PassengerPNRBean> getPassengersList() {
        return passengersList;
    }

    public void setPassengersList(ArrayList<PassengerPNRBean> passengersList) {
        this.passengersList = passengersList;
    }
}
