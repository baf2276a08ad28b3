/*
 * Shows an order's delivery on a map, with the delivery person's distance from the delivery
 * address. The order detail request supplies the start and end points, and only after a successful
 * reply does the fragment start listening for the current position. The map and the order reply
 * can arrive in either order, so onMapReady, the reply and every position change each call
 * showJourney. showJourney draws only once both the map and the start point are known. The
 * listener is removed and the map view torn down in onDestroyView.
 */
package com.velrivex.customer.view.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.velrivex.customer.R;
import com.velrivex.customer.api.ApiService;
import com.velrivex.customer.api.NetworkManager;
import com.velrivex.customer.bean.map_poliline.events.BeginJourneyEvent;
import com.velrivex.customer.bean.map_poliline.events.CurrentJourneyEvent;
import com.velrivex.customer.bean.map_poliline.events.EndJourneyEvent;
import com.velrivex.customer.bean.orderdetailresponse.OrderDetailApiReponse;
import com.velrivex.customer.bean.orderdetailresponse.Payload_OrderDetailApiReponse;
import com.velrivex.customer.utils.ConnectionUtil;
import com.velrivex.customer.utils.GlobalMethods;
import com.velrivex.customer.utils.MainActivityContext;
import com.velrivex.customer.utils.SetFontTypeFace;
import com.velrivex.customer.utils.Utility;
import com.velrivex.customer.widgets.CustomProgressBar;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;

import retrofit2.Response;

/**
 * Tracks an order on the map: the restaurant where the journey begins, the delivery person's
 * position as the live order data at orderFood/&lt;orderId&gt; gives it, and the address where it
 * ends, with the delivery person's distance from there.
 */
@SuppressLint("ValidFragment")
public class OrderProcessingFrag extends Fragment implements View.OnClickListener, OnMapReadyCallback {

    private Context context;
    private View view;
    private ImageView imgHomeasup;
    private TextView toolbarTitle, txtDeliveryBoyDistance;
    private MapView mapView;
    private GoogleMap googleMap;
    /**
     * Null until the markers are first drawn. showJourney treats null as "not drawn yet" and
     * afterwards only moves this marker.
     */
    private Marker deliveryBoyMarker;
    private String orderId = "", whereFrom = "";
    /**
     * These three hold the start, current and end points that showJourney reads. Setters update
     * them in place, so each call sees the latest values.
     */
    private final BeginJourneyEvent beginJourneyEvent = new BeginJourneyEvent();
    private final CurrentJourneyEvent currentJourneyEvent = new CurrentJourneyEvent();
    private final EndJourneyEvent endJourneyEvent = new EndJourneyEvent();
    /**
     * Set only by listenToPosition, so it stays null when the order reply never succeeded.
     * onDestroyView checks it before removing the listener.
     */
    private DatabaseReference refCurrentOrder;
    private ValueEventListener positionListener;
    private CustomProgressBar progressBar = new CustomProgressBar();

    public OrderProcessingFrag() {
    }

