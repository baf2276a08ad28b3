/*
 * Gson-mapped answer of the FAQ category list: a status string and the categories, each with an id
 * and a title. The payload stays null when its key is missing.
 */
package com.velrivex.customer.bean.faqcategoryapiresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FaqCategoryApiResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("payload")
    @Expose
    private List<PayloadFaqCategoryApiResponse> payload = null;

    public String getStatus() {
        return status;
    }

    public List<PayloadFaqCategoryApiResponse> getPayload() {
        return payload;
    }
}
