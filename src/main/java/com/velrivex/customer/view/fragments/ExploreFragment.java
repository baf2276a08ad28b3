/*
 * Switches between two panels: the recent searches, read from the local DBHelper table, and a
 * tabbed result view fed by the search API. search records a typed term in that table, hides the
 * keyboard and calls callSearchApi. A successful answer sets searchKey and searchResult and lets
 * showPage build the selected tab's page. showRecentSearches clears searchResult again, so
 * searchResult being null is what marks the recent-searches panel. Because these fields belong to
 * the fragment and not to its view, coming back from a pushed screen rebuilds the view with the
 * last answer and tab still in place.
 */
package com.velrivex.customer.view.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.velrivex.customer.R;
import com.velrivex.customer.api.ApiService;
import com.velrivex.customer.api.NetworkManager;
import com.velrivex.customer.bean.SearchModel;
import com.velrivex.customer.bean.searchapiresponse.Item_SearchApiResponse;
import com.velrivex.customer.bean.searchapiresponse.Payload_SearchApiResponse;
import com.velrivex.customer.bean.searchapiresponse.Restaurant_SearchApiResponse;
import com.velrivex.customer.bean.searchapiresponse.SearchApiResponse;
import com.velrivex.customer.databse.DBHelper;
import com.velrivex.customer.utils.ConnectionUtil;
import com.velrivex.customer.utils.GlobalMethods;
import com.velrivex.customer.utils.SetFontTypeFace;
import com.velrivex.customer.utils.Utility;
import com.velrivex.customer.view.activities.MainActivity;
import com.velrivex.customer.widgets.CustomProgressBar;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;

/**
 * The Explore tab: the browsing location (a tap picks another), a search field, the recent searches (a tap searches again, Remove forgets one)
 * and the answer of a search in two tabs, restaurants (SearchRestaurantFragment) and dishes
 * (SearchDishesFragment), shown one at a time in frame_search.
 */
public class ExploreFragment extends Fragment {

