/*
 * Holds one cart row as immutable values set once by the constructor, with every value but the int
 * id kept as a String just as it is stored. Only id, itemId, itemName and qty can be read back;
 * the other fields are held but have no getter.
 */
package com.velrivex.customer.bean;

/** A cart row of the local database (DBHelper's CartData table), every value as stored. */
public class CartModel {

    private final int id;
    private final String userId;
    private final String restaurantId;
    private final String restaurantName;
    private final String itemId;
    private final String itemName;
    private final String qty;
    private final String itemPrice;
    private final String prepTime;
    private final String itemImage;
    private final String itemCoverPhoto;
    private final String itemServes;
    private final String itemEstWeight;
    private final String itemDescription;
    private final String itemIngredients;
    private final String itemOptions;
    private final String itemOptionsPrice;

    /**
     * Arguments are positional and all but id are Strings, so swapping two of them, such as
     * itemPrice and prepTime, still compiles; keep to the order of the field list above.
     */
    public CartModel(int id, String userId, String restaurantId, String restaurantName, String itemId, String itemName, String qty, String itemPrice, String prepTime, String itemImage, String itemCoverPhoto, String itemServes, String itemEstWeight, String itemDescription, String itemIngredients, String itemOptions, String itemOptionsPrice) {
        this.id = id;
        this.userId = userId;
        this.restaurantId = restaurantId;
        this.restaurantName = restaurantName;
        this.itemId = itemId;
        this.itemName = itemName;
        this.qty = qty;
        this.itemPrice = itemPrice;
        this.prepTime = prepTime;
        this.itemImage = itemImage;
        this.itemCoverPhoto = itemCoverPhoto;
        this.itemServes = itemServes;
        this.itemEstWeight = itemEstWeight;
        this.itemDescription = itemDescription;
        this.itemIngredients = itemIngredients;
        this.itemOptions = itemOptions;
        this.itemOptionsPrice = itemOptionsPrice;
    }

    public int getId() {
        return id;
    }

    public String getItemId() {
        return itemId;
    }

    public String getItemName() {
        return itemName;
    }

    /**
     * qty stays a String as stored; a caller doing arithmetic must parse it first, for example "2"
     * into 2.
     */
    public String getQty() {
        return qty;
    }
}
