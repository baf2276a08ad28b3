package com.velrivex.customer.bean.faqapiresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** A question of a FAQ category and the address of its answer page. */
public class PayloadFAQApiResponse {

    @SerializedName("question")
    @Expose
    private String question;
    @SerializedName("link")
    @Expose
    private String link;

    public String getQuestion() {
        return question;
    }

    public String getLink() {
        return link;
    }
}
