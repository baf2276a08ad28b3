/*
 * Carries the body of a review-list response as Gson builds it from JSON: the total count, the
 * average score and the list of individual reviews, each exposed through a getter and setter.
 */
package com.velrivex.customer.bean.reviewlistapi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PayloadReviewApiResponse {

    @SerializedName("total_ratting")
    @Expose
    private int totalRatting;
    @SerializedName("avg_ratting")
    @Expose
    private float avgRatting;
    /**
     * Stays null when the response has no "data" key, so check for null before looping over it.
     */
    @SerializedName("data")
    @Expose
    private List<DatumReviewApiResponse> data = null;

    public int getTotalRatting() {
        return totalRatting;
    }

    public void setTotalRatting(int totalRatting) {
        this.totalRatting = totalRatting;
    }

    public float getAvgRatting() {
        return avgRatting;
    }

    public void setAvgRatting(float avgRatting) {
        this.avgRatting = avgRatting;
    }

    public List<DatumReviewApiResponse> getData() {
        return data;
    }

    public void setData(List<DatumReviewApiResponse> data) {
        this.data = data;
    }

}
