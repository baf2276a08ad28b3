/*
 * Lets a user ask the server to reset a forgotten password. onCreate sets the labels and fonts of
 * the stored language and watches the field; isMobile decides, on every edit and on submit,
 * whether the text is a mobile number or an email. onClick checks the text and calls
 * callForgotPasswordApi with either the email or the mobile and its country code, the other
 * arguments empty. The answer is handled on the main thread, where the progress dialog is closed
 * and the server's message or error is shown.
 */
package com.velrivex.customer.view.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.velrivex.customer.R;
import com.velrivex.customer.api.ApiService;
import com.velrivex.customer.api.NetworkManager;
import com.velrivex.customer.bean.forgotpassword.ForgotPasswordApiResponse;
import com.velrivex.customer.utils.ConnectionUtil;
import com.velrivex.customer.utils.GlobalMethods;
import com.velrivex.customer.utils.SetFontTypeFace;
import com.velrivex.customer.utils.Utility;
import com.velrivex.customer.utils.Validate;
import com.velrivex.customer.widgets.CustomProgressBar;
import com.hbb20.CountryCodePicker;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

/**
 * Forgot password: an email address, or a mobile number with its country code (the picker shows
 * once digits are typed). The server resets the password and its message is shown; OK closes.
 */
public class ForgotPasswordActivity extends AppCompatActivity implements View.OnClickListener {

    TextView txt_forgot_title, txt_submit_btn;
    EditText edt_email;
    ImageView img_homeasup;
    CountryCodePicker ccp;
    /**
     * One progress dialog for the screen, shown when the request is subscribed and dismissed on an
     * answer or an error.
     */
    CustomProgressBar progressBar = new CustomProgressBar();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        txt_forgot_title = findViewById(R.id.txt_forgot_title);
        txt_submit_btn = findViewById(R.id.txt_submit_btn);
        edt_email = findViewById(R.id.edt_email);
        img_homeasup = findViewById(R.id.img_homeasup);
        ccp = findViewById(R.id.ccp);
        img_homeasup.setOnClickListener(this);
        txt_submit_btn.setOnClickListener(this);

        // Labels come from the stored labels of the chosen language; a missing one reads as "" and
        // shows empty text.
        txt_forgot_title.setText("" + Utility.getLanguageString(this, "LBL_FORGOT_PASSWORD"));
        edt_email.setHint("" + Utility.getLanguageString(this, "LBL_YOUR_MOBILE_EMAIL"));
        txt_submit_btn.setText("" + Utility.getLanguageString(this, "LBL_SUBMIT"));
        txt_forgot_title.setTypeface(SetFontTypeFace.setSFProTextBold(this));
        edt_email.setTypeface(SetFontTypeFace.setSFProTextRegular(this));
        txt_submit_btn.setTypeface(SetFontTypeFace.setSFProTextMedium(this));

        edt_email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so the picker appears as soon as the text is only digits
                // and goes again once a letter or other sign is typed.
                ccp.setVisibility(isMobile() ? View.VISIBLE : View.GONE);
            }
        });
    }

    private boolean isMobile() {
        // Digits only after trimming, at least one: "0412345678" is a mobile, while "+61412" or
        // "a1" is not and goes to the email check.
        return edt_email.getText().toString().trim().matches("[0-9]+");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_homeasup:
                finish();
                break;
            case R.id.txt_submit_btn:
                String text = edt_email.getText().toString().trim();
                // The checks run in this order, so only the first failing one shows; a mobile
                // needs 8 to 12 digits, so 7 digits fail and 10 pass.
                if (!Validate.isNotNull(text)) {
                    GlobalMethods.Dialog(this, "" + Utility.getLanguageString(this, "MSG_ENTER_EMAIL_ADDRESS_MOBILE_NUMBER"), "" + Utility.getLanguageString(this, "LBL_OK"));
                } else if (isMobile() && (text.length() < 8 || text.length() > 12)) {
                    GlobalMethods.Dialog(this, "" + Utility.getLanguageString(this, "MSG_ENTER_VALID_MOBILE"), "" + Utility.getLanguageString(this, "LBL_OK"));
                } else if (!isMobile() && !Validate.validate(text)) {
                    GlobalMethods.Dialog(this, "" + Utility.getLanguageString(this, "MSG_ENTER_VALID_EMAIL_ADD"), "" + Utility.getLanguageString(this, "LBL_OK"));
                } else if (isMobile()) {
                    // The country code comes from the picker with a leading plus, such as "+44".
                    callForgotPasswordApi("", text, ccp.getSelectedCountryCodeWithPlus());
                } else {
                    callForgotPasswordApi(text, "", "");
                }
                break;
        }
    }

    private void callForgotPasswordApi(String email, String mobile, String mobileCountryCode) {
        if (!ConnectionUtil.isInternetAvailable(this)) {
            GlobalMethods.Dialog(this, "" + Utility.getLanguageString(this, "MSG_PLEASE_TURN_ON_INTERNET"), "" + Utility.getLanguageString(this, "LBL_OK"));
            return;
        }
        // The request runs on the io scheduler and its answer is observed on the main thread, so
        // the callbacks may touch views and dialogs.
        NetworkManager.createRetrofit().create(ApiService.class)
                .callForgotPassword(email, mobile, mobileCountryCode, Utility.getLanguageString(this, "LANGUAGE_CODE"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<ForgotPasswordApiResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        progressBar.show(ForgotPasswordActivity.this, "");
                    }

                    @Override
                    public void onNext(Response<ForgotPasswordApiResponse> value) {
                        progressBar.getDialog().dismiss();
                        if (value.code() == 200) {
                            if (value.body() != null && value.body().getStatus().equalsIgnoreCase("200")) {
                                // The listener is set before the dialog is shown, so the dialog's
                                // OK can run finish.
                                GlobalMethods.listner = ForgotPasswordActivity.this::finish;
                                GlobalMethods.Dialog(ForgotPasswordActivity.this, "" + value.body().getPayload(), "" + Utility.getLanguageString(ForgotPasswordActivity.this, "LBL_OK"));
                            }
                        } else {
                            try {
                                // The error body is read once and handed whole to
                                // errorResponseMsg, which shows its message.
                                if (value.errorBody() != null) {
                                    GlobalMethods.errorResponseMsg(ForgotPasswordActivity.this, value.errorBody().string(), "" + Utility.getLanguageString(ForgotPasswordActivity.this, "LBL_OK"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Reading or parsing the error failed, so a general server message
                                // is shown instead.
                                GlobalMethods.Dialog(ForgotPasswordActivity.this, "" + Utility.getLanguageString(ForgotPasswordActivity.this, "MSG_OOPS_SERVER_PROBLEM"), "" + Utility.getLanguageString(ForgotPasswordActivity.this, "LBL_OK"));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network failure only closes the progress dialog; the user can submit
                        // again.
                        progressBar.getDialog().dismiss();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
