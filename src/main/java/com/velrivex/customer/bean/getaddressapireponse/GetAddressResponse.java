package com.velrivex.customer.bean.getaddressapireponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The geocoding answer for a point: its addresses, nearest first, and a status ("OK"). */
public class GetAddressResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("results")
    @Expose
    private List<ResultAddress> results = null;

    public String getStatus() {
        return status;
    }

    public List<ResultAddress> getResults() {
        return results;
    }
}
