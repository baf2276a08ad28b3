/*
 * Holds the end coordinate of a route. The event label is a public field that any code can change,
 * and endJourneyLatLng starts null.
 */
package com.velrivex.customer.bean.map_poliline.events;

import com.google.android.gms.maps.model.LatLng;

// End route event
public class EndJourneyEvent {

    public String event = "END_JOURNEY";
    private LatLng endJourneyLatLng;

    public LatLng getEndJourneyLatLng() {
        return endJourneyLatLng;
    }

    public void setEndJourneyLatLng(LatLng endJourneyLatLng) {
        this.endJourneyLatLng = endJourneyLatLng;
    }
}
