/*
 * Shows the signed-in consumer's notifications in a RecyclerView, with a toolbar icon that sends a
 * delete request. onCreateView inflates the layout and stores the context. onViewCreated then
 * binds the views, sets fonts and labels, and starts the first list request.
 * callNotificationListApi handles both the list and the delete request; they differ only in the
 * request type passed to ApiService. A response with HTTP 200 and body status "200" replaces
 * notificationList and switches between the empty layout and the list. The inner adapter draws one
 * row per payload item, with a title, a message and an icon chosen by type.
 */
package com.velrivex.customer.view.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrivex.customer.R;
import com.velrivex.customer.api.ApiService;
import com.velrivex.customer.api.NetworkManager;
import com.velrivex.customer.bean.notificationsapiresponse.NotificationsApiReponse;
import com.velrivex.customer.bean.notificationsapiresponse.Payload_NotificationsApiReponse;
import com.velrivex.customer.utils.ConnectionUtil;
import com.velrivex.customer.utils.GlobalMethods;
import com.velrivex.customer.utils.MainActivityContext;
import com.velrivex.customer.utils.SetFontTypeFace;
import com.velrivex.customer.utils.Utility;
import com.velrivex.customer.widgets.CustomProgressBar;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class NotificationsFragment extends Fragment implements View.OnClickListener {

    /**
     * Set from getActivity() in onCreateView. initView, the API call and the adapter's view
     * holders all read it, so none of them may run before onCreateView.
     */
    private Context context;
    /**
     * The inflated root returned by onCreateView. It is the same object onViewCreated receives,
     * and initView looks up all child views through this field.
     */
    View view;
    private ImageView imgHomeasup;
    private TextView toolbarTitle;
    private ImageView img2;
    private TextView txtNoData;
    private RecyclerView rvNotifications;
    private NotificationsAdapter notificationAdapter;
    String type = "consumer";
    /**
     * The delete icon sets this to "delete" and nothing sets it back. The first fetch passes the
     * literal "list" instead of this field.
     */
    String requesttype = "list";
    /**
     * Stays empty until initView reads the "USERID" shared preference.
     */
    String userid = "";
    /**
     * Replaced as a whole by each successful payload, and the new adapter is given this same list
     * object.
     */
    List<Payload_NotificationsApiReponse> notificationList = new ArrayList<>();
    /**
     * Shown in onSubscribe and dismissed in whichever of onNext, onError or onComplete runs.
     */
    private CustomProgressBar progressBar = new CustomProgressBar();
    LinearLayout llEmptyNotification;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle
                                     savedInstanceState) {
        // attachToRoot is false because the fragment's container attaches the returned view
        // itself.
        view = inflater.inflate(R.layout.fragment_notifications, container, false);
        context = getActivity();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first because setFont and setLabel use the views it binds.
        initView();
        setFont();
        setLabel();

    }

    private void setLabel() {
        txtNoData.setText(Utility.getLanguageString(context, "LBL_MSG_DONT_HAVE_ANY_NOTIFICATION") + "");
    }

    private void setFont() {
        toolbarTitle.setTypeface(SetFontTypeFace.setSFProTextSemibold(context));
        txtNoData.setTypeface(SetFontTypeFace.setSFProTextRegular(context));

    }

    private void initView() {
        userid = Utility.getStringSharedPreferences(context, "USERID");
        imgHomeasup = view.findViewById(R.id.img_homeasup);
        toolbarTitle = view.findViewById(R.id.toolbar_title);
        img2 = view.findViewById(R.id.img2);
        txtNoData = view.findViewById(R.id.txtNoData);
        rvNotifications = view.findViewById(R.id.rvNotifications);
        llEmptyNotification = view.findViewById(R.id.llEmptyNotification);

        // The delete icon starts hidden and becomes visible only when a non-empty list arrives.
        img2.setVisibility(View.GONE);
        img2.setOnClickListener(this);
        imgHomeasup.setOnClickListener(this);
        img2.setImageResource(R.drawable.ic_delete_red);

        toolbarTitle.setText(Utility.getLanguageString(context, "LBL_NOTIFICATIONS") + "");
        rvNotifications.setLayoutManager(new LinearLayoutManager(context));
        // The list is fetched every time the view is created, with request type "list" (a delete
        // tapped before is not sent again) and the stored user id.
        callNotificationListApi(type, userid, "list");
    }

    @Override
    public void onClick(View v) {
        // Both toolbar icons share this listener and are told apart by view id.
        switch (v.getId()) {
            case R.id.img_homeasup:
                MainActivityContext.getMainActivity().onBackPressed();
                break;
            case R.id.img2:
                // Stored in the field, so the delete type stays for later calls that read
                // requesttype.
                requesttype = "delete";
                callNotificationListApi(type, userid, requesttype);
                break;
        }
    }

    public void callNotificationListApi(String type, String userid, String requesttype) {
        // With no connection only a dialog is shown: no request is sent, no progress dialog
        // appears and the current views are left as they are.
        if (!ConnectionUtil.isInternetAvailable(context)) {
            GlobalMethods.Dialog(context, Utility.getLanguageString(context, "MSG_PLEASE_TURN_ON_INTERNET") + "", Utility.getLanguageString(context, "LBL_OK") + "");
        } else {
            // A new ApiService is built from NetworkManager's Retrofit instance on every call.
            ApiService apiService = NetworkManager.createRetrofit().create(ApiService.class);
            // The fourth argument is the "LANGUAGE_CODE" string from Utility, sent with every
            // request.
            Observable<Response<NotificationsApiReponse>> responseObservable = apiService.callNotificationsList(type, userid, requesttype, Utility.getLanguageString(context, "LANGUAGE_CODE") + "");
            // The request runs on the IO scheduler, and results come back on the main thread so
            // onNext can change views directly.
            responseObservable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<NotificationsApiReponse>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            progressBar.show(context, "");
                        }

                        @Override
                        public void onNext(Response<NotificationsApiReponse> notificationsApiReponseResponse) {
                            progressBar.getDialog().dismiss();
                            // The HTTP code and the body's own status string must both be 200. If
                            // the body is null or its status differs, the screen stays unchanged.
                            if (notificationsApiReponseResponse.code() == 200) {
                                if (notificationsApiReponseResponse.body() != null) {
                                    if (notificationsApiReponseResponse.body().getStatus().equalsIgnoreCase("200")) {
                                        notificationList = notificationsApiReponseResponse.body().getPayload();
                                        // Example: a 3-item payload shows the delete icon and the
                                        // list with 3 rows. A 0-item payload hides both and shows
                                        // the empty layout.
                                        if (notificationList.size() == 0) {
                                            img2.setVisibility(View.GONE);
                                            llEmptyNotification.setVisibility(View.VISIBLE);
                                            rvNotifications.setVisibility(View.GONE);
                                        } else {
                                            img2.setVisibility(View.VISIBLE);
                                            llEmptyNotification.setVisibility(View.GONE);
                                            rvNotifications.setVisibility(View.VISIBLE);
                                            // Each successful response gets a new adapter rather
                                            // than updating the old one.
                                            notificationAdapter = new NotificationsAdapter(notificationList);
                                            rvNotifications.setAdapter(notificationAdapter);
                                        }
                                    }
                                }
                            } else {
                                // For a non-200 code, the error body text goes to
                                // errorResponseMsg. If reading it throws, the no-internet dialog
                                // is shown instead.
                                try {
                                    if (notificationsApiReponseResponse.errorBody() != null)
                                        GlobalMethods.errorResponseMsg(context, notificationsApiReponseResponse.errorBody().string(), Utility.getLanguageString(context, "LBL_OK") + "");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    GlobalMethods.Dialog(context, Utility.getLanguageString(context, "MSG_PLEASE_TURN_ON_INTERNET") + "", Utility.getLanguageString(context, "LBL_OK") + "");
                                }
                            }
                        }

                        // A failed request only closes the progress dialog; no message is shown.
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
        // Cancels every call queued or running on the dispatcher of the client from
        // NetworkManager.getClient(), not only this fragment's requests.
        NetworkManager.getClient().dispatcher().cancelAll();
        GlobalMethods.hideKeyboard(getActivity());
    }

    /**
     * An inner class, not a static one, so its view holders can use the fragment's context for
     * fonts.
     */
    public class NotificationsAdapter extends RecyclerView.Adapter<NotificationsAdapter.NotificationsViewHolder> {
        List<Payload_NotificationsApiReponse> arrayList = new ArrayList<>();

        /**
         * Keeps the caller's list object, so row count and content follow that list.
         */
        public NotificationsAdapter(List<Payload_NotificationsApiReponse> arrayList) {
            this.arrayList = arrayList;
        }


        @NonNull
        @Override
        public NotificationsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listrow_notification, parent, false);
            return new NotificationsViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull NotificationsViewHolder holder, final int position) {
            holder.tvNotificationTitle.setText(arrayList.get(position).getTitle() + "");
            holder.tvNotificationDescription.setText(arrayList.get(position).getMessage() + "");

            // The "promotion" match is exact and case-sensitive. Any other type gets the system
            // icon.
            if (arrayList.get(position).getType().equals("promotion")) {
                holder.imgNotificationType.setImageResource(R.drawable.ic_promotion);
            } else {
                holder.imgNotificationType.setImageResource(R.drawable.ic_system);
            }
        }

        @Override
        public int getItemCount() {
            // One row for each payload item, so an empty payload gives no rows.
            return arrayList.size();
        }

        public class NotificationsViewHolder extends RecyclerView.ViewHolder {
            private ImageView imgNotificationType;
            private TextView tvNotificationTitle;
            private TextView tvNotificationDescription;

            public NotificationsViewHolder(@NonNull View itemView) {
                super(itemView);
                imgNotificationType = itemView.findViewById(R.id.imgNotificationType);
                tvNotificationTitle = itemView.findViewById(R.id.tvNotificationTitle);
                tvNotificationDescription = itemView.findViewById(R.id.tvNotificationDescription);


                // Fonts are set once when a holder is created, not on each bind, because recycled
                // holders keep them.
                tvNotificationTitle.setTypeface(SetFontTypeFace.setSFProTextSemibold(context));
                tvNotificationDescription.setTypeface(SetFontTypeFace.setSFProTextRegular(context));

            }
        }
    }
}
