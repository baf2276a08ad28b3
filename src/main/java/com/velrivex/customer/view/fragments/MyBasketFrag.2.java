package com.velrivex.customer.view.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.velrivex.customer.R;
import com.velrivex.customer.bean.listcartapiresponse.CartItem;
import com.velrivex.customer.utils.PaymentsUtil;
import com.velrivex.customer.utils.Utility;
import com.velrivex.customer.view.activities.MainActivity;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wallet.PaymentsClient;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Basket screen fragment. It handles its own clicks, Google API connection failures and the date
 * and time picker callbacks. The annotation silences lint's ValidFragment check, which looks for
 * the constructor a fragment needs so the system can recreate it.
 */
@SuppressLint("ValidFragment")
public class MyBasketFrag extends Fragment implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener, DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {
    BasketListItemAdapter basketListItemAdapter;
    CardView cardViewPickUp, cardViewPickUpASAP, cardViewPickUpLater;
    private CardView cardViewRestaurantDetail;
    Context context;
    private EditText edtFoodAllergies, edtSpecialInstruction;
    ImageView imgASAPClock;
    private ImageView imgArrowPromocode;
    ImageView imgClose, imgLaterClock, imgPickUpClock;
    private ImageView imgRestaurantIconDetail, imgRestaurantIconLogo;
    ImageView imgRestaurantInfo, img_homeasup;
    private LinearLayout llApplyPromocode, llAvailablePromoCode, llCreditBalance, llCreditDiscount, llDeliveryCharge;
    LinearLayout llLaterOrder;
    private LinearLayout llMainLater;
    LinearLayout llNowOrder, llPickUp;
    private LinearLayout llRestaurantDetail, llRestaurantDiscount, llRewardBalance, llRewardDiscount;
    LinearLayout ll_main_basket, ll_no_data, ll_place_your_order;
    private LinearLayout llpromocodecharge;
    private PaymentsClient mPaymentsClient;
    ProgressBar progressBarHoriZontal;
    RelativeLayout rlCardList, rlCardListLBL;
    LinearLayout rlMainPickUp;
    RelativeLayout rl_address, rl_payment;
    RecyclerView rvTax, rv_address, rv_basketlist, rv_payment_methods;
    private SwitchCompat tbAccountBalance, tbRewardBalance;
    String today_date;
    private TextView tvAgreeDemandLBL, tvApplyPromocode, tvAvailablePromocode, tvByCompletingOrderLBL, tvEmailLBL, tvForAssitanceLBL, tvRemovePromocode;
    private TextView tvRestaurantAddressDetail, tvRestaurantDiscountCharges, tvRestaurantDiscountPercentage, tvRestaurantDiscountlbl, tvRestaurantNameLBL, tvRestaurantTitleDetail;
    private TextView tvRewardBalanceLBL, tvRewardBalanceRemainAmount, tvTermsConditionLBL;
    TextView tvTimeLBL;
    private TextView tvUserAccountCredit, tvUserAccountCreditAmount;
    TextView txtASAPDescription, txtASAPTitle;
    private TextView txtAddressOutOfRangeDescLBL, txtAddressOutOfRangeLBL, txtCheckOtherRestaurant;
    TextView txtLaterDescription, txtLaterTitle, txtNoDataAddress, txtNoDataPaymentMethod;
    private TextView txtORLBL;
    TextView txtPickUpDescription, txtPickUpTitle;
    private TextView txtPutDeliveryInstructionTableNumber, txtRewardDiscountAmount, txtRewardDiscountLBL, txtUserAccountBalance, txtUserAccountBalanceLBL;
    TextView txt_add_address, txt_add_delivery_address, txt_add_new_address, txt_add_new_payment, txt_add_payment;
    TextView txt_basket_charges, txt_basket_charges_title, txt_delivery_address, txt_delivery_fee, txt_delivery_fee_title, txt_min_order_desc;
    private TextView txt_no_data_lbl;
    TextView txt_orders_title, txt_payment_method;
    private TextView txt_pickuptime_lbl;
    TextView txt_place_order, txt_total, txt_total_amount, txt_total_title;
    private TextView txtpromocodecharge, txtpromocodechargelbl, txtpromocodepercentage;
    View view;
    View viewSpecialInstruction;
    /**
     * An empty default means the back-arrow layout is shown unless this is set to "TAB" before
     * initView runs.
     */
    private String FromWhere = "";
    private List<CartItem> basketItemList = new ArrayList<>();
    private String userid = "";
    private String languagecode = "";
    private String deviceID = "";

