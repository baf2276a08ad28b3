package com.velrivex.customer.view.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.velrivex.customer.R;
import com.velrivex.customer.api.ApiService;
import com.velrivex.customer.api.NetworkManager;
import com.velrivex.customer.bean.gettaxapiresponse.PayloadTaxApiResponse;
import com.velrivex.customer.bean.gettaxapiresponse.TaxApiResponse;
import com.velrivex.customer.bean.shippinglistapiresponse.Payload_ShippingAddressApiResponse;
import com.velrivex.customer.utils.ConnectionUtil;
import com.velrivex.customer.utils.GlobalMethods;
import com.velrivex.customer.utils.SetFontTypeFace;
import com.velrivex.customer.utils.Utility;
import com.velrivex.customer.widgets.CustomProgressBar;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Response;

@SuppressLint("ValidFragment")
public class MyBasketFrag extends Fragment implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener, DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {


    Context context;
    View view;
    private CustomProgressBar progressBar = new CustomProgressBar();
    RecyclerView rvTax;
    private List<PayloadTaxApiResponse> taxApiList = new ArrayList<>();

    private String Status = "";
    Double taxTotalCharges = 0.0;
    Double totalPayableAmount = 0.00;

    private Double addressLatitude = 0.0, addressLongitude = 0.0;
    TaxAdapter taxAdapter;


