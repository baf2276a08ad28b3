/*
 * Gson fills each annotated field from the JSON key named in its annotation, and the setters let
 * code fill or change an address after parsing or without any JSON.
 */
package com.velrivex.customer.bean.shippinglistapiresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A saved delivery address. type is home, work or other (other has a title); latitude and
 * longitude are decimal strings. clicked marks the row picked on the address screen.
 */
public class Payload_ShippingAddressApiResponse {

    @SerializedName("address_id")
    @Expose
    private String addressId;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("floor")
    @Expose
    private String floor;
    @SerializedName("landmark")
    @Expose
    private String landmark;
    @SerializedName("apt_name")
    @Expose
    private String aptName;
    @SerializedName("city")
    @Expose
    private String city;
    /**
     * Text, not a number, so a map or distance check must parse it, for example with
     * Double.parseDouble, which throws on null or non-numeric text.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;
    /**
     * A string rather than a boolean, so readers compare its text; this class does not decide
     * which value means primary.
     */
    @SerializedName("is_primary")
    @Expose
    private String isPrimary;
    /**
     * transient keeps Gson from reading or writing it, so it never comes from or goes into JSON; a
     * new object starts false until setClicked marks the picked row.
     */
    private transient boolean clicked;

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getLandmark() {
        return landmark;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public void setAptName(String aptName) {
        this.aptName = aptName;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getIsPrimary() {
        return isPrimary;
    }

    public void setIsPrimary(String isPrimary) {
        this.isPrimary = isPrimary;
    }

    public boolean isClicked() {
        return clicked;
    }

    /**
     * Changes only this object's flag; clearing the other rows when one is picked is left to the
     * caller.
     */
    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }
}
