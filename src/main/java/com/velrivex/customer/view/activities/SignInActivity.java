/*
 * Runs a consumer sign-in screen for email or mobile number with a password, Google, or Facebook,
 * and sends none of them until the device location is known. The startup dialog leads through
 * permission and GPS checks into iniMap, which fills latitude, longitude and address. Each sign-in
 * button stops while any of those is 0.0 or empty. Every path calls a Retrofit endpoint on an
 * RxJava io thread, saves the returned profile to shared preferences, writes device status to
 * Firebase, then fetches an access token, and only a non-empty token opens MainActivity. The text
 * watcher picks the password endpoint through apiCallTypeEmail.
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
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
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
import com.velrivex.customer.bean.getaccesstokenresponse.GetAceessTokenResponse;
import com.velrivex.customer.bean.signinapiresponse.Payload_SignInApiResponse;
import com.velrivex.customer.bean.signinapiresponse.SignInApiResponse;
import com.velrivex.customer.bean.signup.Payload_SignUpApiResponse;
import com.velrivex.customer.bean.signup.SignUpApiResponse;
import com.velrivex.customer.notifications.SharedPrefManager;
import com.velrivex.customer.utils.ConnectionUtil;
import com.velrivex.customer.utils.ConstantStore;
import com.velrivex.customer.utils.GPSTracker;
import com.velrivex.customer.utils.GlobalMethods;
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

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * The activity is the click listener for every clickable view bound in init, and onClick
 * dispatches on the view id; it also receives connection failures from the auto-managed Google
 * client.
 */
