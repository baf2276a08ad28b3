package com.velrivex.customer.bean.restaurantdetailapiresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The part of a restaurant the address screen reads: the corners of its delivery area. */
public class Payload_RestaurantDetailApiResponse {

    @SerializedName("restaurant_delivery_area")
    @Expose
    private List<RestaurantDeliveryArea> restaurantDeliveryArea = null;

    public List<RestaurantDeliveryArea> getRestaurantDeliveryArea() {
        return restaurantDeliveryArea;
    }
}
