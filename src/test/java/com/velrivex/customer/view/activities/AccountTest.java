/*
 * Drives the sign-in, sign-up, OTP verification, forgot-password, log-out and Google and Facebook
 * screens under Robolectric, against the stub server inherited from StubServerTestCase, with a
 * simulated GPS fix and the fixed geocoder shadow. Each test opens a screen through open(), which
 * also answers the location dialog those screens open with. It then types into fields, taps a
 * button and waits with waitUntil for the server's answer, which arrives on another thread.
 * Results are checked in three places: the next intent the screen started, the shared preferences
 * that hold the session, and the stub server's own records.
 */
package com.velrivex.customer.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velrivex.customer.R;
import com.velrivex.customer.api.ApiService;
import com.velrivex.customer.api.NetworkManager;
import com.velrivex.customer.testing.ConnectedGoogleApiClient;
import com.velrivex.customer.testing.FacebookGraph;
import com.velrivex.customer.testing.ShadowFixedGeocoder;
import com.velrivex.customer.testing.StubServerTestCase;
import com.velrivex.customer.utils.GlobalMethods;
import com.velrivex.customer.utils.Utility;
import com.velrivex.customer.view.fragments.MyBasketFrag;
import com.velrivex.customer.widgets.CustomProgressBar;

import com.facebook.AccessToken;
import com.facebook.login.TestLoginResults;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.JsonObject;
import com.hbb20.CountryCodePicker;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import io.reactivex.observers.TestObserver;

import stubserver.AccountApi;
import stubserver.CartApi;
import stubserver.Users;

/** Sign in, sign up with OTP, Google and Facebook, forgot password and log out, against the stub server. */
@Config(shadows = ShadowFixedGeocoder.class)
public class AccountTest extends StubServerTestCase {

    @Before
    public void deviceWithLocation() {
        chooseLanguage("en");
        // Grants the permission, enables GPS and reports a fix stamped with the current time
        // through the shadow manager, so the screens' location step has a position to use.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(40.714);
        location.setLongitude(-74.004);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(location);
    }

    /** Starts a sign-in or sign-up screen and allows the location step it opens with. */
    private static <T extends Activity> T open(Class<T> screen, Intent intent, boolean allowLocation) {
        // setup() takes the activity through create, start and resume, so the location dialog it
        // shows is already up when the next line taps it.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // OK allows the location step and Cancel skips it; the missing-location test relies on
        // Cancel leaving the screen with no position.
        ShadowDialog.getLatestDialog().findViewById(allowLocation ? R.id.txt_dialog_ok : R.id.txt_dialog_cancel).performClick();
        // Runs the main-thread tasks scheduled within the next second, so work posted in answer to
        // the dialog has finished before the test starts typing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static Intent nextStarted(Activity activity) {
        // Polls because the screen starts its next activity only after the server's answer arrives
        // on another thread. Peeking leaves the intent queued; getNextStartedActivity then removes
        // it, so a later call sees the one after it.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        // Compares only the target class name; extras and flags are checked separately where they
        // matter.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    private static Fragment shown(MainActivity main) {
        // The fragment currently in MainActivity's main frame; selecting a tab swaps it.
        return main.getSupportFragmentManager().findFragmentById(R.id.main_frame);
    }

    private static void tapDialogOk() {
        // Closes the static message dialog. It must be closed before a step that expects another
        // message, because a dialog still showing would keep the new one from appearing.
        com.velrivex.customer.utils.GlobalMethods.dialog.findViewById(R.id.txt_dialog_ok).performClick();
    }

    private String pref(String key) {
        return Utility.getStringSharedPreferences(app, key);
    }

    private JsonObject user(String email) {
        // Reads the stub server's user record by email; the OTP test expects null when no such
        // user exists yet.
        return server.area(Users.class).byEmail(email);
    }

    /** The value of a realtime database node, as the app's listeners get it. */
    private static Map<?, ?> firebaseValue(String path) {
        // A one-slot array lets the anonymous listener store the value that the lambda below
        // reads; it stays null until onDataChange delivers a non-null map.
        Map<?, ?>[] value = new Map<?, ?>[1];
        // addValueEventListener also delivers the node's current value, so a node that is already
        // written ends the wait at once.
        FirebaseDatabase.getInstance().getReference(path).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                value[0] = dataSnapshot.getValue(Map.class);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        // Waits up to waitUntil's ten seconds; a node that never appears fails the test.
        waitUntil(() -> value[0] != null);
        return value[0];
    }

