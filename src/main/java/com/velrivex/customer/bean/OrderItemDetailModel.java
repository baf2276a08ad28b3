/*
 * Holds one ordered item's name, id, photo string and a float rating.
 */
package com.velrivex.customer.bean;

public class OrderItemDetailModel {

    String name;
    /**
     * The only private field. The others are package-private, so classes in this package can read
     * them without getters.
     */
    private float ratedValue;
    String itemId;
    String photo;

    /**
     * Parameters come in the order name, itemId, photo, ratedValue, which differs from the order
     * the fields are declared.
     */
    public OrderItemDetailModel(String name, String itemId, String photo,float ratedValue) {
        this.name = name;
        this.itemId = itemId;
        this.photo = photo;
        this.ratedValue = ratedValue;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getRatedValue() {
        return ratedValue;
    }

    public void setRatedValue(float ratedValue) {
        this.ratedValue = ratedValue;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
