/*
 * Places orders on the stub server through the app's own Retrofit ApiService, then checks how the
 * order list, order detail, tracker, rating, invoice and cancel screens show them. The @Before
 * step signs user 1 in, sets the currency symbol and fixes the order server's clock. addToCart
 * fills the cart, basketOrder builds the order body the way the basket does, and place sends it.
 * startMain or openPlacedOrder then builds MainActivity, and every view lookup goes through
 * shown(), the fragment currently in main_frame. moveOn advances an order one status step on the
 * server, and the tests count those steps: one confirms, two prepares, three adds Track, four is
 * on the way, five is delivered.
 */
package com.velrivex.customer.view.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.velrivex.customer.R;
import com.velrivex.customer.api.ApiService;
import com.velrivex.customer.api.NetworkManager;
import com.velrivex.customer.bean.PLACEORDERMODEL.PlaceOrderModel;
import com.velrivex.customer.bean.gettaxapiresponse.PayloadTaxApiResponse;
import com.velrivex.customer.bean.placeorderapiresponse.PlaceOrderApiReponse;
import com.velrivex.customer.testing.StubServerTestCase;
import com.velrivex.customer.utils.GlobalMethods;
import com.velrivex.customer.utils.Utility;
import com.velrivex.customer.view.activities.MainActivity;
import com.velrivex.customer.widgets.CustomProgressBar;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Clock;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.Collections;
import java.util.List;

import retrofit2.Response;
import stubserver.CartApi;
import stubserver.OrderApi;

public class OrdersTest extends StubServerTestCase {


    /** Large and olives on a Margherita pizza, in the form the dish screen sends. */
    private static final String LARGE_WITH_OLIVES = "[{\"item_option_category_id\":\"501\",\"item_option_list\":[{\"item_option_id\":\"5012\",\"is_clicked\":true}]},"
            + "{\"item_option_category_id\":\"502\",\"item_option_list\":[{\"item_option_id\":\"5021\",\"is_clicked\":true}]}]";

    /**
     * Kept so pauseAndResume drives the lifecycle of the same activity that openPlacedOrder
     * started.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void signIn() {
        chooseLanguage("en");
        signInAs("1");
        // Prices are rendered with this symbol, which gives texts such as "$ 20.00".
        Utility.setStringSharedPreference(app, "CURRANCY", "$");
        // A Thursday at 1 PM, when the restaurants take ASAP orders.
        server.area(OrderApi.class).setClock(Clock.fixed(Instant.parse("2024-01-04T13:00:00Z"), ZoneOffset.UTC));
    }

    private static ApiService api() {
        // Builds a fresh Retrofit from the app's NetworkManager on every call, so calls made by
        // the test reach the same server as the screens do.
        return NetworkManager.createRetrofit().create(ApiService.class);
    }

    /** Puts a dish in user 1's basket through the server's add-to-cart, as the dish screen does. */
    private static void addToCart(String itemId, int qty, String options) {
        // The quantity is sent as a string; blockingFirst waits for the response, so the line is
        // in the cart before the next step runs.
        assertEquals(200, api().callAddCartApi("consumer", "1", itemId, "" + qty, options, "en").blockingFirst().code());
    }

