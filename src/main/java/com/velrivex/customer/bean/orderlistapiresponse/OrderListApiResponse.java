/*
 * Gson maps the answer's status into a string and its payload array into a list of the same order
 * detail objects an order detail answer carries.
 */
package com.velrivex.customer.bean.orderlistapiresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velrivex.customer.bean.orderdetailresponse.Payload_OrderDetailApiReponse;

import java.util.List;

/** The answer of callOrderListApi: the user's orders, newest first. */
public class OrderListApiResponse {

    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Null when the answer has no payload key, so check it before iterating.
     */
    @SerializedName("payload")
    @Expose
    private List<Payload_OrderDetailApiReponse> payload;

    public String getStatus() {
        return status;
    }

    public List<Payload_OrderDetailApiReponse> getPayload() {
        return payload;
    }
}
