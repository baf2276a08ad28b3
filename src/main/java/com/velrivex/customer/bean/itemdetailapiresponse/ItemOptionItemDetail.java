/*
 * Gson binding for one option category of an item: a title, a status, a multi flag and the list of
 * option entries, keyed by an option category id. Gson fills it through the no-argument
 * constructor, and the five-argument constructor builds one directly in code.
 */
package com.velrivex.customer.bean.itemdetailapiresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ItemOptionItemDetail {


    @SerializedName("title_cat")
    @Expose
    private String titleCat;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * This is a boxed Boolean, so a missing is_multi gives null, and unboxing that in a condition
     * throws NullPointerException.
     */
    @SerializedName("is_multi")
    @Expose
    private Boolean isMulti;
    /**
     * Stays null when the JSON lacks item_option_list, so null-check getItemOptionList before
     * looping.
     */
    @SerializedName("item_option_list")
    @Expose
    private List<ItemOptionList> itemOptionList = null;

    @SerializedName("item_option_category_id")
    @Expose
    private String itemOptionCategoryId;

    public ItemOptionItemDetail() {
    }

    public ItemOptionItemDetail(String titleCat, String status, Boolean isMulti, List<ItemOptionList> itemOptionList, String itemOptionCategoryId) {
        this.titleCat = titleCat;
        this.status = status;
        this.isMulti = isMulti;
        // The list reference is stored as passed, not copied, so later changes to the caller's
        // list show here.
        this.itemOptionList = itemOptionList;
        this.itemOptionCategoryId = itemOptionCategoryId;
    }

    public String getTitleCat() {
        return titleCat;
    }

    public void setTitleCat(String titleCat) {
        this.titleCat = titleCat;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Boolean getIsMulti() {
        return isMulti;
    }

    public void setIsMulti(Boolean isMulti) {
        this.isMulti = isMulti;
    }

    public List<ItemOptionList> getItemOptionList() {
        return itemOptionList;
    }

    public void setItemOptionList(List<ItemOptionList> itemOptionList) {
        this.itemOptionList = itemOptionList;
    }

    public String getItemOptionCategoryId() {
        return itemOptionCategoryId;
    }

    public void setItemOptionCategoryId(String itemOptionCategoryId) {
        this.itemOptionCategoryId = itemOptionCategoryId;
    }
}
