/*
 * Holds a day string and its run string, with plain getters and setters and no checks or
 * conversion.
 */
package com.vellemex.irctcquicktatkalbooking.Bean;

public class DayRunBean {

    String day;
    String run;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getRun() {
        return run;
    }

    public void setRun(String run) {
        this.run = run;
    }
}
