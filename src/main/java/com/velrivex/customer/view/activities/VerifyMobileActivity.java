/*
 * Reads the new user's details and the expected code from the launching intent, then checks the
 * typed code on the device against that expected code before any request is made. Only a matching
 * code reaches callSignUpApi. Its success stores the returned profile in shared preferences,
 * writes a device record to Firebase and chains into callGetAccessTokenApi. That method stores the
 * token and opens MainActivity. One progress dialog spans both requests: it opens when the sign-up
 * call subscribes and closes when the chain stops, either on a failure or after the token answer.
 */
package com.velrivex.customer.view.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.velrivex.customer.R;
import com.velrivex.customer.api.ApiService;
import com.velrivex.customer.api.NetworkManager;
import com.velrivex.customer.bean.UserModel;
import com.velrivex.customer.bean.getaccesstokenresponse.GetAceessTokenResponse;
import com.velrivex.customer.bean.signup.Payload_SignUpApiResponse;
import com.velrivex.customer.bean.signup.SignUpApiResponse;
import com.velrivex.customer.notifications.SharedPrefManager;
import com.velrivex.customer.utils.ConnectionUtil;
import com.velrivex.customer.utils.ConstantStore;
import com.velrivex.customer.utils.GlobalMethods;
import com.velrivex.customer.utils.SetFontTypeFace;
import com.velrivex.customer.utils.Utility;
import com.velrivex.customer.widgets.CustomProgressBar;
import com.google.firebase.database.FirebaseDatabase;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import retrofit2.Response;

/**
 * Sign-up's last step: the code sent to the mobile number (SignUpActivity's extras carry it with
 * the new user's details). The right code creates the account on the server, then the user is
 * signed in as SignInActivity does it.
 */
public class VerifyMobileActivity extends AppCompatActivity implements View.OnClickListener {

