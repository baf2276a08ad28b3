package com.velrivex.customer.bean.itemdetailapiresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One option of an item's option category. is_clicked marks the options the customer chose; it
 * goes back to the server with the cart line.
 */
public class ItemOptionList {

    @SerializedName("item_option_id")
    @Expose
    private String itemOptionId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("price")
    @Expose
    private Double price;
    @SerializedName("is_clicked")
    @Expose
    private boolean isClicked;

    public String getItemOptionId() {
        return itemOptionId;
    }

    public String getTitle() {
        return title;
    }

    public Double getPrice() {
        return price;
    }

    public boolean isClicked() {
        return isClicked;
    }

    public void setClicked(boolean clicked) {
        isClicked = clicked;
    }
}
