/*
 * Declares the app server's calls for Retrofit, which builds their implementation: every method
 * but getAddress is a POST to a path resolved against base_url, sending its arguments as form
 * fields named by @Field, and Gson parses the reply into the bean type. Wrapping the bean in
 * Response makes a non-2xx reply arrive through onNext like a success, with body() null and the
 * error JSON in errorBody(), so callers must check the code; only transport or parse failures
 * reach onError. Nothing is sent until the returned Observable is subscribed, and each new
 * subscription sends the request again.
 */
package com.velrivex.customer.api;

import com.velrivex.customer.bean.SuccessApiResponse;
import com.velrivex.customer.bean.addcartapiresponse.AddCartApiResponse;
import com.velrivex.customer.bean.applycouponapiresponse.ApplyCouponApiResponse;
import com.velrivex.customer.bean.checkusersignup.CheckUserSignUpApiReponse;
import com.velrivex.customer.bean.couponlistapiresponse.CouponListApiResponse;
import com.velrivex.customer.bean.deliveryboyprofileapiresponse.ProfileApiResponse;
import com.velrivex.customer.bean.deliveryfeeapiresponse.DeliveryChargeApiResponse;
import com.velrivex.customer.bean.faqapiresponse.FAQApiResponse;
import com.velrivex.customer.bean.faqcategoryapiresponse.FaqCategoryApiResponse;
import com.velrivex.customer.bean.favouriterestaurantapiresponse.FavouriteRestaurantResponse;
import com.velrivex.customer.bean.forgotpassword.ForgotPasswordApiResponse;
import com.velrivex.customer.bean.getaccesstokenresponse.GetAceessTokenResponse;
import com.velrivex.customer.bean.getaddressapireponse.GetAddressResponse;
import com.velrivex.customer.bean.getcardapiresponse.AddCardResponse;
import com.velrivex.customer.bean.getcardapiresponse.GetCardListResponse;
import com.velrivex.customer.bean.getcreditbalanceapiresponse.GetCreditBalanceResponse;
import com.velrivex.customer.bean.getlanguagelistresponse.GetLanguageLabelsResponse;
import com.velrivex.customer.bean.getlanguagelistresponse.GetLanguageListResponse;
import com.velrivex.customer.bean.getstatuscartapiresponse.GetStatusCartResponse;
import com.velrivex.customer.bean.gettaxapiresponse.TaxApiResponse;
import com.velrivex.customer.bean.itemdetailapiresponse.ItemDetailApiResponse;
import com.velrivex.customer.bean.listcartapiresponse.ListCartApiResponse;
import com.velrivex.customer.bean.notificationsapiresponse.NotificationsApiReponse;
import com.velrivex.customer.bean.orderdetailresponse.OrderDetailApiReponse;
import com.velrivex.customer.bean.orderlistapiresponse.OrderListApiResponse;
import com.velrivex.customer.bean.payamountapiresponse.PayAmountApiResponse;
import com.velrivex.customer.bean.placeorderapiresponse.PlaceOrderApiReponse;
import com.velrivex.customer.bean.restdetapires.RestDetailApiRes;
import com.velrivex.customer.bean.reviewcategorylistapiresponse.RatingCategoryList;
import com.velrivex.customer.bean.reviewlistapi.ReviewApiResponse;
import com.velrivex.customer.bean.searchapiresponse.SearchApiResponse;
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

    /**
     * Takes one language code and returns that language's labels; most calls below also send a
     * language_code field under the same name.
     */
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

    /**
     * Carries the same device and location fields as callSignIn, but names the account by mobile
     * plus mobile_country_code instead of email; both calls parse into SignInApiResponse.
     */
    @FormUrlEncoded
    @POST("signInWithMobile")
    Observable<Response<SignInApiResponse>> callSignInWithMobile(@Field("mobile") String mobile, @Field("mobile_country_code") String mobileCountryCode,
                                                                 @Field("password") String password, @Field("device_id") String deviceId,
                                                                 @Field("device_token") String deviceToken, @Field("device_type") String deviceType,
                                                                 @Field("device_name") String deviceName, @Field("user_type") String userType,
                                                                 @Field("language_code") String languageCode, @Field("latitude") String latitude,
                                                                 @Field("longitude") String longitude, @Field("address") String address);

    /**
     * Sends the Google account's social_id, email and name with no password field, plus the same
     * device and location fields as callSignIn; the reply is parsed as SignUpApiResponse, the same
     * type callSignUp uses.
     */
    @FormUrlEncoded
    @POST("signUPWithGoogle")
    Observable<Response<SignUpApiResponse>> callSignUPWithGoogle(@Field("register_type") String registerType, @Field("social_id") String socialId,
                                                                 @Field("email") String email, @Field("name") String name,
                                                                 @Field("language_code") String languageCode, @Field("device_id") String deviceId,
                                                                 @Field("device_token") String deviceToken, @Field("device_type") String deviceType,
                                                                 @Field("device_name") String deviceName, @Field("user_type") String userType,
                                                                 @Field("latitude") String latitude, @Field("longitude") String longitude,
                                                                 @Field("address") String address);

    /**
     * Asks with consumer_id as its only field and no other credential sent alongside it.
     */
    @FormUrlEncoded
    @POST("getAccessToken")
    Observable<Response<GetAceessTokenResponse>> callGetAccessToken(@Field("consumer_id") String consumerId);

    /**
     * Sends mobile with its country code and email together in one request; request_type and
     * user_type go as the strings the caller passes.
     */
    @FormUrlEncoded
    @POST("checkuserSignUp")
    Observable<Response<CheckUserSignUpApiReponse>> callCheckuserSignUp(@Field("mobile_country_code") String mobileCountryCode, @Field("mobile") String mobile,
                                                                        @Field("email") String email, @Field("request_type") String requestType,
                                                                        @Field("user_type") String userType, @Field("language_code") String languageCode);

    /**
     * Sends the phone as two fields, mobile and mobile_country_code; callSignUp is the only call
     * here with an otp field.
     */
    @FormUrlEncoded
    @POST("sendOtp")
    Observable<Response<SendOtpApiResponse>> callSendOtp(@Field("user_type") String userType, @Field("mobile") String mobile,
                                                         @Field("mobile_country_code") String mobileCountryCode, @Field("request_type") String requestType,
                                                         @Field("language_code") String languageCode);

    /**
     * Name, email, password, mobile with its country code and otp make up the account, with the
     * same device fields as callSignIn but no latitude, longitude or address.
     */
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

    /**
     * Sends device_token beside consumer_id; the reply is parsed as SendOtpApiResponse, a type
     * shared with callSendOtp, callOrderCancelApi, callRatingToRestauarnt and callChangePassword,
     * so a change to that class affects all five calls.
     */
    @FormUrlEncoded
    @POST("logout")
    Observable<Response<SendOtpApiResponse>> callLogoutApi(@Field("consumer_id") String consumerId, @Field("device_token") String deviceToken,
                                                           @Field("language_code") String languageCode);

    // Explore search

    @FormUrlEncoded
    @POST("callSearchApi")
    Observable<Response<SearchApiResponse>> callSearchApi(@Field("search_key") String searchKey);

    // Restaurant

    @FormUrlEncoded
    @POST("restaurantDetailApi")
    Observable<Response<RestDetailApiRes>> callRestaurantDetailApi(@Field("restaurant_id") String restaurantId, @Field("user_id") String userId, @Field("latitude") String latitude, @Field("longitude") String longitude, @Field("language_code") String languageCode, @Field("search") String search);

    /**
     * Guest form of callRestaurantDetailApi: device_id stands where user_id does and every other
     * field is the same, so both calls parse into RestDetailApiRes.
     */
    @FormUrlEncoded
    @POST("restaurantDetailGuestApi")
    Observable<Response<RestDetailApiRes>> callRestaurantDetailGuestApi(@Field("restaurant_id") String restaurantId, @Field("device_id") String deviceId, @Field("latitude") String latitude, @Field("longitude") String longitude, @Field("language_code") String languageCode, @Field("search") String search);

    /**
     * Sends request_type with the user and restaurant ids, plus latitude and longitude, and parses
     * the reply as FavouriteRestaurantResponse.
     */
    @FormUrlEncoded
    @POST("removeFavouriteRestaurant")
    Observable<Response<FavouriteRestaurantResponse>> callRemoveFavouriteRestaurant(@Field("request_type") String requestType, @Field("user_id") String userId, @Field("restaurant_id") String restaurantId, @Field("language_code") String languageCode, @Field("latitude") String latitude, @Field("longitude") String longitude);

    /**
     * Sends the user's name and mobile with its country code along with the restaurant's id and
     * name; the reply is the generic SuccessApiResponse, also used by callSendEmailReceipt.
     */
    @FormUrlEncoded
    @POST("checkInRestaurantApi")
    Observable<Response<SuccessApiResponse>> callCheckInRestaurantApi(@Field("language_code") String languageCode, @Field("user_id") String userId, @Field("restaurant_name") String restaurantName, @Field("restaurant_id") String restaurantId, @Field("user_name") String userName, @Field("mobile") String mobile, @Field("mobile_country_code") String mobileCountryCode);

    /**
     * The restaurant's list is fetched by restaurant_id alone, with no user field.
     */
    @FormUrlEncoded
    @POST("restaurantReviewListApi")
    Observable<Response<ReviewApiResponse>> callRestaurantReviewListApi(@Field("restaurant_id") String restaurantId, @Field("language_code") String languageCode);

    // Dish and cart

    @FormUrlEncoded
    @POST("itemDetailApi")
    Observable<Response<ItemDetailApiResponse>> callItemDetailApi(@Field("item_id") String itemId, @Field("language_code") String languageCode);

    /**
     * qty and item_options go as strings, so the caller must encode the chosen options into a
     * single value before the call; the reply type AddCartApiResponse is shared with the update,
     * remove, remove-all and invoice calls.
     */
    @FormUrlEncoded
    @POST("addCartApi")
    Observable<Response<AddCartApiResponse>> callAddCartApi(@Field("user_type") String userType, @Field("user_id") String userId, @Field("item_id") String itemId,
                                                            @Field("qty") String qty, @Field("item_options") String itemOptions, @Field("language_code") String languageCode);

    /**
     * Names the cart by user_type and user_id only, with no restaurant or item field.
     */
    @FormUrlEncoded
    @POST("getStatusCartApi")
    Observable<Response<GetStatusCartResponse>> callGetStatusCartApi(@Field("user_type") String userType, @Field("user_id") String userId, @Field("language_code") String languageCode);

    // Basket

    @FormUrlEncoded
    @POST("callListCartItemApi")
    Observable<Response<ListCartApiResponse>> callListCartItemApi(@Field("user_id") String userId, @Field("user_type") String userType, @Field("language_code") String languageCode);

    /**
     * Picks the cart line by cart_id alone, with no user fields, and sends the new qty with
     * item_options and a separate options field.
     */
    @FormUrlEncoded
    @POST("callUpdateItemCartApi")
    Observable<Response<AddCartApiResponse>> callUpdateItemCartApi(@Field("cart_id") String cartId, @Field("qty") String qty, @Field("item_options") String itemOptions, @Field("language_code") String languageCode, @Field("options") String options);

    /**
     * Removes one line by cart_id but, unlike the update call, also sends user_type and user_id.
     */
    @FormUrlEncoded
    @POST("callRemoveItemCartApi")
    Observable<Response<AddCartApiResponse>> callRemoveItemCartApi(@Field("user_type") String userType, @Field("user_id") String userId, @Field("cart_id") String cartId, @Field("language_code") String languageCode);

    /**
     * Identifies the whole cart by user_type and user_id, with no cart_id.
     */
    @FormUrlEncoded
    @POST("callRemoveAllCartApi")
    Observable<Response<AddCartApiResponse>> callRemoveAllCartApi(@Field("user_type") String userType, @Field("user_id") String userId, @Field("language_code") String languageCode);

    /**
     * Takes only language_code, with no cart or restaurant field; PlaceOrderModel's tax_list
     * carries PayloadTaxApiResponse from this response's package.
     */
    @FormUrlEncoded
    @POST("callGetTaxApiResponseApi")
    Observable<Response<TaxApiResponse>> callGetTaxApiResponseApi(@Field("language_code") String languageCode);

    /**
     * The balance is asked for one user and one restaurant_id together.
     */
    @FormUrlEncoded
    @POST("callGetCreditRewardBalanceApi")
    Observable<Response<GetCreditBalanceResponse>> callGetCreditRewardBalanceApi(@Field("user_id") String userId, @Field("language_code") String languageCode, @Field("restaurant_id") String restaurantId);

    /**
     * amount is sent as a string, so its text format is the caller's choice, for example "12.5"
     * against "12.50".
     */
    @FormUrlEncoded
    @POST("callApplyCouponCodeApi")
    Observable<Response<ApplyCouponApiResponse>> callApplyCouponCodeApi(@Field("user_id") String userId, @Field("coupon_code") String couponCode, @Field("amount") String amount, @Field("language_code") String languageCode);

    /**
     * Lists the cards kept for user_id.
     */
    @FormUrlEncoded
    @POST("callListCardApi")
    Observable<Response<GetCardListResponse>> callListCardApi(@Field("user_id") String userId, @Field("language_code") String languageCode);

    /**
     * Card number, holder name, expiry and cvv each go as their own form field; the reply is
     * AddCardResponse, from the same package as GetCardListResponse.
     */
    @FormUrlEncoded
    @POST("callAddCardApi")
    Observable<Response<AddCardResponse>> callAddCardApi(@Field("user_id") String userId, @Field("card_number") String cardNumber, @Field("card_holder_name") String cardHolderName, @Field("expiry_date") String expiryDate, @Field("cvv") String cvv, @Field("language_code") String languageCode);

    /**
     * type, amount, transaction id, token and description all go as strings the caller has already
     * formatted.
     */
    @FormUrlEncoded
    @POST("callPaymentAmountApi")
    Observable<Response<PayAmountApiResponse>> callPaymentAmountApi(@Field("type") String type, @Field("user_id") String userId, @Field("amount") String amount, @Field("payment_transaction_id") String paymentTransactionId, @Field("payment_token") String paymentToken, @Field("description") String description, @Field("language_code") String languageCode);

    /**
     * The charge is asked for from restaurant_id and the delivery point's latitude and longitude,
     * passed as strings.
     */
    @FormUrlEncoded
    @POST("callDeliveryChargeApi")
    Observable<Response<DeliveryChargeApiResponse>> callDeliveryChargeApi(@Field("restaurant_id") String restaurantId, @Field("latitude") String latitude, @Field("longitude") String longitude, @Field("language_code") String languageCode);

    // Promo codes

    @FormUrlEncoded
    @POST("callCoupanListApi")
    Observable<Response<CouponListApiResponse>> callCoupanListApi(@Field("language_code") String languageCode);

    // Addresses

    @FormUrlEncoded
    @POST("callShippingList")
    Observable<Response<ShippingAddressApiResponse>> callShippingList(@Field("consumer_id") String consumerId, @Field("request_type") String requestType, @Field("type") String type, @Field("language_code") String languageCode);

    /**
     * Sends the same four fields as callShippingList plus the address's coordinates, text, floor,
     * landmark and title; all three address calls parse into ShippingAddressApiResponse.
     */
    @FormUrlEncoded
    @POST("callShippingAddressAdd")
    Observable<Response<ShippingAddressApiResponse>> callShippingAddressAdd(@Field("consumer_id") String consumerId, @Field("request_type") String requestType, @Field("type") String type, @Field("latitude") String latitude, @Field("longitude") String longitude, @Field("address") String address, @Field("floor") String floor, @Field("landmark") String landmark, @Field("title") String title, @Field("language_code") String languageCode);

    /**
     * Identical to callShippingAddressAdd apart from address_id, which names the stored address to
     * change.
     */
    @FormUrlEncoded
    @POST("callShippingAddressUpdate")
    Observable<Response<ShippingAddressApiResponse>> callShippingAddressUpdate(@Field("consumer_id") String consumerId, @Field("request_type") String requestType, @Field("type") String type, @Field("latitude") String latitude, @Field("longitude") String longitude, @Field("address") String address, @Field("floor") String floor, @Field("landmark") String landmark, @Field("title") String title, @Field("address_id") String addressId, @Field("language_code") String languageCode);

    /** The geocoding web service (on its own Retrofit): the addresses of a point "lat,lng". */
    @GET("maps/api/geocode/json")
    Single<GetAddressResponse> getAddress(@Query("latlng") String latlng, @Query("sensor") boolean sensor, @Query("key") String key);

    // Orders

    @FormUrlEncoded
    @POST("callPlaceOrderApi")
    Observable<Response<PlaceOrderApiReponse>> callPlaceOrderApi(@Field("order_json") String orderJson, @Field("language_code") String languageCode);

    /**
     * Lists orders by user_id only.
     */
    @FormUrlEncoded
    @POST("callOrderListApi")
    Observable<Response<OrderListApiResponse>> callOrderListApi(@Field("user_id") String userId, @Field("language_code") String languageCode);

    /**
     * Fetches one order by order_id.
     */
    @FormUrlEncoded
    @POST("callOrderDetail")
    Observable<Response<OrderDetailApiReponse>> callOrderDetail(@Field("order_id") String orderId, @Field("language_code") String languageCode);

    /**
     * Sends only order_id and parses the reply as SendOtpApiResponse.
     */
    @FormUrlEncoded
    @POST("callOrderCancelApi")
    Observable<Response<SendOtpApiResponse>> callOrderCancelApi(@Field("order_id") String orderId, @Field("language_code") String languageCode);

    /**
     * The reply is parsed by Gson into AddCartApiResponse, so it has to be JSON; a body that isn't
     * JSON ends in onError, and no file bytes are read here.
     */
    @FormUrlEncoded
    @POST("callDownloadInvoicePDF")
    Observable<Response<AddCartApiResponse>> callDownloadInvoicePDF(@Field("order_id") String orderId, @Field("language_code") String languageCode);

    /**
     * Sends order_id only; the reply is SuccessApiResponse.
     */
    @FormUrlEncoded
    @POST("callSendEmailReceipt")
    Observable<Response<SuccessApiResponse>> callSendEmailReceipt(@Field("order_id") String orderId, @Field("language_code") String languageCode);

    /**
     * Sends user_id together with two language fields, languagecode and language_code, each taken
     * from its own argument.
     */
    @FormUrlEncoded
    @POST("callDeliveryBoyProfileDataApi")
    Observable<Response<ProfileApiResponse>> callDeliveryBoyProfileDataApi(@Field("user_id") String userId, @Field("languagecode") String languagecode, @Field("language_code") String languageCode);

    /**
     * The same user_type, entity_type and id fields appear again in callRatingToRestauarnt.
     */
    @FormUrlEncoded
    @POST("callGetReviewCategoryApi")
    Observable<Response<RatingCategoryList>> callGetReviewCategoryApi(@Field("user_type") String userType, @Field("entity_type") String entityType, @Field("id") String id, @Field("language_code") String languageCode);

    /**
     * rating_list is a single string, so the caller must serialize all the category ratings into
     * one value before the call.
     */
    @FormUrlEncoded
    @POST("callRatingToRestauarnt")
    Observable<Response<SendOtpApiResponse>> callRatingToRestauarnt(@Field("order_id") String orderId, @Field("user_id") String userId, @Field("id") String id, @Field("user_type") String userType,
                                                                   @Field("entity_type") String entityType, @Field("rating_list") String ratingList, @Field("comment") String comment, @Field("language_code") String languageCode);

    // Notifications, help, password

    @FormUrlEncoded
    @POST("notificationsList")
    Observable<Response<NotificationsApiReponse>> callNotificationsList(@Field("type") String type, @Field("consumer_id") String consumerId, @Field("request_type") String requestType, @Field("language_code") String languageCode);

    /**
     * Takes only language_code.
     */
    @FormUrlEncoded
    @POST("faqCategoryList")
    Observable<Response<FaqCategoryApiResponse>> callFaqCategoryApi(@Field("language_code") String languageCode);

    /**
     * Questions are asked for one faq_category_id at a time.
     */
    @FormUrlEncoded
    @POST("faqQuestionList")
    Observable<Response<FAQApiResponse>> callFaqQuestionApi(@Field("faq_category_id") String faqCategoryId, @Field("language_code") String languageCode);

    /**
     * Sends old, new and confirm password as three separate fields, with type passed through as a
     * given string.
     */
    @FormUrlEncoded
    @POST("changePassword")
    Observable<Response<SendOtpApiResponse>> callChangePassword(@Field("consumer_id") String consumerId, @Field("old_password") String oldPassword, @Field("new_password") String newPassword, @Field("confirm_password") String confirmPassword, @Field("type") String type, @Field("language_code") String languageCode);
}
