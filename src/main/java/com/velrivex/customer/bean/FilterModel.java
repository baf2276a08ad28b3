/*
 * Describes one filter group: a title, a clicked flag, and two parallel lists, one of tag strings
 * and one of Booleans.
 */
package com.velrivex.customer.bean;

import java.util.List;

public class FilterModel {
    String mTitle;

    public FilterModel(String mTitle, boolean isClicked, List<String> taglist, List<Boolean> taglistBoolean) {
        this.mTitle = mTitle;
        this.isClicked = isClicked;
        this.taglist = taglist;
        this.taglistBoolean = taglistBoolean;
    }

    /**
     * Declared after the constructor. Declaration order does not matter here, because the
     * constructor assigns every field.
     */
    boolean isClicked;
    List<String> taglist;
    /**
     * Meant to line up by index with taglist, one Boolean per tag. Nothing here checks that the
     * two sizes match.
     */
    List<Boolean> taglistBoolean;

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public boolean isClicked() {
        return isClicked;
    }

    public void setClicked(boolean clicked) {
        isClicked = clicked;
    }

    public List<String> getTaglist() {
        return taglist;
    }

    public void setTaglist(List<String> taglist) {
        this.taglist = taglist;
    }

    public List<Boolean> getTaglistBoolean() {
        return taglistBoolean;
    }

    public void setTaglistBoolean(List<Boolean> taglistBoolean) {
        this.taglistBoolean = taglistBoolean;
    }
}
