package com.velrivex.customer.api;

import com.velrivex.customer.bean.getlanguagelistresponse.GetLanguageLabelsResponse;
import com.velrivex.customer.bean.getlanguagelistresponse.GetLanguageListResponse;
import com.velrivex.customer.bean.searchapiresponse.SearchApiResponse;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The calls of the app's server. Each answers {"status":"200","payload":...}; an error comes as a
 * non-200 code with {"error":{"message":"..."}}.
 */
public interface ApiService {

    // Languages

    @POST("getLanguageList")
    Observable<Response<GetLanguageListResponse>> callGetLanguageList();

    @FormUrlEncoded
    @POST("getLanguageLabels")
    Observable<Response<GetLanguageLabelsResponse>> callGetLanguageLabels(@Field("language_code") String languageCode);

    // Account

    // Explore search

    @FormUrlEncoded
    @POST("callSearchApi")
    Observable<Response<SearchApiResponse>> callSearchApi(@Field("search_key") String searchKey);

    // Restaurant

    // Dish and cart

    // Basket

    // Promo codes

    // Addresses

    // Orders

    // Notifications, help, password
}
