package com.google.android.gms.wallet;

/** Stand-in for Google Pay's WalletConstants (play-services-wallet, not served here). */
public final class WalletConstants {

    public static final int ENVIRONMENT_TEST = 3;

    private WalletConstants() {
    }
}
