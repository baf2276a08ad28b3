/*
 * Keeps the customer's cart lines and a list of past search titles in a local SQLite database with
 * two tables, CartData and SearchData. SQLiteOpenHelper calls onCreate the first time the file is
 * opened and onUpgrade when the version given to the constructor rises. Every other method opens
 * the database itself and runs a single insert, query, update or delete. Cart rows hold every
 * value as text and are read back into CartModel objects. Search rows become SearchModel objects.
 */
package com.velrivex.customer.databse;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.velrivex.customer.bean.CartModel;
import com.velrivex.customer.bean.SearchModel;

import java.util.ArrayList;
import java.util.List;

public class DBHelper extends SQLiteOpenHelper {

    /**
     * File name of the on-device database that holds both tables.
     */
    public static final String DATABASE_NAME = "XLFoodies.db";

    /**
     * Cart table and its column names. These strings must stay equal to the names written in the
     * create statement in onCreate, because the read and write methods address columns only
     * through these constants.
     */
    public static final String TABLE_NAME = "CartData";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_USERID = "userid";
    public static final String COLUMN_RESTAURANTID = "restaurantid";
    public static final String COLUMN_RESTAURANTNAME = "restaurantname";
    public static final String COLUMN_ITEMID = "itemid";
    public static final String COLUMN_ITEMNAME = "itemname";
    public static final String COLUMN_ITEMQUANTITY = "itemquantity";
    public static final String COLUMN_ITEMPRICE = "itemprice";
    public static final String COLUMN_ITEMPREPTIME = "itempreptime";
    public static final String COLUMN_ITEMIMAGE = "itemimage";
    public static final String COLUMN_ITEMCOVERPHOTO = "itemcoverphoto";
    public static final String COLUMN_ITEMSERVES = "itemsearves";
    public static final String COLUMN_ITEMESTWEIGHT = "itemestweight";
    public static final String COLUMN_ITEMDESCRIPTION = "itemedescription";
    public static final String COLUMN_ITEMINGREDIENTS = "itemeingredients";
    public static final String COLUMN_ITEMOPTIONS = "itemoptions";
    public static final String COLUMN_ITEMOPTIONSPRICE = "itemoptionsprice";


    /**
     * Search-history table; each name here must likewise match the SearchData create statement.
     */
    public static final String TABLE_NAME_SEARCH = "SearchData";
    public static final String COLUMN_ID_SEARCH = "SearchId";
    public static final String COLUMN_SEARCH_TITLE = "SearchTitle";
    /**
     * Running totals of rows read by getBasketItemList and getSearchItemList. They are never
     * reset, so a second call keeps counting from where the first stopped, and they feed only log
     * output.
     */
    int Count = 0, CountSearch = 0;


    public DBHelper(Context context){
        // Schema version 2. Raising this number makes SQLiteOpenHelper call onUpgrade on the next
        // open, which drops both tables and with them every stored cart line and search title.
        super(context, DATABASE_NAME, null, 2);
    }

    /**
     * Runs only when the database file does not yet exist; later opens skip it.
     */
    public void onCreate(SQLiteDatabase db) {

        // Every cart column except id is text, so quantity and price come back as strings and any
        // arithmetic on them must parse them first.
        db.execSQL(
                "create table CartData " +
                        "(id integer PRIMARY KEY AUTOINCREMENT , userid text,restaurantid text,restaurantname text" +
                        ", itemid text,itemname text,itemquantity text,itemprice text,itempreptime text,itemimage text,itemcoverphoto text,itemsearves text,itemestweight text,itemedescription text,itemeingredients text,itemoptions text,itemoptionsprice text)"
        );
        // With AUTOINCREMENT, SearchId values are never reused, even after rows are deleted.
        db.execSQL(
                "create table SearchData " +
                        "(SearchId integer PRIMARY KEY AUTOINCREMENT , SearchTitle  text)"
        );

    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Both tables are dropped before onCreate runs again, because its create statements would
        // fail on a table that already exists.
        db.execSQL("DROP TABLE IF EXISTS CartData");
        db.execSQL("DROP TABLE IF EXISTS SearchData");
        onCreate(db);
    }

