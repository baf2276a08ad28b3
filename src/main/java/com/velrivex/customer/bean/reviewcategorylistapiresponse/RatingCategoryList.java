/*
 * Holds the whole answer rather than a list: a status string and a PayloadRatingCategoryList
 * payload, which is null when the key is missing.
 */
package com.velrivex.customer.bean.reviewcategorylistapiresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** The answer of callGetReviewCategoryApi. */
public class RatingCategoryList {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("payload")
    @Expose
    private PayloadRatingCategoryList payload;

    public String getStatus() {
        return status;
    }

    public PayloadRatingCategoryList getPayload() {
        return payload;
    }
}
