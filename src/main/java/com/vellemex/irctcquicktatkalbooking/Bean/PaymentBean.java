/*
 * A SugarRecord holding the chosen payment mode, two URLs and three script strings; the empty
 * constructor lets Sugar ORM build it when loading rows, and nothing here checks any value.
 */
package com.vellemex.irctcquicktatkalbooking.Bean;

import com.orm.SugarRecord;

/**
 * The saved payment choice, kept as row id 1. The three script fields hold JSON text of the form
 * {"scripts":[...]} run on the bank's pages.
 */
public class PaymentBean extends SugarRecord {

    /**
     * mode and both URLs start null and stay null until set.
     */
    private String mode;
    private String primaryURL, secondaryURL;
    /**
     * These are plain strings, so BankingBean's lists must be turned into JSON before a set call
     * and parsed after a get; nothing here checks that the text is valid JSON, and null means no
     * scripts were saved.
     */
    private String preExecutionScripts, onExecutionScripts, postExecutionScripts;

    public PaymentBean() {
    }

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

    public String getPreExecutionScripts() {
        return preExecutionScripts;
    }

    public void setPreExecutionScripts(String preExecutionScripts) {
        this.preExecutionScripts = preExecutionScripts;
    }

    public String getOnExecutionScripts() {
        return onExecutionScripts;
    }

    public void setOnExecutionScripts(String onExecutionScripts) {
        this.onExecutionScripts = onExecutionScripts;
    }

    public String getPostExecutionScripts() {
        return postExecutionScripts;
    }

    public void setPostExecutionScripts(String postExecutionScripts) {
        this.postExecutionScripts = postExecutionScripts;
    }
}
