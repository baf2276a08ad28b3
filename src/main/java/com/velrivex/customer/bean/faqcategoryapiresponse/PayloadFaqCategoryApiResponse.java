/*
 * One FAQ category filled by Gson: an id string and a title string. Both are read-only through
 * getters and null when their JSON key is absent.
 */
package com.velrivex.customer.bean.faqcategoryapiresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** A FAQ category: its id and its title. */
public class PayloadFaqCategoryApiResponse {

    @SerializedName("faq_category_id")
    @Expose
    private String faqCategoryId;
    @SerializedName("title")
    @Expose
    private String title;

    public String getFaqCategoryId() {
        return faqCategoryId;
    }

    public String getTitle() {
        return title;
    }
}
