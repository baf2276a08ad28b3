/*
 * Gson builds this from the payload of a restaurant detail answer, filling each field from the key
 * in its annotation and nesting timing, delivery areas, cuisines, banners and menu categories as
 * their own classes. Apart from setIs_check_in there are only getters, so the check-in flag is the
 * one value that can change after parsing.
 */
package com.velrivex.customer.bean.restdetapires;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A restaurant with its menu: banners, hours, delivery area, cuisines, discount, and for a signed-in
 * user whether it is a favourite and whether the user has checked in there.
 */
public class PayloadRestDetailApiRes {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("logo")
    @Expose
    private String logo;
    @SerializedName("cover_photo")
    @Expose
    private String coverPhoto;
    /**
     * A JSON number here, unlike the text coordinates in DeliveryAreaRestDetailApiRes, so
     * comparing the restaurant's position with its area corners needs those strings parsed first.
     */
    @SerializedName("latitude")
    @Expose
    private double restaurantLatitude;
    @SerializedName("longitude")
    @Expose
    private double restaurantLongitude;
    /**
     * A primitive float, so a missing rating reads as 0.0, the same as a real zero.
     */
    @SerializedName("avg_rating_by_consumer")
    @Expose
    private float avgRatingByConsumer;
    @SerializedName("preparation_time")
    @Expose
    private String preparation_time;
    /**
     * Boxed Double, so a missing or null key leaves it null, and assigning getMinimumOrderAmount()
     * to a double then throws NullPointerException.
     */
    @SerializedName("minimum_order_amount")
    @Expose
    private Double minimumOrderAmount;
    /**
     * Also a boxed Double that can be null; isFreeDelivery is a separate flag and the two are not
     * tied together here.
     */
    @SerializedName("delivery_charge")
    @Expose
    private Double delivery_charge;
    @SerializedName("is_free_delivery")
    @Expose
    private boolean isFreeDelivery;
    @SerializedName("currency")
    @Expose
    private String currency;
    @SerializedName("availability_status")
    @Expose
    private String availabilityStatus;
    /**
     * Kept as the raw string the server sends; this class does not apply discountValue, so each
     * reader decides from discountType how the number is used.
     */
    @SerializedName("discount_type")
    @Expose
    private String discountType;
    @SerializedName("discount_value")
    @Expose
    private double discountValue;
    @SerializedName("is_favorite")
    @Expose
    private boolean isFavorite;
    /**
     * The only field with a setter; check_in_mobile and its country code stay as parsed.
     */
    @SerializedName("is_check_in")
    @Expose
    private boolean is_check_in;
    @SerializedName("check_in_mobile")
    @Expose
    private String check_in_mobile;
    @SerializedName("check_in_mobile_country_code")
    @Expose
    private String check_in_mobile_country_code;
    /**
     * Null when the answer has no timing key.
     */
    @SerializedName("timing")
    @Expose
    private TimingRestDetailApiRes timing;
    @SerializedName("delivery_areas")
    @Expose
    private List<DeliveryAreaRestDetailApiRes> deliveryAreas;
    /**
     * The JSON key is spelled couision_list, so a rename must keep this annotation value or the
     * list reads as null.
     */
    @SerializedName("couision_list")
    @Expose
    private List<CouisionList> couisionList;
    @SerializedName("banner")
    @Expose
    private List<BannerRestDetailApiRes> banner;
    /**
     * Keeps the order of the JSON array; each category brings its own item list and clicked flag.
     */
    @SerializedName("item_category_details")
    @Expose
    private List<ItemCategoryDetailRestDetailApiRes> itemCategoryDetails;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getLogo() {
        return logo;
    }

    public String getCoverPhoto() {
        return coverPhoto;
    }

    public double getRestaurantLatitude() {
        return restaurantLatitude;
    }

    public double getRestaurantLongitude() {
        return restaurantLongitude;
    }

    public float getAvgRatingByConsumer() {
        return avgRatingByConsumer;
    }

    public String getPreparation_time() {
        return preparation_time;
    }

    public Double getMinimumOrderAmount() {
        return minimumOrderAmount;
    }

    public Double getDelivery_charge() {
        return delivery_charge;
    }

    public boolean getIsFreeDelivery() {
        return isFreeDelivery;
    }

    public String getCurrency() {
        return currency;
    }

    public String getAvailabilityStatus() {
        return availabilityStatus;
    }

    public String getDiscountType() {
        return discountType;
    }

    public double getDiscountValue() {
        return discountValue;
    }

    public boolean getIsFavorite() {
        return isFavorite;
    }

    public boolean getIs_check_in() {
        return is_check_in;
    }

    /**
     * Changes only this object's flag; nothing here sends it to the server.
     */
    public void setIs_check_in(boolean is_check_in) {
        this.is_check_in = is_check_in;
    }

    public String getCheck_in_mobile() {
        return check_in_mobile;
    }

    public String getCheck_in_mobile_country_code() {
        return check_in_mobile_country_code;
    }

    public TimingRestDetailApiRes getTiming() {
        return timing;
    }

    public List<DeliveryAreaRestDetailApiRes> getDeliveryAreas() {
        return deliveryAreas;
    }

    public List<CouisionList> getCouisionList() {
        return couisionList;
    }

    public List<BannerRestDetailApiRes> getBanner() {
        return banner;
    }

    public List<ItemCategoryDetailRestDetailApiRes> getItemCategoryDetails() {
        return itemCategoryDetails;
    }
}
