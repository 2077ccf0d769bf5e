/*
 * Stores one saved passenger as a SugarRecord, so the Sugar ORM library persists each field as a
 * column. Name, age and ID number are text. Berth, gender, food choice and ID type are int codes
 * whose meanings are set by the code that builds the bean. Sugar ORM uses the no-argument
 * constructor to create instances when reading rows.
 */
package com.vellemex.irctcquicktatkalbooking.Bean;

import com.orm.SugarRecord;

public class PassengerBean extends SugarRecord {

    /**
     * Age is held as a String, so no numeric range is checked here.
     */
    private String mPassengerName, mPassengerAge;
    private int mPassengerBerth, mPassengerGender, mFoodChoice,mIDChoice;
    private boolean seniorCitizen;
    private String mIDNo;

    public PassengerBean() {
    }

    /**
     * Sets every field in one call; the int arguments run berth then gender, and after the
     * senior-citizen flag come food choice, ID type, and then the ID number text.
     */
    public PassengerBean(String mPassengerName, String mPassengerAge, int mPassengerBerth, int mPassengerGender, boolean seniorCitizen, int foodChoice, int IDChoice,String ID) {
        this.mPassengerName = mPassengerName;
        this.mPassengerAge = mPassengerAge;
        this.mPassengerBerth = mPassengerBerth;
        this.mPassengerGender = mPassengerGender;
        this.seniorCitizen = seniorCitizen;
        this.mFoodChoice=foodChoice;
        this.mIDChoice=IDChoice;
        this.mIDNo=ID;
    }

    public int getmIDChoice() {
        return mIDChoice;
    }

    public void setmIDChoice(int mIDChoice) {
        this.mIDChoice = mIDChoice;
    }

    public String getmIDNo() {
        return mIDNo;
    }

    public void setmIDNo(String mIDNo) {
        this.mIDNo = mIDNo;
    }

    public boolean isSeniorCitizen() {
        return seniorCitizen;
    }

    public void setSeniorCitizen(boolean seniorCitizen) {
        this.seniorCitizen = seniorCitizen;
    }

    public int getmFoodChoice() {
        return mFoodChoice;
    }

    public void setmFoodChoice(int mFoodChoice) {
        this.mFoodChoice = mFoodChoice;
    }

    public String getmPassengerAge() {
        return mPassengerAge;
    }

    public void setmPassengerAge(String mPassengerAge) {
        this.mPassengerAge = mPassengerAge;
    }

    public int getmPassengerBerth() {
        return mPassengerBerth;
    }

    public void setmPassengerBerth(int mPassengerBerth) {
        this.mPassengerBerth = mPassengerBerth;
    }

    public int getmPassengerGender() {
        return mPassengerGender;
    }

    public void setmPassengerGender(int mPassengerGender) {
        this.mPassengerGender = mPassengerGender;
    }

    public String getmPassengerName() {
        return mPassengerName;
    }

    public void setmPassengerName(String mPassengerName) {
        this.mPassengerName = mPassengerName;
    }

}
