/*
 * A GoogleApiClient whose every status query reports a connected, successful client. isConnected,
 * hasConnectedApi and each connection result report success, and isConnecting reports false.
 * connect, disconnect and the callback registrations do nothing, so registered callbacks are never
 * called. execute hands each call straight back without running it, so no result ever arrives for
 * it.
 */
package com.velrivex.customer.testing;

import android.content.Context;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.concurrent.TimeUnit;

/**
 * A Google API client that is connected, for tests: Play services (which a real client connects
 * to) are not on the Robolectric device. Calls sent through it are accepted and never answered.
 */
public class ConnectedGoogleApiClient extends GoogleApiClient {

    /**
     * Supplied by the test and returned as it is from getContext.
     */
    private final Context context;

    public ConnectedGoogleApiClient(Context context) {
        this.context = context;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public Looper getLooper() {
        // Anything posted to this looper runs on Robolectric's main thread.
        return Looper.getMainLooper();
    }

    @Override
    public <A extends Api.AnyClient, T extends BaseImplementation.ApiMethodImpl<? extends Result, A>> T execute(@NonNull T call) {
        // The call is returned without being dispatched, so its pending result stays unanswered.
        return call;
    }

    @Override
    public PendingResult<Status> clearDefaultAccountAndReconnect() {
        // Returns a pending result that has already completed with success.
        return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
    }

    @Override
    public boolean isConnected() {
        return true;
    }

    @Override
    public boolean isConnecting() {
        return false;
    }

    @Override
    public boolean hasConnectedApi(@NonNull Api<?> api) {
        // Reports true for any Api, even one the client was never built with.
        return true;
    }

    @Override
    public ConnectionResult getConnectionResult(@NonNull Api<?> api) {
        return ConnectionResult.RESULT_SUCCESS;
    }

    @Override
    public void connect() {
    }

    @Override
    public ConnectionResult blockingConnect() {
        return ConnectionResult.RESULT_SUCCESS;
    }

    @Override
    public ConnectionResult blockingConnect(long time, @NonNull TimeUnit unit) {
        return ConnectionResult.RESULT_SUCCESS;
    }

    @Override
    public void disconnect() {
    }

    @Override
    public void reconnect() {
    }

    @Override
    public void stopAutoManage(@NonNull FragmentActivity activity) {
    }

    @Override
    public void registerConnectionCallbacks(@NonNull ConnectionCallbacks callbacks) {
    }

    @Override
    public boolean isConnectionCallbacksRegistered(@NonNull ConnectionCallbacks callbacks) {
        // Always false, even after registration, because registerConnectionCallbacks keeps
        // nothing.
        return false;
    }

    @Override
    public void unregisterConnectionCallbacks(@NonNull ConnectionCallbacks callbacks) {
    }

    @Override
    public void registerConnectionFailedListener(@NonNull OnConnectionFailedListener listener) {
    }

    @Override
    public boolean isConnectionFailedListenerRegistered(@NonNull OnConnectionFailedListener listener) {
        return false;
    }

    @Override
    public void unregisterConnectionFailedListener(@NonNull OnConnectionFailedListener listener) {
    }

    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
    }
}
