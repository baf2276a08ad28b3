/*
 * Gson-mapped answer of the access-token call. The status is a string and the payload is a plain
 * string holding the token itself, so no nested payload class is needed.
 */
package com.velrivex.customer.bean.getaccesstokenresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Answer of callGetAccessToken: the payload is the token. */
public class GetAceessTokenResponse {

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
