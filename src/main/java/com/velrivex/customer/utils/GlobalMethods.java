/*
 * Collects static helpers shared across screens: one reusable message dialog, date reformatting
 * between pattern strings, keyboard hiding wired into view trees, device naming, Glide image
 * loading and a logout request. The static dialog and listner fields are shared state. Dialog
 * builds and shows the message box, and its OK button runs listner once and then clears it, so a
 * caller that wants a callback sets listner before the button is tapped. errorResponseMsg and
 * callLogOut both send server errors to that same Dialog. callLogOut runs the logout call through
 * Retrofit and RxJava and returns to sign-in on success.
 */
package com.velrivex.customer.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velrivex.customer.R;
import com.velrivex.customer.api.ApiService;
import com.velrivex.customer.api.NetworkManager;
import com.velrivex.customer.bean.errorresponse.ErrorResponse;
import com.velrivex.customer.bean.sendotp.SendOtpApiResponse;
import com.velrivex.customer.databse.DBHelper;
import com.velrivex.customer.notifications.SharedPrefManager;
import com.velrivex.customer.view.activities.SignInActivity;
import com.velrivex.customer.widgets.CustomProgressBar;
import com.cloudinary.Cloudinary;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import retrofit2.Response;
import retrofit2.Retrofit;

public class GlobalMethods {
    /**
     * Holds the dialog last built by Dialog; Dialog checks it so a second call while it is showing
     * does nothing.
     */
    public static Dialog dialog;
    private static CustomProgressBar progressBar= new CustomProgressBar();

    /**
     * Pattern strings for SimpleDateFormat, passed as input or output formats to
     * getFormatedDateTime or changeDateFormat.
     */
    public static final String YYYY_MM_dd ="yyyy-MM-dd";
    public static final String dd_MM_yyyy_HH_mm_a = "dd/MM/yyyy HH:mm a";
    public static final String dd_MMM_YYYY = "dd MMM yyyy";
    public static final String EEEE_MMM_dd_HH_mm_a = "EEEE, MMM.dd hh:mm a";
    public static final String yyyy_MM_dd_T_HH_mm_ss = "yyyy-MM-dd'T'HH:mm:ss";
    public static final String dd_MMM_hh_mm_a = "dd/MM/yyyy HH:mm a";

    /**
     * Callback run when the OK button of the dialog built by Dialog is tapped.
     */
    public interface DialogListner {
        void setOkClick();
    }

