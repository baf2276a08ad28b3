package com.velrivex.customer.bean.signup;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** The user just registered (or found, for a social sign-in). */
public class Payload_SignUpApiResponse {

    @SerializedName("consumer_id")
    @Expose
    private String consumerId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("mobile_country_code")
    @Expose
    private String mobileCountryCode;
    @SerializedName("register_type")
    @Expose
    private String registerType;
    @SerializedName("credit")
    @Expose
    private Double credit;
    @SerializedName("profile_photo")
    @Expose
    private String profilePhoto;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("check_in_mobile")
    @Expose
    private String check_in_mobile;
    @SerializedName("check_in_mobile_country_code")
    @Expose
    private String check_in_mobile_country_code;

    public String getConsumerId() {
        return consumerId;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMobileCountryCode() {
        return mobileCountryCode;
    }

    public String getRegisterType() {
        return registerType;
    }

    public Double getCredit() {
        return credit;
    }

    public String getProfilePhoto() {
        return profilePhoto;
    }

    public String getStatus() {
        return status;
    }

    public String getCheck_in_mobile() {
        return check_in_mobile;
    }

    public String getCheck_in_mobile_country_code() {
        return check_in_mobile_country_code;
    }
}
