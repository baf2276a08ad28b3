/*
 * Tests the dish detail screen with Robolectric against a stub server. Each test starts
 * MainActivity, puts an ItemFragment for a dish id into the main frame, and taps its option rows
 * and quantity buttons. It reads the shown total, adds the dish to the basket, and then checks
 * both the main screen's cart bar and the cart lines the stub server stores. startMain must run
 * before openDish, which sets the dish view that option, total and addToBasket read. The
 * ANDROID_ID set in setUp makes the guest cart addressable as guest/DEVICE, while signInAs
 * switches later adds to a consumer cart.
 */
package com.velrivex.customer.view.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.velrivex.customer.R;
import com.velrivex.customer.testing.StubServerTestCase;
import com.velrivex.customer.utils.Utility;
import com.velrivex.customer.view.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.CartApi;

public class ItemFragmentTest extends StubServerTestCase {

    /**
     * Written as the ANDROID_ID in setUp, and used below as the guest's user id when the guest
     * cart is read from the server.
     */
    private static final String DEVICE = "device-7";

    private MainActivity main;
    private View dish;

    @Before
    public void setUp() {
        chooseLanguage("en");
        // Set in setUp so that it is in place before any activity is built.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE);
    }

    private void startMain() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Opens a dish as its openers do and waits for its detail and option groups. */
    private void openDish(String itemId, int optionGroups) {
        // The fragment goes into main_frame of the current main, so startMain must have run first.
        ItemFragment fragment = new ItemFragment(itemId, "online");
        main.getSupportFragmentManager().beginTransaction().replace(R.id.main_frame, fragment).commit();
        // A non-empty name shows that the detail response has arrived; waiting only for the view
        // would read empty fields.
        waitUntil(() -> fragment.getView() != null && text(fragment.getView(), R.id.txt_item_name).length() > 0);
        dish = fragment.getView();
        RecyclerView rvOptions = dish.findViewById(R.id.rv_item_options);
        // Option groups bind after the detail, so their row count is awaited too; a dish with no
        // groups, such as 102 or 104, passes 0.
        waitUntil(() -> rvOptions.getChildCount() == optionGroups);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * group indexes an option group row, and position indexes a row inside that group's own list,
     * both counted from the top.
     */
    private View option(int group, int position) {
        RecyclerView rvOptions = dish.findViewById(R.id.rv_item_options);
        RecyclerView rvItems = rvOptions.getChildAt(group).findViewById(R.id.rv_items);
        // The inner list lays out its rows after the outer one, so the row at position is awaited
        // before it is read.
        waitUntil(() -> rvItems.getChildCount() > position);
        return rvItems.getChildAt(position);
    }

    private void tap(int group, int position) {
        option(group, position).performClick();
    }

    private String total() {
        return text(dish, R.id.txt_total);
    }

    private void addToBasket() {
        dish.findViewById(R.id.txt_add_to_basket).performClick();
    }

    /**
     * dishes is the count shown in the bar, which sums quantities (for example "4" for one line of
     * 1 and one of 3); subtotal is the bar's money text.
     */
    private void waitForBar(String dishes, String subtotal) {
        waitUntil(() -> MainActivity.llCartNavigate.getVisibility() == View.VISIBLE
                && MainActivity.txt_num_dishes.getText().toString().equals(dishes)
                && text(main, R.id.txt_cart_total).equals(subtotal));
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads the cart lines the stub server holds for that user type and id, in the order they were
     * added.
     */
    private List<JsonObject> cart(String userType, String userId) {
        return server.area(CartApi.class).lines(userType, userId);
    }

    /**
     * Waits for a showing dialog that has the message view, reads it, then taps OK so the dialog
     * closes before the next step.
     */
    private String dialogMessage() {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.txt_dialog_msg) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(R.id.txt_dialog_msg)).getText().toString();
        dialog.findViewById(R.id.txt_dialog_ok).performClick();
        return message;
    }

    @Test
    public void choosingOptionsAndQuantityChangesTheTotal() {
        startMain();
        // Dish 101 has two option groups: the first acts as radio buttons and the second as check
        // boxes.
        openDish("101", 2);
        assertEquals("Margherita Pizza", text(dish, R.id.txt_item_name));
        assertEquals("$ 8.50", text(dish, R.id.txt_item_price));
        assertEquals("$ 8.50", total());

        // Worked prices: row 1 of group 0 adds 3.00 (8.50 to 11.50). Rows 0 and 1 of group 1 add
        // 1.00 and 1.50 (to 14.00). Row 0 of group 0 then replaces row 1 and adds nothing (11.00).
        tap(0, 1);
        assertEquals("$ 11.50", total());
        tap(1, 0);
        tap(1, 1);
        assertEquals("$ 14.00", total());
        tap(0, 0);
        assertEquals("$ 11.00", total());
        waitUntil(() -> ((CompoundButton) option(0, 0).findViewById(R.id.radioButton)).isChecked());
        assertFalse(((CompoundButton) option(0, 1).findViewById(R.id.radioButton)).isChecked());
        // A second tap on a checked box clears it, taking off its 1.00.
        tap(1, 0);
        assertEquals("$ 10.00", total());
        waitUntil(() -> !((CompoundButton) option(1, 0).findViewById(R.id.checkbox)).isChecked());
        assertTrue(((CompoundButton) option(1, 1).findViewById(R.id.checkbox)).isChecked());

        // The total is the one-dish price times the quantity: 10.00 × 3 = 30.00, then 10.00 × 2 =
        // 20.00 after minus.
        dish.findViewById(R.id.txt_plus).performClick();
        dish.findViewById(R.id.txt_plus).performClick();
        assertEquals("3", text(dish, R.id.txt_qty));
        assertEquals("$ 30.00", total());
        dish.findViewById(R.id.txt_minus).performClick();
        assertEquals("$ 20.00", total());
    }

