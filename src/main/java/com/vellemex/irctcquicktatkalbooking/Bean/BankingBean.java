/*
 * A plain mutable holder of a payment mode, two URLs and three ordered lists of script strings,
 * with one getter and one setter per field and no checks on any value.
 */
package com.vellemex.irctcquicktatkalbooking.Bean;

import java.util.ArrayList;

/**
 * The payment scripts built on the payment form before they are stored as JSON in PaymentBean.
 * The lists start empty and are kept as given, not copied.
 */
public class BankingBean {

    /**
     * mode and both URLs start null and stay null until set; nothing here gives them defaults.
     */
    private String mode;
    private String primaryURL, secondaryURL;
    /**
     * The getters return these same list objects, so scripts can be appended through
     * getPreRunScripts() and the others without a setter call; passing null to a setter makes the
     * matching getter return null afterwards.
     */
    private ArrayList<String> preRunScripts = new ArrayList<>();
    private ArrayList<String> onRunScripts = new ArrayList<>();
    private ArrayList<String> postRunScripts = new ArrayList<>();

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getPrimaryURL() {
        return primaryURL;
    }

    public void setPrimaryURL(String primaryURL) {
        this.primaryURL = primaryURL;
    }

    public String getSecondaryURL() {
        return secondaryURL;
    }

    public void setSecondaryURL(String secondaryURL) {
        this.secondaryURL = secondaryURL;
    }

    public ArrayList<String> getPreRunScripts() {
        return preRunScripts;
    }

    public void setPreRunScripts(ArrayList<String> preRunScripts) {
        this.preRunScripts = preRunScripts;
    }

    public ArrayList<String> getOnRunScripts() {
        return onRunScripts;
    }

    public void setOnRunScripts(ArrayList<String> onRunScripts) {
        this.onRunScripts = onRunScripts;
    }

    public ArrayList<String> getPostRunScripts() {
        return postRunScripts;
    }

    public void setPostRunScripts(ArrayList<String> postRunScripts) {
        this.postRunScripts = postRunScripts;
    }
}
