package com.velrivex.customer.view.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import com.velrivex.customer.api.ApiService;
import com.velrivex.customer.api.NetworkManager;
import com.velrivex.customer.bean.applycouponapiresponse.PayloadApplyCouponApiResponse;
import com.velrivex.customer.bean.getcardapiresponse.PayloadGetCardListResponse;
import com.velrivex.customer.bean.getstatuscartapiresponse.GetStatusCartResponse;
import com.velrivex.customer.bean.itemsapiresponse.ItemOption_ItemDetailApiResponse;
import com.velrivex.customer.bean.listcartapiresponse.CartItem;
import com.velrivex.customer.utils.ConnectionUtil;
import com.velrivex.customer.utils.GlobalMethods;
import com.velrivex.customer.utils.Utility;
import com.velrivex.customer.view.activities.MainActivity;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Response;

@SuppressLint("ValidFragment")
public class MyBasketFrag extends Fragment implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener, DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    TextView txt_delivery_fee,txt_total,txt_basket_charges;
    RelativeLayout rlCardList,rlCardListLBL ;
    Context context;
    Dialog dialogPromoCode;
    private TextView  txtpromocodepercentage,tvRestaurantDiscountCharges;
    private TextView txtpromocodecharge,txtpromocodechargelbl,tvRestaurantDiscountPercentage,tvUserAccountCreditAmount;
    private TextView tvAvailablePromocode,tvRewardBalanceRemainAmount, txtRewardDiscountAmount;
    private LinearLayout llpromocodecharge,llDeliveryCharge,llRestaurantDiscount,llApplyPromocode,llAvailablePromoCode;
    private TextView txtUserAccountBalance;
    private PayloadApplyCouponApiResponse payloadApplyCouponApiResponse;
    private LinearLayout llCreditDiscount;
    private SwitchCompat  tbRewardBalance,tbAccountBalance;

    private LinearLayout llRewardDiscount;

    private List<CartItem> basketItemList = new ArrayList<>();
    private String languagecode = "";
    String order_mode = "";
    Double basketTotalCharges = 0.0,deliveryCharges = 0.0;
    Boolean isTotalPayableAmountZero = false;
    Double  couponAmount = 0.0;
    String couponType = "";
    Double couponValue = 0.0;
    String couponId = "";
    Double totalPayableAmount = 0.0;
    private boolean isIs_free_delivery = false;
    private String restaurantDiscountType = "";
    private double restaurantDiscountAmount = 0.0,restaurantDiscountValue = 0.0,restaurantDeliveryCharge = 0.0;
    private String deviceID = "";
    double rewardBalancePlace=0.0,customerGetRewardBalance=0.0,rewardBalance=0.0;
    List<PayloadGetCardListResponse> paymentList = new ArrayList<>();
    Double creditBalance = 0.0;
    Double creditBalancePlace=0.0;

    private void manageCouponView() {
        Log.e("basketTotalCharges==>", "basketTotalChargesONBEFORE===>" +basketTotalCharges);

        // With no stored flag at all, nothing is shown or reset and no coupon is subtracted.
        if(Utility.getStringSharedPreferences(context, "COUPONAPPLIED")==null)
            return;

        if (Utility.getStringSharedPreferences(context, "COUPONAPPLIED").equals("true")) {
            payloadApplyCouponApiResponse = new Gson().fromJson(Utility.getStringSharedPreferences(context, "COUPONPAYLOAD"), PayloadApplyCouponApiResponse.class);


            // A minimum of 0 means the coupon has no minimum. Otherwise a subtotal at or below the
            // minimum removes it. The check uses the raw basket subtotal, not the discounted
            // amount, so with a minimum of 100 a subtotal of exactly 100 also removes the coupon.
            if(basketTotalCharges<=payloadApplyCouponApiResponse.getMinimum_amount_value()&& payloadApplyCouponApiResponse.getMinimum_amount_value() != 0)
            {
                removeCouponCode(basketTotalCharges, payloadApplyCouponApiResponse.getMinimum_amount_value(), "basket");
            }else {


                llApplyPromocode.setVisibility(View.GONE);
                llAvailablePromoCode.setVisibility(View.VISIBLE);
                tvAvailablePromocode.setText(payloadApplyCouponApiResponse.getCouponCode() + " - " + Utility.getLanguageString(context, "LBL_COUPON_PROMO_APPLIED_SUCCESSFULLY"));
                couponValue = payloadApplyCouponApiResponse.getValue();
                couponType = payloadApplyCouponApiResponse.getDiscountType();
                couponId = payloadApplyCouponApiResponse.getCouponId();
                txtpromocodechargelbl.setText(Utility.getLanguageString(context, "LBL_PROMO") + " [" + payloadApplyCouponApiResponse.getCouponCode() + "]");

                if (payloadApplyCouponApiResponse.getDiscountType().equals("percentage")) {
                    Double couponPercentage = totalPayableAmount * Double.valueOf(payloadApplyCouponApiResponse.getValue()) / 100;

                    // A maximum of 0 means no cap. For example, 10% of 200 is 20, which a cap of
                    // 15 lowers to 15. The discount is also never allowed to exceed the amount
                    // left to pay.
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

                    // A fixed coupon value is used as is, limited to the amount still payable.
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

        // Subtracts the coupon once and clamps at zero, so the total never goes negative.
        if (couponAmount < totalPayableAmount) {
            totalPayableAmount = totalPayableAmount - couponAmount;
        } else {
            totalPayableAmount = 0.0;
        }

    }

    /**
     * Recomputes the whole bill from scratch in a fixed order: subtotal, restaurant discount,
     * coupon, delivery, tax, reward balance, account credit. Each step reads and lowers
     * totalPayableAmount and clamps it at zero. Reordering changes what each percentage is taken
     * from and what the balances are allowed to cover.
     */
    private void setBasketCharges()
    {
        basketTotalCharges = 0.0;
        new TypeToken<ArrayList<ItemOption_ItemDetailApiResponse>>() {
        }.getType();
        // An empty basket gives a subtotal of 0, and the coupon block below is skipped entirely.
        if (basketItemList.size() > 0 && basketItemList != null)
        {
            for (int i = 0; i < basketItemList.size(); i++)
            {
                basketTotalCharges = basketTotalCharges + basketItemList.get(i).getTotalPrice();
            }
        }

        //Total Food Charge
        totalPayableAmount = basketTotalCharges;
        txt_basket_charges.setText(Utility.getStringSharedPreferences(context, "CURRANCY") + " " + String.format("%.2f",basketTotalCharges));

        // Runs before the coupon so a percentage coupon is taken from the already discounted
        // amount. For example, a subtotal of 50 with a 10% restaurant discount leaves 45, and a
        // 20% coupon then gives 9, not 10.
        restaurantDiscount();

        if (basketItemList.size() > 0 && basketItemList != null) {
             // If the restaurant discount already brought the total to zero, the coupon state is
             // cleared and all promo views are hidden instead of applying a coupon.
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


        // Delivery is added after the coupon, so the coupon never discounts the delivery fee.
        // Reward and credit come later, so they can cover it.
        deliveryCharge();

        setTaxCharge();
        manageRewardBalance();

        accountBalance();

        // When nothing is left to pay, every payment entry is unchecked and only the first is
        // checked. The card section is then hidden by managePaymentOption.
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
        managePaymentOption();
        txt_total.setText(Utility.getStringSharedPreferences(context, "CURRANCY") + " " + String.format("%.2f",totalPayableAmount));
        // Shows the number of cart lines, not the sum of item quantities.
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

    private void deliveryCharge()
    {
        Log.e("basketTotalCharges==>", "basketTotalChargesONBEFORE===>" +basketTotalCharges);
        //delivery fee charges
        if (!isIs_free_delivery)
        {

            // A delivery fee is added only in delivery mode and only when the restaurant does not
            // offer free delivery. Any other mode shows a fee of 0.0.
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

    private  void manageRewardBalance()
    {


        // The balance is reset from the customer's value on every recalculation. Repeated calls to
        // setBasketCharges therefore do not keep lowering it.
        rewardBalance = customerGetRewardBalance;

        if(rewardBalance>0 )
        {


            if(tbRewardBalance.isChecked())
            {
                //place full or partial

                Log.e("rewardBalance==>", "rewardBalanceONBEFORE===>" +rewardBalance);
                Log.e("basketTotalCharges==>", "basketTotalChargesONBEFORE===>" +totalPayableAmount);
                Log.e("rewardBalancePlace==>", "rewardBalanceONBEFORE===>" +rewardBalancePlace);

                // Uses the smaller of balance and amount due. For example, a balance of 30 against
                // 25 due uses 25 and shows 5 remaining.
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



                // With the switch off nothing is used, but the full balance is still shown as
                // available.
                rewardBalancePlace = 0.0;

                llRewardDiscount.setVisibility(View.GONE);


                tvRewardBalanceRemainAmount.setText("(" + Utility.getStringSharedPreferences(context, "CURRANCY") + " "+ String.format("%.2f", rewardBalance)+ ")");
                txtRewardDiscountAmount.setText("-" + Utility.getStringSharedPreferences(context, "CURRANCY") + " "+ String.format("%.2f", rewardBalancePlace));

                Log.e("rewardBalance==>", "rewardBalance===>" +rewardBalance);
                Log.e("basketTotalCharges==>", "basketTotalCharges===>" +basketTotalCharges);
                Log.e("rewardBalancePlace==>", "rewardBalance===>" +rewardBalancePlace);
            }

            if(rewardBalancePlace<totalPayableAmount)
            {
                totalPayableAmount = totalPayableAmount - rewardBalancePlace;

            }else
            {
                totalPayableAmount = 0.0;
            }

        }else
        {
            llRewardDiscount.setVisibility(View.GONE);
        }

    }

    private  void accountBalance()
    {


        Log.e("basketTotalCharges==>", "basketTotalChargesONBEFORE===>" +basketTotalCharges);

        // Credit is read again from the stored string only when it is non-empty. A non-numeric
        // value makes Double.valueOf throw NumberFormatException.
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


        Log.e("basketTotalCharges==>", "basketTotalChargesONBEFORE===>" + basketTotalCharges);
        if (restaurantDiscountValue == 0.0) {
            llRestaurantDiscount.setVisibility(View.GONE);
        } else {
            llRestaurantDiscount.setVisibility(View.VISIBLE);
            if (restaurantDiscountType.equals("percentage"))
            {
                Double restaurantDiscountPercentage = totalPayableAmount * Double.valueOf(restaurantDiscountValue) / 100;

                if (restaurantDiscountPercentage < totalPayableAmount) {
                    restaurantDiscountAmount = restaurantDiscountPercentage;
                } else {
                    restaurantDiscountAmount = totalPayableAmount;
                }

                if ( restaurantDiscountAmount > 0.0) {
                    llRestaurantDiscount.setVisibility(View.VISIBLE);

                    // Locale.US keeps a dot as the decimal separator here. The other amounts use
                    // String.format with the default locale.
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
        // If the restaurant discount uses up the whole amount, any stored coupon is cleared from
        // preferences. It will then not reappear on the next recalculation. For example, a fixed
        // discount of 60 on a subtotal of 50 clamps to 50 and leaves 0 to pay.
        if( restaurantDiscountAmount<totalPayableAmount)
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

    private void getUpdatedCartList()
    {
        basketItemList.clear();



    }
    @Override
    public void onDestroyView() {

        super.onDestroyView();

        // Cancels the calls pending on the shared client before the cart status request below is
        // issued. That request is therefore not among those cancelled here.
        NetworkManager.getClient().dispatcher().cancelAll();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (dialogPromoCode != null && dialogPromoCode.isShowing()) {
            dialogPromoCode.dismiss();
        }
        // Logged-in users are looked up by user id with the role "consumer", and guests by device
        // id with the role "guest".
        if(  Utility.getStringSharedPreferences(context,"is_Login").equals("true"))
        {
            callGetCartStatusApi("consumer",Utility.getStringSharedPreferences(context, "USERID"));
        }else
        {
            callGetCartStatusApi("guest",""+deviceID);
        }
        MainActivity.bottomMenuVisible(false);
        GlobalMethods.hideKeyboard(getActivity());
    }

    Dialog dialog = null;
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
                        public void onNext(Response<GetStatusCartResponse> cancelOrderApiResponseResponse) {

                            if (cancelOrderApiResponseResponse.code() == 200)
                            {
                               // Both the HTTP code and the status field in the body must be 200
                               // before the restaurant id and name are stored and the navigation
                               // summary is updated.
                               if(cancelOrderApiResponseResponse.body()!=null &&cancelOrderApiResponseResponse.body().getStatus().equalsIgnoreCase("200"))
                               {
                                   Utility.setStringSharedPreference(
                                           context, "RESTAURANTID", ""+cancelOrderApiResponseResponse.body().getPayload().getRestaurantId());

                                   Utility.setStringSharedPreference(
                                           context, "RESTAURANTNAME", ""+cancelOrderApiResponseResponse.body().getPayload().getRestaurant_name());

                                   MainActivity.setNavigationView(cancelOrderApiResponseResponse.body().getPayload().getCurrancy(), cancelOrderApiResponseResponse.body().getPayload().getTotalItem(), cancelOrderApiResponseResponse.body().getPayload().getSubTotal());

                               }

                            } else if (cancelOrderApiResponseResponse.code() == 404) {

                                MainActivity.setNavigationView("", 0, 0.0);


                            } else if (cancelOrderApiResponseResponse.code() == 406) {

                                MainActivity.setNavigationView("", 0, 0.0);

                            }
                            else
                            {
                                // Any other code shows the server's error message. If reading the
                                // error body fails, a generic server-problem dialog is shown
                                // instead.
                                try {

                                    if (cancelOrderApiResponseResponse.errorBody() != null) {
                                        GlobalMethods.errorResponseMsg(context, cancelOrderApiResponseResponse.errorBody().string(), "" + Utility.getLanguageString(context, "LBL_OK"));
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    GlobalMethods.Dialog(context, "" + Utility.getLanguageString(context, "MSG_OOPS_SERVER_PROBLEM"), "" + Utility.getLanguageString(context, "LBL_OK"));
                                }

                            }

                        }

                        // Network or parsing failures show the generic server-problem dialog.
                        @Override
                        public void onError(Throwable e) {
                            GlobalMethods.Dialog(context, "" + Utility.getLanguageString(context, "MSG_OOPS_SERVER_PROBLEM"), "" + Utility.getLanguageString(context, "LBL_OK"));
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }
}
