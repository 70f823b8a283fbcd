/*
 * Wraps a Realm database of friends, users, groups, messages, activities, countries and bookmarks.
 * It offers lookups by ID, filtered and sorted queries, and save methods that wrap their writes in
 * Realm transactions. getInstance hands out one manager for the main thread and one for the most
 * recent background thread. Each manager holds its own Realm, opened from a single static
 * configuration built on the first construction. Friend and group saves merge the incoming object
 * with the stored one, keep message lists in date order through sortMessagesByDate, and write with
 * copyToRealmOrUpdate. Bookmarks carry a position that removeBookmark shifts down to close the gap
 * left by a deleted entry.
 */
package com.calbevex.inc.Utilities;

import android.content.Context;
import android.os.Looper;

import com.calbevex.inc.Models.BookmarkItem;
import com.calbevex.inc.RealmObjectModels.Activity;
import com.calbevex.inc.RealmObjectModels.CountryIso;
import com.calbevex.inc.RealmObjectModels.Friend;
import com.calbevex.inc.RealmObjectModels.Group;
import com.calbevex.inc.RealmObjectModels.GroupImageRealmModel;
import com.calbevex.inc.RealmObjectModels.Message;
import com.calbevex.inc.RealmObjectModels.RealmString;
import com.calbevex.inc.RealmObjectModels.User;
import com.calbevex.inc.app.MediaHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class DatabaseManager {
    /**
     * Created by the first getInstance call made on the main thread, then reused for every later
     * main-thread call.
     */
    private static DatabaseManager mainInstance = null;
    private static DatabaseManager threadInstance = null;
    /**
     * ID of the background thread for which threadInstance was created; getInstance compares the
     * caller's thread against it.
     */
    static long lastThreadId;
    /**
     * Shared by every instance; stays null until the first constructor call builds it.
     */
    private static io.realm.RealmConfiguration realmConfiguration;

    public static DatabaseManager currentInstance() {
        DatabaseManager databaseManager;
        // A thread counts as the main thread when its looper equals the main looper. Any other
        // thread receives threadInstance in both branches, which is null until getInstance has run
        // off the main thread.
        if (Looper.getMainLooper().equals(Looper.myLooper())) {
            databaseManager = mainInstance;
        } else if (threadInstance == null) {
            databaseManager = threadInstance;
        } else {
            databaseManager = threadInstance;
        }
        return databaseManager;
    }

    // One instance for the main thread, one for the last background thread that asked for it.
    public static synchronized DatabaseManager getInstance(Context context) {
        DatabaseManager instance;
        if (Looper.getMainLooper().equals(Looper.myLooper())) {
            if (mainInstance == null) {
                mainInstance = new DatabaseManager(context);
            }
            instance = mainInstance;
        } else {
            // A new instance is made when none exists or the caller is not the thread that made
            // the current one. If thread A asks, then thread B, B's instance replaces A's, and A
            // asking again gets yet another new instance.
            if (!(threadInstance != null && lastThreadId == Thread.currentThread().getId())) {
                lastThreadId = Thread.currentThread().getId();
                threadInstance = new DatabaseManager(context);
            }
            instance = threadInstance;
        }
        return instance;
    }

    public io.realm.Realm realm;
    private Context context;

    private DatabaseManager(Context context) {
        this.context = context;
        // Realm.init and the configuration run only for the first manager; later managers reuse
        // the static configuration. With deleteRealmIfMigrationNeeded, a schema change deletes the
        // stored data instead of migrating it. initialData runs ContextRealmTransaction when the
        // database file is first created.
        if (realmConfiguration == null) {
            io.realm.Realm.init(this.context);
            realmConfiguration = new io.realm.RealmConfiguration.Builder().deleteRealmIfMigrationNeeded()
                    .initialData(new ContextRealmTransaction(context)).build();
        }
        // Each manager opens its own Realm from the shared configuration, so the main-thread and
        // background managers never share a Realm object.
        this.realm = io.realm.Realm.getInstance(realmConfiguration);
    }

    /**
     * Adds each element in the iteration order of from; the objects are added to the target
     * collection, not copied into Realm.
     */
    static <T extends io.realm.RealmObject> void copyAll(Collection<T> from, Collection<T> to) {
        for (T t : from) {
            to.add(t);
        }
    }

    public final Friend getFriend(String friendshipID) {
        // findFirst returns null when no friend has this friendshipID, so callers that dereference
        // the result need an existing ID.
        return this.realm.where(Friend.class).equalTo("friendshipID", friendshipID).findFirst();
    }

    public final Friend getFriendByUserId(String userId) {
        // Matches a friendship where the user is on either side, initiator or connectee.
        return realm.where(Friend.class).equalTo("initiator.userID", userId).or().equalTo("connectee.userID", userId).findFirst();
    }

    public final User getUser(String userID) {
        return this.realm.where(User.class).equalTo("userID", userID).findFirst();
    }

    public final Group getGroup(String groupID) {
        return this.realm.where(Group.class).equalTo("groupID", groupID).findFirst();
    }

    public final Group findGroup(String groupID) {
        // Runs the same query as getGroup.
        return this.realm.where(Group.class).equalTo("groupID", groupID).findFirst();
    }

    public final GroupImageRealmModel getGroupImage(String groupId) {
        return realm.where(GroupImageRealmModel.class).equalTo("groupID", groupId).findFirst();
    }

    public final Message getMessage(String messageID) {
        return this.realm.where(Message.class).equalTo("messageID", messageID).findFirst();
    }

    public final Activity getActivity(String activityId) {
        return this.realm.where(Activity.class).equalTo("activityID", activityId).findFirst();
    }

    public final io.realm.RealmResults<Friend> queryActiveFriends() {
        // Active means neither pending nor deleted, the same test that isActiveFriend applies to a
        // single friend.
        return this.realm.where(Friend.class).equalTo("isPending", Boolean.valueOf(false)).equalTo("isDeleted", Boolean.valueOf(false)).findAll();
    }

    public final io.realm.RealmList<Friend> getFriendsWithMessages() {
        io.realm.RealmResults<Friend> activeFriends = queryActiveFriends();
        // Sorts newest last message first. The loop then skips friends whose message list is null
        // or empty and keeps the order of the rest in a standalone RealmList.
        activeFriends = activeFriends.sort("lastMessageDate", io.realm.Sort.DESCENDING);
        io.realm.RealmList<Friend> friends = new io.realm.RealmList<>();
        Iterator it = activeFriends.iterator();
        while (it.hasNext()) {
            Friend friend = (Friend) it.next();
            if (friend.getMessages() != null && friend.getMessages().size() != 0) {
                friends.add(friend);
            }
        }
        return friends;
    }

    public final io.realm.RealmResults<Friend> queryFriends() {
        return this.realm.where(Friend.class).findAll();
    }

    public final io.realm.RealmResults<Friend> queryPendingFriends() {
        return this.realm.where(Friend.class).equalTo("isPending", Boolean.valueOf(true)).equalTo("isDeleted", Boolean.valueOf(false)).findAll();
    }

    public final io.realm.RealmResults<Friend> queryFavoriteFriends() {
        return this.realm.where(Friend.class).equalTo("isFavorited", Boolean.valueOf(true)).equalTo("isDeleted", Boolean.valueOf(false)).findAll();
    }

    public final io.realm.RealmList<CountryIso> queryCountries() {
        io.realm.RealmResults<CountryIso> countries = this.realm.where(CountryIso.class).findAllSorted("countryName", io.realm.Sort.ASCENDING);
        io.realm.RealmList<CountryIso> sortedCountries = new io.realm.RealmList<>();
        // Copies the name-sorted results into a standalone RealmList.
        sortedCountries.addAll(countries.subList(0, countries.size()));
        return sortedCountries;
    }

    public final void addMessageToFriend(String friendshipID, Message message, boolean updateUnreadCount) {
        Friend friend = getFriend(friendshipID);
        // Looked up before the new message is added, so a null result means this message ID was
        // not stored yet. friendshipID must name a stored friend.
        Message existingMessage = getMessage(message.getMessageID());
        this.realm.beginTransaction();
        friend.getMessages().add(message);
        if (friend.getMessages() != null) {
            sortMessagesByDate(friend.getMessages());
        }
        // Unread rises only when the caller asks for it, the message ID is new, and the sender is
        // not the current user from MediaHelper. A message arriving again under a stored ID leaves
        // the count unchanged.
        if ((updateUnreadCount && existingMessage == null) && !message.get_sender().equals(MediaHelper.getInstance().userId)) {
            friend.setUnread(friend.getUnread() + 1);
        }
        this.realm.copyToRealmOrUpdate(friend);
        this.realm.commitTransaction();
    }

    public final void setFriendUnread(Friend friend, int unread) {
        this.realm.beginTransaction();
        friend.setUnread(unread);
        this.realm.copyToRealmOrUpdate(friend);
        this.realm.commitTransaction();
    }

    public final void setUserStatus(User user, String status) {
        this.realm.beginTransaction();
        user.setStatus(status);
        this.realm.copyToRealmOrUpdate(user);
        this.realm.commitTransaction();
    }

    public final void saveBookmark(BookmarkItem bookmarkItem) {
        if (bookmarkItem.getDomain() == null) {
            // The domain is derived from the URL only when it is missing.
            bookmarkItem.setDomain(ImageUtils.getDomain(bookmarkItem.getBookmarkUrl()));
        }
        // Position -1 means append at the end. With 3 stored bookmarks, the new one gets position
        // 3.
        if (bookmarkItem.getPosition() == -1) {
            bookmarkItem.setPosition(getBookmarks().size());
        }
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(bookmarkItem);
        realm.commitTransaction();
    }

    public final void saveBookmarkAt(BookmarkItem bookmarkItem, int index) {
        if (bookmarkItem.getDomain() == null) {
            bookmarkItem.setDomain(ImageUtils.getDomain(bookmarkItem.getBookmarkUrl()));
        }
        if (bookmarkItem.getPosition() == -1) {
            bookmarkItem.setPosition(getBookmarks().size());
        }
        realm.beginTransaction();
        // The caller's index overrides any position computed above.
        bookmarkItem.setPosition(index);
        realm.copyToRealmOrUpdate(bookmarkItem);
        realm.commitTransaction();
    }

    public final void setFriendFavorited(String friendshipID, boolean favorited) {
        this.realm.beginTransaction();
        // The lookup runs inside the transaction, and friendshipID must name a stored friend.
        Friend friend = getFriend(friendshipID);
        friend.setIsFavorited(favorited);
        this.realm.copyToRealmOrUpdate(friend);
        this.realm.commitTransaction();
    }

    public final void mergeFriend(Friend friend) {
        // The stored friend is read before the transaction starts and is captured by the
        // transaction below.
        Friend existing = getFriend(friend.getFriendshipID());
        friend.getMessages();
        this.realm.executeTransaction(new io.realm.Realm.Transaction() {
            @Override
            public final void execute(io.realm.Realm baseRealm) {
                if (existing != null) {
                    if (friend.getConnectee() == null && existing.getConnectee() != null) {
                        friend.setConnectee(existing.getConnectee());
                    }
                    if (friend.getInitiator() == null && existing.getInitiator() != null) {
                        friend.setInitiator(existing.getInitiator());
                    }
                    // Remove stored copies of the incoming messages before the stored list is merged back in.
                    ArrayList arrayList = new ArrayList();
                    // A missing incoming list becomes an empty one, so the later addAll has a
                    // target.
                    if (friend.getMessages() == null) {
                        friend.setMessages(new io.realm.RealmList<>());
                    }
                    Iterator it = friend.getMessages().iterator();
                    while (it.hasNext()) {
                        arrayList.add(((Message) it.next()).getMessageID());
                    }
                    Iterator it2 = arrayList.iterator();
                    while (it2.hasNext()) {
                        // Every stored message sharing an incoming message's ID is deleted, so the
                        // incoming version is the one written. For incoming m2 and m3, stored m2
                        // and m3 are removed first.
                        io.realm.RealmResults results = baseRealm.where(Message.class).equalTo("messageID", (String) it2.next()).findAll();
                        if (results != null && results.size() > 0) {
                            results.deleteAllFromRealm();
                        }
                    }
                    // The merged list holds the incoming messages followed by whatever the stored
                    // friend still lists; sorting then restores date order.
                    friend.getMessages().addAll(existing.getMessages());
                    if (friend.getMessages() != null) {
                        DatabaseManager.this.sortMessagesByDate(friend.getMessages());
                    }
                    baseRealm.copyToRealmOrUpdate(friend);
                    return;
                }
                if (friend.getMessages() != null) {
                    DatabaseManager.this.sortMessagesByDate(friend.getMessages());
                }
                baseRealm.copyToRealmOrUpdate(friend);
            }
        });
    }

    /**
     * Static entry so FriendMergeTransaction can reach the private sort.
     */
    static void sortMessages(DatabaseManager manager, io.realm.RealmList<Message> messages) {
        manager.sortMessagesByDate(messages);
    }

    /**
     * Sorts in place, oldest first, by received date, or by sent date where none was received. A
     * message with no dates counts as time 0, so it sorts first. Dates are compared to the
     * millisecond; messages with equal dates keep their relative order, because Collections.sort
     * is stable.
     */
    private void sortMessagesByDate(io.realm.RealmList<Message> messages) {
        Collections.sort(messages, new Comparator() {
            // a and b hold the dates picked for the pair being compared and are reassigned on
            // every compare call.
            Date a;
            Date b;

            @Override
            public final int compare(Object first, Object second) {
                Message message = (Message) first;
                Message other = (Message) second;
                if (message.getReceivedDate() != null) {
                    this.a = message.getReceivedDate();
                } else if (message.getSentDate() != null) {
                    this.a = message.getSentDate();
                } else {
                    this.a = new Date(0);
                }
                if (other.getReceivedDate() != null) {
                    this.b = other.getReceivedDate();
                } else if (other.getSentDate() != null) {
                    this.b = other.getSentDate();
                } else {
                    this.b = new Date(0);
                }
                return this.a.compareTo(this.b);
            }
        });
    }

    public final void saveUser(User user) {
        if (user != null) {
            // An incoming user with no status keeps the stored user's status. A null user writes
            // nothing.
            if (user.getStatus() == null) {
                User storedUser = getUser(user.getUserID());
                if (!(storedUser == null || storedUser.getStatus() == null)) {
                    user.setStatus(storedUser.getStatus());
                }
            }
            this.realm.beginTransaction();
            this.realm.copyToRealmOrUpdate(user);
            this.realm.commitTransaction();
        }
    }

    public final void addMessageToGroup(String groupID, Message message, boolean updateMessageCount) {
        Group findGroup = findGroup(groupID);
        Message existingMessage = getMessage(message.getMessageID());
        // An unknown group ID writes nothing and opens no transaction.
        if (findGroup != null) {
            this.realm.beginTransaction();
            if (findGroup.getMessages() == null) {
                findGroup.setMessages(new io.realm.RealmList<>());
            }
            findGroup.getMessages().add(message);
            if (findGroup.getMessages() != null) {
                sortMessagesByDate(findGroup.getMessages());
            }
            // The same unread rule as addMessageToFriend: only when asked, only for a new message
            // ID, and only from someone other than the current user.
            if ((updateMessageCount && existingMessage == null) && !message.get_sender().equals(MediaHelper.getInstance().userId)) {
                findGroup.setUnread(findGroup.getUnread() + 1);
            }
            this.realm.copyToRealmOrUpdate(findGroup);
            this.realm.commitTransaction();
        }
    }

    public final void saveGroup(Group group) {
        final Group findGroup = findGroup(group.getGroupID());
        group.getMessages();
        final io.realm.RealmList<User> activeUsers = new io.realm.RealmList<>();
        // Runs only when the active user list is null and the list of active IDs is present. IDs
        // with no stored user are dropped.
        if (!(group.getActive() != null || group.get_active() == null || group.get_active() == null)) {
            Iterator it = group.get_active().iterator();
            while (it.hasNext()) {
                User activeUser = getUser(((RealmString) it.next()).getString());
                if (activeUser != null) {
                    activeUsers.add(activeUser);
                }
            }
            group.setActive(activeUsers);
        }
        // Replace active members by their stored copies where there are any.
        io.realm.RealmList<User> active = group.getActive();
        if (active != null && active.size() > 0) {
            for (int i = 0; i < active.size(); i++) {
                User member = active.get(i);
                User user = getUser(member.getUserID());
                if (user != null) {
                    active.set(i, user);
                }
            }
        }
        this.realm.executeTransaction(new io.realm.Realm.Transaction() {
            @Override
            public final void execute(io.realm.Realm baseRealm) {
                // A deleted group removes every stored group with this ID, and the incoming group
                // is not written.
                if (group.isDeleted()) {
                    baseRealm.where(Group.class).equalTo("groupID", group.getGroupID()).findAll().deleteAllFromRealm();
                } else if (findGroup != null) {
                    // Same merge as mergeFriend: stored copies of incoming message IDs are
                    // deleted, then the stored group's messages are appended.
                    if (group.getMessages() != null) {
                        ArrayList<String> arrayList = new ArrayList<>();
                        Iterator it = group.getMessages().iterator();
                        while (it.hasNext()) {
                            arrayList.add(((Message) it.next()).getMessageID());
                        }
                        for (String str : arrayList) {
                            io.realm.RealmResults results = baseRealm.where(Message.class).equalTo("messageID", str).findAll();
                            if (results != null && results.size() > 0) {
                                results.deleteAllFromRealm();
                            }
                        }
                    } else {
                        // A group with no messages gets an empty list, so the stored messages can
                        // be appended.
                        group.setMessages(new io.realm.RealmList<>());
                    }
                    if (findGroup.getMessages() != null) {
                        group.getMessages().addAll(findGroup.getMessages());
                    }
                    if (group.getMessages() != null) {
                        DatabaseManager.this.sortMessagesByDate(group.getMessages());
                    }
                    baseRealm.copyToRealmOrUpdate(group);
                } else {
                    if (group.getMessages() != null) {
                        DatabaseManager.this.sortMessagesByDate(group.getMessages());
                    }
                    baseRealm.copyToRealmOrUpdate(group);
                }
            }
        });
    }

    public final void setGroupUnread(Group group, int unread) {
        this.realm.beginTransaction();
        group.setUnread(unread);
        this.realm.copyToRealmOrUpdate(group);
        this.realm.commitTransaction();
    }

    public final void setGroupFavorited(String groupID, boolean favorited) {
        this.realm.beginTransaction();
        Group group = getGroup(groupID);
        group.setFavorited(favorited);
        this.realm.copyToRealmOrUpdate(group);
        this.realm.commitTransaction();
    }

    public final void saveActivity(Activity activity) {
        // The call initiator object is reduced to its user ID before saving.
        if (activity.getCall_initiator() != null) {
            activity.set_call_initiator(activity.getCall_initiator().getUserID());
            activity.setCall_initiator(null);
        }
        // The initiator's ID is copied into _initiator only when that field is not set yet. The
        // same holds for user and userID below.
        if (!(activity.getInitiator() == null || activity.get_initiator() != null)) {
            activity.set_initiator(activity.getInitiator().getUserID());
        }
        if (!(activity.getUser() == null || activity.getUserID() != null)) {
            activity.setUserID(activity.getUser().getUserID());
        }
        // With no user at all, the activity is linked to a stored friendship or group instead of a
        // remote user.
        if (activity.getUserID() == null && activity.getUser() == null) {
            if (activity.getFriendshipID() != null) {
                activity.setFriendship(getFriend(activity.getFriendshipID()));
            } else if (activity.realmGet$group() == null || activity.realmGet$group().realmGet$groupID() == null) {
                if (activity.realmGet$groupID() != null) {
                    activity.setGroup(findGroup(activity.realmGet$groupID()));
                    activity.realmSet$groupID(null);
                }
            } else {
                activity.setGroup(findGroup(activity.realmGet$group().realmGet$groupID()));
                activity.realmGet$group().realmSet$groupID(null);
            }
        } else {
            // Links the stored user whose ID ImageUtils.getRemoteUserId gives for this activity.
            User userById = getUser(ImageUtils.getRemoteUserId(activity));
            if (userById == null) {
                User initiator;
                // With no stored user, the remote user is the initiator if it is not the current
                // user, otherwise the user if it is not the current user, otherwise null. A chosen
                // user is saved first.
                if (activity.getInitiator() != null && !activity.getInitiator().getUserID().equals(MediaHelper.getInstance().userId)) {
                    initiator = activity.getInitiator();
                } else if (activity.getUser() == null || activity.getUser().getUserID().equals(MediaHelper.getInstance().userId)) {
                    initiator = null;
                } else {
                    initiator = activity.getUser();
                }
                if (initiator != null) {
                    this.realm.beginTransaction();
                    this.realm.copyToRealmOrUpdate(initiator);
                    this.realm.commitTransaction();
                }
                activity.setRemoteUser(initiator);
            } else {
                activity.setRemoteUser(userById);
            }
        }
        // Both user objects are cleared, so only the IDs and the remote-user link are written.
        activity.setUser(null);
        activity.setInitiator(null);
        this.realm.beginTransaction();
        this.realm.copyToRealmOrUpdate(activity);
        this.realm.commitTransaction();
    }

    public final io.realm.RealmResults<Activity> queryActivities() {
        return this.realm.where(Activity.class).findAll();
    }

    /**
     * Returns true only when a matching activity was found and deleted. It returns false when none
     * matches or deletion throws IllegalStateException. realm.commitTransaction() runs in finally on every path.
     */
    public final boolean deleteActivity(String activityId) {
        Activity activity = this.realm.where(Activity.class).equalTo("activityID", activityId).findFirst();
        boolean deleted;
        try {
            this.realm.beginTransaction();
            deleted = activity != null;
            if (deleted) {
                activity.deleteFromRealm();
            }
        } catch (IllegalStateException e) {
            return false;
        } finally {
            this.realm.commitTransaction();
        }
        return deleted;
    }

    public final boolean hasPendingActivity(String userId) {
        // True when some activity for this userID has status "pending"; null or empty results give
        // false.
        io.realm.RealmResults results = this.realm.where(Activity.class).equalTo("userID", userId).equalTo("status", "pending").findAll();
        if (results == null || results.size() <= 0) {
            return false;
        }
        return true;
    }

    public final boolean hasPendingInitiated(String userId) {
        // Same test as hasPendingActivity, but matched on the _initiator ID.
        io.realm.RealmResults results = this.realm.where(Activity.class).equalTo("_initiator", userId).equalTo("status", "pending").findAll();
        if (results == null || results.size() <= 0) {
            return false;
        }
        return true;
    }

    public final void deleteFriend(String friendshipID) {
        this.realm.beginTransaction();
        // Scans every stored friend and deletes each one equal to the stored friend for this ID,
        // all within one transaction.
        io.realm.RealmResults<Friend> friends = queryFriends();
        for (int i = 0; i < friends.size(); i++) {
            if (((Friend) friends.get(i)).equals(getFriend(friendshipID))) {
                ((Friend) friends.get(i)).deleteFromRealm();
            }
        }
        this.realm.commitTransaction();
    }

    public static boolean isActiveFriend(Friend friend) {
        return !friend.isPending() && !friend.isDeleted();
    }

    public final io.realm.RealmList<Friend> getFriendsInGroup(String groupId) {
        // groupId must name a stored group.
        io.realm.RealmList<User> active = findGroup(groupId).getActive();
        io.realm.RealmResults<Friend> activeFriends = queryActiveFriends();
        io.realm.RealmList<Friend> friends = new io.realm.RealmList<>();
        Iterator it = activeFriends.iterator();
        while (it.hasNext()) {
            Friend friend = (Friend) it.next();
            String userID = ImageUtils.getFriendUser(friend).getUserID();
            for (int i = 0; i < active.size(); i++) {
                // A friend is added once for each member whose ID matches, so repeated members
                // give repeated entries.
                if (active.get(i).getUserID().contentEquals(userID)) {
                    friends.add(friend);
                }
            }
        }
        return friends;
    }

    public final io.realm.RealmList<Group> queryGroups() {
        io.realm.RealmResults groups = this.realm.where(Group.class).findAll();
        // Sorts newest last message first and copies the groups into a standalone RealmList.
        groups = groups.sort("lastMessageDate", io.realm.Sort.DESCENDING);
        io.realm.RealmList<Group> sortedGroups = new io.realm.RealmList<>();
        Iterator it = groups.iterator();
        while (it.hasNext()) {
            sortedGroups.add((Group) it.next());
        }
        return sortedGroups;
    }

    public final List<BookmarkItem> getBookmarks() {
        // Sorted by position, ascending; the live query result is returned as a List.
        return this.realm.where(BookmarkItem.class).findAllSorted("position", io.realm.Sort.ASCENDING);
    }

    /**
     * After deleting the bookmark, each bookmark stored after the removed position is passed to
     * saveBookmarkAt with its position minus one.
     */
    public final void removeBookmark(String url) {
        BookmarkItem bookmarkByUrl = getBookmarkByUrl(url);
        if (bookmarkByUrl != null) {
            int position = bookmarkByUrl.getPosition();
            realm.beginTransaction();
            // Only the first stored bookmark with this URL is deleted.
            realm.where(BookmarkItem.class).equalTo("bookmarkUrl", bookmarkByUrl.getBookmarkUrl()).findAll().deleteFromRealm(0);
            realm.commitTransaction();
            // With positions 0 to 4, removing position 2 leaves 3 and 4, which are saved again at
            // 2 and 3. Each save runs its own transaction.
            io.realm.RealmResults results = realm.where(BookmarkItem.class).greaterThan("position", position).findAll();
            if (results != null && results.size() > 0) {
                Iterator it = results.iterator();
                while (it.hasNext()) {
                    BookmarkItem bookmarkItem = (BookmarkItem) it.next();
                    saveBookmarkAt(bookmarkItem, bookmarkItem.getPosition() - 1);
                }
            }
        }
    }

    public final BookmarkItem getBookmarkByUrl(String bookmarkUrl) {
        return realm.where(BookmarkItem.class).equalTo("bookmarkUrl", bookmarkUrl).findFirst();
    }

    public final BookmarkItem getBookmarkByDomain(String domain) {
        // Returns the first bookmark with this domain, or null if none matches.
        return realm.where(BookmarkItem.class).equalTo("domain", domain).findFirst();
    }

    /**
     * Transaction that merges a friend with its stored record. Unlike mergeFriend, it keeps the
     * incoming messages as they are, uses the stored list only when the incoming one is null, and
     * deletes no messages.
     */
    public static final class FriendMergeTransaction implements io.realm.Realm.Transaction {
        final DatabaseManager manager;
        final Friend existing;
        final Friend friend;

        public FriendMergeTransaction(DatabaseManager manager, Friend existing, Friend friend) {
            this.manager = manager;
            this.existing = existing;
            this.friend = friend;
        }

        @Override
        public final void execute(io.realm.Realm baseRealm) {
            if (this.existing != null) {
                if (this.friend.getConnectee() == null && this.existing.getConnectee() != null) {
                    this.friend.setConnectee(this.existing.getConnectee());
                }
                if (this.friend.getInitiator() == null && this.existing.getInitiator() != null) {
                    this.friend.setInitiator(this.existing.getInitiator());
                }
                if (this.friend.getMessages() == null) {
                    this.friend.setMessages(this.existing.getMessages());
                }
                if (this.friend.getMessages() != null) {
                    DatabaseManager.sortMessages(this.manager, this.friend.getMessages());
                }
                baseRealm.copyToRealmOrUpdate(this.friend);
                return;
            }
            if (this.friend.getMessages() != null) {
                DatabaseManager.sortMessages(this.manager, this.friend.getMessages());
            }
            baseRealm.copyToRealmOrUpdate(this.friend);
        }
    }
}
