/*
 * Gson fills name, coverPhoto and ratingCategory from the keys name, cover_photo and
 * rating_category; the list stays null when the key is missing and keeps the order of the JSON
 * array.
 */
package com.velrivex.customer.bean.reviewcategorylistapiresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The rated restaurant and the categories to rate it on. */
public class PayloadRatingCategoryList {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("cover_photo")
    @Expose
    private String coverPhoto;
    @SerializedName("rating_category")
    @Expose
    private List<RatingCategory> ratingCategory;

    public String getName() {
        return name;
    }

    public String getCoverPhoto() {
        return coverPhoto;
    }

    public List<RatingCategory> getRatingCategory() {
        return ratingCategory;
    }
}
