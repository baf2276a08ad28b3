/*
 * Holds the current position along a route as a Maps LatLng; currentLatLng stays null until
 * setCurrentLatLng is called.
 */
package com.velrivex.customer.bean.map_poliline.events;

import com.google.android.gms.maps.model.LatLng;

// Current position along the route
public class CurrentJourneyEvent {

    private String event = "BEGIN_JOURNEY";
    private LatLng currentLatLng;

    public LatLng getCurrentLatLng() {
        return currentLatLng;
    }

    public void setCurrentLatLng(LatLng currentLatLng) {
        this.currentLatLng = currentLatLng;
    }
}
