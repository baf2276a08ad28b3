/*
 * Holds the cart's lines. The field starts as an empty ArrayList, so an answer without cart_items
 * yields an empty list instead of null.
 */
package com.velrivex.customer.bean.listcartapiresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/** The lines of a cart. */
public class PayloadListCartApiResponse {

    @SerializedName("cart_items")
    @Expose
    private List<CartItem> cartItems = new ArrayList<>();

    public List<CartItem> getCartItems() {
        return cartItems;
    }
}
