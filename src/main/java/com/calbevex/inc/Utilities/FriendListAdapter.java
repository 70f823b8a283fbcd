/*
 * Lists friends from one of three database sources, sorted by full name, and tracks which user IDs
 * are checked. setSource or applyFilter load the source into realmResults, sortFriends copies and
 * sorts it into friends, and a name search narrows that to filteredFriends, which binding and
 * clicks index into. The Android Filter path runs filterFriends on the stored friends and
 * remembers its constraint, so a later setSource reapplies the same search. selectedUserIds is
 * never cleared by a source change, so checks persist across sources.
 */
package com.calbevex.inc.Utilities;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbevex.inc.R;
import com.calbevex.inc.RealmObjectModels.Friend;
import com.calbevex.inc.RealmObjectModels.User;
import com.calbevex.inc.app.MediaHelper;
import com.calbevex.inc.ui.listener.OnIndexSelectedListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

/**
 * A RecyclerView adapter that lists friends sorted by name and lets the user check them.
 * The friends come from one source: the friends of a group, the active friends
 * or the favorite friends, and can be filtered by name.
 */
public final class FriendListAdapter extends RecyclerView.Adapter implements Filterable {
    /**
     * Static, so every instance shares it; a tap on a row that has a user calls it with the tapped
     * position after the check state changes.
     */
    public static OnIndexSelectedListener clickListener;
    /**
     * Holds the user IDs of checked rows; a row is shown checked by membership here, not by any
     * state kept in the holder.
     */
    public ArrayList<String> selectedUserIds;
    /**
     * the sorted friends of the current source
     */
    ArrayList<Friend> friends;
    /**
     * the friends that match the current filter and are shown
     */
    ArrayList<Friend> filteredFriends;
    FriendFilter filter;
    private Context context;
    /**
     * The last loaded source, kept so applyFilter can re-sort it when a search is typed without
     * reloading from the database.
     */
    private io.realm.RealmList<Friend> realmResults;

    public FriendListAdapter(Context context) {
        friends = new ArrayList<>();
        filter = new FriendFilter();
        selectedUserIds = new ArrayList<>();
        this.context = context;
        // The ID in MediaHelper's userId field is added up front, so it is in the selection from
        // the start.
        selectedUserIds.add(MediaHelper.getInstance().userId);
    }

