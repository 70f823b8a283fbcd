/*
 * Declares the Retrofit endpoints for the current user and for user lookup: fetch self, list all,
 * search, delete self, update the profile and change the password.
 */
package com.calbevex.inc.HttpsAPI;

import com.calbevex.inc.RealmObjectModels.EmptyResponse;
import com.calbevex.inc.RealmObjectModels.User;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface Users{

    @GET("/api/v1/users/me")
    public Call<User> showMyUser();

    @GET("/api/v1/users")
    public Call<User[]> getUsers();

    /**
     * The search term is sent as the q query parameter.
     */
    @GET("/api/v1/users/search")
    public Call<User[]> searchUsers(@Query("q") String searchKey);

    @DELETE("/api/v1/users/me")
    public Call<EmptyResponse> deleteMe();

    @PUT("/api/v1/users/me")
    public Call<User> updateMyInfo(@Body UserUpdate userUpdate);

    @PUT("/api/v1/users/me/password")
    public Call<EmptyResponse> updateMyPassword(@Body PasswordChange record);

}
