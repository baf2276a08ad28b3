package com.velrivex.customer.view.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.velrivex.customer.R;
import com.velrivex.customer.api.ApiService;
import com.velrivex.customer.api.NetworkManager;
import com.velrivex.customer.bean.DeliveyHoursModel;
import com.velrivex.customer.bean.deliveryfeeapiresponse.DeliveryChargeApiResponse;
import com.velrivex.customer.bean.restdetapires.DeliveryAreaRestDetailApiRes;
import com.velrivex.customer.bean.restdetapires.PayloadRestDetailApiRes;
import com.velrivex.customer.bean.restdetapires.RestDetailApiRes;
import com.velrivex.customer.utils.ConnectionUtil;
import com.velrivex.customer.utils.GlobalMethods;
import com.velrivex.customer.utils.Utility;
import com.velrivex.customer.view.activities.MainActivity;
import com.velrivex.customer.widgets.CustomProgressBar;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.PaymentData;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Basket screen holding the restaurant details, delivery area and charges used to build the basket
 * and take Google Pay payments.
 */
@SuppressLint("ValidFragment")
public class MyBasketFrag extends Fragment implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener, DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {
    /**
     * Stays "offline" until restaurant details load.
     */
    String restaurant_availability_status = "offline";
    private CustomProgressBar progressBar = new CustomProgressBar();
    private TextView tvRestaurantNameLBL, tvRestaurantTitleDetail, tvRestaurantAddressDetail, tvRewardBalanceLBL;
    private ImageView imgRestaurantIconLogo;

    Context context;
    /**
     * Charges and total default to 0.0 until a response sets them.
     */
    Double deliveryCharges = 0.0;
    Double totalPayableAmount = 0.0;
    private Double restaurtantMinimumCount = 0.0;
    private boolean isIs_free_delivery = false;
    private String restaurantDiscountType = "";
    private double restaurantDiscountValue = 0.0;
    private Double add = 0.0;
    private double restaurantLatitide = 0.0;
    private double restaurantLongitude = 0.0;
    private double restaurantDeliveryCharge = 0.0;

    /**
     * Delivery-area vertices in the order the server returns them, used for the range check.
     */
    List<LatLng> restaurantBoundList = new ArrayList<>();
    List<DeliveryAreaRestDetailApiRes> restaurantPayloadList = new ArrayList<>();
    private PayloadRestDetailApiRes restaurantPayload;
    private String preparationTime = "";
    List<String> cusionNameList = new ArrayList<>();
    private ArrayList<DeliveyHoursModel> openHourList = new ArrayList<>();
    String disableDays = "";

