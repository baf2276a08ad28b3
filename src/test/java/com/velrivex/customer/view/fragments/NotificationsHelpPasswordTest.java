/*
 * Drives the customer app under Robolectric against the stub server for three side-menu screens:
 * notifications, Help with its FAQ answer pages, and password change. Each test starts through
 * openMenuRow, which signs seed user 1 in, builds MainActivity, selects the Account tab and clicks
 * the named menu row. screen() reads whatever fragment sits in main_frame at the moment of the
 * call, so it must be called again after any navigation rather than kept. Server data is seeded or
 * read through server.area(...), and message dialogs are answered through answerDialog, which
 * waits for the exact text before tapping OK. The last test keeps a call held open by a latch and
 * releases it only after the password screen is left.
 */
package com.velrivex.customer.view.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.velrivex.customer.R;
import com.velrivex.customer.bean.DataModel;
import com.velrivex.customer.testing.ShadowFixedGeocoder;
import com.velrivex.customer.testing.StubServerTestCase;
import com.velrivex.customer.utils.GlobalMethods;
import com.velrivex.customer.utils.MainActivityContext;
import com.velrivex.customer.utils.Utility;
import com.velrivex.customer.view.activities.MainActivity;
import com.velrivex.customer.view.activities.SignInActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import io.reactivex.observers.TestObserver;

import stubserver.HelpApi;
import stubserver.Users;

@Config(shadows = ShadowFixedGeocoder.class)
public class NotificationsHelpPasswordTest extends StubServerTestCase {

    /**
     * Set by openMenuRow, and every helper that reads the screen depends on it, so openMenuRow
     * must run first in each test.
     */
    private MainActivity main;

