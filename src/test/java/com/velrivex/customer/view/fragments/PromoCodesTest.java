/*
 * Drives the customer app under Robolectric against a stub server to check promo codes and the
 * basket's payment rows. The list opened from the side menu only shows the server's codes. The
 * list opened from the basket applies a listed code, refuses one below its minimum, and refuses an
 * empty code or an empty basket. Helpers look up the fragment now in the main frame and its views
 * by id, and read or dismiss the dialog held in GlobalMethods.dialog. openBasket fills the cart
 * through the API before the activity is built, so the basket screen loads those lines when it
 * starts.
 */
package com.velrivex.customer.view.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.velrivex.customer.R;
import com.velrivex.customer.api.ApiService;
import com.velrivex.customer.api.NetworkManager;
import com.velrivex.customer.bean.DataModel;
import com.velrivex.customer.testing.StubServerTestCase;
import com.velrivex.customer.utils.GlobalMethods;
import com.velrivex.customer.utils.Utility;
import com.velrivex.customer.view.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

import stubserver.BasketApi;

/**
 * Promo codes from the side menu and from the basket (two Salmon Rolls and two Miso Soups from
 * Sakura Sushi: 25.00, 2.00 off from the restaurant), and the payment info of the basket's cash
 * and Google Pay rows. The screen is tall enough to show every promo code at once.
 */
@Config(qualifiers = "w360dp-h1200dp")
public class PromoCodesTest extends StubServerTestCase {

    /**
     * The activity under test, built by openBasket or by the test itself; every view helper reads
     * through it, so it must be set before any of them runs.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        chooseLanguage("en");
        signInAs("1");
        // Clearing the static dialog makes message() wait for a dialog shown by this test rather
        // than return one still held from before.
        GlobalMethods.dialog = null;
    }

    private Fragment screen() {
        // Looked up on every call, so the helpers follow each fragment replacement in the main
        // frame.
        return main.getSupportFragmentManager().findFragmentById(R.id.main_frame);
    }

    private View view(int id) {
        return screen().getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private RecyclerView list(int id) {
        return (RecyclerView) view(id);
    }

    private String message() {
        // Blocks until the shared dialog exists and is showing, then reads its message; two calls
        // in a row return the same text while that dialog is current.
        waitUntil(() -> GlobalMethods.dialog != null && GlobalMethods.dialog.isShowing());
        return ((TextView) GlobalMethods.dialog.findViewById(R.id.txt_dialog_msg)).getText().toString();
    }

    private void tapOk() {
        // Called only for its wait, so OK is clicked only once the dialog is up.
        message();
        GlobalMethods.dialog.findViewById(R.id.txt_dialog_ok).performClick();
        // Runs the tasks queued on the main looper, so work started by OK, such as going back to
        // the basket, is done before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps after the basket's one-second guard against double taps. */
    private void tap(View v) {
        // Advancing the looper clock by 1100 ms, just over one second, lets this tap pass the
        // guard even right after another tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The basket tab with its two lines, as the dish screen fills the cart. */
    private void openBasket() {
        ApiService api = NetworkManager.createRetrofit().create(ApiService.class);
        // Two of item 301 and two of item 302 go into consumer 1's cart on the stub server, each
        // call needing HTTP 200, before the activity exists, so the basket loads both lines.
        assertEquals(200, api.callAddCartApi("consumer", "1", "301", "2", "", "en").blockingFirst().code());
        assertEquals(200, api.callAddCartApi("consumer", "1", "302", "2", "", "en").blockingFirst().code());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity.tab_main.getTabAt(1).select();
        // Waits for both basket lines, at least one payment row and the visible apply-promo-code
        // row, so the tests can tap into them.
        waitUntil(() -> screen() instanceof MyBasketFrag && screen().getView() != null
                && list(R.id.rv_basketlist).getChildCount() == 2 && list(R.id.rv_payment_methods).getChildCount() > 0
                && view(R.id.llApplyPromocode).getVisibility() == View.VISIBLE);
    }

    /** Waits for the promo code list, every code on screen, and gives the row of the given code. */
    private View couponRow(String code) {
        // The list counts as full only when its child count equals the number of coupons the stub
        // server holds; the tall screen lays every row out, so child i is coupon i.
        waitUntil(() -> screen() instanceof CouponListingFragment && screen().getView() != null
                && list(R.id.rvCoupanList).getChildCount() == server.area(BasketApi.class).coupons().size());
        // Matches rows by the code text; an absent code fails the test with an AssertionError
        // naming it.
        for (int i = 0; i < list(R.id.rvCoupanList).getChildCount(); i++) {
            View row = list(R.id.rvCoupanList).getChildAt(i);
            if (((TextView) row.findViewById(R.id.tvCouponID)).getText().toString().equals(code)) {
                return row;
            }
        }
        throw new AssertionError("no row for " + code);
    }

    @Test
    public void theMenuListsTheServersPromoCodesWithoutApplying() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity.tab_main.getTabAt(3).select();
        ListView lvMenu = main.findViewById(R.id.lvMenu);
        int promoCodes = 0;
        // Finds the menu position of the promo codes entry by its localized label, not by a fixed
        // index.
        while (!((DataModel) lvMenu.getItemAtPosition(promoCodes)).name.equals(label("LBL_PROMO_CODES"))) {
            promoCodes++;
        }
        lvMenu.performItemClick(lvMenu.getChildAt(promoCodes), promoCodes, 0);

        List<JsonObject> coupons = server.area(BasketApi.class).coupons();
        // Called only for its wait until every code is listed.
        couponRow(coupons.get(0).get("coupon_code").getAsString());
        assertEquals(View.GONE, view(R.id.llSearch).getVisibility());
        for (int i = 0; i < coupons.size(); i++) {
            View row = list(R.id.rvCoupanList).getChildAt(i);
            assertEquals(coupons.get(i).get("title").getAsString(), ((TextView) row.findViewById(R.id.tvCouponTitle)).getText().toString());
            assertEquals(coupons.get(i).get("description").getAsString(), ((TextView) row.findViewById(R.id.tvCouponDescription)).getText().toString());
            assertEquals(coupons.get(i).get("coupon_code").getAsString(), ((TextView) row.findViewById(R.id.tvCouponID)).getText().toString());
            // Opened from the menu, no row has an apply button.
            assertEquals(View.GONE, row.findViewById(R.id.tvCouponApply).getVisibility());
        }
        assertEquals("10% off, up to 5.00, on orders above 15.00",
                ((TextView) list(R.id.rvCoupanList).getChildAt(0).findViewById(R.id.tvCouponDiscount)).getText().toString());

        view(R.id.img_homeasup).performClick();
        assertTrue(MainActivity.resideMenu.isOpened());
    }

