/*
 * Stand-in for Realm 3.x's RealmConfiguration (see Realm). Each configuration names one in-memory
 * store; its initial data is written when that store is first opened.
 */
package io.realm;

public class RealmConfiguration {
    final Realm.Transaction initialData;

    private RealmConfiguration(Builder builder) {
        this.initialData = builder.initialData;
    }

    public static class Builder {
        private Realm.Transaction initialData;

        // An in-memory store never holds an older schema, so there is nothing to migrate or delete.
        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public Builder initialData(Realm.Transaction transaction) {
            this.initialData = transaction;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
