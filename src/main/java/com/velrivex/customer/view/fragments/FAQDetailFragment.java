/*
 * Shows the FAQ questions of one category. onViewCreated reads the category id and title from the
 * arguments, initView binds the views and requests the questions in the saved language, and the
 * response either fills the inner adapter or shows a no-data label. onResume sets the toolbar
 * title and a back arrow that calls the main activity's onBackPressed. Tapping a question opens a
 * FAQWebViewFragment with that question's link, added on top of this fragment and put on the back
 * stack.
 */
package com.velrivex.customer.view.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrivex.customer.R;
import com.velrivex.customer.api.ApiService;
import com.velrivex.customer.api.NetworkManager;
import com.velrivex.customer.bean.faqapiresponse.FAQApiResponse;
import com.velrivex.customer.bean.faqapiresponse.PayloadFAQApiResponse;
import com.velrivex.customer.utils.ConnectionUtil;
import com.velrivex.customer.utils.GlobalMethods;
import com.velrivex.customer.utils.MainActivityContext;
import com.velrivex.customer.utils.SetFontTypeFace;
import com.velrivex.customer.utils.Utility;
import com.velrivex.customer.view.activities.MainActivity;
import com.velrivex.customer.widgets.CustomProgressBar;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * Fragment takes its FAQ category id and title through the constructor and keeps them in its
 * arguments, so that they survive the fragment's recreation.
 */
@SuppressLint("ValidFragment")
public class FAQDetailFragment extends Fragment {
    /**
     * Root view inflated in onCreateView, which runs before onViewCreated, so initView can look up
     * child views from it.
     */
    View view;
    private ImageView imgHomeasup, img2;
    private TextView toolbarTitle;
    private RecyclerView rvFaqdetail;
    private TextView tvLblNoData, tvCategoryTile;
    private CustomProgressBar progressBar = new CustomProgressBar();
    /**
     * Replaced by the response payload, so it can become null when the payload is null.
     */
    private List<PayloadFAQApiResponse> faqQuestionList = new ArrayList<>();
    /**
     * Empty until onViewCreated copies the argument in, so initView must not run before that.
     */
    String FaqCategoryId = "";
    private FAQDetailAdapter faqAdapter;
    private String languageCode = "";
    private FAQDetailAdapter faqDetailAdapter;
    Context context;
    private String FAQTitle;

    /**
     * No-argument constructor that lets the system recreate the fragment; the values then come
     * back from the saved arguments.
     */
    public FAQDetailFragment() {
    }

    @SuppressLint("ValidFragment")
    public FAQDetailFragment(String FaqCategoryId, String FAQTitle) {
        Bundle args = new Bundle();
        args.putString("FAQCATEGORYID", FaqCategoryId);
        args.putString("FAQTITLE", FAQTitle);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_faqdetail, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        // Precondition: arguments must have been set, as the two-argument constructor does.
        FaqCategoryId = getArguments().getString("FAQCATEGORYID");
        FAQTitle = getArguments().getString("FAQTITLE");
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        setHeader();
    }

    private void initView() {
        // Hides the main activity's bottom menu while this screen is shown.
        MainActivity.bottomMenuVisible(false);
        // The "" + prefix turns the lookup into a String, so a null result becomes the text "null"
        // rather than null.
        languageCode = "" + Utility.getLanguageString(context, "LANGUAGE_CODE");
        imgHomeasup = view.findViewById(R.id.img_homeasup);
        toolbarTitle = view.findViewById(R.id.toolbar_title);
        img2 = view.findViewById(R.id.img2);
        rvFaqdetail = view.findViewById(R.id.rv_faqdetail);
        tvLblNoData = view.findViewById(R.id.tv_lbl_no_data);
        tvCategoryTile = view.findViewById(R.id.tvCategoryTile);
        tvCategoryTile.setTypeface(SetFontTypeFace.setSFProTextSemibold(context));
        tvLblNoData.setTypeface(SetFontTypeFace.setSFProTextRegular(context));

        // Vertical list, one question per row.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        rvFaqdetail.setLayoutManager(manager);

        Log.e("arrayList", "FaqCategoryId===>" + FaqCategoryId);
        tvCategoryTile.setText("" + Utility.getLanguageString(context, "LBL_POPULAR_QUESTIONS"));
        tvLblNoData.setText("" + Utility.getLanguageString(context, "LBL_NO_FAQ_QUESTION_AVAILABLE"));
        // The labels are set before the request so the no-data text is ready if the payload turns
        // out empty; the request runs once per view creation.
        callGetFaqCategoriesList(FaqCategoryId, "" + languageCode);

    }