    public boolean insertData(String userId, String restaurantId, String restaurantname, String itemId,
                              String itemName, String Qty, String itemPrice,
                              String ItemPreptime, String ItemImage, String ItemCoverPhoto,
                              String ItemSearve, String ItemEstWeight, String ItemSDescription,
                              String itemIngredients, String itemOptions, String itemOptionsPrice) {
        // Each call adds a new row. Nothing looks for an existing row with the same itemid, so
        // adding an item twice gives two rows unless the caller changes the quantity through
        // updateCart or updateCartByItemId instead.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put(COLUMN_USERID, userId);
        contentValues.put(COLUMN_RESTAURANTID, restaurantId);
        contentValues.put(COLUMN_RESTAURANTNAME, restaurantname);
        contentValues.put(COLUMN_ITEMID, itemId);
        contentValues.put(COLUMN_ITEMNAME, itemName);
        contentValues.put(COLUMN_ITEMQUANTITY, Qty);
        contentValues.put(COLUMN_ITEMPRICE, itemPrice);
        contentValues.put(COLUMN_ITEMPREPTIME, ItemPreptime);
        contentValues.put(COLUMN_ITEMIMAGE, ItemImage);
        contentValues.put(COLUMN_ITEMCOVERPHOTO, ItemCoverPhoto);
        contentValues.put(COLUMN_ITEMSERVES, ItemSearve);
        contentValues.put(COLUMN_ITEMESTWEIGHT, ItemEstWeight);
        contentValues.put(COLUMN_ITEMDESCRIPTION, ItemSDescription);
        contentValues.put(COLUMN_ITEMINGREDIENTS, itemIngredients);
        contentValues.put(COLUMN_ITEMOPTIONS, itemOptions);
        contentValues.put(COLUMN_ITEMOPTIONSPRICE, itemOptionsPrice);


        // The new row's id comes from AUTOINCREMENT; the value insert returns is not kept.
        db.insert(TABLE_NAME, null, contentValues);

        Log.e("DatabaseInsertItem","userid==>"+userId);
        Log.e("DatabaseInsertItem","restaurantid==>"+restaurantId);
        Log.e("DatabaseInsertItem","restaurantname==>"+restaurantname);
        Log.e("DatabaseInsertItem","itemid==>"+itemId);
        Log.e("DatabaseInsertItem","itemname==>"+itemName);
        Log.e("DatabaseInsertItem","itemqty==>"+Qty);
        Log.e("DatabaseInsertItem","itemprice==>"+itemPrice);
        Log.e("DatabaseInsertItem","itempreptime==>"+ItemPreptime);
        Log.e("DatabaseInsertItem","itemimage==>"+ItemImage);
        Log.e("DatabaseInsertItem","itemcoverphoto==>"+ItemCoverPhoto);
        Log.e("DatabaseInsertItem","itemsearves==>"+ItemSearve);
        Log.e("DatabaseInsertItem","itemestweight==>"+ItemEstWeight);
        Log.e("DatabaseInsertItem","itemedescription==>"+ItemSDescription);
        Log.e("DatabaseInsertItem","itemeingredients==>"+itemIngredients);
        Log.e("DatabaseInsertItem","itemoptions==>"+itemOptions);
        Log.e("DatabaseInsertItem","COLUMN_ITEMOPTIONSPRICE==>"+itemOptionsPrice);


        // True is returned in every case, so the result does not tell the caller whether a row was
        // written.
        return true;
    }

    /**
     * Repeated titles are not checked here: ExploreFragment updates a listed title instead.
     */
    public boolean insertSearchData(String searchTitle) {
        // Adds one title row whose SearchId is assigned by AUTOINCREMENT.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put(COLUMN_SEARCH_TITLE, searchTitle);
        db.insert(TABLE_NAME_SEARCH, null, contentValues);
        Log.e("DatabaseSearchTitle","title==>"+searchTitle);

        return true;
    }


