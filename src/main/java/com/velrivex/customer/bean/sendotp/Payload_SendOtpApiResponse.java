package com.velrivex.customer.bean.sendotp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** The payload of a call answered with SendOtpApiResponse: the OTP for callSendOtp, empty for the others. */
public class Payload_SendOtpApiResponse {

    @SerializedName("otp")
    @Expose
    private String otp;

    public String getOtp() {
        return otp;
    }
}
