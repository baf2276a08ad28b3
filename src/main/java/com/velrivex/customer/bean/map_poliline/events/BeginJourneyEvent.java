/*
 * Holds the start coordinate of a route; beginLatLng stays null until setBeginLatLng is called.
 */
package com.velrivex.customer.bean.map_poliline.events;

import com.google.android.gms.maps.model.LatLng;

// Begin route event
public class BeginJourneyEvent {
    private String event = "BEGIN_JOURNEY";
    private LatLng beginLatLng;

    public LatLng getBeginLatLng() {
        return beginLatLng;
    }

    public void setBeginLatLng(LatLng beginLatLng) {
        this.beginLatLng = beginLatLng;
    }
}
