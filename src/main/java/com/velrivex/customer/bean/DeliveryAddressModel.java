/*
 * Stores a delivery address line and an apartment string, plus a latitude and longitude pair held
 * as boxed Doubles.
 */
package com.velrivex.customer.bean;

public class DeliveryAddressModel {
    String mAddressLine;
    String mAppartment;
    /**
     * Boxed Double fields may be null, and unboxing them to double then throws
     * NullPointerException.
     */
    Double mlatitude;
    Double mLongitude;

    public DeliveryAddressModel(String mAddressLine, String mAppartment, Double mlatitude, Double mLongitude) {
        this.mAddressLine = mAddressLine;
        this.mAppartment = mAppartment;
        this.mlatitude = mlatitude;
        this.mLongitude = mLongitude;
    }

    public String getmAddressLine() {
        return mAddressLine;
    }

    public void setmAddressLine(String mAddressLine) {
        this.mAddressLine = mAddressLine;
    }

    public String getmAppartment() {
        return mAppartment;
    }

    public void setmAppartment(String mAppartment) {
        this.mAppartment = mAppartment;
    }

    /**
     * Accessor names follow the field names exactly, so latitude uses getMlatitude while longitude
     * uses getmLongitude.
     */
    public Double getMlatitude() {
        return mlatitude;
    }

    public void setMlatitude(Double mlatitude) {
        this.mlatitude = mlatitude;
    }

    public Double getmLongitude() {
        return mLongitude;
    }

    public void setmLongitude(Double mLongitude) {
        this.mLongitude = mLongitude;
    }
}
