package com.calbevex.inc.HttpsAPI;

import com.calbevex.inc.RealmObjectModels.User;

import d.a.a_2;
import d.a.o;
import d.b_2;

/**
 * Endpoints under /api/v1 for signing in, registering and logging out a user.
 */
public interface Authentication{

    @o(a = "/api/v1/auth/local")
    b_2<User> authenticate(@a_2 LoginData login);

    @o(a = "/api/v1/users")
    b_2<User> registerUser(@a_2 UserRegistration UserData);

    @o(a = "/api/v1/users/me/logout")
    b_2<Object> logout(@a_2 UserLogout logoutData);
}