public class SignInActivity extends AppCompatActivity implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Log tag for the location-settings and location-reading log lines.
     */
    private static final String TAG = "ContentValues";
    TextView txt_signin_title, txt_forgot_password, txt_signin_btn, txt_signup, txt_signin_google;
    EditText edt_email, edt_password;
    RelativeLayout rl_email, rl_password;
    ImageView img_pass_visible, img_check;
    LinearLayout ll_google, llSuggestedEmail;
    ImageView img_homeasup;
    /**
     * Tracks whether the password field shows plain text; starts hidden and is flipped by the eye
     * icon in onClick.
     */
    boolean is_password_visible = false;
    /**
     * Account type sent as the user-type argument of every sign-in and social sign-up request;
     * nothing in this class changes it.
     */
    String usertype = "consumer";
    /**
     * One progress dialog helper shared by all network calls; a request's onSubscribe shows it and
     * the callback that ends that flow dismisses it through getDialog().
     */
    CustomProgressBar progressBar = new CustomProgressBar();
    /**
     * Collects every Retrofit subscription so onDestroy can dispose them and no callback runs
     * against a destroyed activity.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Request code that onActivityResult matches to route the Google sign-in result to
     * handleSignInResult.
     */
    private static final int RC_SIGN_IN = 7;
    /**
     * Social provider tag, fb or google, set by the provider callback just before
     * callSignUpIntegrationWithSocial reads it; empty until then.
     */
    String register_type = "";
    /**
     * Profile data copied from the Google account or the Facebook Graph response; photo holds the
     * Google photo URL, or an empty string when the account has none.
     */
    private String mSocialId, mSocialEmail, mSocialPhoto, mSocialName, photo;
    /**
     * Device identity sent with every sign-in. The type comes from ConstantStore, the id from
     * ANDROID_ID, the name from GlobalMethods, and the token from SharedPrefManager, which stays
     * null when no token has been stored.
     */
    private String mDeviceId, mDeviceToken, mDeviceType, mDeviceName;
    /**
     * Google API client built in InitGoogleIntigration and auto-managed against this activity;
     * used both to start the sign-in intent and to sign out.
     */
    private GoogleApiClient mGoogleSignInClient;
    CountryCodePicker ccp;
    /**
     * True while the login field is treated as an email. afterTextChanged sets it false for a
     * digits-only entry of two or more characters, and onClick uses it to pick the validation
     * rules and the endpoint.
     */
    boolean apiCallTypeEmail = true;
    /**
     * Location poll started by iniMap; kept in a field so onTick can cancel it on the first fix
     * and onDestroy can cancel it when the screen goes away.
     */
    private CountDownTimer countDownTimer;
    /**
     * Language code read once in init and sent only with the social sign-up request; the password
     * sign-ins read it again at call time.
     */
    String languagecode;
    /**
     * Latest GPSTracker; iniMap replaces it on each call, and its delayed runnables read
     * coordinates from it.
     */
    private GPSTracker gpsTracker;
    /**
     * Non-cancelable progress dialog shown while iniMap waits for a first fix; dismissed on the
     * first fix or when the one-minute poll ends.
     */
    private ProgressDialog gpsPrg;
    TextView tvDidYouMeanLBL, tvSuggestedEmail;
    /**
     * Receives Facebook login results; onActivityResult forwards every request code other than the
     * Google and settings codes to it.
     */
    private CallbackManager callbackManager;
    /**
     * Current Facebook token, kept in step by accessTokenTracker; getUserInfo reads the SDK's
     * current token again before its Graph request.
     */
    private AccessToken accessToken;
    private AccessTokenTracker accessTokenTracker;
    private LinearLayout llFacebook;
    private TextView txtSigninFacebook;
    /**
     * Location-permission prompt shown at startup; held so it can be dismissed before being
     * rebuilt and when the activity is destroyed.
     */
    Dialog dialogLocation;
    String url = "";
    /**
     * Root node in Firebase Realtime Database under which updateFirebasedata writes each signed-in
     * user's device status.
     */
    private String userdata = "userdata";
    /**
     * Map written as the whole value of the user's Firebase node; reused between calls, with the
     * same two keys overwritten each time.
     */
    HashMap<String, Object> updates = new HashMap<>();
    String username = "user_name";
    /**
     * Firebase child key for the active status value.
     */
    String user_status = "status";
    /**
     * Firebase child key for the device id read from the DEVICE_ID preference.
     */
    String userdeviceID = "user_deviceID";
    /**
     * Screen this sign-in was opened from, taken from the WHEREFROM extra; passed on unchanged to
     * the forgot-password, sign-up and main screens.
     */
    private String WHEREFROM = "";
    /**
     * Request code shared by every location permission request and matched in
     * onRequestPermissionsResult.
     */
    public int LOCATION_PERMISSION_CODE = 40;
    /**
     * Request code for the location-settings resolution dialog; onActivityResult calls iniMap when
     * a result with this code returns.
     */
    protected static final int REQUEST_CHECK_SETTINGS = 0x1;
    /**
     * Device location sent with every sign-in request. A value of 0.0 for either coordinate means
     * no fix yet, so a real reading of exactly 0.0 is treated the same as a missing one.
     */
    private double latitude, longitude;
    /**
     * Geocoded address for latitude and longitude; empty until the geocoder returns one, and an
     * empty value also blocks every sign-in.
     */
    private String address;

    /**
     * Clears the location to its unset values first, so the sign-in buttons stay blocked until
     * iniMap stores a fix. init must run before setFont and setLabel, because both use the views
     * that init binds and setLabel also needs ccp.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        latitude = 0.0;
        longitude = 0.0;
        address = "";
        setContentView(R.layout.activity_sign_in);
        gpsTracker = new GPSTracker(SignInActivity.this);
        // Lays content out behind a transparent status bar with dark status icons; setting the
        // transparent colour needs Lollipop or later, hence the version check.
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // Creates the Facebook callback manager before any click can start a Facebook login that
        // registers against it.
        facebookSDKInitialize();
        // Reads device identifiers before init wires the buttons, so mDeviceId and mDeviceToken
        // are in place before any sign-in can be tapped.
        getDeviceInfo();
        init();
        setFont();
        setLabel();
    }

    /**
     * Sets up the Facebook callback manager, plus a token tracker that overwrites accessToken
     * whenever the SDK's current token changes.
     */
    private void facebookSDKInitialize() {
        callbackManager = CallbackManager.Factory.create();
        accessToken = AccessToken.getCurrentAccessToken();
        accessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
                accessToken = currentAccessToken;
            }
        };
    }

    /**
     * Replaces the country picker's dialog title, search hint and no-result text with strings from
     * Utility.getLanguageString, and fills the screen's visible labels and hints from the same
     * source.
     */
    private void setLabel() {
        ccp.setCustomDialogTextProvider(new CountryCodePicker.CustomDialogTextProvider() {
            @Override
            public String getCCPDialogTitle(CountryCodePicker.Language language, String defaultTitle) {
                return Utility.getLanguageString(SignInActivity.this, "LBL_SELECT_A_COUNTRY");
            }

            @Override
            public String getCCPDialogSearchHintText(CountryCodePicker.Language language, String defaultSearchHintText) {
                return Utility.getLanguageString(SignInActivity.this, "LBL_SEARCH");
            }

            @Override
            public String getCCPDialogNoResultACK(CountryCodePicker.Language language, String defaultNoResultACK) {
                return Utility.getLanguageString(SignInActivity.this, "LBL_NO_RESULT_FOUND");
            }
        });
        txt_signin_title.setText("" + Utility.getLanguageString(this, "LBL_SIGN_IN"));
        txt_forgot_password.setText("" + Utility.getLanguageString(this, "LBL_FORGOT_PASSWORD"));
        edt_email.setHint("" + Utility.getLanguageString(this, "LBL_YOUR_MOBILE_EMAIL"));
        edt_password.setHint("" + Utility.getLanguageString(this, "LBL_PASSWORD"));
        txt_signin_btn.setText("" + Utility.getLanguageString(this, "LBL_SIGN_IN"));
        txt_signin_google.setText("" + Utility.getLanguageString(this, "LBL_SIGN_IN_WITH_GOOGLE"));
        txtSigninFacebook.setText("" + Utility.getLanguageString(this, "LBL_SIGN_IN_WITH_FACEBOOK"));
    }

    /**
     * Binds views and click listeners, then reads the launch source. The back arrow gets a
     * listener and is made visible only when WHEREFROM is FROMEXPLORE, FROMACCOUNT, FROMBASKET or
     * FROMORDER; for any other value, or none, it keeps its layout visibility. The Google client,
     * text watcher and location prompt come last because they rely on the views bound above.
     */
    private void init() {
        languagecode = "" + Utility.getLanguageString(this, "LANGUAGE_CODE");
        txt_signin_title = findViewById(R.id.txt_signin_title);
        txt_forgot_password = findViewById(R.id.txt_forgot_password);
        txt_signin_btn = findViewById(R.id.txt_signin_btn);
        txt_signup = findViewById(R.id.txt_signup);
        txt_signin_google = findViewById(R.id.txt_signin_google);
        edt_email = findViewById(R.id.edt_email);
        edt_password = findViewById(R.id.edt_password);
        rl_password = findViewById(R.id.rl_password);
        img_pass_visible = findViewById(R.id.img_pass_visible);
        ll_google = findViewById(R.id.ll_google);
        rl_email = findViewById(R.id.rl_email);
        img_check = findViewById(R.id.img_check);
        img_homeasup = findViewById(R.id.img_homeasup);
        llSuggestedEmail = findViewById(R.id.llSuggestedEmail);
        tvDidYouMeanLBL = findViewById(R.id.tvDidYouMeanLBL);
        tvSuggestedEmail = findViewById(R.id.tvSuggestedEmail);
        llFacebook = findViewById(R.id.ll_facebook);
        txtSigninFacebook = findViewById(R.id.txt_signin_facebook);
        txt_signup.setOnClickListener(this);
        txt_forgot_password.setOnClickListener(this);
        rl_email.setOnClickListener(this);
        rl_password.setOnClickListener(this);
        llFacebook.setOnClickListener(this);
        img_pass_visible.setOnClickListener(this);
        txt_signin_btn.setOnClickListener(this);
        tvSuggestedEmail.setOnClickListener(this);
        ll_google.setOnClickListener(this);
        ccp = findViewById(R.id.ccp);
        // Scales the picker text to the _12ssp dimension, truncated to whole pixels by the int
        // cast.
        ccp.setTextSize((int) getResources().getDimension(R.dimen._12ssp));
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("WHEREFROM")) {
                // Stored even when empty so later screens receive the same value; only the
                // non-empty values checked below affect the back arrow.
                WHEREFROM = intent.getStringExtra("WHEREFROM");
                if (!TextUtils.isEmpty(intent.getStringExtra("WHEREFROM"))) {
                    if (intent.getStringExtra("WHEREFROM").equals("FROMEXPLORE") ||
                            (intent.getStringExtra("WHEREFROM").equals("FROMACCOUNT")) ||
                            (intent.getStringExtra("WHEREFROM").equals("FROMBASKET")) ||
                            (intent.getStringExtra("WHEREFROM").equals("FROMORDER"))) {
                        img_homeasup.setVisibility(View.VISIBLE);
                        img_homeasup.setOnClickListener(this);
                    }
                }
            }
        }
        InitGoogleIntigration();
        editTextChangeEvent();
        showDilaogBackgroundLocation();
    }

    /**
     * Builds and shows the startup location prompt, first dismissing and dropping any earlier
     * instance so only one is held. OK closes it and starts the permission and GPS checks. Cancel
     * only closes it, which leaves the location unset and every sign-in blocked with the location
     * message.
     */
    private void showDilaogBackgroundLocation() {
        if (dialogLocation != null) {
            if (dialogLocation.isShowing())
                dialogLocation.dismiss();
            dialogLocation = null;
        }
        dialogLocation = new Dialog(this);
        dialogLocation.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogLocation.setContentView(R.layout.dialog_location_permission);
        Window window = dialogLocation.getWindow();
        // The transparent window background lets the dialog layout's own shape show without the
        // default frame.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        TextView txt_dialog_cancel = dialogLocation.findViewById(R.id.txt_dialog_cancel);
        TextView txt_dialog_ok = dialogLocation.findViewById(R.id.txt_dialog_ok);
        txt_dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogLocation != null)
                    if (dialogLocation.isShowing())
                        dialogLocation.dismiss();
                checkLocationPemisison();
            }
        });
        txt_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogLocation != null)
                    if (dialogLocation.isShowing())
                        dialogLocation.dismiss();
            }
        });
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Full width, content height, centred, with the DialogAnimation style for entry and exit.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        wlp.windowAnimations = R.style.DialogAnimation;
        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);
        dialogLocation.show();
    }

    /**
     * Routes to the next location step. With the permission held, a GPS provider that is on leads
     * to iniMap and one that is off leads to the settings request. Without the permission, it is
     * requested and the answer arrives in onRequestPermissionsResult. On Marshmallow and later the
     * grant is checked a second time through Utility.isPermissionGranted before that choice.
     */
    private void checkLocationPemisison() {
        if (isLocationAllowed()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION};
                if (!Utility.isPermissionGranted(this, PERMISSIONS)) {
                    requestPermissions(PERMISSIONS, LOCATION_PERMISSION_CODE);
                } else {
                    if (checkGPSStatus()) {
                        Log.e("FirstTime", "FirstTime");
                        iniMap();
                    } else {
                        displayLocationSettingsRequest(this);
                    }
                }
            } else {
                if (checkGPSStatus()) {
                    Log.e("FirstTime", "FirstTimeSecondTime");
                    iniMap();
                } else {
                    displayLocationSettingsRequest(this);
                }
            }
        } else
            requestLocationPermission();
    }

    /**
     * Reports only whether the GPS provider is on; network-based location being on does not count
     * here.
     */
    public boolean checkGPSStatus() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    private boolean isLocationAllowed() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Requests fine location under LOCATION_PERMISSION_CODE whether or not a rationale is due.
     * requestPermissions needs API 23, which the TargetApi annotation marks.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestLocationPermission() {
        if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION))
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_CODE);
        else
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_CODE);
    }

    /**
     * Asks Play services whether the current settings can serve a high-accuracy request with a 10
     * second interval and a 5 second fastest interval. setAlwaysShow asks for the enable-location
     * dialog whenever a change is needed. The answer arrives asynchronously in the callback below.
     */
    public void displayLocationSettingsRequest(Context context) {
        GoogleApiClient googleApiClient = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API).build();
        googleApiClient.connect();

        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);

        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                switch (status.getStatusCode()) {
                    // Settings already satisfy the request, so go straight to reading the
                    // position.
                    case LocationSettingsStatusCodes.SUCCESS:
                        Log.i(TAG, "All location settings are satisfied.");
                        Log.e("FirstTime", "FirstTimeThirdTime");
                        iniMap();
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        Log.i(TAG, "Location settings are not satisfied. Show the user a dialog to upgrade location settings ");
                        try {
                            // Shows the system dialog; its result comes back to onActivityResult
                            // under REQUEST_CHECK_SETTINGS.
                            status.startResolutionForResult(SignInActivity.this, REQUEST_CHECK_SETTINGS);
                        } catch (IntentSender.SendIntentException e) {
                            Log.i(TAG, "PendingIntent unable to execute request.");
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        // No dialog can fix this, so the location stays unset and the sign-in
                        // buttons keep showing the location message.
                        Log.i(TAG, "Location settings are inadequate, and cannot be fixed here. Dialog not created.");
                        break;
                }
            }
        });
    }

    /**
     * Handles the fine-location answer. A grant continues to iniMap or to the settings request,
     * depending on GPS. A denial shows a toast and, while the system still allows a rationale,
     * runs the checks again, which asks once more. Once the user has chosen not to be asked again,
     * shouldShowRequestPermissionRationale returns false and nothing more happens.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == LOCATION_PERMISSION_CODE) {
            // An empty result array falls to the denial branch.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (checkGPSStatus()) {
                    Log.e("FirstTime", "FirstTimeFourTime");
                    iniMap();
                } else
                    displayLocationSettingsRequest(this);
            } else {
                Toast.makeText(this, "" + Utility.getLanguageString(this, "MSG_LOCATION_PERMISSION_REQUIRED"), Toast.LENGTH_SHORT).show();
                if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION))
                    checkLocationPemisison();
            }
        }
    }

    /**
     * Colours the sign-up prompt and attaches the login-field watcher that switches between email
     * and mobile modes.
     */
    private void editTextChangeEvent() {
        String noAccountLabel = "" + Utility.getLanguageString(this, "LBL_DONT_HAVE_ACCOUNT");
        String signUpLabel = "" + Utility.getLanguageString(this, "LBL_SIGN_UP");
        // The first span greys the no-account part and the second colours the rest, including the
        // joining space. With a 10-character first label and a 7-character second, sb is 18 long:
        // grey covers 0 to 10 and the primary colour covers 10 to 18.
        Spannable sb = new SpannableString(noAccountLabel + " " + signUpLabel);
        sb.setSpan(new ForegroundColorSpan(getApplicationContext().getResources().getColor(R.color.colorMiddleGrey)), 0, noAccountLabel.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new ForegroundColorSpan(getApplicationContext().getResources().getColor(R.color.colorPrimary)), noAccountLabel.length(), sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        txt_signup.setText(sb);

        edt_email.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text first shows the wrong mark; afterTextChanged then swaps it for a check
                // mark only if the value passes. Clearing the field hides both the mark and the
                // suggested-email row.
                if (s.length() > 0) {
                    img_check.setVisibility(View.VISIBLE);
                    img_check.setImageResource(R.drawable.ic_wrong);
                } else {
                    img_check.setVisibility(View.GONE);
                    llSuggestedEmail.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            // Runs after every edit, so the mode follows the current text. For example, 9 stays in
            // email mode because one character is not enough, 98 switches to mobile mode, and 98a
            // goes back to email mode.
            @Override
            public void afterTextChanged(Editable s) {
                String str = edt_email.getText().toString();
                // Digits only means a mobile number is being typed
                if (str.length() > 1 && str.matches("[0-9]+")) {
                    apiCallTypeEmail = false;
                    ccp.setVisibility(View.VISIBLE);
                    // Changing the input type swaps the keyboard to digits for mobile entry and
                    // back to an email keyboard otherwise.
                    edt_email.setInputType(InputType.TYPE_CLASS_NUMBER);
                } else {
                    apiCallTypeEmail = true;
                    ccp.setVisibility(View.GONE);
                    edt_email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                }

                if (apiCallTypeEmail) {
                    if (Validate.validate(s.toString())) {
                        img_check.setVisibility(View.VISIBLE);
                        img_check.setImageResource(R.drawable.ic_check_mark);
                    }
                } else {
                    // Mobile mode shows the check mark for 8 to 10 digits: 9876543 fails at 7 and
                    // 98765432 passes at 8.
                    if (str.length() > 7 && str.length() < 11) {
                        img_check.setVisibility(View.VISIBLE);
                        img_check.setImageResource(R.drawable.ic_check_mark);
                    }
                }
            }
        });
    }

    /**
     * Get DeviceType,DeviceID and DeviceName
     */
    private void getDeviceInfo() {
        // The ANDROID_ID is also saved under DEVICE_ID, because updateFirebasedata reads the id
        // from preferences rather than from mDeviceId.
        mDeviceType = ConstantStore.android;
        mDeviceId = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
        Utility.setStringSharedPreference(this, "DEVICE_ID", mDeviceId);
        mDeviceName = GlobalMethods.getDeviceName();
        // The push token is copied only when one has been stored; otherwise mDeviceToken stays
        // null.
        if (!TextUtils.isEmpty(SharedPrefManager.getDeviceToken(this))) {
            mDeviceToken = SharedPrefManager.getDeviceToken(this);
        }
    }

    /**
     * Applies bold, medium or regular SF Pro Text faces from SetFontTypeFace to the title,
     * buttons, inputs and suggestion texts.
     */
    private void setFont() {
        txt_signin_title.setTypeface(SetFontTypeFace.setSFProTextBold(getApplicationContext()));
        txt_forgot_password.setTypeface(SetFontTypeFace.setSFProTextMedium(getApplicationContext()));
        txt_signin_btn.setTypeface(SetFontTypeFace.setSFProTextMedium(getApplicationContext()));
        txt_signup.setTypeface(SetFontTypeFace.setSFProTextRegular(getApplicationContext()));
        txt_signin_google.setTypeface(SetFontTypeFace.setSFProTextMedium(getApplicationContext()));
        txtSigninFacebook.setTypeface(SetFontTypeFace.setSFProTextMedium(getApplicationContext()));
        edt_email.setTypeface(SetFontTypeFace.setSFProTextRegular(getApplicationContext()));
        edt_password.setTypeface(SetFontTypeFace.setSFProTextRegular(getApplicationContext()));
        tvSuggestedEmail.setTypeface(SetFontTypeFace.setSFProTextRegular(getApplicationContext()));
        tvDidYouMeanLBL.setTypeface(SetFontTypeFace.setSFProTextRegular(getApplicationContext()));
    }

    /**
     * Single handler for every clickable view registered in init, chosen by view id. Each of the
     * three sign-in routes stops with the location message while latitude, longitude or address is
     * unset, so no request is sent without a location.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_pass_visible:
                // Toggles between masked and plain text; after each change the cursor is moved
                // back to the end so typing continues after the last character.
                if (is_password_visible) {
                    is_password_visible = false;
                    img_pass_visible.setImageResource(R.drawable.ic_hide_password);
                    edt_password.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                    edt_password.setSelection((edt_password.getText().toString()).length());
                } else {
                    img_pass_visible.setImageResource(R.drawable.ic_show_password);
                    edt_password.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                    is_password_visible = true;
                    edt_password.setSelection((edt_password.getText().toString()).length());
                }
                break;
            case R.id.txt_forgot_password:
                Intent forgot_pass = new Intent(SignInActivity.this, ForgotPasswordActivity.class);
                forgot_pass.putExtra("WHEREFROM", WHEREFROM);
                startActivity(forgot_pass);
                break;
            case R.id.txt_signin_btn:
                // apiCallTypeEmail comes from the text watcher; an untouched field is still in
                // email mode.
                if (apiCallTypeEmail) {
                    // Checks run in order and stop at the first failure, which shows a dialog and
                    // focuses the field at fault: empty login, invalid email, empty password, then
                    // missing location.
                    if (!Validate.isNotNull(edt_email.getText().toString().trim())) {
                        GlobalMethods.Dialog(SignInActivity.this, "" + Utility.getLanguageString(this, "MSG_ENTER_EMAIL_ADDRESS_MOBILE_NUMBER"), "" + Utility.getLanguageString(this, "LBL_OK"));
                        edt_email.requestFocus();
                    } else if (!Validate.validate(edt_email.getText().toString().trim())) {
                        GlobalMethods.Dialog(SignInActivity.this, "" + Utility.getLanguageString(this, "MSG_ENTER_VALID_EMAIL_ADD"), "" + Utility.getLanguageString(this, "LBL_OK"));
                        edt_email.requestFocus();
                    } else if (!Validate.isNotNull(edt_password.getText().toString().trim())) {
                        GlobalMethods.Dialog(SignInActivity.this, "" + Utility.getLanguageString(this, "MSG_ENTER_PASSWORD"), "" + Utility.getLanguageString(this, "LBL_OK"));
                        edt_password.requestFocus();
                    } else {
                        if (latitude == 0.0 || longitude == 0.0 || TextUtils.isEmpty(address)) {
                            GlobalMethods.Dialog(this, "" + Utility.getLanguageString(this, "MSG_SORRY_NOT_ABLE_TO_FETCH_YOUR_LOCATION"), "" + Utility.getLanguageString(this, "LBL_OK"));
                        } else {
                            // The field values are sent as typed; the trimmed copies above are
                            // used only for the checks.
                            callSignInApi(edt_email.getText().toString(), edt_password.getText().toString(), mDeviceId, mDeviceToken, mDeviceType, mDeviceName, usertype);
                        }
                    }
                } else {
                    if (!Validate.isNotNull(edt_email.getText().toString().trim())) {
                        GlobalMethods.Dialog(SignInActivity.this, "" + Utility.getLanguageString(this, "MSG_ENTER_EMAIL_ADDRESS_MOBILE_NUMBER"), "" + Utility.getLanguageString(this, "LBL_OK"));
                        edt_email.requestFocus();
                    } else if (!edt_email.getText().toString().matches("[0-9]+")) {
                        GlobalMethods.Dialog(SignInActivity.this, "" + Utility.getLanguageString(this, "MSG_MOBILE_NUMBER_CONTAINS_ONLY_DIGITS"), "" + Utility.getLanguageString(this, "LBL_OK"));
                        edt_email.requestFocus();
                    } else if (edt_email.getText().toString().length() < 8 || edt_email.getText().toString().length() > 12) {
                        GlobalMethods.Dialog(SignInActivity.this, "" + Utility.getLanguageString(this, "MSG_ENTER_VALID_MOBILE"), "" + Utility.getLanguageString(this, "LBL_OK"));
                        edt_email.requestFocus();
                    } else if (!Validate.isNotNull(edt_password.getText().toString().trim())) {
                        GlobalMethods.Dialog(SignInActivity.this, "" + Utility.getLanguageString(this, "MSG_ENTER_PASSWORD"), "" + Utility.getLanguageString(this, "LBL_OK"));
                        edt_password.requestFocus();
                    } else {
                        if (latitude == 0.0 || longitude == 0.0 || TextUtils.isEmpty(address)) {
                            GlobalMethods.Dialog(this, "" + Utility.getLanguageString(this, "MSG_SORRY_NOT_ABLE_TO_FETCH_YOUR_LOCATION"), "" + Utility.getLanguageString(this, "LBL_OK"));
                        } else {
                            Log.e("SelectedCountryCode", "SelectedCountryCode==" + ccp.getSelectedCountryCodeWithPlus());
                            // The country code comes from the picker with a leading plus, such as
                            // +44, and travels separately from the number.
                            callSignInApiWithMobile(edt_email.getText().toString(), ccp.getSelectedCountryCodeWithPlus(), edt_password.getText().toString(), mDeviceId, mDeviceToken, mDeviceType, mDeviceName, usertype);
                        }
                    }
                }
                break;

            case R.id.ll_facebook:
                // Facebook login starts only once a location is known, because the social sign-up
                // request carries latitude, longitude and address.
                if (latitude == 0.0 || longitude == 0.0 || TextUtils.isEmpty(address)) {
                    GlobalMethods.Dialog(this, "" + Utility.getLanguageString(this, "MSG_SORRY_NOT_ABLE_TO_FETCH_YOUR_LOCATION"), "" + Utility.getLanguageString(this, "LBL_OK"));
                } else {
                    loginToFacebook();
                }
                break;

            case R.id.ll_google:
                if (latitude == 0.0 || longitude == 0.0 || TextUtils.isEmpty(address)) {
                    GlobalMethods.Dialog(this, "" + Utility.getLanguageString(this, "MSG_SORRY_NOT_ABLE_TO_FETCH_YOUR_LOCATION"), "" + Utility.getLanguageString(this, "LBL_OK"));
                } else {
                    // Launches the Google account chooser; onActivityResult routes the result by
                    // RC_SIGN_IN.
                    Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleSignInClient);
                    startActivityForResult(signInIntent, RC_SIGN_IN);
                }
                break;

            case R.id.txt_signup:
                Intent signup = new Intent(SignInActivity.this, SignUpActivity.class);
                signup.putExtra("WHEREFROM", WHEREFROM);
                startActivity(signup);
                break;

            case R.id.rl_email:
                edt_email.requestFocus();
                ((InputMethodManager) SignInActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(edt_email, InputMethodManager.SHOW_IMPLICIT);
                break;
            case R.id.rl_password:
                edt_password.requestFocus();
                ((InputMethodManager) SignInActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(edt_password, InputMethodManager.SHOW_IMPLICIT);
                break;
            case R.id.img_homeasup:
                finish();
                break;
            case R.id.tvSuggestedEmail:
                // Copies the suggested address into the field and places the cursor at its end;
                // the watcher then re-evaluates the new text.
                edt_email.setText("" + tvSuggestedEmail.getText().toString());
                edt_email.setSelection((edt_email.getText().toString()).length());
                break;
        }
    }

    /**
     * Clears the default Google account, reconnects the client and signs out. It is called right
     * after handleSignInResult copies the account details, and the sign-out result is not checked.
     */
    public void signOut() {
        mGoogleSignInClient.clearDefaultAccountAndReconnect();
        Auth.GoogleSignInApi.signOut(mGoogleSignInClient).setResultCallback(
                new ResultCallback<Status>() {
                    @Override
                    public void onResult(@NonNull Status status) {
                    }
                });
    }

    /**
     * Starts Facebook login for public_profile and email, then registers the callback on
     * callbackManager; the result reaches that callback when onActivityResult forwards it. Only
     * success continues to getUserInfo. Cancel, error and any exception thrown here are logged and
     * leave the screen as it was.
     */
    private void loginToFacebook() {
        try {
            LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
            LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(final LoginResult loginResult) {
                    Log.e("Access===>", "access token received");
                    getUserInfo();
                }

                @Override
                public void onCancel() {
                    Log.e("onCancel facebook", "onCancel: facebook");
                }

                @Override
                public void onError(FacebookException error) {
                    Log.e("onCancel facebook", "onCancel: facebook" + error.getLocalizedMessage());
                }
            });
        } catch (Exception e) {
            Log.e("onCancel catch facebook", "onCancel: catch facebook" + e.getLocalizedMessage());
            Log.e("exception msg===> ", e.getLocalizedMessage());
        }
    }

    /**
     * Requests the signed-in user's id, names and email from the Graph API using the current
     * token, and on completion hands the values to the social sign-up call. A missing id, email or
     * name makes getString throw JSONException, which is printed and ends the flow with no message
     * to the user.
     */
    protected void getUserInfo() {
        accessToken = AccessToken.getCurrentAccessToken();
        GraphRequest data_request = GraphRequest.newMeRequest(
                accessToken,
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject json_object, GraphResponse response) {
                        try {
                            Log.e("Json", "" + json_object.toString());
                            String id = json_object.getString("id");
                            String s_email = json_object.getString("email");
                            String name = json_object.getString("name");
                            // Builds the large profile picture address from the Facebook id alone;
                            // a malformed result would throw MalformedURLException, which is
                            // caught below.
                            URL profile_pic = new URL("http://graph.facebook.com/" + id + "/picture?type=large");
                            Log.e("profile_pic", "profile_pic==>" + profile_pic);

                            String s_pic = profile_pic + "";
                            if (json_object.has("mobile_phone")) {
                                json_object.getString("mobile_phone");
                            }
                            register_type = "fb";
                            mSocialId = id;
                            mSocialEmail = s_email;
                            mSocialPhoto = s_pic;
                            mSocialName = name;

                            Log.e("SocialIntegration", "-----------------------------------------------");
                            Log.e("SocialIntegration", "id()==>" + id);
                            Log.e("SocialIntegration", "s_email()==>" + s_email);
                            Log.e("SocialIntegration", "s_pic()==>" + s_pic);
                            Log.e("SocialIntegration", "-----------------------------------------------");
                            // Logs out of Facebook once the values are copied, so the next
                            // Facebook tap starts a fresh login.
                            LoginManager.getInstance().logOut();
                            callSignUpIntegrationWithSocial(mSocialId, mSocialName, mSocialEmail, mSocialPhoto);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        }
                    }
                });
        Bundle permission_param = new Bundle();
        // Limits the Graph response to these fields; email is included because the callback reads
        // it unconditionally.
        permission_param.putString("fields", "name,first_name,email,last_name,id");
        data_request.setParameters(permission_param);
        data_request.executeAsync();
    }


    /**
     * Sends email, password, device details, user type, language and location to the sign-in
     * endpoint; without internet only a dialog is shown. The response is observed on the main
     * thread so the callbacks can update views directly.
     */
    private void callSignInApi(String email, String password, String device_id, String token, String device_type, String device_name, String usertype) {
        if (!ConnectionUtil.isInternetAvailable(this))
            GlobalMethods.Dialog(this, "" + Utility.getLanguageString(this, "MSG_PLEASE_TURN_ON_INTERNET"), "" + Utility.getLanguageString(this, "LBL_OK"));
        else {
            ApiService service = NetworkManager.createRetrofit().create(ApiService.class);
            service.callSignIn(email, password, device_id, token, device_type, device_name, usertype, Utility.getLanguageString(this, "LANGUAGE_CODE"),""+latitude,""+longitude,""+address)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<SignInApiResponse>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Registering the subscription lets onDestroy dispose it; the progress
                            // dialog opens before the request runs.
                            disposables.add(d);
                            progressBar.show(SignInActivity.this, "Loading...");
                        }

                        @Override
                        public void onNext(Response<SignInApiResponse> response) {
                            // Both the HTTP code and the status string in the body must be 200. A
                            // 200 with a null body shows no message.
                            if (response.code() == 200) {
                                if (response.body() != null) {
                                    if (response.body().getStatus().equalsIgnoreCase("200")) {
                                        Payload_SignInApiResponse loginData = response.body().getPayload();

                                        // Saves every profile field as a string, so a null value
                                        // is stored as the text null. USERID must be written
                                        // before updateFirebasedata, which reads it to pick the
                                        // Firebase node.
                                        Utility.setStringSharedPreference(SignInActivity.this, "USERNAME", "" + loginData.getName());
                                        Utility.setStringSharedPreference(SignInActivity.this, "USEREMAIL", "" + loginData.getEmail());
                                        Utility.setStringSharedPreference(SignInActivity.this, "USERMOBILENO", "" + loginData.getMobile());
                                        Utility.setStringSharedPreference(SignInActivity.this, "USERMOBILECOUNTRYCODE", "" + loginData.getMobileCountryCode());
                                        Utility.setStringSharedPreference(SignInActivity.this, "USERREGISTERTYPE", "" + loginData.getRegisterType());
                                        Utility.setStringSharedPreference(SignInActivity.this, "USERID", "" + loginData.getConsumerId());
                                        Utility.setStringSharedPreference(SignInActivity.this, "USERCREDIT", "" + loginData.getCredit());
                                        Utility.setStringSharedPreference(SignInActivity.this, "USERPROFILEPHOTO", "" + loginData.getProfilePhoto());
                                        Utility.setStringSharedPreference(SignInActivity.this, "USERSTATUS", "" + loginData.getStatus());
                                        Utility.setStringSharedPreference(SignInActivity.this, "USERCHECKINMOPBILECODE", "" + loginData.getCheck_in_mobile_country_code());
                                        Utility.setStringSharedPreference(SignInActivity.this, "USERCHECKINMOPBILENO", "" + loginData.getCheck_in_mobile());
                                        updateFirebasedata();

                                        // The progress dialog is left open here; the token call
                                        // dismisses it when its response arrives, and this flow's
                                        // onComplete also dismisses it.
                                        callGetAccessTokenApi(SignInActivity.this, response.body().getPayload().getConsumerId());
                                    } else {
                                        progressBar.getDialog().dismiss();
                                        GlobalMethods.Dialog(SignInActivity.this, "" + Utility.getLanguageString(SignInActivity.this, "MSG_OOPS_SERVER_PROBLEM"), "" + Utility.getLanguageString(SignInActivity.this, "LBL_OK"));
                                    }
                                }
                            } else {
                                // A non-200 HTTP response passes the raw error body to
                                // GlobalMethods.errorResponseMsg; if reading the body throws, a
                                // generic server-problem dialog is shown instead.
                                progressBar.getDialog().dismiss();
                                try {
                                    if (response.errorBody() != null) {
                                        GlobalMethods.errorResponseMsg(SignInActivity.this, response.errorBody().string(), "" + Utility.getLanguageString(SignInActivity.this, "LBL_OK"));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    GlobalMethods.Dialog(SignInActivity.this, "" + Utility.getLanguageString(SignInActivity.this, "MSG_OOPS_SERVER_PROBLEM"), "" + Utility.getLanguageString(SignInActivity.this, "LBL_OK"));
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Network failures only close the progress dialog; no message is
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


    /**
     * Same flow as callSignInApi, but sends the mobile number and its country code to the mobile
     * sign-in endpoint. Here onComplete does nothing, so after a successful sign-in the progress
     * dialog stays up until the access-token call dismisses it.
     */
    private void callSignInApiWithMobile(String mobileno, String sMobileCode, String password, String device_id, String device_token, String device_type, String device_name, String user_type) {
        if (!ConnectionUtil.isInternetAvailable(this))
            GlobalMethods.Dialog(this, "" + Utility.getLanguageString(this, "MSG_PLEASE_TURN_ON_INTERNET"), "" + Utility.getLanguageString(this, "LBL_OK"));
        else {
            ApiService service = NetworkManager.createRetrofit().create(ApiService.class);
            service.callSignInWithMobile(mobileno, sMobileCode, password, device_id, device_token, device_type, device_name, user_type, Utility.getLanguageString(this, "LANGUAGE_CODE"),""+latitude,""+longitude,""+address)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<SignInApiResponse>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposables.add(d);
                            progressBar.show(SignInActivity.this, "Loading...");
                        }

                        @Override
                        public void onNext(Response<SignInApiResponse> response) {
                            if (response.code() == 200) {
                                if (response.body() != null) {
                                    if (response.body().getStatus().equalsIgnoreCase("200")) {

                                        // Saves the same preference keys as the email sign-in
                                        // before the Firebase update and the token request.
                                        Payload_SignInApiResponse loginData = response.body().getPayload();
                                        Utility.setStringSharedPreference(SignInActivity.this, "USERNAME", "" + loginData.getName());
                                        Utility.setStringSharedPreference(SignInActivity.this, "USEREMAIL", "" + loginData.getEmail());
                                        Utility.setStringSharedPreference(SignInActivity.this, "USERMOBILENO", "" + loginData.getMobile());
                                        Utility.setStringSharedPreference(SignInActivity.this, "USERMOBILECOUNTRYCODE", "" + loginData.getMobileCountryCode());
                                        Utility.setStringSharedPreference(SignInActivity.this, "USERREGISTERTYPE", "" + loginData.getRegisterType());
                                        Utility.setStringSharedPreference(SignInActivity.this, "USERID", "" + loginData.getConsumerId());
                                        Utility.setStringSharedPreference(SignInActivity.this, "USERCREDIT", "" + loginData.getCredit());
                                        Utility.setStringSharedPreference(SignInActivity.this, "USERPROFILEPHOTO", "" + loginData.getProfilePhoto());
                                        Utility.setStringSharedPreference(SignInActivity.this, "USERSTATUS", "" + loginData.getStatus());
                                        Utility.setStringSharedPreference(SignInActivity.this, "USERCHECKINMOPBILECODE", "" + loginData.getCheck_in_mobile_country_code());
                                        Utility.setStringSharedPreference(SignInActivity.this, "USERCHECKINMOPBILENO", "" + loginData.getCheck_in_mobile());
                                        updateFirebasedata();
                                        callGetAccessTokenApi(SignInActivity.this, response.body().getPayload().getConsumerId());
                                    } else {
                                        progressBar.getDialog().dismiss();
                                        GlobalMethods.Dialog(SignInActivity.this, "" + Utility.getLanguageString(SignInActivity.this, "MSG_OOPS_SERVER_PROBLEM"), "" + Utility.getLanguageString(SignInActivity.this, "LBL_OK"));
                                    }
                                }
                            } else {
                                // Error handling matches the email sign-in: the parsed error body
                                // first, and a generic message if reading it fails.
                                progressBar.getDialog().dismiss();
                                try {
                                    if (response.errorBody() != null) {
                                        GlobalMethods.errorResponseMsg(SignInActivity.this, response.errorBody().string(), "" + Utility.getLanguageString(SignInActivity.this, "LBL_OK"));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    GlobalMethods.Dialog(SignInActivity.this, "" + Utility.getLanguageString(SignInActivity.this, "MSG_OOPS_SERVER_PROBLEM"), "" + Utility.getLanguageString(SignInActivity.this, "LBL_OK"));
                                }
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


    /**
     * Builds the Google client with default sign-in plus email. enableAutoManage ties its connect
     * and disconnect to this activity's lifecycle and reports failures to onConnectionFailed. Any
     * exception while building is only printed, leaving mGoogleSignInClient null.
     */
    public void InitGoogleIntigration() {
        try {
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
            mGoogleSignInClient = new GoogleApiClient.Builder(this)
                    .enableAutoManage(this,this)
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Connection failures of the auto-managed Google client are ignored.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Routes activity results by request code: Google sign-in, the location-settings dialog, and
     * everything else to the Facebook callback manager. The settings branch calls iniMap whatever
     * the user chose there, and iniMap then either reads a fix or waits up to a minute for one.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            handleSignInResult(GoogleSignIn.getSignedInAccountFromIntent(data));
        } else if (requestCode == REQUEST_CHECK_SETTINGS) {
            iniMap();
        } else
            callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reads the Google account from the finished task; getResult throws ApiException when sign-in
     * failed or was cancelled, and that is only logged. On success the details are copied, the
     * Google client is signed out, and the social sign-up request is sent.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            String id = account.getId();
            String name = account.getDisplayName();
            String email = account.getEmail();
            if (account.getPhotoUrl() != null)
                photo = account.getPhotoUrl().toString();
            else
                photo = "";
            mSocialId = id;
            mSocialEmail = email;
            mSocialPhoto = photo;
            mSocialName = name;

            // The account details are already copied into fields, so signing out of the Google
            // client here does not affect the request below.
            signOut();
            register_type = "google";
            callSignUpIntegrationWithSocial(mSocialId, mSocialName, mSocialEmail, mSocialPhoto);

        } catch (ApiException e) {
            Log.e("GoogleSignIN", "handleSignInResult: " + e.getLocalizedMessage());
        }
    }

    /**
     * Sends the social id, email, name, provider tag, language code, device details and location
     * to the social sign-up endpoint, whose payload carries the same profile fields as sign-in.
     */
    private void callSignUpIntegrationWithSocial(String loginid, String name, String mail, String photo) {
        if (!ConnectionUtil.isInternetAvailable(this))
            GlobalMethods.Dialog(this, "" + Utility.getLanguageString(this, "MSG_PLEASE_TURN_ON_INTERNET"), "" + Utility.getLanguageString(this, "LBL_OK"));
        else {
            ApiService service = NetworkManager.createRetrofit().create(ApiService.class);
            // register_type comes from the field rather than a parameter, so each caller sets it
            // first: fb in getUserInfo and google in handleSignInResult.
            service.callSignUPWithGoogle(register_type, loginid, mail, name, languagecode,mDeviceId, mDeviceToken, mDeviceType, mDeviceName, usertype,""+latitude,""+longitude,""+address)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<SignUpApiResponse>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposables.add(d);
                            progressBar.show(SignInActivity.this, "Loading...");
                        }

                        @Override
                        public void onNext(Response<SignUpApiResponse> response) {
                            // Success handling mirrors the password sign-ins: store the profile,
                            // update Firebase, request the token. onComplete is empty, so the
                            // dialog closes only through the token call or an error branch.
                            if (response.code() == 200) {
                                if (response.body() != null) {
                                    if (response.body().getStatus().equalsIgnoreCase("200")) {
                                        Payload_SignUpApiResponse payload_signUpApiResponse = response.body().getPayload();
                                        Utility.setStringSharedPreference(SignInActivity.this, "USEREMAIL", "" + payload_signUpApiResponse.getEmail());
                                        Utility.setStringSharedPreference(SignInActivity.this, "USERMOBILENO", "" + payload_signUpApiResponse.getMobile());
                                        Utility.setStringSharedPreference(SignInActivity.this, "USERMOBILECOUNTRYCODE", "" + payload_signUpApiResponse.getMobileCountryCode());
                                        Utility.setStringSharedPreference(SignInActivity.this, "USERREGISTERTYPE", "" + payload_signUpApiResponse.getRegisterType());
                                        Utility.setStringSharedPreference(SignInActivity.this, "USERID", "" + payload_signUpApiResponse.getConsumerId());
                                        Utility.setStringSharedPreference(SignInActivity.this, "USERCREDIT", "" + payload_signUpApiResponse.getCredit());
                                        Utility.setStringSharedPreference(SignInActivity.this, "USERPROFILEPHOTO", "" + payload_signUpApiResponse.getProfilePhoto());
                                        Utility.setStringSharedPreference(SignInActivity.this, "USERSTATUS", "" + payload_signUpApiResponse.getStatus());
                                        Utility.setStringSharedPreference(SignInActivity.this, "USERNAME", "" + payload_signUpApiResponse.getName());
                                        Utility.setStringSharedPreference(SignInActivity.this, "USERCHECKINMOPBILECODE", "" + payload_signUpApiResponse.getCheck_in_mobile_country_code());
                                        Utility.setStringSharedPreference(SignInActivity.this, "USERCHECKINMOPBILENO", "" + payload_signUpApiResponse.getCheck_in_mobile());
                                        updateFirebasedata();
                                        callGetAccessTokenApi(SignInActivity.this, response.body().getPayload().getConsumerId());
                                    } else {
                                        progressBar.getDialog().dismiss();
                                        GlobalMethods.Dialog(SignInActivity.this, "" + Utility.getLanguageString(SignInActivity.this, "MSG_OOPS_SERVER_PROBLEM"), "" + Utility.getLanguageString(SignInActivity.this, "LBL_OK"));
                                    }
                                }
                            } else {
                                progressBar.getDialog().dismiss();
                                try {
                                    if (response.errorBody() != null) {
                                        GlobalMethods.errorResponseMsg(SignInActivity.this, response.errorBody().string(), "" + Utility.getLanguageString(SignInActivity.this, "LBL_OK"));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    GlobalMethods.Dialog(SignInActivity.this, "" + Utility.getLanguageString(SignInActivity.this, "MSG_OOPS_SERVER_PROBLEM"), "" + Utility.getLanguageString(SignInActivity.this, "LBL_OK"));
                                }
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


    /**
     * Writes the device id from the DEVICE_ID preference and the status active under
     * userdata/USERID. setValue replaces that node's whole value with the two-key map; for
     * example, userdata/42 gets user_deviceID set to this device's id and status set to active.
     */
    private void updateFirebasedata() {
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference(userdata);
        UserModel userModel = new UserModel(Utility.getStringSharedPreferences(this, "DEVICE_ID"), "active");
        updates.put(userdeviceID, userModel.getUser_deviceID());
        updates.put(user_status, userModel.getStatus());
        databaseReference.child(Utility.getStringSharedPreferences(this, "USERID")).setValue(updates);
    }

    /**
     * Get Access Token API
     */
    public void callGetAccessTokenApi(Context context, String consumerId) {
        // Fetches the API access token for the consumer id returned by sign-in. Without internet
        // it does nothing and shows no message. The progress dialog closes as soon as a response
        // arrives. Only HTTP 200, body status 200 and a non-empty payload mark the user signed in;
        // any other answer leaves the user on this screen with no message.
        if (ConnectionUtil.isInternetAvailable(context)) {

            ApiService service = NetworkManager.createRetrofit().create(ApiService.class);
            service.callGetAccessToken(consumerId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<GetAceessTokenResponse>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposables.add(d);
                        }

                        @Override
                        public void onNext(Response<GetAceessTokenResponse> response) {
                            progressBar.getDialog().dismiss();
                            if (response.code() == 200) {
                                if (response.body() != null)
                                    if (response.body().getStatus().equalsIgnoreCase("200")) {
                                        if (!TextUtils.isEmpty(response.body().getPayload())) {

                                            // is_Login and ACCESSTOKEN are written only here,
                                            // after the token is known. A failed token call leaves
                                            // the user not marked as signed in, even though the
                                            // profile keys were already saved.
                                            Utility.setStringSharedPreference(SignInActivity.this, "is_Login", "true");
                                            Utility.setStringSharedPreference(context, "ACCESSTOKEN", response.body().getPayload());

                                            edt_email.setText("");
                                            edt_password.setText("");

                                            // finish() below removes this screen, so going back
                                            // from MainActivity does not return to sign-in.
                                            Intent mainIntent = new Intent(SignInActivity.this, MainActivity.class);
                                            mainIntent.putExtra("WHEREFROM", WHEREFROM);
                                            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(mainIntent);
                                            finish();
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

    /*fetch the current location and resolve its address*/
    public void iniMap() {
        // Takes a fresh GPSTracker reading. With no fix, it blocks the screen with a progress
        // dialog and polls. With a fix, it reads the coordinates 500 ms later and geocodes them,
        // or requests permission if it is not held. The stored latitude, longitude and address are
        // what unblock the sign-in buttons.
        gpsTracker = new GPSTracker(SignInActivity.this);
        if (gpsTracker.getLatitude() == 0.0 || gpsTracker.getLongitude() == 0.0) {
            gpsPrg = new ProgressDialog(this);
            String loadingMsg = Utility.getLanguageString(this, "LBL_GETTING_LOCATION");
            SpannableString styledLoadingMsg = new SpannableString(loadingMsg);
            styledLoadingMsg.setSpan(SetFontTypeFace.setSFProTextRegular(this), 0, loadingMsg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            gpsPrg.setMessage("" + loadingMsg);
            gpsPrg.setCancelable(false);
            gpsPrg.show();
            // Poll every second for up to a minute until a location fix is available
            countDownTimer = new CountDownTimer(60000, 1000) {
                // Each tick builds a new tracker. On the first non-zero reading it cancels the
                // poll, closes the dialog, and schedules the store 500 ms later using yet another
                // tracker. With 60000 ms and a 1000 ms step there are about 60 checks before
                // onFinish.
                public void onTick(long millisUntilFinished) {
                    GPSTracker tracker = new GPSTracker(SignInActivity.this);
                    if (tracker.canGetLocation()) {
                        if (tracker.getLatitude() != 0.0 && tracker.getLongitude() != 0.0) {
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        gpsTracker = new GPSTracker(SignInActivity.this);
                                        if (gpsTracker != null) {
                                            latitude = gpsTracker.getLatitude();
                                            longitude = gpsTracker.getLongitude();
                                            // Geocodes the new tracker's coordinates; an empty
                                            // result keeps sign-in blocked even with valid
                                            // coordinates.
                                            address = getAddreeByLatLong(SignInActivity.this, gpsTracker.getLatitude(), gpsTracker.getLongitude());
                                            Log.e(TAG, "run: " + latitude + "==" + longitude + "==" + address);
                                        }
                                    }
                                }, 500);
                                gpsPrg.dismiss();
                            }
                        }
                    }
                }

                // After a minute with no fix, closes the dialog and leaves the location unset, so
                // the sign-in buttons show the location message until iniMap runs again.
                public void onFinish() {
                    Log.e("Fail", "ok");
                    gpsPrg.dismiss();
                }
            }.start();
        } else {
            // A fix already exists; the permission is still checked because onActivityResult can
            // reach iniMap without going through the permission checks.
            if (isLocationAllowed()) {
                // The values are read from the gpsTracker field, which holds the tracker created
                // at the top of this call.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (gpsTracker != null) {
                            latitude = gpsTracker.getLatitude();
                            longitude = gpsTracker.getLongitude();
                            address = getAddreeByLatLong(SignInActivity.this, gpsTracker.getLatitude(), gpsTracker.getLongitude());
                            Log.e(TAG, "run: " + latitude + "==" + longitude + "==" + address);
                        }
                    }
                }, 500);
            } else {
                requestLocationPermission();
            }
        }
    }

    /**
     * Returns the first geocoder result's address lines joined, each followed by a newline; an
     * address whose max line index is 1 gives two lines, each ending in a newline. Any failure,
     * including an empty list that makes get(0) throw, is caught and yields an empty string, which
     * keeps sign-in blocked.
     */
    private static String getAddreeByLatLong(Context context, double latitude, double longitude) {
        String strAdd = "";
        // Uses the device default locale, so the address text follows the phone's language
        // setting.
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses != null) {
                Address returnedAddress = addresses.get(0);
                StringBuilder strReturnedAddress = new StringBuilder("");

                for (int i = 0; i <= returnedAddress.getMaxAddressLineIndex(); i++) {
                    strReturnedAddress.append(returnedAddress.getAddressLine(i)).append("\n");
                }
                strAdd = strReturnedAddress.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strAdd;
    }

    /**
     * Disposes pending requests so their callbacks no longer run, stops the location poll so its
     * ticks stop touching this activity, and closes the location prompt so its window is not
     * leaked.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.clear();
        if (countDownTimer != null)
            countDownTimer.cancel();
        if (dialogLocation != null)
            if (dialogLocation.isShowing())
                dialogLocation.dismiss();
    }
}
