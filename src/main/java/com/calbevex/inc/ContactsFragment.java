/*
 * Hosts the contacts screen inside TabsActivity. onCreateView builds the list, the adapter, the
 * A-Z index bar and the listener objects. onResume finds the header views, wires the tab, search
 * and profile listeners, restores the saved tab through performClick and subscribes to Realm,
 * user-status and fallback callbacks, which onPause removes. Tab clicks, Realm changes on the
 * active-friends query and fallback status callbacks all end in contactsAdapter.reloadFriends with
 * the current favoritesOnly flag. Scrolling highlights the letter of the first visible section,
 * and touching the index bar jumps to that section's header.
 */
package com.calbevex.inc;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbevex.inc.Call.MQTTServiceManager;
import com.calbevex.inc.RealmObjectModels.Friend;
import com.calbevex.inc.Utilities.ContactListAdapter;
import com.calbevex.inc.Utilities.DatabaseManager;
import com.calbevex.inc.Utilities.FriendCallback;
import com.calbevex.inc.Utilities.ImageUtils;
import com.calbevex.inc.status.CallbackRegistry;
import com.calbevex.inc.status.StatusCallback;
import com.calbevex.inc.status.UserStatusListener;
import com.calbevex.inc.status.UserStatusNotifier;
import com.calbevex.inc.app.MediaHelper;
import com.calbevex.inc.ui.listener.OnIndexSelectedListener;
import com.daimajia.swipe.util.Attributes;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.LinkedHashMap;

/**
 * Contact list with All/Favorites tabs, search, an A-Z index bar and the user's own name, image
 * and availability. Listeners attached in onResume() are detached in onPause(), so keep the two in step.
 */
public class ContactsFragment extends android.support.v4.app.Fragment {
    private static final String TAG = ContactsFragment.class.getSimpleName();
    /**
     * Static, so search mode is shared by every instance and outlives a re-created fragment;
     * SearchToggleClickListener flips it.
     */
    static boolean isSearchMode = false;
    RelativeLayout favoritesTab, allTab, searchLayout, ownerContactLayout;
    TextView allTabText, favoritesTabText;
    ImageView searchIcon, deleteIcon;
    LinearLayout allOrFavsLayout;
    EditText searchEditText;
    /**
     * Read by the tab listeners, the search watcher and every reload; onResume re-clicks the tab
     * that matches it.
     */
    boolean favoritesOnly = false;
    ContactListAdapter contactsAdapter;
    InputMethodManager inputMethodManager;
    DatabaseManager preferenceHelper;
    private TextView userFullNameText;

    private RecyclerView contactRecyclerView;
    private TextView availabilityText;

    private LinearLayout indexerLayout;
    private RelativeLayout sectionToastLayout;
    private TextView sectionToastText;

    /**
     * 27 symbols, '#' then A-Z. The index bar gets one TextView per symbol, so a child index of
     * indexerLayout equals a character index here.
     */
    private String indexLetters = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private View rootView;

    /**
     * The index-bar child currently highlighted, or -1 before any. It is shared by the scroll and
     * touch listeners, so each can grey the other's highlight.
     */
    private int selectedIndex = -1;
    private View progressBar;
    private TabsActivity tabsActivity;
    private ImageView userImage;
    private StatusCallback contactsChangeListener;
    private UserStatusListener connectionListener;

