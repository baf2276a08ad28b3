/*
 * One entry of the coupon list, filled by Gson from the JSON keys named in each @SerializedName.
 * The class has getters only, so the app cannot change an entry through it.
 */
package com.velrivex.customer.bean.couponlistapiresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** A promo code as the list shows it: its title, discount message, description and code. */
public class PayloadCouponListApiResponse {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("coupon_message")
    @Expose
    private String couponMessage;
    @SerializedName("coupon_description")
    @Expose
    private String couponDescription;
    /**
     * A missing key leaves that string null, so callers that display these values must allow for
     * null.
     */
    @SerializedName("coupon_code")
    @Expose
    private String couponCode;

    public String getTitle() {
        return title;
    }

    public String getCouponMessage() {
        return couponMessage;
    }

    public String getCouponDescription() {
        return couponDescription;
    }

    public String getCouponCode() {
        return couponCode;
    }
}
