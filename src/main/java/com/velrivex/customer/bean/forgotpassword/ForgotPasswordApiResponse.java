/*
 * Gson-mapped answer of the password-reset request. Unlike most answers here, the payload is a
 * plain string carrying the server's message rather than an object.
 */
package com.velrivex.customer.bean.forgotpassword;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Answer of callForgotPassword: the payload is the server's message. */
public class ForgotPasswordApiResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("payload")
    @Expose
    private String payload;

    public String getStatus() {
        return status;
    }

    public String getPayload() {
        return payload;
    }
}
