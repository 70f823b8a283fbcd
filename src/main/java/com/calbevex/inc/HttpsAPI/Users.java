package com.calbevex.inc.HttpsAPI;

import com.calbevex.inc.RealmObjectModels.EmptyResponse;
import com.calbevex.inc.RealmObjectModels.User;

import d.a.a_2;
import d.a.b_2;
import d.a.f;
import d.a.p;
import d.a.t;

public interface Users{

    @f(a = "/api/v1/users/me")
    public d.b_2<User> showMyUser();

    @f(a = "/api/v1/users")
    public d.b_2<User[]> getUsers();

    /**
     * The searchKey value goes into the q query parameter.
     */
    @f(a = "/api/v1/users/search")
    public d.b_2<User[]> searchUsers(@t(a = "q") String searchKey);

    /**
     * Shares the /users/me path with showMyUser and updateMyInfo, and only the annotation selects
     * the operation.
     */
    @b_2(a = "/api/v1/users/me")
    public d.b_2<EmptyResponse> deleteMe();

    @p(a = "/api/v1/users/me")
    public d.b_2<User> updateMyInfo(@a_2 UserUpdate userUpdate);

    @p(a = "/api/v1/users/me/password")
    public d.b_2<EmptyResponse> updateMyPassword(@a_2 PasswordChange record);

}
