package com.velrivex.customer.view.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.velrivex.customer.R;
import com.velrivex.customer.api.ApiService;
import com.velrivex.customer.api.NetworkManager;
import com.velrivex.customer.bean.PLACEORDERMODEL.OrderDetail_PlaceOrderModel;
import com.velrivex.customer.bean.PLACEORDERMODEL.PlaceOrderModel;
import com.velrivex.customer.bean.getcardapiresponse.PayloadGetCardListResponse;
import com.velrivex.customer.bean.gettaxapiresponse.PayloadTaxApiResponse;
import com.velrivex.customer.bean.itemsapiresponse.ItemOption_ItemDetailApiResponse;
import com.velrivex.customer.bean.placeorderapiresponse.PlaceOrderApiReponse;
import com.velrivex.customer.bean.shippinglistapiresponse.Payload_ShippingAddressApiResponse;
import com.velrivex.customer.bean.shippinglistapiresponse.ShippingAddressApiResponse;
import com.velrivex.customer.utils.ConnectionUtil;
import com.velrivex.customer.utils.GlobalMethods;
import com.velrivex.customer.utils.PaymentsUtil;
import com.velrivex.customer.utils.SetFontTypeFace;
import com.velrivex.customer.utils.Utility;
import com.velrivex.customer.view.activities.MainActivity;
import com.velrivex.customer.widgets.CustomProgressBar;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import org.json.JSONObject;

import retrofit2.Response;

