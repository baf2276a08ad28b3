package com.velrivex.customer.bean;

/** What sign-in writes for the user in the realtime database's userdata node. */
public class UserModel {

    private String user_deviceID;
    private String status;

    public UserModel(String user_deviceID, String status) {
        this.user_deviceID = user_deviceID;
        this.status = status;
    }

    public String getUser_deviceID() {
        return user_deviceID;
    }

    public String getStatus() {
        return status;
    }
}
