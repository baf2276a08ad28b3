/*
 * Fetches the server's FAQ categories for the app's current language and lists them, and opens a
 * detail screen for the tapped one. onViewCreated reads the opener tag from the arguments, hides
 * the tab bar, sets up the toolbar and starts the request. A successful reply's payload becomes
 * the adapter's list. A row tap adds the detail fragment over this one in main_frame and puts it
 * on the back stack, so this list stays underneath and Back returns to it.
 */
package com.velrivex.customer.view.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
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
import com.velrivex.customer.bean.faqcategoryapiresponse.FaqCategoryApiResponse;
import com.velrivex.customer.bean.faqcategoryapiresponse.PayloadFaqCategoryApiResponse;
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
 * Help: the server's FAQ categories; a row opens FAQDetailFragment with the category's questions.
 * whereFrom names the opener (the side menu, or "CurrentOrder" for an order's Help).
 */
@SuppressLint("ValidFragment")
public class FaqCategoryFragment extends Fragment {
    /**
     * The hosting activity, set in onViewCreated. The view holders also read it for their
     * typeface, which works because the adapter is only built once the reply has arrived.
     */
    private Context context;
    public String whereFrom;
    private RecyclerView rvFaqCategory;

    /**
     * An empty constructor lets the framework recreate the fragment; the arguments it restores
     * then supply whereFrom.
     */
    public FaqCategoryFragment() {
    }

    /** whereFrom is kept in the arguments, so that it survives the fragment's recreation. */
    public FaqCategoryFragment(String whereFrom) {
        Bundle args = new Bundle();
        args.putString("WHEREFROM", whereFrom);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_faq_category, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        // whereFrom is read back from the arguments each time the view is created, not kept from
        // the constructor.
        whereFrom = getArguments().getString("WHEREFROM");
        MainActivity.bottomMenuVisible(false);
        ImageView imgHomeasup = view.findViewById(R.id.img_homeasup);
        TextView toolbarTitle = view.findViewById(R.id.toolbar_title);
        toolbarTitle.setText("" + Utility.getLanguageString(context, "LBL_HELP"));
        toolbarTitle.setTypeface(SetFontTypeFace.setSFProTextSemibold(context));
        // MainActivity's Back takes an order's Help ("CurrentOrder") to the Order tab.
        imgHomeasup.setOnClickListener(v -> MainActivityContext.getMainActivity().onBackPressed());
        rvFaqCategory = view.findViewById(R.id.rvFaqCategory);
        rvFaqCategory.setLayoutManager(new LinearLayoutManager(context));
        // The language code comes from the app's language strings and asks the server for
        // categories in that language.
        callFaqCategoryList("" + Utility.getLanguageString(context, "LANGUAGE_CODE"));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The FAQ screens hide the tab bar; leaving Help shows it again.
        MainActivity.bottomMenuVisible(true);
    }

    private void callFaqCategoryList(String languageCode) {
        // With no connection, only a dialog is shown and no request is made, so the list stays
        // empty.
        if (!ConnectionUtil.isInternetAvailable(context)) {
            GlobalMethods.Dialog(context, "" + Utility.getLanguageString(context, "MSG_PLEASE_TURN_ON_INTERNET"), "" + Utility.getLanguageString(context, "LBL_OK"));
            return;
        }
        NetworkManager.createRetrofit().create(ApiService.class).callFaqCategoryApi(languageCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<FaqCategoryApiResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The progress dialog opens as soon as the subscription starts, before the
                        // request runs on the io thread.
                        CustomProgressBar.show(context, "");
                    }

                    @Override
                    public void onNext(Response<FaqCategoryApiResponse> response) {
                        // Dismissed first so that every reply closes the dialog, whatever its
                        // code.
                        CustomProgressBar.getDialog().dismiss();
                        if (response.code() == 200) {
                            // Both the HTTP code and the status string in the body must be 200.
                            // Any other body status leaves the list empty without a message.
                            if (response.body() != null && response.body().getStatus().equalsIgnoreCase("200")) {
                                rvFaqCategory.setAdapter(new FaqCategoryAdapter(response.body().getPayload()));
                            }
                        } else {
                            try {
                                if (response.errorBody() != null) {
                                    // A non-200 reply's error body is read as a string and passed
                                    // to errorResponseMsg. If reading it throws, the generic
                                    // server-problem dialog is shown instead.
                                    GlobalMethods.errorResponseMsg(context, response.errorBody().string(), "" + Utility.getLanguageString(context, "LBL_OK"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                GlobalMethods.Dialog(context, "" + Utility.getLanguageString(context, "MSG_OOPS_SERVER_PROBLEM"), "" + Utility.getLanguageString(context, "LBL_OK"));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request, such as a network error, only closes the dialog; no
                        // message is shown here.
                        CustomProgressBar.getDialog().dismiss();
                    }

                    @Override
                    public void onComplete() {
                        CustomProgressBar.getDialog().dismiss();
                    }
                });
    }

    /** The categories, one listrow_help row each. */
    public class FaqCategoryAdapter extends RecyclerView.Adapter<FaqCategoryAdapter.FaqCategoryViewHolder> {
        /**
         * The constructor replaces this empty list with the list it is given. The adapter holds
         * that list object itself.
         */
        List<PayloadFaqCategoryApiResponse> arrayList = new ArrayList<>();

        public FaqCategoryAdapter(List<PayloadFaqCategoryApiResponse> arrayList) {
            this.arrayList = arrayList;
        }

        @NonNull
        @Override
        public FaqCategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new FaqCategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listrow_help, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull FaqCategoryViewHolder holder, int position) {
            PayloadFaqCategoryApiResponse category = arrayList.get(position);
            holder.tvTitle.setText(category.getTitle());
            // The listener captures this row's category, so a tap opens the detail screen with
            // that category's id and title.
            holder.itemView.setOnClickListener(v -> {
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                // add, not replace, keeps this fragment and its view alive under the detail
                // screen. Because of that, onDestroyView does not run here and the tab bar stays
                // hidden while the details show.
                ft.add(R.id.main_frame, new FAQDetailFragment(category.getFaqCategoryId(), category.getTitle()));
                // An unnamed back-stack entry, so Back pops the detail screen and shows this list
                // again.
                ft.addToBackStack("");
                ft.commit();
            });
        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }

        public class FaqCategoryViewHolder extends RecyclerView.ViewHolder {
            TextView tvTitle;

            public FaqCategoryViewHolder(@NonNull View itemView) {
                super(itemView);
                tvTitle = itemView.findViewById(R.id.tv_privacy_policy_title);
                tvTitle.setTypeface(SetFontTypeFace.setSFProTextSemibold(context));
                // Categories show only a title, so the row layout's description text is hidden.
                itemView.findViewById(R.id.tv_description).setVisibility(View.GONE);
            }
        }
    }
}
