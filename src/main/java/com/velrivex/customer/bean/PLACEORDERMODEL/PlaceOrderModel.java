/*
 * Holds one order as a bean that the basket fills through setters and that is turned into JSON for
 * callPlaceOrderApi's order_json field; there are no getters, so nothing is read back from it.
 * Each JSON key comes from @SerializedName rather than the Java name, so renaming a field keeps
 * the wire format, while editing an annotation string changes what the server receives. With
 * Gson's default settings a field left null is left out of the JSON, but the two primitives,
 * reward_percentage and is_reward_apply, are always written, as 0.0 and false when unset.
 */
package com.velrivex.customer.bean.PLACEORDERMODEL;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velrivex.customer.bean.gettaxapiresponse.PayloadTaxApiResponse;

import java.util.List;

/** The order the basket sends to callPlaceOrderApi as JSON. The server takes the items from the user's cart. */
public class PlaceOrderModel {

    @SerializedName("consumer_id")
    @Expose
    private String consumerId;
    @SerializedName("restaurant_id")
    @Expose
    private String restaurantId;
    @SerializedName("order_type")
    @Expose
    private String order_type;
    @SerializedName("order_mode")
    @Expose
    private String order_mode;
    @SerializedName("order_date")
    @Expose
    private String order_date;
    @SerializedName("order_time")
    @Expose
    private String order_time;
    /**
     * Boxed Double: an unset coordinate stays null and is dropped from the JSON rather than sent
     * as 0.0.
     */
    @SerializedName("deliver_to_latitude")
    @Expose
    private Double deliverToLatitude;
    @SerializedName("deliver_to_longitude")
    @Expose
    private Double deliverToLongitude;
    @SerializedName("deliver_to")
    @Expose
    private String deliverTo;
    /**
     * The Java names carry an m prefix, but the keys sent are address_type, address_title and
     * landmark.
     */
    @SerializedName("address_type")
    @Expose
    private String mAddressType;
    @SerializedName("floor")
    @Expose
    private String floor;
    @SerializedName("address_title")
    @Expose
    private String mAddressTitle;
    @SerializedName("landmark")
    @Expose
    private String mLandmark;
    @SerializedName("food_allergies_note")
    @Expose
    private String food_allergies_note;
    @SerializedName("special_instruction")
    @Expose
    private String special_instruction;
    /**
     * grossAmount is a String while the other amounts are Double, so it is written as a JSON
     * string: "12.50" goes out as "12.50", whereas a Double 12.5 goes out as the number 12.5.
     */
    @SerializedName("gross_amount")
    @Expose
    private String grossAmount;
    @SerializedName("delivery_fee")
    @Expose
    private Double deliveryFee;
    @SerializedName("restaurant_discount")
    @Expose
    private Double restaurantDiscount;
    @SerializedName("discount_value")
    @Expose
    private Double discountValue;
    @SerializedName("discount_type")
    @Expose
    private String discountType;
    @SerializedName("coupon_id")
    @Expose
    private String couponId;
    /**
     * The coupon amounts are boxed like the other money fields, so an order without a coupon can
     * leave them null and they are omitted.
     */
    @SerializedName("coupon_discount")
    @Expose
    private Double coupon_discount;
    @SerializedName("coupon_value")
    @Expose
    private Double coupon_value;
    @SerializedName("coupon_type")
    @Expose
    private String coupon_type;
    @SerializedName("credit_deduct_amount")
    @Expose
    private Double credit_deduct_amount;
    /**
     * The Java field is spelt rewared_order_id, but the key sent is reward_order_id.
     */
    @SerializedName("reward_order_id")
    @Expose
    private String rewared_order_id;
    /**
     * Primitive double, unlike the other amounts: even if it is never set, it is still sent as
     * 0.0.
     */
    @SerializedName("reward_percentage")
    @Expose
    private double reward_percentage;
    /**
     * Primitive boolean, so this key is always present and reads false when the setter was never
     * called.
     */
    @SerializedName("is_reward_apply")
    @Expose
    private boolean is_reward_apply;
    @SerializedName("reward_balance")
    @Expose
    private Double reward_balance;
    /**
     * Gson writes the list as a JSON array of objects, one per PayloadTaxApiResponse; a null list
     * is omitted, while an empty one is sent as [].
     */
    @SerializedName("tax_list")
    @Expose
    private List<PayloadTaxApiResponse> taxList;
    @SerializedName("total_tax_amount")
    @Expose
    private Double total_tax_amount;
    @SerializedName("net_amount")
    @Expose
    private Double netAmount;
    @SerializedName("payment_with")
    @Expose
    private String paymentWith;
    @SerializedName("transaction_id")
    @Expose
    private String transaction_id;
    /**
     * The Java field is languagecode but the key is language_code; callPlaceOrderApi also sends
     * language_code as its own form field beside order_json.
     */
    @SerializedName("language_code")
    @Expose
    private String languagecode;