    /**
     * Runs from onResume, after onViewCreated has bound toolbarTitle and imgHomeasup.
     */
    private void setHeader() {
        toolbarTitle.setText("" + FAQTitle);
        imgHomeasup.setImageResource(R.drawable.ic_back_arrow);
        toolbarTitle.setTypeface(SetFontTypeFace.setSFProTextSemibold(getActivity()));
        imgHomeasup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivityContext.getMainActivity().onBackPressed();
            }
        });
    }

    // Loads the FAQ questions of the given category and shows them in the list
    private void callGetFaqCategoriesList(String FaqCategoryId, String languageCode) {
        // When offline it shows a dialog and sends no request, so the list stays empty.
        if (!ConnectionUtil.isInternetAvailable(getActivity())) {
            GlobalMethods.Dialog(getActivity(), "" + Utility.getLanguageString(context, "MSG_PLEASE_TURN_ON_INTERNET"), "" + Utility.getLanguageString(context, "LBL_OK"));
        } else {
            // Builds a new Retrofit service on every call.
            ApiService apiService = NetworkManager.createRetrofit().create(ApiService.class);
            // The request runs on the io scheduler and results arrive on the main thread, so
            // onNext can change views directly.
            apiService.callFaqQuestionApi(FaqCategoryId, languageCode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<FAQApiResponse>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // The progress dialog appears on subscribe; onNext, onError and
                            // onComplete each dismiss it through the static getDialog.
                            CustomProgressBar.show(getActivity(), "");
                        }

                        @Override
                        public void onNext(Response<FAQApiResponse> response) {
                            CustomProgressBar.getDialog().dismiss();
                            // Two checks: the HTTP code must be 200, and the body's own status
                            // string must equal "200", ignoring case; only then are the views
                            // updated.
                            if (response.code() == 200) {
                                if (response.body() != null && (response.body().getStatus().equalsIgnoreCase("200"))) {
                                    faqQuestionList = response.body().getPayload();
                                    // Example: a payload of 0 items shows tvLblNoData and hides
                                    // the list, while 3 items hide the label and show 3 rows.
                                    if (faqQuestionList != null && faqQuestionList.size() > 0) {
                                        tvLblNoData.setVisibility(View.GONE);
                                        rvFaqdetail.setVisibility(View.VISIBLE);
                                        // A new adapter is built around the new list on each
                                        // successful response.
                                        faqAdapter = new FAQDetailAdapter(faqQuestionList);
                                        rvFaqdetail.setAdapter(faqAdapter);
                                    } else {
                                        tvLblNoData.setVisibility(View.VISIBLE);
                                        rvFaqdetail.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                // For a non-200 code the error body text goes to errorResponseMsg;
                                // if reading it throws, a generic server-problem dialog is shown
                                // instead.
                                try {
                                    if (response.errorBody() != null) {
                                        GlobalMethods.errorResponseMsg(getActivity(), response.errorBody().string(), "" + Utility.getLanguageString(context, "LBL_OK"));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    GlobalMethods.Dialog(getActivity(), "" + Utility.getLanguageString(context, "MSG_OOPS_SERVER_PROBLEM"), "" + Utility.getLanguageString(context, "LBL_OK"));

                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed request only closes the progress dialog and shows no
                            // message.
                            CustomProgressBar.getDialog().dismiss();
                        }

                        @Override
                        public void onComplete() {
                            // Runs after onNext once the single response has been delivered.
                            CustomProgressBar.getDialog().dismiss();
                        }
                    });
        }
    }

    /**
     * Inner, non-static class, so its row click handler can call the fragment's
     * commanFragmentCallWithBackStack.
     */
    public class FAQDetailAdapter extends RecyclerView.Adapter<FAQDetailAdapter.FAQDetailViewHolder> {
        List<PayloadFAQApiResponse> arrayList = new ArrayList<>();
        /**
         * Taken from the parent in onCreateViewHolder and read by the holder constructor to set
         * typefaces.
         */
        Context context;

        public FAQDetailAdapter(List<PayloadFAQApiResponse> arrayList) {
            this.arrayList = arrayList;
        }

        @NonNull
        @Override
        public FAQDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Must be assigned before the holder below is built, because the holder's constructor
            // reads this context.
            context = parent.getContext();
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listrow_help, parent, false);
            return new FAQDetailViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull FAQDetailViewHolder holder, int position) {
            if (arrayList.size() > 0 && arrayList != null) {
                holder.tv_privacy_policy_title.setText(arrayList.get(position).getQuestion());
                // The listener captures the bound position and opens that row's link in a new
                // FAQWebViewFragment.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        FAQWebViewFragment fragment = new FAQWebViewFragment(arrayList.get(position).getLink());
                        commanFragmentCallWithBackStack(fragment);
                    }
                });
                // Only the last row hides its divider, e.g. with 3 questions position 2 hides it;
                // other rows set it visible again because recycled rows may arrive hidden.
                if (position == arrayList.size() - 1) {
                    holder.ViewDivider.setVisibility(View.GONE);
                } else {
                    holder.ViewDivider.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public int getItemCount() {
            // The row count comes straight from the list given to the constructor.
            return arrayList.size();
        }

        public class FAQDetailViewHolder extends RecyclerView.ViewHolder {
            TextView tv_privacy_policy_title, tv_description;
            ImageView ic_round_add;
            View ViewDivider;

            public FAQDetailViewHolder(@NonNull View itemView) {
                super(itemView);
                tv_privacy_policy_title = itemView.findViewById(R.id.tv_privacy_policy_title);
                tv_description = itemView.findViewById(R.id.tv_description);
                ic_round_add = itemView.findViewById(R.id.iv_next);
                ViewDivider = itemView.findViewById(R.id.ViewDivider);
                // The description view is hidden, so each row shows only the question text.
                tv_description.setVisibility(View.GONE);
                tv_privacy_policy_title.setTypeface(SetFontTypeFace.setSFProTextSemibold(context));
                tv_description.setTypeface(SetFontTypeFace.setSFProTextRegular(context));

            }
        }
    }

    /**
     * A null fragment is ignored; otherwise the fragment is added to main_frame on top of the
     * current one instead of replacing it, and the back stack entry lets back remove it.
     */
    public void commanFragmentCallWithBackStack(Fragment fragment) {
        if (fragment != null) {
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            ft.add(R.id.main_frame, fragment);
            ft.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_from_left, R.anim.slide_in_from_left, R.anim.slide_out_from_right);
            ft.addToBackStack("");
            ft.commit();
        }
    }
}