@SuppressLint("ValidFragment")
public class MyBasketFrag extends Fragment implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener,
        DatePickerDialog.OnDateSetListener,
        TimePickerDialog.OnTimeSetListener {

    AddressItemAdapter addressItemAdapter;
    PlaceOrderModel placeOrderModel;
    LinearLayout ll_main_basket, ll_no_data;
    private CustomProgressBar progressBar = new CustomProgressBar();

    private List<Payload_ShippingAddressApiResponse> addressList = new ArrayList<>();
    private List<PayloadTaxApiResponse> taxApiList = new ArrayList<>();
    private List<OrderDetail_PlaceOrderModel> placebasketItemList = new ArrayList<>();
    private String userid = "", languagecode = "";

    RecyclerView rv_address;
    TextView txtNoDataAddress;
    String restaurant_id = "", order_mode = "";
    Double basketTotalCharges = 0.0, taxTotalCharges = 0.0, deliveryCharges = 0.0, couponAmount = 0.0, couponValue = 0.0, totalPayableAmount = 0.0;
    Boolean isTotalPayableAmountZero = false;
    String couponType = "", couponId = "";
    private String restaurantDiscountType = "";
    private double restaurantDiscountAmount = 0.0, restaurantDiscountValue = 0.0;
    /**
     * Index into addressList of the address used for delivery orders.
     */
    private int isSelectedAddressPosition = 0;

    private String order_type = "";
    String order_id = "";
    Context context;
    double reward_percentage = 0.0;
    double rewardBalancePlace = 0.0;
    List<PayloadGetCardListResponse> paymentList = new ArrayList<>();

    private EditText edtFoodAllergies, edtSpecialInstruction;
    private SwitchCompat tbRewardBalance;
    private PaymentsClient mPaymentsClient;
    private Boolean googlePlayVisible = false;
    private String countryCode = "US";
    private String currancyCode = "USD";

    Double creditBalancePlace = 0.0;
    String apiSelectedDate = "", apiSelectedTime = "";
    private TextView tvRestaurantNameLBL;
    /**
     * Index into paymentList. 0 is treated as cash and 1 as Google Pay when googlePlayVisible is
     * true.
     */
    int selectedPaymentPosition = 0;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Showing the fragment through hide/show does not call onResume, so the cart bar is
            // hidden here as well.
            MainActivity.llCartNavigate.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cart bar stays hidden whenever this basket is on screen after a lifecycle resume.
        MainActivity.llCartNavigate.setVisibility(View.GONE);
    }

    /**
     * confirmation dialog
     */
    Dialog dialog = null;
    /**
     * Shows the placed order's number and offers two exits: back to explore, or the order's
     * details. Both exits clear the back stack first.
     */
    private void orderConfirmDialog(String orderid) {
        // Without an attached activity there is no window to host the dialog.
        if (getActivity() == null) {
            return;
        }
        // Any earlier confirmation is dismissed first, so only one dialog is ever left open.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_order);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView txt_dialog_msg = (TextView) dialog.findViewById(R.id.txt_dialog_msg);
        TextView txt_dialog_msg2 = (TextView) dialog.findViewById(R.id.txt_dialog_msg2);
        TextView txt_btn1 = (TextView) dialog.findViewById(R.id.txt_btn1);
        TextView txt_cancel = (TextView) dialog.findViewById(R.id.txt_cancel);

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

                // popBackStack only queues the pop, so the entry count stays fixed while this loop
                // runs; one pop is queued for each entry present when the button was tapped, which
                // empties the whole stack.
                for(int i = 0; i < fm.getBackStackEntryCount(); ++i) {
                    fm.popBackStack();
                }

                // Tab 0 is selected so the tab bar matches the explore screen that
                // TabSelectionMethod opens.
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

                // The order id and the "MYBASKET" type tell OrdersFrag it was opened straight
                // after checkout.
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
        // Loads the user's saved addresses into rv_address. Without a connection, only an alert is
        // shown.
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

                            // The progress dialog is dismissed on every response, and again in
                            // onError or onComplete, so it closes whichever way the call ends.
                            progressBar.getDialog().dismiss();
                            if (baseapiResponseResponse.code() == 200) {

                                if (baseapiResponseResponse.body() != null
                                        && baseapiResponseResponse.body().getStatus().equalsIgnoreCase("200")) {
                                     addressList = new ArrayList<>();
                                    addressList = baseapiResponseResponse.body().getPayload();
                                    Log.e("AddreessList","ProgressbarAddreessList");
                                    if (addressList.size() > 0) {
                                        Log.e("AddreessList","ProgressbarAddreessList>0");
                                        rv_address.setVisibility(View.VISIBLE);
                                        txtNoDataAddress.setVisibility(View.GONE);
                                        for (int i = 0; i < addressList.size(); i++) {
                                            // Every address is marked "no" for isPrimary before
                                            // the adapter receives the list, which overrides
                                            // whatever the server returned.
                                            addressList.get(i).setIsPrimary("no");
                                        }
                                        addressItemAdapter = new AddressItemAdapter(addressList);
                                        rv_address.setAdapter(addressItemAdapter);
                                    } else {
                                        Log.e("AddreessList","ProgressbarAddreessList=0");
                                        rv_address.setVisibility(View.GONE);
                                        txtNoDataAddress.setVisibility(View.GONE);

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

    @SuppressLint("DefaultLocale")
    public void placeOrderJson() {
        new TypeToken<ArrayList<ItemOption_ItemDetailApiResponse>>() {
        }.getType();
        placeOrderModel = new PlaceOrderModel();
        placebasketItemList = new ArrayList<>();
        placeOrderModel.setTaxList(taxApiList);
        placeOrderModel.setConsumerId(userid);
        placeOrderModel.setRestaurantId(restaurant_id);
        // Delivery orders read addressList at isSelectedAddressPosition, so that index must point
        // at a loaded address before this runs.
        if (order_mode.equals("delivery")) {
            Log.e("latitude", "latitude==" + addressList.get(isSelectedAddressPosition).getLatitude());
            Log.e("longitude", "longitude" + addressList.get(isSelectedAddressPosition).getLongitude());
            placeOrderModel.setDeliverToLatitude(Double.valueOf(addressList.get(isSelectedAddressPosition).getLatitude()));
            placeOrderModel.setDeliverToLongitude(Double.valueOf(addressList.get(isSelectedAddressPosition).getLongitude()));
            placeOrderModel.setDeliverTo("" + addressList.get(isSelectedAddressPosition).getAddress());
            placeOrderModel.setmAddressType("" + addressList.get(isSelectedAddressPosition).getType());
            placeOrderModel.setFloor("" + addressList.get(isSelectedAddressPosition).getFloor());
            placeOrderModel.setmAddressTitle("" + addressList.get(isSelectedAddressPosition).getTitle());
            placeOrderModel.setmLandmark("" + addressList.get(isSelectedAddressPosition).getLandmark());
        } else {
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
        // separator, so this assumes the default locale formats with '.'.
        placeOrderModel.setRestaurantDiscount(Double.valueOf(String.format("%.2f", restaurantDiscountAmount)));
        placeOrderModel.setDiscountValue(Double.valueOf(String.format("%.2f", restaurantDiscountValue)));
        placeOrderModel.setDiscountType(restaurantDiscountType);
        placeOrderModel.setTotal_tax_amount(Double.valueOf(String.format("%.2f", taxTotalCharges)));
        // An "asap" order sends an empty date and time, and any other order_type sends the picked
        // apiSelectedDate and apiSelectedTime.
        if (order_type.equals("asap")) {
            placeOrderModel.setOrder_date("");
            placeOrderModel.setOrder_time("");
        } else {
            placeOrderModel.setOrder_date("" + apiSelectedDate);
            placeOrderModel.setOrder_time("" + apiSelectedTime);
        }
        placeOrderModel.setOrder_type(order_type);
        placeOrderModel.setOrder_mode(order_mode);
        placeOrderModel.setFood_allergies_note("" + edtFoodAllergies.getText().toString());
        placeOrderModel.setSpecial_instruction("" + edtSpecialInstruction.getText().toString());
        placeOrderModel.setCoupon_discount(Double.valueOf(String.format("%.2f", couponAmount)));
        placeOrderModel.setCouponId("" + couponId);
        placeOrderModel.setCoupon_value(Double.valueOf(String.format("%.2f", couponValue)));
        placeOrderModel.setCoupon_type("" + couponType);
        placeOrderModel.setNetAmount(Double.valueOf(String.format("%.2f", totalPayableAmount)));
        if (tbRewardBalance.isChecked()) {
            placeOrderModel.setRewared_order_id("" + order_id);
        } else {
            placeOrderModel.setRewared_order_id("");
        }
        placeOrderModel.setReward_percentage(reward_percentage);

        // is_reward_apply depends only on reward_percentage being positive, not on the reward
        // switch. The switch only controls whether order_id is sent.
        if (reward_percentage > 0) {
            placeOrderModel.setIs_reward_apply(true);
        } else {
            placeOrderModel.setIs_reward_apply(false);
        }
        placeOrderModel.setReward_balance(Double.valueOf(String.format("%.2f", rewardBalancePlace)));
        placeOrderModel.setDeliveryFee(Double.valueOf(String.format("%.2f", deliveryCharges)));
        placeOrderModel.setCredit_deduct_amount(Double.valueOf(String.format("%.2f", creditBalancePlace)));
        placeOrderModel.setLanguagecode(languagecode);
        // Unlike the other amounts, the gross amount is sent as the text of the rounded double, so
        // 12.30 goes out as "12.3" rather than "12.30".
        placeOrderModel.setGrossAmount("" + Double.valueOf(String.format("%.2f", basketTotalCharges)));

        // The last checked card wins. If nothing is checked, selectedPaymentPosition keeps its
        // earlier value, which starts at 0.
        if (paymentList.size() > 0 && paymentList != null) {
            for (int i = 0; i < paymentList.size(); i++) {
                if (paymentList.get(i).isChecked()) {
                    selectedPaymentPosition = i;
                }
            }
        }
        // Position 0, or a total already marked as zero, always goes down the cash branch.
        // Position 1 means Google Pay only while googlePlayVisible is true; otherwise the card at
        // that position is charged through callPayAmount.
        if (selectedPaymentPosition != 0 && !isTotalPayableAmountZero) {
            if (selectedPaymentPosition == 1 && googlePlayVisible) {

                    // requestPayment builds a java.util.Optional, which needs API 24 (N), so this
                    // branch only runs from N upward.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        String strToken = String.format("%.2f", totalPayableAmount);
                        Double priceToken = Double.valueOf(strToken);
                        requestPayment(priceToken);
                    }

            } else {
                String amount = String.format("%.2f", totalPayableAmount);
                callPayAmount("stripe", amount, Utility.getStringSharedPreferences(context, "USERID"), "", paymentList.get(selectedPaymentPosition).getId(), paymentList.get(selectedPaymentPosition).getCustomer());
            }
        } else {
            // Only the cash path serialises and posts the order here. The card and Google Pay
            // paths leave placeOrderModel built and return without calling callPlaceOrderApi.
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
     * Opens the Google Pay sheet for the given amount, using countryCode and currancyCode.
     */
    private void requestPayment(Double pricetoken) {
        Log.e("ContentValues", "requestPayment: payment price"+pricetoken);
        Optional<JSONObject> paymentDataRequestJson = PaymentsUtil.getPaymentDataRequest("" + pricetoken, countryCode, currancyCode);

        // If PaymentsUtil cannot build the request JSON, the method returns quietly without any
        // payment sheet.
        if (!paymentDataRequestJson.isPresent()) {
            return;
        }

        PaymentDataRequest request =
                PaymentDataRequest.fromJson(paymentDataRequestJson.get().toString());

        if (request != null) {
            // AutoResolveHelper delivers the outcome to the host activity's onActivityResult under
            // request code 991, so the handler there has to use the same code.
            AutoResolveHelper.resolveTask(
                    mPaymentsClient.loadPaymentData(request), getActivity(), 991);
        }
    }

    /**
     * Posts the order JSON. Without a connection it only shows an alert and returns.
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

                        // On success the saved coupon is cleared, the returned credit is stored,
                        // and the basket is swapped for the empty view. The cart is cleared only
                        // after the server confirms the order, using the returned order id.
                        if (placeOrderApiReponseResponse.code() == 200) {

                            if (placeOrderApiReponseResponse.body() != null && placeOrderApiReponseResponse.body().getStatus().equalsIgnoreCase("200")) {
                                Utility.setStringSharedPreference(context, "COUPONAPPLIED", "false");
                                Utility.setStringSharedPreference(context, "COUPONPAYLOAD", "");
                                Utility.setStringSharedPreference(context, "USERCREDIT", ""+placeOrderApiReponseResponse.body().getPayload().getCredit());
                                //if payment success only then remove cart list api call

                                ll_main_basket.setVisibility(View.GONE);
                                ll_no_data.setVisibility(View.VISIBLE);

                                callRemoveAllCartApi("consumer", Utility.getStringSharedPreferences(context, "USERID"), "PlaceOrder", ""+placeOrderApiReponseResponse.body().getPayload().getOrderId());

                            }
                        } else {
                            progressBar.getDialog().dismiss();

                            try {
                                if (placeOrderApiReponseResponse.errorBody() != null) {
                                    // A 406 is shown as the restaurant-offline message, with
                                    // "(##)" replaced by the restaurant name currently displayed.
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
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


}