    /** Answers the screen's location permission request as the system does when the user denies it. */
    private static void denyLocation(Activity screen) {
        // The screen's permission request is its next started activity. Taking it removes it from
        // the queue, so a later peek sees only a new request.
        Intent request = shadowOf(screen).getNextStartedActivity();
        // receiveResult hands these extras to the screen as the platform's permission dialog
        // would, with the one permission marked denied.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.ACCESS_FINE_LOCATION})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_DENIED}));
    }

    /** Taps the screen's Google button and answers it as Google does for Cara Lee. */
    private void answerGoogle(Activity screen) throws Exception {
        screen.findViewById(R.id.ll_google).performClick();
        Intent googleSignIn = shadowOf(screen).getNextStartedActivity();
        assertNotNull(googleSignIn);
        // Play services are not on this device, so the screen's client cannot connect: a connected one stands in.
        Field client = screen.getClass().getDeclaredField("mGoogleSignInClient");
        client.setAccessible(true);
        // The field is replaced after the tap and before the result arrives, so the screen handles
        // the result with an already connected client.
        client.set(screen, new ConnectedGoogleApiClient(app));

        // The id g-42 and this email are what the Google test later reads back from the server's
        // new user record.
        GoogleSignInAccount account = GoogleSignInAccount.zab("g-42", null, "cara@example.com", "Cara Lee",
                "Cara", "Lee", null, 0L, "g-42", Collections.emptySet());
        // Delivered as RESULT_OK against the intent the tap started, so the screen's
        // onActivityResult handles it as a successful Google sign-in.
        shadowOf(screen).receiveResult(googleSignIn, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
    }

    /** A refusal in an HTTP 200 answer's body: the loading dialog closes and the message says so. */
    private void assertRefusedInBody() {
        waitUntil(() -> label("MSG_OOPS_SERVER_PROBLEM").equals(shownMessage()));
        // getDialog() must be non-null here, so the loading dialog was shown for the call; it must
        // be closed by the time the refusal message shows.
        assertFalse(CustomProgressBar.getDialog().isShowing());
        tapDialogOk();
    }

    @Test
    public void emailSignInReachesMainSignedInAndAWrongPasswordShowsTheServersMessage() {
        // Tries a wrong password first: the server's own message text is shown, and the same
        // screen stays usable for the retry.
        SignInActivity signIn = open(SignInActivity.class, null, true);
        type(signIn, R.id.edt_email, "ana@example.com");
        type(signIn, R.id.edt_password, "secret999");
        signIn.findViewById(R.id.txt_signin_btn).performClick();
        waitUntil(() -> "The email or password is not right.".equals(shownMessage()));
        tapDialogOk();

        type(signIn, R.id.edt_password, "secret123");
        signIn.findViewById(R.id.txt_signin_btn).performClick();
        // Only the started intent is checked at first; MainActivity is built from it further down.
        Intent main = nextStarted(signIn);
        assertOpens(MainActivity.class, main);
        // The session sits in preferences as the sign-in screen stores it. The seed user with this
        // email has id 1, and ACCESSTOKEN must equal the session the server opened for that id.
        assertEquals("true", pref("is_Login"));
        assertEquals("1", pref("USERID"));
        assertEquals("Ana Diaz", pref("USERNAME"));
        assertEquals(server.area(AccountApi.class).session("1"), pref("ACCESSTOKEN"));
        // Signing in also writes the user's status to the realtime database node userdata/<id>.
        assertEquals("active", firebaseValue("userdata/1").get("status"));

        Robolectric.buildActivity(MainActivity.class, main).setup();
        // For a signed-in user, selecting the tab at index 3 opens the side menu; for a guest the
        // same tab starts SignInActivity instead, as the guest test shows.
        MainActivity.tab_main.getTabAt(3).select();
        assertTrue(MainActivity.resideMenu.isOpened());
    }

    @Test
    public void mobileSignInUsesTheCountryPickerThatDigitsBringUp() {
        SignInActivity signIn = open(SignInActivity.class, null, true);
        // Typing only digits into the email field makes the country code picker visible; the code
        // picked here is what the app stores as the mobile country code, +44.
        type(signIn, R.id.edt_email, "5559876543");
        CountryCodePicker ccp = signIn.findViewById(R.id.ccp);
        assertEquals(View.VISIBLE, ccp.getVisibility());
        ccp.setCountryForPhoneCode(44);
        type(signIn, R.id.edt_password, "letmein99");
        signIn.findViewById(R.id.txt_signin_btn).performClick();

        assertOpens(MainActivity.class, nextStarted(signIn));
        // The server resolved the number under code 44 to seed user 2.
        assertEquals("2", pref("USERID"));
        assertEquals("+44", pref("USERMOBILECOUNTRYCODE"));
    }

    @Test
    public void aSignInOrSignUpRefusedInTheBodyOfItsAnswerClosesTheLoadingDialogAndSaysSo() throws Exception {
        // The three calls a sign-in can make are each set to refuse with status 401: the email
        // path, the mobile path, and the Google path, which both screens share.
        server.answerStatus("signIn", "401");
        server.answerStatus("signInWithMobile", "401");
        server.answerStatus("signUPWithGoogle", "401");
        SignInActivity signIn = open(SignInActivity.class, null, true);
        type(signIn, R.id.edt_email, "ana@example.com");
        type(signIn, R.id.edt_password, "secret123");
        signIn.findViewById(R.id.txt_signin_btn).performClick();
        assertRefusedInBody();
        // Digits switch the same screen to the mobile path, so this second refusal comes from the
        // mobile call.
        type(signIn, R.id.edt_email, "5559876543");
        type(signIn, R.id.edt_password, "letmein99");
        signIn.findViewById(R.id.txt_signin_btn).performClick();
        assertRefusedInBody();
        answerGoogle(signIn);
        assertRefusedInBody();

        // SignUpActivity's Google button goes through the same refused call. is_Login stays empty
        // because none of the four attempts stored a session.
        answerGoogle(open(SignUpActivity.class, null, true));
        assertRefusedInBody();
        assertEquals("", pref("is_Login"));
    }

    @Test
    public void anInvalidEmailIsRefusedBeforeAnyCall() {
        SignInActivity signIn = open(SignInActivity.class, null, true);
        // The address has no top-level domain, so the screen refuses it on its own, and the
        // message is already showing without any wait.
        type(signIn, R.id.edt_email, "ana@example");
        type(signIn, R.id.edt_password, "secret123");
        signIn.findViewById(R.id.txt_signin_btn).performClick();
        assertEquals(label("MSG_ENTER_VALID_EMAIL_ADD"), shownMessage());
        // Runs a second of main-thread work to give any started work time to open another screen;
        // none may be started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(signIn).peekNextStartedActivity());
        tapDialogOk();
    }

    @Test
    public void withoutTheLocationStepSignInSaysTheLocationIsMissing() {
        // Cancel on the location dialog leaves the screen without a position, so the sign-in tap
        // stops at the missing-location message.
        SignInActivity signIn = open(SignInActivity.class, null, false);
        type(signIn, R.id.edt_email, "ana@example.com");
        type(signIn, R.id.edt_password, "secret123");
        signIn.findViewById(R.id.txt_signin_btn).performClick();
        assertEquals(label("MSG_SORRY_NOT_ABLE_TO_FETCH_YOUR_LOCATION"), shownMessage());
        tapDialogOk();
    }

    @Test
    public void aLocationDeniedIsAskedForAgainUntilItIsDeniedForGood() {
        // The permission starts denied, so the screen's request to the system is the next started
        // activity for denyLocation to answer.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        for (Class<? extends Activity> screen : Arrays.asList(SignInActivity.class, SignUpActivity.class)) {
            // While the rationale flag is true, a denial counts as retryable: the screen asks
            // again and leaves a new request queued.
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
            Activity activity = open(screen, null, true);
            denyLocation(activity);
            assertNotNull(shadowOf(activity).peekNextStartedActivity());

            // With the flag false, the next denial counts as final: the screen shows a toast and
            // starts no further request.
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, false);
            denyLocation(activity);
            assertEquals(label("MSG_LOCATION_PERMISSION_REQUIRED"), ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(activity).peekNextStartedActivity());
        }
    }

    @Test
    public void closingSignInOrSignUpStopsItsLocationPollingAndLeavesOtherScreensCallsRunning() throws InterruptedException {
        // No fix yet: the location step waits for one, asking the location manager every second.
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With no last known fix, the location step keeps polling, and destroying the screen must
        // stop that polling.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        for (Class<? extends Activity> screen : Arrays.asList(SignInActivity.class, SignUpActivity.class)) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
            ShadowDialog.getLatestDialog().findViewById(R.id.txt_dialog_ok).performClick();
            CountDownLatch held = new CountDownLatch(1);
            // A language-list call started outside the screen is held at the server, so it is
            // still in flight when the screen is destroyed.
            TestObserver<?> otherScreen = languageListHeldUntil(held);

            // Destroying the screen must not cancel that call: once the latch is released, the
            // call has to complete without errors, so the screen's cleanup stops only its own
            // work.
            controller.pause().stop().destroy();
            held.countDown();
            assertTrue(otherScreen.awaitTerminalEvent(10, TimeUnit.SECONDS));
            otherScreen.assertNoErrors();
            // The listener count is taken after destruction and must not grow over three more
            // seconds of main-looper time; polling that went on would add listeners during that
            // time.
            int polls = shadowOf(manager).getLocationUpdateListeners().size();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals(polls, shadowOf(manager).getLocationUpdateListeners().size());
        }
    }

    @Test
    public void signUpSendsAnOtpAndTheRightCodeCreatesTheAccountAndSignsIn() {
        SignUpActivity signUp = open(SignUpActivity.class, null, true);
        ((CountryCodePicker) signUp.findViewById(R.id.ccp)).setCountryForPhoneCode(1);
        type(signUp, R.id.edt_name, "Cara Lee");
        type(signUp, R.id.edt_mobile, "5550001111");
        type(signUp, R.id.edt_email, "cara@example.com");
        type(signUp, R.id.edt_password, "cara1234");
        signUp.findViewById(R.id.txt_signup_btn).performClick();
        // Sign-up opens verification with the code the server sent in the OTP extra, a
        // four-character string the test can type back.
        Intent verify = nextStarted(signUp);
        assertOpens(VerifyMobileActivity.class, verify);
        String otp = verify.getStringExtra("OTP");
        assertEquals(4, otp.length());

        VerifyMobileActivity verifyMobile = Robolectric.buildActivity(VerifyMobileActivity.class, verify).setup().get();
        // Any code other than the sent one is wrong: typing 4321 only when the OTP is 1234, and
        // 1234 otherwise, guarantees a mismatch.
        type(verifyMobile, R.id.edt_otp, otp.equals("1234") ? "4321" : "1234");
        verifyMobile.findViewById(R.id.txt_verify_btn).performClick();
        assertEquals(label("MSG_INVALID_OTP"), shownMessage());
        tapDialogOk();
        // A wrong code creates no account, so the server has no user with that email yet.
        assertNull(user("cara@example.com"));

        type(verifyMobile, R.id.edt_otp, otp);
        verifyMobile.findViewById(R.id.txt_verify_btn).performClick();
        assertOpens(MainActivity.class, nextStarted(verifyMobile));
        JsonObject cara = user("cara@example.com");
        // Only the right code creates the account, holding the password, the country code as +1
        // and a consumer id that becomes the stored USERID.
        assertEquals("cara1234", cara.get("password").getAsString());
        assertEquals("+1", cara.get("mobile_country_code").getAsString());
        assertEquals(cara.get("consumer_id").getAsString(), pref("USERID"));
        assertEquals("true", pref("is_Login"));
    }

    @Test
    public void signUpWithARegisteredEmailShowsTheServersMessage() {
        SignUpActivity signUp = open(SignUpActivity.class, null, true);
        type(signUp, R.id.edt_name, "Ana Two");
        type(signUp, R.id.edt_mobile, "5550002222");
        type(signUp, R.id.edt_email, "ana@example.com");
        type(signUp, R.id.edt_password, "secret123");
        signUp.findViewById(R.id.txt_signup_btn).performClick();
        // The server refuses the already registered email, its message is shown as sent, and no
        // next screen is started.
        waitUntil(() -> "An account with this email address already exists.".equals(shownMessage()));
        assertNull(shadowOf(signUp).peekNextStartedActivity());
        tapDialogOk();
    }

    @Test
    public void forgotPasswordResetsItAndShowsTheServersMessage() {
        SignInActivity signIn = open(SignInActivity.class, null, true);
        signIn.findViewById(R.id.txt_forgot_password).performClick();
        Intent forgot = nextStarted(signIn);
        assertOpens(ForgotPasswordActivity.class, forgot);

        ForgotPasswordActivity forgotPassword = Robolectric.buildActivity(ForgotPasswordActivity.class, forgot).setup().get();
        type(forgotPassword, R.id.edt_email, "ben@example.com");
        forgotPassword.findViewById(R.id.txt_submit_btn).performClick();
        // The server resets the password and answers with a message naming the email; the stored
        // password no longer equals the seed value, and tapping OK on the message finishes the
        // screen.
        waitUntil(() -> "A new password has been sent to ben@example.com.".equals(shownMessage()));
        assertNotEquals("letmein99", user("ben@example.com").get("password").getAsString());
        tapDialogOk();
        assertTrue(forgotPassword.isFinishing());
    }

    @Test
    public void logOutEndsTheSessionClearsThePreferencesAndOpensSignIn() {
        // signInAs stores the seed user's preferences and opens a server session, so MainActivity
        // starts signed in without going through the sign-in screen.
        signInAs("1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity.tab_main.getTabAt(3).select();
        ListView lvMenu = main.findViewById(R.id.lvMenu);
        // The menu fills asynchronously. Waiting until every item has a child view lets getChildAt
        // reach the last row, which the label check confirms is log-out.
        waitUntil(() -> lvMenu.getChildCount() == lvMenu.getCount() && lvMenu.getCount() > 0);
        int logOut = lvMenu.getCount() - 1;
        assertEquals(label("LBL_LOGOUT"), ((TextView) lvMenu.getChildAt(logOut).findViewById(R.id.textViewName)).getText().toString());
        // Passes the last row's view, with its index as both position and id.
        lvMenu.performItemClick(lvMenu.getChildAt(logOut), logOut, logOut);

        assertOpens(SignInActivity.class, nextStarted(main));
        assertEquals("", pref("USERID"));
        assertEquals("", pref("is_Login"));
        // The server's session for user 1 is gone and the user preferences are cleared, but
        // LANGUAGE_CODE still reads en because clearing keeps the language labels.
        assertNull(server.area(AccountApi.class).session("1"));
        assertEquals("en", label("LANGUAGE_CODE"));
        assertEquals(label("LBL_LOGOUT_SUCCESSFULLY"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLogOutThatCannotReachTheServerSaysSoAndKeepsTheUserSignedIn() {
        signInAs("1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for MainActivity's own start-up calls to finish before stopping the server, so the
        // log-out call is the one that fails.
        waitUntil(() -> NetworkManager.getClient().dispatcher().runningCallsCount() == 0);
        server.stop();
        GlobalMethods.callLogOut(main);
        waitUntil(() -> label("MSG_OOPS_SERVER_PROBLEM").equals(shownMessage()));
        // The failed call leaves USERID stored, so the user stays signed in.
        assertEquals("1", pref("USERID"));
        tapDialogOk();
    }

    @Test
    public void aGuestsAccountAndOrderTabsOpenSignInWithItsCloseButton() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // For a guest, the tab at index 2 starts a screen with WHEREFROM set to FROMORDER, and the
        // tab at index 3 starts SignInActivity with FROMACCOUNT instead of opening the side menu.
        MainActivity.tab_main.getTabAt(2).select();
        assertEquals("FROMORDER", nextStarted(main).getStringExtra("WHEREFROM"));
        MainActivity.tab_main.getTabAt(3).select();
        Intent signIn = nextStarted(main);
        assertOpens(SignInActivity.class, signIn);
        assertEquals("FROMACCOUNT", signIn.getStringExtra("WHEREFROM"));
        assertFalse(MainActivity.resideMenu.isOpened());

        SignInActivity screen = open(SignInActivity.class, signIn, true);
        // Opened from a tab, the sign-in screen shows its close button.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.img_homeasup).getVisibility());
    }

    @Test
    public void aGuestWhoSignsInFromTheBasketComesBackToTheBasketTabWithTheirDish() {
        // Adds a guest cart line directly through the API under the device id set in
        // StubServerTestCase, before MainActivity starts, so the basket tab has one line to show.
        NetworkManager.createRetrofit().create(ApiService.class).callAddCartApi("guest", "device-1", "301", "2", "", "en").blockingFirst();
        MainActivity guest = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity.tab_main.getTabAt(1).select();
        waitUntil(() -> shown(guest) instanceof MyBasketFrag
                && ((RecyclerView) shown(guest).getView().findViewById(R.id.rv_basketlist)).getChildCount() == 1);
        // Advances the main looper by 1.1 seconds before the place-order tap, so work the basket
        // screen posted with a delay has already run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        shown(guest).getView().findViewById(R.id.txt_place_order).performClick();
        Intent toSignIn = nextStarted(guest);
        // A guest's place-order tap starts sign-in marked FROMBASKET.
        assertEquals("FROMBASKET", toSignIn.getStringExtra("WHEREFROM"));

        SignInActivity signIn = open(SignInActivity.class, toSignIn, true);
        type(signIn, R.id.edt_email, "ana@example.com");
        type(signIn, R.id.edt_password, "secret123");
        signIn.findViewById(R.id.txt_signin_btn).performClick();
        // MainActivity is built from the intent that sign-in started, so it reopens on the basket
        // tab showing the line, while the guest cart on the server is left empty.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, nextStarted(signIn)).setup().get();
        waitUntil(() -> shown(main) instanceof MyBasketFrag
                && ((RecyclerView) shown(main).getView().findViewById(R.id.rv_basketlist)).getChildCount() == 1);
        RecyclerView lines = shown(main).getView().findViewById(R.id.rv_basketlist);
        assertEquals("Salmon Roll", ((TextView) lines.getChildAt(0).findViewById(R.id.txt_item_name)).getText().toString());
        assertTrue(server.area(CartApi.class).lines("guest", "device-1").isEmpty());
        TextView basketTab = MainActivity.tab_main.getTabAt(1).getCustomView().findViewById(R.id.txt_tab);
        // The basket tab's label is drawn in colorRedOrange after the return.
        assertEquals(app.getResources().getColor(R.color.colorRedOrange), basketTab.getCurrentTextColor());
    }

    @Test
    public void googlesAnswerSignsInThroughTheServer() throws Exception {
        SignInActivity signIn = open(SignInActivity.class, null, true);
        // answerGoogle taps the Google button and returns the account; the server then creates a
        // user of register type google holding the account's id.
        answerGoogle(signIn);

        assertOpens(MainActivity.class, nextStarted(signIn));
        JsonObject cara = user("cara@example.com");
        assertEquals("google", cara.get("register_type").getAsString());
        assertEquals("g-42", cara.get("google_id").getAsString());
        assertEquals(cara.get("consumer_id").getAsString(), pref("USERID"));
        assertEquals("true", pref("is_Login"));
    }

    @Test
    public void facebooksAnswerAndGraphProfileSignUpThroughTheServer() throws Exception {
        SignUpActivity signUp = open(SignUpActivity.class, null, true);
        signUp.findViewById(R.id.ll_facebook).performClick();
        Intent facebookLogin = shadowOf(signUp).getNextStartedActivity();
        assertNotNull(facebookLogin);

        // The token is issued for the app's own Facebook app id and expires an hour after now, so
        // it is not expired when the screen reads it.
        AccessToken token = new AccessToken("fb-token", app.getString(R.string.facebook_app_id), "fb-77",
                Arrays.asList("public_profile", "email"), null, null, null, new Date(System.currentTimeMillis() + 3600000), null, null);
        // TestLoginResults.success wraps the token in the result intent the Facebook login flow
        // returns.
        shadowOf(signUp).receiveResult(facebookLogin, Activity.RESULT_OK, TestLoginResults.success(token));
        JSONObject me = new JSONObject().put("id", "fb-77").put("name", "Dan Park").put("email", "dan@example.com");
        // FacebookGraph, held since startServer, answers the screen's me request with this
        // profile; the server records the name and email it carries, with register type fb.
        assertTrue(FacebookGraph.answer("me", me));

        assertOpens(MainActivity.class, nextStarted(signUp));
        JsonObject dan = user("dan@example.com");
        assertEquals("fb", dan.get("register_type").getAsString());
        assertEquals("Dan Park", dan.get("name").getAsString());
        assertEquals(dan.get("consumer_id").getAsString(), pref("USERID"));
    }
}