    /**
     * Reads tabs 0 to 3 from MainActivity.tab_main, so all four must exist. Every tab is first
     * reset to its inactive colour and icon, then only the matching one is highlighted. The match
     * ignores case, and an unmatched value leaves all four tabs inactive.
     */
    public void TabSelectionMethod(String currentSelectedItem) {
        View tab = MainActivity.tab_main.getTabAt(0).getCustomView();
        final TextView txt_home = (TextView) tab.findViewById(R.id.txt_tab);
        final ImageView img_home = (ImageView) tab.findViewById(R.id.img_tab);

        View tab1 = MainActivity.tab_main.getTabAt(1).getCustomView();
        final TextView txt_basket = (TextView) tab1.findViewById(R.id.txt_tab);
        final ImageView img_basket = (ImageView) tab1.findViewById(R.id.img_tab);

        View tab2 = MainActivity.tab_main.getTabAt(2).getCustomView();
        final TextView txt_order = (TextView) tab2.findViewById(R.id.txt_tab);
        final ImageView img_order = (ImageView) tab2.findViewById(R.id.img_tab);

        View tab3 = MainActivity.tab_main.getTabAt(3).getCustomView();
        final TextView txt_account = (TextView) tab3.findViewById(R.id.txt_tab);
        final ImageView img_account = (ImageView) tab3.findViewById(R.id.img_tab);
        txt_home.setTextColor(getResources().getColor(R.color.colorRaisinBlack));
        txt_basket.setTextColor(getResources().getColor(R.color.colorRaisinBlack));
        txt_order.setTextColor(getResources().getColor(R.color.colorRaisinBlack));
        txt_account.setTextColor(getResources().getColor(R.color.colorRaisinBlack));
        img_home.setImageResource(R.drawable.ic_tab_home);
        img_basket.setImageResource(R.drawable.ic_tab_basket);
        img_order.setImageResource(R.drawable.ic_tab_order);
        img_account.setImageResource(R.drawable.ic_tab_account);
        if (currentSelectedItem.equalsIgnoreCase("explore")) {
            // Explore uses colorPrimary, while the other tabs use colorRedOrange when active.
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
    private void callRestaurantDetailApi(String restaurtantid, String address_id) {
        GlobalMethods.hideKeyboard(getActivity());
        if (!ConnectionUtil.isInternetAvailable(context)) {
            GlobalMethods.Dialog(context, "" + Utility.getLanguageString(context, "MSG_PLEASE_TURN_ON_INTERNET"), "" + Utility.getLanguageString(context, "LBL_OK"));
        } else {
            NetworkManager.createRetrofit().create(ApiService.class).callRestaurantDetailApi(restaurtantid, "", Utility.getStringSharedPreferences(context, "USERLATITUDE"),
                    Utility.getStringSharedPreferences(context, "USERLONGITUDE"), address_id, "").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Response<RestDetailApiRes>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    progressBar.show(context, "");
                }

                @Override
                public void onNext(Response<RestDetailApiRes> response) {
                    // The progress dialog is shown in onSubscribe and dismissed on every exit
                    // path, so it also closes on a network error.
                    progressBar.getDialog().dismiss();
                    // Success needs both an HTTP 200 and a body status of "200". A 200 with any
                    // other body status shows nothing.
                    if (response.code() == 200) {
                        if (response.body() != null && response.body().getStatus().equalsIgnoreCase("200")) {
                            if (response.body().getPayload() != null) {

                                restaurantPayload = response.body().getPayload();
                                restaurtantMinimumCount = response.body().getPayload().getMinimumOrderAmount();
                                isIs_free_delivery = response.body().getPayload().getIsFreeDelivery();
                                restaurantDiscountValue = response.body().getPayload().getDiscountValue();
                                restaurantDiscountType = response.body().getPayload().getDiscountType();
                                restaurantLatitide = response.body().getPayload().getRestaurantLatitude();
                                restaurantLongitude = response.body().getPayload().getRestaurantLongitude();
                                preparationTime = response.body().getPayload().getPreparation_time();
                                restaurant_availability_status = response.body().getPayload().getAvailabilityStatus();
                                // Both lists are cleared before refilling, so a repeated call does
                                // not stack vertices from an earlier response.
                                restaurantBoundList.clear();
                                restaurantPayloadList.clear();
                                tvRestaurantNameLBL.setText("" + response.body().getPayload().getName());
                                // With free delivery both charge fields keep their current values,
                                // which are 0.0 unless an earlier response set them.
                                if (!isIs_free_delivery) {
                                    deliveryCharges = response.body().getPayload().getDelivery_charge();
                                    restaurantDeliveryCharge = response.body().getPayload().getDelivery_charge();
                                }
                                tvRestaurantTitleDetail.setText("" + response.body().getPayload().getName());
                                tvRestaurantAddressDetail.setText("" + response.body().getPayload().getAddress());
                                GlobalMethods.loadImage(context, GlobalMethods.getCloudinaryImage(MainActivity.cloudinary, "" + GlobalMethods.getFileName(response.body().getPayload().getCoverPhoto()),
                                        (int) context.getResources().getDimension(R.dimen._40sdp),
                                        (int) context.getResources().getDimension(R.dimen._40sdp)), imgRestaurantIconLogo, R.drawable.placeholder, R.drawable.placeholder);
                                asapDisplaytion(true, true);
                                restaurantPayloadList.addAll(response.body().getPayload().getDeliveryAreas());
                                if (restaurantPayloadList.size() > 0 && restaurantPayloadList != null) {
                                    for (int i = 0; i < restaurantPayloadList.size(); i++) {
                                        // Delivery-area coordinates arrive as strings.
                                        // Double.parseDouble throws NumberFormatException on text
                                        // that is not numeric.
                                        restaurantBoundList.add(new LatLng(Double.parseDouble(restaurantPayloadList.get(i).getLatitude()), Double.parseDouble(restaurantPayloadList.get(i).getLongitude())));
                                    }
                                }

                                /*Cusion Set*/
                                cusionNameList = new ArrayList<>();
                                // The list is replaced rather than cleared, so a response without
                                // items leaves it empty.
                                if (response.body().getPayload().getCouisionList().size() > 0 && response.body().getPayload().getCouisionList() != null) {
                                    for (int i = 0; i < response.body().getPayload().getCouisionList().size(); i++) {
                                        cusionNameList.add(response.body().getPayload().getCouisionList().get(i).getTitle());
                                    }
                                }


                                openHourList = new ArrayList<>();
                                // Sunday assigns rather than appends, so it restarts the list. The
                                // other closed days are appended with a leading comma: Sunday and
                                // Tuesday closed give "sunday,tuesday". With Sunday open and
                                // Monday closed, ",monday" is appended to whatever disableDays
                                // already holds.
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

                                // Entries are added Sunday first through Saturday. Each label
                                // comes from the language strings and each value is the raw timing
                                // text.
                                openHourList.add(new DeliveyHoursModel("" + Utility.getLanguageString(context, "LBL_SUNDAY"), "" + response.body().getPayload().getTiming().getSunday()));
                                openHourList.add(new DeliveyHoursModel("" + Utility.getLanguageString(context, "LBL_MONDAY"), "" + response.body().getPayload().getTiming().getMonday()));
                                openHourList.add(new DeliveyHoursModel("" + Utility.getLanguageString(context, "LBL_TUESDAY"), "" + response.body().getPayload().getTiming().getTuesday()));
                                openHourList.add(new DeliveyHoursModel("" + Utility.getLanguageString(context, "LBL_WEDNESDAY"), "" + response.body().getPayload().getTiming().getWednesday()));
                                openHourList.add(new DeliveyHoursModel("" + Utility.getLanguageString(context, "LBL_THURSDAY"), "" + response.body().getPayload().getTiming().getThursday()));
                                openHourList.add(new DeliveyHoursModel("" + Utility.getLanguageString(context, "LBL_FRIDAY"), "" + response.body().getPayload().getTiming().getFriday()));
                                openHourList.add(new DeliveyHoursModel("" + Utility.getLanguageString(context, "LBL_SATURDAY"), "" + response.body().getPayload().getTiming().getSaturday()));
                                // The "(##)" placeholder in the reward label is replaced with the
                                // restaurant name.
                                tvRewardBalanceLBL.setText(Utility.getLanguageString(context, "LBL_REWARD_AMOUNT").replace("(##)", response.body().getPayload().getName()));
                                // Runs last so the charge calculation sees every field set above.
                                setBasketCharges();
                            }
                        }
                    } else {
                        try {
                            progressBar.getDialog().dismiss();
                            // A non-200 response with no error body shows no message.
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
        final String paymentInfo = paymentData.toJson();

        // PaymentData.toJson() may return null. Nothing is charged in that case.
        if (paymentInfo == null) {
            return;
        }

        Log.e("ContentValues", "handlePaymentSuccess");

        try {
            // Throws JSONException when paymentMethodData is absent, which ends the method without
            // a pay call.
            JSONObject paymentMethodData = new JSONObject(paymentInfo).getJSONObject("paymentMethodData");
            // The pay call is made only when the token type is PAYMENT_GATEWAY and the token
            // equals the literal compared here.
            if (paymentMethodData.getJSONObject("tokenizationData").getString("type")
                    .equals("PAYMENT_GATEWAY")
                    && paymentMethodData.getJSONObject("tokenizationData")
                    .getString("token").equals("examplePaymentMethodToken")) {

                // The amount is sent as Double text, so 10.0 is sent as "10.0".
                callPayAmount("google_pay", totalPayableAmount + "", Utility.getStringSharedPreferences(context, "USERID"), paymentMethodData.getJSONObject("tokenizationData").getString("token"), "", "");

            }

            // This runs after the pay call. A missing info or billingAddress object throws
            // JSONException, which is only logged.
            Log.d("BillingName", paymentMethodData.getJSONObject("info")
                    .getJSONObject("billingAddress").getString("name"));

        } catch (JSONException e) {
            Log.e("handlePaymentSuccess", "Error: " + e.toString());
            return;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for request code 991 are handled; results for any other request code are
        // ignored.
        if (requestCode == 991) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    PaymentData paymentData = PaymentData.getFromIntent(data);
                    handlePaymentSuccess(paymentData);
                    break;
                // Cancelling the payment sheet needs no action.
                case Activity.RESULT_CANCELED:
                    break;
                case AutoResolveHelper.RESULT_ERROR:
                    // On RESULT_ERROR the status is read from the result intent and its code is
                    // only logged.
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
                    // On success the response body is not read. Charges are recomputed from the
                    // fields the restaurant detail call already stored.
                    if (response.code() == 200) {
                        if (response.body() != null && response.body().getStatus().equalsIgnoreCase("200")) {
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
        if (fragment != null) {
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_from_left, R.anim.slide_in_from_left, R.anim.slide_out_from_right);
            ft.replace(R.id.main_frame, fragment);
            // An empty name still adds an entry, so Back reverses this replace with the reverse
            // animations.
            ft.addToBackStack("");
            ft.commit();
        }
    }

    public void commanFragmentCallWithoutBackStack(Fragment fragment) {
        if (fragment != null) {
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_from_left, R.anim.slide_in_from_left, R.anim.slide_out_from_right);
            ft.replace(R.id.main_frame, fragment);
            // No back-stack entry is added, so Back does not return to the replaced fragment.
            ft.commit();
        }
    }

    public void commanFragmentCallWithBackStack(Fragment fragment, String tag) {
        if (fragment != null) {
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_from_left, R.anim.slide_in_from_left, R.anim.slide_out_from_right);
            ft.replace(R.id.main_frame, fragment);
            // The tag names this back-stack entry, so a later popBackStack with that tag can
            // return to it.
            ft.addToBackStack(tag);
            ft.commit();
        }
    }

    public void commanFragmentCallWithoutBackStackExplore(Fragment fragment) {
        if (fragment != null) {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            // Passing a null name with POP_BACK_STACK_INCLUSIVE pops every back-stack entry. The
            // pop is queued and runs before the transaction committed after it.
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
        boolean check = false;
        check = isPointInPolygon(latLng, list);
        Log.e("inrange==>", "inrange==>" + check);
        return check;
    }

    private boolean isPointInPolygon(LatLng tap, List<LatLng> vertices) {
        int intersectCount = 0;
        // Casts a ray east from the tap and counts how many consecutive vertex pairs it crosses.
        for (int j = 0; j < vertices.size() - 1; j++) {
            if (rayCastIntersect(tap, vertices.get(j), vertices.get(j + 1))) {
                intersectCount++;
            }
        }

        // Odd crossings mean inside and even mean outside. Edges are taken only between
        // consecutive entries, and no edge from the last entry back to the first is tested. A list
        // of fewer than two points gives zero crossings, so the result is false.
        return ((intersectCount % 2) == 1); // odd = inside, even = outside;
    }

    private boolean rayCastIntersect(LatLng tap, LatLng vertA, LatLng vertB) {
        double aY = vertA.latitude;
        double bY = vertB.latitude;
        double aX = vertA.longitude;
        double bX = vertB.longitude;
        double pY = tap.latitude;
        double pX = tap.longitude;

        // A crossing needs the edge to span the tap's latitude and at least one end east of the
        // tap. Ends exactly at pY pass this test.
        if ((aY > pY && bY > pY) || (aY < pY && bY < pY)
                || (aX < pX && bX < pX)) {
            return false; // a and b can't both be above or below pt.y, and a or
            // b must be east of pt.x
        }

        // Y is latitude and X is longitude. For example, with a=(lat 0, lon 0), b=(lat 2, lon 2)
        // and tap=(lat 1, lon 0): m=1, bee=0, x=1, and 1 > 0 counts as a crossing.
        double m = (aY - bY) / (aX - bX); // Rise over run
        double bee = (-aX) * m + aY; // y = mx + b
        double x = (pY - bee) / m;

        return x > pX;
    }



}
