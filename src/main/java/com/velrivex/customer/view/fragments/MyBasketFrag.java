package com.velrivex.customer.view.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import co.lujun.androidtagview.TagContainerLayout;
import com.velrivex.customer.R;
import com.velrivex.customer.bean.DeliveyHoursModel;
import com.velrivex.customer.bean.PLACEORDERMODEL.ItemOption_PlaceOrderModel;
import com.velrivex.customer.bean.PLACEORDERMODEL.OrderDetail_PlaceOrderModel;
import com.velrivex.customer.bean.PLACEORDERMODEL.PlaceOrderModel;
import com.velrivex.customer.bean.applycouponapiresponse.PayloadApplyCouponApiResponse;
import com.velrivex.customer.bean.getcardapiresponse.PayloadGetCardListResponse;
import com.velrivex.customer.bean.gettaxapiresponse.PayloadTaxApiResponse;
import com.velrivex.customer.bean.itemsapiresponse.ItemOption_ItemDetailApiResponse;
import com.velrivex.customer.bean.listcartapiresponse.CartItem;
import com.velrivex.customer.bean.restdetapires.DeliveryAreaRestDetailApiRes;
import com.velrivex.customer.bean.restdetapires.PayloadRestDetailApiRes;
import com.velrivex.customer.bean.shippinglistapiresponse.Payload_ShippingAddressApiResponse;
import com.velrivex.customer.utils.SetFontTypeFace;
import com.velrivex.customer.utils.Utility;
import com.velrivex.customer.widgets.CustomProgressBar;
import com.velrivex.customer.widgets.RectCornerItemImageView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.gson.Gson;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import java.util.ArrayList;
import java.util.List;

/*
 * Basket screen: fields, lifecycle callbacks and label/font setup.
 */
