/*
 * Shows a tab-filtered list of call activities and friend requests from the local Realm database,
 * and starts a call or opens a user's details when an entry is tapped. onCreateView builds the
 * adapter, the tap handler, three refresh listeners and the tab buttons. onResume registers those
 * listeners and rebuilds the list, and onPause unregisters them, so the two calls must stay
 * paired. Each refresh goes through updateList, which reads stored activities and pending friends,
 * splits them into a request group and a call group, sorts each newest first and gives the
 * combined list to the adapter. The current tab is kept in filter, and each listener-driven
 * refresh reuses it.
 */
package com.calbevex.inc;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.calbevex.inc.Call.CallManager;
import com.calbevex.inc.Call.UserCall;
import com.calbevex.inc.Models.ActivityViewItem;
import com.calbevex.inc.RealmObjectModels.Activity;
import com.calbevex.inc.RealmObjectModels.Friend;
import com.calbevex.inc.RealmObjectModels.Group;
import com.calbevex.inc.Utilities.DatabaseManager;
import com.calbevex.inc.Utilities.DialogUtils;
import com.calbevex.inc.Utilities.ImageUtils;
import com.calbevex.inc.app.MediaHelper;
import com.calbevex.inc.status.CallbackRegistry;
import com.calbevex.inc.status.StatusCallback;
import com.calbevex.inc.status.UserStatusListener;
import com.calbevex.inc.status.UserStatusNotifier;
import com.calbevex.inc.ui.activity.ActivityAdapter;
import com.calbevex.inc.ui.activitytype.ActivityType;
import com.calbevex.inc.ui.typed.Typed;
import com.calbevex.inc.ui.listener.OnIndexSelectedListener;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public final class ActivityFragment extends Fragment {
    /**
     * Tab identifiers used as the filter value. They start at 1 so that 0 can mean that no tab
     * matched, both in the tab click handler and in selectFilterTab.
     */
    private static final class TabFilter {
        public static final int ALL = 1;
        public static final int CALLS = 2;
        public static final int REQUESTS = 3;
    }

    /**
     * Bound to the main looper, so the delayed refresh posted from the Realm listener runs on the
     * UI thread, where the adapter is updated.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    private ActivityAdapter adapter;
    private StatusCallback callListener;
    private UserStatusListener networkListener;
    /**
     * activityResults and friendResults are kept as fields so that the same result objects can
     * have realmListener added in onResume and removed in onPause. updateList does not read them
     * and runs its own queries.
     */
    private RealmResults<Activity> activityResults;
    private RealmResults<Friend> friendResults;
    private RealmChangeListener realmListener;
    /**
     * The selected tab starts as ALL and is changed only by selectFilterTab.
     */
    private int filter = TabFilter.ALL;
    private View rootView;
    private View allTab;
    private View callsTab;
    private View requestsTab;
    private TextView allTabText;
    private TextView callsTabText;
    private TextView requestsTabText;

    /**
     * Rebuilds the adapter contents for the given tab. Activities whose getType() is 2 become
     * request items (for ALL or REQUESTS), and all others become call items (for ALL or CALLS).
     * Entries for which applyDataFromActivity returns false are dropped. The final order is
     * requests, then one divider, then calls. For example, 2 requests and 3 calls give the adapter
     * 6 entries, and with no requests there is no divider.
     */
    public final void updateList(int filter) {
        DatabaseManager manager = DatabaseManager.getInstance(getActivity());
        RealmResults<Activity> activities = manager.queryActivities();
        ArrayList<ActivityViewItem> friends = new ArrayList<>();
        ArrayList<ActivityViewItem> calls = new ArrayList<>();

        for (Activity activity : activities) {
            ActivityViewItem item = new ActivityViewItem();
            if (item.applyDataFromActivity(activity)) {
                if (item.getType() == 2) {
                    if (filter == TabFilter.ALL || filter == TabFilter.REQUESTS) {
                        item.setItemType(ActivityType.TYPE_FRIEND);
                        friends.add(item);
                    }
                } else {
                    if (filter == TabFilter.ALL || filter == TabFilter.CALLS) {
                        item.setItemType(ActivityType.TYPE_CALL);
                        calls.add(item);
                    }
                }
            }
        }

        // Pending friend requests come from a separate query. They are merged into the request
        // group before sorting, so they end up interleaved by date with the request activities.
        if (filter == TabFilter.ALL || filter == TabFilter.REQUESTS) {
            RealmResults<Friend> pendingFriends = DatabaseManager.getInstance(getActivity()).queryPendingFriends();
            for (Friend friend : pendingFriends) {
                ActivityViewItem itemFriend = new ActivityViewItem();
                if (itemFriend.applyFriendRequest(friend)) {
                    friends.add(itemFriend);
                    itemFriend.setItemType(ActivityType.TYPE_FRIEND);
                }
            }
        }
        sortByDate(friends);
        sortByDate(calls);
        ArrayList<Typed> typedList = new ArrayList<>();

        if (!friends.isEmpty()) {
            // The divider is added only after a non-empty request group. On the REQUESTS tab it is
            // therefore the last entry, because the call group is empty there.
            typedList.addAll(new ArrayList<>(friends));
            typedList.add(new Typed() {
                @Override
                public ActivityType getObjectType() {
                    return ActivityType.TYPE_DIVIDER;
                }
            });
        }
        typedList.addAll(calls);
        if (typedList.isEmpty()) {
            adapter.items = new ArrayList<>();
        } else {
            adapter.items = typedList;
        }
        // A full notifyDataSetChanged is used because the whole list is replaced.
        adapter.notifyDataSetChanged();
    }

    /**
     * Sorts in place. The comparator subtracts the first item's time from the second's and divides
     * by 1000, so later dates sort first. For example, items at 10 500 ms and 12 000 ms give
     * (12000 - 10500) / 1000 = 1, which puts the 12 000 ms item first. A gap under one second
     * gives 0, and those items keep their order, because Collections.sort is stable.
     */
    private void sortByDate(ArrayList<ActivityViewItem> items) {
        // newest first, compared in whole seconds
        Collections.sort(items, new Comparator<ActivityViewItem>() {
            @Override
            public int compare(ActivityViewItem newVal, ActivityViewItem oldVal) {
                return (int) ((oldVal.getDate().getTime() - newVal.getDate().getTime()) / 1000);
            }
        });
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        rootView = layoutInflater.inflate(R.layout.activity_fragment, viewGroup, false);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.realm_activities_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ActivityAdapter(getActivity());
        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(adapter);
        // Taps on the divider, or on anything that is not an ActivityViewItem, are ignored. Items
        // whose getType() is neither 1 nor 2 open the user detail by item id. Types 1 and 2 are
        // looked up again in the database and routed by ImageUtils.getActivityType; an unknown
        // type, or an activity that is no longer stored, does nothing.
        adapter.listener = new OnIndexSelectedListener() {
            @Override
            public final void onSelect(int position) {
                Typed typed = adapter.getItem(position);
                if (typed != null && typed instanceof ActivityViewItem) {
                    final ActivityViewItem item = (ActivityViewItem) typed;
                    if (item.getType() != 1 && item.getType() != 2) {
                        MediaHelper.openUserDetail(getContext(), item.getId(), false);
                    } else {
                        Activity activity = DatabaseManager.currentInstance().getActivity(item.getId());
                        if (activity != null) {
                            final String type = ImageUtils.getActivityType(activity);
                            final String ref = ImageUtils.getReferenceId(activity);
                            // A null type is mapped to the empty string, because a switch on a
                            // null String throws a NullPointerException. The empty string matches
                            // no case.
                            switch (type != null ? type : "") {
                                case "users": {
                                    Friend friend = DatabaseManager.currentInstance().getFriendByUserId(ref);
                                    String userId = null;
                                    if (friend != null) {
                                        userId = friend.getFriendshipID();
                                    } else {
                                        userId = ImageUtils.getRemoteUserId(activity);
                                    }
                                    // For user entries the checks run in this order: a callable
                                    // activity starts a call; otherwise one that requires detail
                                    // opens the profile; otherwise an active friend is called, and
                                    // anyone else gets the profile.
                                    if (ImageUtils.isCallableActivity(activity)) {
                                        startOutgoingCall(activity);
                                    } else {
                                        if (ImageUtils.requiresDetail(activity)) {
                                            MediaHelper.openUserDetail(getContext(), ImageUtils.getRemoteUserId(activity), false);
                                        } else {
                                            if (friend != null && DatabaseManager.isActiveFriend(friend)) {
                                                startOutgoingCall(activity);
                                            } else {
                                                MediaHelper.openUserDetail(getContext(), ImageUtils.getRemoteUserId(activity), false);
                                            }
                                        }
                                    }
                                    break;
                                }
                                case "groups": {
                                    // A group that is not found does nothing, and a deleted group
                                    // shows the not-permitted toast.
                                    Group group = DatabaseManager.currentInstance().findGroup(ref);
                                    if (group != null) {
                                        if (!group.isDeleted()) {
                                            if (CallManager.getInstace().getFirstActiveCall() == null) {
                                                String groupID = ImageUtils.getReferenceId(activity);
                                                DatabaseManager.currentInstance().findGroup(groupID);
                                                Toast.makeText(getContext(), R.string.action_not_permitted, Toast.LENGTH_SHORT).show();
                                            } else {
                                                DialogUtils.showSimpleAlert(getContext(), "You already have an active call", "");
                                            }
                                            break;
                                        } else {
                                            Toast.makeText(getContext(), R.string.action_not_permitted, Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        };

        // Installed as the registry's fallback callback while the fragment is resumed. Any update
        // it receives rebuilds the list with the current tab.
        callListener = new StatusCallback() {
            @Override
            public void onUpdate() {
                updateList(filter);
            }
        };

        // The connected flag is not read. Any status change simply triggers a rebuild.
        networkListener = new UserStatusListener() {
            @Override
            public void onStatusChanged(boolean connected) {
                updateList(filter);
            }
        };

        final DatabaseManager manager = DatabaseManager.getInstance(getContext());
        activityResults = manager.queryActivities();
        friendResults = manager.queryFriends();
        // Fires when either stored result set changes, and posts the rebuild 50 ms later on the
        // main handler instead of running it inside the change notification. Each change posts its
        // own runnable, so several quick changes cause several rebuilds.
        realmListener = new RealmChangeListener() {
            @Override
            public void onChange() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateList(filter);
                    }
                }, 50);
            }
        };

        final View.OnClickListener tabListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The value stays 0 when the view id matches no tab, and such clicks are skipped.
                int filter = 0;
                switch (v.getId()) {
                    case R.id.all:
                        filter = TabFilter.ALL;
                        break;
                    case R.id.calls:
                        filter = TabFilter.CALLS;
                        break;
                    case R.id.requests:
                        filter = TabFilter.REQUESTS;
                        break;

                }
                if (filter != 0) {
                    // The tab styling and the stored filter are updated before the rebuild, so
                    // later listener refreshes use the new tab.
                    selectFilterTab(filter);
                    updateList(filter);
                }
            }
        };

        allTab = rootView.findViewById(R.id.all);
        callsTab = rootView.findViewById(R.id.calls);
        requestsTab = rootView.findViewById(R.id.requests);
        allTabText = (TextView) rootView.findViewById(R.id.txt_all);
        callsTabText = (TextView) rootView.findViewById(R.id.txt_calls);
        requestsTabText = (TextView) rootView.findViewById(R.id.txt_requests);
        allTab.setOnClickListener(tabListener);
        callsTab.setOnClickListener(tabListener);
        requestsTab.setOnClickListener(tabListener);


        return rootView;
    }

    /**
     * Stores the tab in this.filter, then gives the chosen tab the filled background and white
     * text and gives the other two tabs the empty background and main-color text. It is called
     * only from tab clicks, so the initial ALL tab keeps the styling the layout defines.
     */
    private void selectFilterTab(int filter) {
        if (filter != 0) {
            this.filter = filter;
            switch (filter) {
                case TabFilter.ALL:
                    allTab.setBackgroundResource(R.drawable.left_rounded_corner_rect);
                    callsTab.setBackgroundResource(R.drawable.center_empty_rounded_corner_rect);
                    requestsTab.setBackgroundResource(R.drawable.right_empty_rounded_corner_rect);
                    allTabText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                    callsTabText.setTextColor(ContextCompat.getColor(getContext(), R.color.app_main_color));
                    requestsTabText.setTextColor(ContextCompat.getColor(getContext(), R.color.app_main_color));
                    break;
                case TabFilter.CALLS:
                    allTab.setBackgroundResource(R.drawable.left_empty_rounded_corner_rect);
                    callsTab.setBackgroundResource(R.drawable.center_rounded_corner_rect);
                    requestsTab.setBackgroundResource(R.drawable.right_empty_rounded_corner_rect);
                    allTabText.setTextColor(ContextCompat.getColor(getContext(), R.color.app_main_color));
                    callsTabText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                    requestsTabText.setTextColor(ContextCompat.getColor(getContext(), R.color.app_main_color));
                    break;
                case TabFilter.REQUESTS:
                    allTab.setBackgroundResource(R.drawable.left_empty_rounded_corner_rect);
                    callsTab.setBackgroundResource(R.drawable.center_empty_rounded_corner_rect);
                    requestsTab.setBackgroundResource(R.drawable.right_rounded_corner_rect);
                    allTabText.setTextColor(ContextCompat.getColor(getContext(), R.color.app_main_color));
                    callsTabText.setTextColor(ContextCompat.getColor(getContext(), R.color.app_main_color));
                    requestsTabText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                    break;
            }
        }
    }

    /**
     * Calls the user whose id is the activity's reference id. The call happens only when no call
     * is already active and the user is an active friend or the activity is callable. Audio and
     * camera permission is checked on the host with request code 5. If granted, the call is
     * created and opened at once; otherwise the recipient and the call kind are stored on the host
     * TabsActivity as pending values.
     */
    private void startOutgoingCall(Activity activity) {
        if (CallManager.getInstace().getFirstActiveCall() == null) {
            //its a user call.
            String userID = ImageUtils.getReferenceId(activity);
            Friend friend = DatabaseManager.currentInstance().getFriendByUserId(userID);
            if ((friend != null && DatabaseManager.isActiveFriend(friend)) || ImageUtils.isCallableActivity(activity)) {
                TabsActivity parent = (TabsActivity) getActivity();
                MediaHelper.getInstance();
                FragmentActivity hostActivity = getActivity();
                boolean permitted = MediaHelper.checkPermissions(hostActivity, new String[]{
                        Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}, 5);
                if (permitted) {
                    //permission was granted, open/start call.
                    UserCall call = (UserCall) CallManager.getInstace().makeOutGoingUserCall(userID, hostActivity);
                    MediaHelper.openCall(call, hostActivity, false);
                }
                if (!permitted && parent != null) {
                    parent.pendingRecipient = userID;
                    parent.callAction = PermissionActivity.CallType.OUTGOING_USERCALL;
                }
            } else {
                Toast.makeText(getContext(), R.string.action_not_permitted, Toast.LENGTH_SHORT).show();
            }
        } else {
            DialogUtils.showSimpleAlert(getContext(), "You already have an active call", "");
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        UserCall.count = 0;
        CallbackRegistry.getInstance().fallbackCallback = callListener;
        UserStatusNotifier.getInstance().addListener(networkListener);
        activityResults.addChangeListener(realmListener);
        friendResults.addChangeListener(realmListener);
        updateList(filter);
    }

    @Override
    public void onPause() {
        // Hides the soft keyboard for this view's window, then undoes each registration made in
        // onResume. The fallback callback is set to null, not restored to a previous value.
        InputMethodManager imm = RingApplication.getInstance().getInputMethodManager();
        imm.hideSoftInputFromWindow(this.rootView.getWindowToken(), 0);
        CallbackRegistry.getInstance().fallbackCallback = null;
        UserStatusNotifier.getInstance().removeListener(networkListener);
        activityResults.removeChangeListener(realmListener);
        friendResults.removeChangeListener(realmListener);
        super.onPause();
    }
}
