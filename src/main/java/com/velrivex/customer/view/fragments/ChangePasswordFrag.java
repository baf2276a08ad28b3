/*
 * Change-password screen for the signed-in user. Three password fields each have a tap area that
 * opens the keyboard and an eye icon that toggles masking. On submit the inputs pass an ordered
 * chain of checks; the first failure shows a dialog and focuses that field. When all checks pass,
 * the passwords go to the server through Retrofit and RxJava. A progress dialog stays up while the
 * request runs, and a success dialog's OK goes back. onCreateView must set context before
 * onViewCreated, because init and setLabel read it.
 */
package com.velrivex.customer.view.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.velrivex.customer.R;
import com.velrivex.customer.api.ApiService;
import com.velrivex.customer.api.NetworkManager;
import com.velrivex.customer.bean.sendotp.SendOtpApiResponse;
import com.velrivex.customer.utils.ConnectionUtil;
import com.velrivex.customer.utils.GlobalMethods;
import com.velrivex.customer.utils.MainActivityContext;
import com.velrivex.customer.utils.SetFontTypeFace;
import com.velrivex.customer.utils.Utility;
import com.velrivex.customer.utils.Validate;
import com.velrivex.customer.widgets.CustomProgressBar;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

public class ChangePasswordFrag extends Fragment implements View.OnClickListener {
    /**
     * The host activity, taken in onCreateView; read by init, setLabel, validation and the API
     * call.
     */
    Context context;
    ImageView img_homeasup;
    TextView txt_change_password_title;
    EditText edt_old_password;
    EditText edt_new_password;
    EditText edt_confirm_password;
    RelativeLayout rl_old_password;
    RelativeLayout rl_new_password;
    RelativeLayout rl_confirm_password;
    TextView txt_update_password;
    TextView txt_cancel;
    ImageView img_old_pass_visible;
    ImageView img_new_pass_visible;
    ImageView img_confirm_pass_visible;

    /**
     * Each flag tracks whether its field shows plain text; false matches the masked state the
     * fields start in.
     */
    boolean is_old_password_visible = false;
    boolean is_new_password_visible = false;
    boolean is_confirm_password_visible = false;

    /**
     * Sent unchanged as the last user-type argument of the change-password request.
     */
    String type = "consumer";
    /**
     * Read from shared preferences in init and sent as the user id of the request.
     */
    String userid = "";

