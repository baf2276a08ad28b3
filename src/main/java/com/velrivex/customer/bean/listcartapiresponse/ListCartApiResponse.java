/*
 * Gson-mapped answer of the cart list call: a status string and a payload object holding the
 * cart's lines.
 */
package com.velrivex.customer.bean.listcartapiresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ListCartApiResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("payload")
    @Expose
    private PayloadListCartApiResponse payload;

    public String getStatus() {
        return status;
    }

    public PayloadListCartApiResponse getPayload() {
        return payload;
    }
}
