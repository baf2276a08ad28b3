/*
 * Runs the consumer sign-up screen, which accepts either a form (name, mobile with country code,
 * email and password) or a Google or Facebook identity and sends it to the backend through
 * Retrofit calls observed with RxJava. onCreate reads the device identity, builds the Google API
 * client and the Facebook callback manager, wires the views, and then opens a dialog asking for
 * location. Accepting that dialog goes through the permission and GPS-settings checks into iniMap,
 * which fills latitude, longitude and address. Form sign-up chains a user check and an OTP
 * request, then hands the form values to VerifyMobileActivity. Social sign-up stores the returned
 * profile, writes a Firebase record and fetches an access token before opening MainActivity. Every
 * subscription joins one CompositeDisposable that onDestroy clears, and one progress bar spans
 * each chain of calls.
 */
package com.velrivex.customer.view.activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.velrivex.customer.R;
import com.velrivex.customer.api.ApiService;
import com.velrivex.customer.api.NetworkManager;
import com.velrivex.customer.bean.UserModel;
import com.velrivex.customer.bean.checkusersignup.CheckUserSignUpApiReponse;
import com.velrivex.customer.bean.getaccesstokenresponse.GetAceessTokenResponse;
import com.velrivex.customer.bean.sendotp.SendOtpApiResponse;
import com.velrivex.customer.bean.signup.Payload_SignUpApiResponse;
import com.velrivex.customer.bean.signup.SignUpApiResponse;
import com.velrivex.customer.notifications.SharedPrefManager;
import com.velrivex.customer.utils.ConnectionUtil;
import com.velrivex.customer.utils.ConstantStore;
import com.velrivex.customer.utils.GPSTracker;
import com.velrivex.customer.utils.GlobalMethods;
import com.velrivex.customer.utils.PlacesAutoCompleteAdapter;
import com.velrivex.customer.utils.SetFontTypeFace;
import com.velrivex.customer.utils.Utility;
import com.velrivex.customer.utils.Validate;
import com.velrivex.customer.widgets.CustomProgressBar;
import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.places.api.Places;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.hbb20.CountryCodePicker;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Serves as the click listener for its own buttons and as the connection listener for the Google
 * sign-in client. The three connection callbacks further down have empty bodies, so connection
 * state changes cause no action here.
 */
public class SignUpActivity extends AppCompatActivity implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks {

    private LinearLayout ll_google;
    CountryCodePicker ccp;
    TextView txt_signin, txt_signup_btn, txt_signup_google, txt_signup_title, txt_mobile_hint;
    private TextView txtSignupFacebook;
    EditText edt_name, edt_mobile, edt_email, edt_password;
    private AccessToken accessToken;
    RelativeLayout rl_password;
    ImageView img_pass_visible, img_location;
    /**
     * Tracks whether the password field shows plain text. The value false matches the masked state
     * and the hide icon that the eye button sets.
     */
    boolean is_password_visible = false;
    private ImageView img_homeasup;
    private PlacesAutoCompleteAdapter placesAutoCompleteAdapter;

    private CallbackManager callbackManager;
    private LinearLayout llFacebook;
    private AccessTokenTracker accessTokenTracker;
    /**
     * Built in InitGoogleIntigration with enableAutoManage, so its connection follows this
     * activity's lifecycle. onClick uses it to create the sign-in intent, and signOut uses it to
     * drop the chosen account.
     */
    private GoogleApiClient mGoogleSignInClient;
    /**
     * Request code for the Google sign-in intent. onActivityResult routes on it, so it has to stay
     * different from REQUEST_CHECK_SETTINGS (1); otherwise a sign-in result would be taken for a
     * settings result.
     */
    private static final int RC_SIGN_IN = 7;

