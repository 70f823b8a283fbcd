/*
 * Backs a swipeable contact list in which letter section headers are interleaved with friends, and
 * filters that list by name. The friends list is built from a Realm query (loadFriends drops users
 * that are missing or deleted, then sorts the rest by full name), and filterFriends or applySearch
 * then turn it into items, a mixed list of String section keys and Friend rows.
 * onCreateViewHolder, the holder constructor and onBindViewHolder branch on that mix: String
 * entries become header rows and Friend entries become contact rows. ContactFilter remembers its
 * last constraint, so reloadFriends can rebuild the data and keep the current search. The
 * synchronized methods share the friends list with the Filter's worker thread.
 */
package com.calbevex.inc.Utilities;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbevex.inc.Call.CallManager;
import com.calbevex.inc.R;
import com.calbevex.inc.RealmObjectModels.Friend;
import com.calbevex.inc.RealmObjectModels.User;
import com.calbevex.inc.TabsActivity;
import com.calbevex.inc.app.MediaHelper;
import com.calbevex.inc.PermissionActivity.CallType;
import com.calbevex.inc.ui.listener.OnIndexSelectedListener;
import com.daimajia.swipe.SwipeLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.NavigableMap;
import java.util.TreeMap;

@SuppressWarnings("ALL")
public final class ContactListAdapter extends com.daimajia.swipe.adapters.RecyclerSwipeAdapter implements Filterable {
    /**
     * View-type codes returned by getItemViewType. onCreateViewHolder stores them as the view tag,
     * and ContactViewHolder reads that tag back.
     */
    private final int viewTypeSection = 1;
    private final int viewTypeContact = 2;
    public OnIndexSelectedListener listener;
    /**
     * Mixed rows: String section keys, such as "m" or "#", each followed by the Friend objects
     * whose first names fall under that key. getItemViewType tells the two kinds apart with
     * instanceof.
     */
    public ArrayList<Object> items;
    /**
     * Index 0 is '#', the bucket for any first letter that is not A–Z. getSectionIndex and
     * sectionKey both rely on the letters starting at index 1.
     */
    public String sectionLetters = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    Context context;
    FriendCallback callback;
    /**
     * Sorted, filtered copy of friendResults. It is the only source filterFriends and applySearch
     * read from.
     */
    private ArrayList<Friend> friends = new ArrayList<>();
    private ContactFilter filter = new ContactFilter();
    private RealmResults<Friend> friendResults;

    public ContactListAdapter(Context context, FriendCallback callback) {
        super();
        this.context = context;
        this.callback = callback;
    }

    /**
     * Copies the entries into a TreeMap to sort them by key, then walks its keys in descending
     * order into a LinkedHashMap, which keeps that insertion order. For example, keys {3,1,2} come
     * back ordered 3, 2, 1. Map keys are unique, so no entries can be lost as duplicates.
     */
    public static LinkedHashMap<Integer, Character> sortByKeyDescending(LinkedHashMap<Integer, Character> unSortMap) {
        NavigableMap<Integer, Character> treeMap = new TreeMap<>();
        for (Integer i : unSortMap.keySet()) {
            treeMap.put(i, unSortMap.get(i));
        }
        LinkedHashMap<Integer, Character> reverseSortedMap = new LinkedHashMap<>();
        Iterator<Integer> it = treeMap.navigableKeySet().descendingIterator();
        while (it.hasNext()) {
            Integer i = it.next();
            reverseSortedMap.put(i, treeMap.get(i));
        }
        return reverseSortedMap;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Tells the swipe library which child view of each row is the SwipeLayout, so its item
        // manager can track open and closed rows.
        return R.id.contactListItem;
    }

    /**
     * Rebuilds friends from the query results. Friends whose user is null or deleted are skipped,
     * so later code that formats names sees only resolvable users. An empty result returns before
     * sorting.
     */
    private void loadFriends(RealmResults<Friend> results) {
        friends.clear();
        for (Friend friend : results) {
            User user = ImageUtils.getFriendUser(friend);
            if (user == null || user.isDeleted())
                continue;
            friends.add(friend);
        }

        if (friends.size() == 0)
            return;

        // Sorts by "first last" with a case-insensitive comparison, so "anna Smith" and "Anna
        // smith" compare equal. A null user contributes "", which sorts first. Because the list is
        // sorted, each letter's friends are adjacent, and the first friend under a letter is what
        // adds its section header.
        Collections.sort(friends, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                Friend frd1 = (Friend) lhs;
                Friend frd2 = (Friend) rhs;
                int res = 0;
                if (lhs != null && rhs != null) {
                    User user1 = ImageUtils.getFriendUser(frd1);
                    User user2 = ImageUtils.getFriendUser(frd2);
                    String full1 = "";
                    if (user1 != null) {
                        full1 = user1.getName().getFirst() + " " + user1.getName().getLast();
                    }
                    String full2 = "";
                    if (user2 != null) {
                        full2 = user2.getName().getFirst() + " " + user2.getName().getLast();
                    }
                    res = full1.compareToIgnoreCase(full2);
                }
                return res;
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not a Friend is treated as a section header, which covers the String
        // keys in items.
        return items.get(position) instanceof Friend ? viewTypeContact : viewTypeSection;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View _view;
        if (viewType == viewTypeSection) {
            _view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_section_view, parent, false);
        } else {
            _view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_list_item, parent, false);
        }

