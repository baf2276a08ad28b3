package com.velrivex.customer.view.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;
import com.velrivex.customer.R;
import com.velrivex.customer.bean.DeliveyHoursModel;
import com.velrivex.customer.bean.getcardapiresponse.PayloadGetCardListResponse;
import com.velrivex.customer.bean.itemdetailapiresponse.ItemOptionItemDetail;
import com.velrivex.customer.bean.itemdetailapiresponse.ItemOptionList;
import com.velrivex.customer.bean.listcartapiresponse.CartItem;
import com.velrivex.customer.utils.GlobalMethods;
import com.velrivex.customer.utils.SetFontTypeFace;
import com.velrivex.customer.utils.Utility;
import com.velrivex.customer.view.activities.MainActivity;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * A fragment that hosts the basket item, payment method and delivery hours adapters, and receives
 * date and time picker callbacks.
 */
@SuppressLint("ValidFragment")
public class MyBasketFrag extends Fragment implements View.OnClickListener,
        GoogleApiClient.OnConnectionFailedListener,
        DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    View view;
    Context context;


    TextView txt_total_amount;


    /**
     * When true, the payment method selection cannot be changed.
     */
    Boolean isTotalPayableAmountZero = false;
    /**
     * Identifies the cart for guest users in the remove calls.
     */
    private String deviceID = "";


    private Boolean googlePlayVisible = false;

    public class PaymentMethodsItemAdapter extends RecyclerView.Adapter<PaymentMethodsItemAdapter.PaymentMathodsViewHolders> {
        /**
         * The adapter keeps its own copy given at construction. Later changes to the fragment
         * field do not reach it.
         */
        boolean googlePlayVisible;
        List<PayloadGetCardListResponse> arrayList = new ArrayList<>();
        private int selected_payment = 0;
        private RadioButton pre_button;
        private TextView tempPayment;

        public PaymentMethodsItemAdapter(List<PayloadGetCardListResponse> arrayList, boolean googlePlayVisible) {
            this.arrayList = arrayList;
            this.googlePlayVisible = googlePlayVisible;
        }

        @Override
        public PaymentMathodsViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {

            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listrow_basket_payment_method, parent, false);
            PaymentMathodsViewHolders rcv = new PaymentMathodsViewHolders(layoutView);

            return rcv;
        }

        @Override
        public void onBindViewHolder(final PaymentMathodsViewHolders holder, final int position) {


            // Rows are fixed by position: slot 0 is always cash, and slot 1 is Google Pay when
            // googlePlayVisible is set. Otherwise slot 1 is a saved card. Each slot still needs an
            // entry in arrayList, because its checked state is read from there.
            if (position == 0) {
                holder.txtPaymentType.setText("" + Utility.getLanguageString(context, "LBL_CASH"));
                holder.imgPaymentType.setImageResource(R.drawable.money);
            } else if (position == 1) {
                // When Google Pay is shown, the card data at index 1 is never displayed. Only its
                // isChecked flag is used.
                if (googlePlayVisible) {
                    holder.txtPaymentType.setText("" + Utility.getLanguageString(context, "LBL_GOOGLE_PAY"));
                    holder.imgPaymentType.setImageResource(R.drawable.googleg_standard_color_18);
                } else {
                    Log.e("onBindViewHolder", "onBindViewHolder:getBrand " + arrayList.get(position).getBrand());
                    Log.e("onBindViewHolder", "onBindViewHolder:position " + position);
                    Log.e("onBindViewHolder", "onBindViewHolder :googlePlayVisible " + googlePlayVisible);
                    Log.e("onBindViewHolder", "onBindViewHolder: getLast4" + arrayList.get(position).getLast4());
                    holder.txtPaymentType.setText("**** " + arrayList.get(position).getLast4());

                    // Brand matching ignores case, so "VISA" and "visa" both match. Any other
                    // brand falls back to the generic card icon.
                    if (arrayList.get(position).getBrand().equalsIgnoreCase("Visa")) {
                        holder.imgPaymentType.setImageResource(R.drawable.visa);
                    } else if (arrayList.get(position).getBrand().equalsIgnoreCase("Mastercard")) {
                        holder.imgPaymentType.setImageResource(R.drawable.ic_mastercard);
                    } else if (arrayList.get(position).getBrand().equalsIgnoreCase("American Express")) {
                        holder.imgPaymentType.setImageResource(R.drawable.american_express);
                    } else if (arrayList.get(position).getBrand().equalsIgnoreCase("Discover")) {
                        holder.imgPaymentType.setImageResource(R.drawable.discover);
                    } else {
                        holder.imgPaymentType.setImageResource(R.drawable.ic_credit_card);
                    }
                }

            } else if (position > 1) {

                holder.txtPaymentType.setText("**** " + arrayList.get(position).getLast4());

                if (arrayList.get(position).getBrand().equalsIgnoreCase("Visa")) {
                    holder.imgPaymentType.setImageResource(R.drawable.visa);
                } else if (arrayList.get(position).getBrand().equalsIgnoreCase("Mastercard")) {
                    holder.imgPaymentType.setImageResource(R.drawable.ic_mastercard);
                } else if (arrayList.get(position).getBrand().equalsIgnoreCase("American Express")) {
                    holder.imgPaymentType.setImageResource(R.drawable.american_express);
                } else if (arrayList.get(position).getBrand().equalsIgnoreCase("Discover")) {
                    holder.imgPaymentType.setImageResource(R.drawable.discover);
                } else {
                    holder.imgPaymentType.setImageResource(R.drawable.ic_credit_card);
                }


            }


            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            // Both branches set every style, so a recycled holder never keeps the look of its
            // previous row.
            if (arrayList.get(position).isChecked()) {
                holder.radioButton.setChecked(true);
                // Only the cash icon is tinted. Card brand icons keep their own colours, so the
                // filter is cleared again when the row is unchecked.
                if (position == 0) {
                    holder.imgPaymentType.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorPrimary));
                }
                holder.txtPaymentType.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                holder.cardView.setBackground(context.getResources().getDrawable(R.drawable.btn_raisin_border_curve));
            } else {
                if (position == 0) {
                    holder.imgPaymentType.clearColorFilter();
                }
                holder.txtPaymentType.setTextColor(context.getResources().getColor(R.color.colorRaisinBlack));
                holder.radioButton.setChecked(false);
                holder.cardView.setBackground(context.getResources().getDrawable(R.drawable.white_border_slight_curve));
            }

            // Only the last row gets these params: 15sdp left and right, 3sdp top and bottom.
            if (position == arrayList.size() - 1) {
                layoutParams.setMargins((int) (getResources().getDimension(R.dimen._15sdp)), (int) (getResources().getDimension(R.dimen._3sdp)), (int) (getResources().getDimension(R.dimen._15sdp)), (int) (getResources().getDimension(R.dimen._3sdp)));
                holder.cardView.setLayoutParams(layoutParams);
            }


            // The radio button forwards its click to the whole row
            holder.radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.itemView.performClick();
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // When the total payable is zero, taps are ignored and the current selection
                    // stays as it is.
                    if (!isTotalPayableAmountZero) {
                        // After a tap, exactly one entry is checked: the tapped one.
                        for (int i = 0; i < arrayList.size(); i++) {
                            if (i == position) {
                                arrayList.get(position).setChecked(true);
                            } else {
                                arrayList.get(i).setChecked(false);
                            }


                        }

                        // A full refresh is needed here, because the previously checked row,
                        // wherever it is, must be restyled too.
                        notifyDataSetChanged();


                    }


                }

            });
        }


        @Override
        public void onViewDetachedFromWindow(PaymentMathodsViewHolders holder) {
            super.onViewDetachedFromWindow(holder);
            // Stops any running animation, so a recycled view does not reappear partway through
            // one.
            holder.itemView.clearAnimation();
        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }

        public class PaymentMathodsViewHolders extends RecyclerView.ViewHolder {

            private CardView cardView;
            private RelativeLayout rlMain;
            private LinearLayout llPayment;
            private ImageView imgPaymentType;
            private TextView txtPaymentType;
            private RadioButton radioButton;

            private ImageView imgEdit;


            public PaymentMathodsViewHolders(View itemView) {
                super(itemView);
                cardView = itemView.findViewById(R.id.cardView);
                rlMain = itemView.findViewById(R.id.rlMain);
                llPayment = itemView.findViewById(R.id.llPayment);
                imgPaymentType = itemView.findViewById(R.id.imgPaymentType);
                txtPaymentType = itemView.findViewById(R.id.txtPaymentType);
                radioButton = itemView.findViewById(R.id.radioButton);
                imgEdit = itemView.findViewById(R.id.img_edit);

                txtPaymentType.setTypeface(SetFontTypeFace.setSFProTextRegular(context));

            }


        }

    }

    /**
     * Basket rows with quantity controls and swipe to delete. Every change goes through the cart
     * API calls rather than editing the list directly.
     */
    public class BasketListItemAdapter extends RecyclerView.Adapter<BasketListViewHolders> {

        List<CartItem> arrayList = new ArrayList<>();
        int itemCount;
        Context mContext;
        /**
         * Gson type token, so the options are serialized as an ArrayList<ItemOptionItemDetail>
         * when sent to the update call.
         */
        Type type = new TypeToken<ArrayList<ItemOptionItemDetail>>() {
        }.getType();

        private final ViewBinderHelper viewBinderHelper = new ViewBinderHelper();

        public BasketListItemAdapter(Context context, List<CartItem> arrayList) {
            this.mContext = context;
            this.arrayList = arrayList;
        }

        /**
         * Saves which rows are swiped open into the bundle, so restoreStates can reopen them.
         */
        public void saveStates(Bundle outState) {
            viewBinderHelper.saveStates(outState);
        }

        public void restoreStates(Bundle inState) {
            viewBinderHelper.restoreStates(inState);
        }

        @Override
        public BasketListViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {

            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listrow_basket_list, parent, false);
            BasketListViewHolders rcv = new BasketListViewHolders(layoutView);

            return rcv;
        }

        @Override
        public void onBindViewHolder(final BasketListViewHolders holder, final int position) {

            List<ItemOptionItemDetail> options = arrayList.get(position).getCartItemOptions();
            // Swipe state is keyed by cart id rather than by position, so an open row stays with
            // its item when the list changes.
            viewBinderHelper.bind(holder.swipe_main, String.valueOf(arrayList.get(position).getCartId()));

            // Only one row may be swiped open at a time
            viewBinderHelper.setOpenOnlyOne(true);

            String strMoreOption = "";
            // Titles from every option group are joined with ", ". For example, "Cheese" and
            // "Onion" become "Cheese, Onion, " before the trailing separator is cut off.
            if (options != null && options.size() > 0) {
                for (int i = 0; i < options.size(); i++) {
                    for (int j = 0; j < options.get(i).getItemOptionList().size(); j++) {
                        List<ItemOptionList> optionList = arrayList.get(position).getCartItemOptions().get(i).getItemOptionList();
                        if (optionList.size() > 0 && optionList != null) {
                            strMoreOption = strMoreOption + optionList.get(j).getTitle() + ", ";
                        }
                    }
                }

                Log.e("strMoreOption", "strMoreOption" + strMoreOption);

                holder.txt_more_ingredients.setVisibility(View.VISIBLE);
                if (strMoreOption != null && !TextUtils.isEmpty(strMoreOption)) {
                    holder.txt_more_ingredients.setVisibility(View.VISIBLE);
                    // Drops the final ", ", so the text becomes "Cheese, Onion". This is reached
                    // only when at least one title was added.
                    holder.txt_more_ingredients.setText(strMoreOption.substring(0, strMoreOption.length() - 2));
                } else {
                    holder.txt_more_ingredients.setVisibility(View.GONE);
                }

            } else {
                // No options at all shows the localized "without ingredients" label.
                holder.txt_more_ingredients.setVisibility(View.VISIBLE);
                holder.txt_more_ingredients.setText("" + Utility.getLanguageString(context, "LBL_WITHOUT_INGREDIENTS"));
            }

            String strImage = arrayList.get(position).getItem_cover_photo();
            // Requests a 70sdp square Cloudinary image by file name. The placeholder is used both
            // while loading and on failure.
            GlobalMethods.loadImage(context, GlobalMethods.getCloudinaryImage(MainActivity.cloudinary, "" + GlobalMethods.getFileName(strImage), (int) getResources().getDimension(R.dimen._70sdp), (int) getResources().getDimension(R.dimen._70sdp)), holder.img_food_item, R.drawable.placeholder, R.drawable.placeholder);

            itemCount = arrayList.get(position).getQty();
            Double singleItemPrice = arrayList.get(position).getPrice().doubleValue();
            holder.txt_item_name.setText(arrayList.get(position).getItemName());
            holder.txt_customize_item_count.setText("" + arrayList.get(position).getQty());
            // The unit price and the line total are both shown with two decimals after the stored
            // currency text. For example, 4.5 becomes "4.50".
            holder.txt_amount.setText(Utility.getStringSharedPreferences(context, "CURRANCY") + " " + String.format("%.2f", singleItemPrice));
            holder.txt_total_amount.setText(Utility.getStringSharedPreferences(context, "CURRANCY") + " " + String.format("%.2f", arrayList.get(position).getTotalPrice()));

            holder.img_minus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The quantity is read again from the item at click time rather than reused
                    // from the shared itemCount field, which any bind may overwrite.
                    itemCount = arrayList.get(position).getQty();
                    Gson gson = new Gson();
                    // Above 1, the quantity drops by one through the update call. At 1, the item
                    // is removed instead of going to zero.
                    if (itemCount > 1) {
                        itemCount--;
                        Log.e("img_minus", "img_minus onClick: minus click");
                        callUpdateCartApi(arrayList.get(position).getCartId(), "" + itemCount, gson.toJson(arrayList.get(position).getCartItemOptions(), type), "minus", arrayList.get(position).getTotalPrice(), position, "");
                    } else {
                        // If this is the only item in the basket, the whole cart is cleared rather
                        // than the single line being removed.
                        if (arrayList.size() > 1) {
                            // Only the exact string "true" counts as logged in. Logged-in users
                            // are identified by the stored USERID, and everyone else is a guest
                            // identified by deviceID.
                            if (Utility.getStringSharedPreferences(context, "is_Login").equals("true")) {
                                callRemoveItemCartApi("consumer", Utility.getStringSharedPreferences(context, "USERID"), arrayList.get(position).getCartId(), position);
                            } else {
                                callRemoveItemCartApi("guest", deviceID, arrayList.get(position).getCartId(), position);
                            }

                        } else {
                            if (Utility.getStringSharedPreferences(context, "is_Login").equals("true")) {
                                callRemoveAllCartApi("consumer", Utility.getStringSharedPreferences(context, "USERID"), "update", "");
                            } else {
                                callRemoveAllCartApi("guest", deviceID, "update", "");
                            }
                        }
                    }

                }
            });

            holder.img_plus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemCount = arrayList.get(position).getQty();

                    // No upper limit is applied here. The new quantity is sent as a string with
                    // the "add" action.
                    itemCount++;
                    Gson gson = new Gson();

                    callUpdateCartApi(arrayList.get(position).getCartId(), "" + itemCount, gson.toJson(arrayList.get(position).getCartItemOptions(), type), "add", arrayList.get(position).getTotalPrice(), position, "");

                }
            });
            holder.ll_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This uses the same rule as minus at quantity 1: remove the line, or clear
                    // the cart if it is the last one.
                    if (arrayList.size() > 1) {

                        if (Utility.getStringSharedPreferences(context, "is_Login").equals("true")) {
                            callRemoveItemCartApi("consumer", Utility.getStringSharedPreferences(context, "USERID"), arrayList.get(position).getCartId(), position);
                        } else {
                            callRemoveItemCartApi("guest", deviceID, arrayList.get(position).getCartId(), position);
                        }

                    } else {
                        if (Utility.getStringSharedPreferences(context, "is_Login").equals("true")) {
                            callRemoveAllCartApi("consumer", Utility.getStringSharedPreferences(context, "USERID"), "update", "");
                        } else {
                            callRemoveAllCartApi("guest", deviceID, "update", "");
                        }


                    }
                }
            });


        }


        @Override
        public void onViewDetachedFromWindow(BasketListViewHolders holder) {
            super.onViewDetachedFromWindow(holder);
            holder.itemView.clearAnimation();
        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }

        /**
         * The list is changed in place rather than by swapping the reference, so the list passed
         * to the constructor ends up holding the same items.
         */
        public void updateList(List<CartItem> arrayList) {
            this.arrayList.clear();
            this.arrayList.addAll(arrayList);
            notifyDataSetChanged();
        }

    }

    public class BasketListViewHolders extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView txt_item_name, txt_amount, txt_ingrindients, txt_customize_item_count, txt_total_amount;
        ImageView img_plus, img_minus, img_food_item;
        LinearLayout ll_delete;
        FrameLayout fl_main_basket_row;
        TextView txt_more_ingredients, txt_amount_unit, txt_total_amount_unit;
        SwipeRevealLayout swipe_main;

        public BasketListViewHolders(View itemView) {
            super(itemView);

            txt_item_name = itemView.findViewById(R.id.txt_item_name);
            txt_ingrindients = itemView.findViewById(R.id.txt_ingrindients);
            txt_customize_item_count = itemView.findViewById(R.id.txt_customize_item_count);
            swipe_main = itemView.findViewById(R.id.swipe_main);
            ll_delete = itemView.findViewById(R.id.ll_delete);
            fl_main_basket_row = itemView.findViewById(R.id.fl_main_basket_row);
            img_plus = itemView.findViewById(R.id.img_plus);
            img_minus = itemView.findViewById(R.id.img_minus);
            txt_amount = itemView.findViewById(R.id.txt_amount);
            txt_total_amount = itemView.findViewById(R.id.txt_total_amount);
            txt_more_ingredients = itemView.findViewById(R.id.txt_more_ingredients);
            img_food_item = itemView.findViewById(R.id.img_food_item);
            txt_amount_unit = itemView.findViewById(R.id.txt_amount_unit);
            txt_total_amount_unit = itemView.findViewById(R.id.txt_total_amount_unit);

            // Later setTypeface calls win: the item name ends up bold and the amount ends up
            // medium.
            txt_item_name.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
            txt_amount.setTypeface(SetFontTypeFace.setSFProTextLight(context));
            txt_ingrindients.setTypeface(SetFontTypeFace.setSFProTextLight(context));

            txt_item_name.setTypeface(SetFontTypeFace.setSFProTextBold(context));
            txt_more_ingredients.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
            txt_customize_item_count.setTypeface(SetFontTypeFace.setSFProTextMedium(context));
            txt_amount.setTypeface(SetFontTypeFace.setSFProTextMedium(context));
            txt_total_amount_unit.setTypeface(SetFontTypeFace.setSFProTextMedium(context));
            txt_amount_unit.setTypeface(SetFontTypeFace.setSFProTextMedium(context));
            txt_total_amount.setTypeface(SetFontTypeFace.setSFProTextMedium(context));

        }

        @RequiresApi(api = Build.VERSION_CODES.N)
        @Override
        public void onClick(View v) {

        }


    }

    /**
     * One row per delivery day, showing the day and its time text as given.
     */
    public class DeliveryHoursAdapter extends RecyclerView.Adapter<DeliveryHoursAdapter.DeliveryHoursViewHolder> {
        Context mContext;
        List<DeliveyHoursModel> arrayList = new ArrayList<>();

        public DeliveryHoursAdapter(Context context, List<DeliveyHoursModel> arrayList) {
            this.mContext = context;
            this.arrayList = arrayList;
        }

        @NonNull
        @Override
        public DeliveryHoursViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new DeliveryHoursViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listrow_deleivery_hours, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull DeliveryHoursViewHolder holder, int position) {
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

            private TextView txtDay, txtTimeSlot;

            public DeliveryHoursViewHolder(@NonNull View itemView) {
                super(itemView);
                txtDay = itemView.findViewById(R.id.txtDay);
                txtTimeSlot = itemView.findViewById(R.id.txtTimeSlot);
            }
        }
    }
}