    private void callGetTaxApiResponseApi() {
        // Without a connection no request is made and no progress dialog is opened.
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
                                // The body carries its own status string, checked apart from the
                                // HTTP code. A 200 response whose status isn't "200" shows
                                // nothing.
                                if (response.body() != null && response.body().getStatus().equalsIgnoreCase("200")) {
                                    // A new list is built rather than clearing the old one. When
                                    // the payload is empty or null, nothing below runs and rvTax
                                    // keeps its current adapter.
                                    taxApiList = new ArrayList<>();

                                    if (response.body().getPayload() != null && response.body().getPayload().size() > 0) {

                                        taxApiList.addAll(response.body().getPayload());

                                        // Charges are set before the new adapter is created, so
                                        // its first bind reads the tax amounts already stored in
                                        // the list.
                                        setBasketCharges();
                                        taxAdapter = new TaxAdapter(taxApiList);
                                        rvTax.setAdapter(taxAdapter);
                                    }

                                }
                            } else {

                                // On a non-200 code the dialog is closed before any error message
                                // is shown.
                                progressBar.getDialog().dismiss();

                                try {
                                    // Reading errorBody can throw. In that case the generic
                                    // server-problem message is shown instead.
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
                            // On a transport or parse failure the dialog is closed and only a log
                            // entry is written. The user gets no message.
                            progressBar.getDialog().dismiss();

                        }

                        @Override
                        public void onComplete() {
                            Log.e("ErrorHere", "ErrorHereComplete");

                        }
                    });
        }
    }


    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }


    /**
     * Each tax is computed on the same pre-tax totalPayableAmount, so taxes don't compound. With
     * 100.0 and rates 5 and 2.5, the amounts are 5.0 and 2.5, taxTotalCharges is 7.5 and the total
     * becomes 107.5. A second call without resetting totalPayableAmount would tax 107.5 again.
     */
    private void setTaxCharge() {

        Log.e("basketTotalCharges==>", "basketTotalChargesONBEFORE===>" + totalPayableAmount);

        // Reset so repeated calls don't add to the previous sum. With an empty or null list it
        // stays 0 and the total is unchanged.
        taxTotalCharges = 0.0;

        if (taxApiList != null && taxApiList.size() > 0) {
            for (int i = 0; i < taxApiList.size(); i++) {

                Double taxAmount = countGST(taxApiList.get(i).getPercentage(), totalPayableAmount);

                // The amount is written into the shared list items, which TaxAdapter also holds,
                // so the rows show it after the notify below.
                taxApiList.get(i).setTax_amount(taxAmount);
                taxTotalCharges = taxTotalCharges + taxAmount;
            }

            if (taxAdapter != null) {
                taxAdapter.notifyDataSetChanged();
            }
        }


        // The tax is added once, after the loop, so every rate sees the untaxed subtotal.
        totalPayableAmount = totalPayableAmount + taxTotalCharges;
    }

    /**
     * Rows for each tax entry: title, percentage and the amount last written by setTaxCharge.
     */
    public class TaxAdapter extends RecyclerView.Adapter<TaxAdapter.TaxViewHolder> {

        /**
         * This field hides the fragment's taxApiList. The constructor keeps the list it is given,
         * not a copy.
         */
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

                llTax = (LinearLayout) itemView.findViewById(R.id.llTax);
                txtTaxTitle = (TextView) itemView.findViewById(R.id.txtTaxTitle);
                txtTaxpercentage = (TextView) itemView.findViewById(R.id.txtTaxpercentage);
                txtTaxCharges = (TextView) itemView.findViewById(R.id.txtTaxCharges);

                txtTaxTitle.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
                txtTaxpercentage.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
                txtTaxCharges.setTypeface(SetFontTypeFace.setSFProTextRegular(context));


            }
        }

        @Override
        public void onBindViewHolder(@NonNull TaxViewHolder holder, final int position) {


            holder.txtTaxTitle.setText("" + taxApiList.get(position).getTitle());
            holder.txtTaxpercentage.setText("(" + String.format("%.2f", taxApiList.get(position).getPercentage()) + " %)");
            // The currency prefix comes from the "CURRANCY" shared preference, followed by the
            // amount to two decimals.
            holder.txtTaxCharges.setText(Utility.getStringSharedPreferences(context, "CURRANCY") + " " + String.format("%.2f", taxApiList.get(position).getTax_amount()));

        }

        @Override
        public int getItemCount() {
            return taxApiList.size();
        }


    }

    /**
     * Maps a Calendar day-of-week constant to a lowercase English name. Any other value returns an
     * empty string.
     */
    private String getDay(int i) {
        String stringDay = "";
        if (Calendar.MONDAY == i) {
            stringDay = "monday";
        } else if (Calendar.TUESDAY == i) {
            stringDay = "tuesday";
        } else if (Calendar.WEDNESDAY == i) {
            stringDay = "wednesday";
        } else if (Calendar.THURSDAY == i) {
            stringDay = "thursday";
        } else if (Calendar.FRIDAY == i) {
            stringDay = "friday";
        } else if (Calendar.SATURDAY == i) {
            stringDay = "saturday";
        } else if (Calendar.SUNDAY == i) {
            stringDay = "sunday";
        }

        return stringDay;
    }

    /**
     * taxRate is a percentage, not a fraction: 18 on 200.0 gives 36.0. No rounding is done here;
     * the rows round to two decimals only for display.
     */
    public double countGST(double taxRate, double subtotal) {
        double taxAmount = 0;

        taxAmount = subtotal * taxRate / 100;

        return taxAmount;
    }

    class AddressResultReceiver extends ResultReceiver {
        public AddressResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            // The sender must put the Address under the key "add". Logging is posted to the
            // activity's UI thread.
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
     * Lists shipping addresses. The row whose isPrimary is "yes" is drawn highlighted as the
     * selected one.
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

                cardView = (CardView) itemView.findViewById(R.id.cardView);
                rlMain = (LinearLayout) itemView.findViewById(R.id.rlMain);

                llAddress = (LinearLayout) itemView.findViewById(R.id.ll_address);

                imgAddressType = (ImageView) itemView.findViewById(R.id.img_address_type);
                txtAddressTitle = (TextView) itemView.findViewById(R.id.txt_address_title);

                imgEdit = (ImageView) itemView.findViewById(R.id.img_edit);
                imgEdit.setVisibility(View.VISIBLE);

                txtAddress = (TextView) itemView.findViewById(R.id.txt_address);

                //Set Font
                txtAddressTitle.setTypeface(SetFontTypeFace.setSFProTextRegular(context));

                txtAddress.setTypeface(SetFontTypeFace.setSFProTextRegular(context));

                txtAddress.setTypeface(SetFontTypeFace.setSFProTextRegular(context));

            }
        }

        @Override
        public void onBindViewHolder(AddressViewHolders holder, final int position) {
            // type is compared with equals, so it must not be null. Values other than "home" and
            // "work" show the address's own title and a marker icon.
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


            // Floor is optional. When present it is placed before the address with ", ".
            if (TextUtils.isEmpty(arrayList.get(position).getFloor())) {
                holder.txtAddress.setText(arrayList.get(position).getAddress());
            } else {
                holder.txtAddress.setText(arrayList.get(position).getFloor() + ", " + arrayList.get(position).getAddress());
            }


            // This tint replaces the one set above, so the primary flag decides the final icon
            // colour.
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

            // Each card gets a fixed width of _270sdp. Only the last card also receives the
            // margins below.
            RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams((int) getResources().getDimension(R.dimen._270sdp), ViewGroup.LayoutParams.WRAP_CONTENT);


            if (position == arrayList.size() - 1) {

                relativeParams.setMargins((int) getResources().getDimension(R.dimen._15sdp), (int) getResources().getDimension(R.dimen._3sdp), (int) getResources().getDimension(R.dimen._15sdp), (int) getResources().getDimension(R.dimen._3sdp));
                holder.cardView.setLayoutParams(relativeParams);
            }


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Latitude and longitude are stored as strings. Double.valueOf throws
                    // NumberFormatException on text that isn't a number.
                    addressLatitude = Double.valueOf(arrayList.get(position).getLatitude());
                    addressLongitude = Double.valueOf(arrayList.get(position).getLongitude());

                    // After this loop the tapped row is "yes" and every other row is "no", so
                    // exactly one address is primary.
                    for (int i = 0; i < arrayList.size(); i++) {
                        if (position == i) {
                            if (arrayList.get(position).getIsPrimary().equals("no")) {
                                arrayList.get(position).setIsPrimary("yes");
                            }

                        } else {
                            arrayList.get(i).setIsPrimary("no");
                        }
                    }
                    // The whole list is redrawn because the highlight can move from any row to
                    // this one.
                    notifyDataSetChanged();

                    pickupSelection("delivery");

                }
            });

            holder.imgEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Status is a fragment field, so the "update" value stays after this click.
                    Status = "update";
                    // The row is passed to AddressSaveFragment as JSON under "SHIPPINGMODEL", with
                    // "SHIPPINGSTATUS" and "WHEREFROM" both set to "update".
                    String userData = new Gson().toJson(arrayList.get(position));

                    Fragment fragment = new AddressSaveFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("SHIPPINGMODEL", userData);
                    bundle.putString("SHIPPINGSTATUS", Status);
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
}
