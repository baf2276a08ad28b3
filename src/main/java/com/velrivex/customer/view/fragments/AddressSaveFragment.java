/*
 * Lets the user pick a delivery point on a map. It then either stores the point as the current
 * delivery location in shared preferences, or places it in a shipping-address payload for
 * LocationFragment. The chosen point lives in mLatitude/mLongitude and its text in edtLocation,
 * and four paths write them: a map drag reverse-geocoded in onCameraIdle, a places suggestion, the
 * current-location button, and the startup location flow. Setup runs onViewCreated, then initView
 * and setStaticData, and finally onMapReady. onMapReady starts from a stored point, from the
 * payload's point, or from the permission, GPS-settings and iniMap chain. In Explore mode a
 * logged-in user also gets a horizontal list of saved addresses, and tapping one stores it and
 * goes back.
 */
package com.velrivex.customer.view.fragments;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrivex.customer.R;
import com.velrivex.customer.api.ApiService;
import com.velrivex.customer.api.NetworkManager;
import com.velrivex.customer.bean.ShippingModel;
import com.velrivex.customer.bean.getaddressapireponse.GetAddressResponse;
import com.velrivex.customer.bean.getaddressapireponse.ResultAddress;
import com.velrivex.customer.bean.shippinglistapiresponse.Payload_ShippingAddressApiResponse;
import com.velrivex.customer.bean.shippinglistapiresponse.ShippingAddressApiResponse;
import com.velrivex.customer.utils.ConnectionUtil;
import com.velrivex.customer.utils.GPSTracker;
import com.velrivex.customer.utils.GlobalMethods;
import com.velrivex.customer.utils.MainActivityContext;
import com.velrivex.customer.utils.PlacesAutoCompleteAdapter;
import com.velrivex.customer.utils.SetFontTypeFace;
import com.velrivex.customer.utils.Utility;
import com.velrivex.customer.utils.Validate;
import com.velrivex.customer.view.activities.MainActivity;
import com.velrivex.customer.widgets.CustomProgressBar;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBufferResponse;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.places.api.Places;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Address picker. The point comes from the map centre after a drag, a places suggestion or the
 * device location. In Explore mode the choice is saved as the current delivery location and the
 * user goes back; otherwise it is handed to LocationFragment.
 */
