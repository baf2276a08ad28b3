/*
 * Holds one order as Gson fills it from the order-detail payload, exposing every field through a
 * getter only. It brings together where the order goes (restaurant and delivery coordinates), what
 * was ordered (order_details, each with its options), how the price was built (gross amount,
 * delivery fee, coupon, credit, restaurant discount, taxes and net amount) and how far the order
 * has come (its status plus the accept and ready flags). Tax lines reuse PayloadTaxApiResponse, so
 * each carries a title, a percentage and a tax amount.
 */
package com.velrivex.customer.bean.orderdetailresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velrivex.customer.bean.gettaxapiresponse.PayloadTaxApiResponse;

import java.util.List;

/** One order: its restaurant, items, charges, discounts, taxes, total, times, type, mode and status. */
public class Payload_OrderDetailApiReponse {

    @SerializedName("order_id")
    @Expose
    private String orderId;
    @SerializedName("restaurant_id")
    @Expose
    private String restaurantId;
    @SerializedName("restaurant_name")
    @Expose
    private String restaurantName;
    @SerializedName("restaurant_cover_photo")
    @Expose
    private String restaurantCoverPhoto;
    /**
     * The coordinates are primitive doubles, so a missing key leaves 0.0, which is itself a valid
     * coordinate; callers cannot tell an absent value from zero.
     */
    @SerializedName("restaurant_latitude")
    @Expose
    private double restaurantLatitude;
    @SerializedName("restaurant_longitude")
    @Expose
    private double restaurantLongitude;
    /**
     * This is the destination point, read in the same way as the restaurant point; both pairs
     * default to 0.0 when their keys are absent.
     */
    @SerializedName("deliver_to_latitude")
    @Expose
    private double deliverToLatitude;
    @SerializedName("deliver_to_longitude")
    @Expose
    private double deliverToLongitude;
    /**
     * The amounts are bare doubles, and this string is the only currency the order carries.
     */
    @SerializedName("currency")
    @Expose
    private String currency;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * order_type, order_mode and status are free strings, not enums, so an unknown value still
     * parses and any comparison is left to the callers.
     */
    @SerializedName("order_type")
    @Expose
    private String order_type;
    @SerializedName("order_mode")
    @Expose
    private String order_mode;
    /**
     * order_date and created_at stay raw strings that Gson does not parse, so their format and
     * time zone are whatever the server sends.
     */
    @SerializedName("order_date")
    @Expose
    private String order_date;
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("order_details")
    @Expose
    private List<OrderDetail> orderDetails;
    /**
     * The amounts are primitive doubles, so any missing key reads as 0.0, which for a fee or a
     * discount means none.
     */
    @SerializedName("gross_amount")
    @Expose
    private double grossAmount;
    @SerializedName("delivery_fee")
    @Expose
    private double deliveryFee;
    @SerializedName("coupon_id")
    @Expose
    private String couponId;
    @SerializedName("coupon_code")
    @Expose
    private String couponCode;
    @SerializedName("coupon_discount")
    @Expose
    private double couponDiscount;
    /**
     * Credit, reward and discount figures arrive already computed. The class sums nothing, so
     * net_amount is read as sent rather than derived from the other fields.
     */
    @SerializedName("credit_deduct_amount")
    @Expose
    private double credit_deduct_amount;
    @SerializedName("reward_balance")
    @Expose
    private double reward_balance;
    @SerializedName("reward_percentage")
    @Expose
    private double reward_percentage;
    @SerializedName("discount_type")
    @Expose
    private String discount_type;
    @SerializedName("discount_value")
    @Expose
    private double discount_value;
    @SerializedName("restaurant_discount")
    @Expose
    private double restaurantDiscount;
    /**
     * Each tax entry is a PayloadTaxApiResponse, whose tax_amount starts at 0.0 in that class, so
     * a tax line sent without tax_amount reads as 0.0, not null.
     */
    @SerializedName("tax_details")
    @Expose
    private List<PayloadTaxApiResponse> tax_details;
    @SerializedName("net_amount")
    @Expose
    private double netAmount;
    /**
     * These are primitive booleans, so a missing key reads as false; an absent flag looks the same
     * as a restaurant that has not yet accepted or readied the order.
     */
    @SerializedName("is_order_accept_by_restaurant")
    @Expose
    private boolean is_order_accept_by_restaurant;
    @SerializedName("is_order_ready_by_restaurant")
    @Expose
    private boolean is_order_ready_by_restaurant;

    public String getOrderId() {
        return orderId;
    }

    public String getRestaurantId() {
        return restaurantId;
    }

    public String getRestaurantName() {
        return restaurantName;
    }

    public String getRestaurantCoverPhoto() {
        return restaurantCoverPhoto;
    }

    public double getRestaurantLatitude() {
        return restaurantLatitude;
    }

    public double getRestaurantLongitude() {
        return restaurantLongitude;
    }

    public double getDeliverToLatitude() {
        return deliverToLatitude;
    }

    public double getDeliverToLongitude() {
        return deliverToLongitude;
    }

    public String getCurrency() {
        return currency;
    }

    public String getStatus() {
        return status;
    }

    public String getOrder_type() {
        return order_type;
    }

    public String getOrder_mode() {
        return order_mode;
    }

    public String getOrder_date() {
        return order_date;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public List<OrderDetail> getOrderDetails() {
        return orderDetails;
    }

    public double getGrossAmount() {
        return grossAmount;
    }

    public double getDeliveryFee() {
        return deliveryFee;
    }

    public String getCouponId() {
        return couponId;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public double getCouponDiscount() {
        return couponDiscount;
    }

    public double getCredit_deduct_amount() {
        return credit_deduct_amount;
    }

    public double getReward_balance() {
        return reward_balance;
    }

    public double getReward_percentage() {
        return reward_percentage;
    }

    public String getDiscount_type() {
        return discount_type;
    }

    public double getDiscount_value() {
        return discount_value;
    }

    public double getRestaurantDiscount() {
        return restaurantDiscount;
    }

    public List<PayloadTaxApiResponse> getTax_details() {
        return tax_details;
    }

    public double getNetAmount() {
        return netAmount;
    }

    public boolean getIs_order_accept_by_restaurant() {
        return is_order_accept_by_restaurant;
    }

    public boolean getIs_order_ready_by_restaurant() {
        return is_order_ready_by_restaurant;
    }
}
