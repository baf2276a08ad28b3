/*
 * Gson binding for a credit balance payload with three numeric amounts and three string ids. The
 * amounts are primitive double, unlike the boxed Double used by the other payloads, so they are
 * never null.
 */
package com.velrivex.customer.bean.getcreditbalanceapiresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PayloadGetCreditBalanceResponse {

    @SerializedName("credit_balance")
    @Expose
    double credit;

    @SerializedName("reward_percentage")
    @Expose
    double reward_percentage;

    @SerializedName("consumer_reward_balance")
    @Expose
    double consumer_reward_balance;

    /**
     * The fields have package access, so code in this package can read or change them without the
     * accessors. The string ids stay null when their keys are missing.
     */
    @SerializedName("consumer_id")
    @Expose
    String consumer_id;

    @SerializedName("restaurant_id")
    @Expose
    String restaurant_id;

    @SerializedName("order_id")
    @Expose
    String order_id;

    public double getCredit() {
        return credit;
    }

    public void setCredit(double credit) {
        this.credit = credit;
    }

    public double getReward_percentage() {
        return reward_percentage;
    }

    public void setReward_percentage(double reward_percentage) {
        this.reward_percentage = reward_percentage;
    }

    public double getConsumer_reward_balance() {
        return consumer_reward_balance;
    }

    public void setConsumer_reward_balance(double consumer_reward_balance) {
        this.consumer_reward_balance = consumer_reward_balance;
    }

    public String getConsumer_id() {
        return consumer_id;
    }

    public void setConsumer_id(String consumer_id) {
        this.consumer_id = consumer_id;
    }

    public String getRestaurant_id() {
        return restaurant_id;
    }

    public void setRestaurant_id(String restaurant_id) {
        this.restaurant_id = restaurant_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
