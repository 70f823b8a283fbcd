/*
 * Tests the contact search of AddContactActivity under Robolectric, with accounts held in the
 * shared UserRegistry. Each test creates accounts, sets the signed-in user's id on MediaHelper and
 * launches the activity through MainScreenTestHelper. It then types into the search field and
 * reads the rows the UserListAdapter ends up holding. The search helper drives the main looper
 * until rows arrive or a deadline passes, and the @After method closes whatever the test opened.
 */
package com.calbevex.inc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.calbevex.inc.RealmObjectModels.User;
import com.calbevex.inc.Utilities.UserListAdapter;
import com.calbevex.inc.app.MediaHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.UserRegistry;

@RunWith(RobolectricTestRunner.class)
public class AddContactActivityTest {

    @After
    public void close() throws Exception {
        MainScreenTestHelper.closeAll();
    }

    /**
     * Passes the phone number as both of the first two create arguments, with a fixed password. It
     * also fills the given, family and full name attributes, so ("+447700900711", "Xavier",
     * "Stone") yields the name "Xavier Stone".
     */
    private static UserRegistry.Account user(String phone, String first, String last) {
        UserRegistry.Account account = UserRegistry.shared().create(phone, phone, "pw");
        account.attributes.put("given_name", first);
        account.attributes.put("family_name", last);
        account.attributes.put("name", first + " " + last);
        return account;
    }

    @Test
    public void searchListsUsersWhoseNameStartsWithTheText() {
        // The expected list leaves out Bob Xavery, whose family name alone starts with "Xav", and
        // Xaviera Self, who is the signed-in user.
        user("+447700900711", "Xavier", "Stone");
        user("+447700900712", "Xavia", "Moor");
        user("+447700900713", "Bob", "Xavery");
        MediaHelper.getInstance().userId = user("+447700900714", "Xaviera", "Self").id;
        AddContactActivity activity = MainScreenTestHelper.launch(AddContactActivity.class, null);
        UserListAdapter adapter = (UserListAdapter) ((RecyclerView) activity.findViewById(R.id.users_recycler_view)).getAdapter();

        assertEquals("[Xavia Moor, Xavier Stone]", search(activity, adapter, "Xav"));
        // The result for the empty text is not checked; for empty text the helper returns after
        // the 100 ms idle without waiting.
        search(activity, adapter, "");
        // The service matches the given name in any case.
        assertEquals("[Xavia Moor, Xavier Stone]", search(activity, adapter, "xav"));
    }

    /**
     * Sets the text, advances the main looper by 100 ms so delayed work can run, then waits for
     * rows. It returns the adapter's names as List.toString renders them, for example "[Xavia
     * Moor, Xavier Stone]".
     */
    private static String search(AddContactActivity activity, UserListAdapter adapter, String text) {
        ((EditText) activity.findViewById(R.id.edtxt_search_contact)).setText(text);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The search runs on its own thread and posts its answer to the main thread.
        long deadline = System.currentTimeMillis() + 20000;
        // The loop stops as soon as any row is present, or after 20 seconds. A search that never
        // answers therefore returns "[]" and fails the assertion instead of hanging.
        while (!text.isEmpty() && adapter.getItemCount() == 0 && System.currentTimeMillis() < deadline) {
            Thread.yield();
            shadowOf(Looper.getMainLooper()).idle();
        }

        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            User user = adapter.getUser(i);
            names.add(user.getName().getFirst() + " " + user.getName().getLast());
        }
        return names.toString();
    }
}