    /** The order as the basket's placeOrderJson builds it: cash, delivered ASAP to an address. */
    private static PlaceOrderModel basketOrder(String restaurantId, double gross, double delivery, double net) {
        // Empty tax list and no discount, coupon, reward or credit; each test changes only the
        // fields its case needs.
        PlaceOrderModel order = new PlaceOrderModel();
        order.setTaxList(Collections.emptyList());
        order.setConsumerId("1");
        order.setRestaurantId(restaurantId);
        order.setDeliverToLatitude(40.7150);
        order.setDeliverToLongitude(-74.0000);
        order.setDeliverTo("5 Park Row, Springfield");
        order.setmAddressType("home");
        order.setFloor("2");
        order.setmAddressTitle("Home");
        order.setmLandmark("");
        order.setRestaurantDiscount(0.0);
        order.setDiscountValue(0.0);
        order.setDiscountType("");
        order.setTotal_tax_amount(0.0);
        order.setOrder_date("");
        order.setOrder_time("");
        order.setOrder_type("asap");
        order.setOrder_mode("delivery");
        order.setFood_allergies_note("");
        order.setSpecial_instruction("");
        order.setCoupon_discount(0.0);
        order.setCouponId("");
        order.setCoupon_value(0.0);
        order.setCoupon_type("");
        order.setNetAmount(net);
        order.setRewared_order_id("");
        order.setReward_percentage(0);
        order.setIs_reward_apply(false);
        order.setReward_balance(0.0);
        order.setDeliveryFee(delivery);
        order.setCredit_deduct_amount(0.0);
        order.setLanguagecode("en");
        // The gross amount is sent as a string, so 17.5 becomes "17.5".
        order.setGrossAmount("" + gross);
        order.setPaymentWith("cash");
        order.setTransaction_id("");
        return order;
    }

    private static Response<PlaceOrderApiReponse> place(PlaceOrderModel order) {
        // The order travels as one JSON string, so the server reads the model's Gson field names.
        return api().callPlaceOrderApi(new Gson().toJson(order), "en").blockingFirst();
    }

