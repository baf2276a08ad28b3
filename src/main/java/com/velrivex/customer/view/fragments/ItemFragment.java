/*
 * Loads one dish's details and option categories from the server, lets the user choose options and
 * a quantity, and keeps a running total. onViewCreated binds the views and the quantity buttons,
 * then requests the details. setItemDetail fills the header, copies the option categories into
 * optionCategories and builds the options adapter. That one list is shared: the adapter shows it,
 * the option listener marks choices in it, setTotal sums it, and callAddCartApi serializes it.
 * Choices therefore reach the server through the same objects the screen shows.
 */
package com.velrivex.customer.view.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.velrivex.customer.R;
import com.velrivex.customer.api.ApiService;
import com.velrivex.customer.api.NetworkManager;
import com.velrivex.customer.bean.addcartapiresponse.AddCartApiResponse;
import com.velrivex.customer.bean.itemdetailapiresponse.ItemDetailApiResponse;
import com.velrivex.customer.bean.itemdetailapiresponse.ItemOptionItemDetail;
import com.velrivex.customer.bean.itemdetailapiresponse.ItemOptionList;
import com.velrivex.customer.bean.itemdetailapiresponse.PayloadItemDetailApiResponse;
import com.velrivex.customer.utils.ConnectionUtil;
import com.velrivex.customer.utils.GlobalMethods;
import com.velrivex.customer.utils.MainActivityContext;
import com.velrivex.customer.utils.SetFontTypeFace;
import com.velrivex.customer.utils.Utility;
import com.velrivex.customer.view.activities.MainActivity;
import com.velrivex.customer.view.adapters.AdditionalItemCategoryAdapter;
import com.velrivex.customer.widgets.CustomProgressBar;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;

/**
 * A dish with its option categories, a quantity and the total they make, and "add to basket". The
 * chosen options go to the server's cart of the signed-in user, or of this device for a guest.
 * availabilityStatus is the restaurant's status as the opener last saw it ("" from a search); the
 * server judges whether the dish can be added.
 */
@SuppressLint("ValidFragment")
public class ItemFragment extends Fragment {

    View view;
    Context context;
    private ImageView imgItem;
    private TextView txtItemName;
    private TextView txtItemDesc;
    private TextView txtItemPrice;
    private RecyclerView rvItemOptions;
    private TextView txtMinus;
    private TextView txtQty;
    private TextView txtPlus;
    private TextView txtTotalLbl;
    private TextView txtTotal;
    private TextView txtAddToBasket;

    /**
     * Set only by the constructor. itemId goes with both the detail request and the add-to-cart
     * request.
     */
    private String itemId = "";
    private String availabilityStatus = "";
    /**
     * Currency text from the detail reply, shown before every price. It is empty until the reply
     * arrives.
     */
    private String currancy = "";
    /**
     * Price of one dish without options; 0.0 until the reply arrives.
     */
    private double itemPrice = 0.0;
    /**
     * Starts at 1. The minus button never takes it below 1, and the plus button has no upper
     * limit.
     */
    private int quantity = 1;
    /**
     * Shown by the adapter, changed by the option listener, summed by setTotal and serialized for
     * the cart. It is cleared and refilled rather than replaced, so all of these keep seeing the
     * same object.
     */
    private List<ItemOptionItemDetail> optionCategories = new ArrayList<>();
    /**
     * Kept in a field so the option listener can tell it which category row changed.
     */
    private AdditionalItemCategoryAdapter additionalItemCategoryAdapter;

    @SuppressLint("ValidFragment")
    public ItemFragment(String itemId, String availabilityStatus) {
        this.itemId = itemId;
        this.availabilityStatus = availabilityStatus;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_item, container, false);
        // Set before onViewCreated runs, which needs it for the typefaces and language strings.
        context = getActivity();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        imgItem = view.findViewById(R.id.img_item);
        txtItemName = view.findViewById(R.id.txt_item_name);
        txtItemDesc = view.findViewById(R.id.txt_item_desc);
        txtItemPrice = view.findViewById(R.id.txt_item_price);
        rvItemOptions = view.findViewById(R.id.rv_item_options);
        txtMinus = view.findViewById(R.id.txt_minus);
        txtQty = view.findViewById(R.id.txt_qty);
        txtPlus = view.findViewById(R.id.txt_plus);
        txtTotalLbl = view.findViewById(R.id.txt_total_lbl);
        txtTotal = view.findViewById(R.id.txt_total);
        txtAddToBasket = view.findViewById(R.id.txt_add_to_basket);

