package com.calbevex.inc.Utilities;

import android.net.Uri;

import com.calbevex.inc.RealmObjectModels.Activity;
import com.calbevex.inc.RealmObjectModels.Friend;
import com.calbevex.inc.RealmObjectModels.Group;
import com.calbevex.inc.RealmObjectModels.User;
import com.calbevex.inc.app.MediaHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Helpers around users, friendships and their pictures.
 */
public final class ImageUtils {

    /**
     * The user of a friendship who is not the signed-in user.
     */
    public static User getFriendUser(Friend friend) {
        User initiator = friend.getInitiator();
        if (initiator != null && MediaHelper.getInstance().userId.equals(initiator.getUserID())) {
            return friend.getConnectee();
        }
        return initiator;
    }

    /**
     * The ID of the activity's other party: its initiator, or its user when the signed-in user
     * initiated it.
     */
    public static String getRemoteUserId(Activity activity) {
        if (MediaHelper.getInstance().userId.equals(activity.get_initiator())) {
            return activity.getUserID();
        }
        return activity.get_initiator();
    }

    /**
     * The host name of a URL, or null when it has none.
     */
    public static String getDomain(String url) {
        return url == null ? null : Uri.parse(url).getHost();
    }

    /**
     * Starts loading the friend user's profile picture into the image cache.
     */
    public static void preloadImages(Friend friend) {
        User user = getFriendUser(friend);
        if (user != null && user.getImages() != null && user.getImages().getProfile() != null) {
            preload(user.getImages().getProfile().getOriginal());
        }
    }

    /**
     * Starts loading the group's profile picture into the image cache.
     */
    public static void preloadImages(Group group) {
        if (group.getImages() != null && group.getImages().getProfile() != null) {
            preload(group.getImages().getProfile().getOriginal());
        }
    }

    // Nothing is loaded before the image loader has been set up.
    private static void preload(String url) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (url != null && imageLoader.isInited()) {
            imageLoader.loadImage(url, null);
        }
    }
}
