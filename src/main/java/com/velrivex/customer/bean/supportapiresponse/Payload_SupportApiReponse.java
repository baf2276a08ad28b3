/*
 * Holds the support contacts that Gson reads from a support response: a name, an email address and
 * a phone number for each of three groups, consumers, restaurants and deliveryBoy. Each field is
 * set only by Gson or its setter and returned unchanged by its getter. Nothing here checks the
 * strings, and a key missing from the JSON leaves its field null.
 */
package com.velrivex.customer.bean.supportapiresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Payload_SupportApiReponse {

    @SerializedName("consumer_support_phoneNumber")
    @Expose
    private String consumerSupportPhoneNumber;
    @SerializedName("consumer_support_email")
    @Expose
    private String consumerSupportEmail;
    @SerializedName("consumer_support_name")
    @Expose
    private String consumerSupportName;
    /**
     * Restaurant contacts, keyed the same way under the restaurant_support_ prefix.
     */
    @SerializedName("restaurant_support_email")
    @Expose
    private String restaurantSupportEmail;
    @SerializedName("restaurant_support_phoneNumber")
    @Expose
    private String restaurantSupportPhoneNumber;
    @SerializedName("restaurant_support_name")
    @Expose
    private String restaurantSupportName;
    /**
     * deliveryBoy contacts; here the key prefix itself is camel case, deliveryBoy_support_, unlike
     * the other two groups.
     */
    @SerializedName("deliveryBoy_support_email")
    @Expose
    private String deliveryBoySupportEmail;
    @SerializedName("deliveryBoy_support_phoneNumber")
    @Expose
    private String deliveryBoySupportPhoneNumber;
    @SerializedName("deliveryBoy_support_name")
    @Expose
    private String deliveryBoySupportName;

    /**
     * The consumer accessors are not grouped by field: the email getter comes first and its setter
     * follows the name pair. Each one still reads or writes only its own field.
     */
    public String getConsumerSupportEmail() {
        return consumerSupportEmail;
    }

    public String getConsumerSupportPhoneNumber() {
        return consumerSupportPhoneNumber;
    }

    public void setConsumerSupportPhoneNumber(String consumerSupportPhoneNumber) {
        this.consumerSupportPhoneNumber = consumerSupportPhoneNumber;
    }

    public String getConsumerSupportName() {
        return consumerSupportName;
    }

    public void setConsumerSupportName(String consumerSupportName) {
        this.consumerSupportName = consumerSupportName;
    }

    public void setConsumerSupportEmail(String consumerSupportEmail) {
        this.consumerSupportEmail = consumerSupportEmail;
    }

    public String getRestaurantSupportEmail() {
        return restaurantSupportEmail;
    }

    public void setRestaurantSupportEmail(String restaurantSupportEmail) {
        this.restaurantSupportEmail = restaurantSupportEmail;
    }

    public String getRestaurantSupportPhoneNumber() {
        return restaurantSupportPhoneNumber;
    }

    public void setRestaurantSupportPhoneNumber(String restaurantSupportPhoneNumber) {
        this.restaurantSupportPhoneNumber = restaurantSupportPhoneNumber;
    }

    public String getRestaurantSupportName() {
        return restaurantSupportName;
    }

    public void setRestaurantSupportName(String restaurantSupportName) {
        this.restaurantSupportName = restaurantSupportName;
    }

    public String getDeliveryBoySupportEmail() {
        return deliveryBoySupportEmail;
    }

    public void setDeliveryBoySupportEmail(String deliveryBoySupportEmail) {
        this.deliveryBoySupportEmail = deliveryBoySupportEmail;
    }

    public String getDeliveryBoySupportPhoneNumber() {
        return deliveryBoySupportPhoneNumber;
    }

    public void setDeliveryBoySupportPhoneNumber(String deliveryBoySupportPhoneNumber) {
        this.deliveryBoySupportPhoneNumber = deliveryBoySupportPhoneNumber;
    }

    public String getDeliveryBoySupportName() {
        return deliveryBoySupportName;
    }

    public void setDeliveryBoySupportName(String deliveryBoySupportName) {
        this.deliveryBoySupportName = deliveryBoySupportName;
    }

}
