/*
 * Holds a category name together with the list of item models filed under it. The getters and
 * setters read and replace both fields directly.
 */
package com.velrivex.customer.bean;

import java.util.List;

public class AdditionalItemMainModel {
    String CategoryName;
    /**
     * The list is stored as passed, so changes made through either reference are seen by both
     * holders.
     */
    List<AdditionalItemModel> list;
    public AdditionalItemMainModel(String categoryName, List<AdditionalItemModel> list) {
        CategoryName = categoryName;
        this.list = list;
    }
    public String getCategoryName() {
        return CategoryName;
    }
    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }
    public List<AdditionalItemModel> getList() {
        return list;
    }
    public void setList(List<AdditionalItemModel> list) {
        this.list = list;
    }
}
