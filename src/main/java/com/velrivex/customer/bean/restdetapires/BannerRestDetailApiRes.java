/*
 * Gson fills the four fields from the keys banner_id, type, url and thumbnail, and the constructor
 * builds the same object in code from those four values in that order. type stays a raw string, so
 * each reader compares its text itself.
 */
package com.velrivex.customer.bean.restdetapires;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** A page of the restaurant's banner: an image, or a video shown by its thumbnail. */
public class BannerRestDetailApiRes {

    @SerializedName("banner_id")
    @Expose
    private String bannerId;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("thumbnail")
    @Expose
    private String thumbnail;

    public BannerRestDetailApiRes(String bannerId, String type, String url, String thumbnail) {
        this.bannerId = bannerId;
        this.type = type;
        this.url = url;
        this.thumbnail = thumbnail;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
