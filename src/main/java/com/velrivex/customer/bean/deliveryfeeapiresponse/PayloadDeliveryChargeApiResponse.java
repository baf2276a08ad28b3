package com.velrivex.customer.bean.deliveryfeeapiresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** The delivery charge of a restaurant to an address inside its delivery area. */
public class PayloadDeliveryChargeApiResponse {

    @SerializedName("delivery_charge")
    @Expose
    private double deliveryCharge;

    public double getDeliveryCharge() {
        return deliveryCharge;
    }
}
