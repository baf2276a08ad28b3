/*
 * Gson-mapped answer listing the questions of one FAQ category: a status string and the questions,
 * each with a link to its answer page.
 */
package com.velrivex.customer.bean.faqapiresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FAQApiResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("payload")
    @Expose
    private List<PayloadFAQApiResponse> payload = null;

    public String getStatus() {
        return status;
    }

    public List<PayloadFAQApiResponse> getPayload() {
        return payload;
    }
}
