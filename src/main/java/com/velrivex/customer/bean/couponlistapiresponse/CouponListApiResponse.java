/*
 * Gson-mapped answer of the coupon list: a status string and a list of promo codes, each with the
 * title, message, description and code to show.
 */
package com.velrivex.customer.bean.couponlistapiresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CouponListApiResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("payload")
    @Expose
    private List<PayloadCouponListApiResponse> payload = null;

    public String getStatus() {
        return status;
    }

    public List<PayloadCouponListApiResponse> getPayload() {
        return payload;
    }
}
