package com.google.android.gms.wallet;

/** Stand-in for Google Pay's IsReadyToPayRequest (play-services-wallet, not served here). */
public class IsReadyToPayRequest {

    private final String json;

    private IsReadyToPayRequest(String json) {
        this.json = json;
    }

    public static IsReadyToPayRequest fromJson(String json) {
        return new IsReadyToPayRequest(json);
    }
}
