/*
 * Shows a list of dishes from a search result that was handed to the fragment, or an empty-state
 * message naming the search text when the list is empty. The views and the context are captured in
 * onCreateView; initView and setFont then read them in onViewCreated, so that order has to hold.
 * The inner adapter binds each dish to a row, and tapping a row calls
 * commanFragmentCallWithBackStack to open an ItemFragment in the main frame. When the fragment is
 * destroyed, it cancels pending network calls and hides the keyboard.
 */
package com.velrivex.customer.view.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrivex.customer.R;
import com.velrivex.customer.api.NetworkManager;
import com.velrivex.customer.bean.searchapiresponse.Item_SearchApiResponse;
import com.velrivex.customer.utils.GlideApp;
import com.velrivex.customer.utils.GlobalMethods;
import com.velrivex.customer.utils.SetFontTypeFace;
import com.velrivex.customer.utils.Utility;
import com.velrivex.customer.widgets.RectCornerItemImageView;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import java.util.ArrayList;
import java.util.List;

public class SearchDishesFragment extends Fragment {
    /**
     * Starts as an empty list, so an instance made with the no-argument constructor reaches the
     * empty-state branch in initView.
     */
    List<Item_SearchApiResponse> itemList = new ArrayList<>();
    Context mContext;
    View view;
    private int count = 0;
    private RecyclerView rvItemRestauarnt;
    ItemSearchAdapter itemSearchAdapter;
    LinearLayoutManager layoutManager;
    boolean isLoading = false;
    private LinearLayout llNoData;
    private ImageView imgNodata;
    private TextView txSorryNoData;
    private TextView txtNoData;
    String searchKey;
    private TextView txtNoDataDescription;


    public SearchDishesFragment() {
    }

    /**
     * Copies the entries into a new list, so later adds or removes on the caller's list do not
     * change what is shown; the item objects themselves are shared. When the framework recreates a
     * fragment it uses the no-argument constructor, so a recreated instance has an empty list and
     * a null searchKey.
     */
    @SuppressLint("ValidFragment")
    public SearchDishesFragment(List<Item_SearchApiResponse> item, String searchKey) {
        itemList = new ArrayList<>();
        itemList.addAll(item);
        this.searchKey = searchKey;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container is cleared before inflating. The view is inflated with attachToRoot false
        // because the fragment manager attaches the returned view itself.
        container.removeAllViews();
        view = inflater.inflate(R.layout.fragment_search_dishes, container, false);
        // mContext is used by initView, setFont and every view holder, so none of them may run
        // before this assignment.
        mContext = getActivity();
        return view;

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run before setFont, because setFont styles the text views that initView
        // looks up.
        initView();
        setFont();

    }

    private void initView() {
        rvItemRestauarnt = view.findViewById(R.id.rv_item_restauarnt);
        llNoData = view.findViewById(R.id.llNoData);
        imgNodata = view.findViewById(R.id.imgNodata);
        txSorryNoData = view.findViewById(R.id.txSorryNoData);
        txtNoData = view.findViewById(R.id.txtNoData);
        txtNoDataDescription = view.findViewById(R.id.txtNoDataDescription);
        layoutManager = new LinearLayoutManager(mContext);
        rvItemRestauarnt.setLayoutManager(layoutManager);

        // For example, an empty list with searchKey "pasta" hides the list and shows: Sorry no
        // dishes match "pasta".
        if (itemList.size() == 0) {
            llNoData.setVisibility(View.VISIBLE);
            rvItemRestauarnt.setVisibility(View.GONE);
            txSorryNoData.setText("Sorry no dishes match \"" + searchKey + "\"");
        } else {
            llNoData.setVisibility(View.GONE);
            rvItemRestauarnt.setVisibility(View.VISIBLE);
            itemSearchAdapter = new ItemSearchAdapter(itemList);
            rvItemRestauarnt.setAdapter(itemSearchAdapter);
        }
        itemSearchAdapter = new ItemSearchAdapter(itemList);
        rvItemRestauarnt.setAdapter(itemSearchAdapter);
    }


    /**
     * Binds each position of the given list to one row layout; onCreateViewHolder creates only one
     * kind of holder.
     */
    public class ItemSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        List<Item_SearchApiResponse> arrayList = new ArrayList<>();

