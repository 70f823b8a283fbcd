/*
 * Searches the user directory by given name as the user types and lists the matches, leaving out
 * the signed-in user. Each text change cancels any pending search and posts a new one 100 ms later
 * on a main-thread handler. The search runs a ListUsersTask on a new thread, and its callback
 * drops any response whose query no longer equals searchText. Tapping a row saves that user
 * locally and opens their detail screen. Between onResume and onPause, changes to the stored
 * friends redraw the list.
 */
package com.calbevex.inc;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.amazonaws.services.cognitoidentityprovider.model.ListUsersResult;
import com.amazonaws.services.cognitoidentityprovider.model.UserType;
import com.calbevex.inc.RealmObjectModels.Friend;
import com.calbevex.inc.RealmObjectModels.User;
import com.calbevex.inc.Utilities.DatabaseManager;
import com.calbevex.inc.Utilities.DialogUtils;
import com.calbevex.inc.Utilities.UserListAdapter;
import com.calbevex.inc.app.MediaHelper;
import com.calbevex.inc.registration.AccountManager;
import com.calbevex.inc.registration.ListUsersTask;
import com.calbevex.inc.registration.attributes.UserAttribute;
import com.calbevex.inc.registration.callbacks.ListUsersCallback;
import com.calbevex.inc.registration.mapping.UserMapper;
import com.calbevex.inc.ui.listener.OnIndexSelectedListener;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AddContactActivity
    extends BaseActivity
{
    private final String TAG = AddContactActivity.class.getSimpleName();
    
    /**
     * Latest text in the search field, written on every change; callbacks compare their own query
     * against it to drop stale responses. It starts empty, so no response can match before the
     * user has typed.
     */
    String searchText = "";
    
    private RecyclerView recyclerView;
    
    private TextView emptyView;
    
    /**
     * Shows exactly one of the two views: the list when count is above zero, otherwise the
     * empty-state text (also for zero or a negative count).
     */
    void updateEmptyState(int count)
    {
        if (count > 0)
        {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        else
        {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }
    
    UserListAdapter adapter;
    
    /**
     * Redraws every row, then recomputes which of the list and the empty view is shown from the
     * adapter's current item count.
     */
    private void refreshList()
    {
        adapter.notifyDataSetChanged();
        
        updateEmptyState(adapter.getItemCount());
    }
    
    private InputMethodManager inputMethodManager;
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_contact);
        
        recyclerView = (RecyclerView)findViewById(R.id.users_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        
        emptyView = (TextView)findViewById(R.id.emtySearch);
        inputMethodManager = RingApplication.getInstance().getInputMethodManager();
        
        adapter = new UserListAdapter(this);
        
        recyclerView.setAdapter(adapter);
        
        
        // The click listener is a static field on UserListAdapter and is shared by every instance
        // of the adapter. It is also kept in indexSelectedListener so that onDestroy can tell
        // whether another screen has replaced it since.
        UserListAdapter.clickListener = indexSelectedListener = new OnIndexSelectedListener()
        {
            @Override
            public void onSelect(int index)
            {
                // The user is saved to the local database before the detail screen opens, so the
                // detail screen gets only the ID.
                User user = adapter.getUser(index);
                if (user != null)
                {
                    DatabaseManager.currentInstance().saveUser(user);
                    MediaHelper.openUserDetail(AddContactActivity.this, user.getUserID(), false);
                }
            }
        };
        
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        
        
        EditText edittext = (EditText)findViewById(R.id.edtxt_search_contact);
        edittext.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
                // Makes the window pan instead of resize while the keyboard is up, so typing does
                // not shrink the results list.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            
            }
            
            @Override
            public void afterTextChanged(final Editable s)
            {
                searchText = s.toString();
                // This first decision is based on the text alone: any non-empty text shows the
                // list even before results arrive. The result count replaces it later.
                updateEmptyState(s.length());
    
                // debounce the remote search
                if (searchRunnable != null) {
                    handler.removeCallbacks(searchRunnable);
                }
                
                // Debounce example: typing "an" quickly posts a search for "a", and the "n"
                // removes it within 100 ms, so only one request runs, for "an". The runnable reads
                // the live Editable when it fires, not the text at the moment it was posted.
                searchRunnable = new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (s.length() > 0)
                        {
                            
                            ListUsersCallback callback = new ListUsersCallback()
                            {
                                // The text is captured when the delayed search runs. A response
                                // for "a" that arrives after the field reads "an" fails the check
                                // below and is discarded.
                                String query = s.toString();
                                
                                @Override
                                public void onUsersLoaded(ListUsersResult listUsersResult)
                                {
                                    // ignore results of outdated queries
                                    if (query.equals(searchText))
                                    {
                                        ArrayList<User> userList = new ArrayList<>();
                                        List<UserType> users = listUsersResult.getUsers();
                                        String currentUserId = MediaHelper.getInstance().userId;
                                        for (UserType user : users)
                                        {
                                            Map<String, String> userAttributes;
                                            userAttributes = UserMapper.toAttributeMap(user);
                                            
                                            // The "sub" attribute identifies the user, and it is
                                            // compared with the current user's ID so that the user
                                            // does not find their own account.
                                            String userId = userAttributes.get(UserAttribute.sub.key);
                                            if (!userId.equals(currentUserId))
                                            {
                                                userList.add(UserMapper.toUser(userAttributes));
                                            }
                                        }
    
                                        adapter.updateUsers(userList);
                                        // The adapter's filter is applied again to the new list,
                                        // with the latest search text.
                                        adapter.getFilter().filter(searchText);
                                        updateEmptyState(userList.size());
                                    }
                                }
                                
                                @Override
                                public void onError(Exception error)
                                {
                                    AccountManager.getInstance();
                                    DialogUtils.showMessageDialog(AddContactActivity.this, AccountManager.getErrorMessage(error));
                                }
                            };
                            
                            AccountManager manager = AccountManager.getInstance();
                            ListUsersTask task = new ListUsersTask(manager, UserAttribute.given_name.key, s.toString(), callback);
                            
                            Thread thread = new Thread(task);
                            thread.start();
                        } else {
                            // Empty text sends no request and clears the list by giving the
                            // adapter an empty list.
                            ArrayList<User> userList = new ArrayList<>();
                            
                            adapter.updateUsers(userList);
                            adapter.getFilter().filter(searchText);
                            updateEmptyState(userList.size());
                        }
                    }
                };
                // The search is posted to the main looper, so the runnable and the adapter calls
                // in its else branch run on the UI thread.
                handler.postDelayed(searchRunnable, 100);
            }
        });
        
        
        
        // The friends query is kept in a field so the change listener can be attached in onResume
        // and removed in onPause.
        friendResults = DatabaseManager.getInstance(this).queryFriends();
        
        friendsChangeListener = new RealmChangeListener()
        {
            @Override
            public void onChange()
            {
                refreshList();
            }
        };
        
    }
    
    Runnable searchRunnable;
    Handler handler = new Handler(Looper.getMainLooper());
    
    private OnIndexSelectedListener indexSelectedListener;
    
    @Override
    public void onPause()
    {
        // The keyboard is hidden through the root view's window token, which works whichever view
        // in the window has focus.
        inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getRootView().getWindowToken(), 0);
        
        // The same listener instance is passed to addChangeListener in onResume, so the two calls stay paired.
        friendResults.removeChangeListener(friendsChangeListener);

        super.onPause();
    }
    
    private RealmResults<Friend> friendResults;
    
    private RealmChangeListener friendsChangeListener;
    
    @Override
    protected void onResume()
    {
        super.onResume();
        
        refreshList();
        
        friendResults.addChangeListener(friendsChangeListener);
    }
    
    @Override
    protected void onDestroy()
    {
        // The static listener is cleared only if it is still this screen's own instance; another
        // screen that set its own listener keeps it.
        if (UserListAdapter.clickListener == indexSelectedListener)
        {
            UserListAdapter.clickListener = null;
        }
        super.onDestroy();
    }
}
