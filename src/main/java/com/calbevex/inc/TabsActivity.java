/*
 * Shows one of four tab fragments at a time in a single container and marks the matching tab view
 * selected. On first creation it shows contacts and then acts on the intent's "navigate" extra;
 * after recreation it selects the tab ID saved by onSaveInstanceState. onNewIntent sends later
 * intents through the same navigate path. The browser fragment's bookmarksOpen flag is shared with
 * this activity: tab switches and bookmark picks pop the bookmarks back stack entry when it is
 * set, and Back clears it. HttpBoundService is bound from onStart to onStop.
 */
package com.calbevex.inc;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.view.View;

import com.calbevex.inc.Call.CallManager;
import com.calbevex.inc.Call.MQTTServiceManager;
import com.calbevex.inc.Call.ParentCall;
import com.calbevex.inc.Utilities.HttpBoundService;
import com.calbevex.inc.Utilities.StringListener;
import com.calbevex.inc.app.MediaHelper;
import com.calbevex.inc.ui.screen.ScreenType;

/**
 * The main screen: contacts, activity, messages and browser tabs, one fragment shown at a time.
 * Notifications open it with a "navigate" ScreenType and the FRIENDSHIP_ID, GROUP_ID or profileID
 * that screen needs. The browser's bookmarks hand the chosen URL back through onValue.
 */
public class TabsActivity extends PermissionActivity implements StringListener, View.OnClickListener {

    /**
     * Null until the binding connects; set again on each start.
     */
    public HttpBoundService httpService;
    private boolean serviceBound = false;
    /**
     * True only when bindService accepted the request, so onStop unbinds only then.
     */
    private boolean bindRequested = false;
    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            HttpBoundService.LocalBinder localBinder = (HttpBoundService.LocalBinder) service;
            httpService = localBinder.getService();
            serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            serviceBound = false;
        }
    };

    private ContactsFragment contactsFragment;
    private ActivityFragment activityFragment;
    private MessageListFragment messageListFragment;
    private BrowserFragment browserFragment;

    private View contactsTab;
    private View activityTab;
    private View messagesTab;
    private View browserTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabs);
        // Starts and binds the MQTT service once for the process.
        MQTTServiceManager.createInstanceIfNotExist(getApplicationContext());

        // New fragment instances are made on every onCreate, so after recreation the tab is shown
        // again with a fresh fragment.
        contactsFragment = new ContactsFragment();
        activityFragment = new ActivityFragment();
        messageListFragment = new MessageListFragment();
        browserFragment = new BrowserFragment();

        contactsTab = findViewById(R.id.tab_contacts);
        activityTab = findViewById(R.id.tab_activity);
        messagesTab = findViewById(R.id.tab_messages);
        browserTab = findViewById(R.id.tab_browser);
        contactsTab.setOnClickListener(this);
        activityTab.setOnClickListener(this);
        messagesTab.setOnClickListener(this);
        browserTab.setOnClickListener(this);

        // Navigate runs only on first creation, so a restored activity does not open the old
        // intent's screen again; for navigate=ACTIVITY, contacts is shown first, then replaced by
        // activity.
        if (savedInstanceState == null) {
            showTab(contactsTab, contactsFragment);
            navigate(getIntent());
        } else {
            // Routes the saved tab ID through onClick; contacts is the default when nothing was
            // saved.
            onClick(findViewById(savedInstanceState.getInt("selectedTab", R.id.tab_contacts)));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Checked in order activity, messages, browser; with none selected, contacts is saved.
        outState.putInt("selectedTab", activityTab.isSelected() ? R.id.tab_activity
                : messagesTab.isSelected() ? R.id.tab_messages
                : browserTab.isSelected() ? R.id.tab_browser : R.id.tab_contacts);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this newest intent afterwards.
        setIntent(intent);
        navigate(intent);
    }

    @Override
    public void onClick(View tab) {
        switch (tab.getId()) {
            case R.id.tab_contacts:
                showTab(contactsTab, contactsFragment);
                break;
            case R.id.tab_activity:
                showTab(activityTab, activityFragment);
                break;
            case R.id.tab_messages:
                showTab(messagesTab, messageListFragment);
                break;
            case R.id.tab_browser:
                showTab(browserTab, browserFragment);
                break;
        }
    }

    /**
     * Replaces the shown fragment, so only the current tab is resumed and holds the status
     * callbacks.
     */
    private void showTab(View tab, Fragment fragment) {
        // The bookmarks entry is popped before the replace, so it is never left on the back stack
        // under another tab.
        closeBookmarks();
        contactsTab.setSelected(tab == contactsTab);
        activityTab.setSelected(tab == activityTab);
        messagesTab.setSelected(tab == messagesTab);
        browserTab.setSelected(tab == browserTab);
        // The replace is not added to the back stack, so Back does not return to the previous tab.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.tabs_fragment_container_id, fragment)
                .commit();
    }

    /**
     * An intent without "navigate" leaves the current tab as it is.
     */
    private void navigate(Intent intent) {
        // The extra must hold a ScreenType; any other serialized value would fail this cast.
        ScreenType screen = (ScreenType) intent.getSerializableExtra("navigate");
        if (screen == null) {
            return;
        }
        switch (screen) {
            case ACTIVITY:
                showTab(activityTab, activityFragment);
                break;
            case BROWSER:
                showTab(browserTab, browserFragment);
                break;
            case MORE_MESSAGE:
                showTab(messagesTab, messageListFragment);
                break;
            case FRIEND_MESSAGE:
                // Message, call and invitation screens open over this activity and leave the
                // current tab as it is.
                MediaHelper.openMessages(this, intent.getStringExtra("FRIENDSHIP_ID"));
                break;
            case GROUP_MESSAGE:
                Intent groupIntent = new Intent(this, MessagesActivity.class);
                groupIntent.putExtra("GROUP_ID", intent.getStringExtra("GROUP_ID"));
                startActivity(groupIntent);
                break;
            case CALL:
                // The call notification carries the call's id under FRIENDSHIP_ID.
                ParentCall call = CallManager.getInstace().getCAll(intent.getStringExtra("FRIENDSHIP_ID"));
                // With no call found for that ID, nothing opens.
                if (call != null) {
                    MediaHelper.openCall(call, this, false);
                }
                break;
            case FRIEND_INVITATION:
                MediaHelper.openUserDetail(this, intent.getStringExtra("profileID"), false);
                break;
        }
    }

    /**
     * A bookmark chosen in the browser's bookmarks opens in the browser, and the bookmarks close.
     */
    @Override
    public void onValue(String url) {
        // Bookmarks close before loading, so the web view is showing when the address loads.
        closeBookmarks();
        browserFragment.focusWebView();
        browserFragment.loadAddress(url);
    }

    private void closeBookmarks() {
        // Popping only while the flag is set keeps other back stack entries from being popped by a
        // tab switch.
        if (browserFragment.bookmarksOpen) {
            browserFragment.bookmarksOpen = false;
            getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * The bookmarks close through here as well; popping their back stack entry closes them.
     */
    @Override
    public void onBackPressed() {
        // Cleared whether or not the bookmarks are open; super then pops the back stack entry if
        // there is one, or finishes the activity.
        browserFragment.bookmarksOpen = false;
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        Intent intent = new Intent(this, HttpBoundService.class);
        bindRequested = bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        super.onStart();
    }

    @Override
    protected void onStop() {
        if (bindRequested) {
            // Both flags are cleared here, since Android does not call onServiceDisconnected for
            // an unbind the app asks for.
            unbindService(serviceConnection);
            bindRequested = false;
            serviceBound = false;
        }
        super.onStop();
    }
}