        txtItemName.setTypeface(SetFontTypeFace.setSFProTextBold(context));
        txtItemDesc.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
        txtItemPrice.setTypeface(SetFontTypeFace.setSFProTextMedium(context));
        txtTotal.setTypeface(SetFontTypeFace.setSFProTextSemibold(context));
        txtAddToBasket.setTypeface(SetFontTypeFace.setSFProTextSemibold(context));
        txtTotalLbl.setText(Utility.getLanguageString(context, "LBL_TOTAL_AMOUNT"));
        txtAddToBasket.setText(Utility.getLanguageString(context, "LBL_ADD_TO_CART"));
        txtQty.setText("" + quantity);

        rvItemOptions.setLayoutManager(new LinearLayoutManager(context));

        txtMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At a quantity of 1, a minus tap does nothing at all, and the total is not
                // recomputed.
                if (quantity > 1) {
                    quantity--;
                    txtQty.setText("" + quantity);
                    setTotal();
                }
            }
        });
        txtPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each plus tap raises the quantity by one and recomputes the total from the
                // current choices.
                quantity++;
                txtQty.setText("" + quantity);
                setTotal();
            }
        });
        txtAddToBasket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callAddCartApi();
            }
        });

        // The request starts after the listeners are attached. The option list stays empty, and
        // the total unset, until the reply arrives.
        callItemDetailApi();
    }

    /** The item's price with its chosen options, times the quantity. */
    private void setTotal() {
        // Starts from the base price, adds every clicked option across all categories, then
        // multiplies by the quantity. Example: base 5.00, chosen options 1.50 and 0.75, quantity 2
        // gives (5.00 + 1.50 + 0.75) × 2 = 14.50.
        double total = itemPrice;
        for (ItemOptionItemDetail category : optionCategories) {
            for (ItemOptionList option : category.getItemOptionList()) {
                if (option.isClicked()) {
                    total = total + option.getPrice();
                }
            }
        }
        // String.format without a Locale uses the device's default locale, so the decimal
        // separator follows it; some locales show 14,50.
        txtTotal.setText(currancy + " " + String.format("%.2f", total * quantity));
    }

    private void setItemDetail(PayloadItemDetailApiResponse payload) {
        // currancy must be set before the adapter is built, because the adapter receives it, and
        // before setTotal runs.
        currancy = payload.getCurrancy();
        itemPrice = payload.getPrice();
        txtItemName.setText(payload.getTitle());
        txtItemDesc.setText(payload.getDescription());
        txtItemPrice.setText(currancy + " " + String.format("%.2f", itemPrice));
        // The image URL is built from the file name of the payload's image, sized to 150sdp in
        // both dimensions. The placeholder drawable is passed for both image slots.
        GlobalMethods.loadImage(context,
                GlobalMethods.getCloudinaryImage(MainActivity.cloudinary, "" + GlobalMethods.getFileName(payload.getImage()), (int) getResources().getDimension(R.dimen._150sdp),
                        (int) getResources().getDimension(R.dimen._150sdp)), imgItem, R.drawable.placeholder, R.drawable.placeholder);
        // Clearing and refilling keeps the field pointing at the same list. A second reply
        // therefore replaces the categories rather than adding to them.
        optionCategories.clear();
        optionCategories.addAll(payload.getItemOptions());
        additionalItemCategoryAdapter = new AdditionalItemCategoryAdapter(context, optionCategories, currancy);
        // A single-choice tap chooses that option alone in its category; a multi-choice tap
        // toggles it.
        additionalItemCategoryAdapter.setListener(new AdditionalItemCategoryAdapter.OnClickItemOption() {
            @Override
            public void onClickItemOPtionPosition(int position, int subPosition) {
                // position picks the category and subPosition the option within it, as the adapter
                // reports them.
                List<ItemOptionList> options = optionCategories.get(position).getItemOptionList();
                if (optionCategories.get(position).getIsMulti()) {
                    // Example for a multi-choice category: a tap flips only the tapped option, so
                    // options already chosen stay chosen.
                    options.get(subPosition).setClicked(!options.get(subPosition).isClicked());
                } else {
                    // Example for a single-choice category of three options: tapping index 2 sets
                    // clicked to false, false, true. Tapping the chosen one again keeps it chosen.
                    for (int i = 0; i < options.size(); i++) {
                        options.get(i).setClicked(i == subPosition);
                    }
                }
                // Only the tapped category's row is redrawn, then the total is recomputed from the
                // new marks.
                additionalItemCategoryAdapter.notifyItemChanged(position);
                setTotal();
            }
        });
        rvItemOptions.setAdapter(additionalItemCategoryAdapter);
        // The first total counts whatever options arrive already marked as clicked in the reply.
        setTotal();
    }

    private void callItemDetailApi() {
        // With no connection, only a dialog is shown and no request is made, so the screen keeps
        // its empty texts.
        if (!ConnectionUtil.isInternetAvailable(context)) {
            GlobalMethods.Dialog(context, "" + Utility.getLanguageString(context, "MSG_PLEASE_TURN_ON_INTERNET"), "" + Utility.getLanguageString(context, "LBL_OK"));
            return;
        }
        NetworkManager.createRetrofit().create(ApiService.class)
                .callItemDetailApi(itemId, Utility.getLanguageString(context, "LANGUAGE_CODE"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<ItemDetailApiResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        CustomProgressBar.show(context, "");
                    }

                    @Override
                    public void onNext(Response<ItemDetailApiResponse> response) {
                        CustomProgressBar.getDialog().dismiss();
                        if (response.code() == 200) {
                            // Both the HTTP code and the body's status must be 200 before the
                            // details are shown. Any other body status shows nothing.
                            if (response.body() != null && response.body().getStatus().equalsIgnoreCase("200")) {
                                setItemDetail(response.body().getPayload());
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
                        // A failed request closes the dialog and shows the server-problem message.
                        CustomProgressBar.getDialog().dismiss();
                        GlobalMethods.Dialog(context, "" + Utility.getLanguageString(context, "MSG_OOPS_SERVER_PROBLEM"), "" + Utility.getLanguageString(context, "LBL_OK"));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /** Adds the dish with its options (is_clicked marks the chosen ones), then refreshes the cart bar. */
    private void callAddCartApi() {
        if (!ConnectionUtil.isInternetAvailable(context)) {
            GlobalMethods.Dialog(context, "" + Utility.getLanguageString(context, "MSG_PLEASE_TURN_ON_INTERNET"), "" + Utility.getLanguageString(context, "LBL_OK"));
            return;
        }
        // A guest is identified by the device's ANDROID_ID. A user whose stored "is_Login" value
        // is exactly "true" is sent as a consumer with the stored USERID instead.
        String userType = "guest";
        String userId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (Utility.getStringSharedPreferences(context, "is_Login").equals("true")) {
            userType = "consumer";
            userId = Utility.getStringSharedPreferences(context, "USERID");
        }
        NetworkManager.createRetrofit().create(ApiService.class)
                .callAddCartApi(userType, userId, itemId, "" + quantity, new Gson().toJson(optionCategories), Utility.getLanguageString(context, "LANGUAGE_CODE"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<AddCartApiResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        CustomProgressBar.show(context, "");
                    }

                    @Override
                    public void onNext(Response<AddCartApiResponse> response) {
                        CustomProgressBar.getDialog().dismiss();
                        if (response.code() == 200) {
                            if (response.body() != null && response.body().getStatus().equalsIgnoreCase("200")) {
                                // The success payload is shown as text in a short toast. The
                                // screen stays open, so the user can add the dish again.
                                Toast.makeText(context, "" + response.body().getPayload(), Toast.LENGTH_SHORT).show();
                                MainActivityContext.getMainActivity().callGetStatusCartApi();
                            }
                        } else {
                            try {
                                // A non-200 reply's error body goes to errorResponseMsg. If
                                // reading it fails, the generic server-problem dialog is shown.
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
                        CustomProgressBar.getDialog().dismiss();
                        GlobalMethods.Dialog(context, "" + Utility.getLanguageString(context, "MSG_OOPS_SERVER_PROBLEM"), "" + Utility.getLanguageString(context, "LBL_OK"));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
