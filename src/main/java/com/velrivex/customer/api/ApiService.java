package com.velrivex.customer.api;

import com.velrivex.customer.bean.SuccessApiResponse;
import com.velrivex.customer.bean.favouriterestaurantapiresponse.FavouriteRestaurantResponse;
import com.velrivex.customer.bean.getlanguagelistresponse.GetLanguageLabelsResponse;
import com.velrivex.customer.bean.getlanguagelistresponse.GetLanguageListResponse;
import com.velrivex.customer.bean.restdetapires.RestDetailApiRes;
import com.velrivex.customer.bean.reviewlistapi.ReviewApiResponse;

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

    @FormUrlEncoded
    @POST("callRestaurantDetailApi")
    Observable<Response<RestDetailApiRes>> callRestaurantDetailApi(@Field("restaurant_id") String restaurantId, @Field("user_id") String userId, @Field("latitude") String latitude, @Field("longitude") String longitude, @Field("language_code") String languageCode, @Field("search") String search);

    @FormUrlEncoded
    @POST("callRestaurantDetailGuestApi")
    Observable<Response<RestDetailApiRes>> callRestaurantDetailGuestApi(@Field("restaurant_id") String restaurantId, @Field("device_id") String deviceId, @Field("latitude") String latitude, @Field("longitude") String longitude, @Field("language_code") String languageCode, @Field("search") String search);

    @FormUrlEncoded
    @POST("callRemoveFavouriteRestaurant")
    Observable<Response<FavouriteRestaurantResponse>> callRemoveFavouriteRestaurant(@Field("request_type") String requestType, @Field("user_id") String userId, @Field("restaurant_id") String restaurantId, @Field("language_code") String languageCode, @Field("latitude") String latitude, @Field("longitude") String longitude);

    @FormUrlEncoded
    @POST("callCheckInRestaurantApi")
    Observable<Response<SuccessApiResponse>> callCheckInRestaurantApi(@Field("language_code") String languageCode, @Field("user_id") String userId, @Field("restaurant_name") String restaurantName, @Field("restaurant_id") String restaurantId, @Field("user_name") String userName, @Field("mobile") String mobile, @Field("mobile_country_code") String mobileCountryCode);

    @FormUrlEncoded
    @POST("callRestaurantReviewListApi")
    Observable<Response<ReviewApiResponse>> callRestaurantReviewListApi(@Field("restaurant_id") String restaurantId, @Field("language_code") String languageCode);

    // Dish and cart

    // Basket

    // Promo codes

    // Addresses

    // Orders

    // Notifications, help, password
}
