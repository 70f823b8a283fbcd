/*
 * Declares the Retrofit endpoints for groups: create, fetch one or the recent list, update info or
 * membership, post a message, toggle the favorite and delete. Each method returns an unexecuted
 * Call that the caller must enqueue or execute.
 */
package com.calbevex.inc.HttpsAPI;

import com.calbevex.inc.RealmObjectModels.EmptyResponse;
import com.calbevex.inc.RealmObjectModels.Group;
import com.calbevex.inc.RealmObjectModels.Message;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface Groups{

    @POST("/api/v1/groups")
    Call<Group> createGroup(@Body CreateGroupRequest request);

    /**
     * The parameter is named partID but binds to the groupID path segment through the annotation,
     * so its Java name does not affect the request.
     */
    @GET("/api/v1/groups/{groupID}")
    Call<Group> getGroup(@Path("groupID") String partID);

    @GET("/api/v1/groups/recent")
    Call<Group[]> getRecentGroups();

    /**
     * Same URL as getRecentGroups, but the body comes back as a String instead of a Group array,
     * leaving parsing to the caller.
     */
    @GET("/api/v1/groups/recent")
    Call<String> getRecentGroupsJSON();

    @PUT("/api/v1/groups/{groupID}/info")
    Call<Group> updateGroupInfo(@Path("groupID") String groupID, @Body GroupInfoForUpdate info);

    /**
     * The body lists member IDs to add and to remove in a single request.
     */
    @PUT("/api/v1/groups/{groupID}/members")
    Call<Group> updateGroupMembers(@Path("groupID") String groupID, @Body UpdatedGroupMembersList members);

    @POST("/api/v1/groups/{groupID}/messages")
    Call<Message> sendMessage(@Path("groupID") String groupID, @Body Message message);

    @POST("/api/v1/groups/favorites/{groupID}")
    Call<Group> favoriteGroup(@Path("groupID") String id);

    @DELETE("/api/v1/groups/favorites/{groupID}")
    Call<Group> unfavoriteGroup(@Path("groupID") String id);

    @DELETE("/api/v1/groups/{groupID}")
    Call<EmptyResponse> deleteGroup(@Path("groupID") String groupID);
}
