/*
 * A delivery person's name, photo address and phone, read by Gson from the payload of the profile
 * answer; all four are strings exposed through getters only.
 */
package com.velrivex.customer.bean.deliveryboyprofileapiresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** A delivery person's profile. */
public class Payload_ProfileApiResponse {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("profile_photo")
    @Expose
    private String profilePhoto;
    /**
     * The number and its country code arrive as separate keys, so a caller that wants the full
     * number must join them.
     */
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("mobile_country_code")
    @Expose
    private String mobileCountryCode;

    public String getName() {
        return name;
    }

    public String getProfilePhoto() {
        return profilePhoto;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMobileCountryCode() {
        return mobileCountryCode;
    }
}
