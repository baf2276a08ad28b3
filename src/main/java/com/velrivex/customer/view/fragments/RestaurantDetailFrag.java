/*
 * Shows one restaurant's menu screen. On each resume, initView wires the header views and requests
 * the restaurant's details from the logged-in or the guest endpoint. The response fills fields
 * that the info dialog, the share intent, the price labels and the adapters read later: name,
 * rating, currency, opening hours, cuisines and banners. One list of item categories,
 * restaurantExploreList, feeds both the vertical category RecyclerView and the horizontal tab
 * strip, so scrolling the list highlights a tab and tapping a tab scrolls both. Search text is
 * debounced and triggers a new detail request. Favourite, check-in and review requests run as
 * RxJava observers that show a shared progress dialog and update views on the main thread.
 */
package com.velrivex.customer.view.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import co.lujun.androidtagview.TagContainerLayout;

import com.velrivex.customer.R;
import com.velrivex.customer.api.ApiService;
import com.velrivex.customer.api.NetworkManager;
import com.velrivex.customer.bean.DeliveyHoursModel;
import com.velrivex.customer.bean.SuccessApiResponse;
import com.velrivex.customer.bean.favouriterestaurantapiresponse.FavouriteRestaurantResponse;
import com.velrivex.customer.bean.restdetapires.BannerRestDetailApiRes;
import com.velrivex.customer.bean.restdetapires.CouisionList;
import com.velrivex.customer.bean.restdetapires.ItemCategoryDetailRestDetailApiRes;
import com.velrivex.customer.bean.restdetapires.ItemListRestDetailApiRes;
import com.velrivex.customer.bean.restdetapires.PayloadRestDetailApiRes;
import com.velrivex.customer.bean.restdetapires.RestDetailApiRes;
import com.velrivex.customer.bean.reviewlistapi.DatumReviewApiResponse;
import com.velrivex.customer.bean.reviewlistapi.ReviewApiResponse;
import com.velrivex.customer.utils.ConnectionUtil;
import com.velrivex.customer.utils.GlobalMethods;
import com.velrivex.customer.utils.MainActivityContext;
import com.velrivex.customer.utils.SetFontTypeFace;
import com.velrivex.customer.utils.Utility;
import com.velrivex.customer.view.activities.MainActivity;
import com.velrivex.customer.widgets.AutoScrollViewPager.AutoScrollViewPager;
import com.velrivex.customer.widgets.CustomProgressBar;
import com.velrivex.customer.widgets.RectCornerItemImageView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.hbb20.CountryCodePicker;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import retrofit2.Response;

/**
 * Header controls registered in initView all route through the single onClick switch on view id,
 * which is why the fragment implements View.OnClickListener. The lint suppression covers the extra
 * constructor that takes the restaurant id.
 */
@SuppressLint("ValidFragment")
public class RestaurantDetailFrag extends Fragment implements View.OnClickListener {

    /**
     * viewDivider sits beside the tab strip and is hidden while searching. viewDevider, declared
     * further down, is the header divider that fades as the app bar collapses. The two fields are
     * distinct views.
     */
    View viewDivider;
    /**
     * Built in initView over the same restaurantExploreList instance as categoryAdapter. A clear
     * or addAll on that list changes what both adapters show, and each needs its own
     * notifyDataSetChanged afterwards.
     */
    CuisineTabItemAdapter cuisineTabItemAdapter;
    CategoryAdapter categoryAdapter;
    /**
     * Recreated every time the info dialog opens, from whatever openHourList holds at that moment.
     */
    private DeliveryHoursAdapter deliveryHoursAdapter;

    ImageView imgCloseDialog;
    private ImageView imgFreeShippingDialog;

    /**
     * Shown with a running shimmer from the moment a detail request is subscribed until its
     * response or error arrives, while the category list is hidden.
     */
    private ShimmerFrameLayout shimmerViewContainer;
    /**
     * This field and the dialog fields that follow are reassigned by initViewDialog or
     * initViewDialogReview each time a dialog is built. They always refer to the views of the most
     * recently created dialog, not the header.
     */
    private TextView txtESTOrderTime;
    private TextView txtLocation;
    private TextView txtRatingCount;
    private TextView txtInfoTitle;
    private RecyclerView rvDeliveryHours;
    private TagContainerLayout tagviewinfo;
    private TextView txtDeliveryHoursLBL;
    private TextView txtFreeShippingLBL;
    private LinearLayout llLocation;
    private TextView txtReviewAllLBL;
    private LinearLayout llRatingsDialog;
    private SimpleRatingBar ratingbarInfo;
    private TextView txtRatingCountCustomerAverage;
    private TextView txtAverageReview;
    private RecyclerView rvReview;
    private TextView txtNoDataReview;
    private TextView txtTotalAverageReviewLBL;
    private TextView txtReviewLBL;
    private ImageView imgCloseReview;
    private TextView txtTotalReviewCount;
    private SimpleRatingBar ratingbarReview;
    private TextView txtOrderFrom;
    private TextView tvNoDataLBL;
    private TextView tvCheckIn;
    private TextView txtOrderFromDialog;
    private LinearLayout llShipping;
    private LinearLayout llShippingDialog;
    private TextView txtFreeShipping;
    private LinearLayout llOrderFrom;
    private LinearLayout llOrderFromDialog;
    private RelativeLayout rlRestaurantInfo;
    private LinearLayout llRatings;
    private ImageView imgShare;
    private ImageView imgRatings;
    private TextView txtRating;
    private View viewDevider;
    private TextView txtRestaurantName;
    private ImageView imgItem;
    private ImageView imgFavourite;
    private ImageView imgInfo;
    private LinearLayout llRestaurantMain;
    private ImageView imgLocation;
    EditText edtSearchFrame;
    private LinearLayout llRestaurantDetail;
    LinearLayout llRestaurantCategoryItem;
    private FrameLayout frameCategory;
    TextView tvCancelBL;
    ImageView imgToolbarProfile;
    private TextView toolbarTitle;
    private LinearLayout llAddress;
    private ImageView imgHomeasup;
    private Toolbar toolbar;
    private ImageView imgOrderFrom;
    private ImageView imgOrderFromDialog;
    private RecyclerView rvRestaurantDetail;
    private ImageView imgRestaurantCoverPhotoBack;
    private AppBarLayout appBarRestaurantDetail;
    private SimpleRatingBar ratingbarRestaurantDetail;
    private CollapsingToolbarLayout collapsingRestaurantDetail;
    private CircleIndicator tabIndicator;
    private ImageView imgFreeShipping;
    private RecyclerView categoryTabRV;

    /**
     * These four animations are loaded in initView and forced to 1000 ms there.
     * manageViewForSearch plays the slide-in pair when the search bar opens or closes.
     */
    Animation slide_out_from_left;
    Animation slide_out_from_right;
    Animation slide_in_from_left;
    Animation slide_in_from_right;
    /**
     * Media controller attached to the VideoView of the video dialog; it is replaced each time
     * videoPlayDialog runs.
     */
    private MediaController ctlr;

    private CoordinatorLayout coordinatorRestaurantDetail;

    /**
     * Each dialog field keeps the last dialog built, so reopening can dismiss a dialog that is
     * still showing before a new one replaces it.
     */
    Dialog dialogReview;
    private RectCornerItemImageView ivRestaurantLogoInfo;


    Dialog dialogInfo;
    Dialog diloagVideo;
    Context context;

    /**
     * Root view inflated in onCreateView. initView finds every header view on it, so initView must
     * not run before onCreateView.
     */
    View view;
    private AutoScrollViewPager viewPagerRestaurantBanner;
    BannerAdapter bannerAdapter;
    private ImageView imgPlay;

    /**
     * These restaurtant* values are copied from the detail payload and read later by the info
     * dialog and the share message. Until the first successful response they keep these defaults:
     * empty strings, 0.0 and 0.
     */
    String restaurtantLogo = "";
    String restaurtantName = "";
    String restaurtantAddress = "";
    Double restaurtantMinimumOrderAmount = 0.0;
    float restaurtantRating;
    /**
     * Set to "add" or "delete" in onClick just before the favourite call. The observer decides how
     * to update the icon from the method parameter of the same name.
     */
    private String requestType = "";

    /**
     * Reused for every tab tap: the target position is set anew before each smooth scroll, and
     * this one moves the category list.
     */
    private LinearSmoothScroller linearSmoothScroller;
    /**
     * Moves the horizontal tab strip to the highlighted tab. Both the scroll listener and the tab
     * tap set its target position before starting it.
     */
    private CenterSmoothScroller smoothScroller;

    /**
     * The index of each category equals the index of its tab, because both adapters read this
     * list. The clicked flag on each element marks which tab is drawn as selected.
     */
    List<ItemCategoryDetailRestDetailApiRes> restaurantExploreList = new ArrayList<>();
    /**
     * setCusionList replaces both lists with fresh instances on every detail response.
     * cusionNameList holds the cuisine titles that the info dialog shows as tags.
     */
    List<CouisionList> cusionList = new ArrayList<>();
    List<String> cusionNameList = new ArrayList<>();
    List<BannerRestDetailApiRes> bannerList = new ArrayList<>();
    /**
     * searchHandler and searchRunnable together debounce the search field: a new keystroke removes
     * the pending runnable before posting a new one.
     */
    private Handler searchHandler;
    Runnable searchRunnable;
    /**
     * True from a tab tap until the category list's scroll goes idle. While it is set, the scroll
     * listener skips its own tab syncing, so the list's intermediate positions during the
     * programmatic scroll do not re-highlight other tabs.
     */
    private boolean tabClicked = false;

    private boolean init = false;

    ImageView imgSearch;
    private String restaurantId = "";
    private String languageCode = "";
    /**
     * Read from Settings.Secure.ANDROID_ID in onViewCreated and sent instead of a user id when the
     * guest detail endpoint is used.
     */
    private String deviceId = "";
    /**
     * Comes from each detail response and is flipped only after a favourite add or delete call
     * returns status "200". onClick reads it to choose between add and delete.
     */
    private boolean isFavourite = false;
    /**
     * Built as the preparation time followed by the localized minutes label, for example "20
     * mins", and shown in the info dialog.
     */
    private String estTime = "";
    private boolean isFreeDelivery = false;
    /**
     * Replaced with a new seven-entry list on every detail response. The info dialog's adapter
     * takes the list current when the dialog opens.
     */
    private ArrayList<DeliveyHoursModel> openHourList = new ArrayList<>();
    private String userid = "";
    /**
     * One progress dialog is shared by the favourite, review and check-in calls and the video
     * dialog. Each path shows it and then closes it through getDialog().dismiss().
     */
    private CustomProgressBar progressBar = new CustomProgressBar();
    /**
     * Currency text prefixed to every amount on this screen: minimum order, delivery charge and
     * item prices in ItemAdapter.
     */
    private String currancyUnit = "";
    /**
     * Stays null until a detail response with a payload arrives. The check-in tap, the favourite
     * visibility during app bar scrolling and the banner page listener all test it before using
     * it.
     */
    private PayloadRestDetailApiRes restaurantPayloadDetailResponse = null;
    private String edtSearchFrameString = "";
    /**
     * Video url of the banner currently selected. The play button passes it to BannerFragment.
     */
    private String currentVideoUrl = "";
    /**
     * Copied from the payload and passed to ItemFragment when an item row is tapped.
     */
    private String availability_status = "";
    private Double deliveryCharge = 0.0;

    /**
     * Public no-argument constructor used when the framework re-instantiates the fragment. The
     * restaurant id then comes back from the saved arguments.
     */
    public RestaurantDetailFrag() {
    }

