package com.velrivex.customer.view.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.velrivex.customer.api.ApiService;
import com.velrivex.customer.api.NetworkManager;
import com.velrivex.customer.bean.PLACEORDERMODEL.PlaceOrderModel;
import com.velrivex.customer.bean.addcartapiresponse.AddCartApiResponse;
import com.velrivex.customer.bean.getcardapiresponse.GetCardListResponse;
import com.velrivex.customer.bean.getcardapiresponse.PayloadGetCardListResponse;
import com.velrivex.customer.bean.listcartapiresponse.CartItem;
import com.velrivex.customer.bean.payamountapiresponse.PayAmountApiResponse;
import com.velrivex.customer.utils.ConnectionUtil;
import com.velrivex.customer.utils.GlobalMethods;
import com.velrivex.customer.utils.Utility;
import com.velrivex.customer.view.activities.MainActivity;
import com.velrivex.customer.view.activities.SignInActivity;
import com.velrivex.customer.view.activities.SignUpActivity;
import com.velrivex.customer.widgets.CustomProgressBar;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * Basket screen. It updates item quantities, removes single items, clears the cart, loads saved
 * cards for payment and records a payment before placing the order. Every network call runs on the
 * io scheduler and delivers its result on the main thread, which is why the callbacks touch views
 * directly.
 */