    /**
     * true shows the available string and false the not-available one. The value comes from the
     * MQTT client status in onResume and from connectionListener.
     */
    private void setAvailabilityText(boolean versionControl) {
        if (versionControl) {
            availabilityText.setText(getString(R.string.available));
        } else {
            availabilityText.setText(getString(R.string.not_available));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.contacts_fragment, container, false);
        preferenceHelper = DatabaseManager.getInstance(this.getContext());
        // Queried once per view. onResume and onPause attach and detach the change listener on
        // this same results object.
        this.friendsResults = this.preferenceHelper.queryActiveFriends();
        realmChangeListener = new RealmChangeListener() {
            public final void onChange() {
                // Each Realm change on the query hides the progress bar and reloads with the
                // current tab filter.
                progressBar.setVisibility(View.GONE);
                contactsAdapter.reloadFriends(favoritesOnly, preferenceHelper);
            }
        };
        progressBar = rootView.findViewById(R.id.my_progress_bar);
        progressBar.setClickable(false);
        // Swipe-delete callback: the friendship is deleted through TabsActivity's httpService,
        // using tabsActivity as assigned in onActivityCreated.
        FriendCallback friendCallback = new FriendCallback() {
            public final void deliver(Friend user) {
                tabsActivity.httpService.deleteFriendship(user.getFriendshipID());
            }
        };
        contactRecyclerView = (RecyclerView) rootView.findViewById(R.id.contact_recycler_view);
        contactRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        inputMethodManager = RingApplication.getInstance().getInputMethodManager();
        contactsAdapter = new ContactListAdapter(getActivity(), friendCallback);
        // Stable ids keep row identity across reloads, and Single mode of the swipe library lets
        // only one row be swiped open at a time.
        contactsAdapter.setHasStableIds(true);
        contactsAdapter.setMode(Attributes.Mode.Single);
        contactRecyclerView.setAdapter(contactsAdapter);

        // Tapping a row opens the user detail for that friend's user id.
        contactsAdapter.listener = new OnIndexSelectedListener() {
            public final void onSelect(int position) {
                Friend friend = contactsAdapter.getFriend(position);
                MediaHelper.openUserDetail(ContactsFragment.this.getContext(), ImageUtils.getFriendUser(friend).getUserID(), false);
            }
        };

        contactsChangeListener = new StatusCallback() {
            public final void onUpdate() {
                contactsAdapter.reloadFriends(favoritesOnly, preferenceHelper);
            }
        };

        connectionListener = new UserStatusListener() {
            @Override
            public final void onStatusChanged(boolean status) {
                setAvailabilityText(status);
            }

        };
        indexerLayout = (LinearLayout) rootView.findViewById(R.id.indexer_layout);
        indexerLayout.setOnTouchListener(indexerTouchListener);

        contactRecyclerView.setOnScrollListener(scrollListener);
        // Builds 27 labels with height 0 and weight 1, so each letter gets an equal share of the
        // bar's height, which the touch listener's 1/27 arithmetic relies on. Gravity 1|16 centers
        // both horizontally and vertically.
        for (int i = 0; i < indexLetters.length(); i++) {
            TextView textView = new TextView(getActivity());
            textView.setText("" + indexLetters.charAt(i));
            textView.setTextSize(10);
            textView.setTextColor(getResources().getColor(R.color.private_mode_gray_light));
            textView.setGravity(1 | 16);
            textView.setLayoutParams(new LinearLayout.LayoutParams(-1, 0, 1f));
            indexerLayout.addView(textView);
        }

        sectionToastLayout = (RelativeLayout) rootView.findViewById(R.id.section_toast_layout);
        sectionToastText = (TextView) rootView.findViewById(R.id.section_toast_text);

        return rootView;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be a TabsActivity, or this cast throws.
        tabsActivity = (TabsActivity) getActivity();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Views are looked up again on each resume, and new listener objects are attached each
        // time. setOnClickListener replaces the previous click listener, while the text watcher is
        // added and so must be removed in onPause.
        favoritesTab = (RelativeLayout) rootView.findViewById(R.id.favorites);
        allTab = (RelativeLayout) rootView.findViewById(R.id.all);
        allTabText = (TextView) rootView.findViewById(R.id.txt_all);
        favoritesTabText = (TextView) rootView.findViewById(R.id.txt_favorites);
        userFullNameText = (TextView) rootView.findViewById(R.id.txt_user_fullname);
        availabilityText = (TextView) rootView.findViewById(R.id.txt_user_availability);
        userImage = (ImageView) rootView.findViewById(R.id.user_image);

        searchIcon = (ImageView) rootView.findViewById(R.id.img_search);
        deleteIcon = (ImageView) rootView.findViewById(R.id.img_delete);

        RelativeLayout searchDeleteLayout = (RelativeLayout) rootView.findViewById(R.id.search_delete);
        ownerContactLayout = (RelativeLayout) rootView.findViewById(R.id.owner_contact);

        View addContactLayout = rootView.findViewById(R.id.add_new_contact_layout);
        allOrFavsLayout = (LinearLayout) rootView.findViewById(R.id.all_or_favs);
        searchLayout = (RelativeLayout) rootView.findViewById(R.id.search_layout);
        searchEditText = (EditText) rootView.findViewById(R.id.edtxt_search);
        // A fresh watcher is made on each resume; onPause removes this exact instance, so the
        // field must keep it.
        searchTextWatcher = new SearchTextWatcher(this);
        searchEditText.addTextChangedListener(searchTextWatcher);
        addContactLayout.setOnClickListener(new AddContactClickListener(this));
        allTab.setOnClickListener(new AllTabClickListener(this));
        favoritesTab.setOnClickListener(new FavoritesTabClickListener(this));
        searchDeleteLayout.setOnClickListener(new SearchToggleClickListener(this));
        userImage.setOnClickListener(new ReconnectClickListener(this));
        // Offline only shows a warning; the rest of onResume still runs.
        if (!MediaHelper.getInstance().isNetworkConnected()) {
            MediaHelper.getInstance().showAlert(getActivity(), getResources().getString(R.string.warning), getResources().getString(R.string.internet_disconnected),
                    getResources().getString(R.string.ok));
        }
        // performClick runs the tab listener, which clears the search box, restyles the tabs and
        // reloads the list for the remembered tab.
        if (this.favoritesOnly) {
            this.favoritesTab.performClick();
        } else {
            this.allTab.performClick();
        }
        ownerContactLayout.setOnClickListener(new EditSettingsClickListener(this, this.rootView));
        // The status is read through createInstanceIfNotExist, so a manager is created if none
        // exists yet.
        boolean clientOnline = MQTTServiceManager.createInstanceIfNotExist(getActivity()).myClientStatus();
        this.setAvailabilityText(clientOnline);
        userFullNameText.setText(MediaHelper.getInstance().friendName);
        String userImageUri = ImageUtils.getProfileImageUrl(DatabaseManager.getInstance(this.getActivity()).getUser(MediaHelper.getInstance().userId));
        // The profile image is loaded only when a URL is present; otherwise userImage is left as
        // it is.
        if ((!TextUtils.isEmpty(userImageUri))) {
            ImageLoader.getInstance().displayImage(userImageUri, userImage, ImageUtils.getDisplayOptions());
        }

        // Assigning fallbackCallback replaces any earlier callback, and onPause() sets it back to null.
        CallbackRegistry.getInstance().fallbackCallback = contactsChangeListener;
        UserStatusNotifier.getInstance().addListener(connectionListener);
        // Attached here and removed in onPause(), so Realm-driven reloads happen only between onResume() and
        // onPause().
        this.friendsResults.addChangeListener(realmChangeListener);
    }

