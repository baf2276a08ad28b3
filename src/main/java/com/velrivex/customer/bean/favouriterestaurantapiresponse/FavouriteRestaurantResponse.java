package com.velrivex.customer.bean.favouriterestaurantapiresponse;

import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** The answer of adding a restaurant to the user's favourites or removing it. */
public class FavouriteRestaurantResponse {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("payload")
    @Expose
    private JsonElement payload;

    public String getStatus() {
        return status;
    }

    public JsonElement getPayload() {
        return payload;
    }
}
