/*
 * Lists the user's conversations in a MessageListAdapter and opens MessagesActivity for the tapped
 * one, passing either a friendship id or a group id. The list is refreshed on each resume, on each
 * change to the Realm query of active friends, and when onDone is called. On a resume where
 * GroupAvatarGenerator has no thread yet, it scans every group and queues an image job for each
 * group whose top posters changed or whose last bitmap failed, then starts that thread. The
 * fallback status callback, the Realm listener and the generator listener are all set in onResume
 * and cleared in onPause, so they act only while the fragment is in the foreground.
 */
package com.calbevex.inc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbevex.inc.Models.ConversationItem;
import com.calbevex.inc.RealmObjectModels.Friend;
import com.calbevex.inc.RealmObjectModels.Group;
import com.calbevex.inc.RealmObjectModels.GroupImageRealmModel;
import com.calbevex.inc.RealmObjectModels.User;
import com.calbevex.inc.RealmObjectModels.UserImageRealmModel;
import com.calbevex.inc.Utilities.DatabaseManager;
import com.calbevex.inc.Utilities.DoneListener;
import com.calbevex.inc.Utilities.ImageUtils;
import com.calbevex.inc.Utilities.MessageListAdapter;
import com.calbevex.inc.app.GroupAvatarGenerator;
import com.calbevex.inc.status.CallbackRegistry;
import com.calbevex.inc.status.StatusCallback;
import com.calbevex.inc.ui.listener.OnIndexSelectedListener;
import com.daimajia.swipe.util.Attributes;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * DoneListener lets GroupAvatarGenerator reach this fragment through its listener field.
 */
public final class MessageListFragment extends Fragment implements DoneListener {
    /**
     * Kept as a field so the change listener can be added to and removed from the same
     * RealmResults object.
     */
    private RealmResults<Friend> friendsResults;
    private RealmChangeListener realmChangeListener;
    private MessageListAdapter conversationAdapter;
    private StatusCallback statusCallback;

    @Override
    public final void onDone() {
        // Redraws the conversations so that group avatars finished by the generator show up.
        conversationAdapter.refresh();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.message_fragment, container, false);
        friendsResults = DatabaseManager.getInstance(getContext()).queryActiveFriends();
        // Refreshes the list whenever the active friends query changes. It is attached in onResume() and
        // detached in onPause().
        realmChangeListener = new RealmChangeListener() {
            @Override
            public void onChange() {
                conversationAdapter.refresh();
            }
        };

