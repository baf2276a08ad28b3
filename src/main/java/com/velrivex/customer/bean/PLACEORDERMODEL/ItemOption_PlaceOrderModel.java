package com.velrivex.customer.bean.PLACEORDERMODEL;

/**
 * A chosen option of an item line the basket places. The basket keeps a list of them, but sends
 * no options: the server takes them from the user's cart.
 */
public class ItemOption_PlaceOrderModel {
}
