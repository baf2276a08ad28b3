/*
 * Shows one order's details and keeps them current while the screen is visible. onViewCreated
 * binds the widgets and labels, and each onResume reloads the order over REST. setDataApiResponse
 * then fills the summary, item, tax and discount rows and draws a four-step progress tracker. It
 * also attaches a listener on the order's live database node, whose flags move the tracker, show
 * the track and courier sections, or close the screen; onPause detaches it. The payload, currency
 * and order mode are stored in fields that the status methods, the nested adapters and the click
 * handlers all read later. Cancel, rating, tracking, help, courier calling, receipt email and
 * invoice download are all dispatched from onClick.
 */
package com.velrivex.customer.view.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrivex.customer.R;
import com.velrivex.customer.api.ApiService;
import com.velrivex.customer.api.NetworkManager;
import com.velrivex.customer.bean.LiveTrackModel;
import com.velrivex.customer.bean.SuccessApiResponse;
import com.velrivex.customer.bean.addcartapiresponse.AddCartApiResponse;
import com.velrivex.customer.bean.deliveryboyprofileapiresponse.Payload_ProfileApiResponse;
import com.velrivex.customer.bean.deliveryboyprofileapiresponse.ProfileApiResponse;
import com.velrivex.customer.bean.gettaxapiresponse.PayloadTaxApiResponse;
import com.velrivex.customer.bean.orderdetailresponse.ItemOptionList;
import com.velrivex.customer.bean.orderdetailresponse.OrderDetail;
import com.velrivex.customer.bean.orderdetailresponse.OrderDetailApiReponse;
import com.velrivex.customer.bean.orderdetailresponse.Payload_OrderDetailApiReponse;
import com.velrivex.customer.bean.sendotp.SendOtpApiResponse;
import com.velrivex.customer.utils.ConnectionUtil;
import com.velrivex.customer.utils.GlobalMethods;
import com.velrivex.customer.utils.MainActivityContext;
import com.velrivex.customer.utils.SetFontTypeFace;
import com.velrivex.customer.utils.Utility;
import com.velrivex.customer.view.activities.MainActivity;
import com.velrivex.customer.widgets.CustomProgressBar;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Response;

@SuppressLint("ValidFragment")
public class CurrentOrderDetailFrag extends Fragment implements View.OnClickListener {

    /**
     * Root of the inflated layout. initView looks up every widget from it, so initView can only
     * run after onCreateView has assigned it.
     */
    private View view;

    private ImageView imgHomeasup, img2, imgOrderStatus, imgTime, ivDelieveryBoyProfile, ivDelieveryBoyMobile;

    private TextView toolbarTitle, txtRestaurantName, txtOrderStatus, txtTime, txtCancelOrder, txtBasketChargesTitle, txtBasketCharges,
            txtDeliveryFeeTitle, txtDeliveryCharges, txtTotalTitle, txtTotal, tvDelieveryBoyName,
            tvDelieveryBoyMobile, tvDelieveryBoyDistance, tvDelieveryBoyInfoLBL, txtpromocodechargelbl, txtpromocodepercentage, txtpromocodecharge
            , txtUserAccountBalanceLBL, txtUserAccountBalance, txtOrderId, txtTrackOrder, tvConfirmedLBL, tvPreparingLBL, tvOnWayLBL, tvDeliveredLBL
            , tvDownloadPDF, tvEmailReceipt, txtOrderType, txtHelpLBL, tvRestaurantDiscountlbl, tvRestaurantDiscountPercentage, tvRestaurantDiscountCharges, txtRewardDiscountLBL, txtRewardDiscount, txtEarnedRewardNextOrder;

    private View ViewDivider, viewPreparing, viewDividerDelivered, viewDelivered, viewOnWay, viewDividerOnWay;

    private RecyclerView rvItems, rvTax;

    private LinearLayout llOrderDelivered, llTime, llStatus, llDeliveryFee, llpromocodecharge, llCreditDiscount, llOrderRecivedView
            , llDelieveryBoyInfo, llRestaurantDiscount, llRewardDiscount;

    private ImageView imgConfirmed, imgPreparing, imgOnWay, imgDelivered;

    /**
     * Latest detail payload from the REST load. It is null until the first successful response.
     * setStaus reads it for the arrived-at-destination case, and the rating navigation in onClick
     * reads the restaurant fields from it.
     */
    private Payload_OrderDetailApiReponse currentOrderPayload;

    /**
     * Courier profile from callDeliveryBoyProfileDisplayApi. It stays null until a pickup event
     * triggers that request, and the call icon ignores taps while it is null.
     */
    private Payload_ProfileApiResponse payloadDeliveryBoyPrifle;

    private OrderProcessingAdapter orderProcessingAdapter;

    /**
     * When whereFrom is "dialog", the up button clears the back stack and selects the orders tab.
     * orderId keys the REST requests, the live database node and the invoice file name.
     */
    private String whereFrom = "", orderId = "";

    /**
     * One progress dialog shared by every request on this screen. Each observer shows it on
     * subscribe and dismisses it on every outcome.
     */
    private CustomProgressBar progressBar = new CustomProgressBar();

    /**
     * onResume sets isrunning back to true. A terminal live event or the up button clears it, and
     * the live listener removes itself at its next snapshot once it is false. runningTrip is set
     * and cleared together with it.
     */
    boolean isrunning = true, runningTrip = true;

    /**
     * The item adapter keeps the list object it was built with. setDataApiResponse later assigns a
     * new list here and copies it into the adapter through updateList, so after the first load
     * this field and the adapter's list are separate objects.
     */
    List<OrderDetail> OrderList = new ArrayList<>();

    /**
     * Activity captured in onCreateView. Every resource, string, typeface and dialog call in this
     * class goes through it.
     */
    private Context context;

    /**
     * languagecode is read in onViewCreated, before onResume sends it with the detail request. The
     * two mobile fields are filled from the courier profile just before dialing. currencyUnit
     * comes from the payload and prefixes the summary amounts and all three adapters' amounts.
     */
    private String languagecode = "", mobileNumber, mobileNumberCountryCode, currencyUnit;

    /**
     * Reference to this order's live node. It and the listener below are both null until the first
     * detail load succeeds, and firebaseListner assigns them together.
     */
    private DatabaseReference refCurrentOrder;
    private ValueEventListener valueEventListener;
    /**
     * Courier id taken from the live node at pickup and used to request the courier profile.
     */
    private String mDeliveryBoyId;

    /**
     * Set when the live node reports delivery. It makes the cancel button open the rating screen
     * instead of cancelling.
     */
    private boolean orderDelivered = false;

    //DowanLoadInvoice
    private String pdfFile = "";
    /**
     * Copy buffer size for downloadFile: 1024 × 1024 = 1,048,576 bytes.
     */
    private static final int MEGABYTE = 1024 * 1024;
    /**
     * Request code for the storage permission prompt. onRequestPermissionsResult acts only on this
     * code.
     */
    private static final int CHECK_STORAGE = 4;

    /**
     * Takes the payload's order type whenever that is not null, and otherwise keeps its default.
     */
    String order_type = "asap";

    /**
     * Used when the framework recreates the fragment itself. orderId and whereFrom then stay empty
     * strings, so the detail request is sent with an empty id.
     */
    public CurrentOrderDetailFrag() {
    }

    /**
     * Stores the order to show and where the screen was opened from. Both are kept as plain
     * fields, not as fragment arguments, so only an instance built through this constructor
     * carries them.
     */
    @SuppressLint("ValidFragment")
    public CurrentOrderDetailFrag(String orderId, String whereFrom) {
        this.orderId = orderId;
        this.whereFrom = whereFrom;
    }

