/*
 * Declares an empty public class with no fields or methods.
 */
package com.velrivex.customer.bean;

public class ValidationDayModel {
}