        private final int VIEW_TYPE_ITEM = 0;
        private final int VIEW_TYPE_LOADING = 1;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // viewType is not checked, so every row is inflated from listrow_view_all_item.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listrow_view_all_item, parent, false);
            return new SearchDishesFragment.ItemSearchAdapter.ItemViewAllViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            // Only item holders are populated; any other holder type would be left unbound.
            if (holder instanceof SearchDishesFragment.ItemSearchAdapter.ItemViewAllViewHolder) {
                populateItemRows((SearchDishesFragment.ItemSearchAdapter.ItemViewAllViewHolder) holder, position);
            }
        }

        private class LoadingViewHolder extends RecyclerView.ViewHolder {
            ProgressBar progressBar;

            public LoadingViewHolder(@NonNull View itemView) {
                super(itemView);
                progressBar = itemView.findViewById(R.id.progressBar);
                progressBar.getIndeterminateDrawable().setColorFilter(mContext.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
            }
        }

        /**
         * Keeps a reference to the list it is given rather than a copy, so it reads the fragment's
         * itemList directly.
         */
        public ItemSearchAdapter(List<Item_SearchApiResponse> arrayList) {
            this.arrayList = arrayList;
        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }

        private void populateItemRows(SearchDishesFragment.ItemSearchAdapter.ItemViewAllViewHolder holder, int position) {
            // String concatenation turns a null title into the text "null" instead of throwing.
            holder.txtItemName.setText("" + arrayList.get(position).getTitle());

            // The text is the currency string stored under "CURRANCY", then a space, then the
            // price with two decimals. A price of 12.5 with currency "$" gives "$ 12.50". The
            // decimal separator follows the default locale.
            holder.txtPrice.setText( Utility.getStringSharedPreferences(mContext, "CURRANCY") + " " + String.format("%.2f", arrayList.get(position).getPrice()));

            // Glide shows the placeholder drawable until the image loads, and also when the load
            // fails.
            GlideApp.with(mContext)
                    .load(arrayList.get(position).getImage()).placeholder(R.drawable.placeholder)
                    .into(holder.imgItem);
            // The listener captures the position passed to this bind and reads the item at that
            // index when the row is tapped.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The item id is turned into a string for ItemFragment. The empty tag is used
                    // as the back-stack entry name.
                    commanFragmentCallWithBackStack(new ItemFragment( "" + arrayList.get(position).getItemId(), ""), "");
                }
            });

        }

        private void showLoadingView(LoadingViewHolder viewHolder, int position) {
        }

        public class ItemViewAllViewHolder extends RecyclerView.ViewHolder {
            private TextView txtItemName, txtPrice, txtNumOfRating, txtDistance, txtEstWeight, tvTime;
            private RectCornerItemImageView imgItem;
            private SimpleRatingBar ratingbarItem;
            private FrameLayout frameMain;

            public ItemViewAllViewHolder(@NonNull View itemView) {
                super(itemView);
                frameMain = itemView.findViewById(R.id.frameMain);
                txtItemName = itemView.findViewById(R.id.txt_item_name);
                txtDistance = itemView.findViewById(R.id.txt_distance);
                txtPrice = itemView.findViewById(R.id.txt_price);
                ratingbarItem = itemView.findViewById(R.id.ratingbar_item);
                txtEstWeight = itemView.findViewById(R.id.txt_est_weight);
                txtNumOfRating = itemView.findViewById(R.id.txt_num_of_rating);
                tvTime = itemView.findViewById(R.id.tv_time);
                imgItem = itemView.findViewById(R.id.img_item);
                // The estimated-weight label is hidden on every row of this list.
                txtEstWeight.setVisibility(View.GONE);

                txtItemName.setTypeface(SetFontTypeFace.setSFProTextBold(mContext));
                txtPrice.setTypeface(SetFontTypeFace.setSFProTextMedium(mContext));
                txtNumOfRating.setTypeface(SetFontTypeFace.setSFProTextMedium(mContext));
                txtDistance.setTypeface(SetFontTypeFace.setSFProTextMedium(mContext));
                txtEstWeight.setTypeface(SetFontTypeFace.setSFProTextMedium(mContext));
            }
        }
    }

    private void setFont() {
        txSorryNoData.setTypeface(SetFontTypeFace.setSFProTextBold(mContext));
        txtNoData.setTypeface(SetFontTypeFace.setSFProTextMedium(mContext));
        txtNoDataDescription.setTypeface(SetFontTypeFace.setSFProTextRegular(mContext));
    }


    /**
     * A null fragment is ignored. Otherwise the content of main_frame is replaced and the
     * transaction is added to the back stack, so pressing back restores the previous screen. The
     * four animations are enter, exit, pop-enter and pop-exit, in that order.
     */
    public void commanFragmentCallWithBackStack(Fragment fragment, String tag) {

        if (fragment != null) {
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_from_left, R.anim.slide_in_from_left, R.anim.slide_out_from_right);
            ft.replace(R.id.main_frame, fragment);
            ft.addToBackStack(tag);
            ft.commit();

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every call that is queued or running on the dispatcher of the client returned by
        // NetworkManager.getClient().
        NetworkManager.getClient().dispatcher().cancelAll();
        GlobalMethods.hideKeyboard(getActivity());
    }
}
