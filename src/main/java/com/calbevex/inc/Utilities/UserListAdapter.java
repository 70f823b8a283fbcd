/*
 * Shows users in a RecyclerView with name, country, friendship label and profile photo, and
 * narrows them by a name search. updateUsers stores a name-sorted source list. Filtering through
 * getFilter builds the shown list from that source. Only publishResults assigns filteredUsers and
 * redraws, so no rows appear until a filter has run. Each bound row looks up the friend record
 * through DatabaseManager, and a tap reports the row's adapter position to the static
 * clickListener.
 */
package com.calbevex.inc.Utilities;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.calbevex.inc.R;
import com.calbevex.inc.RealmObjectModels.Friend;
import com.calbevex.inc.RealmObjectModels.Location;
import com.calbevex.inc.RealmObjectModels.User;
import com.calbevex.inc.app.MediaHelper;
import com.calbevex.inc.ui.listener.OnIndexSelectedListener;
import com.calbevex.inc.ui.screen.FriendStateType;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public final class UserListAdapter extends RecyclerView.Adapter implements Filterable {

    /**
     * users is the sorted source. filteredUsers is the list actually shown and indexed by
     * position; it stays null, giving zero rows, until a filter publishes.
     */
    public ArrayList<User> users;
    public ArrayList<User> filteredUsers;
    public UserFilter filter = new UserFilter();
    /**
     * Static, so one listener serves every adapter instance. It must be set before any row is
     * tapped, because onClick calls it without a check.
     */
    public static OnIndexSelectedListener clickListener;
    private Context context;

    public UserListAdapter(Context context)
    {
        super();
        this.context = context;
    }

    /**
     * Caches the row's views once per inflated row. The activity type, duration and date views are
     * hidden, because this list shows only name, country and friend state.
     */
    public static final class UserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameView;
        TextView activityTypeView;
        TextView durationView;
        TextView dateView;
        TextView locationView;
        TextView friendStateView;
        CircleImageView imageView;

        public UserViewHolder(View v)
        {
            super(v);

            nameView = (TextView)v.findViewById(R.id.txt_user_fullname);
            nameView.setTypeface(MediaHelper.Fonts.avenirMedium);

            activityTypeView = (TextView)v.findViewById(R.id.txt_activity_type);
            imageView = (CircleImageView)v.findViewById(R.id.user_image);
            durationView = (TextView)v.findViewById(R.id.txt_activity_duration);
            dateView = (TextView)v.findViewById(R.id.txt_date);
            locationView = (TextView)v.findViewById(R.id.txt_userLocation);
            locationView.setTypeface(MediaHelper.Fonts.light);

            friendStateView = (TextView)v.findViewById(R.id.txt_user_friend_state);
            friendStateView.setTypeface(MediaHelper.Fonts.light);

            activityTypeView.setVisibility(View.GONE);
            durationView.setVisibility(View.GONE);
            dateView.setVisibility(View.GONE);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the row's current index in filteredUsers, which the
            // listener can pass to getUser.
            clickListener.onSelect(getAdapterPosition());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because the RecyclerView adds the row itself.
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.realm_activity_item, parent, false);
        UserViewHolder viewHolder = new UserViewHolder(row);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        UserViewHolder viewHolder = (UserViewHolder)holder;
        User user = getUser(position);

        // The state is chosen in order: an active friend wins first. A pending, non-deleted,
        // incoming record counts as INVITED. A pending outgoing record counts as PENDING. Anything
        // else, including no record, stays NONE. For example, a pending record that isOutgoing
        // reports becomes PENDING.
        Friend currFriend = DatabaseManager.currentInstance().getFriendByUserId(user.getUserID());
        int friendState = FriendStateType.NONE;

        if(currFriend != null) {
            if(DatabaseManager.currentInstance().isActiveFriend(currFriend)) {
                friendState = FriendStateType.ACTIVE;
            } else if(!currFriend.isDeleted() && currFriend.isPending() && !ImageUtils.isOutgoing(currFriend)){
                friendState = FriendStateType.INVITED;
            } else if(currFriend.isPending() && ImageUtils.isOutgoing(currFriend)){
                friendState = FriendStateType.PENDING;
            }
        }

        // Every branch sets the text, including an empty one, so a recycled row never keeps the
        // previous user's label.
        if(friendState != FriendStateType.NONE) {
            switch (friendState) {
                case FriendStateType.ACTIVE:
                    viewHolder.friendStateView.setText(R.string.friend_state_active);
                    break;
                case FriendStateType.INVITED:
                    viewHolder.friendStateView.setText(R.string.friend_state_invited);
                    break;
                case FriendStateType.PENDING:
                    viewHolder.friendStateView.setText(R.string.friend_state_pending);
                    break;
                default:
                    viewHolder.friendStateView.setText("");
                    break;
            }
        }
        else {
            viewHolder.friendStateView.setText("");
        }

        String fullName = user.getName().getFirst() + " " + user.getName().getLast();
        viewHolder.nameView.setText(fullName);

        // The country is cleared when there is no location, for the same recycling reason.
        Location loc = user.getLoc();

        if(loc != null) {
            viewHolder.locationView.setText(loc.getCountry());
        }
        else {
            viewHolder.locationView.setText("");
        }

        // The default image is set first, so a reused row never shows the previous user's photo
        // while a new one loads or when there is no URL.
        viewHolder.imageView.setImageResource(R.drawable.user_default_image);
        viewHolder.imageView.setBorderWidth(3);

        if(user.getImages() != null && user.getImages().getProfile() != null) {
            String url = ImageUtils.getProfileImageUrl(user);
            if (!TextUtils.isEmpty(url)) {
                ImageLoader.getInstance().displayImage(url, viewHolder.imageView, ImageUtils.getDisplayOptions());
            }
        }
    }

    @Override
    public int getItemCount() {
        // Zero is returned until filteredUsers has been published by the filter.
        int count = 0;
        if(filteredUsers != null)
            return filteredUsers.size();
        return count;
    }

    @Override
    public long getItemId(int arg0) {
        return super.getItemId(arg0);
    }

    /**
     * Replaces the source list, sorted by full name; the shown rows change on the next filter.
     */
    public void updateUsers(ArrayList<User> users) {
        // Sorts the caller's list in place and keeps that same list as the source.
        Collections.sort(users, new UserNameComparator(this));
        this.users = users;
    }

    public User getUser(int index) {
        return filteredUsers.get(index);
    }

    public ArrayList<User> filterUsers(CharSequence constraint) {

        // An empty or null constraint returns the source list itself rather than a copy.
        ArrayList<User> tempUsers = users;

        if(constraint != null && constraint.length() != 0) {
            tempUsers = new ArrayList<>();

            for (User user : users) {
                // First and last name are joined without a space and lowercased, so for "Ann
                // Smith" the text is "annsmith". The query "nsm" matches it, but "ann smith" does
                // not.
                String combinedName = user.getName().getFirst() + user.getName().getLast();
                combinedName = combinedName.toLowerCase();
                // Lowercasing the query as well makes the match case-insensitive.
                constraint = constraint.toString().toLowerCase();

                if (combinedName.contains(constraint))
                    tempUsers.add(user);
            }
        }

        return tempUsers;
    }

    @Override
    public Filter getFilter() {

        // The field is initialised at construction, so this only matters if the public field was
        // set to null.
        if(filter == null)
            filter = new UserFilter();

        return filter;
    }

    public final class UserFilter extends Filter {

        private CharSequence constraint;

        /**
         * Filter runs this off the main thread. It reads users and builds a new list without
         * touching the shown list.
         */
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults results = new FilterResults();
            this.constraint = constraint;
            ArrayList<User> filteredUsers = filterUsers(constraint);

            results.values = filteredUsers;
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // publishResults runs on the main thread, so the shown list is swapped and redrawn
            // there.
            filteredUsers = (ArrayList<User>)results.values;
            // notify the adapter's observers that the data changed
            notifyDataSetChanged();
        }
    }

    /**
     * Orders users by "First Last" ignoring case, so "amy Zed" sorts before "Bob Adams". The
     * adapter argument is not used.
     */
    public static final class UserNameComparator implements Comparator
    {
        public UserNameComparator(UserListAdapter adapter)
        {
        }

        @Override
        public final int compare(Object first, Object second)
        {
            User user1 = (User)first;
            User user2 = (User)second;
            String firstName = user1.getName().getFirst() + " " + user1.getName().getLast();
            String secondName = user2.getName().getFirst() + " " + user2.getName().getLast();
            return firstName.compareToIgnoreCase(secondName);
        }
    }
}
