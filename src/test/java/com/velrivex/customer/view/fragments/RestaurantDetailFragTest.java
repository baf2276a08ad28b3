/*
 * Checks the restaurant detail screen under Robolectric against a stub server: its menu of
 * categories and items, the category tabs and menu search, favourite and check-in for signed-in
 * users, the info dialog with hours and reviews, sharing, and the banner video with its error
 * paths. open() builds a fresh MainActivity, puts RestaurantDetailFrag for the given id in the
 * main frame, waits until the category area shows, and keeps the fragment's view in screen for the
 * helpers. texts() gathers, in tree order, the texts of visible views with one id, so a single
 * assertion covers a whole list and its order. Signing in or filling the server's cart must come
 * before open(), since the screen reads them when it loads.
 */
package com.velrivex.customer.view.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.hbb20.CountryCodePicker;
import com.velrivex.customer.R;
import com.velrivex.customer.testing.StubServerTestCase;
import com.velrivex.customer.utils.MainActivityContext;
import com.velrivex.customer.utils.Utility;
import com.velrivex.customer.view.activities.MainActivity;
import com.velrivex.customer.widgets.CustomProgressBar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.CartApi;
import stubserver.RestaurantApi;
import stubserver.Users;

/**
 * A tall screen lets all four dishes and both categories be laid out at once; one test below
 * overrides it with a short screen.
 */
@Config(qualifiers = "w360dp-h1400dp")
public class RestaurantDetailFragTest extends StubServerTestCase {

    private MainActivity activity;
    /**
     * Root view of the fragment from the latest open(); a second open() replaces it with the new
     * screen's view.
     */
    private View screen;

    @Before
    public void english() {
        chooseLanguage("en");
    }

