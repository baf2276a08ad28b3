/*
 * Shows a list of restaurant search results that is handed in when the fragment is built. After
 * the view exists, initView either fills the no-data panel with the search key or binds the list
 * to a RecyclerView adapter, and setFont then styles the panel's text. Tapping a row builds a
 * detail fragment for that restaurant and swaps it into the activity's main frame with a
 * back-stack entry, so Back returns here. When the fragment is destroyed, it cancels pending
 * network calls and hides the keyboard.
 */
package com.velrivex.customer.view.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrivex.customer.R;
import com.velrivex.customer.api.NetworkManager;
import com.velrivex.customer.bean.searchapiresponse.Restaurant_SearchApiResponse;
import com.velrivex.customer.utils.GlideApp;
import com.velrivex.customer.utils.GlobalMethods;
import com.velrivex.customer.utils.SetFontTypeFace;
import com.velrivex.customer.utils.Utility;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import java.util.ArrayList;
import java.util.List;

public class SearchRestaurantFragment extends Fragment {
    View view;
    private RecyclerView rvSearchRestauarnt;
    private LinearLayoutManager layoutManager;
    private boolean isLoading = false;
    private int count = 0;
    private LinearLayout llNoData;
    private ImageView imgNodata;
    private TextView txtNoData;
    private TextView txtNoDataDescription;
    private TextView txSorryNoData;
    Context mContext;
    /**
     * Holds the rows to display; with the no-argument constructor it stays empty, so initView
     * shows the no-data panel.
     */
    List<Restaurant_SearchApiResponse> restaurantSearchList=new ArrayList<>();
    RestaurantViewAllAdapter restaurantViewAllAdapter;
    /**
     * Only used to build the no-data message and is inserted as is, without quoting or escaping.
     */
    String searchKey;

    @SuppressLint("ValidFragment")
    public SearchRestaurantFragment(List<Restaurant_SearchApiResponse> restaurantSearchList, String searchKey) {
        // Copies the caller's list into a new list, so adding or removing items in the caller's
        // list afterwards does not change the rows shown here; the element objects themselves are
        // still shared.
        this.restaurantSearchList = new ArrayList<>();
        this.restaurantSearchList.addAll(restaurantSearchList);
        this.searchKey = searchKey;
    }

