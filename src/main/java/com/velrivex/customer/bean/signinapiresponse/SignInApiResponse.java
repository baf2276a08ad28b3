/*
 * Gson reads the answer's status string and nests the payload as Payload_SignInApiResponse; a
 * missing payload key leaves it null, so check it before reading the user.
 */
package com.velrivex.customer.bean.signinapiresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Answer of callSignIn and callSignInWithMobile. */
public class SignInApiResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("payload")
    @Expose
    private Payload_SignInApiResponse payload;

    public String getStatus() {
        return status;
    }

    public Payload_SignInApiResponse getPayload() {
        return payload;
    }
}
