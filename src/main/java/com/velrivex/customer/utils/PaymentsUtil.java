/*
 * Builds the Google Pay JSON requests and the client that sends them. baseRequest and
 * cardPaymentMethod give the shared parts, getIsReadyToPayRequest joins them into the question of
 * whether the user can pay, and getPaymentDataRequest adds the transaction for one amount. A
 * JSONException in either public request method gives an empty Optional instead of an exception,
 * so callers check isPresent before using the request.
 */
package com.velrivex.customer.utils;

import android.app.Activity;

import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.Wallet;
import com.google.android.gms.wallet.WalletConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Optional;

/**
 * Google Pay requests of the basket: the client, the "ready to pay" question and the payment data
 * request for an amount (cards through the payment gateway).
 */
public class PaymentsUtil {

    /**
     * The client uses the wallet's test environment, as set in these options.
     */
    public static PaymentsClient createPaymentsClient(Activity activity) {
        return Wallet.getPaymentsClient(activity, new Wallet.WalletOptions.Builder()
                .setEnvironment(WalletConstants.ENVIRONMENT_TEST).build());
    }

    private static JSONObject baseRequest() throws JSONException {
        return new JSONObject().put("apiVersion", 2).put("apiVersionMinor", 0);
    }

    /**
     * Cards may be paid by card number or by a device token with a 3DS cryptogram, on the four
     * networks listed; payment data is tokenized by the gateway named in
     * tokenizationSpecification.
     */
    private static JSONObject cardPaymentMethod() throws JSONException {
        JSONObject parameters = new JSONObject()
                .put("allowedAuthMethods", new JSONArray().put("PAN_ONLY").put("CRYPTOGRAM_3DS"))
                .put("allowedCardNetworks", new JSONArray().put("AMEX").put("DISCOVER").put("MASTERCARD").put("VISA"));
        JSONObject tokenization = new JSONObject().put("type", "PAYMENT_GATEWAY")
                .put("parameters", new JSONObject().put("gateway", "example").put("gatewayMerchantId", "exampleGatewayMerchantId"));
        return new JSONObject().put("type", "CARD").put("parameters", parameters)
                .put("tokenizationSpecification", tokenization);
    }

    public static Optional<JSONObject> getIsReadyToPayRequest() {
        try {
            return Optional.of(baseRequest().put("allowedPaymentMethods", new JSONArray().put(cardPaymentMethod())));
        } catch (JSONException e) {
            return Optional.empty();
        }
    }

    /**
     * price is put exactly as given, as a string such as "12.50", and status FINAL tells the
     * payment sheet it is the settled total.
     */
    public static Optional<JSONObject> getPaymentDataRequest(String price, String countryCode, String currencyCode) {
        try {
            JSONObject transaction = new JSONObject().put("totalPrice", price).put("totalPriceStatus", "FINAL")
                    .put("countryCode", countryCode).put("currencyCode", currencyCode);
            return Optional.of(baseRequest().put("allowedPaymentMethods", new JSONArray().put(cardPaymentMethod()))
                    .put("transactionInfo", transaction));
        } catch (JSONException e) {
            return Optional.empty();
        }
    }
}
