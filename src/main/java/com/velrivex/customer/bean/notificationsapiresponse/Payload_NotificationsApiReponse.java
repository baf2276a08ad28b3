/*
 * One notification as Gson reads it: three strings with getters only.
 */
package com.velrivex.customer.bean.notificationsapiresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** A notification of the user; type is "promotion" or "system". */
public class Payload_NotificationsApiReponse {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * The type is kept as a raw string rather than an enum, so a value other than "promotion" or
     * "system" still parses, and callers must handle it.
     */
    @SerializedName("type")
    @Expose
    private String type;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getType() {
        return type;
    }
}
