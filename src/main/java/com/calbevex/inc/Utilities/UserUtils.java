package com.calbevex.inc.Utilities;

import com.calbevex.inc.Models.AttachmentType;
import com.calbevex.inc.R;
import com.calbevex.inc.RealmObjectModels.Activity;
import com.calbevex.inc.RealmObjectModels.Friend;
import com.calbevex.inc.RealmObjectModels.Group;
import com.calbevex.inc.RealmObjectModels.GroupImageRealmModel;
import com.calbevex.inc.RealmObjectModels.User;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Helpers for users, groups and activities as they arrive from the server and as the detail
 * screen shows them.
 */
public final class UserUtils {

    /**
     * Fills the activity's user ID fields from the users it carries, so it can be read before it
     * is saved. Does nothing for no activity.
     */
    public static void normalize(Activity activity) {
        if (activity == null) {
            return;
        }
        if (activity.get_call_initiator() == null && activity.getCall_initiator() != null) {
            activity.set_call_initiator(activity.getCall_initiator().getUserID());
        }
        if (activity.get_initiator() == null && activity.getInitiator() != null) {
            activity.set_initiator(activity.getInitiator().getUserID());
        }
        if (activity.getUserID() == null && activity.getUser() != null) {
            activity.setUserID(activity.getUser().getUserID());
        }
    }

    /**
     * An incoming ringback request vibrates.
     */
    public static boolean shouldVibrate(Activity activity) {
        return ImageUtils.isCallableActivity(activity);
    }

    /**
     * An incoming friend request vibrates.
     */
    public static boolean needsAlert(Friend friend) {
        return ImageUtils.isIncomingRequest(friend);
    }

    /**
     * Saves the friendship's users, keeping each stored user's status.
     */
    public static void storeUsers(Friend friend) {
        DatabaseManager manager = DatabaseManager.currentInstance();
        manager.saveUser(friend.getInitiator());
        manager.saveUser(friend.getConnectee());
    }

    /**
     * Saves the group's active users, keeping each stored user's status. Does nothing for no group.
     */
    public static void storeUsers(Group group) {
        if (group != null && group.getActive() != null) {
            DatabaseManager manager = DatabaseManager.currentInstance();
            for (User user : group.getActive()) {
                manager.saveUser(user);
            }
        }
    }

    /**
     * A picture (.jpg) of that name in the media folder, or null.
     */
    public static String findLocalFile(String name) {
        return ImageUtils.getLocalFilePath(name, AttachmentType.PICTURE);
    }

    /**
     * The group's picture: its stored group image (a local path when it starts with "/"), else its
     * profile picture's URL; null when it has neither.
     */
    public static String getImageUrl(Group group) {
        GroupImageRealmModel image = DatabaseManager.currentInstance().getGroupImage(group.getGroupID());
        if (image != null && image.getPath() != null) {
            return image.getPath().startsWith("/") ? image.getPath() : ServerConfig.mediaUrl + image.getPath();
        }
        if (group.getImages() == null || group.getImages().getProfile() == null || group.getImages().getProfile().getOriginal() == null) {
            return null;
        }
        return ServerConfig.mediaUrl + group.getImages().getProfile().getOriginal();
    }

    public static String getGroupCoverUrl(Group group) {
        if (group.getImages() == null || group.getImages().getCover() == null || group.getImages().getCover().getOriginal() == null) {
            return null;
        }
        return ServerConfig.mediaUrl + group.getImages().getCover().getOriginal();
    }

    public static String getUserCoverUrl(User user) {
        if (user.getImages() == null || user.getImages().getCover() == null || user.getImages().getCover().getOriginal() == null) {
            return null;
        }
        return ServerConfig.mediaUrl + user.getImages().getCover().getOriginal();
    }

    /**
     * Display options showing the default user picture while loading and on failure.
     */
    public static DisplayImageOptions getProfilePlaceholder() {
        return withPlaceholder(R.drawable.user_default_image);
    }

    /**
     * Display options showing the default cover while loading and on failure.
     */
    public static DisplayImageOptions getCoverPlaceholder() {
        return withPlaceholder(R.drawable.cover_1);
    }

    private static DisplayImageOptions withPlaceholder(int drawable) {
        return new DisplayImageOptions.Builder().cloneFrom(ImageUtils.getDisplayOptions()).showImageOnLoading(drawable)
                .showImageForEmptyUri(drawable).showImageOnFail(drawable).build();
    }
}
