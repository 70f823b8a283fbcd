/*
 * A Realm-persisted token string together with a linked UserInfo object; with no primary key,
 * Realm does not enforce that stored copies have unique tokens.
 */
package com.calbevex.inc.RealmObjectModels;

import io.realm.RealmObject;

public class LocalAuthResponse extends RealmObject {

    private String token;
    private UserInfo info;

    public LocalAuthResponse(){

    }
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public UserInfo getInfo() {
        return info;
    }

    public void setInfo(UserInfo info) {
        this.info = info;
    }
}
