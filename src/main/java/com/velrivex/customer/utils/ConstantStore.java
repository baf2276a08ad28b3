package com.velrivex.customer.utils;

public class ConstantStore {
    /** The device type sent with sign-in and sign-up. */
    public static final String android = "android";
}
