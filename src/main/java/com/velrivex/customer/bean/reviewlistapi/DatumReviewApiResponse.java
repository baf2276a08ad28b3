/*
 * Gson fills each field from the key in its annotation; rating is a primitive float, so a review
 * without one reads as 0.0, while name, photo and comment read as null when missing.
 */
package com.velrivex.customer.bean.reviewlistapi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** One customer's review of a restaurant. */
public class DatumReviewApiResponse {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("photo")
    @Expose
    private String photo;
    @SerializedName("rating")
    @Expose
    private float rating;
    @SerializedName("comment")
    @Expose
    private String comment;

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public float getRating() {
        return rating;
    }

    public String getComment() {
        return comment;
    }
}
