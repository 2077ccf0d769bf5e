/*
 * A pair of strings naming one class code and its availability flag.
 */
package com.vellemex.irctcquicktatkalbooking.Bean;

/**
 * One class of a train: its code and whether it is available ("Y" or "N").
 */
public class ClassesBean {

    private String classCode;
    /**
     * available is plain text, so a check must compare it with equals rather than treat it as a
     * boolean; null means unset.
     */
    private String available;

    public String getClassCode() {
        return classCode;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public String getAvailable() {
        return available;
    }

    public void setAvailable(String available) {
        this.available = available;
    }
}
