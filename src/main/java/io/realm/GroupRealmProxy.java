/*
 * Implements the managed proxy for the Group model class, which maps each of its 14 fields onto
 * one row of the "class_Group" table in a Realm database. A nested column-info class resolves each
 * field's column index once, and the instance getters and setters use those indexes against the
 * bound row. The static methods cover the rest of the object's life: building and validating the
 * schema, creating or updating objects from JSON, copying unmanaged graphs into a Realm, bulk
 * inserts through native table calls, and detaching managed objects into plain ones. A proxy must
 * be bound by realm$injectObjectContext before any accessor runs. Several of these steps share a
 * per-call cache map so that an object met twice in one graph is written once.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.calbevex.inc.RealmObjectModels.Group;
import com.calbevex.inc.RealmObjectModels.GroupInfo;
import com.calbevex.inc.RealmObjectModels.GroupProfileImages;
import com.calbevex.inc.RealmObjectModels.Message;
import com.calbevex.inc.RealmObjectModels.RealmString;
import com.calbevex.inc.RealmObjectModels.Updated;
import com.calbevex.inc.RealmObjectModels.User;

import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.LinkView;
import io.realm.internal.OsObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
import io.realm.log.RealmLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Proxy subclass that stands in for Group once an object is managed. Every realmGet$ and realmSet$
 * override reads or writes the bound row instead of Java fields. Equality, hashing and toString
 * are based on the row too. The static helpers are used for whole-graph work and do not need a
 * bound instance.
 */