    /**
     * LinearLayoutManager defaults to vertical orientation, so rows stack top to bottom.
     */
    public static void SetLayoutManager(Context context, RecyclerView recyclerView){
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Callers set this before the dialog's OK is tapped; the click runs it once and then sets it
     * back to null, so each callback fires at most once.
     */
    public static DialogListner listner;

    /**
     * Builds and shows a centered, full-width, untitled dialog with message as its text and
     * language as the button label. When a dialog from an earlier call is still showing, this call
     * is dropped and its message is never shown.
     */
    public static void Dialog(Context context, String message, String language) {
        if (dialog == null || !dialog.isShowing()) {

            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_message);
            // A transparent window background lets the dialog_message layout draw its own shape
            // instead of the default dialog frame.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            TextView txt_dialog_msg = dialog.findViewById(R.id.txt_dialog_msg);
            TextView txt_dialog_ok = dialog.findViewById(R.id.txt_dialog_ok);
            txt_dialog_msg.setText(message);
            txt_dialog_ok.setText(language);

            txt_dialog_msg.setTypeface(SetFontTypeFace.setSFProTextRegular(context));
            txt_dialog_ok.setTypeface(SetFontTypeFace.setSFProTextSemibold(context));

            txt_dialog_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses before calling the listener, so a listener that opens another
                    // Dialog finds no dialog showing and is not blocked.
                    dialog.dismiss();
                    if (listner == null)
                        return;
                    listner.setOkClick();
                    // Cleared after the call so a later dialog without a listener does not rerun
                    // this one; a listner assigned inside setOkClick is wiped here as well.
                    listner=null;
                }
            });

            Window window = dialog.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();

            // MATCH_PARENT width with WRAP_CONTENT height makes the dialog span the screen and
            // grow with the message length.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            wlp.windowAnimations = R.style.DialogAnimation;
            wlp.gravity = Gravity.CENTER;
            window.setAttributes(wlp);

            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            dialog.show();
        }
    }

    /**
     * Parses dateStr with strInputFormat and writes it with strOutputFormat, both in English, so
     * month and day names are read and written the same way on any device. A ParseException leaves
     * date null and dateStr comes back unchanged, so callers cannot tell a failed conversion from
     * a value that needed none.
     */
    public static String getFormatedDateTime(String dateStr, String strInputFormat, String strOutputFormat) {

        SimpleDateFormat sdf = new SimpleDateFormat(strInputFormat, Locale.ENGLISH);
        SimpleDateFormat sdfout = new SimpleDateFormat(strOutputFormat, Locale.ENGLISH);
        Date date = null;
        try {
            date = sdf.parse(dateStr);
        } catch (ParseException e) {
        }

        if (date == null) {
            return dateStr;
        } else {
            return sdfout.format(date);
        }

    }

    /**
     * Turns yyyy-MM-dd text into dd MMM yyyy; null or empty input gives an empty string. Parsing
     * uses English, but output uses the device locale, so the month abbreviation follows the
     * device language. Text that fails to parse is returned as is.
     */
    public static String changeDateForDateFormat(String datenew) {
        if (datenew != null && !datenew.equalsIgnoreCase("")) {
            SimpleDateFormat fmtNew = new SimpleDateFormat(dd_MMM_YYYY, Locale.getDefault());
            SimpleDateFormat fmtOld = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            try {
                Date date = fmtOld.parse(datenew);
                Log.e("", "datenewinfunction : " + datenew.toString());
                datenew = fmtNew.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            datenew = "";
        }
        return datenew;
    }

    /**
     * Does nothing when activity is null or no view has focus, because the window token is taken
     * from the focused view. Focus is cleared before hiding, and any exception is only logged.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            View v = activity.getCurrentFocus();
            if (v == null) {
                return;
            }
            v.clearFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks the view tree depth first from view and gives every view that is not an EditText,
     * containers included, a touch listener that hides the keyboard. EditText views get no
     * listener, so tapping a field still lets the keyboard open. setOnTouchListener replaces any
     * touch listener already set on those views.
     */
    public static void setupUI(View view, final Activity activity) {
        //Set up touch listener for non-text box views to hide keyboard.
        if (!(view instanceof EditText)) {

            view.setOnTouchListener(new View.OnTouchListener() {

                public boolean onTouch(View v, MotionEvent event) {
                    hideKeyboard(activity);
                    // Returning false leaves the touch unconsumed, so the view's own click and
                    // scroll handling still runs.
                    return false;
                }

            });
        }

        //If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {

            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {

                View innerView = ((ViewGroup) view).getChildAt(i);

                setupUI(innerView, activity);
            }
        }
    }

    /**
     * Reads text in EEE MMM dd, yyyy and rewrites it as MMM dd, yyyy, which drops the weekday.
     * Text that fails to parse is returned as is. Only ParseException is caught, so a null
     * argument throws from parse.
     */
    public static String changeDateFormat(String datenew) {
        SimpleDateFormat fmtNew = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);
        SimpleDateFormat fmtOld = new SimpleDateFormat("EEE MMM dd, yyyy", Locale.ENGLISH);
        try {
            Date date = fmtOld.parse(datenew);
            Log.e("", "datenewinfunction : " + datenew.toString());
            datenew = fmtNew.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return datenew;
    }

    /**
     * Converts dashed month-day-year text into the yyyy-MM-dd form; a failed parse returns the
     * input unchanged.
     */
    public static String changeDateFormatTOYYYYMMDD(String datenew) {
        SimpleDateFormat fmtNew = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        SimpleDateFormat fmtOld = new SimpleDateFormat("MM-dd-yyyy", Locale.ENGLISH);
        try {
            Date date = fmtOld.parse(datenew);
            Log.e("", "datenewinfunction : " + datenew.toString());
            datenew = fmtNew.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return datenew;
    }

    /**
     * General form of the converters above: the caller supplies both patterns, and both are
     * applied in English.
     */
    public static String changeDateFormat(String datenew, String oldformat , String newformat) {
        SimpleDateFormat fmtNew = new SimpleDateFormat(newformat, Locale.ENGLISH);
        SimpleDateFormat fmtOld = new SimpleDateFormat(oldformat, Locale.ENGLISH);
        try {
            Date date = fmtOld.parse(datenew);
            Log.e("", "datenewinfunction : " + datenew.toString());
            datenew = fmtNew.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return datenew;
    }

    /**
     * Replaces every dot with a comma, so 1.5 becomes 1,5; ChangeCommaToDot does the reverse. A
     * null value throws NullPointerException.
     */
    public static String ChangeDotToComma(String value){
        value = value.replace(".", ",");
        return value;
    }

    public static String ChangeCommaToDot(String value){
        value = value.replace(",", ".");
        return value;
    }

    /**
     * Joins the build manufacturer and model and capitalizes the first. When the model already
     * starts with the manufacturer, the model is used alone, so maker with M1 gives Maker M1 and
     * maker with maker M1 also gives Maker M1. The check is case-sensitive, so Maker with maker M1
     * gives Maker maker M1.
     */
    public static String getDeviceName(){
        String manufacturer = android.os.Build.MANUFACTURER;
        String model = android.os.Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Uppercases only the first character and leaves the rest unchanged: abc becomes Abc and aBC
     * becomes ABC. Null or empty input gives an empty string.
     */
    public static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    /**
     * Reads response as ErrorResponse JSON and shows error.message in Dialog with ok as the button
     * label. Malformed JSON or a missing error object throws inside the try, the exception is
     * logged, and no dialog appears.
     */
    public static void errorResponseMsg(Context _context, String response, String ok){
        try {
            Dialog(_context,new Gson().fromJson(response, ErrorResponse.class).getError().getMessage(), ok);
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * Loads url into imgView, shows placeImage while the load runs and errorImage when it fails.
     */
    public static void loadImage(Context context, String url, ImageView imgView, int placeImage, int errorImage){
        GlideApp.with(context)
                .load(url)
                .placeholder(placeImage)
                .error(errorImage)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        Log.e("ErrrorGlide","ErrrorGlide=="+e.getCauses().toString());
                        // Returning false from both callbacks lets Glide continue with its default
                        // handling, so the error drawable or the loaded image is still set on the
                        // target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(imgView);
    }

    /**
     * Sends the logout request with the stored USERID, the device token and the language code.
     * With no connection it only shows the internet message and makes no call. The request runs on
     * the io scheduler, and its result is handled on the main thread, where Dialog and
     * startActivity must run.
     */
    public static void callLogOut(Context _context){
        // Stays empty when no device token is stored, so the request gets an empty string rather
        // than null.
        String deviceToken="";
        if (!TextUtils.isEmpty(SharedPrefManager.getDeviceToken(_context)))
            deviceToken=SharedPrefManager.getDeviceToken(_context);
        if (!ConnectionUtil.isInternetAvailable(_context)){
            Dialog(_context,""+Utility.getLanguageString(_context,"MSG_PLEASE_TURN_ON_INTERNET"), ""+Utility.getLanguageString(_context,"LBL_OK"));
        }else {
            Retrofit retrofit = NetworkManager.createRetrofit();
            ApiService apiService = retrofit.create(ApiService.class);
            apiService.callLogoutApi(Utility.getStringSharedPreferences(_context, "USERID"),
                    deviceToken,
                    Utility.getLanguageString(_context,"LANGUAGE_CODE"))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<SendOtpApiResponse>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(Response<SendOtpApiResponse> sendOtpApiResponse) {
                            // Success needs both HTTP 200 and a body status of "200"; any other
                            // body status ends here with no message.
                            if (sendOtpApiResponse.code() == 200) {
                                if (sendOtpApiResponse.body() != null) {
                                    String res = sendOtpApiResponse.body().getStatus();
                                    if (res.equalsIgnoreCase("200")) {

                                        Toast.makeText(_context,Utility.getLanguageString(_context,"LBL_LOGOUT_SUCCESSFULLY"), Toast.LENGTH_SHORT).show();
                                        DBHelper helper = new DBHelper(_context);
                                        Utility.clearPreference(_context);
                                        helper.deleteSearchTable();
                                        // NEW_TASK is required when _context is not an Activity.
                                        // Together with CLEAR_TASK it removes the existing back
                                        // stack, so Back cannot return to the signed-in screens.
                                        Intent intent = new Intent(_context, SignInActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        _context.startActivity(intent);

                                    }
                                }
                            } else {
                                try {
                                    if (sendOtpApiResponse.errorBody() != null){

                                        // A non-200 reply's error body is passed to
                                        // errorResponseMsg. If reading the body throws, the
                                        // generic server-problem dialog is shown instead.
                                        errorResponseMsg(_context,sendOtpApiResponse.errorBody().string(), ""+Utility.getLanguageString(_context,"LBL_OK"));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    GlobalMethods.Dialog(_context,""+Utility.getLanguageString(_context,"MSG_OOPS_SERVER_PROBLEM"), ""+Utility.getLanguageString(_context,"LBL_OK"));
                                }
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed request, such as a network error, shows the generic
                            // server-problem message.
                            GlobalMethods.Dialog(_context,""+Utility.getLanguageString(_context,"MSG_OOPS_SERVER_PROBLEM"), ""+Utility.getLanguageString(_context,"LBL_OK"));
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    /**
     * Returns the text after the last slash, so a/b/report.pdf gives report.pdf. With no slash,
     * lastIndexOf returns -1, so the whole string comes back.
     */
    public static String getPDFFileName(String url){
        return  url.substring(url.lastIndexOf('/') + 1);
    }


    // Cloudinary account configuration
    public static HashMap getMyConfigs(){
        // Builds the settings map with the cloud_name, api_key and api_secret keys that the
        // Cloudinary client reads.
        HashMap config = new HashMap<String, String>();
        config.put("cloud_name", "YOUR_CLOUD_NAME");
        config.put("api_key", "YOUR_API_KEY");
        config.put("api_secret", "YOUR_API_SECRET");
        return  config;
    }

    public static String getFileName(String url){
        return  url;
    }

    public static String getCloudinaryImage(Cloudinary cloudinary, String url, int width, int height){
        return  url;
    }


}
