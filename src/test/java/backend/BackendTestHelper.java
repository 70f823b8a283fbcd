package backend;

/**
 * Friendships and groups made on the backend replacement as its REST side makes them, for the
 * app's tests; each answer is the JSON the server gives the viewer.
 */
public final class BackendTestHelper {

    private BackendTestHelper() { }

    public static UserRegistry.Account user(Backend backend, String username, String first) {
        UserRegistry.Account account = backend.users.create(username, "+1555" + username.hashCode(), "pw-" + username);
        account.attributes.put("given_name", first);
        account.attributes.put("family_name", "Test");
        return account;
    }

    /**
     * An accepted friendship of the two, as the second sees it.
     */
    public static String friendship(Backend backend, UserRegistry.Account initiator, UserRegistry.Account connectee) {
        synchronized (backend) {
            Backend.Friendship friendship = new Backend.Friendship();
            friendship.initiator = initiator.id;
            friendship.connectee = connectee.id;
            friendship.accepted = System.currentTimeMillis();
            Backend.touch(friendship, initiator.id);
            backend.friendships.put(friendship.id, friendship);
            return backend.friend(friendship, connectee).toString();
        }
    }

    /**
     * A group of the creator and the members, as the viewer sees it.
     */
    public static String group(Backend backend, UserRegistry.Account creator, UserRegistry.Account viewer, UserRegistry.Account... members) {
        synchronized (backend) {
            Backend.Group group = new Backend.Group(creator.id);
            group.active.add(creator.id);
            for (UserRegistry.Account member : members) {
                group.active.add(member.id);
            }
            group.name = "group of " + creator.username;
            Backend.touch(group, creator.id);
            backend.groups.put(group.id, group);
            return backend.group(group, viewer).toString();
        }
    }
}
