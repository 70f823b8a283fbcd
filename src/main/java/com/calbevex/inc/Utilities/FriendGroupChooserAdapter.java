/*
 * Shows a list for picking one conversation target, either active friends or groups, and opens
 * MessagesActivity for the pick while passing along a PDF file path. loadItems rebuilds the items
 * from DatabaseManager and notifies the view. Binding reads those items, and a tap in a holder
 * reads the same list at its adapter position, then starts the messages screen and finishes the
 * hosting activity.
 */
package com.calbevex.inc.Utilities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbevex.inc.MessagesActivity;
import com.calbevex.inc.Models.FriendGroupItem;
import com.calbevex.inc.R;
import com.calbevex.inc.RealmObjectModels.Friend;
import com.calbevex.inc.RealmObjectModels.Group;
import com.calbevex.inc.RealmObjectModels.Name;
import com.calbevex.inc.RealmObjectModels.User;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A RecyclerView adapter that lists either friends or groups to choose from.
 * Clicking an item opens its messages together with the given pdf file path.
 */
public final class FriendGroupChooserAdapter extends RecyclerView.Adapter {
    /**
     * Rebuilt by loadItems and empty until it is first called, so the list shows nothing before
     * that.
     */
    ArrayList<FriendGroupItem> items;
    String pdfFilePath;
    Activity activity;
    Context context;

    public FriendGroupChooserAdapter(Activity activity, Context context, String pdfFilePath) {
        this.items = new ArrayList<>();
        this.context = context;
        this.pdfFilePath = pdfFilePath;
        this.activity = activity;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.friend_group_chooser_item, parent, false);
        return new ChooserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChooserViewHolder vh = (ChooserViewHolder) holder;
        FriendGroupItem item = items.get(position);
        if (item.isFriend()) {
            // Friend images load from the media base URL joined with the stored relative path.
            String imageUrl = HttpBoundService.mediaBaseUrl + item.getImagepath();
            ImageLoader.getInstance().displayImage(imageUrl, vh.imageView, ImageUtils.getDisplayOptions());
        } else {
            // Group rows have no image. Cancelling keeps a load started when this recycled holder
            // last showed a friend from landing in it later, and clearing removes that friend's
            // picture.
            ImageLoader.getInstance().cancelDisplayTask(vh.imageView);
            vh.imageView.setImageDrawable(null);
        }
        String name = item.getName();
        vh.nameView.setText(name);
    }

    public void loadItems(boolean loadAllFriends) {
        items.clear();
        DatabaseManager dbManager = DatabaseManager.getInstance(context);
        if (loadAllFriends) {
            // load the active friends
            for (Iterator iterator = dbManager.queryActiveFriends().iterator(); iterator.hasNext(); ) {
                Friend f = (Friend) iterator.next();
                FriendGroupItem item = new FriendGroupItem();
                item.setTargetId(f.getFriendshipID());
                User user = ImageUtils.getFriendUser(f);
                Name name = user.getName();
                // The display name is the first and last name joined by a single space.
                item.setName(name.getFirst() + " " + name.getLast());
                item.setFriend(true);
                item.setImagepath(ImageUtils.getProfileImagePath(user));
                items.add(item);
            }
        } else {
            // load the groups
            for (Iterator<Group> iterator = dbManager.queryGroups().iterator(); iterator.hasNext(); ) {
                Group g = iterator.next();
                FriendGroupItem item = new FriendGroupItem();
                // For groups, targetId holds the group ID instead of a friendship ID, and onClick
                // uses isFriend to pick the matching extra key.
                item.setTargetId(g.getGroupID());
                item.setName(ImageUtils.getGroupName(g));
                item.setFriend(false);
                // An empty path marks no image; onBindViewHolder never reads it for groups.
                item.setImagepath("");
                items.add(item);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final class ChooserViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private CircleImageView imageView;
        private TextView nameView;

        public ChooserViewHolder(View itemView) {
            super(itemView);
            imageView = (CircleImageView) itemView.findViewById(R.id.user_image_chooser);
            nameView = (TextView) itemView.findViewById(R.id.txt_user_fullname_chooser);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reads the item at the row's current position, so it matches the list as last loaded.
            FriendGroupItem item = items.get(getAdapterPosition());
            Intent i = new Intent(context, MessagesActivity.class);
            if (item.isFriend()) {
                i.putExtra("FRIENDSHIP_ID", item.getTargetId());
                i.putExtra("pdf_file_path", pdfFilePath);
            } else {
                i.putExtra("GROUP_ID", item.getTargetId());
                i.putExtra("pdf_file_path", pdfFilePath);
            }
            activity.startActivity(i);
            // Finishing removes the chooser from the back stack, so going back from the messages
            // screen does not return here.
            activity.finish();
        }
    }
}