    private EditText edtSearch;
    private LinearLayout llRecentSearch;
    private LinearLayout llSearchResult;
    private RecyclerView rvRecentSearch;
    private TabLayout tabSearch;
    private DBHelper dbHelper;
    /**
     * Set only together with searchResult after a successful answer, and handed to each result
     * page so it knows the term searched.
     */
    private String searchKey;
    /**
     * Null while the recent searches are shown. showRecentSearches resets it, and a failed search
     * leaves the previous answer in place.
     */
    private Payload_SearchApiResponse searchResult;
    /**
     * 0 is the restaurants tab and 1 the dishes tab, matching the order the tabs are added below.
     */
    private int selectedTab = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_explore, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Explore is a top-level tab, so the bottom menu is shown each time its view is created.
        MainActivity.bottomMenuVisible(true);
        dbHelper = new DBHelper(getActivity());
        edtSearch = view.findViewById(R.id.edtSearch);
        TextView txtSearch = view.findViewById(R.id.txtSearch);
        TextView txtRecentSearch = view.findViewById(R.id.txtRecentSearch);
        llRecentSearch = view.findViewById(R.id.llRecentSearch);
        llSearchResult = view.findViewById(R.id.llSearchResult);
        rvRecentSearch = view.findViewById(R.id.rvRecentSearch);
        tabSearch = view.findViewById(R.id.tabSearch);
        rvRecentSearch.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The browsing location: a tap picks another one (AddressSaveFragment stores it).
        TextView txtLocation = view.findViewById(R.id.txtLocation);
        String address = Utility.getStringSharedPreferences(getActivity(), "USERADDRESS");
        // An empty stored address shows the localised prompt instead of a blank line.
        txtLocation.setText(address.isEmpty() ? Utility.getLanguageString(getActivity(), "LBL_ENTER_ADDRESS") : address);
        txtLocation.setTypeface(SetFontTypeFace.setSFProTextMedium(getActivity()));
        txtLocation.setOnClickListener(v -> {
            Bundle args = new Bundle();
            args.putString("WHEREFROM", "Explore");
            AddressSaveFragment addressSaveFragment = new AddressSaveFragment();
            addressSaveFragment.setArguments(args);
            // The address screen replaces the whole main frame and is put on the back stack, so
            // Back returns to Explore and rebuilds this view.
            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_frame, addressSaveFragment).addToBackStack("").commit();
        });

        edtSearch.setHint(Utility.getLanguageString(getActivity(), "LBL_SEARCH"));
        txtSearch.setText(Utility.getLanguageString(getActivity(), "LBL_SEARCH"));
        txtRecentSearch.setText(Utility.getLanguageString(getActivity(), "LBL_RECENT_SEARCHES"));
        edtSearch.setTypeface(SetFontTypeFace.setSFProTextRegular(getActivity()));
        txtSearch.setTypeface(SetFontTypeFace.setSFProTextSemibold(getActivity()));
        txtRecentSearch.setTypeface(SetFontTypeFace.setSFProTextMedium(getActivity()));

        tabSearch.addTab(tabSearch.newTab().setText(Utility.getLanguageString(getActivity(), "LBL_RESTAURANTS")));
        tabSearch.addTab(tabSearch.newTab().setText(Utility.getLanguageString(getActivity(), "LBL_DISHES")));
        // Selected before the listener is attached, so restoring the previous tab does not call
        // showPage, which reads searchResult and needs it to be set.
        tabSearch.getTabAt(selectedTab).select();
        tabSearch.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switching tabs rebuilds the page from the stored answer without a new request.
                selectedTab = tab.getPosition();
                showPage();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // Both the button and the keyboard's search action keep the term in the recent list.
        txtSearch.setOnClickListener(v -> search(edtSearch.getText().toString().trim(), true));
        edtSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(edtSearch.getText().toString().trim(), true);
                return true;
            }
            // Other editor actions return false, so the default handling still applies to them.
            return false;
        });
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the field leaves the results and shows the recent searches again.
                if (s.length() == 0) {
                    showRecentSearches();
                }
            }
        });

        // Back from a row's screen: the page shown before comes back in frame_search by itself.
        if (searchResult == null) {
            // No stored answer: the recent list is rebuilt from the database.
            showRecentSearches();
        } else {
            llRecentSearch.setVisibility(View.GONE);
            llSearchResult.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A typed search is kept in the recent searches, once: a term already listed (in any case)
     * takes the typed spelling in its row. One run again from that list is not kept.
     */
    private void search(String key, boolean keep) {
        // An empty term is ignored, so nothing is stored and no request is sent.
        if (key.isEmpty()) {
            return;
        }
        if (keep) {
            // -1 means not listed, because row ids from the table are used as non-negative. The
            // loop does not stop at the first match, so if several rows differ only in case, the
            // last one wins.
            int listedId = -1;
            for (SearchModel searchModel : dbHelper.getSearchItemList()) {
                // Example: the list holds "Pizza" with id 3 and the user types "pizza". listedId
                // becomes 3 and row 3 is renamed to "pizza" instead of a second row being added.
                if (searchModel.getSearchTitle().equalsIgnoreCase(key)) {
                    listedId = searchModel.getSearchId();
                }
            }
            if (listedId < 0) {
                dbHelper.insertSearchData(key);
            } else {
                dbHelper.updateSearchTitle(key, listedId);
            }
        }
        // The keyboard is hidden before the request, so it is not covering the progress dialog or
        // the results.
        GlobalMethods.hideKeyboard(getActivity());
        callSearchApi(key);
    }

    private void showRecentSearches() {
        // Clearing the answer here is what makes a later return to Explore open on this list
        // rather than on old results.
        searchResult = null;
        llSearchResult.setVisibility(View.GONE);
        llRecentSearch.setVisibility(View.VISIBLE);
        // The list is read again from the database, so inserts, renames and removals show at once.
        rvRecentSearch.setAdapter(new RecentSearchAdapter(dbHelper.getSearchItemList()));
    }

    /** The page of the selected tab, made from the last answer; none once Explore has been left. */
    private void showPage() {
        // An answer or tab change arriving after the fragment is detached is dropped, because
        // committing to the child manager then is not possible.
        if (!isAdded()) {
            return;
        }
        // Null lists become empty ones, so each page always gets a list and can show an empty
        // state.
        List<Restaurant_SearchApiResponse> restaurants = searchResult.getRestaurants() != null ? searchResult.getRestaurants() : new ArrayList<>();
        List<Item_SearchApiResponse> items = searchResult.getItem() != null ? searchResult.getItem() : new ArrayList<>();
        // A fresh page is built each time, from the current tab, the stored lists and the term
        // that produced them.
        Fragment page = selectedTab == 0 ? new SearchRestaurantFragment(restaurants, searchKey) : new SearchDishesFragment(items, searchKey);
        // The child fragment manager keeps the pages inside this fragment. Without a back stack
        // entry, Back skips past page switches.
        getChildFragmentManager().beginTransaction().replace(R.id.frame_search, page).commit();
    }

    // ------------- API call Search ---------------- //
    private void callSearchApi(String key) {
        // With no connection only a dialog appears, and no request is made.
        if (ConnectionUtil.isInternetAvailable(getActivity())) {
            NetworkManager.createRetrofit().create(ApiService.class)
                    .callSearchApi(key)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<SearchApiResponse>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            CustomProgressBar.show(getActivity(), "");
                        }

                        @Override
                        public void onNext(Response<SearchApiResponse> res) {
                            CustomProgressBar.getDialog().dismiss();
                            if (res.code() == 200) {
                                if (res.body() != null && res.body().getStatus().equalsIgnoreCase("200")) {
                                    // The term and the answer are stored together, so a page never
                                    // pairs one search's term with another search's results.
                                    searchKey = key;
                                    searchResult = res.body().getPayload();
                                    // The first currency to reach the app: the dish rows read it.
                                    if (searchResult.getItem() != null && !searchResult.getItem().isEmpty()) {
                                        // Item 0's currency is saved. An answer with no dishes
                                        // leaves the stored value as it was.
                                        Utility.setStringSharedPreference(getActivity(), "CURRANCY", searchResult.getItem().get(0).getCurrency());
                                    }
                                    // The result panel replaces the recent list only on success,
                                    // so a failed search leaves the current panel showing.
                                    llRecentSearch.setVisibility(View.GONE);
                                    llSearchResult.setVisibility(View.VISIBLE);
                                    showPage();
                                }
                            } else {
                                try {
                                    if (res.errorBody() != null) {
                                        // The raw error body text goes to errorResponseMsg. If
                                        // reading it throws, the generic server-problem dialog is
                                        // shown instead.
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
                            CustomProgressBar.getDialog().dismiss();
                            // A transport failure is only logged after the dialog closes, and the
                            // user gets no message.
                            Log.e("ERROR", "SEARCH==>" + error.getLocalizedMessage());
                        }

                        @Override
                        public void onComplete() {
                            CustomProgressBar.getDialog().dismiss();
                        }
                    });
        } else {
            GlobalMethods.Dialog(getActivity(), "" + Utility.getLanguageString(getContext(), "MSG_PLEASE_TURN_ON_INTERNET"), "" + Utility.getLanguageString(getContext(), "LBL_OK"));
        }
    }

    /** The recent searches: a tap on one searches it again; Remove deletes it from the list. */
    private class RecentSearchAdapter extends RecyclerView.Adapter<RecentSearchAdapter.RecentSearchViewHolder> {

        /**
         * A snapshot of the table at the time the adapter is built. Removal does not edit it;
         * showRecentSearches builds a new adapter instead.
         */
        private final List<SearchModel> searches;

        RecentSearchAdapter(List<SearchModel> searches) {
            this.searches = searches;
        }

        @NonNull
        @Override
        public RecentSearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecentSearchViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listrow_recent_search, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecentSearchViewHolder holder, int position) {
            SearchModel searchModel = searches.get(position);
            holder.txtSearchTitle.setText(searchModel.getSearchTitle());
            holder.txtSearchTitle.setOnClickListener(v -> {
                // Filling the field first keeps it non-empty, so the text watcher does not switch
                // back to this list while the rerun is loading.
                edtSearch.setText(searchModel.getSearchTitle());
                // false: a rerun from this list does not rename or add a row.
                search(searchModel.getSearchTitle(), false);
            });
            holder.txtRemove.setOnClickListener(v -> {
                // The row is deleted by id, and then the whole list is reloaded from the table.
                dbHelper.deleteSearchDataItem(searchModel.getSearchId());
                showRecentSearches();
            });
        }

        @Override
        public int getItemCount() {
            return searches.size();
        }

        class RecentSearchViewHolder extends RecyclerView.ViewHolder {
            TextView txtSearchTitle, txtRemove;

            RecentSearchViewHolder(@NonNull View itemView) {
                super(itemView);
                txtSearchTitle = itemView.findViewById(R.id.txtSearchTitle);
                txtRemove = itemView.findViewById(R.id.txtRemove);
                // Labels and fonts are set once per holder, since they do not change from row to
                // row.
                txtRemove.setText(Utility.getLanguageString(getActivity(), "LBL_REMOVE"));
                txtSearchTitle.setTypeface(SetFontTypeFace.setSFProTextRegular(getActivity()));
                txtRemove.setTypeface(SetFontTypeFace.setSFProTextMedium(getActivity()));
            }
        }
    }
}
