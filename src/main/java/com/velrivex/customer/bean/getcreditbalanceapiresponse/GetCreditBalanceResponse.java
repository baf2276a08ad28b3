/*
 * Gson-mapped answer of the credit-balance call: a status string and a
 * PayloadGetCreditBalanceResponse payload, which is null when the answer has no payload key.
 */
package com.velrivex.customer.bean.getcreditbalanceapiresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetCreditBalanceResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("payload")
    @Expose
    private PayloadGetCreditBalanceResponse payload;

    public String getStatus() {
        return status;
    }

    public PayloadGetCreditBalanceResponse getPayload() {
        return payload;
    }
}