    /**
     * A single progress indicator shared by every network chain. checkUserForSignUp and
     * callSignUpIntegrationWithSocial show it in onSubscribe, and the last call of the chain (send
     * OTP or get access token) dismisses it.
     */
    CustomProgressBar progressBar = new CustomProgressBar();
    /**
     * Collects the Disposable from each Retrofit subscription so that onDestroy can cancel any
     * request still running.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Holds the dialling code with a leading plus. init sets it from the picker's first selection
     * and updates it again on each country change, and the form sign-up then sends it.
     */
    String mMobileCoutryCode = "";
    private String photo;
    /**
     * Sent as the first argument of the social sign-up call. getUserInfo sets it to "fb" and
     * handleSignInResult sets it to "google" just before their calls, so its initial value matters
     * only before either of those runs.
     */
    private String register_type = "google";
    private String languagecode = "";
    private String usertype = "consumer";
    /**
     * Identity copied from the Google account or the Facebook Graph response. These fields are
     * written right before callSignUpIntegrationWithSocial is called with them.
     */
    private String mSocialId, mSocialEmail, mSocialName, mSocialPhoto;
    /**
     * Filled by getDeviceInfo and sent with social sign-up. mDeviceToken stays null when
     * SharedPrefManager has no token stored.
     */
    private String mDeviceId, mDeviceToken, mDeviceType, mDeviceName;
    /**
     * A copy of the name field taken just before each edit. The name watcher puts it back when an
     * edit brings in a character that is not allowed.
     */
    private String pastText = "";
    private String userdata = "userdata";
    /**
     * Reused by each call to updateFirebasedata. The same two keys, named by userdeviceID and
     * user_status below, are overwritten before each write to Firebase.
     */
    HashMap<String, Object> updates = new HashMap<>();
    String user_status = "status", userdeviceID = "user_deviceID";
    private CountDownTimer countDownTimer;
    /**
     * Request code for the location-settings resolution dialog. onActivityResult answers it by
     * calling iniMap.
     */
    protected static final int REQUEST_CHECK_SETTINGS = 1;
    private ProgressDialog gpsPrg;
    Dialog dialogLocation;
    /**
     * Names the screen that opened sign-up. It is read from the launching intent and passed on to
     * SignInActivity, VerifyMobileActivity and MainActivity.
     */
    private String WHEREFROM = "";
    /**
     * Request code that onRequestPermissionsResult matches before it handles a location permission
     * answer.
     */
    public int LOCATION_PERMISSION_CODE = 40;
    private GPSTracker gpsTracker;
    /**
     * Zero coordinates and an empty address mean no location has been obtained yet. The Google and
     * Facebook buttons check all three before they start.
     */
    private double latitude = 0.0, longitude = 0.0;
    private String address = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        gpsTracker = new GPSTracker(SignUpActivity.this);
        // Device info is read first because the social sign-up call sends these fields. init has
        // to run before setFont and setLabel, since those two use the views that init finds.
        getDeviceInfo();
        setStatusBar();
        InitGoogleIntigration();
        facebookSDKInitialize();
        init();
        setFont();
        setLabel();
    }

    private void setStatusBar() {
        // Lets the layout draw under a status bar that setStatusBarColor makes transparent. The
        // light-status-bar flag asks for dark status icons on that background.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    private void getDeviceInfo() {
        mDeviceType = ConstantStore.android;
        mDeviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // Stores the ANDROID_ID under "DEVICE_ID". updateFirebasedata reads it back from there
        // instead of using mDeviceId.
        Utility.setStringSharedPreference(SignUpActivity.this, "DEVICE_ID", mDeviceId);
        mDeviceName = GlobalMethods.getDeviceName();
        // The token is assigned only when one is stored. Otherwise mDeviceToken keeps its default
        // of null, and that null is what social sign-up then sends.
        if (!TextUtils.isEmpty(SharedPrefManager.getDeviceToken(SignUpActivity.this)))
            mDeviceToken = SharedPrefManager.getDeviceToken(SignUpActivity.this);

    }

    private void init() {
        // Appending an empty string gives a non-null String. If the lookup returns null, the value
        // becomes the text "null".
        languagecode = Utility.getLanguageString(this, "LANGUAGE_CODE") + "";
        // The Places SDK is initialised with the key from resources before the autocomplete
        // adapter is created.
        Places.initialize(this, getResources().getString(R.string.placekey));
        placesAutoCompleteAdapter = new PlacesAutoCompleteAdapter(this);
        txt_signin = findViewById(R.id.txt_signin);
        ccp = findViewById(R.id.ccp);
        txt_signup_title = findViewById(R.id.txt_signup_title);
        txt_mobile_hint = findViewById(R.id.txt_mobile_hint);
        txt_signup_btn = findViewById(R.id.txt_signup_btn);
        txt_signup_google = findViewById(R.id.txt_signup_google);
        edt_name = findViewById(R.id.edt_name);
        edt_mobile = findViewById(R.id.edt_mobile);
        edt_email = findViewById(R.id.edt_email);
        img_homeasup = findViewById(R.id.img_homeasup);
        edt_password = findViewById(R.id.edt_password);
        rl_password = findViewById(R.id.rl_password);
        img_location = findViewById(R.id.img_location);
        img_pass_visible = findViewById(R.id.img_pass_visible);
        ll_google = findViewById(R.id.ll_google);
        llFacebook = findViewById(R.id.ll_facebook);
        txtSignupFacebook = findViewById(R.id.txt_signup_facebook);

        txt_signin.setOnClickListener(this);
        img_homeasup.setOnClickListener(this);
        txt_signup_btn.setOnClickListener(this);
        img_pass_visible.setOnClickListener(this);
        ll_google.setOnClickListener(this);
        llFacebook.setOnClickListener(this);
        // Reads the country that the picker has at start. Without this line, mMobileCoutryCode
        // would stay "" until the user picked a country.
        mMobileCoutryCode = ccp.getSelectedCountryCodeWithPlus();
        ccp.setTextSize((int) this.getResources().getDimension(R.dimen._12ssp));
        ccp.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected() {
                mMobileCoutryCode = ccp.getSelectedCountryCodeWithPlus();
            }
        });

        // Keeps WHEREFROM and shows the back arrow only for the four listed origins. For any other
        // origin the arrow keeps its layout visibility, although its click listener is set either
        // way.
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("WHEREFROM")) {
                WHEREFROM = intent.getStringExtra("WHEREFROM");
                if (!TextUtils.isEmpty(intent.getStringExtra("WHEREFROM"))) {
                    if (intent.getStringExtra("WHEREFROM").equals("FROMEXPLORE") || intent.getStringExtra("WHEREFROM").equals("FROMACCOUNT") || intent.getStringExtra("WHEREFROM").equals("FROMBASKET") || intent.getStringExtra("WHEREFROM").equals("FROMORDER")) {
                        img_homeasup.setVisibility(View.VISIBLE);
                        img_homeasup.setOnClickListener(this);
                    }
                }
            }

        }
        String haveAccountLabel = Utility.getLanguageString(this, "LBL_DO_YOU_HAVE_ACCOUNT") + "";
        String signInLabel = Utility.getLanguageString(this, "LBL_SIGN_IN") + "";
        // Builds "<have account label> <sign in label>" as a single span. For example, a first
        // label of 16 characters is grey over 0 to 16, and the primary colour covers 16 to the
        // end, which includes the space and the sign-in words.
        Spannable span = new SpannableString(haveAccountLabel + " " + signInLabel);
        span.setSpan(new ForegroundColorSpan(getApplicationContext().getResources().getColor(R.color.colorMiddleGrey)), 0, haveAccountLabel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(getApplicationContext().getResources().getColor(R.color.colorPrimary)), haveAccountLabel.length(), span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txt_signin.setText(span);

        edt_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Takes a snapshot of the text before each change, so onTextChanged can roll back
                // the whole edit, pastes included.
                pastText = edt_name.getText().toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String nameData = edt_name.getText().toString();
                // Accepts only ASCII letters and whitespace across the whole field, so digits,
                // punctuation and accented letters all fail the match.
                Pattern strExpn = Pattern.compile(new String("^[a-zA-Z\\s]*$"));
                Matcher nameMatcher = strExpn.matcher(nameData);

                boolean lettersAndSpacesOnly = nameMatcher.matches();
                if (!lettersAndSpacesOnly) {
                    // Puts back the text from before the edit and moves the cursor to the end. For
                    // example, typing "1" after "Ann" gives "Ann1", which fails, and the field
                    // returns to "Ann" with the cursor at 3. The nested watcher call that setText
                    // causes sees "Ann", which matches, so the rollback does not repeat.
                    edt_name.setText(pastText);
                    edt_name.setSelection(edt_name.getText().toString().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        edt_mobile.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before,
                                      int count) {
                // The separate hint view stands in for a placeholder in the mobile field: it is
                // hidden as soon as there is any text and shown again when the field is empty.
                if (s.length() > 0) {
                    txt_mobile_hint.setVisibility(View.GONE);
                } else {
                    txt_mobile_hint.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Asks about location each time the screen is created. Until this flow fills the location
        // fields, both social sign-up buttons refuse to start.
        showDilaogBackgroundLocation();

    }


    /**
     * Builds a fresh location-consent dialog each time. Any earlier dialog is dismissed first so
     * that two cannot stack.
     */
    private void showDilaogBackgroundLocation() {
        if (null != dialogLocation) {
            if (dialogLocation.isShowing()) {
                dialogLocation.dismiss();
            }
            dialogLocation = null;
        }
        dialogLocation = new Dialog(SignUpActivity.this);
        dialogLocation.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogLocation.setContentView(R.layout.dialog_location_permission);
        dialogLocation.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        TextView button_no = dialogLocation.findViewById(R.id.txt_dialog_cancel);
        TextView button_yes = dialogLocation.findViewById(R.id.txt_dialog_ok);
        // Confirming closes the dialog and starts the permission, GPS and geocoding chain through
        // checkLocationPemisison.
        button_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != dialogLocation && dialogLocation.isShowing()) {
                    dialogLocation.dismiss();
                }
                checkLocationPemisison();
            }
        });

        // Declining only closes the dialog. The location fields keep their zero and empty values,
        // so the Google and Facebook buttons keep showing the "can't fetch location" message.
        button_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != dialogLocation && dialogLocation.isShowing()) {
                    dialogLocation.dismiss();
                }

            }
        });
        // Stretches the dialog to the full width, centres it and applies the dialog animation.
        // setLayout is called before setAttributes writes back the changed params.
        Window window = dialogLocation.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        wlp.windowAnimations = R.style.DialogAnimation;
        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);
        dialogLocation.show();

    }

    /**
     * Applies the SF Pro Text typefaces. Titles and buttons get bold or medium, and inputs and
     * hints get regular.
     */
    private void setFont() {
        txt_signup_title.setTypeface(SetFontTypeFace.setSFProTextBold(getApplicationContext()));
        edt_name.setTypeface(SetFontTypeFace.setSFProTextRegular(getApplicationContext()));
        edt_email.setTypeface(SetFontTypeFace.setSFProTextRegular(getApplicationContext()));
        edt_mobile.setTypeface(SetFontTypeFace.setSFProTextRegular(getApplicationContext()));
        edt_password.setTypeface(SetFontTypeFace.setSFProTextRegular(getApplicationContext()));
        txt_mobile_hint.setTypeface(SetFontTypeFace.setSFProTextRegular(getApplicationContext()));
        txt_signup_btn.setTypeface(SetFontTypeFace.setSFProTextMedium(getApplicationContext()));
        txt_signin.setTypeface(SetFontTypeFace.setSFProTextRegular(getApplicationContext()));
        txt_signup_google.setTypeface(SetFontTypeFace.setSFProTextMedium(getApplicationContext()));
        txtSignupFacebook.setTypeface(SetFontTypeFace.setSFProTextMedium(getApplicationContext()));
    }

    /**
     * Sets every visible label from Utility.getLanguageString keys, including the three texts of
     * the country picker's dialog, so the screen follows the stored language.
     */
    private void setLabel() {
        ccp.setCustomDialogTextProvider(new CountryCodePicker.CustomDialogTextProvider() {
            @Override
            public String getCCPDialogTitle(CountryCodePicker.Language language, String defaultTitle) {
                return Utility.getLanguageString(SignUpActivity.this, "LBL_SELECT_A_COUNTRY");
            }

            @Override
            public String getCCPDialogSearchHintText(CountryCodePicker.Language language, String defaultSearchHintText) {
                return Utility.getLanguageString(SignUpActivity.this, "LBL_SEARCH");
            }

            @Override
            public String getCCPDialogNoResultACK(CountryCodePicker.Language language, String defaultNoResultACK) {
                return Utility.getLanguageString(SignUpActivity.this, "LBL_NO_RESULT_FOUND");
            }
        });
        txt_signup_title.setText(Utility.getLanguageString(this, "LBL_SIGN_UP") + "");
        edt_name.setHint(Utility.getLanguageString(this, "LBL_YOUR_NAME") + "");
        txt_mobile_hint.setText(Utility.getLanguageString(this, "LBL_YOUR_MOBILE_NUMBER") + "");
        edt_email.setHint(Utility.getLanguageString(this, "LBL_YOUR_EMAIL") + "");
        edt_password.setHint(Utility.getLanguageString(this, "LBL_PASSWORD") + "");
        txt_signup_btn.setText(Utility.getLanguageString(this, "LBL_SIGN_UP") + "");
        txt_signup_google.setText(Utility.getLanguageString(this, "LBL_SIGN_UP_GOOGLE") + "");
        txtSignupFacebook.setText(Utility.getLanguageString(this, "LBL_SIGN_UP_WITH_FACEBOOK") + "");
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. Each case handles one of the six views whose listener init set.
        switch (v.getId()) {
            case R.id.ll_google:
                // Google sign-up needs a non-zero latitude and longitude and a non-empty address,
                // because callSignUpIntegrationWithSocial sends all three. A fix at exactly 0.0
                // would also count as missing.
                if (latitude != 0.0 && longitude != 0.0 && !TextUtils.isEmpty(address)) {
                    // Starts the Google account chooser. The result comes back in onActivityResult
                    // under RC_SIGN_IN.
                    Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleSignInClient);
                    startActivityForResult(signInIntent, RC_SIGN_IN);
                } else {
                    GlobalMethods.Dialog(SignUpActivity.this, "" + Utility.getLanguageString(this, "MSG_SORRY_NOT_ABLE_TO_FETCH_YOUR_LOCATION"), "" + Utility.getLanguageString(this, "LBL_OK"));
                }
                break;
            case R.id.img_homeasup:
                finish();
                break;
            case R.id.img_pass_visible:
                // Switches between the masked and plain transformations and swaps the icon.
                // setSelection then puts the cursor back at the end of the password.
                if (is_password_visible) {
                    is_password_visible = false;
                    img_pass_visible.setImageResource(R.drawable.ic_hide_password);
                    edt_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    edt_password.setSelection(edt_password.getText().toString().length());
                } else {
                    img_pass_visible.setImageResource(R.drawable.ic_show_password);
                    edt_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    is_password_visible = true;
                    edt_password.setSelection(edt_password.getText().toString().length());
                }
                break;
            case R.id.txt_signin:
                // Opens the sign-in screen with the same WHEREFROM and finishes this one.
                Intent signInScreen = new Intent(SignUpActivity.this, SignInActivity.class);
                signInScreen.putExtra("WHEREFROM", WHEREFROM);
                signInScreen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                signInScreen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(signInScreen);
                finish();
                break;

            case R.id.txt_signup_btn:
                // Checks run in order and stop at the first failure, which shows a message and
                // focuses that field. Emptiness checks use trimmed text, but the length checks use
                // the raw text.
                if (!Validate.isNotNull(edt_name.getText().toString().trim())) {
                    GlobalMethods.Dialog(SignUpActivity.this, "" + Utility.getLanguageString(this, "MSG_ENTER_NAME"), "" + Utility.getLanguageString(this, "LBL_OK"));
                    edt_name.requestFocus();
                } else if (!Validate.isNotNull(edt_mobile.getText().toString().trim())) {
                    GlobalMethods.Dialog(SignUpActivity.this, "" + Utility.getLanguageString(this, "MSG_ENTER_MOBILE_NO"), "" + Utility.getLanguageString(this, "LBL_OK"));
                    edt_mobile.requestFocus();
                } else if ((edt_mobile.getText().toString().length() < 8) || (edt_mobile.getText().toString().length() > 12)) {
                    GlobalMethods.Dialog(SignUpActivity.this, "" + Utility.getLanguageString(this, "MSG_ENTER_VALID_MOBILE"), "" + Utility.getLanguageString(this, "LBL_OK"));
                    edt_mobile.requestFocus();
                } else if (!Validate.isNotNull(edt_email.getText().toString().trim())) {
                    GlobalMethods.Dialog(SignUpActivity.this, "" + Utility.getLanguageString(this, "MSG_ENTER_EMAIL_ADDRESS"), "" + Utility.getLanguageString(this, "LBL_OK"));
                    edt_email.requestFocus();
                } else if (!Validate.validate(edt_email.getText().toString().trim())) {
                    GlobalMethods.Dialog(SignUpActivity.this, "" + Utility.getLanguageString(this, "MSG_ENTER_VALID_EMAIL_ADD"), "" + Utility.getLanguageString(this, "LBL_OK"));
                    edt_email.requestFocus();
                } else if (!Validate.isNotNull(edt_password.getText().toString().trim())) {
                    GlobalMethods.Dialog(SignUpActivity.this, "" + Utility.getLanguageString(this, "MSG_ENTER_PASSWORD"), "" + Utility.getLanguageString(this, "LBL_OK"));
                    edt_password.requestFocus();
                } else if (edt_password.getText().toString().length() < 6) {
                    GlobalMethods.Dialog(SignUpActivity.this, "" + Utility.getLanguageString(this, "MSG_PASSWORD_SIX_DIGIT_VAL"), "" + Utility.getLanguageString(this, "LBL_OK"));
                    edt_password.requestFocus();
                } else
                    checkUserForSignUp(mMobileCoutryCode, edt_mobile.getText().toString(), edt_email.getText().toString(), "signUp", "consumer", languagecode);
                break;
            case R.id.ll_facebook:
                // Facebook sign-up has the same location requirement as Google, for the same
                // reason.
                if (latitude != 0.0 && longitude != 0.0 && !TextUtils.isEmpty(address)) {
                    loginToFacebook();
                } else {
                    GlobalMethods.Dialog(SignUpActivity.this, "" + Utility.getLanguageString(this, "MSG_SORRY_NOT_ABLE_TO_FETCH_YOUR_LOCATION"), "" + Utility.getLanguageString(this, "LBL_OK"));
                }
                break;
        }
    }

    private void facebookSDKInitialize() {
        // callbackManager receives the Facebook login results that onActivityResult forwards in
        // its last branch. The tracker keeps accessToken pointing at the current token.
        callbackManager = CallbackManager.Factory.create();
        accessToken = AccessToken.getCurrentAccessToken();
        accessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
                accessToken = currentAccessToken;
            }
        };
    }


    private void checkLocationPemisison() {
        // If permission is missing, it is requested and handled in onRequestPermissionsResult. If
        // it is present, the GPS provider decides whether to read the location now or to ask for
        // location settings first.
        if (!isLocationAllowed()) {
            requestLocationPermission();
        } else {

            // On API 23 and later, permission is checked a second time through
            // Utility.isPermissionGranted before going further.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String[] permission = {Manifest.permission.ACCESS_FINE_LOCATION};
                if (!Utility.isPermissionGranted(this, permission)) {
                    requestPermissions(permission, LOCATION_PERMISSION_CODE);
                } else {
                    if (checkGPSStatus()) {
                        Log.e("FirstTime", "FirstTime");
                        iniMap();
                    } else {
                        displayLocationSettingsRequest(SignUpActivity.this);
                    }
                }
            } else {
                if (checkGPSStatus()) {
                    Log.e("FirstTime", "FirstTimeSecondTime");
                    iniMap();
                } else {
                    displayLocationSettingsRequest(SignUpActivity.this);
                }
            }

        }

    }

    public boolean checkGPSStatus() {
        // Tests only the GPS provider. A device with network location alone counts as off here and
        // goes to the settings request.
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    private boolean isLocationAllowed() {
        return ContextCompat.checkSelfPermission(SignUpActivity.this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }


    /**
     * Calls the Activity permission methods that exist from API 23. Both branches request fine
     * location with code 40.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestLocationPermission() {
        if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
            String[] permission = {Manifest.permission.ACCESS_FINE_LOCATION};
            requestPermissions(permission, LOCATION_PERMISSION_CODE);
        } else {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    LOCATION_PERMISSION_CODE);
        }
    }

    public void displayLocationSettingsRequest(Context context) {
        // Builds its own GoogleApiClient with the location services API, separate from the sign-in
        // client, and connects it for this settings check.
        GoogleApiClient googleApiClient = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API).build();
        googleApiClient.connect();

        LocationRequest locationRequest = LocationRequest.create();
        // Describes a high-accuracy request every 10 seconds, or every 5 at the fastest. The
        // settings check measures the device's current settings against this request.
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);

        // setAlwaysShow(true) makes the resolution dialog appear even when the user has turned
        // location off.
        builder.setAlwaysShow(true);

        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());

        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        // All location settings are satisfied. The client can initialize location
                        // requests here.
                        Log.i("ContentValues", "All location settings are satisfied.");
                        Log.e("FirstTime", "FirstTimeThirdTime");

                        // Settings already satisfy the request, so the location can be read at
                        // once.
                        iniMap();

                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        // Location settings are not satisfied. But could be fixed by showing the user
                        // a dialog.
                        Log.i("ContentValues", "Location settings are not satisfied. Show the user a dialog to " +
                                "upgrade location settings ");

                        try {
                            // Show the dialog by calling startResolutionForResult(), and check the result
                            // in onActivityResult().
                            status.startResolutionForResult(SignUpActivity.this, REQUEST_CHECK_SETTINGS);
                        } catch (IntentSender.SendIntentException e) {
                            Log.i("ContentValues", "PendingIntent unable to execute request.");
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        // Only a log line is written in this case, so the location fields stay
                        // unset.
                        Log.i("ContentValues", "Location settings are inadequate, and cannot be fixed here. Dialog " +
                                "not created.");
                        break;
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Only answers to code 40 are handled. The first grant result belongs to the single
        // fine-location permission requested.
        if (requestCode == LOCATION_PERMISSION_CODE) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Follows the same path as checkLocationPemisison after a grant: read the location
                // if GPS is on, otherwise ask for location settings.
                if (checkGPSStatus()) {
                    Log.e("FirstTime", "FirstTimeFourTime");
                    iniMap();
                } else {
                    displayLocationSettingsRequest(SignUpActivity.this);
                }
            } else {
                // On denial, a toast is shown. While the system still offers a rationale, the
                // permission is asked again, so plain denials lead to new requests until the
                // permission is granted or denied permanently.
                Toast.makeText(SignUpActivity.this, "" + Utility.getLanguageString(this, "MSG_LOCATION_PERMISSION_REQUIRED"),
                        Toast.LENGTH_SHORT).show();
                if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    checkLocationPemisison();
                }
            }
        }
    }

    private void loginToFacebook() {
        try {
            // Starts a login that asks for the public_profile and email permissions. The outcome
            // arrives through callbackManager once onActivityResult forwards the result.
            LoginManager.getInstance().logInWithReadPermissions(SignUpActivity.this, Arrays.asList("public_profile", "email"));
            // Registers the callback on the shared LoginManager. A success leads to getUserInfo,
            // while a cancel or an error only writes to the log.
            LoginManager.getInstance().registerCallback(callbackManager,
                    new FacebookCallback<LoginResult>() {
                        @Override
                        public void onSuccess(LoginResult loginResult) {

                            Log.e("Access===>", "access token received");

                            getUserInfo();

                        }

                        @Override
                        public void onCancel() {
                            Log.e("onCancel facebook", "onCancel: facebook");
                        }

                        @Override
                        public void onError(FacebookException exception) {
                            Log.e("onCancel facebook", "onCancel: facebook" + exception.getLocalizedMessage());

                        }
                    });

        } catch (Exception e) {

            Log.e("onCancel catch facebook", "onCancel: catch facebook" + e.getLocalizedMessage());
            Log.e("exception msg===> ", e.getLocalizedMessage());
        }


    }

    protected void getUserInfo() {
        // Reads the current token again instead of relying on the tracked field, since the token
        // for the login that just succeeded is the current one.
        accessToken = AccessToken.getCurrentAccessToken();
        GraphRequest request = GraphRequest.newMeRequest(accessToken,
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        try {

                            Log.e("Json", "" + object.toString());
                            // getString throws JSONException when a key is absent, for example an
                            // account with no email. The catch below then prints it, and no
                            // sign-up call is made.
                            String s_id = object.getString("id");
                            String s_email = object.getString("email");
                            String s_name = object.getString("name");
                            // Builds the profile picture address from the Graph user id. A
                            // MalformedURLException here is also caught and ends the flow without
                            // a sign-up call.
                            URL profile_pic = new URL("http://graph.facebook.com/" + s_id + "/picture?type=large");
                            Log.e("profile_pic", "profile_pic==>" + profile_pic);
                            String s_pic = "" + profile_pic;
                            String mobileno = "";
                            if (object.has("mobile_phone")) {
                                mobileno = object.getString("mobile_phone");
                            }
                            // Marks the registration as Facebook before the shared social sign-up
                            // call reads register_type.
                            register_type = "fb";
                            mSocialId = s_id;
                            mSocialEmail = s_email;
                            mSocialPhoto = s_pic;
                            mSocialName = s_name;
                            Log.e("SocialIntegration", "-----------------------------------------------");
                            Log.e("SocialIntegration", "id()==>" + s_id);
                            Log.e("SocialIntegration", "s_email()==>" + s_email);
                            Log.e("SocialIntegration", "s_pic()==>" + s_pic);
                            Log.e("SocialIntegration", "-----------------------------------------------");
                            // Logs out of the Facebook SDK once the profile has been copied into
                            // fields, so the next tap begins a new login.
                            LoginManager.getInstance().logOut();
                            callSignUpIntegrationWithSocial(mSocialId, mSocialName, mSocialEmail, mSocialPhoto);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }

                    }
                });
        Bundle parameters = new Bundle();
        // Limits the Graph "me" response to these fields. id, email and name are the ones read
        // above.
        parameters.putString("fields", "name,first_name,email,last_name,id");
        request.setParameters(parameters);
        request.executeAsync();
    }

    private void checkUserForSignUp(String signUpMobileCoutryCode, String signUpMobile, String signUpEmail, String requestType, String userType, String languageCode) {
        // Without a connection, a dialog is shown and no request is sent.
        if (!ConnectionUtil.isInternetAvailable(SignUpActivity.this)) {
            GlobalMethods.Dialog(SignUpActivity.this, "" + Utility.getLanguageString(this, "MSG_PLEASE_TURN_ON_INTERNET"), "" + Utility.getLanguageString(this, "LBL_OK"));
        } else {
            NetworkManager.createRetrofit()
                    .create(ApiService.class)
                    .callCheckuserSignUp(signUpMobileCoutryCode, signUpMobile, signUpEmail, requestType, userType, languageCode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<CheckUserSignUpApiReponse>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Stores the subscription for onDestroy and shows the shared progress
                            // bar.
                            disposables.add(d);
                            progressBar.show(SignUpActivity.this, "");
                        }

                        @Override
                        public void onNext(Response<CheckUserSignUpApiReponse> value) {
                            if (value.code() == 200) {
                                if (value.body() != null) {
                                    if (value.body().getStatus().equalsIgnoreCase("200")) {
                                        // A new user leads to sending an OTP while the progress
                                        // bar stays up, and callSendOtp dismisses it. For an
                                        // existing user, and for any non-200 status in the body,
                                        // the bar is dismissed without a message.
                                        if (value.body().getPayload().getIsNewUser()) {
                                            // Passes the field languagecode, which holds the same
                                            // value that onClick gave as languageCode.
                                            callSendOtp(userType, signUpMobile, signUpMobileCoutryCode, requestType, languagecode);
                                        } else {
                                            progressBar.getDialog().dismiss();
                                        }
                                    } else {
                                        progressBar.getDialog().dismiss();
                                    }
                                } else {
                                    progressBar.getDialog().dismiss();
                                }
                            } else {
                                // On a non-200 HTTP code, the error body text goes to
                                // GlobalMethods.errorResponseMsg. If reading it throws, a generic
                                // server-problem dialog is shown.
                                progressBar.getDialog().dismiss();

                                try {
                                    if (value.errorBody() != null) {
                                        GlobalMethods.errorResponseMsg(SignUpActivity.this, value.errorBody().string(), "" + Utility.getLanguageString(SignUpActivity.this, "LBL_OK"));
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    GlobalMethods.Dialog(SignUpActivity.this, "" + Utility.getLanguageString(SignUpActivity.this, "MSG_OOPS_SERVER_PROBLEM"), "" + Utility.getLanguageString(SignUpActivity.this, "LBL_OK"));
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A transport error only dismisses the progress bar. No message is
                            // shown.
                            progressBar.getDialog().dismiss();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }

    }

    private void callSignUpIntegrationWithSocial(String s_id, String s_name, String s_email, String s_pic) {

        if (!ConnectionUtil.isInternetAvailable(SignUpActivity.this)) {
            GlobalMethods.Dialog(SignUpActivity.this, "" + Utility.getLanguageString(this, "MSG_PLEASE_TURN_ON_INTERNET"), "" + Utility.getLanguageString(this, "LBL_OK"));
        } else {
            // Sends the social identity, language, device fields, user type and location. The
            // coordinates become text by concatenation, so a latitude of 12.5 is sent as "12.5".
            NetworkManager.createRetrofit().create(ApiService.class).callSignUPWithGoogle(register_type, s_id, s_email, s_name, languagecode, mDeviceId, mDeviceToken, mDeviceType, mDeviceName, usertype, latitude + "", longitude + "", address + "")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<SignUpApiResponse>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposables.add(d);
                            // The progress bar stays visible through callGetAccessTokenApi, which
                            // dismisses it.
                            progressBar.show(SignUpActivity.this, "Loading...");
                        }

                        @Override
                        public void onNext(Response<SignUpApiResponse> value) {
                            if (value.code() == 200) {
                                if (value.body() != null) {
                                    if (value.body().getStatus().equalsIgnoreCase("200")) {
                                        // Saves each profile value under its preference key.
                                        // Concatenating with "" means a null from the payload is
                                        // stored as the text "null".
                                        Payload_SignUpApiResponse payload = value.body().getPayload();

                                        Utility.setStringSharedPreference(SignUpActivity.this, "USERNAME", payload.getName() + "");
                                        Utility.setStringSharedPreference(SignUpActivity.this, "USEREMAIL", payload.getEmail() + "");
                                        Utility.setStringSharedPreference(SignUpActivity.this, "USERMOBILENO", payload.getMobile() + "");
                                        Utility.setStringSharedPreference(SignUpActivity.this, "USERMOBILECOUNTRYCODE", payload.getMobileCountryCode() + "");
                                        Utility.setStringSharedPreference(SignUpActivity.this, "USERREGISTERTYPE", payload.getRegisterType() + "");
                                        Utility.setStringSharedPreference(SignUpActivity.this, "USERID", payload.getConsumerId() + "");
                                        Utility.setStringSharedPreference(SignUpActivity.this, "USERCREDIT", payload.getCredit() + "");
                                        Utility.setStringSharedPreference(SignUpActivity.this, "USERPROFILEPHOTO", payload.getProfilePhoto() + "");
                                        Utility.setStringSharedPreference(SignUpActivity.this, "USERSTATUS", payload.getStatus() + "");
                                        Utility.setStringSharedPreference(SignUpActivity.this, "USERCHECKINMOPBILECODE", payload.getCheck_in_mobile_country_code() + "");
                                        Utility.setStringSharedPreference(SignUpActivity.this, "USERCHECKINMOPBILENO", payload.getCheck_in_mobile() + "");

                                        // Writes the Firebase record and then requests the access
                                        // token with the USERID saved just above, so USERID has to
                                        // be stored before these two calls.
                                        updateFirebasedata();
                                        callGetAccessTokenApi(SignUpActivity.this, Utility.getStringSharedPreferences(SignUpActivity.this, "USERID"));
                                    } else {
                                        // A body status other than "200", or a missing body, gives
                                        // a server-problem dialog.
                                        progressBar.getDialog().dismiss();
                                        GlobalMethods.Dialog(SignUpActivity.this, "" + Utility.getLanguageString(SignUpActivity.this, "MSG_OOPS_SERVER_PROBLEM"), "" + Utility.getLanguageString(SignUpActivity.this, "LBL_OK"));
                                    }
                                } else {
                                    progressBar.getDialog().dismiss();
                                    GlobalMethods.Dialog(SignUpActivity.this, "" + Utility.getLanguageString(SignUpActivity.this, "MSG_OOPS_SERVER_PROBLEM"), "" + Utility.getLanguageString(SignUpActivity.this, "LBL_OK"));
                                }
                            } else {
                                progressBar.getDialog().dismiss();

                                try {
                                    if (value.errorBody() != null) {
                                        GlobalMethods.errorResponseMsg(SignUpActivity.this, value.errorBody().string(), "" + Utility.getLanguageString(SignUpActivity.this, "LBL_OK"));
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    GlobalMethods.Dialog(SignUpActivity.this, "" + Utility.getLanguageString(SignUpActivity.this, "MSG_OOPS_SERVER_PROBLEM"), "" + Utility.getLanguageString(SignUpActivity.this, "LBL_OK"));
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A transport error only dismisses the progress bar. No message is
                            // shown.
                            progressBar.getDialog().dismiss();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    private void updateFirebasedata() {
        // Targets the "userdata" node and writes under a child named by the stored USERID.
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference(userdata);
        // The device id comes from the "DEVICE_ID" preference that getDeviceInfo saved, and the
        // status is "active".
        UserModel user = new UserModel(Utility.getStringSharedPreferences(SignUpActivity.this, "DEVICE_ID"),
                "active");
        updates.put(userdeviceID, user.getUser_deviceID());
        updates.put(user_status, user.getStatus());
        // setValue replaces the whole child at userdata/<USERID> with this two-entry map.
        databaseReference.child(Utility.getStringSharedPreferences(SignUpActivity.this, "USERID")).setValue(updates);
    }

    public void callGetAccessTokenApi(final Context mContext, String mUserId) {

        // Without a connection, no request is made and nothing else happens.
        if (ConnectionUtil.isInternetAvailable(mContext)) {

            NetworkManager.createRetrofit().create(ApiService.class).callGetAccessToken(mUserId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<GetAceessTokenResponse>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposables.add(d);
                        }

                        @Override
                        public void onNext(Response<GetAceessTokenResponse> value) {
                            // The bar is dismissed as soon as a response arrives, whatever its
                            // outcome.
                            progressBar.getDialog().dismiss();
                            if (value.code() == 200) {
                                if (value.body() != null) {
                                    if (value.body().getStatus().equalsIgnoreCase("200")) {
                                        // Login is completed only when the token payload is
                                        // non-empty. The is_Login flag and ACCESSTOKEN are stored,
                                        // and MainActivity opens with WHEREFROM.
                                        if (!TextUtils.isEmpty(value.body().getPayload())) {
                                            Utility.setStringSharedPreference(SignUpActivity.this, "is_Login", "true");
                                            Utility.setStringSharedPreference(mContext, "ACCESSTOKEN", value.body().getPayload());
                                            Intent intent = new Intent(SignUpActivity.this, MainActivity.class);
                                            intent.putExtra("WHEREFROM", WHEREFROM);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(intent);
                                            // Finishes this screen after starting MainActivity.
                                            finish();
                                        }
                                    }
                                }
                            }
                        }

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

    private void callSendOtp(String userType, String mobile, String mobile_country_code, String request_type, String languageCode) {
        // Without a connection, a dialog is shown. Any progress bar that checkUserForSignUp showed
        // stays visible in that case.
        if (!ConnectionUtil.isInternetAvailable(SignUpActivity.this)) {
            GlobalMethods.Dialog(SignUpActivity.this, "" + Utility.getLanguageString(this, "MSG_PLEASE_TURN_ON_INTERNET"), "" + Utility.getLanguageString(this, "LBL_OK"));
        } else {

            NetworkManager.createRetrofit().create(ApiService.class).callSendOtp(userType, mobile, mobile_country_code, request_type, languageCode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<SendOtpApiResponse>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposables.add(d);
                        }

                        @Override
                        public void onNext(Response<SendOtpApiResponse> value) {
                            // Ends the progress bar that checkUserForSignUp began, before the
                            // response is looked at.
                            progressBar.getDialog().dismiss();
                            if (value.code() == 200) {
                                if (value.body() != null) {
                                    if (value.body().getStatus().equalsIgnoreCase("200")) {
                                        // On success, hands the form data and the OTP from the
                                        // payload to VerifyMobileActivity. BACKSTATUS "SIGNUP"
                                        // identifies this screen as the origin.
                                        Intent intent = new Intent(SignUpActivity.this, VerifyMobileActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        // The extras read the form fields before the setText calls
                                        // below clear them, so this order has to be kept.
                                        intent.putExtra("EMAIL", edt_email.getText().toString());
                                        intent.putExtra("MOBILENO", mobile);
                                        intent.putExtra("WHEREFROM", WHEREFROM);
                                        intent.putExtra("BACKSTATUS", "SIGNUP");
                                        intent.putExtra("MOBILECOUNTRYCODE", mobile_country_code);
                                        intent.putExtra("PASSWORD", edt_password.getText().toString());
                                        intent.putExtra("NAME", edt_name.getText().toString());
                                        intent.putExtra("OTP", value.body().getPayload().getOtp());
                                        // Clears the form so it is empty if the user returns here.
                                        // Clearing the name goes through the name watcher with "",
                                        // which matches its pattern.
                                        edt_email.setText("");
                                        edt_mobile.setText("");
                                        edt_name.setText("");
                                        edt_password.setText("");
                                        startActivity(intent);
                                    }
                                }
                            } else {

                                try {
                                    if (value.errorBody() != null) {
                                        // On a non-200 HTTP code, the error body goes to
                                        // GlobalMethods.errorResponseMsg, with a generic dialog if
                                        // reading it fails.
                                        GlobalMethods.errorResponseMsg(SignUpActivity.this, value.errorBody().string(), "" + Utility.getLanguageString(SignUpActivity.this, "LBL_OK"));
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    GlobalMethods.Dialog(SignUpActivity.this, "" + Utility.getLanguageString(SignUpActivity.this, "MSG_OOPS_SERVER_PROBLEM"), "" + Utility.getLanguageString(SignUpActivity.this, "LBL_OK"));
                                }
                            }
                        }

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

    public void InitGoogleIntigration() {
        try {
            // Asks Google sign-in for the basic profile and the email, which handleSignInResult
            // reads.
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .build();
            // enableAutoManage connects the client with this activity and sends unresolved
            // failures to onConnectionFailed.
            mGoogleSignInClient = new GoogleApiClient.Builder(this)
                    .enableAutoManage(SignUpActivity.this, this)
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .build();

        } catch (Exception e) {
            // An exception here leaves mGoogleSignInClient null.
            e.printStackTrace();
        }
    }


    /**
     * These three overrides satisfy the GoogleApiClient listener interfaces and do nothing.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Routes results by request code. RC_SIGN_IN goes to Google sign-in,
        // REQUEST_CHECK_SETTINGS goes to iniMap whatever the resultCode, and anything else is
        // forwarded to the Facebook callbackManager.
        if (requestCode == RC_SIGN_IN) {
            handleSignInResult(GoogleSignIn.getSignedInAccountFromIntent(data));
        } else if (requestCode == REQUEST_CHECK_SETTINGS) {
            // Runs even when the user refused to turn location on. iniMap then waits for a fix and
            // gives up after a minute.
            iniMap();

        } else {
            // The forwarding step that delivers Facebook login results to the FacebookCallback
            // registered in loginToFacebook.
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }

    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {

            // getResult throws ApiException when sign-in failed or was cancelled. The empty catch
            // below then ends the flow without a message.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);

            String userid = account.getId();
            String userName = account.getDisplayName();
            String userEmail = account.getEmail();

            // An account without a photo gets an empty string, not null.
            if (account.getPhotoUrl() != null) {
                photo = account.getPhotoUrl().toString();
            } else {
                photo = "";
            }


            mSocialId = userid;
            mSocialEmail = userEmail;
            mSocialPhoto = photo;
            mSocialName = userName;
            // Sets the registration type to Google before the shared social call reads
            // register_type.
            register_type = "google";
            // Signs out of Google before the backend call. The account values have already been
            // copied into fields, so the call does not depend on the session.
            signOut();

            callSignUpIntegrationWithSocial(mSocialId, mSocialName, mSocialEmail, mSocialPhoto);

        } catch (ApiException e) {

        }
    }

    //User Sign Out
    public void signOut() {
        // Clears the default account so the next sign-in shows the chooser again. The sign-out
        // result callback does nothing.
        mGoogleSignInClient.clearDefaultAccountAndReconnect();
        Auth.GoogleSignInApi.signOut(mGoogleSignInClient).setResultCallback(new ResultCallback<Status>() {
            @Override
            public void onResult(@NonNull Status status) {

            }
        });

    }

    public void iniMap() {
        // Makes a new tracker so it reflects current permission and provider state, not the one
        // created in onCreate.
        gpsTracker = new GPSTracker(SignUpActivity.this);
        // If a fix is already there and permission is granted, the coordinates and address are
        // read after 500 ms. If permission is missing, it is requested again.
        if (gpsTracker.getLatitude() != 0.0 && gpsTracker.getLongitude() != 0.0) {
            if (isLocationAllowed()) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (gpsTracker != null) {
                            latitude = gpsTracker.getLatitude();
                            longitude = gpsTracker.getLongitude();
                            // Geocodes the tracker's coordinates into the address field. An empty
                            // result leaves address "", which still blocks social sign-up.
                            address = getAddreeByLatLong(SignUpActivity.this, gpsTracker.getLatitude(), gpsTracker.getLongitude());
                            Log.e("ContentValues", "run: " + latitude + "==" + longitude + "==" + address);
                        }
                    }
                }, 500);

            } else {
                requestLocationPermission();
            }
        } else {
            // With no fix yet, shows a dialog the user cannot cancel while the timer below waits
            // for a location.
            gpsPrg = new ProgressDialog(SignUpActivity.this);
            String loadingMsg = Utility.getLanguageString(SignUpActivity.this, "LBL_GETTING_LOCATION");
            SpannableString styledLoadingMsg = new SpannableString(loadingMsg);
            styledLoadingMsg.setSpan(SetFontTypeFace.setSFProTextRegular(SignUpActivity.this), 0, loadingMsg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            gpsPrg.setMessage("" + loadingMsg);
            gpsPrg.setCancelable(false);
            gpsPrg.show();
            // Poll every second for up to a minute until a location fix is available
            countDownTimer = new CountDownTimer(60000, 1000) {
                public void onTick(long millisUntilFinished) {
                    // Each tick makes a fresh tracker and tests it. On the first tick with a
                    // non-zero fix, the timer is cancelled, the fields are filled 500 ms later and
                    // the dialog closes. A fix on the third tick therefore fills the fields about
                    // 3.5 seconds after the start.
                    GPSTracker myLocation = new GPSTracker(SignUpActivity.this);

                    boolean locationFound = myLocation.canGetLocation();
                    if (locationFound && myLocation.getLatitude() != 0.0D && myLocation.getLongitude() != 0.0D && countDownTimer != null) {
                        countDownTimer.cancel();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                gpsTracker = new GPSTracker(SignUpActivity.this);
                                if (gpsTracker != null) {
                                    latitude = gpsTracker.getLatitude();
                                    longitude = gpsTracker.getLongitude();
                                    address = getAddreeByLatLong(SignUpActivity.this, gpsTracker.getLatitude(), gpsTracker.getLongitude());
                                    Log.e("ContentValues", "run: " + latitude + "==" + longitude + "==" + address);
                                }
                            }
                        }, 500);

                        gpsPrg.dismiss();
                    }

                }

                // After 60 seconds without a fix, only the dialog is closed, and the location
                // fields stay unset.
                public void onFinish() {
                    Log.e("Fail", "ok");
                    gpsPrg.dismiss();
                }
            }.start();

        }
    }

    private static String getAddreeByLatLong(Context mContext, double latitude, double longitude) {
        String strAdd = "";
        Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());
        try {
            // Asks for at most one result. A null list leaves "", and an empty list makes get(0)
            // throw, which the catch below turns into "".
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses != null) {
                Address returnedAddress = addresses.get(0);
                StringBuilder strReturnedAddress = new StringBuilder("");

                // Joins every address line with a newline after each one, so lines "A" and "B"
                // give "A\nB\n". A max index of -1 skips the loop and returns "".
                for (int i = 0; i <= returnedAddress.getMaxAddressLineIndex(); i++) {
                    strReturnedAddress.append(returnedAddress.getAddressLine(i)).append("\n");
                }
                strAdd = strReturnedAddress.toString();
            }
        } catch (Exception e) {
            // Any failure, for example the geocoder being unavailable, is printed, and the empty
            // string is returned.
            e.printStackTrace();
        }
        return strAdd;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing every subscription keeps late network responses from touching this finished
        // activity's views and progress bar.
        disposables.clear();
        // Stops the one-minute location poll so its ticks do not build trackers after the activity
        // is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

}
