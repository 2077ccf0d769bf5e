/*
 * A SugarRecord with a spinner index, an OTP flag and two login strings; the empty constructor
 * lets Sugar ORM build it when loading rows.
 */
package com.vellemex.irctcquicktatkalbooking.Bean;

import com.orm.SugarRecord;

/**
 * The saved wallet login, kept as row id 1. ind is the wallet spinner position and checkOtp is
 * 1 when the login goes by OTP instead of password.
 */
public class WalletBean extends SugarRecord {

    /**
     * checkOtp is an int, so a new record starts at 0, the password login, and nothing here keeps
     * it to 0 or 1.
     */
    private int ind, checkOtp;
    private String userName, password;

    public WalletBean() {
    }

    public int getInd() {
        return ind;
    }

    public void setInd(int ind) {
        this.ind = ind;
    }

    public int getCheckOtp() {
        return checkOtp;
    }

    public void setCheckOtp(int checkOtp) {
        this.checkOtp = checkOtp;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
