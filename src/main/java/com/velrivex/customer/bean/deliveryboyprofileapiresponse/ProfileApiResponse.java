/*
 * Gson-mapped answer of the delivery person's profile call: a status string and a payload with
 * that person's name, photo, mobile number and its country code.
 */
package com.velrivex.customer.bean.deliveryboyprofileapiresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** The answer of callDeliveryBoyProfileDataApi. */
public class ProfileApiResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("payload")
    @Expose
    private Payload_ProfileApiResponse payload;

    public String getStatus() {
        return status;
    }

    public Payload_ProfileApiResponse getPayload() {
        return payload;
    }
}
