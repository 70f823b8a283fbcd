package com.calbevex.inc.Utilities;

import com.calbevex.inc.RealmObjectModels.Friend;

/**
 * Unlike mergeFriend, this merge keeps the incoming message list when present. It takes the stored
 * list only when the incoming one is null, and deletes no messages.
 */
public final class DatabaseManager$2 implements io.realm.Realm.Transaction {
    final DatabaseManager manager;
    final Friend existing;
    final Friend friend;

    public DatabaseManager$2(DatabaseManager manager, Friend existing, Friend friend) {
        this.manager = manager;
        this.existing = existing;
        this.friend = friend;
    }

    @Override
    public final void execute(io.realm.Realm baseRealm) {
        if (this.existing != null) {
            if (this.friend.getConnectee() == null && this.existing.getConnectee() != null) {
                this.friend.setConnectee(this.existing.getConnectee());
            }
            if (this.friend.getInitiator() == null && this.existing.getInitiator() != null) {
                this.friend.setInitiator(this.existing.getInitiator());
            }
            if (this.friend.getMessages() == null) {
                this.friend.setMessages(this.existing.getMessages());
            }
            if (this.friend.getMessages() != null) {
                DatabaseManager.sortMessages(this.manager, this.friend.getMessages());
            }
            baseRealm.copyToRealmOrUpdate(this.friend);
            return;
        }
        if (this.friend.getMessages() != null) {
            DatabaseManager.sortMessages(this.manager, this.friend.getMessages());
        }
        baseRealm.copyToRealmOrUpdate(this.friend);
    }
}
