/*
 * Gson-mapped answer of the tax call: a status string and the order's taxes, each with a title, a
 * percentage and an amount that the basket fills in.
 */
package com.velrivex.customer.bean.gettaxapiresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TaxApiResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("payload")
    @Expose
    private List<PayloadTaxApiResponse> payload;

    public String getStatus() {
        return status;
    }

    public List<PayloadTaxApiResponse> getPayload() {
        return payload;
    }
}
