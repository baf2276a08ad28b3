package com.velrivex.customer.bean.gettaxapiresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** A tax on the order: its title and percentage; the basket writes the amount it comes to. */
public class PayloadTaxApiResponse {

    @SerializedName("tax_id")
    @Expose
    private String taxId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("percentage")
    @Expose
    private double percentage;
    @SerializedName("tax_amount")
    @Expose
    private Double tax_amount = 0.0;

    public String getTitle() {
        return title;
    }

    public double getPercentage() {
        return percentage;
    }

    public Double getTax_amount() {
        return tax_amount;
    }

    public void setTax_amount(Double tax_amount) {
        this.tax_amount = tax_amount;
    }
}
