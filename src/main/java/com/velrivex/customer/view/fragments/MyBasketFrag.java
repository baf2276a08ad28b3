/*
 * Shows the cart of a signed-in user or of a guest device, works out each charge line and the
 * amount payable, and submits the order with cash, a saved card or Google Pay. initView starts the
 * cart list call. A non-empty cart then triggers the credit and reward, payment method, address,
 * tax and restaurant detail calls, which fill shared fields; several of them rerun
 * setBasketCharges when they land. setBasketCharges rebuilds totalPayableAmount from the item sum
 * in a fixed order (restaurant discount, coupon, delivery charge, tax, reward balance, account
 * credit), and each step reads the running total the previous one left. A place-order tap checks
 * time, mode, address, payment and minimum amount; placeOrderJson then fills a PlaceOrderModel,
 * and any payment call runs before the place-order call, which clears the cart and opens the
 * orders screen.
 */
package com.velrivex.customer.view.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.location.Address;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.lujun.androidtagview.TagContainerLayout;

import com.velrivex.customer.R;
import com.velrivex.customer.api.ApiService;
import com.velrivex.customer.api.NetworkManager;
import com.velrivex.customer.bean.DeliveyHoursModel;
import com.velrivex.customer.bean.PLACEORDERMODEL.ItemOption_PlaceOrderModel;
import com.velrivex.customer.bean.PLACEORDERMODEL.OrderDetail_PlaceOrderModel;
import com.velrivex.customer.bean.PLACEORDERMODEL.PlaceOrderModel;
import com.velrivex.customer.bean.addcartapiresponse.AddCartApiResponse;
import com.velrivex.customer.bean.applycouponapiresponse.ApplyCouponApiResponse;
import com.velrivex.customer.bean.applycouponapiresponse.PayloadApplyCouponApiResponse;
import com.velrivex.customer.bean.deliveryfeeapiresponse.DeliveryChargeApiResponse;
import com.velrivex.customer.bean.getcardapiresponse.GetCardListResponse;
import com.velrivex.customer.bean.getcardapiresponse.PayloadGetCardListResponse;
import com.velrivex.customer.bean.getcreditbalanceapiresponse.GetCreditBalanceResponse;
import com.velrivex.customer.bean.getstatuscartapiresponse.GetStatusCartResponse;
import com.velrivex.customer.bean.gettaxapiresponse.PayloadTaxApiResponse;
import com.velrivex.customer.bean.gettaxapiresponse.TaxApiResponse;
import com.velrivex.customer.bean.itemdetailapiresponse.ItemOptionItemDetail;
import com.velrivex.customer.bean.itemdetailapiresponse.ItemOptionList;
import com.velrivex.customer.bean.itemsapiresponse.ItemOption_ItemDetailApiResponse;
import com.velrivex.customer.bean.listcartapiresponse.CartItem;
import com.velrivex.customer.bean.listcartapiresponse.ListCartApiResponse;
import com.velrivex.customer.bean.payamountapiresponse.PayAmountApiResponse;
import com.velrivex.customer.bean.placeorderapiresponse.PlaceOrderApiReponse;
import com.velrivex.customer.bean.restdetapires.DeliveryAreaRestDetailApiRes;
import com.velrivex.customer.bean.restdetapires.PayloadRestDetailApiRes;
import com.velrivex.customer.bean.restdetapires.RestDetailApiRes;
import com.velrivex.customer.bean.shippinglistapiresponse.Payload_ShippingAddressApiResponse;
import com.velrivex.customer.bean.shippinglistapiresponse.ShippingAddressApiResponse;
import com.velrivex.customer.utils.ConnectionUtil;
import com.velrivex.customer.utils.GlobalMethods;
import com.velrivex.customer.utils.MainActivityContext;
import com.velrivex.customer.utils.PaymentsUtil;
import com.velrivex.customer.utils.SetFontTypeFace;
import com.velrivex.customer.utils.Utility;
import com.velrivex.customer.view.activities.MainActivity;
import com.velrivex.customer.view.activities.SignInActivity;
import com.velrivex.customer.view.activities.SignUpActivity;
import com.velrivex.customer.widgets.CustomProgressBar;
import com.velrivex.customer.widgets.RectCornerItemImageView;
import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.wdullaer.materialdatetimepicker.time.Timepoint;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * Basket screen: the basket's lines, charges, pick-up or delivery, time, promo code, credit and
 * reward, addresses, payment methods, and placing the order.
 */
