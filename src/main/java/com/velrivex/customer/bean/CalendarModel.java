/*
 * Keeps two strings for one date, one for display and one for an API request, plus a clicked flag.
 */
package com.velrivex.customer.bean;

public class CalendarModel {

    /**
     * The two dates are independent fields, and nothing here derives one from the other. Setting
     * one leaves the other unchanged.
     */
    String displayDate,apiDate;
    boolean isClicked;

    public CalendarModel(String displayDate, String apiDate, boolean isClicked) {
        this.displayDate = displayDate;
        this.apiDate = apiDate;
        this.isClicked = isClicked;
    }

    public String getDisplayDate() {
        return displayDate;
    }

    public void setDisplayDate(String displayDate) {
        this.displayDate = displayDate;
    }

    public String getApiDate() {
        return apiDate;
    }

    public void setApiDate(String apiDate) {
        this.apiDate = apiDate;
    }

    public boolean isClicked() {
        return isClicked;
    }

    public void setClicked(boolean clicked) {
        isClicked = clicked;
    }
}
