/*
 * Gson binding for one payment-type entry: the JSON id and title, plus a selection flag that has
 * no @SerializedName key.
 */
package com.velrivex.customer.bean.filterpaymentapiresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PayloadFilterPaymentApiResponse {


    @SerializedName("payment_type_id")
    @Expose
    private String paymentTypeId;
    @SerializedName("title")
    @Expose
    private String title;

    boolean isClicked;

    public boolean isClicked() {
        return isClicked;
    }

    public void setClicked(boolean clicked) {
        isClicked = clicked;
    }

    public String getPaymentTypeId() {
        return paymentTypeId;
    }

    public void setPaymentTypeId(String paymentTypeId) {
        this.paymentTypeId = paymentTypeId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