public class AddressSaveFragment extends Fragment implements View.OnClickListener, OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks, GoogleMap.OnCameraIdleListener, GoogleMap.OnCameraMoveStartedListener,
        GoogleApiClient.OnConnectionFailedListener {

    private ImageView ivBackArrow, imgClear, imgMarker;
    private TextView txtDeliveryAddressLBL, txtSave;
    private AutoCompleteTextView edtLocation;
    private EditText edtOptionalFloor;
    private LinearLayout llDeliveryAddress;
    /**
     * Mode read from the WHEREFROM argument. The code tests for "Explore", "update" and "add". Any
     * other value, including the default "", takes the same branch as "update" in onMapReady and
     * on save, though only "update" fills the field in setStaticData.
     */
    private String whereFrom = "";
    View view;
    private RecyclerView rvAddress;
    private PlacesAutoCompleteAdapter placesAutoCompleteAdapter;
    CardView cardOptionalAddress;
    Context context;
    List<ShippingModel> arrayList = new ArrayList<>();
    /**
     * Shipping address parsed from the SHIPPINGMODEL argument. Non-Explore saves overwrite its
     * address and coordinates and forward it as JSON.
     */
    private Payload_ShippingAddressApiResponse payload;

    LatLng mLatLong;
    /**
     * Coordinates of the current choice. 0.0 means nothing has set them yet; onCameraIdle also
     * resets both to 0.0 when a dragged point has no address.
     */
    double mLatitude = 0.0;
    double mLongitude = 0.0;
    String addressfull = "";
    /**
     * Set only when the user drags the map, and cleared at the start of onCameraIdle. Camera moves
     * started by setMarker therefore never trigger reverse geocoding.
     */
    boolean gesture = false;
    GoogleMap mGoogleMap;
    private Marker currentMarker;
    SupportMapFragment mapFragment;
    Geocoder geocoder;
    List<Address> addresses;
    ProgressDialog gpsPrg;
    CountDownTimer countDownTimer;
    ImageView img_current_location;
    GPSTracker gpsTracker;
    String userid = "";
    /**
     * Sent as the request type of the saved-address list call made from setStaticData.
     */
    String request_type = "list";

    /**
     * One list object shared with every ShippingAdapter made here; shippingListApiCall clears and
     * refills it in place.
     */
    List<Payload_ShippingAddressApiResponse> addressList = new ArrayList<>();
    ShippingAdapter shippingAdapter;

    private ApiService apiInterface;
    private static final LatLngBounds BOUNDS_INDIA = new LatLngBounds(
            new LatLng(0, 0), new LatLng(0, 0));

    /**
     * Request code for the runtime location permission prompt; onRequestPermissionsResult matches
     * it.
     */
    private static int LOCATION_PERMISSION_CODE = 40;
    private static int REQUEST_PERMISSION_SETTING = 50;
    /**
     * Request code for the system location-settings dialog; onActivityResult matches it.
     */
    protected static final int REQUEST_CHECK_SETTINGS = 1;

    private Dialog dialog;

    private CustomProgressBar progressBar = new CustomProgressBar();
    private String addressid = "";
    /**
     * Defaults to "add", is replaced by the SHIPPINGSTATUS argument, and is forwarded to
     * LocationFragment on save.
     */
    private String requestType = "add";

    /**
     * Place-details handler. It takes the first place in the buffer, moves the camera there, fills
     * edtLocation with its address and clears focus, then releases the buffer. Only
     * RuntimeRemoteException is caught and logged.
     */
    private OnCompleteListener<PlaceBufferResponse> mUpdatePlaceDetailsCallback = new OnCompleteListener<PlaceBufferResponse>() {
        @Override
        public void onComplete(Task<PlaceBufferResponse> task) {
            try {
                PlaceBufferResponse places = task.getResult();
                Place place = places.get(0);
                GlobalMethods.hideKeyboard(getActivity());
                mLatLong = places.get(0).getLatLng();
                mLatitude = mLatLong.latitude;
                mLongitude = mLatLong.longitude;
                setMarker(mLatitude, mLongitude, R.drawable.ic_marker_bottom_circle);
                places.getAttributions();
                Log.e("name ==", place.getName().toString());
                Log.e("id ==", place.getId().toString());
                Log.e("address ==", place.getAddress().toString());
                Log.e("phonr number ==", place.getPhoneNumber().toString());
                edtLocation.setText(place.getAddress().toString());
                edtLocation.clearFocus();
                places.release();
            } catch (RuntimeRemoteException e) {
                Log.e("ContentValues", "Place query did not complete.", e);
            }
        }
    };

    /**
     * The inflated root is kept in the view field because initView and setStaticData look up views
     * through that field, not through onViewCreated's parameter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_address_save, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The tracker is made first because onMapReady and iniMap read its coordinates once the
        // map is ready.
        gpsTracker = new GPSTracker(getActivity());

        // Places is initialised before initView creates the autocomplete adapter. context is
        // assigned before initView as well, since initView and setStaticData both read it.
        Places.initialize(getActivity(), getActivity().getResources().getString(R.string.placekey));
        context = getActivity();
        initView();
        setFont();
    }

    /**
     * Looks up every view before calling setStaticData, because that method writes into
     * edtLocation and txtSave. The map is requested asynchronously and onMapReady continues the
     * setup. If the map lookup or initialisation throws, the exception is only printed;
     * getMapAsync is then never called and mGoogleMap stays null.
     */
    private void initView() {
        // Hides the activity's bottom menu while the picker is open.
        MainActivity.bottomMenuVisible(false);
        userid = Utility.getStringSharedPreferences(context, "USERID");
        cardOptionalAddress = view.findViewById(R.id.cardOptionalAddress);
        edtOptionalFloor = view.findViewById(R.id.edtOptionalFloor);
        txtDeliveryAddressLBL = view.findViewById(R.id.txtDeliveryAddressLBL);
        llDeliveryAddress = view.findViewById(R.id.llDeliveryAddress);
        edtLocation = view.findViewById(R.id.edtLocation);
        imgClear = view.findViewById(R.id.imgClear);
        imgMarker = view.findViewById(R.id.imgMarker);
        rvAddress = view.findViewById(R.id.rvAddress);
        txtSave = view.findViewById(R.id.txtSave);
        ivBackArrow = view.findViewById(R.id.ivBackArrow);
        img_current_location = view.findViewById(R.id.img_current_location);

        setStaticData();
        setAutoCompleteTextView();
        // Saved addresses scroll sideways as cards.
        rvAddress.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        // The adapter starts over the empty list; shippingListApiCall fills it later for logged-in
        // users in Explore mode.
        shippingAdapter = new ShippingAdapter(getActivity(), addressList);
        rvAddress.setAdapter(shippingAdapter);

        try {
            mapFragment = (SupportMapFragment) getChildFragmentManager()
                    .findFragmentById(R.id.mapFrag);
            MapsInitializer.initialize(context);
            mapFragment.getMapAsync(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ivBackArrow.setOnClickListener(this);
        img_current_location.setOnClickListener(this);
        imgClear.setOnClickListener(this);
        imgClear.setVisibility(View.VISIBLE);
        txtSave.setOnClickListener(this);
        // The watcher is attached after setStaticData. The update-mode setText there therefore
        // does not change cardOptionalAddress visibility.
        edtLocationTextChangeEvent();

    }

    /**
     * Reads the fragment arguments. With no bundle, every default stays: whereFrom "", requestType
     * "add" and payload null. In update mode the payload's latitude and longitude must be numeric
     * strings, since Double.parseDouble throws on anything else. The parsed values become the
     * starting point that onMapReady shows.
     */
    private void setStaticData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("WHEREFROM")) {
                whereFrom = bundle.getString("WHEREFROM");
            }
            if (bundle.containsKey("SHIPPINGMODEL")) {
                String shippingModelJson = bundle.getString("SHIPPINGMODEL");
                Gson gson = new Gson();
                payload = new Payload_ShippingAddressApiResponse();
                if (payload != null) {
                    Log.e("payload", "payload = " + shippingModelJson);
                    payload = gson.fromJson(shippingModelJson, Payload_ShippingAddressApiResponse.class);
                    // Only "update" shows the stored address and coordinates here; other modes
                    // keep the payload but start from elsewhere.
                    if (whereFrom.equals("update")) {
                        edtLocation.setText("" + payload.getAddress());
                        mLatitude = Double.parseDouble(payload.getLatitude());
                        mLongitude = Double.parseDouble(payload.getLongitude());
                    }
                }
            }
            if (bundle.containsKey("SHIPPINGSTATUS")) {
                requestType = bundle.getString("SHIPPINGSTATUS");
            }
            // Explore mode relabels the button and hint. When is_Login equals "true", it also
            // loads the user's saved addresses into rvAddress.
            if (whereFrom.equals("Explore")) {
                txtSave.setText("" + Utility.getLanguageString(context, "LBL_EXPLORE_RESTAURANTS"));
                edtLocation.setHint("" + Utility.getLanguageString(context, "LBL_ENTER_ADDRESS"));
                if (Utility.getStringSharedPreferences(context, "is_Login").equals("true")) {
                    request_type = "list";
                    shippingListApiCall(Utility.getStringSharedPreferences(context, "USERID"), request_type);
                }
            } else {
                txtSave.setText("" + Utility.getLanguageString(context, "LBL_SAVE"));
                edtLocation.setHint("" + Utility.getLanguageString(context, "LBL_ENTER_DELIVERY_ADDRESS"));
            }
        }
    }

    /**
     * Suggestions appear after three typed characters. Choosing one calls getDetail, which stores
     * the place's coordinates, moves the camera there and replaces the typed text with the place's
     * address.
     */
    private void setAutoCompleteTextView() {
        placesAutoCompleteAdapter = new PlacesAutoCompleteAdapter(getActivity());
        edtLocation.setThreshold(3);
        edtLocation.setAdapter(placesAutoCompleteAdapter);
        edtLocation.setOnItemClickListener(placesAutoCompleteAdapter);
        edtLocation.setDropDownBackgroundDrawable(getResources().getDrawable(R.drawable.curve_transparent_fill));
        placesAutoCompleteAdapter.setListener(new PlacesAutoCompleteAdapter.PlacesDetail() {
            @Override
            public void getDetail(com.google.android.libraries.places.api.model.Place place) {
                GlobalMethods.hideKeyboard(getActivity());
                mLatitude = place.getLatLng().latitude;
                mLongitude = place.getLatLng().longitude;
                mLatLong = place.getLatLng();
                setMarker(mLatitude, mLongitude, R.drawable.ic_marker_bottom_circle);
                edtLocation.setText(place.getAddress());
                edtLocation.clearFocus();
                Log.e("ContentValues", "getDetail:  PlaceComplete listner : ");
            }
        });
    }

    private void edtLocationTextChangeEvent() {
        edtLocation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Shows the floor card whenever the field holds any text. INVISIBLE keeps the card's
            // space, so the layout does not shift as the field empties and fills.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (edtLocation.getText().toString().isEmpty()) {
                    cardOptionalAddress.setVisibility(View.INVISIBLE);
                } else {
                    cardOptionalAddress.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    private void setFont() {
        txtDeliveryAddressLBL.setTypeface(SetFontTypeFace.setSFProTextBold(getActivity()));
        edtLocation.setTypeface(SetFontTypeFace.setSFProTextRegular(getActivity()));
        edtOptionalFloor.setTypeface(SetFontTypeFace.setSFProTextRegular(getActivity()));
        txtSave.setTypeface(SetFontTypeFace.setSFProTextMedium(getActivity()));
    }

    /**
     * Handles the four clickable views: back arrow, current-location button, save button and clear
     * icon.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBackArrow:
                MainActivityContext.getMainActivity().onBackPressed();
                break;
            // Acts only while the GPS provider is on. A tracker reading of 0.0 for either
            // coordinate counts as no fix and changes nothing. With a fix, the coordinates and
            // camera always move, but the field text is replaced only when reverse geocoding gives
            // a non-null string.
            case R.id.img_current_location:
                GlobalMethods.hideKeyboard(getActivity());
                if (checkGPSStatus()) {
                    if (gpsTracker.canGetLocation()) {
                        if (gpsTracker.getLatitude() != 0.0 && gpsTracker.getLongitude() != 0.0) {
                            mLatitude = gpsTracker.getLatitude();
                            mLongitude = gpsTracker.getLongitude();
                            mLatLong = new LatLng(mLatitude, mLongitude);
                            String address = getAddreeByLatLong(getActivity(), mLatitude, mLongitude);
                            if (Validate.isNotNull(address)) {
                                edtLocation.setText(address);
                                edtLocation.clearFocus();
                            }
                            setMarker(mLatitude, mLongitude, R.drawable.ic_marker_bottom_circle);
                            GlobalMethods.hideKeyboard(getActivity());
                        }
                    }
                } else {
                    GlobalMethods.Dialog(getActivity(), "Please turn on GPS", "" + Utility.getLanguageString(context, "LBL_OK"));
                }
                break;
            case R.id.txtSave:
                GlobalMethods.hideKeyboard(getActivity());
                // Explore save stores the typed text and current coordinates as the delivery
                // location in shared preferences. USERADDRESSADDRESSID is emptied, so the next
                // list load ticks no saved address. A payload of type "other" with blank details
                // is kept as JSON under USERDELIVERYADDRESSPAYLOAD.
                if (whereFrom.equals("Explore")) {
                    // A field that trims to nothing shows a dialog and nothing is stored.
                    if (!Validate.isNotNull(edtLocation.getText().toString().trim())) {
                        GlobalMethods.Dialog(getActivity(), "" + Utility.getLanguageString(context, "MSG_PLEASE_ENTER_ADDRESS"), "" + Utility.getLanguageString(context, "LBL_OK"));
                    } else {
                        Utility.setStringSharedPreference(context, "USERLATITUDE", "" + mLatitude);
                        Utility.setStringSharedPreference(context, "USERLONGITUDE", "" + mLongitude);
                        Utility.setStringSharedPreference(context, "USERADDRESSSELECT", "" + edtLocation.getText().toString());
                        Utility.setStringSharedPreference(context, "USERADDRESSADDRESSID", "");
                        Utility.setStringSharedPreference(context, "USERSELECTEDADDRESSBOOLEAN", "true");

                        Payload_ShippingAddressApiResponse payload = new Payload_ShippingAddressApiResponse();
                        payload.setAddress(edtLocation.getText().toString());
                        payload.setAddressId("");
                        payload.setAptName("");
                        payload.setCity("");
                        payload.setFloor("");
                        payload.setLandmark("");
                        payload.setType("other");
                        payload.setTitle("");
                        payload.setLatitude("" + mLatitude);
                        payload.setLongitude("" + mLongitude);
                        payload.setClicked(false);

                        Utility.setStringSharedPreference(context, "USERADDRESS", "" + edtLocation.getText().toString());
                        Utility.setStringSharedPreference(context, "USERDELIVERYADDRESSPAYLOAD", new Gson().toJson(payload));

                        MainActivityContext.getMainActivity().onBackPressed();
                    }
                } else {
                    // In other modes payload must have come from the SHIPPINGMODEL argument. Its
                    // address and coordinates are overwritten with the current choice, and
                    // mLatitude/mLongitude are sent as they stand (0.0 if nothing set them). It is
                    // passed to LocationFragment with requestType under both REQUESTTYPE and
                    // SHIPPINGSTATUS.
                    if (!Validate.isNotNull(edtLocation.getText().toString().trim())) {
                        GlobalMethods.Dialog(getActivity(), "" + Utility.getLanguageString(context, "MSG_PLEASE_ENTER_DELIVERY_ADDRESS"), "" + Utility.getLanguageString(context, "LBL_OK"));
                    } else {
                        payload.setAddress(edtLocation.getText().toString());
                        payload.setLatitude("" + mLatitude);
                        payload.setLongitude("" + mLongitude);

                        LocationFragment addShippingFrag = new LocationFragment();
                        Bundle bundle = new Bundle();
                        final Gson gson = new Gson();
                        bundle.putString("SHIPPINGMODEL", gson.toJson(payload));
                        bundle.putString("REQUESTTYPE", requestType);
                        bundle.putString("SHIPPINGSTATUS", requestType);
                        addShippingFrag.setArguments(bundle);
                        commanFragmentCallWithOutBackStack(addShippingFrag, "");
                    }
                }
                break;
            // Emptying the field fires the TextWatcher, which hides the floor card.
            case R.id.imgClear:
                edtLocation.setText("");
                break;
        }
    }

    /**
     * Replaces the activity's main_frame with the given fragment, using slide animations.
     * popBackStack is enqueued before the commit, so the top back-stack entry is popped and the
     * new fragment then goes on as a fresh entry under fragment_tag. A null fragment does nothing.
     */
    public void commanFragmentCallWithOutBackStack(Fragment fragment, String fragment_tag) {
        if (fragment != null) {
            FragmentManager manager = getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_from_left,
                    R.anim.slide_in_from_left, R.anim.slide_out_from_right);
            transaction.replace(R.id.main_frame, fragment).addToBackStack(fragment_tag);
            manager.popBackStack();
            transaction.commit();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Animates the camera to the point at zoom 20, which centres the point on screen; no marker
     * object is added. mGoogleMap must already be set by onMapReady. Because this is an API
     * animation, gesture stays false and onCameraIdle does not overwrite the text the caller sets.
     */
    public void setMarker(double latitude, double longitude, int drawableid) {
        LatLng latLng = new LatLng(latitude, longitude);
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(new LatLng(latitude, longitude));

        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(latLng, 20));
        mGoogleMap.animateCamera(cameraUpdate);
    }

    /**
     * Sets the starting point from the device location. If the tracker already has a non-zero fix,
     * it reverse-geocodes that fix, fills the field and moves the camera at once. Otherwise it
     * shows a non-cancellable progress dialog and waits for a fix.
     */
    private void iniMap() {

        if (gpsTracker.getLatitude() != 0.0 && gpsTracker.getLongitude() != 0.0) {
            mLatLong = new LatLng(gpsTracker.getLatitude(), gpsTracker.getLongitude());
            mLatitude = mLatLong.latitude;
            mLongitude = mLatLong.longitude;
            addressfull = getAddreeByLatLong(getActivity(), mLatLong.latitude, mLatLong.longitude);
            edtLocation.setText("" + addressfull);
            edtLocation.clearFocus();
            setMarker(gpsTracker.getLatitude(), gpsTracker.getLongitude(), R.drawable.ic_marker_bottom_circle);
        } else {
            gpsPrg = new ProgressDialog(getActivity());
            String gettingLocationMsg = Utility.getLanguageString(context, "LBL_GETTING_LOCATION");
            SpannableString spanString = new SpannableString(gettingLocationMsg);
            spanString.setSpan(
                    SetFontTypeFace.setSFProTextRegular(context), 0,
                    spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            gpsPrg.setMessage("" + gettingLocationMsg);
            gpsPrg.setCancelable(false);
            gpsPrg.show();

            // Polls once a second for up to 60 seconds, making a new GPSTracker each tick. The
            // first tick with a non-zero fix applies it and stops the timer. If no fix arrives,
            // onFinish only dismisses the dialog and the field keeps its text. For example, a fix
            // on the fifth tick ends the wait after about 5 seconds.
            countDownTimer = new CountDownTimer(60000, 1000) {
                public void onTick(long millisUntilFinished) {
                    gpsTracker = new GPSTracker(getActivity());
                    if (gpsTracker.canGetLocation() && gpsTracker.getLatitude() != 0.0 && gpsTracker.getLongitude() != 0.0) {
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            gpsTracker = new GPSTracker(getActivity());
                            if (gpsTracker != null) {
                                if (gpsTracker.canGetLocation()) {
                                    mLatLong = new LatLng(gpsTracker.getLatitude(), gpsTracker.getLongitude());
                                    mLatitude = mLatLong.latitude;
                                    mLongitude = mLatLong.longitude;
                                    addressfull = getAddreeByLatLong(getActivity(), mLatLong.latitude, mLatLong.longitude);
                                    edtLocation.setText("" + addressfull);
                                    edtLocation.clearFocus();
                                    setMarker(gpsTracker.getLatitude(), gpsTracker.getLongitude(), R.drawable.ic_marker_bottom_circle);
                                    // onFinish is called directly to dismiss the dialog, because
                                    // CountDownTimer.cancel never runs it. Nulling the field makes
                                    // the check above skip any later tick.
                                    countDownTimer.onFinish();
                                    countDownTimer.cancel();
                                    countDownTimer = null;
                                }
                            }
                            gpsPrg.dismiss();
                        }
                    }
                }

                public void onFinish() {
                    Log.e("Fail", "ok");
                    gpsPrg.dismiss();
                }
            }.start();
        }
    }

    /**
     * Only a user drag sets gesture; API and developer animations are just logged.
     */
    @Override
    public void onCameraMoveStarted(int reason) {
        if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
            gesture = true;
            Log.e("ContentValues", "onCameraMoveStarted: REASON_GESTURE");
        } else if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_API_ANIMATION) {
            Log.e("ContentValues", "onCameraMoveStarted: REASON_API_ANIMATION");
        } else if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION) {
            Log.e("ContentValues", "onCameraMoveStarted: REASON_DEVELOPER_ANIMATION");
        }
    }

    /**
     * Registers the idle and move-started listeners and seeds mLatLong from the tracker. It then
     * applies the custom style from a raw resource, where a parse failure or missing resource is
     * only logged, and finally picks the starting point.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        mGoogleMap.clear();

        mGoogleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        mGoogleMap.setOnCameraIdleListener(this);
        mGoogleMap.setOnCameraMoveStartedListener(this);
        mLatLong = new LatLng(gpsTracker.getLatitude(), gpsTracker.getLongitude());

        try {
            // Customise the styling of the base map using a JSON object defined
            // in a raw resource file.
            boolean success = mGoogleMap.setMapStyle(
                    MapStyleOptions.loadRawResourceStyle(
                            context, R.raw.custommap));

            if (!success) {
                Log.e("ContentValues", "Style parsing failed.");
            }
        } catch (Resources.NotFoundException e) {
            Log.e("ContentValues", "Can't find style. NoServicesArea_Error: ", e);
        }

        // There are three cases. Explore with a stored USERLATITUDE restores the saved point and
        // address. Any mode other than Explore and "add" shows the payload's address at the
        // coordinates setStaticData parsed. Every remaining case runs the permission and GPS
        // chain, which ends in iniMap.
        if (whereFrom.equals("Explore") && !TextUtils.isEmpty(Utility.getStringSharedPreferences(context, "USERLATITUDE"))) {
            mLatitude = Double.parseDouble(Utility.getStringSharedPreferences(context, "USERLATITUDE"));
            mLongitude = Double.parseDouble(Utility.getStringSharedPreferences(context, "USERLONGITUDE"));
            edtLocation.setText("" + Utility.getStringSharedPreferences(context, "USERADDRESS"));
            setMarker(Double.parseDouble(Utility.getStringSharedPreferences(context, "USERLATITUDE")),Double.parseDouble(Utility.getStringSharedPreferences(context, "USERLONGITUDE")), R.drawable.ic_show_location_marker);
        } else if (!whereFrom.equals("Explore") && !whereFrom.equals("add")) {
            edtLocation.setText("" + payload.getAddress());
            setMarker(mLatitude, mLongitude, R.drawable.ic_show_location_marker);
        } else {
            checkLocationPemisison();
        }

    }

    /**
     * Asks the device Geocoder for one result and joins all of its address lines, each followed by
     * a newline; lines "A" and "B" give "A\nB\n". An empty result list makes get(0) throw. That
     * and any other exception are printed, and "" is returned.
     */
    private static String getAddreeByLatLong(Context activity, double lat, double lng) {
        String strAdd = "";
        Geocoder geocoder = new Geocoder(activity, Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);
            if (addresses != null) {
                android.location.Address returnedAddress = addresses.get(0);
                StringBuilder strReturnedAddress = new StringBuilder("");
                for (int i = 0; i <= returnedAddress.getMaxAddressLineIndex(); i++) {
                    strReturnedAddress.append(returnedAddress.getAddressLine(i)).append("\n");
                }
                strAdd = strReturnedAddress.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strAdd;
    }

    /**
     * Without fine-location permission, it asks for it. With permission, GPS on goes straight to
     * iniMap and GPS off opens the settings request. On API 23 and above the grant is checked once
     * more through Utility.isPermissionGranted before going on.
     */
    private void checkLocationPemisison() {
        if (isLocationAllowed()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String[] permissions = new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION
                };

                if (!Utility.isPermissionGranted(getActivity(), permissions)) {
                    requestLocationPermission();
                } else {
                    if (checkGPSStatus()) {
                        iniMap();
                    } else {
                        displayLocationSettingsRequest(getActivity());
                    }
                }
            } else {
                if (checkGPSStatus()) {
                    iniMap();
                } else {
                    displayLocationSettingsRequest(getActivity());
                }
            }
        } else {
            requestLocationPermission();
        }
    }

    /**
     * Checks the device location settings against a high-accuracy request (10 s interval, 5 s
     * fastest) through a new GoogleApiClient, asking for the dialog to be always shown. SUCCESS
     * continues to iniMap. RESOLUTION_REQUIRED opens the system dialog under
     * REQUEST_CHECK_SETTINGS. SETTINGS_CHANGE_UNAVAILABLE is only logged. The context passed in
     * must be an Activity, because the resolution path casts it.
     */
    public void displayLocationSettingsRequest(Context context) {
        GoogleApiClient googleApiClient = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API).build();
        googleApiClient.connect();

        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);

        builder.setAlwaysShow(true);

        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();

                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        Log.i("ContentValues", "All location settings are satisfied.");
                        iniMap();
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        Log.i("ContentValues", "Location settings are not satisfied. Show the user a dialog to upgrade location settings ");
                        try {
                            status.startResolutionForResult((Activity) context, REQUEST_CHECK_SETTINGS);
                        } catch (IntentSender.SendIntentException e) {
                            Log.i("ContentValues", "PendingIntent unable to execute request.");
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        Log.i("ContentValues", "Location settings are inadequate, and cannot be fixed here. Dialog not created.");
                        break;
                }

            }
        });

    }

    /**
     * RESULT_OK with REQUEST_CHECK_SETTINGS continues to iniMap. Any result other than RESULT_OK,
     * whatever its request code, shows the settings request again, so the user is asked until they
     * accept.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CHECK_SETTINGS) {
                iniMap();
            }
        } else {
            displayLocationSettingsRequest(getActivity());
        }
    }

    /**
     * A grant for LOCATION_PERMISSION_CODE continues as checkLocationPemisison would: iniMap if
     * GPS is on, otherwise the settings request. A denial shows a dialog and sets
     * GlobalMethods.listner so that its OK runs checkLocationPemisison again, repeating the
     * prompt. Results for any other request code only show the dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.e("test", "requestCode" + requestCode);
        Log.e("test", "requestCode" + requestCode);

        if (requestCode == LOCATION_PERMISSION_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (checkGPSStatus()) {
                    iniMap();
                } else {
                    displayLocationSettingsRequest(getActivity());
                }
            } else {
                GlobalMethods.Dialog(context, "" + Utility.getLanguageString(context, "MSG_LOCATION_PERMISSION_REQUIRED"), "" + Utility.getLanguageString(context, "LBL_OK"));
                GlobalMethods.listner = new GlobalMethods.DialogListner() {
                    @Override
                    public void setOkClick() {
                        checkLocationPemisison();
                    }
                };
            }
        } else {
            GlobalMethods.Dialog(getActivity(), "" + Utility.getLanguageString(context, "MSG_LOCATION_PERMISSION_REQUIRED"), "" + Utility.getLanguageString(context, "LBL_OK"));
        }
    }

    /**
     * Looks only at the GPS provider, so a device with only network location enabled counts as
     * off.
     */
    public boolean checkGPSStatus() {
        return ((LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    private boolean isLocationAllowed() {
        return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Uses LOCATION_PERMISSION_CODE, so the answer is handled in onRequestPermissionsResult.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestLocationPermission() {
        shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION);
        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_CODE);
    }

    /**
     * After a user drag, reads the camera target, which is the point now at the screen centre, and
     * reverse-geocodes it into the field. The point (0,0), or an empty geocoder result, clears the
     * field and resets both coordinates to 0.0.
     */
    @Override
    public void onCameraIdle() {
        if (gesture) {
            gesture = false;
            mGoogleMap.getCameraPosition();
            mLatLong = mGoogleMap.getCameraPosition().target;
            Log.e("Lat == Long", "Lat == Long" + mLatLong.latitude + " = " + mLatLong.longitude);
            geocoder = new Geocoder(getActivity(), Locale.getDefault());
            if ((mLatLong.latitude == 0.0) && (mLatLong.longitude == 0.0)) {
                edtLocation.setText("");
                edtLocation.clearFocus();
                mLatitude = 0.0;
                mLongitude = 0.0;
            } else {
                Log.e("Lat == Long", "Lat == LongIn" + mLatLong.latitude + " = " + mLatLong.longitude);
                mLatitude = mLatLong.latitude;
                mLongitude = mLatLong.longitude;
                try {
                    addresses = geocoder.getFromLocation(mLatLong.latitude, mLatLong.longitude, 1);
                    Log.e("addresses", "addresses==>" + addresses.size());
                    if (addresses.size() != 0) {
                        mLatitude = mLatLong.latitude;
                        mLongitude = mLatLong.longitude;
                        addressfull = "";
                        // Builds the text from six fields, skipping any whose value is the string
                        // "null". Thoroughfare "A", sub-locality "B", locality "C", admin area
                        // "D", country "E" and postcode "F" give "A, B,C,D,E,F". If only the
                        // thoroughfare is "null", the text starts with ", B".
                        if (!addresses.get(0).getThoroughfare().equals("null"))
                            addressfull = addresses.get(0).getThoroughfare();
                        if (!addresses.get(0).getSubLocality().equals("null"))
                            addressfull = addressfull + ", " + addresses.get(0).getSubLocality();
                        if (!addresses.get(0).getLocality().equals("null"))
                            addressfull = addressfull + "," + addresses.get(0).getLocality();
                        if (!addresses.get(0).getAdminArea().equals("null"))
                            addressfull = addressfull + "," + addresses.get(0).getAdminArea();
                        if (!addresses.get(0).getCountryName().equals("null"))
                            addressfull = addressfull + "," + addresses.get(0).getCountryName();
                        if (!addresses.get(0).getPostalCode().equals("null"))
                            addressfull = addressfull + "," + addresses.get(0).getPostalCode();
                        Log.e("addressnew", "addressfull" + addressfull);
                        Log.e("addressnew", "newlat-long" + mLatLong.latitude + "-" + mLatLong.longitude);
                        edtLocation.setText(addressfull);
                        edtLocation.clearFocus();
                    } else {
                        edtLocation.setText("");
                        edtLocation.clearFocus();
                        mLatitude = 0.0;
                        mLongitude = 0.0;
                    }
                } catch (Exception ex) {
                    // By this point mLatitude and mLongitude already hold the dragged point, and
                    // that is the point setAddress sends.
                    ex.printStackTrace();
                    Log.e("Exception", "Exception" + ex.getLocalizedMessage());
                    // Geocoder failed, fall back to the Google geocoding web API
                    setAddress(mLatitude, mLongitude);
                }
            }
        }
    }

    /**
     * The GoogleApiClient callbacks do nothing.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }


    /**
     * Reverse geocodes through the geocoding web service (at the base_url setting) when the device
     * Geocoder throws.
     * latlng is sent as "lat,lng"; 12.5 and 77.25 give "12.5,77.25". Only the first result's
     * formatted address is shown, and the coordinates are not changed. Errors are only logged,
     * leaving the field as it was. Each call builds a new Retrofit client.
     */
    public void setAddress(Double lat, Double lng) {
        Log.e("DGSdgsdsg", "safsfa");
        apiInterface = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(context.getResources().getString(R.string.base_url))
                .build().create(ApiService.class);

        apiInterface.getAddress(lat + "," + lng, true, context.getResources().getString(R.string.placekey)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<GetAddressResponse>() {
                               @Override
                               public void onSubscribe(Disposable d) {

                               }

                               @Override
                               public void onSuccess(
                                       GetAddressResponse getAddressResponse) {
                                   // A null response or an empty results list leaves edtLocation
                                   // unchanged.
                                   if (getAddressResponse != null) {
                                       List<ResultAddress> results = getAddressResponse
                                               .getResults();
                                       if (results != null && results.size() > 0) {
                                           Log.e("GETADDRESSAPI", "" + results.size());
                                           String formattedAddress = results.get(0).getFormattedAddress();
                                           Log.e("GETADDRESSAPI", "Address===>>" + formattedAddress);
                                           edtLocation.setText("" + formattedAddress);
                                           edtLocation.clearFocus();
                                       }
                                   }
                               }

                               @Override
                               public void onError(Throwable e) {
                                   e.printStackTrace();
                                   Log.e("dsgdgdsgdsgdsgg", e.getMessage());
                               }
                           }
                );

    }

    /**
     * Without internet, only a dialog is shown. Otherwise it fetches the user's saved addresses,
     * passing "other" and the stored language code. A progress dialog shows from subscription
     * until the response, error or completion dismisses it.
     */
    private void shippingListApiCall(String userid, String requestType) {
        if (!ConnectionUtil.isInternetAvailable(context)) {
            GlobalMethods.Dialog(context, "" + Utility.getLanguageString(context, "MSG_PLEASE_TURN_ON_INTERNET"), "" + Utility.getLanguageString(context, "LBL_OK"));
        } else {
            NetworkManager
                    .createRetrofit()
                    .create(ApiService.class)
                    .callShippingList(userid, requestType, "other", "" + Utility.getLanguageString(context, "LANGUAGE_CODE"))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<ShippingAddressApiResponse>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            CustomProgressBar.show(context, "");
                        }

                        @Override
                        public void onNext(Response<ShippingAddressApiResponse> shippingAddressApiResponse) {
                            CustomProgressBar.getDialog().dismiss();
                            // Success needs both HTTP 200 and a body status of "200". A 200
                            // response with any other body status changes nothing on screen.
                            if (shippingAddressApiResponse.code() == 200) {
                                if (shippingAddressApiResponse.body() != null && shippingAddressApiResponse.body().getStatus().equalsIgnoreCase("200")) {
                                    addressList.clear();
                                    addressList.addAll(shippingAddressApiResponse.body().getPayload());
                                    if (addressList.size() > 0) {
                                        rvAddress.setVisibility(View.VISIBLE);
                                        for (int i = 0; i < addressList.size(); i++) {
                                            // Ticks only the row whose address id equals the
                                            // stored USERADDRESSADDRESSID. An empty stored id, as
                                            // the Explore save writes, ticks no row.
                                            if (!TextUtils.isEmpty(Utility.getStringSharedPreferences(context, "USERADDRESSADDRESSID")) && addressList.get(i).getAddressId().equals(Utility.getStringSharedPreferences(context, "USERADDRESSADDRESSID"))) {
                                                addressList.get(i).setClicked(true);
                                            } else {
                                                addressList.get(i).setClicked(false);
                                            }
                                        }
                                        // Each successful load attaches a new adapter over the
                                        // same addressList.
                                        shippingAdapter = new ShippingAdapter(getActivity(), addressList);
                                        rvAddress.setAdapter(shippingAdapter);
                                    } else {
                                        rvAddress.setVisibility(View.GONE);
                                    }
                                }
                            }
                            else {
                                // Non-200 responses show the server's error body; if reading it
                                // throws, the generic server-problem dialog is shown instead.
                                CustomProgressBar.getDialog().dismiss();
                                try {
                                    if (shippingAddressApiResponse.errorBody() != null) {
                                        GlobalMethods.errorResponseMsg(context, shippingAddressApiResponse.errorBody().string(), "" + Utility.getLanguageString(context, "LBL_OK"));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    GlobalMethods.Dialog(context, "" + Utility.getLanguageString(context, "MSG_OOPS_SERVER_PROBLEM"), "" + Utility.getLanguageString(context, "LBL_OK"));
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed call only dismisses the progress dialog; no message is
                            // shown.
                            CustomProgressBar.getDialog().dismiss();
                        }

                        @Override
                        public void onComplete() {
                            CustomProgressBar.getDialog().dismiss();
                        }
                    });
        }
    }

    /**
     * Row views for a saved address. Edit and delete are hidden, so rows here can only be tapped
     * to select.
     */
    private class ShippingHolders extends RecyclerView.ViewHolder {
        private LinearLayout llAddress;
        private TextView txtAddress1, txtAddress2;
        private ImageView ivTick, imgEdit, iv_delete;
        private CardView cardViewDeliveryAdress;

        public ShippingHolders(View itemView) {
            super(itemView);
            llAddress = itemView.findViewById(R.id.ll_address);
            txtAddress1 = itemView.findViewById(R.id.txt_address1);
            txtAddress2 = itemView.findViewById(R.id.txt_address2);
            ivTick = itemView.findViewById(R.id.iv_tick);
            imgEdit = itemView.findViewById(R.id.img_edit);
            iv_delete = itemView.findViewById(R.id.iv_delete);
            cardViewDeliveryAdress = itemView.findViewById(R.id.cardViewDeliveryAdress);

            iv_delete.setVisibility(View.GONE);
            imgEdit.setVisibility(View.GONE);
            txtAddress1.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
            txtAddress2.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
        }
    }

    /**
     * Keeps a reference to the list it is given, not a copy, so it always shows whatever
     * addressList currently holds.
     */
    public class ShippingAdapter extends RecyclerView.Adapter<ShippingHolders> {
        Context mContext;
        private List<Payload_ShippingAddressApiResponse> arrayList = new ArrayList<>();

        public ShippingAdapter(Context context, List<Payload_ShippingAddressApiResponse> mArrayList) {
            mContext = context;
            arrayList = mArrayList;
        }

        @Override
        public ShippingHolders onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listrow_delivery_address, parent, false);
            return new ShippingHolders(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ShippingHolders holder, int i) {

            // The tick shows the address currently marked as selected.
            if (arrayList.get(i).isClicked()) {
                holder.ivTick.setVisibility(View.VISIBLE);
            } else {
                holder.ivTick.setVisibility(View.INVISIBLE);
            }

            // Types "home" and "work" show localized labels; any other type shows the address's
            // own title.
            if (arrayList.get(i).getType().equals("home")) {
                holder.txtAddress1.setText("" + Utility.getLanguageString(context, "LBL_HOME"));
            } else if (arrayList.get(i).getType().equals("work")) {
                holder.txtAddress1.setText("" + Utility.getLanguageString(context, "LBL_WORK"));
            } else {
                holder.txtAddress1.setText(arrayList.get(i).getTitle());
            }
            // Floor "2", landmark "Gate" and address "X" give "2, Gate, X"; empty parts still
            // leave their separators.
            holder.txtAddress2.setText(arrayList.get(i).getFloor() + ", " + arrayList.get(i).getLandmark() + ", " + arrayList.get(i).getAddress());

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Only the last row gets explicit margins of 15sdp at the sides and 3sdp above and
            // below.
            if (i == arrayList.size() - 1) {
                params.setMargins((int) getResources().getDimension(R.dimen._15sdp),
                        (int) getResources().getDimension(R.dimen._3sdp),
                        (int) getResources().getDimension(R.dimen._15sdp),
                        (int) getResources().getDimension(R.dimen._3sdp));
                holder.cardViewDeliveryAdress.setLayoutParams(params);
            }

            // Makes the tapped row the only ticked one, then stores it as the delivery location
            // and goes back. Its address id is stored too, so the next list load ticks it again.
            // USERADDRESSSELECT gets the localized Home or Work label for those types and the
            // address text for any other type, while USERADDRESS always gets the address text.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    for (int j = 0; j < arrayList.size(); j++) {
                        if (i == j) {
                            arrayList.get(i).setClicked(true);
                        } else {
                            arrayList.get(j).setClicked(false);
                        }
                    }
                    notifyDataSetChanged();
                    Utility.setStringSharedPreference(context, "USERSELECTEDADDRESSBOOLEAN", "true");
                    Utility.setStringSharedPreference(context, "USERLATITUDE", "" + arrayList.get(i).getLatitude());
                    Utility.setStringSharedPreference(context, "USERLONGITUDE", "" + arrayList.get(i).getLongitude());

                    if (arrayList.get(i).getType().equals("home")) {
                        Utility.setStringSharedPreference(context, "USERADDRESSSELECT", "" + Utility.getLanguageString(context, "LBL_HOME"));
                    } else if (arrayList.get(i).getType().equals("work")) {
                        Utility.setStringSharedPreference(context, "USERADDRESSSELECT", "" + Utility.getLanguageString(context, "LBL_WORK"));
                    } else {
                        Utility.setStringSharedPreference(context, "USERADDRESSSELECT", "" + arrayList.get(i).getAddress());
                    }
                    Utility.setStringSharedPreference(context, "USERADDRESS", "" + arrayList.get(i).getAddress());
                    Utility.setStringSharedPreference(context, "USERADDRESSADDRESSID", "" + arrayList.get(i).getAddressId());
                    Utility.setStringSharedPreference(context, "USERDELIVERYADDRESSPAYLOAD", new Gson().toJson(arrayList.get(i)));
                    MainActivityContext.getMainActivity().onBackPressed();
                }
            });
        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }
    }

}
