/*
 * Shows the signed-in user's order list and opens an order's detail screen. Once the view exists,
 * the toolbar and empty-state text are set in the current language, and the order list is
 * requested through Retrofit with RxJava: the request runs on the io scheduler and its callbacks
 * run on the main thread. A successful reply replaces orderList and attaches a new adapter, and
 * either the list or the no-data text is shown. A tapped row and the post-checkout arguments both
 * go through openOrderDetail. The shared progress dialog is shown when the request starts and
 * dismissed in onNext, onError and onComplete.
 */
package com.velrivex.customer.view.fragments;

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
import com.velrivex.customer.bean.orderdetailresponse.Payload_OrderDetailApiReponse;
import com.velrivex.customer.bean.orderlistapiresponse.OrderListApiResponse;
import com.velrivex.customer.utils.ConnectionUtil;
import com.velrivex.customer.utils.GlobalMethods;
import com.velrivex.customer.utils.SetFontTypeFace;
import com.velrivex.customer.utils.Utility;
import com.velrivex.customer.view.activities.MainActivity;
import com.velrivex.customer.widgets.CustomProgressBar;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * The Order tab: the signed-in user's orders from the server; a row opens the order's detail.
 * Opened by the basket right after an order is placed (arguments ORDERID and TYPE "MYBASKET"), it
 * opens that order's detail at once.
 */
public class OrdersFrag extends Fragment {

