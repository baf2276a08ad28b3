/*
 * Gson-mapped answer of the language list: a status string and the offered languages, each a title
 * and a language code. The payload stays null if its key is absent.
 */
package com.velrivex.customer.bean.getlanguagelistresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetLanguageListResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("payload")
    @Expose
    private List<PayloadGetLanguageListResponse> payload = null;

    public String getStatus() {
        return status;
    }

    public List<PayloadGetLanguageListResponse> getPayload() {
        return payload;
    }
}
