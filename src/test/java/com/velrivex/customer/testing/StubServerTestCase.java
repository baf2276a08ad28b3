package com.velrivex.customer.testing;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.provider.Settings;
import android.widget.TextView;

import com.velrivex.customer.R;
import com.velrivex.customer.api.ApiService;
import com.velrivex.customer.api.NetworkManager;
import com.velrivex.customer.utils.GlobalMethods;
import com.velrivex.customer.utils.Utility;
import com.velrivex.customer.widgets.CustomProgressBar;

import com.facebook.internal.FacebookInitProvider;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.Schedulers;

import okhttp3.Dispatcher;
import stubserver.AccountApi;
import stubserver.LanguageApi;
import stubserver.Seed;
import stubserver.StubServer;

/**
 * Base of the tests that run the app against the stub server: each test starts with the server's
 * seed data and a fresh app.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StubServerTestCase {

    protected Application app;
    protected StubServer server;

    @Before
    public void startServer() {
        app = RuntimeEnvironment.getApplication();
        // A device always has an id (guests' carts are kept under it); Robolectric's has none.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        // The message and progress dialogs are static: one a test left open would swallow the
        // next test's messages (GlobalMethods.Dialog drops a message while one is showing).
        if (GlobalMethods.dialog != null) {
            GlobalMethods.dialog.dismiss();
        }
        GlobalMethods.listner = null;
        if (CustomProgressBar.getDialog() != null) {
            CustomProgressBar.getDialog().dismiss();
        }
        setGooglePayReady(false);
        server = StubServer.start(app.getString(R.string.base_url));
        // The manifest's provider that starts the Facebook SDK with the app (Robolectric makes none);
        // with no Facebook server here, the SDK's background work is held.
        FacebookGraph.hold();
        Robolectric.setupContentProvider(FacebookInitProvider.class, app.getPackageName() + ".FacebookInitProvider");
    }

    /**
     * Lets the calls a test left running answer within that test: an answer that came in during
     * the next test would reach the screens of this one.
     */
    @After
    public void finishCalls() throws InterruptedException {
        Dispatcher dispatcher = NetworkManager.getClient().dispatcher();
        waitUntil(() -> dispatcher.runningCallsCount() == 0);
        Thread.sleep(50);
        ShadowLooper.idleMainLooper();
    }

    /** Google Pay answers "not ready" in the app; a test alone may make it ready. */
    protected static void setGooglePayReady(boolean ready) {
        try {
            Field readyToPay = PaymentsClient.class.getDeclaredField("readyToPay");
            readyToPay.setAccessible(true);
            readyToPay.setBoolean(null, ready);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Stores a language's labels as the language chosen on the device. */
    protected void chooseLanguage(String code) {
        Utility.setLanguageStrings(app, server.area(LanguageApi.class).labels(code));
    }

    /** Leaves a seed user signed in with the preferences the sign-in screen stores, and a server session. */
    protected void signInAs(String consumerId) {
        for (JsonElement element : Seed.json("seed/users.json").getAsJsonObject().getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            if (user.get("consumer_id").getAsString().equals(consumerId)) {
                Utility.setStringSharedPreference(app, "USERID", consumerId);
                Utility.setStringSharedPreference(app, "USERNAME", user.get("name").getAsString());
                Utility.setStringSharedPreference(app, "USEREMAIL", user.get("email").getAsString());
                Utility.setStringSharedPreference(app, "USERMOBILENO", user.get("mobile").getAsString());
                Utility.setStringSharedPreference(app, "USERMOBILECOUNTRYCODE", user.get("mobile_country_code").getAsString());
                Utility.setStringSharedPreference(app, "USERCREDIT", user.get("credit").getAsString());
                Utility.setStringSharedPreference(app, "USERCHECKINMOPBILENO", user.get("check_in_mobile").getAsString());
                Utility.setStringSharedPreference(app, "USERCHECKINMOPBILECODE", user.get("check_in_mobile_country_code").getAsString());
                Utility.setStringSharedPreference(app, "is_Login", "true");
                Utility.setStringSharedPreference(app, "ACCESSTOKEN", server.area(AccountApi.class).openSession(consumerId));
                return;
            }
        }
        throw new IllegalArgumentException("no seed user " + consumerId);
    }

    /** The text of the app's message dialog (GlobalMethods.Dialog) while it shows, else null. */
    protected static String shownMessage() {
        if (GlobalMethods.dialog == null || !GlobalMethods.dialog.isShowing()) {
            return null;
        }
        return ((TextView) GlobalMethods.dialog.findViewById(R.id.txt_dialog_msg)).getText().toString();
    }

    /** Another screen's call in flight: the server holds its answer (the language list) until the latch opens. */
    protected TestObserver<?> languageListHeldUntil(CountDownLatch latch) throws InterruptedException {
        CountDownLatch arrived = new CountDownLatch(1);
        server.call("getLanguageList", request -> {
            arrived.countDown();
            try {
                latch.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            return Collections.emptyList();
        });
        TestObserver<?> call = NetworkManager.createRetrofit().create(ApiService.class).callGetLanguageList().subscribeOn(Schedulers.io()).test();
        assertTrue(arrived.await(10, TimeUnit.SECONDS));
        return call;
    }

    protected String label(String key) {
        return Utility.getLanguageString(app, key);
    }

    /** Runs the main looper until the condition holds (the server answers on other threads). */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("condition not met in time", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
