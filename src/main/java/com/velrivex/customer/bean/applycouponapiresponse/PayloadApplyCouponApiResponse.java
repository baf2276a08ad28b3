/*
 * Holds one accepted coupon as Gson fills it from JSON. The class only has getters, so the
 * discount arithmetic happens wherever the app reads these values.
 */
package com.velrivex.customer.bean.applycouponapiresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An accepted coupon: "percentage" (value in percent, capped by maximum_discount_value when that
 * is not 0) or a fixed amount; minimum_amount_value 0 means no minimum.
 */
public class PayloadApplyCouponApiResponse {

    @SerializedName("coupon_id")
    @Expose
    private String couponId;
    @SerializedName("coupon_code")
    @Expose
    private String couponCode;
    @SerializedName("discount_type")
    @Expose
    private String discountType;
    /**
     * With discount_type "percentage", a value of 10 on a 250 order gives 25 off; a
     * maximum_discount_value of 20 cuts that to 20.
     */
    @SerializedName("value")
    @Expose
    private double value;
    /**
     * An absent key leaves a primitive double at 0.0, which the rule above reads as no minimum or
     * no cap.
     */
    @SerializedName("minimum_amount_value")
    @Expose
    private double minimum_amount_value;
    @SerializedName("maximum_discount_value")
    @Expose
    private double maximum_discount_value;

    public String getCouponId() {
        return couponId;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public String getDiscountType() {
        return discountType;
    }

    public double getValue() {
        return value;
    }

    public double getMinimum_amount_value() {
        return minimum_amount_value;
    }

    public double getMaximum_discount_value() {
        return maximum_discount_value;
    }
}