    @Test
    public void aListedCodeAppliedFromTheBasketComesBackAsItsDiscount() {
        openBasket();
        assertEquals("$ 24.61", text(R.id.txt_total));
        // tap() is used because the arrow sits on the basket screen with its double-tap guard.
        tap(view(R.id.imgArrowPromocode));

        couponRow("SAVE10").findViewById(R.id.tvCouponApply).performClick();
        assertEquals("Promo code applied successfully.", message());
        // The applied state is kept as the string "true" under COUPONAPPLIED in shared
        // preferences.
        assertEquals("true", Utility.getStringSharedPreferences(app, "COUPONAPPLIED"));
        tapOk();

        waitUntil(() -> screen() instanceof MyBasketFrag && screen().getView() != null
                && view(R.id.llpromocodecharge).getVisibility() == View.VISIBLE);
        // The total falls from 24.61 to 22.15, which is 2.46 and more than the 2.30 discount, so
        // the new total is not just the old one minus the discount.
        assertEquals("-$ 2.30", text(R.id.txtpromocodecharge));
        assertEquals("$ 22.15", text(R.id.txt_total));
    }

    @Test
    public void aCodeUnderItsMinimumIsRefusedByTheServer() {
        openBasket();
        tap(view(R.id.imgArrowPromocode));
        // Only waits for the list; the code is then typed instead of picked from its row.
        couponRow("HALF50");

        ((EditText) view(R.id.edtCouponCode)).setText("HALF50");
        // A typed code shows the screen's own apply button, which the empty-basket test finds GONE
        // while the field is empty.
        assertEquals(View.VISIBLE, view(R.id.tvCouponApply).getVisibility());
        view(R.id.tvCouponApply).performClick();
        assertEquals("The promo code HALF50 applies to orders above 40.00.", message());
        // assertNotEquals also passes when the preference was never written.
        assertNotEquals("true", Utility.getStringSharedPreferences(app, "COUPONAPPLIED"));
    }

    @Test
    public void anEmptyCodeAndAnEmptyBasketAreRefused() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The list is built straight into the main frame with 0.0 and "Basket", so a listed code
        // then fails the basket check.
        main.getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_frame, new CouponListingFragment(0.0, "Basket")).addToBackStack("").commit();
        View row = couponRow("FLAT3");

        assertEquals(View.GONE, view(R.id.tvCouponApply).getVisibility());
        // performClick also runs on a GONE view, so the empty-field check is reached directly.
        view(R.id.tvCouponApply).performClick();
        assertEquals("Please enter promo-code.", message());
        tapOk();

        // A listed code passes the empty-code check and stops at the empty basket.
        row.findViewById(R.id.tvCouponApply).performClick();
        assertEquals("Please add item in basket.", message());
        assertNotEquals("true", Utility.getStringSharedPreferences(app, "COUPONAPPLIED"));
    }

    @Test
    public void theBasketsCashAndGooglePayRowsShowTheirPaymentInfo() {
        // Google Pay readiness is set before the basket loads, so the basket can show a Google Pay
        // row next to cash.
        setGooglePayReady(true);
        openBasket();
        waitUntil(() -> list(R.id.rv_payment_methods).getChildCount() >= 2);

        // Row 0 opens CashInfoFragment with the cash labels, row 1 opens it with the Google Pay
        // labels.
        tap(list(R.id.rv_payment_methods).getChildAt(0).findViewById(R.id.img_edit));
        waitUntil(() -> screen() instanceof CashInfoFragment && screen().getView() != null);
        assertEquals(label("LBL_ORDER_PAYMENT_WITH_CASH"), text(R.id.txt_payment_cash_lbl));
        assertEquals(label("LBL_DELIVERY_BOY_PHONE_WILL_SHOW_PAYMENT_ORDER_COMPLETION"), text(R.id.txt_payment_cash__descriptionlbl));

        view(R.id.img_homeasup).performClick();
        // Back rebuilds the basket, so row 1 is looked up again instead of reusing an old view.
        waitUntil(() -> screen() instanceof MyBasketFrag && screen().getView() != null
                && list(R.id.rv_payment_methods).getChildCount() >= 2);
        tap(list(R.id.rv_payment_methods).getChildAt(1).findViewById(R.id.img_edit));
        waitUntil(() -> screen() instanceof CashInfoFragment && screen().getView() != null);
        assertEquals(label("LBL_PAY_WITH_GOOGLE_PAY"), text(R.id.txt_payment_cash_lbl));
        assertEquals(label("LBL_YOU_CAN_ORDER_PLACE_WITH_GOOGLE_PAY"), text(R.id.txt_payment_cash__descriptionlbl));
    }
}
