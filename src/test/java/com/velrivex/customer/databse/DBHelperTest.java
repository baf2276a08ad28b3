/*
 * Tests DBHelper's cart and search-history tables under Robolectric with the application context.
 * Each test checks counts and order after inserts, so it needs its tables to start empty. Each
 * test also reads the list again after changes, because lists read earlier keep their old values.
 */
package com.velrivex.customer.databse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velrivex.customer.bean.CartModel;
import com.velrivex.customer.bean.SearchModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own helper.
     */
    private final DBHelper helper = new DBHelper(RuntimeEnvironment.getApplication());

    /**
     * Only the item id and name vary between rows; the other fields are the same for every cart
     * row.
     */
    private void addItem(String itemId, String name) {
        helper.insertData("7", "r1", "Roma", itemId, name, "1", "9.50", "20", "img", "cover",
                "2", "300 g", "desc", "flour", "[]", "0");
    }

    @Test
    public void cartRowsAreListedUpdatedAndDeleted() {
        addItem("i1", "Pizza");
        addItem("i2", "Pasta");
        List<CartModel> rows = helper.getBasketItemList();
        assertEquals(2, rows.size());
        // Rows are expected back in the order they were inserted.
        assertEquals("Pizza", rows.get(0).getItemName());
        assertEquals("i2", rows.get(1).getItemId());

        // Covers both update paths: by row id for the first row, and by item id for the second.
        helper.updateCart("3", rows.get(0).getId());
        helper.updateCartByItemId("5", "i2");
        rows = helper.getBasketItemList();
        assertEquals("3", rows.get(0).getQty());
        assertEquals("5", rows.get(1).getQty());

        // rows still holds the deleted row's id, so the second delete matches nothing and returns
        // 0.
        assertEquals(Integer.valueOf(1), helper.deleteData(rows.get(0).getId()));
        assertEquals(Integer.valueOf(0), helper.deleteData(rows.get(0).getId()));
        assertEquals(1, helper.getBasketItemList().size());
        // delete() empties the whole cart table, unlike deleteData, which removes one row.
        helper.delete();
        assertTrue(helper.getBasketItemList().isEmpty());
    }

    @Test
    public void searchHistoryIsListedRenamedAndDeleted() {
        helper.insertSearchData("pizza");
        helper.insertSearchData("sushi");
        List<SearchModel> searches = helper.getSearchItemList();
        assertEquals(2, searches.size());
        assertEquals("pizza", searches.get(0).getSearchTitle());

        // Renames by search id; the entry keeps its place as the second in the list.
        helper.updateSearchTitle("ramen", searches.get(1).getSearchId());
        assertEquals("ramen", helper.getSearchItemList().get(1).getSearchTitle());

        // searches was read before the rename, so entry 0 is still "pizza", and deleting it leaves
        // only "ramen".
        helper.deleteSearchDataItem(searches.get(0).getSearchId());
        searches = helper.getSearchItemList();
        assertEquals(1, searches.size());
        assertEquals("ramen", searches.get(0).getSearchTitle());

        helper.deleteSearchTable();
        assertTrue(helper.getSearchItemList().isEmpty());
    }
}
