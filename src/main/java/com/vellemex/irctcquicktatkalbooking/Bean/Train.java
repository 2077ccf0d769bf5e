/*
 * A plain holder of eleven strings for one ticket, with a getter and setter pair per field; there
 * is no constructor beyond the default, so an instance starts with every field null and is filled
 * one setter at a time.
 */
package com.vellemex.irctcquicktatkalbooking.Bean;

/**
 * One ticket read from a booking SMS. Any field the message lacks stays null.
 */
public class Train {

    /**
     * pnr is text, so its digits keep any leading zero and are never checked for length.
     */
    private String pnr;
    private String train;
    private String dateOfJourney;
    private String coach;
    /**
     * seats is a single string, so several seat numbers share one value and splitting them is up
     * to the reader.
     */
    private String seats;
    private String source;
    private String destination;
    /**
     * departure is stored apart from dateOfJourney, and neither is parsed, so joining them into
     * one time is the caller's job.
     */
    private String departure;
    private String name;
    /**
     * fare and serviceCharge are unparsed strings; a total needs both to be parsed first, with a
     * null check on each because either may be absent.
     */
    private String fare;
    private String serviceCharge;

    public String getPnr() {
        return pnr;
    }

    public void setPnr(String pnr) {
        this.pnr = pnr;
    }

    public String getTrain() {
        return train;
    }

    public void setTrain(String train) {
        this.train = train;
    }

    public String getDateOfJourney() {
        return dateOfJourney;
    }

    public void setDateOfJourney(String dateOfJourney) {
        this.dateOfJourney = dateOfJourney;
    }

    public String getCoach() {
        return coach;
    }

    public void setCoach(String coach) {
        this.coach = coach;
    }

    public String getSeats() {
        return seats;
    }

    public void setSeats(String seats) {
        this.seats = seats;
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

    public String getDeparture() {
        return departure;
    }

    public void setDeparture(String departure) {
        this.departure = departure;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFare() {
        return fare;
    }

    public void setFare(String fare) {
        this.fare = fare;
    }

    public String getServiceCharge() {
        return serviceCharge;
    }

    public void setServiceCharge(String serviceCharge) {
        this.serviceCharge = serviceCharge;
    }
}
