package com.velrivex.customer.api;

import com.velrivex.customer.bean.getaddressapireponse.GetAddressResponse;
import com.velrivex.customer.bean.getlanguagelistresponse.GetLanguageLabelsResponse;
import com.velrivex.customer.bean.getlanguagelistresponse.GetLanguageListResponse;
import com.velrivex.customer.bean.shippinglistapiresponse.ShippingAddressApiResponse;

import io.reactivex.Observable;
import io.reactivex.Single;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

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

    // Basket

    // Promo codes

    // Addresses

    @FormUrlEncoded
    @POST("callShippingList")
    Observable<Response<ShippingAddressApiResponse>> callShippingList(@Field("consumer_id") String consumerId, @Field("request_type") String requestType, @Field("type") String type, @Field("language_code") String languageCode);

    @FormUrlEncoded
    @POST("callShippingAddressAdd")
    Observable<Response<ShippingAddressApiResponse>> callShippingAddressAdd(@Field("consumer_id") String consumerId, @Field("request_type") String requestType, @Field("type") String type, @Field("latitude") String latitude, @Field("longitude") String longitude, @Field("address") String address, @Field("floor") String floor, @Field("landmark") String landmark, @Field("title") String title, @Field("language_code") String languageCode);

    @FormUrlEncoded
    @POST("callShippingAddressUpdate")
    Observable<Response<ShippingAddressApiResponse>> callShippingAddressUpdate(@Field("consumer_id") String consumerId, @Field("request_type") String requestType, @Field("type") String type, @Field("latitude") String latitude, @Field("longitude") String longitude, @Field("address") String address, @Field("floor") String floor, @Field("landmark") String landmark, @Field("title") String title, @Field("address_id") String addressId, @Field("language_code") String languageCode);

    /** The geocoding web service (on its own Retrofit): the addresses of a point "lat,lng". */
    @GET("maps/api/geocode/json")
    Single<GetAddressResponse> getAddress(@Query("latlng") String latlng, @Query("sensor") boolean sensor, @Query("key") String key);

    // Orders

    // Notifications, help, password
}
