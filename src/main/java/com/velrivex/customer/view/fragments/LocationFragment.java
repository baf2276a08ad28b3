/*
 * Lets a user pick a delivery address on a Google map and save it as home, work or other through
 * the add or update shipping-address API. The point comes from dragging the map (reverse geocoded
 * in onCameraIdle), from a place autocomplete suggestion, or from the device's GPS fix. It is held
 * in mLatitude, mLongitude and mLatLong, which are what the save sends. Fragment arguments read in
 * setStaticData choose the mode: an existing address to prefill, add versus update, and for the
 * basket flow the restaurant's delivery-area polygon. In that flow each of these ways of picking a
 * point calls checkAddressRangeForBasket, which redraws the polygon and enables saving only when a
 * ray-casting test puts the point inside. onMapReady uses what setStaticData stored to either
 * place the prefilled marker or start the permission, GPS-settings and iniMap chain.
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
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.velrivex.customer.R;
import com.velrivex.customer.api.ApiService;
import com.velrivex.customer.api.NetworkManager;
import com.velrivex.customer.bean.ShippingModel;
import com.velrivex.customer.bean.getaddressapireponse.GetAddressResponse;
import com.velrivex.customer.bean.getaddressapireponse.ResultAddress;
import com.velrivex.customer.bean.restaurantdetailapiresponse.Payload_RestaurantDetailApiResponse;
import com.velrivex.customer.bean.restaurantdetailapiresponse.RestaurantDeliveryArea;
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
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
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

import static android.content.ContentValues.TAG;

public class LocationFragment extends Fragment implements View.OnClickListener, OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks, GoogleMap.OnCameraIdleListener, GoogleMap.OnCameraMoveStartedListener,
        GoogleApiClient.OnConnectionFailedListener {
    /**
     * Null until onMapReady; setMarker, createMarker and, in the basket flow,
     * checkAddressRangeForBasket call into it, so they can only run once the map is ready.
     */
    GoogleMap mGoogleMap;
    SupportMapFragment mapFragment;
    private static final int GOOGLE_API_CLIENT_ID = 0;
    /**
     * Request code matched in onRequestPermissionsResult; any other code arriving there just shows
     * the permission-required message.
     */
    private static int LOCATION_PERMISSION_CODE = 40;
    private static int REQUEST_PERMISSION_SETTING = 50;
    /**
     * Request code for the location-settings resolution dialog; onActivityResult runs iniMap when
     * it comes back with RESULT_OK.
     */
    protected static final int REQUEST_CHECK_SETTINGS = 1;
    private LinearLayout llBottomDelivery, llDeliveryAddress, llHome, llWork, llOther;
    private CoordinatorLayout llCordinate;
    View view;
    /**
     * The selected point as tested by the range check; each picking path sets it together with
     * mLatitude and mLongitude.
     */
    LatLng mLatLong;
    private ImageView ivBackArrow, imgRestaurantLocation,imgMarker;
    List<ShippingModel> arrayList = new ArrayList<>();
    Animation slide_in_from_left;
    Animation slide_out_from_left;
    Animation slide_out_from_right;
    Animation slide_in_from_right;
    /**
     * Coordinates sent to the API as strings on save; 0 stands for no usable point, which
     * onCameraIdle sets when reverse geocoding finds nothing.
     */
    double mLatitude = 0;
    double mLongitude = 0;
    String addressfull = "";
    PlacesAutoCompleteAdapter placesAutoCompleteAdapter;
    GPSTracker gpsTracker;
    ProgressDialog gpsPrg;
    private ApiService apiInterface;
    Geocoder geocoder;
    CountDownTimer countDownTimer;
    Context context;
    List<Address> addresses;
    Circle circle;
    /**
     * Set only by onCameraMoveStarted for user gestures and cleared by onCameraIdle. This way the
     * camera animations started by setMarker do not trigger a reverse geocode that would overwrite
     * a chosen address.
     */
    boolean gesture = false;
    private Dialog dialog;
    String userid = "";
    List<Payload_ShippingAddressApiResponse> addressList = new ArrayList<>();
    private CustomProgressBar progressBar = new CustomProgressBar();
    private ImageView imgCurrentLocation, ivHome, ivWork, ivOther;
    private CardView cardViewDeliveryAdress, cardOhterTitle, cardLandmark, cardHouseFlatNo;
    private View viewDeliverylocation;
    private LinearLayout llSaveAs, llOtherTitle, llSetLocationTopView;
    private AutoCompleteTextView edtLocation;
    private EditText edtHouseFlatNo, edtOtherTitle;
    private TextView tvHome, tvWork, tvOther, tvCancel, tvAddAddress, tvSetDeliveryLocationLBL;
    private CameraPosition cameraPosition;
    /**
     * At most one marker is on the map; every placement removes this one before adding the next.
     */
    private Marker currentMarker;
    private BottomSheetBehavior<View> behaviour;
    private LinearLayout viewHider;
    LinearLayout llMiddleView;
    private View bottomsheet;
    private String addressid ="" ;
    /**
     * "add" unless the SHIPPINGSTATUS argument says otherwise; any value other than "add"
     * (ignoring case) makes the save call the update API.
     */
    private String requestType ="add";
    /**
     * "", "home", "work" or "other"; while it is empty, saving is refused until a type is tapped.
     */
    private String saveAsparamter = "";
    /**
     * Only "CURRENTBASKET" turns on the restaurant button and the delivery-area check.
     */
    private String whereFrom = "";
    public double restaurantLatitide = 0.0;
    public double restaurantLongitude = 0.0;
    /**
     * The delivery area drawn on the map; removed and redrawn on each range check so copies do not
     * pile up.
     */
    private Polygon polygon;
    /**
     * Non-null only when a SHIPPINGMODEL argument was given; the update path reads its address id,
     * so updating needs that argument.
     */
    private Payload_ShippingAddressApiResponse payload;
    private List<RestaurantDeliveryArea> restaurantPayloadList = new ArrayList<>();
    private Payload_RestaurantDetailApiResponse restaurantPayloadClass;
    /**
     * Vertices of the delivery area in the order the server listed them; consecutive entries form
     * the edges isPointInPolygon tests.
     */
    private List<LatLng> restaurantBoundList = new ArrayList<>();
    /**
     * The out-of-range dialog; kept so it can be dismissed when the point moves back inside, or
     * replaced when shown again.
     */
    Dialog dialogAddressRange;
    LatLng restaurantLatLng;

    public LocationFragment() {
        // Required empty public constructor
    }

    /**
     * The inflated root is kept in the view field because initView looks up every widget through
     * it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_location, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created here because onMapReady reads it for the first point when no address was handed
        // in.
        gpsTracker = new GPSTracker(getActivity());
        // Places is initialised with the placekey string before initView builds the autocomplete
        // adapter.
        Places.initialize(getActivity(), getActivity().getResources().getString(R.string.placekey));
        // context must be set before initView, which uses it for preferences, animations and
        // setViewForSaveAs. setStaticData comes after initView because it writes into the widgets
        // initView found.
        context = getActivity();
        initView();
        setStaticData();
        setFont();
    }

    /**
     * Reads the fragment arguments; each key is optional and handled on its own. Coordinates
     * arrive as strings and go through Double.parseDouble, so a non-numeric value throws
     * NumberFormatException here.
     */
    private void setStaticData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey("SHIPPINGMODEL")) {
                String model = arguments.getString("SHIPPINGMODEL");
                Gson gson = new Gson();
                // Assigned before the check, so the branch below runs whenever the SHIPPINGMODEL
                // key is present; the Gson result then replaces this empty object.
                payload = new Payload_ShippingAddressApiResponse();

                if (payload != null) {
                    Log.e("payload","payload = " + model);
                    // Gson maps the argument's JSON onto the response model; malformed JSON throws
                    // JsonSyntaxException here.
                    payload = gson.fromJson(model, Payload_ShippingAddressApiResponse.class);
                    edtLocation.setText(""+payload.getAddress());
                    edtHouseFlatNo.setText(""+payload.getFloor());
                    saveAsparamter = payload.getType();
                    // Highlights the stored type; for "other" the saved title is also restored, so
                    // the title check on save passes without retyping.
                    setViewForSaveAs(saveAsparamter);
                    if(saveAsparamter.equals("other"))
                    {
                        edtOtherTitle.setText(""+payload.getTitle());
                    }
                    // These become the starting point; onMapReady places the marker here instead
                    // of asking for the device's position.
                    mLatitude = Double.parseDouble(payload.getLatitude());
                    mLongitude = Double.parseDouble(payload.getLongitude());
                }
            }

            if (arguments.containsKey("SHIPPINGSTATUS")) {
                requestType = arguments.getString("SHIPPINGSTATUS");
                // Only "update" switches the button label; the value itself is kept for onClick to
                // choose between add and update.
                if(requestType.equals("update"))
                {
                    tvAddAddress.setText(""+ Utility.getLanguageString(context,"LBL_UPDATE_ADDRESS"));
                }else
                {
                    tvAddAddress.setText(""+ Utility.getLanguageString(context,"LBL_ADD_ADDRESS"));
                }
            }

            if (arguments.containsKey("WHEREFROM")) {
                whereFrom = arguments.getString("WHEREFROM");

                if(whereFrom.equals("CURRENTBASKET"))
                {
                    // Only the basket flow shows the restaurant-area button.
                    imgRestaurantLocation.setVisibility(View.VISIBLE);
                    // A missing coordinate argument leaves the 0.0 default in place.
                    if (arguments.containsKey("RESTAURANTLATITUDE")) {
                        restaurantLatitide = Double.parseDouble(arguments.getString("RESTAURANTLATITUDE"));
                    }
                    if (arguments.containsKey("RESTAURANTLONGITUDE")) {
                        restaurantLongitude = Double.parseDouble(arguments.getString("RESTAURANTLONGITUDE"));
                    }

                    if (arguments.containsKey("RESTAURANTRANGE")) {
                        String model = arguments.getString("RESTAURANTRANGE");
                        restaurantPayloadList.clear();
                        restaurantBoundList.clear();
                        Gson gson = new Gson();
                        restaurantPayloadClass = gson.fromJson(model, Payload_RestaurantDetailApiResponse.class);
                        // With no delivery area the method returns here, after setting
                        // restaurantLatLng. restaurantBoundList stays empty, so every point tests
                        // as outside.
                        if (restaurantPayloadClass.getRestaurantDeliveryArea() == null) {
                            restaurantLatLng = new LatLng(restaurantLatitide, restaurantLongitude);
                            return;
                        }
                        // Each area vertex's latitude and longitude strings are parsed into a
                        // LatLng in list order, e.g. "12.5" and "77.25" give LatLng(12.5, 77.25).
                        restaurantPayloadList = restaurantPayloadClass.getRestaurantDeliveryArea();
                        if (restaurantPayloadList.size() > 0 && restaurantPayloadList != null) {
                            for (int i = 0; i < restaurantPayloadList.size(); i++) {
                                restaurantBoundList.add(new LatLng(Double.parseDouble(restaurantPayloadList.get(i).getLatitude()), Double.parseDouble(restaurantPayloadList.get(i).getLongitude())));
                            }

                        }
                    }
                    Log.e(TAG, "setStaticData: Latitude" + restaurantLatitide + "==Longitude" + restaurantLongitude);
                    // Stored for checkAddressRangeForBasket, which passes it to
                    // checkAddressInRange.
                    restaurantLatLng = new LatLng(restaurantLatitide, restaurantLongitude);
                }else
                {
                    imgRestaurantLocation.setVisibility(View.GONE);

                }
            }
        }
    }


    /**
     * Opens the sheet fully and, after every state change, resizes viewHider to llBottomDelivery's
     * current height so the two stay the same height.
     */
    private void bottomSheet() {
        behaviour.setState(BottomSheetBehavior.STATE_EXPANDED);
        behaviour.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View view, int newState) {
                switch (newState) {
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        viewHider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, llBottomDelivery.getHeight()));
                        break;
                    case BottomSheetBehavior.STATE_DRAGGING:
                        viewHider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, llBottomDelivery.getHeight()));
                        break;
                    case BottomSheetBehavior.STATE_EXPANDED:
                        viewHider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, llBottomDelivery.getHeight()));
                        break;
                    case BottomSheetBehavior.STATE_SETTLING:
                        viewHider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, llBottomDelivery.getHeight()));
                        break;
                    case BottomSheetBehavior.STATE_HIDDEN:
                        viewHider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, llBottomDelivery.getHeight()));
                        break;
                }
            }

            // llMiddleView fades with the slide offset, e.g. 0.5 gives alpha 0.5. It is made
            // visible only at a full expand of 1.0 and hidden at a full collapse of 0.0.
            @Override
            public void onSlide(@NonNull View view, float slideOffset) {

                if (slideOffset == 1.0)
                    llMiddleView.setVisibility(View.VISIBLE);

                llMiddleView.setAlpha(slideOffset);

                if (slideOffset == 0.0) {
                    llMiddleView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Suggestions appear once three characters are typed. Picking one runs getDetail, which sets
     * the point, moves the marker, writes the place's address into the field and runs the range
     * check.
     */
    private void setAutoCompleteData() {
        placesAutoCompleteAdapter = new PlacesAutoCompleteAdapter(getActivity());
        edtLocation.setThreshold(3);
        edtLocation.setAdapter(placesAutoCompleteAdapter);
        edtLocation.setOnItemClickListener(placesAutoCompleteAdapter);
        edtLocation.setDropDownBackgroundDrawable(getResources().getDrawable(R.drawable.curve_transparent_fill));

        placesAutoCompleteAdapter.setListener(new PlacesAutoCompleteAdapter.PlacesDetail() {
            @Override
            public void getDetail(Place place) {

                mLatitude = place.getLatLng().latitude;
                mLongitude = place.getLatLng().longitude;
                mLatLong = place.getLatLng();
                // The camera animation from setMarker is not a gesture, so onCameraIdle leaves the
                // picked address in place.
                setMarker(mLatitude, mLongitude, R.drawable.ic_marker_bottom_circle);
                edtLocation.setText(place.getAddress());
                edtLocation.clearFocus();
                checkAddressRangeForBasket();
                GlobalMethods.hideKeyboard(getActivity());


            }
        });
    }

    /**
     * Applies the SF Pro faces: bold for the heading, medium for the two buttons, regular for the
     * inputs and type labels.
     */
    private void setFont() {
        tvSetDeliveryLocationLBL.setTypeface(SetFontTypeFace.setSFProTextBold(getActivity()));
        edtLocation.setTypeface(SetFontTypeFace.setSFProTextRegular(getActivity()));
        edtHouseFlatNo.setTypeface(SetFontTypeFace.setSFProTextRegular(getActivity()));
        tvHome.setTypeface(SetFontTypeFace.setSFProTextRegular(getActivity()));
        tvWork.setTypeface(SetFontTypeFace.setSFProTextRegular(getActivity()));
        tvOther.setTypeface(SetFontTypeFace.setSFProTextRegular(getActivity()));
        edtOtherTitle.setTypeface(SetFontTypeFace.setSFProTextRegular(getActivity()));
        tvCancel.setTypeface(SetFontTypeFace.setSFProTextMedium(getActivity()));
        tvAddAddress.setTypeface(SetFontTypeFace.setSFProTextMedium(getActivity()));
    }

    /**
     * Looks up the widgets, loads the four slide animations at 1000 ms, requests the map, and sets
     * up the bottom sheet and autocomplete. Exceptions from the map setup are printed and
     * swallowed, leaving mGoogleMap null if getMapAsync was not reached.
     */
    private void initView() {

        // The stored USERID is sent with every add or update call.
        userid = Utility.getStringSharedPreferences(context, "USERID");
        ivBackArrow = view.findViewById(R.id.ivBackArrow);
        imgRestaurantLocation = view.findViewById(R.id.imgRestaurantLocation);
        imgMarker = view.findViewById(R.id.imgMarker);

        viewHider = view.findViewById(R.id.viewHider);
        llSetLocationTopView = view.findViewById(R.id.llSetLocationTopView);
        tvSetDeliveryLocationLBL = view.findViewById(R.id.tvSetDeliveryLocationLBL);

        cardViewDeliveryAdress = view.findViewById(R.id.cardViewDeliveryAdress);
        llDeliveryAddress = view.findViewById(R.id.llDeliveryAddress);
        edtLocation = view.findViewById(R.id.edtLocation);
        imgCurrentLocation = view.findViewById(R.id.imgCurrentLocation);

        viewDeliverylocation = view.findViewById(R.id.viewDeliverylocation);
        cardHouseFlatNo = view.findViewById(R.id.cardHouseFlatNo);
        llCordinate = view.findViewById(R.id.llCordinate);
        edtHouseFlatNo = view.findViewById(R.id.edtHouseFlatNo);
        cardLandmark = view.findViewById(R.id.cardLandmark);

        llSaveAs = view.findViewById(R.id.llSaveAs);
        llHome = view.findViewById(R.id.llHome);
        ivHome = view.findViewById(R.id.ivHome);
        tvHome = view.findViewById(R.id.tvHome);
        llWork = view.findViewById(R.id.llWork);
        ivWork = view.findViewById(R.id.ivWork);
        tvWork = view.findViewById(R.id.tvWork);
        llOther = view.findViewById(R.id.llOther);
        llMiddleView =view.findViewById(R.id.llMiddleView);
        ivOther = view.findViewById(R.id.ivOther);
        tvOther = view.findViewById(R.id.tvOther);

        llOtherTitle = view.findViewById(R.id.llOtherTitle);
        llBottomDelivery = view.findViewById(R.id.llBottomDelivery);
        cardOhterTitle = view.findViewById(R.id.cardOhterTitle);
        edtOtherTitle = view.findViewById(R.id.edtOtherTitle);
        tvCancel = view.findViewById(R.id.tvCancel);
        tvAddAddress = view.findViewById(R.id.tvAddAddress);

        slide_out_from_left = AnimationUtils.loadAnimation(context, R.anim.slide_out_from_left);
        slide_out_from_right = AnimationUtils.loadAnimation(context, R.anim.slide_out_from_right);
        slide_in_from_left = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_left);
        slide_in_from_right = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_right);

        // The fixed centre image stays hidden; the point is shown by a real map marker from
        // createMarker instead.
        imgMarker.setVisibility(View.GONE);
        slide_out_from_left.setDuration(1000);
        slide_out_from_right.setDuration(1000);
        slide_in_from_left.setDuration(1000);
        slide_in_from_right.setDuration(1000);
        setViewForSaveAs(saveAsparamter);

        try {
            mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.mapFrag);
            MapsInitializer.initialize(context);
            mapFragment.getMapAsync(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ivBackArrow.setOnClickListener(this);
        llHome.setOnClickListener(this);
        llWork.setOnClickListener(this);
        llOther.setOnClickListener(this);

        tvCancel.setOnClickListener(this);
        imgRestaurantLocation.setOnClickListener(this);
        imgCurrentLocation.setOnClickListener(this);
        tvAddAddress.setOnClickListener(this);

        edtLocationTextChangeEvent();

        // BottomSheetBehavior.from needs this view to be a direct child of the CoordinatorLayout
        // with a bottom-sheet behavior in its layout params, otherwise it throws
        // IllegalArgumentException.
        bottomsheet = llCordinate.findViewById(R.id.llBottomDelivery);
        behaviour = BottomSheetBehavior.from(bottomsheet);
        // Not hideable, so the sheet can shrink only to the _150sdp peek height and the address
        // form stays reachable.
        behaviour.setHideable(false);
        int peekHeight = (int) context
                .getResources()
                .getDimension(R.dimen._150sdp);
        behaviour.setPeekHeight(peekHeight);
        bottomSheet();
        setAutoCompleteData();
    }


    /**
     * All three callbacks are empty, so typing into the address field changes only its text; the
     * saved coordinates stay at the last picked point.
     */
    private void edtLocationTextChangeEvent() {
        edtLocation.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


    }

    /**
     * Handles every tap on the screen's widgets, switching on the view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Needs the GPS provider on; a tracker reading with zero latitude or longitude counts
            // as no fix, and the tap then does nothing.
            case R.id.imgCurrentLocation:
                GlobalMethods.hideKeyboard(getActivity());
                if (checkGPSStatus()) {
                    if (gpsTracker.canGetLocation()) {
                        if (gpsTracker.getLatitude() != 0.0 && gpsTracker.getLongitude() != 0.0) {
                            mLatitude = gpsTracker.getLatitude();
                            mLongitude = gpsTracker.getLongitude();
                            mLatLong = new LatLng(mLatitude, mLongitude);
                            checkAddressRangeForBasket();
                            String addreeByLatLong = getAddreeByLatLong(getActivity(), mLatitude, mLongitude);
                            // The geocoded text is used only when Validate accepts it; otherwise
                            // the field keeps its old text while the marker still moves.
                            if (Validate.isNotNull(addreeByLatLong)) {
                                edtLocation.setText(addreeByLatLong);
                                edtLocation.clearFocus();
                            }
                            setMarker(mLatitude, mLongitude, R.drawable.ic_marker_bottom_circle);
                        }
                    }
                }else {
                    GlobalMethods.Dialog(getActivity(), "Please turn on GPS","" + Utility.getLanguageString(context, "LBL_OK"));
                }
                break;
            case R.id.imgRestaurantLocation:
                // Acts only when the delivery area has vertices; the camera goes to the first
                // vertex, not to restaurantLatitide and restaurantLongitude.
                if (restaurantPayloadList.size() > 0 && restaurantPayloadList != null) {
                    GlobalMethods.hideKeyboard(getActivity());
                    setMarker(Double.parseDouble(restaurantPayloadList.get(0).getLatitude()), Double.parseDouble(restaurantPayloadList.get(0).getLongitude()), R.drawable.ic_marker_bottom_circle);
                    checkAddressRangeForBasket();
                }
                break;
            case R.id.ivBackArrow:
                MainActivityContext.getMainActivity().onBackPressed();
                break;
            case R.id.llHome:
                saveAsparamter = "home";
                setViewForSaveAs("home");
                break;

            // Other swaps the type row for the title row with opposite slide animations; tvCancel
            // reverses the swap and clears the type.
            case R.id.llOther:
                saveAsparamter = "other";
                setViewForSaveAs("other");
                llSaveAs.startAnimation(slide_out_from_left);
                llOtherTitle.startAnimation(slide_in_from_right);
                llOtherTitle.setVisibility(View.VISIBLE);
                llSaveAs.setVisibility(View.INVISIBLE);
                break;

            case R.id.llWork:
                saveAsparamter = "work";
                setViewForSaveAs("work");
                break;

            // Checks run in order (address text, then type, then a title for "other") and show one
            // dialog for the first that fails. In the basket flow an out-of-range point has
            // already disabled this button, so the tap never arrives here.
            case R.id.tvAddAddress:

                GlobalMethods.hideKeyboard(getActivity());
                if (!Validate.isNotNull(edtLocation.getText().toString().trim())) {
                    GlobalMethods.Dialog(getActivity(), "Please enter delivery address." , "" + Utility.getLanguageString(context, "LBL_OK"));
                    edtLocation.requestFocus();
                }else if(!Validate.isNotNull(saveAsparamter)) {
                    GlobalMethods.Dialog(getActivity(), "Please select address type." , "" + Utility.getLanguageString(context, "LBL_OK"));

                }else if(saveAsparamter.equals("other") &&  TextUtils.isEmpty(edtOtherTitle.getText().toString())) {
                    GlobalMethods.Dialog(getActivity(), "Please enter title." , "" + Utility.getLanguageString(context, "LBL_OK"));
                    edtOtherTitle.requestFocus();
                } else {
                    // Landmark is always sent empty, and the title only for "other". Doubles
                    // become strings by concatenation, e.g. 12.5 becomes "12.5", and a point never
                    // picked goes out as "0.0".
                    if(requestType.equalsIgnoreCase("add")) {
                        if (saveAsparamter.equals("other")) {
                            callShippingAddAddressApi(userid, requestType, saveAsparamter, "" + mLatitude, "" + mLongitude, edtLocation.getText().toString(), edtHouseFlatNo.getText().toString(), "", edtOtherTitle.getText().toString());
                        } else {
                            callShippingAddAddressApi(userid, requestType, saveAsparamter, "" + mLatitude, "" + mLongitude, edtLocation.getText().toString(), edtHouseFlatNo.getText().toString(), "", "");
                        }
                    }
                    else
                    {
                        if (saveAsparamter.equals("other")) {
                            // The update call identifies the record by the address id from the
                            // prefilled payload.
                            callShippingUpdateAddressApi(userid, requestType, saveAsparamter, "" + mLatitude, "" + mLongitude, edtLocation.getText().toString(), edtHouseFlatNo.getText().toString(), "", edtOtherTitle.getText().toString(), payload.getAddressId());
                        } else {
                            callShippingUpdateAddressApi(userid, requestType, saveAsparamter, "" + mLatitude, "" + mLongitude, edtLocation.getText().toString(), edtHouseFlatNo.getText().toString(), "", "", payload.getAddressId());
                        }
                    }

                }
                break;

            case R.id.tvCancel:
                saveAsparamter = "";
                setViewForSaveAs("");
                llSaveAs.startAnimation(slide_in_from_left);
                llOtherTitle.startAnimation(slide_out_from_right);
                llSaveAs.setVisibility(View.VISIBLE);
                llOtherTitle.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Runs after every camera stop but acts only when the move began with a user gesture. The new
     * camera centre becomes the point. The range check runs, the marker moves there, and the
     * Android Geocoder, which blocks the calling thread, turns the point into text.
     */
    @Override
    public void onCameraIdle() {
        if (gesture) {
            gesture = false;
            mGoogleMap.getCameraPosition();

            mLatLong = mGoogleMap.getCameraPosition().target;
            Log.e("Lat == Long", "Lat == Long" + mLatLong.latitude + " = " + mLatLong.longitude);
            geocoder = new Geocoder(getActivity(), Locale.getDefault());
            checkAddressRangeForBasket();
            // A centre at exactly zero latitude or longitude is treated as no point: the field is
            // cleared and both coordinates reset to 0.
            if (mLatLong.latitude != 0 && mLatLong.longitude != 0) {
                Log.e("Lat == Long", "Lat == LongIn" + mLatLong.latitude + " = " + mLatLong.longitude);

                mLatitude = mLatLong.latitude;
                mLongitude = mLatLong.longitude;
                if (currentMarker != null) {
                    currentMarker.remove();
                    currentMarker = null;
                }
                // createMarker is used rather than setMarker, so the camera is not animated again
                // after the user's own drag.
                currentMarker = createMarker(mLatitude, mLongitude, R.drawable.ic_marker_bottom_circle);
                try {
                    addresses = geocoder.getFromLocation(mLatLong.latitude, mLatLong.longitude, 1);
                    Log.e("addresses", "addresses==>" + addresses.size());

                    // A result builds the text from its parts in a fixed order: thoroughfare
                    // first, then ", " and the sub-locality, then "," before locality, admin area,
                    // country and postal code, e.g. "Main St, Old
                    // Town,Springfield,State,Country,12345". A part is skipped only when it equals
                    // the string "null".
                    if (addresses.size() != 0) {
                        mLatitude = mLatLong.latitude;
                        mLongitude = mLatLong.longitude;
                        addressfull = "";

                        if (!(addresses.get(0).getThoroughfare().equals("null"))) {
                            addressfull = addresses.get(0).getThoroughfare();
                        }
                        if (!(addresses.get(0).getSubLocality().equals("null"))) {
                            addressfull = addressfull + ", " + addresses.get(0).getSubLocality();
                        }
                        if (!(addresses.get(0).getLocality().equals("null"))) {
                            addressfull = addressfull + "," + addresses.get(0).getLocality();
                        }
                        if (!(addresses.get(0).getAdminArea().equals("null"))) {
                            addressfull = addressfull + "," + addresses.get(0).getAdminArea();
                        }
                        if (!(addresses.get(0).getCountryName().equals("null"))) {
                            addressfull = addressfull + "," + addresses.get(0).getCountryName();
                        }
                        if (!(addresses.get(0).getPostalCode().equals("null"))) {
                            addressfull = addressfull + "," + addresses.get(0).getPostalCode();
                        }
                        Log.e("addressnew", "addressfull" + addressfull);
                        Log.e("addressnew", "newlat-long" + mLatLong.latitude + "-" + mLatLong.longitude);
                        edtLocation.setText(addressfull);
                        edtLocation.clearFocus();
                        edtHouseFlatNo.requestFocus();
                    } else {
                        // No result clears the field, which blocks saving because tvAddAddress
                        // requires address text.
                        edtLocation.setText("");
                        edtLocation.clearFocus();
                        mLatitude = 0.0;
                        mLongitude = 0.0;
                    }
                } catch (Exception e) {
                    // Any exception in this block, including a failed lookup, hands the
                    // coordinates to setAddress for the web geocoding service instead.
                    e.printStackTrace();
                    Log.e("Exception", "Exception" + e.getLocalizedMessage());
                    setAddress(mLatitude,mLongitude);
                }
            } else {
                edtLocation.setText("");
                edtLocation.clearFocus();
                mLatitude = 0.0;
                mLongitude = 0.0;


            }

        }

    }

    /**
     * Replaces the marker and animates the camera to the point at zoom 18.5. The animation is not
     * a gesture, so onCameraIdle ignores it. The selected coordinates are not changed here;
     * callers set them.
     */
    public void setMarker(double latitude, double longitude, int drawable) {
        if (currentMarker != null) {
            currentMarker.remove();
            currentMarker = null;
        }
        currentMarker = createMarker(latitude, longitude, drawable);
        LatLng latlng = new LatLng(latitude, longitude);

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(new LatLng(latitude, longitude));
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(latlng, 18.5f));
        mGoogleMap.animateCamera(cameraUpdate);
    }

    private Marker createMarker(double latitude, double longitude, int drawable) {
       // The drawable must be a BitmapDrawable for this cast. It is scaled to a _30sdp square and
       // anchored at its centre, so the image's middle marks the point.
       BitmapDrawable bitmapDrawable = (BitmapDrawable) getResources().getDrawable(drawable);

        Bitmap scaledMarker = Bitmap.createScaledBitmap(bitmapDrawable.getBitmap(), (int)getResources().getDimension(R.dimen._30sdp), (int)getResources().getDimension(R.dimen._30sdp), false);

        MarkerOptions options = new MarkerOptions()
                .position(new LatLng(latitude, longitude));
        options.anchor(0.5f, 0.5f);
        options.icon(BitmapDescriptorFactory.fromBitmap(scaledMarker));
        return mGoogleMap.addMarker(options);

    }

    private void iniMap() {
        // With a non-zero fix already in gpsTracker, the point, address text and marker are set at
        // once. Otherwise a non-cancelable progress dialog blocks the screen while the timer runs;
        // when the minute runs out, onFinish only closes the dialog and no point is set.
        if (gpsTracker.getLatitude() != 0.0 && gpsTracker.getLongitude() != 0.0) {
            mLatLong = new LatLng(gpsTracker.getLatitude(), gpsTracker.getLongitude());
            mLatitude = mLatLong.latitude;
            mLongitude = mLatLong.longitude;

            checkAddressRangeForBasket();
                // getAddreeByLatLong returns "" on failure, so the field may be emptied here.
                addressfull = getAddreeByLatLong(getActivity(), mLatLong.latitude, mLatLong.longitude);
                edtLocation.setText("" + addressfull);
                edtLocation.clearFocus();
            setMarker(gpsTracker.getLatitude(), gpsTracker.getLongitude(), R.drawable.ic_marker_bottom_circle);

        } else {
            gpsPrg = new ProgressDialog(getActivity());
            gpsPrg.setMessage("Getting Location");
            gpsPrg.setCancelable(false);
            gpsPrg.show();

            // Polls the GPS tracker every second for up to a minute until a fix is available
            countDownTimer = new CountDownTimer(60000, 1000) {
                public void onTick(long millisUntilFinished) {
                    // Each tick builds a fresh tracker and reads its fix again.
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
                                    checkAddressRangeForBasket();
                                    addressfull = getAddreeByLatLong(getActivity(), mLatLong.latitude, mLatLong.longitude);
                                    edtLocation.setText("" + addressfull);
                                    edtLocation.clearFocus();
                                    setMarker(gpsTracker.getLatitude(), gpsTracker.getLongitude(), R.drawable.ic_marker_bottom_circle);
                                    // onFinish is called directly to close the progress dialog.
                                    // The timer is then cancelled and dropped, so onDestroy finds
                                    // nothing to cancel.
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


    @Override
    public void onCameraMoveStarted(int reason) {
        // Only REASON_GESTURE sets the flag; API and developer animations are just logged, so
        // onCameraIdle skips them.
        if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
            gesture = true;
            Log.e(TAG, "onCameraMoveStarted: REASON_GESTURE");
        } else if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_API_ANIMATION) {
            Log.e(TAG, "onCameraMoveStarted: REASON_API_ANIMATION");
        } else if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION) {
            Log.e(TAG, "onCameraMoveStarted: REASON_DEVELOPER_ANIMATION");
        }
    }

    /**
     * Listeners are attached here, not in initView, because the map only exists after this
     * callback. When a SHIPPINGMODEL was handed in (the picker's point, or the address to update)
     * the marker goes to its coordinates and no location lookup starts. Otherwise the permission
     * and GPS flow runs.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        // Starts from an empty map each time this callback runs.
        mGoogleMap.clear();
        mGoogleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        mGoogleMap.setOnCameraIdleListener(this);
        mGoogleMap.setOnCameraMoveStartedListener(this);


        // mLatLong is set before checkAddressRangeForBasket below, which reads it: the handed-in
        // point when there is one, else the device's position.
        mLatLong = payload != null ? new LatLng(mLatitude, mLongitude) : new LatLng(gpsTracker.getLatitude(), gpsTracker.getLongitude());
        //applying style



        try {
            // A failed or missing style is only logged; the map keeps its default look.
            boolean isSuccess = mGoogleMap.setMapStyle(
                    MapStyleOptions.loadRawResourceStyle(context, R.raw.custommap));

            if (!isSuccess) {
                Log.e(TAG, "Style parsing failed.");
            }
        } catch (Resources.NotFoundException e) {
            Log.e(TAG, "Can't find style. NoServicesArea_Error: ", e);
        }

        // In the basket flow this draws the delivery area and runs the first in-range test against
        // the point just set.
        checkAddressRangeForBasket();
        if(payload != null)
        {
            setMarker(mLatitude,mLongitude, R.drawable.ic_marker_bottom_circle);
        }
            else
        checkLocationPemisison();

    }

    /**
     * Does nothing outside the basket flow. Otherwise it redraws the delivery polygon in
     * colorPrimary with a translucent fill and tests mLatLong against it. When the point is
     * outside it shows the bottom range dialog; when inside it dismisses any open one. mLatLong
     * and restaurantLatLng must be non-null, since checkAddressInRange reads both.
     */
    private void checkAddressRangeForBasket()
    {
        if(whereFrom.equals("CURRENTBASKET"))
        {
            if(polygon!=null){
                polygon.remove();
                polygon = null;
            }

            polygon = mGoogleMap.addPolygon(new PolygonOptions().addAll(restaurantBoundList)
                    .strokeColor(getContext().getResources().getColor(R.color.colorPrimary)).fillColor(getContext().getResources().getColor(R.color.color99A0DBEB)));

            boolean isAddressInRange = checkAddressInRange(mLatLong, restaurantLatLng);
            if (!isAddressInRange) {
                addressRangeDialog(getActivity());
            } else {
                if (dialogAddressRange != null) {
                    if (dialogAddressRange.isShowing())
                        dialogAddressRange.dismiss();
                    dialogAddressRange = null;
                }

            }
        }
    }

    /**
     * Reverse geocodes with the Android Geocoder, a blocking call made on the caller's thread. It
     * joins every address line with a newline after each, e.g. lines "A" and "B" give "A\nB\n". A
     * null or empty result, or any exception, gives "".
     */
    private static String getAddreeByLatLong(Context mContext, double lat, double longi) {
        String adres = "";
        Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());
        try {
            List<Address> addressList = geocoder.getFromLocation(lat, longi, 1);
            if (addressList != null) {
                Address fetchedAddress = addressList.get(0);
                StringBuilder strAddress = new StringBuilder("");

                for (int i = 0; i <= fetchedAddress.getMaxAddressLineIndex(); i++) {
                    strAddress.append(fetchedAddress.getAddressLine(i));
                    strAddress.append("\n");

                }
                adres = strAddress.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return adres;
    }

    /**
     * Builds a short area text from thoroughfare, sub-locality and locality, skipping any that
     * equals the string "null"; any exception, including an empty result, gives "".
     */
    private static String getAddreeAreaByLatLong(Context mContext, double lat, double longi) {
        String adres = "";
        Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());
        try {
            List<Address> addressList = geocoder.getFromLocation(lat, longi, 1);
            if (addressList != null) {
                Address fetchedAddress = addressList.get(0);
                StringBuilder strAddress = new StringBuilder("");

                for (int i = 0; i <= fetchedAddress.getMaxAddressLineIndex(); i++) {
                    if (!fetchedAddress.getThoroughfare().equals("null")) {
                        strAddress.append(fetchedAddress.getThoroughfare());
                    }
                    if (!fetchedAddress.getSubLocality().equals("null")) {
                        strAddress.append(", " + fetchedAddress.getSubLocality());
                    }
                    if (!fetchedAddress.getLocality().equals("null")) {
                        strAddress.append("," + fetchedAddress.getLocality());
                    }

                }
                adres = strAddress.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return adres;
    }

    /**
     * Starts the location flow. Without the fine location permission it asks for it. With it, a
     * GPS provider that is on leads to iniMap, and one that is off leads to the system
     * location-settings request. On Android M and later the grant is checked a second time through
     * Utility.isPermissionGranted before going on.
     */
    private void checkLocationPemisison() {
        if (isLocationAllowed()) {
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)) {
                String[] strings = new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION,};
                if (!Utility.isPermissionGranted(getActivity(), strings)) {
                    requestLocationPermission();
                } else if (checkGPSStatus()) {
                    iniMap();
                } else {
                    displayLocationSettingsRequest(getActivity());
                }
            } else if (checkGPSStatus()) {
                iniMap();
            } else {
                displayLocationSettingsRequest(getActivity());
            }
        } else {
            requestLocationPermission();
        }
    }

    /**
     * Asks Play services whether high-accuracy location at a 10 s interval and 5 s fastest
     * interval is satisfied, and runs iniMap when it is. The given context is cast to Activity to
     * open the resolution dialog, so it must be one.
     */
    public void displayLocationSettingsRequest(final Context context) {
        GoogleApiClient googleApiClient = new GoogleApiClient.Builder(context).addApi(LocationServices.API).build();
        googleApiClient.connect();
        LocationRequest mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(10000);
        mLocationRequest.setFastestInterval(5000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest);
        builder.setAlwaysShow(true);
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient,
                builder.build());

        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        iniMap();
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        // Location settings are not satisfied. But could be fixed by showing the user
                        // a dialog.
                        try {
                            // Show the dialog by calling startResolutionForResult(),
                            // and check the result in onActivityResult().
                            status.startResolutionForResult((Activity) context, REQUEST_CHECK_SETTINGS);
                        } catch (IntentSender.SendIntentException e) {
                            // Ignore the error.
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        // Location settings are not satisfied. However, we have no way to fix the
                        // settings so we won't show the dialog.
                        break;
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on the result code first. RESULT_OK runs iniMap for REQUEST_CHECK_SETTINGS and
        // does nothing for other codes. Any other result, for any request code, opens the settings
        // request again, so declining repeats the prompt.
        switch (resultCode) {
            case Activity.RESULT_OK: {
                switch (requestCode) {
                    case REQUEST_CHECK_SETTINGS:
                        iniMap();
                        break;
                }
                break;
            }
            default: {
                displayLocationSettingsRequest(getActivity());
                break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A grant leads to iniMap or to the settings request, depending on GPS. A denial shows the
        // permission-required message, and the listener set after it runs checkLocationPemisison
        // from setOkClick, which asks once more.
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
     * Only the GPS provider counts; a device with network location on but GPS off is treated as
     * off.
     */
    public boolean checkGPSStatus() {
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    private boolean isLocationAllowed() {
        return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * requestPermissions on the fragment sends the answer to this fragment's
     * onRequestPermissionsResult with code 40.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestLocationPermission() {
        shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION);
        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_CODE);
    }

    //Add Address API
    public void callShippingAddAddressApi(String userid, String reqType, String type, String latitude, String longitude, String address, String floor, String landmark, String title) {

        // Shows a dialog and skips the call when offline. Otherwise the request runs on the io
        // scheduler with callbacks on the main thread; the progress bar opens on subscribe, and
        // each of onNext, onError and onComplete closes it. Success needs HTTP 200 and a body
        // status of "200" in any case. The basket flow then stores the first returned address as
        // JSON under USERDELIVERYADDRESSPAYLOAD, and the success dialog's OK goes back.
        Log.e("ADDADDRESS", "ADDADDRESS-userid==>" + userid);
        Log.e("ADDADDRESS", "ADDADDRESS-requestType==>" + reqType);
        Log.e("ADDADDRESS", "ADDADDRESS-type==>" + type);
        Log.e("ADDADDRESS", "ADDADDRESS-latitude==>" + latitude);
        Log.e("ADDADDRESS", "ADDADDRESS-longitude==>" + longitude);
        Log.e("ADDADDRESS", "ADDADDRESS-address==>" + address);
        Log.e("ADDADDRESS", "ADDADDRESS-floor==>" + floor);
        Log.e("ADDADDRESS", "ADDADDRESS-landmark==>" + landmark);
        Log.e("ADDADDRESS", "ADDADDRESS-title==>" + title);
        if (!ConnectionUtil.isInternetAvailable(context)) {
            GlobalMethods.Dialog(context, "" + Utility.getLanguageString(context, "MSG_PLEASE_TURN_ON_INTERNET"), "" + Utility.getLanguageString(context, "LBL_OK"));
        } else {
            ApiService service = NetworkManager.createRetrofit().create(ApiService.class);

            service.callShippingAddressAdd(userid, reqType, type, latitude, longitude, address, floor, landmark, title,Utility.getLanguageString(context,"LANGUAGE_CODE")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Response<ShippingAddressApiResponse>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    progressBar.show(context, "Loading...");
                }

                @Override
                public void onNext(Response<ShippingAddressApiResponse> response) {
                    progressBar.getDialog().dismiss();
                    if (response.code() == 200) {
                        if (response.body() != null && response.body().getStatus().equalsIgnoreCase("200")) {

                            if(whereFrom.equals("CURRENTBASKET")) {
                                if (response.body().getPayload().size() > 0 && response.body().getPayload() != null) {
                                    Gson gson = new Gson();
                                    Utility.setStringSharedPreference(context,"USERDELIVERYADDRESSPAYLOAD",gson.toJson(response.body().getPayload().get(0)));
                                }
                            }
                            GlobalMethods.Dialog(context, "Address added successfully.",  "" + Utility.getLanguageString(context, "LBL_OK"));
                            GlobalMethods.listner = new GlobalMethods.DialogListner() {
                                @Override
                                public void setOkClick() {
                                    MainActivityContext.getMainActivity().onBackPressed();
                                }
                            };
                        }

                    } else {
                        // Other HTTP codes show the server's error body through errorResponseMsg,
                        // and failing to read it shows the generic server-problem message. A 200
                        // reply with another body status shows nothing.
                        try {
                            if(response.errorBody()!=null) {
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
                    // Network or parse failures only close the progress bar, with no message.
                    progressBar.getDialog().dismiss();
                }

                @Override
                public void onComplete() {
                    progressBar.getDialog().dismiss();
                }
            });
        }
    }


    /**
     * Same flow as the add call, with the address id added to identify the record; nothing is
     * written to shared preferences here.
     */
    private void callShippingUpdateAddressApi(String userid, String reqType, String type, String latitude, String longitude, String address, String floor, String landmark, String title, String addressid) {

        Log.e("UPDATEADDRESS", "UPDATEADDRESS-userid==>" + userid);
        Log.e("UPDATEADDRESS", "UPDATEADDRESS-requestType==>" + reqType);
        Log.e("UPDATEADDRESS", "UPDATEADDRESS-type==>" + type);
        Log.e("UPDATEADDRESS", "UPDATEADDRESS-latitude==>" + latitude);
        Log.e("UPDATEADDRESS", "UPDATEADDRESS-longitude==>" + longitude);
        Log.e("UPDATEADDRESS", "UPDATEADDRESS-address==>" + address);
        Log.e("UPDATEADDRESS", "UPDATEADDRESS-floor==>" + floor);
        Log.e("UPDATEADDRESS", "UPDATEADDRESS-landmark==>" + landmark);
        Log.e("UPDATEADDRESS", "UPDATEADDRESS-title==>" + title);
        Log.e("UPDATEADDRESS", "UPDATEADDRESS-addressid==>" + addressid);

        if (!ConnectionUtil.isInternetAvailable(context)) {
            GlobalMethods.Dialog(context, "" + Utility.getLanguageString(context, "MSG_PLEASE_TURN_ON_INTERNET"), "" + Utility.getLanguageString(context, "LBL_OK"));
        } else {
            ApiService service = NetworkManager.createRetrofit().create(ApiService.class);

            service.callShippingAddressUpdate(userid, reqType, type, latitude, longitude, address, floor, landmark, title, addressid,Utility.getLanguageString(context,"LANGUAGE_CODE")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Response<ShippingAddressApiResponse>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    progressBar.show(context, "Loading...");
                }

                @Override
                public void onNext(Response<ShippingAddressApiResponse> response) {
                    progressBar.getDialog().dismiss();
                    if (response.code() == 200) {
                        if (response.body() != null && response.body().getStatus().equalsIgnoreCase("200")) {
                            GlobalMethods.Dialog(context, "Address updated successfully.",  "" + Utility.getLanguageString(context, "LBL_OK"));
                            GlobalMethods.listner = new GlobalMethods.DialogListner() {
                                @Override
                                public void setOkClick() {
                                    MainActivityContext.getMainActivity().onBackPressed();
                                }
                            };
                        }

                    } else {
                        try {
                            if(response.errorBody()!=null) {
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
                    progressBar.getDialog().dismiss();
                }

                @Override
                public void onComplete() {
                    progressBar.getDialog().dismiss();
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the keyboard as the view goes away so it does not stay open over the next screen.
        GlobalMethods.hideKeyboard(getActivity());
    }

    /**
     * Paints the chosen type's label and icon in colorPrimary and the other two in textGrey; any
     * other string, including "", greys all three.
     */
    public void setViewForSaveAs(String status) {
        if (status.equals("home")) {
            tvHome.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            ivHome.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorPrimary));

            tvWork.setTextColor(context.getResources().getColor(R.color.textGrey));
            ivWork.setColorFilter(ContextCompat.getColor(getContext(), R.color.textGrey));


            tvOther.setTextColor(context.getResources().getColor(R.color.textGrey));
            ivOther.setColorFilter(ContextCompat.getColor(getContext(), R.color.textGrey));
        } else if (status.equals("work")) {
            tvWork.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            ivWork.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorPrimary));

            tvHome.setTextColor(context.getResources().getColor(R.color.textGrey));
            ivHome.setColorFilter(ContextCompat.getColor(getContext(), R.color.textGrey));
            tvOther.setTextColor(context.getResources().getColor(R.color.textGrey));
            ivOther.setColorFilter(ContextCompat.getColor(getContext(), R.color.textGrey));
        } else if (status.equals("other")) {
            tvOther.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            ivOther.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorPrimary));

            tvWork.setTextColor(context.getResources().getColor(R.color.textGrey));
            ivWork.setColorFilter(ContextCompat.getColor(getContext(), R.color.textGrey));
            tvHome.setTextColor(context.getResources().getColor(R.color.textGrey));
            ivHome.setColorFilter(ContextCompat.getColor(getContext(), R.color.textGrey));
        } else {
            tvOther.setTextColor(context.getResources().getColor(R.color.textGrey));
            ivOther.setColorFilter(ContextCompat.getColor(getContext(), R.color.textGrey));

            tvWork.setTextColor(context.getResources().getColor(R.color.textGrey));
            ivWork.setColorFilter(ContextCompat.getColor(getContext(), R.color.textGrey));
            tvHome.setTextColor(context.getResources().getColor(R.color.textGrey));
            ivHome.setColorFilter(ContextCompat.getColor(getContext(), R.color.textGrey));
        }
    }

    /**
     * Looks up the address through the web geocoding service, using its own Retrofit instance
     * rooted at the base_url setting. The first query argument is "lat,lng", e.g. "12.5,77.25". The
     * first result's formatted address fills the field. Errors are only logged.
     */
    public void setAddress(Double latitude,Double longitude)
    {

        Log.e("DGSdgsdsg","safsfa");
        apiInterface = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(context.getResources().getString(R.string.base_url))
                .build()
                .create(ApiService.class);

        apiInterface.getAddress(latitude + ","+ longitude,true,context.getResources().getString(R.string.placekey)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<GetAddressResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(GetAddressResponse getAddressModel) {


                if(getAddressModel!=null)
                {
                    List<ResultAddress> resultList = getAddressModel.getResults();
                    // Only the first result is used; an empty list leaves the field as it was.
                    if(resultList.size()>0 && resultList!=null)
                    {
                        Log.e("GETADDRESSAPI",""+ resultList.size());
                        String address = resultList.get(0).getFormattedAddress();
                        Log.e("GETADDRESSAPI","Address===>>"+address);
                        edtLocation.setText(""+address);
                        edtLocation.clearFocus();
                        edtHouseFlatNo.requestFocus();
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                // Failures are only logged; the field keeps whatever text it had.
                e.printStackTrace();
                Log.e("dsgdgdsgdsgdsgg",e.getMessage());

            }
        });
    }




    /**
     * Cancels every queued and running call on the dispatcher of NetworkManager's client, not only
     * the calls started by this screen, and the GPS polling timer.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        NetworkManager.getClient().dispatcher().cancelAll();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * The result depends only on isPointInPolygon with restaurantBoundList. When the point is
     * outside, the save button is dimmed to alpha 0.5 and disabled; when inside, it gets full
     * alpha and is enabled. An empty vertex list tests no edges, so every point is outside.
     */
    public boolean checkAddressInRange(LatLng currentLatLng, LatLng restaurantPosition) {
        Location locationA = new Location("A");
        locationA.setLatitude(currentLatLng.latitude);
        locationA.setLongitude(currentLatLng.longitude);

        Location locationB = new Location("B");
        locationB.setLatitude(restaurantPosition.latitude);
        locationB.setLongitude(restaurantPosition.longitude);
        boolean isInRange = isPointInPolygon(currentLatLng,restaurantBoundList);
        if (isInRange) {
            tvAddAddress.setAlpha(1);
            tvAddAddress.setEnabled(true);
            return true;
        } else {
            tvAddAddress.setAlpha(0.5f);
            tvAddAddress.setEnabled(false);
            return false;
        }
    }

    /**
     * Ray casting: counts how many edges, each taken as one entry and the next in list order, a
     * ray heading east from the point crosses. Example with vertices (lat,lng) (0,0), (2,1),
     * (0,2), (0,0) and point (1, 1.2): only the edge from (2,1) to (0,2) is crossed, at longitude
     * 1.5, so the count is 1 and the point is inside.
     */
    private boolean isPointInPolygon(LatLng tap, List<LatLng> polygon) {
        int intersectCount = 0;
        for (int j = 0; j < polygon.size() - 1; j++) {
            if (rayCastIntersect(tap, polygon.get(j), polygon.get(j + 1))) {
                intersectCount++;
            }
        }

        return ((intersectCount % 2) == 1); // odd = inside, even = outside;
    }

    private boolean rayCastIntersect(LatLng tap, LatLng vertA, LatLng vertB) {

        double aY = vertA.latitude;
        double bY = vertB.latitude;
        double aX = vertA.longitude;
        double bX = vertB.longitude;
        double pY = tap.latitude;
        double pX = tap.longitude;

        if ((aY > pY && bY > pY) || (aY < pY && bY < pY)
                || (aX < pX && bX < pX)) {
            return false; // a and b can't both be above or below pt.y, and a or
            // b must be east of pt.x
        }

        // The edge's line is solved for the longitude at the point's latitude, and a crossing
        // counts when it lies east of the point. For (2,1) to (0,2) and point (1, 1.2): m =
        // 2/(1-2) = -2, intercept = -1*(-2)+2 = 4, x = (1-4)/-2 = 1.5, which is greater than 1.2.
        double m = (aY - bY) / (aX - bX); // Rise over run
        double intercept = (-aX) * m + aY; // y = mx + b
        double x = (pY - intercept) / m;

        return x > pX;
    }


    /**
     * Closes any open range dialog first so only one is shown, then builds a full-width dialog at
     * the bottom of the screen with a transparent background and DialogAnimation. Its OK only
     * closes it; the save button stays disabled until the point moves inside.
     */
    public void addressRangeDialog(Context context) {
        if (dialogAddressRange != null) {
            if (dialogAddressRange.isShowing())
                dialogAddressRange.dismiss();
            dialogAddressRange = null;
        }
        dialogAddressRange = new Dialog(context);
        dialogAddressRange.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogAddressRange.setContentView(R.layout.dialog_address_range);
        dialogAddressRange.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView txtAddressRangeTitleLBL = dialogAddressRange.findViewById(R.id.txtAddressRangeTitleLBL);
        TextView txtAddressRangeDescLBL = dialogAddressRange.findViewById(R.id.txtAddressRangeDescLBL);
        TextView txtOK = dialogAddressRange.findViewById(R.id.txtOK);
        txtAddressRangeTitleLBL.setTypeface(SetFontTypeFace.setSFProTextMedium(context));
        txtAddressRangeDescLBL.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
        txtOK.setTypeface(SetFontTypeFace.setSFProTextMedium(context));
        txtOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogAddressRange.dismiss();
            }
        });
        Window window = dialogAddressRange.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        wlp.windowAnimations = R.style.DialogAnimation;
        wlp.gravity = Gravity.BOTTOM;
        window.setAttributes(wlp);
        dialogAddressRange.show();
    }
}
