/*
 * Gson reads the status string and nests the payload as PayloadRestDetailApiRes; a missing payload
 * key leaves it null, so check it before reading the restaurant.
 */
package com.velrivex.customer.bean.restdetapires;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** A restaurant's detail with its menu. */
public class RestDetailApiRes {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("payload")
    @Expose
    private PayloadRestDetailApiRes payload;

    public String getStatus() {
        return status;
    }

    public PayloadRestDetailApiRes getPayload() {
        return payload;
    }
}
