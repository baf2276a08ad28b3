/*
 * Gson-mapped answer of the saved-card list: a status string and the cards, each with an id, brand
 * and last four digits. The payload is null if its key is absent.
 */
package com.velrivex.customer.bean.getcardapiresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetCardListResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("payload")
    @Expose
    private List<PayloadGetCardListResponse> payload;

    public String getStatus() {
        return status;
    }

    public List<PayloadGetCardListResponse> getPayload() {
        return payload;
    }
}