    /** A Margherita pizza (large, olives) and a tiramisu from Roma Pizzeria, placed: its order id. */
    private static String placePizzaOrder() {
        addToCart("101", 1, LARGE_WITH_OLIVES);
        addToCart("103", 1, "");
        // 17.50 of food plus 2.50 delivery gives the 20.00 net, which the detail later shows as "$
        // 20.00".
        Response<PlaceOrderApiReponse> placed = place(basketOrder("1", 17.5, 2.5, 20.0));
        assertEquals(200, placed.code());
        return placed.body().getPayload().getOrderId();
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_frame);
    }

    private View view(int id) {
        // Throws a NullPointerException if main_frame is empty or its view is gone, so call it
        // only after a wait that proves the screen is up.
        return shown().getView().findViewById(id);
    }

    private TextView text(int id) {
        return (TextView) view(id);
    }

    private void startMain() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /** Opens an order's detail as the basket does after placing it: OrdersFrag with ORDERID and TYPE. */
    private void openPlacedOrder(String orderId) {
        startMain();
        OrdersFrag frag = new OrdersFrag();
        Bundle bundle = new Bundle();
        bundle.putString("ORDERID", orderId);
        bundle.putString("TYPE", "MYBASKET");
        frag.setArguments(bundle);
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_frame, frag).commit();
        // OrdersFrag, given these arguments, hands over to CurrentOrderDetailFrag; a non-empty
        // total shows that the detail's data has arrived.
        waitUntil(() -> shown() instanceof CurrentOrderDetailFrag && text(R.id.txt_total).length() > 0);
    }

    /** The app goes to the background and comes back: the detail reloads. */
    private void pauseAndResume() {
        controller.pause().resume();
        // Resuming reloads the detail behind the progress dialog, so waiting for the dialog to
        // close means the reload has finished.
        waitUntil(() -> !CustomProgressBar.getDialog().isShowing());
    }

    private void moveOn(String orderId) {
        // Changes only server state; each test then waits until the screen shows the new step.
        server.area(OrderApi.class).moveOn(orderId);
    }

    private int color(int id) {
        return app.getResources().getColor(id);
    }

    private static String latestMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : dialog.findViewById(R.id.txt_dialog_msg);
        // Null when no dialog was shown, when it has no message view, or when it is already
        // closed, so polling for non-null waits for an open message dialog.
        return message == null || !dialog.isShowing() ? null : message.getText().toString();
    }

    @Test
    public void orderTabListsThePlacedOrdersNewestFirstAndARowOpensItsDetail() {
        String first = placePizzaOrder();
        // Placing an order also empties the user's cart.
        assertTrue(server.area(CartApi.class).lines("consumer", "1").isEmpty());
        addToCart("202", 2, "");
        // Two of dish 202 with no delivery fee form one cart line, so the row reads "1 item for
        // $27.00".
        String second = place(basketOrder("2", 27.0, 0.0, 27.0)).body().getPayload().getOrderId();

        startMain();
        MainActivity.tab_main.getTabAt(2).select();
        // Tab index 2 is the Order tab; the list shows the newer order first, so the Pasta House
        // order comes before the pizza order.
        waitUntil(() -> shown() instanceof OrdersFrag && ((RecyclerView) view(R.id.rvOrders)).getChildCount() == 2);
        RecyclerView rows = (RecyclerView) view(R.id.rvOrders);
        assertEquals("Pasta House", ((TextView) rows.getChildAt(0).findViewById(R.id.txtRestaurantName)).getText().toString());
        assertEquals(second, ((TextView) rows.getChildAt(0).findViewById(R.id.txtOrderId)).getText().toString());
        assertTrue(((TextView) rows.getChildAt(0).findViewById(R.id.txtOrderTime)).getText().toString().endsWith("| 1 item for $27.00"));
        assertEquals("Roma Pizzeria", ((TextView) rows.getChildAt(1).findViewById(R.id.txtRestaurantName)).getText().toString());

        // The older pizza order is the second row.
        rows.getChildAt(1).performClick();
        waitUntil(() -> shown() instanceof CurrentOrderDetailFrag && text(R.id.txt_total).length() > 0);
        assertEquals(first, text(R.id.txtOrderId).getText().toString());
        assertEquals("Roma Pizzeria", text(R.id.txt_restaurant_name).getText().toString());
        assertEquals("$ 20.00", text(R.id.txt_total).getText().toString());
    }

    @Test
    public void placedOrderShowsItsItemsOptionsCouponTaxAndTotal() {
        // Two pizzas with the same options form one line, shown as "2x " followed by the unit
        // price.
        addToCart("101", 2, LARGE_WITH_OLIVES);
        PlaceOrderModel order = basketOrder("1", 25.0, 2.5, 21.66);
        // The detail shows the discount as sent: 10 percent of the 25.00 gross is the 2.50 taken
        // off.
        order.setRestaurantDiscount(2.5);
        order.setDiscountValue(10.0);
        order.setDiscountType("percentage");
        order.setCouponId("C2");
        order.setCoupon_type("fixed");
        order.setCoupon_value(3.0);
        order.setCoupon_discount(3.0);
        // The tax row's title and percentage come from the fields Gson fills from this JSON, and
        // the amount is set on the next line.
        PayloadTaxApiResponse vat = new Gson().fromJson("{\"tax_id\":\"t1\",\"title\":\"VAT\",\"percentage\":5.0}", PayloadTaxApiResponse.class);
        vat.setTax_amount(1.03);
        order.setTaxList(Collections.singletonList(vat));
        order.setTotal_tax_amount(1.03);
        String orderId = place(order).body().getPayload().getOrderId();

        openPlacedOrder(orderId);
        assertEquals("$ 25.00", text(R.id.txt_basket_charges).getText().toString());
        assertEquals("$ 2.50", text(R.id.txt_delivery_charges).getText().toString());
        assertEquals("(10.00 %)", text(R.id.tvRestaurantDiscountPercentage).getText().toString());
        assertEquals("-$ 2.50", text(R.id.tvRestaurantDiscountCharges).getText().toString());
        // The coupon line shows the code the server holds for coupon id C2, not the id itself.
        assertEquals("Promo [FLAT3]", text(R.id.txtpromocodechargelbl).getText().toString());
        assertEquals("-$ 3.00", text(R.id.txtpromocodecharge).getText().toString());
        // The total is the net amount sent with the order.
        assertEquals("$ 21.66", text(R.id.txt_total).getText().toString());
        assertEquals("ASAP-Delivery", text(R.id.txtOrderType).getText().toString());
        assertTrue(text(R.id.txt_time).getText().toString().endsWith("| 1 item for $21.66"));

        RecyclerView taxes = (RecyclerView) view(R.id.rvTax);
        waitUntil(() -> taxes.getChildCount() == 1);
        assertEquals("VAT", ((TextView) taxes.getChildAt(0).findViewById(R.id.txtTaxTitle)).getText().toString());
        assertEquals("(5.00 %)", ((TextView) taxes.getChildAt(0).findViewById(R.id.txtTaxpercentage)).getText().toString());
        assertEquals("$ 1.03", ((TextView) taxes.getChildAt(0).findViewById(R.id.txtTaxCharges)).getText().toString());

        RecyclerView items = (RecyclerView) view(R.id.rv_items);
        waitUntil(() -> items.getChildCount() == 1);
        View item = items.getChildAt(0);
        assertEquals("2x ", ((TextView) item.findViewById(R.id.txtQty)).getText().toString());
        assertEquals("Margherita Pizza", ((TextView) item.findViewById(R.id.txtItemName)).getText().toString());
        assertEquals("$ 8.50", ((TextView) item.findViewById(R.id.txtItemPrice)).getText().toString());
        RecyclerView options = item.findViewById(R.id.rvItemOption);
        waitUntil(() -> options.getChildCount() == 2);
        // Option rows follow the category order in LARGE_WITH_OLIVES.
        assertEquals("Large", ((TextView) options.getChildAt(0).findViewById(R.id.tvItemOptionTitle)).getText().toString());
        assertEquals("$ 3.00", ((TextView) options.getChildAt(0).findViewById(R.id.tvItemOptionPrice)).getText().toString());
        assertEquals("Olives", ((TextView) options.getChildAt(1).findViewById(R.id.tvItemOptionTitle)).getText().toString());
    }

    @Test
    public void trackerFollowsEachStepThroughDelivery() {
        String orderId = placePizzaOrder();
        openPlacedOrder(orderId);
        TextView cancel = text(R.id.txt_cancel_order);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        // Before any step the cancel button is shown and the tracker labels are grey; checking the
        // first label is enough.
        assertEquals(color(R.color.colorFFC8C6C6), text(R.id.tvConfirmedLBL).getCurrentTextColor());

        // Step 1 lights the confirmed label in the primary color and hides the cancel button.
        moveOn(orderId);
        waitUntil(() -> text(R.id.tvConfirmedLBL).getCurrentTextColor() == color(R.color.colorPrimary));
        assertEquals(View.GONE, cancel.getVisibility());
        assertEquals(color(R.color.colorFFC8C6C6), text(R.id.tvPreparingLBL).getCurrentTextColor());

        moveOn(orderId);
        // Step 2 lights preparing, while on the way stays grey.
        waitUntil(() -> text(R.id.tvPreparingLBL).getCurrentTextColor() == color(R.color.colorPrimary));
        assertEquals(color(R.color.colorFFC8C6C6), text(R.id.tvOnWayLBL).getCurrentTextColor());

        moveOn(orderId);
        // Step 3 adds the Track button before on the way is lit.
        waitUntil(() -> text(R.id.txtTrackOrder).getVisibility() == View.VISIBLE);

        moveOn(orderId);
        // Step 4 lights on the way, while delivered stays grey.
        waitUntil(() -> text(R.id.tvOnWayLBL).getCurrentTextColor() == color(R.color.colorPrimary));
        assertEquals(color(R.color.colorFFC8C6C6), text(R.id.tvDeliveredLBL).getCurrentTextColor());

        moveOn(orderId);
        // Step 5 is delivery: the same button comes back labelled Next, delivered is lit and a
        // toast says the order was received.
        waitUntil(() -> label("LBL_NEXT").equals(cancel.getText().toString()));
        assertEquals(View.VISIBLE, cancel.getVisibility());
        assertEquals(color(R.color.colorPrimary), text(R.id.tvDeliveredLBL).getCurrentTextColor());
        assertEquals(label("MSG_ORDER_RECIEVED"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSubmittedRatingIsSavedAndTheOrderListShows() {
        String orderId = placePizzaOrder();
        // Five steps take the order to delivered before its detail opens, so the Next button is
        // there from the start.
        for (int step = 0; step < 5; step++) {
            moveOn(orderId);
        }
        openPlacedOrder(orderId);
        TextView next = text(R.id.txt_cancel_order);
        waitUntil(() -> label("LBL_NEXT").equals(next.getText().toString()));
        next.performClick();
        // Next opens the rating screen, which lists three criteria.
        waitUntil(() -> shown() instanceof RatingFragment && ((RecyclerView) view(R.id.rvRating)).getChildCount() == 3);
        assertEquals("Roma Pizzeria", text(R.id.tvRestaurantName).getText().toString());
        View firstRow = ((RecyclerView) view(R.id.rvRating)).getChildAt(0);
        assertEquals("Food quality", ((TextView) firstRow.findViewById(R.id.tvRatingTitle)).getText().toString());
        View stars = firstRow.findViewById(R.id.ratingOrderItem);
        long now = SystemClock.uptimeMillis();
        // A tap at three quarters of the bar's width sets the first row to 4, as the saved rating
        // shows; the second row is never touched, so it is sent as 0.
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, stars.getWidth() * 0.75f, 5, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, stars.getWidth() * 0.75f, 5, 0));
        ((EditText) text(R.id.edtLeaveComment)).setText("Hot and quick.");
        text(R.id.tvSubmit).performClick();

        waitUntil(() -> label("MSG_YOUR_RATING_SUBMITTED_SUCCESSFULLY").equals(ShadowToast.getTextOfLatestToast()));
        // The server keeps each submitted rating, and exactly one must exist.
        List<JsonObject> ratings = server.area(OrderApi.class).ratings();
        assertEquals(1, ratings.size());
        assertEquals("Hot and quick.", ratings.get(0).get("comment").getAsString());
        assertEquals(4f, ratings.get(0).getAsJsonArray("ratings").get(0).getAsJsonObject().get("rating").getAsFloat(), 0f);
        assertEquals(0f, ratings.get(0).getAsJsonArray("ratings").get(1).getAsJsonObject().get("rating").getAsFloat(), 0f);

        // After submitting, the app shows the order list with the tab bar visible and the Order
        // tab's text highlighted.
        waitUntil(() -> shown() instanceof OrdersFrag && ((RecyclerView) view(R.id.rvOrders)).getChildCount() == 1);
        assertEquals(View.VISIBLE, MainActivity.tab_main.getVisibility());
        TextView orderTab = MainActivity.tab_main.getTabAt(2).getCustomView().findViewById(R.id.txt_tab);
        assertEquals(color(R.color.colorRedOrange), orderTab.getCurrentTextColor());
    }

    @Test
    public void aRatingScreenTheSystemRecreatesStillRatesItsOrder() {
        String orderId = placePizzaOrder();
        for (int step = 0; step < 5; step++) {
            moveOn(orderId);
        }
        startMain();
        // MainActivity opens a tab over what it restores, so a bare host shows the recreation.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        RatingFragment opened = new RatingFragment(orderId, "1", "Roma Pizzeria", "");
        // Android rebuilds a fragment through its no-argument constructor, so after recreation the
        // order data passed to this constructor must come from the fragment's saved state.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, opened).commitNow();
        waitUntil(() -> ((RecyclerView) opened.getView().findViewById(R.id.rvRating)).getChildCount() == 3);
        host.recreate();
        // The restored fragment replaces opened, which stays tied to the destroyed activity, so
        // lookups go through the new host.
        Fragment rating = host.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
        RecyclerView rows = rating.getView().findViewById(R.id.rvRating);
        waitUntil(() -> rows.getChildCount() == 3);
        assertEquals("Roma Pizzeria", ((TextView) rating.getView().findViewById(R.id.tvRestaurantName)).getText().toString());
        View stars = rows.getChildAt(0).findViewById(R.id.ratingOrderItem);
        long now = SystemClock.uptimeMillis();
        // A tap near the right end sets the first row's rating.
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, stars.getWidth() * 0.95f, 5, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, stars.getWidth() * 0.95f, 5, 0));
        rating.getView().findViewById(R.id.tvSubmit).performClick();
        waitUntil(() -> label("MSG_YOUR_RATING_SUBMITTED_SUCCESSFULLY").equals(ShadowToast.getTextOfLatestToast()));
        // The rating must name the same order as before recreation.
        assertEquals(orderId, server.area(OrderApi.class).ratings().get(0).get("order_id").getAsString());
    }

    @Test
    public void aDetailShownAgainLeavesOnceWhenTheRestaurantCancels() {
        String orderId = placePizzaOrder();
        openPlacedOrder(orderId);
        // Resuming reloads the detail; the restaurant's cancel must then still be handled as if
        // the detail had been shown only once.
        pauseAndResume();
        server.area(OrderApi.class).stop(orderId, "is_restaurant_cancel");
        waitUntil(() -> shown() instanceof OrdersFrag);
        ShadowLooper.idleMainLooper();
        // One live listener: one message and one Back, which leaves the app open on the list.
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aRowWithoutOptionsShowsNoneAfterTheDetailReloads() {
        addToCart("102", 1, "");
        // Dish 101 is added four times with different options, so no lines merge and the order has
        // six lines.
        addToCart("101", 1, LARGE_WITH_OLIVES);
        addToCart("103", 1, "");
        addToCart("101", 1, "");
        addToCart("101", 1, "[{\"item_option_category_id\":\"502\",\"item_option_list\":[{\"item_option_id\":\"5022\",\"is_clicked\":true}]}]");
        addToCart("101", 1, "[{\"item_option_category_id\":\"502\",\"item_option_list\":[{\"item_option_id\":\"5023\",\"is_clicked\":true}]}]");
        // 56.50 of food plus 2.50 delivery makes the 59.00 net.
        openPlacedOrder(place(basketOrder("1", 56.5, 2.5, 59.0)).body().getPayload().getOrderId());
        RecyclerView items = (RecyclerView) view(R.id.rv_items);
        waitUntil(() -> items.getChildCount() == 6);

        // The reload binds the rows again, each from a row view that showed another line.
        pauseAndResume();
        waitUntil(() -> items.getChildCount() == 6);
        View pepperoni = items.getChildAt(0);
        assertEquals("Pepperoni Pizza", ((TextView) pepperoni.findViewById(R.id.txtItemName)).getText().toString());
        // Row 0 has no options, so its option list must be hidden even if its reused view showed
        // options before.
        assertEquals(View.GONE, pepperoni.findViewById(R.id.rvItemOption).getVisibility());
        RecyclerView options = items.getChildAt(1).findViewById(R.id.rvItemOption);
        // Row 1 is the Large-with-Olives pizza, whose option list must be visible again with both
        // options.
        waitUntil(() -> options.getChildCount() == 2);
        assertEquals(View.VISIBLE, options.getVisibility());
        assertEquals("Large", ((TextView) options.getChildAt(0).findViewById(R.id.tvItemOptionTitle)).getText().toString());
    }

    @Test
    public void cancelBeforeTheRestaurantAcceptsCancelsTheOrder() {
        String orderId = placePizzaOrder();
        openPlacedOrder(orderId);
        // With no step yet, the cancel is accepted and the server marks the order cancelled.
        text(R.id.txt_cancel_order).performClick();
        waitUntil(() -> label("MSG_ORDER_CANCELLED_SUCCESSFULLY").equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("cancelled", server.area(OrderApi.class).order(orderId).get("status").getAsString());
    }

    @Test
    public void cancelTappedAsTheRestaurantAcceptsIsRefused() {
        String orderId = placePizzaOrder();
        openPlacedOrder(orderId);
        TextView cancel = text(R.id.txt_cancel_order);
        // One step on the server while the screen still shows the cancel button: the server
        // refuses the cancel with its own message, the order stays at preparing, and the button
        // then hides.
        moveOn(orderId);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        cancel.performClick();
        waitUntil(() -> latestMessage() != null);
        assertEquals("The restaurant has already accepted your order, so it can no longer be cancelled.", latestMessage());
        assertEquals("preparing", server.area(OrderApi.class).order(orderId).get("status").getAsString());
        assertEquals(View.GONE, cancel.getVisibility());
    }

    @Test
    public void deliveredOrdersInvoiceIsSavedAsPdfAndItsReceiptEmailed() throws Exception {
        String orderId = placePizzaOrder();
        for (int step = 0; step < 5; step++) {
            moveOn(orderId);
        }
        openPlacedOrder(orderId);
        // Only a delivered order shows the view that holds the invoice and receipt buttons.
        waitUntil(() -> view(R.id.llOrderRecivedView).getVisibility() == View.VISIBLE);
        // Storage permissions are granted before the tap, because the PDF is written to external
        // storage.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        text(R.id.tvDownloadPDF).performClick();
        waitUntil(() -> label("MSG_INVOICE_DOWNLOADED_SUCCESSFULLY").equals(latestMessage()));
        File pdf = new File(Environment.getExternalStorageDirectory(), "Circle Invoice/" + orderId + ".pdf");
        // ISO-8859-1 maps each byte to one char, so the binary PDF can be searched as a string for
        // its text objects.
        String content = new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(content.startsWith("%PDF-1.4"));
        // The invoice line and total come from the pizza order: one pizza at 8.50 and a 20.00 net.
        assertTrue(content.contains("(1 x Margherita Pizza  $8.50)"));
        assertTrue(content.contains("(Total  $20.00)"));
        assertTrue(content.trim().endsWith("%%EOF"));
        // After saving, the app opens the PDF with an ACTION_VIEW intent.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());

        // Closes the invoice message before the next tap, so latestMessage can only match the
        // receipt's message.
        GlobalMethods.dialog.dismiss();
        text(R.id.tvEmailReceipt).performClick();
        waitUntil(() -> label("MSG_EMAIL_RECEIPT_SEND_SUCCESSFULLY").equals(latestMessage()));
        // The receipt goes to the signed-in user's email, as recorded by the server.
        assertEquals("ana@example.com", server.area(OrderApi.class).receipts().get(0).get("email").getAsString());
    }

    @Test
    public void deliveryPersonsProfileShowsOncePickedUpAndTheCallButtonDials() {
        String orderId = placePizzaOrder();
        openPlacedOrder(orderId);
        // The delivery person's card stays hidden until pickup, four steps on.
        assertEquals(View.GONE, view(R.id.llDelieveryBoyInfo).getVisibility());
        for (int step = 0; step < 4; step++) {
            moveOn(orderId);
        }
        waitUntil(() -> view(R.id.llDelieveryBoyInfo).getVisibility() == View.VISIBLE);
        // The nearest delivery person to Roma Pizzeria took it.
        assertEquals("Sam Reyes", text(R.id.tvDelieveryBoyName).getText().toString());
        assertEquals("+1 5550102030", text(R.id.tvDelieveryBoyMobile).getText().toString());

        // CALL_PHONE is granted, so the tap dials directly instead of asking for the permission.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        view(R.id.ivDelieveryBoyMobile).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The dialed URI drops the space shown in the displayed number.
        assertEquals("tel:+15550102030", call.getDataString());
        // A second started activity would mean that one tap started two calls.
        assertEquals("one tap, one call", null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void trackShowsTheDeliveryPersonsDistanceAsTheyMove() {
        String orderId = placePizzaOrder();
        openPlacedOrder(orderId);
        for (int step = 0; step < 4; step++) {
            moveOn(orderId);
        }
        waitUntil(() -> text(R.id.txtTrackOrder).getVisibility() == View.VISIBLE);
        text(R.id.txtTrackOrder).performClick();
        // Track opens OrderProcessingFrag; the wait lasts until its distance text is filled.
        waitUntil(() -> shown() instanceof OrderProcessingFrag && text(R.id.txtDeliveryBoyDistance).length() > 0);
        // Picked up at Roma Pizzeria, about 0.6 km from the address.
        assertEquals(label("LBL_DELIVERY_PERSON_DISTANCE").replace("(##)", "0.6"), text(R.id.txtDeliveryBoyDistance).getText().toString());

        // Step 5 is delivery, so the distance drops to 0.0.
        moveOn(orderId);
        waitUntil(() -> text(R.id.txtDeliveryBoyDistance).getText().toString().equals(label("LBL_DELIVERY_PERSON_DISTANCE").replace("(##)", "0.0")));
    }

    @Test
    public void restaurantCancellingTheOrderLeavesItsDetailWithTheReason() {
        String orderId = placePizzaOrder();
        openPlacedOrder(orderId);
        // The server stops the order with the restaurant-cancel flag; the detail leaves for the
        // list with a toast, and the order is cancelled on the server.
        server.area(OrderApi.class).stop(orderId, "is_restaurant_cancel");
        waitUntil(() -> shown() instanceof OrdersFrag);
        assertEquals(label("MSG_ORDER_CANCELLED_RESTAURANT"), ShadowToast.getTextOfLatestToast());
        assertEquals("cancelled", server.area(OrderApi.class).order(orderId).get("status").getAsString());
    }

    @Test
    public void helpOpensTheFaqCategoriesAndItsBackArrowTheOrderTab() {
        openPlacedOrder(placePizzaOrder());
        text(R.id.txtHelpLBL).performClick();
        waitUntil(() -> shown() instanceof FaqCategoryFragment);
        // The back arrow on Help opened from a placed order's detail goes to the order list, not
        // back to the detail, and the tab bar is shown.
        view(R.id.img_homeasup).performClick();
        waitUntil(() -> shown() instanceof OrdersFrag && ((RecyclerView) view(R.id.rvOrders)).getChildCount() == 1);
        assertEquals(View.VISIBLE, MainActivity.tab_main.getVisibility());

        // The device's Back on Help opened from the Order list's row goes to the list too.
        ((RecyclerView) view(R.id.rvOrders)).getChildAt(0).performClick();
        waitUntil(() -> shown() instanceof CurrentOrderDetailFrag && text(R.id.txt_total).length() > 0);
        text(R.id.txtHelpLBL).performClick();
        waitUntil(() -> shown() instanceof FaqCategoryFragment);
        activity.onBackPressed();
        waitUntil(() -> shown() instanceof OrdersFrag);
        assertEquals(View.VISIBLE, MainActivity.tab_main.getVisibility());
    }

    @Test
    public void placingWithAnEmptyBasketIsRefusedAndCancellingGivesTheCreditBack() {
        // A 0.0 gross means an empty cart, and the server answers 400.
        Response<PlaceOrderApiReponse> empty = place(basketOrder("1", 0.0, 2.5, 2.5));
        assertEquals(400, empty.code());

        addToCart("102", 2, "");
        PlaceOrderModel order = basketOrder("1", 20.0, 2.5, 17.5);
        // 20.00 of food plus 2.50 delivery minus 5.00 of credit makes the 17.50 net.
        order.setCredit_deduct_amount(5.0);
        Response<PlaceOrderApiReponse> placed = place(order);
        // The payload reports the credit left after placing, 0.0; cancelling must give the 5.00
        // back to the user and leave the cart empty.
        assertEquals(0.0, placed.body().getPayload().getCredit(), 0.001);
        assertEquals(200, api().callOrderCancelApi(placed.body().getPayload().getOrderId(), "en").blockingFirst().code());
        assertEquals(5.0, server.area(stubserver.Users.class).byId("1").get("credit").getAsDouble(), 0.001);
        assertTrue(server.area(CartApi.class).lines("consumer", "1").isEmpty());
    }
}
