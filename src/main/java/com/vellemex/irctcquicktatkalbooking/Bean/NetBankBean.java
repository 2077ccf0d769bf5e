/*
 * A SugarRecord with a spinner index and two login strings; the empty constructor lets Sugar ORM
 * create it when loading rows.
 */
package com.vellemex.irctcquicktatkalbooking.Bean;

import com.orm.SugarRecord;

/**
 * The saved net banking login, kept as row id 1. ind is the bank spinner position.
 */
public class NetBankBean extends SugarRecord {

    /**
     * Being an int, ind reads as 0, the first spinner position, until it is set.
     */
    private int ind;
    private String userName, password;

    public NetBankBean() {
    }

    public int getInd() {
        return ind;
    }

    public void setInd(int ind) {
        this.ind = ind;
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
