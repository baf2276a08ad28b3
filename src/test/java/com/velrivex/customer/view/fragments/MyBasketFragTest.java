/*
 * Tests the basket screen with Robolectric against the stub server. Each test signs a user in and
 * fills that user's cart on the server through the app's own ApiService. It then opens
 * MainActivity, reaches MyBasketFrag by the basket tab or the cart bar, and taps its views. The
 * checks compare shown amounts, dialog messages, and the orders, payments and cart lines the
 * server keeps. The helpers share main, the static GlobalMethods.dialog and the main looper: waits
 * find the basket before its views are read, and taps advance the clock past the basket's
 * double-tap guard. setUp fixes the server clock, and the @After method puts back the time zone
 * and locale that some tests change.
 */
package com.velrivex.customer.view.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import co.lujun.androidtagview.TagContainerLayout;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.velrivex.customer.R;
import com.velrivex.customer.api.ApiService;
import com.velrivex.customer.api.NetworkManager;
import com.velrivex.customer.testing.StubServerTestCase;
import com.velrivex.customer.utils.GlobalMethods;
import com.velrivex.customer.utils.MainActivityContext;
import com.velrivex.customer.utils.Utility;
import com.velrivex.customer.view.activities.MainActivity;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.wdullaer.materialdatetimepicker.time.Timepoint;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import stubserver.BasketApi;
import stubserver.CartApi;
import stubserver.Catalog;
import stubserver.OrderApi;
import stubserver.StubServer;

/**
 * The basket against the stub server, with two lines from Sakura Sushi: two Salmon Rolls (18.00)
 * and two Miso Soups (7.00). Sakura takes 2.00 off, adds VAT 5% and service 2%, delivers for
 * 3.00 and opens 12 PM to 10 PM (11 PM Fridays and Saturdays).
 */
public class MyBasketFragTest extends StubServerTestCase {

    /**
     * Set by startMain and read by basket() and the waits; a test that starts the main screen
     * again replaces it.
     */
    private MainActivity main;
    /**
     * Captured when the test instance is built, so restoreTimeZoneAndLocale can put back defaults
     * that tests change.
     */
    private final TimeZone timeZone = TimeZone.getDefault();
    private final Locale locale = Locale.getDefault();

    @Before
    public void setUp() {
        chooseLanguage("en");
        // message() watches this static field; clearing it keeps a dialog from an earlier test
        // from being read as this test's.
        GlobalMethods.dialog = null;
        // A Thursday at 1 PM, when Sakura takes ASAP orders.
        setServerTime("2024-01-04T13:00:00Z");
    }

    /** Sets the server's clock, by which an ASAP order is checked against Sakura's hours. */
    private void setServerTime(String instant) {
        // A fixed clock in UTC, so the order area sees the same instant however long the test
        // runs.
        server.area(OrderApi.class).setClock(Clock.fixed(Instant.parse(instant), ZoneOffset.UTC));
    }

    @After
    public void restoreTimeZoneAndLocale() {
        // TimeZone and Locale defaults are JVM-wide; without this, a test that sets German or
        // another zone would change the dates and formats of later tests.
        TimeZone.setDefault(timeZone);
        Locale.setDefault(locale);
    }

    private static ApiService api() {
        // Builds the app's own Retrofit service, so these setup calls reach the stub server the
        // same way the screens' calls do.
        return NetworkManager.createRetrofit().create(ApiService.class);
    }

    /** Fills the cart through the server's add-to-cart, as the dish screen does. */
    private void fillCart(String userType, String userId) {
        // Adds dish 301 and dish 302 with quantity 2 each, the Salmon Rolls and Miso Soups of the
        // class comment; each call must answer HTTP 200.
        assertEquals(200, api().callAddCartApi(userType, userId, "301", "2", "", "en").blockingFirst().code());
        assertEquals(200, api().callAddCartApi(userType, userId, "302", "2", "", "en").blockingFirst().code());
    }

