/*
 * Gson-mapped answer of adding a card: a status string and one saved card, in the same form as the
 * entries of the card list.
 */
package com.velrivex.customer.bean.getcardapiresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddCardResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("payload")
    @Expose
    private PayloadGetCardListResponse payload;

    public String getStatus() {
        return status;
    }

    public PayloadGetCardListResponse getPayload() {
        return payload;
    }
}
