/*
 * Gson fills each field from the key in its annotation, and only getters exist, so a search result
 * stays as parsed.
 */
package com.velrivex.customer.bean.searchapiresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** A restaurant that matched a search. */
public class Restaurant_SearchApiResponse {

    @SerializedName("restaurant_id")
    @Expose
    private String restaurantId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("address")
    @Expose
    private String address;
    /**
     * A primitive float, so a restaurant with no rating reads as 0.0 rather than null; field and
     * getter keep the key's underscore name.
     */
    @SerializedName("avg_rating_by_consumer")
    @Expose
    private float avg_rating_by_consumer;
    /**
     * Kept as the text sent, under the same key and type as preparation_time in
     * PayloadRestDetailApiRes, so both can be shown unchanged.
     */
    @SerializedName("preparation_time")
    @Expose
    private String preparation_time;
    @SerializedName("cover_photo")
    @Expose
    private String coverPhoto;

    public String getRestaurantId() {
        return restaurantId;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public float getAvg_rating_by_consumer() {
        return avg_rating_by_consumer;
    }

    public String getPreparation_time() {
        return preparation_time;
    }

    public String getCoverPhoto() {
        return coverPhoto;
    }
}
