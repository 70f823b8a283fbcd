package com.calbevex.inc.HttpsAPI;

import com.calbevex.inc.RealmObjectModels.EmptyResponse;
import com.calbevex.inc.RealmObjectModels.Friend;
import com.calbevex.inc.RealmObjectModels.Message;

import d.a.a_2;
import d.a.f;
import d.a.o;
import d.a.s;
import d.a.t;
import d.b_2;

public interface Friendships{

    @f(a = "/api/v1/friendships/{friendshipID}")
    public b_2<Friend> showFriendship(@s(a = "friendshipID") String friendshipID);

    @f(a = "/api/v1/friendships/since")
    b_2<Friend[]> getFriends(@t(a = "since") String whenLastSynced);

    @o(a = "/api/v1/friendships/requests/{friendshipID}/accept")
    b_2<EmptyResponse> acceptRequest(@s(a = "friendshipID") String friendshipID);

    @o(a = "/api/v1/friendships/requests/{friendshipID}/decline")
    b_2<EmptyResponse> declineRequest(@s(a = "friendshipID") String friendshipID);

    /**
     * This path takes a user ID, unlike accept and decline, which take a friendship ID.
     */
    @o(a = "/api/v1/friendships/requests/{userID}")
    b_2<Friend> sendFriendshipRequest(@s(a = "userID") String userID);

    @o(a = "/api/v1/friendships/{friendshipID}/messages")
    b_2<Message> sendMessage(@s(a = "friendshipID") String friendshipID, @a_2 Message message);

    @o(a = "/api/v1/friendships/favorites/{friendshipID}")
    b_2<Friend> favorite(@s(a = "friendshipID") String friendshipID);

    /**
     * Uses the same path as favorite, so only the annotation tells the two calls apart. Keep the
     * annotations distinct.
     */
    @d.a.b_2(a = "/api/v1/friendships/favorites/{friendshipID}")
    b_2<Friend> unfavorite(@s(a = "friendshipID") String friendshipID);

    /**
     * Has the same path shape as showFriendship and differs only by annotation.
     */
    @d.a.b_2(a = "/api/v1/friendships/{friendshipID}")
    b_2<EmptyResponse> deleteFriendship(@s(a = "friendshipID") String friendshipID);
}
