/*
 * Drives the contacts screens as a user would, against servers started once for the class: finding
 * and adding a contact, favoriting and unfriending from the detail screen, deleting a swiped row
 * after a dialog, and filtering the list by favorites and by search. Each test makes its own users
 * with a last name no other test uses and passes that name to rows, so rows left by earlier tests
 * stay out of the expected lists. The store and the lists fill in the background, so every check
 * of a list waits through await before asserting.
 */
package com.calbevex.inc;

import static com.calbevex.inc.MainScreenTestHelper.*;
import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.calbevex.inc.Utilities.DatabaseManager;
import com.daimajia.swipe.SwipeLayout;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.UserRegistry;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    /**
     * The servers are started once and shared by all the tests in the class, which is why each
     * test picks last names of its own.
     */
    @BeforeClass
    public static void start() throws Exception {
        startServers();
    }

    @AfterClass
    public static void stop() {
        stopServers();
    }

    /**
     * Runs after every test, so each test opens its screens again rather than reusing the previous
     * test's.
     */
    @After
    public void close() throws Exception {
        closeAll();
    }

    @Test
    public void addedContactIsListedOnceAccepted() throws Exception {
        UserRegistry.Account ann = user("Ann", "Adder");
        UserRegistry.Account dan = user("Dan", "Added");
        signIn(ann);
        TabsActivity tabs = openTabs(new Intent());
        // The tap starts AddContactActivity; started(tabs) yields the intent it started, and
        // launch builds the screen from it, as the system would.
        tabs.findViewById(R.id.add_new_contact_layout).performClick();
        AddContactActivity add = launch(AddContactActivity.class, started(tabs));
        ((EditText) add.findViewById(R.id.edtxt_search_contact)).setText("Dan");
        RecyclerView users = (RecyclerView) add.findViewById(R.id.users_recycler_view);
        await(() -> rows(users, R.id.txt_user_fullname, "Added").contains("Dan Added"));
        row(users, R.id.txt_user_fullname, "Dan Added").performClick();

        UserDetailActivity detail = launch(UserDetailActivity.class, started(add));
        // On a user who is not yet a friend, this button sends a friend request; the toast awaited
        // next is the only sign that it went through.
        detail.findViewById(R.id.user_right_btn).performClick();
        await(() -> tabs.getString(R.string.friend_request_sent_successfully).equals(ShadowToast.getTextOfLatestToast()));
        // The friendship ID is read from Ann's store only after the toast, by which point the
        // pending request has been stored there.
        String friendshipId = DatabaseManager.currentInstance().getFriendByUserId(dan.id).getFriendshipID();
        // Dan accepts through REST as himself, without any screen of his own; Ann's contacts list
        // must then show him with no further action on her side.
        rest("POST", "friendships/requests/" + friendshipId + "/accept", dan, null);
        RecyclerView list = (RecyclerView) tabs.findViewById(R.id.contact_recycler_view);
        await(() -> rows(list, R.id.txt_user_fullname, "Added").contains("Dan Added"));
    }

    @Test
    public void userDetailFavoritesAndUnfriends() throws Exception {
        UserRegistry.Account ann = user("Ann", "Detailer");
        UserRegistry.Account eve = user("Eve", "Detailed");
        befriend(eve, ann);
        signIn(ann);
        TabsActivity tabs = openTabs(new Intent());
        RecyclerView list = (RecyclerView) tabs.findViewById(R.id.contact_recycler_view);
        await(() -> rows(list, R.id.txt_user_fullname, "Detailed").contains("Eve Detailed"));
        row(list, R.id.txt_user_fullname, "Eve Detailed").performClick();
        UserDetailActivity detail = launch(UserDetailActivity.class, started(tabs));

        // Favoriting updates the store, flips the button label to "unfavorite", and keeps Eve
        // listed exactly once rather than adding a second row.
        detail.findViewById(R.id.img_favorite).performClick();
        await(() -> DatabaseManager.currentInstance().getFriendByUserId(eve.id).isFavorited());
        assertEquals(tabs.getString(R.string.unfavorite), ((TextView) detail.findViewById(R.id.txt_fav_unfav)).getText().toString());
        assertEquals(Arrays.asList("Eve Detailed"), rows(list, R.id.txt_user_fullname, "Detailed"));

        // On a friend's detail screen the same right button unfriends, so Eve's row has to leave
        // the list.
        detail.findViewById(R.id.user_right_btn).performClick();
        await(() -> rows(list, R.id.txt_user_fullname, "Detailed").isEmpty());
    }

    @Test
    public void swipedRowIsDeletedAfterConfirmation() throws Exception {
        UserRegistry.Account ann = user("Ann", "Swiper");
        UserRegistry.Account fay = user("Fay", "Swiped");
        befriend(fay, ann);
        signIn(ann);
        TabsActivity tabs = openTabs(new Intent());
        RecyclerView list = (RecyclerView) tabs.findViewById(R.id.contact_recycler_view);
        await(() -> rows(list, R.id.txt_user_fullname, "Swiped").contains("Fay Swiped"));
        SwipeLayout swiped = (SwipeLayout) row(list, R.id.txt_user_fullname, "Fay Swiped");
        // A drag along y = 10 from x = 900 to x = 500 to x = 100, over 0, 10 and 20 ms, is a
        // right-to-left swipe that opens the row and exposes its delete button.
        swiped.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 900, 10, 0));
        swiped.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 500, 10, 0));
        swiped.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 10, 0));
        assertEquals(SwipeLayout.Status.Open, swiped.getOpenStatus());

        swiped.findViewById(R.id.btn_delete_contact).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(SwipeLayout.Status.Close, swiped.getOpenStatus());
        assertEquals(Arrays.asList("Fay Swiped"), rows(list, R.id.txt_user_fullname, "Swiped"));

        swiped.findViewById(R.id.btn_delete_contact).performClick();
        // A friend who comes in while the dialog is open moves the row down; the confirmed one goes.
        befriend(user("Abe", "Swiped"), ann);
        await(() -> rows(list, R.id.txt_user_fullname, "Swiped").contains("Abe Swiped"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Only Abe may remain, so the confirmed delete removed Fay herself and not whatever row
        // took her old place.
        await(() -> rows(list, R.id.txt_user_fullname, "Swiped").equals(Arrays.asList("Abe Swiped")));
    }

    @Test
    public void listShowsAllOrFavoritesAndSearches() throws Exception {
        UserRegistry.Account ann = user("Ann", "Lister");
        UserRegistry.Account bob = user("Bob", "Listed");
        UserRegistry.Account cid = user("Cid", "Listed");
        befriend(bob, ann);
        // befriend's result goes into the favorites path, so Cid is already Ann's favorite before
        // she signs in, while Bob is not.
        rest("POST", "friendships/favorites/" + befriend(cid, ann), ann, null);
        signIn(ann);
        TabsActivity tabs = openTabs(new Intent());
        RecyclerView list = (RecyclerView) tabs.findViewById(R.id.contact_recycler_view);
        await(() -> rows(list, R.id.txt_user_fullname, "Listed").contains("Cid Listed"));
        assertEquals(Arrays.asList("Bob Listed", "Cid Listed"), rows(list, R.id.txt_user_fullname, "Listed"));

        // The favorites filter keeps only Cid; it is checked without await, so the filter applies
        // at once.
        tabs.findViewById(R.id.favorites).performClick();
        assertEquals(Arrays.asList("Cid Listed"), rows(list, R.id.txt_user_fullname, "Listed"));

        tabs.findViewById(R.id.all).performClick();
        // The search field is cleared first; the lowercase "bob" then matches "Bob Listed", so the
        // search ignores case.
        tabs.findViewById(R.id.search_delete).performClick();
        ((EditText) tabs.findViewById(R.id.edtxt_search)).setText("bob");
        assertEquals(Arrays.asList("Bob Listed"), rows(list, R.id.txt_user_fullname, "Listed"));
    }
}
