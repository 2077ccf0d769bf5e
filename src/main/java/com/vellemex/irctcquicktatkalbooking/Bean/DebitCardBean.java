/*
 * A Sugar ORM record holding one debit card's fields, written by the save() inherited from
 * SugarRecord; the public no-argument constructor is what the ORM uses to build instances when it
 * reads rows back.
 */
package com.vellemex.irctcquicktatkalbooking.Bean;

import com.orm.SugarRecord;

/**
 * The saved debit card, kept as row id 1. ind is the debit card spinner position and cardType is
 * 0 for Visa, 1 for Master.
 */
public class DebitCardBean extends SugarRecord {

    /**
     * expYear is an int while expMonth is a String, so a month such as "05" keeps its leading zero
     * but a year cannot; an unset ind, cardType or expYear reads as 0.
     */
    private int ind, cardType, expYear;
    /**
     * Every card string is stored exactly as set; nothing here masks, trims or checks its length.
     */
    private String name, cardNo, cvv, expMonth, atmPin;

    public DebitCardBean() {
    }

    public int getInd() {
        return ind;
    }

    public void setInd(int ind) {
        this.ind = ind;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCvv() {
        return cvv;
    }

    public void setCvv(String cvv) {
        this.cvv = cvv;
    }

    public String getExpMonth() {
        return expMonth;
    }

    public void setExpMonth(String expMonth) {
        this.expMonth = expMonth;
    }

    public int getExpYear() {
        return expYear;
    }

    public void setExpYear(int expYear) {
        this.expYear = expYear;
    }

    public String getAtmPin() {
        return atmPin;
    }

    public void setAtmPin(String atmPin) {
        this.atmPin = atmPin;
    }
}
