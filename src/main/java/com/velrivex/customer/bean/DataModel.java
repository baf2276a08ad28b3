package com.velrivex.customer.bean;

/** A row of the side menu: its icon and its text. */
public class DataModel {

    public int icon;
    public String name;

    public DataModel(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }
}
