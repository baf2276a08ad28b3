package com.velrivex.customer.bean.shippinglistapiresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The answer of the address calls: the user's addresses (list) or the one added or updated. */
public class ShippingAddressApiResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("payload")
    @Expose
    private List<Payload_ShippingAddressApiResponse> payload = null;

    public String getStatus() {
        return status;
    }

    public List<Payload_ShippingAddressApiResponse> getPayload() {
        return payload;
    }
}