        final RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.messages_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        View createGroup = rootView.findViewById(R.id.create_group);
        createGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(getActivity(), GroupActivity.class);
                getActivity().startActivity(intent);
            }
        });

        // init() runs before the adapter is attached to the RecyclerView. Mode.Single lets only
        // one swipe row be open at a time.
        conversationAdapter = new MessageListAdapter(getActivity());
        conversationAdapter.init();
        conversationAdapter.setMode(Attributes.Mode.Single);

        recyclerView.setAdapter(conversationAdapter);
        conversationAdapter.itemClickListener = new OnIndexSelectedListener() {

            @Override
            public void onSelect(int index) {

                new StringBuilder().append(index).append(" item was clicked");

                Intent myIntent = new Intent(getActivity(), MessagesActivity.class);

                // Type 2 is opened by friendship id and type 1 by group id. Any other type starts
                // no activity.
                ConversationItem conversationItem = conversationAdapter.getConversationItem(index);
                if(conversationItem.getType() == 2){
                    myIntent.putExtra("FRIENDSHIP_ID", conversationItem.getId());
                    startActivity(myIntent);
                }
                else if(conversationItem.getType() == 1){
                    myIntent.putExtra("GROUP_ID", conversationItem.getId());
                    startActivity(myIntent);
                }



            }
        };

        // Installed in the registry in onResume() and removed in onPause(); updates are ignored.
        statusCallback = new StatusCallback() {

            @Override
            public void onUpdate() {
            }

        };

        return rootView;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The Realm listener is detached while the fragment is paused, so any changes made during
        // that time are picked up here.
        conversationAdapter.refresh();
        CallbackRegistry.getInstance().fallbackCallback = statusCallback;
        friendsResults.addChangeListener(realmChangeListener);
        GroupAvatarGenerator generator = GroupAvatarGenerator.getInstance();
        Context context = getContext();
        // queue a job for every group whose avatar is missing or out of date, then start generating
        if (generator.generatorThread == null) {
            generator.lastRefresh = System.currentTimeMillis();
            // The thread is created before the loop but started only after it ends, so every job
            // is in generator.groups before any work begins.
            generator.generatorThread = generator.new GeneratorThread(context);
            for (Group group : DatabaseManager.currentInstance().queryGroups()) {
                long startTime = System.currentTimeMillis();
                ArrayList<GroupAvatarGenerator.UserImageEntry> entries = new ArrayList<>();
                // selected starts as the same list as entries. It is changed only to trim the list
                // to the top four or to null it.
                List<GroupAvatarGenerator.UserImageEntry> selected = entries;
                io.realm.RealmList<User> active = group.getActive();
                if (active != null) {
                    for (User user : active) {
                        GroupAvatarGenerator.UserImageEntry entry = generator.new UserImageEntry();
                        if (user != null) {
                            String imagePath = ImageUtils.getProfileImageUrl(user);
                            if (imagePath != null) {
                                File file = ImageLoader.getInstance().getDiskCache().get(imagePath);
                                // A user whose image is not yet in the disk cache is left out of
                                // this pass. Its download is started so that a later scan can
                                // include it.
                                if (!file.exists()) {
                                    // not cached yet: start loading it and leave this user out for now
                                    ImageLoader imageLoader = ImageLoader.getInstance();
                                    DisplayImageOptions options = ImageUtils.getDisplayOptions();
                                    imageLoader.loadImage(imagePath, options, null);
                                    continue;
                                }
                                // Cached files longer than this many bytes are left out, so a user
                                // with a very large image never appears in the avatar.
                                if (file.length() <= 10489036L) {
                                    entry.userId = user.getUserID();
                                    entry.imagePath = imagePath;
                                    // Each entry records how many of the group's messages this
                                    // user sent, which ranks users for the avatar.
                                    entry.messagesCount = GroupAvatarGenerator.countMessagesFrom(group.getMessages(), user.getUserID());
                                    entries.add(entry);
                                }
                            }
                        }
                    }
                    // Sorts in descending order of message count. For example, counts 3, 9 and 5
                    // come out as 9, 5, 3, because compare returns -1 when the first entry has
                    // more messages.
                    Collections.sort(selected, new Comparator<GroupAvatarGenerator.UserImageEntry>() {
                        @Override
                        public int compare(GroupAvatarGenerator.UserImageEntry first, GroupAvatarGenerator.UserImageEntry second) {
                            if (second.messagesCount < first.messagesCount) return -1;
                            if (second.messagesCount == first.messagesCount) return 0;
                            return 1;
                        }
                    });
                    // Keeps at most the four most active users. Six entries become the first four;
                    // zero entries become null, and no job is queued for that group.
                    if (entries.size() > 4) {
                        selected = entries.subList(0, 4);
                    } else if (entries.size() <= 0) {
                        selected = null;
                    }
                } else {
                    selected = null;
                }
                long endTime = System.currentTimeMillis();
                new StringBuilder("getting users took: ").append(endTime - startTime)
                        .append(" groupUsersSize: ").append(group.getActive() == null ? 0 : group.getActive().size())
                        .append(" messagesSize: ")
                        .append(group.getMessages() == null ? 0 : group.getMessages().size());
                if (selected != null && selected.size() != 0) {
                    String groupName = ImageUtils.getGroupName(group);
                    GroupImageRealmModel model = DatabaseManager.currentInstance().getGroupImage(group.getGroupID());
                    // Starts as true, so a group with no stored image model, or a model without a
                    // user list, always gets a job.
                    boolean usersChanged = true;
                    if (model != null && model.getUsers() != null) {
                        io.realm.RealmList users = model.getUsers();
                        Sort order = Sort.ASCENDING;
                        users.sort("messagesCount", order);
                        // The user ids are compared position by position only when both lists have
                        // the same size. A size difference leaves usersChanged set to true.
                        if (model.getUsers().size() == selected.size()) {
                            io.realm.RealmList<UserImageRealmModel> cachedUsers = model.getUsers();
                            usersChanged = false;
                            for (int i = 0; i < selected.size(); i++) {
                                if (!cachedUsers.get(i).getUserID().equals(selected.get(i).userId)) {
                                    usersChanged = true;
                                    break;
                                }
                            }
                        }
                    }
                    // A model flagged with a failed bitmap forces the image to be made again even
                    // when the users have not changed.
                    boolean hadFailedBitmap;
                    if (model != null) {
                        hadFailedBitmap = model.isHadFailedBitmap();
                    } else {
                        hadFailedBitmap = false;
                    }
                    // A group is skipped only when its last bitmap did not fail and it has the
                    // same users in the same order.
                    if (!hadFailedBitmap && !usersChanged) {
                        new StringBuilder("Jobs - No changes in Group id: ").append(group.getGroupID())
                                .append(" name: ").append(groupName);
                        continue;
                    }
                    GroupAvatarGenerator.GroupImageJob job = generator.new GroupImageJob();
                    job.groupId = group.getGroupID();
                    job.users = selected;
                    job.groupName = groupName;
                    generator.groups.add(job);
                    new StringBuilder("Jobs - Group image should be generated : ").append(group.getGroupID())
                            .append(" name: ").append(groupName).append(" hadFailedBitmaps: ").append(hadFailedBitmap);
                }
            }
            // Starting the thread after the loop means the generator begins with the full job
            // list.
            generator.generatorThread.start();
        }
        // Set on every call and cleared in onPause(), so completion refreshes reach this fragment only
        // while it is registered.
        GroupAvatarGenerator.getInstance().listener = this;
    }

    @Override
    public final void onPause() {
        // Clearing this in onPause keeps status updates from reaching a paused fragment.
        CallbackRegistry.getInstance().fallbackCallback = null;
        friendsResults.removeChangeListener(realmChangeListener);
        super.onPause();
        GroupAvatarGenerator.getInstance().listener = null;
    }
}