    public SearchRestaurantFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Removes whatever the container already holds before the new layout is inflated; the
        // inflated view is not attached here because the fragment manager attaches it.
        container.removeAllViews();
        view = inflater.inflate(R.layout.fragment_search_restaurant, container, false);
        // mContext must be set here because setFont, the view holders' fonts and Glide all read it
        // after this point.
        mContext = getActivity();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView has to run before setFont, because setFont uses the TextViews that initView
        // looks up.
        initView();
        setFont();
    }

    private void setFont() {
        txtNoData.setTypeface(SetFontTypeFace.setSFProTextMedium(mContext));
        txtNoDataDescription.setTypeface(SetFontTypeFace.setSFProTextRegular(mContext));
        txSorryNoData.setTypeface(SetFontTypeFace.setSFProTextBold(mContext));
    }

    private void initView() {
        rvSearchRestauarnt=view.findViewById(R.id.rv_search_restauarnt);
        llNoData=view.findViewById(R.id.llNoData);
        imgNodata=view.findViewById(R.id.imgNodata);
        txtNoData=view.findViewById(R.id.txtNoData);
        txtNoDataDescription=view.findViewById(R.id.txtNoDataDescription);
        txSorryNoData=view.findViewById(R.id.txSorryNoData);
        layoutManager=new LinearLayoutManager(mContext);
        rvSearchRestauarnt.setLayoutManager(layoutManager);
        // A zero-size list hides the RecyclerView and shows the panel instead; any other size does
        // the reverse, so exactly one of the two is ever visible.
        if(restaurantSearchList.size()==0){
            llNoData.setVisibility(View.VISIBLE);
            rvSearchRestauarnt.setVisibility(View.GONE);
            // For a search key of pizza, this shows: Sorry no restaurants match "pizza".
            txSorryNoData.setText("Sorry no restaurants match "+"\""+searchKey+"\"");
        }
        else {
            llNoData.setVisibility(View.GONE);
            rvSearchRestauarnt.setVisibility(View.VISIBLE);
            // The adapter receives this fragment's list object itself, not a copy.
            restaurantViewAllAdapter=new RestaurantViewAllAdapter(restaurantSearchList);
            rvSearchRestauarnt.setAdapter(restaurantViewAllAdapter);
        }


    }

    /**
     * A null fragment does nothing; otherwise the new fragment replaces the content of main_frame,
     * and the transaction is recorded under an empty back-stack name whatever fragment_name is.
     */
    public void commanFragmentCallWithBackStack(Fragment fragment, String fragment_name) {
        if (fragment != null) {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // The first pair animates moving forward (new screen slides in from the right); the
            // second pair plays when Back pops the entry.
            fragmentTransaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_from_left,
                    R.anim.slide_in_from_left, R.anim.slide_out_from_right);
            fragmentTransaction.replace(R.id.main_frame, fragment);
            fragmentTransaction.addToBackStack("");
            fragmentTransaction.commit();
        }
    }

    public class RestaurantViewAllAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final int VIEW_TYPE_ITEM = 0;
        private final int VIEW_TYPE_LOADING = 1;
        List<Restaurant_SearchApiResponse> arrayList = new ArrayList<>();


        public RestaurantViewAllAdapter(List<Restaurant_SearchApiResponse> arrayList) {
            this.arrayList = arrayList;

        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Every view type inflates the same row layout, so every holder is a
            // RestautantViewAllViewHolder.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listrow_view_all_explore, parent, false);
            return new RestautantViewAllViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The cast runs only for this holder type; any other holder is left unbound.
            if (holder instanceof RestautantViewAllViewHolder) {
                populateItemRows((RestautantViewAllViewHolder) holder, position);
            }
        }

        private void showLoadingView(LoadingViewHolder viewHolder, int position) {

        }


        private void populateItemRows(RestautantViewAllViewHolder holder, int position) {
            holder.txt_item_name.setText(""+arrayList.get(position).getName());
            holder.txt_address.setText(""+arrayList.get(position).getAddress());
            // Formats the average rating with one decimal using the default locale, for example
            // 3.96 becomes "4.0"; the same value drives the star bar on the next line.
            holder.txt_rating.setText(""+String.format("%.1f", arrayList.get(position).getAvg_rating_by_consumer()));
            holder.ratingbar_item.setRating(arrayList.get(position).getAvg_rating_by_consumer());
            // The distance field shows preparation time plus the localized minutes label, for
            // example 20 followed by a space and that label.
            holder.txt_distance.setText(arrayList.get(position).getPreparation_time()+" "+Utility.getLanguageString(getContext(),"LBL_MINS"));
            // Glide shows the placeholder drawable while the cover photo is loading.
            GlideApp.with(mContext).load(arrayList.get(position).getCoverPhoto()).placeholder(R.drawable.placeholder).into(holder.img_item);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the position captured when the row was bound; the restaurant id is
                    // turned into a string before it is passed to the detail fragment.
                    commanFragmentCallWithBackStack(new RestaurantDetailFrag("" + arrayList.get(position).getRestaurantId()), "");
                }
            });
        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }

            private class LoadingViewHolder extends RecyclerView.ViewHolder {
                ProgressBar progressBar;

                public LoadingViewHolder(@NonNull View itemView) {
                    super(itemView);
                    progressBar = itemView.findViewById(R.id.progressBar);
                    // Recolors the spinner by multiplying its drawable with the app's primary
                    // color.
                    progressBar.getIndeterminateDrawable().setColorFilter(mContext.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);

                }
            }

            public class RestautantViewAllViewHolder extends RecyclerView.ViewHolder {
                TextView txt_item_name, txt_distance, txt_address, txt_rating, txt_num_of_rating, tv_restaurant_time, txt_rest_avail_status;
                ImageView img_item;
                SimpleRatingBar ratingbar_item;

                public RestautantViewAllViewHolder(@NonNull View itemView) {
                    super(itemView);
                    txt_item_name = itemView.findViewById(R.id.txt_item_name);
                    txt_distance = itemView.findViewById(R.id.txt_distance);
                    txt_address = itemView.findViewById(R.id.txt_address);
                    txt_rating = itemView.findViewById(R.id.txt_rating);
                    txt_num_of_rating = itemView.findViewById(R.id.txt_num_of_rating);
                    img_item = itemView.findViewById(R.id.img_item);
                    ratingbar_item = itemView.findViewById(R.id.ratingbar_item);
                    tv_restaurant_time = itemView.findViewById(R.id.tv_restaurant_time);
                    txt_rest_avail_status = itemView.findViewById(R.id.txt_rest_avail_status);
                    // The row layout is shared with other screens, so this holder forces its own
                    // choices: the distance field is shown (it holds preparation time here), while
                    // the rating count and time fields are hidden.
                    txt_distance.setVisibility(View.VISIBLE);
                    txt_num_of_rating.setVisibility(View.GONE);
                    tv_restaurant_time.setVisibility(View.GONE);
                    txt_item_name.setTypeface(SetFontTypeFace.setSFProTextBold(mContext));
                    txt_distance.setTypeface(SetFontTypeFace.setSFProTextMedium(mContext));
                    txt_address.setTypeface(SetFontTypeFace.setSFProTextRegular(mContext));
                    txt_rating.setTypeface(SetFontTypeFace.setSFProTextRegular(mContext));
                    txt_num_of_rating.setTypeface(SetFontTypeFace.setSFProTextRegular(mContext));
                    tv_restaurant_time.setTypeface(SetFontTypeFace.setSFProTextRegular(mContext));
                    txt_rest_avail_status.setTypeface(SetFontTypeFace.setSFProTextMedium(mContext));
                }
            }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every call queued or running on the dispatcher of the shared client, not only
        // calls this fragment started.
        NetworkManager.getClient().dispatcher().cancelAll();
        GlobalMethods.hideKeyboard(getActivity());
    }
}
