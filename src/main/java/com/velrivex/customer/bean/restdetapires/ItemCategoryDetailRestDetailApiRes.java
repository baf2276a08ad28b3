/*
 * Gson fills categoryTitle and itemList from the keys category_title and item_list; itemList stays
 * null when the key is missing.
 */
package com.velrivex.customer.bean.restdetapires;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** A category of the menu with its items; clicked marks the highlighted tab. */
public class ItemCategoryDetailRestDetailApiRes {

    @SerializedName("category_title")
    @Expose
    private String categoryTitle;
    @SerializedName("item_list")
    @Expose
    private List<ItemListRestDetailApiRes> itemList = null;
    /**
     * Has no JSON annotation; it starts false and, within this class, only setClicked changes it.
     */
    private boolean clicked;

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public List<ItemListRestDetailApiRes> getItemList() {
        return itemList;
    }

    public boolean isClicked() {
        return clicked;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }
}
