/*
 * Builds Retrofit instances for the app's server, all sharing one OkHttpClient with 30-second
 * connect and read timeouts that is created on first use.
 */
package com.velrivex.customer.api;

import com.velrivex.customer.CustomerApp;
import com.velrivex.customer.R;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the app's server. Its address is the base_url string resource.
 */
public class NetworkManager {

    private static OkHttpClient client;

    /**
     * synchronized so that two threads calling it first at the same time can't build two clients.
     */
    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    /**
     * Makes a new Retrofit on each call; it needs CustomerApp.onCreate to have run, since
     * getContext is null before that, and base_url must end in "/".
     */
    public static Retrofit createRetrofit() {
        return new Retrofit.Builder()
                .baseUrl(CustomerApp.getContext().getString(R.string.base_url))
                .client(getClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