    private RealmResults<Friend> friendsResults;
    private RealmChangeListener realmChangeListener;
    private SearchTextWatcher searchTextWatcher;

    /**
     * Hides the keyboard and detaches everything onResume() attached.
     */
    @Override
    public final void onPause() {
        inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
        CallbackRegistry.getInstance().fallbackCallback = null;
        UserStatusNotifier.getInstance().removeListener(connectionListener);
        this.friendsResults.removeChangeListener(realmChangeListener);
        // Once the watcher is removed, later setText calls no longer run searches while the
        // fragment is paused.
        searchEditText.removeTextChangedListener(searchTextWatcher);
        super.onPause();
    }

    /**
     * Highlights the index letter for the section at position findFirstVisibleItemPosition() and greys the previously
     * highlighted one.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        // The first visible position that last updated the toast letter.
        int lastPosition = -1;

        public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // -1 means no rows are laid out, and section 0 ('#') is used then.
            int position = layoutManager.findFirstVisibleItemPosition();
            int sectionIndex;
            if (position != -1) {
                // getSectionIndex maps an adapter position to an index into indexLetters and into
                // the bar's children.
                sectionIndex = contactsAdapter.getSectionIndex(position);
            } else {
                sectionIndex = 0;
            }
            ((TextView) indexerLayout.getChildAt(sectionIndex)).setTextColor(getResources().getColor(R.color.login_stroke));
            if (position != lastPosition) {
                // The toast letter changes only for a new first visible position, a real letter
                // rather than '#', and vertical movement. The toast's visibility is set only by
                // the touch listener.
                if (sectionIndex != 0 && dy != 0) {
                    int temp = position;
                    sectionToastText.setText(String.valueOf(indexLetters.charAt(sectionIndex)));
                    ((TextView) indexerLayout.getChildAt(sectionIndex)).setTextColor(getResources().getColor(R.color.login_stroke));
                    lastPosition = temp;
                }
            }
            // When the section changes, the old highlight is greyed and selectedIndex moves; the
            // new letter was already highlighted above.
            if (sectionIndex != selectedIndex) {
                if (selectedIndex != -1) {
                    ((TextView) indexerLayout.getChildAt(selectedIndex)).setTextColor(getResources().getColor(R.color.private_mode_gray_light));
                }
                selectedIndex = sectionIndex;
            }
        }
    };

    private View.OnTouchListener indexerTouchListener = new View.OnTouchListener() {
        public final boolean onTouch(View v, MotionEvent event) {
            // Maps the touch's y to one of 27 equal slots, since 0.037037037 is 1/27. For example,
            // height 540 px and y 110 give 110/540/0.037037 ≈ 5.5, so index 5, 'E'. The result is
            // clamped to 0..26, so drags above or below the bar stay on '#' or 'Z'.
            float height = indexerLayout.getHeight();
            float lalala = 0.037037037f;
            int index = (int) (event.getY() / height / lalala);
            if (index < 0) {
                index = 0;
            } else {
                if (index > 26) {
                    index = 26;
                }
            }
            if (selectedIndex != index) {
                if (-1 != selectedIndex) {
                    TextView selectedText = (TextView) indexerLayout.getChildAt(selectedIndex);
                    selectedText.setTextColor(getResources().getColor(R.color.private_mode_gray_light));
                }
                selectedIndex = index;
            }
            String sectionlastLetter = "";
            if (index != indexLetters.length()) {
                sectionlastLetter = String.valueOf(indexLetters.charAt(index));
            }
            // The adapter's sectionLetters, lower-cased and indexed by the same slot. It is
            // compared with the first character of each String row in items, which are treated as
            // section headers.
            char sectionFirstLetter = contactsAdapter.sectionLetters.toLowerCase().charAt(index);
            LinkedHashMap<Integer, Character> map = new LinkedHashMap<>();
            // counter counts every row, headers or not, so it ends as the adapter position of the
            // matching header. Non-matching headers are recorded in map by position, so a fallback
            // can be chosen.
            int counter = 0;
            boolean isFinish = false;
            for (Object obj : contactsAdapter.items) {
                if (obj instanceof String) {
                    String hint = obj.toString();
                    char firstLetter = hint.charAt(0);
                    if (firstLetter == sectionFirstLetter) {
                        isFinish = true;
                        break;
                    } else {
                        String upperCase = obj.toString();
                        char upperCaseLetter = upperCase.charAt(0);
                        map.put(counter, upperCaseLetter);
                    }
                }
                counter++;
            }
            // No header for this letter: fall back to the nearest preceding section
            if (!isFinish) {
                // Reset to 0, so if no header qualifies the list scrolls to the top.
                counter = 0;
                // Character.getNumericValue gives 10..35 for a-z in either case and -1 for many
                // symbols, so comparing values compares alphabet order, and headers giving -1 are
                // skipped. The first header visited whose value is below the target's wins. For
                // target 'd' (13), a 'c' header (12) qualifies and an 'f' header (15) does not.
                int sectionLetter = Character.getNumericValue(sectionFirstLetter);
                for (Integer i : ContactListAdapter.sortByKeyDescending(map).keySet()) {
                    char temp = map.get(i);
                    int fLetter = Character.getNumericValue(temp);
                    if (fLetter != -1) {
                        if (fLetter < sectionLetter) {
                            counter = i;
                            break;
                        }
                    }
                }
            }
            TextView selectedTextView = (TextView) indexerLayout.getChildAt(index);
            // Actions 0 and 2 are ACTION_DOWN and ACTION_MOVE: highlight the letter, show the
            // toast and jump. 1 (ACTION_UP) and any other action, including cancel, hide the
            // toast.
            switch (event.getAction()) {
                case 0:
                case 2:
                    selectedTextView.setTextColor(getResources().getColor(R.color.login_stroke));
                    sectionToastLayout.setVisibility(View.VISIBLE);
                    sectionToastText.setText(sectionlastLetter);
                    contactRecyclerView.scrollToPosition(counter);
                    break;
                case 1:
                default:
                    sectionToastLayout.setVisibility(View.GONE);
                    break;
            }
            // Returning true consumes the whole gesture, so move and up events keep arriving.
            return true;
        }
    };
}
