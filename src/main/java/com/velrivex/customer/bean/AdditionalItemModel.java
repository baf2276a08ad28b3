/*
 * Pairs an item name with a clicked flag. The constructor sets both, and setClicked changes the
 * flag later.
 */
package com.velrivex.customer.bean;

public class AdditionalItemModel {
    String ItemName;
    /**
     * Primitive flag, so it is never null and reads false unless set true.
     */
    boolean isClicked;

    public AdditionalItemModel(String itemName, boolean isClicked) {
        ItemName = itemName;
        this.isClicked = isClicked;
    }

    public String getItemName() {
        return ItemName;
    }

    public void setItemName(String itemName) {
        ItemName = itemName;
    }

    public boolean isClicked() {
        return isClicked;
    }

    public void setClicked(boolean clicked) {
        isClicked = clicked;
    }
}
