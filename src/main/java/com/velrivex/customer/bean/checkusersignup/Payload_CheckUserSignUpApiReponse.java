package com.velrivex.customer.bean.checkusersignup;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Whether no user has the mobile number or email yet. */
public class Payload_CheckUserSignUpApiReponse {

    @SerializedName("is_new_user")
    @Expose
    private Boolean isNewUser;

    public Boolean getIsNewUser() {
        return isNewUser;
    }
}
