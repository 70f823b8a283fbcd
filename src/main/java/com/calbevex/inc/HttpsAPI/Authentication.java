/*
 * Declares the Retrofit endpoints for login, account registration and logout, each posting a JSON
 * body and returning a Call that the caller runs.
 */
package com.calbevex.inc.HttpsAPI;

import com.calbevex.inc.RealmObjectModels.User;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface Authentication{

    @POST("/api/v1/auth/local")
    Call<User> authenticate(@Body LoginData login);

    @POST("/api/v1/users")
    Call<User> registerUser(@Body UserRegistration UserData);

    @POST("/api/v1/users/me/logout")
    Call<Object> logout(@Body UserLogout logoutData);
}
