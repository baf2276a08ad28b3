package com.velrivex.customer.bean.getcardapiresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A saved card as the server keeps it: id, brand and last four digits. The basket also uses empty
 * entries for the cash and Google Pay rows; checked marks the chosen payment row.
 */
public class PayloadGetCardListResponse {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("brand")
    @Expose
    private String brand;
    @SerializedName("last4")
    @Expose
    private String last4;
    @SerializedName("customer")
    @Expose
    private String customer;

    private boolean checked;

    public String getId() {
        return id;
    }

    public String getBrand() {
        return brand;
    }

    public String getLast4() {
        return last4;
    }

    public String getCustomer() {
        return customer;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
