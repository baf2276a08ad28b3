/*
 * An option of an ordered item as Gson reads it: its title and a boxed Double price, which is null
 * when the price key is missing.
 */
package com.velrivex.customer.bean.orderdetailresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** An option chosen for an ordered item. */
public class ItemOptionList {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("price")
    @Expose
    private Double price;

    public String getTitle() {
        return title;
    }

    public Double getPrice() {
        return price;
    }
}
