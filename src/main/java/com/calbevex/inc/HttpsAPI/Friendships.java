/*
 * Declares the Retrofit endpoints for friendships: fetching one or those changed since a sync
 * point, accepting or declining requests, sending a request, posting a message, toggling the
 * favorite and deleting. Path parameters are substituted into the URL, and every method returns an
 * unexecuted Call.
 */
package com.calbevex.inc.HttpsAPI;

import com.calbevex.inc.RealmObjectModels.EmptyResponse;
import com.calbevex.inc.RealmObjectModels.Friend;
import com.calbevex.inc.RealmObjectModels.Message;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface Friendships{

    @GET("/api/v1/friendships/{friendshipID}")
    public Call<Friend> showFriendship(@Path("friendshipID") String friendshipID);

    @GET("/api/v1/friendships/since")
    Call<Friend[]> getFriends(@Query("since") String whenLastSynced);

    @POST("/api/v1/friendships/requests/{friendshipID}/accept")
    Call<EmptyResponse> acceptRequest(@Path("friendshipID") String friendshipID);

    @POST("/api/v1/friendships/requests/{friendshipID}/decline")
    Call<EmptyResponse> declineRequest(@Path("friendshipID") String friendshipID);

    /**
     * The path segment here is the target user's ID rather than a friendship ID, and the response
     * is decoded as a Friend.
     */
    @POST("/api/v1/friendships/requests/{userID}")
    Call<Friend> sendFriendshipRequest(@Path("userID") String userID);

    @POST("/api/v1/friendships/{friendshipID}/messages")
    Call<Message> sendMessage(@Path("friendshipID") String friendshipID, @Body Message message);

    /**
     * Favoriting and unfavoriting use the same path and differ only in the HTTP method, POST
     * versus DELETE; both decode a Friend.
     */
    @POST("/api/v1/friendships/favorites/{friendshipID}")
    Call<Friend> favorite(@Path("friendshipID") String friendshipID);

    @DELETE("/api/v1/friendships/favorites/{friendshipID}")
    Call<Friend> unfavorite(@Path("friendshipID") String friendshipID);

    @DELETE("/api/v1/friendships/{friendshipID}")
    Call<EmptyResponse> deleteFriendship(@Path("friendshipID") String friendshipID);
}
