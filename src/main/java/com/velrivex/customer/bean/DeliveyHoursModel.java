package com.velrivex.customer.bean;

/** A row of the delivery hours: the day's label and its hours ("hh:mm a-hh:mm a" or "close"). */
public class DeliveyHoursModel {

    private String day;
    private String time;

    public DeliveyHoursModel(String day, String time) {
        this.day = day;
        this.time = time;
    }

    public String getDay() {
        return day;
    }

    public String getTime() {
        return time;
    }
}
