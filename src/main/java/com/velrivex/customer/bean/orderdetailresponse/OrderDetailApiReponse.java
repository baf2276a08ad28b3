/*
 * Gson fills status and payload from the JSON keys of the same names; @Expose keeps both fields
 * when Gson is built to skip unexposed ones.
 */
package com.velrivex.customer.bean.orderdetailresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** The answer of callOrderDetail: one order. */
public class OrderDetailApiReponse {

    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Gson leaves this null when the body has no payload key.
     */
    @SerializedName("payload")
    @Expose
    private Payload_OrderDetailApiReponse payload;

    public String getStatus() {
        return status;
    }

    public Payload_OrderDetailApiReponse getPayload() {
        return payload;
    }
}
