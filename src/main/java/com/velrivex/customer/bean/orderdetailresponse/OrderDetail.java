/*
 * One item of an order as Gson reads it from order_details, read-only through getters.
 */
package com.velrivex.customer.bean.orderdetailresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** An ordered item: its name, quantity, price and chosen options. */
public class OrderDetail {

    @SerializedName("title")
    @Expose
    private String title;
    /**
     * qty is a primitive int, so a missing key reads as 0 rather than null, unlike the boxed
     * itemPrice.
     */
    @SerializedName("qty")
    @Expose
    private int qty;
    @SerializedName("item_price")
    @Expose
    private Double itemPrice;
    /**
     * This list is null when its key is absent; no empty list is provided as a default.
     */
    @SerializedName("item_options")
    @Expose
    private List<ItemOption> itemOptions;

    public String getTitle() {
        return title;
    }

    public int getQty() {
        return qty;
    }

    public Double getItemPrice() {
        return itemPrice;
    }

    public List<ItemOption> getItemOptions() {
        return itemOptions;
    }
}
