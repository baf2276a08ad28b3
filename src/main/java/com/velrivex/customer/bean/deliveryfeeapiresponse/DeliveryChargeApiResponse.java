/*
 * Gson-mapped answer of the delivery-charge call: a status string and a payload holding one
 * double, the charge from a restaurant to an address.
 */
package com.velrivex.customer.bean.deliveryfeeapiresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeliveryChargeApiResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("payload")
    @Expose
    private PayloadDeliveryChargeApiResponse payload;

    public String getStatus() {
        return status;
    }

    public PayloadDeliveryChargeApiResponse getPayload() {
        return payload;
    }
}
