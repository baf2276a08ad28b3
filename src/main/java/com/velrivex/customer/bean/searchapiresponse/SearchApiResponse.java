package com.velrivex.customer.bean.searchapiresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** The answer of the Explore search: the matching restaurants and dishes. */
public class SearchApiResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("payload")
    @Expose
    private Payload_SearchApiResponse payload;

    public String getStatus() {
        return status;
    }

    public Payload_SearchApiResponse getPayload() {
        return payload;
    }
}