@SuppressLint("ValidFragment")
public class MyBasketFrag extends Fragment implements View.OnClickListener,
        GoogleApiClient.OnConnectionFailedListener, com.wdullaer.materialdatetimepicker.date.DatePickerDialog.OnDateSetListener,
        com.wdullaer.materialdatetimepicker.time.TimePickerDialog.OnTimeSetListener {


    BasketListItemAdapter basketListItemAdapter;


    private CustomProgressBar progressBar = new CustomProgressBar();

    Context context;


    ProgressBar progressBarHoriZontal;
    LinearLayout ll_main_basket;
    LinearLayout ll_no_data;
    PaymentMethodsItemAdapter paymentMethodsItemAdapter;
    PlaceOrderModel placeOrderModel;
    RecyclerView rv_payment_methods;
    TextView txtNoDataPaymentMethod;

    //Object of CartItem listing Model Class
    private List<CartItem> basketItemList = new ArrayList<CartItem>();

    private Double add = 0.0;

    List<PayloadGetCardListResponse> paymentList = new ArrayList<>();
    private Boolean googlePlayVisible = false;
    boolean apicalling = false;
    Boolean deleteProcess = true;
    Gson gson = new Gson();

    /**
     * Sends a new quantity for one cart line. On success it rescales that line's total locally
     * instead of reloading the cart. Position must index basketItemList as it was when the request
     * was made.
     */
    public void callUpdateCartApi(String cartId, String QTY, String consumerId, String extra, Double price, int position, String options) {
        Log.e("cartID", "callUpdateCartApiuserType:" + cartId);
        Log.e("QTY", "callUpdateCartApidevice_id:" + QTY);
        Log.e("item_options", "callUpdateCartApiconsumer_id:" + consumerId);
        // Drops the call while an earlier update is in flight. The flag is raised in onSubscribe
        // and cleared in onComplete, so a rapid second quantity tap does nothing until the first
        // request has finished.
        if (apicalling) {
            return;
        }
        Log.e("ContentValues", "callUpdateCartApi: Calling");

        if (!ConnectionUtil.isInternetAvailable(context)) {
            GlobalMethods.Dialog(context, Utility.getLanguageString(context, "MSG_PLEASE_TURN_ON_INTERNET") + "", Utility.getLanguageString(context, "LBL_OK") + "");
        } else {
                ApiService service = NetworkManager.createRetrofit().create(ApiService.class);
                Observable<Response<AddCartApiResponse>> responseObservable = service.callUpdateItemCartApi(cartId, QTY, consumerId, Utility.getLanguageString(context, "LANGUAGE_CODE"), options);
                responseObservable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Response<AddCartApiResponse>>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                // Raised in onSubscribe, which runs as soon as the subscription
                                // starts, so the guard applies before any response comes back.
                                apicalling=true;
                                progressBarHoriZontal.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onNext(Response<AddCartApiResponse> response) {
                                progressBarHoriZontal.setVisibility(View.INVISIBLE);
                                // Success needs both HTTP 200 and a body whose status string
                                // equals "200", compared ignoring case. Any other HTTP code goes
                                // to the error branch. A 200 with a different body status shows
                                // nothing.
                                if (response.code() == 200) {
                                    if (response.body() != null && response.body().getStatus().equalsIgnoreCase("200")) {
                                        Toast.makeText(context, Utility.getLanguageString(context, "MSG_ITEM_QUANTITY_UPDATED_SUCCESSFULLY") + "", Toast.LENGTH_SHORT).show();

                                        if (basketItemList.size() > 0 && basketItemList != null) {
                                            int row = position;
                                            // Derives the unit price from the stored line total
                                            // and the stored quantity, then scales it to the new
                                            // quantity. For example, a total of 12.0 for 3 items
                                            // gives 4.0 each, and a new QTY of "5" gives 20.0. The
                                            // row must still hold the old quantity here, so the
                                            // price is updated before the quantity.
                                            Double itemPrice = ((basketItemList.get(row).getTotalPrice().doubleValue()) / (basketItemList.get(row).getQty().intValue()));
                                            Double updatePrice = itemPrice * Integer.parseInt(QTY);
                                            basketItemList.get(position).setTotalPrice(updatePrice);
                                            basketItemList.get(position).setQty(Integer.valueOf(QTY));
                                            basketListItemAdapter.notifyDataSetChanged();
                                            // Charges are recalculated after the list has been
                                            // changed, so the totals include the new line price.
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
     * Removes one cart line on the server and then at the given position locally. The empty-basket
     * layout is shown once nothing is left.
     */
    public void callRemoveItemCartApi(String userType, String id, String cartId, int position) {
        Log.e("userType", "callRemoveItemCartApiuserType:" + userType);
        Log.e("id", "callRemoveItemCartApiid:" + id);
        Log.e("position", "callRemoveItemCartApiPosition:" + position);
        Log.e("position", "callRemoveItemCartApicartID:" + cartId);
        // Here the flag works the other way round from apicalling: true means no removal is in
        // flight. It is set to false on subscribe and set back to true in onNext on HTTP 200, in
        // onError and in onComplete.
        if (!deleteProcess){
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
                            // Closes the guard before the request goes out, so a second removal
                            // tap is ignored straight away.
                            deleteProcess = false;

                            progressBarHoriZontal.setVisibility(View.VISIBLE);

                        }

                        @Override
                        public void onNext(Response<AddCartApiResponse> response) {
                            progressBarHoriZontal.setVisibility(View.INVISIBLE);
                            if (response.code() == 200) {
                                if (response.body() != null && response.body().getStatus().equalsIgnoreCase("200")) {
                                    Toast.makeText(context, Utility.getLanguageString(context, "MSG_ITEM_REMOVED_SUCCESSFULLY") + "", Toast.LENGTH_SHORT).show();
                                    if (basketItemList.size() > 0) {
                                        // Removes by the position captured when the click
                                        // happened. The full refresh after notifyItemRemoved
                                        // rebinds the remaining rows, so their next clicks report
                                        // their new indices.
                                        basketItemList.remove(position);
                                        basketListItemAdapter.notifyItemRemoved(position);
                                        basketListItemAdapter.notifyDataSetChanged();
                                    }
                                    setBasketCharges();
                                    // Once the last item is gone, the fragment swaps to its
                                    // empty-state layout and hides the dish-count badge that
                                    // MainActivity holds statically.
                                    if (basketItemList.size() == 0) {
                                        ll_main_basket.setVisibility(View.GONE);
                                        ll_no_data.setVisibility(View.VISIBLE);
                                        MainActivity.txt_num_dishes.setVisibility(View.GONE);
                                    }
                                }
                                // On HTTP 200 the guard is reopened here as well as in onComplete.
                                // Other codes rely on onComplete or onError to reopen it.
                                deleteProcess=true;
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
                            deleteProcess=true;
                            progressBarHoriZontal.setVisibility(View.INVISIBLE);
                            Log.e("Errrormessage", e.getLocalizedMessage().toString());
                        }

                        @Override
                        public void onComplete() {
                            deleteProcess=true;
                        }
                    });
        }
    }


    /**
     * Empties the whole cart on the server. backStatus decides whether to continue to the orders
     * screen with orderId afterwards.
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
                                // This method never shows the modal dialog itself. It dismisses
                                // the one left open by the payment and order steps that lead here.
                                // Dismissing it again in onComplete after onNext only repeats a
                                // dismiss that has already happened.
                                if (progressBar != null) {
                                    progressBar.getDialog().dismiss();
                                }

                                if (response.code() == 200) {
                                    if (response.body() != null && response.body().getStatus().equalsIgnoreCase("200")) {
                                        // Clears the stored restaurant name and id together with
                                        // the cart, so none stays recorded once the basket is
                                        // empty.
                                        Utility.setStringSharedPreference(context, "RESTAURANTNAME", "");
                                        Utility.setStringSharedPreference(context, "RESTAURANTID", "");
                                        ll_main_basket.setVisibility(View.GONE);
                                        MainActivity.txt_num_dishes.setVisibility(View.GONE);
                                        MainActivity.llCartNavigate.setVisibility(View.GONE);
                                        ll_no_data.setVisibility(View.VISIBLE);
                                        // Only the "PlaceOrder" caller goes on to the orders
                                        // screen. Any other backStatus just shows the empty
                                        // basket.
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
     * Opens the orders screen for orderId with TYPE "MYBASKET", after first clearing every
     * fragment on the back stack.
     */
    private void navigateOrderScreen(String orderId) {
        FragmentManager allPost = getActivity().getSupportFragmentManager();
        // popBackStack only queues a pop, so the entry count stays fixed during the loop. The loop
        // therefore queues one pop for each entry present when it started, which empties the back
        // stack.
        for (int i = 0; i < allPost.getBackStackEntryCount(); i++) {
            allPost.popBackStack();
        }
        Fragment myOrderFrag = new OrdersFrag();
        Bundle bundle = new Bundle();
        // String concatenation turns a null orderId into the text "null", not a missing argument.
        bundle.putString("ORDERID", "" + orderId);
        bundle.putString("TYPE", "MYBASKET");
        myOrderFrag.setArguments(bundle);
        Log.e("MYBASKET", "MYBASKETEND");
        // The orders screen is added without a back-stack entry, and the stack was just emptied,
        // so Back does not return to the basket.
        commanFragmentCallWithoutBackStack(myOrderFrag);
        TabSelectionMethod("order");
    }

    /**
     * A true isSignin opens sign-in and false opens sign-up. whereFrom is passed through as the
     * WHEREFROM extra in both cases.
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
     * Loads the user's saved cards from callListCardApi into paymentList and shows them with the
     * first one selected.
     */
    private void callCartListApiResponse(String userId) {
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
                            // Shows a modal dialog while the card list loads. onNext, onError and
                            // onComplete each dismiss it.
                            progressBar.show(context, "");
                            Log.e("Progressbar", "Progressbarprogressbar>0");
                        }

                        @Override
                        public void onNext(Response<GetCardListResponse> response) {
                            progressBar.getDialog().dismiss();
                            if (response.code() == 200) {
                                if (response.body() != null && response.body().getStatus().equalsIgnoreCase("200")) {
                                    // Every fetched entry starts unchecked, so that only the first
                                    // one ends up selected after the loop.
                                    if (response.body().getPayload().size() > 0 && response.body().getPayload() != null) {
                                        for (int i = 0; i < response.body().getPayload().size(); i++) {
                                            paymentList.add(response.body().getPayload().get(i));
                                            paymentList.get(i).setChecked(false);
                                        }
                                    }
                                    // the first payment method is selected by default
                                    paymentList.get(0).setChecked(true);
                                    // googlePlayVisible is passed on to the adapter when it is
                                    // created, so changing it later has no effect on this adapter.
                                    paymentMethodsItemAdapter = new PaymentMethodsItemAdapter(paymentList, googlePlayVisible);
                                    txtNoDataPaymentMethod.setVisibility(View.GONE);
                                    rv_payment_methods.setVisibility(View.VISIBLE);
                                    rv_payment_methods.setAdapter(paymentMethodsItemAdapter);
                                }
                            } else if (response.code() == 406) {
                                // On HTTP 406 no entries are added. Whatever paymentList already
                                // holds is shown with its first entry checked.
                                paymentList.get(0).setChecked(true);
                                paymentMethodsItemAdapter = new PaymentMethodsItemAdapter(paymentList, googlePlayVisible);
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
     * submits the order. Network or server failures show a dialog, or are logged, and no order is
     * placed.
     */
    private void callPayAmount(String type, String userId, String amount, String payment_transaction_id, String paymentToken, String description) {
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
                            // On success the modal dialog is not dismissed here, so it stays up
                            // while the order is placed.
                            if (response.code() == 200) {
                                if (response.body() != null && response.body().getStatus().equalsIgnoreCase("200")) {
                                    // stripe payments use the transaction id returned by the server
                                    if (type.equals("stripe")) {
                                        placeOrderModel.setTransaction_id("" + response.body().getPayload().getTransactionId());
                                    } else {
                                        placeOrderModel.setTransaction_id("" + payment_transaction_id);
                                    }
                                    // Serialize only after the transaction id is set, so the id is
                                    // part of the order JSON.
                                    String placeOrderJson = gson.toJson(placeOrderModel);
                                    Log.e("PlaceOrderJson", "PlaceOrderJson==>" + placeOrderJson);
                                    callPlaceOrderApi(placeOrderJson);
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
                        }

                        @Override
                        public void onComplete() {
                            Log.e("ErrorHere", "ErrorHereComplete");
                        }
                    });
        }
    }


}
