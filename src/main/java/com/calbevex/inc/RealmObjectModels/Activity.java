/*
 * Realm model for one activity record, keyed by activityID, that links to User, Friend, Group and
 * Updated objects and stores start, end and ringback times. The public getters and setters do not
 * touch the fields directly. They call the realmGet$/realmSet$ methods, which a RealmObjectProxy
 * subclass can override to read and write the database; on a plain instance those methods use the
 * fields. Besides plain accessors it derives display values: getCallDuration from the start and
 * end times, getActivityDate as a relative label, and getActivityFullDate, which joins a numeric
 * date to that label.
 */
package com.calbevex.inc.RealmObjectModels;

import com.calbevex.inc.Models.TmpFriendShip;
import com.calbevex.inc.Models.TmpGroup;

import io.realm.ActivityRealmInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Activity extends RealmObject implements ActivityRealmInterface {

    /**
     * These three public Tmp-typed fields are reached directly or through realmGet$/realmSet$
     * friendship, group and groupID; getFriendship and getGroup return the separate _friendship
     * and _group fields instead.
     */
    public TmpFriendShip friendship;
    public String groupID;
    public TmpGroup group;
    /**
     * Primary key: Realm allows one stored object per activityID value.
     */
    @PrimaryKey
    private String activityID;
    private Friend _friendship;
    private String _initiator;
    private String event;
    private Updated updated;
    private String status;
    private User user;
    private User call_initiator;
    private String _call_initiator;
    private boolean sharing_browser;
    private User _remoteuser;
    /**
     * getCallDuration does not read this field; it works the duration out from starttime and
     * endtime on each call.
     */
    private float callDuration;
    private String activityDate;
    private Date starttime;
    private String friendshipID;
    private String userID;
    private Date endtime;
    private String url;
    private User initiator;
    private String remote_userID;
    /**
     * Has a public getter but is written only through realmSet$ringback_time.
     */
    private Date ringback_time;
    private String type;
    private Group _group;

    /**
     * Managed instances are created as RealmObjectProxy subclasses and get their object context
     * injected here; for new Activity() the instanceof check is false and nothing happens.
     */
    public Activity() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getActivityID() {
        return realmGet$activityID();
    }

    public void setActivityID(String activityID) {
        realmSet$activityID(activityID);
    }

    /**
     * Primitive flag, false until it is set.
     */
    public boolean isSharing_browser() {
        return realmGet$sharing_browser();
    }

    public void setSharing_browser(boolean sharing_browser) {
        realmSet$sharing_browser(sharing_browser);
    }

    public Friend getFriendship() {
        return realmGet$_friendship();
    }

    public void setFriendship(Friend friendship) {
        realmSet$_friendship(friendship);
    }

    public Group getGroup() {
        return realmGet$_group();
    }

    public void setGroup(Group group) {
        realmSet$_group(group);
    }

    public String get_initiator() {
        return realmGet$_initiator();
    }

    public void set_initiator(String _initiator) {
        realmSet$_initiator(_initiator);
    }

    /**
     * Reads _remoteuser; remote_userID holds a separate string id, and nothing here keeps the two
     * in step.
     */
    public User getRemoteUser() {
        return realmGet$_remoteuser();
    }

    public void setRemoteUser(User remoteUser) {
        realmSet$_remoteuser(remoteUser);
    }

    public String get_call_initiator() {
        return realmGet$_call_initiator();
    }

    public void set_call_initiator(String _callInitiator) {
        realmSet$_call_initiator(_callInitiator);
    }

    public String getRemote_userID() {
        return realmGet$remote_userID();
    }

    public void setRemote_userID(String remote_userID) {
        realmSet$remote_userID(remote_userID);
    }

    public Updated getUpdated() {
        return realmGet$updated();
    }

    public void setUpdated(Updated updated) {
        realmSet$updated(updated);
    }

    /**
     * initiator (a User) and _initiator (a String) are stored separately, as are call_initiator
     * and _call_initiator; no setter updates its counterpart.
     */
    public User getInitiator() {
        return realmGet$initiator();
    }

    public void setInitiator(User initiator) {
        realmSet$initiator(initiator);
    }

    public Date getEndtime() {
        return realmGet$endtime();
    }

    public void setEndtime(Date endtime) {
        realmSet$endtime(endtime);
    }

    public Date getRingback_time() {
        return realmGet$ringback_time();
    }

    public float getCallDuration() {
        // Example: a start at 10:00:00.000 and an end at 10:01:30.500 give 90500 ms, and integer
        // division yields 90. Math.abs turns an end before the start into a positive value, and if
        // either time is null the result is 0.
        Date end = this.getEndtime();
        Date start = this.getStarttime();
        // whole seconds between start and end
        if (end != null && start != null)
            return Math.abs((end.getTime() - start.getTime()) / 1000L);
        else
            return 0;
    }

    /**
     * Puts the start date as dd.MM.yy in front of the label from getActivityDate, with a space
     * between; starttime must be set, since both format calls use it.
     */
    public String getActivityFullDate() {
        Date date = this.getStarttime();
        SimpleDateFormat sdf1 = new SimpleDateFormat("dd.MM.yy");

        return sdf1.format(date) + " " + this.getActivityDate();
    }

    /**
     * Returns a month-and-day label when the start is more than 24 hours ago and a 12-hour time of
     * day otherwise; it returns an empty string if parsing the time fails.
     */
    public String getActivityDate() {
        String displayTime = "";
        // These patterns use the default locale, so the month abbreviation and the AM/PM marker
        // follow device settings.
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd");
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

        Date date = this.getStarttime();
        // Milliseconds from starttime to now; a start in the future makes this negative, so it
        // lands in the time-of-day branch. starttime must not be null here.
        double diff = Math.floor(System.currentTimeMillis() - date.getTime());
        // Divides by 86400000 ms per day: 36 hours gives 1.5 and the month-day form, while exactly
        // 24 hours gives 1.0, which is not greater than 1.
        double diffDays = diff / (24 * 60 * 60 * 1000);

        if (diffDays > 1) {
            displayTime = sdf.format(date);
        } else {
            // Date.toString() holds the time of day as "HH:mm:ss" at index 11
            String mDate = date.toString();
            // Date.toString uses the default time zone, so this is local time; 14:05:09 is turned
            // below into 02:05 PM.
            String hours = mDate.substring(11, 19);
            SimpleDateFormat _24HourSDF = new SimpleDateFormat("HH:mm:ss");
            SimpleDateFormat _12HourSDF = new SimpleDateFormat("hh:mm a");

            // On ParseException the stack trace is printed and displayTime stays empty.
            try {
                Date _24HourDt = _24HourSDF.parse(hours);
                displayTime = _12HourSDF.format(_24HourDt);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return displayTime;
    }

    public String getUrl() {
        return realmGet$url();
    }

    public void setUrl(String url) {
        realmSet$url(url);
    }

    public String getUserID() {
        return realmGet$userID();
    }

    public void setUserID(String userID) {
        realmSet$userID(userID);
    }

    public String getFriendshipID() {
        return realmGet$friendshipID();
    }

    public void setFriendshipID(String friendshipID) {
        realmSet$friendshipID(friendshipID);
    }

    public Date getStarttime() {
        return realmGet$starttime();
    }

    public void setStarttime(Date starttime) {
        realmSet$starttime(starttime);
    }

    public String getEvent() {
        return realmGet$event();
    }

    public void setEvent(String event) {
        realmSet$event(event);
    }

    public String getStatus() {
        return realmGet$status();
    }

    public void setStatus(String status) {
        realmSet$status(status);
    }

    public User getUser() {
        return realmGet$user();
    }

    public void setUser(User user) {
        realmSet$user(user);
    }

    public User getCall_initiator() {
        return realmGet$call_initiator();
    }

    public void setCall_initiator(User call_initiator) {
        realmSet$call_initiator(call_initiator);
    }

    public String getType() {
        return realmGet$type();
    }

    public void setType(String type) {
        realmSet$type(type);
    }

    /**
     * The realmGet$ methods below return the backing fields directly; they are the points a Realm
     * proxy overrides, so the public accessors above must keep going through them.
     */
    @Override
    public String realmGet$_call_initiator() {
        return _call_initiator;
    }

    @Override
    public Friend realmGet$_friendship() {
        return _friendship;
    }

    @Override
    public Group realmGet$_group() {
        return _group;
    }

    @Override
    public String realmGet$_initiator() {
        return _initiator;
    }

    @Override
    public User realmGet$_remoteuser() {
        return _remoteuser;
    }

    @Override
    public String realmGet$activityID() {
        return activityID;
    }

    @Override
    public User realmGet$call_initiator() {
        return call_initiator;
    }

    @Override
    public Date realmGet$endtime() {
        return endtime;
    }

    @Override
    public String realmGet$event() {
        return event;
    }

    @Override
    public TmpFriendShip realmGet$friendship() {
        return friendship;
    }

    @Override
    public String realmGet$friendshipID() {
        return friendshipID;
    }

    @Override
    public TmpGroup realmGet$group() {
        return group;
    }

    @Override
    public String realmGet$groupID() {
        return groupID;
    }

    @Override
    public User realmGet$initiator() {
        return initiator;
    }

    @Override
    public String realmGet$remote_userID() {
        return remote_userID;
    }

    @Override
    public Date realmGet$ringback_time() {
        return ringback_time;
    }

    @Override
    public boolean realmGet$sharing_browser() {
        return sharing_browser;
    }

    @Override
    public Date realmGet$starttime() {
        return starttime;
    }

    @Override
    public String realmGet$status() {
        return status;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public Updated realmGet$updated() {
        return updated;
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    @Override
    public User realmGet$user() {
        return user;
    }

    @Override
    public String realmGet$userID() {
        return userID;
    }

    /**
     * The realmSet$ methods store each value as given with no checks, so null is accepted; Realm
     * enforces the uniqueness of activityID when the object is written.
     */
    @Override
    public void realmSet$_call_initiator(String _callInitiator) {
        this._call_initiator = _callInitiator;
    }

    @Override
    public void realmSet$_friendship(Friend friendship) {
        this._friendship = friendship;
    }

    @Override
    public void realmSet$_group(Group group) {
        this._group = group;
    }

    @Override
    public void realmSet$_initiator(String _initiator) {
        this._initiator = _initiator;
    }

    @Override
    public void realmSet$_remoteuser(User remoteUser) {
        this._remoteuser = remoteUser;
    }

    @Override
    public void realmSet$activityID(String activityID) {
        this.activityID = activityID;
    }

    @Override
    public void realmSet$call_initiator(User call_initiator) {
        this.call_initiator = call_initiator;
    }

    @Override
    public void realmSet$endtime(Date endtime) {
        this.endtime = endtime;
    }

    @Override
    public void realmSet$event(String event) {
        this.event = event;
    }

    @Override
    public void realmSet$friendship(TmpFriendShip friendship) {
        this.friendship = friendship;
    }

    @Override
    public void realmSet$friendshipID(String friendshipID) {
        this.friendshipID = friendshipID;
    }

    @Override
    public void realmSet$group(TmpGroup group) {
        this.group = group;
    }

    @Override
    public void realmSet$groupID(String groupID) {
        this.groupID = groupID;
    }

    @Override
    public void realmSet$initiator(User initiator) {
        this.initiator = initiator;
    }

    @Override
    public void realmSet$remote_userID(String remote_userID) {
        this.remote_userID = remote_userID;
    }

    @Override
    public void realmSet$ringback_time(Date ringback_time) {
        this.ringback_time = ringback_time;
    }

    @Override
    public void realmSet$sharing_browser(boolean sharing_browser) {
        this.sharing_browser = sharing_browser;
    }

    @Override
    public void realmSet$starttime(Date starttime) {
        this.starttime = starttime;
    }

    @Override
    public void realmSet$status(String status) {
        this.status = status;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }

    @Override
    public void realmSet$updated(Updated updated) {
        this.updated = updated;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }

    @Override
    public void realmSet$user(User user) {
        this.user = user;
    }

    @Override
    public void realmSet$userID(String userID) {
        this.userID = userID;
    }
}
