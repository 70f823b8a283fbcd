/*
 * Turns a list of Typed items into RecyclerView rows of three kinds: friend rows, call rows and
 * dividers. getItemViewType maps each item's ActivityType to a number, onCreateViewHolder inflates
 * the layout for that number, and onBindViewHolder casts the item to ActivityViewItem and fills
 * the row, sharing the common fields through bindItem. The public items list is read directly by
 * getItemCount and getItem. Friend rows also get a swipe-out delete button that asks for
 * confirmation before removing the record through DatabaseManager.
 */
package com.calbevex.inc.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calbevex.inc.Models.ActivityViewItem;
import com.calbevex.inc.R;
import com.calbevex.inc.Utilities.DatabaseManager;
import com.calbevex.inc.Utilities.DialogUtils;
import com.calbevex.inc.Utilities.ImageUtils;
import com.calbevex.inc.ui.activitylist.BaseViewHolder;
import com.calbevex.inc.ui.activitylist.CallViewHolder;
import com.calbevex.inc.ui.activitylist.DividerViewHolder;
import com.calbevex.inc.ui.activitylist.FriendViewHolder;
import com.calbevex.inc.ui.activitytype.ActivityType;
import com.calbevex.inc.ui.typed.Typed;
import com.calbevex.inc.ui.listener.OnIndexSelectedListener;
import com.daimajia.swipe.SwipeLayout;

import java.util.ArrayList;
import java.util.List;

public class ActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    final static String TAG = ActivityAdapter.class.getCanonicalName();

    /**
     * Used by the friend-row delete handler both to show the confirmation dialog and to reach
     * DatabaseManager.
     */
    Context context;

    /**
     * Rows in display order; an adapter position is an index straight into this list.
     */
    public List<Typed> items = new ArrayList<>();

    /**
     * Copied into each friend and call holder when it is created, so holders created before this
     * is set keep the earlier value.
     */
    public OnIndexSelectedListener listener;

    public ActivityAdapter(Context context) {
        this.context = context;
    }

    /**
     * Fills the views shared by friend and call rows. holder.label records which photo the avatar
     * shows, so a recycled holder passes a remote URL to ImageLoader only when the URL has changed.
     */
    private static void bindItem(final BaseViewHolder holder, ActivityViewItem item) {

        // Assumes the photo border's background is a GradientDrawable; its stroke is recoloured
        // for every item.
        GradientDrawable bgShape = (GradientDrawable) holder.photoBorder.getBackground();

        holder.nameView.setText(item.getTitle());
        holder.typeView.setText(item.getSubTitle());
        holder.typeView.setTextColor(item.getSubTitleColor());
        holder.fullDateView.setText(item.getActivityFullDate());
        // The stroke is 3 pixels wide and takes the item's own border colour.
        bgShape.setStroke(3, item.getImageBorderColor());

        if (item.getPhotoUrl() != null) {

            // A value starting with "/" is treated as a local file path and is set again on every
            // bind, without going through ImageLoader.
            if (item.getPhotoUrl().startsWith("/")) {

                holder.avatar.setImageURI(Uri.parse(item.getPhotoUrl()));
                holder.label = item.getPhotoUrl();

            } else {

                // Example: a holder last bound to "/a.jpg" and now given a remote URL has a
                // different label, so ImageLoader loads it; binding the same remote URL again
                // skips the call.
                if (holder.label == null || !item.getPhotoUrl().equals(holder.label)) {

                    ImageLoader.getInstance().displayImage(item.getPhotoUrl(), holder.avatar, ImageUtils.getDisplayOptions());
                    holder.label = item.getPhotoUrl();
                }
            }

        } else {

            // Clearing label means the next remote URL bound to this recycled holder always loads.
            holder.avatar.setImageResource(R.drawable.user_default_image);
            holder.label = null;
        }
    }

    /**
     * Maps TYPE_CALL to 1, TYPE_FRIEND to 0 and every other type to 2, the divider.
     * onCreateViewHolder and onBindViewHolder switch on these same numbers, so all three must
     * change together.
     */
    @Override
    public final int getItemViewType(int position) {

        int viewType = 2; // divider

        ActivityType objectType = getItem(position).getObjectType();

        switch (objectType) {

            case TYPE_CALL:
                viewType = 1;
                break;

            case TYPE_FRIEND:
                viewType = 0;
                break;

            default:
                break;
        }

        return viewType;
    }

    /**
     * Returns null for any view type other than 0, 1 or 2; getItemViewType produces only those.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        View view;

        switch (viewType) {

            case 0:

                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.realm_activity_item_friends, parent, false);
                holder = new FriendViewHolder(view);
                ((BaseViewHolder) holder).listener = listener;
                break;

            case 1:

                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.realm_activity_item, parent, false);
                holder = new CallViewHolder(view);
                ((BaseViewHolder) holder).listener = listener;
                break;

            case 2:

                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_recycler_divider, parent, false);
                // Divider holders get no listener and need no binding.
                holder = new DividerViewHolder(view);
                break;
        }

        return holder;
    }

    /**
     * Type 2 matches no case here, so divider rows are left as inflated.
     */
    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        final int type = getItemViewType(position);
        final Typed typed = getItem(position);

        switch (type) {

            case 0:

                final FriendViewHolder friendViewHolder = (FriendViewHolder) holder;

                bindItem(friendViewHolder, (ActivityViewItem) typed);

                final ActivityViewItem item = (ActivityViewItem) typed;

                // Swiping pulls out the right-edge wrapper holding the delete button; outgoing
                // items cannot be swiped.
                friendViewHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
                friendViewHolder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, friendViewHolder.swipeLayout.findViewById(R.id.right_wrapper));
                friendViewHolder.swipeLayout.setSwipeEnabled(!item.isOutgoing());

                // The click handler is replaced on every bind, so it always captures the item this
                // holder currently shows.
                friendViewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {

                        // The positive choice deletes the record by id and the negative choice
                        // does nothing; items is not changed here, so the row stays until the list
                        // is updated elsewhere.
                        DialogUtils.showDeleteConfirmation(context,
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public final void onClick(DialogInterface dialog, int which) {

                                        DatabaseManager.getInstance(context).deleteActivity(item.getId());
                                        String tag = TAG;
                                    }
                                },
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public final void onClick(DialogInterface dialog, int which) {

                                        return;
                                    }
                                }
                        );
                    }
                });

                break;

            case 1:

                CallViewHolder callViewHolder = (CallViewHolder) holder;
                bindItem(callViewHolder, (ActivityViewItem) typed);

                ActivityViewItem item2 = (ActivityViewItem) typed;

                // Call rows add a short date and a duration to the shared fields.
                callViewHolder.dateView.setText(item2.getActivityDate());
                callViewHolder.durationView.setText(item2.getDuration());
                break;
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    /**
     * The position must be below getItemCount().
     */
    public final Typed getItem(int position) {
        return items.get(position);
    }
}
