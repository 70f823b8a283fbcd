package backend;

import java.util.Arrays;

/**
 * Conversations put straight into the backend replacement's state, as its REST side leaves them.
 */
public final class ConversationsTestHelper {

    public static String friendship(Backend backend, UserRegistry.Account initiator, UserRegistry.Account connectee) {
        Backend.Friendship friendship = new Backend.Friendship();
        friendship.initiator = initiator.id;
        friendship.connectee = connectee.id;
        backend.friendships.put(friendship.id, friendship);
        return friendship.id;
    }

    public static String group(Backend backend, String name, UserRegistry.Account creator, UserRegistry.Account... others) {
        Backend.Group group = new Backend.Group(creator.id);
        group.name = name;
        group.active.add(creator.id);
        for (UserRegistry.Account other : Arrays.asList(others)) {
            group.active.add(other.id);
        }
        backend.groups.put(group.id, group);
        return group.id;
    }
}
