/*
 * Gson-mapped answer of the sign-up check: a status string and a payload whose flag tells whether
 * the mobile number or email is still unused.
 */
package com.velrivex.customer.bean.checkusersignup;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Answer of callCheckuserSignUp. */
public class CheckUserSignUpApiReponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("payload")
    @Expose
    private Payload_CheckUserSignUpApiReponse payload;

    public String getStatus() {
        return status;
    }

    public Payload_CheckUserSignUpApiReponse getPayload() {
        return payload;
    }
}