    /**
     * The setters only store their value, with no conversion or check, so each value must already
     * be in the form the server expects.
     */
    public void setConsumerId(String consumerId) {
        this.consumerId = consumerId;
    }

    public void setRestaurantId(String restaurantId) {
        this.restaurantId = restaurantId;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public void setOrder_mode(String order_mode) {
        this.order_mode = order_mode;
    }

    public void setOrder_date(String order_date) {
        this.order_date = order_date;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    public void setDeliverToLatitude(Double deliverToLatitude) {
        this.deliverToLatitude = deliverToLatitude;
    }

    public void setDeliverToLongitude(Double deliverToLongitude) {
        this.deliverToLongitude = deliverToLongitude;
    }

    public void setDeliverTo(String deliverTo) {
        this.deliverTo = deliverTo;
    }

    public void setmAddressType(String mAddressType) {
        this.mAddressType = mAddressType;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public void setmAddressTitle(String mAddressTitle) {
        this.mAddressTitle = mAddressTitle;
    }

    public void setmLandmark(String mLandmark) {
        this.mLandmark = mLandmark;
    }

    public void setFood_allergies_note(String food_allergies_note) {
        this.food_allergies_note = food_allergies_note;
    }

    public void setSpecial_instruction(String special_instruction) {
        this.special_instruction = special_instruction;
    }

    public void setGrossAmount(String grossAmount) {
        this.grossAmount = grossAmount;
    }

    public void setDeliveryFee(Double deliveryFee) {
        this.deliveryFee = deliveryFee;
    }

    public void setRestaurantDiscount(Double restaurantDiscount) {
        this.restaurantDiscount = restaurantDiscount;
    }

    public void setDiscountValue(Double discountValue) {
        this.discountValue = discountValue;
    }

    public void setDiscountType(String discountType) {
        this.discountType = discountType;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setCoupon_discount(Double coupon_discount) {
        this.coupon_discount = coupon_discount;
    }

    public void setCoupon_value(Double coupon_value) {
        this.coupon_value = coupon_value;
    }

    public void setCoupon_type(String coupon_type) {
        this.coupon_type = coupon_type;
    }

    public void setCredit_deduct_amount(Double credit_deduct_amount) {
        this.credit_deduct_amount = credit_deduct_amount;
    }

    public void setRewared_order_id(String rewared_order_id) {
        this.rewared_order_id = rewared_order_id;
    }

    public void setReward_percentage(double reward_percentage) {
        this.reward_percentage = reward_percentage;
    }

    public void setIs_reward_apply(boolean is_reward_apply) {
        this.is_reward_apply = is_reward_apply;
    }

    public void setReward_balance(Double reward_balance) {
        this.reward_balance = reward_balance;
    }

    public void setTaxList(List<PayloadTaxApiResponse> taxList) {
        this.taxList = taxList;
    }

    public void setTotal_tax_amount(Double total_tax_amount) {
        this.total_tax_amount = total_tax_amount;
    }

    public void setNetAmount(Double netAmount) {
        this.netAmount = netAmount;
    }

    public void setPaymentWith(String paymentWith) {
        this.paymentWith = paymentWith;
    }

    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
    }

    public void setLanguagecode(String languagecode) {
        this.languagecode = languagecode;
    }
}