    /** Opens the restaurant as a search result row does and waits for the server's answer. */
    private void open(String restaurantId) {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RestaurantDetailFrag fragment = new RestaurantDetailFrag(restaurantId);
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_frame, fragment).addToBackStack("").commit();
        waitUntil(() -> fragment.getView() != null
                && fragment.getView().findViewById(R.id.llRestaurantCategoryItem).getVisibility() == View.VISIBLE);
        screen = fragment.getView();
    }

    /**
     * Depth-first walk, parent before children and children by index. An INVISIBLE or GONE view
     * adds nothing, nor does anything below it, so hidden rows and lines are left out. A matching
     * view must be a TextView or the cast fails.
     */
    private static List<String> texts(View view, int id) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view.getId() == id) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return texts;
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private int heart() {
        // Gives the drawable resource id the heart in img_time was created from, through
        // Robolectric's shadow, so tests compare ids instead of images.
        return shadowOf(((ImageView) screen.findViewById(R.id.img_time)).getDrawable()).getCreatedFromResId();
    }

    private static void idle(long millis) {
        // Advances the main looper clock by the given milliseconds, running the delayed tasks that
        // fall due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void guestSeesTheRestaurantWithItsCategoriesAndItems() {
        open("1");

        // The four dish names appear only once the menu rows are bound.
        waitUntil(() -> texts(screen, R.id.txt_item_name).size() == 4);
        // The category names appear both as tabs and as section titles, in the same order.
        assertEquals(Arrays.asList("Pizzas", "Desserts"), texts(screen.findViewById(R.id.categoryTabRV), R.id.txt_cuisine));
        assertEquals(Arrays.asList("Pizzas", "Desserts"), texts(screen, R.id.tvCategoryTitle));
        assertEquals(Arrays.asList("Margherita Pizza", "Pepperoni Pizza", "Tiramisu", "Panna Cotta"),
                texts(screen, R.id.txt_item_name));
        assertEquals(Arrays.asList("$ 8.50", "$ 10.00", "$ 5.00", "$ 4.50"), texts(screen, R.id.txt_item_price));
        assertEquals("Roma Pizzeria", text(screen, R.id.txt_restaurant_name));
        assertEquals("4.4", text(screen, R.id.txt_rating));
        assertEquals(label("LBL_MIN") + " $ 10.00", text(screen, R.id.txt_order_from));
        assertEquals("$ 2.50", text(screen, R.id.txt_free_shipping));
        // The currency symbol shown in the prices is also kept under CURRANCY.
        assertEquals("$", Utility.getStringSharedPreferences(app, "CURRANCY"));
        // A guest has neither the favourite heart nor the check-in.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.img_time).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.tvCheckIn).getVisibility());
        // Restaurant 1 has two banner pages; restaurant 4 below has one, its cover photo.
        assertEquals(2, ((ViewPager) screen.findViewById(R.id.viewPagerRestaurant)).getAdapter().getCount());
    }

    @Test
    public void turningTheDeviceOnARestaurantRecreatesItsScreen() {
        open("1");
        MainActivity turned = activity;
        // The wait ends only when MainActivityContext reports a different activity from the one
        // recreated.
        turned.recreate();
        waitUntil(() -> MainActivityContext.getMainActivity() != turned);
    }

    @Test
    public void aDishRowShowsHowManyTheBasketHoldsAndOpensTheDish() {
        signInAs("1");
        CartApi cart = server.area(CartApi.class);
        // Two of item 102 go straight into consumer 1's cart on the server before the screen
        // opens, so the screen reads the count when it loads.
        cart.add(cart.lines("consumer", "1"), "102", 2, "");
        open("1");

        waitUntil(() -> texts(screen, R.id.txt_item_name).size() == 4);
        // Only one row shows a count, since texts() skips hidden count views.
        assertEquals(Arrays.asList("2"), texts(screen, R.id.txt_num_dishes));
        // Climbs three parents from the first buy button in tree order to its row, which the next
        // line checks is Margherita Pizza.
        View firstRow = (View) screen.findViewById(R.id.txt_buy).getParent().getParent().getParent();
        assertEquals("Margherita Pizza", text(firstRow, R.id.txt_item_name));
        firstRow.findViewById(R.id.txt_buy).performClick();
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof ItemFragment);
    }

    @Test
    @Config(qualifiers = "w360dp-h400dp")
    public void tappingACategoryTabHighlightsItAndScrollsTheMenu() {
        open("1");
        RecyclerView tabs = screen.findViewById(R.id.categoryTabRV);
        RecyclerView menu = screen.findViewById(R.id.rvRestaurantDetail);
        waitUntil(() -> tabs.getChildCount() == 2 && menu.getChildCount() > 0);
        assertEquals(0, ((LinearLayoutManager) menu.getLayoutManager()).findFirstVisibleItemPosition());

        tabs.getChildAt(1).findViewById(R.id.ll_main_cuisine_tab).performClick();
        // One second of looper time lets the scroll finish before the position is read.
        idle(1000);
        // The tapped category is snapped to the top of the menu.
        assertEquals(1, ((LinearLayoutManager) menu.getLayoutManager()).findFirstVisibleItemPosition());
        // The tapped tab's text takes the primary colour and the other tab's text does not.
        int primary = app.getResources().getColor(R.color.colorPrimary);
        assertEquals(primary, ((TextView) tabs.getChildAt(1).findViewById(R.id.txt_cuisine)).getCurrentTextColor());
        assertTrue(primary != ((TextView) tabs.getChildAt(0).findViewById(R.id.txt_cuisine)).getCurrentTextColor());
    }

    @Test
    public void anEmptyMenuSaysSoAndTheCoverPhotoIsTheOnlyBanner() {
        open("4");

        // Restaurant 4 has no dishes, so the no-data label replaces the category area.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvNoDataLBL).getVisibility());
        assertEquals(label("LBL_NO_ITEMS_AVAILABLE_IN_MENU"), text(screen, R.id.tvNoDataLBL));
        assertEquals(View.GONE, screen.findViewById(R.id.frameCategory).getVisibility());
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.viewPagerRestaurant)).getAdapter().getCount());
        assertEquals(View.GONE, screen.findViewById(R.id.tab_indicator).getVisibility());
    }

    @Test
    public void menuSearchNarrowsTheListAndCancelBringsTheMenuBack() {
        open("1");
        waitUntil(() -> texts(screen, R.id.txt_item_name).size() == 4);

        screen.findViewById(R.id.imgSearch).performClick();
        EditText search = screen.findViewById(R.id.edtSearchFrame);
        assertEquals(View.VISIBLE, search.getVisibility());
        search.setText("PEP");
        // 1500 ms of looper time lets any delayed filtering run; "PEP" then matches Pepperoni
        // Pizza, so the match ignores case.
        idle(1500);
        waitUntil(() -> texts(screen, R.id.txt_item_name).equals(Arrays.asList("Pepperoni Pizza")));
        assertEquals(Arrays.asList("Pizzas"), texts(screen, R.id.tvCategoryTitle));

        search.setText("sushi");
        idle(1500);
        waitUntil(() -> screen.findViewById(R.id.tvNoDataLBL).getVisibility() == View.VISIBLE);
        // With no match the list is INVISIBLE rather than GONE, and the no-data label shows.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.rvRestaurantDetail).getVisibility());

        // Cancel shows the category tabs at once; the full list is back only after the delay.
        screen.findViewById(R.id.tvCancelBL).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.categoryTabRV).getVisibility());
        idle(1500);
        waitUntil(() -> texts(screen, R.id.txt_item_name).size() == 4);
    }

    @Test
    public void favouriteTogglesForASignedInUser() {
        signInAs("1");
        open("1");

        assertEquals(View.VISIBLE, screen.findViewById(R.id.img_time).getVisibility());
        // The heart starts as not liked; a tap changes it and the server's favourite state.
        assertEquals(R.drawable.ic_unlike, heart());
        screen.findViewById(R.id.img_time).performClick();
        waitUntil(() -> heart() == R.drawable.ic_like);
        assertTrue(server.area(RestaurantApi.class).isFavourite("1", "1"));

        // A second open() builds a new activity, so the liked heart comes from the server's
        // answer, not from the earlier view.
        open("1");
        assertEquals(R.drawable.ic_like, heart());
        screen.findViewById(R.id.img_time).performClick();
        waitUntil(() -> heart() == R.drawable.ic_unlike);
        assertFalse(server.area(RestaurantApi.class).isFavourite("1", "1"));
    }

    @Test
    public void checkInThroughTheDialogAfterOneBadNumber() {
        signInAs("1");
        // With no stored mobile, check-in asks for a number in a dialog.
        Utility.setStringSharedPreference(app, "USERMOBILENO", "");
        open("1");
        // The server has no check-in number for this user (null): none is kept.
        assertEquals("", Utility.getStringSharedPreferences(app, "USERCHECKINMOPBILENO"));
        TextView checkIn = screen.findViewById(R.id.tvCheckIn);
        assertEquals(label("LBL_CHECK_IN"), checkIn.getText().toString());

        checkIn.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText number = dialog.findViewById(R.id.edt_number);
        // 12345 is refused as not valid; 61234567 is then accepted.
        number.setText("12345");
        dialog.findViewById(R.id.txt_dialog_yes).performClick();
        // The latest dialog is now the message shown over the number dialog, which stays in dialog
        // for the second try.
        Dialog message = ShadowDialog.getLatestDialog();
        assertEquals(label("MSG_ENTER_VALID_MOBILE"), text(message.getWindow().getDecorView(), R.id.txt_dialog_msg));
        message.findViewById(R.id.txt_dialog_ok).performClick();

        number.setText("61234567");
        dialog.findViewById(R.id.txt_dialog_yes).performClick();
        waitUntil(() -> checkIn.getText().toString().equals(label("LBL_CHECKED_IN")));
        assertFalse(dialog.isShowing());
        assertEquals(label("LBL_CHECKED_IN"), ShadowToast.getTextOfLatestToast());
        // The country code picked in the dialog is stored next to the number, under the keys as
        // spelled here.
        String code = ((CountryCodePicker) dialog.findViewById(R.id.ccp)).getSelectedCountryCodeWithPlus();
        assertEquals("61234567", Utility.getStringSharedPreferences(app, "USERCHECKINMOPBILENO"));
        assertEquals(code, Utility.getStringSharedPreferences(app, "USERCHECKINMOPBILECODE"));
        assertEquals("61234567", server.area(Users.class).byId("1").get("check_in_mobile").getAsString());
    }

    @Test
    public void checkInWithTheStoredMobileAsksNothing() {
        // User 2 at restaurant 3 is checked in without a dialog, and the server ends up holding
        // 5559876543 and +44.
        signInAs("2");
        open("3");

        screen.findViewById(R.id.tvCheckIn).performClick();
        waitUntil(() -> text(screen, R.id.tvCheckIn).equals(label("LBL_CHECKED_IN")));
        assertEquals("5559876543", server.area(Users.class).byId("2").get("check_in_mobile").getAsString());
        assertEquals("+44", server.area(Users.class).byId("2").get("check_in_mobile_country_code").getAsString());
    }

    @Test
    public void infoDialogShowsHoursAndTagsAndItsReviewsShowTheServersReviews() {
        open("1");

        screen.findViewById(R.id.img_info).performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        View root = info.getWindow().getDecorView();
        assertEquals("Roma Pizzeria", text(root, R.id.txtInfoTitle));
        assertEquals("12 Harbour Street, Springfield", text(root, R.id.txtLocation));
        assertEquals(label("LBL_MIN") + " $ 10.00", text(root, R.id.txtOrderFrom));
        assertEquals("$ 2.50", text(root, R.id.txtFreeShippingLBL));
        // The estimated time reads as 25 followed by the minutes label.
        assertEquals("25 " + label("LBL_MINS"), text(root, R.id.txtESTOrderTime));
        ViewGroup tags = root.findViewById(R.id.tagviewinfo);
        assertEquals(2, tags.getChildCount());
        assertEquals("Pizza", ((TextView) tags.getChildAt(1)).getText().toString());
        // Seven day rows; index 2 is Wednesday and reads close, and index 4 shows one time range.
        waitUntil(() -> texts(root, R.id.txtDay).size() == 7);
        assertEquals(label("LBL_WEDNESDAY"), texts(root, R.id.txtDay).get(2));
        assertEquals("close", texts(root, R.id.txtTimeSlot).get(2));
        assertEquals("10:00 AM-11:30 PM", texts(root, R.id.txtTimeSlot).get(4));

        root.findViewById(R.id.txtReviewAllLBL).performClick();
        // The reviews dialog comes after the server's answer, so the wait is for a latest dialog
        // that holds the count view.
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.txtTotalReviewCount) != null);
        View reviews = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("2", text(reviews, R.id.txtTotalReviewCount));
        // Two reviews with an average of 4.5.
        assertEquals("4.5", text(reviews, R.id.txtRatingCountCustomerAverage));
        waitUntil(() -> texts(reviews, R.id.txtUserName).size() == 2);
        assertEquals(Arrays.asList("Ben Okafor", "Chloe Martin"), texts(reviews, R.id.txtUserName));
        // The second review has no comment: its line is gone.
        assertEquals(Arrays.asList("Crisp base, generous toppings."), texts(reviews, R.id.txt_review_comment));
    }

    @Test
    public void aRestaurantWithoutReviewsSaysSo() {
        open("2");
        screen.findViewById(R.id.img_info).performClick();
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Restaurant 2 shows the free label in place of a delivery amount.
        assertEquals(label("LBL_FREE"), text(root, R.id.txtFreeShippingLBL));

        root.findViewById(R.id.txtReviewAllLBL).performClick();
        // With no reviews, a message dialog opens in place of the reviews dialog.
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.txt_dialog_ok) != null);
        Dialog message = ShadowDialog.getLatestDialog();
        assertEquals(label("LBL_NO_REVIEW_AVAILABLE_YET"), text(message.getWindow().getDecorView(), R.id.txt_dialog_msg));
        message.findViewById(R.id.txt_dialog_ok).performClick();
    }

    @Test
    public void shareOffersTheRestaurantToOtherApps() {
        open("1");

        screen.findViewById(R.id.imgShare).performClick();
        // Robolectric records the started intent instead of launching it: a chooser wrapping a
        // send intent whose text names the restaurant.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Roma Pizzeria"));
    }

    @Test
    public void bannerVideoPlaysAndAPlaybackErrorGoesBackOnlyOnce() throws Exception {
        open("1");
        ((ViewPager) screen.findViewById(R.id.viewPagerRestaurant)).setCurrentItem(1, false);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.imgPlay).getVisibility());

        screen.findViewById(R.id.imgPlay).performClick();
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof BannerFragment);
        Fragment banner = activity.getSupportFragmentManager().findFragmentById(R.id.main_frame);
        VideoView video = banner.getView().findViewById(R.id.videoView);
        // The video address points at a file on the stub server, which the next lines fetch to
        // check it answers 200 as video/mp4.
        String address = server.url("files/roma.mp4");
        assertEquals(address, shadowOf(video).getVideoURIString());
        // Two back stack entries: the restaurant screen and the banner above it.
        assertEquals(2, activity.getSupportFragmentManager().getBackStackEntryCount());
        HttpURLConnection served = (HttpURLConnection) new URL(address).openConnection();
        assertEquals(200, served.getResponseCode());
        assertEquals("video/mp4", served.getContentType());

        MediaPlayer player = new MediaPlayer();
        // Registers a 3000 ms clip for that address with Robolectric's media player shadow, so
        // prepare() succeeds.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(address), new ShadowMediaPlayer.MediaInfo(3000, 0));
        player.setDataSource(address);
        player.prepare();
        // The listeners are called by hand: first prepared, then an error.
        shadowOf(video).getOnPreparedListener().onPrepared(player);
        // Handled (true): the VideoView then runs no completion, which would go back again.
        assertTrue(shadowOf(video).getOnErrorListener().onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0));
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof RestaurantDetailFrag);
        // One entry left, so the error went back just once.
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void aVideoThatFailsBeforeItIsPreparedClosesTheLoadingAndGoesBackOnce() {
        open("1");
        ((ViewPager) screen.findViewById(R.id.viewPagerRestaurant)).setCurrentItem(1, false);
        screen.findViewById(R.id.imgPlay).performClick();
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof BannerFragment);
        VideoView video = activity.getSupportFragmentManager().findFragmentById(R.id.main_frame).getView().findViewById(R.id.videoView);
        // The loading dialog shows from opening the banner until the video is prepared or fails.
        assertTrue(CustomProgressBar.getDialog().isShowing());

        // An error on a bare, never-prepared player still closes the loading dialog and goes back
        // one step.
        assertTrue(shadowOf(video).getOnErrorListener().onError(new MediaPlayer(), MediaPlayer.MEDIA_ERROR_UNKNOWN, 0));
        assertFalse(CustomProgressBar.getDialog().isShowing());
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof RestaurantDetailFrag);
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
    }
}
