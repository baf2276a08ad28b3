package com.velrivex.customer.api;

import com.velrivex.customer.bean.addcartapiresponse.AddCartApiResponse;
import com.velrivex.customer.bean.getlanguagelistresponse.GetLanguageLabelsResponse;
import com.velrivex.customer.bean.getlanguagelistresponse.GetLanguageListResponse;
import com.velrivex.customer.bean.getstatuscartapiresponse.GetStatusCartResponse;
import com.velrivex.customer.bean.itemdetailapiresponse.ItemDetailApiResponse;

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

    // Restaurant

    // Dish and cart

    @FormUrlEncoded
    @POST("itemDetailApi")
    Observable<Response<ItemDetailApiResponse>> callItemDetailApi(@Field("item_id") String itemId, @Field("language_code") String languageCode);

    @FormUrlEncoded
    @POST("addCartApi")
    Observable<Response<AddCartApiResponse>> callAddCartApi(@Field("user_type") String userType, @Field("user_id") String userId, @Field("item_id") String itemId,
                                                            @Field("qty") String qty, @Field("item_options") String itemOptions, @Field("language_code") String languageCode);

    @FormUrlEncoded
    @POST("getStatusCartApi")
    Observable<Response<GetStatusCartResponse>> callGetStatusCartApi(@Field("user_type") String userType, @Field("user_id") String userId, @Field("language_code") String languageCode);

    // Basket

    // Promo codes

    // Addresses

    // Orders

    // Notifications, help, password
}