    private CustomProgressBar progressBar = new CustomProgressBar();
    /**
     * Holds the request's subscription so onDestroy can cancel it.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_password, container, false);
        context = getActivity();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
        setFont();
        setLabel();
    }

    private void init(View view) {
        // Read once when the view is built; the stored value at that moment is the one sent with
        // the request.
        userid = Utility.getStringSharedPreferences(context, "USERID");

        img_homeasup = view.findViewById(R.id.img_homeasup);
        txt_change_password_title = view.findViewById(R.id.txt_change_password_title);
        txt_update_password = view.findViewById(R.id.txt_update_password);
        txt_cancel = view.findViewById(R.id.txt_cancel);
        rl_old_password = view.findViewById(R.id.rl_old_password);
        rl_new_password = view.findViewById(R.id.rl_new_password);
        rl_confirm_password = view.findViewById(R.id.rl_confirm_password);
        edt_old_password = view.findViewById(R.id.edt_old_password);
        edt_new_password = view.findViewById(R.id.edt_new_password);
        edt_confirm_password = view.findViewById(R.id.edt_confirm_password);
        img_old_pass_visible = view.findViewById(R.id.img_old_pass_visible);
        img_new_pass_visible = view.findViewById(R.id.img_new_pass_visible);
        img_confirm_pass_visible = view.findViewById(R.id.img_confirm_pass_visible);

        img_homeasup.setOnClickListener(this);
        // The surrounding rows also take clicks, so a tap anywhere on a row focuses its field.
        rl_confirm_password.setOnClickListener(this);
        rl_new_password.setOnClickListener(this);
        rl_old_password.setOnClickListener(this);
        txt_update_password.setOnClickListener(this);
        img_old_pass_visible.setOnClickListener(this);
        img_new_pass_visible.setOnClickListener(this);
        img_confirm_pass_visible.setOnClickListener(this);
        img_confirm_pass_visible.setOnClickListener(this);
    }

    private void setFont() {
        txt_change_password_title.setTypeface(SetFontTypeFace.setSFProTextBold(getActivity()));
        edt_old_password.setTypeface(SetFontTypeFace.setSFProTextRegular(getActivity()));
        edt_new_password.setTypeface(SetFontTypeFace.setSFProTextRegular(getActivity()));
        edt_confirm_password.setTypeface(SetFontTypeFace.setSFProTextRegular(getActivity()));
        txt_update_password.setTypeface(SetFontTypeFace.setSFProTextMedium(getActivity()));
    }

    private void setLabel() {
        txt_change_password_title.setText("" + Utility.getLanguageString(context, "LBL_CHANGE_PASSWORD"));
        edt_old_password.setHint("" + Utility.getLanguageString(context, "LBL_OLD_PASSWORD"));
        edt_new_password.setHint("" + Utility.getLanguageString(context, "LBL_NEW_PASSWORD"));
        edt_confirm_password.setHint("" + Utility.getLanguageString(context, "LBL_CONFIRM_PASSWORD"));
        txt_update_password.setText("" + Utility.getLanguageString(context, "LBL_CHANGE_PASSWORD"));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_homeasup:
                MainActivityContext.getMainActivity().onBackPressed();
                break;
            case R.id.rl_old_password:
                // Focus first, then ask for the soft keyboard for that same field; SHOW_IMPLICIT
                // lets the system decline if the user did not tap the field itself.
                edt_old_password.requestFocus();
                ((InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE)).showSoftInput(edt_old_password,
                        InputMethodManager.SHOW_IMPLICIT);
                break;
            case R.id.rl_new_password:
                edt_new_password.requestFocus();
                ((InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE)).showSoftInput(edt_new_password,
                        InputMethodManager.SHOW_IMPLICIT);
                break;
            case R.id.rl_confirm_password:
                edt_confirm_password.requestFocus();
                ((InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE)).showSoftInput(edt_confirm_password,
                        InputMethodManager.SHOW_IMPLICIT);
                break;
            case R.id.img_old_pass_visible:
                // Flip: if plain text is showing, mask it and show the hide icon; otherwise unmask
                // and show the show icon.
                if (is_old_password_visible) {
                    is_old_password_visible = false;
                    img_old_pass_visible.setImageResource(R.drawable.ic_hide_password);
                    edt_old_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    // Changing the transformation method can move the cursor, so it is put back at
                    // the end of the text.
                    edt_old_password.setSelection(edt_old_password.getText().toString().length());
                } else {
                    img_old_pass_visible.setImageResource(R.drawable.ic_show_password);
                    // HideReturnsTransformationMethod shows the characters as typed, which is how
                    // the field is unmasked.
                    edt_old_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    is_old_password_visible = true;
                    edt_old_password.setSelection(edt_old_password.getText().toString().length());
                }
                break;
            case R.id.img_new_pass_visible:
                if (is_new_password_visible) {
                    is_new_password_visible = false;
                    img_new_pass_visible.setImageResource(R.drawable.ic_hide_password);
                    edt_new_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    edt_new_password.setSelection(edt_new_password.getText().toString().length());
                } else {
                    img_new_pass_visible.setImageResource(R.drawable.ic_show_password);
                    edt_new_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    is_new_password_visible = true;
                    edt_new_password.setSelection(edt_new_password.getText().toString().length());
                }
                break;
            case R.id.img_confirm_pass_visible:
                if (is_confirm_password_visible) {
                    is_confirm_password_visible = false;
                    img_confirm_pass_visible.setImageResource(R.drawable.ic_hide_password);
                    edt_confirm_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    edt_confirm_password.setSelection(edt_confirm_password.getText().toString().length());
                } else {
                    img_confirm_pass_visible.setImageResource(R.drawable.ic_show_password);
                    edt_confirm_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    is_confirm_password_visible = true;
                    edt_confirm_password.setSelection(edt_confirm_password.getText().toString().length());
                }
                break;
            case R.id.txt_update_password:
                validationPassword();
                break;
        }
    }

    private void validationPassword() {
        // Checks run in this order and stop at the first failure: old empty, old short, new empty,
        // new short, confirm empty, new and confirm differ. Only then is the request sent.
        if (!Validate.isNotNull(edt_old_password.getText().toString().trim())) {
            GlobalMethods.Dialog(getContext(), "" + Utility.getLanguageString(context, "MSG_ENTER_PASSWORD"), "" + Utility.getLanguageString(context, "LBL_OK"));
            edt_old_password.requestFocus();
        } else if (edt_old_password.getText().toString().length() < 6) {
            GlobalMethods.Dialog(getContext(), "" + Utility.getLanguageString(context, "MSG_PASSWORD_SIX_DIGIT_VAL"), "" + Utility.getLanguageString(context, "LBL_OK"));
            edt_old_password.requestFocus();
        } else if (!Validate.isNotNull(edt_new_password.getText().toString().trim())) {
            GlobalMethods.Dialog(getContext(), "" + Utility.getLanguageString(context, "MSG_ENTER_NEW_PASSWORD"), "" + Utility.getLanguageString(context, "LBL_OK"));
            edt_new_password.requestFocus();
        } else if (edt_new_password.getText().toString().length() < 6) {
            GlobalMethods.Dialog(getContext(), "" + Utility.getLanguageString(context, "MSG_PASSWORD_SIX_DIGIT_VAL"), "" + Utility.getLanguageString(context, "LBL_OK"));
            edt_new_password.requestFocus();
        } else if (!Validate.isNotNull(edt_confirm_password.getText().toString().trim())) {
            GlobalMethods.Dialog(getContext(), "" + Utility.getLanguageString(context, "MSG_ENTER_CONFIRM_PASSWORD"), "" + Utility.getLanguageString(context, "LBL_OK"));
            edt_confirm_password.requestFocus();
        } else if (!edt_new_password.getText().toString().trim().equals(edt_confirm_password.getText().toString().trim())) {
            GlobalMethods.Dialog(getContext(), "" + Utility.getLanguageString(context, "MSG_CONFIRM_PASSWORD_SHOULD_SAME_PASSWORD"), "" + Utility.getLanguageString(context, "LBL_OK"));
            edt_confirm_password.requestFocus();
        } else {
            // The raw, untrimmed texts are sent, not the trimmed forms used in the checks.
            changePasswordApiCall(userid,edt_old_password.getText().toString(),edt_new_password.getText().toString(),
                    edt_confirm_password.getText().toString(),type);
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Cancels this screen's own call only; calls of other screens on the same client go on.
        disposables.clear();
        // Closes any keyboard left open by the password fields when the screen is destroyed.
        GlobalMethods.hideKeyboard(getActivity());
    }

    private void changePasswordApiCall(String userId,String oldPassword,String newPassword,String conformPassword,String type) {
        // With no connection only a dialog is shown; no request is made and no progress dialog
        // appears.
        if (!ConnectionUtil.isInternetAvailable(context)) {
            GlobalMethods.Dialog(context, "" + Utility.getLanguageString(context, "MSG_PLEASE_TURN_ON_INTERNET"), "" + Utility.getLanguageString(context, "LBL_OK"));
        } else {
            // A fresh Retrofit service is built on each submit.
            ApiService apiService = NetworkManager.createRetrofit().create(ApiService.class);
            // The language code comes from the localized strings and goes with the passwords and
            // type.
            Observable<Response<SendOtpApiResponse>> changePassword = apiService.callChangePassword(userId,oldPassword,newPassword,conformPassword,type,Utility.getLanguageString(context, "LANGUAGE_CODE"));
            // The network call runs on the io scheduler, while the callbacks come back on the main
            // thread so they can update views and show dialogs.
            changePassword.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<SendOtpApiResponse>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Added before anything else so a destroy during the request can
                            // cancel it; the progress dialog opens at the same moment.
                            disposables.add(d);
                            progressBar.show(context, "");
                        }

                        @Override
                        public void onNext(Response<SendOtpApiResponse> apiResponse) {
                            // Dismissed before deciding the outcome, so every branch below starts
                            // with the progress dialog closed.
                            progressBar.getDialog().dismiss();

                            if (apiResponse.code() == 200) {
                                // Success needs both HTTP 200 and a body whose own status reads
                                // "200", ignoring case; a 200 reply with any other body status
                                // gets the generic server-problem dialog.
                                if (apiResponse.body() != null && apiResponse.body().getStatus().equalsIgnoreCase("200")) {
                                    GlobalMethods.Dialog(context, "" + Utility.getLanguageString(context, "LBL_YOUR_PASSWORD_HAS_BEEN_RESET_SUCCESSFULLY"), "" + Utility.getLanguageString(context, "LBL_OK"));
                                    // The success dialog's OK runs this listener, which goes back
                                    // one screen; other dialogs on this screen only close
                                    // themselves.
                                    GlobalMethods.listner = new GlobalMethods.DialogListner() {
                                        @Override
                                        public void setOkClick() {
                                            MainActivityContext.getMainActivity().onBackPressed();
                                        }
                                    };
                                } else {
                                    GlobalMethods.Dialog(context, "" + Utility.getLanguageString(context, "MSG_OOPS_SERVER_PROBLEM"), "" + Utility.getLanguageString(context, "LBL_OK"));
                                }
                            } else {
                                try {
                                    // For a non-200 reply the error body text is handed to
                                    // errorResponseMsg; with no error body, nothing is shown.
                                    if (apiResponse.errorBody() != null) {
                                        GlobalMethods.errorResponseMsg(context, apiResponse.errorBody().string(), "" + Utility.getLanguageString(context, "LBL_OK"));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // Reading the error body can throw, for example on an I/O
                                    // failure; the generic server-problem dialog is shown instead.
                                    GlobalMethods.Dialog(context, "" + Utility.getLanguageString(context, "MSG_OOPS_SERVER_PROBLEM"), "" + Utility.getLanguageString(context, "LBL_OK"));
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed request only closes the progress dialog; no message is
                            // shown.
                            progressBar.getDialog().dismiss();
                        }

                        @Override
                        public void onComplete() {
                            // Runs after a successful onNext, so dismiss is called again on the
                            // dialog onNext already closed.
                            progressBar.getDialog().dismiss();
                        }
                    });
        }
    }
}