    @Test
    public void addingWithDifferentOptionsMakesTwoLinesAndTheBarShowsThem() {
        startMain();
        openDish("101", 2);
        tap(0, 1);
        addToBasket();
        // The first line is 8.50 plus 3.00 for the Large row.
        waitForBar("1", "$ 11.50");
        assertEquals("The dish has been added to your basket.", ShadowToast.getTextOfLatestToast());
        // Adding to the basket also stores the currency symbol in the shared preferences under
        // CURRANCY.
        assertEquals("$", Utility.getStringSharedPreferences(app, "CURRANCY"));

        // Radio row 0 again plus the third check box makes a second line of 10.50, so the bar
        // subtotal is 11.50 + 10.50 = 22.00.
        tap(0, 0);
        tap(1, 2);
        addToBasket();
        waitForBar("2", "$ 22.00");
        List<JsonObject> lines = cart("guest", DEVICE);
        assertEquals(2, lines.size());
        assertEquals(11.5, lines.get(0).get("total_price").getAsDouble(), 0.001);
        assertEquals("Large", lines.get(0).getAsJsonArray("cart_item_options").get(0).getAsJsonObject()
                .getAsJsonArray("item_option_list").get(0).getAsJsonObject().get("title").getAsString());
        assertEquals(10.5, lines.get(1).get("total_price").getAsDouble(), 0.001);
        // The second line carries two option entries, one for the radio choice and one for the
        // check box.
        assertEquals(2, lines.get(1).getAsJsonArray("cart_item_options").size());

        // The same dish with the same options again adds to that line.
        dish.findViewById(R.id.txt_plus).performClick();
        addToBasket();
        // Quantity 2 is added to the matching line, making it 3: 11.50 + 3 × 10.50 = 43.00, and
        // the bar counts 1 + 3 = 4 dishes.
        waitForBar("4", "$ 43.00");
        assertEquals(2, cart("guest", DEVICE).size());
        assertEquals(3, lines.get(1).get("qty").getAsInt());
    }

    @Test
    public void aGuestCartAndASignedInCartStayApart() {
        startMain();
        openDish("101", 2);
        addToBasket();
        waitForBar("1", "$ 8.50");

        // After signing in, a new main screen is started so the bar and later adds use the
        // signed-in user.
        signInAs("1");
        startMain();
        openDish("102", 0);
        addToBasket();
        waitForBar("1", "$ 10.00");
        // Each cart keeps only its own dish: the guest line holds 101 and user 1's line holds 102.
        assertEquals("101", cart("guest", DEVICE).get(0).get("item_id").getAsString());
        assertEquals("102", cart("consumer", "1").get(0).get("item_id").getAsString());
        assertEquals(1, cart("guest", DEVICE).size());
        assertEquals(1, cart("consumer", "1").size());

        // Signed out again, the bar shows this device's cart when the main screen starts.
        Utility.setStringSharedPreference(app, "is_Login", "false");
        startMain();
        waitForBar("1", "$ 8.50");
    }

    @Test
    public void anOfflineDishOrOneFromAnotherRestaurantIsRefusedWithTheServersMessage() {
        startMain();
        // The server refuses dish 104; its message is shown in the dialog and nothing is stored.
        openDish("104", 0);
        addToBasket();
        assertEquals("Panna Cotta is not available right now.", dialogMessage());
        assertTrue(cart("guest", DEVICE).isEmpty());

        openDish("101", 2);
        addToBasket();
        waitForBar("1", "$ 8.50");
        // Dish 201 is from another restaurant than the 101 already in the cart, so the add is
        // refused and both the cart and the bar's count of 1 stay as they were.
        openDish("201", 1);
        addToBasket();
        assertEquals("Your basket holds dishes from Roma Pizzeria. Empty it to order from Pasta House.", dialogMessage());
        assertEquals(1, cart("guest", DEVICE).size());
        assertEquals("1", MainActivity.txt_num_dishes.getText().toString());
    }
}
