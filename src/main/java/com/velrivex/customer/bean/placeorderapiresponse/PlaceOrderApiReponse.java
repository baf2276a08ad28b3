/*
 * Gson reads the status string and nests the payload as Payload_PlaceOrderApiReponse; a missing
 * payload key leaves it null, so check it before reading the order.
 */
package com.velrivex.customer.bean.placeorderapiresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** The answer of callPlaceOrderApi. */
public class PlaceOrderApiReponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("payload")
    @Expose
    private Payload_PlaceOrderApiReponse payload;

    public String getStatus() {
        return status;
    }

    public Payload_PlaceOrderApiReponse getPayload() {
        return payload;
    }
}
