package com.velrivex.customer.api;

import com.velrivex.customer.bean.getlanguagelistresponse.GetLanguageLabelsResponse;
import com.velrivex.customer.bean.faqapiresponse.FAQApiResponse;
import com.velrivex.customer.bean.faqcategoryapiresponse.FaqCategoryApiResponse;
import com.velrivex.customer.bean.getlanguagelistresponse.GetLanguageListResponse;
import com.velrivex.customer.bean.notificationsapiresponse.NotificationsApiReponse;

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

    // Notifications, help, password

    @FormUrlEncoded
    @POST("notificationsList")
    Observable<Response<NotificationsApiReponse>> callNotificationsList(@Field("type") String type, @Field("user_id") String userId, @Field("request_type") String requestType, @Field("language_code") String languageCode);

    @FormUrlEncoded
    @POST("faqCategoryList")
    Observable<Response<FaqCategoryApiResponse>> callFaqCategoryApi(@Field("language_code") String languageCode);

    @FormUrlEncoded
    @POST("faqQuestionList")
    Observable<Response<FAQApiResponse>> callFaqQuestionApi(@Field("faq_category_id") String faqCategoryId, @Field("language_code") String languageCode);
}
