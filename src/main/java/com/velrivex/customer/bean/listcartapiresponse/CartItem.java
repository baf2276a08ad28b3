/*
 * One cart line, filled by Gson from the cart list. Quantity and line total have setters, so a
 * line's count and total can be changed in place after parsing.
 */
package com.velrivex.customer.bean.listcartapiresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velrivex.customer.bean.itemdetailapiresponse.ItemOptionItemDetail;

import java.util.List;

/** One line of the cart: an item with its chosen options, quantity, unit price and line total. */
public class CartItem {

    @SerializedName("cart_id")
    @Expose
    private String cartId;
    @SerializedName("restaurant_id")
    @Expose
    private String restaurant_id;
    @SerializedName("item_name")
    @Expose
    private String itemName;
    @SerializedName("item_cover_photo")
    @Expose
    private String item_cover_photo;
    /**
     * This is a boxed Integer: a missing qty reads as null, so any caller that unboxes it or adds
     * to it needs the key to be present.
     */
    @SerializedName("qty")
    @Expose
    private Integer qty;
    @SerializedName("price")
    @Expose
    private Double price;
    /**
     * This value is not recomputed here, and setQty leaves it untouched, so whoever changes qty
     * must set it too. For example, if the total is quantity times unit price, raising qty from 2
     * to 3 at 4.50 means moving it from 9.00 to 13.50.
     */
    @SerializedName("total_price")
    @Expose
    private Double totalPrice;
    @SerializedName("cart_item_options")
    @Expose
    private List<ItemOptionItemDetail> cartItemOptions;

    public String getCartId() {
        return cartId;
    }

    public String getRestaurant_id() {
        return restaurant_id;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItem_cover_photo() {
        return item_cover_photo;
    }

    public Integer getQty() {
        return qty;
    }

    public void setQty(Integer qty) {
        this.qty = qty;
    }

    public Double getPrice() {
        return price;
    }

    public Double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(Double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public List<ItemOptionItemDetail> getCartItemOptions() {
        return cartItemOptions;
    }
}
