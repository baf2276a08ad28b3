/*
 * Lets a customer rate a restaurant for an order: it shows one star row per rating category
 * fetched from the server, a comment box with a remaining-character counter, and a submit action
 * that posts the ratings as JSON. onCreateView reads the order and restaurant values from the
 * arguments, and onViewCreated then runs initView, setFont and setLabel in that order, with
 * initView starting the category request. The fragment and its inner adapter share the same
 * ratingList objects. Star changes made in a row are written into those objects, so the JSON built
 * on submit carries them without any extra copy step.
 */
package com.velrivex.customer.view.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrivex.customer.R;
import com.velrivex.customer.api.ApiService;
import com.velrivex.customer.api.NetworkManager;
import com.velrivex.customer.bean.reviewcategorylistapiresponse.RatingCategory;
import com.velrivex.customer.bean.reviewcategorylistapiresponse.RatingCategoryList;
import com.velrivex.customer.bean.sendotp.SendOtpApiResponse;
import com.velrivex.customer.utils.ConnectionUtil;
import com.velrivex.customer.utils.GlobalMethods;
import com.velrivex.customer.utils.MainActivityContext;
import com.velrivex.customer.utils.SetFontTypeFace;
import com.velrivex.customer.utils.Utility;
import com.velrivex.customer.view.activities.MainActivity;
import com.velrivex.customer.widgets.CustomProgressBar;
import com.google.gson.Gson;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class RatingFragment extends Fragment implements View.OnClickListener {
    private ImageView imgHomeasup, imgRestaurantLogo, img2;
    private TextView tvRestaurantName, tvSubmit, tvCommentWordCount, toolbarTitle, tvReviewForLBL;
    private EditText edtLeaveComment;
    View view;
    private Context mContext;
    ItemRatingAdapter itemRatingAdapter;
    private RecyclerView rvRating;
    /**
     * The empty defaults hold only when no arguments bundle exists; otherwise onCreateView
     * overwrites each value with whatever the bundle holds under its key.
     */
    private String restaurantPhoto = "", restaurantName = "", orderId = "", restaurantID = "";
    private String languagecode = "", userId = "";
    /**
     * One dialog serves both requests: it is shown in onSubscribe and dismissed from onNext,
     * onError and onComplete, so a successful call reaches dismiss twice.
     */
    private CustomProgressBar progressBar = new CustomProgressBar();
    /**
     * The counter under the comment box shows this limit minus the current text length; for
     * example, 120 typed characters show 380.
     */
    int commentCharLimit = 500;
    /**
     * The adapter is built over this same list object, so ratings set through the star bars land
     * here and are what submit serializes.
     */
    private List<RatingCategory> ratingList = new ArrayList<>();

    public RatingFragment() {
        // Required empty public constructor
    }

    /**
     * These values go into the arguments, so an instance the system recreates through the empty
     * constructor reads them back in onCreateView.
     */
    @SuppressLint("ValidFragment")
    public RatingFragment(String orderId, String restaurantID, String restaurantName, String restaurantPhoto) {
        Bundle arguments = new Bundle();
        arguments.putString("ORDERID", orderId);
        arguments.putString("RESTAURANTID", restaurantID);
        arguments.putString("RESTAURANTNAME", restaurantName);
        arguments.putString("RESTAURANTPHOTO", restaurantPhoto);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are read here rather than in the constructor, so an instance the system
        // rebuilds through the empty constructor still gets its order and restaurant values.
        if (getArguments() != null) {
            orderId = getArguments().getString("ORDERID");
            restaurantID = getArguments().getString("RESTAURANTID");
            restaurantName = getArguments().getString("RESTAURANTNAME");
            restaurantPhoto = getArguments().getString("RESTAURANTPHOTO");
        }
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_rating, container, false);
        // Every later call in this class (preferences, dialogs, network checks, image loading)
        // uses this activity reference, so nothing may run before onCreateView.
        mContext = getActivity();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must come first because setFont and setLabel style views that it looks up.
        initView();
        setFont();
        setLabel();
    }

    private void initView() {
        imgHomeasup = view.findViewById(R.id.img_homeasup);
        toolbarTitle = view.findViewById(R.id.toolbar_title);
        img2 = view.findViewById(R.id.img2);
        tvReviewForLBL = view.findViewById(R.id.tvReviewForLBL);
        tvRestaurantName = view.findViewById(R.id.tvRestaurantName);
        tvCommentWordCount = view.findViewById(R.id.tvCommentWordCount);
        imgRestaurantLogo = view.findViewById(R.id.imgRestaurantLogo);
        rvRating = view.findViewById(R.id.rvRating);
        edtLeaveComment = view.findViewById(R.id.edtLeaveComment);
        tvSubmit = view.findViewById(R.id.tvSubmit);
        // Clearing the list leaves the adapter empty until the category response arrives, so a
        // rebuilt view does not show rows from an earlier load.
        ratingList.clear();
        imgHomeasup.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);

        rvRating.setLayoutManager(new LinearLayoutManager(mContext));
        itemRatingAdapter = new ItemRatingAdapter(ratingList);
        rvRating.setAdapter(itemRatingAdapter);

        edtTextchangeEventListner();
        tvRestaurantName.setText("" + restaurantName);

        // The photo passed in the arguments is shown at once as a 110sdp square with a
        // placeholder. It is replaced by the payload's cover photo when the category request
        // succeeds.
        String cloudinaryImg = GlobalMethods.getCloudinaryImage(MainActivity.cloudinary, "" + GlobalMethods.getFileName(restaurantPhoto), (int) getResources().getDimension(R.dimen._110sdp), (int) getResources().getDimension(R.dimen._110sdp));
        GlobalMethods.loadImage(mContext, cloudinaryImg, imgRestaurantLogo, R.drawable.placeholder, R.drawable.placeholder);
        // The fixed strings select consumer reviews of a restaurant, and the category titles are
        // requested in the saved language.
        getRatingCategoryApi("consumer", "restaurant", restaurantID, "" + Utility.getLanguageString(mContext, "LANGUAGE_CODE"));
    }

    //get the review/rating category to  call the rating category list API
    private void getRatingCategoryApi(String userType, String entityType, String id, String languageCode) {
        // When offline, the user gets a dialog and no request is made, so the list stays empty.
        if (!ConnectionUtil.isInternetAvailable(mContext))
            GlobalMethods.Dialog(mContext, "" + Utility.getLanguageString(mContext, "MSG_PLEASE_TURN_ON_INTERNET"), "" + Utility.getLanguageString(mContext, "LBL_OK"));
        else {
            // The call runs on the IO scheduler and its callbacks on the main thread, which is
            // what lets onNext touch views directly.
            NetworkManager.createRetrofit().create(ApiService.class).callGetReviewCategoryApi(userType, entityType, id, languageCode).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Response<RatingCategoryList>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    progressBar.show(mContext, "");
                }

                @Override
                public void onNext(Response<RatingCategoryList> value) {
                    progressBar.getDialog().dismiss();
                    // Both the HTTP code and the body's own status string must equal 200. A 200
                    // response with another status changes nothing on screen.
                    if (value.code() == 200) {
                        if (value.body() != null && value.body().getStatus().equalsIgnoreCase("200")) {
                            tvRestaurantName.setText("" + value.body().getPayload().getName());
                            String cloudinaryImg = GlobalMethods.getCloudinaryImage(MainActivity.cloudinary, "" + GlobalMethods.getFileName(value.body().getPayload().getCoverPhoto()), (int) getResources().getDimension(R.dimen._110sdp), (int) getResources().getDimension(R.dimen._110sdp));
                            GlobalMethods.loadImage(mContext, cloudinaryImg, imgRestaurantLogo, R.drawable.placeholder, R.drawable.placeholder);
                            // clear followed by addAll keeps the list object that the adapter, the
                            // star listeners and submit all refer to.
                            ratingList.clear();
                            ratingList.addAll(value.body().getPayload().getRatingCategory());
                            if (ratingList != null && ratingList.size() > 0) {
                                rvRating.setVisibility(View.VISIBLE);
                                // A fresh adapter is bound over the same list, which redraws every
                                // row with the new categories and their ratings.
                                itemRatingAdapter = new ItemRatingAdapter(ratingList);
                                rvRating.setAdapter(itemRatingAdapter);
                            } else {
                                // An empty category list hides the list view entirely, and submit
                                // would then send an empty JSON array.
                                rvRating.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // On a non-200 response, the raw error body text goes to errorResponseMsg
                        // for display; if reading the body throws, a generic server-problem dialog
                        // appears instead.
                        try {
                            if (value.errorBody() != null) {
                                GlobalMethods.errorResponseMsg(mContext, value.errorBody().string(), "" + Utility.getLanguageString(mContext, "LBL_OK"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            GlobalMethods.Dialog(mContext, ""+ Utility.getLanguageString(mContext,"MSG_OOPS_SERVER_PROBLEM"), "" + Utility.getLanguageString(mContext, "LBL_OK"));
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // A network or parsing failure only closes the progress dialog; no message is
                    // shown.
                    progressBar.getDialog().dismiss();
                }

                @Override
                public void onComplete() {
                    progressBar.getDialog().dismiss();
                }
            });
        }
    }

    private void setFont() {
        // These fields are filled here but not read elsewhere in this class; submit reads USERID
        // from preferences again.
        languagecode = "" + Utility.getLanguageString(mContext, "LANGUAGE_CODE");
        userId = Utility.getStringSharedPreferences(mContext, "USERID");
        edtLeaveComment.setTypeface(SetFontTypeFace.setSFProTextRegular(mContext));
        tvSubmit.setTypeface(SetFontTypeFace.setSFProTextMedium(mContext));
        tvReviewForLBL.setTypeface(SetFontTypeFace.setSFProTextRegular(mContext));
        tvCommentWordCount.setTypeface(SetFontTypeFace.setSFProTextRegular(mContext));
        tvRestaurantName.setTypeface(SetFontTypeFace.setSFProTextMedium(mContext));
    }

    private void setLabel() {
        tvSubmit.setText("" + Utility.getLanguageString(mContext, "LBL_SUBMIT"));
        edtLeaveComment.setHint("" + Utility.getLanguageString(mContext, "LBL_LEAVE_COMMENT"));
        tvReviewForLBL.setText("" + Utility.getLanguageString(mContext, "LBL_REVIEW_FOR"));
    }

    private void edtTextchangeEventListner() {
        edtLeaveComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This runs on every edit and shows the remaining count, for example 500 - 37 =
                // 463 after 37 characters.
                int remainingChars = commentCharLimit - s.length();
                tvCommentWordCount.setText("" + remainingChars);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_homeasup:
                MainActivityContext.getMainActivity().onBackPressed();
                break;

            case R.id.tvSubmit:
                // The whole RatingCategory objects are serialized, each carrying the rating last
                // set by its star bar, or the value it arrived with if the user never touched that
                // row.
                String jsonRatingList = new Gson().toJson(ratingList);
                Log.e("TVSUBMIT", "TVSUBMIT : rating list json==> " + jsonRatingList);
                // The comment is sent exactly as typed, possibly empty, and no check requires any
                // star to be set first.
                callRatingToRestaurantApi(orderId, Utility.getStringSharedPreferences(mContext, "USERID"), restaurantID, jsonRatingList, edtLeaveComment.getText().toString());
                break;
        }
    }

    public void callRatingToRestaurantApi(String orderId, String userID, String restaurantId, String jsonRatingList, String comment) {
        if (!ConnectionUtil.isInternetAvailable(mContext))
            GlobalMethods.Dialog(mContext, "" + Utility.getLanguageString(mContext, "MSG_PLEASE_TURN_ON_INTERNET"), "" + Utility.getLanguageString(mContext, "LBL_OK"));
        else {
            // The same fixed consumer/restaurant types as the category request are sent, along
            // with the current language code.
            NetworkManager.createRetrofit().create(ApiService.class).callRatingToRestauarnt(orderId, userID, restaurantId, "consumer", "restaurant", jsonRatingList, "" + comment, "" + Utility.getLanguageString(mContext, "LANGUAGE_CODE")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Response<SendOtpApiResponse>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    progressBar.show(mContext, "");
                }

                @Override
                public void onNext(Response<SendOtpApiResponse> value) {
                    progressBar.getDialog().dismiss();
                    if (value.code() == 200) {
                        if (value.body() != null && value.body().getStatus().equalsIgnoreCase("200")) {
                            Toast.makeText(mContext, Utility.getLanguageString(mContext, "MSG_YOUR_RATING_SUBMITTED_SUCCESSFULLY"), Toast.LENGTH_SHORT).show();
                            edtLeaveComment.setText("");
                            // After success, every rating is reset to 0 and the adapter is
                            // notified so the visible bars clear before the fragment is popped.
                            if (ratingList != null && ratingList.size() > 0) {
                                for (int i = 0; i < ratingList.size(); i++) {
                                    ratingList.get(i).setRating(0.0F);
                                }
                                itemRatingAdapter.notifyDataSetChanged();
                            }
                            MainActivityContext.getMainActivity().onBackPressed();
                        }
                    } else {
                        try {
                            if (value.errorBody() != null) {
                                GlobalMethods.errorResponseMsg(mContext, value.errorBody().string(), "" + Utility.getLanguageString(mContext, "LBL_OK"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            GlobalMethods.Dialog(mContext, ""+ Utility.getLanguageString(mContext,"MSG_OOPS_SERVER_PROBLEM"), "" + Utility.getLanguageString(mContext, "LBL_OK"));
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    progressBar.getDialog().dismiss();
                }

                @Override
                public void onComplete() {
                    progressBar.getDialog().dismiss();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This cancels every queued and running call on the shared client's dispatcher, not only
        // the requests this fragment started.
        NetworkManager.getClient().dispatcher().cancelAll();
        GlobalMethods.hideKeyboard(getActivity());
    }

    //replaces the fragment in the main frame
    public void commanFragmentCallWithoutBackStack(Fragment fragment, String key) {
        // A null fragment is ignored. Otherwise the main frame's content is replaced without a
        // back-stack entry, so Back will not return here, and the four animations cover enter,
        // exit, pop-enter and pop-exit.
        if (fragment != null) {
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_from_left, R.anim.slide_in_from_left, R.anim.slide_out_from_right);
            ft.replace(R.id.main_frame, fragment);
            ft.commit();
        }
    }

    /**
     * Rows bind straight from the list reference given to the constructor, so changes to the
     * fragment's ratingList show after a notify call.
     */
    public class ItemRatingAdapter extends RecyclerView.Adapter<ItemRatingAdapter.ItemRatingViewHolder> {
        /**
         * The constructor replaces this initial list, so the empty list only exists until
         * construction finishes.
         */
        List<RatingCategory> arrayList = new ArrayList<>();

        public ItemRatingAdapter(List<RatingCategory> arrayList) {
            this.arrayList = arrayList;
        }

        @NonNull
        @Override
        public ItemRatingViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            return new ItemRatingViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listrow_item_rating, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ItemRatingViewHolder itemRatingViewHolder, int position) {
            // Only the last row shows its bottom divider. Other rows use INVISIBLE rather than
            // GONE, so the divider still takes space and row heights stay equal.
            if (position == arrayList.size() - 1) {
                itemRatingViewHolder.viewDividerBottom.setVisibility(View.VISIBLE);
            } else {
                itemRatingViewHolder.viewDividerBottom.setVisibility(View.INVISIBLE);
            }
            itemRatingViewHolder.tvRatingTitle.setText("" + arrayList.get(position).getRating_master_title());
            // The bar is set from the model on every bind, so a recycled row shows its current
            // item's rating rather than a previous one's.
            itemRatingViewHolder.ratingOrderItem.setRating(arrayList.get(position).getRating());

        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        @Override
        public long getItemId(int position) {
            return super.getItemId(position);
        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }

        /**
         * The items are copied into the held list before notifying, so the list object the adapter
         * holds stays the same.
         */
        public void updateList(List<RatingCategory> arrayList) {
            this.arrayList.clear();
            this.arrayList.addAll(arrayList);
            notifyDataSetChanged();
        }

        public class ItemRatingViewHolder extends RecyclerView.ViewHolder {
            private SimpleRatingBar ratingOrderItem;
            private TextView tvRatingTitle;
            private View viewDividerTop, viewDividerBottom;

            public ItemRatingViewHolder(@NonNull View itemView) {
                super(itemView);
                viewDividerTop = itemView.findViewById(R.id.viewDividerTop);
                tvRatingTitle = itemView.findViewById(R.id.tvRatingTitle);
                ratingOrderItem = itemView.findViewById(R.id.ratingOrderItem);
                viewDividerBottom = itemView.findViewById(R.id.viewDividerBottom);

                // The listener is attached once per holder and looks up getAdapterPosition when a
                // change happens, so a recycled holder writes to the item it currently shows.
                ratingOrderItem.setOnRatingBarChangeListener(new SimpleRatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser) {
                        // Only user touches are stored; the setRating call in onBindViewHolder is
                        // not marked as coming from the user, so binding does not write back into
                        // the list.
                        if (fromUser) {
                            arrayList.get(getAdapterPosition()).setRating(rating);
                        }
                    }
                });
            }
        }

    }

}
