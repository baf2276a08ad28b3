/*
 * One offered language as Gson reads it, plus a selection flag that the screen sets through
 * setSelected.
 */
package com.velrivex.customer.bean.getlanguagelistresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** A language the server offers. selected marks the chosen one on the device. */
public class PayloadGetLanguageListResponse {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("language_code")
    @Expose
    private String languageCode;
    /**
     * transient keeps Gson from reading or writing this flag, so it starts false on every parsed
     * entry and is never sent back to the server.
     */
    private transient boolean selected;

    public String getTitle() {
        return title;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
