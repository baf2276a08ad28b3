/*
 * Gson binding for a cart status summary: restaurant id and name, a subtotal, an item count and a
 * currency string, each filled from the JSON key named in its @SerializedName.
 */
package com.velrivex.customer.bean.getstatuscartapiresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PayloadGetStatusCartResponse {

    @SerializedName("restaurant_id")
    @Expose
    private String restaurantId;
    /**
     * The keys mix styles (subTotal beside total_item). Each string must match the server's JSON
     * exactly, or the field stays null.
     */
    @SerializedName("subTotal")
    @Expose
    private Double subTotal;
    /**
     * This is a boxed Integer, so a missing count arrives as null rather than 0. Check it before
     * unboxing.
     */
    @SerializedName("total_item")
    @Expose
    private Integer totalItem;
    @SerializedName("currancy")
    @Expose
    private String currancy;
    @SerializedName("restaurant_name")
    @Expose
    private String restaurant_name;

    public String getCurrancy() {
        return currancy;
    }

    public void setCurrancy(String currancy) {
        this.currancy = currancy;
    }

    public String getRestaurant_name() {
        return restaurant_name;
    }

    public void setRestaurant_name(String restaurant_name) {
        this.restaurant_name = restaurant_name;
    }

    public String getRestaurantId() {
        return restaurantId;
    }

    public void setRestaurantId(String restaurantId) {
        this.restaurantId = restaurantId;
    }

    public Double getSubTotal() {
        return subTotal;
    }

    public void setSubTotal(Double subTotal) {
        this.subTotal = subTotal;
    }

    public Integer getTotalItem() {
        return totalItem;
    }

    public void setTotalItem(Integer totalItem) {
        this.totalItem = totalItem;
    }

}
