package com.velrivex.customer.view.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import com.velrivex.customer.R;
import com.velrivex.customer.api.ApiService;
import com.velrivex.customer.api.NetworkManager;
import com.velrivex.customer.bean.applycouponapiresponse.ApplyCouponApiResponse;
import com.velrivex.customer.bean.listcartapiresponse.CartItem;
import com.velrivex.customer.bean.restdetapires.PayloadRestDetailApiRes;
import com.velrivex.customer.utils.ConnectionUtil;
import com.velrivex.customer.utils.GlobalMethods;
import com.velrivex.customer.utils.SetFontTypeFace;
import com.velrivex.customer.utils.Utility;
import com.velrivex.customer.widgets.CustomProgressBar;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Response;

/**
 * This Fragment shows the list of items added to the cart.
 */

@SuppressLint("ValidFragment")
public class MyBasketFrag extends Fragment implements View.OnClickListener,
        GoogleApiClient.OnConnectionFailedListener,
        DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    Context context;

    private PayloadRestDetailApiRes restaurantPayload;
    private TextView tvRestaurantNameLBL;
    String restaurant_availability_status = "offline";
    private CustomProgressBar progressBar = new CustomProgressBar();
    private List<CartItem> basketItemList = new ArrayList<>();
    private String preparationTime = "";
    private String strPromoCode = "";
    /**
     * Holds "", "asap" or "later". An empty value is treated like ASAP when working out the time
     * estimate.
     */
    private String order_type = "";
    String displayDate = "";


    TextView txtASAPTitle, txtLaterTitle, txtASAPDescription, txtLaterDescription;
    ImageView imgASAPClock, imgLaterClock, imgRestaurantInfo;
    CardView cardViewPickUpASAP, cardViewPickUpLater;
    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
        hour = hourOfDay;
        minutes = minute;
        seconds = second;

        // The hour and minute are joined without zero padding, so 9:05 becomes "9:5". The result
        // is then reformatted from the HH:mm pattern into hh:mm a for display.
        apiSelectedTime = hourOfDay + ":" + minute;

        displayTime = GlobalMethods.getFormatedDateTime(apiSelectedTime, "HH:mm", "hh:mm a");
        txtLaterDescription.setText(displayDate + "\n" + displayTime);

        // order_type must be "later" before setBasketCharges runs, so the charges are worked out
        // for the selected mode.
        order_type = "later";
        txtLaterTitle.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        txtLaterDescription.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        cardViewPickUpLater.setBackground(context.getResources().getDrawable(R.drawable.btn_raisin_border_curve));
        imgLaterClock.setColorFilter(context.getResources().getColor(R.color.colorPrimary));

        txtASAPTitle.setTextColor(context.getResources().getColor(R.color.colorRaisinBlack));
        imgASAPClock.setColorFilter(context.getResources().getColor(R.color.colorRaisinBlack));
        txtASAPDescription.setTextColor(context.getResources().getColor(R.color.colorMiddleGrey));
        cardViewPickUpASAP.setBackground(context.getResources().getDrawable(R.drawable.white_border_slight_curve));


        imgRestaurantInfo.setColorFilter(context.getResources().getColor(R.color.colorPrimary));

        laterDisplaytion(false);

        setBasketCharges();
    }

    private void setViewForPickUPASAP(String pickUPType) {
        // pickUPType must not be null, because equals is called on it.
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

            setBasketCharges();
            asapDisplaytion(true, false);

        } else if (pickUPType.equals("later")) {
            // "later" changes no state here. The date picker leads to onDateSet, then onTimeSet,
            // which applies the selection.
            openDatePicker();
        } else {
            // Any value other than "asap" or "later" clears both the selection and the stored date
            // and time, leaving neither card highlighted.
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


    private void asapDisplaytion(Boolean showDialog, Boolean isAPICall) {

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("hh:mm a");
        String currentTime = simpleDateformat.format(calendar.getTime());

        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String currentDate = df.format(new Date());

        // Without restaurant details nothing is updated, including the ASAP description text.
        if (restaurantPayload == null) {
            return;
        }
        String preparationTime = this.preparationTime;
        // A preparation time given as a range such as "20-30" keeps only its upper bound, so 30
        // minutes are used. The value must end up as a plain integer, since it is later passed to
        // Integer.parseInt, which the ParseException handler below does not catch.
        if (preparationTime.contains("-")) {
            String[] pre = preparationTime.split("-");
            String mintprepare = pre[0];
            preparationTime = pre[1];

        }
        // The status starts as "offline", so the offline message is shown until the status is set
        // to "online".
        if (restaurant_availability_status.equals("online")) {
            String openTime = "";
            String closeTime = "";

            //Find Current day
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date d = null;
            try {
                // currentDate is parsed back from text this method formatted itself, and this only
                // serves to get the weekday name.
                d = sdf.parse(currentDate);
                // "EEEE" gives the weekday name in the default locale. Names that don't match the
                // English ones below fall through to the Monday timing.
                DateFormat dfDay = new SimpleDateFormat("EEEE");
                String dayOfTheWeek = dfDay.format(d);
                Log.e("day===>", "day==>asdasd==" + dayOfTheWeek);
                String[] split;
                if (dayOfTheWeek.equalsIgnoreCase("sunday")) {
                    openTime = restaurantPayload.getTiming().getSunday();
                    // Each day's timing is read as "open-close". Without a "-", closeTime stays
                    // empty and openTime keeps the whole value.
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
                // A timing of "close" marks the restaurant as closed for the whole day.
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
                    Calendar cal = Calendar.getInstance();
                    cal.add(Calendar.MINUTE, Integer.parseInt(preparationTime));

                    // ASAP orders, and orders with no pickup type yet, get an extra 10 minutes on
                    // top of the preparation time. With a 30 minute preparation time at 12:00,
                    // ASAP shows "12:40 - 40 Mins" and a later order shows "12:30 - 30 Mins".
                    if (order_type.equalsIgnoreCase("asap") || order_type.equalsIgnoreCase("")) {
                        cal.add(Calendar.MINUTE, 10);
                        txtASAPDescription.setText(Utility.getLanguageString(context, "LBL_AROUND_BASKET") + " " + simpleDateformat.format(cal.getTime()) + " - " + (Integer.parseInt(preparationTime) + 10) + " Mins");
                    } else {
                        txtASAPDescription.setText(Utility.getLanguageString(context, "LBL_AROUND_BASKET") + " " + simpleDateformat.format(cal.getTime()) + " - " + Integer.parseInt(preparationTime) + " Mins");
                    }
                    // Both outcomes show the same approximate-time dialog. It appears only when
                    // showDialog is true and isAPICall is false.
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
            // The offline dialog is shown whatever isAPICall is. Only showDialog controls it.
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

    private void openDatePicker() {

        if (restaurantPayload == null) {
            return;
        }
        /* Check for Today Date*/
        Calendar calendar3 = Calendar.getInstance();
        Calendar calendar4 = Calendar.getInstance();

        // Pickup dates can be chosen from today up to two months ahead.
        calendar4.add(Calendar.MONTH, 2);
        DatePickerDialog datePickerDialog3 = DatePickerDialog.newInstance(this, calendar3);

        // When checkCurrentTime() returns true, today is excluded and the earliest date becomes
        // tomorrow.
        if (checkCurrentTime().equals(true)) {
            calendar3.add(Calendar.DATE, 1);
        }
        datePickerDialog3.setMinDate(calendar3);
        datePickerDialog3.setMaxDate(calendar4);
        datePickerDialog3.setCancelText(null);
        // Each day in the range whose getDay() value appears in the disableDays text is disabled.
        // The match is a substring test.
        while (calendar3.before(calendar4)) {
            int day = calendar3.get(Calendar.DAY_OF_WEEK);
            Log.e("disableDays", "disableDays===>" + disableDays + "==getDay()==" + getDay(day));
            if (disableDays.contains(getDay(day) + "")) {
                datePickerDialog3.setDisabledDays(new Calendar[]{calendar3});
            }
            calendar3.add(Calendar.DATE, 1);
        }

        datePickerDialog3.autoDismiss(true);
        datePickerDialog3.show(getActivity().getSupportFragmentManager(), "Datepickerdialog");

    }

    /**
     * These hold the last values picked in the date and time pickers. Months are zero-based, as
     * the picker returns them.
     */
    int hour = 0, minutes = 0, seconds = 0, dates = 0, months = 0, years = 0;
    String apiSelectedDate = "", apiSelectedTime = "", displayTime = "";
    String disableDays = "";

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        dates = dayOfMonth;
        months = monthOfYear;
        years = year;

        // monthOfYear is zero-based. Only 9, 10 and 11 (October to December) reach two digits
        // after adding 1, so every other month gets a leading zero. For example, monthOfYear 0
        // with day 7 gives "-01-07", and monthOfYear 10 with day 3 gives "-11-03".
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
        // apiSelectedDate keeps the yyyy-MM-dd text for the API. displayDate is then overwritten
        // with the reformatted value for the screen only.
        apiSelectedDate = displayDate;

        displayDate = GlobalMethods.changeDateForDateFormat(apiSelectedDate);
        txtLaterDescription.setText(displayDate + "\n" + displayTime);

        Log.e("date_selected ", "date_selected===$date_selected");

        // Choosing a date always leads straight into choosing a time. The "later" pickup type is
        // only committed in onTimeSet, not here.
        openTimePicker();
    }

    Dialog dialogPromoCode;

    private void dialogPromoCode(final String userId, final Double amount) {
        // Any dialog already open is closed first, so only one promo-code dialog exists at a time.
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

        final EditText edtPromoCode = (EditText) dialogPromoCode.findViewById(R.id.edtPromoCode);
        TextView txtApply = (TextView) dialogPromoCode.findViewById(R.id.txtApply);

        txtApply.setTypeface(SetFontTypeFace.setSFProTextMedium(context));
        edtPromoCode.setTypeface(SetFontTypeFace.setSFProTextRegular(context));

        edtPromoCode.setHint(Utility.getLanguageString(context, "LBL_CODE") + "");
        txtApply.setText(Utility.getLanguageString(context, "LBL_APPLY") + "");

        txtApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty code shows a message and leaves the dialog open. No API call is made.
                if (TextUtils.isEmpty(edtPromoCode.getText().toString())) {
                    GlobalMethods.Dialog(context, Utility.getLanguageString(context, "MSG_ENTER_PROMOCODE") + "", Utility.getLanguageString(context, "LBL_OK") + "");
                } else {
                    if (dialogPromoCode != null)
                        if (dialogPromoCode.isShowing()) {
                            dialogPromoCode.dismiss();
                        }
                    strPromoCode = edtPromoCode.getText().toString();
                    edtPromoCode.setText("");

                    // The Double amount is sent as text, so 12.5 becomes "12.5".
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
                            // The progress dialog opens when the request is subscribed. It is
                            // closed again in onNext, onError and onComplete.
                            progressBar.show(getActivity(), "");
                        }

                        @Override
                        public void onNext(Response<ApplyCouponApiResponse> response) {
                            progressBar.getDialog().dismiss();
                            // A coupon counts as applied only when both the HTTP code is 200 and
                            // the body status is "200". If the HTTP code is 200 but the body
                            // status differs, no message is shown.
                            if (response.code() == 200) {
                                if (response.body() != null && response.body().getStatus().equalsIgnoreCase("200")) {
                                    Log.e("AppiledCoupon", "AppiledCoupononNext: COUPONPAYLOAD===>" + new Gson().toJson(response.body().getPayload()));
                                    // The coupon flag and its payload JSON are saved to shared
                                    // preferences before setBasketCharges runs, so the
                                    // recalculation sees the new coupon.
                                    Utility.setStringSharedPreference(getActivity(), "COUPONAPPLIED", "true");
                                    Utility.setStringSharedPreference(getActivity(), "COUPONPAYLOAD", "" + new Gson().toJson(response.body().getPayload()));
                                    Toast.makeText(context, "" + Utility.getLanguageString(context, "MSG_PROMOCODE_APPLIED_SUCCESSFULLY"), Toast.LENGTH_SHORT).show();
                                    setBasketCharges();
                                }
                            } else {
                                try {
                                    // A non-200 response without an error body shows no message at
                                    // all.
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
                            progressBar.getDialog().dismiss();
                            // A failed request also closes the promo-code dialog if it is still
                            // open.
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


    private void removeCouponCode(double orderSubTotal, double calculateValue, String source) {

        // "basket" is the source used when the subtotal no longer qualifies for the promo. The
        // toast shows both the subtotal and the required amount, and appears only if the basket
        // has items.
        if (source.equals("basket")) {
            if (basketItemList.size() > 0) {
                Toast.makeText(context, Utility.getLanguageString(context, "MSG_YOUR_BASKET_CHRGE_IS") + " " +
                        orderSubTotal + "" + Utility.getLanguageString(context, "MSG_PROMO_APPLIED_ABOVE_ON") + " " +
                        calculateValue + "" + Utility.getLanguageString(context, "MSG_THEREFORE_PROMO_CODE_REMOVED") + "", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(context, "" + Utility.getLanguageString(context, "MSG_PROMOCODE_REMOVED_SUCCESSFULLY"), Toast.LENGTH_SHORT).show();
        }
        // The coupon preferences are cleared before setBasketCharges runs, so the charges are
        // worked out without the coupon.
        Utility.setStringSharedPreference(context, "COUPONAPPLIED", "false");
        Utility.setStringSharedPreference(context, "COUPONPAYLOAD", "");

        setBasketCharges();
    }

}
