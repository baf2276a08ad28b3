package com.velrivex.customer.bean.sendotp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Answer of callSendOtp, also used by the calls whose payload carries nothing the app reads (log-out, change password, ...). */
public class SendOtpApiResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("payload")
    @Expose
    private Payload_SendOtpApiResponse payload;

    public String getStatus() {
        return status;
    }

    public Payload_SendOtpApiResponse getPayload() {
        return payload;
    }
}
