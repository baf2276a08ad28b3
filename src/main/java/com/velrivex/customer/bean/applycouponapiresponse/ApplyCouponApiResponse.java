/*
 * Gson-mapped answer of a coupon check: a status string plus a payload holding the accepted
 * coupon's type, value and limits.
 */
package com.velrivex.customer.bean.applycouponapiresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApplyCouponApiResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("payload")
    @Expose
    private PayloadApplyCouponApiResponse payload;

    public String getStatus() {
        return status;
    }

    public PayloadApplyCouponApiResponse getPayload() {
        return payload;
    }
}
