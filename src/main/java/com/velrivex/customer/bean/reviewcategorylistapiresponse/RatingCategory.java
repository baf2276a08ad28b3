/*
 * Holds one rating category from a review-category response that Gson fills from JSON: a numeric
 * rating plus the id and title of its rating master, read and written through plain getters and
 * setters.
 */
package com.velrivex.customer.bean.reviewcategorylistapiresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RatingCategory {

    /**
     * A response without the "rating" key leaves this at the float default of 0.
     */
    @SerializedName("rating")
    @Expose
    private float rating;
    @SerializedName("rating_master_id")
    @Expose
    private String ratingMasterId;
    @SerializedName("rating_master_title")
    @Expose
    private String rating_master_title;

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public String getRatingMasterId() {
        return ratingMasterId;
    }

    public void setRatingMasterId(String ratingMasterId) {
        this.ratingMasterId = ratingMasterId;
    }

    public String getRating_master_title() {
        return rating_master_title;
    }

    public void setRating_master_title(String rating_master_title) {
        this.rating_master_title = rating_master_title;
    }
}