    /**
     * Reads every search row into a SearchModel. With no ORDER BY, the query does not fix the list
     * order. An empty table gives an empty list, not null.
     */
    public List<SearchModel> getSearchItemList() {
        SQLiteDatabase database = this.getReadableDatabase();
        List<SearchModel> searchModels = new ArrayList<>();
        Cursor cursor = database.rawQuery("select * from " + TABLE_NAME_SEARCH, null);

        // moveToFirst is false on an empty result, which skips the do-while so no row is read from
        // an empty cursor.
        if (cursor.moveToFirst()) {

            do {
                CountSearch = CountSearch + 1;

                // The integer id is fetched as text and parsed back: SQLite returns 7 as "7", and
                // parseInt turns it into 7 again.
                int SearchId = Integer.parseInt(cursor.getString(cursor.getColumnIndex(COLUMN_ID_SEARCH)));
                String SearchTitle = cursor.getString(cursor.getColumnIndex(COLUMN_SEARCH_TITLE));

                Log.e("DBHelpersize", "SearchModel Data " +
                        "" + SearchId + " , " + SearchTitle);

                SearchModel searchModel = new SearchModel(SearchId, SearchTitle);

                searchModels.add(searchModel);

            } while (cursor.moveToNext());

        }

        // Closing the cursor before returning releases the query's resources; the list already
        // holds copies of every value.
        cursor.close();
        return searchModels;
    }


    /**
     * Reads the cart the same way getSearchItemList reads searches: one CartModel per row, and an
     * empty list when the cart has no rows.
     */
    public List<CartModel> getBasketItemList(){
        SQLiteDatabase database = this.getReadableDatabase();

        List<CartModel> CartData = new ArrayList<>();
        Log.e("DBHelpersiz",CartData.size()+"<==alSize");

        Cursor cursor = database.rawQuery("select * from "+ TABLE_NAME,null);

        if(cursor.moveToFirst()){
            do {
                // Adds to the field total, not a local count, so the logged number grows across
                // calls.
                Count = Count + 1;
                Log.e("DBHelpersiz", "Count=>" + Count);
                String userId , restaurantId  , restaurantName ,
                        itemId  , qty  , itemPrice  , itemName,  preptime, ItemImage, ItemCoverPhoto,
                        itemServes,itemEstWeight,itemSDescription,itemIngredients , itemOptions,itemOptionsPrice;

                // The primary key goes through the same text-then-parse step as SearchId.
                int id = Integer.parseInt(cursor.getString(cursor.getColumnIndex(COLUMN_ID)));
                userId = cursor.getString(cursor.getColumnIndex(COLUMN_USERID));
                restaurantId = cursor.getString(cursor.getColumnIndex(COLUMN_RESTAURANTID));
                restaurantName = cursor.getString(cursor.getColumnIndex(COLUMN_RESTAURANTNAME));
                itemId = cursor.getString(cursor.getColumnIndex(COLUMN_ITEMID));
                itemName = cursor.getString(cursor.getColumnIndex(COLUMN_ITEMNAME));
                qty = cursor.getString(cursor.getColumnIndex(COLUMN_ITEMQUANTITY));
                itemPrice = cursor.getString(cursor.getColumnIndex(COLUMN_ITEMPRICE));
                preptime = cursor.getString(cursor.getColumnIndex(COLUMN_ITEMPREPTIME));
                ItemImage = cursor.getString(cursor.getColumnIndex(COLUMN_ITEMIMAGE));
                ItemCoverPhoto = cursor.getString(cursor.getColumnIndex(COLUMN_ITEMCOVERPHOTO));
                itemServes = cursor.getString(cursor.getColumnIndex(COLUMN_ITEMSERVES));
                itemEstWeight = cursor.getString(cursor.getColumnIndex(COLUMN_ITEMESTWEIGHT));
                itemSDescription = cursor.getString(cursor.getColumnIndex(COLUMN_ITEMDESCRIPTION));
                itemIngredients = cursor.getString(cursor.getColumnIndex(COLUMN_ITEMINGREDIENTS));
                itemOptions = cursor.getString(cursor.getColumnIndex(COLUMN_ITEMOPTIONS));
                itemOptionsPrice = cursor.getString(cursor.getColumnIndex(COLUMN_ITEMOPTIONSPRICE));

                Log.e("DBHelpersize", "Geted Data " +
                        "" + id + " , " + userId + " , "  + restaurantId + " , "  + restaurantName + " , "
                        + itemId + " , "  + itemName + " , "  +  qty + " , "  + itemPrice + " , "
                        + preptime + " , "  + ItemImage + " , "  + ItemCoverPhoto + " , "
                        + itemServes + " , "  + itemEstWeight + "," + itemSDescription + " , "
                        + itemIngredients  + " , "  + itemOptions  + " , "  + itemOptionsPrice);

                // Arguments must follow the order of the CartModel constructor: id first, then the
                // columns in table order.
                CartModel cartModel = new CartModel(id, userId, restaurantId, restaurantName, itemId,
                        itemName, qty, itemPrice,
                        preptime, ItemImage, ItemCoverPhoto,
                        itemServes, itemEstWeight , itemSDescription , itemIngredients ,  itemOptions ,  itemOptionsPrice);

                CartData.add(cartModel);

            }while(cursor.moveToNext());

        }
        cursor.close();
        return CartData;
    }

