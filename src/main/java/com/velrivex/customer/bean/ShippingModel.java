/*
 * Holds a shipping address as four strings: city, address line, apartment and floor. A static
 * getList builds a two-entry sample list from hard-coded values.
 */
package com.velrivex.customer.bean;

import java.util.ArrayList;
import java.util.List;

public class ShippingModel {
    String mCity;
    String mAddressLine;
    String mAppartment;
    /**
     * The floor is stored as free text, not a number, so no arithmetic or range check applies to
     * it.
     */
    String mFloor;

    public ShippingModel(String mCity, String mAddressLine, String mAppartment, String mFloor) {
        this.mCity = mCity;
        this.mAddressLine = mAddressLine;
        this.mAppartment = mAppartment;
        this.mFloor = mFloor;
    }

    public String getmCity() {
        return mCity;
    }

    public void setmCity(String mCity) {
        this.mCity = mCity;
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

    public String getmFloor() {
        return mFloor;
    }

    public void setmFloor(String mFloor) {
        this.mFloor = mFloor;
    }

    /**
     * Builds a fresh ArrayList on every call, so edits by one caller do not reach another.
     */
    public static List<ShippingModel> getList(){
        List<ShippingModel> list = new ArrayList<>();
        // Arguments follow the constructor order of city, address line, apartment, floor, and each
        // is stored exactly as given.
        list.add(new ShippingModel("Auckland","88 Lermontova Street, 6-B","St. Petesburg","2 floor"));
        list.add(new ShippingModel("Chiristchurch","97 Marvel Street, 9-C","St. QweenStone","3 floor"));
        return list;
    }
}
