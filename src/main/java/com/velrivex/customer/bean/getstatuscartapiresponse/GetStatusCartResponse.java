/*
 * Gson-mapped answer of the cart-status call: a status string and a PayloadGetStatusCartResponse
 * payload, which is null when the answer has no payload key.
 */
package com.velrivex.customer.bean.getstatuscartapiresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetStatusCartResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("payload")
    @Expose
    private PayloadGetStatusCartResponse payload;

    public String getStatus() {
        return status;
    }

    public PayloadGetStatusCartResponse getPayload() {
        return payload;
    }
}
