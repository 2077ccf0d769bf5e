/*
 * Three strings describing one class fare, held without parsing.
 */
package com.vellemex.irctcquicktatkalbooking.Bean;

/**
 * One class fare of a fare enquiry, kept as the strings received.
 */
public class FareBean {

    private String name;
    private String code;
    /**
     * fare is text, so adding fares needs the caller to parse it and handle null or non-numeric
     * values.
     */
    private String fare;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getFare() {
        return fare;
    }

    public void setFare(String fare) {
        this.fare = fare;
    }
}