@SuppressLint("ValidFragment")
public class MyBasketFrag extends Fragment implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener,
        DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    /**
     * Request code handed to AutoResolveHelper.resolveTask in requestPayment. onActivityResult
     * acts only on results that carry this code and ignores any other.
     */
    private static final int LOAD_PAYMENT_DATA_REQUEST_CODE = 991;
    /**
     * Read from the WHEREFROM argument before initView runs. The value "TAB" gives a menu icon
     * that opens the side menu and keeps the bottom menu shown; any other value, the empty default
     * included, gives a back arrow that acts as back and hides the bottom menu.
     */
    private String FromWhere = "";
    View view;
    /**
     * Elapsed-realtime stamp of the previous onClick. It is rewritten on every tap, ignored ones
     * included, so taps that keep coming less than a second apart keep being ignored until the
     * user pauses for a full second.
     */
    private long lastClickTime = 0;
    /**
     * Replaced by the restaurant detail response. asapDisplaytion and setLaterView treat only the
     * exact value "online" as open; any other value, this starting "offline" included, takes their
     * offline branch and shows the closed message.
     */
    String restaurant_availability_status = "offline";
    RecyclerView rvTax;
    RecyclerView rv_basketlist;
    TextView tvTimeLBL;
    RecyclerView rv_address;
    TextView txt_orders_title, txt_place_order;
    LinearLayout ll_no_data, ll_place_your_order, ll_main_basket;
    RelativeLayout rl_payment, rl_address;
    RelativeLayout rlCardList;
    /**
     * Rebuilt over basketItemList each time the cart loads. It holds that same list instance, so
     * what basketItemList contains is what the rows show after a notify.
     */
    BasketListItemAdapter basketListItemAdapter;
    RecyclerView rv_payment_methods;
    PaymentMethodsItemAdapter paymentMethodsItemAdapter;
    AddressItemAdapter addressItemAdapter;
    TaxAdapter taxAdapter;
    ImageView img_homeasup, imgClose, imgCloseDialog, imgRestaurantInfo;
    private ImageView imgLocation, imgFreeShippingDialog;
    /**
     * Set to the host activity in onCreateView. Nearly every method here reads it for preferences,
     * language strings and resources, so none of them may run before that point.
     */
    Context context;
    /**
     * dialogInfo is rebuilt on each showInfoDialog call; dialogPromoCode is rebuilt by
     * dialogPromoCode and dismissed in onDestroyView if it is still showing.
     */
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
    /**
     * Restaurant detail payload, null until callRestaurantDetailApi succeeds. The info dialog, the
     * ASAP estimate and the date picker return early while it is null, and the opening-hour
     * lookups in the time and later-order methods need it loaded, as does the minimum-order
     * message.
     */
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
    /**
     * Built afresh by placeOrderJson and kept here so callPayAmount can add the transaction id and
     * serialise it once the payment step succeeds.
     */
    PlaceOrderModel placeOrderModel;
    ProgressBar progressBarHoriZontal;
    private TextView tvRewardBalanceRemainAmount, tvRewardBalanceLBL;
    private LinearLayout llRestaurantDiscount, llCreditDiscount, llCreditBalance, llRewardDiscount, llRewardBalance;

    /**
     * Switches for spending account credit and reward balance. Their listeners are attached only
     * once the credit response shows a balance, and each pass of setBasketCharges reads isChecked
     * to decide whether to spend it.
     */
    private SwitchCompat tbAccountBalance, tbRewardBalance;
    private TextView txtRewardDiscountAmount, txtRewardDiscountLBL;

    private LinearLayout llOrderFromDialog, llShippingDialog, llRatingsDialog, llRestaurantDetail;

    private TextView txtOrderFromDialog;
    private ImageView imgOrderFromDialog;
    private TextView txtFreeShippingLBL;

    /**
     * Today's date as yyyy-MM-dd in the default locale, set once in initView.
     */
    String today_date;

    /**
     * The last code typed in the promo dialog, as sent to callApplyCouponApi.
     */
    private String strPromoCode = "";

    /**
     * Shared by most of the network calls here; each shows it when it subscribes and dismisses it
     * when its response, error or completion arrives.
     */
    private CustomProgressBar progressBar = new CustomProgressBar();
    /**
     * Replaced by the shipping list response. Each entry's isPrimary is reset to "no" on load and
     * set to "yes" for the tapped address, and the place-order checks pick the delivery address by
     * that flag.
     */
    private List<Payload_ShippingAddressApiResponse> addressList = new ArrayList<>();
    /**
     * Cart lines from the cart list call. The same instance is handed to BasketListItemAdapter, so
     * it is cleared and refilled in place rather than replaced; quantity and removal updates edit
     * it directly too.
     */
    private List<CartItem> basketItemList = new ArrayList<>();
    /**
     * Taxes from the tax call. setTaxCharge writes each entry's computed amount back into it,
     * TaxAdapter shows those amounts, and placeOrderJson sends the list with the order as it
     * stands.
     */
    private List<PayloadTaxApiResponse> taxApiList = new ArrayList<>();
    private List<OrderDetail_PlaceOrderModel> placebasketItemList = new ArrayList<>();
    private List<ItemOption_PlaceOrderModel> placeOptionList = new ArrayList<>();
    private List<ItemOption_ItemDetailApiResponse> basketitemOptionList = new ArrayList<>();
    /**
     * Signed-in user id read from USERID in initView; the address list call and the order model
     * use it.
     */
    private String userid = "";
    /**
     * Tells AddressSaveFragment whether it is adding ("add") or editing ("update") an address; the
     * last value set stays in the field.
     */
    private String shippingStatus = "";
    private String languagecode = "";
    /**
     * restaurant_id comes from the first cart line. order_mode is "" until a mode is chosen, then
     * "pick_up" from the pick-up card or "delivery" once an address is tapped; only "delivery"
     * adds a delivery charge.
     */
    String restaurant_id = "", order_mode = "";
    /**
     * Sum of the cart lines' total prices before any discount. The minimum-order check, the coupon
     * minimum and the amount sent when applying or listing coupons all use this figure, not the
     * discounted total.
     */
    Double basketTotalCharges = 0.0;
    /**
     * Sum of every tax line from the last setTaxCharge pass; sent with the order rounded to two
     * decimals.
     */
    Double taxTotalCharges = 0.0;
    /**
     * Delivery charge actually added by the last deliveryCharge pass: restaurantDeliveryCharge for
     * a delivery order without free delivery, otherwise 0.
     */
    Double deliveryCharges = 0.0;
    /**
     * Set at the end of each setBasketCharges pass. While true the payment section is hidden, the
     * payment rows ignore taps, and placeOrderJson takes the cash branch whichever row is checked.
     */
    Boolean isTotalPayableAmountZero = false;
    /**
     * Money taken off by the coupon in the last manageCouponView pass, after its maximum and the
     * running-total cap.
     */
    Double couponAmount = 0.0;
    /**
     * Discount type from the coupon payload; "percentage" selects the percent branch and any other
     * value is treated as a flat amount.
     */
    String couponType = "";
    /**
     * Raw coupon value from the payload, a percent or an amount depending on couponType, sent with
     * the order alongside couponAmount.
     */
    Double couponValue = 0.0;
    /**
     * Coupon id from the payload, or "" when no coupon is applied.
     */
    String couponId = "";

    /**
     * Running total rewritten by each step of setBasketCharges. Only the value left after a full
     * pass is the amount payable; reading it partway through a pass gives a partial figure.
     */
    Double totalPayableAmount = 0.0;
    String timeSlotid = "TSL15523441";
    /**
     * Both flags are reset on every place-order tap and set again from the current address and
     * payment rows.
     */
    boolean isSelectedAddress = false;
    boolean isSelectedPayment = false;
    /**
     * Restaurant's minimum order. onClick compares it with basketTotalCharges, the undiscounted
     * sum, and blocks the order when the basket is below it.
     */
    private Double restaurantMinimumOrderAmount = 0.0;
    /**
     * From the restaurant detail; while true deliveryCharge adds nothing whatever the order mode.
     */
    private boolean isFreeDelivery = false;
    /**
     * "percentage" or another value meaning a flat amount; restaurantDiscount branches on it.
     */
    private String restaurantDiscountType = "";
    /**
     * Money taken off by the restaurant discount in the last restaurantDiscount pass, capped at
     * the running total.
     */
    private double restaurantDiscountAmount = 0.0;
    /**
     * Raw restaurant discount from the detail response; 0 hides the discount row.
     */
    private double restaurantDiscountValue = 0.0;

    /**
     * Coupon payload parsed from COUPONPAYLOAD each time manageCouponView finds COUPONAPPLIED set
     * to "true".
     */
    private PayloadApplyCouponApiResponse payloadApplyCouponApiResponse;
    /**
     * Coordinates of the tapped address, sent to callDeliveryChargeApi to price delivery to it.
     */
    private Double addressLatitude = 0.0;
    private Double add = 0.0;
    private Double addressLongitude = 0.0;
    private double restaurantLatitide = 0.0;
    private double restaurantLongitude = 0.0;
    /**
     * Delivery charge for this order: the restaurant's charge from the detail response, replaced
     * by the address-specific charge when callDeliveryChargeApi succeeds.
     */
    private double restaurantDeliveryCharge = 0.0;
    /**
     * Delivery-area vertices built from the detail response's delivery areas, in their given
     * order, for checkAddressInRange.
     */
    List<LatLng> restaurantBoundList = new ArrayList<>();
    List<DeliveryAreaRestDetailApiRes> restaurantPayloadList = new ArrayList<>();
    /**
     * Index into addressList that placeOrderJson reads for a delivery order; the place-order
     * checks set it to the address marked primary.
     */
    private int selectedAddressPosition = 0;
    /**
     * ANDROID_ID, also stored as DEVICE_ID; a guest's cart calls use it in place of a user id.
     */
    private String deviceID = "";
    /**
     * preparationTime is the restaurant's string, either minutes such as "30" or a range such as
     * "20-30" whose upper part is used. order_type is "", "asap" or "later".
     */
    private String preparationTime = "", order_type = "";

    /**
     * Returned by the credit call. The reward section appears only when it is non-empty, and it is
     * sent as the reward order id when the reward switch is on.
     */
    String order_id = "";

    /**
     * reward_percentage goes out with the order. rewardBalancePlace is the reward spent on this
     * order, and customerGetRewardBalance is the balance as loaded, which manageRewardBalance
     * copies into rewardBalance at the start of each pass.
     */
    double reward_percentage = 0, rewardBalancePlace = 0, customerGetRewardBalance = 0;
    /**
     * Reward left after the last manageRewardBalance pass, shown next to the switch.
     */
    double rewardBalance = 0;
    /**
     * Payment rows by position: index 0 stands for cash, index 1 for Google Pay when
     * googlePayVisible is true, and saved cards follow as callCardListApi appends them. The same
     * list is handed to PaymentMethodsItemAdapter, and placeOrderJson chooses the payment route by
     * index.
     */
    List<PayloadGetCardListResponse> paymentList = new ArrayList<>();

    /**
     * Result of the isReadyToPay check; it is set to false below Android N, where that check is
     * not made.
     */
    private Boolean googlePayVisible = false;
    /**
     * Country and currency codes passed into the payment data request.
     */
    private String countryCode = "US";
    private String currancyCode = "USD";
    /**
     * Created in initView for signed-in users only; the Google Pay calls, which are made only for
     * them, use it.
     */
    private PaymentsClient mPaymentsClient;
    /**
     * creditBalance is re-read from the USERCREDIT preference on each accountBalance pass and then
     * reduced by what is spent; creditBalancePlace is the credit spent on this order.
     */
    Double creditBalance = 0.0;
    Double creditBalancePlace = 0.0;

    /**
     * Titles from the detail's getCouisionList, shown as tags in the info dialog.
     */
    List<String> cusionNameList = new ArrayList<>();
    /**
     * Seven entries, Sunday to Saturday, each a localized day label with the raw timing string,
     * for the info dialog's hours list.
     */
    private ArrayList<DeliveyHoursModel> openHourList = new ArrayList<>();

    /**
     * Last values from the date and time pickers; months is zero-based, as the picker delivers it.
     */
    int hour = 0;
    int minutes = 0;
    int seconds = 0;
    int dates = 0;
    int months = 0;
    int years = 0;
    /**
     * apiSelectedDate is yyyy-MM-dd and apiSelectedTime is hour:minute, as sent with a later
     * order; displayDate and displayTime are the same choice formatted for the screen. Choosing
     * ASAP or resetting clears all four.
     */
    String apiSelectedDate = "", apiSelectedTime = "", displayDate = "", displayTime = "";
    /**
     * Order confirmation dialog from orderConfirmDialog; dismissed in onDestroyView if still
     * showing.
     */
    Dialog dialog = null;
    /**
     * Position of the last checked payment row, found in placeOrderJson; it decides the payment
     * route.
     */
    int selectedPaymentPosition = 0;

    /**
     * Comma-joined weekday names whose timing contains "close", built from the restaurant detail;
     * openDatePicker disables dates whose weekday name it contains.
     */
    String disableDays = "";
    /**
     * True from the moment an update-quantity request subscribes until it completes or fails;
     * callUpdateCartApi ignores calls while it is set.
     */
    boolean apicalling = false;

    /**
     * Cleared while a remove-line request runs; callRemoveItemCartApi ignores calls while it is
     * false.
     */
    Boolean deleteAllowed = true;
    /**
     * Used by callPayAmount to serialise placeOrderModel once the payment has gone through.
     */
    Gson gson = new Gson();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Only inflates the layout; the views are bound later in onViewCreated through initView, which
     * reads the view field set here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my_basket, container, false);
        context = getActivity();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The language code and the WHEREFROM argument are read before initView: its cart call
        // sends languagecode, and its toolbar icon and bottom menu depend on FromWhere. setFont
        // and setLabel come after it because they write to the views it binds.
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
        setFont();
        setLabel();
    }

    /**
     * Fills the static labels from the language strings. Appending "" turns each lookup into a
     * String, so a null lookup would show as the text "null".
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

        // The instruction hint line is shown only when its text is non-empty; pickupSelection
        // later swaps in the text for the chosen mode.
        if (!TextUtils.isEmpty(Utility.getLanguageString(context, "LBL_PUT_DELIVERY_INSTRUCTIONS_TABLE_NUMBER_EXACT_LOCATION"))) {
            txtPutDeliveryInstructionTableNumber.setVisibility(View.VISIBLE);
            txtPutDeliveryInstructionTableNumber.setText(Utility.getLanguageString(context, "LBL_PUT_DELIVERY_INSTRUCTIONS_TABLE_NUMBER_EXACT_LOCATION") + "");
        } else {
            txtPutDeliveryInstructionTableNumber.setVisibility(View.GONE);
        }
        tvRestaurantDiscountlbl.setText(Utility.getLanguageString(context, "LBL_RESTAURANT_DISCOUNT") + "");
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
     * Sets typefaces on the main screen's views; the info dialog's views get theirs in
     * setFontDialog once that dialog is built.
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

    // Binds the basket screen's views, sets listeners and adapters, and loads the cart for a signed-in user or a guest device.
    private void initView() {
        // The device id is read before the views and stored as DEVICE_ID, so the guest cart call
        // below and other screens can identify the guest cart by it.
        deviceID = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        Utility.setStringSharedPreference(context, "DEVICE_ID", deviceID);
        userid = Utility.getStringSharedPreferences(context, "USERID");
        // Hides the activity's floating cart bar while the basket is on screen; onResume and
        // onHiddenChanged hide it again when the screen comes back.
        MainActivity.llCartNavigate.setVisibility(View.GONE);
        img_homeasup = view.findViewById(R.id.img_homeasup);
        txt_delivery_fee_title = view.findViewById(R.id.txt_delivery_fee_title);
        txt_delivery_fee = view.findViewById(R.id.txt_delivery_charges);
        txt_total_title = view.findViewById(R.id.txt_total_title);
        txt_total = view.findViewById(R.id.txt_total);
        txt_place_order = view.findViewById(R.id.txt_place_order);
        txt_total_amount = view.findViewById(R.id.txt_total_amount);
        rv_basketlist = view.findViewById(R.id.rv_basketlist);
        ll_place_your_order = view.findViewById(R.id.ll_place_your_order);
        ll_main_basket = view.findViewById(R.id.ll_main_basket);
        txt_min_order_desc = view.findViewById(R.id.txt_min_order_desc);
        rv_payment_methods = view.findViewById(R.id.rv_payment_methods);
        rlCardListLBL = view.findViewById(R.id.rlCardListLBL);
        txt_add_new_payment = view.findViewById(R.id.txt_add_new_payment);
        txt_payment_method = view.findViewById(R.id.txt_payment_method);
        rv_address = view.findViewById(R.id.rv_address);
        txt_add_new_address = view.findViewById(R.id.txt_add_new_address);
        rlCardList = view.findViewById(R.id.rlCardList);
        txt_delivery_address = view.findViewById(R.id.txt_delivery_address);
        rl_address = view.findViewById(R.id.rl_address);
        txt_pickuptime_lbl = view.findViewById(R.id.txt_pickuptime_lbl);
        txt_add_delivery_address = view.findViewById(R.id.txt_add_delivery_address);
        txt_add_address = view.findViewById(R.id.txt_add_address);
        rl_payment = view.findViewById(R.id.rl_payment);
        llRewardDiscount = view.findViewById(R.id.llRewardDiscount);
        txtRewardDiscountLBL = view.findViewById(R.id.txtRewardDiscountLBL);
        txtRewardDiscountAmount = view.findViewById(R.id.txtRewardDiscountAmount);
        txtPutDeliveryInstructionTableNumber = view.findViewById(R.id.txtPutDeliveryInstructionTableNumber);
        viewSpecialInstruction=view.findViewById(R.id.viewSpecialInstruction);
        txtNoDataPaymentMethod = view.findViewById(R.id.txtNoDataPaymentMethod);
        txt_add_payment = view.findViewById(R.id.txt_add_payment);
        txt_basket_charges_title = view.findViewById(R.id.txt_basket_charges_title);
        txt_basket_charges = view.findViewById(R.id.txt_basket_charges);
        txt_orders_title = view.findViewById(R.id.txt_orders_title);
        ll_no_data = view.findViewById(R.id.ll_no_data);
        txt_no_data_lbl = view.findViewById(R.id.txt_no_data_lbl);
        txtNoDataAddress = view.findViewById(R.id.txtNoDataAddress);
        llMainLater = view.findViewById(R.id.llMainLater);
        txtORLBL = view.findViewById(R.id.txtORLBL);
        tvRestaurantDiscountlbl = view.findViewById(R.id.tvRestaurantDiscountlbl);

        llLaterOrder = view.findViewById(R.id.llLaterOrder);
        llNowOrder = view.findViewById(R.id.llNowOrder);
        cardViewPickUp = view.findViewById(R.id.cardViewPickUp);
        rlMainPickUp = view.findViewById(R.id.rlMainPickUp);
        llPickUp = view.findViewById(R.id.llPickUp);
        txtPickUpTitle = view.findViewById(R.id.txtPickUpTitle);
        txtPickUpDescription = view.findViewById(R.id.txtPickUpDescription);
        imgPickUpClock = view.findViewById(R.id.imgPickUpClock);
        imgRestaurantInfo = view.findViewById(R.id.imgRestaurantInfo);
        llRewardBalance = view.findViewById(R.id.llRewardBalance);
        tvRewardBalanceLBL = view.findViewById(R.id.tvRewardBalanceLBL);
        tvRewardBalanceRemainAmount = view.findViewById(R.id.tvRewardBalanceRemainAmount);
        tbRewardBalance = view.findViewById(R.id.tbRewardBalance);
        rvTax = view.findViewById(R.id.rvTax);
        tvEmailLBL = view.findViewById(R.id.tvEmailLBL);
        cardViewPickUpASAP = view.findViewById(R.id.cardViewPickUpASAP);
        txtASAPTitle = view.findViewById(R.id.txtASAPTitle);
        txtASAPDescription = view.findViewById(R.id.txtASAPDescription);
        imgASAPClock = view.findViewById(R.id.imgASAPClock);
        cardViewPickUpLater = view.findViewById(R.id.cardViewPickUpLater);
        txtLaterTitle = view.findViewById(R.id.txtLaterTitle);
        txtLaterDescription = view.findViewById(R.id.txtLaterDescription);
        imgLaterClock = view.findViewById(R.id.imgLaterClock);
        tvTimeLBL = view.findViewById(R.id.tvTimeLBL);
        llApplyPromocode = view.findViewById(R.id.llApplyPromocode);
        imgArrowPromocode = view.findViewById(R.id.imgArrowPromocode);
        tvApplyPromocode = view.findViewById(R.id.tvApplyPromocode);
        llAvailablePromoCode = view.findViewById(R.id.llAvailablePromoCode);
        tvAvailablePromocode = view.findViewById(R.id.tvAvailablePromocode);
        tvRemovePromocode = view.findViewById(R.id.tvRemovePromocode);
        llpromocodecharge = view.findViewById(R.id.llpromocodecharge);
        txtpromocodechargelbl = view.findViewById(R.id.txtpromocodechargelbl);
        txtpromocodecharge = view.findViewById(R.id.txtpromocodecharge);
        imgClose = view.findViewById(R.id.imgClose);
        txtpromocodepercentage = view.findViewById(R.id.txtpromocodepercentage);
        llRestaurantDiscount = view.findViewById(R.id.llRestaurantDiscount);
        tvRestaurantDiscountPercentage = view.findViewById(R.id.tvRestaurantDiscountPercentage);
        tvRestaurantDiscountCharges = view.findViewById(R.id.tvRestaurantDiscountCharges);
        txtAddressOutOfRangeLBL = view.findViewById(R.id.txtAddressOutOfRangeLBL);
        txtAddressOutOfRangeDescLBL = view.findViewById(R.id.txtAddressOutOfRangeDescLBL);
        txtCheckOtherRestaurant = view.findViewById(R.id.txtCheckOtherRestaurant);
        cardViewRestaurantDetail = view.findViewById(R.id.cardViewRestaurantDetail);
        llRestaurantDetail = view.findViewById(R.id.llRestaurantDetail);
        llCreditDiscount = view.findViewById(R.id.llCreditDiscount);
        imgRestaurantIconDetail = view.findViewById(R.id.imgRestaurantIconDetail);
        tvRestaurantTitleDetail = view.findViewById(R.id.tvRestaurantTitleDetail);
        tvRestaurantAddressDetail = view.findViewById(R.id.tvRestaurantAddressDetail);
        tvRestaurantNameLBL = view.findViewById(R.id.tvRestaurantNameLBL);
        imgRestaurantIconLogo = view.findViewById(R.id.imgRestaurantIconLogo);
        llDeliveryCharge = view.findViewById(R.id.llDeliveryCharge);
        progressBarHoriZontal = view.findViewById(R.id.progressBarHoriZontal);
        edtFoodAllergies = view.findViewById(R.id.edtFoodAllergies);
        edtSpecialInstruction = view.findViewById(R.id.edtSpecialInstruction);
        llCreditBalance = view.findViewById(R.id.llCreditBalance);
        tvUserAccountCredit = view.findViewById(R.id.tvUserAccountCredit);
        tvUserAccountCreditAmount = view.findViewById(R.id.tvUserAccountCreditAmount);
        tbAccountBalance = view.findViewById(R.id.tbAccountBalance);
        tvByCompletingOrderLBL = view.findViewById(R.id.tvByCompletingOrderLBL);
        tvAgreeDemandLBL = view.findViewById(R.id.tvAgreeDemandLBL);
        tvForAssitanceLBL = view.findViewById(R.id.tvForAssitanceLBL);
        tvTermsConditionLBL = view.findViewById(R.id.tvTermsConditionLBL);
        txtUserAccountBalanceLBL = view.findViewById(R.id.txtUserAccountBalanceLBL);
        txtUserAccountBalance = view.findViewById(R.id.txtUserAccountBalance);

        // The basket body stays hidden until a cart response with at least one line arrives; an
        // empty response shows ll_no_data instead.
        ll_main_basket.setVisibility(View.GONE);

        tvRemovePromocode.setVisibility(View.GONE);
        ll_no_data.setVisibility(View.GONE);
        cardViewRestaurantDetail.setVisibility(View.GONE);
        img_homeasup.setOnClickListener(this);
        imgClose.setOnClickListener(this);
        cardViewPickUpASAP.setOnClickListener(this);
        cardViewPickUpLater.setOnClickListener(this);
        cardViewPickUp.setOnClickListener(this);
        llMainLater.setOnClickListener(this);
        tvTermsConditionLBL.setOnClickListener(this);
        txtCheckOtherRestaurant.setOnClickListener(this);
        imgRestaurantInfo.setOnClickListener(this);

        // The "TAB" entry keeps the bottom menu and shows a menu icon; any other entry hides the
        // menu and shows a back arrow. img_homeasup's click follows the same split.
        if (FromWhere.equals("TAB")) {
            img_homeasup.setImageResource(R.drawable.ic_menu);
            MainActivity.bottomMenuVisible(true);
        } else {
            img_homeasup.setImageResource(R.drawable.ic_back_arrow);
            MainActivity.bottomMenuVisible(false);
        }

        txt_place_order.setOnClickListener(this);
        today_date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());


        // An adapter over the still-empty list is attached now so the list has one before the
        // response arrives and replaces it.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        rv_basketlist.setLayoutManager(layoutManager);
        basketListItemAdapter = new BasketListItemAdapter(context, basketItemList);
        rv_basketlist.setAdapter(basketListItemAdapter);
        rv_address.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        Log.e("basketItemListsize", "basketItemList" + basketItemList.size());

        // Both selections start unset. pickupSelection("") also runs setBasketCharges on the
        // still-empty basket: the total is 0, so the payment section is hidden and the activity's
        // dish count reads 0.
        setViewForPickUPASAP("");
        pickupSelection("");
        // Signed-in users load the cart by user id as "consumer" and get a payments client. Guests
        // load by device id as "guest", and the place-order button reads Sign in, which routes the
        // tap to SignInActivity.
        if (Utility.getStringSharedPreferences(context, "is_Login").equals("true")) {
            txt_place_order.setText("" + Utility.getLanguageString(context, "LBL_PLACE_YOUR_ORDER"));
            callCartItemListApi(Utility.getStringSharedPreferences(context, "USERID"), "consumer", languagecode);
            rv_payment_methods.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            mPaymentsClient = PaymentsUtil.createPaymentsClient(getActivity());
        } else {
            llCreditBalance.setVisibility(View.GONE);
            txt_place_order.setText("" + Utility.getLanguageString(context, "LBL_SIGN_IN"));
            callCartItemListApi(deviceID, "guest", languagecode);
        }
        ll_place_your_order.setOnClickListener(this);
        txt_add_new_address.setOnClickListener(this);
        txt_add_new_payment.setOnClickListener(this);
        rl_payment.setOnClickListener(this);
        llApplyPromocode.setOnClickListener(this);
        imgArrowPromocode.setOnClickListener(this);
    }

    /**
     * Loads the account credit and the reward balance for this restaurant, so restaurant_id must
     * already be set; the cart response sets it before calling this. The credit row appears only
     * for a positive credit, and the reward rows only for a reward order id with a positive reward
     * balance.
     */
    private void callGetCreditBalanceApi(String user_id) {

        // The reward discount row starts hidden and reappears only if the response grants a
        // reward.
        llRewardDiscount.setVisibility(View.GONE);
        if (!ConnectionUtil.isInternetAvailable(context)) {
            GlobalMethods.Dialog(context, "" + Utility.getLanguageString(context, "MSG_PLEASE_TURN_ON_INTERNET"), "" + Utility.getLanguageString(context, "LBL_OK"));
        } else {
            ApiService apiService = NetworkManager.createRetrofit().create(ApiService.class);
            apiService.callGetCreditRewardBalanceApi(user_id, languagecode, restaurant_id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<GetCreditBalanceResponse>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        // Only a 200 reply whose body status is also "200" changes anything; a 200
                        // with another status leaves the credit and reward rows as they were.
                        @Override
                        public void onNext(Response<GetCreditBalanceResponse> response) {
                            if (response.code() == 200) {
                                if (response.body() != null && response.body().getStatus().equalsIgnoreCase("200")) {
                                    // accountBalance parses this string on every charge pass, so
                                    // it holds the credit as plain number text.
                                    Utility.setStringSharedPreference(context, "USERCREDIT", response.body().getPayload().getCredit() + "");
                                    order_id = response.body().getPayload().getOrder_id();
                                    reward_percentage = response.body().getPayload().getReward_percentage();
                                    rewardBalance = response.body().getPayload().getConsumer_reward_balance();
                                    // Two copies of the balance: rewardBalance is reduced by
                                    // manageRewardBalance, while customerGetRewardBalance keeps
                                    // the loaded value that each pass restores from.
                                    customerGetRewardBalance = response.body().getPayload().getConsumer_reward_balance();
                                    if (response.body().getPayload().getCredit() > 0) {
                                        llCreditBalance.setVisibility(View.VISIBLE);
                                        // Nothing is spent from credit until the switch is turned
                                        // on; the row meanwhile shows the full credit as the
                                        // possible discount.
                                        creditBalancePlace = 0.0;
                                        tvUserAccountCreditAmount.setText("("+Utility.getStringSharedPreferences(context, "CURRANCY") +" "+ String.format("%.2f",response.body().getPayload().getCredit())+")");
                                        txtUserAccountBalance.setText("-"+Utility.getStringSharedPreferences(context, "CURRANCY") + " " + String.format("%.2f", response.body().getPayload().getCredit()));

                                        // The listener only swaps the switch drawables and reruns
                                        // setBasketCharges, which reads isChecked; the amount
                                        // spent is worked out there.
                                        tbAccountBalance.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                if (isChecked) {
                                                    tbAccountBalance.setTrackDrawable(ContextCompat.getDrawable(context, R.drawable.switch_track_path_on));;
                                                    tbAccountBalance.setThumbDrawable(getResources().getDrawable(R.drawable.switch_green_on_thumb));

                                                } else {
                                                    tbAccountBalance.setTrackDrawable(ContextCompat.getDrawable(context, R.drawable.switch_off_track));
                                                    tbAccountBalance.setThumbDrawable(getResources().getDrawable(R.drawable.switch_off_default_thumb));
                                                }

                                                setBasketCharges();
                                            }
                                        });
                                    } else {
                                        llCreditBalance.setVisibility(View.GONE);
                                    }

                                    // The reward is offered only when the server returned an order
                                    // id to tie it to and a positive balance.
                                    if (!TextUtils.isEmpty(order_id) && rewardBalance > 0.0) {

                                        llRewardBalance.setVisibility(View.VISIBLE);
                                        llRewardDiscount.setVisibility(View.VISIBLE);
                                        // As with credit, nothing is spent from the reward until
                                        // its switch is on.
                                        rewardBalancePlace = 0.0;
                                        tvRewardBalanceRemainAmount.setText("("+Utility.getStringSharedPreferences(context, "CURRANCY") +" "+ String.format("%.2f",rewardBalance)+")");
                                        txtRewardDiscountAmount.setText("-"+Utility.getStringSharedPreferences(context, "CURRANCY") + " "+ String.format("%.2f",rewardBalance));
                                        tbRewardBalance.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                if (isChecked) {
                                                    tbRewardBalance.setTrackDrawable(ContextCompat.getDrawable(context, R.drawable.switch_track_path_on));
                                                    tbRewardBalance.setThumbDrawable(getResources().getDrawable(R.drawable.switch_green_on_thumb));

                                                } else {
                                                    tbRewardBalance.setTrackDrawable(ContextCompat.getDrawable(context, R.drawable.switch_off_track));
                                                    tbRewardBalance.setThumbDrawable(getResources().getDrawable(R.drawable.switch_off_default_thumb));
                                                }

                                                setBasketCharges();
                                            }
                                        });
                                    } else {
                                        llRewardBalance.setVisibility(View.GONE);
                                        llRewardDiscount.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                // A non-200 reply shows the server's error body; if reading it
                                // throws, a generic server-problem dialog is shown instead.
                                try {
                                    if (response.errorBody() != null) {
                                        GlobalMethods.errorResponseMsg(context, response.errorBody().string(), "" + Utility.getLanguageString(context, "LBL_OK"));
                                    }
                                } catch (Exception e) {
                                    Log.e("ErrorHere", "ProgressbarErrorHere" + e.getLocalizedMessage());
                                    e.printStackTrace();
                                    GlobalMethods.Dialog(context, "" + Utility.getLanguageString(context, "MSG_OOPS_SERVER_PROBLEM"), "" + Utility.getLanguageString(context, "LBL_OK"));
                                }
                            }
                        }

                        // Network failures are only logged here, so the credit and reward rows
                        // keep their last state.
                        @Override
                        public void onError(Throwable e) {
                            Log.e("ErrorHere", "ProgressbarErrorHereError" + e.getLocalizedMessage());
                        }

                        @Override
                        public void onComplete() {
                            Log.e("ErrorHere", "ErrorHereComplete");
                        }
                    });
        }
    }



    /**
     * Asks the payments client whether Google Pay is usable. On a successful answer paymentList is
     * rebuilt as the cash placeholder, plus a Google Pay placeholder when ready, before
     * callCardListApi appends saved cards. A failed task leaves the list as it was and loads no
     * cards.
     */
    private void possiblyShowGooglePayButton() {

        final Optional<JSONObject> isReadyToPayJson = PaymentsUtil.getIsReadyToPayRequest();
        // With no ready-to-pay JSON no check is made, and this path then loads no payment rows.
        if (!isReadyToPayJson.isPresent()) {
            return;
        }

        // The call to isReadyToPay is asynchronous and returns a Task. We need to provide an
        // OnCompleteListener to be triggered when the result of the call is known.
        IsReadyToPayRequest request = IsReadyToPayRequest.fromJson(isReadyToPayJson.get().toString());

        if (request == null) {
            return;
        }

        // Exceptions raised while starting the check are caught and dropped, so no payment rows
        // are loaded by this call.
        try {
            Task<Boolean> task = mPaymentsClient.isReadyToPay(request);
            task.addOnCompleteListener(getActivity(),
                    new OnCompleteListener<Boolean>() {
                        @Override
                        public void onComplete(@NonNull Task<Boolean> task) {
                            if (task.isSuccessful()) {
                                // googlePayVisible is set before callCardListApi builds the
                                // adapter, which copies the flag when it is created.
                                googlePayVisible = task.getResult();
                                // Clearing first keeps the positions fixed: cash at 0, Google Pay
                                // at 1, cards after. placeOrderJson and the adapter both read rows
                                // by those positions.
                                paymentList.clear();
                                paymentList.add(new PayloadGetCardListResponse());
                                if (task.getResult()) {
                                    paymentList.add(new PayloadGetCardListResponse());
                                } else {
                                    // Not ready: only the cash placeholder precedes the cards, and
                                    // a toast says Google Pay is not supported.
                                    Toast.makeText(context, ""+Utility.getLanguageString(context, "LBL_GOOGLE_PAY_NOT_SUPPORTED"), Toast.LENGTH_SHORT).show();
                                }
                                callCardListApi(Utility.getStringSharedPreferences(context, "USERID"));
                            }
                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * Loads the cart and, when it has lines, starts the other loads the screen needs. userType is
     * "consumer" with a user id or "guest" with the device id.
     */
    private void callCartItemListApi(String user_id, String userType, String languagecode) {
        if (!ConnectionUtil.isInternetAvailable(context)) {
            GlobalMethods.Dialog(context, "" + Utility.getLanguageString(context, "MSG_PLEASE_TURN_ON_INTERNET"), "" + Utility.getLanguageString(context, "LBL_OK"));
        } else {
            ApiService apiService = NetworkManager.createRetrofit().create(ApiService.class);
            apiService.callListCartItemApi(user_id, userType, languagecode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<ListCartApiResponse>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            CustomProgressBar.show(context, "");
                            Log.e("Progressbar", "Progressbarprogressbar>0");
                        }

                        @Override
                        public void onNext(Response<ListCartApiResponse> listCartApiResponseResponse) {
                            CustomProgressBar.getDialog().dismiss();
                            // Both the HTTP code and the body's own status must be 200; a 200
                            // reply with another status leaves the screen as it was, basket still
                            // hidden.
                            if (listCartApiResponseResponse.code() == 200) {
                                if (listCartApiResponseResponse.body() != null && listCartApiResponseResponse.body().getStatus().equalsIgnoreCase("200")) {
                                    // Cleared and refilled in place so the list instance the
                                    // adapter holds stays the same.
                                    basketItemList.clear();
                                    basketItemList.addAll( listCartApiResponseResponse.body().getPayload().getCartItems());

                                    if (basketItemList.size() > 0) {
                                        txt_place_order.setVisibility(View.VISIBLE);
                                        // The restaurant comes from the first line only; the
                                        // restaurant detail and credit calls below use it.
                                        restaurant_id = basketItemList.get(0).getRestaurant_id();
                                        ll_main_basket.setVisibility(View.VISIBLE);
                                        ll_no_data.setVisibility(View.GONE);
                                        basketListItemAdapter = new BasketListItemAdapter(context, basketItemList);
                                        rv_basketlist.setAdapter(basketListItemAdapter);
                                        if(Utility.getStringSharedPreferences(context,"is_Login").equals("true")){
                                        callGetCreditBalanceApi(Utility.getStringSharedPreferences(context, "USERID"));}
                                        // Charges are worked out now with the items alone; the tax
                                        // and restaurant detail responses rerun this when they
                                        // land, so the totals fill in step by step.
                                        setBasketCharges();
                                        if(Utility.getStringSharedPreferences(context,"is_Login").equals("true")) {
                                            // java.util.Optional, which
                                            // possiblyShowGooglePayButton uses, needs Android N;
                                            // older devices get only the cash placeholder before
                                            // the saved cards.
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                                possiblyShowGooglePayButton();
                                            } else {

                                                googlePayVisible = false;
                                                paymentList.clear();
                                                paymentList.add(new PayloadGetCardListResponse());
                                                callCardListApi(Utility.getStringSharedPreferences(context, "USERID"));
                                            }

                                            // Signed-in users load their addresses; request_type
                                            // "list" goes to shippingListApiCall as its user-type
                                            // argument.
                                            request_type = "list";
                                            txt_add_new_address.setVisibility(View.VISIBLE);
                                            txt_add_new_payment.setVisibility(View.VISIBLE);
                                            shippingListApiCall(userid, request_type);
                                        }else {
                                            rv_address.setVisibility(View.GONE);
                                            txtNoDataAddress.setVisibility(View.GONE);
                                            rv_payment_methods.setVisibility(View.GONE);
                                            txtNoDataPaymentMethod.setVisibility(View.VISIBLE);
                                            txt_add_new_address.setVisibility(View.GONE);
                                            txt_add_new_payment.setVisibility(View.GONE);
                                        }

                                        // Tax and restaurant details load for guests and signed-in
                                        // users alike.
                                        callGetTaxApiResponseApi();

                                        callRestaurantDetailApi(restaurant_id, languagecode);

                                    } else {
                                        // An empty cart shows the empty-basket message, and no
                                        // further loads start.
                                        ll_main_basket.setVisibility(View.GONE);
                                        ll_no_data.setVisibility(View.VISIBLE);
                                    }
                                    MainActivity.llCartNavigate.setVisibility(View.GONE);
                                }
                            } else {
                                // Non-200 replies show the server's error body, or a generic
                                // dialog when that cannot be read.
                                Log.e("ErrorHere", "ProgressbarErrorHereException");
                                    try {
                                        if (listCartApiResponseResponse.errorBody() != null) {
                                            GlobalMethods.errorResponseMsg(context, listCartApiResponseResponse.errorBody().string(), "" + Utility.getLanguageString(context, "LBL_OK"));

                                        }
                                    } catch (Exception e) {
                                        Log.e("ErrorHere", "ProgressbarErrorHere" + e.getLocalizedMessage());
                                        e.printStackTrace();
                                        GlobalMethods.Dialog(context, "" + Utility.getLanguageString(context, "MSG_OOPS_SERVER_PROBLEM"), "" + Utility.getLanguageString(context, "LBL_OK"));
                                    }
                            }
                        }

                        // A network failure only closes the progress dialog; the basket stays
                        // hidden.
                        @Override
                        public void onError(Throwable e) {
                            Log.e("ErrorHere", "ProgressbarErrorHereError" + e.getLocalizedMessage());
                            CustomProgressBar.getDialog().dismiss();
                        }

                        @Override
                        public void onComplete() {
                            Log.e("ErrorHere", "ErrorHereComplete");
                            CustomProgressBar.getDialog().dismiss();

                        }
                    });
        }
    }

    // Limits the minute picker to 15-minute steps.
    @SuppressLint("NewApi")
    private void setTimePickerInterval(final TimePickerDialog timePicker) {
        // The minute column is looked up by the platform id "minute" inside the dialog and shown
        // as four quarter steps: values 0 to 3 display "00", "15", "30" and "45". Any failure,
        // such as the column not being found, is only logged.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    final NumberPicker minutePicker = timePicker.getDialog().findViewById(Resources.getSystem().getIdentifier("minute", "id", "android"));
                    minutePicker.setMinValue(0);
                    minutePicker.setMaxValue((60 / 15) - 1);
                    List<String> displayedValues = new ArrayList<>();
                    for (int i = 0; i < 60; i += 15) {
                        displayedValues.add(String.format("%02d", i));
                    }
                    minutePicker.setDisplayedValues(displayedValues.toArray(new String[0]));
                } catch (Exception e) {
                    Log.e("ContentValues", "Exception: " + e);
                }
            }


        };
    }

    /**
     * Applies a stored coupon to the running total. It expects totalPayableAmount to hold the item
     * sum less the restaurant discount, which is how setBasketCharges calls it. A missing
     * COUPONAPPLIED preference returns before touching the total.
     */
    private void manageCouponView() {
        Log.e("basketTotalCharges==>", "basketTotalChargesONBEFORE===>" +basketTotalCharges);

        if(Utility.getStringSharedPreferences(context, "COUPONAPPLIED")==null)
            return;

        if (Utility.getStringSharedPreferences(context, "COUPONAPPLIED").equals("true")) {
            payloadApplyCouponApiResponse = new Gson().fromJson(Utility.getStringSharedPreferences(context, "COUPONPAYLOAD"), PayloadApplyCouponApiResponse.class);


            // The coupon's minimum is checked against the undiscounted basket and is exclusive:
            // with a minimum of 20, a basket of exactly 20 drops the coupon. A minimum of 0 means
            // there is none.
            if(basketTotalCharges<=payloadApplyCouponApiResponse.getMinimum_amount_value()&& payloadApplyCouponApiResponse.getMinimum_amount_value() != 0)
            {
                // removeCouponCode clears the preferences and calls this method again, which takes
                // the not-applied branch and sets couponAmount to 0, so the subtraction at the end
                // of this call takes nothing off.
                removeCouponCode(basketTotalCharges, payloadApplyCouponApiResponse.getMinimum_amount_value(), "basket");
            }else {


                llApplyPromocode.setVisibility(View.GONE);
                llAvailablePromoCode.setVisibility(View.VISIBLE);
                tvAvailablePromocode.setText(payloadApplyCouponApiResponse.getCouponCode() + " - " + Utility.getLanguageString(context, "LBL_COUPON_PROMO_APPLIED_SUCCESSFULLY"));
                couponValue = payloadApplyCouponApiResponse.getValue();
                couponType = payloadApplyCouponApiResponse.getDiscountType();
                couponId = payloadApplyCouponApiResponse.getCouponId();
                txtpromocodechargelbl.setText(Utility.getLanguageString(context, "LBL_PROMO") + " [" + payloadApplyCouponApiResponse.getCouponCode() + "]");

                // A percent coupon works on the running total, not the item sum. For a total of 40
                // and 10%, the raw discount is 4; with a maximum of 3 it becomes 3, leaving 37. A
                // maximum of 0 means uncapped, and the final subtraction floors the total at 0.
                if (payloadApplyCouponApiResponse.getDiscountType().equals("percentage")) {
                    Double couponPercentage = totalPayableAmount * payloadApplyCouponApiResponse.getValue() / 100;

                    if (couponPercentage >= payloadApplyCouponApiResponse.getMaximum_discount_value() && payloadApplyCouponApiResponse.getMaximum_discount_value() != 0) {
                        couponAmount = payloadApplyCouponApiResponse.getMaximum_discount_value();
                    } else if (couponPercentage < totalPayableAmount) {
                        couponAmount = couponPercentage;
                    } else {
                        couponAmount = totalPayableAmount;
                    }

                    txtpromocodepercentage.setText("");
                    if (couponAmount > 0.0) {
                        llpromocodecharge.setVisibility(View.VISIBLE);
                        txtpromocodecharge.setText("-" + Utility.getStringSharedPreferences(context, "CURRANCY") + " " + String.format("%.2f", couponAmount));
                    } else {
                        llpromocodecharge.setVisibility(View.GONE);
                    }
                    Log.e("couponAmount", "manageCouponView:couponPercentage==> " + couponAmount);
                } else {

                    // A flat coupon takes its value, capped at the running total: 15 off a total
                    // of 12 takes 12.
                    Double couponPercentage = payloadApplyCouponApiResponse.getValue();
                    if (couponPercentage < totalPayableAmount) {
                        couponAmount = couponPercentage;
                    } else {
                        couponAmount = totalPayableAmount;
                    }
                    txtpromocodepercentage.setText("");

                    if (couponAmount > 0.0) {
                        llpromocodecharge.setVisibility(View.VISIBLE);
                        txtpromocodecharge.setText("-" + Utility.getStringSharedPreferences(context, "CURRANCY") + " " + String.format("%.2f", couponAmount));
                    } else {
                        llpromocodecharge.setVisibility(View.GONE);
                    }
                    Log.e("couponAmount", "manageCouponView:couponAmount==> " + couponAmount);
                }

            }

        } else {
            // Not applied: the promo entry is offered to signed-in users only, and every coupon
            // field is zeroed so placeOrderJson sends no coupon.
            if(  Utility.getStringSharedPreferences(context,"is_Login").equals("true"))
            {
                llApplyPromocode.setVisibility(View.VISIBLE);
            }

            llAvailablePromoCode.setVisibility(View.GONE);
            llpromocodecharge.setVisibility(View.GONE);
            couponAmount = 0.0;
            couponValue = 0.0;
            couponType = "";
            couponId = "";
        }

        // Subtract the coupon, flooring the total at 0.
        if (couponAmount < totalPayableAmount) {
            totalPayableAmount = totalPayableAmount - couponAmount;
        } else {
            totalPayableAmount = 0.0;
        }

    }

    /**
     * Rebuilds every charge line and the amount payable from scratch. Worked through: items 50, a
     * 10% restaurant discount leaves 45, a flat coupon of 5 leaves 40, delivery 3 makes 43, tax of
     * 5% adds 2.15 to give 45.15, a reward of 10 leaves 35.15, and credit of 100 covers the rest,
     * so the total is 0 and cash is checked. Each step reads the running total, so moving a step
     * changes what the later ones see.
     */
    private void setBasketCharges()
    {
        basketTotalCharges = 0.0;
        new TypeToken<ArrayList<ItemOption_ItemDetailApiResponse>>() {
        }.getType();
        if (basketItemList.size() > 0 && basketItemList != null)
        {
            for (int i = 0; i < basketItemList.size(); i++)
            {
                basketTotalCharges = basketTotalCharges + basketItemList.get(i).getTotalPrice();
            }
        }

        //Total Food Charge
        totalPayableAmount = basketTotalCharges;
        // The basket line shows the item sum before any discount.
        txt_basket_charges.setText(Utility.getStringSharedPreferences(context, "CURRANCY") + " " + String.format("%.2f",basketTotalCharges));

        // The restaurant discount goes first, so a percent coupon applies to the already
        // discounted total.
        restaurantDiscount();

        if (basketItemList.size() > 0 && basketItemList != null) {
             // When the restaurant discount has taken the whole total, the coupon fields are
             // cleared and the promo rows hidden, since there is nothing left for a coupon to
             // reduce.
             if( totalPayableAmount==0)
            {
                couponAmount = 0.0;
                couponValue = 0.0;
                couponType = "";
                couponId = "";

                llApplyPromocode.setVisibility(View.GONE);
                llAvailablePromoCode.setVisibility(View.GONE);
                llpromocodecharge.setVisibility(View.GONE);
            }else
            {
                //manage coupon code view
                if(  Utility.getStringSharedPreferences(context,"is_Login").equals("true"))
                {
                    llAvailablePromoCode.setVisibility(View.VISIBLE);
                }
                manageCouponView();
            }

        }


        // Delivery is added after the coupon and before tax, so tax is charged on the delivery fee
        // as well.
        deliveryCharge();

        // Tax is worked out before reward and credit, so those balances pay the taxed amount and
        // do not lower the tax.
        setTaxCharge();
        manageRewardBalance();

        accountBalance();

        // A zero total forces cash: every row is unchecked and position 0 checked, and the payment
        // rows stop accepting taps while the flag is set.
        if( totalPayableAmount==0)
        {
            if(paymentList.size()>0)
            {
                for(int i = 0;i<paymentList.size();i++)
                {
                    paymentList.get(i).setChecked(false);
                }
                paymentList.get(0).setChecked(true);

            }
            isTotalPayableAmountZero = true;
        }else
        {
            isTotalPayableAmountZero = false;
        }
        // The payment section hides for a zero total and shows otherwise.
        managePaymentOption();
        txt_total.setText(Utility.getStringSharedPreferences(context, "CURRANCY") + " " + String.format("%.2f",totalPayableAmount));
        // The activity's count is the number of cart lines, not the sum of quantities.
        MainActivity.txt_num_dishes.setText("" + basketItemList.size());
    }

    private void managePaymentOption()
    {
        if(isTotalPayableAmountZero)
        {
            rlCardListLBL.setVisibility(View.GONE);
            rlCardList.setVisibility(View.GONE);

        }else
        {
            rlCardListLBL.setVisibility(View.VISIBLE);
            rlCardList.setVisibility(View.VISIBLE);


        }
    }

    /**
     * Adds the delivery charge to the running total. Pick-up, an unset mode and free delivery all
     * add 0 and hide the row; a delivery order adds restaurantDeliveryCharge and hides the row
     * when that is 0.
     */
    private void deliveryCharge()
    {
        Log.e("basketTotalCharges==>", "basketTotalChargesONBEFORE===>" +basketTotalCharges);
        //delivery fee charges
        if (!isFreeDelivery)
        {

            // The mode comes from pickupSelection; an unset mode is treated like pick-up.
            if (order_mode.equals("delivery"))
            {

                deliveryCharges = restaurantDeliveryCharge;
                Log.e("DeliveryFee", "DeliveryFee==>" + deliveryCharges);

                if(deliveryCharges > 0)
                {
                    llDeliveryCharge.setVisibility(View.VISIBLE);
                    txt_delivery_fee.setText(Utility.getStringSharedPreferences(context, "CURRANCY") + " " + String.format("%.2f",deliveryCharges));
                }else
                {
                    llDeliveryCharge.setVisibility(View.GONE);
                }

            } else
                {
                deliveryCharges = 0.0;
                txt_delivery_fee.setText(Utility.getStringSharedPreferences(context, "CURRANCY") + " " + "0.0");
                llDeliveryCharge.setVisibility(View.GONE);
            }


        } else {

            deliveryCharges = 0.0;
            txt_delivery_fee.setText(Utility.getStringSharedPreferences(context, "CURRANCY") + " " + "0.0");
            llDeliveryCharge.setVisibility(View.GONE);
        }

        totalPayableAmount = totalPayableAmount + deliveryCharges;
    }

    /**
     * Spends the reward balance when its switch is on. The balance restarts from the loaded value
     * on each pass, so toggling or recalculating never spends it twice. With 8 available and 30
     * due, 8 is spent, 0 remains and 22 is left to pay; with 50 available and 30 due, 30 is spent,
     * 20 remains and the total becomes 0.
     */
    private  void manageRewardBalance()
    {


        rewardBalance = customerGetRewardBalance;

        if(rewardBalance>0 )
        {


            if(tbRewardBalance.isChecked())
            {
                //place full or partial

                Log.e("rewardBalance==>", "rewardBalanceONBEFORE===>" +rewardBalance);
                Log.e("basketTotalCharges==>", "basketTotalChargesONBEFORE===>" +totalPayableAmount);
                Log.e("rewardBalancePlace==>", "rewardBalanceONBEFORE===>" +rewardBalancePlace);

                if(rewardBalance<totalPayableAmount)
                {
                    rewardBalancePlace = rewardBalance;

                }else
                {
                    rewardBalancePlace= totalPayableAmount;
                }

                rewardBalance  = rewardBalance- rewardBalancePlace;

                llRewardDiscount.setVisibility(View.VISIBLE);
                tvRewardBalanceRemainAmount.setText("(" + Utility.getStringSharedPreferences(context, "CURRANCY") + " "+ String.format("%.2f", rewardBalance)+ ")");
                txtRewardDiscountAmount.setText("-" + Utility.getStringSharedPreferences(context, "CURRANCY") + " "+ String.format("%.2f", rewardBalancePlace));

                if(rewardBalancePlace>0)
                {
                    llRewardDiscount.setVisibility(View.VISIBLE);
                }else
                {
                    llRewardDiscount.setVisibility(View.GONE);
                }

                Log.e("rewardBalance==>", "rewardBalanceONAFTER===>" +rewardBalance);
                Log.e("basketTotalCharges==>", "basketTotalChargesONAFTER===>" +totalPayableAmount);
                Log.e("rewardBalancePlace==>", "rewardBalanceONAFTER===>" +rewardBalancePlace);

            }else
            {



                // Switch off: nothing is spent and the full balance is shown as what remains.
                rewardBalancePlace = 0.0;

                llRewardDiscount.setVisibility(View.GONE);


                tvRewardBalanceRemainAmount.setText("(" + Utility.getStringSharedPreferences(context, "CURRANCY") + " "+ String.format("%.2f", rewardBalance)+ ")");
                txtRewardDiscountAmount.setText("-" + Utility.getStringSharedPreferences(context, "CURRANCY") + " "+ String.format("%.2f", rewardBalancePlace));

                Log.e("rewardBalance==>", "rewardBalance===>" +rewardBalance);
                Log.e("basketTotalCharges==>", "basketTotalCharges===>" +basketTotalCharges);
                Log.e("rewardBalancePlace==>", "rewardBalance===>" +rewardBalancePlace);
            }

            // Runs for both switch states; with the switch off it subtracts 0.
            if(rewardBalancePlace<totalPayableAmount)
            {
                totalPayableAmount = totalPayableAmount - rewardBalancePlace;

            }else
            {
                totalPayableAmount = 0.0;
            }

        }else
        {
            // A zero balance hides the discount row and leaves the total as it is.
            llRewardDiscount.setVisibility(View.GONE);
        }

    }

    /**
     * Spends account credit when its switch is on; this is the last deduction of a pass.
     * creditBalance is re-read from USERCREDIT first, so each pass starts from the stored credit;
     * if that preference is empty the value from the previous pass is kept. With 5 credit and 12
     * due, 5 is spent and 7 remains payable.
     */
    private  void accountBalance()
    {


        Log.e("basketTotalCharges==>", "basketTotalChargesONBEFORE===>" +basketTotalCharges);

        if(!TextUtils.isEmpty(Utility.getStringSharedPreferences(context, "USERCREDIT")))
        {
            creditBalance = Double.valueOf(Utility.getStringSharedPreferences(context, "USERCREDIT"));
        }

        if(tbAccountBalance.isChecked())
        {
            //place full or partial

            if(creditBalance<totalPayableAmount)
            {
                creditBalancePlace = creditBalance;

            }else
            {
                creditBalancePlace= totalPayableAmount;
            }

            creditBalance  = creditBalance- creditBalancePlace;

            tvUserAccountCreditAmount.setText("(" + Utility.getStringSharedPreferences(context, "CURRANCY") + " "+ String.format("%.2f", creditBalance)+ ")");
            txtUserAccountBalance.setText("-" + Utility.getStringSharedPreferences(context, "CURRANCY") + " "+ String.format("%.2f", creditBalancePlace));

            if(creditBalancePlace>0)
            {
                llCreditDiscount.setVisibility(View.VISIBLE);
            }else
            {
                llCreditDiscount.setVisibility(View.GONE);
            }

        }else
        {
            // Switch off: nothing is spent and the whole credit is shown as available.
            creditBalancePlace = 0.0;
            llCreditDiscount.setVisibility(View.GONE);

            tvUserAccountCreditAmount.setText("(" + Utility.getStringSharedPreferences(context, "CURRANCY") + " "+ String.format("%.2f", creditBalance)+ ")");
            txtUserAccountBalance.setText("-" + Utility.getStringSharedPreferences(context, "CURRANCY") + " "+ String.format("%.2f", creditBalancePlace));

        }

        if(creditBalancePlace<totalPayableAmount)
        {
            totalPayableAmount = totalPayableAmount - creditBalancePlace;

        }else
        {
            totalPayableAmount = 0.0;
        }


    }


    // restaurant discount
    private void restaurantDiscount()
    {


        // Applies the restaurant's discount to the running total, which here is still the item
        // sum. A value of 0 hides the row and leaves restaurantDiscountAmount as it was. A
        // percentage of 10 on 50 gives 5; a flat value of 8 on a total of 6 is capped at 6.
        Log.e("basketTotalCharges==>", "basketTotalChargesONBEFORE===>" + basketTotalCharges);
        if (restaurantDiscountValue == 0.0) {
            llRestaurantDiscount.setVisibility(View.GONE);
        } else {
            llRestaurantDiscount.setVisibility(View.VISIBLE);
            // The percent is taken of the running total at this point, before any coupon.
            if (restaurantDiscountType.equals("percentage"))
            {
                Double restaurantDiscountPercentage = totalPayableAmount * restaurantDiscountValue / 100;

                if (restaurantDiscountPercentage < totalPayableAmount) {
                    restaurantDiscountAmount = restaurantDiscountPercentage;
                } else {
                    restaurantDiscountAmount = totalPayableAmount;
                }

                if ( restaurantDiscountAmount > 0.0) {
                    llRestaurantDiscount.setVisibility(View.VISIBLE);

                    // Locale.US keeps a dot as the decimal separator here. The other amounts shown
                    // use String.format with the default locale.
                    tvRestaurantDiscountPercentage.setText("(" + String.format(Locale.US, "%.2f",restaurantDiscountValue)  + " %)");
                    tvRestaurantDiscountCharges.setText("-" + Utility.getStringSharedPreferences(context, "CURRANCY") + " " + String.format(Locale.US, "%.2f",restaurantDiscountAmount));
                } else {
                    llRestaurantDiscount.setVisibility(View.GONE);
                }

            } else
            {
                if (restaurantDiscountValue < totalPayableAmount) {
                    restaurantDiscountAmount = restaurantDiscountValue;
                } else {
                    restaurantDiscountAmount = totalPayableAmount;
                }

                if (restaurantDiscountAmount > 0.0) {
                    llRestaurantDiscount.setVisibility(View.VISIBLE);
                    tvRestaurantDiscountPercentage.setText("");
                    tvRestaurantDiscountCharges.setText("-" + Utility.getStringSharedPreferences(context, "CURRANCY") + " " + String.format(Locale.US, "%.2f",restaurantDiscountAmount));
                } else {
                    llRestaurantDiscount.setVisibility(View.GONE);
                }

            }
        }
        // The discount is subtracted and the promo entry shown when it is smaller than the total,
        // or when the basket is empty; otherwise the total goes to 0.
        if( restaurantDiscountAmount<totalPayableAmount || basketItemList.isEmpty())
        {

            llAvailablePromoCode.setVisibility(View.VISIBLE);

            totalPayableAmount = totalPayableAmount - restaurantDiscountAmount;
        }else
        {
            // nothing left to pay: drop any applied coupon
            Utility.setStringSharedPreference(context, "COUPONAPPLIED", "false");
            Utility.setStringSharedPreference(context, "COUPONPAYLOAD", "");

            llAvailablePromoCode.setVisibility(View.GONE);
            totalPayableAmount = 0.0;
        }


    }

    /**
     * Empties basketItemList in place; BasketListItemAdapter holds the same instance, so its rows
     * go too once it is notified.
     */
    private void getUpdatedCartList()
    {
        basketItemList.clear();



    }
    /**
     * Tears down the screen and refreshes the activity's cart bar. Pending requests are cancelled
     * first and the cart status call starts afterwards, so it is not cancelled along with the
     * rest; its reply updates MainActivity's cart bar and the stored restaurant.
     */
    @Override
    public void onDestroyView() {

        super.onDestroyView();

        // cancelAll on the HTTP client's dispatcher cancels its queued and running calls before
        // the view goes away.
        NetworkManager.getClient().dispatcher().cancelAll();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (dialogPromoCode != null && dialogPromoCode.isShowing()) {
            dialogPromoCode.dismiss();
        }
        // The cart status is fetched by user id for signed-in users and by device id for guests.
        if(  Utility.getStringSharedPreferences(context,"is_Login").equals("true"))
        {
            callGetCartStatusApi("consumer",Utility.getStringSharedPreferences(context, "USERID"));
        }else
        {
            callGetCartStatusApi("guest",""+deviceID);
        }
        // The bottom menu is hidden and the keyboard closed as the screen goes.
        MainActivity.bottomMenuVisible(false);
        GlobalMethods.hideKeyboard(getActivity());
    }
    /**
     * Reads the cart's summary for the activity's cart bar. On success it stores the restaurant id
     * and name and passes currency, item count and subtotal to MainActivity; 404 and 406 reset the
     * bar to no currency, 0 items and 0.0.
     */
    private void callGetCartStatusApi(String role,String role_id)
    {
        if (!ConnectionUtil.isInternetAvailable(context))
        {
            GlobalMethods.Dialog(context, "" + Utility.getLanguageString(context, "MSG_PLEASE_TURN_ON_INTERNET"),
                    "" + Utility.getLanguageString(context, "LBL_OK"));
        }
        else
        {


            NetworkManager
                    .createRetrofit()
                    .create(ApiService.class)
                    .callGetStatusCartApi(role, role_id,languagecode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<GetStatusCartResponse>>() {
                        @Override
                        public void onSubscribe(Disposable d) {


                        }

                        @Override
                        public void onNext(Response<GetStatusCartResponse> response) {

                            if (response.code() == 200)
                            {
                               if(response.body()!=null &&response.body().getStatus().equalsIgnoreCase("200"))
                               {
                                   Utility.setStringSharedPreference(
                                           context, "RESTAURANTID", ""+response.body().getPayload().getRestaurantId());

                                   Utility.setStringSharedPreference(
                                           context, "RESTAURANTNAME", ""+response.body().getPayload().getRestaurant_name());

                                   MainActivity.setNavigationView(response.body().getPayload().getCurrancy(), response.body().getPayload().getTotalItem(), response.body().getPayload().getSubTotal());

                               }

                            } else if (response.code() == 404) {

                                MainActivity.setNavigationView("", 0, 0.0);


                            } else if (response.code() == 406) {

                                MainActivity.setNavigationView("", 0, 0.0);

                            }
                            else
                            {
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
                            // Unlike most loads here, a network failure on this call shows a
                            // dialog.
                            GlobalMethods.Dialog(context, "" + Utility.getLanguageString(context, "MSG_OOPS_SERVER_PROBLEM"), "" + Utility.getLanguageString(context, "LBL_OK"));
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    /**
     * Builds a fresh info dialog pinned to the top of the screen on each call; any one still
     * showing is dismissed first.
     */
    private void showInfoDialog() {
        // Until the restaurant details have loaded there is nothing to show.
        if (restaurantPayload == null)
            return;
        if (dialogInfo != null) {
            if (dialogInfo.isShowing())
                dialogInfo.dismiss();
            dialogInfo = new Dialog(context);
        }
        dialogInfo = new Dialog(context);
        dialogInfo.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogInfo.setContentView(R.layout.dialog_info);
        dialogInfo.getWindow().setGravity(Gravity.TOP);
        dialogInfo.setCancelable(true);
        dialogInfo.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // initViewDialog binds the dialog's views into fields that setFontDialog and the two label
        // lines read, so it must come first.
        initViewDialog(dialogInfo);
        setFontDialog();

        txtReviewAllLBL.setText("" + Utility.getLanguageString(context, "LBL_ALL_REVIEWS"));
        txtDeliveryHoursLBL.setText("" + Utility.getLanguageString(context, "LBL_DELIVERY_HOURS"));

        // The window is stretched to full width, given top gravity and the info animation before
        // show.
        Window window = dialogInfo.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        wlp.windowAnimations = R.style.DialogInfoAnimation;
        wlp.gravity = Gravity.TOP;
        window.setAttributes(wlp);
        dialogInfo.show();
    }

    /**
     * Binds the info dialog's views into fragment fields and fills them from restaurantPayload,
     * the hours list and the tag titles.
     */
    private void initViewDialog(Dialog dialog) {
        if (restaurantPayload == null)
            return;

        ivRestaurantLogoInfo = dialog.findViewById(R.id.ivRestaurantLogoInfo);
        txtInfoTitle = dialog.findViewById(R.id.txtInfoTitle);
        llRatingsDialog = dialog.findViewById(R.id.llRatings);
        ratingbarInfo = dialog.findViewById(R.id.ratingbarInfo);
        txtRatingCount = dialog.findViewById(R.id.txtRatingCount);
        txtReviewAllLBL = dialog.findViewById(R.id.txtReviewAllLBL);

        llLocation = dialog.findViewById(R.id.ll_location);
        imgLocation = dialog.findViewById(R.id.imgLocation);
        txtLocation = dialog.findViewById(R.id.txtLocation);

        llOrderFromDialog = dialog.findViewById(R.id.llOrderFrom);
        imgOrderFromDialog = dialog.findViewById(R.id.imgOrderFrom);
        txtOrderFromDialog = dialog.findViewById(R.id.txtOrderFrom);

        llShippingDialog = dialog.findViewById(R.id.llShippingDialog);
        imgFreeShippingDialog = dialog.findViewById(R.id.imgFreeShipping);
        txtFreeShippingLBL = dialog.findViewById(R.id.txtFreeShippingLBL);

        tagviewinfo = dialog.findViewById(R.id.tagviewinfo);
        txtDeliveryHoursLBL = dialog.findViewById(R.id.txtDeliveryHoursLBL);

        txtESTOrderTime = dialog.findViewById(R.id.txtESTOrderTime);
        imgCloseDialog = dialog.findViewById(R.id.imgClose);
        rvDeliveryHours = dialog.findViewById(R.id.rvDeliveryHours);

        GlobalMethods.loadImage(context, restaurantPayload.getCoverPhoto(), ivRestaurantLogoInfo, R.drawable.placeholder, R.drawable.placeholder);
        tagviewinfo.setFontTypeFace(SetFontTypeFace.setSFProTextRegular(context));
        txtInfoTitle.setText("" + restaurantPayload.getName());

        txtLocation.setText("" + restaurantPayload.getAddress());
        // Minimum order line, formatted to two decimals with the stored currency.
        txtOrderFromDialog.setText(Utility.getLanguageString(context, "LBL_MIN") + " " + Utility.getStringSharedPreferences(context, "CURRANCY") + " " + String.format("%.2f", restaurantMinimumOrderAmount));

        txtReviewAllLBL.setVisibility(View.GONE);
        // Ratings show only when the average is above 0, with the star count rounded up: an
        // average of 3.2 gives 4 stars and the text 3.2. INVISIBLE keeps the row's space when
        // there is no rating.
        if (restaurantPayload.getAvgRatingByConsumer() > 0) {
            llRatingsDialog.setVisibility(View.VISIBLE);
            ratingbarInfo.setRating(restaurantPayload.getAvgRatingByConsumer());
            ratingbarInfo.setNumberOfStars((int) Math.ceil(restaurantPayload.getAvgRatingByConsumer()));
            txtRatingCount.setText("" + String.format("%.1f", restaurantPayload.getAvgRatingByConsumer()));

        } else
            llRatingsDialog.setVisibility(View.INVISIBLE);

        ratingbarInfo.setRating(restaurantPayload.getAvgRatingByConsumer());

        rvDeliveryHours.setLayoutManager(new LinearLayoutManager(getActivity()));
        DeliveryHoursAdapter deliveryHoursAdapter = new DeliveryHoursAdapter(getActivity(), openHourList);
        rvDeliveryHours.setAdapter(deliveryHoursAdapter);

        // The shipping row shows either the free label or the restaurant's base delivery charge;
        // an address-specific charge from callDeliveryChargeApi does not appear here.
        if (isFreeDelivery) {
            llShippingDialog.setVisibility(View.VISIBLE);
            txtFreeShippingLBL.setText("" + Utility.getLanguageString(context, "LBL_FREE"));
        } else {
            llShippingDialog.setVisibility(View.VISIBLE);
            txtFreeShippingLBL.setText(Utility.getStringSharedPreferences(context, "CURRANCY") + " " + String.format("%.2f", restaurantPayload.getDelivery_charge()));
        }

        imgCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tagviewinfo.setTags(cusionNameList);
        tagviewinfo.setTagTypeface(SetFontTypeFace.setSFProTextRegular(context));
        txtESTOrderTime.setText("" + restaurantPayload.getPreparation_time());
    }

    private void setFontDialog() {
        txtInfoTitle.setTypeface(SetFontTypeFace.setSFProTextBold(context));
        txtRatingCount.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
        txtReviewAllLBL.setTypeface(SetFontTypeFace.setSFProTextMedium(context));
        txtLocation.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
        txtOrderFromDialog.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
        txtFreeShippingLBL.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
        txtESTOrderTime.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
        txtDeliveryHoursLBL.setTypeface(SetFontTypeFace.setSFProTextBold(context));
    }

    /**
     * Shows an information dialog about when an order would be handled, only when isOnlineFlow is
     * false. An online restaurant's message gets the current time, the preparation time and "10";
     * otherwise the message uses today's opening time, or the closed message when today's timing
     * reads "close".
     */
    private void setLaterView(boolean isOnlineFlow) {

        if (!isOnlineFlow) {
            Calendar cal = Calendar.getInstance();
            // Current time in 12-hour form with the default locale's AM/PM marker, for the online
            // message.
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
            String formattedDate = sdf.format(cal.getTime());

            if (restaurant_availability_status.equals("online")) {

                // Placeholders in the label: (##) takes the time, (&&) the preparation time and
                // (!!) the fixed 10.
                GlobalMethods.Dialog(context, "" + Utility.getLanguageString(context, "LBL_DELIVERY_OPEN_RESTAURANT_ORDER_INFO").replace("(##)", "" + formattedDate).replace("(&&)", "" + preparationTime)
                        .replace("(!!)", "10"), "" + Utility.getLanguageString(context, "LBL_OK"));

            } else {
                // Opening time of today's slot, taken from the part before "-"
                String weekDay = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(new Date());
                String openTime = "";
                if (weekDay.equalsIgnoreCase("sunday")) {
                    openTime = restaurantPayload.getTiming().getSunday();
                    if (openTime.contains("-"))
                        openTime = openTime.split("-")[0];

                } else if (weekDay.equalsIgnoreCase("monday")) {
                    openTime = restaurantPayload.getTiming().getMonday();
                    if (openTime.contains("-"))
                        openTime = openTime.split("-")[0];

                } else if (weekDay.equalsIgnoreCase("tuesday")) {
                    openTime = restaurantPayload.getTiming().getTuesday();
                    if (openTime.contains("-"))
                        openTime = openTime.split("-")[0];

                } else if (weekDay.equalsIgnoreCase("wednesday")) {
                    openTime = restaurantPayload.getTiming().getWednesday();
                    if (openTime.contains("-"))
                        openTime = openTime.split("-")[0];

                } else if (weekDay.equalsIgnoreCase("thursday")) {
                    openTime = restaurantPayload.getTiming().getThursday();
                    if (openTime.contains("-"))
                        openTime = openTime.split("-")[0];

                } else if (weekDay.equalsIgnoreCase("friday")) {
                    openTime = restaurantPayload.getTiming().getFriday();
                    if (openTime.contains("-"))
                        openTime = openTime.split("-")[0];

                } else if (weekDay.equalsIgnoreCase("saturday")) {
                    openTime = restaurantPayload.getTiming().getSaturday();
                    if (openTime.contains("-"))
                        openTime = openTime.split("-")[0];

                } else {
                    // EEEE gives the English day name, so one of the branches above always
                    // matches; this one falls back to Monday's timing.
                    openTime = restaurantPayload.getTiming().getMonday();
                    if (openTime.contains("-"))
                        openTime = openTime.split("-")[0];
                }

                if (openTime.equalsIgnoreCase("close")) {
                    GlobalMethods.Dialog(context, "" + Utility.getLanguageString(context, "LBL_BASKET_PICK_UP_RESTAURANT_OFFLINE_CURRENTLY")
                            .replace("(##)", "" + tvRestaurantNameLBL.getText().toString()), "" + Utility.getLanguageString(context, "LBL_OK"));
                } else {
                    GlobalMethods.Dialog(context, "" + Utility.getLanguageString(context, "LBL_DELIVERY_CLOSE_RESTAURANT_ORDER_INFO").replace("(##)", "" + openTime)
                            .replace("(&&)", "" + preparationTime).replace("(!!)", "10"), "" + Utility.getLanguageString(context, "LBL_OK"));
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Taps within a second of the previous one are ignored
        if (SystemClock.elapsedRealtime() - lastClickTime >= 1000) {

            switch (v.getId()) {

                case R.id.imgRestaurantInfo:
                    showInfoDialog();
                    break;

                case R.id.cardViewRestaurantDetail:
                    commanFragmentCallWithBackStack(new RestaurantDetailFrag("" + restaurant_id), "ExploreDetail");
                    break;

                // Place-order checks run in this order: a time chosen, a mode chosen, then for
                // delivery a saved address, a primary address, a checked payment row and the
                // minimum order; for pick-up a checked payment row, the minimum order, and for a
                // later order a date and a time. placeOrderJson runs only when all pass. Guests
                // are sent to sign in instead.
                case R.id.txt_place_order:
                    // Each tap checks the address and payment selection afresh.
                    isSelectedAddress = false;
                    isSelectedPayment = false;

                    if (Utility.getStringSharedPreferences(context, "is_Login").equals("true")) {
                        // Nothing is sent until an ASAP or later time is chosen.
                        if (TextUtils.isEmpty(order_type)) {
                            GlobalMethods.Dialog(context, "" + Utility.getLanguageString(context, "MSG_PLEASE_SELECT_ORDER_TIME"), "" + Utility.getLanguageString(context, "LBL_OK"));
                            return;
                        }

                        // A mode is set by the pick-up card or by tapping an address.
                        if (TextUtils.isEmpty(order_mode)) {
                            GlobalMethods.Dialog(context, "" + Utility.getLanguageString(context, "MSG_PLEASE_SELECT_DELIVERY_TYPE"), "" + Utility.getLanguageString(context, "LBL_OK"));
                            return;
                        }

                        if (order_mode.equals("delivery")) {

                            // With no saved address at all the user is asked to add one rather
                            // than to pick one.
                            if (addressList.size() > 0) {
                                // When several addresses are marked primary, the last one in the
                                // list sets selectedAddressPosition.
                                for (int i = 0; i < addressList.size(); i++) {
                                    if (addressList.get(i).getIsPrimary().equals("yes")) {
                                        isSelectedAddress = true;
                                        selectedAddressPosition = i;
                                    }
                                }

                                // Any checked row counts here; the route is chosen later in
                                // placeOrderJson.
                                if (paymentList != null) {
                                    if (paymentList.size() > 0) {
                                        for (int i = 0; i < paymentList.size(); i++) {
                                            if (paymentList.get(i).isChecked()) {
                                                isSelectedPayment = true;
                                            }
                                        }
                                    }
                                }

                                // Messages follow the check order, so only the first unmet
                                // requirement is reported. The minimum-order message fills ** with
                                // the restaurant name and (##) with the minimum, so
                                // restaurantPayload must be loaded; a basket of 9.50 against a
                                // minimum of 10.00 is refused.
                                if (!isSelectedAddress)
                                    GlobalMethods.Dialog(context, "" + Utility.getLanguageString(context, "MSG_PLEASE_SELECT_DELIVERY_ADDRESS"), "" + Utility.getLanguageString(context, "LBL_OK"));
                                else if (!isSelectedPayment)
                                    GlobalMethods.Dialog(context, "" + Utility.getLanguageString(context, "MSG_PLEASE_SELECT_PAYMENT_METHOD"), "" + Utility.getLanguageString(context, "LBL_OK"));
                                else if (basketTotalCharges < restaurantMinimumOrderAmount)
                                    GlobalMethods.Dialog(context, Utility.getLanguageString(context, "MSG_MINIMUM_ORDER_AT_REST_ADD_MORE_TO_CART")
                                        .replace("**", restaurantPayload.getName())
                                        .replace("(##)", Utility.getStringSharedPreferences(context, "CURRANCY") + " " + String.format("%.2f", restaurantMinimumOrderAmount)), "" + Utility.getLanguageString(context, "LBL_OK"));
                                else
                                    placeOrderJson();
                            } else {
                                GlobalMethods.Dialog(context, "" + Utility.getLanguageString(context, "MSG_PLEASE_ADD_DELIVERY_ADDRESS"), "" + Utility.getLanguageString(context, "LBL_OK"));
                            }
                        } else {

                            // Pick-up needs no address, only a checked payment row.
                            if (paymentList != null) {
                                if (paymentList.size() > 0) {
                                    for (int i = 0; i < paymentList.size(); i++) {
                                        if (paymentList.get(i).isChecked()) {
                                            isSelectedPayment = true;
                                        }
                                    }
                                }
                            }

                            if (!isSelectedPayment)
                                GlobalMethods.Dialog(context, "" + Utility.getLanguageString(context, "MSG_PLEASE_SELECT_PAYMENT_METHOD"), "" + Utility.getLanguageString(context, "LBL_OK"));
                            else if (basketTotalCharges < restaurantMinimumOrderAmount) {
                                GlobalMethods.Dialog(context, Utility.getLanguageString(context, "MSG_MINIMUM_ORDER_AT_REST_ADD_MORE_TO_CART")
                                        .replace("**", restaurantPayload.getName())
                                        .replace("(##)", Utility.getStringSharedPreferences(context, "CURRANCY") + " " + String.format("%.2f", restaurantMinimumOrderAmount)), "" + Utility.getLanguageString(context, "LBL_OK"));
                            } else {
                                // A later order needs both a date and a time before it is sent.
                                if (order_type.equals("later") && TextUtils.isEmpty(apiSelectedDate)) {
                                    GlobalMethods.Dialog(context, "" + Utility.getLanguageString(context, "MSG_PLEASE_SELECT_DATE"), "" + Utility.getLanguageString(context, "LBL_OK"));
                                } else if (order_type.equals("later") && TextUtils.isEmpty(apiSelectedTime)) {
                                    GlobalMethods.Dialog(context, "" + Utility.getLanguageString(context, "MSG_PLEASE_SELECT_TIME"), "" + Utility.getLanguageString(context, "LBL_OK"));
                                } else
                                    placeOrderJson();
                            }
                        }
                    } else {
                        // Guests are sent to SignInActivity with "FROMBASKET" as the WHEREFROM
                        // extra.
                        guestLoginClick(true, "FROMBASKET");
                    }

                    break;

                // Pick-up clears any selected address; delivery is chosen by tapping an address in
                // the list.
                case R.id.cardViewPickUp:
                    pickupSelection("pick_up");
                    break;

                case R.id.cardViewPickUpASAP:
                    setViewForPickUPASAP("asap");
                    break;

                // Forwards to the later card. The nested onClick passes the one-second check too,
                // because lastClickTime is only updated after the outer call's switch has run.
                case R.id.llMainLater:
                    cardViewPickUpLater.performClick();
                    break;

                case R.id.cardViewPickUpLater:
                    setViewForPickUPASAP("later");
                    break;

                // From the tab the button opens the side menu; otherwise it acts as back.
                case R.id.img_homeasup:
                    if (FromWhere.equals("TAB")) {
                        MainActivity.resideMenu.openMenu(0);
                    } else
                        MainActivityContext.getMainActivity().onBackPressed();
                    break;

                // Opens the address editor with an empty model serialised as JSON and the "add"
                // status.
                case R.id.txt_add_new_address:
                    // The field keeps "add" after this tap until an edit sets "update".
                    shippingStatus = "add";
                    Payload_ShippingAddressApiResponse mDataShipping = new Payload_ShippingAddressApiResponse();
                    mDataShipping.setAddress("");
                    mDataShipping.setAddressId("");
                    mDataShipping.setAptName("");
                    mDataShipping.setCity("");
                    mDataShipping.setFloor("");
                    mDataShipping.setLandmark("");
                    mDataShipping.setType("");
                    mDataShipping.setTitle("");
                    mDataShipping.setLatitude("");
                    mDataShipping.setLongitude("");
                    mDataShipping.setIsPrimary("");
                    mDataShipping.setClicked(false);
                    Gson gsonShipping = new Gson();
                    String shippinModel = gsonShipping.toJson(mDataShipping);
                    Fragment fragmentsaveAddress = new AddressSaveFragment();
                    Bundle argsremote = new Bundle();
                    argsremote.putString("SHIPPINGSTATUS", shippingStatus);
                    argsremote.putString("WHEREFROM", "add");
                    argsremote.putString("SHIPPINGMODEL", shippinModel);
                    fragmentsaveAddress.setArguments(argsremote);
                    commanFragmentCallWithBackStack(fragmentsaveAddress);
                    break;

                // Opens AddPaymentFrag with a back-stack entry, so back returns here.
                case R.id.txt_add_new_payment:
                    commanFragmentCallWithBackStack(new AddPaymentFrag());
                    break;

                // The promo dialog sends the undiscounted basket total with the code.
                case R.id.llApplyPromocode:
                    dialogPromoCode(Utility.getStringSharedPreferences(context, "USERID"), basketTotalCharges);
                    break;

                // The arrow opens the coupon list with the undiscounted basket total and
                // "MyBasket" as its source.
                case R.id.imgArrowPromocode:
                    commanFragmentCallWithBackStack(new CouponListingFragment(basketTotalCharges, "MyBasket"));
                    break;

                // Both controls remove the coupon without a minimum check; removeCouponCode then
                // reruns the full charge pass.
                case R.id.tvRemovePromocode:
                case R.id.imgClose:
                    removeCouponCode(basketTotalCharges, 0.00, "remove");
                    break;

                // popBackStack is asynchronous, so the entry count stays the same during the loop
                // and one pop is queued per entry; the explore tab is then selected and
                // highlighted.
                case R.id.txtCheckOtherRestaurant:
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    for (int i = 0; i < fragmentManager.getBackStackEntryCount(); ++i) {
                        fragmentManager.popBackStack();
                    }
                    MainActivity.tab_main.getTabAt(0).select();
                    TabSelectionMethod("explore");
                    break;
            }
        }

        lastClickTime = SystemClock.elapsedRealtime();

    }

    /**
     * Clears every address selection and tells the adapter. The adapter exists whenever
     * addressList has entries, since both are set by the same shipping response.
     */
    private void setAddressUnSelect() {
        if (addressList.size() > 0) {
            for (int i = 0; i < addressList.size(); i++) {
                addressList.get(i).setClicked(false);
                addressList.get(i).setIsPrimary("no");
            }
            addressItemAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Completes a later choice; the time picker fires this after onDateSet. apiSelectedTime is
     * built without zero padding, so 9 and 0 give "9:0", and displayTime is that converted to
     * 12-hour form. Only now does order_type become "later".
     */
    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
        hour = hourOfDay;
        minutes = minute;
        seconds = second;

        apiSelectedTime = hourOfDay + ":" + minute;

        displayTime = GlobalMethods.getFormatedDateTime(apiSelectedTime, "HH:mm", "hh:mm a");
        txtLaterDescription.setText(displayDate + "\n" + displayTime);

        order_type = "later";
        // The later card takes the highlight, the ASAP card is reset, and the info icon is tinted
        // too.
        txtLaterTitle.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        txtLaterDescription.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        cardViewPickUpLater.setBackground(context.getResources().getDrawable(R.drawable.btn_raisin_border_curve));
        imgLaterClock.setColorFilter(context.getResources().getColor(R.color.colorPrimary));

        txtASAPTitle.setTextColor(context.getResources().getColor(R.color.colorRaisinBlack));
        imgASAPClock.setColorFilter(context.getResources().getColor(R.color.colorRaisinBlack));
        txtASAPDescription.setTextColor(context.getResources().getColor(R.color.colorMiddleGrey));
        cardViewPickUpASAP.setBackground(context.getResources().getDrawable(R.drawable.white_border_slight_curve));


        imgRestaurantInfo.setColorFilter(context.getResources().getColor(R.color.colorPrimary));

        // laterDisplaytion(false) rewrites the later card's text with the ready time, and the
        // charges are then recomputed.
        laterDisplaytion(false);

        setBasketCharges();
    }

    /**
     * Switches the order time. "asap" clears any later pick and styles the ASAP card; "later" only
     * opens the date picker, with the state changing once a time is chosen; any other value clears
     * both choices.
     */
    private void setViewForPickUPASAP(String pickUPType) {
        if (pickUPType.equals("asap")) {
            order_type = "asap";
            apiSelectedDate = "";
            apiSelectedTime = "";
            displayDate = "";
            displayTime = "";

            txtASAPTitle.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            txtASAPDescription.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            txtLaterDescription.setText(Utility.getLanguageString(context, "LBl_LATER_DATE_TIME") + "");
            cardViewPickUpASAP.setBackground(context.getResources().getDrawable(R.drawable.btn_raisin_border_curve));

            txtLaterTitle.setTextColor(context.getResources().getColor(R.color.colorRaisinBlack));
            txtLaterDescription.setTextColor(context.getResources().getColor(R.color.colorMiddleGrey));
            cardViewPickUpLater.setBackground(context.getResources().getDrawable(R.drawable.white_border_slight_curve));
            imgLaterClock.setColorFilter(context.getResources().getColor(R.color.colorRaisinBlack));

            imgRestaurantInfo.setColorFilter(context.getResources().getColor(R.color.colorRaisinBlack));
            imgASAPClock.setColorFilter(context.getResources().getColor(R.color.colorPrimary));
            imgASAPClock.setBackground(context.getResources().getDrawable(R.drawable.white_border_slight_curve));

            // Charges are recomputed, then the ASAP estimate is refreshed with its dialog.
            setBasketCharges();
            asapDisplaytion(true, false);

        } else if (pickUPType.equals("later")) {
            openDatePicker();
        } else {
            order_type = "";
            apiSelectedDate = "";
            apiSelectedTime = "";
            displayDate = "";
            displayTime = "";

            cardViewPickUpASAP.setBackground(context.getResources().getDrawable(R.drawable.white_border_slight_curve));
            txtASAPTitle.setTextColor(context.getResources().getColor(R.color.colorRaisinBlack));
            txtASAPDescription.setTextColor(context.getResources().getColor(R.color.colorMiddleGrey));


            txtLaterTitle.setTextColor(context.getResources().getColor(R.color.colorRaisinBlack));
            txtLaterDescription.setTextColor(context.getResources().getColor(R.color.colorMiddleGrey));
            cardViewPickUpLater.setBackground(context.getResources().getDrawable(R.drawable.white_border_slight_curve));
            imgLaterClock.setColorFilter(context.getResources().getColor(R.color.colorRaisinBlack));

            imgRestaurantInfo.setColorFilter(context.getResources().getColor(R.color.colorRaisinBlack));
            imgASAPClock.setColorFilter(context.getResources().getColor(R.color.colorRaisinBlack));
            cardViewPickUpLater.setBackground(context.getResources().getDrawable(R.drawable.white_border_slight_curve));

            txtLaterDescription.setText(Utility.getLanguageString(context, "LBl_LATER_DATE_TIME") + "");
        }
    }


    /**
     * Writes the ASAP estimate into txtASAPDescription and, when showDialog is set, shows a dialog
     * too. isAPICall marks the call made from the restaurant response, which shows the closed or
     * offline dialog but no estimate dialog. It returns at once while the restaurant is not
     * loaded.
     */
    private void asapDisplaytion(Boolean showDialog, Boolean isAPICall) {

        // The current time and date are formatted in the default locale; the day name below is
        // taken in English.
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("hh:mm a");
        String currentTime = simpleDateformat.format(calendar.getTime());

        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String currentDate = df.format(new Date());

        if (restaurantPayload == null) {
            return;
        }
        String preparationTime = this.preparationTime;
        // A range such as "20-30" uses its upper part, 30.
        if (preparationTime.contains("-")) {
            String[] pre = preparationTime.split("-");
            preparationTime = pre[1];

        }
        // Only "online" gets an estimate; any other status shows the offline text.
        if (restaurant_availability_status.equals("online")) {
            String openTime = "";
            String closeTime = "";

            //Find Current day
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date d = null;
            try {
                d = sdf.parse(currentDate);
                // "EEEE" in English gives the weekday name that the names below match.
                DateFormat dfDay = new SimpleDateFormat("EEEE", Locale.ENGLISH);
                String dayOfTheWeek = dfDay.format(d);
                Log.e("day===>", "day==>asdasd==" + dayOfTheWeek);
                String[] split;
                // Today's slot reads "open-close"; a slot without "-" keeps the whole string as
                // openTime and leaves closeTime empty.
                if (dayOfTheWeek.equalsIgnoreCase("sunday")) {
                    openTime = restaurantPayload.getTiming().getSunday();
                    if (openTime.contains("-")) {
                        split = openTime.split("-");
                        openTime = split[0];
                        closeTime = split[1];
                    }
                } else if (dayOfTheWeek.equalsIgnoreCase("monday")) {
                    openTime = restaurantPayload.getTiming().getMonday();
                    if (openTime.contains("-")) {
                        split = openTime.split("-");
                        openTime = split[0];
                        closeTime = split[1];
                    }
                } else if (dayOfTheWeek.equalsIgnoreCase("tuesday")) {
                    openTime = restaurantPayload.getTiming().getTuesday();
                    if (openTime.contains("-")) {
                        split = openTime.split("-");
                        openTime = split[0];
                        closeTime = split[1];
                    }
                } else if (dayOfTheWeek.equalsIgnoreCase("wednesday")) {
                    openTime = restaurantPayload.getTiming().getWednesday();
                    if (openTime.contains("-")) {
                        split = openTime.split("-");
                        openTime = split[0];
                        closeTime = split[1];
                    }
                } else if (dayOfTheWeek.equalsIgnoreCase("thursday")) {
                    openTime = restaurantPayload.getTiming().getThursday();
                    if (openTime.contains("-")) {
                        split = openTime.split("-");
                        openTime = split[0];
                        closeTime = split[1];
                    }
                } else if (dayOfTheWeek.equalsIgnoreCase("friday")) {
                    openTime = restaurantPayload.getTiming().getFriday();
                    if (openTime.contains("-")) {
                        split = openTime.split("-");
                        openTime = split[0];
                        closeTime = split[1];
                    }
                } else if (dayOfTheWeek.equalsIgnoreCase("saturday")) {
                    openTime = restaurantPayload.getTiming().getSaturday();
                    if (openTime.contains("-")) {
                        split = openTime.split("-");
                        openTime = split[0];
                        closeTime = split[1];
                    }
                } else {
                    openTime = restaurantPayload.getTiming().getMonday();
                    if (openTime.contains("-")) {
                        split = openTime.split("-");
                        openTime = split[0];
                        closeTime = split[1];
                    }
                }
                Log.e("day===>", "day==>asdasd==" + openTime);
                Log.e("day===>", "day==>asdasd==" + closeTime);
                // A "close" slot shows the offline text for today.
                if (openTime.equalsIgnoreCase("close")) {
                    if (showDialog) {

                        if (isAPICall) {
                            GlobalMethods.Dialog(context, "" + Utility.getLanguageString(context, "LBL_BASKET_PICK_UP_RESTAURANT_OFFLINE_CURRENTLY").replace("(##)", tvRestaurantNameLBL.getText().toString()), "" + Utility.getLanguageString(context, "LBL_OK"));
                        } else {
                            GlobalMethods.Dialog(context, "" + Utility.getLanguageString(context, "LBL_BASKET_PICK_UP_RESTAURANT_OFFLINE_CURRENTLY").replace("(##)", tvRestaurantNameLBL.getText().toString()), "" + Utility.getLanguageString(context, "LBL_OK"));
                        }
                    }
                    txtASAPDescription.setText(Utility.getLanguageString(context, "LBL_BASKET_PICK_UP_RESTAURANT_OFFLINE_CURRENTLY").replace("(##)", tvRestaurantNameLBL.getText().toString()) + "");


                } else {
                    // The estimate is now plus the preparation minutes, plus 10 for ASAP or when
                    // no time is chosen yet. With 30 preparation minutes at 12:00 PM, the ASAP
                    // text reads around 12:40 PM - 40 Mins.
                    Calendar cal = Calendar.getInstance();
                    cal.add(Calendar.MINUTE, Integer.parseInt(preparationTime));

                    if (order_type.equalsIgnoreCase("asap") || order_type.equalsIgnoreCase("")) {
                        cal.add(Calendar.MINUTE, 10);
                        txtASAPDescription.setText(Utility.getLanguageString(context, "LBL_AROUND_BASKET") + " " + simpleDateformat.format(cal.getTime()) + " - " + (Integer.parseInt(preparationTime) + 10) + " Mins");
                    } else {
                        txtASAPDescription.setText(Utility.getLanguageString(context, "LBL_AROUND_BASKET") + " " + simpleDateformat.format(cal.getTime()) + " - " + Integer.parseInt(preparationTime) + " Mins");
                    }
                    // checkDateTime tests whether now lies strictly inside today's hours; the
                    // estimate dialog appears only when showDialog is set and the call did not
                    // come from the restaurant response.
                    if (checkDateTime(currentTime, openTime, closeTime)) {
                        if (showDialog) {
                            if (!isAPICall) {
                                if (order_type.equalsIgnoreCase("asap") || order_type.equalsIgnoreCase("")) {
                                    GlobalMethods.Dialog(context, Utility.getLanguageString(context, "LBL_ORDER_APPROXIMATE_TIME") + " " + simpleDateformat.format(cal.getTime()), Utility.getLanguageString(context, "LBL_OK"));
                                } else {
                                    GlobalMethods.Dialog(context, Utility.getLanguageString(context, "LBL_ORDER_APPROXIMATE_TIME") + " " + simpleDateformat.format(cal.getTime()), Utility.getLanguageString(context, "LBL_OK"));
                                }
                            }
                        }
                    } else {
                        if (showDialog) {
                            if (!isAPICall) {
                                if (order_type.equalsIgnoreCase("asap")) {
                                    GlobalMethods.Dialog(context, Utility.getLanguageString(context, "LBL_ORDER_APPROXIMATE_TIME") + " " + simpleDateformat.format(cal.getTime()), Utility.getLanguageString(context, "LBL_OK"));
                                } else {
                                    GlobalMethods.Dialog(context, Utility.getLanguageString(context, "LBL_ORDER_APPROXIMATE_TIME") + " " + simpleDateformat.format(cal.getTime()), Utility.getLanguageString(context, "LBL_OK"));
                                }
                            }
                        }
                    }
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }

        } else {
            if (showDialog) {

                if (isAPICall) {
                    GlobalMethods.Dialog(context, "" + Utility.getLanguageString(context, "LBL_BASKET_PICK_UP_RESTAURANT_OFFLINE_CURRENTLY").replace("(##)", tvRestaurantNameLBL.getText().toString()), "" + Utility.getLanguageString(context, "LBL_OK"));
                } else {
                    GlobalMethods.Dialog(context, "" + Utility.getLanguageString(context, "LBL_BASKET_PICK_UP_RESTAURANT_OFFLINE_CURRENTLY").replace("(##)", tvRestaurantNameLBL.getText().toString()), "" + Utility.getLanguageString(context, "LBL_OK"));
                }
            }
            txtASAPDescription.setText(Utility.getLanguageString(context, "LBL_BASKET_PICK_UP_RESTAURANT_OFFLINE_CURRENTLY").replace("(##)", tvRestaurantNameLBL.getText().toString()) + "");
        }
    }

    /**
     * Opens the date picker for a later order, from today, or tomorrow when checkCurrentTime says
     * today's closing has passed, up to two months ahead. Days whose weekday is in disableDays are
     * marked disabled one by one as the loop walks the range.
     */
    private void openDatePicker() {

        if (restaurantPayload == null) {
            return;
        }
        /* Check for Today Date*/
        Calendar fromDate = Calendar.getInstance();
        Calendar toDate = Calendar.getInstance();

        toDate.add(Calendar.MONTH, 2);
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, fromDate);

        // Past today's closing time the earliest selectable day moves to tomorrow.
        if (checkCurrentTime().equals(true)) {
            fromDate.add(Calendar.DATE, 1);
        }
        datePickerDialog.setMinDate(fromDate);
        datePickerDialog.setMaxDate(toDate);
        datePickerDialog.setCancelText(null);
        while (fromDate.before(toDate)) {
            int day = fromDate.get(Calendar.DAY_OF_WEEK);
            Log.e("disableDays", "disableDays===>" + disableDays + "==getDay()==" + getDay(day));
            // getDay gives lowercase English names such as "sunday", matching how disableDays was
            // built.
            if (disableDays.contains(getDay(day) + "")) {
                datePickerDialog.setDisabledDays(new Calendar[]{fromDate});
            }
            fromDate.add(Calendar.DATE, 1);
        }

        // autoDismiss(true) asks the picker to close once a date is chosen.
        datePickerDialog.autoDismiss(true);
        datePickerDialog.show(getActivity().getSupportFragmentManager(), "Datepickerdialog");

    }

    /**
     * monthOfYear is zero-based, so 1 is added; months 9 to 11 become 10 to 12 and need no leading
     * zero. monthOfYear 2 and day 5 give year-03-05. The date is stored for the API, reformatted
     * for display, and the time picker opens next.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        dates = dayOfMonth;
        months = monthOfYear;
        years = year;

        if (monthOfYear == 10 || monthOfYear == 11 || monthOfYear == 9) {
            if (dayOfMonth < 10) {
                displayDate = year + "-" + (monthOfYear + 1) + "-0" + dayOfMonth;
            } else {
                displayDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
            }
        } else {

            if (dayOfMonth < 10) {
                displayDate = year + "-0" + (monthOfYear + 1) + "-0" + dayOfMonth;
            } else {
                displayDate = year + "-0" + (monthOfYear + 1) + "-" + dayOfMonth;
            }
        }
        apiSelectedDate = displayDate;

        displayDate = GlobalMethods.changeDateForDateFormat(apiSelectedDate);
        txtLaterDescription.setText(displayDate + "\n" + displayTime);

        Log.e("date_selected ", "date_selected===$date_selected");

        openTimePicker();
    }

    /**
     * Builds a fresh promo dialog, dismissing any earlier one. Apply with an empty field only
     * shows a message; otherwise the dialog closes, the code is kept in strPromoCode and sent with
     * amount as text, for example 12.5 as "12.5".
     */
    private void dialogPromoCode(final String userId, final Double amount) {
        if (dialogPromoCode != null) {
            if (dialogPromoCode.isShowing()) {
                dialogPromoCode.dismiss();
            }
            dialogPromoCode = null;
        }
        dialogPromoCode = new Dialog(context);
        dialogPromoCode.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogPromoCode.setContentView(R.layout.dialog_promo_code);
        dialogPromoCode.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        final EditText edtPromoCode = dialogPromoCode.findViewById(R.id.edtPromoCode);
        TextView txtApply = dialogPromoCode.findViewById(R.id.txtApply);

        txtApply.setTypeface(SetFontTypeFace.setSFProTextMedium(context));
        edtPromoCode.setTypeface(SetFontTypeFace.setSFProTextRegular(context));

        edtPromoCode.setHint(Utility.getLanguageString(context, "LBL_CODE") + "");
        txtApply.setText(Utility.getLanguageString(context, "LBL_APPLY") + "");

        txtApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(edtPromoCode.getText().toString())) {
                    GlobalMethods.Dialog(context, Utility.getLanguageString(context, "MSG_ENTER_PROMOCODE") + "", Utility.getLanguageString(context, "LBL_OK") + "");
                } else {
                    if (dialogPromoCode != null)
                        if (dialogPromoCode.isShowing()) {
                            dialogPromoCode.dismiss();
                        }
                    strPromoCode = edtPromoCode.getText().toString();
                    edtPromoCode.setText("");

                    callApplyCouponApi(userId, strPromoCode, "" + String.valueOf(amount));
                }

            }
        });

        Window window = dialogPromoCode.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        wlp.windowAnimations = R.style.DialogAnimation;
        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);
        dialogPromoCode.show();
    }

    /**
     * Call API to  apply Coupon code into the cart.
     */

    public void callApplyCouponApi(String userId, String promoCode, String amount) {
        // Applies a promo code for amount. On success the payload is stored as JSON under
        // COUPONPAYLOAD with COUPONAPPLIED set to "true", and setBasketCharges applies it through
        // manageCouponView, where the coupon is checked against its minimum on every pass.
        if (!ConnectionUtil.isInternetAvailable(getActivity())) {
            GlobalMethods.Dialog(getActivity(), Utility.getLanguageString(context, "MSG_PLEASE_TURN_ON_INTERNET") + "", Utility.getLanguageString(context, "LBL_OK") + "");
        } else {
            ApiService apiService = NetworkManager.createRetrofit().create(ApiService.class);
            apiService.callApplyCouponCodeApi(userId, promoCode, amount, Utility.getLanguageString(context, "LANGUAGE_CODE"))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<ApplyCouponApiResponse>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            progressBar.show(getActivity(), "");
                        }

                        @Override
                        public void onNext(Response<ApplyCouponApiResponse> response) {
                            // On any reply the progress dialog closes first; a rejected code shows
                            // the server's message and the stored coupon state is left as it was.
                            progressBar.getDialog().dismiss();
                            if (response.code() == 200) {
                                if (response.body() != null && response.body().getStatus().equalsIgnoreCase("200")) {
                                    Log.e("AppiledCoupon", "AppiledCoupononNext: COUPONPAYLOAD===>" + new Gson().toJson(response.body().getPayload()));
                                    Utility.setStringSharedPreference(getActivity(), "COUPONAPPLIED", "true");
                                    Utility.setStringSharedPreference(getActivity(), "COUPONPAYLOAD", "" + new Gson().toJson(response.body().getPayload()));
                                    Toast.makeText(context, "" + Utility.getLanguageString(context, "MSG_PROMOCODE_APPLIED_SUCCESSFULLY"), Toast.LENGTH_SHORT).show();
                                    setBasketCharges();
                                }
                            } else {
                                try {
                                    if (response.errorBody() != null) {
                                        GlobalMethods.errorResponseMsg(getActivity(), response.errorBody().string(), "" + Utility.getLanguageString(context, "LBL_OK"));
                                    }
                                } catch (Exception r) {
                                    r.printStackTrace();
                                    GlobalMethods.Dialog(getActivity(), Utility.getLanguageString(context, "MSG_OOPS_SERVER_PROBLEM") + "", Utility.getLanguageString(context, "LBL_OK") + "");
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A network failure closes the progress and the promo dialog without a
                            // message.
                            progressBar.getDialog().dismiss();
                            if (dialogPromoCode != null) {
                                if (dialogPromoCode.isShowing()) {
                                    dialogPromoCode.dismiss();
                                }
                            }
                        }

                        @Override
                        public void onComplete() {
                            progressBar.getDialog().dismiss();
                        }
                    });
        }
    }


    /**
     * Drops the coupon. Source "basket" means the minimum is no longer met and, while the basket
     * has lines, explains why in a long toast showing both figures as raw doubles, such as 18.0
     * and 20.0; any other source shows a short removal toast.
     */
    private void removeCouponCode(double orderSubTotal, double calculateValue, String source) {

        if (source.equals("basket")) {
            if (basketItemList.size() > 0) {
                Toast.makeText(context, Utility.getLanguageString(context, "MSG_YOUR_BASKET_CHRGE_IS") + " " +
                        orderSubTotal + "" + Utility.getLanguageString(context, "MSG_PROMO_APPLIED_ABOVE_ON") + " " +
                        calculateValue + "" + Utility.getLanguageString(context, "MSG_THEREFORE_PROMO_CODE_REMOVED") + "", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(context, "" + Utility.getLanguageString(context, "MSG_PROMOCODE_REMOVED_SUCCESSFULLY"), Toast.LENGTH_SHORT).show();
        }
        // The coupon preferences are cleared before the charges are worked out again without the
        // coupon; from inside setBasketCharges ("basket") only the coupon view is redone.
        Utility.setStringSharedPreference(context, "COUPONAPPLIED", "false");
        Utility.setStringSharedPreference(context, "COUPONPAYLOAD", "");

        if (source.equals("basket")) manageCouponView(); else setBasketCharges();
    }

    /**
     * Sends a local "ChefPageUpdate" broadcast so receivers registered elsewhere can refresh after
     * the basket closes.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("ChefPageUpdate"));

    }

    /**
     * Reports whether today's closing time has passed. It returns true when today has no closing
     * time, so openDatePicker then starts from tomorrow. With a closing time of 10:30 PM, 22:30
     * gives false and 22:31 gives true.
     */
    private Boolean checkCurrentTime() {
        Boolean pastClosing = false;
        Calendar mcurrentTime = Calendar.getInstance();
        String currentTime = "";
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("EEEE", Locale.ENGLISH); // the day of the week spelled out completely
        String day = simpleDateformat.format(date);
        String startHour = "";
        String endHour = "";
        Log.e("day===>", "day==>asdasd==" + day);

        // Today's slot is split at "-" into start and end; a slot without "-" leaves both empty.
        if (day.equalsIgnoreCase("sunday")) {
            //set sunday timing
            if (restaurantPayload.getTiming().getSunday().contains("-")) {
                String[] str_day_time = restaurantPayload.getTiming().getSunday().split("-");
                startHour = str_day_time[0];
                endHour = str_day_time[1];
            }
        } else if (day.equalsIgnoreCase("monday") || "".equalsIgnoreCase("close")) {
            if (restaurantPayload.getTiming().getMonday().contains("-")) {
                String[] str_day_time = restaurantPayload.getTiming().getMonday().split("-");
                startHour = str_day_time[0];
                endHour = str_day_time[1];
            }
        } else if (day.equalsIgnoreCase("tuesday") || "".equalsIgnoreCase("close")) {
            if (restaurantPayload.getTiming().getTuesday().contains("-")) {
                String[] str_day_time = restaurantPayload.getTiming().getTuesday().split("-");
                startHour = str_day_time[0];
                endHour = str_day_time[1];
            }
        } else if (day.equalsIgnoreCase("wednesday") || "".equalsIgnoreCase("close")) {
            if (restaurantPayload.getTiming().getWednesday().contains("-")) {
                String[] str_day_time = restaurantPayload.getTiming().getWednesday().split("-");
                startHour = str_day_time[0];
                endHour = str_day_time[1];
            }
        } else if (day.equalsIgnoreCase("thursday")) {
            if (restaurantPayload.getTiming().getThursday().contains("-")) {
                String[] str_day_time = restaurantPayload.getTiming().getThursday().split("-");
                startHour = str_day_time[0];
                endHour = str_day_time[1];
            }
        } else if (day.equalsIgnoreCase("friday")) {
            if (restaurantPayload.getTiming().getFriday().contains("-")) {
                String[] str_day_time = restaurantPayload.getTiming().getFriday().split("-");
                startHour = str_day_time[0];
                endHour = str_day_time[1];
            }
        } else if (day.equalsIgnoreCase("saturday")) {
            if (restaurantPayload.getTiming().getSaturday().contains("-")) {
                String[] str_day_time = restaurantPayload.getTiming().getSaturday().split("-");
                startHour = str_day_time[0];
                endHour = str_day_time[1];
            }
        } else {
            if (restaurantPayload.getTiming().getMonday().contains("-")) {
                String[] str_day_time = restaurantPayload.getTiming().getMonday().split("-");
                startHour = str_day_time[0];
                endHour = str_day_time[1];
            }
        }

        // A day whose hours read "close" has no closing time: today is then past it.
        if (TextUtils.isEmpty(endHour)) {
            return true;
        }

        String amPm = "";
        if (mcurrentTime.get(Calendar.AM_PM) == Calendar.PM) {
            amPm = "PM";
        } else if (mcurrentTime.get(Calendar.AM_PM) == Calendar.AM) {
            amPm = "AM";
        }

        // currentTime pairs the 24-hour hour with an AM/PM marker and feeds only the logged
        // values; the decision below uses the Calendar fields directly.
        currentTime = mcurrentTime.get(Calendar.HOUR_OF_DAY) + ":" + mcurrentTime.get(Calendar.MINUTE) + " " + amPm;
        int curTimeHour = Integer.parseInt(GlobalMethods.getFormatedDateTime(currentTime, "hh:mm a", "HH"));
        int curTimeMin = Integer.parseInt(GlobalMethods.getFormatedDateTime(currentTime, "hh:mm a", "mm"));
        // The closing time is converted from hh:mm a to its 24-hour hour and its minute.
        int timeHoursEnd = Integer.parseInt(GlobalMethods.getFormatedDateTime(endHour, "hh:mm a", "HH"));
        int minutesEnd = Integer.parseInt(GlobalMethods.getFormatedDateTime(endHour, "hh:mm a", "mm"));

        Log.e("current time", "current hour===>" + mcurrentTime.get(Calendar.HOUR_OF_DAY));
        Log.e("current time", "current minut===>" + mcurrentTime.get(Calendar.MINUTE));
        Log.e("current time", "current am_pm===>" + mcurrentTime.get(Calendar.AM_PM));
        Log.e("hours ", "startHour=======>" + curTimeHour);
        Log.e("hours ", "startMin=======>" + curTimeMin);
        Log.e("hours ", "endHour=======>" + timeHoursEnd);
        Log.e("hours ", "endMin=======>" + minutesEnd);

        // Returns false when the current time is at or before the closing time (hour, then minute
        // within the closing hour). Otherwise it returns true.
        if (mcurrentTime.get(Calendar.HOUR_OF_DAY) <= timeHoursEnd) {
            if (mcurrentTime.get(Calendar.HOUR_OF_DAY) < timeHoursEnd || mcurrentTime.get(Calendar.MINUTE) <= minutesEnd) {
                pastClosing = false;
            } else {
                pastClosing = true;
            }
        } else {
            pastClosing = true;
        }

        return pastClosing;
    }

    /**
     * Opens a 24-hour time picker for the chosen date, limited to the restaurant's hours on that
     * weekday and to quarter-hour steps. Any exception while building it, such as a timing that
     * cannot be converted, ends in the catch, which shows the restaurant-offline message instead.
     */
    private void openTimePicker() {
        try {
            Calendar mcurrentTime = Calendar.getInstance();
            TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(
                    MyBasketFrag.this,
                    true
            );
            //Current Date
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date myDate = new Date(System.currentTimeMillis());
            Date selectedDate = null;
            try {
                // apiSelectedDate was just set by onDateSet; a parse failure leaves selectedDate
                // null, and formatting it below throws into the catch.
                selectedDate = new SimpleDateFormat("yyyy-MM-dd").parse(apiSelectedDate);
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
            SimpleDateFormat simpleDateformat = new SimpleDateFormat("EEEE", Locale.ENGLISH); // the day of the week spelled out completely
            String day = simpleDateformat.format(selectedDate);
            String startHour = "";
            String endHour = "";
            Log.e("day===>", "day==>asdasd==" + day);

            // A slot without "-" puts the whole string, such as "close", in startHour and leaves
            // endHour empty.
            if (day.equalsIgnoreCase("sunday")) {
                //set sunday timing
                if (restaurantPayload.getTiming().getSunday().contains("-")) {
                    String[] str_day_time = restaurantPayload.getTiming().getSunday().split("-");
                    startHour = str_day_time[0];
                    endHour = str_day_time[1];
                } else {
                    startHour = restaurantPayload.getTiming().getSunday();
                }
            } else if (day.equalsIgnoreCase("monday") || "".equalsIgnoreCase("close")) {
                if (restaurantPayload.getTiming().getMonday().contains("-")) {
                    String[] str_day_time = restaurantPayload.getTiming().getMonday().split("-");
                    startHour = str_day_time[0];
                    endHour = str_day_time[1];
                } else {
                    startHour = restaurantPayload.getTiming().getMonday();
                }
            } else if (day.equalsIgnoreCase("tuesday") || "".equalsIgnoreCase("close")) {
                if (restaurantPayload.getTiming().getTuesday().contains("-")) {
                    String[] str_day_time = restaurantPayload.getTiming().getTuesday().split("-");
                    startHour = str_day_time[0];
                    endHour = str_day_time[1];
                } else {
                    startHour = restaurantPayload.getTiming().getTuesday();
                }
            } else if (day.equalsIgnoreCase("wednesday") || "".equalsIgnoreCase("close")) {
                if (restaurantPayload.getTiming().getWednesday().contains("-")) {
                    String[] str_day_time = restaurantPayload.getTiming().getWednesday().split("-");
                    startHour = str_day_time[0];
                    endHour = str_day_time[1];
                } else {
                    startHour = restaurantPayload.getTiming().getWednesday();
                }
            } else if (day.equalsIgnoreCase("thursday")) {
                if (restaurantPayload.getTiming().getThursday().contains("-")) {
                    String[] str_day_time = restaurantPayload.getTiming().getThursday().split("-");
                    startHour = str_day_time[0];
                    endHour = str_day_time[1];
                } else {
                    startHour = restaurantPayload.getTiming().getThursday();
                }
            } else if (day.equalsIgnoreCase("friday")) {
                if (restaurantPayload.getTiming().getFriday().contains("-")) {
                    String[] str_day_time = restaurantPayload.getTiming().getFriday().split("-");
                    startHour = str_day_time[0];
                    endHour = str_day_time[1];
                } else {
                    startHour = restaurantPayload.getTiming().getFriday();
                }
            } else if (day.equalsIgnoreCase("saturday")) {
                if (restaurantPayload.getTiming().getSaturday().contains("-")) {
                    String[] str_day_time = restaurantPayload.getTiming().getSaturday().split("-");
                    startHour = str_day_time[0];
                    endHour = str_day_time[1];
                } else {
                    startHour = restaurantPayload.getTiming().getSaturday();
                }
            } else {
                if (restaurantPayload.getTiming().getMonday().contains("-")) {
                    String[] str_day_time = restaurantPayload.getTiming().getMonday().split("-");
                    startHour = str_day_time[0];
                    endHour = str_day_time[1];
                } else {
                    startHour = restaurantPayload.getTiming().getMonday();
                }
            }

            // Opening and closing times are converted from hh:mm a to hour and minute; a failed
            // conversion goes to the catch.
            int timeHoursstart = Integer.parseInt(GlobalMethods.getFormatedDateTime(startHour, "hh:mm a", "HH"));
            int minutesStart = Integer.parseInt(GlobalMethods.getFormatedDateTime(startHour, "hh:mm a", "mm"));
            int timeHoursEnd = Integer.parseInt(GlobalMethods.getFormatedDateTime(endHour, "hh:mm a", "HH"));
            int minutesEnd = Integer.parseInt(GlobalMethods.getFormatedDateTime(endHour, "hh:mm a", "mm"));


            Log.e("hours ", "startHour===>" + timeHoursstart);
            Log.e("hours ", "startMin===>" + minutesStart);
            Log.e("hours ", "endHour===>" + timeHoursEnd);
            Log.e("hours ", "endMin===>" + minutesEnd);


            // For today the earliest time is now rounded up to the next quarter: 14:00 stays
            // 14:00, 14:10 becomes 14:15, 14:20 becomes 14:30 and 14:50 becomes 15:00. Before
            // opening the earliest is the opening time; other days run from opening to closing.
            if (displayDate.equals(GlobalMethods.changeDateForDateFormat(dateFormat.format(myDate)))) {
                if (mcurrentTime.get(Calendar.HOUR_OF_DAY) >= timeHoursstart) {
                    if (mcurrentTime.get(Calendar.HOUR_OF_DAY) > timeHoursstart || mcurrentTime.get(Calendar.MINUTE) >= minutesStart) {
                        if (mcurrentTime.get(Calendar.MINUTE) == 0) {
                            timePickerDialog.setMinTime(mcurrentTime.get(Calendar.HOUR_OF_DAY), 0, 0);
                        } else if (mcurrentTime.get(Calendar.MINUTE) > 0 && mcurrentTime.get(Calendar.MINUTE) <= 15) {
                            timePickerDialog.setMinTime(mcurrentTime.get(Calendar.HOUR_OF_DAY), 15, 0);
                        } else if (mcurrentTime.get(Calendar.MINUTE) > 15 && mcurrentTime.get(Calendar.MINUTE) <= 30) {
                            timePickerDialog.setMinTime(mcurrentTime.get(Calendar.HOUR_OF_DAY), 30, 0);
                        } else if (mcurrentTime.get(Calendar.MINUTE) > 30 && mcurrentTime.get(Calendar.MINUTE) <= 45) {
                            timePickerDialog.setMinTime(mcurrentTime.get(Calendar.HOUR_OF_DAY), 45, 0);
                        } else if (mcurrentTime.get(Calendar.MINUTE) > 45) {
                            timePickerDialog.setMinTime(mcurrentTime.get(Calendar.HOUR_OF_DAY) + 1, 0, 0);
                        }
                        // The latest pickable time is the closing time, whichever minimum applies.
                        timePickerDialog.setMaxTime(timeHoursEnd, minutesEnd, 0);
                    } else {
                        // Within the opening hour but before its minute, the earliest is that hour
                        // at the opening minute.
                        timePickerDialog.setMinTime(mcurrentTime.get(Calendar.HOUR_OF_DAY), minutesStart, 0);
                        timePickerDialog.setMaxTime(timeHoursEnd, minutesEnd, 0);
                    }
                } else {
                    timePickerDialog.setMinTime(timeHoursstart, minutesStart, 0);
                    timePickerDialog.setMaxTime(timeHoursEnd, minutesEnd, 0);
                }
            } else {
                timePickerDialog.setMinTime(timeHoursstart, minutesStart, 0);
                timePickerDialog.setMaxTime(timeHoursEnd, minutesEnd, 0);
            }
            // Only quarter-hour times can be picked, within the minimum and maximum set above.
            timePickerDialog.setSelectableTimes(generateTimepoints(15));

            // The time picker is shown under the same tag as the date picker.
            timePickerDialog.show(getActivity().getSupportFragmentManager(), "Datepickerdialog");


        } catch (Exception e1) {

            GlobalMethods.Dialog(context, "" + Utility.getLanguageString(context, "LBL_BASKET_PICK_UP_RESTAURANT_OFFLINE_CURRENTLY").replace("(##)", tvRestaurantNameLBL.getText().toString()), "" + Utility.getLanguageString(context, "LBL_OK"));
        }
    }

    /**
     * Lists the times of day at the given step in minutes, from 00:00 up to but excluding 24:00. A
     * step of 15 gives 96 entries, 0:00, 0:15 through 23:45.
     */
    public static Timepoint[] generateTimepoints(int increment) {
        List<Timepoint> times = new ArrayList<>();

        for (int i = 0; i <= 24 * 60; i = i + increment) {

            int h = i / 60;

            // m is the minutes past the hour: i of 135 gives h 2 and m 15.
            int m = i - ((h > 0) ? (h * 60) : 0);

            if (h != 24) {
                times.add(new Timepoint(h, m));
            }

        }

        return times.toArray(new Timepoint[times.size()]);
    }

    /**
     * True only when the current time lies strictly between start and end, each parsed as hh:mm a
     * in the default locale; equal to either end counts as outside. A string that does not parse,
     * such as an empty closing time, gives false.
     */
    private Boolean checkDateTime(String _argCurrentTime, String _argStartTime, String _argEndTime) {
        Boolean inRange = false;

        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        try {
            Date currentTime = sdf.parse(_argCurrentTime);
            Date startTime = sdf.parse(_argStartTime);
            Date endTime = sdf.parse(_argEndTime);

            if (currentTime.compareTo(startTime) > 0 && currentTime.compareTo(endTime) < 0) {
                inRange = true;
            } else {
                inRange = false;
            }

        } catch (ParseException e) {
            inRange = false;
        }
        return inRange;

    }

    /**
     * Drops the final character: "abc" gives "ab". An empty string throws
     * StringIndexOutOfBoundsException.
     */
    private static String removeLastChar(String s) {
        return s.substring(0, s.length() - 1);
    }

    /**
     * Sets the order mode, restyles the pick-up card and recomputes the charges so the delivery
     * line appears or goes. "pick_up" clears any selected address, "delivery" comes from an
     * address tap and keeps it, and anything else resets. The time card text is refreshed and the
     * instruction hint swapped for the mode.
     */
    private void pickupSelection(String pickupMode) {
        order_mode = "" + pickupMode;
        if (pickupMode.equals("pick_up")) {
            setAddressUnSelect();
            txtPickUpTitle.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            imgPickUpClock.setColorFilter(context.getResources().getColor(R.color.colorPrimary));
            txtPickUpDescription.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            cardViewPickUp.setBackground(context.getResources().getDrawable(R.drawable.btn_raisin_border_curve));
            // Charges run with order_mode already changed, so deliveryCharge sees the new mode.
            setBasketCharges();

            // Refreshes the time text without a dialog; a later or unset time goes through
            // laterDisplaytion.
            if (order_type.equals("asap")) {
                asapDisplaytion(false, false);

            } else {
                laterDisplaytion(false);
            }

            // Changing mode clears any typed instruction.
            edtSpecialInstruction.setText("");
            edtSpecialInstruction.setVisibility(View.VISIBLE);
            viewSpecialInstruction.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(Utility.getLanguageString(context, "LBL_PUT_DELIVERY_INSTRUCTIONS_FOR_PICK_UP"))) {
                txtPutDeliveryInstructionTableNumber.setVisibility(View.VISIBLE);
                txtPutDeliveryInstructionTableNumber.setText("" + Utility.getLanguageString(context, "LBL_PUT_DELIVERY_INSTRUCTIONS_FOR_PICK_UP"));
            } else {
                txtPutDeliveryInstructionTableNumber.setVisibility(View.GONE);
            }
        } else if (pickupMode.equals("delivery")) {
            txtPickUpTitle.setTextColor(context.getResources().getColor(R.color.colorRaisinBlack));
            imgPickUpClock.setColorFilter(context.getResources().getColor(R.color.colorRaisinBlack));
            txtPickUpDescription.setTextColor(context.getResources().getColor(R.color.colorMiddleGrey));
            cardViewPickUp.setBackground(context.getResources().getDrawable(R.drawable.white_border_slight_curve));
            setBasketCharges();

            if (order_type.equals("asap")) {
                asapDisplaytion(false, false);

            } else {
                laterDisplaytion(false);
            }
            edtSpecialInstruction.setText("");
            edtSpecialInstruction.setVisibility(View.VISIBLE);
            viewSpecialInstruction.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(Utility.getLanguageString(context, "LBL_PUT_DELIVERY_INSTRUCTIONS_TABLE_NUMBER_EXACT_LOCATION"))) {
                txtPutDeliveryInstructionTableNumber.setVisibility(View.VISIBLE);
                txtPutDeliveryInstructionTableNumber.setText("" + Utility.getLanguageString(context, "LBL_PUT_DELIVERY_INSTRUCTIONS_TABLE_NUMBER_EXACT_LOCATION"));
            } else {
                txtPutDeliveryInstructionTableNumber.setVisibility(View.GONE);
            }

        } else {
            txtPickUpTitle.setTextColor(context.getResources().getColor(R.color.colorRaisinBlack));
            imgPickUpClock.setColorFilter(context.getResources().getColor(R.color.colorRaisinBlack));
            txtPickUpDescription.setTextColor(context.getResources().getColor(R.color.colorMiddleGrey));
            cardViewPickUp.setBackground(context.getResources().getDrawable(R.drawable.white_border_slight_curve));

            txtPickUpTitle.setTextColor(context.getResources().getColor(R.color.colorRaisinBlack));
            imgPickUpClock.setColorFilter(context.getResources().getColor(R.color.colorRaisinBlack));
            txtPickUpDescription.setTextColor(context.getResources().getColor(R.color.colorMiddleGrey));
            cardViewPickUp.setBackground(context.getResources().getDrawable(R.drawable.white_border_slight_curve));

            edtSpecialInstruction.setText("");
            edtSpecialInstruction.setVisibility(View.VISIBLE);
            viewSpecialInstruction.setVisibility(View.VISIBLE);
            setAddressUnSelect();
            setBasketCharges();
        }

    }

    /**
     * Writes the ready time of a later order into the later card, and shows a dialog only when
     * isMessage is set. It reads the chosen date's weekday slot; inside opening hours the ready
     * time is the chosen time plus the preparation minutes, plus 10 more for ASAP.
     */
    private void laterDisplaytion(Boolean isMessage) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
        String preparationMinutes = preparationTime;

        // a range such as "20-30" uses its upper bound as the preparation minutes
        if (preparationMinutes.contains("-")) {
            String[] arrTiming = preparationMinutes.split("-");
            preparationMinutes = arrTiming[1];
        }

        try {
            // An empty or malformed apiSelectedDate, as when no later date is chosen, throws
            // ParseException and the method changes nothing.
            Date date = inputFormat.parse(apiSelectedDate);
            SimpleDateFormat simpleDateformat = new SimpleDateFormat("EEEE", Locale.ENGLISH); // the day of the week spelled out completely
            String day = simpleDateformat.format(date);
            String startHour = "";
            String endHour = "";
            Log.e("day===>", "day==>asdasd==" + day);

            // "EEEE" formats in English, so these names match whatever the device's locale.
            if (day.equalsIgnoreCase("sunday")) {
                if (restaurantPayload.getTiming().getSunday().contains("-")) {
                    String[] str_day_time = restaurantPayload.getTiming().getSunday().split("-");
                    startHour = str_day_time[0];
                    endHour = str_day_time[1];
                } else {
                    startHour = restaurantPayload.getTiming().getSunday();
                }
            } else if (day.equalsIgnoreCase("monday")) {
                if (restaurantPayload.getTiming().getMonday().contains("-")) {
                    String[] str_day_time = restaurantPayload.getTiming().getMonday().split("-");
                    startHour = str_day_time[0];
                    endHour = str_day_time[1];
                } else {
                    startHour = restaurantPayload.getTiming().getMonday();
                }
            } else if (day.equalsIgnoreCase("tuesday")) {
                if (restaurantPayload.getTiming().getTuesday().contains("-")) {
                    String[] str_day_time = restaurantPayload.getTiming().getTuesday().split("-");
                    startHour = str_day_time[0];
                    endHour = str_day_time[1];
                } else {
                    startHour = restaurantPayload.getTiming().getTuesday();
                }
            } else if (day.equalsIgnoreCase("wednesday")) {
                if (restaurantPayload.getTiming().getWednesday().contains("-")) {
                    String[] str_day_time = restaurantPayload.getTiming().getWednesday().split("-");
                    startHour = str_day_time[0];
                    endHour = str_day_time[1];
                } else {
                    startHour = restaurantPayload.getTiming().getWednesday();
                }
            } else if (day.equalsIgnoreCase("thursday")) {
                if (restaurantPayload.getTiming().getThursday().contains("-")) {
                    String[] str_day_time = restaurantPayload.getTiming().getThursday().split("-");
                    startHour = str_day_time[0];
                    endHour = str_day_time[1];
                } else {
                    startHour = restaurantPayload.getTiming().getThursday();
                }
            } else if (day.equalsIgnoreCase("friday")) {
                if (restaurantPayload.getTiming().getFriday().contains("-")) {
                    String[] str_day_time = restaurantPayload.getTiming().getFriday().split("-");
                    startHour = str_day_time[0];
                    endHour = str_day_time[1];
                } else {
                    startHour = restaurantPayload.getTiming().getFriday();
                }
            } else if (day.equalsIgnoreCase("saturday")) {
                if (restaurantPayload.getTiming().getSaturday().contains("-")) {
                    String[] str_day_time = restaurantPayload.getTiming().getSaturday().split("-");
                    startHour = str_day_time[0];
                    endHour = str_day_time[1];
                } else {
                    startHour = restaurantPayload.getTiming().getSaturday();
                }
            } else {
                if (restaurantPayload.getTiming().getMonday().contains("-")) {
                    String[] str_day_time = restaurantPayload.getTiming().getMonday().split("-");
                    startHour = str_day_time[0];
                    endHour = str_day_time[1];
                } else {
                    startHour = restaurantPayload.getTiming().getMonday();
                }
            }

            Log.e("day===>", "day==>asdasd==" + startHour);
            Log.e("day===>", "day==>asdasd==" + endHour);

            // A "close" slot leaves the card's text unchanged.
            if (startHour.equalsIgnoreCase("close")) {
                if (isMessage) {
                    GlobalMethods.Dialog(context, "" + Utility.getLanguageString(context, "LBL_BASKET_PICK_UP_RESTAURANT_OFFLINE_CURRENTLY").replace("(##)", tvRestaurantNameLBL.getText().toString()),
                            "" + Utility.getLanguageString(context, "LBL_OK"));
                }
            } else if (checkDateTime(displayTime, startHour, endHour)) {
                if (isMessage) {
                    if (order_type.equalsIgnoreCase("asap")) {

                        GlobalMethods.Dialog(context, Utility.getLanguageString(context, "LBL_PICKUP_ORDER_INFO").replace("(##)", displayDate + " " + displayTime).replace("(&&)",
                                preparationTime).replace("(!!)", "10"), Utility.getLanguageString(context, "LBL_OK"));


                    } else {

                        // Without ASAP the "+ (!!) minutes" part is cut from the label instead of
                        // filled.
                        GlobalMethods.Dialog(context, Utility.getLanguageString(context, "LBL_PICKUP_ORDER_INFO").replace("(##)", displayDate + " " + displayTime).replace("(&&)",
                                preparationTime).replace("+ (!!) minutes", ""), Utility.getLanguageString(context, "LBL_OK"));
                    }
                }

                String dateee = displayDate + " " + displayTime;
                // The parse needs displayDate as dd MMM yyyy and displayTime as hh:mm a; anything
                // else throws ParseException, caught below. A 07:00 PM pick with "20-30"
                // preparation shows 07:30 PM.
                Date date1 = new SimpleDateFormat("dd MMM yyyy hh:mm a").parse(dateee);
                Calendar c = Calendar.getInstance();
                c.setTime(date1);
                c.add(Calendar.MINUTE, Integer.parseInt(preparationMinutes));
                Log.e("HoursOF", "DateSelectionHoursOF==>" + hour);
                Log.e("monthsOF", "DateSelectionminutesOF==>" + minutes);
                Log.e("monthsOF", "DateSelectionSecondsOF==>" + seconds);
                Log.e("DisplayingDateHere", "DisplayingDateHere==>" + new SimpleDateFormat("dd MMM yyyy hh:mm a").format(c.getTime()));
                // ASAP adds 10 more minutes to the ready time.
                if (order_type.equalsIgnoreCase("asap")) {
                    c.add(Calendar.MINUTE, 10);
                }
                // The later card shows the ready date and time on two lines.
                txtLaterDescription.setText("" + new SimpleDateFormat("dd MMM yyyy").format(c.getTime()) + "\n" + new SimpleDateFormat("hh:mm a").format(c.getTime()));

            } else {

                // Outside opening hours the dialog names the opening time instead, and the card
                // keeps its text.
                if (isMessage) {
                    if (order_type.equalsIgnoreCase("asap")) {

                        GlobalMethods.Dialog(context, Utility.getLanguageString(context, "LBL_PICKUP_ORDER_INFO").replace("(##)", startHour).replace("(&&)",
                                preparationTime).replace("(!!)", "10"), Utility.getLanguageString(context, "LBL_OK"));

                    } else {
                        GlobalMethods.Dialog(context, Utility.getLanguageString(context, "LBL_PICKUP_ORDER_INFO").replace("(##)", startHour).replace("(&&)",
                                preparationTime).replace("+ (!!) minutes", ""), Utility.getLanguageString(context, "LBL_OK"));
                    }
                }

            }

        } catch (ParseException ex) {
            ex.printStackTrace();
        }


    }

    /**
     * Generic Gson helper; the caller casts the result to the type it asked for.
     */
    public static Object fromJson(String jsonData, Type type) {
        Gson gson = new Gson();
        return gson.fromJson(jsonData, type);
    }

    /**
     * Hides the activity's cart bar each time this screen is shown again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            MainActivity.llCartNavigate.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MainActivity.llCartNavigate.setVisibility(View.GONE);
    }
    /**
     * Shows the order number with two exits. Both empty the back stack; one selects and highlights
     * the explore tab, the other opens OrdersFrag for this order id without a back-stack entry and
     * highlights the orders tab.
     */
    private void orderConfirmDialog(String orderid) {
        // Returns when detached, since the dialog and fragment manager come from the activity.
        if (getActivity() == null) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_order);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView txt_dialog_msg = dialog.findViewById(R.id.txt_dialog_msg);
        TextView txt_dialog_msg2 = dialog.findViewById(R.id.txt_dialog_msg2);
        TextView txt_btn1 = dialog.findViewById(R.id.txt_btn1);
        TextView txt_cancel = dialog.findViewById(R.id.txt_cancel);

        // The message is the order-number label, the id and a full stop.
        txt_dialog_msg.setText(Utility.getLanguageString(context, "LBL_ORDER_NUMBER_IS")+" "+orderid+".");
        txt_dialog_msg2.setText(""+ Utility.getLanguageString(context, "LBL_YOU_CAN_TRACK_DELIVERY_FROM_ORDER_SECTION"));
        txt_btn1.setText(""+ Utility.getLanguageString(context, "LBL_GO_TO_EXPLORE"));
        txt_cancel.setText(""+ Utility.getLanguageString(context, "LBL_VIEW_ORDER_DETAIL"));
        txt_dialog_msg.setTypeface(SetFontTypeFace.setSFProTextMedium(getActivity()));
        txt_dialog_msg2.setTypeface(SetFontTypeFace.setSFProTextMedium(getActivity()));
        txt_btn1.setTypeface(SetFontTypeFace.setSFProTextMedium(getActivity()));

        txt_btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                /**
                 * clear the back stack before moving on
                 */
                FragmentManager fm = getActivity().getSupportFragmentManager();

                // popBackStack only queues each pop, so the count stays steady and one pop is
                // queued per entry.
                for(int i = 0; i < fm.getBackStackEntryCount(); ++i) {
                    fm.popBackStack();
                }

                MainActivity.tab_main.getTabAt(0).select();
                TabSelectionMethod("explore");


            }
        });

        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                /**
                 * clear the back stack before moving on
                 */
                FragmentManager fm = getActivity().getSupportFragmentManager();

                for(int i = 0; i < fm.getBackStackEntryCount(); ++i) {
                    fm.popBackStack();
                }

                OrdersFrag frag = new OrdersFrag();
                Bundle bundle = new Bundle();
                bundle.putString("ORDERID", ""+orderid);
                bundle.putString("TYPE", "MYBASKET");
                frag.setArguments(bundle);
                Log.e("MYBASKET", "MYBASKETEND");
                commanFragmentCallWithoutBackStack(frag);
                TabSelectionMethod("order");

            }
        });


        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        wlp.windowAnimations = R.style.DialogAnimation;
        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);
        dialog.show();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    //get Addresslist
     private void shippingListApiCall(String strconsumerid, String strUsertype) {
        // Loads the signed-in user's addresses, passing the given type and "other" to
        // callShippingList. On success addressList is replaced and every entry marked not primary,
        // so a delivery order needs an address tapped on this screen.
        if (!ConnectionUtil.isInternetAvailable(context)) {
            GlobalMethods.Dialog(context, ""+ Utility.getLanguageString(context, "MSG_PLEASE_TURN_ON_INTERNET"), ""+ Utility.getLanguageString(context, "LBL_OK"));
        } else {
            ApiService mInterfaceService =
                    NetworkManager.createRetrofit().create(ApiService.class);
            Observable<Response<ShippingAddressApiResponse>> mService =
                    mInterfaceService.callShippingList(strconsumerid, strUsertype,"other", ""
                            + Utility.getLanguageString(context, "LANGUAGE_CODE"));
            mService.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new Observer<Response<ShippingAddressApiResponse>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            progressBar.show(context, "");
                            Log.e("Progressbar","Progressbarprogressbar>0");

                        }

                        @Override
                        public void onNext(Response<ShippingAddressApiResponse> baseapiResponseResponse) {

                            progressBar.getDialog().dismiss();
                            if (baseapiResponseResponse.code() == 200) {

                                if (baseapiResponseResponse.body() != null
                                        && baseapiResponseResponse.body().getStatus().equalsIgnoreCase("200")) {
                                     addressList = new ArrayList<>();
                                    addressList = baseapiResponseResponse.body().getPayload();
                                    Log.e("AddreessList","ProgressbarAddreessList");
                                    // An empty list shows the no-address message.
                                    if (addressList.size() > 0) {
                                        Log.e("AddreessList","ProgressbarAddreessList>0");
                                        rv_address.setVisibility(View.VISIBLE);
                                        txtNoDataAddress.setVisibility(View.GONE);
                                        for (int i = 0; i < addressList.size(); i++) {
                                            addressList.get(i).setIsPrimary("no");
                                        }
                                        addressItemAdapter = new AddressItemAdapter(addressList);
                                        rv_address.setAdapter(addressItemAdapter);
                                    } else {
                                        Log.e("AddreessList","ProgressbarAddreessList=0");
                                        rv_address.setVisibility(View.GONE);
                                        txtNoDataAddress.setVisibility(View.VISIBLE);

                                    }

                                }
                            } else {
                                Log.e("ErrorHere","ProgressbarErrorHereException");
                                try {
                                    if (baseapiResponseResponse.errorBody() != null) {
                                        GlobalMethods.errorResponseMsg(context, baseapiResponseResponse.errorBody().string(), "" + Utility.getLanguageString(context, "LBL_OK"));
                                    }
                                } catch (Exception e) {
                                    Log.e("ErrorHere","ProgressbarErrorHere"+e.getLocalizedMessage());
                                    e.printStackTrace();
                                    GlobalMethods.Dialog(context, "" + Utility.getLanguageString(context, "MSG_OOPS_SERVER_PROBLEM"), "" + Utility.getLanguageString(context, "LBL_OK"));
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A network failure only closes the progress dialog.
                            Log.e("ErrorHere","ProgressbarErrorHereError"+e.getLocalizedMessage());
                            progressBar.getDialog().dismiss();
                        }

                        @Override
                        public void onComplete() {
                            Log.e("ErrorHere","ErrorHereComplete");
                            progressBar.getDialog().dismiss();
                        }
                    });
        }
    }

    /**
     * Fills placeOrderModel from the current charges and choices, then routes payment: cash or a
     * zero total places the order at once, Google Pay opens the payment sheet, and a saved card is
     * charged through callPayAmount first. The charge fields must come from a finished
     * setBasketCharges pass.
     */
    @SuppressLint("DefaultLocale")
    public void placeOrderJson() {
        new TypeToken<ArrayList<ItemOption_ItemDetailApiResponse>>() {
        }.getType();
        placeOrderModel = new PlaceOrderModel();
        placebasketItemList = new ArrayList<>();
        placeOrderModel.setTaxList(taxApiList);
        placeOrderModel.setConsumerId(userid);
        placeOrderModel.setRestaurantId(restaurant_id);
        // Delivery orders read addressList at selectedAddressPosition, so that index must point
        // at a loaded address before this runs.
        if (order_mode.equals("delivery")) {
            Log.e("latitude", "latitude==" + addressList.get(selectedAddressPosition).getLatitude());
            Log.e("longitude", "longitude" + addressList.get(selectedAddressPosition).getLongitude());
            // The address coordinates are stored as strings and parsed here; a non-numeric one
            // throws NumberFormatException.
            placeOrderModel.setDeliverToLatitude(Double.valueOf(addressList.get(selectedAddressPosition).getLatitude()));
            placeOrderModel.setDeliverToLongitude(Double.valueOf(addressList.get(selectedAddressPosition).getLongitude()));
            placeOrderModel.setDeliverTo("" + addressList.get(selectedAddressPosition).getAddress());
            placeOrderModel.setmAddressType("" + addressList.get(selectedAddressPosition).getType());
            placeOrderModel.setFloor("" + addressList.get(selectedAddressPosition).getFloor());
            placeOrderModel.setmAddressTitle("" + addressList.get(selectedAddressPosition).getTitle());
            placeOrderModel.setmLandmark("" + addressList.get(selectedAddressPosition).getLandmark());
        } else {
            // Pick-up sends zero coordinates and empty address fields.
            placeOrderModel.setDeliverToLatitude(0.0);
            placeOrderModel.setDeliverToLongitude(0.0);
            placeOrderModel.setDeliverTo("");
            placeOrderModel.setmAddressType("");
            placeOrderModel.setFloor("");
            placeOrderModel.setmAddressTitle("");
            placeOrderModel.setmLandmark("");
        }
        // Each amount is rounded to two decimals by a format-and-parse round trip, for example
        // 4.567 becomes "4.57" and then 4.57. Double.valueOf only accepts '.' as the decimal
        // separator, so the amounts are formatted in Locale.US whatever the device's locale.
        placeOrderModel.setRestaurantDiscount(Double.valueOf(String.format(Locale.US, "%.2f", restaurantDiscountAmount)));
        placeOrderModel.setDiscountValue(Double.valueOf(String.format(Locale.US, "%.2f", restaurantDiscountValue)));
        placeOrderModel.setDiscountType(restaurantDiscountType);
        placeOrderModel.setTotal_tax_amount(Double.valueOf(String.format(Locale.US, "%.2f", taxTotalCharges)));
        // ASAP sends empty date and time; any other type sends the later picks.
        if (order_type.equals("asap")) {
            placeOrderModel.setOrder_date("");
            placeOrderModel.setOrder_time("");
        } else {
            placeOrderModel.setOrder_date("" + apiSelectedDate);
            placeOrderModel.setOrder_time("" + apiSelectedTime);
        }
        placeOrderModel.setOrder_type(order_type);
        placeOrderModel.setOrder_mode(order_mode);
        // Allergy notes and instructions are sent as typed, empty when left blank.
        placeOrderModel.setFood_allergies_note("" + edtFoodAllergies.getText().toString());
        placeOrderModel.setSpecial_instruction("" + edtSpecialInstruction.getText().toString());
        placeOrderModel.setCoupon_discount(Double.valueOf(String.format(Locale.US, "%.2f", couponAmount)));
        placeOrderModel.setCouponId("" + couponId);
        placeOrderModel.setCoupon_value(Double.valueOf(String.format(Locale.US, "%.2f", couponValue)));
        placeOrderModel.setCoupon_type("" + couponType);
        // NetAmount is the amount payable after every discount and balance.
        placeOrderModel.setNetAmount(Double.valueOf(String.format(Locale.US, "%.2f", totalPayableAmount)));
        // The reward order id goes out only when the reward switch is on.
        if (tbRewardBalance.isChecked()) {
            placeOrderModel.setRewared_order_id("" + order_id);
        } else {
            placeOrderModel.setRewared_order_id("");
        }
        placeOrderModel.setReward_percentage(reward_percentage);

        // is_reward_apply follows reward_percentage alone, not the switch.
        if (reward_percentage > 0) {
            placeOrderModel.setIs_reward_apply(true);
        } else {
            placeOrderModel.setIs_reward_apply(false);
        }
        // The reward and credit spent and the delivery fee are each rounded to two decimals like
        // the amounts above.
        placeOrderModel.setReward_balance(Double.valueOf(String.format(Locale.US, "%.2f", rewardBalancePlace)));
        placeOrderModel.setDeliveryFee(Double.valueOf(String.format(Locale.US, "%.2f", deliveryCharges)));
        placeOrderModel.setCredit_deduct_amount(Double.valueOf(String.format(Locale.US, "%.2f", creditBalancePlace)));
        placeOrderModel.setLanguagecode(languagecode);
        // The gross amount goes out as text after rounding: 12.5 becomes "12.50", then 12.5, then
        // "12.5".
        placeOrderModel.setGrossAmount("" + Double.valueOf(String.format(Locale.US, "%.2f", basketTotalCharges)));

        // Takes the last checked row; if none is checked the previous selectedPaymentPosition
        // stays.
        if (paymentList.size() > 0 && paymentList != null) {
            for (int i = 0; i < paymentList.size(); i++) {
                if (paymentList.get(i).isChecked()) {
                    selectedPaymentPosition = i;
                }
            }
        }
        // Position 0, or a total already marked as zero, always goes down the cash branch.
        // Position 1 means Google Pay only while googlePayVisible is true; otherwise the card at
        // that position is charged through callPayAmount.
        if (selectedPaymentPosition != 0 && !isTotalPayableAmountZero) {
            if (selectedPaymentPosition == 1 && googlePayVisible) {

                    // googlePayVisible can only become true through possiblyShowGooglePayButton,
                    // which runs on Android N and above, so this check passes whenever it is
                    // reached.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        requestPayment(Double.valueOf(String.format(Locale.US, "%.2f", totalPayableAmount)));
                    }

            } else {
                String amount = String.format(Locale.US, "%.2f", totalPayableAmount);
                // The card's id and customer fill the paymentToken and description slots; the
                // transaction id slot is empty because the server supplies it.
                callPayAmount("stripe", amount, Utility.getStringSharedPreferences(context, "USERID"), "", paymentList.get(selectedPaymentPosition).getId(), paymentList.get(selectedPaymentPosition).getCustomer());
            }
        } else {
            // Cash or a zero total: no payment call, an empty transaction id, and the order goes
            // straight out.
            placeOrderModel.setPaymentWith("cash");
            placeOrderModel.setTransaction_id("");
            Log.e("ContentValues", "placeOrderJsonpayment: cash");
            Gson gson = new Gson();
            String jsonString = gson.toJson(placeOrderModel);
            Log.e("PlaceOrderJson", "PlaceOrderJson==>" + jsonString);

            callPlaceOrderApi(jsonString);
        }
    }

    /**
     * Opens the Google Pay sheet for pricetoken. The price goes in as the Double's text, for
     * example 12.5 as "12.5"; onActivityResult handles the result carrying
     * LOAD_PAYMENT_DATA_REQUEST_CODE.
     */
    private void requestPayment(Double pricetoken) {
        Log.e("ContentValues", "requestPayment: payment price"+pricetoken);
        Optional<JSONObject> paymentDataRequestJson = PaymentsUtil.getPaymentDataRequest("" + pricetoken, countryCode, currancyCode);

        if (!paymentDataRequestJson.isPresent()) {
            return;
        }

        PaymentDataRequest request =
                PaymentDataRequest.fromJson(paymentDataRequestJson.get().toString());

        if (request != null) {
            AutoResolveHelper.resolveTask(
                    mPaymentsClient.loadPaymentData(request), getActivity(), LOAD_PAYMENT_DATA_REQUEST_CODE);
        }
    }

    /**
     * Sends the order JSON. On success callRemoveAllCartApi clears the server cart and then opens
     * the order; the progress dialog is left showing until that call's reply dismisses it.
     */
    private void callPlaceOrderApi(String jsonString) {
        if (!ConnectionUtil.isInternetAvailable(context)) {
            GlobalMethods.Dialog(context, ""
                    + Utility.getLanguageString(context, "MSG_PLEASE_TURN_ON_INTERNET"), ""
                    + Utility.getLanguageString(context, "LBL_OK"));
            return;
        }

        ApiService mInterfaceService = NetworkManager.createRetrofit().create(ApiService.class);

        Observable<Response<PlaceOrderApiReponse>> mService =
                mInterfaceService.callPlaceOrderApi(jsonString, "" + Utility.getLanguageString(context, "LANGUAGE_CODE"));

        mService.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<Response<PlaceOrderApiReponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        progressBar.show(context, "");
                    }

                    @Override
                    public void onNext(Response<PlaceOrderApiReponse> placeOrderApiReponseResponse) {

                        if (placeOrderApiReponseResponse.code() == 200) {

                            if (placeOrderApiReponseResponse.body() != null && placeOrderApiReponseResponse.body().getStatus().equalsIgnoreCase("200")) {
                                // Coupon preferences are cleared only after the server accepts the
                                // order, so a failed order keeps the coupon.
                                Utility.setStringSharedPreference(context, "COUPONAPPLIED", "false");
                                Utility.setStringSharedPreference(context, "COUPONPAYLOAD", "");
                                // The credit returned by the server replaces USERCREDIT, so the
                                // next basket starts from the balance left after this order.
                                Utility.setStringSharedPreference(context, "USERCREDIT", ""+placeOrderApiReponseResponse.body().getPayload().getCredit());
                                //if payment success only then remove cart list api call

                                ll_main_basket.setVisibility(View.GONE);
                                ll_no_data.setVisibility(View.VISIBLE);

                                callRemoveAllCartApi("consumer", Utility.getStringSharedPreferences(context, "USERID"), "PlaceOrder", ""+placeOrderApiReponseResponse.body().getPayload().getOrderId());

                            } else {
                                // A 200 with another body status only shows a generic message, and
                                // the cart stays.
                                progressBar.getDialog().dismiss();
                                GlobalMethods.Dialog(context, "" + Utility.getLanguageString(context, "MSG_OOPS_SERVER_PROBLEM"), "" + Utility.getLanguageString(context, "LBL_OK"));
                            }
                        } else {
                            progressBar.getDialog().dismiss();

                            try {
                                if (placeOrderApiReponseResponse.errorBody() != null) {
                                    // 406 shows the restaurant-offline message with the restaurant
                                    // name; other codes show the server's error body.
                                    if (placeOrderApiReponseResponse.code() == 406) {
                                        GlobalMethods.Dialog(context, "" + Utility.getLanguageString(context, "LBL_BASKET_PICK_UP_RESTAURANT_OFFLINE_CURRENTLY").replace("(##)", tvRestaurantNameLBL.getText().toString()), "" + Utility.getLanguageString(context, "LBL_OK"));

                                    } else {
                                        GlobalMethods.errorResponseMsg(context, placeOrderApiReponseResponse.errorBody().string(), "" + Utility.getLanguageString(context, "LBL_OK"));
                                    }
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
                        Log.e("Errrormessage", String.valueOf(e.getLocalizedMessage()));
                        GlobalMethods.Dialog(context, "" + Utility.getLanguageString(context, "MSG_OOPS_SERVER_PROBLEM"), "" + Utility.getLanguageString(context, "LBL_OK"));
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Restyles the four bottom tabs, highlighting the named one; it only changes colours and icons
     * and does not select a tab. Names other than the four leave every tab plain.
     */
    public void TabSelectionMethod(String currentSelectedItem) {
        // Tabs 0 to 3 must exist and have custom views holding txt_tab and img_tab.
        View tab = MainActivity.tab_main.getTabAt(0).getCustomView();
        final TextView txt_home = tab.findViewById(R.id.txt_tab);
        final ImageView img_home = tab.findViewById(R.id.img_tab);

        View tab1 = MainActivity.tab_main.getTabAt(1).getCustomView();
        final TextView txt_basket = tab1.findViewById(R.id.txt_tab);
        final ImageView img_basket = tab1.findViewById(R.id.img_tab);

        View tab2 = MainActivity.tab_main.getTabAt(2).getCustomView();
        final TextView txt_order = tab2.findViewById(R.id.txt_tab);
        final ImageView img_order = tab2.findViewById(R.id.img_tab);

        View tab3 = MainActivity.tab_main.getTabAt(3).getCustomView();
        final TextView txt_account = tab3.findViewById(R.id.txt_tab);
        final ImageView img_account = tab3.findViewById(R.id.img_tab);
        txt_home.setTextColor(getResources().getColor(R.color.colorRaisinBlack));
        txt_basket.setTextColor(getResources().getColor(R.color.colorRaisinBlack));
        txt_order.setTextColor(getResources().getColor(R.color.colorRaisinBlack));
        txt_account.setTextColor(getResources().getColor(R.color.colorRaisinBlack));
        img_home.setImageResource(R.drawable.ic_tab_home);
        img_basket.setImageResource(R.drawable.ic_tab_basket);
        img_order.setImageResource(R.drawable.ic_tab_order);
        img_account.setImageResource(R.drawable.ic_tab_account);
        if (currentSelectedItem.equalsIgnoreCase("explore")) {
            txt_home.setTextColor(getResources().getColor(R.color.colorPrimary));
            img_home.setImageResource(R.drawable.ic_tab_home_active);
        } else if (currentSelectedItem.equalsIgnoreCase("basket")) {
            txt_basket.setTextColor(getResources().getColor(R.color.colorRedOrange));
            img_basket.setImageResource(R.drawable.ic_tab_basket_active);
        } else if (currentSelectedItem.equalsIgnoreCase("order")) {
            txt_order.setTextColor(getResources().getColor(R.color.colorRedOrange));
            img_order.setImageResource(R.drawable.ic_tab_order_active);
        } else if (currentSelectedItem.equalsIgnoreCase("Account")) {
            txt_account.setTextColor(getResources().getColor(R.color.colorRedOrange));
            img_account.setImageResource(R.drawable.ic_tab_account_active);
        }
    }


    /*======================================call api restaurant details start========================================*/
    private void callRestaurantDetailApi(String restaurtantid, String languageCode) {
        // Loads the restaurant's details and copies them into the fields the charges, hours and
        // dialogs use; the keyboard is hidden first.
        GlobalMethods.hideKeyboard(getActivity());
        if (!ConnectionUtil.isInternetAvailable(context)) {
            GlobalMethods.Dialog(context, "" + Utility.getLanguageString(context, "MSG_PLEASE_TURN_ON_INTERNET"), "" + Utility.getLanguageString(context, "LBL_OK"));
        } else {
            // The user's stored latitude and longitude go with the request.
            NetworkManager.createRetrofit().create(ApiService.class).callRestaurantDetailApi(restaurtantid, "", Utility.getStringSharedPreferences(context, "USERLATITUDE"),
                    Utility.getStringSharedPreferences(context, "USERLONGITUDE"), languageCode, "").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Response<RestDetailApiRes>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    progressBar.show(context, "");
                }

                @Override
                public void onNext(Response<RestDetailApiRes> response) {
                    progressBar.getDialog().dismiss();
                    if (response.code() == 200) {
                        if (response.body() != null && response.body().getStatus().equalsIgnoreCase("200")) {
                            if (response.body().getPayload() != null) {

                                // Discount, minimum, free-delivery flag, preparation time and
                                // status are set before asapDisplaytion and setBasketCharges below
                                // read them.
                                restaurantPayload = response.body().getPayload();
                                restaurantMinimumOrderAmount = response.body().getPayload().getMinimumOrderAmount();
                                isFreeDelivery = response.body().getPayload().getIsFreeDelivery();
                                restaurantDiscountValue = response.body().getPayload().getDiscountValue();
                                restaurantDiscountType = response.body().getPayload().getDiscountType();
                                restaurantLatitide = response.body().getPayload().getRestaurantLatitude();
                                restaurantLongitude = response.body().getPayload().getRestaurantLongitude();
                                preparationTime = response.body().getPayload().getPreparation_time();
                                restaurant_availability_status = response.body().getPayload().getAvailabilityStatus();
                                restaurantBoundList.clear();
                                restaurantPayloadList.clear();
                                // The name label is set before asapDisplaytion, whose offline text
                                // reads it.
                                tvRestaurantNameLBL.setText("" + response.body().getPayload().getName());
                                // With free delivery the previous charge values stay, but
                                // deliveryCharge adds nothing while isFreeDelivery is true.
                                if (!isFreeDelivery) {
                                    deliveryCharges = response.body().getPayload().getDelivery_charge();
                                    restaurantDeliveryCharge = response.body().getPayload().getDelivery_charge();
                                }
                                tvRestaurantTitleDetail.setText("" + response.body().getPayload().getName());
                                tvRestaurantAddressDetail.setText("" + response.body().getPayload().getAddress());
                                // The logo is a 40sdp square version of the cover photo, found by
                                // its file name.
                                GlobalMethods.loadImage(context, GlobalMethods.getCloudinaryImage(MainActivity.cloudinary, "" + GlobalMethods.getFileName(response.body().getPayload().getCoverPhoto()),
                                        (int) context.getResources().getDimension(R.dimen._40sdp),
                                        (int) context.getResources().getDimension(R.dimen._40sdp)), imgRestaurantIconLogo, R.drawable.placeholder, R.drawable.placeholder);
                                // Shows the ASAP estimate for the freshly loaded hours; as the
                                // response's call it shows the closed or offline dialog but no
                                // estimate dialog.
                                asapDisplaytion(true, true);
                                restaurantPayloadList.addAll(response.body().getPayload().getDeliveryAreas());
                                // Each delivery area's latitude and longitude strings become a
                                // polygon vertex; a non-numeric string throws
                                // NumberFormatException.
                                if (restaurantPayloadList.size() > 0 && restaurantPayloadList != null) {
                                    for (int i = 0; i < restaurantPayloadList.size(); i++) {
                                        restaurantBoundList.add(new LatLng(Double.parseDouble(restaurantPayloadList.get(i).getLatitude()), Double.parseDouble(restaurantPayloadList.get(i).getLongitude())));
                                    }
                                }

                                /*Cusion Set*/
                                cusionNameList = new ArrayList<>();
                                if (response.body().getPayload().getCouisionList() != null && response.body().getPayload().getCouisionList().size() > 0) {
                                    for (int i = 0; i < response.body().getPayload().getCouisionList().size(); i++) {
                                        cusionNameList.add(response.body().getPayload().getCouisionList().get(i).getTitle());
                                    }
                                }


                                openHourList = new ArrayList<>();
                                // Closed weekdays are joined into disableDays: with Sunday and
                                // Tuesday closed it reads "sunday,tuesday". Only the Sunday check
                                // assigns; the other days append to the current value.
                                if (response.body().getPayload().getTiming().getSunday().contains("close"))
                                    disableDays = "sunday";
                                if (response.body().getPayload().getTiming().getMonday().contains("close"))
                                    disableDays += ",monday";
                                if (response.body().getPayload().getTiming().getTuesday().contains("close"))
                                    disableDays += ",tuesday";
                                if (response.body().getPayload().getTiming().getWednesday().contains("close"))
                                    disableDays += ",wednesday";
                                if (response.body().getPayload().getTiming().getThursday().contains("close"))
                                    disableDays += ",thursday";
                                if (response.body().getPayload().getTiming().getFriday().contains("close"))
                                    disableDays += ",friday";
                                if (response.body().getPayload().getTiming().getSaturday().contains("close"))
                                    disableDays += ",saturday";

                                // Hours rows run Sunday to Saturday with localized day names and
                                // the raw timing strings.
                                openHourList.add(new DeliveyHoursModel("" + Utility.getLanguageString(context, "LBL_SUNDAY"), "" + response.body().getPayload().getTiming().getSunday()));
                                openHourList.add(new DeliveyHoursModel("" + Utility.getLanguageString(context, "LBL_MONDAY"), "" + response.body().getPayload().getTiming().getMonday()));
                                openHourList.add(new DeliveyHoursModel("" + Utility.getLanguageString(context, "LBL_TUESDAY"), "" + response.body().getPayload().getTiming().getTuesday()));
                                openHourList.add(new DeliveyHoursModel("" + Utility.getLanguageString(context, "LBL_WEDNESDAY"), "" + response.body().getPayload().getTiming().getWednesday()));
                                openHourList.add(new DeliveyHoursModel("" + Utility.getLanguageString(context, "LBL_THURSDAY"), "" + response.body().getPayload().getTiming().getThursday()));
                                openHourList.add(new DeliveyHoursModel("" + Utility.getLanguageString(context, "LBL_FRIDAY"), "" + response.body().getPayload().getTiming().getFriday()));
                                openHourList.add(new DeliveyHoursModel("" + Utility.getLanguageString(context, "LBL_SATURDAY"), "" + response.body().getPayload().getTiming().getSaturday()));
                                tvRewardBalanceLBL.setText(Utility.getLanguageString(context, "LBL_REWARD_AMOUNT").replace("(##)", response.body().getPayload().getName()));
                                // Charges are recomputed with the restaurant's discount, minimum
                                // and delivery charge now known.
                                setBasketCharges();
                            }
                        }
                    } else {
                        try {
                            progressBar.getDialog().dismiss();
                            if (response.errorBody() != null)
                                GlobalMethods.errorResponseMsg(context, response.errorBody().string(), "" + Utility.getLanguageString(context, "LBL_OK"));
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e("ExceptionHere", "Restauarnte===>" + e.getLocalizedMessage());
                            GlobalMethods.Dialog(context, "" + Utility.getLanguageString(context, "MSG_OOPS_SERVER_PROBLEM"), "" + Utility.getLanguageString(context, "LBL_OK"));
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    Log.e("ExceptionHere", "Restauarnte===>" + e.getLocalizedMessage());
                    progressBar.getDialog().dismiss();
                }

                @Override
                public void onComplete() {
                    progressBar.getDialog().dismiss();
                }
            });
        }
    }


    /*=====================================================Pay with Google Start=========================================================*/
    /*
     * getting the response of Paying payment screen
     *
     * */
    private void handlePaymentSuccess(PaymentData paymentData) {
        // Reads the token from the Google Pay result and charges it through callPayAmount, which
        // places the order when the server accepts it. A null JSON returns without doing anything.
        final String paymentInfo = paymentData.toJson();

        if (paymentInfo == null) {
            return;
        }

        Log.e("ContentValues", "handlePaymentSuccess");

        try {
            // Parsing follows the payment data JSON: paymentMethodData, then tokenizationData with
            // its type and token.
            JSONObject paymentMethodData = new JSONObject(paymentInfo).getJSONObject("paymentMethodData");
            // The pay call is made only when the token type is PAYMENT_GATEWAY.
            if (paymentMethodData.getJSONObject("tokenizationData").getString("type")
                    .equals("PAYMENT_GATEWAY")) {

                // The token goes in the transaction id slot, so callPayAmount stores it as the
                // order's transaction id. The amount is the raw Double text, for example "12.5",
                // not the two-decimal form the card path sends.
                callPayAmount("google_pay", totalPayableAmount + "", Utility.getStringSharedPreferences(context, "USERID"), paymentMethodData.getJSONObject("tokenizationData").getString("token"), "", "");

            }

            // The billing name is logged after the pay call has started; a missing billingAddress
            // only ends in the log below.
            Log.d("BillingName", paymentMethodData.getJSONObject("info")
                    .getJSONObject("billingAddress").getString("name"));

        } catch (JSONException e) {
            Log.e("handlePaymentSuccess", "Error: " + e.toString());
            return;
        }
    }


    /**
     * Handles the Google Pay sheet's result: success goes to handlePaymentSuccess, cancel does
     * nothing, and an error logs its status code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == LOAD_PAYMENT_DATA_REQUEST_CODE) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    handlePaymentSuccess(PaymentData.getFromIntent(data));
                    break;
                case Activity.RESULT_CANCELED:
                    break;
                case AutoResolveHelper.RESULT_ERROR:
                    Status status = AutoResolveHelper.getStatusFromIntent(data);
                    handleError(status.getStatusCode());
                    break;
                default:
                    // Do nothing.
            }

        }
    }

    /**
     * Logs the status code of a failed payment data request.
     *
     * @param statusCode the status code taken from the result intent
     */
    private void handleError(int statusCode) {
        Log.e("loadPaymentData failed", String.format("Error code: %d", statusCode));
    }


    /*=================================================Pay with Google End===============================================================*/
    /*
    * Call api delivery charges
    *
    * */
    private void callDeliveryChargeApi(String restaurantID, String lat, String lon) {
        // Prices delivery to a chosen address. The address tap calls it right after
        // pickupSelection("delivery"), so the charges are shown first with the previous delivery
        // charge and again with the new one when this replies.
        if (!ConnectionUtil.isInternetAvailable(context)) {
            GlobalMethods.Dialog(context, "" + Utility.getLanguageString(context, "MSG_PLEASE_TURN_ON_INTERNET"), "" + Utility.getLanguageString(context, "LBL_OK"));
        } else {
            NetworkManager.createRetrofit().create(ApiService.class).callDeliveryChargeApi(restaurantID, lat, lon, "" + Utility.getLanguageString(context, "LANGUAGE_CODE")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Response<DeliveryChargeApiResponse>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    progressBar.show(context, "");
                }

                @Override
                public void onNext(Response<DeliveryChargeApiResponse> response) {
                    progressBar.getDialog().dismiss();
                    // On success the charge to this address replaces the restaurant's, and the
                    // charges are recomputed.
                    if (response.code() == 200) {
                        if (response.body() != null && response.body().getStatus().equalsIgnoreCase("200")) {
                            restaurantDeliveryCharge = response.body().getPayload().getDeliveryCharge();
                            setBasketCharges();
                        }
                    } else {
                        try {
                            if (response.errorBody() != null)
                                GlobalMethods.errorResponseMsg(context, response.errorBody().string(), "" + Utility.getLanguageString(context, "LBL_OK"));
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e("ExceptionHere", "Restauarnte===>" + e.getLocalizedMessage());
                            GlobalMethods.Dialog(context, "" + Utility.getLanguageString(context, "MSG_OOPS_SERVER_PROBLEM"), "" + Utility.getLanguageString(context, "LBL_OK"));
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    Log.e("ExceptionHere", "Restauarnte===>" + e.getLocalizedMessage());
                    progressBar.getDialog().dismiss();
                }

                @Override
                public void onComplete() {
                    progressBar.getDialog().dismiss();
                }
            });
        }

    }

    /***********************************************************Common fragment calling*************************************************************************/

    public void commanFragmentCallWithBackStack(Fragment fragment) {
        // Replaces main_frame with fragment using slide animations and an unnamed back-stack
        // entry, so back returns to this screen.
        if (fragment != null) {
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_from_left, R.anim.slide_in_from_left, R.anim.slide_out_from_right);
            ft.replace(R.id.main_frame, fragment);
            ft.addToBackStack("");
            ft.commit();
        }
    }

    /**
     * Same replace without a back-stack entry, so back does not return to this screen.
     */
    public void commanFragmentCallWithoutBackStack(Fragment fragment) {
        if (fragment != null) {
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_from_left, R.anim.slide_in_from_left, R.anim.slide_out_from_right);
            ft.replace(R.id.main_frame, fragment);
            ft.commit();
        }
    }

    /**
     * Same as the untagged version, but names the back-stack entry with tag.
     */
    public void commanFragmentCallWithBackStack(Fragment fragment, String tag) {
        if (fragment != null) {
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_from_left, R.anim.slide_in_from_left, R.anim.slide_out_from_right);
            ft.replace(R.id.main_frame, fragment);
            ft.addToBackStack(tag);
            ft.commit();
        }
    }

    /**
     * Empties the whole back stack before the replace; POP_BACK_STACK_INCLUSIVE with a null name
     * pops every entry.
     */
    public void commanFragmentCallWithoutBackStackExplore(Fragment fragment) {
        if (fragment != null) {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            FragmentTransaction ft = fm.beginTransaction();
            ft.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_from_left, R.anim.slide_in_from_left, R.anim.slide_out_from_right);
            ft.replace(R.id.main_frame, fragment);
            ft.commit();
        }
    }

    /**************************** Check address using this method *************************************************************/

    /*
     * checks whether the given point lies inside the polygon built from the given list
     * */
    public boolean checkAddressInRange(LatLng latLng, List<LatLng> list) {
        // True when latLng falls inside the polygon given by list, as decided by isPointInPolygon.
        boolean check = isPointInPolygon(latLng, list);
        Log.e("inrange==>", "inrange==>" + check);
        return check;
    }

    /**
     * Casts a ray east from tap and counts the edges between consecutive vertices that it crosses;
     * the pairs run from the first vertex to the last.
     */
    private boolean isPointInPolygon(LatLng tap, List<LatLng> vertices) {
        int intersectCount = 0;
        for (int j = 0; j < vertices.size() - 1; j++) {
            if (rayCastIntersect(tap, vertices.get(j), vertices.get(j + 1))) {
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

        // Y is latitude and X is longitude. For example, with a=(lat 0, lon 0), b=(lat 2, lon 2)
        // and tap=(lat 1, lon 0): m=1, intercept=0, x=1, and 1 > 0 counts as a crossing.
        double m = (aY - bY) / (aX - bX); // Rise over run
        double intercept = (-aX) * m + aY; // y = mx + b
        double x = (pY - intercept) / m;

        return x > pX;
    }

    /**
     * Sends a new quantity for one cart line and, on success, rescales its total locally instead
     * of reloading. The unit price is the line total over the old quantity: 12.00 for 3 gives
     * 4.00, so a new quantity of 4 makes 16.00. The charges are then recomputed.
     */
    public void callUpdateCartApi(String cartId, String QTY, String itemOptions, String extra, Double price, int position, String options) {
        Log.e("cartID", "callUpdateCartApiuserType:" + cartId);
        Log.e("QTY", "callUpdateCartApidevice_id:" + QTY);
        Log.e("item_options", "callUpdateCartApiconsumer_id:" + itemOptions);
        // Drops the call while an earlier update is in flight. The flag is raised in onSubscribe
        // and cleared in onComplete or onError, so a rapid second quantity tap does nothing until
        // the first request has finished.
        if (apicalling) {
            return;
        }
        Log.e("ContentValues", "callUpdateCartApi: Calling");

        if (!ConnectionUtil.isInternetAvailable(context)) {
            GlobalMethods.Dialog(context, Utility.getLanguageString(context, "MSG_PLEASE_TURN_ON_INTERNET") + "", Utility.getLanguageString(context, "LBL_OK") + "");
        } else {
                ApiService service = NetworkManager.createRetrofit().create(ApiService.class);
                // options is sent as given; the basket rows pass "".
                Observable<Response<AddCartApiResponse>> responseObservable = service.callUpdateItemCartApi(cartId, QTY, itemOptions, Utility.getLanguageString(context, "LANGUAGE_CODE"), options);
                responseObservable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Response<AddCartApiResponse>>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                // onSubscribe runs during subscribe on the calling thread, so the
                                // flag is raised before this method returns.
                                apicalling=true;
                                progressBarHoriZontal.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onNext(Response<AddCartApiResponse> response) {
                                progressBarHoriZontal.setVisibility(View.INVISIBLE);
                                if (response.code() == 200) {
                                    if (response.body() != null && response.body().getStatus().equalsIgnoreCase("200")) {
                                        Toast.makeText(context, Utility.getLanguageString(context, "MSG_ITEM_QUANTITY_UPDATED_SUCCESSFULLY") + "", Toast.LENGTH_SHORT).show();

                                        // The local list is updated only while it still has lines.
                                        if (basketItemList.size() > 0 && basketItemList != null) {
                                            // position is the row index captured when the row was
                                            // bound; it must still point at this line when the
                                            // reply arrives.
                                            Double itemPrice = ((basketItemList.get(position).getTotalPrice().doubleValue()) / (basketItemList.get(position).getQty().intValue()));
                                            Double updatePrice = itemPrice * Integer.parseInt(QTY);
                                            basketItemList.get(position).setTotalPrice(updatePrice);
                                            basketItemList.get(position).setQty(Integer.valueOf(QTY));
                                            basketListItemAdapter.notifyDataSetChanged();
                                            // Recomputing after the local change keeps every
                                            // charge line in step with the new quantity without
                                            // reloading the cart.
                                            setBasketCharges();


                                        }

                                    }
                                } else {
                                    progressBarHoriZontal.setVisibility(View.INVISIBLE);
                                    try {
                                        if (response.errorBody() != null)
                                            GlobalMethods.errorResponseMsg(context, response.errorBody().string(), Utility.getLanguageString(context, "LBL_OK") + "");

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        GlobalMethods.Dialog(context, Utility.getLanguageString(context, "MSG_OOPS_SERVER_PROBLEM") + "", Utility.getLanguageString(context, "LBL_OK") + "");
                                    }
                                }

                            }

                            @Override
                            public void onError(Throwable e) {
                                apicalling=false;
                                progressBarHoriZontal.setVisibility(View.INVISIBLE);
                                Log.e("Errrormessage", e.getLocalizedMessage().toString());
                            }

                            @Override
                            public void onComplete() {
                                apicalling=false;
                                progressBarHoriZontal.setVisibility(View.INVISIBLE);
                            }
                        });
        }
    }




    /**
     * Removes one cart line, ignoring calls while another removal runs. On success the row is
     * removed locally at position and the charges recomputed; when the last line goes, the empty
     * state shows and the activity's dish count hides.
     */
    public void callRemoveItemCartApi(String userType, String id, String cartId, int position) {
        Log.e("userType", "callRemoveItemCartApiuserType:" + userType);
        Log.e("id", "callRemoveItemCartApiid:" + id);
        Log.e("position", "callRemoveItemCartApiPosition:" + position);
        Log.e("position", "callRemoveItemCartApicartID:" + cartId);
        if (!deleteAllowed){
            return;
        }

        if (!ConnectionUtil.isInternetAvailable(context)) {
            GlobalMethods.Dialog(context, Utility.getLanguageString(context, "MSG_PLEASE_TURN_ON_INTERNET") + "", Utility.getLanguageString(context, "LBL_OK") + "");
        } else {
            ApiService service = NetworkManager.createRetrofit().create(ApiService.class);
            Observable<Response<AddCartApiResponse>> responseObservable = service.callRemoveItemCartApi(userType, id, cartId, Utility.getLanguageString(context, "LANGUAGE_CODE"));
            responseObservable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<AddCartApiResponse>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Set during subscribe, before the method returns, so a tap on another
                            // row waits for this reply.
                            deleteAllowed = false;

                            progressBarHoriZontal.setVisibility(View.VISIBLE);

                        }

                        @Override
                        public void onNext(Response<AddCartApiResponse> response) {
                            progressBarHoriZontal.setVisibility(View.INVISIBLE);
                            if (response.code() == 200) {
                                if (response.body() != null && response.body().getStatus().equalsIgnoreCase("200")) {
                                    Toast.makeText(context, Utility.getLanguageString(context, "MSG_ITEM_REMOVED_SUCCESSFULLY") + "", Toast.LENGTH_SHORT).show();
                                    if (basketItemList.size() > 0) {
                                        // notifyItemRemoved is followed by notifyDataSetChanged,
                                        // so every row rebinds and its click listeners pick up the
                                        // new positions.
                                        basketItemList.remove(position);
                                        basketListItemAdapter.notifyItemRemoved(position);
                                        basketListItemAdapter.notifyDataSetChanged();
                                    }
                                    setBasketCharges();
                                    if (basketItemList.size() == 0) {
                                        ll_main_basket.setVisibility(View.GONE);
                                        ll_no_data.setVisibility(View.VISIBLE);
                                        MainActivity.txt_num_dishes.setVisibility(View.GONE);
                                    }
                                }
                                // Re-enabled on a 200 reply; onComplete and onError re-enable it
                                // in the other cases.
                                deleteAllowed=true;
                            } else {
                                progressBarHoriZontal.setVisibility(View.INVISIBLE);
                                try {
                                    if (response.errorBody() != null)
                                        GlobalMethods.errorResponseMsg(context, response.errorBody().string(), Utility.getLanguageString(context, "LBL_OK") + "");

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    GlobalMethods.Dialog(context, Utility.getLanguageString(context, "MSG_OOPS_SERVER_PROBLEM") + "", Utility.getLanguageString(context, "LBL_OK") + "");
                                }
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            deleteAllowed=true;
                            progressBarHoriZontal.setVisibility(View.INVISIBLE);
                            Log.e("Errrormessage", e.getLocalizedMessage().toString());
                        }

                        @Override
                        public void onComplete() {
                            deleteAllowed=true;
                        }
                    });
        }
    }


    /**
     * Empties the whole cart on the server. On success it clears the stored restaurant and shows
     * the empty state; with backStatus "PlaceOrder" it then opens the orders screen for orderId,
     * while "update" from the basket rows stops there. It also dismisses the progress dialog left
     * open by the place-order flow.
     */
    public void callRemoveAllCartApi(String userType, String id, String backStatus, String orderId) {
        Log.e("userType", "callRemoveItemCartApiuserType:" + userType);
        Log.e("id", "callRemoveItemCartApiid:" + id);
        if (!ConnectionUtil.isInternetAvailable(context)) {
            GlobalMethods.Dialog(context, Utility.getLanguageString(context, "MSG_PLEASE_TURN_ON_INTERNET") + "", Utility.getLanguageString(context, "LBL_OK") + "");
        } else {
                ApiService service = NetworkManager.createRetrofit().create(ApiService.class);
                Observable<Response<AddCartApiResponse>> responseObservable = service.callRemoveAllCartApi(userType, id, Utility.getLanguageString(context, "LANGUAGE_CODE"));
                responseObservable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Response<AddCartApiResponse>>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                progressBarHoriZontal.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onNext(Response<AddCartApiResponse> response) {
                                progressBarHoriZontal.setVisibility(View.INVISIBLE);
                                if (progressBar != null) {
                                    progressBar.getDialog().dismiss();
                                }

                                if (response.code() == 200) {
                                    if (response.body() != null && response.body().getStatus().equalsIgnoreCase("200")) {
                                        // The stored restaurant id and name are cleared along with
                                        // the cart.
                                        Utility.setStringSharedPreference(context, "RESTAURANTNAME", "");
                                        Utility.setStringSharedPreference(context, "RESTAURANTID", "");
                                        ll_main_basket.setVisibility(View.GONE);
                                        MainActivity.txt_num_dishes.setVisibility(View.GONE);
                                        MainActivity.llCartNavigate.setVisibility(View.GONE);
                                        ll_no_data.setVisibility(View.VISIBLE);
                                        if (backStatus.equals("PlaceOrder")) {
                                            navigateOrderScreen(orderId);
                                        }

                                    }
                                } else {
                                    if (progressBar != null) {
                                        progressBar.getDialog().dismiss();
                                    }

                                    try {
                                        if (response.errorBody() != null)
                                            GlobalMethods.errorResponseMsg(context, response.errorBody().string(), Utility.getLanguageString(context, "LBL_OK") + "");

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        GlobalMethods.Dialog(context, Utility.getLanguageString(context, "MSG_OOPS_SERVER_PROBLEM") + "", Utility.getLanguageString(context, "LBL_OK") + "");
                                    }
                                }

                            }

                            @Override
                            public void onError(Throwable e) {
                                if (progressBar != null) {
                                    progressBar.getDialog().dismiss();
                                }

                                progressBarHoriZontal.setVisibility(View.INVISIBLE);
                                Log.e("Errrormessage", e.getLocalizedMessage().toString());
                            }

                            @Override
                            public void onComplete() {
                                progressBarHoriZontal.setVisibility(View.INVISIBLE);
                                if (progressBar != null) {
                                    progressBar.getDialog().dismiss();
                                }
                            }
                        });
        }
    }

    /**
     * Empties the back stack, then opens OrdersFrag for orderId with TYPE "MYBASKET" without a
     * back-stack entry, and highlights the orders tab.
     */
    private void navigateOrderScreen(String orderId) {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
            fragmentManager.popBackStack();
        }
        Fragment myOrderFrag = new OrdersFrag();
        Bundle bundle = new Bundle();
        bundle.putString("ORDERID", "" + orderId);
        bundle.putString("TYPE", "MYBASKET");
        myOrderFrag.setArguments(bundle);
        Log.e("MYBASKET", "MYBASKETEND");
        commanFragmentCallWithoutBackStack(myOrderFrag);
        TabSelectionMethod("order");
    }

    /**
     * Opens sign-in or sign-up with whereFrom passed as WHEREFROM.
     */
    private void guestLoginClick(Boolean isSignin, String whereFrom) {
        if (isSignin) {
            Intent intentSignIn = new Intent(getActivity(), SignInActivity.class);
            intentSignIn.putExtra("WHEREFROM", whereFrom);
            startActivity(intentSignIn);
        } else {
            Intent intentSignUp = new Intent(getActivity(), SignUpActivity.class);
            intentSignUp.putExtra("WHEREFROM", whereFrom);
            startActivity(intentSignUp);
        }
    }

    /**
     * Appends the user's saved cards after the placeholders already in paymentList, each
     * unchecked, then checks position 0 and builds the payment adapter. The list must already hold
     * the cash placeholder, which both callers add first; a 406 reply builds the adapter over the
     * placeholders alone.
     */
    private void callCardListApi(String userId) {
        if (!ConnectionUtil.isInternetAvailable(context)) {
            GlobalMethods.Dialog(context, Utility.getLanguageString(context, "MSG_PLEASE_TURN_ON_INTERNET") + "", Utility.getLanguageString(context, "LBL_OK") + "");
        } else {
            ApiService service = NetworkManager.createRetrofit().create(ApiService.class);
            Observable<Response<GetCardListResponse>> responseObservable = service.callListCardApi(userId, Utility.getLanguageString(context, "LANGUAGE_CODE"));
            responseObservable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<GetCardListResponse>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            progressBar.show(context, "");
                            Log.e("Progressbar", "Progressbarprogressbar>0");
                        }

                        @Override
                        public void onNext(Response<GetCardListResponse> response) {
                            progressBar.getDialog().dismiss();
                            if (response.code() == 200) {
                                if (response.body() != null && response.body().getStatus().equalsIgnoreCase("200")) {
                                    if (response.body().getPayload().size() > 0 && response.body().getPayload() != null) {
                                        for (int i = 0; i < response.body().getPayload().size(); i++) {
                                            paymentList.add(response.body().getPayload().get(i));
                                            paymentList.get(paymentList.size() - 1).setChecked(false);
                                        }
                                    }
                                    // the first payment method is selected by default
                                    paymentList.get(0).setChecked(true);
                                    // googlePayVisible is passed on to the adapter when it is
                                    // created, so changing it later has no effect on this adapter.
                                    paymentMethodsItemAdapter = new PaymentMethodsItemAdapter(paymentList, googlePayVisible);
                                    // The no-payment message is hidden only on a 200 reply.
                                    txtNoDataPaymentMethod.setVisibility(View.GONE);
                                    rv_payment_methods.setVisibility(View.VISIBLE);
                                    rv_payment_methods.setAdapter(paymentMethodsItemAdapter);
                                }
                            } else if (response.code() == 406) {
                                paymentList.get(0).setChecked(true);
                                paymentMethodsItemAdapter = new PaymentMethodsItemAdapter(paymentList, googlePayVisible);
                                rv_payment_methods.setAdapter(paymentMethodsItemAdapter);
                            } else {
                                try {
                                    if (response.errorBody() != null)
                                        GlobalMethods.errorResponseMsg(context, response.errorBody().string(), Utility.getLanguageString(context, "LBL_OK") + "");

                                } catch (Exception e) {
                                    Log.e("ErrorHere", "ProgressbarErrorHere" + e.getLocalizedMessage());
                                    e.printStackTrace();
                                    GlobalMethods.Dialog(context, Utility.getLanguageString(context, "MSG_OOPS_SERVER_PROBLEM") + "", Utility.getLanguageString(context, "LBL_OK") + "");
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e("ErrorHere", "ProgressbarErrorHereError" + e.getLocalizedMessage());
                            progressBar.getDialog().dismiss();
                        }

                        @Override
                        public void onComplete() {
                            Log.e("ErrorHere", "ErrorHereComplete");
                            progressBar.getDialog().dismiss();
                        }
                    });
        }
    }

    /**
     * Records the payment with the server. On success it fills in the order's transaction id and
     * submits the order. Network or server failures show a dialog, and no order is placed.
     */
    private void callPayAmount(String type, String amount, String userId, String payment_transaction_id, String paymentToken, String description) {
        // On success the progress dialog stays open into callPlaceOrderApi, whose success path
        // leaves it for callRemoveAllCartApi to dismiss.
        if (!ConnectionUtil.isInternetAvailable(context)) {
            GlobalMethods.Dialog(context, Utility.getLanguageString(context, "MSG_PLEASE_TURN_ON_INTERNET") + "", Utility.getLanguageString(context, "LBL_OK") + "");
        } else {
            ApiService service = NetworkManager.createRetrofit().create(ApiService.class);
            Observable<Response<PayAmountApiResponse>> responseObservable = service.callPaymentAmountApi(type, userId, amount, payment_transaction_id, paymentToken, description, Utility.getLanguageString(context, "LANGUAGE_CODE"));
            responseObservable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<PayAmountApiResponse>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            progressBar.show(context, "");
                            Log.e("Progressbar", "Progressbarprogressbar>0");
                        }

                        @Override
                        public void onNext(Response<PayAmountApiResponse> response) {
                            if (response.code() == 200) {
                                if (response.body() != null && response.body().getStatus().equalsIgnoreCase("200")) {
                                    // stripe payments use the transaction id returned by the server
                                    if (type.equals("stripe")) {
                                        placeOrderModel.setTransaction_id("" + response.body().getPayload().getTransactionId());
                                    } else {
                                        placeOrderModel.setTransaction_id("" + payment_transaction_id);
                                    }
                                    // placeOrderModel is serialised only now, after its
                                    // transaction id is set.
                                    String placeOrderJson = gson.toJson(placeOrderModel);
                                    Log.e("PlaceOrderJson", "PlaceOrderJson==>" + placeOrderJson);
                                    callPlaceOrderApi(placeOrderJson);
                                } else {
                                    // A 200 with another body status closes the progress and
                                    // places no order.
                                    progressBar.getDialog().dismiss();
                                    GlobalMethods.Dialog(context, "" + Utility.getLanguageString(context, "MSG_OOPS_SERVER_PROBLEM"), "" + Utility.getLanguageString(context, "LBL_OK"));
                                }
                            } else {
                                progressBar.getDialog().dismiss();
                                try {
                                    if (response.errorBody() != null)
                                        GlobalMethods.errorResponseMsg(context, response.errorBody().string(), Utility.getLanguageString(context, "LBL_OK") + "");

                                } catch (Exception e) {
                                    Log.e("ErrorHere", "ProgressbarErrorHere" + e.getLocalizedMessage());
                                    e.printStackTrace();
                                    GlobalMethods.Dialog(context, Utility.getLanguageString(context, "MSG_OOPS_SERVER_PROBLEM") + "", Utility.getLanguageString(context, "LBL_OK") + "");
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e("ErrorHere", "ProgressbarErrorHereError" + e.getLocalizedMessage());
                            progressBar.getDialog().dismiss();
                            GlobalMethods.Dialog(context, "" + Utility.getLanguageString(context, "MSG_OOPS_SERVER_PROBLEM"), "" + Utility.getLanguageString(context, "LBL_OK"));
                        }

                        @Override
                        public void onComplete() {
                            Log.e("ErrorHere", "ErrorHereComplete");
                        }
                    });
        }
    }


    /**
     * Loads the tax list. A non-empty reply replaces taxApiList, recomputes the charges and then
     * builds the tax adapter, which shows the amounts that pass wrote; an empty reply leaves an
     * empty list and no recompute.
     */
    private void callGetTaxApiResponseApi() {
        if (!ConnectionUtil.isInternetAvailable(context)) {
            GlobalMethods.Dialog(context, "" + Utility.getLanguageString(context, "MSG_PLEASE_TURN_ON_INTERNET"), "" + Utility.getLanguageString(context, "LBL_OK"));
        } else {
            NetworkManager.createRetrofit().create(ApiService.class)
                    .callGetTaxApiResponseApi(Utility.getLanguageString(context, "LANGUAGE_CODE"))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<TaxApiResponse>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                            progressBar.show(context, "");
                            Log.e("Progressbar", "Progressbarprogressbar>0");
                        }

                        @Override
                        public void onNext(Response<TaxApiResponse> response) {


                            if (response.code() == 200) {
                                if (response.body() != null && response.body().getStatus().equalsIgnoreCase("200")) {
                                    // The list is replaced, not refilled; an older adapter keeps
                                    // pointing at the old list until the new adapter is set below.
                                    taxApiList = new ArrayList<>();

                                    if (response.body().getPayload() != null && response.body().getPayload().size() > 0) {

                                        taxApiList.addAll(response.body().getPayload());

                                        setBasketCharges();
                                        taxAdapter = new TaxAdapter(taxApiList);
                                        rvTax.setAdapter(taxAdapter);
                                    }

                                }
                            } else {

                                progressBar.getDialog().dismiss();

                                try {
                                    if (response.errorBody() != null) {
                                        GlobalMethods.errorResponseMsg(context, response.errorBody().string(), "" + Utility.getLanguageString(context, "LBL_OK"));
                                    }
                                } catch (Exception ex) {
                                    Log.e("ErrorHere", "ProgressbarErrorHere" + ex.getLocalizedMessage());
                                    ex.printStackTrace();
                                    GlobalMethods.Dialog(context, "" + Utility.getLanguageString(context, "MSG_OOPS_SERVER_PROBLEM"), "" + Utility.getLanguageString(context, "LBL_OK"));
                                }
                            }


                        }


                        @Override
                        public void onError(Throwable e) {
                            Log.e("ErrorHere", "ProgressbarErrorHereError" + e.getLocalizedMessage());
                            progressBar.getDialog().dismiss();

                        }

                        @Override
                        public void onComplete() {
                            Log.e("ErrorHere", "ErrorHereComplete");
                            progressBar.getDialog().dismiss();
                        }
                    });
        }
    }


    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }


    /**
     * Charges every tax as a percentage of the running total, which already includes discounts,
     * coupon and delivery but not reward or credit. With 43 due and taxes of 5 and 2 percent, the
     * lines are 2.15 and 0.86 and 3.01 is added. Amounts are not rounded here.
     */
    private void setTaxCharge() {

        Log.e("basketTotalCharges==>", "basketTotalChargesONBEFORE===>" + totalPayableAmount);

        taxTotalCharges = 0.0;

        if (taxApiList != null && taxApiList.size() > 0) {
            for (int i = 0; i < taxApiList.size(); i++) {

                Double taxAmount = countGST(taxApiList.get(i).getPercentage(), totalPayableAmount);

                // Each entry's amount is stored on it for TaxAdapter and the order JSON.
                taxApiList.get(i).setTax_amount(taxAmount);
                taxTotalCharges = taxTotalCharges + taxAmount;
            }

            // The adapter is notified only once it exists; on the first tax load the new adapter
            // is built after this pass.
            if (taxAdapter != null) {
                taxAdapter.notifyDataSetChanged();
            }
        }


        totalPayableAmount = totalPayableAmount + taxTotalCharges;
    }

    /**
     * Shows each tax line's title, rate and amount. It holds the list it was given, so amounts
     * written by setTaxCharge show after a notify.
     */
    public class TaxAdapter extends RecyclerView.Adapter<TaxAdapter.TaxViewHolder> {

        List<PayloadTaxApiResponse> taxApiList = new ArrayList<>();

        public TaxAdapter(List<PayloadTaxApiResponse> subCategoryItems) {
            this.taxApiList = subCategoryItems;

        }

        @NonNull
        @Override
        public TaxViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listrow_tax, parent, false);
            return new TaxViewHolder(v);
        }

        public class TaxViewHolder extends RecyclerView.ViewHolder {

            private TextView txtTaxTitle;
            private TextView txtTaxpercentage;
            private TextView txtTaxCharges;
            private LinearLayout llTax;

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

        /**
         * Rate and amount are shown to two decimals in the default locale, for example 5.0 as
         * "(5.00 %)".
         */
        @Override
        public void onBindViewHolder(@NonNull TaxViewHolder holder, final int position) {


            holder.txtTaxTitle.setText("" + taxApiList.get(position).getTitle());
            holder.txtTaxpercentage.setText("(" + String.format("%.2f", taxApiList.get(position).getPercentage()) + " %)");
            holder.txtTaxCharges.setText(Utility.getStringSharedPreferences(context, "CURRANCY") + " " + String.format("%.2f", taxApiList.get(position).getTax_amount()));

        }

        @Override
        public int getItemCount() {
            return taxApiList.size();
        }


    }

    /**
     * Maps a Calendar weekday constant to its lowercase English name, or "" for any other value.
     */
    private String getDay(int dayOfWeek) {
        String stringDay = "";
        if (Calendar.MONDAY == dayOfWeek) {
            stringDay = "monday";
        } else if (Calendar.TUESDAY == dayOfWeek) {
            stringDay = "tuesday";
        } else if (Calendar.WEDNESDAY == dayOfWeek) {
            stringDay = "wednesday";
        } else if (Calendar.THURSDAY == dayOfWeek) {
            stringDay = "thursday";
        } else if (Calendar.FRIDAY == dayOfWeek) {
            stringDay = "friday";
        } else if (Calendar.SATURDAY == dayOfWeek) {
            stringDay = "saturday";
        } else if (Calendar.SUNDAY == dayOfWeek) {
            stringDay = "sunday";
        }

        return stringDay;
    }

    /**
     * Tax for one rate: rate 5 on 43 gives 2.15; the result is not rounded.
     */
    public double countGST(double taxRate, double subtotal) {
        return subtotal * taxRate / 100;
    }

    /**
     * Receives a geocoded Address under the key "add" and logs its coordinates on the UI thread.
     */
    class AddressResultReceiver extends ResultReceiver {
        public AddressResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            // resultData must carry an Address under "add".
            final Address address = resultData.getParcelable("add");
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    Log.e("test", "getLatitude=>>" + address.getLatitude());
                    Log.e("test", "getLongitude=>>" + address.getLongitude());

                }
            });


        }
    }

    /**
     * Horizontal list of saved addresses. A tap makes that address the only primary one, switches
     * to delivery and prices delivery to it; the edit icon opens the address editor with the
     * address as JSON.
     */
    public class AddressItemAdapter extends RecyclerView.Adapter<AddressItemAdapter.AddressViewHolders> {
        List<Payload_ShippingAddressApiResponse> arrayList = new ArrayList<>();

        public AddressItemAdapter(List<Payload_ShippingAddressApiResponse> arrayList) {
            this.arrayList = arrayList;
            Log.d("ContentValues", "arrayList" + arrayList.size());
        }

        @Override
        public AddressViewHolders onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View Itemview = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listrow_basket_address, viewGroup, false);

            return new AddressViewHolders(Itemview);
        }

        public class AddressViewHolders extends RecyclerView.ViewHolder {

            private CardView cardView;


            private LinearLayout rlMain, llAddress;
            private ImageView imgAddressType, imgEdit;
            private TextView txtAddressTitle, txtAddress;


            public AddressViewHolders(@NonNull View itemView) {
                super(itemView);

                cardView = itemView.findViewById(R.id.cardView);
                rlMain = itemView.findViewById(R.id.rlMain);

                llAddress = itemView.findViewById(R.id.ll_address);

                imgAddressType = itemView.findViewById(R.id.img_address_type);
                txtAddressTitle = itemView.findViewById(R.id.txt_address_title);

                imgEdit = itemView.findViewById(R.id.img_edit);
                // The edit icon is shown on every address card.
                imgEdit.setVisibility(View.VISIBLE);

                txtAddress = itemView.findViewById(R.id.txt_address);

                //Set Font
                txtAddressTitle.setTypeface(SetFontTypeFace.setSFProTextRegular(context));

                txtAddress.setTypeface(SetFontTypeFace.setSFProTextRegular(context));

                txtAddress.setTypeface(SetFontTypeFace.setSFProTextRegular(context));

            }
        }

        @Override
        public void onBindViewHolder(AddressViewHolders holder, final int position) {
            // "home" and "work" get fixed labels and icons; any other type shows the address's own
            // title.
            if (arrayList.get(position).getType().equals("home")) {
                holder.txtAddressTitle.setText("" + Utility.getLanguageString(context, "LBL_HOME"));
                holder.imgAddressType.setImageResource(R.drawable.ic_tab_home);
                holder.imgAddressType.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorRaisinBlack));

            } else if (arrayList.get(position).getType().equals("work")) {
                holder.txtAddressTitle.setText("" + Utility.getLanguageString(context, "LBL_WORK"));
                holder.imgAddressType.setImageResource(R.drawable.ic_work);
                holder.imgAddressType.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorRaisinBlack));

            } else {
                holder.txtAddressTitle.setText(arrayList.get(position).getTitle());
                holder.imgAddressType.setImageResource(R.drawable.ic_location_marker);
                holder.imgAddressType.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorRaisinBlack));


            }


            // The floor, when present, goes before the address: floor 3 shows as "3, " followed by
            // the address.
            if (TextUtils.isEmpty(arrayList.get(position).getFloor())) {
                holder.txtAddress.setText(arrayList.get(position).getAddress());
            } else {
                holder.txtAddress.setText(arrayList.get(position).getFloor() + ", " + arrayList.get(position).getAddress());
            }


            // The primary address is drawn in the primary colour with the raised border; the rest
            // are plain.
            if (arrayList.get(position).getIsPrimary().equals("yes")) {
                holder.imgAddressType.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                holder.txtAddressTitle.setTextColor(context.getResources().getColor(R.color.colorPrimary));

                holder.txtAddress.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                holder.cardView.setBackground(context.getResources().getDrawable(R.drawable.btn_raisin_border_curve));
            } else {
                holder.imgAddressType.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorRaisinBlack));
                holder.txtAddressTitle.setTextColor(context.getResources().getColor(R.color.colorRaisinBlack));

                holder.txtAddress.setTextColor(context.getResources().getColor(R.color.colorMiddleGrey));
                holder.cardView.setBackground(context.getResources().getDrawable(R.drawable.white_border_slight_curve));
            }

            RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams((int) getResources().getDimension(R.dimen._270sdp), ViewGroup.LayoutParams.WRAP_CONTENT);


            // Only the last card gets fixed-width params with side margins.
            if (position == arrayList.size() - 1) {

                relativeParams.setMargins((int) getResources().getDimension(R.dimen._15sdp), (int) getResources().getDimension(R.dimen._3sdp), (int) getResources().getDimension(R.dimen._15sdp), (int) getResources().getDimension(R.dimen._3sdp));
                holder.cardView.setLayoutParams(relativeParams);
            }


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Coordinates are parsed from strings; an empty or non-numeric one throws
                    // NumberFormatException.
                    addressLatitude = Double.valueOf(arrayList.get(position).getLatitude());
                    addressLongitude = Double.valueOf(arrayList.get(position).getLongitude());

                    // Only the tapped address stays or becomes "yes"; every other one is set to
                    // "no".
                    for (int i = 0; i < arrayList.size(); i++) {
                        if (position == i) {
                            if (arrayList.get(position).getIsPrimary().equals("no")) {
                                arrayList.get(position).setIsPrimary("yes");
                            }

                        } else {
                            arrayList.get(i).setIsPrimary("no");
                        }
                    }
                    notifyDataSetChanged();

                    // pickupSelection runs first so the order mode is delivery before the new
                    // charge arrives.
                    pickupSelection("delivery");
                    callDeliveryChargeApi(restaurant_id, "" + addressLatitude, "" + addressLongitude);

                }
            });

            holder.imgEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // shippingStatus is a fragment field, so the "update" value stays after this click.
                    shippingStatus = "update";
                    // The address is handed over as JSON with the "update" status.
                    String userData = new Gson().toJson(arrayList.get(position));

                    Fragment fragment = new AddressSaveFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("SHIPPINGMODEL", userData);
                    bundle.putString("SHIPPINGSTATUS", shippingStatus);
                    bundle.putString("WHEREFROM", "update");


                    Log.e("SHIPPINGMODEL", "SHIPPINGMODEL = " + userData);
                    fragment.setArguments(bundle);

                    commanFragmentCallWithBackStack(fragment);
                }
            });

        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }
    }

    /**
     * Payment rows over paymentList. A tap checks that row and unchecks the others, unless the
     * total is zero, when cash stays forced.
     */
    public class PaymentMethodsItemAdapter extends RecyclerView.Adapter<PaymentMethodsItemAdapter.PaymentMathodsViewHolders> {
        boolean googlePayVisible;
        List<PayloadGetCardListResponse> arrayList = new ArrayList<>();
        private int selected_payment = 0;
        private RadioButton pre_button;
        private TextView tempPayment;

        public PaymentMethodsItemAdapter(List<PayloadGetCardListResponse> arrayList, boolean googlePayVisible) {
            this.arrayList = arrayList;
            this.googlePayVisible = googlePayVisible;
        }

        @Override
        public PaymentMathodsViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {

            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listrow_basket_payment_method, parent, false);
            return new PaymentMathodsViewHolders(layoutView);
        }

        @Override
        public void onBindViewHolder(final PaymentMathodsViewHolders holder, final int position) {


            // Rows are fixed by position: slot 0 is always cash, and slot 1 is Google Pay when
            // googlePayVisible is set. Otherwise slot 1 is a saved card. Each slot still needs an
            // entry in arrayList, because its checked state is read from there.
            if (position == 0) {
                // Position 0 is the cash placeholder; its entry carries no card data.
                holder.txtPaymentType.setText("" + Utility.getLanguageString(context, "LBL_CASH"));
                holder.imgPaymentType.setImageResource(R.drawable.money);
            } else if (position == 1) {
                if (googlePayVisible) {
                    holder.txtPaymentType.setText("" + Utility.getLanguageString(context, "LBL_GOOGLE_PAY"));
                    holder.imgPaymentType.setImageResource(R.drawable.googleg_standard_color_18);
                } else {
                    Log.e("onBindViewHolder", "onBindViewHolder:getBrand " + arrayList.get(position).getBrand());
                    Log.e("onBindViewHolder", "onBindViewHolder:position " + position);
                    Log.e("onBindViewHolder", "onBindViewHolder :googlePayVisible " + googlePayVisible);
                    Log.e("onBindViewHolder", "onBindViewHolder: getLast4" + arrayList.get(position).getLast4());
                    holder.txtPaymentType.setText("**** " + arrayList.get(position).getLast4());

                    // Card icons are chosen by brand name, ignoring case, with a generic card icon
                    // for any other brand.
                    if (arrayList.get(position).getBrand().equalsIgnoreCase("Visa")) {
                        holder.imgPaymentType.setImageResource(R.drawable.visa);
                    } else if (arrayList.get(position).getBrand().equalsIgnoreCase("Mastercard")) {
                        holder.imgPaymentType.setImageResource(R.drawable.ic_mastercard);
                    } else if (arrayList.get(position).getBrand().equalsIgnoreCase("American Express")) {
                        holder.imgPaymentType.setImageResource(R.drawable.american_express);
                    } else if (arrayList.get(position).getBrand().equalsIgnoreCase("Discover")) {
                        holder.imgPaymentType.setImageResource(R.drawable.discover);
                    } else {
                        holder.imgPaymentType.setImageResource(R.drawable.ic_credit_card);
                    }
                }

            } else if (position > 1) {

                // Rows from 2 on are saved cards, shown by their last four digits.
                holder.txtPaymentType.setText("**** " + arrayList.get(position).getLast4());

                if (arrayList.get(position).getBrand().equalsIgnoreCase("Visa")) {
                    holder.imgPaymentType.setImageResource(R.drawable.visa);
                } else if (arrayList.get(position).getBrand().equalsIgnoreCase("Mastercard")) {
                    holder.imgPaymentType.setImageResource(R.drawable.ic_mastercard);
                } else if (arrayList.get(position).getBrand().equalsIgnoreCase("American Express")) {
                    holder.imgPaymentType.setImageResource(R.drawable.american_express);
                } else if (arrayList.get(position).getBrand().equalsIgnoreCase("Discover")) {
                    holder.imgPaymentType.setImageResource(R.drawable.discover);
                } else {
                    holder.imgPaymentType.setImageResource(R.drawable.ic_credit_card);
                }


            }


            // The cash and Google Pay rows open their payment info.
            holder.imgEdit.setVisibility(position == 0 || (position == 1 && googlePayVisible) ? View.VISIBLE : View.GONE);
            // CashInfoFragment gets "Cash" for row 0 and "Google" otherwise; the icon is only
            // visible on those two rows.
            holder.imgEdit.setOnClickListener(v -> commanFragmentCallWithBackStack(new CashInfoFragment(position == 0 ? "Cash" : "Google")));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            // Only the cash icon is tinted when checked; card and Google Pay icons keep their
            // colours.
            if (arrayList.get(position).isChecked()) {
                holder.radioButton.setChecked(true);
                if (position == 0) {
                    holder.imgPaymentType.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                }
                holder.txtPaymentType.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                holder.cardView.setBackground(context.getResources().getDrawable(R.drawable.btn_raisin_border_curve));
            } else {
                if (position == 0) {
                    holder.imgPaymentType.clearColorFilter();
                }
                holder.txtPaymentType.setTextColor(context.getResources().getColor(R.color.colorRaisinBlack));
                holder.radioButton.setChecked(false);
                holder.cardView.setBackground(context.getResources().getDrawable(R.drawable.white_border_slight_curve));
            }

            // The last row gets side margins.
            if (position == arrayList.size() - 1) {
                layoutParams.setMargins((int) (getResources().getDimension(R.dimen._15sdp)), (int) (getResources().getDimension(R.dimen._3sdp)), (int) (getResources().getDimension(R.dimen._15sdp)), (int) (getResources().getDimension(R.dimen._3sdp)));
                holder.cardView.setLayoutParams(layoutParams);
            }


            // The radio button forwards its click to the whole row
            holder.radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.itemView.performClick();
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // With nothing to pay the selection stays on cash, as set by setBasketCharges.
                    if (!isTotalPayableAmountZero) {
                        for (int i = 0; i < arrayList.size(); i++) {
                            if (i == position) {
                                arrayList.get(position).setChecked(true);
                            } else {
                                arrayList.get(i).setChecked(false);
                            }


                        }

                        notifyDataSetChanged();


                    }


                }

            });
        }


        @Override
        public void onViewDetachedFromWindow(PaymentMathodsViewHolders holder) {
            super.onViewDetachedFromWindow(holder);
            holder.itemView.clearAnimation();
        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }

        public class PaymentMathodsViewHolders extends RecyclerView.ViewHolder {

            private CardView cardView;
            private RelativeLayout rlMain;
            private LinearLayout llPayment;
            private ImageView imgPaymentType;
            private TextView txtPaymentType;
            private RadioButton radioButton;

            private ImageView imgEdit;


            public PaymentMathodsViewHolders(View itemView) {
                super(itemView);
                cardView = itemView.findViewById(R.id.cardView);
                rlMain = itemView.findViewById(R.id.rlMain);
                llPayment = itemView.findViewById(R.id.llPayment);
                imgPaymentType = itemView.findViewById(R.id.imgPaymentType);
                txtPaymentType = itemView.findViewById(R.id.txtPaymentType);
                radioButton = itemView.findViewById(R.id.radioButton);
                imgEdit = itemView.findViewById(R.id.img_edit);

                txtPaymentType.setTypeface(SetFontTypeFace.setSFProTextRegular(context));

            }


        }

    }

    /**
     * Cart lines with quantity controls and swipe-to-delete. Plus, and minus above 1, send the new
     * quantity; minus at 1 and delete remove the line, or empty the whole cart when it is the only
     * line.
     */
    public class BasketListItemAdapter extends RecyclerView.Adapter<BasketListViewHolders> {

        List<CartItem> arrayList = new ArrayList<>();
        int itemCount;
        Context mContext;
        /**
         * Type used to serialise each line's options when its quantity is sent.
         */
        Type type = new TypeToken<ArrayList<ItemOptionItemDetail>>() {
        }.getType();

        /**
         * Keeps each row's swipe state keyed by cart id, so it follows the line rather than the
         * position; saveStates and restoreStates carry it across a state save.
         */
        private final ViewBinderHelper viewBinderHelper = new ViewBinderHelper();

        public BasketListItemAdapter(Context context, List<CartItem> arrayList) {
            this.mContext = context;
            this.arrayList = arrayList;
        }

        public void saveStates(Bundle outState) {
            viewBinderHelper.saveStates(outState);
        }

        public void restoreStates(Bundle inState) {
            viewBinderHelper.restoreStates(inState);
        }

        @Override
        public BasketListViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {

            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listrow_basket_list, parent, false);
            return new BasketListViewHolders(layoutView);
        }

        @Override
        public void onBindViewHolder(final BasketListViewHolders holder, final int position) {

            List<ItemOptionItemDetail> options = arrayList.get(position).getCartItemOptions();
            // Binding by cart id restores each row's open or closed state when rows are recycled.
            viewBinderHelper.bind(holder.swipe_main, String.valueOf(arrayList.get(position).getCartId()));

            // Only one row may be swiped open at a time
            viewBinderHelper.setOpenOnlyOne(true);

            // Option titles are joined with ", " and the final ", " cut: "A, B, " becomes "A, B".
            // A line without options shows LBL_WITHOUT_INGREDIENTS instead.
            String strMoreOption = "";
            if (options != null && options.size() > 0) {
                for (int i = 0; i < options.size(); i++) {
                    // Titles are gathered from every option group in order.
                    for (int j = 0; j < options.get(i).getItemOptionList().size(); j++) {
                        List<ItemOptionList> optionList = arrayList.get(position).getCartItemOptions().get(i).getItemOptionList();
                        if (optionList.size() > 0 && optionList != null) {
                            strMoreOption = strMoreOption + optionList.get(j).getTitle() + ", ";
                        }
                    }
                }

                Log.e("strMoreOption", "strMoreOption" + strMoreOption);

                holder.txt_more_ingredients.setVisibility(View.VISIBLE);
                if (strMoreOption != null && !TextUtils.isEmpty(strMoreOption)) {
                    holder.txt_more_ingredients.setVisibility(View.VISIBLE);
                    holder.txt_more_ingredients.setText(strMoreOption.substring(0, strMoreOption.length() - 2));
                } else {
                    holder.txt_more_ingredients.setVisibility(View.GONE);
                }

            } else {
                holder.txt_more_ingredients.setVisibility(View.VISIBLE);
                holder.txt_more_ingredients.setText("" + Utility.getLanguageString(context, "LBL_WITHOUT_INGREDIENTS"));
            }

            String strImage = arrayList.get(position).getItem_cover_photo();
            // The item image is a 70sdp square version of the line's cover photo.
            GlobalMethods.loadImage(context, GlobalMethods.getCloudinaryImage(MainActivity.cloudinary, "" + GlobalMethods.getFileName(strImage), (int) getResources().getDimension(R.dimen._70sdp), (int) getResources().getDimension(R.dimen._70sdp)), holder.img_food_item, R.drawable.placeholder, R.drawable.placeholder);

            // txt_amount shows the unit price and txt_total_amount the line total.
            itemCount = arrayList.get(position).getQty();
            Double singleItemPrice = arrayList.get(position).getPrice().doubleValue();
            holder.txt_item_name.setText(arrayList.get(position).getItemName());
            holder.txt_customize_item_count.setText("" + arrayList.get(position).getQty());
            holder.txt_amount.setText(Utility.getStringSharedPreferences(context, "CURRANCY") + " " + String.format("%.2f", singleItemPrice));
            holder.txt_total_amount.setText(Utility.getStringSharedPreferences(context, "CURRANCY") + " " + String.format("%.2f", arrayList.get(position).getTotalPrice()));

            holder.img_minus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The quantity is re-read at click time because itemCount is shared by every
                    // row.
                    itemCount = arrayList.get(position).getQty();
                    Gson gson = new Gson();
                    if (itemCount > 1) {
                        itemCount--;
                        Log.e("img_minus", "img_minus onClick: minus click");
                        callUpdateCartApi(arrayList.get(position).getCartId(), "" + itemCount, gson.toJson(arrayList.get(position).getCartItemOptions(), type), "minus", arrayList.get(position).getTotalPrice(), position, "");
                    } else {
                        // At quantity 1 the line is removed; when it is the last line the whole
                        // cart is emptied with "update", so the orders screen is not opened.
                        if (arrayList.size() > 1) {
                            if (Utility.getStringSharedPreferences(context, "is_Login").equals("true")) {
                                callRemoveItemCartApi("consumer", Utility.getStringSharedPreferences(context, "USERID"), arrayList.get(position).getCartId(), position);
                            } else {
                                callRemoveItemCartApi("guest", deviceID, arrayList.get(position).getCartId(), position);
                            }

                        } else {
                            if (Utility.getStringSharedPreferences(context, "is_Login").equals("true")) {
                                callRemoveAllCartApi("consumer", Utility.getStringSharedPreferences(context, "USERID"), "update", "");
                            } else {
                                callRemoveAllCartApi("guest", deviceID, "update", "");
                            }
                        }
                    }

                }
            });

            holder.img_plus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemCount = arrayList.get(position).getQty();

                    itemCount++;
                    Gson gson = new Gson();

                    // Plus sends the quantity one higher than the line's current quantity.
                    callUpdateCartApi(arrayList.get(position).getCartId(), "" + itemCount, gson.toJson(arrayList.get(position).getCartItemOptions(), type), "add", arrayList.get(position).getTotalPrice(), position, "");

                }
            });
            holder.ll_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Delete follows the same rule as minus at quantity 1.
                    if (arrayList.size() > 1) {

                        if (Utility.getStringSharedPreferences(context, "is_Login").equals("true")) {
                            callRemoveItemCartApi("consumer", Utility.getStringSharedPreferences(context, "USERID"), arrayList.get(position).getCartId(), position);
                        } else {
                            callRemoveItemCartApi("guest", deviceID, arrayList.get(position).getCartId(), position);
                        }

                    } else {
                        if (Utility.getStringSharedPreferences(context, "is_Login").equals("true")) {
                            callRemoveAllCartApi("consumer", Utility.getStringSharedPreferences(context, "USERID"), "update", "");
                        } else {
                            callRemoveAllCartApi("guest", deviceID, "update", "");
                        }


                    }
                }
            });


        }


        @Override
        public void onViewDetachedFromWindow(BasketListViewHolders holder) {
            super.onViewDetachedFromWindow(holder);
            holder.itemView.clearAnimation();
        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }

        /**
         * Copies arrayList into the list this adapter holds. That list is cleared first, so
         * passing the same instance, basketItemList, would leave it empty.
         */
        public void updateList(List<CartItem> arrayList) {
            this.arrayList.clear();
            this.arrayList.addAll(arrayList);
            notifyDataSetChanged();
        }

    }

    /**
     * Holds one cart row's views and sets their typefaces; the row's click handlers are attached
     * in onBindViewHolder.
     */
    public class BasketListViewHolders extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView txt_item_name, txt_amount, txt_ingrindients, txt_customize_item_count, txt_total_amount;
        ImageView img_plus, img_minus, img_food_item;
        LinearLayout ll_delete;
        FrameLayout fl_main_basket_row;
        TextView txt_more_ingredients, txt_amount_unit, txt_total_amount_unit;
        SwipeRevealLayout swipe_main;

        public BasketListViewHolders(View itemView) {
            super(itemView);

            txt_item_name = itemView.findViewById(R.id.txt_item_name);
            txt_ingrindients = itemView.findViewById(R.id.txt_ingrindients);
            txt_customize_item_count = itemView.findViewById(R.id.txt_customize_item_count);
            swipe_main = itemView.findViewById(R.id.swipe_main);
            ll_delete = itemView.findViewById(R.id.ll_delete);
            fl_main_basket_row = itemView.findViewById(R.id.fl_main_basket_row);
            img_plus = itemView.findViewById(R.id.img_plus);
            img_minus = itemView.findViewById(R.id.img_minus);
            txt_amount = itemView.findViewById(R.id.txt_amount);
            txt_total_amount = itemView.findViewById(R.id.txt_total_amount);
            txt_more_ingredients = itemView.findViewById(R.id.txt_more_ingredients);
            img_food_item = itemView.findViewById(R.id.img_food_item);
            txt_amount_unit = itemView.findViewById(R.id.txt_amount_unit);
            txt_total_amount_unit = itemView.findViewById(R.id.txt_total_amount_unit);

            txt_item_name.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
            txt_amount.setTypeface(SetFontTypeFace.setSFProTextLight(context));
            txt_ingrindients.setTypeface(SetFontTypeFace.setSFProTextLight(context));

            txt_item_name.setTypeface(SetFontTypeFace.setSFProTextBold(context));
            txt_more_ingredients.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
            txt_customize_item_count.setTypeface(SetFontTypeFace.setSFProTextMedium(context));
            txt_amount.setTypeface(SetFontTypeFace.setSFProTextMedium(context));
            txt_total_amount_unit.setTypeface(SetFontTypeFace.setSFProTextMedium(context));
            txt_amount_unit.setTypeface(SetFontTypeFace.setSFProTextMedium(context));
            txt_total_amount.setTypeface(SetFontTypeFace.setSFProTextMedium(context));

        }

        @RequiresApi(api = Build.VERSION_CODES.N)
        @Override
        public void onClick(View v) {

        }


    }

    /**
     * Read-only list of day and hours rows for the info dialog.
     */
    public class DeliveryHoursAdapter extends RecyclerView.Adapter<DeliveryHoursAdapter.DeliveryHoursViewHolder> {
        Context mContext;
        List<DeliveyHoursModel> arrayList = new ArrayList<>();

        public DeliveryHoursAdapter(Context context, List<DeliveyHoursModel> arrayList) {
            this.mContext = context;
            this.arrayList = arrayList;
        }

        @NonNull
        @Override
        public DeliveryHoursViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new DeliveryHoursViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listrow_deleivery_hours, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull DeliveryHoursViewHolder holder, int position) {
            holder.txtDay.setText(arrayList.get(position).getDay());
            holder.txtTimeSlot.setText(arrayList.get(position).getTime());
            holder.txtDay.setTypeface(SetFontTypeFace.setSFProTextRegular(getActivity()));
            holder.txtTimeSlot.setTypeface(SetFontTypeFace.setSFProTextRegular(getActivity()));
        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }

        public class DeliveryHoursViewHolder extends RecyclerView.ViewHolder {

            private TextView txtDay, txtTimeSlot;

            public DeliveryHoursViewHolder(@NonNull View itemView) {
                super(itemView);
                txtDay = itemView.findViewById(R.id.txtDay);
                txtTimeSlot = itemView.findViewById(R.id.txtTimeSlot);
            }
        }
    }

}
