/*
 * Pairs a category name with a clicked flag. Both are set in the constructor and can be changed
 * through the setters.
 */
package com.velrivex.customer.bean;

public class ItemCategoryModel {

    String CategoryName;
    /**
     * Primitive flag, so it can never be null, unlike the name.
     */
    boolean isClicked;

    public ItemCategoryModel(String categoryName, boolean isClicked) {
        CategoryName = categoryName;
        this.isClicked = isClicked;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public boolean isClicked() {
        return isClicked;
    }

    public void setClicked(boolean clicked) {
        isClicked = clicked;
    }
}