    private void startMain() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A visible cart bar shows that the main screen has loaded the cart filled beforehand.
        waitUntil(() -> MainActivity.llCartNavigate.getVisibility() == View.VISIBLE);
    }

    private MyBasketFrag basket() {
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.main_frame);
        // Null until the basket is the fragment in main_frame, which the waits check before
        // reading any view.
        return shown instanceof MyBasketFrag ? (MyBasketFrag) shown : null;
    }

    private View view(int id) {
        return basket().getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private RecyclerView list(int id) {
        return (RecyclerView) view(id);
    }

    /** Waits until the basket shows its lines, restaurant, taxes and (signed in) payments and addresses. */
    private void waitForBasket(int addresses) {
        // The address count is a parameter because user 2 has none; payment rows are awaited only
        // when is_Login is "true", since a guest has none.
        waitUntil(() -> basket() != null && basket().getView() != null && list(R.id.rv_basketlist).getChildCount() == 2
                && text(R.id.tvRestaurantNameLBL).equals("Sakura Sushi") && list(R.id.rvTax).getChildCount() == 2
                && (list(R.id.rv_payment_methods).getChildCount() > 0 || !"true".equals(Utility.getStringSharedPreferences(app, "is_Login")))
                && list(R.id.rv_address).getChildCount() == addresses);
    }

    private void openBasketTab(int addresses) {
        startMain();
        // Tab 1 is the basket tab and tab 0 the explore tab.
        MainActivity.tab_main.getTabAt(1).select();
        waitForBasket(addresses);
    }

    /** Taps after the basket's one-second guard against double taps. */
    private void tap(View v) {
        // Advancing the main looper by 1.1 seconds lets a previous tap's one-second guard expire;
        // the idle after the click runs whatever the click posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String message() {
        // Reads the message without closing the dialog, so a test can assert on it and then call
        // dismissMessage.
        waitUntil(() -> GlobalMethods.dialog != null && GlobalMethods.dialog.isShowing());
        return ((TextView) GlobalMethods.dialog.findViewById(R.id.txt_dialog_msg)).getText().toString();
    }

    private void dismissMessage() {
        message();
        GlobalMethods.dialog.findViewById(R.id.txt_dialog_ok).performClick();
    }

    private List<JsonObject> cart() {
        // The cart of signed-in user 1, the user most tests fill.
        return server.area(CartApi.class).lines("consumer", "1");
    }

    /** The order placed: the orders screen opens with its id, and shows its detail. */
    private JsonObject waitForPlacedOrder() {
        waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof CurrentOrderDetailFrag);
        // Takes the first order in user 1's list, since each test places at most one, and fetches
        // its stored record from the order area.
        String orderId = api().callOrderListApi("1", "en").blockingFirst().body().getPayload().get(0).getOrderId();
        return server.area(OrderApi.class).order(orderId);
    }

    /** Taps Later and picks this day in the date picker; the time picker then shows. */
    private TimePickerDialog pickLaterDate(Calendar day) {
        // The date picker is found by its fragment tag; selecting the day and notifying its
        // listener stand in for a user's pick and confirm.
        tap(view(R.id.cardViewPickUpLater));
        DatePickerDialog datePicker = (DatePickerDialog) main.getSupportFragmentManager().findFragmentByTag("Datepickerdialog");
        datePicker.onDayOfMonthSelected(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        datePicker.notifyOnDateListener();
        shadowOf(Looper.getMainLooper()).idle();
        // The time picker is looked up under the same tag, which it takes once the date is set.
        return (TimePickerDialog) main.getSupportFragmentManager().findFragmentByTag("Datepickerdialog");
    }

    private TextView taxAmount(int row) {
        return list(R.id.rvTax).getChildAt(row).findViewById(R.id.txtTaxCharges);
    }

    @Test
    public void totalsWithTaxAndAPercentagePromoCode() {
        signInAs("1");
        fillCart("consumer", "1");
        openBasketTab(2);
        // Worked totals: 18.00 + 7.00 = 25.00, less 2.00 gives 23.00. VAT at 5% of 23.00 is 1.15
        // and service at 2% is 0.46, so 23.00 + 1.15 + 0.46 = 24.61.
        assertEquals("$ 25.00", text(R.id.txt_basket_charges));
        assertEquals("-$ 2.00", text(R.id.tvRestaurantDiscountCharges));
        assertEquals("$ 1.15", taxAmount(0).getText().toString());
        assertEquals("$ 0.46", taxAmount(1).getText().toString());
        assertEquals("$ 24.61", text(R.id.txt_total));

        tap(view(R.id.llApplyPromocode));
        Dialog promo = ShadowDialog.getLatestDialog();
        TextView apply = promo.findViewById(R.id.txtApply);
        // Apply with an empty field is answered with the enter-a-code message.
        apply.performClick();
        assertEquals(label("MSG_ENTER_PROMOCODE"), message());
        dismissMessage();
        ((EditText) promo.findViewById(R.id.edtPromoCode)).setText("SAVE10");
        apply.performClick();
        waitUntil(() -> view(R.id.llpromocodecharge).getVisibility() == View.VISIBLE);
        // SAVE10 takes 10% of the 23.00 left after the restaurant's discount, which is 2.30. Taxes
        // are then taken on 20.70: service 2% is 0.41 and VAT 1.04, so 20.70 + 1.04 + 0.41 =
        // 22.15.
        assertEquals("-$ 2.30", text(R.id.txtpromocodecharge));
        assertEquals("$ 0.41", taxAmount(1).getText().toString());
        assertEquals("$ 22.15", text(R.id.txt_total));

        // Removing the code brings back the 24.61 total.
        tap(view(R.id.imgClose));
        assertEquals(View.GONE, view(R.id.llpromocodecharge).getVisibility());
        assertEquals("$ 24.61", text(R.id.txt_total));
    }

    @Test
    public void theBasketTabAfterASearchShowsTheLinesAndIsTheSelectedTab() {
        signInAs("1");
        fillCart("consumer", "1");
        startMain();
        // The search page's calls are cancelled as it is torn down; the basket's own must not be.
        for (int round = 0; round < 5; round++) {
            // Each round goes to explore, searches "pizza", waits for the search results fragment,
            // then goes back to the basket, which must load again with both lines.
            MainActivity.tab_main.getTabAt(0).select();
            waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof ExploreFragment);
            ExploreFragment explore = (ExploreFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_frame);
            ((EditText) explore.getView().findViewById(R.id.edtSearch)).setText("pizza");
            explore.getView().findViewById(R.id.txtSearch).performClick();
            waitUntil(() -> explore.getChildFragmentManager().findFragmentById(R.id.frame_search) instanceof SearchRestaurantFragment);
            MainActivity.tab_main.getTabAt(1).select();
            waitForBasket(2);
        }
        TextView basketTab = MainActivity.tab_main.getTabAt(1).getCustomView().findViewById(R.id.txt_tab);
        TextView exploreTab = MainActivity.tab_main.getTabAt(0).getCustomView().findViewById(R.id.txt_tab);
        // The selected tab's label is red-orange and the other is raisin black.
        assertEquals(app.getResources().getColor(R.color.colorRedOrange), basketTab.getCurrentTextColor());
        assertEquals(app.getResources().getColor(R.color.colorRaisinBlack), exploreTab.getCurrentTextColor());
    }

    @Test
    public void quantityChangeAndRemovalThenLeavingRefreshesTheCartBar() {
        signInAs("1");
        fillCart("consumer", "1");
        startMain();
        MainActivity.llCartNavigate.performClick();
        waitForBasket(2);

        // Row 0 is the Salmon Rolls at 9.00 each: quantity 3 makes the row 27.00 and the charges
        // 27.00 + 7.00 = 34.00, and the server's line holds qty 3.
        list(R.id.rv_basketlist).getChildAt(0).findViewById(R.id.img_plus).performClick();
        waitUntil(() -> text(R.id.txt_basket_charges).equals("$ 34.00"));
        assertEquals(3, cart().get(0).get("qty").getAsInt());
        assertEquals("$ 27.00", ((TextView) list(R.id.rv_basketlist).getChildAt(0).findViewById(R.id.txt_total_amount)).getText().toString());

        // Deleting row 1, the Miso Soups, leaves one line and charges of 27.00.
        list(R.id.rv_basketlist).getChildAt(1).findViewById(R.id.ll_delete).performClick();
        waitUntil(() -> list(R.id.rv_basketlist).getChildCount() == 1);
        assertEquals(1, cart().size());
        assertEquals("$ 27.00", text(R.id.txt_basket_charges));

        // Leaving the basket refreshes the bar, which now counts the 3 Salmon Rolls.
        main.onBackPressed();
        waitUntil(() -> MainActivity.llCartNavigate.getVisibility() == View.VISIBLE && MainActivity.txt_num_dishes.getText().toString().equals("3"));
    }

    @Test
    public void deliveryToAnAddressWithCashPlacesTheOrderAndEmptiesTheCart() {
        signInAs("1");
        fillCart("consumer", "1");
        openBasketTab(2);

        // Choosing the first address shows the 3.00 delivery charge.
        list(R.id.rv_address).getChildAt(0).performClick();
        waitUntil(() -> view(R.id.llDeliveryCharge).getVisibility() == View.VISIBLE);
        assertEquals("$ 3.00", text(R.id.txt_delivery_charges));
        // Taxes count the delivery charge too: (23.00 + 3.00) × 1.07 = 27.82.
        assertEquals("$ 27.82", text(R.id.txt_total));
        // Choosing ASAP shows a message that has to be dismissed before the order is placed.
        tap(view(R.id.cardViewPickUpASAP));
        dismissMessage();
        tap(view(R.id.txt_place_order));

        JsonObject order = waitForPlacedOrder();
        assertEquals("delivery", order.get("order_mode").getAsString());
        assertEquals("cash", order.get("payment_with").getAsString());
        assertEquals("5 River Walk, Springfield", order.get("deliver_to").getAsString());
        assertEquals(27.82, order.get("net_amount").getAsDouble(), 0.001);
        // Placing the order leaves user 1's cart on the server empty.
        assertTrue(cart().isEmpty());

        // The detail's back arrow goes to the Order list, with the tab bar the basket hid.
        main.getSupportFragmentManager().findFragmentById(R.id.main_frame).getView().findViewById(R.id.img_homeasup).performClick();
        waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof OrdersFrag);
        assertEquals(View.VISIBLE, MainActivity.tab_main.getVisibility());
    }

    @Test
    public void pickUpLaterAtAChosenDateAndTime() {
        signInAs("1");
        fillCart("consumer", "1");
        openBasketTab(2);
        tap(view(R.id.cardViewPickUp));

        // Tomorrow by the device clock, so the day's hours are offered from opening time on.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        TimePickerDialog timePicker = pickLaterDate(tomorrow);
        // Times before the 12 PM opening are refused; 13:00 is offered but 13:10 is not, so only
        // some minutes of each hour can be picked.
        assertTrue(timePicker.isOutOfRange(new Timepoint(11, 45)));
        assertFalse(timePicker.isOutOfRange(new Timepoint(13, 0)));
        assertTrue(timePicker.isOutOfRange(new Timepoint(13, 10)));
        // Calls the picker's listener directly, as choosing 13:00 would.
        timePicker.getOnTimeSetListener().onTimeSet(timePicker, 13, 0, 0);

        tap(view(R.id.txt_place_order));
        JsonObject order = waitForPlacedOrder();
        assertEquals("pick_up", order.get("order_mode").getAsString());
        assertEquals("later", order.get("order_type").getAsString());
        // The stored date is yyyy-MM-dd followed by hour:minute with the minute unpadded, as in
        // "13:0".
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(tomorrow.getTime()) + " 13:0", order.get("order_date").getAsString());
    }

    @Test
    public void anAddedCardIsListedAndPaysTheOrder() {
        signInAs("1");
        fillCart("consumer", "1");
        openBasketTab(2);

        // Add new payment opens the card form in main_frame; saving it returns to the basket with
        // a second payment row.
        tap(view(R.id.txt_add_new_payment));
        waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof AddPaymentFrag);
        View form = main.getSupportFragmentManager().findFragmentById(R.id.main_frame).getView();
        ((EditText) form.findViewById(R.id.edtCardNumber)).setText("4242424242424242");
        ((EditText) form.findViewById(R.id.edtCardHolderName)).setText("Ana Diaz");
        ((EditText) form.findViewById(R.id.edtCardExpiryDate)).setText("12/30");
        ((EditText) form.findViewById(R.id.edtCVV)).setText("123");
        form.findViewById(R.id.txtSave).performClick();
        waitUntil(() -> basket() != null && basket().getView() != null && list(R.id.rv_payment_methods).getChildCount() == 2);
        waitForBasket(2);
        TextView card = list(R.id.rv_payment_methods).getChildAt(1).findViewById(R.id.txtPaymentType);
        // The new card is listed by its last four digits.
        assertEquals("**** 4242", card.getText().toString());

        // Row 1 is the new card; the order is a pick-up, so the payment is the 24.61 with no
        // delivery.
        list(R.id.rv_payment_methods).getChildAt(1).performClick();
        tap(view(R.id.cardViewPickUp));
        tap(view(R.id.cardViewPickUpASAP));
        dismissMessage();
        tap(view(R.id.txt_place_order));

        JsonObject order = waitForPlacedOrder();
        JsonObject payment = server.area(BasketApi.class).payments().get(0);
        assertEquals("card_1", payment.get("card_id").getAsString());
        assertEquals("1", payment.get("user_id").getAsString());
        assertEquals(24.61, payment.get("amount").getAsDouble(), 0.001);
        // The order stores the transaction id of the card payment the basket made.
        assertEquals(payment.get("transaction_id").getAsString(), order.get("transaction_id").getAsString());
        assertTrue(cart().isEmpty());
    }

    @Test
    public void aDeliveryOutsideTheAreaAndAnAsapOrderWhileClosedAreRefused() {
        signInAs("1");
        fillCart("consumer", "1");
        // Rewrites user 1's address to one outside Sakura's delivery area before the basket loads
        // its addresses.
        api().callShippingAddressUpdate("1", "update", "home", "40.74", "-73.97", "140 Lake Road, Springfield", "", "", "", "1", "en").blockingFirst();
        openBasketTab(2);
        String outside = "This address is outside the delivery area of Sakura Sushi.";
        // The refusal appears both when the address is picked and again when the order is placed.
        list(R.id.rv_address).getChildAt(0).performClick();
        assertEquals(outside, message());
        dismissMessage();
        tap(view(R.id.cardViewPickUpASAP));
        dismissMessage();
        tap(view(R.id.txt_place_order));
        assertEquals(outside, message());
        dismissMessage();

        setServerTime("2024-01-01T23:44:00Z"); // a Monday, after Sakura's 10 PM closing
        tap(view(R.id.cardViewPickUp));
        // The pick-up order is refused by the server's clock, and the cart keeps both lines.
        tap(view(R.id.txt_place_order));
        assertEquals("Sakura Sushi is closed now. Please order for later.", message());
        assertEquals(2, cart().size());
    }

    @Test
    public void anOrderWithNoTimeChosenIsRefused() {
        signInAs("1");
        fillCart("consumer", "1");
        openBasketTab(2);
        // Placing an order with neither ASAP nor Later chosen is refused, and the cart is kept.
        tap(view(R.id.txt_place_order));
        assertEquals(label("MSG_PLEASE_SELECT_ORDER_TIME"), message());
        assertEquals(2, cart().size());
    }

    /** The slips the jobs rest on: reward rows, coupon removal, a coupon applied beforehand, ... */
    @Test
    public void rewardAndCreditRowsShowTheirOwnBalancesAndLowerTheTotal() {
        signInAs("1");
        fillCart("consumer", "1");
        openBasketTab(2);
        // The reward row shows once the balances arrive: 3.00 of reward and 5.00 of credit.
        waitUntil(() -> view(R.id.llRewardBalance).getVisibility() == View.VISIBLE);
        assertEquals("($ 3.00)", text(R.id.tvRewardBalanceRemainAmount));
        assertEquals("($ 5.00)", text(R.id.tvUserAccountCreditAmount));

        ((SwitchCompat) view(R.id.tbRewardBalance)).setChecked(true);
        // The reward takes 3.00 off the total (24.61 − 3.00 = 21.61) with the taxes unchanged; the
        // credit then takes off its 5.00, giving 16.61.
        assertEquals("-$ 3.00", text(R.id.txtRewardDiscountAmount));
        assertEquals("$ 21.61", text(R.id.txt_total));
        ((SwitchCompat) view(R.id.tbAccountBalance)).setChecked(true);
        assertEquals("$ 16.61", text(R.id.txt_total));
    }

    @Test
    public void aCouponBelowItsMinimumIsDroppedWithDeliveryAndTaxCountedOnce() {
        signInAs("1");
        fillCart("consumer", "1");
        openBasketTab(2);
        list(R.id.rv_address).getChildAt(0).performClick();
        waitUntil(() -> view(R.id.llDeliveryCharge).getVisibility() == View.VISIBLE);
        tap(view(R.id.llApplyPromocode));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edtPromoCode)).setText("SAVE10");
        ShadowDialog.getLatestDialog().findViewById(R.id.txtApply).performClick();
        waitUntil(() -> view(R.id.llpromocodecharge).getVisibility() == View.VISIBLE);

        // Deleting the Salmon Rolls leaves 7.00, below SAVE10's minimum, so the coupon is dropped.
        // The total is then 7.00 − 2.00 + 3.00 delivery = 8.00, and 8.00 × 1.07 = 8.56, with
        // delivery and taxes each counted once.
        list(R.id.rv_basketlist).getChildAt(0).findViewById(R.id.ll_delete).performClick();
        waitUntil(() -> list(R.id.rv_basketlist).getChildCount() == 1);
        assertEquals(View.GONE, view(R.id.llpromocodecharge).getVisibility());
        assertEquals("$ 8.56", text(R.id.txt_total));
    }

    @Test
    public void aCouponAppliedBeforeTheBasketOpensIsKept() {
        signInAs("1");
        fillCart("consumer", "1");
        // The flag and payload stand for a coupon applied elsewhere; the payload is the server's
        // answer to SAVE10 on 25.0. The basket shows it on opening with the same 2.30 and 22.15 as
        // when applied inside the basket.
        Utility.setStringSharedPreference(app, "COUPONAPPLIED", "true");
        Utility.setStringSharedPreference(app, "COUPONPAYLOAD", new Gson().toJson(
                api().callApplyCouponCodeApi("1", "SAVE10", "25.0", "en").blockingFirst().body().getPayload()));
        openBasketTab(2);
        assertEquals("-$ 2.30", text(R.id.txtpromocodecharge));
        assertEquals("$ 22.15", text(R.id.txt_total));
    }

    @Test
    public void aUserWithNoAddressIsToldSoAndTheInfoShowsTheCuisines() {
        // User 2 has no saved address, so openBasketTab waits for zero address rows.
        signInAs("2");
        fillCart("consumer", "2");
        openBasketTab(0);
        assertEquals(View.VISIBLE, view(R.id.txtNoDataAddress).getVisibility());

        tap(view(R.id.imgRestaurantInfo));
        // Sakura's two cuisines show as two tags in the info dialog.
        TagContainerLayout tags = ShadowDialog.getLatestDialog().findViewById(R.id.tagviewinfo);
        assertEquals(2, tags.getChildCount());
    }

    @Test
    public void theCashRowsInfoIsRecreatedWhenTheDeviceTurns() {
        signInAs("1");
        fillCart("consumer", "1");
        openBasketTab(2);
        // Row 0 is cash, and its edit icon opens the cash info screen.
        tap(list(R.id.rv_payment_methods).getChildAt(0).findViewById(R.id.img_edit));
        waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof CashInfoFragment);
        View info = main.getSupportFragmentManager().findFragmentById(R.id.main_frame).getView();
        assertEquals(label("LBL_ORDER_PAYMENT_WITH_CASH"), ((TextView) info.findViewById(R.id.txt_payment_cash_lbl)).getText().toString());

        MainActivity turned = main;
        // Recreating stands for turning the device; the wait passes once the app registers the new
        // activity as the main one.
        turned.recreate();
        waitUntil(() -> MainActivityContext.getMainActivity() != turned);
    }

    @Test
    public void aQuantityTapAfterAFailedOneIsSent() {
        signInAs("1");
        fillCart("consumer", "1");
        openBasketTab(2);
        // Kept so that a new stub server can start at the same base URL the app calls.
        String baseUrl = app.getString(R.string.base_url);
        server.stop();
        list(R.id.rv_basketlist).getChildAt(0).findViewById(R.id.img_plus).performClick();
        // The progress bar goes invisible once the failed call has ended.
        waitUntil(() -> view(R.id.progressBarHoriZontal).getVisibility() == View.INVISIBLE);

        // The restarted server's answer to the second tap shows that tap was sent after the first
        // one failed.
        server = StubServer.start(baseUrl);
        list(R.id.rv_basketlist).getChildAt(0).findViewById(R.id.img_plus).performClick();
        assertEquals("This dish is no longer in your basket.", message());
    }

    @Test
    public void laterPickUpOffersTodayUntilClosingTime() {
        // A time zone where it is now the hour before Sakura closes (10 PM, 11 PM Fri and Sat),
        // so that the minutes are past the closing time's minutes but the hour is not.
        for (int offset = -12; offset <= 14; offset++) {
            // Zones run from GMT-12:00 to GMT+14:00 in whole hours (offset -5 gives "GMT-05:00").
            // Each zone whose local hour is closing − 1 becomes the default, so the last such zone
            // stays; if none matches, the default is unchanged.
            TimeZone zone = TimeZone.getTimeZone(String.format(Locale.US, "GMT%+03d:00", offset));
            Calendar now = Calendar.getInstance(zone);
            int day = now.get(Calendar.DAY_OF_WEEK);
            int closing = day == Calendar.FRIDAY || day == Calendar.SATURDAY ? 23 : 22;
            if (now.get(Calendar.HOUR_OF_DAY) == closing - 1) {
                TimeZone.setDefault(zone);
            }
        }
        signInAs("1");
        fillCart("consumer", "1");
        openBasketTab(2);
        tap(view(R.id.cardViewPickUpLater));
        DatePickerDialog datePicker = (DatePickerDialog) main.getSupportFragmentManager().findFragmentByTag("Datepickerdialog");
        // The date picker's earliest day is today by the device clock, so today is offered.
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), datePicker.getMinDate().get(Calendar.DAY_OF_YEAR));
    }

    /** Sets every day of Sakura's hours, and today's (by the device's clock) to todayHours. */
    private void setSakuraHours(String hours, String todayHours) {
        // Changes restaurant 3's JSON in the catalog in place, so later server answers carry the
        // new hours.
        JsonObject timing = server.area(Catalog.class).restaurant("3").getAsJsonObject("timing");
        for (String day : new String[]{"sunday", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday"}) {
            timing.addProperty(day, hours);
        }
        // Today's day name is written in English, lower case, in the default time zone (for
        // example "thursday"), so the zone must already be set.
        timing.addProperty(new SimpleDateFormat("EEEE", Locale.ENGLISH).format(Calendar.getInstance().getTime()).toLowerCase(Locale.ENGLISH), todayHours);
    }

    /** Makes the device's time zone the first one where check holds for the local time now. */
    private static void setTimeZoneWhere(java.util.function.Predicate<Calendar> check) {
        // Steps of 30 minutes from GMT-12:00 to GMT+14:00, where −90 minutes gives "GMT-01:30"; if
        // no zone matches, the default is left as it was.
        for (int minutes = -12 * 60; minutes <= 14 * 60; minutes += 30) {
            TimeZone zone = TimeZone.getTimeZone(String.format(Locale.US, "GMT%s%02d:%02d", minutes < 0 ? "-" : "+", Math.abs(minutes) / 60, Math.abs(minutes) % 60));
            if (check.test(Calendar.getInstance(zone))) {
                TimeZone.setDefault(zone);
                return;
            }
        }
    }

    /** A device set to German writes decimal commas and German day names. */
    @Test
    public void aGermanDeviceReadsTodaysHoursAndPlacesTheOrderWithItsAmounts() {
        Locale.setDefault(Locale.GERMANY);
        // setSakuraHours finds today by name in the default zone, so the zone is chosen before it.
        setTimeZoneWhere(now -> now.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY);
        // With today closed, the ASAP description says the restaurant is offline, with its name
        // put in place of (##).
        setSakuraHours("12:00 AM-11:59 PM", "close");
        signInAs("1");
        fillCart("consumer", "1");
        openBasketTab(2);
        assertEquals(label("LBL_BASKET_PICK_UP_RESTAURANT_OFFLINE_CURRENTLY").replace("(##)", "Sakura Sushi"), text(R.id.txtASAPDescription));
        dismissMessage();

        // Open all day now; the delivery order must still come to the same 27.82 as with English
        // settings.
        setSakuraHours("12:00 AM-11:59 PM", "12:00 AM-11:59 PM");
        list(R.id.rv_address).getChildAt(0).performClick();
        waitUntil(() -> view(R.id.llDeliveryCharge).getVisibility() == View.VISIBLE);
        tap(view(R.id.cardViewPickUpASAP));
        dismissMessage();
        tap(view(R.id.txt_place_order));
        assertEquals(27.82, waitForPlacedOrder().get("net_amount").getAsDouble(), 0.001);
    }

    @Test
    public void laterPickUpTodayStartsAtTheNextQuarterPastAnOpeningAtMinute59() {
        // 3 PM and at most 40 minutes past, with Sakura opening at 2:59 PM.
        setTimeZoneWhere(now -> now.get(Calendar.HOUR_OF_DAY) == 15 && now.get(Calendar.MINUTE) <= 40);
        // With opening at 2:59 PM today and the time now between 3:00 and 3:40 PM, 15:45 must be
        // offered.
        setSakuraHours("02:59 PM-10:00 PM", "02:59 PM-10:00 PM");
        signInAs("1");
        fillCart("consumer", "1");
        openBasketTab(2);
        TimePickerDialog timePicker = pickLaterDate(Calendar.getInstance());
        assertFalse(timePicker.isOutOfRange(new Timepoint(15, 45)));
    }

    @Test
    public void theInfoOpensNothingBeforeTheRestaurantHasLoaded() {
        // Every restaurant detail call fails with 503 and that message, so the basket never gets
        // the restaurant.
        server.call("restaurantDetailApi", request -> {
            throw new StubServer.ApiError(503, "Please try again.");
        });
        signInAs("1");
        fillCart("consumer", "1");
        startMain();
        MainActivity.tab_main.getTabAt(1).select();
        assertEquals("Please try again.", message());
        dismissMessage();
        tap(view(R.id.imgRestaurantInfo));
        // After the tap, the latest dialog has no cuisine tag view, so no info dialog was built.
        assertEquals(null, ShadowDialog.getLatestDialog().findViewById(R.id.tagviewinfo));
    }

    @Test
    public void aRestaurantWithoutCuisinesShowsItsInfoWithNoTags() {
        // Removes the cuisines from the catalog before the basket loads.
        server.area(Catalog.class).restaurant("3").remove("cuisines");
        signInAs("1");
        fillCart("consumer", "1");
        openBasketTab(2);
        tap(view(R.id.imgRestaurantInfo));
        assertEquals(0, ((TagContainerLayout) ShadowDialog.getLatestDialog().findViewById(R.id.tagviewinfo)).getChildCount());
        // The hours list still has one row per weekday.
        assertEquals(7, ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rvDeliveryHours)).getAdapter().getItemCount());
    }

    @Test
    public void theDeliveryChargeToTheChosenAddressIsApplied() {
        signInAs("1");
        fillCart("consumer", "1");
        openBasketTab(2);
        // Changed after the basket loaded, so the 4.00 shown proves the charge is read when the
        // address is chosen.
        server.area(Catalog.class).restaurant("3").addProperty("delivery_charge", 4.0);
        list(R.id.rv_address).getChildAt(0).performClick();
        waitUntil(() -> text(R.id.txt_delivery_charges).equals("$ 4.00"));
    }

    @Test
    public void aGooglePayPaymentIsChargedWithItsToken() {
        // Google Pay being ready adds a second payment row, which is chosen below.
        setGooglePayReady(true);
        signInAs("1");
        fillCart("consumer", "1");
        openBasketTab(2);
        list(R.id.rv_payment_methods).getChildAt(1).performClick();
        tap(view(R.id.cardViewPickUp));
        tap(view(R.id.cardViewPickUpASAP));
        dismissMessage();
        tap(view(R.id.txt_place_order));
        String paymentData = "{\"paymentMethodData\":{\"tokenizationData\":{\"type\":\"PAYMENT_GATEWAY\",\"token\":\"tok_visa_7\"}}}";
        // Delivers the Google Pay result by hand, with request code 991 and the payment data JSON;
        // the basket takes the token from it and charges it.
        basket().onActivityResult(991, Activity.RESULT_OK, new Intent().putExtra("com.google.android.gms.wallet.PaymentData", paymentData));

        waitForPlacedOrder();
        JsonObject payment = server.area(BasketApi.class).payments().get(0);
        assertEquals("google_pay", payment.get("type").getAsString());
        assertEquals("tok_visa_7", payment.get("token").getAsString());
    }

    @Test
    public void anOrderThatCannotReachTheServerSaysSo() {
        signInAs("1");
        fillCart("consumer", "1");
        openBasketTab(2);
        tap(view(R.id.cardViewPickUp));
        tap(view(R.id.cardViewPickUpASAP));
        dismissMessage();
        // Stopping the server makes the place-order call fail, which is answered with the
        // server-problem message.
        server.stop();
        tap(view(R.id.txt_place_order));
        assertEquals(label("MSG_OOPS_SERVER_PROBLEM"), message());
    }
}