        // The tag must be set before the holder is built, because the ContactViewHolder
        // constructor reads it to decide whether to look up contact views or header views.
        _view.setTag(viewType);
        return new ContactViewHolder(_view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ContactViewHolder h = (ContactViewHolder) holder;
        switch (getItemViewType(position)) {
            case viewTypeContact:
                h.swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
                // Registers both hidden wrappers on every bind, so a recycled row always has its
                // left and right drag edges.
                h.swipeLayout.addDrag(SwipeLayout.DragEdge.Left, h.swipeLayout.findViewById(R.id.left_wrapper));
                h.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, h.swipeLayout.findViewById(R.id.right_wrapper));
                h.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checks the network first, so no confirmation dialog appears while
                        // offline.
                        if (!MediaHelper.getInstance().isNetworkConnected()) {
                            MediaHelper.getInstance().showAlert(context, context.getText(R.string.warning), context.getText
                                    (R.string.internet_disconnected), context.getText(R.string.ok));
                            return;
                        }
                        // Uses the position captured at bind time and reads items when the click
                        // happens. getUser is not null-checked here, so the row must be a Friend
                        // with a resolvable user.
                        final Friend tempFrd = getFriend(position);
                        String userFullName = "";
                        User user = ImageUtils.getFriendUser(tempFrd);
                        userFullName = user.getName().getFirst() + " " + user.getName().getLast();

                        new android.support.v7.app.AlertDialog.Builder(context)
                                .setTitle(R.string.confirm)
                                .setMessage(context.getString(R.string.remove_form_friend_confirmation, userFullName))
                                .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Both buttons close every swiped-open row. Only the
                                        // positive button hands the friend to the callback, which
                                        // performs the removal.
                                        mItemManger.closeAllItems();
                                        callback.deliver(tempFrd);
                                    }
                                })
                                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mItemManger.closeAllItems();
                                    }
                                })
                                .create()
                                .show();
                    }
                });
                // Every contact field is reset on each bind, because holders are recycled between
                // friends.
                h.userImage.setTag(h);
                Friend f = (Friend) items.get(position);
                if (f.isFavorited()) {
                    h.favoriteBadge.setVisibility(View.VISIBLE);
                } else {
                    h.favoriteBadge.setVisibility(View.GONE);
                }
                User user = ImageUtils.getFriendUser(f);
                if (user != null) {
                    h.fullNameText.setText(user.getName().getFirst() + " " + user.getName().getLast());

                    CharSequence availabilityText = null;
                    int availabilityColor = 0;

                    // set user availability text and color
                    if (user.getStatus() != null) {
                        // The status string is compared case-insensitively with the localized
                        // offline, online and away strings to choose the ring and text colour. Any
                        // other value falls back to the accent colour, but the raw status is still
                        // shown as the text.
                        if (user.getStatus().equalsIgnoreCase(context.getResources().getString(R.string.offline))) {
                            availabilityColor = ContextCompat.getColor(context, R.color.colorAccent);
                        } else if (user.getStatus().equalsIgnoreCase(context.getResources().getString(R.string.online))) {
                            availabilityColor = ContextCompat.getColor(context, R.color.save_change_dark);
                        } else if (user.getStatus().equalsIgnoreCase(context.getResources().getString(R.string.away))) {
                            availabilityColor = ContextCompat.getColor(context, R.color.orange);
                        } else {
                            availabilityColor = ContextCompat.getColor(context, R.color.colorAccent);
                        }

                        availabilityText = user.getStatus();
                    } else {
                        availabilityColor = ContextCompat.getColor(context, R.color.colorAccent);
                        availabilityText = context.getText(R.string.unknown);
                    }

                    ((GradientDrawable) h.photoBorder.getBackground()).setStroke(3, availabilityColor);
                    h.availabilityText.setTextColor(availabilityColor);
                    h.availabilityText.setText(availabilityText);

                    String userImgUrl = null;
                    if (user.getImages() != null) {
                        userImgUrl = ImageUtils.getProfileImageUrl(user);
                        // lastImageUrl skips reloading when a recycled holder rebinds to the same
                        // URL. It is cleared whenever the default image is set, so the next real
                        // URL always loads.
                        if (TextUtils.isEmpty(userImgUrl)) {
                            h.userImage.setImageResource(R.drawable.user_default_image);
                            h.lastImageUrl = null;
                        } else if (h.lastImageUrl == null || !userImgUrl.equals(h.lastImageUrl)) {
                            ImageLoader.getInstance().displayImage(userImgUrl, h.userImage, ImageUtils.getDisplayOptions());
                            h.lastImageUrl = userImgUrl;
                        }
                    } else {
                        h.userImage.setImageResource(R.drawable.user_default_image);
                        h.lastImageUrl = null;
                    }
                } else {
                    h.userImage.setImageResource(R.drawable.user_default_image);
                    h.lastImageUrl = null;
                }

                int unreadMessages = f.getUnread();
                if (unreadMessages != 0) {
                    h.unreadMessagesCount.setVisibility(View.VISIBLE);
                    h.unreadMessagesCount.setText(String.valueOf(unreadMessages));
                } else {
                    h.unreadMessagesCount.setVisibility(View.GONE);
                }
                // The missed-call badges are hidden but still take up layout space.
                h.missedCallsCount.setVisibility(View.INVISIBLE);
                h.allMissedCount.setVisibility(View.INVISIBLE);

                // Lets the swipe item manager restore this position's open or closed state when
                // the view is recycled.
                this.mItemManger.bindView(h.itemView, position);

                break;
            case viewTypeSection:
                h.sortKeyLayout.setVisibility(View.VISIBLE);
                String key = "";

                // getSectionIndex returns 0 for '#' and for any key that is not a letter, and that
                // case shows "#". Otherwise the stored key string is shown as it is, in lowercase
                // (for example "m").
                int s = getSectionIndex(position);
                if (s == 0)
                    key = "#";
                else
                    key = items.get(position).toString();

                h.sortKeyText.setText(key);


                break;
            default:
                break;
        }
    }

    /**
     * An empty or null query re-runs the active or favourites query. A non-empty query reuses the
     * last friendResults. The name match joins first and last name with no space, and an empty
     * query matches every name. Headers are added the first time a key appears, for example "m"
     * before the first friend named M.
     */
    public synchronized void applySearch(CharSequence query, boolean favoritesOnly) {
        if (query == null || query.length() == 0) {
            if (!favoritesOnly)
                friendResults = DatabaseManager.currentInstance().queryActiveFriends();
            else
                friendResults = DatabaseManager.currentInstance().queryFavoriteFriends();
        }

        loadFriends(friendResults);

        ArrayList<Object> filterList = new ArrayList<>();

        for (Friend friend : friends) {
            Friend frd = friend;
            User user = ImageUtils.getFriendUser(friend);
            if (user != null && query != null) {
                String fullName = user.getName().getFirst() + user.getName().getLast();
                if (fullName.toLowerCase().contains(query.toString().toLowerCase())) {
                    if (!filterList.contains(sectionKey(user))) {
                        filterList.add(sectionKey(user));
                    }
                    filterList.add(frd);
                }
            }
        }

        items = filterList;
        notifyDataSetChanged();
    }

    /**
     * Re-queries the database, then re-applies the constraint ContactFilter last saw. A search
     * that is in progress therefore still applies after a data reload.
     */
    public synchronized void reloadFriends(boolean favoritesOnly, DatabaseManager dbManager) {
        friends.clear();

        if (!favoritesOnly)
            friendResults = dbManager.queryActiveFriends();
        else
            friendResults = dbManager.queryFavoriteFriends();

        loadFriends(friendResults);
        items = filterFriends(filter.lastConstraint);
        notifyDataSetChanged();
    }

    /**
     * Runs on the Filter's worker thread through performFiltering, so synchronized keeps it from
     * reading friends while reloadFriends or applySearch rebuild it. The match is a
     * case-insensitive substring of first+last with no separator: "Anna" "Smith" gives
     * "annasmith", so "nasm" matches but "a s" does not.
     */
    synchronized ArrayList<Object> filterFriends(CharSequence constraint) {
        boolean constraintIsEmpty = constraint == null || constraint.length() == 0;
        ArrayList<Object> filterList = new ArrayList<>();

        for (Object friend : friends) {
            if (!(friend instanceof Friend))
                continue;

            Friend frd = (Friend) friend;
            User user = ImageUtils.getFriendUser(frd);
            if (user != null) {
                if (constraintIsEmpty || (user.getName().getFirst() + user.getName().getLast()).toLowerCase().contains(constraint.toString().toLowerCase())) {
                    // contains compares strings by equals, so each section key is inserted at most
                    // once. The key is inserted right before the first matching friend that starts
                    // with that letter.
                    if (!filterList.contains(sectionKey(user))) {
                        filterList.add(sectionKey(user));
                    }
                    filterList.add(frd);
                }
            }
        }

        return filterList;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever filtering shifts the rows.
        return (long) position;
    }

    /**
     * Takes the first character of a header key, or of the friend's first name, and returns its
     * index in sectionLetters. If nothing matches, it returns 0, the '#' slot.
     */
    public int getSectionIndex(int position) {
        Object currentItem = items.get(position);
        char sortKey;
        if (currentItem instanceof String) {
            sortKey = currentItem.toString().charAt(0);
        } else {
            sortKey = ImageUtils.getFriendUser((Friend) items.get(position)).getName().getFirst().charAt(0);
        }
        int index = 0;
        boolean strFound = false;

        // Both strings are exactly one lowercased character, so the matching loop reduces to a
        // character-equality test. For example, 'm' matches at i=13 and returns 13, '#' matches at
        // i=0, and '5' matches nothing and stays 0.
        for (int i = 0; i < sectionLetters.length(); i++) {
            String comparison = String.valueOf(sortKey).toLowerCase();
            String comparator = String.valueOf(sectionLetters.charAt(i)).toLowerCase();

            // looks for the section letter inside the sort key
            strFound = false;
            if (comparison != null && comparator != null && comparator.length() <= comparison.length()) {
                int matched = 0;
                int subIndex = 0;
                do {
                    if (comparator.charAt(matched) == comparison.charAt(subIndex)) {
                        matched++;
                        subIndex++;
                    } else {
                        if (matched > 0) {
                            break;
                        }
                        subIndex++;
                    }
                } while (subIndex < comparison.length() && matched < comparator.length());
                strFound = matched == comparator.length();
            }

            if (strFound) {
                index = i;
                break;
            }
        }

        return index;
    }

    public Friend getFriend(int position) {
        // Header rows return null, so click handlers only work on contact rows.
        return items.get(position) instanceof Friend ? (Friend) items.get(position) : null;
    }

    private String sectionKey(User user) {
        // Lowercases the first letter of the first name. Any letter found in sectionLetters past
        // index 0 is used as the key, and everything else becomes "#". For example, "Maria" gives
        // "m" and "3D Studio" gives "#". An empty first name would make substring throw.
        String key = user.getName().getFirst().substring(0, 1).toLowerCase();
        return sectionLetters.toLowerCase().indexOf(key) > 0 ? key : "#";
    }

    @Override
    public Filter getFilter() {
        // The field is initialized at declaration, so this lazy creation only applies if the field
        // has been set to null.
        if (filter == null)
            filter = new ContactFilter();
        return filter;
    }

    private final class ContactFilter extends Filter {
        /**
         * Saved by performFiltering so that reloadFriends can re-apply the same search to new
         * data.
         */
        CharSequence lastConstraint;

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            lastConstraint = constraint;
            results.values = filterFriends(constraint);

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // publishResults runs on the UI thread, so items is only swapped here, after the
            // worker thread has built the list.
            items = ((ArrayList<Object>) results.values);
            notifyDataSetChanged();
        }
    }

    final class ContactViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        SwipeLayout swipeLayout;
        ImageView deleteButton;
        ImageButton callButton;
        ImageButton infoButton;
        ImageButton messagesButton;

        TextView fullNameText;
        TextView availabilityText;

        CircleImageView userImage;
        LinearLayout photoBorder;

        TextView missedCallsCount;
        TextView unreadMessagesCount;
        TextView allMissedCount;

        LinearLayout infoLayout;
        LinearLayout callsLayout;
        LinearLayout messagesLayout;

        RelativeLayout favoriteBadge;

        public String lastImageUrl;

        LinearLayout sortKeyLayout;
        TextView sortKeyText;

        ContactViewHolder(View _view) {
            super(_view);

            // Only the views for this row's type are looked up. A header holder leaves every
            // contact field null, and a contact holder leaves sortKeyLayout and sortKeyText null.
            if ((Integer) _view.getTag() == viewTypeContact) {
                swipeLayout = (SwipeLayout) _view.findViewById(R.id.contactListItem);
                deleteButton = (ImageView) _view.findViewById(R.id.btn_delete_contact);
                callButton = (ImageButton) _view.findViewById(R.id.btn_call_to_user);
                infoButton = (ImageButton) _view.findViewById(R.id.btn_user_related_info);
                messagesButton = (ImageButton) _view.findViewById(R.id.btn_user_related_messages);
                fullNameText = (TextView) _view.findViewById(R.id.txt_user_fullname);
                fullNameText.setTypeface(MediaHelper.Fonts.avenirMedium);
                availabilityText = (TextView) _view.findViewById(R.id.txt_user_availability);
                // Shows the offline text until the first bind sets the real status.
                availabilityText.setText(R.string.offline);
                availabilityText.setTypeface(MediaHelper.Fonts.avenirMedium);
                userImage = (CircleImageView) _view.findViewById(R.id.user_image);
                photoBorder = (LinearLayout) _view.findViewById(R.id.photo_border);
                missedCallsCount = (TextView) _view.findViewById(R.id.txt_missed_calls_count);
                missedCallsCount.setTypeface(MediaHelper.Fonts.light);
                unreadMessagesCount = (TextView) _view.findViewById(R.id.txt_unread_messages_count);
                unreadMessagesCount.setTypeface(MediaHelper.Fonts.light);
                allMissedCount = (TextView) _view.findViewById(R.id.txt_all_missed_count_inmessages);
                allMissedCount.setTypeface(MediaHelper.Fonts.light);
                infoLayout = (LinearLayout) _view.findViewById(R.id.info_layout);
                callsLayout = (LinearLayout) _view.findViewById(R.id.calls_layout);
                messagesLayout = (LinearLayout) _view.findViewById(R.id.messages_layout);
                favoriteBadge = (RelativeLayout) _view.findViewById(R.id.favorite_contact_badge);

                swipeLayout.setOnClickListener(this);

                infoLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Reads the current adapter position at click time, not a position
                        // captured earlier, so the right friend is used after the list changes.
                        int position = getAdapterPosition();
                        Friend friend = getFriend(position);

                        String userID = ImageUtils.getFriendUser(friend).getUserID();
                        MediaHelper.openUserDetail(context, userID, false);
                    }
                });

                callsLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // A call only starts when CallManager reports no active call. Otherwise
                        // the user sees an alert.
                        if (CallManager.getInstace().getFirstActiveCall() == null) {
                            int position = getAdapterPosition();
                            Friend friend = getFriend(position);

                            // The adapter's context must be a TabsActivity, or this cast throws.
                            TabsActivity rootActivity = (TabsActivity) context;
                            MediaHelper mediaManger = MediaHelper.getInstance();
                            String userId = ImageUtils.getFriendUser(friend).getUserID();
                            // When startCall returns false, the recipient id and an
                            // outgoing-user-call type are stored on the activity.
                            if (!mediaManger.startCall(rootActivity, userId)) {
                                rootActivity.pendingRecipient = ImageUtils.getFriendUser(friend).getUserID();
                                rootActivity.callAction = CallType.OUTGOING_USERCALL;

                            }
                        } else {
                            DialogUtils.showSimpleAlert(ContactListAdapter.this.context, "You already have an active call", "ok");
                        }
                    }
                });

                messagesLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        int position = getAdapterPosition();
                        Friend friend = getFriend(position);

                        String userID = ImageUtils.getFriendUser(friend).getUserID();
                        // The conversation is opened by the friendship id, which comes from a
                        // fresh database lookup by user id, not from the bound Friend.
                        MediaHelper.openMessages(context, DatabaseManager.currentInstance().getFriendByUserId(userID).getFriendshipID());
                    }
                });

            } else {

                sortKeyLayout = (LinearLayout) _view.findViewById(R.id.sort_key_layout);
                sortKeyText = (TextView) _view.findViewById(R.id.sort_key);
            }
        }

        @Override
        public void onClick(View v) {
            SwipeLayout layout = (SwipeLayout) v;
            // Selection is only reported when the row is fully closed, so a tap on a swiped-open
            // row does not select it. listener must be set before any tap.
            if (layout.getOpenStatus() == SwipeLayout.Status.Close) {
                listener.onSelect(getAdapterPosition());
            }
        }
    }
}