    /**
     * Set in onCreateView from getActivity() and null before it; the adapter and view holder also
     * read it for language strings and typefaces.
     */
    private Context context;
    private View view;
    private ImageView imgHomeasup;
    private TextView toolbarTitle, txtNoData;
    private RecyclerView rvOrders;
    /**
     * Replaced as a whole by the reply's payload, and the adapter receives this same list
     * reference.
     */
    private List<Payload_OrderDetailApiReponse> orderList = new ArrayList<>();
    /**
     * CustomProgressBar's members are static, so this instance only reaches the one shared dialog.
     */
    private CustomProgressBar progressBar = new CustomProgressBar();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_orders, container, false);
        // Captured here because onViewCreated, which runs after this returns, passes it to every
        // lookup.
        context = getActivity();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        imgHomeasup = view.findViewById(R.id.img_homeasup);
        toolbarTitle = view.findViewById(R.id.toolbar_title);
        txtNoData = view.findViewById(R.id.txtNoData);
        rvOrders = view.findViewById(R.id.rvOrders);

        // The Order tab is a root screen: there is nothing to go back to, and the tab bar shows.
        imgHomeasup.setVisibility(View.GONE);
        MainActivity.bottomMenuVisible(true);
        toolbarTitle.setText("" + Utility.getLanguageString(context, "LBL_ORDER"));
        toolbarTitle.setTypeface(SetFontTypeFace.setSFProTextSemibold(context));
        txtNoData.setText("" + Utility.getLanguageString(context, "LBL_NO_ORDERS"));
        txtNoData.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
        // Only the layout manager is set now; no adapter exists until a successful reply arrives.
        rvOrders.setLayoutManager(new LinearLayoutManager(context));

        // The user id comes from shared preferences under "USERID". The call returns at once, so
        // the detail opened below can appear before the list has loaded.
        callOrderListApi(Utility.getStringSharedPreferences(context, "USERID"), "" + Utility.getLanguageString(context, "LANGUAGE_CODE"));

        // Straight after checkout the placed order's detail opens over the list. The arguments
        // are dropped so that coming back to the list does not open it again.
        Bundle arguments = getArguments();
        // Calling equals on the literal also copes with a bundle that has no TYPE entry, where
        // getString returns null.
        if (arguments != null && "MYBASKET".equals(arguments.getString("TYPE"))) {
            String orderId = arguments.getString("ORDERID");
            setArguments(null);
            // This is the same detail screen a row opens, but with "dialog" as the second argument
            // where a row passes "order".
            openOrderDetail(new CurrentOrderDetailFrag(orderId, "dialog"));
        }
    }

    /**
     * With no connection this shows a message and sends no request, so the list keeps no adapter.
     */
    private void callOrderListApi(String userId, String languageCode) {
        if (!ConnectionUtil.isInternetAvailable(context)) {
            GlobalMethods.Dialog(context, "" + Utility.getLanguageString(context, "MSG_PLEASE_TURN_ON_INTERNET"), "" + Utility.getLanguageString(context, "LBL_OK"));
        } else {
            // A new Retrofit instance and service proxy are built for each call.
            ApiService apiService = NetworkManager.createRetrofit().create(ApiService.class);
            Observable<Response<OrderListApiResponse>> call = apiService.callOrderListApi(userId, languageCode);
            // subscribeOn keeps the network work off the main thread, and observeOn brings the
            // callbacks back to it because they change views.
            call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<OrderListApiResponse>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Runs on the subscribing thread before the request goes out. show()
                            // returns the dialog that is already showing, if there is one.
                            progressBar.show(context, "");
                        }

                        @Override
                        public void onNext(Response<OrderListApiResponse> response) {
                            // Dismissing first means every branch below leaves the spinner closed;
                            // onComplete dismisses it again afterwards.
                            progressBar.getDialog().dismiss();
                            // There are two status checks: the HTTP code, then the body's status
                            // string, which is compared ignoring case. With HTTP 200 but any other
                            // body status, nothing on screen changes.
                            if (response.code() == 200) {
                                if (response.body() != null && response.body().getStatus().equalsIgnoreCase("200")) {
                                    orderList = response.body().getPayload();
                                    // For example, 3 orders hide the no-data text and show the
                                    // list; an empty payload does the reverse.
                                    txtNoData.setVisibility(orderList.isEmpty() ? View.VISIBLE : View.GONE);
                                    rvOrders.setVisibility(orderList.isEmpty() ? View.GONE : View.VISIBLE);
                                    rvOrders.setAdapter(new OrdersAdapter(orderList));
                                }
                            } else {
                                // A non-200 reply shows the server's error body. Reading it with
                                // string() can throw, and then a generic server-problem message is
                                // shown instead.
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
                            // A transport failure ends here: the spinner closes and no message is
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

    /** Adds the detail over the list, so that back returns to the list. */
    private void openOrderDetail(Fragment fragment) {
        // Uses the activity's fragment manager, not the child manager, so the detail goes into the
        // activity's main_frame. This needs the fragment to be attached.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        // The first two animations run when the detail is added; the last two run when back pops
        // it.
        transaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_from_left, R.anim.slide_in_from_left, R.anim.slide_out_from_right);
        // add rather than replace keeps the list's view and state underneath the detail.
        transaction.add(R.id.main_frame, fragment);
        transaction.addToBackStack("");
        transaction.commit();
    }

    /**
     * This is an inner class so that rows can use the fragment's context and openOrderDetail.
     */
    private class OrdersAdapter extends RecyclerView.Adapter<OrdersAdapter.OrderViewHolder> {
        private final List<Payload_OrderDetailApiReponse> orders;

        OrdersAdapter(List<Payload_OrderDetailApiReponse> orders) {
            this.orders = orders;
        }

        @NonNull
        @Override
        public OrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new OrderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listrow_order, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull OrderViewHolder holder, int position) {
            Payload_OrderDetailApiReponse order = orders.get(position);
            // Counts the entries in the order's detail list, not the quantities. The plural label
            // is used only above 1, so 0 or 1 gets the singular label.
            int items = order.getOrderDetails().size();
            holder.txtRestaurantName.setText(order.getRestaurantName());
            holder.txtOrderId.setText("" + order.getOrderId());
            // The server time is reformatted to day/month/year with a 24-hour hour plus an AM/PM
            // marker. The amount is formatted with the default locale: 3 entries and a net amount
            // of 12.5 give "| 3 " + the plural label + " " + currency + "12.50".
            holder.txtOrderTime.setText(GlobalMethods.changeDateFormat(order.getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy HH:mm a") + " | " + items + " "
                    + Utility.getLanguageString(context, items > 1 ? "LBL_ITEMS_FOR" : "LBL_ITEM_FOR") + " " + order.getCurrency() + String.format("%.2f", order.getNetAmount()));
            // The lambda captures this row's order, and every bind sets a new listener on the
            // recycled view.
            holder.itemView.setOnClickListener(v -> openOrderDetail(new CurrentOrderDetailFrag(order.getOrderId(), "order")));
        }

        @Override
        public int getItemCount() {
            return orders.size();
        }

        /**
         * Typefaces are set once per created holder, not on each bind.
         */
        class OrderViewHolder extends RecyclerView.ViewHolder {
            private final TextView txtRestaurantName, txtOrderId, txtOrderTime;

            OrderViewHolder(@NonNull View itemView) {
                super(itemView);
                txtRestaurantName = itemView.findViewById(R.id.txtRestaurantName);
                txtOrderId = itemView.findViewById(R.id.txtOrderId);
                txtOrderTime = itemView.findViewById(R.id.txtOrderTime);
                txtRestaurantName.setTypeface(SetFontTypeFace.setSFProTextMedium(context));
                txtOrderId.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
                txtOrderTime.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
            }
        }
    }
}
