/*
 * Runs the Explore screen's search inside a Robolectric MainActivity against the stub server.
 * search types a key and taps search, and the answer appears as a child page in frame_search: the
 * restaurant page first, and the dish page once the second tab is selected. rows waits until the
 * expected page shows the expected number of rows. Recent searches are checked both in the list
 * shown for an empty search and in DBHelper's store, and answer rows are followed into the
 * restaurant and dish screens.
 */
package com.velrivex.customer.view.fragments;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.velrivex.customer.R;
import com.velrivex.customer.databse.DBHelper;
import com.velrivex.customer.testing.StubServerTestCase;
import com.velrivex.customer.view.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class ExploreFragmentTest extends StubServerTestCase {

    private MainActivity activity;
    private ExploreFragment explore;

    @Before
    public void openExplore() {
        // English labels are chosen before MainActivity starts, and Explore is the screen it
        // settles on in main_frame.
        chooseLanguage("en");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof ExploreFragment);
        explore = (ExploreFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_frame);
    }

    /**
     * An empty key shows the recent searches instead of an answer page, which the recent-search
     * test relies on.
     */
    private void search(String key) {
        ((EditText) explore.getView().findViewById(R.id.edtSearch)).setText(key);
        explore.getView().findViewById(R.id.txtSearch).performClick();
    }

    private Fragment page() {
        return explore.getChildFragmentManager().findFragmentById(R.id.frame_search);
    }

    /** Waits for the page of the given class and returns its list once it has the given rows. */
    private RecyclerView rows(Class<? extends Fragment> type, int list, int count) {
        // The class is checked too, because a page of the other tab or of the previous answer may
        // still be in the frame.
        waitUntil(() -> type.isInstance(page()) && page().getView() != null
                && ((RecyclerView) page().getView().findViewById(list)).getChildCount() == count);
        return page().getView().findViewById(list);
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private void selectDishes() {
        ((TabLayout) explore.getView().findViewById(R.id.tabSearch)).getTabAt(1).select();
    }

    @Test
    public void aSearchListsMatchingRestaurantsAndDishesOnTheirPages() {
        search("Ita");
        // Ita matches two restaurants and one dish in the stub data, and the first row shows its
        // delivery time with the minutes label.
        RecyclerView restaurants = rows(SearchRestaurantFragment.class, R.id.rv_search_restauarnt, 2);
        assertEquals("Roma Pizzeria", text(restaurants, 0, R.id.txt_item_name));
        assertEquals("Pasta House", text(restaurants, 1, R.id.txt_item_name));
        assertEquals("25 " + label("LBL_MINS"), text(restaurants, 0, R.id.txt_distance));

        selectDishes();
        RecyclerView dishes = rows(SearchDishesFragment.class, R.id.rv_item_restauarnt, 1);
        assertEquals("Margherita Pizza", text(dishes, 0, R.id.txt_item_name));
        // A first start: no cart or restaurant answer came before, the currency came with the dish.
        assertEquals("$ " + String.format("%.2f", 8.5), text(dishes, 0, R.id.txt_price));
    }

    @Test
    public void aSearchWithNoMatchShowsBothEmptyViews() {
        search("tacos");
        rows(SearchRestaurantFragment.class, R.id.rv_search_restauarnt, 0);
        assertEquals(View.VISIBLE, page().getView().findViewById(R.id.llNoData).getVisibility());
        assertEquals("Sorry no restaurants match \"tacos\"",
                ((TextView) page().getView().findViewById(R.id.txSorryNoData)).getText().toString());

        selectDishes();
        rows(SearchDishesFragment.class, R.id.rv_item_restauarnt, 0);
        assertEquals(View.VISIBLE, page().getView().findViewById(R.id.llNoData).getVisibility());
        assertEquals("Sorry no dishes match \"tacos\"",
                ((TextView) page().getView().findViewById(R.id.txSorryNoData)).getText().toString());
    }

    @Test
    public void recentSearchesAreKeptOnceSearchedAgainAndRemoved() {
        search("sushi");
        rows(SearchRestaurantFragment.class, R.id.rv_search_restauarnt, 1);
        search("soup");
        rows(SearchRestaurantFragment.class, R.id.rv_search_restauarnt, 0);
        // Differs from the first search only in case, yet the list below keeps two entries with
        // this spelling on top, so matching entries are replaced without regard to case.
        search("Sushi");
        rows(SearchRestaurantFragment.class, R.id.rv_search_restauarnt, 1);
        search("");
        RecyclerView recent = explore.getView().findViewById(R.id.rvRecentSearch);
        waitUntil(() -> recent.getChildCount() == 2);
        assertEquals("Sushi", text(recent, 0, R.id.txtSearchTitle));
        assertEquals("soup", text(recent, 1, R.id.txtSearchTitle));

        // Tapping a recent row runs that search again, so the test waits for a new page rather
        // than reading the old page's rows.
        Fragment firstAnswer = page();
        recent.getChildAt(0).findViewById(R.id.txtSearchTitle).performClick();
        waitUntil(() -> page() != firstAnswer);
        RecyclerView restaurants = rows(SearchRestaurantFragment.class, R.id.rv_search_restauarnt, 1);
        assertEquals("Sakura Sushi", text(restaurants, 0, R.id.txt_item_name));
        DBHelper dbHelper = new DBHelper(app);
        // Running a search from the list adds no entry, and the store still holds two.
        assertEquals(2, dbHelper.getSearchItemList().size());

        search("");
        waitUntil(() -> recent.getChildCount() == 2);
        // Removing the top row deletes it from the store as well, leaving only soup.
        recent.getChildAt(0).findViewById(R.id.txtRemove).performClick();
        waitUntil(() -> recent.getChildCount() == 1);
        assertEquals("soup", dbHelper.getSearchItemList().get(0).getSearchTitle());
        dbHelper.close();
    }

    @Test
    public void aRestaurantRowOpensTheRestaurantAndADishRowTheDish() {
        search("Ita");
        rows(SearchRestaurantFragment.class, R.id.rv_search_restauarnt, 2).getChildAt(1).performClick();
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof RestaurantDetailFrag);

        // Going back returns to Explore with the earlier answer, so the two restaurant rows are
        // there again.
        activity.getSupportFragmentManager().popBackStack();
        rows(SearchRestaurantFragment.class, R.id.rv_search_restauarnt, 2);
        selectDishes();
        rows(SearchDishesFragment.class, R.id.rv_item_restauarnt, 1).getChildAt(0).performClick();
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof ItemFragment);
    }
}
