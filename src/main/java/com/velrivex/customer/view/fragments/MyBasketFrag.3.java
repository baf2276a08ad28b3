package com.velrivex.customer.view.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.velrivex.customer.R;
import com.velrivex.customer.api.ApiService;
import com.velrivex.customer.api.NetworkManager;
import com.velrivex.customer.bean.getcardapiresponse.PayloadGetCardListResponse;
import com.velrivex.customer.bean.getcreditbalanceapiresponse.GetCreditBalanceResponse;
import com.velrivex.customer.bean.listcartapiresponse.CartItem;
import com.velrivex.customer.bean.listcartapiresponse.ListCartApiResponse;
import com.velrivex.customer.utils.ConnectionUtil;
import com.velrivex.customer.utils.GlobalMethods;
import com.velrivex.customer.utils.PaymentsUtil;
import com.velrivex.customer.utils.Utility;
import com.velrivex.customer.view.activities.MainActivity;
import com.velrivex.customer.widgets.CustomProgressBar;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.gms.wallet.PaymentsClient;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Basket screen. It loads the cart items first. For a logged-in user it then loads credit and
 * reward balances, Google Pay readiness, payment cards and addresses. Every user gets the tax and
 * restaurant detail calls.
 */
@SuppressLint("ValidFragment")
public class MyBasketFrag extends Fragment implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener, DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    Context context;
    private String languagecode = "";
    private CustomProgressBar progressBar = new CustomProgressBar();
    private List<CartItem> basketItemList = new ArrayList<>();
    BasketListItemAdapter basketListItemAdapter;
    RecyclerView rv_basketlist;
    LinearLayout ll_main_basket;
    LinearLayout ll_no_data;
    TextView txtNoDataAddress;
    TextView txt_add_new_address;
    RecyclerView rv_address;
    TextView txtNoDataPaymentMethod;
    TextView txt_add_new_payment;
    RecyclerView rv_payment_methods;
    TextView txt_place_order;
    String restaurant_id = "";
    private String userid = "";
    private Double add = 0.0;
    String order_id = "";
    double reward_percentage = 0.0;
    double rewardBalancePlace = 0.0;
    double customerGetRewardBalance = 0.0;
    double rewardBalance = 0.0;

    List<PayloadGetCardListResponse> paymentList = new ArrayList<>();

    private LinearLayout llCreditBalance;
    private LinearLayout llRewardBalance;
    private LinearLayout llRewardDiscount;
    private String request_type;
    private SwitchCompat tbAccountBalance;
    private SwitchCompat tbRewardBalance;
    private TextView tvRewardBalanceRemainAmount;
    private TextView tvUserAccountCreditAmount;
    private TextView txtRewardDiscountAmount;
    private TextView txtUserAccountBalance;
    private Boolean googlePlayVisible = false;
    Double creditBalance = 0.0;
    Double creditBalancePlace = 0.0;

    private PaymentsClient mPaymentsClient;

    /**
     * Fetches the credit and reward balances for this user and restaurant_id. Each balance row is
     * shown only when its amount is positive; the reward row also needs a non-empty order id.
     */
    private void callGetCreditBalanceApi(String user_id) {

        // Hidden before any check, so the discount row stays hidden when offline, when the request
        // fails, or when no reward applies. Only the success branch below shows it again.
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

                        @Override
                        public void onNext(Response<GetCreditBalanceResponse> orderDetailApiResponseResponse) {
                            // Both the HTTP code and the body status must be 200. Any other HTTP
                            // code goes to the error-body branch. HTTP 200 with another body
                            // status changes nothing on screen.
                            if (orderDetailApiResponseResponse.code() == 200) {
                                if (orderDetailApiResponseResponse.body() != null && orderDetailApiResponseResponse.body().getStatus().equalsIgnoreCase("200")) {
                                    // The credit is stored as text, so a credit of 12.5 is saved
                                    // as "12.5".
                                    Utility.setStringSharedPreference(context, "USERCREDIT", orderDetailApiResponseResponse.body().getPayload().getCredit() + "");
                                    order_id = orderDetailApiResponseResponse.body().getPayload().getOrder_id();
                                    reward_percentage = orderDetailApiResponseResponse.body().getPayload().getReward_percentage();
                                    rewardBalance = orderDetailApiResponseResponse.body().getPayload().getConsumer_reward_balance();
                                    customerGetRewardBalance = orderDetailApiResponseResponse.body().getPayload().getConsumer_reward_balance();
                                    if (orderDetailApiResponseResponse.body().getPayload().getCredit() > 0) {
                                        llCreditBalance.setVisibility(View.VISIBLE);
                                        creditBalancePlace = 0.0;
                                        tvUserAccountCreditAmount.setText("("+Utility.getStringSharedPreferences(context, "CURRANCY") +" "+ String.format("%.2f",creditBalance)+")");
                                        txtUserAccountBalance.setText("-"+Utility.getStringSharedPreferences(context, "CURRANCY") + " " + String.format("%.2f", creditBalance));

                                        // The listener is replaced on every successful load. Each
                                        // toggle swaps the switch drawables and then recomputes
                                        // the totals, so the charges always follow the switch
                                        // state.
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

                                    // The reward rows need both an order id and a positive reward
                                    // balance. If either is missing, both reward rows are hidden.
                                    if (!TextUtils.isEmpty(order_id) && rewardBalance > 0.0) {

                                        llRewardBalance.setVisibility(View.VISIBLE);
                                        llRewardDiscount.setVisibility(View.VISIBLE);
                                        rewardBalancePlace = 0.0;
                                        tvRewardBalanceRemainAmount.setText("("+Utility.getStringSharedPreferences(context, "CURRANCY") +" "+ String.format("%.2f",creditBalance)+")");
                                        txtRewardDiscountAmount.setText("-"+Utility.getStringSharedPreferences(context, "CURRANCY") + " "+ String.format("%.2f",creditBalance));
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
                                // Reading the error body can throw. Any exception here shows the
                                // generic server-problem dialog instead of the server's message.
                                try {
                                    if (orderDetailApiResponseResponse.errorBody() != null) {
                                        GlobalMethods.errorResponseMsg(context, orderDetailApiResponseResponse.errorBody().string(), "" + Utility.getLanguageString(context, "LBL_OK"));
                                    }
                                } catch (Exception e) {
                                    Log.e("ErrorHere", "ProgressbarErrorHere" + e.getLocalizedMessage());
                                    e.printStackTrace();
                                    GlobalMethods.Dialog(context, "" + Utility.getLanguageString(context, "MSG_OOPS_SERVER_PROBLEM"), "" + Utility.getLanguageString(context, "LBL_OK"));
                                }
                            }
                        }

                        // A network failure is only logged here. The user sees no dialog and the
                        // balance rows keep their earlier state.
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
     * Asks Google Pay whether this device can pay, then rebuilds paymentList and loads the saved
     * cards. If the request JSON is absent or cannot be built, it returns early: paymentList is
     * left as it was and the cards are not loaded from here.
     */
    private void possiblyShowGooglePayButton() {

        // java.util.Optional exists only from API 24, which is why the caller checks for
        // Build.VERSION_CODES.N before calling this.
        final Optional<JSONObject> isReadyToPayJson = PaymentsUtil.getIsReadyToPayRequest();
        if (!isReadyToPayJson.isPresent()) {
            return;
        }

        // The call to isReadyToPay is asynchronous and returns a Task. We need to provide an
        // OnCompleteListener to be triggered when the result of the call is known.
        IsReadyToPayRequest request = IsReadyToPayRequest.fromJson(isReadyToPayJson.get().toString());

        if (request == null) {
            return;
        }

        try {
            Task<Boolean> task = mPaymentsClient.isReadyToPay(request);
            // Bound to the activity, so the Task API drops this listener when the activity stops,
            // and the result is then never applied.
            task.addOnCompleteListener(getActivity(),
                    new OnCompleteListener<Boolean>() {
                        @Override
                        public void onComplete(@NonNull Task<Boolean> task) {
                            // On a failed task nothing changes: paymentList keeps its old entries
                            // and the card list is not requested.
                            if (task.isSuccessful()) {
                                googlePlayVisible = task.getResult();
                                // The list always starts with one entry. A second entry is added
                                // only when Google Pay is ready, so it holds two entries with
                                // Google Pay and one without.
                                paymentList.clear();
                                paymentList.add(new PayloadGetCardListResponse());
                                if (task.getResult()) {
                                    paymentList.add(new PayloadGetCardListResponse());
                                } else {
                                    Toast.makeText(context, ""+Utility.getLanguageString(context, "LBL_GOOGLE_PAY_NOT_SUPPORTED"), Toast.LENGTH_SHORT).show();
                                }
                                callCartListApiResponse(Utility.getStringSharedPreferences(context, "USERID"));
                            }
                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * Loads the cart for the user. The progress dialog is shown on subscribe and dismissed in
     * onNext, onError and onComplete, so every ending closes it.
     */
    private void callCartItemListApi(String user_id, String tokengenerate, String languagecode) {
        if (!ConnectionUtil.isInternetAvailable(context)) {
            GlobalMethods.Dialog(context, "" + Utility.getLanguageString(context, "MSG_PLEASE_TURN_ON_INTERNET"), "" + Utility.getLanguageString(context, "LBL_OK"));
        } else {
            ApiService apiService = NetworkManager.createRetrofit().create(ApiService.class);
            apiService.callListCartItemApi(user_id, tokengenerate, languagecode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<ListCartApiResponse>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // onSubscribe runs on the calling thread, not on the io scheduler, so
                            // the dialog appears before the request starts.
                            CustomProgressBar.show(context, "");
                            Log.e("Progressbar", "Progressbarprogressbar>0");
                        }

                        @Override
                        public void onNext(Response<ListCartApiResponse> listCartApiResponseResponse) {
                            // Dismissed before any status check, so every outcome of onNext closes
                            // the dialog.
                            CustomProgressBar.getDialog().dismiss();
                            if (listCartApiResponseResponse.code() == 200) {
                                if (listCartApiResponseResponse.body() != null && listCartApiResponseResponse.body().getStatus().equalsIgnoreCase("200")) {
                                    basketItemList.clear();
                                    basketItemList.addAll( listCartApiResponseResponse.body().getPayload().getCartItems());

                                    if (basketItemList.size() > 0) {
                                        txt_place_order.setVisibility(View.VISIBLE);
                                        // restaurant_id comes from the first cart item. The
                                        // credit, tax and restaurant detail calls below all read
                                        // it, so it must be set before them.
                                        restaurant_id = basketItemList.get(0).getRestaurant_id();
                                        ll_main_basket.setVisibility(View.VISIBLE);
                                        ll_no_data.setVisibility(View.GONE);
                                        basketListItemAdapter = new BasketListItemAdapter(context, basketItemList);
                                        rv_basketlist.setAdapter(basketListItemAdapter);
                                        // Only a user whose "is_Login" preference equals "true"
                                        // gets the balance, payment and address calls. A guest
                                        // sees the empty payment message and no add buttons.
                                        if(Utility.getStringSharedPreferences(context,"is_Login").equals("true")){
                                        callGetCreditBalanceApi(Utility.getStringSharedPreferences(context, "USERID"));}
                                        // Runs at once with no balance applied. The switch
                                        // listeners call it again when the user toggles a balance.
                                        setBasketCharges();
                                        if(Utility.getStringSharedPreferences(context,"is_Login").equals("true")) {
                                            // Below API 24, Google Pay is never offered: the list
                                            // gets only its single entry and the cards load
                                            // straight away.
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                                possiblyShowGooglePayButton();
                                            } else {

                                                googlePlayVisible = false;
                                                paymentList.clear();
                                                paymentList.add(new PayloadGetCardListResponse());
                                                callCartListApiResponse(Utility.getStringSharedPreferences(context, "USERID"));
                                            }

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

                                        callGetTaxApiResponseApi();

                                        callRestaurantDetailApi(restaurant_id, languagecode);

                                    } else {
                                        ll_main_basket.setVisibility(View.GONE);
                                        ll_no_data.setVisibility(View.VISIBLE);
                                    }
                                    // Hidden after every successful response, whether the cart is
                                    // empty or not.
                                    MainActivity.llCartNavigate.setVisibility(View.GONE);
                                }
                            } else {
                                // Non-200 HTTP code. The server's error body is shown when
                                // present.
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
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Looks up the platform's own minute picker by its system id "minute". If that
                    // view is missing, the calls below throw and the catch only logs, leaving the
                    // picker unchanged.
                    final NumberPicker minutePicker = timePicker.getDialog().findViewById(Resources.getSystem().getIdentifier("minute", "id", "android"));
                    minutePicker.setMinValue(0);
                    // 60 / 15 gives 4 steps, so the range is the indices 0 to 3. The picker's
                    // value stays an index, not a count of minutes.
                    minutePicker.setMaxValue((60 / 15) - 1);
                    List<String> displayedValues = new ArrayList<>();
                    // Produces "00", "15", "30", "45". NumberPicker needs at least max - min + 1
                    // labels, which is 4 here, so the step in this loop and in the range above
                    // must change together.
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
}
