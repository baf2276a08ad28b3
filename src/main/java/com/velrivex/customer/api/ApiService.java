package com.velrivex.customer.api;

import com.velrivex.customer.bean.SuccessApiResponse;
import com.velrivex.customer.bean.addcartapiresponse.AddCartApiResponse;
import com.velrivex.customer.bean.deliveryboyprofileapiresponse.ProfileApiResponse;
import com.velrivex.customer.bean.getlanguagelistresponse.GetLanguageLabelsResponse;
import com.velrivex.customer.bean.getlanguagelistresponse.GetLanguageListResponse;
import com.velrivex.customer.bean.orderdetailresponse.OrderDetailApiReponse;
import com.velrivex.customer.bean.orderlistapiresponse.OrderListApiResponse;
import com.velrivex.customer.bean.placeorderapiresponse.PlaceOrderApiReponse;
import com.velrivex.customer.bean.reviewcategorylistapiresponse.RatingCategoryList;
import com.velrivex.customer.bean.sendotp.SendOtpApiResponse;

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

    // Basket

    // Promo codes

    // Addresses

    // Orders

    @FormUrlEncoded
    @POST("callPlaceOrderApi")
    Observable<Response<PlaceOrderApiReponse>> callPlaceOrderApi(@Field("order_json") String orderJson, @Field("language_code") String languageCode);

    @FormUrlEncoded
    @POST("callOrderListApi")
    Observable<Response<OrderListApiResponse>> callOrderListApi(@Field("user_id") String userId, @Field("language_code") String languageCode);

    @FormUrlEncoded
    @POST("callOrderDetail")
    Observable<Response<OrderDetailApiReponse>> callOrderDetail(@Field("order_id") String orderId, @Field("language_code") String languageCode);

    @FormUrlEncoded
    @POST("callOrderCancelApi")
    Observable<Response<SendOtpApiResponse>> callOrderCancelApi(@Field("order_id") String orderId, @Field("language_code") String languageCode);

    @FormUrlEncoded
    @POST("callDownloadInvoicePDF")
    Observable<Response<AddCartApiResponse>> callDownloadInvoicePDF(@Field("order_id") String orderId, @Field("language_code") String languageCode);

    @FormUrlEncoded
    @POST("callSendEmailReceipt")
    Observable<Response<SuccessApiResponse>> callSendEmailReceipt(@Field("order_id") String orderId, @Field("language_code") String languageCode);

    @FormUrlEncoded
    @POST("callDeliveryBoyProfileDataApi")
    Observable<Response<ProfileApiResponse>> callDeliveryBoyProfileDataApi(@Field("user_id") String userId, @Field("languagecode") String languagecode, @Field("language_code") String languageCode);

    @FormUrlEncoded
    @POST("callGetReviewCategoryApi")
    Observable<Response<RatingCategoryList>> callGetReviewCategoryApi(@Field("user_type") String userType, @Field("entity_type") String entityType, @Field("id") String id, @Field("language_code") String languageCode);

    @FormUrlEncoded
    @POST("callRatingToRestauarnt")
    Observable<Response<SendOtpApiResponse>> callRatingToRestauarnt(@Field("order_id") String orderId, @Field("user_id") String userId, @Field("id") String id, @Field("user_type") String userType,
                                                                   @Field("entity_type") String entityType, @Field("rating_list") String ratingList, @Field("comment") String comment, @Field("language_code") String languageCode);

    // Notifications, help, password
}
