package com.google.android.gms.location.places;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the old Places API's PlaceBufferResponse (play-services-places, not served here):
 * the places a details request answered with, and their attributions.
 */
public class PlaceBufferResponse {

    private final List<Place> places;
    private final CharSequence attributions;

    public PlaceBufferResponse(List<Place> places, CharSequence attributions) {
        this.places = new ArrayList<>(places);
        this.attributions = attributions;
    }

    public Place get(int position) {
        return places.get(position);
    }

    public CharSequence getAttributions() {
        return attributions;
    }

    /** Frees the buffer: its places are gone afterwards. */
    public void release() {
        places.clear();
    }
}
