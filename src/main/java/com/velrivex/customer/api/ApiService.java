package com.velrivex.customer.api;

import com.velrivex.customer.bean.addcartapiresponse.AddCartApiResponse;
import com.velrivex.customer.bean.checkusersignup.CheckUserSignUpApiReponse;
import com.velrivex.customer.bean.couponlistapiresponse.CouponListApiResponse;
import com.velrivex.customer.bean.forgotpassword.ForgotPasswordApiResponse;
import com.velrivex.customer.bean.getaccesstokenresponse.GetAceessTokenResponse;
import com.velrivex.customer.bean.getaddressapireponse.GetAddressResponse;
import com.velrivex.customer.bean.getlanguagelistresponse.GetLanguageLabelsResponse;
import com.velrivex.customer.bean.faqapiresponse.FAQApiResponse;
import com.velrivex.customer.bean.faqcategoryapiresponse.FaqCategoryApiResponse;
import com.velrivex.customer.bean.getlanguagelistresponse.GetLanguageListResponse;
import com.velrivex.customer.bean.getstatuscartapiresponse.GetStatusCartResponse;
import com.velrivex.customer.bean.itemdetailapiresponse.ItemDetailApiResponse;
import com.velrivex.customer.bean.notificationsapiresponse.NotificationsApiReponse;
import com.velrivex.customer.bean.sendotp.SendOtpApiResponse;
import com.velrivex.customer.bean.shippinglistapiresponse.ShippingAddressApiResponse;
import com.velrivex.customer.bean.signinapiresponse.SignInApiResponse;
import com.velrivex.customer.bean.signup.SignUpApiResponse;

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

    @FormUrlEncoded
    @POST("signIn")
    Observable<Response<SignInApiResponse>> callSignIn(@Field("email") String email, @Field("password") String password,
                                                       @Field("device_id") String deviceId, @Field("device_token") String deviceToken,
                                                       @Field("device_type") String deviceType, @Field("device_name") String deviceName,
                                                       @Field("user_type") String userType, @Field("language_code") String languageCode,
                                                       @Field("latitude") String latitude, @Field("longitude") String longitude,
                                                       @Field("address") String address);

    @FormUrlEncoded
    @POST("signInWithMobile")
    Observable<Response<SignInApiResponse>> callSignInWithMobile(@Field("mobile") String mobile, @Field("mobile_country_code") String mobileCountryCode,
                                                                 @Field("password") String password, @Field("device_id") String deviceId,
                                                                 @Field("device_token") String deviceToken, @Field("device_type") String deviceType,
                                                                 @Field("device_name") String deviceName, @Field("user_type") String userType,
                                                                 @Field("language_code") String languageCode, @Field("latitude") String latitude,
                                                                 @Field("longitude") String longitude, @Field("address") String address);

    @FormUrlEncoded
    @POST("signUPWithGoogle")
    Observable<Response<SignUpApiResponse>> callSignUPWithGoogle(@Field("register_type") String registerType, @Field("social_id") String socialId,
                                                                 @Field("email") String email, @Field("name") String name,
                                                                 @Field("language_code") String languageCode, @Field("device_id") String deviceId,
                                                                 @Field("device_token") String deviceToken, @Field("device_type") String deviceType,
                                                                 @Field("device_name") String deviceName, @Field("user_type") String userType,
                                                                 @Field("latitude") String latitude, @Field("longitude") String longitude,
                                                                 @Field("address") String address);

    @FormUrlEncoded
    @POST("getAccessToken")
    Observable<Response<GetAceessTokenResponse>> callGetAccessToken(@Field("consumer_id") String consumerId);

    @FormUrlEncoded
    @POST("checkuserSignUp")
    Observable<Response<CheckUserSignUpApiReponse>> callCheckuserSignUp(@Field("mobile_country_code") String mobileCountryCode, @Field("mobile") String mobile,
                                                                        @Field("email") String email, @Field("request_type") String requestType,
                                                                        @Field("user_type") String userType, @Field("language_code") String languageCode);

    @FormUrlEncoded
    @POST("sendOtp")
    Observable<Response<SendOtpApiResponse>> callSendOtp(@Field("user_type") String userType, @Field("mobile") String mobile,
                                                         @Field("mobile_country_code") String mobileCountryCode, @Field("request_type") String requestType,
                                                         @Field("language_code") String languageCode);

    @FormUrlEncoded
    @POST("signUp")
    Observable<Response<SignUpApiResponse>> callSignUp(@Field("name") String name, @Field("email") String email,
                                                       @Field("password") String password, @Field("mobile") String mobile,
                                                       @Field("mobile_country_code") String mobileCountryCode, @Field("otp") String otp,
                                                       @Field("device_id") String deviceId, @Field("device_token") String deviceToken,
                                                       @Field("device_type") String deviceType, @Field("device_name") String deviceName,
                                                       @Field("user_type") String userType, @Field("language_code") String languageCode);

    @FormUrlEncoded
    @POST("forgotPassword")
    Observable<Response<ForgotPasswordApiResponse>> callForgotPassword(@Field("email") String email, @Field("mobile") String mobile,
                                                                       @Field("mobile_country_code") String mobileCountryCode,
                                                                       @Field("language_code") String languageCode);

    @FormUrlEncoded
    @POST("logout")
    Observable<Response<SendOtpApiResponse>> callLogoutApi(@Field("consumer_id") String consumerId, @Field("device_token") String deviceToken,
                                                           @Field("language_code") String languageCode);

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

    @FormUrlEncoded
    @POST("callCoupanListApi")
    Observable<Response<CouponListApiResponse>> callCoupanListApi(@Field("language_code") String languageCode);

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

    @FormUrlEncoded
    @POST("notificationsList")
    Observable<Response<NotificationsApiReponse>> callNotificationsList(@Field("type") String type, @Field("consumer_id") String consumerId, @Field("request_type") String requestType, @Field("language_code") String languageCode);

    @FormUrlEncoded
    @POST("faqCategoryList")
    Observable<Response<FaqCategoryApiResponse>> callFaqCategoryApi(@Field("language_code") String languageCode);

    @FormUrlEncoded
    @POST("faqQuestionList")
    Observable<Response<FAQApiResponse>> callFaqQuestionApi(@Field("faq_category_id") String faqCategoryId, @Field("language_code") String languageCode);

    @FormUrlEncoded
    @POST("changePassword")
    Observable<Response<SendOtpApiResponse>> callChangePassword(@Field("consumer_id") String consumerId, @Field("old_password") String oldPassword, @Field("new_password") String newPassword, @Field("confirm_password") String confirmPassword, @Field("type") String type, @Field("language_code") String languageCode);
}
