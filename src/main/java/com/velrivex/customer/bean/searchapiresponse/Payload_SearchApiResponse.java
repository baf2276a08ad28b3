/*
 * Wraps search results that Gson reads from JSON into two separate lists, one of matching
 * restaurants and one of matching items.
 */
package com.velrivex.customer.bean.searchapiresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Payload_SearchApiResponse {
    /**
     * Either list stays null, not empty, when its key is absent from the response.
     */
    @SerializedName("restaurants")
    @Expose
    private List<Restaurant_SearchApiResponse> restaurants = null;
    @SerializedName("item")
    @Expose
    private List<Item_SearchApiResponse> item = null;

    public List<Restaurant_SearchApiResponse> getRestaurants() {
        return restaurants;
    }

    public void setRestaurants(List<Restaurant_SearchApiResponse> restaurants) {
        this.restaurants = restaurants;
    }

    public List<Item_SearchApiResponse> getItem() {
        return item;
    }

    public void setItem(List<Item_SearchApiResponse> item) {
        this.item = item;
    }

}
