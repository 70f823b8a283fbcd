/*
 * Request body for logout naming the device type and UUID; both fields stay null until their
 * setters are called.
 */
package com.calbevex.inc.HttpsAPI;

/**
 * This class is used by the log out function.
 *
 */
public class UserLogout{

    private String device_type;
    private String device_uuid;

    public UserLogout(){

    }

    public String getDevice_type(){
        return device_type;
    }

    public String getDevice_uuid(){
        return device_uuid;
    }

    public void setDevice_type(String type){
        device_type = type;
    }

    public void setDevice_uuid(String uuid){
        device_uuid = uuid;
    }
}