    // Binds the basket screen's views, sets listeners and adapters, and loads the cart for a signed-in user or a guest device.
    private void initView() {
        // The guest identity is Settings.Secure.ANDROID_ID. It is written to the DEVICE_ID
        // preference every time the view is built, so any earlier value is replaced. Guests' carts
        // are requested with this value (see the guest branch below), so it must be read before
        // the cart call. context must already be set when this runs, or this first line fails.
        deviceID = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // Stored so other screens can read the same guest identifier later.
        Utility.setStringSharedPreference(context, "DEVICE_ID", deviceID);
        // The signed-in cart call below reads USERID from preferences again rather than using this
        // field.
        userid = Utility.getStringSharedPreferences(context, "USERID");
        // MainActivity.llCartNavigate is a static view. It is hidden while the basket is built so
        // the cart shortcut is not offered on the cart screen itself.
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

        // The whole basket body starts hidden. Nothing in this method makes it visible again.
        ll_main_basket.setVisibility(View.GONE);

        // The remove-promocode link, the no-data block and the restaurant detail card start
        // hidden. This way a rebuilt view does not show them before the cart state is known.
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

        // Only the exact value "TAB" shows the menu icon and the bottom menu. Every other value,
        // including the default empty string, shows a back arrow and hides the bottom menu.
        if (FromWhere.equals("TAB")) {
            img_homeasup.setImageResource(R.drawable.ic_menu);
            MainActivity.bottomMenuVisible(true);
        } else {
            img_homeasup.setImageResource(R.drawable.ic_back_arrow);
            MainActivity.bottomMenuVisible(false);
        }

        txt_place_order.setOnClickListener(this);
        // The date is formatted in the device's default time zone and locale. That makes it the
        // local calendar day, in the form four-digit year, month, day, zero-padded and joined by
        // hyphens.
        today_date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());


        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        rv_basketlist.setLayoutManager(layoutManager);
        // basketItemList is still empty when the adapter is attached, so the log line below always
        // reports size 0.
        basketListItemAdapter = new BasketListItemAdapter(context, basketItemList);
        rv_basketlist.setAdapter(basketListItemAdapter);
        // Saved addresses scroll horizontally in a single row, not reversed.
        rv_address.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        Log.e("basketItemListsize", "basketItemList" + basketItemList.size());

        // Both pickup setters are called with an empty string before the cart request starts. The
        // time-selection views therefore have a state even if the request never returns.
        setViewForPickUPASAP("");
        pickupSelection("");
        // Only the exact string "true" counts as signed in. Any other stored value, including an
        // empty one, takes the guest branch.
        if (Utility.getStringSharedPreferences(context, "is_Login").equals("true")) {
            txt_place_order.setText("" + Utility.getLanguageString(context, "LBL_PLACE_YOUR_ORDER"));
            // Signed-in carts are keyed by the stored USERID with type "consumer". Guest carts are
            // keyed by deviceID with type "guest". languagecode is still its initial empty string
            // here, because nothing in this method assigns it.
            callCartItemListApi(Utility.getStringSharedPreferences(context, "USERID"), "consumer", languagecode);
            // rv_payment_methods gets a layout manager only on this branch. A RecyclerView without
            // one lays out no items, so guests see no payment-method list.
            rv_payment_methods.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            // The Google Pay client is created only for signed-in users. For guests
            // mPaymentsClient stays null, so any code using it must check for that first.
            mPaymentsClient = PaymentsUtil.createPaymentsClient(getActivity());
        } else {
            llCreditBalance.setVisibility(View.GONE);
            // For guests the same place-order button reads as a sign-in prompt. Its click handler
            // is the one shared listener registered earlier.
            txt_place_order.setText("" + Utility.getLanguageString(context, "LBL_SIGN_IN"));
            callCartItemListApi(deviceID, "guest", languagecode);
        }
        // These listeners are attached for guests and signed-in users alike, after the cart
        // request has been started.
        ll_place_your_order.setOnClickListener(this);
        txt_add_new_address.setOnClickListener(this);
        txt_add_new_payment.setOnClickListener(this);
        rl_payment.setOnClickListener(this);
        llApplyPromocode.setOnClickListener(this);
    }

}
