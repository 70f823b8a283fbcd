/*
 * Declares a getter and a setter for each persisted field of Activity, using Realm's realmGet$ and
 * realmSet$ naming, so that the proxy Realm generates can serve the model's field reads and writes
 * from the database.
 */
package io.realm;

import com.calbevex.inc.Models.TmpFriendShip;
import com.calbevex.inc.Models.TmpGroup;
import com.calbevex.inc.RealmObjectModels.Friend;
import com.calbevex.inc.RealmObjectModels.Group;
import com.calbevex.inc.RealmObjectModels.Updated;
import com.calbevex.inc.RealmObjectModels.User;

import java.util.Date;

/**
 * The accessors that Activity overrides, as Realm's annotation processor generates them for the model.
 */
public interface ActivityRealmInterface {
    /**
     * The underscore fields pair with same-named fields of other types: _initiator and
     * _call_initiator are Strings while initiator and call_initiator are Users, and _friendship
     * and _group are Friend and Group while friendship and group are TmpFriendShip and TmpGroup.
     */
    String realmGet$_call_initiator();
    Friend realmGet$_friendship();
    Group realmGet$_group();
    String realmGet$_initiator();
    User realmGet$_remoteuser();
    String realmGet$activityID();
    User realmGet$call_initiator();
    Date realmGet$endtime();
    String realmGet$event();
    TmpFriendShip realmGet$friendship();
    String realmGet$friendshipID();
    TmpGroup realmGet$group();
    String realmGet$groupID();
    User realmGet$initiator();
    String realmGet$remote_userID();
    Date realmGet$ringback_time();
    /**
     * sharing_browser is the only primitive field here, so unlike every other field it can never
     * be null.
     */
    boolean realmGet$sharing_browser();
    Date realmGet$starttime();
    String realmGet$status();
    String realmGet$type();
    Updated realmGet$updated();
    String realmGet$url();
    User realmGet$user();
    String realmGet$userID();
    /**
     * The setters mirror the getters one for one, in the same alphabetical order, so a field added
     * to the model needs a line in both halves.
     */
    void realmSet$_call_initiator(String _callInitiator);
    void realmSet$_friendship(Friend friendship);
    void realmSet$_group(Group group);
    void realmSet$_initiator(String _initiator);
    void realmSet$_remoteuser(User remoteUser);
    void realmSet$activityID(String activityID);
    void realmSet$call_initiator(User call_initiator);
    void realmSet$endtime(Date endtime);
    void realmSet$event(String event);
    void realmSet$friendship(TmpFriendShip friendship);
    void realmSet$friendshipID(String friendshipID);
    void realmSet$group(TmpGroup group);
    void realmSet$groupID(String groupID);
    void realmSet$initiator(User initiator);
    void realmSet$remote_userID(String remote_userID);
    void realmSet$ringback_time(Date ringback_time);
    void realmSet$sharing_browser(boolean sharing_browser);
    void realmSet$starttime(Date starttime);
    void realmSet$status(String status);
    void realmSet$type(String type);
    void realmSet$updated(Updated updated);
    void realmSet$url(String url);
    void realmSet$user(User user);
    void realmSet$userID(String userID);
}
