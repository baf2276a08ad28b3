/*
 * Gson fills one string per weekday from the key of the same lowercase name, and a day missing
 * from the JSON reads as null, which is neither a range nor "close". Nothing here parses the text:
 * for "09:00 AM-11:00 PM", splitting at the dash gives "09:00 AM" and "11:00 PM", each parsed with
 * the hh:mm a pattern.
 */
package com.velrivex.customer.bean.restdetapires;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** The restaurant's hours of each day: "hh:mm a-hh:mm a", or "close". */
public class TimingRestDetailApiRes {

    @SerializedName("sunday")
    @Expose
    private String sunday;
    @SerializedName("monday")
    @Expose
    private String monday;
    @SerializedName("tuesday")
    @Expose
    private String tuesday;
    @SerializedName("wednesday")
    @Expose
    private String wednesday;
    @SerializedName("thursday")
    @Expose
    private String thursday;
    @SerializedName("friday")
    @Expose
    private String friday;
    @SerializedName("saturday")
    @Expose
    private String saturday;

    public String getSunday() {
        return sunday;
    }

    public String getMonday() {
        return monday;
    }

    public String getTuesday() {
        return tuesday;
    }

    public String getWednesday() {
        return wednesday;
    }

    public String getThursday() {
        return thursday;
    }

    public String getFriday() {
        return friday;
    }

    public String getSaturday() {
        return saturday;
    }
}
