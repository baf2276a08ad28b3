/*
 * Declares an empty public class with no fields or methods.
 */
package com.velrivex.customer;

public class Demo_class {
}
