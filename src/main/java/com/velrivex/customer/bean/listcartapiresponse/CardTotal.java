/*
 * Gson binding for cart totals: the subtotal, delivery fees and tax amount, each a boxed Double
 * read from its JSON key.
 */
package com.velrivex.customer.bean.listcartapiresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CardTotal {

    /**
     * Each of the three fields stays null when its key is missing, so check them before any
     * arithmetic.
     */
    @SerializedName("subTotal")
    @Expose
    private Double subTotal;


    @SerializedName("delivery_fees")
    @Expose
    private Double deliveryFees;

    @SerializedName("tax_amount")
    @Expose
    private Double taxAmount;

    public Double getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(Double taxAmount) {
        this.taxAmount = taxAmount;
    }

    public Double getDeliveryFees() {
        return deliveryFees;
    }

    public void setDeliveryFees(Double deliveryFees) {
        this.deliveryFees = deliveryFees;
    }

    public Double getSubTotal() {
        return subTotal;
    }

    public void setSubTotal(Double subTotal) {
        this.subTotal = subTotal;
    }

}
