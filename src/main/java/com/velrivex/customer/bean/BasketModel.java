/*
 * Describes one basket line: a drawable resource id, a name, weight text, a unit price, a line
 * total and an item count. The static getList builds a fixed three-entry sample list from
 * hard-coded values, and every entry uses the same drawable. No method recomputes the total from
 * price and count, so a caller that changes either must also set the total itself.
 */
package com.velrivex.customer.bean;

import com.velrivex.customer.R;

import java.util.ArrayList;
import java.util.List;

public class BasketModel {
    int ItemImage;
    String ItemName;
    String ItemWeight;
    /**
     * Boxed Double, so it can hold null; unboxing a null value in arithmetic throws
     * NullPointerException.
     */
    Double ItemUnitPrice;
    /**
     * Stored as given, not derived. In the sample data it equals unit price times count, for
     * example 17.94 * 2 = 35.88.
     */
    Double ItemTotal;
    int mItemCount;

    public BasketModel(int itemImage, String itemName, String itemWeight, Double itemUnitPrice, Double itemTotal, int mItemCount) {
        ItemImage = itemImage;
        ItemName = itemName;
        ItemWeight = itemWeight;
        ItemUnitPrice = itemUnitPrice;
        ItemTotal = itemTotal;
        this.mItemCount = mItemCount;
    }

    public int getItemImage() {
        return ItemImage;
    }

    public void setItemImage(int itemImage) {
        ItemImage = itemImage;
    }

    public String getItemName() {
        return ItemName;
    }

    public void setItemName(String itemName) {
        ItemName = itemName;
    }

    public String getItemWeight() {
        return ItemWeight;
    }

    public void setItemWeight(String itemWeight) {
        ItemWeight = itemWeight;
    }

    public Double getItemUnitPrice() {
        return ItemUnitPrice;
    }

    public void setItemUnitPrice(Double itemUnitPrice) {
        ItemUnitPrice = itemUnitPrice;
    }

    public Double getItemTotal() {
        return ItemTotal;
    }

    public void setItemTotal(Double itemTotal) {
        ItemTotal = itemTotal;
    }

    public int getmItemCount() {
        return mItemCount;
    }

    public void setmItemCount(int mItemCount) {
        this.mItemCount = mItemCount;
    }

    /**
     * Returns a new mutable ArrayList on each call, so callers can edit it without affecting later
     * calls.
     */
    public static List<BasketModel> getList(){
        List<BasketModel> list = new ArrayList<>();
        list.add(new BasketModel(R.drawable.home_bg,"Red Stake","454 g / pieces",17.94,35.88,2));
        list.add(new BasketModel(R.drawable.home_bg,"Risotto with Rice","310 g / pieces",4.25,4.25,1));
        list.add(new BasketModel(R.drawable.home_bg,"Spinach Soup","300 g / pieces",2.78,2.78,1));
        return list;
    }
}
