package com.velrivex.customer.bean;

import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** The answer of a call whose payload the app does not read. */
public class SuccessApiResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("payload")
    @Expose
    private JsonElement payload;

    public String getStatus() {
        return status;
    }

    public JsonElement getPayload() {
        return payload;
    }
}
