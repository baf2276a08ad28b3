/*
 * Gson reads the status string and nests the payload as Payload_SignUpApiResponse, which inherits
 * every sign-in payload field; payload is null when missing.
 */
package com.velrivex.customer.bean.signup;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Answer of callSignUp and callSignUPWithGoogle. */
public class SignUpApiResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("payload")
    @Expose
    private Payload_SignUpApiResponse payload;

    public String getStatus() {
        return status;
    }

    public Payload_SignUpApiResponse getPayload() {
        return payload;
    }
}
