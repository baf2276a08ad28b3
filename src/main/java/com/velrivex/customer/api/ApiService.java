package com.velrivex.customer.api;

import com.velrivex.customer.bean.applycouponapiresponse.ApplyCouponApiResponse;
import com.velrivex.customer.bean.deliveryfeeapiresponse.DeliveryChargeApiResponse;
import com.velrivex.customer.bean.getcardapiresponse.AddCardResponse;
import com.velrivex.customer.bean.getcardapiresponse.GetCardListResponse;
import com.velrivex.customer.bean.getcreditbalanceapiresponse.GetCreditBalanceResponse;
import com.velrivex.customer.bean.getlanguagelistresponse.GetLanguageLabelsResponse;
import com.velrivex.customer.bean.getlanguagelistresponse.GetLanguageListResponse;
import com.velrivex.customer.bean.gettaxapiresponse.TaxApiResponse;
import com.velrivex.customer.bean.listcartapiresponse.ListCartApiResponse;
import com.velrivex.customer.bean.payamountapiresponse.PayAmountApiResponse;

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

    @FormUrlEncoded
    @POST("callListCartItemApi")
    Observable<Response<ListCartApiResponse>> callListCartItemApi(@Field("user_id") String userId, @Field("user_type") String userType, @Field("language_code") String languageCode);

    @FormUrlEncoded
    @POST("callGetTaxApiResponseApi")
    Observable<Response<TaxApiResponse>> callGetTaxApiResponseApi(@Field("language_code") String languageCode);

    @FormUrlEncoded
    @POST("callGetCreditRewardBalanceApi")
    Observable<Response<GetCreditBalanceResponse>> callGetCreditRewardBalanceApi(@Field("user_id") String userId, @Field("language_code") String languageCode, @Field("restaurant_id") String restaurantId);

    @FormUrlEncoded
    @POST("callApplyCouponCodeApi")
    Observable<Response<ApplyCouponApiResponse>> callApplyCouponCodeApi(@Field("user_id") String userId, @Field("coupon_code") String couponCode, @Field("amount") String amount, @Field("language_code") String languageCode);

    @FormUrlEncoded
    @POST("callListCardApi")
    Observable<Response<GetCardListResponse>> callListCardApi(@Field("user_id") String userId, @Field("language_code") String languageCode);

    @FormUrlEncoded
    @POST("callAddCardApi")
    Observable<Response<AddCardResponse>> callAddCardApi(@Field("user_id") String userId, @Field("card_number") String cardNumber, @Field("card_holder_name") String cardHolderName, @Field("expiry_date") String expiryDate, @Field("cvv") String cvv, @Field("language_code") String languageCode);

    @FormUrlEncoded
    @POST("callPaymentAmountApi")
    Observable<Response<PayAmountApiResponse>> callPaymentAmountApi(@Field("type") String type, @Field("user_id") String userId, @Field("amount") String amount, @Field("payment_transaction_id") String paymentTransactionId, @Field("payment_token") String paymentToken, @Field("description") String description, @Field("language_code") String languageCode);

    @FormUrlEncoded
    @POST("callDeliveryChargeApi")
    Observable<Response<DeliveryChargeApiResponse>> callDeliveryChargeApi(@Field("restaurant_id") String restaurantId, @Field("latitude") String latitude, @Field("longitude") String longitude, @Field("language_code") String languageCode);

    // Promo codes

    // Addresses

    // Orders

    // Notifications, help, password
}