    @SuppressLint("ValidFragment")
    public OrderProcessingFrag(String orderId, String whereFrom) {
        this.orderId = orderId;
        this.whereFrom = whereFrom;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_order_processing, container, false);
        context = getActivity();
        mapView = view.findViewById(R.id.mapView);
        // MapView needs the host's lifecycle forwarded to it: onCreate here, then onResume,
        // onPause, onLowMemory and onDestroy below. getMapAsync hands the map to onMapReady later.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        imgHomeasup = view.findViewById(R.id.img_homeasup);
        toolbarTitle = view.findViewById(R.id.toolbar_title);
        txtDeliveryBoyDistance = view.findViewById(R.id.txtDeliveryBoyDistance);
        imgHomeasup.setOnClickListener(this);
        toolbarTitle.setText("" + Utility.getLanguageString(context, "LBL_TRACK_ORDER"));
        toolbarTitle.setTypeface(SetFontTypeFace.setSFProTextSemibold(context));
        txtDeliveryBoyDistance.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
        callOrderDetailApi(orderId, "" + Utility.getLanguageString(context, "LANGUAGE_CODE"));
    }

    /** The order gives where the journey begins (its restaurant) and ends (its address). */
    private void callOrderDetailApi(String orderId, String languageCode) {
        // With no connection, only a dialog is shown. No points are set and no position listener
        // is started, so the map stays empty.
        if (!ConnectionUtil.isInternetAvailable(context)) {
            GlobalMethods.Dialog(context, "" + Utility.getLanguageString(context, "MSG_PLEASE_TURN_ON_INTERNET"), "" + Utility.getLanguageString(context, "LBL_OK"));
        } else {
            ApiService apiService = NetworkManager.createRetrofit().create(ApiService.class);
            Observable<Response<OrderDetailApiReponse>> call = apiService.callOrderDetail(orderId, languageCode);
            call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<OrderDetailApiReponse>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            progressBar.show(context, "");
                        }

                        @Override
                        public void onNext(Response<OrderDetailApiReponse> response) {
                            progressBar.getDialog().dismiss();
                            if (response.code() == 200) {
                                if (response.body() != null && response.body().getStatus().equalsIgnoreCase("200")) {
                                    Payload_OrderDetailApiReponse order = response.body().getPayload();
                                    beginJourneyEvent.setBeginLatLng(new LatLng(order.getRestaurantLatitude(), order.getRestaurantLongitude()));
                                    endJourneyEvent.setEndJourneyLatLng(new LatLng(order.getDeliverToLatitude(), order.getDeliverToLongitude()));
                                    // If the map is already ready, the markers are drawn now, with
                                    // the delivery marker at the restaurant until a position
                                    // arrives.
                                    showJourney();
                                    // The listener starts only after the end point is set, so
                                    // every position update has an end to measure the distance to.
                                    listenToPosition();
                                }
                            } else {
                                try {
                                    if (response.errorBody() != null) {
                                        GlobalMethods.errorResponseMsg(context, response.errorBody().string(), "" + Utility.getLanguageString(context, "LBL_OK"));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    GlobalMethods.Dialog(context, "" + Utility.getLanguageString(context, "MSG_OOPS_SERVER_PROBLEM"), "" + Utility.getLanguageString(context, "LBL_OK"));
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed request only closes the dialog. No points are set and no
                            // listener starts.
                            progressBar.getDialog().dismiss();
                        }

                        @Override
                        public void onComplete() {
                            progressBar.getDialog().dismiss();
                        }
                    });
        }
    }

    /** Follows the delivery person's position in the order's live data. */
    private void listenToPosition() {
        // The node is keyed by the order id. "" + orderId turns a null id into the text "null".
        refCurrentOrder = FirebaseDatabase.getInstance().getReference().child("orderFood").child("" + orderId);
        positionListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The whole node is mapped to CurrentJourneyEvent. A snapshot without a current
                // position, or an empty node, is ignored, and the last known point stays.
                CurrentJourneyEvent event = dataSnapshot.getValue(CurrentJourneyEvent.class);
                if (event != null && event.getCurrentLatLng() != null) {
                    currentJourneyEvent.setCurrentLatLng(event.getCurrentLatLng());
                    showJourney();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        };
        // addValueEventListener delivers the node's current data once, then again on every change,
        // until it is removed.
        refCurrentOrder.addValueEventListener(positionListener);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // Kept for showJourney. If the order reply came first, this call draws the markers.
        googleMap = map;
        showJourney();
    }

    /** Shows the distance left and, once the map is ready, the journey's points on it. */
    private void showJourney() {
        LatLng current = currentJourneyEvent.getCurrentLatLng();
        LatLng end = endJourneyEvent.getEndJourneyLatLng();
        // The distance needs both a current position and the end point, and it is shown even
        // before the map is ready. Example: 1875 m gives 1.875 km, and "(##)" becomes "1.9".
        // Locale.US keeps the decimal point a dot.
        if (current != null && end != null) {
            float[] metres = new float[1];
            Location.distanceBetween(current.latitude, current.longitude, end.latitude, end.longitude, metres);
            txtDeliveryBoyDistance.setText(Utility.getLanguageString(context, "LBL_DELIVERY_PERSON_DISTANCE")
                    .replace("(##)", String.format(Locale.US, "%.1f", metres[0] / 1000)));
        }
        // Drawing waits for both the map and the start point. Whichever of onMapReady and the
        // order reply comes second does the first draw.
        if (googleMap == null || beginJourneyEvent.getBeginLatLng() == null) {
            return;
        }
        // First draw: a red marker at the restaurant and a green one at the address. The azure
        // delivery marker goes at the current position, or at the restaurant if none is known yet,
        // and the camera jumps to the restaurant at zoom 14.
        if (deliveryBoyMarker == null) {
            googleMap.addMarker(new MarkerOptions().position(beginJourneyEvent.getBeginLatLng())
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
            googleMap.addMarker(new MarkerOptions().position(end)
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)));
            deliveryBoyMarker = googleMap.addMarker(new MarkerOptions().position(current != null ? current : beginJourneyEvent.getBeginLatLng())
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(beginJourneyEvent.getBeginLatLng(), 14));
        } else if (current != null) {
            deliveryBoyMarker.setPosition(current);
            googleMap.animateCamera(CameraUpdateFactory.newLatLng(current));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_homeasup) {
            MainActivityContext.getMainActivity().onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        // The map view is paused before the fragment's own onPause.
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    public void onDestroyView() {
        // The listener is removed before the map view is destroyed, so no position update reaches
        // showJourney afterwards.
        if (refCurrentOrder != null) {
            refCurrentOrder.removeEventListener(positionListener);
        }
        mapView.onDestroy();
        super.onDestroyView();
    }
}
