/*
 * Holds one recent search as a fixed pair, its int id and the searched text, both set by the
 * constructor and read through the two getters.
 */
package com.velrivex.customer.bean;

/** A search kept in the recent-search history. */
public class SearchModel {

    private final int searchId;
    private final String searchTitle;

    public SearchModel(int searchId, String searchTitle) {
        this.searchId = searchId;
        this.searchTitle = searchTitle;
    }

    public int getSearchId() {
        return searchId;
    }

    public String getSearchTitle() {
        return searchTitle;
    }
}
