package com.velrivex.customer.bean.PLACEORDERMODEL;

/**
 * An item line of an order the basket places. The basket keeps a list of them, but sends no items:
 * the server makes the order's items from the user's cart.
 */
public class OrderDetail_PlaceOrderModel {
}
