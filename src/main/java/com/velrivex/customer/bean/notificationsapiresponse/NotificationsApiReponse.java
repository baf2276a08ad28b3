/*
 * Gson-mapped answer of the notification list: a status string and the user's notifications, each
 * with a title, message and type. The payload stays null if its key is absent.
 */
package com.velrivex.customer.bean.notificationsapiresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationsApiReponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("payload")
    @Expose
    private List<Payload_NotificationsApiReponse> payload = null;

    public String getStatus() {
        return status;
    }

    public List<Payload_NotificationsApiReponse> getPayload() {
        return payload;
    }
}
