/*
 * One geocoding result, reduced to the single formatted_address string; Gson skips every other key
 * of the result object.
 */
package com.velrivex.customer.bean.getaddressapireponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** One address of a geocoding answer. */
public class ResultAddress {

    @SerializedName("formatted_address")
    @Expose
    private String formattedAddress;

    public String getFormattedAddress() {
        return formattedAddress;
    }
}
