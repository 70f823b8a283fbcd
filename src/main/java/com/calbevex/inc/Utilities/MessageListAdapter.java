/*
 * Feeds a swipeable RecyclerView with one row per conversation, built from the local database's
 * friends with messages and its groups, with the newest last message first. loadConversations
 * builds ConversationItem records: type 2 for a friend, keyed by friendship ID, and type 1 for a
 * group, keyed by group ID. onBindViewHolder turns a record into a row. Each row's holder decides
 * from that type whether tapping info, messages or calls opens user details, opens
 * MessagesActivity or starts a call. refresh rebuilds the whole list and redraws, and row taps in
 * the closed state go to itemClickListener.
 */
package com.calbevex.inc.Utilities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calbevex.inc.Call.CallManager;
import com.calbevex.inc.MessagesActivity;
import com.calbevex.inc.Models.ConversationItem;
import com.calbevex.inc.PermissionActivity;
import com.calbevex.inc.R;
import com.calbevex.inc.RealmObjectModels.Friend;
import com.calbevex.inc.RealmObjectModels.Group;
import com.calbevex.inc.RealmObjectModels.GroupImageRealmModel;
import com.calbevex.inc.RealmObjectModels.Message;
import com.calbevex.inc.RealmObjectModels.MessageContent;
import com.calbevex.inc.RealmObjectModels.Name;
import com.calbevex.inc.RealmObjectModels.User;
import com.calbevex.inc.app.MediaHelper;
import com.calbevex.inc.ui.listener.OnIndexSelectedListener;
import com.daimajia.swipe.SwipeLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public final class MessageListAdapter extends com.daimajia.swipe.adapters.RecyclerSwipeAdapter {
    /**
     * Receives the adapter position of a tapped, closed row; it has to be assigned before the
     * first tap.
     */
    public OnIndexSelectedListener itemClickListener;
    Activity activity;
    /**
     * Holds the same object as activity; it is used for resources, toasts and starting screens,
     * while activity is used for calls.
     */
    Context context;
    /**
     * Replaced as a whole on every load; positions, ids and clicks all read from it.
     */
    private ArrayList<ConversationItem> conversationItems;

    /**
     * Each click handler reads the item at the holder's current getAdapterPosition() value, so it sees the list as
     * of the last load.
     */
    final class ConversationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Path last loaded into this holder's avatar, kept across recycling so an unchanged image
         * is not loaded again.
         */
        public String imagePath;
        ImageButton callButton;
        LinearLayout callsLayout;
        CircleImageView avatarImage;
        ImageView deleteButton;
        LinearLayout infoLayout;
        LinearLayout photoBorder;
        TextView nameText;
        TextView unreadCountText;
        TextView lastMessageText;
        ImageButton messagesButton;
        LinearLayout messagesLayout;
        TextView missedCallsText;
        TextView missedCountText;

        RelativeLayout favoriteBadge;
        ImageButton infoButton;
        RelativeLayout unreadLayout;
        SwipeLayout swipeLayout;

        /**
         * Finds the row's views and wires the click handlers once; each handler reads its position
         * when clicked, not when the holder is made.
         */
        ConversationViewHolder(View itemView) {
            super(itemView);
            this.swipeLayout = (SwipeLayout) itemView.findViewById(R.id.users_with_related_messages_list_item);
            this.swipeLayout.setOnDoubleClickListener(new SwipeLayout.DoubleClickListener() {
                @Override
                public final void onDoubleClick(SwipeLayout layout, boolean surface) {
                    // A double tap only shows a toast.
                    Toast.makeText(MessageListAdapter.this.context, R.string.double_click, Toast.LENGTH_SHORT).show();
                }
            });
            this.swipeLayout.addSwipeListener(new com.daimajia.swipe.SimpleSwipeListener() {
                @Override
                public final void onStartOpen(SwipeLayout swipeLayout) {
                }
            });
            this.deleteButton = (ImageView) itemView.findViewById(R.id.btn_delete_user_related_message);
            this.callButton = (ImageButton) itemView.findViewById(R.id.btn_call_to_user);
            this.messagesButton = (ImageButton) itemView.findViewById(R.id.btn_user_related_messages);
            this.infoButton = (ImageButton) itemView.findViewById(R.id.btn_user_related_info);
            this.nameText = (TextView) itemView.findViewById(R.id.txt_user_fullname);
            this.nameText.setTypeface(MediaHelper.Fonts.avenirMedium);
            this.lastMessageText = (TextView) itemView.findViewById(R.id.txt_last_message);
            this.lastMessageText.setTypeface(MediaHelper.Fonts.avenirMedium);
            this.missedCountText = (TextView) itemView.findViewById(R.id.txt_all_missed_count_inmessages);
            this.missedCountText.setTypeface(MediaHelper.Fonts.avenirMedium);
            this.missedCallsText = (TextView) itemView.findViewById(R.id.txt_missed_calls_count_inmessages);
            this.missedCallsText.setTypeface(MediaHelper.Fonts.avenirMedium);
            this.unreadCountText = (TextView) itemView.findViewById(R.id.txt_unread_messages_count_inmessages);
            this.unreadCountText.setTypeface(MediaHelper.Fonts.avenirMedium);
            this.avatarImage = (CircleImageView) itemView.findViewById(R.id.user_image);
            this.photoBorder = (LinearLayout) itemView.findViewById(R.id.photo_border);
            this.unreadLayout = (RelativeLayout) itemView.findViewById(R.id.unread_messages_layout);
            // Tapping the row surface goes to this holder's onClick, which checks the swipe state.
            this.swipeLayout.setOnClickListener(this);
            this.favoriteBadge = (RelativeLayout) itemView.findViewById(R.id.favorite_contact_badge_message_list);
            this.infoLayout = (LinearLayout) itemView.findViewById(R.id.info_layout_messages);
            this.callsLayout = (LinearLayout) itemView.findViewById(R.id.calls_layout_messages);
            this.messagesLayout = (LinearLayout) itemView.findViewById(R.id.messages_layout_related_users);
            this.infoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    int position = getAdapterPosition();
                    ConversationItem item = MessageListAdapter.this.getConversationItem(position);
                    // For a friend the stored id is a friendship ID, so it is resolved to the
                    // friend's user ID first; a group's id is passed as is with true.
                    if (item.getType() == 2) {
                        Friend friend = DatabaseManager.currentInstance().getFriend(item.getId());
                        MediaHelper.openUserDetail(MessageListAdapter.this.context, ImageUtils.getFriendUser(friend).getUserID(), false);
                    } else if (item.getType() == 1) {
                        MediaHelper.openUserDetail(MessageListAdapter.this.context, item.getId(), true);
                    }
                }
            });
            this.messagesLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    int position = getAdapterPosition();
                    ConversationItem item = MessageListAdapter.this.getConversationItem(position);
                    Intent intent = new Intent(MessageListAdapter.this.context, MessagesActivity.class);
                    // The extra name tells MessagesActivity whether the id is a friendship or a
                    // group; any other type starts nothing.
                    if (item.getType() == 2) {
                        intent.putExtra("FRIENDSHIP_ID", item.getId());
                        MessageListAdapter.this.context.startActivity(intent);
                    } else if (item.getType() == 1) {
                        intent.putExtra("GROUP_ID", item.getId());
                        MessageListAdapter.this.context.startActivity(intent);
                    }
                }
            });
            this.callsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Only one call at a time: with an active call this shows an alert instead of
                    // dialing.
                    if (CallManager.getInstace().getFirstActiveCall() == null) {
                        int position = ConversationViewHolder.this.getAdapterPosition();
                        ConversationItem item = MessageListAdapter.this.getConversationItem(position);
                        switch (item.getType()) {
                            case 2:
                                // Only friend rows can place a call; the calls area is hidden for
                                // groups, and other types fall to the default branch and do
                                // nothing.
                                User user = ImageUtils.getFriendUser(DatabaseManager.currentInstance().getFriend(item.getId()));
                                if (user != null) {
                                    MediaHelper.getInstance();
                                    // When startCall returns false and the host is a
                                    // PermissionActivity, the recipient and call type are stored
                                    // on it as pending.
                                    if (!MediaHelper.startCall(MessageListAdapter.this.activity, user.getUserID()) && (MessageListAdapter.this.activity instanceof PermissionActivity)) {
                                        PermissionActivity permissionActivity = (PermissionActivity) MessageListAdapter.this.activity;
                                        permissionActivity.pendingRecipient = user.getUserID();
                                        permissionActivity.callAction = PermissionActivity.CallType.OUTGOING_USERCALL;
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                    } else {
                        DialogUtils.showSimpleAlert(MessageListAdapter.this.context, "You already have an active call", "ok");
                    }
                }
            });
        }

        @Override
        public final void onClick(View v) {
            // Selection is reported only for the SwipeLayout.Status.Close open status; taps in other states
            // are ignored. itemClickListener must be set by then.
            if (((SwipeLayout) v).getOpenStatus() == SwipeLayout.Status.Close) {
                MessageListAdapter.this.itemClickListener.onSelect(getAdapterPosition());
            }
        }
    }

    /**
     * Loads conversations right away, so the database must be usable when the adapter is built.
     */
    public MessageListAdapter(Activity activity) {
        this.activity = activity;
        this.context = activity;
        loadConversations();
    }

    /**
     * Rows keep the ids getItemId gives them.
     */
    public final void init() {
        setHasStableIds(true);
    }

    public final ConversationItem getConversationItem(int index) {
        // Returns null past the end, and a negative index throws; click handlers and getItemId() use the
        // result unchecked, so positions must stay below the size.
        return index < conversationItems.size() ? conversationItems.get(index) : null;
    }

    // Merges friends and groups, taking whichever has the newer last message first.
    private void loadConversations() {
        DatabaseManager databaseManager = DatabaseManager.currentInstance();
        RealmList<Friend> friends = databaseManager.getFriendsWithMessages();
        RealmList<Group> groups = databaseManager.queryGroups();
        // One pass per friend and per group; each pass takes one entry from one of the two lists.
        int totalCount = friends.size() + groups.size();
        int friendIndex = 0;
        int groupIndex = 0;
        this.conversationItems = new ArrayList<>();
        for (int i = 0; i < totalCount; i++) {
            Group group;
            if (groupIndex < groups.size()) {
                group = groups.get(groupIndex);
            } else {
                group = null;
            }
            Friend friend = null;
            if (friendIndex < friends.size()) {
                friend = friends.get(friendIndex);
            }
            // A group is taken when its last message is at least as new as the current friend's,
            // so ties favour groups, or when no friend is left. Example: friend at 10:05 and group
            // at 10:00 takes the friend first, then the group once friends run out.
            if (group != null && ImageUtils.getFriendLastMessageDate(friend).getTime() <= ImageUtils.getGroupLastMessageDate(group).getTime() || friend == null) {
                if (group != null) {
                    ConversationItem conversationItem = new ConversationItem();
                    conversationItem.setFavorite(group.isFavorited());
                    conversationItem.setId(group.getGroupID());
                    conversationItem.setUnreadMessageCount(group.getUnread());
                    conversationItem.setMessageCount(group.getMessages().size());
                    conversationItem.setLastMessageDate(ImageUtils.getGroupLastMessageDate(group));
                    // A group with no messages keeps no last-message text.
                    if (!(group.getMessages() == null || group.getMessages().isEmpty())) {
                        String text;
                        // Group rows show the first content part of the last message, while friend
                        // rows below show the last part.
                        RealmList<MessageContent> contents = ((Message) group.getMessages().last()).getContent();
                        text = contents.first().getText();
                        // A null or empty text means the message has no text, so the row shows
                        // "Attachment" instead.
                        if (text == null || (text != null && text.length() == 0)) {
                            text = "Attachment";
                        }
                        conversationItem.setLastMessage(text);
                    }
                    // The creator's status becomes the row's online status, and their profile
                    // image is the fallback picture.
                    User groupCreator = databaseManager.getUser(group.getCreatorID());
                    conversationItem.setOnlineStatus(groupCreator.getStatus());
                    conversationItem.setConverstionName(ImageUtils.getGroupName(group));
                    // A stored group image path comes first; otherwise the creator's profile URL
                    // is used if it is not empty.
                    GroupImageRealmModel groupImage = DatabaseManager.currentInstance().getGroupImage(group.getGroupID());
                    if (groupImage != null) {
                        conversationItem.setConverstationImageUrl(groupImage.getPath());
                    } else {
                        String imageUrl = ImageUtils.getProfileImageUrl(groupCreator);
                        if (!TextUtils.isEmpty(imageUrl)) {
                            conversationItem.setConverstationImageUrl(imageUrl);
                        }
                    }
                    // Type 1 marks a group row; clicks and binding branch on it.
                    conversationItem.setType(1);
                    this.conversationItems.add(conversationItem);
                    groupIndex++;
                }
            } else {
                ConversationItem conversationItem = new ConversationItem();
                conversationItem.setFavorite(friend.isFavorited());
                conversationItem.setId(friend.getFriendshipID());
                conversationItem.setUnreadMessageCount(friend.getUnread());
                conversationItem.setMessageCount(friend.getMessages().size());
                conversationItem.setLastMessageDate(ImageUtils.getFriendLastMessageDate(friend));
                // Reads the last message's last content part; friend rows are built without an
                // empty-messages check.
                MessageContent messageContent = (MessageContent) ((Message) friend.getMessages().last()).getContent().last();
                String text = messageContent.getText();
                if (text == null || (text != null && text.length() == 0)) {
                    text = "Attachment";
                }
                conversationItem.setLastMessage(text);
                User friendship = ImageUtils.getFriendUser(friend);
                conversationItem.setOnlineStatus(friendship.getStatus());
                Name name = friendship.getName();
                // The display name is first and last name joined by one space.
                conversationItem.setConverstionName(name.getFirst() + " " + name.getLast());
                String imageUrl = ImageUtils.getProfileImageUrl(friendship);
                if (!TextUtils.isEmpty(imageUrl)) {
                    conversationItem.setConverstationImageUrl(imageUrl);
                }
                conversationItem.setType(2);
                this.conversationItems.add(conversationItem);
                friendIndex++;
            }
            // The whole list is sorted again after each addition, so the final order is newest
            // first whatever order the merge produced.
            Collections.sort(this.conversationItems, new Comparator() {
                @Override
                public final int compare(Object obj, Object obj2) {
                    ConversationItem conversationItemx = (ConversationItem) obj;
                    // Sorts in descending order by whole seconds. For example, 5000 ms against
                    // 8000 ms gives (8000-5000)/1000 = 3, so the 8000 ms item comes first. Items
                    // in the same second compare equal and keep their order, because
                    // Collections.sort is stable.
                    return (int) ((((ConversationItem) obj2).getLastMessageDate().getTime() - conversationItemx.getLastMessageDate().getTime()) / 1000);
                }
            });
        }
    }

    @Override
    public final long getItemId(int i) {
        // The id string's hashCode is the row id that init() declares stable, so the same
        // conversation keeps its id across refreshes.
        return (long) getConversationItem(i).getId().hashCode();
    }

    @Override
    public final int getSwipeLayoutResourceId(int position) {
        // Must match the SwipeLayout id the holder looks up, so the swipe manager can find each
        // row's layout.
        return R.id.users_with_related_messages_list_item;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ConversationViewHolder conversationViewHolder = (ConversationViewHolder) viewHolder;
        // LayDown keeps the hidden buttons fixed while the surface slides over them; the left and
        // right button panels are attached on every bind.
        conversationViewHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
        conversationViewHolder.swipeLayout.addDrag(SwipeLayout.DragEdge.Left, conversationViewHolder.swipeLayout.findViewById(R.id.left_wrapper_message));
        conversationViewHolder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, conversationViewHolder.swipeLayout.findViewById(R.id.right_wrapper_message));
        ConversationItem item = getConversationItem(i);
        conversationViewHolder.lastMessageText.setText(item.getLastMessage());
        conversationViewHolder.nameText.setText(item.getConverstionName());
        if (item.isFavorite()) {
            conversationViewHolder.favoriteBadge.setVisibility(View.VISIBLE);
        } else {
            conversationViewHolder.favoriteBadge.setVisibility(View.GONE);
        }
        // A non-zero unread count shows the unread badge; zero hides it.
        if (item.getUnreadMessageCount() != 0) {
            conversationViewHolder.unreadLayout.setVisibility(View.VISIBLE);
            conversationViewHolder.missedCountText.setText(String.valueOf(item.getUnreadMessageCount()));
        } else {
            conversationViewHolder.unreadLayout.setVisibility(View.GONE);
        }
        if (item.getConverstationImageUrl() == null || item.getConverstationImageUrl().length() <= 0) {
            conversationViewHolder.avatarImage.setImageResource(R.drawable.user_default_image);
            conversationViewHolder.imagePath = null;
        } else {
            String path = item.getConverstationImageUrl();
            boolean isLocal = path.startsWith("/");
            if (isLocal) {
                path = "file://" + item.getConverstationImageUrl();
            } else {
                path = item.getConverstationImageUrl();
            }
            // Loads only when the holder's last path differs, so rebinding the same conversation
            // does not reload or flash its avatar.
            if (conversationViewHolder.imagePath == null || !path.equals(conversationViewHolder.imagePath)) {
                if (isLocal) {
                    conversationViewHolder.avatarImage.setImageURI(Uri.parse(path));
                } else {
                    ImageLoader.getInstance().displayImage(path, conversationViewHolder.avatarImage, ImageUtils.getDisplayOptions());
                }
                new StringBuilder("ViewHolder image path is ").append(conversationViewHolder.imagePath).append(" Image Path is ").append(path).append(" Position is ").append(i);
                conversationViewHolder.imagePath = path;
            }
        }
        // The border background must be a GradientDrawable; its 3-pixel stroke colour shows
        // status: "online", "away", or the accent colour for any other or null status.
        GradientDrawable borderDrawable = (GradientDrawable) conversationViewHolder.photoBorder.getBackground();
        if (item.getOnlineStatus() != null) {
            if (item.getOnlineStatus().equals("online")) {
                borderDrawable.setStroke(3, this.context.getResources().getColor(R.color.save_change_dark));
            } else if (item.getOnlineStatus().equals("away")) {
                borderDrawable.setStroke(3, this.context.getResources().getColor(R.color.orange));
            } else {
                borderDrawable.setStroke(3, this.context.getResources().getColor(R.color.colorAccent));
            }
        } else {
            borderDrawable.setStroke(3, this.context.getResources().getColor(R.color.colorAccent));
        }
        // The same unread count also sets the separate unread text, which shows or hides along
        // with it.
        if (item.getUnreadMessageCount() != 0) {
            conversationViewHolder.unreadCountText.setVisibility(View.VISIBLE);
            conversationViewHolder.unreadCountText.setText(String.valueOf(item.getUnreadMessageCount()));
        } else {
            conversationViewHolder.unreadCountText.setVisibility(View.GONE);
        }
        // The missed-calls text is hidden on every row.
        conversationViewHolder.missedCallsText.setVisibility(View.GONE);
        int visibility;
        // Only friend rows (type 2) show the calls area.
        switch (item.getType()) {
            case 2:
                visibility = View.VISIBLE;
                break;
            default:
                visibility = View.GONE;
                break;
        }
        // Visibility is set only when it changes, which skips needless layout requests.
        if (conversationViewHolder.callsLayout.getVisibility() != visibility) {
            conversationViewHolder.callsLayout.setVisibility(visibility);
        }
        // Lets the swipe library keep each position's open or closed state when holders are
        // recycled.
        mItemManger.bindView(conversationViewHolder.itemView, i);
    }

    @Override
    public final int getItemCount() {
        // Zero when no list has been loaded yet.
        return this.conversationItems != null ? this.conversationItems.size() : 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent, as RecyclerView attaches rows itself.
        return new ConversationViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.users_with_messages_list_item, parent, false));
    }

    public final void refresh() {
        // Rebuilds the list from the database, then redraws every row; with stable ids, unchanged
        // conversations keep their rows.
        loadConversations();
        notifyDataSetChanged();
    }
}
