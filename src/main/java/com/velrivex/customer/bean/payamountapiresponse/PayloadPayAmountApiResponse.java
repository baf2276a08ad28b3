/*
 * Gson fills transactionId from the JSON key transaction_id and leaves it null when the key is
 * absent.
 */
package com.velrivex.customer.bean.payamountapiresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** The payment the server recorded. */
public class PayloadPayAmountApiResponse {

    @SerializedName("transaction_id")
    @Expose
    private String transactionId;

    public String getTransactionId() {
        return transactionId;
    }
}
