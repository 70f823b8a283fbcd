/*
 * Holds the display data for one row of an activity list, either a call record or a friend
 * request. A caller creates an empty item and fills it with applyDataFromActivity or
 * applyFriendRequest. Each of these sets the type, id, title, subtitle text and color, photo URL,
 * border color and date, and returns false when the row should be left out. The getters then feed
 * the view, and getActivityDate and getActivityFullDate format the stored date. getObjectType
 * returns whatever ActivityType was given to setItemType, which neither apply method sets.
 */
package com.calbevex.inc.Models;

import android.graphics.Color;

import com.calbevex.inc.RealmObjectModels.Activity;
import com.calbevex.inc.RealmObjectModels.Friend;
import com.calbevex.inc.RealmObjectModels.GroupImageRealmModel;
import com.calbevex.inc.RealmObjectModels.User;
import com.calbevex.inc.Utilities.DatabaseManager;
import com.calbevex.inc.Utilities.ImageUtils;
import com.calbevex.inc.ui.activitytype.ActivityType;
import com.calbevex.inc.ui.typed.Typed;
import com.calbevex.inc.app.MediaHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class ActivityViewItem implements Typed {


    /**
     * ARGB color ints: the first two choose the photo border from online status, and the rest
     * color the subtitle.
     */
    private static final int COLOR_ONLINE = -11895789;
    private static final int COLOR_OFFLINE = -49023;

    private static final int COLOR_TEXT_NORMAL = -9323235;
    private static final int COLOR_TEXT_RED = -3145189;
    private static final int COLOR_GROUP = -7334914;
    /**
     * Values for type: a finished or missed call, a ringback still pending, and a friend request.
     */
    public static final int TYPE_ACTIVITY_CALL = 1;
    public static final int TYPE_ACTIVITY_PENDING_RINGBACK = 2;
    public static final int TYPE_FRIENDREQUEST = 3;
    private int type;

    private int imageBorderColor;
    private String subTitle;
    private int subTitleColor;
    private String title;
    private String photoUrl;
    private boolean isFavorite;
    private ActivityType itemType;
    private boolean isOutgoing;
    private String duration;
    private Date date;
    private String id; // activity id or the friend's user id

    public ActivityViewItem() {

    }

    /**
     * Fills the item from a call record. It returns false for a group call whose creator is not in
     * the local database, for a pending ringback started in the future or 48 or more hours ago,
     * for an incoming canceled ringback, and for a record with neither a group nor a remote user.
     * Fields set before an early return stay set, so a false result leaves the item partly filled.
     */
    public boolean applyDataFromActivity(Activity activity) {
        String tmpInitiator;
        duration = ImageUtils.formatDuration(activity.getCallDuration());
        // When the record carries no initiator, falls back to an initiator id derived by
        // ImageUtils.
        if (activity.get_call_initiator() != null) {
            tmpInitiator = activity.get_call_initiator();
        } else {
            tmpInitiator = ImageUtils.getInitiatorId(activity);
        }
        // A pending ringback is dated by its ringback time, and every other record by its start
        // time.
        if (activity.getRingback_time() != null && activity.getStatus().equals("pending")) {
            date = activity.getRingback_time();
        } else {
            date = activity.getStarttime();
        }
        type = TYPE_ACTIVITY_CALL;

        id = activity.getActivityID();

        // Direction must be set here, before the subtitle branches below, because they all read
        // isOutgoing; a missing initiator counts as outgoing.
        if (tmpInitiator != null) {
            setOutgoing(tmpInitiator.equals(MediaHelper.getInstance().userId));
        } else {
            setOutgoing(true);
        }

        // A group is checked before the remote user: the creator's status colors the border, and a
        // stored group image replaces the creator's photo.
        if (activity.getGroup() != null) {
            User u = DatabaseManager.currentInstance().getUser(activity.getGroup().getCreatorID());

            if (u == null) {
                return false;
            }

            title = ImageUtils.getGroupName(activity.getGroup());
            subTitle = "GROUP CALL";
            subTitleColor = COLOR_GROUP;

            GroupImageRealmModel groupImage = DatabaseManager.currentInstance().getGroupImage(activity.getGroup().getGroupID());

            if (groupImage != null) {
                photoUrl = groupImage.getPath();
            } else {
                photoUrl = ImageUtils.getProfileImageUrl(u);
            }
            imageBorderColor = (u.getStatus() != null && u.getStatus().equals("online")) ? COLOR_ONLINE : COLOR_OFFLINE;
        } else if (activity.getRemoteUser() != null) {
            User tmp = activity.getRemoteUser();
            title = tmp.getName().getFirst() + " " + tmp.getName().getLast();
            photoUrl = ImageUtils.getProfileImageUrl(tmp);

            // An unknown status gives a gray border rather than the offline color.
            if (tmp.getStatus() == null) {
                imageBorderColor = Color.GRAY;
            } else {
                imageBorderColor = tmp.getStatus().equals("online") ? COLOR_ONLINE : COLOR_OFFLINE;
            }

            if (activity.getType().equals("ringback") && activity.getStatus().equals("pending")) {

                final Date startDate = activity.getStarttime();

                if (startDate != null) {
                    // Example: a start 50 hours ago gives a past of at least 48 hours and hides
                    // the row, and a start later than now gives a negative past and hides it too.
                    // A null start time skips this check.
                    long now = System.currentTimeMillis();
                    long past = now - startDate.getTime();
                    if (past < 0 || past >= TimeUnit.HOURS.toMillis(48)) {
                        return false;
                    }
                }

                type = TYPE_ACTIVITY_PENDING_RINGBACK;
                subTitle = isOutgoing ? "SENT RINGBACK" : "RINGBACK - TAP TO CALL";
                subTitleColor = COLOR_TEXT_NORMAL;
            } else if (activity.getType().equals("ringback") && activity.getStatus().equals("cancel")) {

                // A canceled ringback is shown only to the side that sent it.
                if (!isOutgoing) {
                    return false;
                }
                subTitle = "CANCELED RINGBACK";
                subTitleColor = COLOR_TEXT_NORMAL;
            } else {
                // Direction decides both wording and color: an incoming not_available call reads
                // MISSED in red, and an outgoing one reads NOT AVAILABLE in the normal color.
                if (activity.getStatus().equals("not_available")) {
                    subTitle = isOutgoing ? "NOT AVAILABLE" : "MISSED";
                    subTitleColor = isOutgoing ? COLOR_TEXT_NORMAL : COLOR_TEXT_RED;
                } else if (activity.getStatus().equals("decline")) {
                    subTitle = isOutgoing ? "UNANSWERED" : "DECLINED";
                    subTitleColor = !isOutgoing ? COLOR_TEXT_RED : COLOR_TEXT_NORMAL;
                } else if (activity.getEndtime() != null && activity.getStarttime() != null && activity.getEndtime().getTime() == activity.getStarttime().getTime()) {
                    subTitle = isOutgoing ? "UNANSWERED" : "MISSED";
                    subTitleColor = !isOutgoing ? COLOR_TEXT_RED : COLOR_TEXT_NORMAL;
                } else {
                    subTitle = isOutgoing ? "OUTBOUND" : "RECEIVED";
                    subTitleColor = COLOR_TEXT_NORMAL;
                }
                // The suffix follows the record type, so an incoming declined ringback becomes
                // DECLINED RINGBACK CALL and an outgoing answered call becomes OUTBOUND CALL.
                subTitle = subTitle + (activity.getType().equals("ringback") ? " RINGBACK CALL" : " CALL");
            }
        } else {
            new StringBuilder().append("Activity with id ").append(activity.getActivityID()).append(" has incorect data remote user and group is null");
            return false;
        }
        return true;
    }

    /**
     * Fills the item from a friendship, using the other user returned by ImageUtils.getFriendUser.
     * The date is the record's update time, and the method always returns true.
     */
    public boolean applyFriendRequest(Friend f) {

        type = TYPE_FRIENDREQUEST;
        id = ImageUtils.getFriendUser(f).getUserID();
        User friend = ImageUtils.getFriendUser(f);
        title = friend.getName().getFirst() + " " + friend.getName().getLast();

        photoUrl = ImageUtils.getProfileImageUrl(friend);
        imageBorderColor = Color.GRAY;

        subTitle = ImageUtils.isIncomingRequest(f) ? "Wants to connect with you" :  "INVITATION SENT";

        subTitleColor = COLOR_TEXT_NORMAL;
        date = f.getUpdated().getAt();
        return true;
    }

    public String getActivityDate() {
        // Needs date set by an apply method or setDate. It counts whole 24-hour periods rather
        // than calendar days: 5 hours ago gives 0 and a clock time, 30 hours gives 1 and
        // Yesterday, and 60 hours gives 2 and a month-day label. A date less than a day in the
        // future also gives 0.
        long diff = System.currentTimeMillis() - date.getTime();
        long days = (int) Math.floor((diff) / (1000 * 60 * 60 * 24));
        if (days == 0) {
            return new SimpleDateFormat("hh:mm a").format(date);
        } else if (days == 1) {
            return "Yesterday";

        } else {
            return new SimpleDateFormat("MMM dd").format(date);
        }
    }

    /**
     * Date format used in activity detail
     * @return date formatted as dd.MM.yy hh:mm a
     */
    public String getActivityFullDate() {
        SimpleDateFormat format = new SimpleDateFormat("dd.MM.yy hh:mm a");
        return format.format(date);
    }

    public Date getDate() {
        return date;
    }

    public String getDuration() {
        return duration;
    }

    public String getId() {
        return id;
    }

    public int getImageBorderColor() {
        return imageBorderColor;
    }

    @Override
    public ActivityType getObjectType() {
        // Null until setItemType is called.
        return itemType;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public int getSubTitleColor() {
        return subTitleColor;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public boolean isOutgoing() {
        return isOutgoing;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageBorderColor(int imageBorderColor) {
        this.imageBorderColor = imageBorderColor;
    }

    public void setItemType(ActivityType itemType) {
        this.itemType = itemType;
    }

    public void setOutgoing(boolean outgoing) {
        isOutgoing = outgoing;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setSubTitleColor(int subTitleColor) {
        this.subTitleColor = subTitleColor;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
