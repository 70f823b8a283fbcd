package com.calbevex.inc;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calbevex.inc.HttpsAPI.CreateGroupRequest;
import com.calbevex.inc.HttpsAPI.UpdatedGroupMembersList;
import com.calbevex.inc.RealmObjectModels.Group;
import com.calbevex.inc.RealmObjectModels.User;
import com.calbevex.inc.Utilities.DatabaseManager;
import com.calbevex.inc.Utilities.FriendListAdapter;
import com.calbevex.inc.Utilities.HttpBoundService;
import com.calbevex.inc.Utilities.Tuples;
import com.calbevex.inc.app.MediaHelper;
import com.calbevex.inc.status.CallbackRegistry;
import com.calbevex.inc.status.StatusCallback;
import com.calbevex.inc.ui.listener.OnIndexSelectedListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

public class GroupActivity extends BaseActivity {

    /**
     * Defaults to "" so that when the activity is started without extras the isEmpty check below
     * skips the group lookup.
     */
    private String groupIdExtra = "";

    RelativeLayout  createGroupTab, thisGroupTab, allContactsTab, favoritesTab,
                    searchOrDeleteTab, searchLayout, cancelCreationTab;

    TextView        thisGroupLabel, allContactsLabel, favoritesLabel,
                    screenTitle, memberCountText, createGroupLabel;

    LinearLayout    contactsOrFavsLayout;
    ImageView       verticalDivider, searchIcon, clearSearchIcon;
    EditText        searchEditText;
    InputMethodManager inputMethodManager;

    private RecyclerView membersRecyclerView;
    FriendListAdapter membersAdapter;
    /**
     * Since there are 3 ways to select items in this activity, each one of those has its own tab:
     * {0 "This Group", 1 "All Contacts", and 2 "Favorites"}
     */
    int             selectedTab;
    /**
     * Set up isSearchActive(clearSearch) flag so we know which view to display in Search Tab
     */
    boolean         searchActive = false;
    /**
     * {@link #editGroupExtra} is used to determine weather the current activity is creating a new group, or is
     * being used to edit an existing group.
     * */
    String          editGroupExtra = "";
    /**
     * in case previously created group is updated, we want to compare {@link #originalMembers} list
     * to {@link FriendListAdapter#selectedUserIds} to find which members need to be added, and which
     * one need to be removed.
     */
    ArrayList<String> originalMembers;
    /**
     * This will be the current group that our members are in, it will be null if this is
     * a new group.
     */
    private Group   group;
    String          groupId;

    private ServiceConnection serviceConnection;
    HttpBoundService boundService;
    private boolean serviceBound = false;
    private boolean bindRequested = false;
    private OnIndexSelectedListener selectListener;