    /** Signs a seed user in, starts the app, opens the side menu from the Account tab and taps a row. */
    private void openMenuRow(String key) {
        chooseLanguage("en");
        signInAs("1");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity.tab_main.getTabAt(3).select();
        ListView lvMenu = main.findViewById(R.id.lvMenu);
        // Rows appear only after the menu data arrives, so without this wait the loop below could
        // find nothing to click.
        waitUntil(() -> lvMenu.getChildCount() > 0);
        for (int i = 0; i < lvMenu.getCount(); i++) {
            // Matches on the label text in the chosen language, which is why chooseLanguage("en")
            // runs first; the first matching row is clicked.
            if (((DataModel) lvMenu.getItemAtPosition(i)).name.equals(label(key))) {
                lvMenu.performItemClick(lvMenu.getChildAt(i), i, 0);
                // Runs the fragment transaction that the click posted, so main_frame already holds
                // the new screen when this returns.
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // Reached only when no row's text matches, so a changed label fails here instead of later
        // on a null screen.
        fail("no menu row " + key);
    }

    /** The view of the screen on top of main_frame. */
    private View screen() {
        Fragment fragment = main.getSupportFragmentManager().findFragmentById(R.id.main_frame);
        // Null while no fragment is attached; callers that poll during navigation check for null
        // first.
        return fragment == null ? null : fragment.getView();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Waits for the message dialog with this text and taps its OK. */
    private static void answerDialog(String message) {
        // Waiting on the exact text keeps an earlier, different dialog from being the one
        // answered.
        waitUntil(() -> message.equals(shownMessage()));
        // Taps OK on the static dialog GlobalMethods holds, then drains the main looper so
        // whatever the OK posts has run.
        GlobalMethods.dialog.findViewById(R.id.txt_dialog_ok).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static int iconOf(View row) {
        // Robolectric's drawable shadow keeps the resource id the drawable was loaded from, so the
        // icon is compared as a drawable id and not by pixels.
        return shadowOf(((ImageView) row.findViewById(R.id.imgNotificationType)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void notificationsAreListedWithTheirIconsThenAllDeleted() {
        openMenuRow("LBL_NOTIFICATIONS");
        View screen = screen();
        RecyclerView rvNotifications = screen.findViewById(R.id.rvNotifications);
        // The seed data gives user 1 two notifications, a promotion and a system message, and each
        // type is shown with its own icon.
        waitUntil(() -> rvNotifications.getChildCount() == 2);
        assertEquals("20% off at lunch", text(rvNotifications.getChildAt(0), R.id.tvNotificationTitle));
        assertEquals(R.drawable.ic_promotion, iconOf(rvNotifications.getChildAt(0)));
        assertEquals("Your order was delivered", text(rvNotifications.getChildAt(1), R.id.tvNotificationTitle));
        assertEquals(R.drawable.ic_system, iconOf(rvNotifications.getChildAt(1)));

        // img2 is the delete-all button: the test expects it visible while notifications are
        // listed and gone once the list is empty.
        View delete = screen.findViewById(R.id.img2);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        View empty = screen.findViewById(R.id.llEmptyNotification);
        // Deleting goes through the server, so the empty state is polled for; after it, both the
        // list and the delete button must be hidden.
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, rvNotifications.getVisibility());
        assertEquals(View.GONE, delete.getVisibility());
        assertEquals(label("LBL_MSG_DONT_HAVE_ANY_NOTIFICATION"), text(screen, R.id.txtNoData));
    }

    @Test
    public void aNotificationThatCameAfterDeletingAllIsListedWhenTheScreenComesBack() {
        openMenuRow("LBL_NOTIFICATIONS");
        // The delete button turning visible is used as the sign that the list has loaded.
        View delete = screen().findViewById(R.id.img2);
        waitUntil(() -> delete.getVisibility() == View.VISIBLE);
        delete.performClick();
        waitUntil(() -> screen().findViewById(R.id.llEmptyNotification).getVisibility() == View.VISIBLE);
        JsonObject notification = new JsonObject();
        notification.addProperty("notification_id", "4");
        notification.addProperty("consumer_id", "1");
        notification.addProperty("type", "system");
        notification.addProperty("title", "Your order is on its way");
        notification.addProperty("message", "The delivery person has picked up your order.");
        // This notification exists only on the server; the screen shows it only if it asks the
        // server again.
        server.area(HelpApi.class).add(notification);

        // The basket through the cart bar, then Back: the notifications' view is made again.
        MainActivity.llCartNavigate.performClick();
        // Opening the basket replaces the notifications screen, so its views are destroyed and
        // Back has to build them anew.
        waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof MyBasketFrag);
        main.onBackPressed();
        // The old views are gone, so screen() is read again on every poll; exactly one row means
        // the two deleted rows stayed gone and only the new one was fetched.
        waitUntil(() -> screen() != null && ((RecyclerView) screen().findViewById(R.id.rvNotifications)).getChildCount() == 1);
        assertEquals("Your order is on its way", text(((RecyclerView) screen().findViewById(R.id.rvNotifications)).getChildAt(0), R.id.tvNotificationTitle));
    }

    /** Opens Help from the side menu and waits for its three categories. */
    private RecyclerView openHelp() {
        openMenuRow("LBL_HELP");
        RecyclerView rvFaqCategory = screen().findViewById(R.id.rvFaqCategory);
        // The stub serves three categories; the third one has no questions, which
        // aCategoryWithoutQuestionsShowsTheNoQuestionsLabel relies on.
        waitUntil(() -> rvFaqCategory.getChildCount() == 3);
        return rvFaqCategory;
    }

    @Test
    public void aCategorysQuestionOpensItsAnswerPage() throws Exception {
        RecyclerView rvFaqCategory = openHelp();
        assertEquals("Orders", text(rvFaqCategory.getChildAt(0), R.id.tv_privacy_policy_title));
        rvFaqCategory.getChildAt(0).performClick();

        // The questions screen replaces the categories, and rv_faqdetail does not exist until it
        // does, hence the null check; the Orders category has two questions.
        waitUntil(() -> screen().findViewById(R.id.rv_faqdetail) != null
                && ((RecyclerView) screen().findViewById(R.id.rv_faqdetail)).getChildCount() == 2);
        View questions = screen();
        assertEquals("Orders", text(questions, R.id.toolbar_title));
        RecyclerView rvFaqdetail = questions.findViewById(R.id.rv_faqdetail);
        assertEquals("How do I follow my order?", text(rvFaqdetail.getChildAt(0), R.id.tv_privacy_policy_title));
        rvFaqdetail.getChildAt(0).performClick();

        waitUntil(() -> screen().findViewById(R.id.webview_faq) != null);
        // The answer is loaded as a URL, so the test fetches that same URL from the stub server to
        // check that the page holds the question and its answer.
        String url = shadowOf((WebView) screen().findViewById(R.id.webview_faq)).getLastLoadedUrl();
        try (InputStream page = new URL(url).openStream()) {
            String html = new String(page.readAllBytes(), StandardCharsets.UTF_8);
            // The served html is the failure message, so a mismatch prints what the page actually
            // contained.
            assertTrue(html, html.contains("How do I follow my order?") && html.contains("Open the Order tab"));
        }
    }

    @Test
    public void turningTheDeviceOnAnAnswerPageRecreatesTheHelpScreensAndALateLoadErrorStillShows() {
        RecyclerView rvFaqCategory = openHelp();
        rvFaqCategory.getChildAt(0).performClick();
        waitUntil(() -> screen().findViewById(R.id.rv_faqdetail) != null
                && ((RecyclerView) screen().findViewById(R.id.rv_faqdetail)).getChildCount() == 2);
        ((RecyclerView) screen().findViewById(R.id.rv_faqdetail)).getChildAt(0).performClick();
        waitUntil(() -> screen().findViewById(R.id.webview_faq) != null);
        WebView page = screen().findViewById(R.id.webview_faq);

        // The activity is made again, with the Help screens from their saved state.
        MainActivity turned = main;
        // The old activity is kept so its WebView outlives its screen; the wait ends once
        // MainActivityContext points at the new activity.
        turned.recreate();
        waitUntil(() -> MainActivityContext.getMainActivity() != turned);
        // The page of the old activity, its screen gone, then fails to load.
        shadowOf(page).getWebViewClient().onReceivedError(page, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", shadowOf(page).getLastLoadedUrl());
        // The error description must still reach a toast even though the page's fragment no longer
        // has a screen.
        assertEquals("net::ERR_NAME_NOT_RESOLVED", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCategoryWithoutQuestionsShowsTheNoQuestionsLabel() {
        RecyclerView rvFaqCategory = openHelp();
        // Index 2 is the category without questions.
        rvFaqCategory.getChildAt(2).performClick();

        waitUntil(() -> screen().findViewById(R.id.tv_lbl_no_data) != null
                && screen().findViewById(R.id.tv_lbl_no_data).getVisibility() == View.VISIBLE);
        // The no-questions label must show and the question list must be hidden.
        assertEquals(label("LBL_NO_FAQ_QUESTION_AVAILABLE"), text(screen(), R.id.tv_lbl_no_data));
        assertEquals(View.GONE, screen().findViewById(R.id.rv_faqdetail).getVisibility());
    }

    @Test
    public void passwordChangeRefusesAMismatchAndAWrongOldPasswordThenSignInTakesTheNewOne() {
        openMenuRow("LBL_CHANGE_PASSWORD");
        View screen = screen();
        EditText oldPassword = screen.findViewById(R.id.edt_old_password);
        EditText newPassword = screen.findViewById(R.id.edt_new_password);
        EditText confirmPassword = screen.findViewById(R.id.edt_confirm_password);
        View update = screen.findViewById(R.id.txt_update_password);

        oldPassword.setText("secret123");
        newPassword.setText("newpass1");
        // New and confirm differ, so the update is answered with the mismatch message.
        confirmPassword.setText("newpass2");
        update.performClick();
        answerDialog(label("MSG_CONFIRM_PASSWORD_SHOULD_SAME_PASSWORD"));

        // New and confirm now match but the old password is wrong; the message text comes from the
        // server, and the stored password must remain the seed value.
        oldPassword.setText("wrongpass");
        confirmPassword.setText("newpass1");
        update.performClick();
        answerDialog("The current password is not correct.");
        assertEquals("secret123", server.area(Users.class).byId("1").get("password").getAsString());

        // With the right old password the change succeeds and the app leaves for ExploreFragment.
        oldPassword.setText("secret123");
        update.performClick();
        answerDialog(label("LBL_YOUR_PASSWORD_HAS_BEEN_RESET_SUCCESSFULLY"));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof ExploreFragment);

        // Sign-in then refuses the old password and takes the new one.
        Utility.setStringSharedPreference(app, "is_Login", "false");
        // Sign-in needs a location: permission, an enabled GPS provider and one simulated fix
        // stamped with the current time are set before the activity starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(40.714);
        location.setLongitude(-74.004);
        location.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(location);
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        // Taps OK on the first dialog the sign-in screen shows, then lets one second of looper
        // time pass for anything it scheduled.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_dialog_ok).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((TextView) signIn.findViewById(R.id.edt_email)).setText("ana@example.com");
        ((TextView) signIn.findViewById(R.id.edt_password)).setText("secret123");
        signIn.findViewById(R.id.txt_signin_btn).performClick();
        // The old password is now refused with the server's own message.
        answerDialog("The email or password is not right.");
        ((TextView) signIn.findViewById(R.id.edt_password)).setText("newpass1");
        signIn.findViewById(R.id.txt_signin_btn).performClick();
        // A successful sign-in starts MainActivity and stores the signed-in flag and user id 1 in
        // preferences.
        waitUntil(() -> shadowOf(signIn).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(signIn).getNextStartedActivity().getComponent().getClassName());
        assertEquals("true", Utility.getStringSharedPreferences(app, "is_Login"));
        assertEquals("1", Utility.getStringSharedPreferences(app, "USERID"));
    }

    @Test
    public void aPasswordChangeRefusedInTheBodyOfItsAnswerSaysSo() {
        openMenuRow("LBL_CHANGE_PASSWORD");
        // The server answers changePassword with status 400, so the app shows its generic
        // server-problem message and stays on the password screen.
        server.answerStatus("changePassword", "400");
        View screen = screen();
        ((EditText) screen.findViewById(R.id.edt_old_password)).setText("secret123");
        ((EditText) screen.findViewById(R.id.edt_new_password)).setText("newpass1");
        ((EditText) screen.findViewById(R.id.edt_confirm_password)).setText("newpass1");
        screen.findViewById(R.id.txt_update_password).performClick();
        answerDialog(label("MSG_OOPS_SERVER_PROBLEM"));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof ChangePasswordFrag);
    }

    @Test
    public void leavingThePasswordScreenLeavesOtherScreensCallsRunning() throws InterruptedException {
        openMenuRow("LBL_CHANGE_PASSWORD");
        CountDownLatch held = new CountDownLatch(1);
        // The returned observer's call stays open until the latch is released, which happens only
        // after the password screen is left.
        TestObserver<?> otherScreen = languageListHeldUntil(held);

        // The home-up arrow leaves the password screen for Explore.
        screen().findViewById(R.id.img_homeasup).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof ExploreFragment);
        held.countDown();
        // The held call must then finish within ten seconds without error, which shows that
        // leaving the screen did not cancel it.
        assertTrue(otherScreen.awaitTerminalEvent(10, TimeUnit.SECONDS));
        otherScreen.assertNoErrors();
    }
}
