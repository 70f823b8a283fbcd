// Backend replacement (stand-in for the app's server): the in-memory users, shared with the sign-in stand-in.
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Users keyed by id. A user's profile is its map of sign-in attributes (sub, phone_number,
 * given_name, family_name, name, email, picture, locale, custom:info, custom:isSearchable,
 * website), from which the backend builds the User it serves.
 */
public final class UserRegistry {

    public static final class Account {
        public final String id;
        public final String username;
        public final String phone;
        public String password;
        /**
         * Presence, as the app shows it: "offline" until the user's client says otherwise.
         */
        public String status = "offline";
        public final Map<String, String> attributes = new LinkedHashMap<>();
        /**
         * Ids of the friendships and groups this user has favourited.
         */
        public final Set<String> favorites = new HashSet<>();
        /**
         * This user's bookmarks, each with label and url.
         */
        public final List<JsonObject> bookmarks = new ArrayList<>();
        /**
         * The push tokens this user's devices sent over MQTT, newest last.
         */
        public final Set<String> pushTokens = Collections.synchronizedSet(new LinkedHashSet<String>());

        Account(String id, String username, String phone, String password) {
            this.id = id;
            this.username = username;
            this.phone = phone;
            this.password = password;
            attributes.put("sub", id);
            if (phone != null) {
                attributes.put("phone_number", phone);
            }
        }
    }

    private static final UserRegistry SHARED = new UserRegistry();

    private final Map<String, Account> accounts = new LinkedHashMap<>();

    /**
     * The process-wide users, which BackendMain serves and the sign-in stand-in signs in.
     */
    public static UserRegistry shared() {
        return SHARED;
    }

    /**
     * Adds a user with a new id. Returns null when the username is taken.
     */
    public synchronized Account create(String username, String phone, String password) {
        if (byUsername(username) != null) {
            return null;
        }
        Account account = new Account(UUID.randomUUID().toString(), username, phone, password);
        accounts.put(account.id, account);
        return account;
    }

    public synchronized Account byId(String id) {
        return id == null ? null : accounts.get(id);
    }

    public synchronized Account byUsername(String username) {
        for (Account account : accounts.values()) {
            if (account.username.equals(username)) {
                return account;
            }
        }
        return null;
    }

    public synchronized Account byPhone(String phone) {
        for (Account account : accounts.values()) {
            if (phone != null && phone.equals(account.phone)) {
                return account;
            }
        }
        return null;
    }

    /**
     * The users whose attribute starts with the prefix, in any case, e.g. list("given_name", "jo").
     */
    public synchronized List<Account> list(String attribute, String prefix) {
        List<Account> found = new ArrayList<>();
        for (Account account : accounts.values()) {
            String value = account.attributes.get(attribute);
            if (value != null && value.regionMatches(true, 0, prefix, 0, prefix.length())) {
                found.add(account);
            }
        }
        return found;
    }

    public synchronized List<Account> all() {
        return new ArrayList<>(accounts.values());
    }

    public synchronized void delete(String id) {
        accounts.remove(id);
    }
}
