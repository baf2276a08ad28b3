/*
 * Gson reads the answer's status string and nests its payload object as
 * PayloadPayAmountApiResponse, which is null when the key is missing.
 */
package com.velrivex.customer.bean.payamountapiresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PayAmountApiResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("payload")
    @Expose
    private PayloadPayAmountApiResponse payload;

    public String getStatus() {
        return status;
    }

    public PayloadPayAmountApiResponse getPayload() {
        return payload;
    }
}
