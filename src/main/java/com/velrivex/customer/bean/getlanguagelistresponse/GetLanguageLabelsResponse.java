/*
 * Gson-mapped answer of one language's labels. The payload, a JSON object of string values,
 * becomes a Map from key to text, so new label keys need no change here.
 */
package com.velrivex.customer.bean.getlanguagelistresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

/** The labels of one language, by key (LBL_..., MSG_..., LANGUAGE_CODE). */
public class GetLanguageLabelsResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("payload")
    @Expose
    private Map<String, String> payload = null;

    public String getStatus() {
        return status;
    }

    public Map<String, String> getPayload() {
        return payload;
    }
}
