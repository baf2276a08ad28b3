/*
 * Gson-mapped answer of the item-detail call: a status string and one dish with its price, image,
 * currency and option categories.
 */
package com.velrivex.customer.bean.itemdetailapiresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ItemDetailApiResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("payload")
    @Expose
    private PayloadItemDetailApiResponse payload;

    public String getStatus() {
        return status;
    }

    public PayloadItemDetailApiResponse getPayload() {
        return payload;
    }
}
