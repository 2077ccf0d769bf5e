/*
 * Four strings for one passenger's status, held as received with a getter and setter each and no
 * checks.
 */
package com.vellemex.irctcquicktatkalbooking.Bean;

/**
 * One passenger of a PNR status result, kept as the strings received.
 */
public class PassengerPNRBean {

    private String no;
    private String bookingStatus;
    /**
     * The field and its accessors keep the underscore, so any code that finds them by name must
     * use coach_position exactly.
     */
    private String coach_position;
    /**
     * Booking and current status are separate fields, so a change of status leaves the booking
     * status as it was stored.
     */
    private String currentStatus;

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getBookingStatus() {
        return bookingStatus;
    }

    public void setBookingStatus(String bookingStatus) {
        this.bookingStatus = bookingStatus;
    }

    public String getCoach_position() {
        return coach_position;
    }

    public void setCoach_position(String coach_position) {
        this.coach_position = coach_position;
    }

    public String getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(String currentStatus) {
        this.currentStatus = currentStatus;
    }
}