    /**
     * Deletes the cart row with this primary key and returns the number of rows removed: 1 when id
     * 3 exists, 0 when it does not.
     */
    public Integer deleteData(Integer id) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(TABLE_NAME,
                "id = ? ",
                new String[]{Integer.toString(id)});
    }

    /**
     * Works like deleteData but for one search entry, matched by SearchId.
     */
    public Integer deleteSearchDataItem(Integer id) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(TABLE_NAME_SEARCH,
                "SearchId = ? ",
                new String[]{Integer.toString(id)});
    }

    /**
     * Empties the cart table but keeps the table. Because of AUTOINCREMENT, the next insert still
     * gets an id above the highest one used before.
     */
    public void delete() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from " + TABLE_NAME);
    }

    /**
     * Clears every stored search title; the table itself remains.
     */
    public void deleteSearchTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from " + TABLE_NAME_SEARCH);
    }


    /**
     * Changes only the quantity text of the single row with this id; every other column keeps the
     * value it was inserted with.
     */
    public boolean updateCart(String ProductQty , int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put(COLUMN_ITEMQUANTITY, ProductQty);
        db.update(TABLE_NAME, contentValues, "id = ? ",new String[] { Integer.toString(id) });
        Log.e("updateQty","productQty==>"+ProductQty);
        Log.e("updateQty","id==>"+id);
        return true;
    }

    /**
     * Replaces the title of the row with this SearchId; the row's id stays the same.
     */
    public boolean updateSearchTitle(String searchTitle , int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put(COLUMN_SEARCH_TITLE, searchTitle);
        db.update(TABLE_NAME_SEARCH, contentValues, "SearchId = ? ",new String[] { Integer.toString(id) });
        Log.e("updateTitle","updateTitle==>"+searchTitle);
        Log.e("updateTitle","updateTitleid==>"+id);
        return true;
    }


    /**
     * Matches on itemid rather than the row id, so every cart row with that itemid gets the new
     * quantity. Two rows for item "12" with different options would both be set to the same value.
     */
    public boolean updateCartByItemId(String ProductQty , String itemId) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put(COLUMN_ITEMQUANTITY, ProductQty);
        db.update(TABLE_NAME, contentValues, "itemid = ? ",new String[] { itemId });
        Log.e("updateQty","productQty==>"+ProductQty);
        Log.e("updateQty","id==>itemid");
        return true;
    }


}
