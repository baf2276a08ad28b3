package com.google.android.gms.wallet;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Google Pay's PaymentsClient (play-services-wallet, not served here). Google Pay
 * cannot be had here, so it answers "not ready to pay"; only a test may set it ready.
 */
public class PaymentsClient {

    /** False here; only test code sets it (through reflection, from the tests' own helpers). */
    private static boolean readyToPay;

    PaymentsClient() {
    }

    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        return Tasks.forResult(readyToPay);
    }

    /** There is no payment sheet here: the task fails. */
    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        return Tasks.forException(new IllegalStateException("Google Pay is not available"));
    }
}
