package com.google.android.gms.wallet;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Google Pay's PaymentsClient (play-services-wallet, not served here). Google Pay
 * cannot be had here, so it answers "not ready to pay"; only a test may set it ready.
 */
public class PaymentsClient {

    private static boolean readyToPay;

    PaymentsClient() {
    }

    /** For tests only: whether isReadyToPay answers ready. */
    public static void setReadyToPayForTest(boolean ready) {
        readyToPay = ready;
    }

    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        return Tasks.forResult(readyToPay);
    }

    /** There is no payment sheet here: the task fails. */
    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        return Tasks.forException(new IllegalStateException("Google Pay is not available"));
    }
}