@SuppressLint("ValidFragment")
public class MyBasketFrag extends Fragment implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener,
        DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    /**
     * Request code that identifies the payment data result; keep it distinct from every other
     * request code in the same host, or the results cannot be told apart.
     */
    private static final int LOAD_PAYMENT_DATA_REQUEST_CODE = 991;
    /**
     * Stays "" when there are no arguments or no WHEREFROM key; a WHEREFROM key mapped to null
     * still passes containsKey and makes this null.
     */
    private String FromWhere = "";
    View view;
    private long lastClickTime = 0;
    String restaurant_availability_status = "offline";
    RecyclerView rvTax;
    RecyclerView rv_basketlist;
    TextView tvTimeLBL;
    RecyclerView rv_address;
    TextView txt_orders_title, txt_place_order;
    LinearLayout ll_no_data, ll_place_your_order, ll_main_basket;
    RelativeLayout rl_payment, rl_address;
    RelativeLayout rlCardList;
    BasketListItemAdapter basketListItemAdapter;
    RecyclerView rv_payment_methods;
    PaymentMethodsItemAdapter paymentMethodsItemAdapter;
    AddressItemAdapter addressItemAdapter;
    TaxAdapter taxAdapter;
    ImageView img_homeasup, imgClose, imgCloseDialog, imgRestaurantInfo;
    private ImageView imgLocation, imgFreeShippingDialog;
    Context context;
    Dialog dialogInfo, dialogPromoCode;
    TextView txt_min_order_desc, txt_basket_charges_title, txt_delivery_fee_title, txt_basket_charges, txt_delivery_fee,
            txtNoDataAddress;
    private TextView txtpromocodepercentage, txtpromocodechargelbl, txtpromocodecharge, tvAvailablePromocode, tvRemovePromocode;
    private TextView tvApplyPromocode;

    private CardView cardViewRestaurantDetail;
    private ImageView imgArrowPromocode, imgRestaurantIconLogo, imgRestaurantIconDetail;
    private TextView tvRestaurantDiscountlbl, tvRestaurantDiscountPercentage, tvRestaurantDiscountCharges, txtRatingCount;
    TextView txt_total_title, txt_total_amount, txt_total;
    private TextView txtAddressOutOfRangeLBL, txtAddressOutOfRangeDescLBL, txtCheckOtherRestaurant;
    LinearLayout llPickUp, llLaterOrder, llNowOrder;
    private LinearLayout llLocation, llpromocodecharge, llAvailablePromoCode, llApplyPromocode, llDeliveryCharge, llMainLater;
    private TextView tvForAssitanceLBL, tvEmailLBL, tvTermsConditionLBL;
    private TextView tvRestaurantTitleDetail, tvRestaurantAddressDetail, tvRestaurantNameLBL, txtLocation, txtESTOrderTime, txtDeliveryHoursLBL;
    TextView txt_delivery_address, txt_add_new_address;
    private TextView tvUserAccountCredit, tvUserAccountCreditAmount, tvAgreeDemandLBL, txtUserAccountBalanceLBL, tvByCompletingOrderLBL, txt_pickuptime_lbl;
    TextView txtPickUpTitle, txtPickUpDescription, txtLaterTitle, txtLaterDescription;
    private TextView txtORLBL;
    TextView txtASAPTitle, txtASAPDescription;
    private TextView txtPutDeliveryInstructionTableNumber, txt_no_data_lbl;
    private TextView txtInfoTitle, txtReviewAllLBL;
    private RectCornerItemImageView ivRestaurantLogoInfo;
    private SimpleRatingBar ratingbarInfo, ratingbarRestaurantDetail;
    private TagContainerLayout tagviewinfo;
    private String request_type;
    private PayloadRestDetailApiRes restaurantPayload;
    View viewSpecialInstruction;
    private Payload_ShippingAddressApiResponse payload_shippingAddressApiResponse;
    TextView txt_payment_method, txt_add_new_payment, txt_add_payment, txt_add_delivery_address, txt_add_address, txtNoDataPaymentMethod;
    private EditText edtFoodAllergies, edtSpecialInstruction;
    private RecyclerView rvDeliveryHours;
    private TextView txtUserAccountBalance;
    CardView cardViewPickUp, cardViewPickUpLater, cardViewPickUpASAP;
    LinearLayout rlMainPickUp;
    RelativeLayout rlCardListLBL;
    ImageView imgLaterClock, imgPickUpClock, imgASAPClock;
    PlaceOrderModel placeOrderModel;
    ProgressBar progressBarHoriZontal;
    private TextView tvRewardBalanceRemainAmount, tvRewardBalanceLBL;
    private LinearLayout llRestaurantDiscount, llCreditDiscount, llCreditBalance, llRewardDiscount, llRewardBalance;

    private SwitchCompat tbAccountBalance, tbRewardBalance;
    private TextView txtRewardDiscountAmount, txtRewardDiscountLBL;

    private LinearLayout llOrderFromDialog, llShippingDialog, llRatingsDialog, llRestaurantDetail;

    private TextView txtOrderFromDialog;
    private ImageView imgOrderFromDialog;
    private TextView txtFreeShippingLBL;

    String today_date;

    private String strPromoCode = "";

    /**
     * One progress indicator is created with the fragment and reused, not made for each call.
     */
    private CustomProgressBar progressBar = new CustomProgressBar();
    /**
     * Lists start empty rather than null, so size checks and iteration are valid before any data
     * arrives.
     */
    private List<Payload_ShippingAddressApiResponse> addressList = new ArrayList<>();
    private List<CartItem> basketItemList = new ArrayList<>();
    private List<PayloadTaxApiResponse> taxApiList = new ArrayList<>();
    private List<OrderDetail_PlaceOrderModel> placebasketItemList = new ArrayList<>();
    private List<ItemOption_PlaceOrderModel> placeOptionList = new ArrayList<>();
    private List<ItemOption_ItemDetailApiResponse> basketitemOptionList = new ArrayList<>();
    private String userid = "";
    private String Status = "";
    private String languagecode = "";
    String restaurant_id = "", order_mode = "";
    /**
     * These totals are boxed Doubles that start at 0.0; any arithmetic on them unboxes, so
     * assigning null here would throw a NullPointerException on the next calculation.
     */
    Double basketTotalCharges = 0.0;
    Double taxTotalCharges = 0.0;
    Double deliveryCharges = 0.0;
    /**
     * Boxed like the totals above, so a null here throws when it is unboxed in a condition.
     */
    Boolean isTotalPayableAmountZero = false;
    Double couponAmount = 0.0;
    String couponType = "";
    Double couponValue = 0.0;
    String couponId = "";

    Double totalPayableAmount = 0.0;
    String timeSlotid = "TSL15523441";
    boolean isSelectedAddress = false;
    boolean isSelectedPayment = false;
    private Double restaurtantMinimumCount = 0.0;
    private boolean isIs_free_delivery = false;
    private String restaurantDiscountType = "";
    private double restaurantDiscountAmount = 0.0;
    private double restaurantDiscountValue = 0.0;

    private PayloadApplyCouponApiResponse payloadApplyCouponApiResponse;
    private Double addressLatitude = 0.0;
    private Double add = 0.0;
    private Double addressLongitude = 0.0;
    private double restaurantLatitide = 0.0;
    private double restaurantLongitude = 0.0;
    private double restaurantDeliveryCharge = 0.0;
    List<LatLng> restaurantBoundList = new ArrayList<>();
    List<DeliveryAreaRestDetailApiRes> restaurantPayloadList = new ArrayList<>();
    /**
     * Index 0 points at the first entry, so it only names a real item once the list holds at least
     * one element.
     */
    private int isSelectedAddressPosition = 0;
    private String deviceID = "";
    private String preparationTime = "", order_type = "";

    String order_id = "";

    /**
     * Reward figures start at zero until a balance is assigned.
     */
    double reward_percentage = 0, rewardBalancePlace = 0, customerGetRewardBalance = 0;
    double rewardBalance = 0;
    List<PayloadGetCardListResponse> paymentList = new ArrayList<>();

    private Boolean googlePlayVisible = false;
    /**
     * ISO country and ISO 4217 currency codes; these hold their defaults until they are
     * reassigned.
     */
    private String countryCode = "US";
    private String currancyCode = "USD";
    private PaymentsClient mPaymentsClient;
    Double creditBalance = 0.0;
    Double creditBalancePlace = 0.0;

    List<String> cusionNameList = new ArrayList<>();
    private ArrayList<DeliveyHoursModel> openHourList = new ArrayList<>();

    /**
     * Picker fields stay 0 until a date or time is set through the picker callbacks this fragment
     * implements.
     */
    int hour = 0;
    int minutes = 0;
    int seconds = 0;
    int dates = 0;
    int months = 0;
    int years = 0;
    /**
     * Empty until a date and time are chosen.
     */
    String apiSelectedDate = "", apiSelectedTime = "", displayDate = "", displayTime = "";
    Dialog dialog = null;
    /**
     * Same rule as the address position: 0 is only a valid index into a non-empty payment list.
     */
    int selectedPaymentPosition = 0;

    String disableDays = "";
    boolean apicalling = false;

    Boolean deleteProcess = true;
    /**
     * One Gson instance is reused for the whole fragment; Gson instances can be shared because
     * they keep no per-call state.
     */
    Gson gson = new Gson();

    /**
     * Only delegates to the superclass; all setup happens once the view exists.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's view is added to the container by the
        // fragment machinery; passing the container still gives the root its layout params.
        view = inflater.inflate(R.layout.fragment_my_basket, container, false);
        // The context is captured here, in onCreateView, which runs before onViewCreated, so the
        // language and font lookups made from onViewCreated get a non-null context.
        context = getActivity();
        return view;
    }

    /**
     * Reads the language code and arguments first, then sets up the views, fonts and labels in
     * that order.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Concatenating with "" turns a null lookup into the four-character string "null", so
        // languagecode is never null but can hold the text "null".
        languagecode = Utility.getLanguageString(context, "LANGUAGE_CODE") + "";
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("WHEREFROM")) {
                FromWhere = bundle.getString("WHEREFROM");
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            initView();
        } else {
            initView();
        }
        // setFont and setLabel dereference the view fields with no null checks, so both must run
        // after initView, which has to have assigned every view they touch; otherwise the first
        // unset field throws a NullPointerException.
        setFont();
        setLabel();
    }

    /**
     * Every lookup has "" appended, so a key that returns null is shown as the literal text "null"
     * instead of an empty label.
     */
    private void setLabel() {
        txtNoDataPaymentMethod.setText(Utility.getLanguageString(context, "LBL_NO_PAYMENT_METHOD_AVAILABLE") + "");
        txt_orders_title.setText(Utility.getLanguageString(context, "LBL_BASKET") + "");
        txt_delivery_address.setText(Utility.getLanguageString(context, "LBL_PICKUP_DELIVERY") + "");
        txt_add_new_address.setText(Utility.getLanguageString(context, "LBL_ADD_NEW") + "");
        txt_add_new_payment.setText(Utility.getLanguageString(context, "LBL_ADD_NEW") + "");
        txtNoDataAddress.setText(Utility.getLanguageString(context, "LBL_YOU_HAVE_NOT_ADDED_DELIVERY_ADDRESS") + "");
        txt_no_data_lbl.setText(Utility.getLanguageString(context, "LBL_YOUR_BASKET_EMPTY") + "");
        tvByCompletingOrderLBL.setText(Utility.getLanguageString(context, "LBL_BY_COMPLETING_ORDER_ACCEPT") + "");
        txt_payment_method.setText(Utility.getLanguageString(context, "LBL_PAYMENT_METHOD") + "");
        tvUserAccountCredit.setText(Utility.getLanguageString(context, "LBL_CREDIT_BALANCE") + "");
        txt_basket_charges_title.setText(Utility.getLanguageString(context, "LBL_BASKET_CHARGES") + "");
        txt_delivery_fee_title.setText(Utility.getLanguageString(context, "LBL_DELIVERY_CHARGES") + "");
        txtpromocodechargelbl.setText(Utility.getLanguageString(context, "LBL_PROMO") + "");
        txtUserAccountBalanceLBL.setText(Utility.getLanguageString(context, "LBL_CREDIT_DISCOUNT") + "");
        txt_total_title.setText(Utility.getLanguageString(context, "LBL_TOTAL_AMOUNT_PAYABLE") + "");
        tvRemovePromocode.setText(Utility.getLanguageString(context, "LBL_REMOVE") + "");
        tvApplyPromocode.setText(Utility.getLanguageString(context, "LBL_DO_YOU_HAVE_PROMO_CODE") + "");

        edtFoodAllergies.setHint(Utility.getLanguageString(context, "LBL_PLEASE_MENTION_FOOD_ALLERGIES") + "");
        edtSpecialInstruction.setHint(Utility.getLanguageString(context, "LBL_ADD_SPECIAL_INSTRUCTION_DELIVERYBOY") + "");

        // TextUtils.isEmpty treats both null and "" as empty, so this label is hidden in either
        // case rather than showing "null" as the labels above would.
        if (!TextUtils.isEmpty(Utility.getLanguageString(context, "LBL_PUT_DELIVERY_INSTRUCTIONS_TABLE_NUMBER_EXACT_LOCATION"))) {
            txtPutDeliveryInstructionTableNumber.setVisibility(View.VISIBLE);
            txtPutDeliveryInstructionTableNumber.setText(Utility.getLanguageString(context, "LBL_PUT_DELIVERY_INSTRUCTIONS_TABLE_NUMBER_EXACT_LOCATION") + "");
        } else {
            txtPutDeliveryInstructionTableNumber.setVisibility(View.GONE);
        }
        tvRestaurantDiscountlbl.setText(Utility.getLanguageString(context, "LBL_RESTAURANT_DISCOUNT") + "");
        // The pickup section labels that follow share one language source with the rest, so a
        // missing key shows as "null" here too.
        txt_pickuptime_lbl.setText(Utility.getLanguageString(context, "LBL_PICKUP_TIME") + "");
        txtASAPTitle.setText(Utility.getLanguageString(context, "LBL_ASAP") + "");
        txtASAPDescription.setText(Utility.getLanguageString(context, "LBL_ASAP_WE_WLL_LET_YOU_KNOW_SOON_READY") + "");
        txtLaterTitle.setText(Utility.getLanguageString(context, "LBL_LATER") + "");
        txtLaterDescription.setText(Utility.getLanguageString(context, "LBl_LATER_DATE_TIME") + "");
        txtORLBL.setText(Utility.getLanguageString(context, "LBL_OR") + "");
        tvTimeLBL.setText(Utility.getLanguageString(context, "LBL_TIME") + "");
        txtPickUpTitle.setText(Utility.getLanguageString(context, "LBL_BASKET_PICKUP") + "");
        txtPickUpDescription.setText(Utility.getLanguageString(context, "LBL_BASKET_PICKUP_DESCRIPTION") + "");

    }

    /**
     * Only sets typefaces; the bold, semibold, medium and regular weights mark titles, emphasis
     * and body text, and every view touched here must already be assigned.
     */
    private void setFont() {
        txt_orders_title.setTypeface(SetFontTypeFace.setSFProTextBold(context));
        txt_total_title.setTypeface(SetFontTypeFace.setSFProTextBold(context));
        tvApplyPromocode.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
        txtNoDataPaymentMethod.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
        txt_total.setTypeface(SetFontTypeFace.setSFProTextBold(context));

        tvRestaurantDiscountlbl.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
        tvRestaurantDiscountPercentage.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
        tvRestaurantDiscountCharges.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
        txt_place_order.setTypeface(SetFontTypeFace.setSFProTextMedium(context));
        txt_min_order_desc.setTypeface(SetFontTypeFace.setSFProTextMedium(context));
        txt_delivery_address.setTypeface(SetFontTypeFace.setSFProTextBold(context));
        txt_pickuptime_lbl.setTypeface(SetFontTypeFace.setSFProTextBold(context));
        txt_add_new_address.setTypeface(SetFontTypeFace.setSFProTextMedium(context));
        txt_payment_method.setTypeface(SetFontTypeFace.setSFProTextBold(context));
        txt_add_new_payment.setTypeface(SetFontTypeFace.setSFProTextMedium(context));
        txt_add_delivery_address.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
        txt_add_address.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
        txt_add_payment.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
        txt_basket_charges_title.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
        txt_basket_charges.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
        txt_delivery_fee_title.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
        txt_delivery_fee.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
        txtNoDataAddress.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
        txtpromocodepercentage.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
        txtpromocodechargelbl.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
        txtpromocodecharge.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
        tvAvailablePromocode.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
        tvRemovePromocode.setTypeface(SetFontTypeFace.setSFProTextMedium(context));
        txtAddressOutOfRangeLBL.setTypeface(SetFontTypeFace.setSFProTextMedium(context));
        txtAddressOutOfRangeDescLBL.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
        txtCheckOtherRestaurant.setTypeface(SetFontTypeFace.setSFProTextMedium(context));

        tvRestaurantTitleDetail.setTypeface(SetFontTypeFace.setSFProTextSemibold(context));
        tvRestaurantAddressDetail.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
        tvRestaurantNameLBL.setTypeface(SetFontTypeFace.setSFProTextMedium(context));
        txtORLBL.setTypeface(SetFontTypeFace.setSFProTextMedium(context));

        txt_no_data_lbl.setTypeface(SetFontTypeFace.setSFProTextRegular(context));

        tvEmailLBL.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
        tvTermsConditionLBL.setTypeface(SetFontTypeFace.setSFProTextRegular(context));

        tvRewardBalanceRemainAmount.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
        tvRewardBalanceLBL.setTypeface(SetFontTypeFace.setSFProTextMedium(context));
    }

}