    TextView txt_verify_title, txt_verify_message, txt_verify_btn;
    EditText edt_otp;
    ImageView img_homeasup;
    CustomProgressBar progressBar = new CustomProgressBar();
    /**
     * Filled only from the intent extras in onCreate. otp is the code the typed one must equal,
     * and WHEREFROM is passed unchanged to MainActivity.
     */
    private String email, mobile, mobileCountryCode, password, name, otp, WHEREFROM;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_mobile);
        Intent intent = getIntent();
        email = intent.getStringExtra("EMAIL");
        mobile = intent.getStringExtra("MOBILENO");
        mobileCountryCode = intent.getStringExtra("MOBILECOUNTRYCODE");
        password = intent.getStringExtra("PASSWORD");
        name = intent.getStringExtra("NAME");
        otp = intent.getStringExtra("OTP");
        WHEREFROM = intent.getStringExtra("WHEREFROM");

        txt_verify_title = findViewById(R.id.txt_verify_title);
        txt_verify_message = findViewById(R.id.txt_verify_message);
        txt_verify_btn = findViewById(R.id.txt_verify_btn);
        edt_otp = findViewById(R.id.edt_otp);
        img_homeasup = findViewById(R.id.img_homeasup);
        img_homeasup.setOnClickListener(this);
        txt_verify_btn.setOnClickListener(this);

        txt_verify_title.setText("" + Utility.getLanguageString(this, "LBL_VERIFY_MOBILE"));
        // The country code and number are joined with single spaces after the localised message,
        // so the user sees the exact number the code went to.
        txt_verify_message.setText(Utility.getLanguageString(this, "MSG_OTP_SENT_TO") + " " + mobileCountryCode + " " + mobile);
        edt_otp.setHint("" + Utility.getLanguageString(this, "LBL_CODE"));
        txt_verify_btn.setText("" + Utility.getLanguageString(this, "LBL_SUBMIT"));
        txt_verify_title.setTypeface(SetFontTypeFace.setSFProTextBold(this));
        txt_verify_message.setTypeface(SetFontTypeFace.setSFProTextRegular(this));
        edt_otp.setTypeface(SetFontTypeFace.setSFProTextRegular(this));
        txt_verify_btn.setTypeface(SetFontTypeFace.setSFProTextMedium(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_homeasup:
                finish();
                break;
            case R.id.txt_verify_btn:
                // Trimmed, so spaces typed around the code do not cause a mismatch.
                String code = edt_otp.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    GlobalMethods.Dialog(this, "" + Utility.getLanguageString(this, "MSG_ENTER_OTP"), "" + Utility.getLanguageString(this, "LBL_OK"));
                } else if (!code.equals(otp)) {
                    GlobalMethods.Dialog(this, "" + Utility.getLanguageString(this, "MSG_INVALID_OTP"), "" + Utility.getLanguageString(this, "LBL_OK"));
                } else {
                    // The typed code is sent along with the sign-up, so the server receives the
                    // same value that matched here.
                    callSignUpApi(code);
                }
                break;
        }
    }

    private void callSignUpApi(String code) {
        // With no connection only a dialog appears, and no request or progress dialog is started.
        if (!ConnectionUtil.isInternetAvailable(this)) {
            GlobalMethods.Dialog(this, "" + Utility.getLanguageString(this, "MSG_PLEASE_TURN_ON_INTERNET"), "" + Utility.getLanguageString(this, "LBL_OK"));
            return;
        }
        // Saved under DEVICE_ID before the request, because the success handler reads it back from
        // preferences for the Firebase record.
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        Utility.setStringSharedPreference(this, "DEVICE_ID", deviceId);
        // The request runs on the IO scheduler and its callbacks run on the main thread, so the
        // handlers below can update views and show dialogs directly.
        NetworkManager.createRetrofit().create(ApiService.class)
                .callSignUp(name, email, password, mobile, mobileCountryCode, code, deviceId, SharedPrefManager.getDeviceToken(this),
                        ConstantStore.android, GlobalMethods.getDeviceName(), "consumer", Utility.getLanguageString(this, "LANGUAGE_CODE"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<SignUpApiResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // This dialog is not closed on success here. It stays open until
                        // callGetAccessTokenApi answers or fails.
                        progressBar.show(VerifyMobileActivity.this, "");
                    }

                    @Override
                    public void onNext(Response<SignUpApiResponse> value) {
                        // Success needs both HTTP 200 and a body whose own status text equals
                        // "200", ignoring case.
                        if (value.code() == 200) {
                            if (value.body() != null && value.body().getStatus().equalsIgnoreCase("200")) {
                                Payload_SignUpApiResponse payload = value.body().getPayload();
                                // Each value is concatenated with "", so a null field is stored as
                                // the text "null" rather than being skipped.
                                Utility.setStringSharedPreference(VerifyMobileActivity.this, "USERNAME", payload.getName() + "");
                                Utility.setStringSharedPreference(VerifyMobileActivity.this, "USEREMAIL", payload.getEmail() + "");
                                Utility.setStringSharedPreference(VerifyMobileActivity.this, "USERMOBILENO", payload.getMobile() + "");
                                Utility.setStringSharedPreference(VerifyMobileActivity.this, "USERMOBILECOUNTRYCODE", payload.getMobileCountryCode() + "");
                                Utility.setStringSharedPreference(VerifyMobileActivity.this, "USERREGISTERTYPE", payload.getRegisterType() + "");
                                Utility.setStringSharedPreference(VerifyMobileActivity.this, "USERID", payload.getConsumerId() + "");
                                Utility.setStringSharedPreference(VerifyMobileActivity.this, "USERCREDIT", payload.getCredit() + "");
                                Utility.setStringSharedPreference(VerifyMobileActivity.this, "USERPROFILEPHOTO", payload.getProfilePhoto() + "");
                                Utility.setStringSharedPreference(VerifyMobileActivity.this, "USERSTATUS", payload.getStatus() + "");
                                Utility.setStringSharedPreference(VerifyMobileActivity.this, "USERCHECKINMOPBILECODE", payload.getCheck_in_mobile_country_code() + "");
                                Utility.setStringSharedPreference(VerifyMobileActivity.this, "USERCHECKINMOPBILENO", payload.getCheck_in_mobile() + "");
                                // setValue replaces everything under userdata/<consumerId> with
                                // exactly these two children: the stored device id and the status
                                // "active".
                                HashMap<String, Object> updates = new HashMap<>();
                                UserModel user = new UserModel(Utility.getStringSharedPreferences(VerifyMobileActivity.this, "DEVICE_ID"), "active");
                                updates.put("user_deviceID", user.getUser_deviceID());
                                updates.put("status", user.getStatus());
                                FirebaseDatabase.getInstance().getReference("userdata").child(payload.getConsumerId()).setValue(updates);
                                // The consumer id from the sign-up answer is what the token
                                // request is keyed on.
                                callGetAccessTokenApi(VerifyMobileActivity.this, payload.getConsumerId());
                            } else {
                                // A body status other than "200" only closes the dialog, and the
                                // user stays on this screen with no message.
                                progressBar.getDialog().dismiss();
                            }
                        } else {
                            progressBar.getDialog().dismiss();
                            try {
                                // The raw error body text goes to errorResponseMsg. Reading it
                                // with string() can throw, which falls back to the generic
                                // server-problem dialog.
                                if (value.errorBody() != null) {
                                    GlobalMethods.errorResponseMsg(VerifyMobileActivity.this, value.errorBody().string(), "" + Utility.getLanguageString(VerifyMobileActivity.this, "LBL_OK"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                GlobalMethods.Dialog(VerifyMobileActivity.this, "" + Utility.getLanguageString(VerifyMobileActivity.this, "MSG_OOPS_SERVER_PROBLEM"), "" + Utility.getLanguageString(VerifyMobileActivity.this, "LBL_OK"));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport failure only closes the dialog, and no message is shown.
                        progressBar.getDialog().dismiss();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void callGetAccessTokenApi(final Context context, String userId) {
        NetworkManager.createRetrofit().create(ApiService.class).callGetAccessToken(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<GetAceessTokenResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Response<GetAceessTokenResponse> value) {
                        // Closed first, so the dialog opened by the sign-up call ends here
                        // whatever the answer.
                        progressBar.getDialog().dismiss();
                        // A missing or empty token counts as failure, just like a non-200 code. In
                        // that case nothing is stored and the screen stays as it is.
                        if (value.code() == 200 && value.body() != null && value.body().getStatus().equalsIgnoreCase("200")
                                && !TextUtils.isEmpty(value.body().getPayload())) {
                            // The login flag and token are written before MainActivity starts, so
                            // they are already in preferences when it opens.
                            Utility.setStringSharedPreference(context, "is_Login", "true");
                            Utility.setStringSharedPreference(context, "ACCESSTOKEN", value.body().getPayload());
                            Intent intent = new Intent(VerifyMobileActivity.this, MainActivity.class);
                            intent.putExtra("WHEREFROM", WHEREFROM);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            // Finishing removes the verification screen, so Back from MainActivity
                            // does not return to it.
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        progressBar.getDialog().dismiss();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
