/*
 * Gson reads the status string and nests the payload object as PayloadReviewApiResponse; a missing
 * payload key leaves it null, so readers check it before use.
 */
package com.velrivex.customer.bean.reviewlistapi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** A restaurant's reviews with their average and count. */
public class ReviewApiResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("payload")
    @Expose
    private PayloadReviewApiResponse payload;

    public String getStatus() {
        return status;
    }

    public PayloadReviewApiResponse getPayload() {
        return payload;
    }
}
