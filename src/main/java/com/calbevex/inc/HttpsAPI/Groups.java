package com.calbevex.inc.HttpsAPI;

import com.calbevex.inc.RealmObjectModels.EmptyResponse;
import com.calbevex.inc.RealmObjectModels.Group;
import com.calbevex.inc.RealmObjectModels.Message;

import d.a.a_2;
import d.a.f;
import d.a.o;
import d.a.p;
import d.a.s;
import d.b_2;

public interface Groups{

    @o(a = "/api/v1/groups")
    b_2<Group> createGroup(@a_2 CreateGroupRequest request);

    /**
     * The path parameter is named groupID even though the Java argument is named partID.
     */
    @f(a = "/api/v1/groups/{groupID}")
    b_2<Group> getGroup(@s(a = "groupID") String partID);

    @f(a = "/api/v1/groups/recent")
    b_2<Group[]> getRecentGroups();

    /**
     * Same path as getRecentGroups, but the body comes back as a raw string for the caller to
     * parse.
     */
    @f(a = "/api/v1/groups/recent")
    b_2<String> getRecentGroupsJSON();

    @p(a = "/api/v1/groups/{groupID}/info")
    b_2<Group> updateGroupInfo(@s(a = "groupID") String groupID, @a_2 GroupInfoForUpdate info);

    @p(a = "/api/v1/groups/{groupID}/members")
    b_2<Group> updateGroupMembers(@s(a = "groupID") String groupID, @a_2 UpdatedGroupMembersList members);

    @o(a = "/api/v1/groups/{groupID}/messages")
    b_2<Message> sendMessage(@s(a = "groupID") String groupID, @a_2 Message message);

    @o(a = "/api/v1/groups/favorites/{groupID}")
    b_2<Group> favoriteGroup(@s(a = "groupID") String id);

    /**
     * Shares its path with favoriteGroup, and only the annotation tells them apart.
     */
    @d.a.b_2(a = "/api/v1/groups/favorites/{groupID}")
    b_2<Group> unfavoriteGroup(@s(a = "groupID") String id);

    @d.a.b_2(a = "/api/v1/groups/{groupID}")
    b_2<EmptyResponse> deleteGroup(@s(a = "groupID") String groupID);
}