    StatusCallback refreshCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName className, IBinder service) {
                // We've bound to LocalService, cast the IBinder and get LocalService instance
                HttpBoundService.LocalBinder binder = (HttpBoundService.LocalBinder) service;
                boundService = binder.getService();
                serviceBound = true;
            }

            @Override
            public void onServiceDisconnected(ComponentName arg0) {
                serviceBound = false;
            }
        };


        setContentView(R.layout.activity_group);
        //here we check if this activity was used to edit a group, and that info is carried over using extras
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            editGroupExtra = extras.getString("EDIT_GROUP", "");
            groupIdExtra = extras.getString("GROUP_ID", "");
        }
            if (!groupIdExtra.isEmpty()) {
                group = DatabaseManager.currentInstance().findGroup(groupIdExtra);
            }
            // Stays null when no GROUP_ID was passed or no stored group matches it, and groupId
            // then stays null too.
            if (group != null) {
                groupId = group.getGroupID();
            }
        membersRecyclerView = (RecyclerView) findViewById(R.id.group_members_recycler_view);
        membersRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        inputMethodManager = RingApplication.getInstance().getInputMethodManager();
        membersAdapter = new FriendListAdapter(this);

        // If this is an existing group, we need to find out which users are already selected
        // and pass the list to adapter. Thisit will immediately fill with selected users
        // In addition, we also save a copy of the selectedUsers to compare after any selections are made
        if (group != null) {
            ArrayList<String> selectedIds = new ArrayList<>();
            io.realm.RealmList<User> users = group.getActive();
            if (users != null) {
                for (User user : users) {
                    selectedIds.add(user.getUserID());
                }
            }
            // The current user is always part of an existing group's selection, which is why
            // member counts subtract one.
            if (!selectedIds.contains(MediaHelper.getInstance().userId)) {
                selectedIds.add(MediaHelper.getInstance().userId);
            }
             membersAdapter.selectedUserIds = selectedIds;
  // Snapshot copy taken before any selection changes, used as the baseline for the add/remove
  // comparison when saving.
  originalMembers = new ArrayList<>(selectedIds);
        }
        // Lets keep track of how many items user selected using OnSelect interface from Adapter class
        membersRecyclerView.setAdapter(membersAdapter);
        // The listener is assigned through the class, so each onCreate replaces the one held for
        // any earlier instance.
        FriendListAdapter.clickListener = selectListener = new OnIndexSelectedListener() {
            @Override
            public void onSelect(int index) {
                // Shown count leaves out the current user; e.g. 4 selected ids including the
                // current user display as 3.
                int selectCount = membersAdapter.selectedUserIds.size();
                selectCount--;
                memberCountText.setText(String.valueOf(selectCount));
            }
        };

        // Registered in onPostResume and cleared in onPause, so list refreshes only reach this
        // screen while it is in the foreground.
        refreshCallback = new StatusCallback() {
            @Override
            public void onUpdate() {
                DatabaseManager.currentInstance();
                membersAdapter.setSource(selectedTab, groupId);
            }
        };
    }


    @Subscribe
    public void onMessageEvent(Tuples.GroupPosition event) {
        // Only 200 to 299 counts as success; the new group is then opened in MessagesActivity and
        // this screen closes.
        if (event.index >= 200 && event.index < 300) {
            Group group = event.group;
            Intent redirectInNewGroup = new Intent(GroupActivity.this, MessagesActivity.class);
            redirectInNewGroup.putExtra("GROUP_ID", group.getGroupID());
            startActivity(redirectInNewGroup);
            finish();
        } else {
            Toast.makeText(GroupActivity.this, R.string.bad_request, Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe
    public void onMessageEvent(Tuples.Offset event) {
        // Same 200 to 299 success range as group creation; on success the editor closes.
        if (event.value >= 200 && event.value < 300) {
            Toast.makeText(this, R.string.group_members_updated_successfully, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            Toast.makeText(this, R.string.bad_request, Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onPause() {
        // Pairs with the registration at the end of onPostResume.
        CallbackRegistry.getInstance().fallbackCallback = null;
        super.onPause();

    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Views are looked up and listeners attached on every resume, so all view fields stay null
        // until the first onPostResume.
        thisGroupTab = (RelativeLayout)findViewById(R.id.this_group);
        favoritesTab = (RelativeLayout)findViewById(R.id.favorites_users_in_group);
        allContactsTab = (RelativeLayout)findViewById(R.id.all_contacts_group);
        searchOrDeleteTab = (RelativeLayout)findViewById(R.id.group_search_or_delete);
        searchLayout = (RelativeLayout)findViewById(R.id.search_layout_group);
        cancelCreationTab = (RelativeLayout) findViewById(R.id.cancel_group_creation);
        createGroupTab = (RelativeLayout) findViewById(R.id.create_group);

        thisGroupLabel = (TextView)findViewById(R.id.txt_this_group);
        allContactsLabel = (TextView)findViewById(R.id.txt_all_contacts);
        favoritesLabel = (TextView)findViewById(R.id.txt_favorites_group);
        screenTitle = (TextView)findViewById(R.id.screen_title_group);
        contactsOrFavsLayout = (LinearLayout)findViewById(R.id.contacts_or_favs_group);
        searchIcon = (ImageView)findViewById(R.id.img_search_for_group);
        clearSearchIcon = (ImageView)findViewById(R.id.img_delete_search_layout);
        searchEditText = (EditText)findViewById(R.id.edtxt_search_group);
        memberCountText = (TextView)findViewById(R.id.txt_group_member_count);
        createGroupLabel = (TextView)findViewById(R.id.txt_create_group);
        verticalDivider = (ImageView)findViewById(R.id.img_first_vertical);

        // Lets change screen title and tab layout if this is editing existing group and not creation new group
        if (!editGroupExtra.isEmpty()){
            screenTitle.setText(R.string.edit_group);
            createGroupLabel.setText(R.string.save_changes);
            // This changes tab layout to reflect editing group logic
            thisGroupTab.setVisibility(View.VISIBLE);
            verticalDivider.setVisibility(View.VISIBLE);
            allContactsTab.setBackgroundResource(R.drawable.empty_blue_border_rect);
            selectedTab = 0;
        } else {
            screenTitle.setText(R.string.create_group_message);
            createGroupLabel.setText(R.string.create_group);
            verticalDivider.setVisibility(View.GONE);
            thisGroupTab.setVisibility(View.GONE);
            allContactsTab.setBackgroundResource(R.drawable.left_empty_rounded_corner_rect);
            selectedTab = 1;
        }


        // Implementing three tabs which will let user select their way through
        thisGroupTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEditText.setText("");
                selectedTab = 0;
                // This will change the look of tab to represent currently selected tab
                thisGroupTab.setBackgroundResource(R.drawable.left_rounded_corner_rect);
                allContactsTab.setBackgroundResource(R.drawable.empty_blue_border_rect);
                favoritesTab.setBackgroundResource(R.drawable.right_empty_rounded_corner_rect);
                // This will change the colors of labels
                thisGroupLabel.setTextColor(ContextCompat.getColor(GroupActivity.this, R.color.white));
                allContactsLabel.setTextColor(ContextCompat.getColor(GroupActivity.this, R.color.login_stroke));
                favoritesLabel.setTextColor(ContextCompat.getColor(GroupActivity.this, R.color.login_stroke));

                DatabaseManager.currentInstance();
                membersAdapter.setSource(selectedTab, groupId);

            }
        });

        allContactsTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEditText.setText("");
                selectedTab = 1;
                // This will change the look of tab to represent currently selected tab
                thisGroupTab.setBackgroundResource(R.drawable.left_empty_rounded_corner_rect);
                if (!editGroupExtra.isEmpty()) {
                    allContactsTab.setBackgroundResource(R.drawable.blue_rect);
                    verticalDivider.setVisibility(View.VISIBLE);
                } else {
                    verticalDivider.setVisibility(View.GONE);
                    allContactsTab.setBackgroundResource(R.drawable.left_rounded_corner_rect);
                }
                favoritesTab.setBackgroundResource(R.drawable.right_empty_rounded_corner_rect);
                // This will change the colors of labels
                thisGroupLabel.setTextColor(ContextCompat.getColor(GroupActivity.this, R.color.login_stroke));
                allContactsLabel.setTextColor(ContextCompat.getColor(GroupActivity.this, R.color.white));
                favoritesLabel.setTextColor(ContextCompat.getColor(GroupActivity.this, R.color.login_stroke));

                DatabaseManager.currentInstance();
                // All Contacts is not limited to a group, so no group id is passed.
                membersAdapter.setSource(selectedTab, null);
            }
        });

        favoritesTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEditText.setText("");
                selectedTab = 2;
                // This will change the look of tab to represent currently selected tab
                thisGroupTab.setBackgroundResource(R.drawable.left_empty_rounded_corner_rect);
                if (!editGroupExtra.isEmpty()) {
                    allContactsTab.setBackgroundResource(R.drawable.empty_blue_border_rect);
                    verticalDivider.setVisibility(View.VISIBLE);
                } else {
                    verticalDivider.setVisibility(View.GONE);
                    allContactsTab.setBackgroundResource(R.drawable.left_empty_rounded_corner_rect);
                }
                favoritesTab.setBackgroundResource(R.drawable.right_rounded_corner_rect);
                // This will change the colors of labels
                thisGroupLabel.setTextColor(ContextCompat.getColor(GroupActivity.this, R.color.login_stroke));
                allContactsLabel.setTextColor(ContextCompat.getColor(GroupActivity.this, R.color.login_stroke));
                favoritesLabel.setTextColor(ContextCompat.getColor(GroupActivity.this, R.color.white));
                DatabaseManager.currentInstance();
                membersAdapter.setSource(selectedTab, groupId);
            }
        });

        /**
         * Search tab allows user to search through either of the lists available
         */
        searchOrDeleteTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!searchActive) {
                    searchActive = true;
                    searchIcon.setVisibility(View.INVISIBLE);
                    clearSearchIcon.setVisibility(View.VISIBLE);
                    contactsOrFavsLayout.setVisibility(View.GONE);
                    searchLayout.setVisibility(View.VISIBLE);

                } else {
                    MediaHelper.getInstance().hideKeyboard(GroupActivity.this);
                    searchActive = false;
                    searchIcon.setVisibility(View.VISIBLE);
                    clearSearchIcon.setVisibility(View.INVISIBLE);
                    contactsOrFavsLayout.setVisibility(View.VISIBLE);
                    searchLayout.setVisibility(View.GONE);
                    // An empty query restores the unfiltered list for the current tab after the
                    // search field is hidden.
                    membersAdapter.applyFilter("", selectedTab, groupId);
                }
            }
        });

        /**
         * Open the tab chosen above: This Group when editing, All Contacts when creating
         */
        switch (selectedTab) {
            case 0:
                // This group tab
                thisGroupTab.performClick();
                break;
            case 1:
                // All Contacts Tab
                allContactsTab.performClick();
                break;
            case 2:
                // Favorites Tab
                favoritesTab.performClick();
                break;
            default:
                break;
        }


        /*
        Listener to search edit text that looks for any input changes when typing
        when text in editText is changed, we pass it into Adapter to filter results
         */
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // This will make keyboard pushup current layout to make space!
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed so leading or trailing spaces do not change which entries match.
                membersAdapter.applyFilter(searchEditText.getText().toString().trim(), selectedTab, groupId);
            }
        });

        /*
        if activity was called for the creating new group from a blank slate, it will use this logic
        in a different intent then editing an existing group, otherwise we can use the else case
         */
        createGroupTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> selectedUsers = new ArrayList<>();
                selectedUsers.addAll(membersAdapter.selectedUserIds);
                // The current user is never sent in the member list, for either creation or
                // update.
                selectedUsers.remove(MediaHelper.getInstance().userId);
                if (TextUtils.isEmpty(editGroupExtra)) {
                    boundService.createGroup(new CreateGroupRequest(selectedUsers));

                } else {
                    UpdatedGroupMembersList updatedMembers = new UpdatedGroupMembersList();
                    ArrayList<String> originalIds = new ArrayList<>(originalMembers);
                    ArrayList<String> newIds2 = new ArrayList<>(selectedUsers);

                    // Set difference both ways; e.g. original [me, A, B] and selected [B, C] give
                    // add [C] and remove [me, A].
                    newIds2.removeAll(originalMembers);
                    originalIds.removeAll(selectedUsers);

                    newIds2.remove(MediaHelper.getInstance().userId);
                    // Needed because originalMembers always holds the current user while
                    // selectedUsers never does; without this the current user would be sent for
                    // removal.
                    originalIds.remove(MediaHelper.getInstance().userId);
                    updatedMembers.setAdd(newIds2);
                    updatedMembers.setRemove(originalIds);


                    boundService.updateGroupMembers(groupId, updatedMembers);
                }
            }
        });

        /*
        if activity was called from the blank slate of creating new group, we can exit using
        this logic if chosen to discard all changes
         */
        cancelCreationTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Initial count uses the same minus one as onSelect, for the current user.
        int selectCount = membersAdapter.selectedUserIds.size();
        selectCount--;
        memberCountText.setText(String.valueOf(selectCount));
        DatabaseManager.currentInstance();
        membersAdapter.setSource(selectedTab, groupId);

        // Set last, after the adapter source is in place, so a refresh reloads the tab that is
        // actually shown.
        CallbackRegistry.getInstance().fallbackCallback = refreshCallback;
    }

    @Override
    protected void onStart() {
        // Bind and EventBus registration last from onStart to onStop, so create and update results
        // are only delivered while the screen is visible.
        Intent serviceIntent = new Intent(this, HttpBoundService.class);
        bindRequested = bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        // Only unbinds when onStart's bind was accepted; the flags are reset so a later stop does
        // not unbind twice.
        if (bindRequested) {
            unbindService(serviceConnection);
            bindRequested = false;
            serviceBound = false;
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (FriendListAdapter.clickListener == selectListener) {
            FriendListAdapter.clickListener = null;
        }
        super.onDestroy();
    }
}
