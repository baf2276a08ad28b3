/*
 * Shows the server's promo codes in a list and lets the user apply one, either with a row's apply
 * label or by typing a code and pressing the apply button. onViewCreated finds the views, attaches
 * the adapter to the shared couponList and starts the listing request, and onResume sets the
 * toolbar. The whereFrom value chooses between two modes. "MainScreen" is a browse mode with a
 * menu icon, no entry box and no apply labels; any other value is an apply mode with a back arrow,
 * the entry box and the labels. A successful apply saves the returned payload to shared
 * preferences, and OK on the confirmation dialog goes back.
 */
package com.velrivex.customer.view.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrivex.customer.R;
import com.velrivex.customer.api.ApiService;
import com.velrivex.customer.api.NetworkManager;
import com.velrivex.customer.bean.applycouponapiresponse.ApplyCouponApiResponse;
import com.velrivex.customer.bean.couponlistapiresponse.CouponListApiResponse;
import com.velrivex.customer.bean.couponlistapiresponse.PayloadCouponListApiResponse;
import com.velrivex.customer.utils.ConnectionUtil;
import com.velrivex.customer.utils.GlobalMethods;
import com.velrivex.customer.utils.MainActivityContext;
import com.velrivex.customer.utils.SetFontTypeFace;
import com.velrivex.customer.utils.Utility;
import com.velrivex.customer.view.activities.MainActivity;
import com.velrivex.customer.widgets.CustomProgressBar;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class CouponListingFragment extends Fragment implements View.OnClickListener {
    /**
     * Root view kept from onCreateView; initView finds every child through it, so initView can
     * only run after onCreateView has returned.
     */
    View view;
    private RecyclerView rvCoupanList;
    private ImageView imgHomeasup, img2;
    private TextView toolbarTitle, tvCouponApply, txtNoData, txtAvailableCouponTitle;
    private ShimmerFrameLayout shimmerViewContainer;
    private EditText edtCouponCode;
    private LinearLayout llSearch;
    CouponAdapter couponAdapter;
    private View ViewDivider;
    /**
     * "MainScreen" selects browse mode; any other value, including the empty default left by the
     * no-argument constructor, selects apply mode.
     */
    private String whereFrom = "";
    /**
     * Basket total sent to the apply request as text. Apply is only attempted when this is above
     * zero, so the 0.0 default always leads to the "Please add item in basket." dialog instead.
     */
    private Double amount = 0.0;
    /**
     * One dialog shared by both requests: shown in onSubscribe, and dismissed in onNext, onError
     * and onComplete.
     */
    private CustomProgressBar progressBar = new CustomProgressBar();
    /**
     * Read once in initView and passed to the listing request; the apply request reads the
     * language code again itself.
     */
    private String languagecode = "";

    /**
     * The adapter holds this same list instance, so the listing response clears and refills it in
     * place and a list apply removes from it; assigning a new list here would leave the adapter
     * showing the old one.
     */
    List<PayloadCouponListApiResponse> couponList = new ArrayList<>();

    public CouponListingFragment() {

    }

    /**
     * These values are kept only in fields, not in the fragment's arguments. An instance the
     * framework recreates through the no-argument constructor therefore starts in apply mode with
     * amount 0.0.
     */
    @SuppressLint("ValidFragment")
    public CouponListingFragment(Double amount, String whereFrom) {
        this.amount = amount;
        this.whereFrom = whereFrom;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_coupon_listing, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must come first because setFont uses the views it looks up.
        initView();
        setFont();
    }

    private void setFont() {
        toolbarTitle.setTypeface(SetFontTypeFace.setSFProTextSemibold(getActivity()));
        edtCouponCode.setTypeface(SetFontTypeFace.setSFProTextRegular(getActivity()));
        tvCouponApply.setTypeface(SetFontTypeFace.setSFProTextMedium(getActivity()));
        txtAvailableCouponTitle.setTypeface(SetFontTypeFace.setSFProTextMedium(getActivity()));
        txtNoData.setTypeface(SetFontTypeFace.setSFProTextRegular(getActivity()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the icon, search row and title are set again each time the
        // fragment comes back to the foreground.
        setHeader();
    }

    private void setHeader() {

        // Browse mode shows the menu icon and hides the entry row; any other origin gets the back
        // arrow and the entry row.
        if (whereFrom.equals("MainScreen")) {
            imgHomeasup.setImageResource(R.drawable.ic_menu);
            llSearch.setVisibility(View.GONE);
        } else {
            imgHomeasup.setImageResource(R.drawable.ic_back_arrow);
            llSearch.setVisibility(View.VISIBLE);
        }
        toolbarTitle.setText("Promo Codes");
    }

    private void initView() {

        // Concatenating with "" always yields a String; a null lookup would become the text
        // "null".
        languagecode = "" + Utility.getLanguageString(getActivity(), "LANGUAGE_CODE");

        imgHomeasup = view.findViewById(R.id.img_homeasup);
        toolbarTitle = view.findViewById(R.id.toolbar_title);
        txtAvailableCouponTitle = view.findViewById(R.id.txtAvailableCouponTitle);
        img2 = view.findViewById(R.id.img2);
        edtCouponCode = view.findViewById(R.id.edtCouponCode);
        tvCouponApply = view.findViewById(R.id.tvCouponApply);
        ViewDivider = view.findViewById(R.id.ViewDivider);
        rvCoupanList = view.findViewById(R.id.rvCoupanList);
        shimmerViewContainer = view.findViewById(R.id.shimmer_view_container);
        txtNoData = view.findViewById(R.id.txtNoData);
        llSearch = view.findViewById(R.id.llSearch);


        tvCouponApply.setOnClickListener(this);
        imgHomeasup.setOnClickListener(this);

        // The adapter is attached to the still-empty couponList before the request starts, so the
        // later notifyDataSetChanged only has to refresh it.
        rvCoupanList.setLayoutManager(new LinearLayoutManager(getActivity()));
        couponAdapter = new CouponAdapter(couponList);
        rvCoupanList.setAdapter(couponAdapter);


        edtCouponCodeTextChangeEvent();
        // Started last because its callbacks update txtNoData, rvCoupanList and couponAdapter,
        // which must already be set.
        callCouponListingApi(languagecode);

    }

    private void edtCouponCodeTextChangeEvent() {
        edtCouponCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The apply button appears only when the box has text and the fragment is not in
                // browse mode; clearing the box hides it again.
                if (edtCouponCode.getText().toString().length() > 0) {
                    if (whereFrom.equals("MainScreen")) {
                        tvCouponApply.setVisibility(View.GONE);
                    } else {
                        tvCouponApply.setVisibility(View.VISIBLE);
                    }

                } else {
                    tvCouponApply.setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Binds each coupon's title, message, description and code, and gives each row an apply label
     * that sends that row's code with origin "list" and the row position.
     */
    public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.CouponViewHolder> {
        List<PayloadCouponListApiResponse> arrayList = new ArrayList<>();

        public CouponAdapter(List<PayloadCouponListApiResponse> arrayList) {
            this.arrayList = arrayList;
        }

        @NonNull
        @Override
        public CouponAdapter.CouponViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CouponViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listrow_coupon, parent, false));

        }

        @Override
        public void onBindViewHolder(@NonNull CouponAdapter.CouponViewHolder holder, int position) {

            // The "" + prefix turns a null field into the text "null" rather than passing null to
            // setText.
            holder.tvCouponTitle.setText("" + arrayList.get(position).getTitle());
            holder.tvCouponDiscount.setText("" + arrayList.get(position).getCouponMessage());
            holder.tvCouponDescription.setText("" + arrayList.get(position).getCouponDescription());
            holder.tvCouponID.setText("" + arrayList.get(position).getCouponCode());

            holder.tvCouponApply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With an empty basket (amount 0 or less) no request is sent and a dialog asks
                    // for items.
                    if (amount > 0) {
                        // The position is passed so a successful apply can remove exactly this row
                        // from couponList.
                        callApplyCouponApi(Utility.getStringSharedPreferences(getActivity(), "USERID"),
                                arrayList.get(position).getCouponCode(), String.valueOf(amount), "list", position);
                    } else {
                        GlobalMethods.Dialog(getActivity(), "Please add item in basket.", ""
                                + Utility.getLanguageString(getActivity(), "LBL_OK"));
                    }

                }
            });

            // Only the last row hides its divider: with 3 coupons, position 2 hides it and
            // positions 0 and 1 show it.
            if (arrayList.size() - 1 == position) {
                holder.ViewDivider.setVisibility(View.GONE);
            } else {
                holder.ViewDivider.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }

        public class CouponViewHolder extends RecyclerView.ViewHolder {

            private TextView tvCouponTitle, tvCouponDiscount, tvCouponDescription, tvCouponID, tvCouponApply;
            private View ViewDivider;

            public CouponViewHolder(@NonNull View itemView) {
                super(itemView);

                tvCouponTitle = itemView.findViewById(R.id.tvCouponTitle);
                tvCouponDiscount = itemView.findViewById(R.id.tvCouponDiscount);
                tvCouponDescription = itemView.findViewById(R.id.tvCouponDescription);
                tvCouponID = itemView.findViewById(R.id.tvCouponID);
                tvCouponApply = itemView.findViewById(R.id.tvCouponApply);
                ViewDivider = itemView.findViewById(R.id.ViewDivider);

                tvCouponTitle.setTypeface(SetFontTypeFace.setSFProTextBold(getActivity()));
                tvCouponDiscount.setTypeface(SetFontTypeFace.setSFProTextMedium(getActivity()));
                tvCouponDescription.setTypeface(SetFontTypeFace.setSFProTextRegular(getActivity()));
                tvCouponID.setTypeface(SetFontTypeFace.setSFProTextMedium(getActivity()));
                tvCouponApply.setTypeface(SetFontTypeFace.setSFProTextMedium(getActivity()));


                // Decided once when the holder is created; whereFrom is only assigned in the
                // constructor, so it does not change while holders are reused.
                if (whereFrom.equals("MainScreen")) {
                    tvCouponApply.setVisibility(View.GONE);
                } else {
                    tvCouponApply.setVisibility(View.VISIBLE);
                }

            }
        }
    }

    // ------------- API call Coupon Listing ---------------- //
    public void callCouponListingApi(String languageCode) {
        // With no connection, no request is made and only a dialog is shown.
        if (ConnectionUtil.isInternetAvailable(getActivity())) {
            // The request runs on the io scheduler, and the results come back on the main thread
            // so the callbacks can touch views directly.
            NetworkManager.createRetrofit().create(ApiService.class)
                    .callCoupanListApi(languageCode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<CouponListApiResponse>>() {
                        @Override
                        public void onSubscribe(Disposable d)
                        {
                            progressBar.show(getActivity(), "");
                        }

                        @Override
                        public void onNext(Response<CouponListApiResponse> res) {
                            progressBar.getDialog().dismiss();
                            if (res.code() == 200) {
                                if (res.body() != null) {
                                    // The list is replaced only when the HTTP code is 200 and the
                                    // body's own status string is also "200"; any other body
                                    // status leaves the list and visibility unchanged.
                                    if (res.body().getStatus().equalsIgnoreCase("200")) {

                                        // Clearing first means a repeated call replaces the old
                                        // entries instead of adding to them.
                                        couponList.clear();
                                        couponList.addAll(res.body().getPayload());

                                        // An empty payload shows the no-data text and hides both
                                        // the heading and the list; otherwise the reverse, plus a
                                        // full adapter refresh.
                                        if (couponList != null && couponList.size() > 0) {
                                            txtNoData.setVisibility(View.GONE);
                                            txtAvailableCouponTitle.setVisibility(View.VISIBLE);
                                            rvCoupanList.setVisibility(View.VISIBLE);
                                            couponAdapter.notifyDataSetChanged();
                                        } else {
                                            txtNoData.setVisibility(View.VISIBLE);
                                            txtAvailableCouponTitle.setVisibility(View.GONE);
                                            rvCoupanList.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            } else {
                                // For a non-200 HTTP code the raw error body text goes to
                                // GlobalMethods.errorResponseMsg. If reading or handling it
                                // throws, a generic server-problem dialog is shown instead.
                                try {
                                    //error message
                                    if (res.errorBody() != null) {
                                        GlobalMethods.errorResponseMsg(getActivity(), res.errorBody().string(), "" +
                                                Utility.getLanguageString(getActivity(), "LBL_OK"));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    GlobalMethods.Dialog(getActivity(), "" + Utility.getLanguageString(getActivity(), "MSG_OOPS_SERVER_PROBLEM"), "" + Utility.getLanguageString(getActivity(), "LBL_OK"));
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable error) {
                            progressBar.getDialog().dismiss();
                            // Transport errors are only logged; the user sees the dialog close and
                            // nothing else.
                            Log.e("ERROR", "ERRORLIST==>" + error.getLocalizedMessage());
                        }

                        @Override
                        public void onComplete() {
                            // This dismiss repeats the one in onNext, because after a normal
                            // response both onNext and onComplete run.
                            progressBar.getDialog().dismiss();
                        }
                    });
        } else {
            GlobalMethods.Dialog(getActivity(), "" + Utility.getLanguageString(getContext(), "MSG_PLEASE_TURN_ON_INTERNET"), "" + Utility.getLanguageString(getContext(), "LBL_OK"));
        }
    }

    // ------------- API call Coupon Apply ListItemClick and EditText ---------------- //
    public void callApplyCouponApi(String userId, String couponCode, String amount, String fromWhere, int position) {
        if (ConnectionUtil.isInternetAvailable(getActivity())) {

            NetworkManager.createRetrofit().create(ApiService.class)
                    .callApplyCouponCodeApi(userId, couponCode, amount, Utility.getLanguageString(getActivity(), "LANGUAGE_CODE"))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<ApplyCouponApiResponse>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            progressBar.show(getActivity(), "");
                        }

                        @Override
                        public void onNext(Response<ApplyCouponApiResponse> res) {
                            progressBar.getDialog().dismiss();
                            if (res.code() == 200) {
                                if (res.body() != null) {
                                    if (res.body().getStatus().equalsIgnoreCase("200")) {

                                        // On success the payload is logged as JSON, then stored
                                        // with a flag under COUPONAPPLIED and COUPONPAYLOAD.
                                        Log.e("AppiledCoupon", "AppiledCoupononNext: " + "COUPONPAYLOAD===>" + new Gson().toJson(res.body().getPayload()));
                                        Utility.setStringSharedPreference(getActivity(), "COUPONAPPLIED", "true");
                                        Utility.setStringSharedPreference(getActivity(), "COUPONPAYLOAD", "" + new Gson().toJson(res.body().getPayload()));
                                        // For "list" the applied row is taken out of couponList;
                                        // for "edittext" the position argument (0) is ignored and
                                        // the entry box is cleared instead.
                                        if (fromWhere.equals("list")) {
                                            couponList.remove(position);
                                            couponAdapter.notifyItemRemoved(position);
                                            // The full refresh rebinds the remaining rows. Their
                                            // click listeners then hold their new positions, and
                                            // the divider moves to the new last row.
                                            couponAdapter.notifyDataSetChanged();
                                        } else {
                                            edtCouponCode.setText("");
                                        }

                                        GlobalMethods.Dialog(getActivity(), "Promo code applied successfully.", "" + Utility.getLanguageString(getActivity(), "LBL_OK"));
                                        // The OK handler is placed on the shared
                                        // GlobalMethods.listner field just after the dialog is
                                        // requested. Its setOkClick goes back through the main
                                        // activity.
                                        GlobalMethods.listner = new GlobalMethods.DialogListner() {
                                            @Override
                                            public void setOkClick() {
                                                MainActivityContext.getMainActivity().onBackPressed();
                                            }
                                        };
                                    }
                                }
                            } else {
                                try {
                                    //error message
                                    if (res.errorBody() != null) {
                                        GlobalMethods.errorResponseMsg(getActivity(), res.errorBody().string(), "" +
                                                Utility.getLanguageString(getActivity(), "LBL_OK"));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    GlobalMethods.Dialog(getActivity(), "" + Utility.getLanguageString(getActivity(), "MSG_OOPS_SERVER_PROBLEM"), "" + Utility.getLanguageString(getActivity(), "LBL_OK"));
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable error) {
                            // Failures close the dialog without any message.
                            progressBar.getDialog().dismiss();
                        }

                        @Override
                        public void onComplete() {
                            progressBar.getDialog().dismiss();

                        }
                    });
        } else {
            // Offline: the request is skipped and only the internet message is shown.
            GlobalMethods.Dialog(getActivity(), "" + Utility.getLanguageString(getActivity(), "MSG_PLEASE_TURN_ON_INTERNET"), "" + Utility.getLanguageString(getActivity(), "LBL_OK"));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_homeasup:

                if (whereFrom.equals("MainScreen")) {
                    // In browse mode the icon opens the side menu through MainActivity's static
                    // resideMenu; otherwise it acts as back.
                    MainActivity.resideMenu.openMenu(0);
                } else {
                    MainActivityContext.getMainActivity().onBackPressed();
                }

                break;
            case R.id.tvCouponApply:

                // An empty box focuses the field and shows a prompt; no request is made.
                if (TextUtils.isEmpty(edtCouponCode.getText().toString())) {
                    edtCouponCode.requestFocus();
                    GlobalMethods.Dialog(getActivity(), "Please enter promo-code.", "" + Utility.getLanguageString(getActivity(), "LBL_OK"));
                } else {
                    if (amount > 0) {
                        // The amount goes out as text, e.g. 125.5 becomes "125.5", the same text
                        // String.valueOf produces on the list path.
                        callApplyCouponApi(Utility.getStringSharedPreferences(getActivity(), "USERID"),
                                edtCouponCode.getText().toString(), "" + amount, "edittext", 0);
                    } else {
                        GlobalMethods.Dialog(getActivity(), "Please add item in basket.", ""
                                + Utility.getLanguageString(getActivity(), "LBL_OK"));
                    }

                }

                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels every call queued or running on the dispatcher of NetworkManager.getClient(),
        // then hides the soft keyboard.
        NetworkManager.getClient().dispatcher().cancelAll();
        GlobalMethods.hideKeyboard(getActivity());
    }
}
