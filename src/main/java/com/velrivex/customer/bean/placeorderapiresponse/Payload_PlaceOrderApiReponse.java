package com.velrivex.customer.bean.placeorderapiresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** The placed order's id and the credit the user has left. */
public class Payload_PlaceOrderApiReponse {

    @SerializedName("order_id")
    @Expose
    private String orderId;
    @SerializedName("credit")
    @Expose
    private double credit;

    public String getOrderId() {
        return orderId;
    }

    public double getCredit() {
        return credit;
    }
}
