/*
 * Feeds an autocomplete field with place predictions and reports the place the user picks. The
 * Filter sends the typed text to the Places client off the main thread, then publishResults swaps
 * the prediction list on the main thread and redraws; getCount, getItem and getView all read that
 * list. onItemClick takes the prediction at the tapped position, fetches its id, name, address and
 * position, and passes the Place to the listener given by setListener.
 */
package com.velrivex.customer.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Place suggestions for an AutoCompleteTextView: the typed text is matched by the Places client,
 * and a tap on a suggestion (the adapter is the field's item click listener) fetches that place's
 * details for the listener. Places.initialize must have been called first.
 */
public class PlacesAutoCompleteAdapter extends BaseAdapter implements Filterable, AdapterView.OnItemClickListener {

    /** Gets the details (name, address, position) of the place the user picked. */
    public interface PlacesDetail {
        void getDetail(Place place);
    }

    private final Context context;
    private final PlacesClient placesClient;
    /**
     * Replaced whole by each published filter result and never edited in place; it starts empty,
     * so getCount is 0 before the first search.
     */
    private List<AutocompletePrediction> predictions = new ArrayList<>();
    /**
     * May be null, in which case a picked place is dropped.
     */
    private PlacesDetail listener;

    public PlacesAutoCompleteAdapter(Context context) {
        this.context = context;
        // One client per adapter, used both for predictions and for place details.
        placesClient = Places.createClient(context);
    }

    public void setListener(PlacesDetail listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return predictions.size();
    }

    @Override
    public AutocompletePrediction getItem(int position) {
        return predictions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when given, else inflates the platform's one-line dropdown row;
        // text1 shows the prediction's full text with no styling (null style).
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_dropdown_item_1line, parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText(getItem(position).getFullText(null));
        return view;
    }

    @Override
    public Filter getFilter() {
        // A new Filter on each call; none keeps state of its own, all read and write the adapter's
        // list.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                List<AutocompletePrediction> found = new ArrayList<>();
                // A null constraint skips the request and publishes an empty list, which empties
                // the suggestions.
                if (constraint != null) {
                    try {
                        // Filtering runs off the main thread, where waiting is allowed; an answer
                        // already there is taken as it is.
                        Task<FindAutocompletePredictionsResponse> task = placesClient.findAutocompletePredictions(
                                FindAutocompletePredictionsRequest.newInstance(constraint.toString()));
                        found = (task.isComplete() ? task.getResult() : Tasks.await(task)).getAutocompletePredictions();
                    } catch (Exception e) {
                        // Any failure, such as a network error or an interrupted wait, leaves
                        // found empty, so the dropdown empties instead of showing old predictions.
                        e.printStackTrace();
                    }
                }
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the main thread, so getView never sees the list change while it draws.
                predictions = (List<AutocompletePrediction>) results.values;
                notifyDataSetChanged();
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // The text the field takes when a suggestion is chosen.
                return ((AutocompletePrediction) resultValue).getFullText(null).toString();
            }
        };
    }

    /** A tap on a suggestion: its details go to the listener. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only these four fields are requested, so only they are filled in the Place; the listener
        // is called on success alone, so a failed fetch reports nothing.
        placesClient.fetchPlace(FetchPlaceRequest.newInstance(getItem(position).getPlaceId(),
                Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG)))
                .addOnSuccessListener(response -> {
                    if (listener != null) {
                        listener.getDetail(response.getPlace());
                    }
                });
    }
}
