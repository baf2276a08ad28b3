package com.google.android.libraries.places.api.net;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the Places SDK's client, which is not to be had here: answers from the small list
 * of places below instead of Google's servers. A prediction is every place whose name or address
 * contains the typed text (any case); its details are the place itself. Only the members the app
 * calls.
 */
public class PlacesClient {

    private static final List<Place> PLACES = Arrays.asList(
            new Place("place-1", "Springfield Town Hall", "1 Main Street, Springfield", new LatLng(40.714, -74.004)),
            new Place("place-2", "Central Station", "1 Station Square, Springfield", new LatLng(40.716, -74.003)),
            new Place("place-3", "Harbour Park", "5 Harbour Street, Springfield", new LatLng(40.712, -74.008)),
            new Place("place-4", "Riverside Library", "20 River Walk, Springfield", new LatLng(40.721, -73.999)),
            new Place("place-5", "Lakeside Cabins", "9 Lake Road, Shelbyville", new LatLng(41.200, -74.600)));

    public PlacesClient() {
    }

    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        String query = request.getQuery() == null ? "" : request.getQuery().trim().toLowerCase(Locale.ROOT);
        List<AutocompletePrediction> predictions = new ArrayList<>();
        for (Place place : PLACES) {
            if (!query.isEmpty() && (place.getName().toLowerCase(Locale.ROOT).contains(query)
                    || place.getAddress().toLowerCase(Locale.ROOT).contains(query))) {
                predictions.add(new AutocompletePrediction(place.getId(), place.getName() + ", " + place.getAddress()));
            }
        }
        return Tasks.forResult(new FindAutocompletePredictionsResponse(predictions));
    }

    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        for (Place place : PLACES) {
            if (place.getId().equals(request.getPlaceId())) {
                return Tasks.forResult(new FetchPlaceResponse(place));
            }
        }
        return Tasks.forException(new IllegalArgumentException("No such place: " + request.getPlaceId()));
    }
}