    private void sortFriends(io.realm.RealmList<Friend> data) {
        // Cleared and refilled in place, so the list stays the same object that filterFriends may
        // have handed out as filteredFriends.
        friends.clear();
        for (Iterator<Friend> iterator = data.iterator(); iterator.hasNext(); ) {
            Friend friend = iterator.next();
            friends.add(friend);
        }
        if (friends.size() != 0) {
            Collections.sort(friends, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    Friend f1 = (Friend) o1;
                    Friend f2 = (Friend) o2;
                    if (f1 != null && f2 != null) {
                        User user1 = ImageUtils.getFriendUser(f1);
                        User user2 = ImageUtils.getFriendUser(f2);
                        // Friends whose user cannot be found sort as an empty name and so come
                        // first; names compare case-insensitively, e.g. "ann lee" before "Bob
                        // Ray".
                        String name1 = (user1 != null) ? user1.getName().getFirst() + " " + user1.getName().getLast() : "";
                        String name2 = (user2 != null) ? user2.getName().getFirst() + " " + user2.getName().getLast() : "";
                        return name1.compareToIgnoreCase(name2);
                    }
                    return 0;
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.group_list_item, parent, false);
        return new FriendViewHolder(view);
    }

    /**
     * This method filter the original friends list and return a new filtered list
     * of friends that contains the input text
     *
     * @param constraint input text
     * @return ArrayList of the filtered items
     */
    final ArrayList<Friend> filterFriends(CharSequence constraint) {
        final ArrayList<Friend> results = new ArrayList<>();
        //if constraint is null (not entered) return the original list
        if (constraint == null || constraint.length() == 0) {
            // Returns the friends list itself, not a copy, so later changes to friends show
            // through filteredFriends.
            return friends;
        }
        for (Friend friend : friends) {
            User user = ImageUtils.getFriendUser(friend);
            // Friends without a user never match a non-empty search.
            if (user != null) {
                // Names are joined with no space, so "annlee" matches Ann Lee and "ann lee" does
                // not; matching is a case-insensitive substring test.
                String fullName = user.getName().getFirst() + user.getName().getLast();
                if (fullName.toLowerCase().contains(constraint.toString().toLowerCase())) {
                    results.add(friend);
                }
            }
        }
        return results;
    }

    /**
     * Set the source of friends that can be filtered and used
     *
     * @param from source origin: 0 friends of the group, 1 active friends, 2 favorite friends
     * @param groupId the group used by source 0
     */
    public void setSource(int from, String groupId) {
        // Sources 1 and 2 are copied into a new RealmList, while source 0 uses the query result directly.
        // Any other value keeps the previous results.
        switch (from) {
            case 0:
                realmResults = DatabaseManager.currentInstance().getFriendsInGroup(groupId);
                break;
            case 1:
                realmResults = new io.realm.RealmList<>();
                DatabaseManager.copyAll(DatabaseManager.currentInstance().queryActiveFriends(), realmResults);
                break;
            case 2:
                realmResults = new io.realm.RealmList<>();
                DatabaseManager.copyAll(DatabaseManager.currentInstance().queryFavoriteFriends(), realmResults);
                break;
        }
        // Reapplies the search last run through the Filter; filter.constraint is null before any
        // filtering, which shows the whole list.
        sortFriends(realmResults);
        filteredFriends = filterFriends(filter.constraint);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FriendViewHolder holder = (FriendViewHolder) viewHolder;
        Friend friend = filteredFriends.get(position);
        User user = ImageUtils.getFriendUser(friend);

        // Resets the image and border first because holders are recycled and may still show the
        // previous friend's picture.
        holder.imageView.setImageResource(R.drawable.user_default_image);
        holder.imageView.setBorderWidth(3);

        // A friend without a user shows as a blank, unchecked row with the default image.
        if (user == null) {
            holder.nameView.setText("");
            holder.availabilityView.setText("");
            holder.checkBox.setChecked(false);
            holder.favoriteBadge.setVisibility(View.GONE);
            return;
        }
        if (friend.isFavorited()) {
            holder.favoriteBadge.setVisibility(View.VISIBLE);
        } else {
            holder.favoriteBadge.setVisibility(View.GONE);
        }
        if (selectedUserIds.contains(user.getUserID()))
            holder.checkBox.setChecked(true);
        else
            holder.checkBox.setChecked(false);

        holder.nameView.setText(user.getName().getFirst() + " " + user.getName().getLast());

        // The default image stays when the user has no profile image or its URL is empty.
        if (user.getImages() != null && user.getImages().getProfile() != null) {
            String imageUrl = ImageUtils.getProfileImageUrl(user);
            if (!TextUtils.isEmpty(imageUrl)) {
                ImageLoader.getInstance().displayImage(imageUrl, holder.imageView, ImageUtils.getDisplayOptions());
            }
        }
        // Any status other than "offline" or "away" counts as available; with a null status, the
        // text and border colour stay as the holder was last bound.
        if (user.getStatus() != null) {
            if (user.getStatus().equals("offline")) {
                holder.imageView.setBorderColorResource(R.color.error_color);
                holder.availabilityView.setText(R.string.not_available);
                holder.availabilityView.setTextColor(context.getResources().getColor(R.color.error_color));
            } else if (user.getStatus().equals("away")) {
                holder.imageView.setBorderColorResource(R.color.orange);
                holder.availabilityView.setText(R.string.away);
                holder.availabilityView.setTextColor(context.getResources().getColor(R.color.orange));
            } else {
                holder.imageView.setBorderColorResource(R.color.save_change_dark);
                holder.availabilityView.setText(R.string.available);
                holder.availabilityView.setTextColor(context.getResources().getColor(R.color.save_change_dark));
            }
        }
    }

    public void applyFilter(CharSequence constraint, int from, String groupId) {
        // Only an empty search reloads the source from the database; a non-empty one re-sorts the
        // realmResults already held, and from and groupId are then ignored.
        if (constraint == null || constraint.length() == 0) {
            switch (from) {
                case 0:
                    realmResults = DatabaseManager.currentInstance().getFriendsInGroup(groupId);
                    break;
                case 1:
                    realmResults = new io.realm.RealmList<>();
                    DatabaseManager.copyAll(DatabaseManager.currentInstance().queryActiveFriends(), realmResults);
                    break;
                case 2:
                    realmResults = new io.realm.RealmList<>();
                    DatabaseManager.copyAll(DatabaseManager.currentInstance().queryFavoriteFriends(), realmResults);
                    break;
            }
        }
        sortFriends(realmResults);
        ArrayList<Friend> tempList = new ArrayList<>();
        //search content in friend list
        for (Friend friend : friends) {
            User user = ImageUtils.getFriendUser(friend);
            if (user != null) {
                String fullName = user.getName().getFirst() + user.getName().getLast();
                // A null constraint passes every friend, and an empty one matches all too, since
                // every string contains ""; friends without a user are still left out.
                if (constraint == null || fullName.toLowerCase().contains(constraint.toString().toLowerCase())) {
                    tempList.add(friend);
                }
            }
        }
        filteredFriends = tempList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Zero until the first setSource, applyFilter or filter result assigns filteredFriends.
        return (filteredFriends != null) ? filteredFriends.size() : 0;
    }

    @Override
    public Filter getFilter() {
        if (filter == null)
            filter = new FriendFilter();
        return filter;
    }

    public final class FriendViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CircleImageView imageView;
        TextView nameView;
        TextView availabilityView;
        CheckBox checkBox;
        RelativeLayout favoriteBadge;

        public FriendViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.txt_user_full_name);
            nameView.setTypeface(MediaHelper.Fonts.avenirMedium);