    /**
     * Order mode, defaulting to delivery. setDataApiResponse overwrites it from the payload just
     * before setStaus, which reads it to relabel the last tracker step for pick-up orders.
     */
    String order_mode = "delivery";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_current_order_detail, container, false);
        // Assigned here, before onViewCreated, because setFont, initView, setLabel and
        // setDefaultStaus all read it.
        context = getActivity();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read once here. onResume and the click handlers reuse it for every request, except the
        // cancel and profile requests, which read the code again from the string store.
        languagecode = "" + Utility.getLanguageString(context, "LANGUAGE_CODE");
        // initView has to run before setFont, because setFont styles the widgets that initView
        // looks up.
        initView();
        setFont();
    }

    /**
     * Applies fixed typefaces. The restaurant name, total row, courier name and courier heading
     * are bold; the basket, order id and action texts are medium; track order is semibold; the
     * rest are regular. The four tracker labels are restyled again by the status methods.
     */
    private void setFont() {

        txtRestaurantName.setTypeface(SetFontTypeFace.setSFProTextBold(context));
        txtTotalTitle.setTypeface(SetFontTypeFace.setSFProTextBold(context));
        txtTotal.setTypeface(SetFontTypeFace.setSFProTextBold(context));
        txtOrderStatus.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
        txtTime.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
        txtBasketChargesTitle.setTypeface(SetFontTypeFace.setSFProTextMedium(context));
        txtBasketCharges.setTypeface(SetFontTypeFace.setSFProTextMedium(context));
        txtDeliveryFeeTitle.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
        txtDeliveryCharges.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
        txtOrderId.setTypeface(SetFontTypeFace.setSFProTextMedium(context));
        txtCancelOrder.setTypeface(SetFontTypeFace.setSFProTextMedium(context));
        tvEmailReceipt.setTypeface(SetFontTypeFace.setSFProTextMedium(context));
        tvDownloadPDF.setTypeface(SetFontTypeFace.setSFProTextMedium(context));
        tvDelieveryBoyName.setTypeface(SetFontTypeFace.setSFProTextBold(context));
        tvDelieveryBoyMobile.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
        tvDelieveryBoyDistance.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
        tvDelieveryBoyInfoLBL.setTypeface(SetFontTypeFace.setSFProTextBold(context));
        txtpromocodepercentage.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
        txtpromocodechargelbl.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
        txtpromocodecharge.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
        txtUserAccountBalanceLBL.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
        txtUserAccountBalance.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
        txtTrackOrder.setTypeface(SetFontTypeFace.setSFProTextSemibold(context));
        tvConfirmedLBL.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
        tvPreparingLBL.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
        tvOnWayLBL.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
        tvDeliveredLBL.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
        txtHelpLBL.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
        tvRestaurantDiscountCharges.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
        tvRestaurantDiscountPercentage.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
        tvRestaurantDiscountlbl.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
        txtOrderType.setTypeface(SetFontTypeFace.setSFProTextRegular(context));

        txtRewardDiscountLBL.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
        txtRewardDiscount.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
    }

    /**
     * Binds every widget and routes all click handling to this fragment's onClick. It also sets
     * the localized labels, hides the sections that depend on live data, resets the tracker, and
     * attaches the item list with an empty adapter.
     */
    private void initView() {
        imgHomeasup = view.findViewById(R.id.img_homeasup);
        toolbarTitle = view.findViewById(R.id.toolbar_title);
        img2 = view.findViewById(R.id.img2);
        txtRestaurantName = view.findViewById(R.id.txt_restaurant_name);
        llOrderDelivered = view.findViewById(R.id.ll_order_delivered);
        imgOrderStatus = view.findViewById(R.id.img_order_status);
        txtOrderStatus = view.findViewById(R.id.txt_order_status);
        llTime = view.findViewById(R.id.ll_time);
        llStatus = view.findViewById(R.id.llStatus);
        imgTime = view.findViewById(R.id.img_time);
        txtTime = view.findViewById(R.id.txt_time);

        llRewardDiscount = view.findViewById(R.id.llRewardDiscount);
        txtRewardDiscountLBL = view.findViewById(R.id.txtRewardDiscountLBL);
        txtRewardDiscount = view.findViewById(R.id.txtRewardDiscount);

        llDelieveryBoyInfo = view.findViewById(R.id.llDelieveryBoyInfo);
        llDeliveryFee = view.findViewById(R.id.llDeliveryFee);
        tvDelieveryBoyInfoLBL = view.findViewById(R.id.tvDelieveryBoyInfoLBL);
        ivDelieveryBoyProfile = view.findViewById(R.id.ivDelieveryBoyProfile);
        tvDelieveryBoyName = view.findViewById(R.id.tvDelieveryBoyName);
        tvDelieveryBoyMobile = view.findViewById(R.id.tvDelieveryBoyMobile);
        txtHelpLBL = view.findViewById(R.id.txtHelpLBL);
        tvDelieveryBoyDistance = view.findViewById(R.id.tvDelieveryBoyDistance);
        ivDelieveryBoyMobile = view.findViewById(R.id.ivDelieveryBoyMobile);

        txtTrackOrder = view.findViewById(R.id.txtTrackOrder);
        txtEarnedRewardNextOrder = view.findViewById(R.id.txtEarnedRewardNextOrder);
        rvItems = view.findViewById(R.id.rv_items);
        ViewDivider = view.findViewById(R.id.ViewDivider);
        txtBasketChargesTitle = view.findViewById(R.id.txt_basket_charges_title);
        txtBasketCharges = view.findViewById(R.id.txt_basket_charges);
        txtDeliveryFeeTitle = view.findViewById(R.id.txt_delivery_fee_title);
        txtDeliveryCharges = view.findViewById(R.id.txt_delivery_charges);
        txtOrderId = view.findViewById(R.id.txtOrderId);
        llpromocodecharge = view.findViewById(R.id.llpromocodecharge);
        txtpromocodechargelbl = view.findViewById(R.id.txtpromocodechargelbl);
        txtpromocodepercentage = view.findViewById(R.id.txtpromocodepercentage);
        txtpromocodecharge = view.findViewById(R.id.txtpromocodecharge);
        txtTotalTitle = view.findViewById(R.id.txt_total_title);
        txtTotal = view.findViewById(R.id.txt_total);
        llOrderRecivedView = view.findViewById(R.id.llOrderRecivedView);
        tvDownloadPDF = view.findViewById(R.id.tvDownloadPDF);
        tvEmailReceipt = view.findViewById(R.id.tvEmailReceipt);

        viewPreparing = view.findViewById(R.id.viewPreparing);
        viewDividerOnWay = view.findViewById(R.id.viewDividerOnWay);
        viewDividerDelivered = view.findViewById(R.id.viewDividerDelivered);
        viewOnWay = view.findViewById(R.id.viewOnWay);
        viewDelivered = view.findViewById(R.id.viewDelivered);
        imgConfirmed = view.findViewById(R.id.imgConfirmed);
        imgPreparing = view.findViewById(R.id.imgPreparing);
        imgOnWay = view.findViewById(R.id.imgOnWay);
        imgDelivered = view.findViewById(R.id.imgDelivered);
        tvConfirmedLBL = view.findViewById(R.id.tvConfirmedLBL);
        txtOrderType = view.findViewById(R.id.txtOrderType);
        tvPreparingLBL = view.findViewById(R.id.tvPreparingLBL);
        tvOnWayLBL = view.findViewById(R.id.tvOnWayLBL);
        tvDeliveredLBL = view.findViewById(R.id.tvDeliveredLBL);
        llCreditDiscount = view.findViewById(R.id.llCreditDiscount);
        txtUserAccountBalanceLBL = view.findViewById(R.id.txtUserAccountBalanceLBL);
        txtUserAccountBalance = view.findViewById(R.id.txtUserAccountBalance);
        txtCancelOrder = view.findViewById(R.id.txt_cancel_order);
        tvRestaurantDiscountlbl = view.findViewById(R.id.tvRestaurantDiscountlbl);
        tvRestaurantDiscountPercentage = view.findViewById(R.id.tvRestaurantDiscountPercentage);
        llRestaurantDiscount = view.findViewById(R.id.llRestaurantDiscount);
        tvRestaurantDiscountCharges = view.findViewById(R.id.tvRestaurantDiscountCharges);
        rvTax = view.findViewById(R.id.rvTax);

        // All five action texts share one handler; onClick tells them apart by view id.
        txtCancelOrder.setOnClickListener(this);
        txtTrackOrder.setOnClickListener(this);
        tvEmailReceipt.setOnClickListener(this);
        tvDownloadPDF.setOnClickListener(this);
        txtHelpLBL.setOnClickListener(this);

        setLabel();

        // These stay hidden until the payload or the live node calls for them. The courier card
        // appears after the profile loads, the track button after the courier accepts, the credit
        // row when credit was applied, and the received panel after delivery. The distance text is
        // never made visible in this class.
        llDelieveryBoyInfo.setVisibility(View.GONE);
        txtTrackOrder.setVisibility(View.GONE);
        tvDelieveryBoyDistance.setVisibility(View.GONE);
        llCreditDiscount.setVisibility(View.GONE);
        llOrderRecivedView.setVisibility(View.GONE);
        imgHomeasup.setOnClickListener(this);
        ivDelieveryBoyMobile.setOnClickListener(this);

        // Starts the tracker all grey, so nothing looks confirmed before the first status arrives.
        setDefaultStaus();

        // Both branches show the button. whereFrom only changes what a tap does, in onClick.
        if (whereFrom.equals("dialog")) {
            imgHomeasup.setVisibility(View.VISIBLE);
        } else {
            imgHomeasup.setVisibility(View.VISIBLE);
        }

        // Shows the id as passed in, before any request has returned.
        txtOrderId.setText("" + orderId);

        // The adapter starts with the empty OrderList. Rows appear when setDataApiResponse calls
        // updateList.
        orderProcessingAdapter = new OrderProcessingAdapter(OrderList);
        rvItems.setLayoutManager(new LinearLayoutManager(context));
        // rvTax gets its adapter only when a payload carries tax lines.
        rvTax.setLayoutManager(new LinearLayoutManager(context));
        rvItems.setAdapter(orderProcessingAdapter);
    }

    /**
     * Resets all four steps of the tracker: grey icons, grey labels in regular weight, and grey
     * connector lines. Used for the "new" status and for the initial screen.
     */
    private void setDefaultStaus() {
        imgConfirmed.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_confirmed_grey));
        imgPreparing.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_ready_grey));
        imgOnWay.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_onway_grey));
        imgDelivered.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_delivered_grey));

        tvConfirmedLBL.setTextColor(context.getResources().getColor(R.color.colorFFC8C6C6));
        tvPreparingLBL.setTextColor(context.getResources().getColor(R.color.colorFFC8C6C6));
        tvOnWayLBL.setTextColor(context.getResources().getColor(R.color.colorFFC8C6C6));
        tvDeliveredLBL.setTextColor(context.getResources().getColor(R.color.colorFFC8C6C6));

        tvConfirmedLBL.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
        tvPreparingLBL.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
        tvOnWayLBL.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
        tvDeliveredLBL.setTypeface(SetFontTypeFace.setSFProTextRegular(context));

        viewPreparing.setBackgroundColor(context.getResources().getColor(R.color.colorDBDBDB));
        viewOnWay.setBackgroundColor(context.getResources().getColor(R.color.colorDBDBDB));
        viewDelivered.setBackgroundColor(context.getResources().getColor(R.color.colorDBDBDB));
    }


    /**
     * Fills the static texts from the localized string store. For pick-up orders,
     * setDataApiResponse, setStaus and setFoodReadyStatus later replace the delivered label with
     * the food-ready text.
     */
    private void setLabel() {
        txtTotalTitle.setText("" + Utility.getLanguageString(context, "LBL_TOTAL_AMOUNT"));
        txtpromocodechargelbl.setText("" + Utility.getLanguageString(context, "LBL_PROMO"));
        txtDeliveryFeeTitle.setText("" + Utility.getLanguageString(context, "LBL_DELIVERY_CHARGES"));
        txtBasketChargesTitle.setText("" + Utility.getLanguageString(context, "LBL_BASKET_CHARGES"));
        txtCancelOrder.setText("" + Utility.getLanguageString(context, "LBL_CANCEL"));
        txtUserAccountBalanceLBL.setText("" + Utility.getLanguageString(context, "LBL_CREDIT_BALANCE"));
        tvEmailReceipt.setText("" + Utility.getLanguageString(context, "LBL_EMAIL_RECEIPT"));
        tvDownloadPDF.setText("" + Utility.getLanguageString(context, "LBL_DOWNLOAD_PDF"));
        tvConfirmedLBL.setText("" + Utility.getLanguageString(context, "LBL_CONFIRMED"));
        tvPreparingLBL.setText("" + Utility.getLanguageString(context, "LBL_FOOD_READY"));
        tvOnWayLBL.setText("" + Utility.getLanguageString(context, "LBL_ON_WAY"));
        tvDeliveredLBL.setText("" + Utility.getLanguageString(context, "LBL_DELIVERED"));
        txtHelpLBL.setText("" + Utility.getLanguageString(context, "LBL_HELP"));
        txtTrackOrder.setText("" + Utility.getLanguageString(context, "LBL_TRACK_ORDER"));
        tvRestaurantDiscountlbl.setText("" + Utility.getLanguageString(context, "LBL_RESTAURANT_DISCOUNT"));

        txtRewardDiscountLBL.setText("" + Utility.getLanguageString(context, "LBL_REWARD_DISCOUNT"));
    }

    /**
     * Loads the order detail and hands the payload to setDataApiResponse. With no connection it
     * only shows a dialog and sends nothing, so the screen keeps its previous state. onResume
     * calls it, so the screen refreshes and a new live listener is attached each time the fragment
     * comes back.
     */
    private void callOrderDetailApi(String orderId, String languagecode) {
        if (!ConnectionUtil.isInternetAvailable(context)) {
            GlobalMethods.Dialog(context, "" + Utility.getLanguageString(context, "MSG_PLEASE_TURN_ON_INTERNET"), "" + Utility.getLanguageString(context, "LBL_OK"));
        } else {
            ApiService apiService = NetworkManager.createRetrofit().create(ApiService.class);
            Observable<Response<OrderDetailApiReponse>> call = apiService.callOrderDetail(orderId, languagecode);
            // The request runs on the IO scheduler and results are delivered on the main thread.
            // This is required because every callback below touches views.
            call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<OrderDetailApiReponse>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            progressBar.show(context, "");
                        }

                        @Override
                        public void onNext(Response<OrderDetailApiReponse> response) {
                            // dismiss is called in onNext, onError and onComplete, so the dialog
                            // closes on success, on a network failure and at the end of the
                            // stream.
                            progressBar.getDialog().dismiss();
                            // An HTTP 200 whose body status is not "200" shows neither data nor a
                            // message.
                            if (response.code() == 200) {
                                if (response.body() != null && response.body().getStatus().equalsIgnoreCase("200")) {
                                    setDataApiResponse(response.body().getPayload());
                                }
                            } else {
                                // Non-200 codes pass the raw error body to errorResponseMsg. If
                                // reading that body throws, a generic server-problem dialog is
                                // shown instead.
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
     * Fills the summary from one payload, or does nothing when the payload is null or the fragment
     * has no activity. Order matters here. The currency, the payload and order_mode are stored
     * before setStaus and setGeneralData read them. The live listener is attached only after the
     * REST status has been drawn, so live events arriving later repaint over it.
     */
    private void setDataApiResponse(Payload_OrderDetailApiReponse payloadOrderDetail) {
        if (payloadOrderDetail != null) {
            if (getActivity() != null) {
                currencyUnit = payloadOrderDetail.getCurrency();
                currentOrderPayload = payloadOrderDetail;
                order_mode = payloadOrderDetail.getOrder_mode();
                setStaus(payloadOrderDetail.getStatus());
                setGeneralData(payloadOrderDetail);
                // Every successful load attaches a fresh listener. onPause removes the one
                // attached most recently.
                firebaseListner();
                OrderList = new ArrayList<>();
                // The payload's item list is copied into a new list, and updateList then copies
                // that into the adapter's own list.
                OrderList.addAll(payloadOrderDetail.getOrderDetails());
                orderProcessingAdapter.updateList(OrderList);

                llTime.setVisibility(View.VISIBLE);
                llStatus.setVisibility(View.VISIBLE);

                if (payloadOrderDetail.getOrder_type() != null) {
                    order_type = payloadOrderDetail.getOrder_type();
                }
                // A "later" order shows its scheduled order date as sent. Any other type shows
                // createdAt, reformatted from yyyy-MM-dd'T'HH:mm:ss to dd/MM/yyyy HH:mm a. For
                // example, 2 items with net 18.5 give "<date> | 2 <plural items label>
                // <currency>18.50", with no space between currency and amount here.
                if (payloadOrderDetail.getOrder_type() != null && (payloadOrderDetail.getOrder_type()).equals("later")) {
                    if (payloadOrderDetail.getOrderDetails().size() > 1) {
                        // "%.2f" without a locale follows the device's default locale, so the
                        // decimal mark can be a comma. The reward and restaurant-discount rows
                        // below pass Locale.US instead.
                        txtTime.setText(payloadOrderDetail.getOrder_date() + " | " + payloadOrderDetail.getOrderDetails().size() + " " + Utility.getLanguageString(context, "LBL_ITEMS_FOR") + " " + payloadOrderDetail.getCurrency() + String.format("%.2f", payloadOrderDetail.getNetAmount()));
                    } else {
                        txtTime.setText(payloadOrderDetail.getOrder_date() + " | " + payloadOrderDetail.getOrderDetails().size() + " " + Utility.getLanguageString(context, "LBL_ITEM_FOR") + " " + payloadOrderDetail.getCurrency() + String.format("%.2f", payloadOrderDetail.getNetAmount()));
                    }
                } else {
                    // Only counts above one use the plural label. One item and an empty list both
                    // use the singular label.
                    if (payloadOrderDetail.getOrderDetails().size() > 1) {
                        txtTime.setText(GlobalMethods.changeDateFormat(payloadOrderDetail.getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy HH:mm a") + " | " + payloadOrderDetail.getOrderDetails().size() + " " + Utility.getLanguageString(context, "LBL_ITEMS_FOR") + " " + payloadOrderDetail.getCurrency() + String.format("%.2f", payloadOrderDetail.getNetAmount()));
                    } else {
                        txtTime.setText(GlobalMethods.changeDateFormat(payloadOrderDetail.getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy HH:mm a") + " | " + payloadOrderDetail.getOrderDetails().size() + " " + Utility.getLanguageString(context, "LBL_ITEM_FOR") + " " + payloadOrderDetail.getCurrency() + String.format("%.2f", payloadOrderDetail.getNetAmount()));
                    }
                }

                // A positive credit deduction is shown as a negative amount: 3.5 becomes
                // "-<currency> 3.50". Zero or a negative value hides the row.
                if (payloadOrderDetail.getCredit_deduct_amount() > 0) {
                    llCreditDiscount.setVisibility(View.VISIBLE);
                    txtUserAccountBalance.setText("-" + currencyUnit + " " + String.format("%.2f", payloadOrderDetail.getCredit_deduct_amount()));
                } else {
                    llCreditDiscount.setVisibility(View.GONE);
                }

                // Pick-up orders have no courier steps. The on-way and delivered icons and lines
                // are hidden, and so is the preparing label. The last visible label is relabeled
                // food ready, and the delivery branch shows all of them again.
                if (payloadOrderDetail.getOrder_mode() != null && (payloadOrderDetail.getOrder_mode()).equals("pick_up")) {
                    viewDividerDelivered.setVisibility(View.GONE);
                    viewDividerOnWay.setVisibility(View.GONE);
                    viewOnWay.setVisibility(View.GONE);
                    viewDelivered.setVisibility(View.GONE);
                    imgOnWay.setVisibility(View.GONE);
                    imgDelivered.setVisibility(View.GONE);
                    tvOnWayLBL.setVisibility(View.GONE);
                    tvPreparingLBL.setVisibility(View.GONE);
                    tvDeliveredLBL.setVisibility(View.VISIBLE);
                    tvDeliveredLBL.setText("" + Utility.getLanguageString(context, "LBL_FOOD_READY"));
                } else {
                    tvPreparingLBL.setVisibility(View.VISIBLE);
                    tvOnWayLBL.setVisibility(View.VISIBLE);
                    tvDeliveredLBL.setVisibility(View.VISIBLE);
                    viewOnWay.setVisibility(View.VISIBLE);
                    viewDelivered.setVisibility(View.VISIBLE);
                    viewDividerDelivered.setVisibility(View.VISIBLE);
                    viewDividerOnWay.setVisibility(View.VISIBLE);
                    imgOnWay.setVisibility(View.VISIBLE);
                    imgDelivered.setVisibility(View.VISIBLE);
                }

                // Builds "<type label>-<mode label>". A null type and "now" both give the now
                // label, "asap" gives its own label, and any other type gives the later label. For
                // example, "asap" with "delivery" gives the asap label, a hyphen and the
                // delivery-mode label.
                String orderTypeLabel = "";
                if (payloadOrderDetail.getOrder_type() == null) {
                    orderTypeLabel = "" + Utility.getLanguageString(context, "LBL_ORDER_DETAIL_NOW");
                } else {
                    if (payloadOrderDetail.getOrder_type().equals("now")) {
                        orderTypeLabel = "" + Utility.getLanguageString(context, "LBL_ORDER_DETAIL_NOW");
                    } else if (payloadOrderDetail.getOrder_type().equals("asap")) {
                        orderTypeLabel = "" + Utility.getLanguageString(context, "LBL_ORDER_DETAIL_ASAP");
                    } else {
                        orderTypeLabel = "" + Utility.getLanguageString(context, "LBL_ORDER_DETAIL_LATER");
                    }
                }

                // Modes other than pick_up and delivery add no suffix, and neither does a null
                // mode.
                if (payloadOrderDetail.getOrder_mode() != null) {
                    if (payloadOrderDetail.getOrder_mode().equals("pick_up")) {
                        orderTypeLabel = orderTypeLabel + "-" + Utility.getLanguageString(context, "LBL_PICKUP_ORDER_MODE");
                    } else if (payloadOrderDetail.getOrder_mode().equals("delivery")) {
                        orderTypeLabel = orderTypeLabel + "-" + Utility.getLanguageString(context, "LBL_DELIVERY_ORDER_MODE");
                    }
                }
                txtOrderType.setText(orderTypeLabel);

                if (payloadOrderDetail.getCredit_deduct_amount() > 0) {
                    llCreditDiscount.setVisibility(View.VISIBLE);
                    txtUserAccountBalance.setText("-" + currencyUnit + " " + String.format("%.2f", payloadOrderDetail.getCredit_deduct_amount()));
                } else {
                    llCreditDiscount.setVisibility(View.GONE);
                }

                txtRestaurantName.setText(payloadOrderDetail.getRestaurantName());

                // A null or empty coupon id hides the promo row. Otherwise the label becomes
                // "<promo label> [CODE]", the percentage text is cleared, and the discount is
                // shown negative: 2 gives "-<currency> 2.00".
                if (TextUtils.isEmpty(payloadOrderDetail.getCouponId())) {
                    llpromocodecharge.setVisibility(View.GONE);
                } else {
                    llpromocodecharge.setVisibility(View.VISIBLE);
                    txtpromocodechargelbl.setText(Utility.getLanguageString(context, "LBL_PROMO") + " [" + payloadOrderDetail.getCouponCode() + "]");
                    txtpromocodepercentage.setText("");
                    txtpromocodecharge.setText("-" + payloadOrderDetail.getCurrency() + " " + String.format("%.2f", payloadOrderDetail.getCouponDiscount()));
                }

                // Cancel is offered only until the restaurant accepts. The live listener hides it
                // again on the accept, ready and pickup events.
                if (payloadOrderDetail.getIs_order_accept_by_restaurant()) {
                    txtCancelOrder.setVisibility(View.GONE);
                } else {
                    txtCancelOrder.setVisibility(View.VISIBLE);
                }

                // The reward line puts the amount first and takes its currency from shared
                // preferences, not from the payload. For example, 1.5 gives "-1.50 <currency>".
                // Zero or less hides the row.
                if (payloadOrderDetail.getReward_balance() > 0) {
                    llRewardDiscount.setVisibility(View.VISIBLE);
                    txtRewardDiscount.setText("-" + String.format(Locale.US, "%.2f", payloadOrderDetail.getReward_balance()) + " " + Utility.getStringSharedPreferences(context, "CURRANCY"));
                } else {
                    llRewardDiscount.setVisibility(View.GONE);
                }
                // Only an exact 0.0 hides the row. For the percentage type, a value of 10 shows
                // "(10.00 %)" beside the charge. Both branches show the same charge from
                // getRestaurantDiscount and differ only in the percentage text.
                if (payloadOrderDetail.getDiscount_value() == 0.0) {
                    llRestaurantDiscount.setVisibility(View.GONE);
                } else {
                    llRestaurantDiscount.setVisibility(View.VISIBLE);
                    if ((payloadOrderDetail.getDiscount_type()).equals("percentage")) {
                        tvRestaurantDiscountPercentage.setText("(" + String.format(Locale.US, "%.2f", payloadOrderDetail.getDiscount_value()) + " %)");
                        tvRestaurantDiscountCharges.setText("-" + Utility.getStringSharedPreferences(context, "CURRANCY") + " " + String.format(Locale.US, "%.2f", payloadOrderDetail.getRestaurantDiscount()));
                    } else {
                        tvRestaurantDiscountPercentage.setText("");
                        tvRestaurantDiscountCharges.setText("-" + Utility.getStringSharedPreferences(context, "CURRANCY") + " " + String.format(Locale.US, "%.2f", payloadOrderDetail.getRestaurantDiscount()));
                    }
                }

                // A null or empty tax list hides rvTax. Each load builds a new TaxAdapter over the
                // payload's list.
                if (payloadOrderDetail.getTax_details() != null && payloadOrderDetail.getTax_details().size() > 0) {
                    rvTax.setVisibility(View.VISIBLE);
                    rvTax.setAdapter(new TaxAdapter(payloadOrderDetail.getTax_details()));
                } else {
                    rvTax.setVisibility(View.GONE);
                }

            }
        }
    }

    /**
     * Writes the gross basket amount, the delivery fee, the reward notice and the net total, each
     * formatted as the currency, a space and two decimals.
     */
    private void setGeneralData(Payload_OrderDetailApiReponse payload) {
        txtBasketCharges.setText(currencyUnit + " " + String.format("%.2f", payload.getGrossAmount()));

        // A delivery fee of zero or less hides the whole fee row, label included.
        if (payload.getDeliveryFee() > 0) {
            llDeliveryFee.setVisibility(View.VISIBLE);
            txtDeliveryCharges.setText(currencyUnit + " " + String.format("%.2f", payload.getDeliveryFee()));
        } else {
            llDeliveryFee.setVisibility(View.GONE);
        }
        // The earned reward is the net amount times the reward percentage divided by 100. Net 250
        // at 4 gives 10.00, so the notice shows. The "(##)" placeholder becomes "<currency> 10.00"
        // and "(!!)" becomes the restaurant name. A zero percentage hides the notice.
        if (countEarning(payload.getNetAmount(), payload.getReward_percentage()) > 0) {
            txtEarnedRewardNextOrder.setVisibility(View.VISIBLE);
            txtEarnedRewardNextOrder.setText("" + Utility.getLanguageString(context, "LBL_CONGRATULATIONS_YOU_HAVE_EARNED_REWARD").replace("(##)", currencyUnit + " " + String.format(Locale.US, "%.2f", countEarning(payload.getNetAmount(), payload.getReward_percentage()))).replace("(!!)", payload.getRestaurantName()));
        } else {
            txtEarnedRewardNextOrder.setVisibility(View.GONE);
        }
        txtTotal.setText(currencyUnit + " " + String.format("%.2f", payload.getNetAmount()));
    }

    /**
     * Maps the REST status string to a tracker step, testing in the order written.
     * "delivery_boy_accepted" always matches its own branch first, so the combined branch below is
     * reached only for "arrived_at_destination", and only when the restaurant has marked the order
     * ready. Arrival without ready, and any unrecognized status, draw the confirmed step.
     */
    private void setStaus(String status) {

        if (status.equals("new")) {
            setDefaultStaus();
        } else if (status.equals("preparing")) {
            setConfirmStatus();
        } else if (status.equals("ready")) {
            // Ready lights two steps. For pick-up it also colors the last visible label and gives
            // it the food-ready text.
            setFoodReadyStatus();
            if (order_mode != null && (order_mode).equals("pick_up")) {
                tvDeliveredLBL.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                tvDeliveredLBL.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
                tvDeliveredLBL.setText("" + Utility.getLanguageString(context, "LBL_FOOD_READY"));
            }
        } else if (status.equals("delivery_boy_accepted")) {
            // Shows only the track button and leaves the tracker as it was last drawn.
            txtTrackOrder.setVisibility(View.VISIBLE);
        } else if (status.equals("picked_up")) {
            setOnWayStatus();
        } else if ((status.equals("delivery_boy_accepted") || status.equals("arrived_at_destination")) && currentOrderPayload.getIs_order_ready_by_restaurant()) {
            setFoodReadyStatus();
        } else {
            setConfirmStatus();
        }
    }

    /**
     * Lights confirmed, prepared and on-way, with the on-way label in medium weight to mark it as
     * current. The delivered step is set back to grey, so calling this after any other status
     * method leaves a consistent tracker.
     */
    private void setOnWayStatus() {
        imgConfirmed.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_confirmed_orange));
        tvConfirmedLBL.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        tvConfirmedLBL.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
        imgPreparing.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_ready_orange));
        viewPreparing.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
        tvPreparingLBL.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        tvPreparingLBL.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
        imgOnWay.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_onway_orange));
        viewOnWay.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
        tvOnWayLBL.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        tvOnWayLBL.setTypeface(SetFontTypeFace.setSFProTextMedium(context));
        imgDelivered.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_delivered_grey));
        tvDeliveredLBL.setTextColor(context.getResources().getColor(R.color.colorFFC8C6C6));
        tvDeliveredLBL.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
        viewDelivered.setBackgroundColor(context.getResources().getColor(R.color.colorDBDBDB));
    }

    /**
     * Lights confirmed and prepared, with the preparing label in medium weight, and turns the
     * later steps grey. For pick-up orders the last visible label is colored and reads food ready,
     * because pick-up has no courier steps.
     */
    private void setFoodReadyStatus() {
        imgConfirmed.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_confirmed_orange));
        tvConfirmedLBL.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        tvConfirmedLBL.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
        imgPreparing.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_ready_orange));
        viewPreparing.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
        tvPreparingLBL.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        tvPreparingLBL.setTypeface(SetFontTypeFace.setSFProTextMedium(context));
        imgOnWay.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_onway_grey));
        imgDelivered.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_delivered_grey));
        tvOnWayLBL.setTextColor(context.getResources().getColor(R.color.colorFFC8C6C6));
        tvDeliveredLBL.setTextColor(context.getResources().getColor(R.color.colorFFC8C6C6));
        tvOnWayLBL.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
        tvDeliveredLBL.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
        viewOnWay.setBackgroundColor(context.getResources().getColor(R.color.colorDBDBDB));
        viewDelivered.setBackgroundColor(context.getResources().getColor(R.color.colorDBDBDB));

        if (order_mode != null && (order_mode).equals("pick_up")) {
            tvDeliveredLBL.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            tvDeliveredLBL.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
            tvDeliveredLBL.setText("" + Utility.getLanguageString(context, "LBL_FOOD_READY"));

        }
    }

    /**
     * Returns true only when both storage permissions are already held. Otherwise it requests just
     * the missing ones and returns false, and the download continues from
     * onRequestPermissionsResult. For example, with read held and write missing, the request
     * contains one entry.
     */
    private boolean chkAllPermissionForStorage() {

        //for checking permission
        String[] PERMISSIONS_STORAGE = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String p : PERMISSIONS_STORAGE) {
            if (ContextCompat.checkSelfPermission(getContext(), p) != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }

        }
        if (!listPermissionsNeeded.isEmpty()) {
            requestPermissions(listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), CHECK_STORAGE);
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CHECK_STORAGE) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                GlobalMethods.Dialog(getContext(), "" + Utility.getLanguageString(getContext(), "MSG_STRORAGE_PERMISSION_REQUIRE"), Utility.getLanguageString(getContext(), "LBL_OK"));
            } else {
                callDownloadInvoicePDF(orderId, languagecode);
            }
        }
    }


    /**
     * Background download. params[0] is the file URL and params[1] the file name. The file is
     * written into a folder under the external storage root; then, on the main thread, a
     * confirmation is shown and the file is handed to a PDF viewer.
     */
    private class DownloadFileFROMURL extends AsyncTask<String, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(String... params) {

            String fileUrl = params[0];
            String fileName = params[1];
            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();

            File folder = new File(extStorageDirectory, "Circle Invoice");
            // The result of mkdir is ignored, and an existing folder is simply reused.
            folder.mkdir();

            // This local name hides the pdfFile field; the field keeps the URL while this holds
            // the target file.
            File pdfFile = new File(folder, fileName);
            try {
                // A createNewFile failure is only printed. downloadFile then opens its own output
                // stream on the same path.
                pdfFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            downloadFile(fileUrl, pdfFile);
            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            GlobalMethods.Dialog(context, "" + Utility.getLanguageString(context, "MSG_INVOICE_DOWNLOADED_SUCCESSFULLY"), "" + Utility.getLanguageString(context, "LBL_OK"));

            Uri uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/Circle Invoice/" + orderId + ".pdf"));
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/pdf");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // When no app can show the file, or starting it fails, the exception is swallowed
            // after the success dialog has already appeared.
            try {
                startActivity(intent);
            } catch (Exception e) {

            }

        }

    }

    /**
     * Streams the response body of fileUrl into pdfFile through the 1 MiB buffer. Any exception is
     * printed and the method returns normally, leaving whatever was written so far.
     */
    public void downloadFile(String fileUrl, File pdfFile) {
        try {
            URL url = new URL(fileUrl);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.connect();
            InputStream inputStream = urlConnection.getInputStream();
            FileOutputStream fileOutputStream = new FileOutputStream(pdfFile);
            byte[] buffer = new byte[MEGABYTE];
            int bufferLength = 0;
            // read returns -1 at the end of the stream, so the loop ends there. Each pass writes
            // only the bytes actually read.
            while ((bufferLength = inputStream.read(buffer)) > 0) {
                fileOutputStream.write(buffer, 0, bufferLength);
            }
            fileOutputStream.close();
            inputStream.close();

        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Listens on orderFood/<orderId> and repaints from each snapshot's flags. The checks run in a
     * fixed order and later ones repaint over earlier ones. For example, with accepted and
     * food-ready both true, the confirmed step is drawn and then replaced by ready. Delivery,
     * restaurant cancel and both timeouts clear isrunning.
     */
    public void firebaseListner() {
        Log.e("onDataChange", "onDataChangeINIT");
        refCurrentOrder = FirebaseDatabase.getInstance().getReference().child("orderFood").child("" + orderId);
        valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Once isrunning is false the listener removes itself, but it still handles the
                // snapshot it was given.
                if (!isrunning) {
                    refCurrentOrder.removeEventListener(this);
                }
                Log.e("onDataChange", "onDataChange");
                LiveTrackModel liveTrackModel = dataSnapshot.getValue(LiveTrackModel.class);
                // A missing node gives a null model, and the snapshot is then ignored.
                if (liveTrackModel == null) {
                    return;
                }
                if (liveTrackModel.isIs_restaurant_accepted()) {
                    txtCancelOrder.setVisibility(View.GONE);
                    setConfirmStatus();
                }
                if (liveTrackModel.isIs_restaurant_food_ready()) {
                    txtCancelOrder.setVisibility(View.GONE);
                    setFoodReadyStatus();
                }
                // Courier acceptance only reveals the track button.
                if (liveTrackModel.isIs_delivery_boy_accepted()) {
                    txtTrackOrder.setVisibility(View.VISIBLE);
                }

                // Pickup moves the tracker to on-way and requests the courier profile. Every
                // snapshot that still has this flag requests the profile again.
                if (liveTrackModel.isIs_delivery_boy_pickedup()) {
                    txtCancelOrder.setVisibility(View.GONE);
                    setOnWayStatus();
                    mDeliveryBoyId = liveTrackModel.getDelivery_boy_id();
                    if (!TextUtils.isEmpty(mDeliveryBoyId)) {
                        callDeliveryBoyProfileDisplayApi(mDeliveryBoyId, languagecode);
                    }
                }
                // Delivery turns the cancel button into a Next button. With orderDelivered set,
                // onClick then opens the rating screen instead of cancelling. The received panel
                // and a toast appear, and the live listener stops at its next snapshot.
                if (liveTrackModel.isIs_delivery_boy_delivered()) {
                    try {
                        orderDelivered = true;
                        txtCancelOrder.setVisibility(View.VISIBLE);
                        txtTrackOrder.setVisibility(View.GONE);
                        setDeliveredStatus();
                        txtCancelOrder.setText("" + Utility.getLanguageString(context, "LBL_NEXT"));
                        llOrderRecivedView.setVisibility(View.VISIBLE);
                        Toast.makeText(context, "" + Utility.getLanguageString(context, "MSG_ORDER_RECIEVED"), Toast.LENGTH_SHORT).show();
                        isrunning = false;
                        runningTrip = false;
                    } catch (Exception e) {
                        e.getLocalizedMessage();
                    }
                }
                // Restaurant cancel hides both actions, stops live updates, shows a toast and
                // leaves the screen. Any exception here, such as getActivity returning null after
                // the fragment detached, is caught and dropped.
                if (liveTrackModel.isIs_restaurant_cancel()) {
                    try {
                        txtCancelOrder.setVisibility(View.GONE);
                        txtTrackOrder.setVisibility(View.GONE);
                        isrunning = false;
                        runningTrip = false;
                        Toast.makeText(context, "" + Utility.getLanguageString(context, "MSG_ORDER_CANCELLED_RESTAURANT"), Toast.LENGTH_SHORT).show();
                        getActivity().onBackPressed();
                    } catch (Exception e) {
                        e.getLocalizedMessage();
                    }
                }
                // Same exit path as a restaurant cancel, for a courier timeout, with its own
                // message.
                if (liveTrackModel.isIs_delivery_boy_order_time_out()) {
                    try {
                        txtCancelOrder.setVisibility(View.GONE);
                        txtTrackOrder.setVisibility(View.GONE);
                        isrunning = false;
                        runningTrip = false;
                        Toast.makeText(context, "" + Utility.getLanguageString(context, "MSG_DELIVERY_BOY_NOT_AVAILABLE_ACCEPT_ORDER"), Toast.LENGTH_SHORT).show();
                        getActivity().onBackPressed();
                    } catch (Exception e) {
                        e.getLocalizedMessage();
                    }
                }
                // Same exit path, for a restaurant timeout.
                if (liveTrackModel.isIs_restaurant_order_time_out()) {
                    try {
                        txtCancelOrder.setVisibility(View.GONE);
                        txtTrackOrder.setVisibility(View.GONE);
                        isrunning = false;
                        runningTrip = false;
                        Toast.makeText(context, "" + Utility.getLanguageString(context, "MSG_RESTAURANT_NOT_AVAILABLE_ACCEPT_ORDER"), Toast.LENGTH_SHORT).show();
                        getActivity().onBackPressed();
                    } catch (Exception e) {
                        e.getLocalizedMessage();
                    }
                }

            }

            // Read errors are ignored, and the screen keeps its last state.
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };
        // The Firebase client delivers the current value once right after registration, then again
        // on every change.
        refCurrentOrder.addValueEventListener(valueEventListener);

    }

    /**
     * Lights all four steps and connector lines. The delivered label gets medium weight to mark it
     * as the current step.
     */
    private void setDeliveredStatus() {
        imgConfirmed.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_confirmed_orange));
        tvConfirmedLBL.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        tvConfirmedLBL.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
        imgPreparing.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_ready_orange));
        viewPreparing.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
        tvPreparingLBL.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        tvPreparingLBL.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
        imgOnWay.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_onway_orange));
        viewOnWay.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
        tvOnWayLBL.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        tvOnWayLBL.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
        imgDelivered.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_delivered_orange));
        tvDeliveredLBL.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        viewDelivered.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
        tvDeliveredLBL.setTypeface(SetFontTypeFace.setSFProTextMedium(context));

    }

    /**
     * Replaces the content of main_frame without a back-stack entry, so pressing back does not
     * return to this screen; backStackName is not used. Help and rating go through here.
     */
    public void commanFragmentCallWithoutBackStack(Fragment fragment, String backStackName) {
        if (fragment != null) {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_from_left, R.anim.slide_in_from_left, R.anim.slide_out_from_right);
            transaction.replace(R.id.main_frame, fragment);
            transaction.commit();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every queued and running call on the client NetworkManager returns, not only the
        // calls started by this screen.
        NetworkManager.getClient().dispatcher().cancelAll();
        GlobalMethods.hideKeyboard(getActivity());
    }

    /**
     * The live listener is detached while the screen is not shown; the detail load of the next
     * resume attaches it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Checking the listener also covers refCurrentOrder, because firebaseListner assigns both
        // at the same time.
        if (valueEventListener != null) {
            refCurrentOrder.removeEventListener(valueEventListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the stop flags before reloading, so that the listener attached by this load does
        // not remove itself on its first snapshot.
        isrunning = true;
        runningTrip = true;
        callOrderDetailApi(orderId, languagecode);
    }

    @Override
    public void onClick(View v) {
        // One handler for every clickable view, chosen by view id.
        switch (v.getId()) {
            case R.id.img_homeasup:
                // Stops live updates before leaving by either path.
                isrunning = false;
                runningTrip = false;
                if (whereFrom.equals("dialog")) {
                    setArguments(null);
                    FragmentManager fm = getActivity().getSupportFragmentManager();
                    // popBackStack is asynchronous, so this loop queues one pop for each entry
                    // present at the start.
                    for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
                        fm.popBackStack();
                    }
                    // Selects tab index 2 and highlights the same tab through TabSelectionMethod.
                    MainActivity.tab_main.getTabAt(2).select();
                    TabSelectionMethod("order");
                } else {
                    MainActivityContext.getMainActivity().onBackPressed();
                }
                break;
            case R.id.txtHelpLBL:
                // Help replaces this screen without a back-stack entry.
                commanFragmentCallWithoutBackStack(new FaqCategoryFragment("CurrentOrder"), "");
                break;
            case R.id.txtTrackOrder:
                // Tracking is added on top with a back-stack entry, so pressing back returns here.
                commanFragmentCallWithBackStack(new OrderProcessingFrag(orderId, "order"), "");
                break;
            case R.id.tvDownloadPDF:
                // The download starts now only when the permissions are already held. Otherwise it
                // starts from onRequestPermissionsResult.
                if (chkAllPermissionForStorage()) {
                    callDownloadInvoicePDF(orderId, languagecode);
                }
                break;
            case R.id.tvEmailReceipt:
                callSendEmailRecept(orderId, languagecode);
                break;
            case R.id.ivDelieveryBoyMobile:
                // Taps before the courier profile has loaded do nothing.
                if (payloadDeliveryBoyPrifle != null) {
                    mobileNumber = payloadDeliveryBoyPrifle.getMobile();
                    mobileNumberCountryCode = payloadDeliveryBoyPrifle.getMobileCountryCode();
                    // isPermissionGranted dials itself when the permission is held. The country
                    // code and number are joined with no separator: "+44" and "7000" give "tel:+447000".
                    isPermissionGranted();
                }

                break;

            case R.id.txt_cancel_order:
                // Before delivery this button cancels the order. After delivery, relabeled Next,
                // it opens rating with the restaurant id, name and cover photo from
                // currentOrderPayload.
                if (!(orderDelivered)) {
                    callCancelOrderApi(orderId);
                } else {
                    commanFragmentCallWithoutBackStack(new RatingFragment(orderId,
                            currentOrderPayload.getRestaurantId(),
                            currentOrderPayload.getRestaurantName(),
                            currentOrderPayload.getRestaurantCoverPhoto()), "");
                }
                break;
        }
    }


    /**
     * Asks the server to email the receipt for this order. The success dialog appears only when
     * the body status is "200"; errors follow the same handling as the detail request.
     */
    private void callSendEmailRecept(String orderId, String languagecode) {
        if (!ConnectionUtil.isInternetAvailable(context)) {
            GlobalMethods.Dialog(context, "" + Utility.getLanguageString(context, "MSG_PLEASE_TURN_ON_INTERNET"), "" + Utility.getLanguageString(context, "LBL_OK"));
        } else {
            ApiService apiService = NetworkManager.createRetrofit().create(ApiService.class);
            Observable<Response<SuccessApiResponse>> call = apiService.callSendEmailReceipt(orderId, languagecode);
            call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<SuccessApiResponse>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            progressBar.show(context, "");
                        }

                        @Override
                        public void onNext(Response<SuccessApiResponse> response) {
                            progressBar.getDialog().dismiss();
                            if (response.code() == 200) {
                                if (response.body() != null && response.body().getStatus().equalsIgnoreCase("200")) {
                                    GlobalMethods.Dialog(context, "" + Utility.getLanguageString(context, "MSG_EMAIL_RECEIPT_SEND_SUCCESSFULLY"), "" + Utility.getLanguageString(context, "LBL_OK"));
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
     * Asks the server for the invoice. The payload is a file URL. An empty URL does nothing, and a
     * non-empty one starts DownloadFileFROMURL with the URL and "<orderId>.pdf".
     */
    private void callDownloadInvoicePDF(String orderId, String languagecode) {
        if (!ConnectionUtil.isInternetAvailable(context)) {
            GlobalMethods.Dialog(context, "" + Utility.getLanguageString(context, "MSG_PLEASE_TURN_ON_INTERNET"), "" + Utility.getLanguageString(context, "LBL_OK"));
        } else {
            ApiService apiService = NetworkManager.createRetrofit().create(ApiService.class);
            Observable<Response<AddCartApiResponse>> call = apiService.callDownloadInvoicePDF(orderId, languagecode);
            call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<AddCartApiResponse>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            progressBar.show(context, "");
                        }

                        @Override
                        public void onNext(Response<AddCartApiResponse> response) {
                            progressBar.getDialog().dismiss();
                            if (response.code() == 200) {
                                if (response.body() != null && response.body().getStatus().equalsIgnoreCase("200")) {
                                    // The URL is kept in the pdfFile field.
                                    pdfFile = response.body().getPayload();
                                    if (!TextUtils.isEmpty(pdfFile)) {
                                        new DownloadFileFROMURL().execute(new String[]{"" + pdfFile, orderId + ".pdf"});
                                    }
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
     * ACTION_CALL places the call directly without showing the dialer. The permission is checked
     * again here, and the method returns silently when it is not held.
     */
    public void call_action(String number) {
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:" + number));
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        startActivity(callIntent);
    }

    /**
     * Returns true when it went on to dial. Runtime permissions exist only from API 23, so older
     * devices dial straight away.
     */
    public boolean isPermissionGranted() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (context.checkSelfPermission(Manifest.permission.CALL_PHONE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v("TAG", "Permission is granted");
                call_action(mobileNumberCountryCode + mobileNumber);
                return true;
            } else {

                Log.v("TAG", "Permission is revoked");
                // The answer arrives in onRequestPermissionsResult under code 1, which only reacts
                // to CHECK_STORAGE, so after granting the permission the user taps the call icon
                // again.
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v("TAG", "Permission is granted");
            call_action(mobileNumberCountryCode + mobileNumber);
            return true;
        }
    }

    /**
     * Cancels the order. On success it shows a toast and goes back through the main activity.
     * Dialogs here use getActivity instead of the stored context.
     */
    public void callCancelOrderApi(String orderId) {
        if (!ConnectionUtil.isInternetAvailable(getActivity())) {
            GlobalMethods.Dialog(getActivity(), "" + Utility.getLanguageString(context, "MSG_PLEASE_TURN_ON_INTERNET"), "" + Utility.getLanguageString(context, "LBL_OK"));
        } else {
            ApiService apiService = NetworkManager.createRetrofit().create(ApiService.class);
            // The language code is read again from the string store rather than taken from the
            // languagecode field.
            Observable<Response<SendOtpApiResponse>> call = apiService.callOrderCancelApi(orderId, "" + Utility.getLanguageString(context, "LANGUAGE_CODE"));
            call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<SendOtpApiResponse>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            progressBar.show(getActivity(), "");
                        }

                        @Override
                        public void onNext(Response<SendOtpApiResponse> response) {
                            progressBar.getDialog().dismiss();
                            if (response.code() == 200) {
                                if (response.body() != null && response.body().getStatus().equalsIgnoreCase("200")) {
                                    Toast.makeText(getActivity(), "" + Utility.getLanguageString(context, "MSG_ORDER_CANCELLED_SUCCESSFULLY"), Toast.LENGTH_SHORT).show();
                                    // Leaving the screen right after success means the live
                                    // listener is removed by onPause, not by a cancel event.
                                    MainActivityContext.getMainActivity().onBackPressed();
                                }
                            } else {
                                try {
                                    if (response.errorBody() != null) {
                                        GlobalMethods.errorResponseMsg(getActivity(), response.errorBody().string(), "" + Utility.getLanguageString(context, "LBL_OK"));
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    GlobalMethods.Dialog(getActivity(), "" + Utility.getLanguageString(context, "MSG_OOPS_SERVER_PROBLEM"), "" + Utility.getLanguageString(context, "LBL_OK"));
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

    /**
     * Fetches the courier profile for userId, and on success passes the payload to
     * setDataForDeliveryBoyApi, which shows the courier card.
     */
    private void callDeliveryBoyProfileDisplayApi(String userId, String languagecode) {
        if (!ConnectionUtil.isInternetAvailable(context)) {
            GlobalMethods.Dialog(context, "" + Utility.getLanguageString(context, "MSG_PLEASE_TURN_ON_INTERNET"), "" + Utility.getLanguageString(context, "LBL_OK"));
        } else {
            ApiService apiService = NetworkManager.createRetrofit().create(ApiService.class);
            Observable<Response<ProfileApiResponse>> call = apiService.callDeliveryBoyProfileDataApi(userId, languagecode, "" + Utility.getLanguageString(context, "LANGUAGE_CODE"));
            call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<ProfileApiResponse>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            progressBar.show(context, "");
                        }

                        @Override
                        public void onNext(Response<ProfileApiResponse> response) {
                            progressBar.getDialog().dismiss();
                            if (response.code() == 200) {
                                if (response.body() != null && response.body().getStatus().equalsIgnoreCase("200")) {
                                    setDataForDeliveryBoyApi(response.body().getPayload());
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
     * Restyles the four bottom tabs of the main activity, by index 0 to 3, so that only the named
     * one looks active. It expects all four tabs to exist with custom views that contain txt_tab
     * and img_tab.
     */
    public void TabSelectionMethod(String TabText) {

        View exploreTabView = MainActivity.tab_main.getTabAt(0).getCustomView();
        TextView txtExploreTab = exploreTabView.findViewById(R.id.txt_tab);
        ImageView imgExploreTab = exploreTabView.findViewById(R.id.img_tab);

        View basketTabView = MainActivity.tab_main.getTabAt(1).getCustomView();
        TextView txtBasketTab = basketTabView.findViewById(R.id.txt_tab);
        ImageView imgBasketTab = basketTabView.findViewById(R.id.img_tab);

        View orderTabView = MainActivity.tab_main.getTabAt(2).getCustomView();
        TextView txtOrderTab = orderTabView.findViewById(R.id.txt_tab);
        ImageView imgOrderTab = orderTabView.findViewById(R.id.img_tab);

        View accountTabView = MainActivity.tab_main.getTabAt(3).getCustomView();
        TextView txtAccountTab = accountTabView.findViewById(R.id.txt_tab);
        ImageView imgAccountTab = accountTabView.findViewById(R.id.img_tab);

        // Every tab is first reset to its idle color and icon, so exactly one tab ends up
        // highlighted for a known name.
        txtExploreTab.setTextColor(getResources().getColor(R.color.colorRaisinBlack));
        txtBasketTab.setTextColor(getResources().getColor(R.color.colorRaisinBlack));
        txtOrderTab.setTextColor(getResources().getColor(R.color.colorRaisinBlack));
        txtAccountTab.setTextColor(getResources().getColor(R.color.colorRaisinBlack));

        imgExploreTab.setImageResource(R.drawable.ic_tab_home);
        imgBasketTab.setImageResource(R.drawable.ic_tab_basket);
        imgOrderTab.setImageResource(R.drawable.ic_tab_order);
        imgAccountTab.setImageResource(R.drawable.ic_tab_account);

        // Names are matched ignoring case. Explore uses colorPrimary and the others use
        // colorRedOrange. An unknown name leaves all four tabs idle.
        if (TabText.equalsIgnoreCase("explore")) {
            txtExploreTab.setTextColor(getResources().getColor(R.color.colorPrimary));
            imgExploreTab.setImageResource(R.drawable.ic_tab_home_active);
        } else if (TabText.equalsIgnoreCase("basket")) {
            txtBasketTab.setTextColor(getResources().getColor(R.color.colorRedOrange));
            imgBasketTab.setImageResource(R.drawable.ic_tab_basket_active);
        } else if (TabText.equalsIgnoreCase("order")) {
            txtOrderTab.setTextColor(getResources().getColor(R.color.colorRedOrange));
            imgOrderTab.setImageResource(R.drawable.ic_tab_order_active);
        } else if (TabText.equalsIgnoreCase("Account")) {
            txtAccountTab.setTextColor(getResources().getColor(R.color.colorRedOrange));
            imgAccountTab.setImageResource(R.drawable.ic_tab_account_active);
        }


    }

    /**
     * Fills the courier card and keeps the payload for the call button; a null payload is ignored.
     */
    private void setDataForDeliveryBoyApi(Payload_ProfileApiResponse payload) {
        if (payload != null) {
            payloadDeliveryBoyPrifle = payload;

            llDelieveryBoyInfo.setVisibility(View.VISIBLE);

            tvDelieveryBoyName.setText("" + payload.getName());
            // The photo is loaded at 180 by 180 with a placeholder. An empty photo URL leaves the
            // current image in place.
            if (!TextUtils.isEmpty(payload.getProfilePhoto())) {
                Picasso.with(context).load(payload.getProfilePhoto()).placeholder(R.drawable.ic_user).resize(180, 180).into(ivDelieveryBoyProfile);
            }
            // The visible number is shown as "<code> <number>" with a space between them, while
            // dialing joins the two with no separator. An empty number hides both the text and the
            // call icon.
            if (!TextUtils.isEmpty(payload.getMobile())) {
                tvDelieveryBoyMobile.setVisibility(View.VISIBLE);
                ivDelieveryBoyMobile.setVisibility(View.VISIBLE);
                tvDelieveryBoyMobile.setText("" + payload.getMobileCountryCode() + " " + payload.getMobile());
            } else {
                tvDelieveryBoyMobile.setVisibility(View.GONE);
                ivDelieveryBoyMobile.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Adds the fragment on top of main_frame without removing this one, and records the
     * transaction under backStackName, an empty name here, so pressing back pops it.
     */
    public void commanFragmentCallWithBackStack(Fragment fragment, String backStackName) {
        if (fragment != null) {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_from_left, R.anim.slide_in_from_left, R.anim.slide_out_from_right);
            transaction.add(R.id.main_frame, fragment);
            transaction.addToBackStack(backStackName);
            transaction.commit();
        }
    }

    /**
     * Lights only the confirmed step, with its label in medium weight, and sets every later step,
     * label and line to grey.
     */
    public void setConfirmStatus() {
        imgConfirmed.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_confirmed_orange));
        tvConfirmedLBL.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        tvConfirmedLBL.setTypeface(SetFontTypeFace.setSFProTextMedium(context));
        imgPreparing.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_ready_grey));
        imgOnWay.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_onway_grey));
        imgDelivered.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_delivered_grey));

        tvPreparingLBL.setTextColor(context.getResources().getColor(R.color.colorFFC8C6C6));
        tvOnWayLBL.setTextColor(context.getResources().getColor(R.color.colorFFC8C6C6));
        tvDeliveredLBL.setTextColor(context.getResources().getColor(R.color.colorFFC8C6C6));

        tvPreparingLBL.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
        tvOnWayLBL.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
        tvDeliveredLBL.setTypeface(SetFontTypeFace.setSFProTextRegular(context));

        viewPreparing.setBackgroundColor(context.getResources().getColor(R.color.colorDBDBDB));
        viewOnWay.setBackgroundColor(context.getResources().getColor(R.color.colorDBDBDB));
        viewDelivered.setBackgroundColor(context.getResources().getColor(R.color.colorDBDBDB));
    }

    /**
     * Each row holder builds its nested option list once, with its own adapter over its own empty
     * list. Binding then refills that adapter through updateList, so a recycled row replaces the
     * previous item's options.
     */
    private class OrderProcessingHolder extends RecyclerView.ViewHolder {
        private TextView txtQty, txtItemName, txtItemPrice;
        private RecyclerView rvItemOption;

        public OrderProcessingHolder(View itemView) {
            super(itemView);
            txtQty = itemView.findViewById(R.id.txtQty);
            txtItemName = itemView.findViewById(R.id.txtItemName);
            txtItemPrice = itemView.findViewById(R.id.txtItemPrice);
            rvItemOption = itemView.findViewById(R.id.rvItemOption);
            rvItemOption.setLayoutManager(new LinearLayoutManager(context));
            rvItemOption.setAdapter(new ItemOptionAdapter(new ArrayList<>()));
        }
    }

    /**
     * Item rows: quantity, title and item price, plus the item's options as a nested list.
     */
    public class OrderProcessingAdapter extends RecyclerView.Adapter<OrderProcessingHolder> {

        private List<OrderDetail> arrayList = new ArrayList<>();
        private List<ItemOptionList> itemOptionfinalList = new ArrayList<>();

        public OrderProcessingAdapter(List<OrderDetail> arrayList) {
            this.arrayList = arrayList;
        }

        /**
         * Clears first and then copies. The caller has to pass a different list object, because
         * clearing would otherwise empty the argument as well; setDataApiResponse always passes a
         * new list.
         */
        public void updateList(List<OrderDetail> oders) {
            arrayList.clear();
            arrayList.addAll(oders);
            notifyDataSetChanged();
        }

        @Override
        public OrderProcessingHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            return new OrderProcessingHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listrow_order_detail_main, parent, false));
        }

        /**
         * Flattens the options of every group into one list for the nested adapter. Groups of 2
         * and 1 options give 3 option rows, and an item without options hides the nested list. The
         * price line shows only getItemPrice, while each option's price appears on its own row.
         */
        @Override
        public void onBindViewHolder(@NonNull OrderProcessingHolder holder, int position) {
            Double totalItemOption, itemPrice;
            itemPrice = arrayList.get(position).getItemPrice();
            totalItemOption = 0.0;
            itemOptionfinalList = new ArrayList<>();
            if (arrayList.size() > 0 && arrayList != null) {
                holder.rvItemOption.setVisibility(View.VISIBLE);
                for (int i = 0; i < arrayList.get(position).getItemOptions().size(); i++) {
                    for (int j = 0; j < arrayList.get(position).getItemOptions().get(i).getItemOptionList().size(); j++) {
                        List<ItemOptionList> itemOptionList = arrayList.get(position).getItemOptions().get(i).getItemOptionList();
                        if (itemOptionList.size() > 0 && itemOptionList != null) {
                            totalItemOption = totalItemOption + itemOptionList.get(j).getPrice();
                            itemOptionfinalList.add(itemOptionList.get(j));
                        }
                    }
                }

                if (itemOptionfinalList.size() > 0 && itemOptionfinalList != null) {
                    holder.rvItemOption.setVisibility(View.VISIBLE);
                    ((ItemOptionAdapter) holder.rvItemOption.getAdapter()).updateList(itemOptionfinalList);
                } else {
                    holder.rvItemOption.setVisibility(View.GONE);
                }
            } else {
                holder.rvItemOption.setVisibility(View.GONE);
            }

            holder.txtItemName.setText(arrayList.get(position).getTitle());
            holder.txtItemPrice.setText(currencyUnit + " " + String.format("%.2f", itemPrice));
            // A quantity of 2 shows "2x ".
            holder.txtQty.setText(arrayList.get(position).getQty() + "x ");
        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }
    }


    /**
     * Reward earned on an order as a plain percentage of the net amount. Net 250 at 4 gives 10.0,
     * and a percentage of 0 gives 0, which hides the reward notice.
     */
    public double countEarning(double netAmount, double rewardPercentage) {
        return (rewardPercentage * netAmount) / 100;
    }

    /**
     * Nested option rows, each showing a title and a price formatted with the fragment's currency.
     */
    public class ItemOptionAdapter extends RecyclerView.Adapter<ItemOptionAdapter.ItemOptionViewHolder> {
        List<ItemOptionList> arrayList = new ArrayList<>();

        public ItemOptionAdapter(List<ItemOptionList> arrayList) {
            this.arrayList = arrayList;
        }

        @NonNull
        @Override
        public ItemOptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemOptionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listrow_item_option, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ItemOptionViewHolder holder, int position) {
            holder.tvItemOptionTitle.setText("" + arrayList.get(position).getTitle());
            holder.tvItemOptionPrice.setText(currencyUnit + " " + String.format("%.2f", arrayList.get(position).getPrice()));
        }

        /**
         * Same clear-then-copy rule as the item adapter. Each bind passes a freshly built list, so
         * the argument is never this adapter's own list.
         */
        public void updateList(List<ItemOptionList> options) {
            arrayList.clear();
            arrayList.addAll(options);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }

        public class ItemOptionViewHolder extends RecyclerView.ViewHolder {
            TextView tvItemOptionTitle, tvItemOptionPrice;

            public ItemOptionViewHolder(@NonNull View itemView) {
                super(itemView);
                tvItemOptionTitle = itemView.findViewById(R.id.tvItemOptionTitle);
                tvItemOptionPrice = itemView.findViewById(R.id.tvItemOptionPrice);

                tvItemOptionTitle.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
                tvItemOptionPrice.setTypeface(SetFontTypeFace.setSFProTextRegular(context));

            }
        }
    }

    /**
     * Tax rows over the payload's tax list. A 5 percent tax of 1.2 shows "(5.00 %)" and
     * "<currency> 1.20".
     */
    public class TaxAdapter extends RecyclerView.Adapter<TaxAdapter.TaxViewHolder> {
        List<PayloadTaxApiResponse> taxApiList = new ArrayList<>();

        public TaxAdapter(List<PayloadTaxApiResponse> taxApiList) {
            this.taxApiList = taxApiList;
        }

        @NonNull
        @Override
        public TaxViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new TaxViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listrow_tax, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull TaxViewHolder holder, int position) {
            holder.txtTaxTitle.setText("" + taxApiList.get(position).getTitle());
            holder.txtTaxpercentage.setText("(" + String.format("%.2f", taxApiList.get(position).getPercentage()) + " %)");
            holder.txtTaxCharges.setText(currencyUnit + " " + String.format("%.2f", taxApiList.get(position).getTax_amount()));
        }

        @Override
        public int getItemCount() {
            return taxApiList.size();
        }

        public class TaxViewHolder extends RecyclerView.ViewHolder {
            private TextView txtTaxTitle, txtTaxpercentage, txtTaxCharges;
            private LinearLayout llTax;

            /**
             * Typefaces are set once, when the holder is created, so binding only changes the
             * texts.
             */
            public TaxViewHolder(@NonNull View itemView) {
                super(itemView);

                llTax = itemView.findViewById(R.id.llTax);
                txtTaxTitle = itemView.findViewById(R.id.txtTaxTitle);
                txtTaxpercentage = itemView.findViewById(R.id.txtTaxpercentage);
                txtTaxCharges = itemView.findViewById(R.id.txtTaxCharges);

                txtTaxTitle.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
                txtTaxpercentage.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
                txtTaxCharges.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
            }
        }
    }
}