public class GroupRealmProxy extends com.calbevex.inc.RealmObjectModels.Group
    implements RealmObjectProxy, GroupRealmProxyInterface {

    /**
     * Stores the table column index of every Group field. Each index is resolved by column name
     * once per table, so the accessors can pass a plain long to the row instead of searching by
     * name on every read or write.
     */
    static final class GroupColumnInfo extends ColumnInfo {
        long groupIDIndex;
        long activeIndex;
        long inactiveIndex;
        long _activeIndex;
        long creatorIDIndex;
        long isDeletedIndex;
        long messagesIndex;
        long lastMessageDateIndex;
        long displayFormatIndex;
        long infoIndex;
        long imagesIndex;
        long updatedIndex;
        long isFavoritedIndex;
        long unreadIndex;

        GroupColumnInfo(Table table) {
            // The 14 given to the base class matches the 14 addColumnDetails calls below and the
            // column count that validateTable expects. A new field has to raise all three
            // together.
            super(14);
            // Each call resolves the named column in the given table and records its expected
            // type. The returned index is the value every accessor passes to the row. Because
            // lookup is by name, a table whose columns are stored in another order still maps
            // correctly.
            this.groupIDIndex = addColumnDetails(table, "groupID", RealmFieldType.STRING);
            this.activeIndex = addColumnDetails(table, "active", RealmFieldType.LIST);
            this.inactiveIndex = addColumnDetails(table, "inactive", RealmFieldType.LIST);
            this._activeIndex = addColumnDetails(table, "_active", RealmFieldType.LIST);
            this.creatorIDIndex = addColumnDetails(table, "creatorID", RealmFieldType.STRING);
            this.isDeletedIndex = addColumnDetails(table, "isDeleted", RealmFieldType.BOOLEAN);
            this.messagesIndex = addColumnDetails(table, "messages", RealmFieldType.LIST);
            this.lastMessageDateIndex = addColumnDetails(table, "lastMessageDate", RealmFieldType.INTEGER);
            this.displayFormatIndex = addColumnDetails(table, "displayFormat", RealmFieldType.STRING);
            this.infoIndex = addColumnDetails(table, "info", RealmFieldType.OBJECT);
            this.imagesIndex = addColumnDetails(table, "images", RealmFieldType.OBJECT);
            this.updatedIndex = addColumnDetails(table, "updated", RealmFieldType.OBJECT);
            this.isFavoritedIndex = addColumnDetails(table, "isFavorited", RealmFieldType.BOOLEAN);
            this.unreadIndex = addColumnDetails(table, "unread", RealmFieldType.INTEGER);
        }

        /**
         * Private copy constructor reached only through copy(boolean). The base constructor copies
         * the shared state, then copy(src, this) fills the 14 Group-specific indexes, which would
         * otherwise stay at 0.
         */
        private GroupColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            // Returns a fresh instance with the requested mutability, so a caller can keep a
            // snapshot of the indexes apart from the instance it came from.
            return new GroupColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both arguments must really be GroupColumnInfo, or these casts throw
            // ClassCastException. A field added to the class must also be copied here, or copies
            // leave its index at the default 0.
            final GroupColumnInfo src = (GroupColumnInfo) rawSrc;
            final GroupColumnInfo dst = (GroupColumnInfo) rawDst;
            dst.groupIDIndex = src.groupIDIndex;
            dst.activeIndex = src.activeIndex;
            dst.inactiveIndex = src.inactiveIndex;
            dst._activeIndex = src._activeIndex;
            dst.creatorIDIndex = src.creatorIDIndex;
            dst.isDeletedIndex = src.isDeletedIndex;
            dst.messagesIndex = src.messagesIndex;
            dst.lastMessageDateIndex = src.lastMessageDateIndex;
            dst.displayFormatIndex = src.displayFormatIndex;
            dst.infoIndex = src.infoIndex;
            dst.imagesIndex = src.imagesIndex;
            dst.updatedIndex = src.updatedIndex;
            dst.isFavoritedIndex = src.isFavoritedIndex;
            dst.unreadIndex = src.unreadIndex;
        }
    }

    /**
     * Null until realm$injectObjectContext runs, and set only once. It holds the Realm instance,
     * the bound row, the under-construction flag and the default-value settings that every
     * accessor reads.
     */
    private ProxyState<com.calbevex.inc.RealmObjectModels.Group> proxyState;
    /**
     * Column indexes for the table of the Realm this proxy belongs to, taken from the injection
     * context. All row reads and writes go through these indexes.
     */
    private GroupRealmProxy.GroupColumnInfo columnInfo;
    /**
     * Field names in the same order as the columns registered in GroupColumnInfo and in
     * createRealmObjectSchema. The list is wrapped as unmodifiable, so callers of getFieldNames
     * cannot change this shared static list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        // All 14 names are filled in once at class load. Adding a field means adding its name here
        // as well as in the column info and the schema builder.
        List<String> fieldNames = new ArrayList<>();
        fieldNames.add("groupID");
        fieldNames.add("active");
        fieldNames.add("inactive");
        fieldNames.add("_active");
        fieldNames.add("creatorID");
        fieldNames.add("isDeleted");
        fieldNames.add("messages");
        fieldNames.add("lastMessageDate");
        fieldNames.add("displayFormat");
        fieldNames.add("info");
        fieldNames.add("images");
        fieldNames.add("updated");
        fieldNames.add("isFavorited");
        fieldNames.add("unread");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Lazily built views over the list columns. Each stays null until its getter is first called,
     * and after that the same RealmList instance is returned for every later call on this proxy.
     */
    private RealmList< com.calbevex.inc.RealmObjectModels.RealmString> _activeRealmList;

    private RealmList< com.calbevex.inc.RealmObjectModels.User> activeRealmList;

    private RealmList< com.calbevex.inc.RealmObjectModels.User> inactiveRealmList;

    private RealmList< com.calbevex.inc.RealmObjectModels.Message> messagesRealmList;

    /**
     * Package-private, so instances come from this class's static helpers, which set the object
     * context just before calling it. The body dereferences proxyState, so the proxy must already
     * be bound when it runs. After setConstructionFinished the setters stop taking their
     * under-construction branches.
     */
    GroupRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @SuppressWarnings("cast")
    @Override
    public void realm$injectObjectContext() {
        // Makes injection idempotent. A proxy that is already bound keeps its original Realm and
        // row instead of being rebound to whatever the context currently holds.
        if (this.proxyState != null) {
            return;
        }

        // Reads the context that the caller filled in with objectContext.set just before
        // construction. The helpers below clear it in a finally block, so the values only apply to
        // the object being built at that moment.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (GroupRealmProxy.GroupColumnInfo) context.columnInfo;
        this.proxyState = new ProxyState<com.calbevex.inc.RealmObjectModels.Group>(this);
        proxyState.realm = context.realm;
        proxyState.row = context.row;
        // Both construction settings are copied here. While the object is under construction, the
        // setters use them to decide whether to write at all and which list or link fields to
        // leave alone.
        proxyState.acceptDefaultValue = context.acceptDefaultValue;
        proxyState.excludeFields = context.excludeFields;
    }

    @SuppressWarnings("cast")
    public String realmGet$groupID() {
        // Each getter first checks that the Realm instance is still usable, so a read on a closed
        // or otherwise invalid instance ends in an exception instead of touching the row.
        proxyState.realm.checkIfValid();
        return (java.lang.String) proxyState.row.getString(columnInfo.groupIDIndex);
    }

    public void realmSet$groupID(String value) {
        // groupID is the primary key. While under construction the setter does nothing, because
        // the key value is already given to createObjectInternal when the row is made, as the copy
        // and JSON paths in this class do.
        if (proxyState.underConstruction) {
            // Primary Key can only be set when object is not already managed.
            return;
        }
        proxyState.realm.checkIfValid();
        // Any call after construction ends in an exception. If the Realm instance is unusable,
        // checkIfValid reports that first; otherwise the primary-key RealmException is thrown, so
        // the key of a stored row never changes through this proxy.
        throw new RealmException("Primary key field 'groupID' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    public RealmList< com.calbevex.inc.RealmObjectModels.User> realmGet$active() {
        proxyState.realm.checkIfValid();
        // Returns the cached view when there is one. The RealmList reflects the underlying link
        // list, so reusing it still shows the latest contents.
        if (activeRealmList != null) {
            return activeRealmList;
        } else {
            // Fetches the link list for this row's active column and wraps it as a RealmList of
            // User bound to the same Realm, then caches it in activeRealmList.
            LinkView linkView = proxyState.row.getLinkList(columnInfo.activeIndex);
            activeRealmList = new RealmList<com.calbevex.inc.RealmObjectModels.User>(com.calbevex.inc.RealmObjectModels.User.class, linkView, proxyState.realm);
            return activeRealmList;
        }
    }

    public void realmSet$active(RealmList<com.calbevex.inc.RealmObjectModels.User> value) {
        // Under-construction branch, reached while the object is being created inside the Realm.
        // It either skips the write or first turns the incoming list into managed elements, then
        // falls through to the common path below.
        if (proxyState.underConstruction) {
            // The write is skipped when defaults are not accepted, or when "active" is in
            // excludeFields. The JSON path puts the key there when the JSON supplies the list, so
            // the default is never written before the JSON value.
            if (!proxyState.acceptDefaultValue || proxyState.excludeFields.contains("active")) {
                return;
            }
            // An unmanaged input list is rebuilt element by element. Nulls and already-managed
            // Users are kept as they are, and unmanaged ones are replaced by the result of
            // copyToRealm. For example, [managedU1, plainU2] becomes [managedU1, copy of U2]
            // before linking.
            if (value != null && !value.isManaged()) {
                // copyToRealm is called on Realm, so this branch requires proxyState.realm to be a
                // Realm instance; the cast fails otherwise.
                final Realm realm = (Realm) proxyState.realm;
                RealmList<com.calbevex.inc.RealmObjectModels.User> original = value;
                value = new RealmList<com.calbevex.inc.RealmObjectModels.User>();
                for (com.calbevex.inc.RealmObjectModels.User item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.a(item);
                    } else {
                        value.a(realm.copyToRealm(item));
                    }
                }
            }
        }

        // Common path for both construction and later calls. The stored list is cleared first and
        // then refilled, so the setter replaces the contents rather than merging. For example, a
        // stored [A, B] set to [C] ends as [C].
        proxyState.realm.checkIfValid();
        LinkView links = proxyState.row.getLinkList(columnInfo.activeIndex);
        links.clear();
        // A null value leaves the link list empty after the clear above, which is the same result
        // as passing an empty list.
        if (value == null) {
            return;
        }
        for (RealmModel linkedObject : value) {
            // After construction there is no copying step, so every element must already be
            // managed and valid. An unmanaged User passed to a finished object makes the setter
            // throw here.
            if (!(RealmObject.isManaged(linkedObject) && RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            // Compares Realm instances by reference. An object opened through a different
            // instance, even one of the same file, is rejected.
            if (((RealmObjectProxy)linkedObject).realmGet$proxyState().realm != proxyState.realm) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // Only the element's row index is stored in the link list. The link therefore refers
            // to the User's row, not to the Java object.
            links.add(((RealmObjectProxy)linkedObject).realmGet$proxyState().row.getIndex());
        }
    }

    @SuppressWarnings("cast")
    public RealmList< com.calbevex.inc.RealmObjectModels.User> realmGet$inactive() {
        proxyState.realm.checkIfValid();
        if (inactiveRealmList != null) {
            return inactiveRealmList;
        } else {
            // Same lazy pattern as active: wraps the inactive column's link list as a RealmList of
            // User and caches it for later calls.
            LinkView linkView = proxyState.row.getLinkList(columnInfo.inactiveIndex);
            inactiveRealmList = new RealmList<com.calbevex.inc.RealmObjectModels.User>(com.calbevex.inc.RealmObjectModels.User.class, linkView, proxyState.realm);
            return inactiveRealmList;
        }
    }

    public void realmSet$inactive(RealmList<com.calbevex.inc.RealmObjectModels.User> value) {
        if (proxyState.underConstruction) {
            // Same skip rule as for active, keyed on "inactive", so a list given in JSON is not
            // overwritten by a default during construction.
            if (!proxyState.acceptDefaultValue || proxyState.excludeFields.contains("inactive")) {
                return;
            }
            // As with active, unmanaged Users in an unmanaged list are copied into the Realm, and
            // managed ones or nulls are carried over unchanged.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.realm;
                RealmList<com.calbevex.inc.RealmObjectModels.User> original = value;
                value = new RealmList<com.calbevex.inc.RealmObjectModels.User>();
                for (com.calbevex.inc.RealmObjectModels.User item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.a(item);
                    } else {
                        value.a(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.realm.checkIfValid();
        // Clears the inactive link list before re-adding, so the new value fully replaces the
        // stored one.
        LinkView links = proxyState.row.getLinkList(columnInfo.inactiveIndex);
        links.clear();
        if (value == null) {
            return;
        }
        // Each element must be a valid managed User from this exact Realm instance, or an
        // IllegalArgumentException is thrown.
        for (RealmModel linkedObject : value) {
            if (!(RealmObject.isManaged(linkedObject) && RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (((RealmObjectProxy)linkedObject).realmGet$proxyState().realm != proxyState.realm) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.add(((RealmObjectProxy)linkedObject).realmGet$proxyState().row.getIndex());
        }
    }

    @SuppressWarnings("cast")
    public RealmList< com.calbevex.inc.RealmObjectModels.RealmString> realmGet$_active() {
        proxyState.realm.checkIfValid();
        if (_activeRealmList != null) {
            return _activeRealmList;
        } else {
            // _active links to RealmString rows, not User rows. The view is typed with
            // RealmString.class to match.
            LinkView linkView = proxyState.row.getLinkList(columnInfo._activeIndex);
            _activeRealmList = new RealmList<com.calbevex.inc.RealmObjectModels.RealmString>(com.calbevex.inc.RealmObjectModels.RealmString.class, linkView, proxyState.realm);
            return _activeRealmList;
        }
    }

    public void realmSet$_active(RealmList<com.calbevex.inc.RealmObjectModels.RealmString> value) {
        if (proxyState.underConstruction) {
            // The excludeFields key here is "_active", the field's literal name. JSON input uses
            // the same key, so the two must stay spelled alike.
            if (!proxyState.acceptDefaultValue || proxyState.excludeFields.contains("_active")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.realm;
                RealmList<com.calbevex.inc.RealmObjectModels.RealmString> original = value;
                value = new RealmList<com.calbevex.inc.RealmObjectModels.RealmString>();
                // RealmString elements go through the same convert-then-link steps as the User
                // lists.
                for (com.calbevex.inc.RealmObjectModels.RealmString item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.a(item);
                    } else {
                        value.a(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.realm.checkIfValid();
        LinkView links = proxyState.row.getLinkList(columnInfo._activeIndex);
        // Clearing before the loop means a null value leaves _active empty.
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmModel linkedObject : value) {
            if (!(RealmObject.isManaged(linkedObject) && RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (((RealmObjectProxy)linkedObject).realmGet$proxyState().realm != proxyState.realm) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.add(((RealmObjectProxy)linkedObject).realmGet$proxyState().row.getIndex());
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$creatorID() {
        // creatorID is a nullable string column, which validateTable requires, so this getter can
        // return null.
        proxyState.realm.checkIfValid();
        return (java.lang.String) proxyState.row.getString(columnInfo.creatorIDIndex);
    }

    public void realmSet$creatorID(String value) {
        if (proxyState.underConstruction) {
            // While under construction, the field is written only if defaults are accepted. The
            // early return afterwards keeps the post-construction path below from running for the
            // same call.
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            // While under construction, null and non-null values go through two separate table
            // calls keyed by the column index and this row's index, rather than through the row's
            // setNull or setString.
            if (value == null) {
                row.getTable().b(columnInfo.creatorIDIndex, row.getIndex());
            } else {
                row.getTable().b(columnInfo.creatorIDIndex, row.getIndex(), value);
            }
            return;
        }
        proxyState.realm.checkIfValid();
        // After construction, a null value is stored through setNull. That works because
        // validateTable ensures the creatorID column accepts nulls.
        if (value == null) {
            proxyState.row.setNull(columnInfo.creatorIDIndex);
            return;
        }
        proxyState.row.setString(columnInfo.creatorIDIndex, value);
    }

    @SuppressWarnings("cast")
    public boolean realmGet$isDeleted() {
        proxyState.realm.checkIfValid();
        // isDeleted is a non-nullable boolean column, as validateTable checks, so there is always
        // a stored value to read.
        return (boolean) proxyState.row.getBoolean(columnInfo.isDeletedIndex);
    }

    public void realmSet$isDeleted(boolean value) {
        if (proxyState.underConstruction) {
            // Primitive setters have no excludeFields check. Only acceptDefaultValue decides
            // whether a construction-time write happens.
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            row.getTable().a(columnInfo.isDeletedIndex, row.getIndex(), value);
            return;
        }
        proxyState.realm.checkIfValid();
        // Outside construction, the boolean is written straight to the row after the validity
        // check.
        proxyState.row.setBoolean(columnInfo.isDeletedIndex, value);
    }

    @SuppressWarnings("cast")
    public RealmList< com.calbevex.inc.RealmObjectModels.Message> realmGet$messages() {
        proxyState.realm.checkIfValid();
        if (messagesRealmList != null) {
            return messagesRealmList;
        } else {
            LinkView linkView = proxyState.row.getLinkList(columnInfo.messagesIndex);
            // Wraps the messages link list as a RealmList of Message and caches it, the same way
            // as the other list getters.
            messagesRealmList = new RealmList<com.calbevex.inc.RealmObjectModels.Message>(com.calbevex.inc.RealmObjectModels.Message.class, linkView, proxyState.realm);
            return messagesRealmList;
        }
    }

    public void realmSet$messages(RealmList<com.calbevex.inc.RealmObjectModels.Message> value) {
        if (proxyState.underConstruction) {
            // Skipped under construction when defaults are off or the JSON supplies "messages", so
            // JSON contents are not preceded by a default list.
            if (!proxyState.acceptDefaultValue || proxyState.excludeFields.contains("messages")) {
                return;
            }
            // Unmanaged Message elements are copied into the Realm first, so the linking loop
            // below only sees managed objects.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.realm;
                RealmList<com.calbevex.inc.RealmObjectModels.Message> original = value;
                value = new RealmList<com.calbevex.inc.RealmObjectModels.Message>();
                for (com.calbevex.inc.RealmObjectModels.Message item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.a(item);
                    } else {
                        value.a(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.realm.checkIfValid();
        // Fetches the current link list and clears it. Every call to this setter rebuilds the
        // messages list from the given value.
        LinkView links = proxyState.row.getLinkList(columnInfo.messagesIndex);
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmModel linkedObject : value) {
            if (!(RealmObject.isManaged(linkedObject) && RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (((RealmObjectProxy)linkedObject).realmGet$proxyState().realm != proxyState.realm) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.add(((RealmObjectProxy)linkedObject).realmGet$proxyState().row.getIndex());
        }
    }

    @SuppressWarnings("cast")
    public long realmGet$lastMessageDate() {
        proxyState.realm.checkIfValid();
        // lastMessageDate is held in an INTEGER column and read back as a long with no narrowing.
        return (long) proxyState.row.getLong(columnInfo.lastMessageDateIndex);
    }

    public void realmSet$lastMessageDate(long value) {
        if (proxyState.underConstruction) {
            // Construction-time writes of lastMessageDate happen only when acceptDefaultValue is
            // set.
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            row.getTable().b(columnInfo.lastMessageDateIndex, row.getIndex(), value);
            return;
        }
        proxyState.realm.checkIfValid();
        // Outside construction, the long is written directly with setLong after the validity
        // check.
        proxyState.row.setLong(columnInfo.lastMessageDateIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$displayFormat() {
        proxyState.realm.checkIfValid();
        // displayFormat is nullable like creatorID and can come back null.
        return (java.lang.String) proxyState.row.getString(columnInfo.displayFormatIndex);
    }

    public void realmSet$displayFormat(String value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            // Under construction, null and non-null values take separate table calls, matching the
            // creatorID setter.
            if (value == null) {
                row.getTable().b(columnInfo.displayFormatIndex, row.getIndex());
            } else {
                row.getTable().b(columnInfo.displayFormatIndex, row.getIndex(), value);
            }
            return;
        }
        proxyState.realm.checkIfValid();
        // Outside construction, null is stored through setNull, which the nullable column allows.
        if (value == null) {
            proxyState.row.setNull(columnInfo.displayFormatIndex);
            return;
        }
        proxyState.row.setString(columnInfo.displayFormatIndex, value);
    }

    @SuppressWarnings("cast")
    public com.calbevex.inc.RealmObjectModels.GroupInfo realmGet$info() {
        proxyState.realm.checkIfValid();
        // Checks for an empty link first, so an unset info comes back as null rather than as an
        // object for a missing row.
        if (proxyState.row.isNullLink(columnInfo.infoIndex)) {
            return null;
        }
        // getLink gives the target row in the GroupInfo table, and the result is cast to
        // GroupInfo. Unlike the list getters, nothing is cached here, so each call goes back to
        // the row.
        return (com.calbevex.inc.RealmObjectModels.GroupInfo) proxyState.realm.a(com.calbevex.inc.RealmObjectModels.GroupInfo.class, proxyState.row.getLink(columnInfo.infoIndex), Collections.<String>emptyList());
    }

    public void realmSet$info(com.calbevex.inc.RealmObjectModels.GroupInfo value) {
        // Under construction, a single link is handled in order: honour acceptDefaultValue and
        // excludeFields, make the value managed, unlink on null, check validity and Realm, then
        // set the link.
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            if (proxyState.excludeFields.contains("info")) {
                return;
            }
            // An unmanaged GroupInfo is first copied into this Realm, because a link can only
            // point at an existing row.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.realm).copyToRealm(value);
            }

            final Row row = proxyState.row;
            if (value == null) {
                row.nullifyLink(columnInfo.infoIndex);
                return;
            }
            // At this point the value is managed, either from the start or through copyToRealm, so
            // only validity is checked before the Realm-identity check.
            if (!RealmObject.isValid(value)) {
                throw new IllegalArgumentException("'value' is not a valid managed object.");
            }
            if (((RealmObjectProxy) value).realmGet$proxyState().realm != proxyState.realm) {
                throw new IllegalArgumentException("'value' belongs to a different Realm.");
            }

            // The link is written through the table, using this row's index and the target's row
            // index.
            row.getTable().setLink(columnInfo.infoIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().row.getIndex(), true);
            return;
        }
        proxyState.realm.checkIfValid();
        // Outside construction, null simply clears the link. The linked GroupInfo row itself is
        // left in place.
        if (value == null) {
            proxyState.row.nullifyLink(columnInfo.infoIndex);
            return;
        }
        // Unlike the construction branch, an unmanaged value is rejected here rather than copied
        // in.
        if (!(RealmObject.isManaged(value) && RealmObject.isValid(value))) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (((RealmObjectProxy) value).realmGet$proxyState().realm != proxyState.realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }

        // Stores the row index of the managed GroupInfo in this row's info column.
        proxyState.row.setLink(columnInfo.infoIndex, ((RealmObjectProxy) value).realmGet$proxyState().row.getIndex());
    }

    @SuppressWarnings("cast")
    public com.calbevex.inc.RealmObjectModels.GroupProfileImages realmGet$images() {
        proxyState.realm.checkIfValid();
        // images follows the same pattern as info: an empty link comes back as null.
        if (proxyState.row.isNullLink(columnInfo.imagesIndex)) {
            return null;
        }
        // Resolves the linked GroupProfileImages row each time; nothing is cached.
        return (com.calbevex.inc.RealmObjectModels.GroupProfileImages) proxyState.realm.a(com.calbevex.inc.RealmObjectModels.GroupProfileImages.class, proxyState.row.getLink(columnInfo.imagesIndex), Collections.<String>emptyList());
    }

    public void realmSet$images(com.calbevex.inc.RealmObjectModels.GroupProfileImages value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            // "images" in excludeFields means the JSON supplies it, so no default is linked during
            // construction.
            if (proxyState.excludeFields.contains("images")) {
                return;
            }
            // An unmanaged GroupProfileImages is copied into the Realm before it can be linked.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.realm).copyToRealm(value);
            }

            final Row row = proxyState.row;
            if (value == null) {
                row.nullifyLink(columnInfo.imagesIndex);
                return;
            }
            if (!RealmObject.isValid(value)) {
                throw new IllegalArgumentException("'value' is not a valid managed object.");
            }
            if (((RealmObjectProxy) value).realmGet$proxyState().realm != proxyState.realm) {
                throw new IllegalArgumentException("'value' belongs to a different Realm.");
            }

            row.getTable().setLink(columnInfo.imagesIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().row.getIndex(), true);
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            // null clears the images link. Otherwise the value must be a valid managed object of
            // this Realm instance.
            proxyState.row.nullifyLink(columnInfo.imagesIndex);
            return;
        }
        if (!(RealmObject.isManaged(value) && RealmObject.isValid(value))) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (((RealmObjectProxy) value).realmGet$proxyState().realm != proxyState.realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }

        proxyState.row.setLink(columnInfo.imagesIndex, ((RealmObjectProxy) value).realmGet$proxyState().row.getIndex());
    }

    @SuppressWarnings("cast")
    public com.calbevex.inc.RealmObjectModels.Updated realmGet$updated() {
        proxyState.realm.checkIfValid();
        // updated follows the same null-link rule as info and images.
        if (proxyState.row.isNullLink(columnInfo.updatedIndex)) {
            return null;
        }
        // Resolves the linked Updated row on every call.
        return (com.calbevex.inc.RealmObjectModels.Updated) proxyState.realm.a(com.calbevex.inc.RealmObjectModels.Updated.class, proxyState.row.getLink(columnInfo.updatedIndex), Collections.<String>emptyList());
    }

    public void realmSet$updated(com.calbevex.inc.RealmObjectModels.Updated value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            // The construction-time write is skipped when the JSON supplies "updated", the same
            // way as the other link fields.
            if (proxyState.excludeFields.contains("updated")) {
                return;
            }
            // An unmanaged Updated is copied into the Realm first so that the link below has a row
            // to point at.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.realm).copyToRealm(value);
            }

            final Row row = proxyState.row;
            if (value == null) {
                row.nullifyLink(columnInfo.updatedIndex);
                return;
            }
            if (!RealmObject.isValid(value)) {
                throw new IllegalArgumentException("'value' is not a valid managed object.");
            }
            if (((RealmObjectProxy) value).realmGet$proxyState().realm != proxyState.realm) {
                throw new IllegalArgumentException("'value' belongs to a different Realm.");
            }

            row.getTable().setLink(columnInfo.updatedIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().row.getIndex(), true);
            return;
        }
        proxyState.realm.checkIfValid();
        if (value == null) {
            // Clears the updated link on null. A non-null value goes through the managed, valid
            // and same-Realm checks before setLink.
            proxyState.row.nullifyLink(columnInfo.updatedIndex);
            return;
        }
        if (!(RealmObject.isManaged(value) && RealmObject.isValid(value))) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (((RealmObjectProxy) value).realmGet$proxyState().realm != proxyState.realm) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }

        proxyState.row.setLink(columnInfo.updatedIndex, ((RealmObjectProxy) value).realmGet$proxyState().row.getIndex());
    }

    @SuppressWarnings("cast")
    public boolean realmGet$isFavorited() {
        proxyState.realm.checkIfValid();
        // isFavorited is a non-nullable boolean column, read back directly.
        return (boolean) proxyState.row.getBoolean(columnInfo.isFavoritedIndex);
    }

    public void realmSet$isFavorited(boolean value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            // Construction-time write, taken only when defaults are accepted.
            row.getTable().a(columnInfo.isFavoritedIndex, row.getIndex(), value);
            return;
        }
        proxyState.realm.checkIfValid();
        proxyState.row.setBoolean(columnInfo.isFavoritedIndex, value);
    }

    @SuppressWarnings("cast")
    public int realmGet$unread() {
        proxyState.realm.checkIfValid();
        // The stored long is cast to int, which keeps only the low 32 bits. A stored 4294967297
        // would read back as 1. Values written through realmSet$unread start as int and so fit.
        return (int) proxyState.row.getLong(columnInfo.unreadIndex);
    }

    public void realmSet$unread(int value) {
        if (proxyState.underConstruction) {
            if (!proxyState.acceptDefaultValue) {
                return;
            }
            final Row row = proxyState.row;
            // The int argument widens to long for the INTEGER column, so no value is lost on
            // write.
            row.getTable().b(columnInfo.unreadIndex, row.getIndex(), value);
            return;
        }
        proxyState.realm.checkIfValid();
        // Outside construction, the widened int is written through setLong.
        proxyState.row.setLong(columnInfo.unreadIndex, value);
    }


    /**
     * Builds the "Group" class in the given schema if it is not already there. Each class the
     * fields point at is created through its own proxy before the field that refers to it, so that
     * realmSchema.get can return it.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        // A second call returns the schema made by the first. This also ends recursion when a
        // linked class's schema builder calls back here.
        if (realmSchema.contains("Group")) {
            return realmSchema.get("Group");
        }
        // "Group" is registered before any linked class is created. If one of those builders
        // refers back to Group, the contains check above then sees it and returns.
        RealmObjectSchema realmObjectSchema = realmSchema.create("Group");
        // flags: primary key, indexed, required
        realmObjectSchema.a("groupID", RealmFieldType.STRING, true, true, false);

        if (!realmSchema.contains("User")) {
            UserRealmProxy.createRealmObjectSchema(realmSchema);
        }
        realmObjectSchema.a("active", RealmFieldType.LIST, realmSchema.get("User"));
        if (!realmSchema.contains("User")) {
            UserRealmProxy.createRealmObjectSchema(realmSchema);
        }
        realmObjectSchema.a("inactive", RealmFieldType.LIST, realmSchema.get("User"));
        if (!realmSchema.contains("RealmString")) {
            RealmStringRealmProxy.createRealmObjectSchema(realmSchema);
        }
        realmObjectSchema.a("_active", RealmFieldType.LIST, realmSchema.get("RealmString"));
        realmObjectSchema.a("creatorID", RealmFieldType.STRING, false, false, false);
        // Primitive fields are registered with different flags from the nullable string fields.
        realmObjectSchema.a("isDeleted", RealmFieldType.BOOLEAN, false, false, true);

        if (!realmSchema.contains("Message")) {
            MessageRealmProxy.createRealmObjectSchema(realmSchema);
        }
        realmObjectSchema.a("messages", RealmFieldType.LIST, realmSchema.get("Message"));
        realmObjectSchema.a("lastMessageDate", RealmFieldType.INTEGER, false, false, true);

        realmObjectSchema.a("displayFormat", RealmFieldType.STRING, false, false, false);
        if (!realmSchema.contains("GroupInfo")) {
            GroupInfoRealmProxy.createRealmObjectSchema(realmSchema);
        }
        realmObjectSchema.a("info", RealmFieldType.OBJECT, realmSchema.get("GroupInfo"));
        if (!realmSchema.contains("GroupProfileImages")) {
            GroupProfileImagesRealmProxy.createRealmObjectSchema(realmSchema);
        }
        realmObjectSchema.a("images", RealmFieldType.OBJECT, realmSchema.get("GroupProfileImages"));
        if (!realmSchema.contains("Updated")) {
            UpdatedRealmProxy.createRealmObjectSchema(realmSchema);
        }
        realmObjectSchema.a("updated", RealmFieldType.OBJECT, realmSchema.get("Updated"));
        realmObjectSchema.a("isFavorited", RealmFieldType.BOOLEAN, false, false, true);

        realmObjectSchema.a("unread", RealmFieldType.INTEGER, false, false, true);

        return realmObjectSchema;
    }

    /**
     * Returns the shared unmodifiable list of the 14 field names in column order.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    @SuppressWarnings("cast")
    public static GroupRealmProxy.GroupColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        // Tables are named with the "class_" prefix, as getTableName also returns.
        if (sharedRealm.hasTable("class_Group")) {
            Table table = sharedRealm.getTable("class_Group");
            long columnCount = table.getColumnCount();
            // Fewer than 14 columns always fails. More than 14 is accepted only when
            // allowExtraColumns is true; for example, 15 columns pass with the flag set and fail
            // without it.
            if (columnCount != 14) {
                if (columnCount < 14) {
                    throw new RealmMigrationNeededException(sharedRealm.f.d, "Field count is less than expected - expected 14 but was " + columnCount);
                }
                if (allowExtraColumns) {
                    RealmLog.a("Field count is more than expected - expected 14 but was %1$d", columnCount);
                } else {
                    throw new RealmMigrationNeededException(sharedRealm.f.d, "Field count is more than expected - expected 14 but was " + columnCount);
                }
            }
            // The name-to-type map covers every column, extra ones included. The checks below find
            // fields by name, whatever their position.
            java.util.Map<String, RealmFieldType> columnTypes = new java.util.HashMap<String, RealmFieldType>();
            for (long i = 0; i < columnCount; i++) {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }

            // Resolves the indexes by column name. The primary-key, nullability and link-target
            // checks below all use these indexes.
            final GroupRealmProxy.GroupColumnInfo columnInfo = new GroupRealmProxy.GroupColumnInfo(table);

            // The table must have a primary key, and it must be the groupID column. Any other key
            // column fails with a message that names that column.
            if (!table.hasPrimaryKey()) {
                throw new RealmMigrationNeededException(sharedRealm.f.d, "Primary key not defined for field 'groupID' in existing Realm file. @PrimaryKey was added.");
            } else if (table.getPrimaryKey() != columnInfo.groupIDIndex) {
                throw new RealmMigrationNeededException(sharedRealm.f.d, "Primary Key annotation definition was changed, from field " + table.getColumnName(table.getPrimaryKey()) + " to field groupID");
            }

            if (!columnTypes.containsKey("groupID")) {
                throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing field 'groupID' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("groupID") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid type 'String' for field 'groupID' in existing Realm file.");
            }
            // The groupID column must accept nulls. A non-nullable key column fails validation
            // here.
            if (!table.isColumnNullable(columnInfo.groupIDIndex)) {
                throw new RealmMigrationNeededException(sharedRealm.f.d, "@PrimaryKey field 'groupID' does not support null values in the existing Realm file. Migrate using RealmObjectSchema.setNullable(), or mark the field as @Required.");
            }
            // groupID must also carry a search index, or validation fails.
            if (!table.hasSearchIndex(table.getColumnIndex("groupID"))) {
                throw new RealmMigrationNeededException(sharedRealm.f.d, "Index not defined for field 'groupID' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
            }

            // Each list field is checked in four steps: the column exists, its type is LIST, the
            // target class table exists, and the link target has the same schema as that table.
            if (!columnTypes.containsKey("active")) {
                throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing field 'active'");
            }
            if (columnTypes.get("active") != RealmFieldType.LIST) {
                throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid type 'User' for field 'active'");
            }
            if (!sharedRealm.hasTable("class_User")) {
                throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing class 'class_User' for field 'active'");
            }
            Table table_2 = sharedRealm.getTable("class_User");
            // Compares the table that active actually links to with class_User. The failure
            // message gives the expected target name and the one found.
            if (!table.getLinkTarget(columnInfo.activeIndex).hasSameSchema(table_2)) {
                throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid RealmList type for field 'active': '" +  table.getLinkTarget(columnInfo.activeIndex).getName() + "' expected - was '" + table_2.getName() + "'");
            }

            if (!columnTypes.containsKey("inactive")) {
                throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing field 'inactive'");
            }
            if (columnTypes.get("inactive") != RealmFieldType.LIST) {
                throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid type 'User' for field 'inactive'");
            }
            if (!sharedRealm.hasTable("class_User")) {
                throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing class 'class_User' for field 'inactive'");
            }
            Table table_3 = sharedRealm.getTable("class_User");
            // inactive must also link to a table with class_User's schema.
            if (!table.getLinkTarget(columnInfo.inactiveIndex).hasSameSchema(table_3)) {
                throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid RealmList type for field 'inactive': '" +  table.getLinkTarget(columnInfo.inactiveIndex).getName() + "' expected - was '" + table_3.getName() + "'");
            }

            if (!columnTypes.containsKey("_active")) {
                throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing field '_active'");
            }
            if (columnTypes.get("_active") != RealmFieldType.LIST) {
                throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid type 'RealmString' for field '_active'");
            }
            if (!sharedRealm.hasTable("class_RealmString")) {
                throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing class 'class_RealmString' for field '_active'");
            }
            Table table_4 = sharedRealm.getTable("class_RealmString");
            // _active must link to a table with class_RealmString's schema.
            if (!table.getLinkTarget(columnInfo._activeIndex).hasSameSchema(table_4)) {
                throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid RealmList type for field '_active': '" +  table.getLinkTarget(columnInfo._activeIndex).getName() + "' expected - was '" + table_4.getName() + "'");
            }

            if (!columnTypes.containsKey("creatorID")) {
                throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing field 'creatorID' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("creatorID") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid type 'String' for field 'creatorID' in existing Realm file.");
            }
            // creatorID must be nullable to match a nullable String field. A non-nullable column
            // fails here.
            if (!table.isColumnNullable(columnInfo.creatorIDIndex)) {
                throw new RealmMigrationNeededException(sharedRealm.f.d, "Field 'creatorID' is required. Either set @Required to field 'creatorID' or migrate using RealmObjectSchema.setNullable().");
            }

            if (!columnTypes.containsKey("isDeleted")) {
                throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing field 'isDeleted' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("isDeleted") != RealmFieldType.BOOLEAN) {
                throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid type 'boolean' for field 'isDeleted' in existing Realm file.");
            }
            // Primitive fields must be stored in non-nullable columns. A nullable isDeleted column
            // fails, because a boolean getter has no way to return null.
            if (table.isColumnNullable(columnInfo.isDeletedIndex)) {
                throw new RealmMigrationNeededException(sharedRealm.f.d, "Field 'isDeleted' does support null values in the existing Realm file. Use corresponding boxed type for field 'isDeleted' or migrate using RealmObjectSchema.setNullable().");
            }

            if (!columnTypes.containsKey("messages")) {
                throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing field 'messages'");
            }
            if (columnTypes.get("messages") != RealmFieldType.LIST) {
                throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid type 'Message' for field 'messages'");
            }
            if (!sharedRealm.hasTable("class_Message")) {
                throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing class 'class_Message' for field 'messages'");
            }
            Table table_5 = sharedRealm.getTable("class_Message");
            // messages must link to a table with class_Message's schema.
            if (!table.getLinkTarget(columnInfo.messagesIndex).hasSameSchema(table_5)) {
                throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid RealmList type for field 'messages': '" +  table.getLinkTarget(columnInfo.messagesIndex).getName() + "' expected - was '" + table_5.getName() + "'");
            }

            if (!columnTypes.containsKey("lastMessageDate")) {
                throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing field 'lastMessageDate' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("lastMessageDate") != RealmFieldType.INTEGER) {
                throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid type 'long' for field 'lastMessageDate' in existing Realm file.");
            }
            // lastMessageDate, read as a primitive long, must be in a non-nullable column.
            if (table.isColumnNullable(columnInfo.lastMessageDateIndex)) {
                throw new RealmMigrationNeededException(sharedRealm.f.d, "Field 'lastMessageDate' does support null values in the existing Realm file. Use corresponding boxed type for field 'lastMessageDate' or migrate using RealmObjectSchema.setNullable().");
            }

            if (!columnTypes.containsKey("displayFormat")) {
                throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing field 'displayFormat' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("displayFormat") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid type 'String' for field 'displayFormat' in existing Realm file.");
            }
            // displayFormat must be nullable, the same rule as creatorID.
            if (!table.isColumnNullable(columnInfo.displayFormatIndex)) {
                throw new RealmMigrationNeededException(sharedRealm.f.d, "Field 'displayFormat' is required. Either set @Required to field 'displayFormat' or migrate using RealmObjectSchema.setNullable().");
            }

            if (!columnTypes.containsKey("info")) {
                throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing field 'info' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("info") != RealmFieldType.OBJECT) {
                // Single links must be OBJECT columns, and their targets are checked like the list
                // targets.
                throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid type 'GroupInfo' for field 'info'");
            }
            if (!sharedRealm.hasTable("class_GroupInfo")) {
                throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing class 'class_GroupInfo' for field 'info'");
            }
            Table table_6 = sharedRealm.getTable("class_GroupInfo");
            // info must point to a table with class_GroupInfo's schema.
            if (!table.getLinkTarget(columnInfo.infoIndex).hasSameSchema(table_6)) {
                throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid RealmObject for field 'info': '" + table.getLinkTarget(columnInfo.infoIndex).getName() + "' expected - was '" + table_6.getName() + "'");
            }

            if (!columnTypes.containsKey("images")) {
                throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing field 'images' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("images") != RealmFieldType.OBJECT) {
                throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid type 'GroupProfileImages' for field 'images'");
            }
            if (!sharedRealm.hasTable("class_GroupProfileImages")) {
                throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing class 'class_GroupProfileImages' for field 'images'");
            }
            Table table_7 = sharedRealm.getTable("class_GroupProfileImages");
            // images must point to a table with class_GroupProfileImages's schema.
            if (!table.getLinkTarget(columnInfo.imagesIndex).hasSameSchema(table_7)) {
                throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid RealmObject for field 'images': '" + table.getLinkTarget(columnInfo.imagesIndex).getName() + "' expected - was '" + table_7.getName() + "'");
            }

            if (!columnTypes.containsKey("updated")) {
                throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing field 'updated' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("updated") != RealmFieldType.OBJECT) {
                throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid type 'Updated' for field 'updated'");
            }
            if (!sharedRealm.hasTable("class_Updated")) {
                throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing class 'class_Updated' for field 'updated'");
            }
            Table table_8 = sharedRealm.getTable("class_Updated");
            // updated must point to a table with class_Updated's schema.
            if (!table.getLinkTarget(columnInfo.updatedIndex).hasSameSchema(table_8)) {
                throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid RealmObject for field 'updated': '" + table.getLinkTarget(columnInfo.updatedIndex).getName() + "' expected - was '" + table_8.getName() + "'");
            }

            if (!columnTypes.containsKey("isFavorited")) {
                throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing field 'isFavorited' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("isFavorited") != RealmFieldType.BOOLEAN) {
                throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid type 'boolean' for field 'isFavorited' in existing Realm file.");
            }
            // isFavorited, a primitive boolean, must be non-nullable.
            if (table.isColumnNullable(columnInfo.isFavoritedIndex)) {
                throw new RealmMigrationNeededException(sharedRealm.f.d, "Field 'isFavorited' does support null values in the existing Realm file. Use corresponding boxed type for field 'isFavorited' or migrate using RealmObjectSchema.setNullable().");
            }

            if (!columnTypes.containsKey("unread")) {
                throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing field 'unread' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("unread") != RealmFieldType.INTEGER) {
                throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid type 'int' for field 'unread' in existing Realm file.");
            }
            // unread, a primitive int, must be non-nullable.
            if (table.isColumnNullable(columnInfo.unreadIndex)) {
                throw new RealmMigrationNeededException(sharedRealm.f.d, "Field 'unread' does support null values in the existing Realm file. Use corresponding boxed type for field 'unread' or migrate using RealmObjectSchema.setNullable().");
            }

            // Reached only after every field check has passed. The returned indexes are what the
            // accessors will use.
            return columnInfo;
        } else {
            // A file with no class_Group table fails validation outright.
            throw new RealmMigrationNeededException(sharedRealm.f.d, "The 'Group' class is missing from the schema for this Realm.");
        }
    }

    /**
     * Returns the table name used by validateTable; the two must stay identical.
     */
    public static String getTableName() {
        return "class_Group";
    }

    @SuppressWarnings("cast")
    public static com.calbevex.inc.RealmObjectModels.Group createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        // The capacity 7 equals the number of list and link fields that can be excluded: active,
        // inactive, _active, messages, info, images and updated.
        final List<String> excludeFields = new ArrayList<String>(7);
        if (json.has("active")) {
            excludeFields.add("active");
        }
        if (json.has("inactive")) {
            excludeFields.add("inactive");
        }
        if (json.has("_active")) {
            excludeFields.add("_active");
        }
        if (json.has("messages")) {
            excludeFields.add("messages");
        }
        if (json.has("info")) {
            excludeFields.add("info");
        }
        if (json.has("images")) {
            excludeFields.add("images");
        }
        if (json.has("updated")) {
            excludeFields.add("updated");
        }
        com.calbevex.inc.RealmObjectModels.Group obj = null;
        // With update on, an existing row with the same groupID is reused. Without it, a new row
        // is always requested below.
        if (update) {
            Table table = realm.getTable(com.calbevex.inc.RealmObjectModels.Group.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = Table.NO_MATCH;
            // org.json's isNull is also true when the key is missing. In update mode a missing
            // groupID therefore searches for a row with a null key, and the creation step below
            // rejects it if none is found.
            if (json.isNull("groupID")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("groupID"));
            }
            if (rowIndex != Table.NO_MATCH) {
                // The context is filled with the found row just for the proxy's construction and
                // cleared in finally, so it does not outlive this one object.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.schema.getColumnInfo(com.calbevex.inc.RealmObjectModels.Group.class), false, Collections.<String> emptyList());
                    obj = new io.realm.GroupRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // No existing row, or update is off: a new object is created with the JSON's groupID. For
        // example, {"groupID": null} creates a row whose key is null, while a missing key throws.
        if (obj == null) {
            if (json.has("groupID")) {
                if (json.isNull("groupID")) {
                    // excludeFields goes along so that the under-construction setters can skip the
                    // list and link fields the JSON is about to fill.
                    obj = (io.realm.GroupRealmProxy) realm.createObjectInternal(com.calbevex.inc.RealmObjectModels.Group.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.GroupRealmProxy) realm.createObjectInternal(com.calbevex.inc.RealmObjectModels.Group.class, json.getString("groupID"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'groupID'.");
            }
        }
        // A JSON null sets the list to null, which leaves it empty. An array clears the current
        // list and then builds each element through the User proxy in array order.
        if (json.has("active")) {
            if (json.isNull("active")) {
                ((GroupRealmProxyInterface) obj).realmSet$active(null);
            } else {
                ((GroupRealmProxyInterface) obj).realmGet$active().clear();
                JSONArray array = json.getJSONArray("active");
                for (int i = 0; i < array.length(); i++) {
                    // Each nested User is built with the same update flag as the Group.
                    com.calbevex.inc.RealmObjectModels.User item = UserRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((GroupRealmProxyInterface) obj).realmGet$active().a(item);
                }
            }
        }
        if (json.has("inactive")) {
            if (json.isNull("inactive")) {
                ((GroupRealmProxyInterface) obj).realmSet$inactive(null);
            } else {
                ((GroupRealmProxyInterface) obj).realmGet$inactive().clear();
                JSONArray array = json.getJSONArray("inactive");
                for (int i = 0; i < array.length(); i++) {
                    com.calbevex.inc.RealmObjectModels.User item = UserRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((GroupRealmProxyInterface) obj).realmGet$inactive().a(item);
                }
            }
        }
        if (json.has("_active")) {
            if (json.isNull("_active")) {
                ((GroupRealmProxyInterface) obj).realmSet$_active(null);
            } else {
                ((GroupRealmProxyInterface) obj).realmGet$_active().clear();
                JSONArray array = json.getJSONArray("_active");
                for (int i = 0; i < array.length(); i++) {
                    com.calbevex.inc.RealmObjectModels.RealmString item = RealmStringRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((GroupRealmProxyInterface) obj).realmGet$_active().a(item);
                }
            }
        }
        // creatorID accepts a JSON null, which is stored as null.
        if (json.has("creatorID")) {
            if (json.isNull("creatorID")) {
                ((GroupRealmProxyInterface) obj).realmSet$creatorID(null);
            } else {
                ((GroupRealmProxyInterface) obj).realmSet$creatorID((String) json.getString("creatorID"));
            }
        }
        // A JSON null for a primitive field raises IllegalArgumentException. A missing key leaves
        // the field unchanged.
        if (json.has("isDeleted")) {
            if (json.isNull("isDeleted")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isDeleted' to null.");
            } else {
                ((GroupRealmProxyInterface) obj).realmSet$isDeleted((boolean) json.getBoolean("isDeleted"));
            }
        }
        if (json.has("messages")) {
            if (json.isNull("messages")) {
                ((GroupRealmProxyInterface) obj).realmSet$messages(null);
            } else {
                ((GroupRealmProxyInterface) obj).realmGet$messages().clear();
                // Messages are rebuilt one by one from the array after the existing list has been
                // cleared.
                JSONArray array = json.getJSONArray("messages");
                for (int i = 0; i < array.length(); i++) {
                    com.calbevex.inc.RealmObjectModels.Message item = MessageRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((GroupRealmProxyInterface) obj).realmGet$messages().a(item);
                }
            }
        }
        // The JSON value is read with getLong for the long column.
        if (json.has("lastMessageDate")) {
            if (json.isNull("lastMessageDate")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'lastMessageDate' to null.");
            } else {
                ((GroupRealmProxyInterface) obj).realmSet$lastMessageDate((long) json.getLong("lastMessageDate"));
            }
        }
        if (json.has("displayFormat")) {
            if (json.isNull("displayFormat")) {
                ((GroupRealmProxyInterface) obj).realmSet$displayFormat(null);
            } else {
                ((GroupRealmProxyInterface) obj).realmSet$displayFormat((String) json.getString("displayFormat"));
            }
        }
        // The nested JSON object is turned into a managed GroupInfo first and then linked. A JSON
        // null clears the link.
        if (json.has("info")) {
            if (json.isNull("info")) {
                ((GroupRealmProxyInterface) obj).realmSet$info(null);
            } else {
                com.calbevex.inc.RealmObjectModels.GroupInfo infoObj = GroupInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("info"), update);
                ((GroupRealmProxyInterface) obj).realmSet$info(infoObj);
            }
        }
        if (json.has("images")) {
            if (json.isNull("images")) {
                ((GroupRealmProxyInterface) obj).realmSet$images(null);
            } else {
                // images is built from its nested JSON object by its own proxy, then linked.
                com.calbevex.inc.RealmObjectModels.GroupProfileImages imagesObj = GroupProfileImagesRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("images"), update);
                ((GroupRealmProxyInterface) obj).realmSet$images(imagesObj);
            }
        }
        if (json.has("updated")) {
            if (json.isNull("updated")) {
                ((GroupRealmProxyInterface) obj).realmSet$updated(null);
            } else {
                // updated is built from its nested JSON object by its own proxy, then linked.
                com.calbevex.inc.RealmObjectModels.Updated updatedObj = UpdatedRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("updated"), update);
                ((GroupRealmProxyInterface) obj).realmSet$updated(updatedObj);
            }
        }
        if (json.has("isFavorited")) {
            if (json.isNull("isFavorited")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isFavorited' to null.");
            } else {
                ((GroupRealmProxyInterface) obj).realmSet$isFavorited((boolean) json.getBoolean("isFavorited"));
            }
        }
        // unread is read with getInt, so the JSON value is taken as an int before being stored.
        if (json.has("unread")) {
            if (json.isNull("unread")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'unread' to null.");
            } else {
                ((GroupRealmProxyInterface) obj).realmSet$unread((int) json.getInt("unread"));
            }
        }
        // Returns the managed object that was either found by key or newly created.
        return obj;
    }

    @SuppressWarnings("cast")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static com.calbevex.inc.RealmObjectModels.Group createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        final com.calbevex.inc.RealmObjectModels.Group obj = new com.calbevex.inc.RealmObjectModels.Group();
        // Records whether groupID appeared at all. An explicit null still counts as present.
        boolean jsonHasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("groupID")) {
                // A null token is consumed with skipValue before the null is applied, so the
                // reader moves on to the next name.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((GroupRealmProxyInterface) obj).realmSet$groupID(null);
                } else {
                    ((GroupRealmProxyInterface) obj).realmSet$groupID((String) reader.nextString());
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("active")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((GroupRealmProxyInterface) obj).realmSet$active(null);
                } else {
                    ((GroupRealmProxyInterface) obj).realmSet$active(new RealmList<com.calbevex.inc.RealmObjectModels.User>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        com.calbevex.inc.RealmObjectModels.User item = UserRealmProxy.createUsingJsonStream(realm, reader);
                        ((GroupRealmProxyInterface) obj).realmGet$active().a(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("inactive")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((GroupRealmProxyInterface) obj).realmSet$inactive(null);
                } else {
                    ((GroupRealmProxyInterface) obj).realmSet$inactive(new RealmList<com.calbevex.inc.RealmObjectModels.User>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        com.calbevex.inc.RealmObjectModels.User item = UserRealmProxy.createUsingJsonStream(realm, reader);
                        ((GroupRealmProxyInterface) obj).realmGet$inactive().a(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("_active")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((GroupRealmProxyInterface) obj).realmSet$_active(null);
                } else {
                    ((GroupRealmProxyInterface) obj).realmSet$_active(new RealmList<com.calbevex.inc.RealmObjectModels.RealmString>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        com.calbevex.inc.RealmObjectModels.RealmString item = RealmStringRealmProxy.createUsingJsonStream(realm, reader);
                        ((GroupRealmProxyInterface) obj).realmGet$_active().a(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("creatorID")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((GroupRealmProxyInterface) obj).realmSet$creatorID(null);
                } else {
                    ((GroupRealmProxyInterface) obj).realmSet$creatorID((String) reader.nextString());
                }
            } else if (name.equals("isDeleted")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    // The null token is consumed and then rejected, because primitive fields
                    // cannot hold null.
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isDeleted' to null.");
                } else {
                    ((GroupRealmProxyInterface) obj).realmSet$isDeleted((boolean) reader.nextBoolean());
                }
            } else if (name.equals("messages")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((GroupRealmProxyInterface) obj).realmSet$messages(null);
                } else {
                    ((GroupRealmProxyInterface) obj).realmSet$messages(new RealmList<com.calbevex.inc.RealmObjectModels.Message>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        com.calbevex.inc.RealmObjectModels.Message item = MessageRealmProxy.createUsingJsonStream(realm, reader);
                        ((GroupRealmProxyInterface) obj).realmGet$messages().a(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("lastMessageDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'lastMessageDate' to null.");
                } else {
                    ((GroupRealmProxyInterface) obj).realmSet$lastMessageDate((long) reader.nextLong());
                }
            } else if (name.equals("displayFormat")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((GroupRealmProxyInterface) obj).realmSet$displayFormat(null);
                } else {
                    ((GroupRealmProxyInterface) obj).realmSet$displayFormat((String) reader.nextString());
                }
            } else if (name.equals("info")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((GroupRealmProxyInterface) obj).realmSet$info(null);
                } else {
                    // The nested object is read from the stream by GroupInfo's proxy and set on
                    // the unmanaged Group.
                    com.calbevex.inc.RealmObjectModels.GroupInfo infoObj = GroupInfoRealmProxy.createUsingJsonStream(realm, reader);
                    ((GroupRealmProxyInterface) obj).realmSet$info(infoObj);
                }
            } else if (name.equals("images")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((GroupRealmProxyInterface) obj).realmSet$images(null);
                } else {
                    com.calbevex.inc.RealmObjectModels.GroupProfileImages imagesObj = GroupProfileImagesRealmProxy.createUsingJsonStream(realm, reader);
                    ((GroupRealmProxyInterface) obj).realmSet$images(imagesObj);
                }
            } else if (name.equals("updated")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((GroupRealmProxyInterface) obj).realmSet$updated(null);
                } else {
                    com.calbevex.inc.RealmObjectModels.Updated updatedObj = UpdatedRealmProxy.createUsingJsonStream(realm, reader);
                    ((GroupRealmProxyInterface) obj).realmSet$updated(updatedObj);
                }
            } else if (name.equals("isFavorited")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isFavorited' to null.");
                } else {
                    ((GroupRealmProxyInterface) obj).realmSet$isFavorited((boolean) reader.nextBoolean());
                }
            } else if (name.equals("unread")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'unread' to null.");
                } else {
                    ((GroupRealmProxyInterface) obj).realmSet$unread((int) reader.nextInt());
                }
            } else {
                // Names this class does not know are skipped along with their whole value, so
                // extra JSON keys are ignored.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The key check runs only after the whole object has been read, so a missing groupID is
        // reported once the reader has passed the object's end.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'groupID'.");
        }
        // The returned object is the managed copy; the unmanaged obj is not itself stored.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns a managed Group for the given object. It reuses the object when it is already in
     * this Realm file, reuses an earlier result from the cache, updates the matching row when
     * update is true, and otherwise copies.
     */
    public static com.calbevex.inc.RealmObjectModels.Group copyOrUpdate(Realm realm, com.calbevex.inc.RealmObjectModels.Group object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // Objects bound to a Realm on another thread are rejected before anything is written.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().realm != null && ((RealmObjectProxy)object).realmGet$proxyState().realm.threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // An object already managed by a Realm at the same path is returned as it is, with nothing
        // copied.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().realm != null && ((RealmObjectProxy)object).realmGet$proxyState().realm.getPath().equals(realm.getPath())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps each source object to the managed result made earlier in the same
        // operation. A hit returns at once, so an object reached twice in one graph is handled
        // once.
        RealmModel realmObject = cache.get(object);
        if (realmObject != null) {
            return (com.calbevex.inc.RealmObjectModels.Group) realmObject;
        } else {
            com.calbevex.inc.RealmObjectModels.Group realmObject1 = null;
            // Starts as the caller's update flag and is switched off below when no row with this
            // key exists.
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.getTable(com.calbevex.inc.RealmObjectModels.Group.class);
                long pkColumnIndex = table.getPrimaryKey();
                long rowIndex = Table.NO_MATCH;
                String primaryKeyValue = ((GroupRealmProxyInterface) object).realmGet$groupID();
                // A null key searches for the row whose key is null.
                if (primaryKeyValue == null) {
                    rowIndex = table.findFirstNull(pkColumnIndex);
                } else {
                    rowIndex = table.findFirstString(pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex != Table.NO_MATCH) {
                    try {
                        // Binds a proxy to the found row under a briefly set object context, which
                        // is cleared in finally.
                        objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.schema.getColumnInfo(com.calbevex.inc.RealmObjectModels.Group.class), false, Collections.<String> emptyList());
                        realmObject1 = new io.realm.GroupRealmProxy();
                        // The proxy is cached before update runs, so references back to this Group
                        // found while updating resolve to it.
                        cache.put(object, (RealmObjectProxy) realmObject1);
                    } finally {
                        objectContext.clear();
                    }
                } else {
                    // With no matching row there is nothing to update, so control falls back to
                    // copy, which creates a new row.
                    canUpdate = false;
                }
            }

            if (canUpdate) {
                // Overwrites the existing row's fields from the given object.
                return update(realm, realmObject1, object, cache);
            }  else {
                return copy(realm, object, update, cache);
            }
        }
    }

    /**
     * Creates a new row with the object's groupID and copies every field into it. Linked objects
     * are taken from the cache or copied recursively through copyOrUpdate with the same update
     * flag.
     */
    public static com.calbevex.inc.RealmObjectModels.Group copy(Realm realm, com.calbevex.inc.RealmObjectModels.Group newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy realmObject = cache.get(newObject);
        if (realmObject != null) {
            return (com.calbevex.inc.RealmObjectModels.Group) realmObject;
        } else {
            // The key is passed at creation time because the groupID setter refuses changes once
            // construction has finished.
            com.calbevex.inc.RealmObjectModels.Group realmObject1 = realm.createObjectInternal(com.calbevex.inc.RealmObjectModels.Group.class, ((GroupRealmProxyInterface) newObject).realmGet$groupID(), false, Collections.<String>emptyList());
            // The new object is cached before any children are copied. A cycle such as Group to
            // User and back to this Group then resolves to this row instead of recursing forever.
            cache.put(newObject, (RealmObjectProxy) realmObject1);
            RealmList<com.calbevex.inc.RealmObjectModels.User> activeRealmList = ((GroupRealmProxyInterface) newObject).realmGet$active();
            // A null list on the source is skipped, so nothing is copied into that column.
            if (activeRealmList != null) {
                RealmList<com.calbevex.inc.RealmObjectModels.User> activeManagedCopy = ((GroupRealmProxyInterface) realmObject1).realmGet$active();
                for (int i = 0; i < activeRealmList.size(); i++) {
                    com.calbevex.inc.RealmObjectModels.User item = activeRealmList.b(i);
                    com.calbevex.inc.RealmObjectModels.User cacheItem = (com.calbevex.inc.RealmObjectModels.User) cache.get(item);
                    // An element already cached by an earlier step reuses that managed copy. For
                    // example, the same User object in both active and inactive can then map to a
                    // single row.
                    if (cacheItem != null) {
                        activeManagedCopy.a(cacheItem);
                    } else {
                        activeManagedCopy.a(UserRealmProxy.copyOrUpdate(realm, item, update, cache));
                    }
                }
            }
            RealmList<com.calbevex.inc.RealmObjectModels.User> inactiveRealmList = ((GroupRealmProxyInterface) newObject).realmGet$inactive();
            if (inactiveRealmList != null) {
                RealmList<com.calbevex.inc.RealmObjectModels.User> inactiveManagedCopy = ((GroupRealmProxyInterface) realmObject1).realmGet$inactive();
                for (int i = 0; i < inactiveRealmList.size(); i++) {
                    com.calbevex.inc.RealmObjectModels.User item = inactiveRealmList.b(i);
                    com.calbevex.inc.RealmObjectModels.User cacheItem = (com.calbevex.inc.RealmObjectModels.User) cache.get(item);
                    if (cacheItem != null) {
                        inactiveManagedCopy.a(cacheItem);
                    } else {
                        inactiveManagedCopy.a(UserRealmProxy.copyOrUpdate(realm, item, update, cache));
                    }
                }
            }
            RealmList<com.calbevex.inc.RealmObjectModels.RealmString> _activeRealmList = ((GroupRealmProxyInterface) newObject).realmGet$_active();
            if (_activeRealmList != null) {
                RealmList<com.calbevex.inc.RealmObjectModels.RealmString> _activeManagedCopy = ((GroupRealmProxyInterface) realmObject1).realmGet$_active();
                for (int i = 0; i < _activeRealmList.size(); i++) {
                    com.calbevex.inc.RealmObjectModels.RealmString item = _activeRealmList.b(i);
                    com.calbevex.inc.RealmObjectModels.RealmString cacheItem = (com.calbevex.inc.RealmObjectModels.RealmString) cache.get(item);
                    if (cacheItem != null) {
                        _activeManagedCopy.a(cacheItem);
                    } else {
                        _activeManagedCopy.a(RealmStringRealmProxy.copyOrUpdate(realm, item, update, cache));
                    }
                }
            }
            ((GroupRealmProxyInterface) realmObject1).realmSet$creatorID(((GroupRealmProxyInterface) newObject).realmGet$creatorID());
            ((GroupRealmProxyInterface) realmObject1).realmSet$isDeleted(((GroupRealmProxyInterface) newObject).realmGet$isDeleted());
            RealmList<com.calbevex.inc.RealmObjectModels.Message> messagesRealmList = ((GroupRealmProxyInterface) newObject).realmGet$messages();
            if (messagesRealmList != null) {
                RealmList<com.calbevex.inc.RealmObjectModels.Message> messagesManagedCopy = ((GroupRealmProxyInterface) realmObject1).realmGet$messages();
                for (int i = 0; i < messagesRealmList.size(); i++) {
                    com.calbevex.inc.RealmObjectModels.Message item = messagesRealmList.b(i);
                    com.calbevex.inc.RealmObjectModels.Message cacheItem = (com.calbevex.inc.RealmObjectModels.Message) cache.get(item);
                    if (cacheItem != null) {
                        messagesManagedCopy.a(cacheItem);
                    } else {
                        messagesManagedCopy.a(MessageRealmProxy.copyOrUpdate(realm, item, update, cache));
                    }
                }
            }
            ((GroupRealmProxyInterface) realmObject1).realmSet$lastMessageDate(((GroupRealmProxyInterface) newObject).realmGet$lastMessageDate());
            ((GroupRealmProxyInterface) realmObject1).realmSet$displayFormat(((GroupRealmProxyInterface) newObject).realmGet$displayFormat());
            // For single links, a null source stores null. Otherwise the cached managed copy is
            // reused, or one is made through GroupInfo's copyOrUpdate.
            com.calbevex.inc.RealmObjectModels.GroupInfo infoObj = ((GroupRealmProxyInterface) newObject).realmGet$info();
            if (infoObj != null) {
                com.calbevex.inc.RealmObjectModels.GroupInfo cacheinfo = (com.calbevex.inc.RealmObjectModels.GroupInfo) cache.get(infoObj);
                if (cacheinfo != null) {
                    ((GroupRealmProxyInterface) realmObject1).realmSet$info(cacheinfo);
                } else {
                    ((GroupRealmProxyInterface) realmObject1).realmSet$info(GroupInfoRealmProxy.copyOrUpdate(realm, infoObj, update, cache));
                }
            } else {
                ((GroupRealmProxyInterface) realmObject1).realmSet$info(null);
            }
            com.calbevex.inc.RealmObjectModels.GroupProfileImages imagesObj = ((GroupRealmProxyInterface) newObject).realmGet$images();
            if (imagesObj != null) {
                com.calbevex.inc.RealmObjectModels.GroupProfileImages cacheimages = (com.calbevex.inc.RealmObjectModels.GroupProfileImages) cache.get(imagesObj);
                if (cacheimages != null) {
                    ((GroupRealmProxyInterface) realmObject1).realmSet$images(cacheimages);
                } else {
                    ((GroupRealmProxyInterface) realmObject1).realmSet$images(GroupProfileImagesRealmProxy.copyOrUpdate(realm, imagesObj, update, cache));
                }
            } else {
                ((GroupRealmProxyInterface) realmObject1).realmSet$images(null);
            }
            // updated follows the same null, cache or copy choice as info and images.
            com.calbevex.inc.RealmObjectModels.Updated updatedObj = ((GroupRealmProxyInterface) newObject).realmGet$updated();
            if (updatedObj != null) {
                com.calbevex.inc.RealmObjectModels.Updated cacheupdated = (com.calbevex.inc.RealmObjectModels.Updated) cache.get(updatedObj);
                if (cacheupdated != null) {
                    ((GroupRealmProxyInterface) realmObject1).realmSet$updated(cacheupdated);
                } else {
                    ((GroupRealmProxyInterface) realmObject1).realmSet$updated(UpdatedRealmProxy.copyOrUpdate(realm, updatedObj, update, cache));
                }
            } else {
                ((GroupRealmProxyInterface) realmObject1).realmSet$updated(null);
            }
            ((GroupRealmProxyInterface) realmObject1).realmSet$isFavorited(((GroupRealmProxyInterface) newObject).realmGet$isFavorited());
            ((GroupRealmProxyInterface) realmObject1).realmSet$unread(((GroupRealmProxyInterface) newObject).realmGet$unread());
            // Returns the managed copy. The cache also holds it for any later step of the same
            // operation.
            return realmObject1;
        }
    }

    /**
     * Writes one Group straight through native table calls, without building proxies, and returns
     * its row index. A row that already has the same key is never overwritten.
     */
    public static long insert(Realm realm, com.calbevex.inc.RealmObjectModels.Group object, Map<RealmModel, Long> cache) {
        // An object already managed in this Realm file just reports its current row index, and
        // nothing is written.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().realm != null && ((RealmObjectProxy)object).realmGet$proxyState().realm.getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().row.getIndex();
        }
        Table table = realm.getTable(com.calbevex.inc.RealmObjectModels.Group.class);
        // The native table pointer lets the writes below go straight to the table, avoiding
        // per-field proxy work.
        long tableNativePtr = table.getNativePtr();
        GroupRealmProxy.GroupColumnInfo columnInfo = (GroupRealmProxy.GroupColumnInfo) realm.schema.getColumnInfo(com.calbevex.inc.RealmObjectModels.Group.class);
        long pkColumnIndex = table.getPrimaryKey();
        String primaryKeyValue = ((GroupRealmProxyInterface) object).realmGet$groupID();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // A key that already exists makes throwDuplicatePrimaryKeyException run, so insert only
        // creates rows. insertOrUpdate is the variant that reuses them.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(realm.sharedRealm, table, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException((Object) primaryKeyValue);
        }
        // The row index is cached before the linked objects are inserted, so a cycle back to this
        // Group links to this row.
        cache.put(object, rowIndex);
        RealmList<com.calbevex.inc.RealmObjectModels.User> activeRealmList = ((GroupRealmProxyInterface) object).realmGet$active();
        if (activeRealmList != null) {
            // Each User is looked up in the cache first and inserted recursively only on a miss,
            // and its row index is then added to the link view.
            long OsList_1_1_ptr = Table.nativeGetLinkView(tableNativePtr, columnInfo.activeIndex, rowIndex);
            for (com.calbevex.inc.RealmObjectModels.User item : activeRealmList) {
                Long cacheItemIndexactive = cache.get(item);
                if (cacheItemIndexactive == null) {
                    cacheItemIndexactive = UserRealmProxy.insert(realm, item, cache);
                }
                LinkView.nativeAdd(OsList_1_1_ptr, cacheItemIndexactive);
            }
        }
        RealmList<com.calbevex.inc.RealmObjectModels.User> inactiveRealmList = ((GroupRealmProxyInterface) object).realmGet$inactive();
        if (inactiveRealmList != null) {
            long OsList_2_1_ptr = Table.nativeGetLinkView(tableNativePtr, columnInfo.inactiveIndex, rowIndex);
            for (com.calbevex.inc.RealmObjectModels.User item : inactiveRealmList) {
                Long cacheItemIndexinactive = cache.get(item);
                if (cacheItemIndexinactive == null) {
                    cacheItemIndexinactive = UserRealmProxy.insert(realm, item, cache);
                }
                LinkView.nativeAdd(OsList_2_1_ptr, cacheItemIndexinactive);
            }
        }
        RealmList<com.calbevex.inc.RealmObjectModels.RealmString> _activeRealmList = ((GroupRealmProxyInterface) object).realmGet$_active();
        if (_activeRealmList != null) {
            long OsList_3_1_ptr = Table.nativeGetLinkView(tableNativePtr, columnInfo._activeIndex, rowIndex);
            for (com.calbevex.inc.RealmObjectModels.RealmString item : _activeRealmList) {
                Long cacheItemIndex_active = cache.get(item);
                if (cacheItemIndex_active == null) {
                    cacheItemIndex_active = RealmStringRealmProxy.insert(realm, item, cache);
                }
                LinkView.nativeAdd(OsList_3_1_ptr, cacheItemIndex_active);
            }
        }
        String realmGet$creatorID = ((GroupRealmProxyInterface) object).realmGet$creatorID();
        // A null string is simply not written, so the freshly created row keeps whatever that
        // column starts with.
        if (realmGet$creatorID != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.creatorIDIndex, rowIndex, realmGet$creatorID, false);
        }
        // Primitive fields are written unconditionally from the object's current values.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isDeletedIndex, rowIndex, ((GroupRealmProxyInterface) object).realmGet$isDeleted(), false);
        RealmList<com.calbevex.inc.RealmObjectModels.Message> messagesRealmList = ((GroupRealmProxyInterface) object).realmGet$messages();
        if (messagesRealmList != null) {
            long OsList_5_1_ptr = Table.nativeGetLinkView(tableNativePtr, columnInfo.messagesIndex, rowIndex);
            for (com.calbevex.inc.RealmObjectModels.Message item : messagesRealmList) {
                Long cacheItemIndexmessages = cache.get(item);
                if (cacheItemIndexmessages == null) {
                    cacheItemIndexmessages = MessageRealmProxy.insert(realm, item, cache);
                }
                LinkView.nativeAdd(OsList_5_1_ptr, cacheItemIndexmessages);
            }
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.lastMessageDateIndex, rowIndex, ((GroupRealmProxyInterface) object).realmGet$lastMessageDate(), false);
        String realmGet$displayFormat = ((GroupRealmProxyInterface) object).realmGet$displayFormat();
        if (realmGet$displayFormat != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.displayFormatIndex, rowIndex, realmGet$displayFormat, false);
        }
        com.calbevex.inc.RealmObjectModels.GroupInfo infoObj = ((GroupRealmProxyInterface) object).realmGet$info();
        // A null link is not written. Otherwise the linked GroupInfo's row comes from the cache or
        // from a recursive insert.
        if (infoObj != null) {
            Long cacheinfo = cache.get(infoObj);
            if (cacheinfo == null) {
                cacheinfo = GroupInfoRealmProxy.insert(realm, infoObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.infoIndex, rowIndex, cacheinfo, false);
        }
        com.calbevex.inc.RealmObjectModels.GroupProfileImages imagesObj = ((GroupRealmProxyInterface) object).realmGet$images();
        if (imagesObj != null) {
            Long cacheimages = cache.get(imagesObj);
            if (cacheimages == null) {
                cacheimages = GroupProfileImagesRealmProxy.insert(realm, imagesObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.imagesIndex, rowIndex, cacheimages, false);
        }
        com.calbevex.inc.RealmObjectModels.Updated updatedObj = ((GroupRealmProxyInterface) object).realmGet$updated();
        if (updatedObj != null) {
            Long cacheupdated = cache.get(updatedObj);
            if (cacheupdated == null) {
                cacheupdated = UpdatedRealmProxy.insert(realm, updatedObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.updatedIndex, rowIndex, cacheupdated, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isFavoritedIndex, rowIndex, ((GroupRealmProxyInterface) object).realmGet$isFavorited(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.unreadIndex, rowIndex, ((GroupRealmProxyInterface) object).realmGet$unread(), false);
        // The returned row index is the same value recorded in the cache for this object.
        return rowIndex;
    }

    /**
     * Bulk form of insert. The table, its pointer, the column info and the key column are resolved
     * once and reused for every object the iterator yields.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(com.calbevex.inc.RealmObjectModels.Group.class);
        long tableNativePtr = table.getNativePtr();
        GroupRealmProxy.GroupColumnInfo columnInfo = (GroupRealmProxy.GroupColumnInfo) realm.schema.getColumnInfo(com.calbevex.inc.RealmObjectModels.Group.class);
        long pkColumnIndex = table.getPrimaryKey();
        com.calbevex.inc.RealmObjectModels.Group object = null;
        while (objects.hasNext()) {
            object = (com.calbevex.inc.RealmObjectModels.Group) objects.next();
            // Objects already in the cache are skipped. An iterator yielding the same Group twice
            // writes it only once.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().realm != null && ((RealmObjectProxy)object).realmGet$proxyState().realm.getPath().equals(realm.getPath())) {
                    // A Group already managed in this file is recorded with its existing row index
                    // and otherwise left alone.
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().row.getIndex());
                    continue;
                }
                String primaryKeyValue = ((GroupRealmProxyInterface) object).realmGet$groupID();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(realm.sharedRealm, table, primaryKeyValue);
                } else {
                    // Each new object must have a key not already in the table, just as in the
                    // single-object insert.
                    Table.throwDuplicatePrimaryKeyException((Object) primaryKeyValue);
                }
                // Cached before its lists and links are written, so later objects in the batch
                // that link to it reuse this row.
                cache.put(object, rowIndex);
                RealmList<com.calbevex.inc.RealmObjectModels.User> activeRealmList = ((GroupRealmProxyInterface) object).realmGet$active();
                if (activeRealmList != null) {
                    long OsList_1_2_ptr = Table.nativeGetLinkView(tableNativePtr, columnInfo.activeIndex, rowIndex);
                    for (com.calbevex.inc.RealmObjectModels.User item : activeRealmList) {
                        Long cacheItemIndexactive = cache.get(item);
                        if (cacheItemIndexactive == null) {
                            cacheItemIndexactive = UserRealmProxy.insert(realm, item, cache);
                        }
                        LinkView.nativeAdd(OsList_1_2_ptr, cacheItemIndexactive);
                    }
                }
                RealmList<com.calbevex.inc.RealmObjectModels.User> inactiveRealmList = ((GroupRealmProxyInterface) object).realmGet$inactive();
                if (inactiveRealmList != null) {
                    long OsList_2_2_ptr = Table.nativeGetLinkView(tableNativePtr, columnInfo.inactiveIndex, rowIndex);
                    for (com.calbevex.inc.RealmObjectModels.User item : inactiveRealmList) {
                        Long cacheItemIndexinactive = cache.get(item);
                        if (cacheItemIndexinactive == null) {
                            cacheItemIndexinactive = UserRealmProxy.insert(realm, item, cache);
                        }
                        LinkView.nativeAdd(OsList_2_2_ptr, cacheItemIndexinactive);
                    }
                }
                RealmList<com.calbevex.inc.RealmObjectModels.RealmString> _activeRealmList = ((GroupRealmProxyInterface) object).realmGet$_active();
                if (_activeRealmList != null) {
                    long OsList_3_2_ptr = Table.nativeGetLinkView(tableNativePtr, columnInfo._activeIndex, rowIndex);
                    for (com.calbevex.inc.RealmObjectModels.RealmString item : _activeRealmList) {
                        Long cacheItemIndex_active = cache.get(item);
                        if (cacheItemIndex_active == null) {
                            cacheItemIndex_active = RealmStringRealmProxy.insert(realm, item, cache);
                        }
                        LinkView.nativeAdd(OsList_3_2_ptr, cacheItemIndex_active);
                    }
                }
                String realmGet$creatorID = ((GroupRealmProxyInterface) object).realmGet$creatorID();
                if (realmGet$creatorID != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.creatorIDIndex, rowIndex, realmGet$creatorID, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isDeletedIndex, rowIndex, ((GroupRealmProxyInterface) object).realmGet$isDeleted(), false);
                RealmList<com.calbevex.inc.RealmObjectModels.Message> messagesRealmList = ((GroupRealmProxyInterface) object).realmGet$messages();
                if (messagesRealmList != null) {
                    long OsList_5_2_ptr = Table.nativeGetLinkView(tableNativePtr, columnInfo.messagesIndex, rowIndex);
                    for (com.calbevex.inc.RealmObjectModels.Message item : messagesRealmList) {
                        Long cacheItemIndexmessages = cache.get(item);
                        if (cacheItemIndexmessages == null) {
                            cacheItemIndexmessages = MessageRealmProxy.insert(realm, item, cache);
                        }
                        LinkView.nativeAdd(OsList_5_2_ptr, cacheItemIndexmessages);
                    }
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.lastMessageDateIndex, rowIndex, ((GroupRealmProxyInterface) object).realmGet$lastMessageDate(), false);
                String realmGet$displayFormat = ((GroupRealmProxyInterface) object).realmGet$displayFormat();
                if (realmGet$displayFormat != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.displayFormatIndex, rowIndex, realmGet$displayFormat, false);
                }
                com.calbevex.inc.RealmObjectModels.GroupInfo infoObj = ((GroupRealmProxyInterface) object).realmGet$info();
                if (infoObj != null) {
                    Long cacheinfo = cache.get(infoObj);
                    if (cacheinfo == null) {
                        cacheinfo = GroupInfoRealmProxy.insert(realm, infoObj, cache);
                    }
                    // In the batch form, single links are set through the Table object instead of
                    // the static native call used in the single-object insert.
                    table.setLink(columnInfo.infoIndex, rowIndex, cacheinfo, false);
                }
                com.calbevex.inc.RealmObjectModels.GroupProfileImages imagesObj = ((GroupRealmProxyInterface) object).realmGet$images();
                if (imagesObj != null) {
                    Long cacheimages = cache.get(imagesObj);
                    if (cacheimages == null) {
                        cacheimages = GroupProfileImagesRealmProxy.insert(realm, imagesObj, cache);
                    }
                    table.setLink(columnInfo.imagesIndex, rowIndex, cacheimages, false);
                }
                com.calbevex.inc.RealmObjectModels.Updated updatedObj = ((GroupRealmProxyInterface) object).realmGet$updated();
                if (updatedObj != null) {
                    Long cacheupdated = cache.get(updatedObj);
                    if (cacheupdated == null) {
                        cacheupdated = UpdatedRealmProxy.insert(realm, updatedObj, cache);
                    }
                    table.setLink(columnInfo.updatedIndex, rowIndex, cacheupdated, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isFavoritedIndex, rowIndex, ((GroupRealmProxyInterface) object).realmGet$isFavorited(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.unreadIndex, rowIndex, ((GroupRealmProxyInterface) object).realmGet$unread(), false);
            }
        }
    }

    /**
     * Upsert through native calls. It reuses the row with the same key or creates one, then
     * overwrites every field, including clearing lists and links the object leaves empty.
     */
    public static long insertOrUpdate(Realm realm, com.calbevex.inc.RealmObjectModels.Group object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().realm != null && ((RealmObjectProxy)object).realmGet$proxyState().realm.getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().row.getIndex();
        }
        Table table = realm.getTable(com.calbevex.inc.RealmObjectModels.Group.class);
        long tableNativePtr = table.getNativePtr();
        GroupRealmProxy.GroupColumnInfo columnInfo = (GroupRealmProxy.GroupColumnInfo) realm.schema.getColumnInfo(com.calbevex.inc.RealmObjectModels.Group.class);
        long pkColumnIndex = table.getPrimaryKey();
        String primaryKeyValue = ((GroupRealmProxyInterface) object).realmGet$groupID();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // Unlike insert, an existing row is reused rather than treated as a duplicate.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(realm.sharedRealm, table, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        // Each list is cleared before it is refilled, even when the source list is null. For
        // example, a stored active list [A, B] with a null source ends empty.
        long OsList_1_1_ptr = Table.nativeGetLinkView(tableNativePtr, columnInfo.activeIndex, rowIndex);
        LinkView.nativeClear(OsList_1_1_ptr);
        RealmList<com.calbevex.inc.RealmObjectModels.User> activeRealmList = ((GroupRealmProxyInterface) object).realmGet$active();
        if (activeRealmList != null) {
            for (com.calbevex.inc.RealmObjectModels.User item : activeRealmList) {
                Long cacheItemIndexactive = cache.get(item);
                if (cacheItemIndexactive == null) {
                    // Linked Users are upserted too, so their rows are matched by their own keys
                    // instead of always being created.
                    cacheItemIndexactive = UserRealmProxy.insertOrUpdate(realm, item, cache);
                }
                LinkView.nativeAdd(OsList_1_1_ptr, cacheItemIndexactive);
            }
        }
        long OsList_2_1_ptr = Table.nativeGetLinkView(tableNativePtr, columnInfo.inactiveIndex, rowIndex);
        LinkView.nativeClear(OsList_2_1_ptr);
        RealmList<com.calbevex.inc.RealmObjectModels.User> inactiveRealmList = ((GroupRealmProxyInterface) object).realmGet$inactive();
        if (inactiveRealmList != null) {
            for (com.calbevex.inc.RealmObjectModels.User item : inactiveRealmList) {
                Long cacheItemIndexinactive = cache.get(item);
                if (cacheItemIndexinactive == null) {
                    cacheItemIndexinactive = UserRealmProxy.insertOrUpdate(realm, item, cache);
                }
                LinkView.nativeAdd(OsList_2_1_ptr, cacheItemIndexinactive);
            }
        }
        long OsList_3_1_ptr = Table.nativeGetLinkView(tableNativePtr, columnInfo._activeIndex, rowIndex);
        LinkView.nativeClear(OsList_3_1_ptr);
        RealmList<com.calbevex.inc.RealmObjectModels.RealmString> _activeRealmList = ((GroupRealmProxyInterface) object).realmGet$_active();
        if (_activeRealmList != null) {
            for (com.calbevex.inc.RealmObjectModels.RealmString item : _activeRealmList) {
                Long cacheItemIndex_active = cache.get(item);
                if (cacheItemIndex_active == null) {
                    cacheItemIndex_active = RealmStringRealmProxy.insertOrUpdate(realm, item, cache);
                }
                LinkView.nativeAdd(OsList_3_1_ptr, cacheItemIndex_active);
            }
        }
        String realmGet$creatorID = ((GroupRealmProxyInterface) object).realmGet$creatorID();
        if (realmGet$creatorID != null) {
            // A null string is written as an explicit null, because a reused row may still hold an
            // old value.
            Table.nativeSetString(tableNativePtr, columnInfo.creatorIDIndex, rowIndex, realmGet$creatorID, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.creatorIDIndex, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isDeletedIndex, rowIndex, ((GroupRealmProxyInterface) object).realmGet$isDeleted(), false);
        long OsList_5_1_ptr = Table.nativeGetLinkView(tableNativePtr, columnInfo.messagesIndex, rowIndex);
        LinkView.nativeClear(OsList_5_1_ptr);
        RealmList<com.calbevex.inc.RealmObjectModels.Message> messagesRealmList = ((GroupRealmProxyInterface) object).realmGet$messages();
        if (messagesRealmList != null) {
            for (com.calbevex.inc.RealmObjectModels.Message item : messagesRealmList) {
                Long cacheItemIndexmessages = cache.get(item);
                if (cacheItemIndexmessages == null) {
                    cacheItemIndexmessages = MessageRealmProxy.insertOrUpdate(realm, item, cache);
                }
                LinkView.nativeAdd(OsList_5_1_ptr, cacheItemIndexmessages);
            }
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.lastMessageDateIndex, rowIndex, ((GroupRealmProxyInterface) object).realmGet$lastMessageDate(), false);
        String realmGet$displayFormat = ((GroupRealmProxyInterface) object).realmGet$displayFormat();
        if (realmGet$displayFormat != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.displayFormatIndex, rowIndex, realmGet$displayFormat, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.displayFormatIndex, rowIndex, false);
        }
        com.calbevex.inc.RealmObjectModels.GroupInfo infoObj = ((GroupRealmProxyInterface) object).realmGet$info();
        if (infoObj != null) {
            Long cacheinfo = cache.get(infoObj);
            if (cacheinfo == null) {
                cacheinfo = GroupInfoRealmProxy.insertOrUpdate(realm, infoObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.infoIndex, rowIndex, cacheinfo, false);
        } else {
            // A null link is cleared for the same reason: the reused row may still point at an old
            // target.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.infoIndex, rowIndex);
        }
        com.calbevex.inc.RealmObjectModels.GroupProfileImages imagesObj = ((GroupRealmProxyInterface) object).realmGet$images();
        if (imagesObj != null) {
            Long cacheimages = cache.get(imagesObj);
            if (cacheimages == null) {
                cacheimages = GroupProfileImagesRealmProxy.insertOrUpdate(realm, imagesObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.imagesIndex, rowIndex, cacheimages, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.imagesIndex, rowIndex);
        }
        com.calbevex.inc.RealmObjectModels.Updated updatedObj = ((GroupRealmProxyInterface) object).realmGet$updated();
        if (updatedObj != null) {
            Long cacheupdated = cache.get(updatedObj);
            if (cacheupdated == null) {
                cacheupdated = UpdatedRealmProxy.insertOrUpdate(realm, updatedObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.updatedIndex, rowIndex, cacheupdated, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.updatedIndex, rowIndex);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isFavoritedIndex, rowIndex, ((GroupRealmProxyInterface) object).realmGet$isFavorited(), false);
        // unread is widened from int to long for the INTEGER column.
        Table.nativeSetLong(tableNativePtr, columnInfo.unreadIndex, rowIndex, ((GroupRealmProxyInterface) object).realmGet$unread(), false);
        return rowIndex;
    }

    /**
     * Bulk upsert with the same per-object steps as the single-object insertOrUpdate, sharing the
     * table lookups and the cache across the whole iterator.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(com.calbevex.inc.RealmObjectModels.Group.class);
        long tableNativePtr = table.getNativePtr();
        GroupRealmProxy.GroupColumnInfo columnInfo = (GroupRealmProxy.GroupColumnInfo) realm.schema.getColumnInfo(com.calbevex.inc.RealmObjectModels.Group.class);
        long pkColumnIndex = table.getPrimaryKey();
        com.calbevex.inc.RealmObjectModels.Group object = null;
        while (objects.hasNext()) {
            object = (com.calbevex.inc.RealmObjectModels.Group) objects.next();
            // Objects already handled in this batch are skipped, so a repeated Group is written
            // once.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().realm != null && ((RealmObjectProxy)object).realmGet$proxyState().realm.getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().row.getIndex());
                    continue;
                }
                String primaryKeyValue = ((GroupRealmProxyInterface) object).realmGet$groupID();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    // A missing key creates a row; an existing key reuses its row and has every
                    // field overwritten below.
                    rowIndex = OsObject.createRowWithPrimaryKey(realm.sharedRealm, table, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                long OsList_1_2_ptr = Table.nativeGetLinkView(tableNativePtr, columnInfo.activeIndex, rowIndex);
                LinkView.nativeClear(OsList_1_2_ptr);
                RealmList<com.calbevex.inc.RealmObjectModels.User> activeRealmList = ((GroupRealmProxyInterface) object).realmGet$active();
                if (activeRealmList != null) {
                    for (com.calbevex.inc.RealmObjectModels.User item : activeRealmList) {
                        Long cacheItemIndexactive = cache.get(item);
                        if (cacheItemIndexactive == null) {
                            cacheItemIndexactive = UserRealmProxy.insertOrUpdate(realm, item, cache);
                        }
                        LinkView.nativeAdd(OsList_1_2_ptr, cacheItemIndexactive);
                    }
                }
                long OsList_2_2_ptr = Table.nativeGetLinkView(tableNativePtr, columnInfo.inactiveIndex, rowIndex);
                LinkView.nativeClear(OsList_2_2_ptr);
                RealmList<com.calbevex.inc.RealmObjectModels.User> inactiveRealmList = ((GroupRealmProxyInterface) object).realmGet$inactive();
                if (inactiveRealmList != null) {
                    for (com.calbevex.inc.RealmObjectModels.User item : inactiveRealmList) {
                        Long cacheItemIndexinactive = cache.get(item);
                        if (cacheItemIndexinactive == null) {
                            cacheItemIndexinactive = UserRealmProxy.insertOrUpdate(realm, item, cache);
                        }
                        LinkView.nativeAdd(OsList_2_2_ptr, cacheItemIndexinactive);
                    }
                }
                long OsList_3_2_ptr = Table.nativeGetLinkView(tableNativePtr, columnInfo._activeIndex, rowIndex);
                LinkView.nativeClear(OsList_3_2_ptr);
                RealmList<com.calbevex.inc.RealmObjectModels.RealmString> _activeRealmList = ((GroupRealmProxyInterface) object).realmGet$_active();
                if (_activeRealmList != null) {
                    for (com.calbevex.inc.RealmObjectModels.RealmString item : _activeRealmList) {
                        Long cacheItemIndex_active = cache.get(item);
                        if (cacheItemIndex_active == null) {
                            cacheItemIndex_active = RealmStringRealmProxy.insertOrUpdate(realm, item, cache);
                        }
                        LinkView.nativeAdd(OsList_3_2_ptr, cacheItemIndex_active);
                    }
                }
                String realmGet$creatorID = ((GroupRealmProxyInterface) object).realmGet$creatorID();
                if (realmGet$creatorID != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.creatorIDIndex, rowIndex, realmGet$creatorID, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.creatorIDIndex, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isDeletedIndex, rowIndex, ((GroupRealmProxyInterface) object).realmGet$isDeleted(), false);
                long OsList_5_2_ptr = Table.nativeGetLinkView(tableNativePtr, columnInfo.messagesIndex, rowIndex);
                LinkView.nativeClear(OsList_5_2_ptr);
                RealmList<com.calbevex.inc.RealmObjectModels.Message> messagesRealmList = ((GroupRealmProxyInterface) object).realmGet$messages();
                if (messagesRealmList != null) {
                    for (com.calbevex.inc.RealmObjectModels.Message item : messagesRealmList) {
                        Long cacheItemIndexmessages = cache.get(item);
                        if (cacheItemIndexmessages == null) {
                            cacheItemIndexmessages = MessageRealmProxy.insertOrUpdate(realm, item, cache);
                        }
                        LinkView.nativeAdd(OsList_5_2_ptr, cacheItemIndexmessages);
                    }
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.lastMessageDateIndex, rowIndex, ((GroupRealmProxyInterface) object).realmGet$lastMessageDate(), false);
                String realmGet$displayFormat = ((GroupRealmProxyInterface) object).realmGet$displayFormat();
                if (realmGet$displayFormat != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.displayFormatIndex, rowIndex, realmGet$displayFormat, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.displayFormatIndex, rowIndex, false);
                }
                com.calbevex.inc.RealmObjectModels.GroupInfo infoObj = ((GroupRealmProxyInterface) object).realmGet$info();
                if (infoObj != null) {
                    Long cacheinfo = cache.get(infoObj);
                    if (cacheinfo == null) {
                        cacheinfo = GroupInfoRealmProxy.insertOrUpdate(realm, infoObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.infoIndex, rowIndex, cacheinfo, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.infoIndex, rowIndex);
                }
                com.calbevex.inc.RealmObjectModels.GroupProfileImages imagesObj = ((GroupRealmProxyInterface) object).realmGet$images();
                if (imagesObj != null) {
                    Long cacheimages = cache.get(imagesObj);
                    if (cacheimages == null) {
                        cacheimages = GroupProfileImagesRealmProxy.insertOrUpdate(realm, imagesObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.imagesIndex, rowIndex, cacheimages, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.imagesIndex, rowIndex);
                }
                com.calbevex.inc.RealmObjectModels.Updated updatedObj = ((GroupRealmProxyInterface) object).realmGet$updated();
                if (updatedObj != null) {
                    Long cacheupdated = cache.get(updatedObj);
                    if (cacheupdated == null) {
                        cacheupdated = UpdatedRealmProxy.insertOrUpdate(realm, updatedObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.updatedIndex, rowIndex, cacheupdated, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.updatedIndex, rowIndex);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isFavoritedIndex, rowIndex, ((GroupRealmProxyInterface) object).realmGet$isFavorited(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.unreadIndex, rowIndex, ((GroupRealmProxyInterface) object).realmGet$unread(), false);
            }
        }
    }

    /**
     * Builds a plain, unmanaged copy of a managed Group, following links down to maxDepth. The
     * cache maps each managed object to its copy and the depth at which that copy was made.
     */
    public static com.calbevex.inc.RealmObjectModels.Group createDetachedCopy(com.calbevex.inc.RealmObjectModels.Group realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // A null input, or a depth past the limit, yields null. With maxDepth 0, the Group itself
        // is copied but its lists are set to null and its links come back null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com.calbevex.inc.RealmObjectModels.Group unmanagedObject;
        if (cachedObject == null) {
            // A first-time copy is cached with its depth before any children are copied, so cycles
            // in the graph resolve to this same unmanaged object.
            unmanagedObject = new com.calbevex.inc.RealmObjectModels.Group();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A copy made at the same or a shallower depth can be reused as is
            if (currentDepth >= cachedObject.minDepth) {
                return (com.calbevex.inc.RealmObjectModels.Group) cachedObject.object;
            }
            unmanagedObject = (com.calbevex.inc.RealmObjectModels.Group) cachedObject.object;
            // Reaching a cached object at a smaller depth than before means more levels now fit
            // below it. Its copy is reused and filled again, and the new minimum depth is
            // recorded.
            cachedObject.minDepth = currentDepth;
        }
        GroupRealmProxyInterface unmanagedCopy = (GroupRealmProxyInterface) unmanagedObject;
        GroupRealmProxyInterface realmSource = (GroupRealmProxyInterface) realmObject;
        // The copy is a plain Group, so the key can be set freely here, unlike on the managed
        // proxy.
        unmanagedCopy.realmSet$groupID(realmSource.realmGet$groupID());

        // At the depth limit, lists are set to null rather than to empty lists, which marks that
        // their contents were not copied.
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$active(null);
        } else {
            RealmList<com.calbevex.inc.RealmObjectModels.User> managedactiveList = realmSource.realmGet$active();
            RealmList<com.calbevex.inc.RealmObjectModels.User> unmanagedactiveList = new RealmList<com.calbevex.inc.RealmObjectModels.User>();
            unmanagedCopy.realmSet$active(unmanagedactiveList);
            // Children are copied one level deeper. With maxDepth 1 and a start at depth 0, Users
            // in active are copied at depth 1, and their own lists become null.
            int nextDepth = currentDepth + 1;
            int size = managedactiveList.size();
            for (int i = 0; i < size; i++) {
                com.calbevex.inc.RealmObjectModels.User item = UserRealmProxy.createDetachedCopy(managedactiveList.b(i), nextDepth, maxDepth, cache);
                unmanagedactiveList.a(item);
            }
        }

        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$inactive(null);
        } else {
            RealmList<com.calbevex.inc.RealmObjectModels.User> managedinactiveList = realmSource.realmGet$inactive();
            RealmList<com.calbevex.inc.RealmObjectModels.User> unmanagedinactiveList = new RealmList<com.calbevex.inc.RealmObjectModels.User>();
            unmanagedCopy.realmSet$inactive(unmanagedinactiveList);
            int nextDepth = currentDepth + 1;
            int size = managedinactiveList.size();
            for (int i = 0; i < size; i++) {
                com.calbevex.inc.RealmObjectModels.User item = UserRealmProxy.createDetachedCopy(managedinactiveList.b(i), nextDepth, maxDepth, cache);
                unmanagedinactiveList.a(item);
            }
        }

        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$_active(null);
        } else {
            RealmList<com.calbevex.inc.RealmObjectModels.RealmString> managed_activeList = realmSource.realmGet$_active();
            RealmList<com.calbevex.inc.RealmObjectModels.RealmString> unmanaged_activeList = new RealmList<com.calbevex.inc.RealmObjectModels.RealmString>();
            unmanagedCopy.realmSet$_active(unmanaged_activeList);
            int nextDepth = currentDepth + 1;
            int size = managed_activeList.size();
            for (int i = 0; i < size; i++) {
                com.calbevex.inc.RealmObjectModels.RealmString item = RealmStringRealmProxy.createDetachedCopy(managed_activeList.b(i), nextDepth, maxDepth, cache);
                unmanaged_activeList.a(item);
            }
        }
        unmanagedCopy.realmSet$creatorID(realmSource.realmGet$creatorID());
        unmanagedCopy.realmSet$isDeleted(realmSource.realmGet$isDeleted());

        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$messages(null);
        } else {
            RealmList<com.calbevex.inc.RealmObjectModels.Message> managedmessagesList = realmSource.realmGet$messages();
            RealmList<com.calbevex.inc.RealmObjectModels.Message> unmanagedmessagesList = new RealmList<com.calbevex.inc.RealmObjectModels.Message>();
            unmanagedCopy.realmSet$messages(unmanagedmessagesList);
            int nextDepth = currentDepth + 1;
            int size = managedmessagesList.size();
            for (int i = 0; i < size; i++) {
                com.calbevex.inc.RealmObjectModels.Message item = MessageRealmProxy.createDetachedCopy(managedmessagesList.b(i), nextDepth, maxDepth, cache);
                unmanagedmessagesList.a(item);
            }
        }
        unmanagedCopy.realmSet$lastMessageDate(realmSource.realmGet$lastMessageDate());
        unmanagedCopy.realmSet$displayFormat(realmSource.realmGet$displayFormat());
        // Single links are copied at currentDepth + 1. At the limit, that depth exceeds maxDepth,
        // so the first check returns null for them.
        unmanagedCopy.realmSet$info(GroupInfoRealmProxy.createDetachedCopy(realmSource.realmGet$info(), currentDepth + 1, maxDepth, cache));
        unmanagedCopy.realmSet$images(GroupProfileImagesRealmProxy.createDetachedCopy(realmSource.realmGet$images(), currentDepth + 1, maxDepth, cache));
        unmanagedCopy.realmSet$updated(UpdatedRealmProxy.createDetachedCopy(realmSource.realmGet$updated(), currentDepth + 1, maxDepth, cache));
        unmanagedCopy.realmSet$isFavorited(realmSource.realmGet$isFavorited());
        unmanagedCopy.realmSet$unread(realmSource.realmGet$unread());
        // Returns the same unmanaged instance that was placed in the cache.
        return unmanagedObject;
    }

    /**
     * Overwrites an existing managed Group with the field values of newObject, except the key.
     * Nested objects are merged with update set to true, so their rows are matched by key as well.
     */
    static com.calbevex.inc.RealmObjectModels.Group update(Realm realm, com.calbevex.inc.RealmObjectModels.Group realmObject, com.calbevex.inc.RealmObjectModels.Group newObject, Map<RealmModel, RealmObjectProxy> cache) {
        GroupRealmProxyInterface realmObjectTarget = (GroupRealmProxyInterface) realmObject;
        GroupRealmProxyInterface realmObjectSource = (GroupRealmProxyInterface) newObject;
        RealmList<com.calbevex.inc.RealmObjectModels.User> activeList = realmObjectSource.realmGet$active();
        RealmList<com.calbevex.inc.RealmObjectModels.User> activeRealmList = realmObjectTarget.realmGet$active();
        // The target list is cleared first, so a null source list leaves it empty and a non-null
        // one fully replaces it.
        activeRealmList.clear();
        if (activeList != null) {
            for (int i = 0; i < activeList.size(); i++) {
                com.calbevex.inc.RealmObjectModels.User item = activeList.b(i);
                com.calbevex.inc.RealmObjectModels.User cacheItem = (com.calbevex.inc.RealmObjectModels.User) cache.get(item);
                if (cacheItem != null) {
                    activeRealmList.a(cacheItem);
                } else {
                    // Elements not yet in the cache are merged through copyOrUpdate with update
                    // forced on, whatever flag the outer call had.
                    activeRealmList.a(UserRealmProxy.copyOrUpdate(realm, item, true, cache));
                }
            }
        }
        RealmList<com.calbevex.inc.RealmObjectModels.User> inactiveList = realmObjectSource.realmGet$inactive();
        RealmList<com.calbevex.inc.RealmObjectModels.User> inactiveRealmList = realmObjectTarget.realmGet$inactive();
        inactiveRealmList.clear();
        if (inactiveList != null) {
            for (int i = 0; i < inactiveList.size(); i++) {
                com.calbevex.inc.RealmObjectModels.User item = inactiveList.b(i);
                com.calbevex.inc.RealmObjectModels.User cacheItem = (com.calbevex.inc.RealmObjectModels.User) cache.get(item);
                if (cacheItem != null) {
                    inactiveRealmList.a(cacheItem);
                } else {
                    inactiveRealmList.a(UserRealmProxy.copyOrUpdate(realm, item, true, cache));
                }
            }
        }
        RealmList<com.calbevex.inc.RealmObjectModels.RealmString> _activeList = realmObjectSource.realmGet$_active();
        RealmList<com.calbevex.inc.RealmObjectModels.RealmString> _activeRealmList = realmObjectTarget.realmGet$_active();
        _activeRealmList.clear();
        if (_activeList != null) {
            for (int i = 0; i < _activeList.size(); i++) {
                com.calbevex.inc.RealmObjectModels.RealmString item = _activeList.b(i);
                com.calbevex.inc.RealmObjectModels.RealmString cacheItem = (com.calbevex.inc.RealmObjectModels.RealmString) cache.get(item);
                if (cacheItem != null) {
                    _activeRealmList.a(cacheItem);
                } else {
                    _activeRealmList.a(RealmStringRealmProxy.copyOrUpdate(realm, item, true, cache));
                }
            }
        }
        // Scalar fields are copied through the proxy setters, which write straight to the row
        // because construction is already finished.
        realmObjectTarget.realmSet$creatorID(realmObjectSource.realmGet$creatorID());
        realmObjectTarget.realmSet$isDeleted(realmObjectSource.realmGet$isDeleted());
        RealmList<com.calbevex.inc.RealmObjectModels.Message> messagesList = realmObjectSource.realmGet$messages();
        RealmList<com.calbevex.inc.RealmObjectModels.Message> messagesRealmList = realmObjectTarget.realmGet$messages();
        messagesRealmList.clear();
        if (messagesList != null) {
            for (int i = 0; i < messagesList.size(); i++) {
                com.calbevex.inc.RealmObjectModels.Message item = messagesList.b(i);
                com.calbevex.inc.RealmObjectModels.Message cacheItem = (com.calbevex.inc.RealmObjectModels.Message) cache.get(item);
                if (cacheItem != null) {
                    messagesRealmList.a(cacheItem);
                } else {
                    messagesRealmList.a(MessageRealmProxy.copyOrUpdate(realm, item, true, cache));
                }
            }
        }
        realmObjectTarget.realmSet$lastMessageDate(realmObjectSource.realmGet$lastMessageDate());
        realmObjectTarget.realmSet$displayFormat(realmObjectSource.realmGet$displayFormat());
        com.calbevex.inc.RealmObjectModels.GroupInfo infoObj = realmObjectSource.realmGet$info();
        // A null source link clears the target's link. Otherwise the cached copy is reused or the
        // object is merged through its proxy.
        if (infoObj == null) {
            realmObjectTarget.realmSet$info(null);
        } else {
            com.calbevex.inc.RealmObjectModels.GroupInfo cacheinfo = (com.calbevex.inc.RealmObjectModels.GroupInfo) cache.get(infoObj);
            if (cacheinfo != null) {
                realmObjectTarget.realmSet$info(cacheinfo);
            } else {
                realmObjectTarget.realmSet$info(GroupInfoRealmProxy.copyOrUpdate(realm, infoObj, true, cache));
            }
        }
        com.calbevex.inc.RealmObjectModels.GroupProfileImages imagesObj = realmObjectSource.realmGet$images();
        if (imagesObj == null) {
            realmObjectTarget.realmSet$images(null);
        } else {
            com.calbevex.inc.RealmObjectModels.GroupProfileImages cacheimages = (com.calbevex.inc.RealmObjectModels.GroupProfileImages) cache.get(imagesObj);
            if (cacheimages != null) {
                realmObjectTarget.realmSet$images(cacheimages);
            } else {
                realmObjectTarget.realmSet$images(GroupProfileImagesRealmProxy.copyOrUpdate(realm, imagesObj, true, cache));
            }
        }
        com.calbevex.inc.RealmObjectModels.Updated updatedObj = realmObjectSource.realmGet$updated();
        if (updatedObj == null) {
            realmObjectTarget.realmSet$updated(null);
        } else {
            com.calbevex.inc.RealmObjectModels.Updated cacheupdated = (com.calbevex.inc.RealmObjectModels.Updated) cache.get(updatedObj);
            if (cacheupdated != null) {
                realmObjectTarget.realmSet$updated(cacheupdated);
            } else {
                realmObjectTarget.realmSet$updated(UpdatedRealmProxy.copyOrUpdate(realm, updatedObj, true, cache));
            }
        }
        realmObjectTarget.realmSet$isFavorited(realmObjectSource.realmGet$isFavorited());
        realmObjectTarget.realmSet$unread(realmObjectSource.realmGet$unread());
        // Returns the target proxy that was passed in, now holding the new values.
        return realmObject;
    }

    /**
     * Exposes the binding state that the static helpers use to read another proxy's Realm and row.
     */
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public boolean equals(Object o) {
        // Two proxies are equal when they share the Realm file path, the table name and the row
        // index. Java field values are never compared.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GroupRealmProxy aGroup = (GroupRealmProxy)o;

        String path = proxyState.realm.getPath();
        String otherPath = aGroup.proxyState.realm.getPath();
        // The path comparison treats two null paths as equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.row.getTable().getName();
        String otherTableName = aGroup.proxyState.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The same row index in the same table of the same file means the same stored object.
        if (proxyState.row.getIndex() != aGroup.proxyState.row.getIndex()) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Combines the same three parts that equals compares, so equal proxies get equal hash
        // codes.
        String path = proxyState.realm.getPath();
        String tableName = proxyState.row.getTable().getName();
        long rowIndex = proxyState.row.getIndex();

        int result = 17;
        result = 31 * result + ((path != null) ? path.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into 32 bits by XOR of its halves. For example, index 5
        // contributes 5, while 4294967297 contributes (int)(4294967297 ^ 1) = 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public String toString() {
        // An invalid object, such as one whose row was deleted, prints a fixed marker instead of
        // reading its fields.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Group = proxy[");
        stringBuilder.append("{groupID:");
        stringBuilder.append(realmGet$groupID() != null ? realmGet$groupID() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{active:");
        // Lists are shown only by element type and size, not by their contents.
        stringBuilder.append("RealmList<User>[").append(realmGet$active().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{inactive:");
        stringBuilder.append("RealmList<User>[").append(realmGet$inactive().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_active:");
        stringBuilder.append("RealmList<RealmString>[").append(realmGet$_active().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{creatorID:");
        stringBuilder.append(realmGet$creatorID() != null ? realmGet$creatorID() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isDeleted:");
        stringBuilder.append(realmGet$isDeleted());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{messages:");
        stringBuilder.append("RealmList<Message>[").append(realmGet$messages().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lastMessageDate:");
        stringBuilder.append(realmGet$lastMessageDate());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{displayFormat:");
        stringBuilder.append(realmGet$displayFormat() != null ? realmGet$displayFormat() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{info:");
        // Links are shown only by type name, or "null" when unset. This also keeps cyclic
        // references from being followed.
        stringBuilder.append(realmGet$info() != null ? "GroupInfo" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{images:");
        stringBuilder.append(realmGet$images() != null ? "GroupProfileImages" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{updated:");
        stringBuilder.append(realmGet$updated() != null ? "Updated" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isFavorited:");
        stringBuilder.append(realmGet$isFavorited());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{unread:");
        stringBuilder.append(realmGet$unread());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return  stringBuilder.toString();
    }
}