            availabilityView = (TextView) itemView.findViewById(R.id.txt_user_availability);
            availabilityView.setTypeface(MediaHelper.Fonts.avenirMedium);

            imageView = (CircleImageView) itemView.findViewById(R.id.user_image);
            itemView.setOnClickListener(this);
            checkBox = (CheckBox) itemView.findViewById(R.id.img_user_checker);
            favoriteBadge = (RelativeLayout) itemView.findViewById(R.id.favorite_contact_ingroup_badge);
        }

        @Override
        public void onClick(View v) {
            // Indexes filteredFriends, the list on screen, not friends.
            Friend f = filteredFriends.get(getAdapterPosition());
            User user = ImageUtils.getFriendUser(f);
            if (user == null)
                return;
            final String newItemId = user.getUserID();
            // The box is flipped here by hand and the selection updated from its new state;
            // onBindViewHolder later shows the same state from selectedUserIds.
            checkBox.setChecked(!checkBox.isChecked());
            if (checkBox.isChecked())
                selectedUserIds.add(newItemId);
            else if (selectedUserIds.contains(newItemId))
                selectedUserIds.remove(newItemId);
            clickListener.onSelect(getAdapterPosition());
        }
    }

    private final class FriendFilter extends Filter {
        CharSequence constraint;

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // Stores the constraint so setSource can rerun the same search; by the Android Filter
            // contract, performFiltering runs on a worker thread and publishResults on the main
            // thread.
            this.constraint = constraint;
            results.values = filterFriends(constraint);
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // When the search is empty, the list from filterFriends may be friends itself.
            filteredFriends = (ArrayList<Friend>) results.values;
            FriendListAdapter.this.notifyDataSetChanged();
        }
    }
}
