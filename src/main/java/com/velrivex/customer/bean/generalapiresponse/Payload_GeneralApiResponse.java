/*
 * Gson binding for a general settings payload holding a currency string, a delivery fee and three
 * tax percentages, each filled from its snake_case JSON key through @SerializedName.
 */
package com.velrivex.customer.bean.generalapiresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Payload_GeneralApiResponse {

    @SerializedName("currency")
    @Expose
    private String currency;
    @SerializedName("delivery_fee")
    @Expose
    private Double deliveryFee;
    @SerializedName("gst_percentage")
    @Expose
    private Double gstPercentage;
    @SerializedName("qst_percentage")
    @Expose
    private Double qstPercentage;
    /**
     * The JSON key, not the Java field name, decides binding, so renaming this field or its
     * accessors does not change what Gson reads.
     */
    @SerializedName("vat_percentage")
    @Expose
    private Double vat_percentage;

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public Double getDeliveryFee() {
        return deliveryFee;
    }

    public void setDeliveryFee(Double deliveryFee) {
        this.deliveryFee = deliveryFee;
    }

    public Double getGstPercentage() {
        return gstPercentage;
    }

    public void setGstPercentage(Double gstPercentage) {
        this.gstPercentage = gstPercentage;
    }

    public Double getQstPercentage() {
        return qstPercentage;
    }

    public void setQstPercentage(Double qstPercentage) {
        this.qstPercentage = qstPercentage;
    }

    public Double getVat_percentage() {
        return vat_percentage;
    }

    public void setVat_percentage(Double vat_percentage) {
        this.vat_percentage = vat_percentage;
    }

}
