package com.velrivex.customer.view.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.lujun.androidtagview.TagContainerLayout;
import com.velrivex.customer.R;
import com.velrivex.customer.bean.DeliveyHoursModel;
import com.velrivex.customer.bean.getcardapiresponse.PayloadGetCardListResponse;
import com.velrivex.customer.bean.restdetapires.PayloadRestDetailApiRes;
import com.velrivex.customer.bean.shippinglistapiresponse.Payload_ShippingAddressApiResponse;
import com.velrivex.customer.utils.GlobalMethods;
import com.velrivex.customer.utils.MainActivityContext;
import com.velrivex.customer.utils.SetFontTypeFace;
import com.velrivex.customer.utils.Utility;
import com.velrivex.customer.view.activities.MainActivity;
import com.velrivex.customer.widgets.RectCornerItemImageView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@SuppressLint("ValidFragment")
public class MyBasketFrag extends Fragment implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener, DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    AddressItemAdapter addressItemAdapter;
    CardView cardViewPickUpLater;
    Context context;
    private PayloadRestDetailApiRes restaurantPayload;
    /**
     * An empty string means no choice has been made yet. The order checks treat it that way.
     */
    String order_mode = "";
    Double basketTotalCharges = 0.0;
    List<PayloadGetCardListResponse> paymentList = new ArrayList<>();
    String apiSelectedDate = "";
    String apiSelectedTime = "";

    private String FromWhere = "";
    private long lastClickTime = 0;
    private int isSelectedAddressPosition = 0;
    private String order_type = "";
    private ArrayList<DeliveyHoursModel> openHourList = new ArrayList<>();

    private LinearLayout llLocation, llOrderFromDialog, llShippingDialog, llRatingsDialog;
    private ImageView imgLocation, imgOrderFromDialog, imgFreeShippingDialog;
    private RectCornerItemImageView ivRestaurantLogoInfo;
    ImageView imgCloseDialog;
    private TextView txtRatingCount, txtReviewAllLBL, txtLocation, txtOrderFromDialog, txtFreeShippingLBL, txtESTOrderTime, tvRestaurantNameLBL, txtInfoTitle, txtDeliveryHoursLBL;
    private SimpleRatingBar ratingbarInfo;
    private TagContainerLayout tagviewinfo;
    private RecyclerView rvDeliveryHours;

    Dialog dialogPromoCode, dialogInfo;

    private void showInfoDialog() {
        // Any dialog that is still open is dismissed first, so two info dialogs never stack.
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
        initViewDialog(dialogInfo);
        setFontDialog();

        txtReviewAllLBL.setText("" + Utility.getLanguageString(context, "LBL_ALL_REVIEWS"));
        txtDeliveryHoursLBL.setText("" + Utility.getLanguageString(context, "LBL_DELIVERY_HOURS"));

        // Full width with wrapped height, pinned to the top. The attributes are written back
        // before show() so the animation and gravity take effect.
        Window window = dialogInfo.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        wlp.windowAnimations = R.style.DialogInfoAnimation;
        wlp.gravity = Gravity.TOP;
        window.setAttributes(wlp);
        dialogInfo.show();
    }

    private void initViewDialog(Dialog dialog) {
        // The dialog's views are bound and filled only when restaurant details have been loaded.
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
        // The minimum order is shown with the stored currency and two decimals, for example 5.0
        // becomes "5.00".
        txtOrderFromDialog.setText(Utility.getLanguageString(context, "LBL_MIN") + " " + Utility.getStringSharedPreferences(context, "CURRANCY") + " " + String.format("%.2f", restaurtantMinimumCount));

        txtReviewAllLBL.setVisibility(View.GONE);
        // With no rating above zero the row is made INVISIBLE, not GONE, so it keeps its space in
        // the dialog layout.
        if (restaurantPayload.getAvgRatingByConsumer() > 0) {
            llRatingsDialog.setVisibility(View.VISIBLE);
            ratingbarInfo.setRating(restaurantPayload.getAvgRatingByConsumer());
            // The star count is the average rounded up, so the bar has no empty trailing stars.
            // For example, an average of 3.2 gives 4 stars, with 3.2 of them filled.
            ratingbarInfo.setNumberOfStars((int) Math.ceil(restaurantPayload.getAvgRatingByConsumer()));
            // The average is shown with one decimal, for example 3.66 becomes "3.7".
            txtRatingCount.setText("" + String.format("%.1f", restaurantPayload.getAvgRatingByConsumer()));

        } else
            llRatingsDialog.setVisibility(View.INVISIBLE);

        ratingbarInfo.setRating(restaurantPayload.getAvgRatingByConsumer());

        rvDeliveryHours.setLayoutManager(new LinearLayoutManager(getActivity()));
        DeliveryHoursAdapter deliveryHoursAdapter = new DeliveryHoursAdapter(getActivity(), openHourList);
        rvDeliveryHours.setAdapter(deliveryHoursAdapter);

        // The shipping row is visible in both branches. Only the text changes: the free label, or
        // the currency with the delivery charge to two decimals.
        if (isIs_free_delivery) {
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

        tagviewinfo.setTags();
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
     * The default "offline" sends setLaterView to the closed-restaurant branch until a status is
     * set.
     */
    String restaurant_availability_status = "offline";
    private String preparationTime = "";

    private void setLaterView(boolean isOnlineFlow) {

        // This only shows a message, and only when isOnlineFlow is false. In the online case
        // nothing happens.
        if (!isOnlineFlow) {
            Calendar cal = Calendar.getInstance();
            // This is 12-hour time with a marker, for example 14:05 becomes "02:05 PM".
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
            String formattedDate = sdf.format(cal.getTime());

            if (restaurant_availability_status.equals("online")) {

                // The placeholders in the language string are filled in: (##) with the current
                // time, (&&) with preparationTime and (!!) with "10".
                GlobalMethods.Dialog(context, "" + Utility.getLanguageString(context, "LBL_DELIVERY_OPEN_RESTAURANT_ORDER_INFO").replace("(##)", "" + formattedDate).replace("(&&)", "" + preparationTime)
                        .replace("(!!)", "10"), "" + Utility.getLanguageString(context, "LBL_OK"));

            } else {
                // Opening time of today's slot, taken from the part before "-"
                String weekDay = new SimpleDateFormat("EEEE").format(new Date());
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
                    // EEEE gives the day name in the device's default locale. When it is not an
                    // English name, none of the branches above match and Monday's timing is used.
                    openTime = restaurantPayload.getTiming().getMonday();
                    if (openTime.contains("-"))
                        openTime = openTime.split("-")[0];
                }

                // A day whose timing reads "close", in any case, means the restaurant does not
                // open today. The message then names the restaurant instead of giving an opening
                // time.
                if (openTime.equalsIgnoreCase("close")) {
                    GlobalMethods.Dialog(context, "" + Utility.getLanguageString(context, "LBL_BASKET_PICK_UP_RESTAURANT_OFFLINE_CURRENTLY")
                            .replace("(##)", "" + tvRestaurantNameLBL.getText().toString()), "" + Utility.getLanguageString(context, "LBL_OK"));
                } else {
                    // This uses the same placeholders as the open case, except that (##) gets
                    // today's opening time instead of the current time.
                    GlobalMethods.Dialog(context, "" + Utility.getLanguageString(context, "LBL_DELIVERY_CLOSE_RESTAURANT_ORDER_INFO").replace("(##)", "" + openTime)
                            .replace("(&&)", "" + preparationTime).replace("(!!)", "10"), "" + Utility.getLanguageString(context, "LBL_OK"));
                }
            }
        }

    }

    private List<Payload_ShippingAddressApiResponse> addressList = new ArrayList<>();

    private String Status = "";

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

                case R.id.txt_place_order:

                    // The login flag is stored as the string "true". Any other value, including an
                    // empty one, sends the user to guest login.
                    if (Utility.getStringSharedPreferences(context, "is_Login").equals("true")) {
                        // An empty order_type or order_mode means the user has not chosen one yet.
                        // Placing the order stops here with a message.
                        if (TextUtils.isEmpty(order_type)) {
                            GlobalMethods.Dialog(context, "" + Utility.getLanguageString(context, "MSG_PLEASE_SELECT_ORDER_TIME"), "" + Utility.getLanguageString(context, "LBL_OK"));
                            return;
                        }

                        if (TextUtils.isEmpty(order_mode)) {
                            GlobalMethods.Dialog(context, "" + Utility.getLanguageString(context, "MSG_PLEASE_SELECT_DELIVERY_TYPE"), "" + Utility.getLanguageString(context, "LBL_OK"));
                            return;
                        }

                        if (order_mode.equals("delivery")) {

                            if (addressList.size() > 0) {
                                // When several addresses are marked primary, the last one in the
                                // list sets isSelectedAddressPosition.
                                for (int i = 0; i < addressList.size(); i++) {
                                    if (addressList.get(i).getIsPrimary().equals("yes")) {
                                        isSelectedAddress = true;
                                        isSelectedAddressPosition = i;
                                    }
                                }

                                // paymentList may be null, and then the payment flag is left as it
                                // is.
                                if (paymentList != null) {
                                    if (paymentList.size() > 0) {
                                        for (int i = 0; i < paymentList.size(); i++) {
                                            if (paymentList.get(i).isChecked()) {
                                                isSelectedPayment = true;
                                            }
                                        }
                                    }
                                }

                                // The checks run in this order: address, payment method, minimum
                                // order. Only the first one that fails shows a message, and the
                                // order is placed only when all of them pass.
                                if (!isSelectedAddress)
                                    GlobalMethods.Dialog(context, "" + Utility.getLanguageString(context, "MSG_PLEASE_SELECT_DELIVERY_ADDRESS"), "" + Utility.getLanguageString(context, "LBL_OK"));
                                else if (!isSelectedPayment)
                                    GlobalMethods.Dialog(context, "" + Utility.getLanguageString(context, "MSG_PLEASE_SELECT_PAYMENT_METHOD"), "" + Utility.getLanguageString(context, "LBL_OK"));
                                else if (basketTotalCharges < restaurtantMinimumCount)
                                    GlobalMethods.Dialog(context, Utility.getLanguageString(context, "MSG_MINIMUM_ORDER_AT_REST_ADD_MORE_TO_CART")
                                        .replace("**", restaurantPayload.getName())
                                        .replace("(##)", Utility.getStringSharedPreferences(context, "CURRANCY") + " " + String.format("%.2f", restaurtantMinimumCount)), "" + Utility.getLanguageString(context, "LBL_OK"));
                                else
                                    placeOrderJson();
                            } else {
                                GlobalMethods.Dialog(context, "" + Utility.getLanguageString(context, "MSG_PLEASE_ADD_DELIVERY_ADDRESS"), "" + Utility.getLanguageString(context, "LBL_OK"));
                            }
                        } else {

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
                            else if (basketTotalCharges < restaurtantMinimumCount) {
                                GlobalMethods.Dialog(context, Utility.getLanguageString(context, "MSG_MINIMUM_ORDER_AT_REST_ADD_MORE_TO_CART")
                                        .replace("**", restaurantPayload.getName())
                                        .replace("(##)", Utility.getStringSharedPreferences(context, "CURRANCY") + " " + String.format("%.2f", restaurtantMinimumCount)), "" + Utility.getLanguageString(context, "LBL_OK"));
                            } else {
                                // Date and time are checked only for "later" orders. An "asap"
                                // order goes straight to placeOrderJson.
                                if (order_type.equals("later") && TextUtils.isEmpty(apiSelectedDate)) {
                                    GlobalMethods.Dialog(context, "" + Utility.getLanguageString(context, "MSG_PLEASE_SELECT_DATE"), "" + Utility.getLanguageString(context, "LBL_OK"));
                                } else if (order_type.equals("later") && TextUtils.isEmpty(apiSelectedTime)) {
                                    GlobalMethods.Dialog(context, "" + Utility.getLanguageString(context, "MSG_PLEASE_SELECT_TIME"), "" + Utility.getLanguageString(context, "LBL_OK"));
                                } else
                                    placeOrderJson();
                            }
                        }
                    } else {
                        guestLoginClick(true, "FROMBASKET");
                    }

                    break;

                case R.id.cardViewPickUp:
                    pickupSelection("pick_up");
                    break;

                case R.id.cardViewPickUpASAP:
                    setViewForPickUPASAP("asap");
                    break;

                // This forwards to the later card. The nested performClick re-enters onClick
                // before lastClickTime is updated, so it passes the one-second check within the
                // same tap.
                case R.id.llMainLater:
                    cardViewPickUpLater.performClick();
                    break;

                case R.id.cardViewPickUpLater:
                    setViewForPickUPASAP("later");
                    break;

                case R.id.img_homeasup:
                    // When opened as a tab, the back arrow opens the side menu instead of going
                    // back.
                    if (FromWhere.equals("TAB")) {
                        MainActivity.resideMenu.openMenu(0);
                    } else
                        MainActivityContext.getMainActivity().onBackPressed();
                    break;

                case R.id.txt_add_new_address:
                    Status = "add";
                    Payload_ShippingAddressApiResponse mDataShipping = new Payload_ShippingAddressApiResponse();
                    // Every field is set to an empty string instead of being left null. Gson
                    // leaves out null fields by default, so this way the add-address screen
                    // receives every key with an empty value.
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
                    argsremote.putString("SHIPPINGSTATUS", Status);
                    argsremote.putString("WHEREFROM", "add");
                    argsremote.putString("SHIPPINGMODEL", shippinModel);
                    fragmentsaveAddress.setArguments(argsremote);
                    commanFragmentCallWithBackStack(fragmentsaveAddress);
                    break;

                case R.id.txt_add_new_payment:
                    commanFragmentCallWithBackStack(new AddPaymentFrag());
                    break;

                case R.id.llApplyPromocode:
                    dialogPromoCode(Utility.getStringSharedPreferences(context, "USERID"), basketTotalCharges);
                    break;

                // Both views remove the applied coupon, passing a discount of 0.00 and the current
                // basket total.
                case R.id.tvRemovePromocode:
                case R.id.imgClose:
                    removeCouponCode(basketTotalCharges, 0.00, "remove");
                    break;

                case R.id.txtCheckOtherRestaurant:
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    // popBackStack only queues a pop, so the entry count stays the same during
                    // this loop and one pop is queued for every entry on the stack. After they
                    // run, the stack is empty and the first tab is selected.
                    for (int i = 0; i < fragmentManager.getBackStackEntryCount(); ++i) {
                        fragmentManager.popBackStack();
                    }
                    MainActivity.tab_main.getTabAt(0).select();
                    TabSelectionMethod("explore");
                    break;
            }
        }

        // This runs after every tap that reaches it, ignored ones included, so a steady stream of
        // fast taps keeps being ignored. The early returns for a missing order time or delivery
        // type leave the timestamp unchanged.
        lastClickTime = SystemClock.elapsedRealtime();

    }

    boolean isSelectedAddress = false, isSelectedPayment = false;
    String restaurant_id = "";

    private boolean isIs_free_delivery = false;
    private Double restaurtantMinimumCount = 0.0;

    /**
     * Every address loses its clicked state and its primary mark. The adapter is refreshed only
     * when the list has entries.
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
}