    /**
     * restaurantId is given only here, kept in the arguments so that it survives the fragment's
     * recreation, and is sent with every request this fragment makes.
     */
    @SuppressLint("ValidFragment")
    public RestaurantDetailFrag(String restauarntId) {
        // The key "RESTAURANTID" must match the key read in onViewCreated.
        Bundle args = new Bundle();
        args.putString("RESTAURANTID", restauarntId);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_restaurant_detail, container, false);
        return view;

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // context holds the host activity and is used for preferences, dialogs and resources
        // throughout. It is set here, so onResume and initView may rely on it.
        context = getActivity();
        // restaurantId is restored from the arguments on every view creation, so it is also
        // present after the fragment is recreated.
        restaurantId = getArguments().getString("RESTAURANTID");
        init = true;
        // Concatenating with "" turns the stored language value into a String even when the lookup
        // returns null.
        languageCode = "" + Utility.getLanguageString(context, "LANGUAGE_CODE");
        userid = Utility.getStringSharedPreferences(context, "USERID");
        // ANDROID_ID identifies the device to the guest endpoint when no user is logged in.
        deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

    }



    /**
     * Finds and configures every header view, builds the adapters over the shared lists, installs
     * the scroll, app bar and search listeners, then starts the detail request. It is called from
     * onResume, so it runs again and repeats the request each time the fragment returns to the
     * foreground.
     */
    private void initView() {
        // Hides the activity's bottom menu while this screen is in front.
        MainActivity.bottomMenuVisible(false);
        coordinatorRestaurantDetail = view.findViewById(R.id.coordinatorRestaurantDetail);
        appBarRestaurantDetail = view.findViewById(R.id.appBarRestaurantDetail);
        collapsingRestaurantDetail = view.findViewById(R.id.collapsingRestaurantDetail);


        viewPagerRestaurantBanner = view.findViewById(R.id.viewPagerRestaurant);
        imgRestaurantCoverPhotoBack = view.findViewById(R.id.imgRestaurantCoverPhotoBack);
        ratingbarRestaurantDetail = view.findViewById(R.id.ratingbarRestaurantDetail);
        toolbar = view.findViewById(R.id.toolbar);
        imgHomeasup = view.findViewById(R.id.img_homeasup);
        imgToolbarProfile = view.findViewById(R.id.imgToolbarProfile);
        llAddress = view.findViewById(R.id.ll_address);
        toolbarTitle = view.findViewById(R.id.toolbar_title);
        tvCheckIn = view.findViewById(R.id.tvCheckIn);
        imgFavourite = view.findViewById(R.id.img_time);


        llRestaurantMain = view.findViewById(R.id.llRestaurantMain);
        imgItem = view.findViewById(R.id.img_item);
        txtRestaurantName = view.findViewById(R.id.txt_restaurant_name);
        imgInfo = view.findViewById(R.id.img_info);


        viewDevider = view.findViewById(R.id.viewDevider);
        rlRestaurantInfo = view.findViewById(R.id.rlRestaurantInfo);
        llRatings = view.findViewById(R.id.ll_ratings);
        imgRatings = view.findViewById(R.id.img_ratings);
        txtRating = view.findViewById(R.id.txt_rating);
        llOrderFrom = view.findViewById(R.id.ll_order_from);
        imgOrderFrom = view.findViewById(R.id.img_order_from);
        txtOrderFrom = view.findViewById(R.id.txt_order_from);
        llShipping = view.findViewById(R.id.ll_shipping);
        imgFreeShipping = view.findViewById(R.id.img_free_shipping);
        txtFreeShipping = view.findViewById(R.id.txt_free_shipping);
        tabIndicator = view.findViewById(R.id.tab_indicator);
        imgSearch = view.findViewById(R.id.imgSearch);
        edtSearchFrame = view.findViewById(R.id.edtSearchFrame);
        viewDivider = view.findViewById(R.id.viewDivider);
        tvCancelBL = view.findViewById(R.id.tvCancelBL);
        frameCategory = view.findViewById(R.id.frameCategory);
        categoryTabRV = view.findViewById(R.id.categoryTabRV);
        llRestaurantDetail = view.findViewById(R.id.llRestaurantDetail);
        rvRestaurantDetail = view.findViewById(R.id.rvRestaurantDetail);
        tvNoDataLBL = view.findViewById(R.id.tvNoDataLBL);
        imgPlay = view.findViewById(R.id.imgPlay);
        imgShare = view.findViewById(R.id.imgShare);
        shimmerViewContainer = view.findViewById(R.id.shimmerViewContainer);
        llRestaurantCategoryItem = view.findViewById(R.id.llRestaurantCategoryItem);

        // The favourite toggle (view img_time) starts as unlike and hidden until a logged-in
        // user's details are loaded.
        imgFavourite.setImageResource(R.drawable.ic_unlike);
        // The info button and the cover item stay hidden until manageView runs after a successful
        // response.
        imgFavourite.setVisibility(View.INVISIBLE);
        imgInfo.setVisibility(View.GONE);
        imgItem.setVisibility(View.GONE);
        tvCancelBL.setOnClickListener(this);
        imgPlay.setOnClickListener(this);
        imgShare.setOnClickListener(this);
        imgSearch.setOnClickListener(this);
        imgInfo.setOnClickListener(this);
        imgHomeasup.setOnClickListener(this);
        imgFavourite.setOnClickListener(this);
        tvCheckIn.setOnClickListener(this);

        slide_out_from_left = AnimationUtils.loadAnimation(context,
                R.anim.slide_out_from_left);
        slide_out_from_right = AnimationUtils.loadAnimation(context,
                R.anim.slide_out_from_right);
        slide_in_from_left = AnimationUtils.loadAnimation(context,
                R.anim.slide_in_from_left);
        slide_in_from_right = AnimationUtils.loadAnimation(context,
                R.anim.slide_in_from_right);

        // INVISIBLE rather than GONE keeps the layout space of the tab frame and the list while
        // the first response is pending.
        frameCategory.setVisibility(View.INVISIBLE);
        rvRestaurantDetail.setVisibility(View.INVISIBLE);

        slide_out_from_left.setDuration(1000);
        slide_out_from_right.setDuration(1000);
        slide_in_from_left.setDuration(1000);
        slide_in_from_right.setDuration(1000);

        // Text shown when a response carries no categories, including an empty search result.
        tvNoDataLBL.setText("" + Utility.getLanguageString(context, "LBL_NO_ITEMS_AVAILABLE_IN_MENU"));

        imgHomeasup.setImageResource(R.drawable.ic_back_arrow);
        // The back arrow starts white to stand out over the expanded banner. The offset listener
        // turns it black once the toolbar is fully opaque.
        imgHomeasup.setColorFilter(ContextCompat.getColor(getContext(), R.color.white));
        this.rvRestaurantDetail.setLayoutManager(new LinearLayoutManager(this.context));
        categoryTabRV.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));
        // Both list adapters and the banner adapter receive the field lists themselves, not
        // copies, so later responses only need to refill those lists and notify. setViewpager
        // creates a new banner adapter instead.
        this.categoryAdapter = new CategoryAdapter(this.restaurantExploreList);
        rvRestaurantDetail.setAdapter(this.categoryAdapter);
        this.bannerAdapter = new BannerAdapter(this.context, bannerList);
        viewPagerRestaurantBanner.setAdapter(bannerAdapter);
        this.cuisineTabItemAdapter = new CuisineTabItemAdapter(this.restaurantExploreList);
        this.categoryTabRV.setAdapter(this.cuisineTabItemAdapter);
        // The tab strip's scroller. Its target is set before each startSmoothScroll call.
        this.smoothScroller = new CenterSmoothScroller(getContext()) {
        };

        // SNAP_TO_START makes the smooth scroll stop with the target category's top aligned to the
        // list's top. Without it the list would scroll only until the category became visible,
        // possibly at the bottom.
        linearSmoothScroller = new LinearSmoothScroller(context) {
            @Override
            protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };

        // Attached before any data arrives. The listener ignores scrolls while
        // restaurantExploreList is empty.
        rvScrollListner();


        // The shared preference "is_Login" must equal exactly "true" to use the logged-in endpoint
        // with the stored USERID. Anything else falls back to the guest endpoint keyed by device
        // id. "init" tells the response handler to hide the tab frame if the menu is empty.
        if (Utility.getStringSharedPreferences(context, "is_Login").equals("true")) {
            callRestaurantDetailApi(restaurantId + "", Utility.getStringSharedPreferences(context, "USERID") + "", languageCode + "", "", "init");
        } else {
            callRestaurantGuestApi(restaurantId + "", deviceId + "", languageCode + "", "", "init");
        }


        // Cross-fades the expanded header into the toolbar as the app bar collapses. range is the
        // collapsed fraction.
        appBarRestaurantDetail.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // range runs from 0 when fully expanded to 1 when fully collapsed. For example,
                // with a total scroll range of 400 and an offset of -100, range is 0.25: header
                // views get alpha 0.75, the toolbar title and logo get alpha 0.25, and the toolbar
                // background becomes white with alpha (int)(0.25*255) = 63. percentage is the
                // complement and is only logged.
                float percentage = 1 - (float) Math.abs(verticalOffset) / appBarLayout.getTotalScrollRange();
                float range = (float) Math.abs(verticalOffset) / appBarLayout.getTotalScrollRange();

                Log.e("percentage", "" + percentage);
                Log.e("scroll range", "" + appBarLayout.getTotalScrollRange());
                Log.e("range", "" + range);

                imgInfo.setAlpha(1 - range);
                rlRestaurantInfo.setAlpha(1 - range);
                viewDevider.setAlpha(1 - range);
                txtRestaurantName.setAlpha(1 - range);
                imgShare.setAlpha(1 - range);
                imgPlay.setAlpha(1 - range);
                tvCheckIn.setAlpha(1 - range);
                toolbarTitle.setAlpha(range);
                imgToolbarProfile.setAlpha(range);
                toolbar.setBackgroundColor(getColorWithAlpha(range, context.getResources().getColor(R.color.white)));
                // The arrow turns black only at exactly full collapse, when the toolbar background
                // is opaque white. At any smaller range it stays white over the image.
                if (range == 1.0) {
                    imgHomeasup.setColorFilter(ContextCompat.getColor(getContext(), R.color.black));
                } else {
                    imgHomeasup.setColorFilter(ContextCompat.getColor(getContext(), R.color.white));
                }

                // The favourite heart (imgFavourite) is toggled here only for logged-in users and only
                // once a detail response is held. Past half collapse it is hidden.
                if(Utility.getStringSharedPreferences(context, "is_Login").equals("true")){
                    if(restaurantPayloadDetailResponse != null){
                        if (range > 0.5) {
                            imgFavourite.setVisibility(View.INVISIBLE);
                        } else {
                            imgFavourite.setVisibility(View.VISIBLE);
                        }

                    }



                }


            }
        });

        edtSearchFrame.setHint("" + Utility.getLanguageString(context, "LBL_SEARCH"));
        tvCancelBL.setText("" + Utility.getLanguageString(context, "LBL_CANCEL_LANGUAGE"));
        tvCheckIn.setText("" + Utility.getLanguageString(context, "LBL_CHECK_IN"));
        // Each change in the search field restarts a 1500 ms timer, so a request is sent only once
        // typing pauses.
        edtSearchFrame.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Debounce the search so the api is called only after typing pauses
                if (searchHandler != null) {
                    // Removing the pending runnable before posting a new one is what debounces.
                    // For example, typing "piz" quickly posts three runnables, the first two are
                    // removed, and one request with "piz" goes out 1.5 s after the last key.
                    searchHandler.removeCallbacks(searchRunnable);
                    searchHandler = null;
                }
                searchHandler = new Handler();
                searchRunnable = new Runnable() {
                    @Override
                    public void run() {

                        // The old categories are cleared and both adapters notified before the
                        // request, so stale results disappear while the shimmer shows. The query
                        // is lower-cased, and "search" keeps the tab frame visible when nothing
                        // matches.
                        rvRestaurantDetail.setVisibility(View.GONE);
                        tvNoDataLBL.setVisibility(View.GONE);
                        restaurantExploreList.clear();
                        cuisineTabItemAdapter.notifyDataSetChanged();
                        categoryAdapter.notifyDataSetChanged();
                        edtSearchFrameString = edtSearchFrame.getText().toString().toLowerCase();

                        if (Utility.getStringSharedPreferences(context, "is_Login").equals("true")) {
                            callRestaurantDetailApi(restaurantId + "", Utility.getStringSharedPreferences(context, "USERID") + "", languageCode + "", edtSearchFrameString, "search");

                        } else {
                            callRestaurantGuestApi(restaurantId + "", deviceId + "", languageCode + "", edtSearchFrameString, "search");
                        }

                    }
                };
                searchHandler.postDelayed(searchRunnable, 1500);

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }


        });


    }


    @Override
    public void onResume() {
        super.onResume();

        // setFont must follow initView because it styles views that initView looks up.
        initView();
        setFont();

    }

    /**
     * Returns baseColor with its alpha byte replaced by alpha scaled from 0..1 to 0..255. For
     * example, alpha 0.5 on white gives (int)127.5 = 127, so 0x7FFFFFFF.
     */
    public static int getColorWithAlpha(float alpha, int baseColor) {

        int intValue = (int) (alpha * 255);
        // The clamps keep values outside 0..1 in range: 1.2 gives 306, clamped to 255, and a
        // negative alpha gives 0.
        intValue = Math.max(0, intValue);
        intValue = Math.min(255, intValue);

        // Masking baseColor to its low 24 bits means adding the shifted alpha cannot carry into
        // the colour bits. An alpha of 255 shifted left yields a negative int, which is still the
        // correct ARGB value.
        return (intValue << 24) + (baseColor & 0x00ffffff);

    }

    /**
     * Keeps the tab strip in step with manual scrolling of the category list, using the shared
     * index between categories and tabs.
     */
    private void rvScrollListner() {
        rvRestaurantDetail.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Once any scroll settles, tab-driven mode ends and later manual scrolls sync
                    // the tabs again.
                    tabClicked = false;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (tabClicked) {
                    return;
                }
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rvRestaurantDetail.getLayoutManager();


                if (restaurantExploreList.size() > 0 && restaurantExploreList != null) {
                    // The first visible category decides the highlighted tab. For example, if
                    // category 2 is the topmost visible row, tab 2 is flagged clicked, every other
                    // flag is cleared, and the strip scrolls toward tab 2.
                    int position = linearLayoutManager.findFirstVisibleItemPosition();

                    smoothScroller.setTargetPosition(position);
                    categoryTabRV.getLayoutManager().startSmoothScroll(smoothScroller);


                    for (int i = 0; i < restaurantExploreList.size(); i++) {
                        if (position == i) {
                            restaurantExploreList.get(position).setClicked(true);
                        } else {
                            restaurantExploreList.get(i).setClicked(false);
                        }


                    }
                    // Only the tab adapter is notified, because the clicked flag affects only how
                    // tabs are drawn.
                    cuisineTabItemAdapter.notifyDataSetChanged();
                }


            }
        });
    }

    /**
     * Applies the app's font variants to the header views. It runs on every resume after initView.
     */
    private void setFont() {
        txtRestaurantName.setTypeface(SetFontTypeFace.setSFProTextBold(context));
        toolbarTitle.setTypeface(SetFontTypeFace.setSFProTextBold(context));
        txtRating.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
        txtFreeShipping.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
        txtOrderFrom.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
        edtSearchFrame.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
        tvCancelBL.setTypeface(SetFontTypeFace.setSFProTextMedium(context));
        tvNoDataLBL.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
        tvCheckIn.setTypeface(SetFontTypeFace.setSFProTextRegular(context));

    }

    /**
     * Single handler for the header controls registered in initView; each case matches one view
     * id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgPlay:

                // BannerFragment is added on top rather than replacing this fragment, so this
                // screen's views and state remain beneath it and back returns here.
                commanFragmentCallAddWithBackStack(new BannerFragment(currentVideoUrl), "");

                break;

            case R.id.img_time:

                // The icon is not changed here. It flips only when the server answers with status
                // "200", so a failed call leaves the shown state unchanged.
                if (!isFavourite) {
                    requestType = "add";
                    callFavouriteRestaurantManageApi(requestType, userid, restaurantId, languageCode);
                } else {
                    requestType = "delete";

                    callFavouriteRestaurantManageApi(requestType, userid, restaurantId, languageCode);
                }

                break;

            case R.id.tvCancelBL:
                // Clearing the text also fires the TextWatcher, so 1.5 s later the menu is
                // requested again with an empty search and the full list returns. The search bar
                // is then swapped back for the tabs.
                edtSearchFrame.setText("");
                GlobalMethods.hideKeyboard(getActivity());
                manageViewForSearch(false);

                break;
            case R.id.img_info:
                showInfoDialog();

                break;


            case R.id.img_homeasup:
                // Back navigation goes through the main activity's back handling, which pops this
                // fragment from the back stack.
                MainActivityContext.getMainActivity().onBackPressed();
                break;

            case R.id.imgShare:
                // Plain-text share whose body is the localized greeting, the restaurant name and a
                // closing line, followed by a blank line and the store link. Before the first
                // response restaurtantName is empty, so only the fixed text is shared.
                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "" + Utility.getLanguageString(context, "LBL_XLFOODIES"));
                String shareMessage = Utility.getLanguageString(context, "LBL_HELLO_I_RECOMMANDED_DOWNLOAD_XLFOODIES_APP") + " "
                        + restaurtantName +" " + Utility.getLanguageString(context, "LBL_LET_ME_KNOW_WHAT_YOU_THINK");
                intent.putExtra(Intent.EXTRA_TEXT, shareMessage + "\n\n" + "https://play.google.com/store/apps/details?id=com.velrivex.customer");
                startActivity(Intent.createChooser(intent, "" + Utility.getLanguageString(context, "LBL_CHOOSE_ONE")));
                break;
            case R.id.imgSearch:
                manageViewForSearch(true);
                break;

            case R.id.tvCheckIn:
                 // No check-in is possible until a detail payload is held, because the payload
                 // records whether the user is already checked in.
                 if(restaurantPayloadDetailResponse == null){
                     return;
                 }
                // A tap after check-in does nothing, since the payload flag is true. Otherwise a
                // number is chosen in this order: the account's mobile number, then the number
                // used for an earlier check-in, and only if both are empty a dialog asks for one.
                // A null dialog means there is nothing to close on success.
                if (!restaurantPayloadDetailResponse.getIs_check_in()) {
                    if(!TextUtils.isEmpty(Utility.getStringSharedPreferences(context, "USERMOBILENO"))){
                        callCheckInApi(Utility.getStringSharedPreferences(context, "USERMOBILENO"),Utility.getStringSharedPreferences(context, "USERMOBILECOUNTRYCODE"),null);
                    }else if(!TextUtils.isEmpty(Utility.getStringSharedPreferences(context, "USERCHECKINMOPBILENO"))){
                        callCheckInApi(Utility.getStringSharedPreferences(context, "USERCHECKINMOPBILENO"),Utility.getStringSharedPreferences(context,"USERCHECKINMOPBILECODE"),null);
                    }else{
                        checkInMobileAddDialog();
                    }

                }




                break;
            default:
                break;

        }
    }

    /**
     * Asks for a phone number and country code before checking in. The custom text provider
     * localizes the country picker's own dialog title, search hint and no-result text.
     */
    private void checkInMobileAddDialog() {
        Dialog dialogMobile = new Dialog(getActivity());
        dialogMobile.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogMobile.setContentView(R.layout.dialog_mobile_check_in);
        dialogMobile.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView txtDialogMsg = dialogMobile.findViewById(R.id.txt_dialog_msg);
        TextView txtDialogNo = dialogMobile.findViewById(R.id.txt_dialog_no);
        TextView txtDialogYes = dialogMobile.findViewById(R.id.txt_dialog_yes);
        EditText edt_number =  dialogMobile.findViewById(R.id.edt_number);
        CountryCodePicker countryCodePicker =  dialogMobile.findViewById(R.id.ccp);
        txtDialogMsg.setText("" + Utility.getLanguageString(context, "LBL_PLEASE_ADD_PHONE_NUMBER_BEFORE_CHECKING_IN"));
        txtDialogNo.setText("" + Utility.getLanguageString(context, "LBL_CANCEL_LANGUAGE"));
        txtDialogYes.setText("" + Utility.getLanguageString(context, "LBL_DONE"));
        edt_number.setHint("" + Utility.getLanguageString(context, "LBL_YOUR_MOBILE_NUMBER"));
        countryCodePicker.setCustomDialogTextProvider(new CountryCodePicker.CustomDialogTextProvider() {
            @Override
            public String getCCPDialogTitle(CountryCodePicker.Language language, String defaultTitle) {
                return Utility.getLanguageString(context, "LBL_SELECT_A_COUNTRY");
            }

            @Override
            public String getCCPDialogSearchHintText(CountryCodePicker.Language language, String defaultSearchHintText) {
                return Utility.getLanguageString(context, "LBL_SEARCH");
            }

            @Override
            public String getCCPDialogNoResultACK(CountryCodePicker.Language language, String defaultNoResultACK) {
                return Utility.getLanguageString(context, "LBL_NO_RESULT_FOUND");
            }
        });
        txtDialogMsg.setTypeface(SetFontTypeFace.setSFProTextMedium(getActivity()));
        txtDialogYes.setTypeface(SetFontTypeFace.setSFProTextMedium(getActivity()));
        txtDialogNo.setTypeface(SetFontTypeFace.setSFProTextMedium(getActivity()));
        txtDialogYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Validation counts characters in the field: empty text is rejected first, then
               // anything shorter than 8 or longer than 12. For example, "1234567" (7) is rejected
               // and "12345678" is accepted. The dialog is passed to callCheckInApi, which closes
               // it only on success so the user can correct the number.
               if (TextUtils.isEmpty(edt_number.getText().toString())) {
                    GlobalMethods.Dialog(context, "" + Utility.getLanguageString(context, "MSG_ENTER_MOBILE_NO"), "" + Utility.getLanguageString(context, "LBL_OK"));
                    edt_number.requestFocus();
                } else if (edt_number.getText().toString().length() < 8 || edt_number.getText().toString().length() > 12) {
                    GlobalMethods.Dialog(context, "" + Utility.getLanguageString(context, "MSG_ENTER_VALID_MOBILE"), "" + Utility.getLanguageString(context, "LBL_OK"));
                    edt_number.requestFocus();
                }else {
                   callCheckInApi(edt_number.getText().toString(),countryCodePicker.getSelectedCountryCodeWithPlus(),dialogMobile);
                }
            }
        });
        txtDialogNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialogMobile != null) {
                    if (dialogMobile.isShowing()) {
                        dialogMobile.dismiss();
                    }
                }
            }
        });

        // Full width, height wrapping the content, centered, with the shared dialog animation
        // style.
        Window window = dialogMobile.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        wlp.windowAnimations = R.style.DialogAnimation;
        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);
        dialogMobile.show();
    }

    /**
     * Sends the check-in with the language, user id, the restaurant name as currently shown in the
     * header, the restaurant id, the stored user name and the chosen number and code. On a "200"
     * status it closes the dialog, marks the payload as checked in, stores the number and code,
     * relabels the button and shows a toast.
     */
    private void callCheckInApi(String mobileNo,String CountryCode,Dialog dialog) {
        if (!ConnectionUtil.isInternetAvailable(context)) {
            GlobalMethods.Dialog(context, "" + Utility.getLanguageString(context, "MSG_PLEASE_TURN_ON_INTERNET"), "" + Utility.getLanguageString(context, "LBL_OK"));
        } else {

            NetworkManager.createRetrofit().create(ApiService.class).callCheckInRestaurantApi(Utility.getLanguageString(context, "LANGUAGE_CODE"),
                    Utility.getStringSharedPreferences(context, "USERID"),txtRestaurantName.getText().toString(),restaurantId,Utility.getStringSharedPreferences(context,"USERNAME"),mobileNo,CountryCode).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Response<SuccessApiResponse>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    progressBar.show(context, "");
                    Log.e("Progressbar", "Progressbarprogressbar>0");
                }

                @Override
                public void onNext(Response<SuccessApiResponse> response) {
                    progressBar.getDialog().dismiss();
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            if (response.body().getStatus().equalsIgnoreCase("200")) {
                                if(dialog != null){
                                    if(dialog.isShowing()){
                                        dialog.dismiss();
                                    }
                                }
                                if(restaurantPayloadDetailResponse != null){
                                    restaurantPayloadDetailResponse.setIs_check_in(true);
                                }
                                // Storing the number under the USERCHECKINMOPBILE keys lets later
                                // check-ins, here or at another restaurant, skip the number
                                // dialog. The next detail response overwrites these keys with the
                                // server's values.
                                Utility.setStringSharedPreference(context, "USERCHECKINMOPBILECODE",""+CountryCode);
                                Utility.setStringSharedPreference(context, "USERCHECKINMOPBILENO",""+mobileNo);
                                tvCheckIn.setText(""+Utility.getLanguageString(context,"LBL_CHECKED_IN"));
                                Toast.makeText(context,""+Utility.getLanguageString(context,"LBL_CHECKED_IN"),Toast.LENGTH_SHORT).show();

                          }

                        }

                    } else {
                        // For a non-200 HTTP code the server's error body is shown. If reading it
                        // throws, a generic server-problem message is shown instead. A 200 reply
                        // whose body status is not "200" changes nothing.
                        progressBar.getDialog().dismiss();
                        try {
                            if (response.errorBody() != null) {
                                GlobalMethods.errorResponseMsg(context, response.errorBody().string(), "" + Utility.getLanguageString(context, "LBL_OK"));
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
                    // Network failures only log and close the progress dialog; no message is
                    // shown.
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
     * Dismisses an info dialog that is still showing, builds a new one, binds its views, then
     * applies fonts. setFontDialog must follow initViewDialog because it uses the views assigned
     * there. The dialog drops in from the top.
     */
    private void showInfoDialog() {

        if (dialogInfo != null) {
            if (dialogInfo.isShowing()) {
                dialogInfo.dismiss();
            }
            dialogInfo = new Dialog(context);
        }

        dialogInfo = new Dialog(context);
        dialogInfo.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogInfo.setContentView(R.layout.dialog_info);
        dialogInfo.getWindow().setGravity(Gravity.TOP);
        dialogInfo.setCancelable(true);
        dialogInfo.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        initViewDialog(dialogInfo);
        setFontDialog();
        txtReviewAllLBL.setText("" + Utility.getLanguageString(context, "LBL_ALL_REVIEWS"));
        txtDeliveryHoursLBL.setText("" + Utility.getLanguageString(context, "LBL_DELIVERY_HOURS"));


        Window window = dialogInfo.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        wlp.windowAnimations = R.style.DialogInfoAnimation;
        wlp.gravity = Gravity.TOP;
        window.setAttributes(wlp);
        dialogInfo.show();


    }

    /**
     * Binds the info dialog's views and fills them from the fields cached by the last detail
     * response, not from the payload directly. Opening it before any response shows empty text and
     * zero amounts.
     */
    private void initViewDialog(Dialog dialogInfo) {
        ivRestaurantLogoInfo = dialogInfo.findViewById(R.id.ivRestaurantLogoInfo);
        txtInfoTitle = dialogInfo.findViewById(R.id.txtInfoTitle);
        llRatingsDialog = dialogInfo.findViewById(R.id.llRatings);
        ratingbarInfo = dialogInfo.findViewById(R.id.ratingbarInfo);
        txtRatingCount = dialogInfo.findViewById(R.id.txtRatingCount);
        txtReviewAllLBL = dialogInfo.findViewById(R.id.txtReviewAllLBL);
        llLocation = dialogInfo.findViewById(R.id.ll_location);
        imgLocation = dialogInfo.findViewById(R.id.imgLocation);
        txtLocation = dialogInfo.findViewById(R.id.txtLocation);
        llOrderFromDialog = dialogInfo.findViewById(R.id.llOrderFrom);
        imgOrderFromDialog = dialogInfo.findViewById(R.id.imgOrderFrom);
        txtOrderFromDialog = dialogInfo.findViewById(R.id.txtOrderFrom);
        llShippingDialog = dialogInfo.findViewById(R.id.llShippingDialog);
        imgFreeShippingDialog = dialogInfo.findViewById(R.id.imgFreeShipping);
        txtFreeShippingLBL = dialogInfo.findViewById(R.id.txtFreeShippingLBL);
        tagviewinfo = dialogInfo.findViewById(R.id.tagviewinfo);
        txtDeliveryHoursLBL = dialogInfo.findViewById(R.id.txtDeliveryHoursLBL);
        txtESTOrderTime = dialogInfo.findViewById(R.id.txtESTOrderTime);
        imgCloseDialog = dialogInfo.findViewById(R.id.imgClose);
        rvDeliveryHours = dialogInfo.findViewById(R.id.rvDeliveryHours);

        // restaurtantLogo is filled from the payload's cover photo, so this loads the cover image
        // into the dialog's logo view.
        GlobalMethods.loadImage(context, restaurtantLogo, ivRestaurantLogoInfo,R.drawable.placeholder,R.drawable.placeholder);
        tagviewinfo.setFontTypeFace(SetFontTypeFace.setSFProTextRegular(context));

        txtInfoTitle.setText("" + restaurtantName);
        txtLocation.setText("" + restaurtantAddress);
        // For example, a minimum order of 15.0 shows as the localized "Min" label, a space, the
        // currency, a space and "15.00". String.format uses the default locale, so the decimal
        // separator follows the device.
        txtOrderFromDialog.setText(Utility.getLanguageString(context, "LBL_MIN") + " " + currancyUnit + " " + String.format("%.2f", restaurtantMinimumOrderAmount));
        txtReviewAllLBL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callRestaurantReviewListApi(restaurantId);
            }
        });

        // For a positive rating, the star count is rounded up and the filled part is the rating
        // itself. For example, 3.2 gives 4 stars with 3.2 filled and the text "3.2". A zero rating
        // hides the row but keeps its space.
        if (restaurtantRating > 0) {
            llRatingsDialog.setVisibility(View.VISIBLE);
            ratingbarInfo.setRating(restaurtantRating);
            ratingbarInfo.setNumberOfStars((int) Math.ceil(restaurtantRating));
            txtRatingCount.setText("" + String.format("%.1f", restaurtantRating));
        } else {
            llRatingsDialog.setVisibility(View.INVISIBLE);
        }

        ratingbarInfo.setRating(restaurtantRating);
        rvDeliveryHours.setLayoutManager(new LinearLayoutManager(getActivity()));
        deliveryHoursAdapter = new DeliveryHoursAdapter(getActivity(), openHourList);
        rvDeliveryHours.setAdapter(deliveryHoursAdapter);

        // The shipping row is shown in both cases. Free delivery shows the localized free label;
        // otherwise the charge is shown with two decimals, for example the currency followed by
        // "2.50".
        if (isFreeDelivery) {
            llShippingDialog.setVisibility(View.VISIBLE);
            txtFreeShippingLBL.setText("" + Utility.getLanguageString(context, "LBL_FREE"));
        } else {
            llShippingDialog.setVisibility(View.VISIBLE);
            txtFreeShippingLBL.setText(currancyUnit + " " + String.format("%.2f", deliveryCharge));
        }

        imgCloseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogInfo.dismiss();
            }
        });


        // Each cuisine title from setCusionList becomes one tag, in server order.
        tagviewinfo.setTags(cusionNameList);
        tagviewinfo.setTagTypeface(SetFontTypeFace.setSFProTextRegular(context));
        txtESTOrderTime.setText("" + estTime);

    }

    /**
     * Builds the review dialog from a review API result: the total count, the average with one
     * decimal, and the list of reviews. Any dialog still showing is dismissed first so only one is
     * open.
     */
    private void dialogRating(List<DatumReviewApiResponse> reviewList, float avgtRating, int totalReview) {
        if (dialogReview != null) {
            if (dialogReview.isShowing()) {
                dialogReview.dismiss();
            }
            dialogReview = new Dialog(context);
        }

        dialogReview = new Dialog(context);
        dialogReview.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogReview.setContentView(R.layout.dialog_review);
        dialogReview.getWindow().setGravity(Gravity.TOP);
        dialogReview.setCancelable(true);
        dialogReview.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        initViewDialogReview(dialogReview);
        txtReviewLBL.setText("" + Utility.getLanguageString(context, "LBL_REVIEWS"));
        txtNoDataReview.setText("" + Utility.getLanguageString(context, "LBL_NO_REVIEW_AVAILABLE_YET"));
        txtTotalReviewCount.setText("" + totalReview);
        ratingbarReview.setRating(avgtRating);
        txtRatingCountCustomerAverage.setText("" + String.format("%.1f", avgtRating));
        imgCloseReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialogReview != null) {
                    if (dialogReview.isShowing()) {
                        dialogReview.dismiss();
                    }
                }
            }
        });

        rvReview.setLayoutManager(new LinearLayoutManager((context)));
        // The review API handler opens this dialog only with a non-empty list. An empty list would
        // show the no-data text instead of the RecyclerView.
        if (reviewList.size() > 0) {
            rvReview.setVisibility(View.VISIBLE);
            txtNoDataReview.setVisibility(View.GONE);
            rvReview.setAdapter(new ReviewAdapter(reviewList));


        } else {
            rvReview.setVisibility(View.GONE);
            txtNoDataReview.setVisibility(View.VISIBLE);

        }

        Window window = dialogReview.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        wlp.windowAnimations = R.style.DialogInfoAnimation;
        wlp.gravity = Gravity.TOP;
        window.setAttributes(wlp);
        dialogReview.show();
    }

    /**
     * Binds the review dialog's views to fields so dialogRating can fill them. The fields are
     * reassigned on every call.
     */
    private void initViewDialogReview(Dialog dialogReview) {
        imgCloseReview = dialogReview.findViewById(R.id.imgCloseReview);
        txtTotalReviewCount = dialogReview.findViewById(R.id.txtTotalReviewCount);
        txtReviewLBL = dialogReview.findViewById(R.id.txtReviewLBL);
        ratingbarReview = dialogReview.findViewById(R.id.ratingbarReview);
        txtRatingCountCustomerAverage = dialogReview.findViewById(R.id.txtRatingCountCustomerAverage);
        txtAverageReview = dialogReview.findViewById(R.id.txtAverageReview);
        txtTotalAverageReviewLBL = dialogReview.findViewById(R.id.txtTotalAverageReviewLBL);
        rvReview = dialogReview.findViewById(R.id.rvReview);
        txtNoDataReview = dialogReview.findViewById(R.id.txtNoDataReview);


    }

    /**
     * Styles the info dialog's views and must run after initViewDialog. It also sets the header
     * toolbar title to semibold, replacing the bold face that setFont applied.
     */
    private void setFontDialog() {
        txtInfoTitle.setTypeface(SetFontTypeFace.setSFProTextBold(context));
        txtRatingCount.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
        txtReviewAllLBL.setTypeface(SetFontTypeFace.setSFProTextMedium(context));
        txtLocation.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
        txtOrderFromDialog.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
        txtFreeShippingLBL.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
        txtESTOrderTime.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
        txtDeliveryHoursLBL.setTypeface(SetFontTypeFace.setSFProTextBold(context));

        toolbarTitle.setTypeface(SetFontTypeFace.setSFProTextSemibold(context));

    }

    /**
     * Both adding and removing go through the same endpoint, with requestType "add" or "delete",
     * the stored location and the language. On status "200" the icon and isFavourite follow the
     * requested action.
     */
    private void callFavouriteRestaurantManageApi(String requestType, String userid, String restaurantId, String languageCode) {
        if (!ConnectionUtil.isInternetAvailable(context)) {
            GlobalMethods.Dialog(context, "" + Utility.getLanguageString(context, "MSG_PLEASE_TURN_ON_INTERNET"), "" + Utility.getLanguageString(context, "LBL_OK"));
        } else {

            NetworkManager.createRetrofit().create(ApiService.class).callRemoveFavouriteRestaurant(requestType, userid, restaurantId, languageCode,Utility.getStringSharedPreferences(context, "USERLATITUDE"),Utility.getStringSharedPreferences(context, "USERLONGITUDE")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Response<FavouriteRestaurantResponse>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    progressBar.show(context, "");
                }

                @Override
                public void onNext(Response<FavouriteRestaurantResponse> response) {
                    progressBar.getDialog().dismiss();
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            if (response.body().getStatus().equalsIgnoreCase("200")) {
                                // The branch uses the requestType argument captured by this
                                // observer, so it matches the request actually sent even if the
                                // field changes in the meantime.
                                if (requestType.equals("add")) {
                                    isFavourite = true;
                                    imgFavourite.setImageResource(R.drawable.ic_like);

                                } else {
                                    isFavourite = false;
                                    imgFavourite.setImageResource(R.drawable.ic_unlike);
                                }
                            }
                        }

                    } else {

                        try {
                            if (response.errorBody() != null) {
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
                    progressBar.getDialog().dismiss();
                }

                @Override
                public void onComplete() {
                    progressBar.getDialog().dismiss();
                }
            });
        }
    }

    /**
     * Fetches all reviews for the restaurant. A non-empty list opens dialogRating with the
     * server's average and total; an empty list shows only a short message.
     */
    private void callRestaurantReviewListApi(String restaurantId) {
        if (!ConnectionUtil.isInternetAvailable(context)) {
            GlobalMethods.Dialog(context, "" + Utility.getLanguageString(context, "MSG_PLEASE_TURN_ON_INTERNET"), "" + Utility.getLanguageString(context, "LBL_OK"));
        } else {

            NetworkManager.createRetrofit().create(ApiService.class).callRestaurantReviewListApi(restaurantId, "" + Utility.getLanguageString(context, "LANGUAGE_CODE")).

                    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Response<ReviewApiResponse>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    progressBar.show(context, "");
                }

                @Override
                public void onNext(Response<ReviewApiResponse> response) {
                    progressBar.getDialog().dismiss();
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            if (response.body().getStatus().equalsIgnoreCase("200")) {
                                if (response.body().getPayload().getData().size() > 0 && response.body().getPayload().getData() != null) {

                                    dialogRating(response.body().getPayload().getData(), response.body().getPayload().getAvgRatting(), response.body().getPayload().getTotalRatting());
                                } else {
                                    GlobalMethods.Dialog(context, Utility.getLanguageString(context, "LBL_NO_REVIEW_AVAILABLE_YET"), Utility.getLanguageString(context, "LBL_OK"));
                                }
                            }
                        }

                    } else {

                        try {
                            if (response.errorBody() != null) {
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
                    progressBar.getDialog().dismiss();
                }

                @Override
                public void onComplete() {
                    progressBar.getDialog().dismiss();

                }
            });
        }
    }


    /**
     * Replaces the content of main_frame, so this fragment's view is destroyed. On back it is
     * recreated and onResume runs initView again, which repeats the detail request. The animations
     * slide in from the right going forward and reverse on pop.
     */
    public void commanFragmentCallWithBackStack(Fragment fragment, String tag) {
        if (fragment != null) {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_from_left, R.anim.slide_in_from_left, R.anim.slide_out_from_right);
            transaction.replace(R.id.main_frame, fragment);
            transaction.addToBackStack(tag);
            transaction.commit();
        }

    }

    /**
     * Logged-in detail request. It also drives search, through the search argument, with whereform
     * "init" or "search".
     */
    private void callRestaurantDetailApi(String restaurantId, String userid, String languageCode, String search, String whereform) {

        GlobalMethods.hideKeyboard(getActivity());
        if (!ConnectionUtil.isInternetAvailable(context)) {
            GlobalMethods.Dialog(context, "" + Utility.getLanguageString(context, "MSG_PLEASE_TURN_ON_INTERNET"), "" + Utility.getLanguageString(context, "LBL_OK"));
        } else {

            NetworkManager.createRetrofit().create(ApiService.class).callRestaurantDetailApi(restaurantId, userid,Utility.getStringSharedPreferences(context, "USERLATITUDE"),Utility.getStringSharedPreferences(context, "USERLONGITUDE"), languageCode, search).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Response<RestDetailApiRes>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    // While the request runs, the list and the no-data text are hidden and the
                    // shimmer placeholder takes their place.
                    tvNoDataLBL.setVisibility(View.GONE);
                    rvRestaurantDetail.setVisibility(View.GONE);
                    shimmerViewContainer.startShimmerAnimation();
                    shimmerViewContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onNext(Response<RestDetailApiRes> response) {
                    shimmerViewContainer.stopShimmerAnimation();
                    shimmerViewContainer.setVisibility(View.GONE);
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            if (response.body().getStatus().equalsIgnoreCase("200")) {
                                if (response.body().getPayload() != null) {
                                    llRestaurantCategoryItem.setVisibility(View.VISIBLE);

                                    // The payload is kept for later checks by the check-in tap,
                                    // the app bar listener and the banner page listener.
                                    restaurantPayloadDetailResponse = response.body().getPayload();
                                    // Clearing before addAll makes each response replace the
                                    // categories and banners instead of appending to them.
                                    restaurantExploreList.clear();
                                    bannerList.clear();
                                    bannerList.addAll(response.body().getPayload().getBanner());
                                    // Runs after bannerList is refilled. With no banners,
                                    // setViewpager adds the cover photo as the only page.
                                    setViewpager(response.body().getPayload().getCoverPhoto());

                                    currancyUnit = response.body().getPayload().getCurrency();
                                    // The currency is also saved in shared preferences under
                                    // "CURRANCY".
                                    Utility.setStringSharedPreference(context, "CURRANCY", currancyUnit);
                                    restaurantExploreList.addAll(response.body().getPayload().getItemCategoryDetails());
                                    // manageView reveals the header controls, including the
                                    // ratings row. The rating check further down hides that row
                                    // again when the rating is zero, so it must come after this
                                    // call.
                                    manageView();
                                    isFavourite = response.body().getPayload().getIsFavorite();
                                    estTime = response.body().getPayload().getPreparation_time() + " " + Utility.getLanguageString(context, "LBL_MINS");


                                    if (Utility.getStringSharedPreferences(context, "is_Login").equals("true")) {
                                        if (isFavourite) {
                                            imgFavourite.setImageResource(R.drawable.ic_like);
                                        } else {
                                            imgFavourite.setImageResource(R.drawable.ic_unlike);
                                        }
                                        // Only logged-in users see the check-in button, labelled
                                        // by the payload's check-in flag. Guests get it INVISIBLE.
                                        tvCheckIn.setVisibility(View.VISIBLE);
                                        if (response.body().getPayload().getIs_check_in()) {

                                            tvCheckIn.setText("" + Utility.getLanguageString(context, "LBL_CHECKED_IN"));

                                        } else {
                                            tvCheckIn.setText("" + Utility.getLanguageString(context, "LBL_CHECK_IN"));


                                        }
                                        // Whatever check-in number the server returns replaces the
                                        // stored one, and the tvCheckIn tap then uses it; none (null)
                                        // clears it, so the tap asks for one.
                                        Utility.setStringSharedPreference(context,"USERCHECKINMOPBILECODE",response.body().getPayload().getCheck_in_mobile_country_code());
                                        Utility.setStringSharedPreference(context,"USERCHECKINMOPBILENO",response.body().getPayload().getCheck_in_mobile());
                                    } else {
                                        tvCheckIn.setVisibility(View.INVISIBLE);
                                    }


                                    // Caches the values that the info dialog and share message
                                    // read later.
                                    setCusionList(response.body().getPayload().getCouisionList());
                                    restaurtantMinimumOrderAmount = response.body().getPayload().getMinimumOrderAmount();
                                    restaurtantName = response.body().getPayload().getName();
                                    restaurtantAddress = response.body().getPayload().getAddress();
                                    restaurtantRating = response.body().getPayload().getAvgRatingByConsumer();
                                    deliveryCharge = response.body().getPayload().getDelivery_charge();
                                    restaurtantLogo = response.body().getPayload().getCoverPhoto() + "";
                                    isFreeDelivery = response.body().getPayload().getIsFreeDelivery();
                                    availability_status = response.body().getPayload().getAvailabilityStatus();

                                    GlobalMethods.loadImage(context, response.body().getPayload().getLogo(), imgToolbarProfile,R.drawable.placeholder,R.drawable.placeholder);
                                    txtRestaurantName.setText("" + response.body().getPayload().getName());
                                    toolbarTitle.setText("" + response.body().getPayload().getName());
                                    // Same rule as the dialog: a positive rating shows the row
                                    // with ceil(rating) stars and one decimal, for example 4.6
                                    // gives 5 stars and "4.6". Zero hides the row entirely.
                                    if (restaurtantRating > 0) {
                                        llRatings.setVisibility(View.VISIBLE);
                                        ratingbarRestaurantDetail.setNumberOfStars((int) Math.ceil(response.body().getPayload().getAvgRatingByConsumer()));
                                        ratingbarRestaurantDetail.setRating(response.body().getPayload().getAvgRatingByConsumer());
                                        txtRating.setText("" + String.format("%.1f", response.body().getPayload().getAvgRatingByConsumer()));

                                    } else {
                                        llRatings.setVisibility(View.GONE);
                                    }
                                    txtOrderFrom.setText(Utility.getLanguageString(context, "LBL_MIN") + " " + currancyUnit + " " + String.format("%.2f", response.body().getPayload().getMinimumOrderAmount()));
                                    // Seven rows, Sunday first, each pairing a localized day name
                                    // with that day's timing. Concatenating with "" turns a null
                                    // timing into the text "null".
                                    openHourList = new ArrayList<>();

                                    openHourList.add(new DeliveyHoursModel("" + Utility.getLanguageString(context, "LBL_SUNDAY"), "" + response.body().getPayload().getTiming().getSunday()));
                                    openHourList.add(new DeliveyHoursModel("" + Utility.getLanguageString(context, "LBL_MONDAY"), "" + response.body().getPayload().getTiming().getMonday()));
                                    openHourList.add(new DeliveyHoursModel("" + Utility.getLanguageString(context, "LBL_TUESDAY"), "" + response.body().getPayload().getTiming().getTuesday()));
                                    openHourList.add(new DeliveyHoursModel("" + Utility.getLanguageString(context, "LBL_WEDNESDAY"), "" + response.body().getPayload().getTiming().getWednesday()));
                                    openHourList.add(new DeliveyHoursModel("" + Utility.getLanguageString(context, "LBL_THURSDAY"), "" + response.body().getPayload().getTiming().getThursday()));
                                    openHourList.add(new DeliveyHoursModel("" + Utility.getLanguageString(context, "LBL_FRIDAY"), "" + response.body().getPayload().getTiming().getFriday()));
                                    openHourList.add(new DeliveyHoursModel("" + Utility.getLanguageString(context, "LBL_SATURDAY"), "" + response.body().getPayload().getTiming().getSaturday()));

                                    llShipping.setVisibility(View.VISIBLE);
                                    if (isFreeDelivery) {
                                        txtFreeShipping.setText("" + Utility.getLanguageString(context, "LBL_FREE"));
                                    } else {
                                        txtFreeShipping.setText(currancyUnit + " " + String.format("%.2f", response.body().getPayload().getDelivery_charge()));
                                    }

                                    // With categories present, the list and tab frame are shown
                                    // and the first tab is marked selected; the new category
                                    // objects carry no earlier flags. With none, the no-data text
                                    // appears. The tab frame is hidden only for "init", so after
                                    // an empty search it stays and the user can cancel.
                                    if (restaurantExploreList != null && restaurantExploreList.size() > 0) {
                                        rvRestaurantDetail.setVisibility(View.VISIBLE);
                                        tvNoDataLBL.setVisibility(View.GONE);
                                        frameCategory.setVisibility(View.VISIBLE);
                                        restaurantExploreList.get(0).setClicked(true);
                                        cuisineTabItemAdapter.notifyDataSetChanged();
                                        categoryAdapter.notifyDataSetChanged();
                                    } else {
                                        rvRestaurantDetail.setVisibility(View.INVISIBLE);
                                        tvNoDataLBL.setVisibility(View.VISIBLE);
                                        if (whereform.equals("init")) {
                                            frameCategory.setVisibility(View.GONE);
                                        }

                                    }

                                }

                            }

                        }

                    } else {
                        // For a non-200 HTTP code the shimmer is stopped again and the server's
                        // error body is shown. If reading the body throws, a generic message is
                        // shown.
                        try {
                            shimmerViewContainer.stopShimmerAnimation();
                            shimmerViewContainer.setVisibility(View.GONE);
                            if (response.errorBody() != null) {
                                GlobalMethods.errorResponseMsg(context, response.errorBody().string(), "" + Utility.getLanguageString(context, "LBL_OK"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e("ExceptionHere", "Restauarnte===>" + e.getLocalizedMessage());
                            GlobalMethods.Dialog(context, "" + Utility.getLanguageString(context, "MSG_OOPS_SERVER_PROBLEM"), "" + Utility.getLanguageString(context, "LBL_OK"));
                        }

                    }
                }

                // Network failures stop the shimmer and log the error. The list stays hidden and
                // no message is shown.
                @Override
                public void onError(Throwable e) {
                    Log.e("ExceptionHere", "Restauarnte===>" + e.getLocalizedMessage());
                    shimmerViewContainer.stopShimmerAnimation();
                    shimmerViewContainer.setVisibility(View.GONE);
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    /**
     * Guest version of the detail request, keyed by device id instead of user id. It fills the
     * same fields and views but does not update the check-in button or the stored check-in number.
     */
    private void callRestaurantGuestApi(String restaurantId, String deviceId, String languageCode, String search, String whereform) {

        GlobalMethods.hideKeyboard(getActivity());
        if (!ConnectionUtil.isInternetAvailable(context)) {
            GlobalMethods.Dialog(context, "" + Utility.getLanguageString(context, "MSG_PLEASE_TURN_ON_INTERNET"), "" + Utility.getLanguageString(context, "LBL_OK"));
        } else {

            NetworkManager.createRetrofit().create(ApiService.class).callRestaurantDetailGuestApi(restaurantId, deviceId,Utility.getStringSharedPreferences(context, "USERLATITUDE"),Utility.getStringSharedPreferences(context, "USERLONGITUDE"), languageCode, search).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Response<RestDetailApiRes>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    tvNoDataLBL.setVisibility(View.GONE);
                    rvRestaurantDetail.setVisibility(View.GONE);
                    shimmerViewContainer.startShimmerAnimation();
                    shimmerViewContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onNext(Response<RestDetailApiRes> response) {
                    shimmerViewContainer.stopShimmerAnimation();
                    shimmerViewContainer.setVisibility(View.GONE);
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            if (response.body().getStatus().equalsIgnoreCase("200")) {
                                if (response.body().getPayload() != null) {
                                    llRestaurantCategoryItem.setVisibility(View.VISIBLE);
                                    restaurantPayloadDetailResponse = response.body().getPayload();
                                    restaurantExploreList.clear();
                                    bannerList.clear();
                                    bannerList.addAll(response.body().getPayload().getBanner());
                                    setViewpager(response.body().getPayload().getCoverPhoto());

                                    currancyUnit = response.body().getPayload().getCurrency();
                                    Utility.setStringSharedPreference(context, "CURRANCY", currancyUnit);
                                    restaurantExploreList.addAll(response.body().getPayload().getItemCategoryDetails());
                                    manageView();
                                    isFavourite = response.body().getPayload().getIsFavorite();
                                    estTime =response.body().getPayload().getPreparation_time() + " " + Utility.getLanguageString(context, "LBL_MINS");

                                    // On this path the favourite icon is set only if the
                                    // preference reports a login. initView and the search runnable
                                    // choose this endpoint only when it does not.
                                    if (Utility.getStringSharedPreferences(context, "is_Login").equals("true")) {
                                        if (isFavourite) {
                                            imgFavourite.setImageResource(R.drawable.ic_like);


                                        } else {
                                            imgFavourite.setImageResource(R.drawable.ic_unlike);
                                        }
                                    }


                                    setCusionList(response.body().getPayload().getCouisionList());
                                    restaurtantName = response.body().getPayload().getName();
                                    restaurtantMinimumOrderAmount = response.body().getPayload().getMinimumOrderAmount();
                                    restaurtantAddress = response.body().getPayload().getAddress();
                                    restaurtantRating = response.body().getPayload().getAvgRatingByConsumer();
                                    deliveryCharge = response.body().getPayload().getDelivery_charge();
                                    restaurtantLogo = response.body().getPayload().getCoverPhoto() + "";
                                    isFreeDelivery = response.body().getPayload().getIsFreeDelivery();
                                    availability_status = response.body().getPayload().getAvailabilityStatus();
                                    GlobalMethods.loadImage(context, response.body().getPayload().getLogo(), imgToolbarProfile,R.drawable.placeholder,R.drawable.placeholder);
                                    txtRestaurantName.setText("" + response.body().getPayload().getName());
                                    toolbarTitle.setText("" + response.body().getPayload().getName());


                                    if (restaurtantRating > 0) {
                                        llRatings.setVisibility(View.VISIBLE);
                                        ratingbarRestaurantDetail.setNumberOfStars((int) Math.ceil(response.body().getPayload().getAvgRatingByConsumer()));
                                        ratingbarRestaurantDetail.setRating(response.body().getPayload().getAvgRatingByConsumer());
                                        txtRating.setText("" + String.format("%.1f", response.body().getPayload().getAvgRatingByConsumer()));

                                    } else {
                                        llRatings.setVisibility(View.GONE);

                                    }

                                    txtOrderFrom.setText(Utility.getLanguageString(context, "LBL_MIN") + " " + currancyUnit + " " + String.format("%.2f", response.body().getPayload().getMinimumOrderAmount()));

                                    // The guest path lists the week Monday first and ends with
                                    // Sunday.
                                    openHourList = new ArrayList<>();
                                    openHourList.add(new DeliveyHoursModel("" + Utility.getLanguageString(context, "LBL_MONDAY"), "" + response.body().getPayload().getTiming().getMonday()));
                                    openHourList.add(new DeliveyHoursModel("" + Utility.getLanguageString(context, "LBL_TUESDAY"), "" + response.body().getPayload().getTiming().getTuesday()));
                                    openHourList.add(new DeliveyHoursModel("" + Utility.getLanguageString(context, "LBL_WEDNESDAY"), "" + response.body().getPayload().getTiming().getWednesday()));
                                    openHourList.add(new DeliveyHoursModel("" + Utility.getLanguageString(context, "LBL_THURSDAY"), "" + response.body().getPayload().getTiming().getThursday()));
                                    openHourList.add(new DeliveyHoursModel("" + Utility.getLanguageString(context, "LBL_FRIDAY"), "" + response.body().getPayload().getTiming().getFriday()));
                                    openHourList.add(new DeliveyHoursModel("" + Utility.getLanguageString(context, "LBL_SATURDAY"), "" + response.body().getPayload().getTiming().getSaturday()));
                                    openHourList.add(new DeliveyHoursModel("" + Utility.getLanguageString(context, "LBL_SUNDAY"), "" + response.body().getPayload().getTiming().getSunday()));


                                    llShipping.setVisibility(View.VISIBLE);
                                    if (isFreeDelivery) {
                                        txtFreeShipping.setText("" + Utility.getLanguageString(context, "LBL_FREE"));
                                    } else {
                                        txtFreeShipping.setText(currancyUnit + " " + String.format("%.2f", response.body().getPayload().getDelivery_charge()));
                                    }
                                    if (restaurantExploreList != null && restaurantExploreList.size() > 0) {
                                        rvRestaurantDetail.setVisibility(View.VISIBLE);
                                        tvNoDataLBL.setVisibility(View.GONE);
                                        frameCategory.setVisibility(View.VISIBLE);
                                        restaurantExploreList.get(0).setClicked(true);
                                        cuisineTabItemAdapter.notifyDataSetChanged();
                                        categoryAdapter.notifyDataSetChanged();
                                    } else {
                                        rvRestaurantDetail.setVisibility(View.INVISIBLE);
                                        tvNoDataLBL.setVisibility(View.VISIBLE);
                                        if (whereform.equals("init")) {
                                            frameCategory.setVisibility(View.GONE);
                                        }
                                    }
                                }

                            }

                        }

                    } else {
                        try {
                            shimmerViewContainer.stopShimmerAnimation();
                            shimmerViewContainer.setVisibility(View.GONE);
                            if (response.errorBody() != null) {
                                GlobalMethods.errorResponseMsg(context, response.errorBody().string(), "" + Utility.getLanguageString(context, "LBL_OK"));
                            }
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
                    shimmerViewContainer.stopShimmerAnimation();
                    shimmerViewContainer.setVisibility(View.GONE);
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    /**
     * Replaces both cuisine lists with fresh instances, then copies each cuisine title into the
     * name list in the same order. For example, two cuisines give two tags in the info dialog.
     */
    private void setCusionList(List<CouisionList> couisionList) {
        cusionList = new ArrayList<>();
        cusionNameList = new ArrayList<>();

        cusionList.addAll(couisionList);
        if (cusionList.size() > 0 && cusionList != null) {
            for (int i = 0; i < cusionList.size(); i++) {
                cusionNameList.add(cusionList.get(i).getTitle());
            }
        }
    }

    /**
     * Reveals the header controls after a response. The favourite button appears only for
     * logged-in users; the app bar listener later hides it past half collapse.
     */
    private void manageView() {
        imgInfo.setVisibility(View.VISIBLE);
        if (Utility.getStringSharedPreferences(context, "is_Login").equals("true")) {
            imgFavourite.setVisibility(View.VISIBLE);
        }
        imgShare.setVisibility(View.VISIBLE);
        llRatings.setVisibility(View.VISIBLE);
        llOrderFrom.setVisibility(View.VISIBLE);
        frameCategory.setVisibility(View.VISIBLE);
        viewDevider.setVisibility(View.VISIBLE);

    }

    /**
     * Feeds the banner pager from bannerList, which must already be refilled. It sets up the page
     * indicator, the play button, auto-scroll and a listener that tracks the selected page.
     */
    private void setViewpager(String coverPhoto) {

        // Without banners the cover photo is shown as the only page
        if (bannerList.size() == 0 || bannerList == null) {
            // Without server banners, a single image entry pointing at coverPhoto becomes the only
            // page, so the pager is never empty.
            bannerList.add(new BannerRestDetailApiRes("BAN0d1dsfd", "image", "" + coverPhoto, ""));
        }
        // A single page needs no dot indicator.
        if (bannerList.size() == 1) {
            tabIndicator.setVisibility(View.GONE);
        } else {
            tabIndicator.setVisibility(View.VISIBLE);
        }

        // Only the first page is checked here, with a case-sensitive match on "video" and a
        // non-empty url. Later pages are checked in onPageSelected, which ignores case.
        if (bannerList.get(0).getType().equals("video") && !TextUtils.isEmpty(bannerList.get(0).getUrl())) {
            currentVideoUrl = bannerList.get(0).getUrl();
            imgPlay.setVisibility(View.VISIBLE);
        } else {
            imgPlay.setVisibility(View.INVISIBLE);
        }


        // A new adapter is built over bannerList on every response, and the indicator is re-bound
        // to the pager after it.
        bannerAdapter = new BannerAdapter(context, bannerList);
        viewPagerRestaurantBanner.setAdapter(bannerAdapter);
        tabIndicator.setViewPager(viewPagerRestaurantBanner);
        // The offscreen limit equals the page count, so every page stays instantiated. For
        // example, 4 banners keep all 4 page views alive.
        viewPagerRestaurantBanner.setOffscreenPageLimit(bannerList.size());
        // The pager advances every 3000 ms.
        viewPagerRestaurantBanner.startAutoScroll(3000);
        viewPagerRestaurantBanner.setClipChildren(false);
        viewPagerRestaurantBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                if (restaurantPayloadDetailResponse != null) {
                    if (restaurantPayloadDetailResponse.getBanner() != null) {
                        // The selected page's type is read from the payload's own banner list at
                        // the same position. That list holds the same entries as bannerList when
                        // the server sent banners.
                        if (restaurantPayloadDetailResponse.getBanner().get(position).getType().equalsIgnoreCase("video") && !TextUtils.isEmpty(restaurantPayloadDetailResponse.getBanner().get(position).getUrl())) {
                            currentVideoUrl = restaurantPayloadDetailResponse.getBanner().get(position).getUrl();
                            imgPlay.setVisibility(View.VISIBLE);
                            imgPlay.setEnabled(true);
                        } else {
                            imgPlay.setVisibility(View.INVISIBLE);
                            imgPlay.setEnabled(false);

                        }

                    }

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    /**
     * true slides the search field and cancel button in from the right and hides the tabs, divider
     * and search icon. false slides the tabs and divider back in from the left. The tabs become
     * INVISIBLE rather than GONE, so the frame keeps its height.
     */
    public void manageViewForSearch(boolean isShow) {
        if (isShow) {
            edtSearchFrame.startAnimation(slide_in_from_right);
            tvCancelBL.startAnimation(slide_in_from_right);
            edtSearchFrame.setVisibility(View.VISIBLE);
            tvCancelBL.setVisibility(View.VISIBLE);
            categoryTabRV.setVisibility(View.INVISIBLE);
            viewDivider.setVisibility(View.GONE);
            imgSearch.setVisibility(View.INVISIBLE);
        } else {
            categoryTabRV.startAnimation(slide_in_from_left);
            viewDivider.startAnimation(slide_in_from_left);
            edtSearchFrame.setVisibility(View.INVISIBLE);
            tvCancelBL.setVisibility(View.INVISIBLE);
            imgSearch.setVisibility(View.VISIBLE);
            categoryTabRV.setVisibility(View.VISIBLE);
            viewDivider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Like commanFragmentCallWithBackStack but adds on top of main_frame, so this fragment keeps
     * its view and state underneath.
     */
    public void commanFragmentCallAddWithBackStack(Fragment fragment, String tag) {
        if (fragment != null) {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_from_left, R.anim.slide_in_from_left, R.anim.slide_out_from_right);
            transaction.add(R.id.main_frame, fragment);
            transaction.addToBackStack(tag);
            transaction.commit();
        }

    }

    /**
     * Plays videoUrl full screen in a non-cancelable dialog with a media controller. A dialog
     * still showing is dismissed first, and the close button dismisses both the progress dialog
     * and the video dialog.
     */
    public void videoPlayDialog(String videoUrl) {
        if (diloagVideo != null) {
            if (diloagVideo.isShowing()) {
                diloagVideo.dismiss();
            }
            diloagVideo = new Dialog(context);
        }

        diloagVideo = new Dialog(context);
        diloagVideo.requestWindowFeature(Window.FEATURE_NO_TITLE);
        diloagVideo.setContentView(R.layout.dialog_video);
        diloagVideo.getWindow().setGravity(Gravity.CENTER);
        diloagVideo.setCancelable(false);
        ImageView imgClose = diloagVideo.findViewById(R.id.imgClose);
        VideoView videoView = diloagVideo.findViewById(R.id.videoView);
        Log.e("videoUrl", "videoUrl==>" + videoUrl);
        Uri uri = Uri.parse(videoUrl);
        videoView.setVideoURI(uri);
        Log.e("uri", "uri==>" + uri);
        ctlr = new MediaController(context);
        ctlr.setMediaPlayer(videoView);
        ctlr.setAnchorView(videoView);
        videoView.setMediaController(ctlr);
        videoView.requestFocus();
        // start is requested before preparation, and onPrepared starts playback again once the
        // player is ready.
        videoView.start();
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressBar.getDialog().dismiss();
                diloagVideo.dismiss();
            }
        });
        // Shown after the dialog is set up and dismissed by the size-change callback or by the
        // close button.
        progressBar.show(context, "");
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                // The progress bar stays until the video has a size, i.e. the first frame is ready
                mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                    @Override
                    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
                        progressBar.getDialog().dismiss();
                        mediaPlayer.start();
                    }
                });
            }
        });

        Window window = diloagVideo.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        wlp.windowAnimations = R.style.DialogAnimation;
        window.setAttributes(wlp);
        diloagVideo.show();
    }

    // -----------------------------Review Adapter--------------------------------------------
    class ReviewAdapter extends RecyclerView.Adapter<ReviewAdapter.ReviewViewHolder> {
        /**
         * Holds the review list it was given by reference. dialogRating creates a new adapter for
         * each result.
         */
        List<DatumReviewApiResponse> arrayList = new ArrayList<>();

        public ReviewAdapter(List<DatumReviewApiResponse> arrayList) {
            this.arrayList = arrayList;
        }

        @NonNull
        @Override
        public ReviewViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ReviewViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listrow_review, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ReviewViewHolder holder, int position) {
            holder.txtUserName.setText("" + arrayList.get(position).getName());
            // Comments are optional: an empty or null comment hides its text view, so the row
            // shrinks to name, stars and photo.
            if (!TextUtils.isEmpty(arrayList.get(position).getComment())) {
                holder.txtReviewComment.setVisibility(View.VISIBLE);
                holder.txtReviewComment.setText("" + arrayList.get(position).getComment());

            } else {
                holder.txtReviewComment.setVisibility(View.GONE);
            }

            holder.ratingbarReview.setRating(arrayList.get(position).getRating());
            // The reviewer photo falls back to the placeholder drawable for both the loading and
            // the error state.
            GlobalMethods.loadImage(context, arrayList.get(position).getPhoto(), holder.imgReviewCustomer,R.drawable.placeholder,R.drawable.placeholder);
        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }

        class ReviewViewHolder extends RecyclerView.ViewHolder {
            private ImageView imgReviewCustomer;
            private TextView txtUserName;
            private SimpleRatingBar ratingbarReview;
            private TextView txtReviewComment;

            public ReviewViewHolder(@NonNull View itemView) {
                super(itemView);
                imgReviewCustomer = itemView.findViewById(R.id.imgReviewCustomer);
                txtUserName = itemView.findViewById(R.id.txtUserName);
                ratingbarReview = itemView.findViewById(R.id.ratingbarReview);
                txtReviewComment = itemView.findViewById(R.id.txt_review_comment);
            }

        }
    }

    // -----------------------------Delivery Hours Adapter--------------------------------------------
    public class DeliveryHoursAdapter extends RecyclerView.Adapter<DeliveryHoursAdapter.DeliveryHoursViewHolder> {
        /**
         * The list is the openHourList instance current when the info dialog was built; later
         * responses replace that field with a new list that this adapter does not see.
         */
        Context mContext;
        List<DeliveyHoursModel> arrayList = new ArrayList<>();

        public DeliveryHoursAdapter(Context mContext, List<DeliveyHoursModel> arrayList) {
            this.mContext = mContext;
            this.arrayList = arrayList;
        }

        @NonNull
        @Override
        public DeliveryHoursViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new DeliveryHoursViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listrow_deleivery_hours, parent, false));

        }

        @Override
        public void onBindViewHolder(@NonNull DeliveryHoursViewHolder holder, int position) {
            // Each row shows the localized day name and the timing text exactly as stored in
            // DeliveyHoursModel. The font is applied again on every bind.
            holder.txtDay.setText(arrayList.get(position).getDay());
            holder.txtTimeSlot.setText(arrayList.get(position).getTime());
            holder.txtDay.setTypeface(SetFontTypeFace.setSFProTextRegular(getActivity()));
            holder.txtTimeSlot.setTypeface(SetFontTypeFace.setSFProTextRegular(getActivity()));

        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }

        public class DeliveryHoursViewHolder extends RecyclerView.ViewHolder {
            private TextView txtDay;
            private TextView txtTimeSlot;

            public DeliveryHoursViewHolder(@NonNull View itemView) {
                super(itemView);
                txtDay = itemView.findViewById(R.id.txtDay);
                txtTimeSlot = itemView.findViewById(R.id.txtTimeSlot);
            }
        }
    }

    // -----------------------------Banner Adapter--------------------------------------------
    public class BannerAdapter extends PagerAdapter {
        Context context;
        /**
         * Receives bannerList itself from its creator, so the pages follow that shared list.
         */
        List<BannerRestDetailApiRes> al_slider = new ArrayList<>();

        LayoutInflater layoutInflater;


        public BannerAdapter(Context context, List<BannerRestDetailApiRes> al_slider) {
            this.context = context;
            this.al_slider = al_slider;
        }


        @Override
        public int getCount() {
            Log.e("al_slider.size", "__" + al_slider.size());
            return al_slider.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so identity with the object
            // is the correct test.
            return (view == object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // Inflated without a parent; the page is attached to the container explicitly below.
            View view_layout = LayoutInflater.from(this.context).inflate(R.layout.recyclivew_row_viewpager, null);

            // Images use their url, videos their thumbnail; a resized Cloudinary image is loaded first
            ImageView img_item = view_layout.findViewById(R.id.img_item);
            // Entries of type "image" load their url. Every other type, including "video", loads
            // its thumbnail. In both cases a variant sized to the 400 by 220 sdp dimensions is
            // requested first, then the plain url or thumbnail goes into the same view.
            if (al_slider.get(position).getType().equals("image")) {
            String coverPhoto = al_slider.get(position).getUrl();
                GlobalMethods.loadImage(context,
                        GlobalMethods.getCloudinaryImage(MainActivity.cloudinary, "" + GlobalMethods.getFileName(coverPhoto), (int) getResources().getDimension(R.dimen._400sdp),
                                (int) getResources().getDimension(R.dimen._220sdp)), img_item,R.drawable.placeholder,R.drawable.placeholder);
                GlobalMethods.loadImage(getContext(), coverPhoto, img_item,R.drawable.placeholder,R.drawable.placeholder);
            } else {
                String thumbnail = al_slider.get(position).getThumbnail();
                GlobalMethods.loadImage(context,
                        GlobalMethods.getCloudinaryImage(MainActivity.cloudinary, "" + GlobalMethods.getFileName(thumbnail), (int) getResources().getDimension(R.dimen._400sdp),
                                (int) getResources().getDimension(R.dimen._220sdp)), img_item,R.drawable.placeholder,R.drawable.placeholder);
                GlobalMethods.loadImage(getContext(), thumbnail, img_item,R.drawable.placeholder,R.drawable.placeholder);


            }

            // The pager requires the page view to be added to the container before it is returned;
            // destroyItem removes the same view.
            container.addView(view_layout);
            return view_layout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // remove the view at position.
            container.removeView((View) object);
        }

        /**
         * Clears al_slider before copying the argument into it. The argument must therefore be a
         * different list from the one the adapter holds, because that one would already be empty
         * when addAll runs.
         */
        public void updateList(List<BannerRestDetailApiRes> arrayList) {
            al_slider.clear();
            al_slider.addAll(arrayList);
            notifyDataSetChanged();
        }

    }

    /**
     * Font faces and the add-to-cart label are set once per holder, when it is created, not on
     * every bind.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        ImageView img_item;
        TextView txt_item_name, txt_item_desc, txt_item_price, txt_buy;

        public ItemHolder(View itemView) {
            super(itemView);
            img_item = itemView.findViewById(R.id.img_item);
            txt_item_name = itemView.findViewById(R.id.txt_item_name);
            txt_item_desc = itemView.findViewById(R.id.txt_item_desc);
            txt_item_price = itemView.findViewById(R.id.txt_item_price);
            txt_buy = itemView.findViewById(R.id.txt_buy);
            // txtNumDishes is declared below the constructor; field order does not matter in Java.
            txtNumDishes = itemView.findViewById(R.id.txt_num_dishes);


            txt_item_name.setTypeface(SetFontTypeFace.setSFProTextBold(context));
            txt_buy.setTypeface(SetFontTypeFace.setSFProTextMedium(context));
            txt_item_desc.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
            txtNumDishes.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
            txt_item_price.setTypeface(SetFontTypeFace.setSFProTextMedium(context));
            txt_buy.setVisibility(View.VISIBLE);
            txt_buy.setText("" + Utility.getLanguageString(context, "LBL_ADD_TO_CART"));

        }
        TextView txtNumDishes;

    }

    /**
     * Item list shown inside one category row. Each CategoryViewHolder creates it over its own
     * empty list, so updateList and updateData copy the category's items rather than sharing the
     * payload's list.
     */
    public class ItemAdapter extends RecyclerView.Adapter<ItemHolder> {
        List<ItemListRestDetailApiRes> arrayList;

        public ItemAdapter(List<ItemListRestDetailApiRes> arrayList) {
            this.arrayList = arrayList;
        }

        public void updateData(List<ItemListRestDetailApiRes> itemListRestDetailApiResList) {
            arrayList.clear();
            arrayList.addAll(itemListRestDetailApiResList);
            notifyDataSetChanged();

        }

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listrow_items, parent, false));
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, int position) {
            // Prefixing "" turns a null cover photo into text before the file name is taken. The
            // image is requested as a square sized to the 105 sdp dimension.
            String coverPhoto = "" + arrayList.get(position).getCover_photo();
            GlobalMethods.loadImage(context,
                    GlobalMethods.getCloudinaryImage(MainActivity.cloudinary, "" + GlobalMethods.getFileName(coverPhoto), (int) getResources().getDimension(R.dimen._105sdp),
                            (int) getResources().getDimension(R.dimen._105sdp)), holder.img_item,R.drawable.placeholder,R.drawable.placeholder);
            holder.txt_item_name.setText("" + arrayList.get(position).getTitle());
            holder.txt_item_desc.setText("" + arrayList.get(position).getDescription());
            // A positive badge count shows the number, for example 2 shows "2". Zero or less hides
            // the badge but keeps its space.
            if (arrayList.get(position).getBadgeCount() > 0) {
                holder.txtNumDishes.setVisibility(View.VISIBLE);
                holder.txtNumDishes.setText("" + arrayList.get(position).getBadgeCount());
            } else {
                holder.txtNumDishes.setVisibility(View.INVISIBLE);

            }

            // Price with the cached currency and two decimals, for example 7.5 shows as the
            // currency followed by "7.50".
            holder.txt_item_price.setText(currancyUnit + " " + String.format("%.2f", arrayList.get(position).getPrice()));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A row tap replaces this screen with ItemFragment for the item id and the
                    // restaurant's availability status, keeping this fragment on the back stack.
                    commanFragmentCallWithBackStack(new ItemFragment("" + arrayList.get(position).getItemId(),availability_status), "");
                }
            });
            holder.txt_buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The buy button reuses the row's click, so both paths open the same item
                    // screen.
                    holder.itemView.performClick();
                }
            });

        }

        @Override
        public void onViewDetachedFromWindow(ItemHolder holder) {
            super.onViewDetachedFromWindow(holder);
            // Clears any running animation on a row leaving the window, so a reused holder starts
            // without it.
            holder.itemView.clearAnimation();
        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }

        /**
         * Same copy-and-notify as updateData. As with the banner adapter, the argument must be a
         * different list from the one held.
         */
        public void updateList(List<ItemListRestDetailApiRes> arrayList) {
            this.arrayList.clear();
            this.arrayList.addAll(arrayList);
            notifyDataSetChanged();

        }

    }

    // -----------------------------Category Adapter--------------------------------------------

    public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
        /**
         * Receives restaurantExploreList itself. Rows follow the shared list, and their order
         * matches the tab strip.
         */
        List<ItemCategoryDetailRestDetailApiRes> arrayList = new ArrayList<>();


        public CategoryAdapter(List<ItemCategoryDetailRestDetailApiRes> arrayList) {
            this.arrayList = arrayList;
        }


        @NonNull
        @Override
        public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listrow_restaurant_category, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {

            // Each bind refills the row's own ItemAdapter with this category's items, so a
            // recycled row shows the new category's items. The cast holds because the holder's
            // constructor always installs an ItemAdapter.
            holder.tvCategoryTitle.setText("" + arrayList.get(position).getCategoryTitle());
            ((ItemAdapter) holder.rvRestauarntItem.getAdapter()).updateList(arrayList.get(position).getItemList());
        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }

        public class CategoryViewHolder extends RecyclerView.ViewHolder {
            private TextView tvCategoryTitle;
            private RecyclerView rvRestauarntItem;

            /**
             * Every category holder builds its own vertical item list once, over an empty list,
             * and the inner adapter is reused for whatever category the holder is later bound to.
             */
            public CategoryViewHolder(@NonNull View itemView) {
                super(itemView);
                tvCategoryTitle = itemView.findViewById(R.id.tvCategoryTitle);
                rvRestauarntItem = itemView.findViewById(R.id.rvRestauarntItem);

                rvRestauarntItem.setLayoutManager(new LinearLayoutManager(context));
                rvRestauarntItem.setAdapter(new ItemAdapter(new ArrayList<>()));

                tvCategoryTitle.setTypeface(SetFontTypeFace.setSFProTextBold(context));


            }
        }
    }

    /**
     * Tab row holder. Tab selection is handled by the listener that CuisineTabItemAdapter sets on
     * ll_main_cuisine_tab for each bound position.
     */
    public class CuisineTabItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txt_cuisine;
        View view_cuisine;
        LinearLayout ll_main_cuisine_tab;

        public CuisineTabItemHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            txt_cuisine = itemView.findViewById(R.id.txt_cuisine);
            view_cuisine = itemView.findViewById(R.id.view_cuisine);

            ll_main_cuisine_tab = itemView.findViewById(R.id.ll_main_cuisine_tab);

        }

        @RequiresApi(api = Build.VERSION_CODES.N)
        @Override
        public void onClick(View view) {

        }
    }

    public class CuisineTabItemAdapter extends RecyclerView.Adapter<CuisineTabItemHolder> {
        /**
         * Receives restaurantExploreList itself, the same instance the category list uses, so tab
         * index and category index always match.
         */
        List<ItemCategoryDetailRestDetailApiRes> arrayList = new ArrayList<>();


        public CuisineTabItemAdapter(List<ItemCategoryDetailRestDetailApiRes> arrayList) {
            this.arrayList = arrayList;

        }

        @Override
        public CuisineTabItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CuisineTabItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listrow_dish_type, parent, false));
        }

        /**
         * The clear runs on the list currently held, which is the shared restaurantExploreList, so
         * the category list loses its data too. The adapter then points at the given list, while
         * categoryAdapter keeps the now empty shared one.
         */
        public void addItemCategoryList(List<ItemCategoryDetailRestDetailApiRes> itemCategoryList) {
            arrayList.clear();
            arrayList = itemCategoryList;
            notifyDataSetChanged();

        }

        @Override
        public void onBindViewHolder(CuisineTabItemHolder holder, int position) {
            // The selected tab is drawn bold in the primary colour with its underline shown; the
            // others are light, grey and without underline.
            holder.txt_cuisine.setText(arrayList.get(position).getCategoryTitle());
            holder.txt_cuisine.setTypeface(SetFontTypeFace.setSFProTextLight(context));
            if (arrayList.get(position).isClicked()) {
                holder.txt_cuisine.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                holder.view_cuisine.setVisibility(View.VISIBLE);
                holder.view_cuisine.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                holder.txt_cuisine.setTypeface(SetFontTypeFace.setSFProTextBold(context));

            } else {
                holder.txt_cuisine.setTextColor(context.getResources().getColor(R.color.colorMiddleGrey));
                holder.view_cuisine.setVisibility(View.GONE);
                holder.txt_cuisine.setTypeface(SetFontTypeFace.setSFProTextLight(context));

            }
            holder.ll_main_cuisine_tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a tab sets tabClicked first, so the scroll listener ignores the
                    // list's movement until it is idle. The category list then scrolls its
                    // category to the top and the strip scrolls to the tab. For example, tapping
                    // tab 3 while tab 0 is selected clears flag 0, sets flag 3 and moves the list
                    // until category 3 is at the top.
                    tabClicked = true;
                    smoothScroller.setTargetPosition(position);
                    linearSmoothScroller.setTargetPosition(position);
                    rvRestaurantDetail.getLayoutManager().startSmoothScroll(linearSmoothScroller);
                    categoryTabRV.getLayoutManager().startSmoothScroll(smoothScroller);

                    // Only the tapped position keeps its clicked flag; all others are cleared, and
                    // the final notify redraws every tab.
                    for (int i = 0; i < arrayList.size(); i++) {
                        if (position == i) {
                            if (!arrayList.get(position).isClicked()) {
                                arrayList.get(position).setClicked(true);
                                cuisineTabItemAdapter.notifyDataSetChanged();

                            }
                        } else {
                            arrayList.get(i).setClicked(false);
                        }
                    }
                    notifyDataSetChanged();
                }
            });


        }


        @Override
        public void onViewDetachedFromWindow(CuisineTabItemHolder holder) {
            super.onViewDetachedFromWindow(holder);
            // Same animation reset as the item rows, for recycled tab holders.
            holder.itemView.clearAnimation();
        }

        @Override
        public int getItemCount() {
            // Size of the list this adapter currently points at, normally the shared category
            // list.
            return arrayList.size();
        }
    }
}
