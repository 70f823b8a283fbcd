/*
 * Maps the Activity model onto a 24-column table named class_Activity, and moves Activity data
 * between plain objects, JSON and that table. Each proxy instance reads and writes one row through
 * proxyState. Its fields come from the shared context returned by BaseRealm.g_3.get(), and its
 * column positions come from an ActivityColumnInfo that validateTable builds from the stored
 * table. The static members cover the schema (createRealmObjectSchema, validateTable), the two
 * JSON readers, copying (copyOrUpdate, which picks update or copy), the native insert and
 * insertOrUpdate writers, and createDetachedCopy for the reverse direction. Links to Friend,
 * Group, User, Updated, TmpFriendShip and TmpGroup go to those types' own proxy classes, and each
 * recursive path passes one cache map along so that an object met twice maps to a single row or
 * copy. activityID is the primary key: it is chosen when a row is created, and the managed setter
 * refuses to change it.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.calbevex.inc.Models.TmpFriendShip;
import com.calbevex.inc.Models.TmpGroup;
import com.calbevex.inc.RealmObjectModels.Activity;
import com.calbevex.inc.RealmObjectModels.Updated;

import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
import io.realm.internal.android.JsonUtils;
import io.realm.log.RealmLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Managed form of Activity. It overrides every realmGet$ and realmSet$ accessor so that reads and
 * writes go to the row held in proxyState. Because the other code reaches objects through
 * ActivityRealmProxyInterface, the same calls work on plain Activity objects and on proxies.
 */
public class ActivityRealmProxy extends com.calbevex.inc.RealmObjectModels.Activity
        implements RealmObjectProxy, ActivityRealmProxyInterface {

    /**
     * Holds the position of each of the 24 Activity fields in the open table, so accessors pass a
     * stored index instead of looking up a name on every call. The constructor, copy(...) and
     * super(24) must all agree on the same field list; a field added to only one of them leaves
     * copies with a zero or stale index.
     */
    static final class ActivityColumnInfo extends ColumnInfo {

        /**
         * Each field is named after a model field plus the suffix Index and holds the value
         * addColumnDetails returned for that name. The code reads these values and never assumes
         * they follow declaration order.
         */
        long typeIndex;
        long _friendshipIndex;
        long _groupIndex;
        long _remoteuserIndex;
        long call_initiatorIndex;
        long initiatorIndex;
        long userIndex;
        long _call_initiatorIndex;
        long remote_userIDIndex;
        long userIDIndex;
        long _initiatorIndex;
        long statusIndex;
        long starttimeIndex;
        long endtimeIndex;
        long ringback_timeIndex;
        long urlIndex;
        long eventIndex;
        long sharing_browserIndex;
        long updatedIndex;
        long friendshipIDIndex;
        long friendshipIndex;
        long groupIndex;
        long groupIDIndex;
        long activityIDIndex;

        /**
         * Looks up every column by name and expected type in the given table. validateTable
         * creates one of these before its per-field checks, so the indexes already exist when
         * those checks run.
         */
        ActivityColumnInfo(Table table) {
            // 24 is the column count handed to the base class. It must equal the number of
            // addColumnDetails calls below, the number of names in FIELD_NAMES, and the count
            // validateTable requires.
            super(24);
            this.typeIndex = addColumnDetails(table, "type", RealmFieldType.STRING);
            // Nine of the 24 columns are OBJECT links: _friendship, _group, _remoteuser,
            // call_initiator, initiator, user, updated, friendship and group. Eleven are STRING,
            // three are DATE and sharing_browser is the one BOOLEAN.
            this._friendshipIndex = addColumnDetails(table, "_friendship", RealmFieldType.OBJECT);
            this._groupIndex = addColumnDetails(table, "_group", RealmFieldType.OBJECT);
            this._remoteuserIndex = addColumnDetails(table, "_remoteuser", RealmFieldType.OBJECT);
            this.call_initiatorIndex = addColumnDetails(table, "call_initiator", RealmFieldType.OBJECT);
            this.initiatorIndex = addColumnDetails(table, "initiator", RealmFieldType.OBJECT);
            this.userIndex = addColumnDetails(table, "user", RealmFieldType.OBJECT);
            this._call_initiatorIndex = addColumnDetails(table, "_call_initiator", RealmFieldType.STRING);
            this.remote_userIDIndex = addColumnDetails(table, "remote_userID", RealmFieldType.STRING);
            this.userIDIndex = addColumnDetails(table, "userID", RealmFieldType.STRING);
            this._initiatorIndex = addColumnDetails(table, "_initiator", RealmFieldType.STRING);
            this.statusIndex = addColumnDetails(table, "status", RealmFieldType.STRING);
            this.starttimeIndex = addColumnDetails(table, "starttime", RealmFieldType.DATE);
            this.endtimeIndex = addColumnDetails(table, "endtime", RealmFieldType.DATE);
            this.ringback_timeIndex = addColumnDetails(table, "ringback_time", RealmFieldType.DATE);
            this.urlIndex = addColumnDetails(table, "url", RealmFieldType.STRING);
            this.eventIndex = addColumnDetails(table, "event", RealmFieldType.STRING);
            this.sharing_browserIndex = addColumnDetails(table, "sharing_browser", RealmFieldType.BOOLEAN);
            this.updatedIndex = addColumnDetails(table, "updated", RealmFieldType.OBJECT);
            this.friendshipIDIndex = addColumnDetails(table, "friendshipID", RealmFieldType.STRING);
            this.friendshipIndex = addColumnDetails(table, "friendship", RealmFieldType.OBJECT);
            this.groupIndex = addColumnDetails(table, "group", RealmFieldType.OBJECT);
            this.groupIDIndex = addColumnDetails(table, "groupID", RealmFieldType.STRING);
            this.activityIDIndex = addColumnDetails(table, "activityID", RealmFieldType.STRING);
        }

        /**
         * Copy constructor used only by copy(boolean). The base class receives the mutable flag,
         * and copy(src, this) then sets every index, so the new object starts identical to src.
         */
        private ActivityColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            // Returns a separate object, not this. The indexes are primitives assigned one by one,
            // so later changes to either object do not show in the other.
            return new ActivityColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both casts throw ClassCastException if either argument is another ColumnInfo
            // subclass. All 24 index fields are assigned here; a field missing from this list
            // keeps its default in every copy.
            final ActivityColumnInfo src = (ActivityColumnInfo) rawSrc;
            final ActivityColumnInfo dst = (ActivityColumnInfo) rawDst;
            dst.typeIndex = src.typeIndex;
            dst._friendshipIndex = src._friendshipIndex;
            dst._groupIndex = src._groupIndex;
            dst._remoteuserIndex = src._remoteuserIndex;
            dst.call_initiatorIndex = src.call_initiatorIndex;
            dst.initiatorIndex = src.initiatorIndex;
            dst.userIndex = src.userIndex;
            dst._call_initiatorIndex = src._call_initiatorIndex;
            dst.remote_userIDIndex = src.remote_userIDIndex;
            dst.userIDIndex = src.userIDIndex;
            dst._initiatorIndex = src._initiatorIndex;
            dst.statusIndex = src.statusIndex;
            dst.starttimeIndex = src.starttimeIndex;
            dst.endtimeIndex = src.endtimeIndex;
            dst.ringback_timeIndex = src.ringback_timeIndex;
            dst.urlIndex = src.urlIndex;
            dst.eventIndex = src.eventIndex;
            dst.sharing_browserIndex = src.sharing_browserIndex;
            dst.updatedIndex = src.updatedIndex;
            dst.friendshipIDIndex = src.friendshipIDIndex;
            dst.friendshipIndex = src.friendshipIndex;
            dst.groupIndex = src.groupIndex;
            dst.groupIDIndex = src.groupIDIndex;
            dst.activityIDIndex = src.activityIDIndex;
        }
    }

    /**
     * Set only in realm$injectObjectContext, from the context's c field. Every accessor reads its
     * column index from here, so an accessor called before injection dereferences null.
     */
    private ActivityColumnInfo columnInfo;
    /**
     * Created once per instance by realm$injectObjectContext; the null check there stops a second
     * call from replacing it. All accessors reach the Realm through its e field and the row
     * through its c field.
     */
    private ProxyState<com.calbevex.inc.RealmObjectModels.Activity> proxyState;
    /**
     * Holds the field names in the same order as the ActivityColumnInfo constructor. The list is
     * wrapped unmodifiable so callers of getFieldNames cannot change the shared copy.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("type");
        fieldNames.add("_friendship");
        fieldNames.add("_group");
        fieldNames.add("_remoteuser");
        fieldNames.add("call_initiator");
        fieldNames.add("initiator");
        fieldNames.add("user");
        fieldNames.add("_call_initiator");
        fieldNames.add("remote_userID");
        fieldNames.add("userID");
        fieldNames.add("_initiator");
        fieldNames.add("status");
        fieldNames.add("starttime");
        fieldNames.add("endtime");
        fieldNames.add("ringback_time");
        fieldNames.add("url");
        fieldNames.add("event");
        fieldNames.add("sharing_browser");
        fieldNames.add("updated");
        fieldNames.add("friendshipID");
        fieldNames.add("friendship");
        fieldNames.add("group");
        fieldNames.add("groupID");
        fieldNames.add("activityID");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Package-private. Inside this file it is called only by createOrUpdateUsingJsonObject and
     * copyOrUpdate, each inside a try block whose finally calls objectContext.a().
     */
    ActivityRealmProxy() {
        proxyState.a();
    }

    @Override
    public void realm$injectObjectContext() {
        // The early return makes every call after the first do nothing, so the proxy stays bound
        // to the row and column info it first received even if the shared context changes later.
        if (this.proxyState != null) {
            return;
        }

        // The context must already describe this row when this runs. The helpers in this file fill
        // it with objectContext.a(realm, row, columnInfo, false, list) around the creation of a
        // proxy. The cast assumes context.c holds an ActivityColumnInfo.
        final BaseRealm.RealmObjectContext context = BaseRealm.g_3.get();
        this.columnInfo = (ActivityColumnInfo) context.c;

        this.proxyState = new ProxyState<com.calbevex.inc.RealmObjectModels.Activity>(this);
        // Four context values are copied across: a to e, b to c, d to f, and e to g. The setters
        // test f and look up field names in g, so a missing copy here changes how every setter
        // behaves.
        proxyState.e = context.a;
        proxyState.c = context.b;
        proxyState.f = context.d;
        proxyState.g = context.e;
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public String realmGet$type() {
        // Every getter, and every setter on its direct path, calls proxyState.e.e() first and then
        // touches the row. The value here comes from k(...) at typeIndex and is returned
        // unchanged.
        proxyState.e.e();
        return proxyState.c.k(columnInfo.typeIndex);
    }

    @Override
    public void realmSet$type(String value) {
        // Setters take one of two paths. When proxyState.b is set, the write happens only if
        // proxyState.f is also set: it goes through row.b(), with row.c() as the row argument, and
        // the method returns. When b is clear, proxyState.e.e() runs and the row is written
        // directly. On both paths a null value uses a separate call instead of passing null as the
        // value.
        if (proxyState.b) {
            if (proxyState.f) {
                final Row row = proxyState.c;
                if (value == null) {
                    // A null type becomes the two-argument b(index, row) on the row's b() object;
                    // a non-null string uses the three-argument form.
                    row.b().b(columnInfo.typeIndex, row.c());
                } else {
                    row.b().b(columnInfo.typeIndex, row.c(), value);
                }
            }
            return;
        }

        // Direct path: after e(), c(index) on the row handles null and a(index, value) writes a
        // string.
        proxyState.e.e();
        if (value == null) {
            proxyState.c.c(columnInfo.typeIndex);
        } else {
            proxyState.c.a(columnInfo.typeIndex, value);
        }
    }

    @Override
    public com.calbevex.inc.RealmObjectModels.Friend realmGet$_friendship() {
        // A link getter returns null when a(...) on the row reports the column empty. Otherwise
        // proxyState.e.a builds a Friend for the row index returned by m(...), with an empty list
        // as the last argument, so the caller gets a managed object and never a cached plain one.
        proxyState.e.e();
        if (proxyState.c.a(columnInfo._friendshipIndex)) {
            return null;
        }
        return proxyState.e.a(com.calbevex.inc.RealmObjectModels.Friend.class, proxyState.c.m(columnInfo._friendshipIndex), Collections.<String>emptyList());
    }

    @Override
    public void realmSet$_friendship(com.calbevex.inc.RealmObjectModels.Friend value) {
        // On the proxyState.b path with f set, three cases are handled in order. The whole call is
        // skipped when proxyState.g contains "_friendship". A null value is handled by o(...) on
        // the row. A Friend that is not yet managed is first passed through the Realm's a(...),
        // and that result must be valid and share this proxy's e before its row index is written
        // with true as the last argument.
        if (proxyState.b) {
            if (proxyState.f) {
                // This name check exists only on the proxyState.b path. The direct path below
                // always applies the value.
                if (proxyState.g.contains("_friendship")) {
                    return;
                }
                com.calbevex.inc.RealmObjectModels.Friend friendValue = (com.calbevex.inc.RealmObjectModels.Friend) value;
                RealmModel $realm$value = friendValue;
                final Row row = proxyState.c;
                if (value == null) {
                    row.o(columnInfo._friendshipIndex);
                    return;
                }
                // Only this path turns an unmanaged value into a managed one. The cast of
                // proxyState.e to Realm throws ClassCastException if e has any other type.
                if (!RealmObject.isManaged(friendValue)) {
                    $realm$value = ((Realm) proxyState.e).a(friendValue);
                }
                if (!RealmObject.isValid($realm$value)) {
                    throw new IllegalArgumentException("'value' is not a valid managed object.");
                }
                // Identity comparison: the linked object must hold the very same e instance as
                // this proxy. The f() string comparison used by copyOrUpdate and insert is not
                // enough here.
                if (((RealmObjectProxy) $realm$value).realmGet$proxyState().e != proxyState.e) {
                    throw new IllegalArgumentException("'value' belongs to a different Realm.");
                }
                row.b().a(columnInfo._friendshipIndex, row.c(), ((RealmObjectProxy) $realm$value).realmGet$proxyState().c.c(), true);
            }
            return;
        }

        // Direct path: null clears the link through o(...). An unmanaged or invalid Friend throws
        // IllegalArgumentException instead of being converted, so copy() and update() pass only
        // values taken from cache or returned by copyOrUpdate.
        proxyState.e.e();
        if (value == null) {
            proxyState.c.o(columnInfo._friendshipIndex);
            return;
        }
        if (!RealmObject.isManaged(value) || !RealmObject.isValid(value)) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (((RealmObjectProxy) value).realmGet$proxyState().e != proxyState.e) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        // The stored value is the target's row index, read as c() of the target's row, so the link
        // follows that row and not the Java object that was passed in.
        proxyState.c.b(columnInfo._friendshipIndex, ((RealmObjectProxy) value).realmGet$proxyState().c.c());
    }

    @Override
    public com.calbevex.inc.RealmObjectModels.Group realmGet$_group() {
        // Same lookup as the _friendship getter, but the target class is Group. This column is
        // separate from the TmpGroup link named group.
        proxyState.e.e();
        if (proxyState.c.a(columnInfo._groupIndex)) {
            return null;
        }
        return proxyState.e.a(com.calbevex.inc.RealmObjectModels.Group.class, proxyState.c.m(columnInfo._groupIndex), Collections.<String>emptyList());
    }

    @Override
    public void realmSet$_group(com.calbevex.inc.RealmObjectModels.Group value) {
        // Same rules as realmSet$_friendship, with "_group" as the name checked in proxyState.g
        // and Group as the accepted type.
        if (proxyState.b) {
            if (proxyState.f) {
                if (proxyState.g.contains("_group")) {
                    return;
                }
                com.calbevex.inc.RealmObjectModels.Group groupValue = (com.calbevex.inc.RealmObjectModels.Group) value;
                RealmModel $realm$value = groupValue;
                final Row row = proxyState.c;
                if (value == null) {
                    row.o(columnInfo._groupIndex);
                    return;
                }
                if (!RealmObject.isManaged(groupValue)) {
                    $realm$value = ((Realm) proxyState.e).a(groupValue);
                }
                if (!RealmObject.isValid($realm$value)) {
                    throw new IllegalArgumentException("'value' is not a valid managed object.");
                }
                if (((RealmObjectProxy) $realm$value).realmGet$proxyState().e != proxyState.e) {
                    throw new IllegalArgumentException("'value' belongs to a different Realm.");
                }
                row.b().a(columnInfo._groupIndex, row.c(), ((RealmObjectProxy) $realm$value).realmGet$proxyState().c.c(), true);
            }
            return;
        }

        // A Group from a different Realm instance is refused here even if it is valid, because
        // only the e instance is compared.
        proxyState.e.e();
        if (value == null) {
            proxyState.c.o(columnInfo._groupIndex);
            return;
        }
        if (!RealmObject.isManaged(value) || !RealmObject.isValid(value)) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (((RealmObjectProxy) value).realmGet$proxyState().e != proxyState.e) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        proxyState.c.b(columnInfo._groupIndex, ((RealmObjectProxy) value).realmGet$proxyState().c.c());
    }

    @Override
    public com.calbevex.inc.RealmObjectModels.User realmGet$_remoteuser() {
        // The first of four User links: _remoteuser, call_initiator, initiator and user. Each has
        // its own column, so one User row can be the target of several of them at once.
        proxyState.e.e();
        if (proxyState.c.a(columnInfo._remoteuserIndex)) {
            return null;
        }
        return proxyState.e.a(com.calbevex.inc.RealmObjectModels.User.class, proxyState.c.m(columnInfo._remoteuserIndex), Collections.<String>emptyList());
    }

    @Override
    public void realmSet$_remoteuser(com.calbevex.inc.RealmObjectModels.User value) {
        // Same rules as the other link setters; "_remoteuser" is the name that makes the
        // proxyState.b path skip.
        if (proxyState.b) {
            if (proxyState.f) {
                if (proxyState.g.contains("_remoteuser")) {
                    return;
                }
                com.calbevex.inc.RealmObjectModels.User _remoteuserValue = (com.calbevex.inc.RealmObjectModels.User) value;
                RealmModel $realm$value = _remoteuserValue;
                final Row row = proxyState.c;
                if (value == null) {
                    row.o(columnInfo._remoteuserIndex);
                    return;
                }
                if (!RealmObject.isManaged(_remoteuserValue)) {
                    $realm$value = ((Realm) proxyState.e).a(_remoteuserValue);
                }
                if (!RealmObject.isValid($realm$value)) {
                    throw new IllegalArgumentException("'value' is not a valid managed object.");
                }
                if (((RealmObjectProxy) $realm$value).realmGet$proxyState().e != proxyState.e) {
                    throw new IllegalArgumentException("'value' belongs to a different Realm.");
                }
                row.b().a(columnInfo._remoteuserIndex, row.c(), ((RealmObjectProxy) $realm$value).realmGet$proxyState().c.c(), true);
            }
            return;
        }

        // Nothing here keeps this link in line with the remote_userID string column. The two are
        // read and written separately.
        proxyState.e.e();
        if (value == null) {
            proxyState.c.o(columnInfo._remoteuserIndex);
            return;
        }
        if (!RealmObject.isManaged(value) || !RealmObject.isValid(value)) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (((RealmObjectProxy) value).realmGet$proxyState().e != proxyState.e) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        proxyState.c.b(columnInfo._remoteuserIndex, ((RealmObjectProxy) value).realmGet$proxyState().c.c());
    }

    @Override
    public com.calbevex.inc.RealmObjectModels.User realmGet$call_initiator() {
        // The User link for call_initiator. It is separate from the string column _call_initiator,
        // which has its own accessors.
        proxyState.e.e();
        if (proxyState.c.a(columnInfo.call_initiatorIndex)) {
            return null;
        }
        return proxyState.e.a(com.calbevex.inc.RealmObjectModels.User.class, proxyState.c.m(columnInfo.call_initiatorIndex), Collections.<String>emptyList());
    }

    @Override
    public void realmSet$call_initiator(com.calbevex.inc.RealmObjectModels.User value) {
        // "call_initiator" is checked in proxyState.g. The underscore-prefixed string field with
        // the same root is never checked there, because string setters have no name check.
        if (proxyState.b) {
            if (proxyState.f) {
                if (proxyState.g.contains("call_initiator")) {
                    return;
                }
                com.calbevex.inc.RealmObjectModels.User call_initiatorValue = (com.calbevex.inc.RealmObjectModels.User) value;
                RealmModel $realm$value = call_initiatorValue;
                final Row row = proxyState.c;
                if (value == null) {
                    row.o(columnInfo.call_initiatorIndex);
                    return;
                }
                if (!RealmObject.isManaged(call_initiatorValue)) {
                    $realm$value = ((Realm) proxyState.e).a(call_initiatorValue);
                }
                if (!RealmObject.isValid($realm$value)) {
                    throw new IllegalArgumentException("'value' is not a valid managed object.");
                }
                if (((RealmObjectProxy) $realm$value).realmGet$proxyState().e != proxyState.e) {
                    throw new IllegalArgumentException("'value' belongs to a different Realm.");
                }
                row.b().a(columnInfo.call_initiatorIndex, row.c(), ((RealmObjectProxy) $realm$value).realmGet$proxyState().c.c(), true);
            }
            return;
        }

        // An unmanaged User passed on this path throws instead of being copied in. Only the
        // proxyState.b path converts it through the Realm's a(...).
        proxyState.e.e();
        if (value == null) {
            proxyState.c.o(columnInfo.call_initiatorIndex);
            return;
        }
        if (!RealmObject.isManaged(value) || !RealmObject.isValid(value)) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (((RealmObjectProxy) value).realmGet$proxyState().e != proxyState.e) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        proxyState.c.b(columnInfo.call_initiatorIndex, ((RealmObjectProxy) value).realmGet$proxyState().c.c());
    }

    @Override
    public com.calbevex.inc.RealmObjectModels.User realmGet$initiator() {
        // The User link for initiator. It is separate from the string column _initiator.
        proxyState.e.e();
        if (proxyState.c.a(columnInfo.initiatorIndex)) {
            return null;
        }
        return proxyState.e.a(com.calbevex.inc.RealmObjectModels.User.class, proxyState.c.m(columnInfo.initiatorIndex), Collections.<String>emptyList());
    }

    @Override
    public void realmSet$initiator(com.calbevex.inc.RealmObjectModels.User value) {
        // "initiator" is the name checked in proxyState.g. contains matches whole list elements,
        // so "_initiator" in the list would not skip this setter.
        if (proxyState.b) {
            if (proxyState.f) {
                if (proxyState.g.contains("initiator")) {
                    return;
                }
                com.calbevex.inc.RealmObjectModels.User initiatorValue = (com.calbevex.inc.RealmObjectModels.User) value;
                RealmModel $realm$value = initiatorValue;
                final Row row = proxyState.c;
                if (value == null) {
                    row.o(columnInfo.initiatorIndex);
                    return;
                }
                if (!RealmObject.isManaged(initiatorValue)) {
                    $realm$value = ((Realm) proxyState.e).a(initiatorValue);
                }
                if (!RealmObject.isValid($realm$value)) {
                    throw new IllegalArgumentException("'value' is not a valid managed object.");
                }
                if (((RealmObjectProxy) $realm$value).realmGet$proxyState().e != proxyState.e) {
                    throw new IllegalArgumentException("'value' belongs to a different Realm.");
                }
                row.b().a(columnInfo.initiatorIndex, row.c(), ((RealmObjectProxy) $realm$value).realmGet$proxyState().c.c(), true);
            }
            return;
        }

        // Direct path for initiator: null clears it with o(index), and a managed User from this
        // Realm is linked by its row index.
        proxyState.e.e();
        if (value == null) {
            proxyState.c.o(columnInfo.initiatorIndex);
            return;
        }
        if (!RealmObject.isManaged(value) || !RealmObject.isValid(value)) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (((RealmObjectProxy) value).realmGet$proxyState().e != proxyState.e) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        proxyState.c.b(columnInfo.initiatorIndex, ((RealmObjectProxy) value).realmGet$proxyState().c.c());
    }

    @Override
    public com.calbevex.inc.RealmObjectModels.User realmGet$user() {
        // The User link for user. It is separate from the string column userID.
        proxyState.e.e();
        if (proxyState.c.a(columnInfo.userIndex)) {
            return null;
        }
        return proxyState.e.a(com.calbevex.inc.RealmObjectModels.User.class, proxyState.c.m(columnInfo.userIndex), Collections.<String>emptyList());
    }

    @Override
    public void realmSet$user(com.calbevex.inc.RealmObjectModels.User value) {
        // "user" is the name checked in proxyState.g. The rest of this setter matches the other
        // User link setters.
        if (proxyState.b) {
            if (proxyState.f) {
                if (proxyState.g.contains("user")) {
                    return;
                }
                com.calbevex.inc.RealmObjectModels.User userValue = (com.calbevex.inc.RealmObjectModels.User) value;
                RealmModel $realm$value = userValue;
                final Row row = proxyState.c;
                if (value == null) {
                    row.o(columnInfo.userIndex);
                    return;
                }
                if (!RealmObject.isManaged(userValue)) {
                    $realm$value = ((Realm) proxyState.e).a(userValue);
                }
                if (!RealmObject.isValid($realm$value)) {
                    throw new IllegalArgumentException("'value' is not a valid managed object.");
                }
                if (((RealmObjectProxy) $realm$value).realmGet$proxyState().e != proxyState.e) {
                    throw new IllegalArgumentException("'value' belongs to a different Realm.");
                }
                row.b().a(columnInfo.userIndex, row.c(), ((RealmObjectProxy) $realm$value).realmGet$proxyState().c.c(), true);
            }
            return;
        }

        // Nothing here keeps this link consistent with userID. Both are written one after another
        // in copy and update, but each from its own source value.
        proxyState.e.e();
        if (value == null) {
            proxyState.c.o(columnInfo.userIndex);
            return;
        }
        if (!RealmObject.isManaged(value) || !RealmObject.isValid(value)) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (((RealmObjectProxy) value).realmGet$proxyState().e != proxyState.e) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        proxyState.c.b(columnInfo.userIndex, ((RealmObjectProxy) value).realmGet$proxyState().c.c());
    }

    @Override
    public String realmGet$_call_initiator() {
        // A plain string column read with k(...). Its name shares a root with the call_initiator
        // link, but the two are stored and validated separately.
        proxyState.e.e();
        return proxyState.c.k(columnInfo._call_initiatorIndex);
    }

    @Override
    public void realmSet$_call_initiator(String value) {
        // String setters never look at proxyState.g. On the proxyState.b path they write whenever
        // f is set, whatever the excluded-name list holds.
        if (proxyState.b) {
            if (proxyState.f) {
                final Row row = proxyState.c;
                if (value == null) {
                    row.b().b(columnInfo._call_initiatorIndex, row.c());
                } else {
                    row.b().b(columnInfo._call_initiatorIndex, row.c(), value);
                }
            }
            return;
        }

        // Direct path: c(index) for null, a(index, value) otherwise, after e().
        proxyState.e.e();
        if (value == null) {
            proxyState.c.c(columnInfo._call_initiatorIndex);
        } else {
            proxyState.c.a(columnInfo._call_initiatorIndex, value);
        }
    }

    @Override
    public String realmGet$remote_userID() {
        // String column that holds a value separate from the _remoteuser link. Nothing in this
        // file derives one from the other.
        proxyState.e.e();
        return proxyState.c.k(columnInfo.remote_userIDIndex);
    }

    @Override
    public void realmSet$remote_userID(String value) {
        // Same two-path write as the other string setters, on remote_userIDIndex.
        if (proxyState.b) {
            if (proxyState.f) {
                final Row row = proxyState.c;
                if (value == null) {
                    row.b().b(columnInfo.remote_userIDIndex, row.c());
                } else {
                    row.b().b(columnInfo.remote_userIDIndex, row.c(), value);
                }
            }
            return;
        }

        // Direct path: e() first, then c(...) or a(...) on remote_userIDIndex depending on null.
        proxyState.e.e();
        if (value == null) {
            proxyState.c.c(columnInfo.remote_userIDIndex);
        } else {
            proxyState.c.a(columnInfo.remote_userIDIndex, value);
        }
    }

    @Override
    public String realmGet$userID() {
        // String column read with k(...). It is stored apart from the user link.
        proxyState.e.e();
        return proxyState.c.k(columnInfo.userIDIndex);
    }

    @Override
    public void realmSet$userID(String value) {
        // Same two-path write as the other string setters, on userIDIndex.
        if (proxyState.b) {
            if (proxyState.f) {
                final Row row = proxyState.c;
                if (value == null) {
                    row.b().b(columnInfo.userIDIndex, row.c());
                } else {
                    row.b().b(columnInfo.userIDIndex, row.c(), value);
                }
            }
            return;
        }

        // Direct path for userID: null uses c(...), a value uses a(...).
        proxyState.e.e();
        if (value == null) {
            proxyState.c.c(columnInfo.userIDIndex);
        } else {
            proxyState.c.a(columnInfo.userIDIndex, value);
        }
    }

    @Override
    public String realmGet$_initiator() {
        // String column read with k(...). It is stored apart from the initiator link.
        proxyState.e.e();
        return proxyState.c.k(columnInfo._initiatorIndex);
    }

    @Override
    public void realmSet$_initiator(String value) {
        // Same two-path write as the other string setters, on _initiatorIndex.
        if (proxyState.b) {
            if (proxyState.f) {
                final Row row = proxyState.c;
                if (value == null) {
                    row.b().b(columnInfo._initiatorIndex, row.c());
                } else {
                    row.b().b(columnInfo._initiatorIndex, row.c(), value);
                }
            }
            return;
        }

        // Direct path for _initiator: the null test chooses between c(...) and a(...).
        proxyState.e.e();
        if (value == null) {
            proxyState.c.c(columnInfo._initiatorIndex);
        } else {
            proxyState.c.a(columnInfo._initiatorIndex, value);
        }
    }

    @Override
    public String realmGet$status() {
        // String column read with k(...). No set of allowed values is enforced anywhere in this
        // file.
        proxyState.e.e();
        return proxyState.c.k(columnInfo.statusIndex);
    }

    @Override
    public void realmSet$status(String value) {
        // Same two-path write as the other string setters, on statusIndex.
        if (proxyState.b) {
            if (proxyState.f) {
                final Row row = proxyState.c;
                if (value == null) {
                    row.b().b(columnInfo.statusIndex, row.c());
                } else {
                    row.b().b(columnInfo.statusIndex, row.c(), value);
                }
            }
            return;
        }

        // Direct path for status: null uses c(...), a value uses a(...).
        proxyState.e.e();
        if (value == null) {
            proxyState.c.c(columnInfo.statusIndex);
        } else {
            proxyState.c.a(columnInfo.statusIndex, value);
        }
    }

    @Override
    public Date realmGet$starttime() {
        // Date getters test b(...) for null first, which is not the a(...) test the link getters
        // use, and only then read j(...). An unset starttime therefore yields null, not a default
        // Date.
        proxyState.e.e();
        if (proxyState.c.b(columnInfo.starttimeIndex)) {
            return null;
        }
        return proxyState.c.j(columnInfo.starttimeIndex);
    }

    @Override
    public void realmSet$starttime(Date value) {
        // Same two-path layout as the string setters, except that on the proxyState.b path a
        // non-null Date goes to row.b().a(...) instead of b(...); null still uses the two-argument
        // b(...).
        if (proxyState.b) {
            if (proxyState.f) {
                final Row row = proxyState.c;
                if (value == null) {
                    row.b().b(columnInfo.starttimeIndex, row.c());
                } else {
                    row.b().a(columnInfo.starttimeIndex, row.c(), value);
                }
            }
            return;
        }

        // Direct path: c(index) for null, a(index, Date) otherwise.
        proxyState.e.e();
        if (value == null) {
            proxyState.c.c(columnInfo.starttimeIndex);
        } else {
            proxyState.c.a(columnInfo.starttimeIndex, value);
        }
    }

    @Override
    public Date realmGet$endtime() {
        // Same null test with b(...), then j(...), for endtime. Nothing in this file checks
        // endtime against starttime.
        proxyState.e.e();
        if (proxyState.c.b(columnInfo.endtimeIndex)) {
            return null;
        }
        return proxyState.c.j(columnInfo.endtimeIndex);
    }

    @Override
    public void realmSet$endtime(Date value) {
        // Same Date write as realmSet$starttime, on endtimeIndex.
        if (proxyState.b) {
            if (proxyState.f) {
                final Row row = proxyState.c;
                if (value == null) {
                    row.b().b(columnInfo.endtimeIndex, row.c());
                } else {
                    row.b().a(columnInfo.endtimeIndex, row.c(), value);
                }
            }
            return;
        }

        // Direct path for endtime: the null test chooses c(...) or a(...).
        proxyState.e.e();
        if (value == null) {
            proxyState.c.c(columnInfo.endtimeIndex);
        } else {
            proxyState.c.a(columnInfo.endtimeIndex, value);
        }
    }

    @Override
    public Date realmGet$ringback_time() {
        // Third Date column, read the same way as starttime and endtime.
        proxyState.e.e();
        if (proxyState.c.b(columnInfo.ringback_timeIndex)) {
            return null;
        }
        return proxyState.c.j(columnInfo.ringback_timeIndex);
    }

    @Override
    public void realmSet$ringback_time(Date value) {
        // Same Date write as the other two Date setters, on ringback_timeIndex.
        if (proxyState.b) {
            if (proxyState.f) {
                final Row row = proxyState.c;
                if (value == null) {
                    row.b().b(columnInfo.ringback_timeIndex, row.c());
                } else {
                    row.b().a(columnInfo.ringback_timeIndex, row.c(), value);
                }
            }
            return;
        }

        // Direct path for ringback_time: c(...) for null, a(...) for a Date.
        proxyState.e.e();
        if (value == null) {
            proxyState.c.c(columnInfo.ringback_timeIndex);
        } else {
            proxyState.c.a(columnInfo.ringback_timeIndex, value);
        }
    }

    @Override
    public String realmGet$url() {
        // String column read with k(...). The value is not parsed or checked anywhere in this
        // file.
        proxyState.e.e();
        return proxyState.c.k(columnInfo.urlIndex);
    }

    @Override
    public void realmSet$url(String value) {
        // Same two-path write as the other string setters, on urlIndex.
        if (proxyState.b) {
            if (proxyState.f) {
                final Row row = proxyState.c;
                if (value == null) {
                    row.b().b(columnInfo.urlIndex, row.c());
                } else {
                    row.b().b(columnInfo.urlIndex, row.c(), value);
                }
            }
            return;
        }

        // Direct path for url: null uses c(...), a value uses a(...).
        proxyState.e.e();
        if (value == null) {
            proxyState.c.c(columnInfo.urlIndex);
        } else {
            proxyState.c.a(columnInfo.urlIndex, value);
        }
    }

    @Override
    public String realmGet$event() {
        // String column read with k(...).
        proxyState.e.e();
        return proxyState.c.k(columnInfo.eventIndex);
    }

    @Override
    public void realmSet$event(String value) {
        // Same two-path write as the other string setters, on eventIndex.
        if (proxyState.b) {
            if (proxyState.f) {
                final Row row = proxyState.c;
                if (value == null) {
                    row.b().b(columnInfo.eventIndex, row.c());
                } else {
                    row.b().b(columnInfo.eventIndex, row.c(), value);
                }
            }
            return;
        }

        // Direct path for event: null uses c(...), a value uses a(...).
        proxyState.e.e();
        if (value == null) {
            proxyState.c.c(columnInfo.eventIndex);
        } else {
            proxyState.c.a(columnInfo.eventIndex, value);
        }
    }

    @Override
    public boolean realmGet$sharing_browser() {
        // The only primitive field. It is read with g(...) and has no null test. validateTable
        // rejects a file in which table.a(...) answers true for this column.
        proxyState.e.e();
        return proxyState.c.g(columnInfo.sharing_browserIndex);
    }

    @Override
    public void realmSet$sharing_browser(boolean value) {
        // There is no null branch because the parameter is a primitive. On the proxyState.b path
        // the value goes through row.b().a(...) when f is set.
        if (proxyState.b) {
            if (proxyState.f) {
                final Row row = proxyState.c;
                row.b().a(columnInfo.sharing_browserIndex, row.c(), value);
            }
            return;
        }

        // Direct path: e() and then a(index, boolean) on the row.
        proxyState.e.e();
        proxyState.c.a(columnInfo.sharing_browserIndex, value);
    }

    @Override
    public Updated realmGet$updated() {
        // Link to Updated, read the same way as the other links: a(...) for emptiness, then m(...)
        // for the target row.
        proxyState.e.e();
        if (proxyState.c.a(columnInfo.updatedIndex)) {
            return null;
        }
        return proxyState.e.a(Updated.class, proxyState.c.m(columnInfo.updatedIndex), Collections.<String>emptyList());
    }

    @Override
    public void realmSet$updated(Updated value) {
        // Same rules as the other link setters; "updated" is the name that makes the proxyState.b
        // path skip.
        if (proxyState.b) {
            if (proxyState.f) {
                if (proxyState.g.contains("updated")) {
                    return;
                }
                Updated updatedValue = (Updated) value;
                RealmModel $realm$value = updatedValue;
                final Row row = proxyState.c;
                if (value == null) {
                    row.o(columnInfo.updatedIndex);
                    return;
                }
                if (!RealmObject.isManaged(updatedValue)) {
                    $realm$value = ((Realm) proxyState.e).a(updatedValue);
                }
                if (!RealmObject.isValid($realm$value)) {
                    throw new IllegalArgumentException("'value' is not a valid managed object.");
                }
                if (((RealmObjectProxy) $realm$value).realmGet$proxyState().e != proxyState.e) {
                    throw new IllegalArgumentException("'value' belongs to a different Realm.");
                }
                row.b().a(columnInfo.updatedIndex, row.c(), ((RealmObjectProxy) $realm$value).realmGet$proxyState().c.c(), true);
            }
            return;
        }

        // Direct path: the Updated value must be managed, valid and share this proxy's e; null
        // clears the link.
        proxyState.e.e();
        if (value == null) {
            proxyState.c.o(columnInfo.updatedIndex);
            return;
        }
        if (!RealmObject.isManaged(value) || !RealmObject.isValid(value)) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (((RealmObjectProxy) value).realmGet$proxyState().e != proxyState.e) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        proxyState.c.b(columnInfo.updatedIndex, ((RealmObjectProxy) value).realmGet$proxyState().c.c());
    }

    @Override
    public String realmGet$friendshipID() {
        // String column read with k(...). It is stored apart from the TmpFriendShip link named
        // friendship.
        proxyState.e.e();
        return proxyState.c.k(columnInfo.friendshipIDIndex);
    }

    @Override
    public void realmSet$friendshipID(String value) {
        // Same two-path write as the other string setters, on friendshipIDIndex.
        if (proxyState.b) {
            if (proxyState.f) {
                final Row row = proxyState.c;
                if (value == null) {
                    row.b().b(columnInfo.friendshipIDIndex, row.c());
                } else {
                    row.b().b(columnInfo.friendshipIDIndex, row.c(), value);
                }
            }
            return;
        }

        // Direct path for friendshipID: null uses c(...), a value uses a(...).
        proxyState.e.e();
        if (value == null) {
            proxyState.c.c(columnInfo.friendshipIDIndex);
        } else {
            proxyState.c.a(columnInfo.friendshipIDIndex, value);
        }
    }

    @Override
    public TmpFriendShip realmGet$friendship() {
        // Link to TmpFriendShip, which is a different target class from the Friend link named
        // _friendship. Both columns exist side by side.
        proxyState.e.e();
        if (proxyState.c.a(columnInfo.friendshipIndex)) {
            return null;
        }
        return proxyState.e.a(TmpFriendShip.class, proxyState.c.m(columnInfo.friendshipIndex), Collections.<String>emptyList());
    }

    @Override
    public void realmSet$friendship(TmpFriendShip value) {
        // "friendship" is the name checked in proxyState.g. It does not match "_friendship", so
        // each of the two links can be excluded on its own.
        if (proxyState.b) {
            if (proxyState.f) {
                if (proxyState.g.contains("friendship")) {
                    return;
                }
                TmpFriendShip friendshipValue = (TmpFriendShip) value;
                RealmModel $realm$value = friendshipValue;
                final Row row = proxyState.c;
                if (value == null) {
                    row.o(columnInfo.friendshipIndex);
                    return;
                }
                if (!RealmObject.isManaged(friendshipValue)) {
                    $realm$value = ((Realm) proxyState.e).a(friendshipValue);
                }
                if (!RealmObject.isValid($realm$value)) {
                    throw new IllegalArgumentException("'value' is not a valid managed object.");
                }
                if (((RealmObjectProxy) $realm$value).realmGet$proxyState().e != proxyState.e) {
                    throw new IllegalArgumentException("'value' belongs to a different Realm.");
                }
                row.b().a(columnInfo.friendshipIndex, row.c(), ((RealmObjectProxy) $realm$value).realmGet$proxyState().c.c(), true);
            }
            return;
        }

        // Direct path for the TmpFriendShip link: the same managed, valid and same-Realm checks as
        // the other links.
        proxyState.e.e();
        if (value == null) {
            proxyState.c.o(columnInfo.friendshipIndex);
            return;
        }
        if (!RealmObject.isManaged(value) || !RealmObject.isValid(value)) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (((RealmObjectProxy) value).realmGet$proxyState().e != proxyState.e) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        proxyState.c.b(columnInfo.friendshipIndex, ((RealmObjectProxy) value).realmGet$proxyState().c.c());
    }

    @Override
    public TmpGroup realmGet$group() {
        // Link to TmpGroup, which is a different target class from the Group link named _group.
        proxyState.e.e();
        if (proxyState.c.a(columnInfo.groupIndex)) {
            return null;
        }
        return proxyState.e.a(TmpGroup.class, proxyState.c.m(columnInfo.groupIndex), Collections.<String>emptyList());
    }

    @Override
    public void realmSet$group(TmpGroup value) {
        // "group" is the name checked in proxyState.g. The rest matches the other link setters.
        if (proxyState.b) {
            if (proxyState.f) {
                if (proxyState.g.contains("group")) {
                    return;
                }
                TmpGroup groupValue = (TmpGroup) value;
                RealmModel $realm$value = groupValue;
                final Row row = proxyState.c;
                if (value == null) {
                    row.o(columnInfo.groupIndex);
                    return;
                }
                if (!RealmObject.isManaged(groupValue)) {
                    $realm$value = ((Realm) proxyState.e).a(groupValue);
                }
                if (!RealmObject.isValid($realm$value)) {
                    throw new IllegalArgumentException("'value' is not a valid managed object.");
                }
                if (((RealmObjectProxy) $realm$value).realmGet$proxyState().e != proxyState.e) {
                    throw new IllegalArgumentException("'value' belongs to a different Realm.");
                }
                row.b().a(columnInfo.groupIndex, row.c(), ((RealmObjectProxy) $realm$value).realmGet$proxyState().c.c(), true);
            }
            return;
        }

        // Direct path for the TmpGroup link: null clears it with o(...); otherwise the target row
        // index is stored.
        proxyState.e.e();
        if (value == null) {
            proxyState.c.o(columnInfo.groupIndex);
            return;
        }
        if (!RealmObject.isManaged(value) || !RealmObject.isValid(value)) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (((RealmObjectProxy) value).realmGet$proxyState().e != proxyState.e) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        proxyState.c.b(columnInfo.groupIndex, ((RealmObjectProxy) value).realmGet$proxyState().c.c());
    }

    @Override
    public String realmGet$groupID() {
        // String column read with k(...). It is stored apart from the group link.
        proxyState.e.e();
        return proxyState.c.k(columnInfo.groupIDIndex);
    }

    @Override
    public void realmSet$groupID(String value) {
        // Same two-path write as the other string setters, on groupIDIndex.
        if (proxyState.b) {
            if (proxyState.f) {
                final Row row = proxyState.c;
                if (value == null) {
                    row.b().b(columnInfo.groupIDIndex, row.c());
                } else {
                    row.b().b(columnInfo.groupIDIndex, row.c(), value);
                }
            }
            return;
        }

        // Direct path for groupID: null uses c(...), a value uses a(...).
        proxyState.e.e();
        if (value == null) {
            proxyState.c.c(columnInfo.groupIDIndex);
        } else {
            proxyState.c.a(columnInfo.groupIDIndex, value);
        }
    }

    @Override
    public String realmGet$activityID() {
        // Reads the key column with k(...). hashCode and equals do not use this value; they
        // compare the row position instead.
        proxyState.e.e();
        return proxyState.c.k(columnInfo.activityIDIndex);
    }

    @Override
    public void realmSet$activityID(String value) {
        // On the proxyState.b path the call returns quietly, so code that sets every field while
        // building an object does not fail on the key.
        if (proxyState.b) {
            // Primary Key
            return;
        }

        // On the direct path the method throws after e(). A managed Activity's key is therefore
        // fixed when realm.a creates its row in copy or in the JSON readers.
        proxyState.e.e();
        throw new RealmException("Primary key field 'activityID' cannot be changed after object was created.");
    }

    /**
     * Adds the Activity entry to realmSchema only when c("Activity") is false; otherwise it
     * returns the existing entry from a("Activity") unchanged. Before each link field it makes
     * sure the target class exists by calling that class's own createRealmObjectSchema, so
     * realmSchema.a(name) can supply the link target. Fields are added in FIELD_NAMES order.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        RealmObjectSchema realmObjectSchema;
        if (!realmSchema.c("Activity")) {
            realmObjectSchema = realmSchema.b("Activity");
            // Plain fields get three boolean flags. Here, and for every other plain field except
            // two, all three are false.
            realmObjectSchema.a("type", RealmFieldType.STRING, false, false, false);
            // The target entry must exist before the link is declared, because
            // realmSchema.a("Friend") supplies it as the third argument.
            if (!realmSchema.c("Friend")) {
                FriendRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.a("_friendship", RealmFieldType.OBJECT, realmSchema.a("Friend"));
            if (!realmSchema.c("Group")) {
                GroupRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.a("_group", RealmFieldType.OBJECT, realmSchema.a("Group"));
            if (!realmSchema.c("User")) {
                UserRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.a("_remoteuser", RealmFieldType.OBJECT, realmSchema.a("User"));
            // User is checked again before call_initiator, initiator and user. Once the first
            // check has created it, these checks find it and skip creation, so User is built at
            // most once in this method.
            if (!realmSchema.c("User")) {
                UserRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.a("call_initiator", RealmFieldType.OBJECT, realmSchema.a("User"));
            if (!realmSchema.c("User")) {
                UserRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.a("initiator", RealmFieldType.OBJECT, realmSchema.a("User"));
            if (!realmSchema.c("User")) {
                UserRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.a("user", RealmFieldType.OBJECT, realmSchema.a("User"));
            realmObjectSchema.a("_call_initiator", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.a("remote_userID", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.a("userID", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.a("_initiator", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.a("status", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.a("starttime", RealmFieldType.DATE, false, false, false);
            realmObjectSchema.a("endtime", RealmFieldType.DATE, false, false, false);
            realmObjectSchema.a("ringback_time", RealmFieldType.DATE, false, false, false);
            realmObjectSchema.a("url", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.a("event", RealmFieldType.STRING, false, false, false);
            // sharing_browser is the only field with true as the last flag, and activityID below
            // is the only one with true in the first two. validateTable later requires a primary
            // key with a search index on activityID and a column for sharing_browser that does not
            // accept null.
            realmObjectSchema.a("sharing_browser", RealmFieldType.BOOLEAN, false, false, true);
            if (!realmSchema.c("Updated")) {
                UpdatedRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.a("updated", RealmFieldType.OBJECT, realmSchema.a("Updated"));
            realmObjectSchema.a("friendshipID", RealmFieldType.STRING, false, false, false);
            if (!realmSchema.c("TmpFriendShip")) {
                TmpFriendShipRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.a("friendship", RealmFieldType.OBJECT, realmSchema.a("TmpFriendShip"));
            if (!realmSchema.c("TmpGroup")) {
                TmpGroupRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.a("group", RealmFieldType.OBJECT, realmSchema.a("TmpGroup"));
            realmObjectSchema.a("groupID", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.a("activityID", RealmFieldType.STRING, true, true, false);
        } else {
            // An existing entry is returned without any comparison with this model. validateTable
            // does that comparison.
            realmObjectSchema = realmSchema.a("Activity");
        }
        return realmObjectSchema;
    }

    /**
     * Compares the stored class_Activity table against this model and returns its column indexes,
     * or throws RealmMigrationNeededException for the first mismatch, always with sharedRealm.f.d
     * as the first argument. The key is checked first, then each field in FIELD_NAMES order:
     * presence, type, null handling for plain fields, and for links the target table plus a
     * d(index).a(target) comparison.
     */
    public static ActivityColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        // With no class_Activity table, nothing else is checked and no column info is built.
        if (!sharedRealm.a("class_Activity")) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "The 'Activity' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.b("class_Activity");
        final long columnCount = table.a();
        // Exactly 24 columns passes silently. With 22 the method throws. With 26 it throws unless
        // allowExtraColumns is set; in that case it logs "expected 24 but was 26" and goes on, and
        // the two extra columns are never looked up by ActivityColumnInfo.
        if (columnCount != 24) {
            if (columnCount < 24) {
                throw new RealmMigrationNeededException(sharedRealm.f.d, "Field count is less than expected - expected 24 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.a("Field count is more than expected - expected 24 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.f.d, "Field count is more than expected - expected 24 but was " + columnCount);
            }
        }
        // Map from name to type covering every stored column, extras included. The per-field
        // checks use it to spot missing or retyped fields by name, not by position.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.b(i), table.c(i));
        }

        // Built before the key and field checks so they can use its indexes. It is returned only
        // if none of them throws.
        final ActivityColumnInfo columnInfo = new ActivityColumnInfo(table);

        // The key checks come first: table.c() must be true, and table.b() must equal the index
        // found for activityID. The second message prints the name of the column at table.b() as
        // the current key field.
        if (!table.c()) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Primary key not defined for field 'activityID' in existing Realm file. @PrimaryKey was added.");
        }
        if (table.b() != columnInfo.activityIDIndex) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Primary Key annotation definition was changed, from field " + table.b(table.b()) + " to field activityID");
        }
        if (!columnTypes.containsKey("type")) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing field 'type' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // The type check compares the map entry with the expected RealmFieldType by reference,
        // which works for enum constants.
        if (columnTypes.get("type") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid type 'String' for field 'type' in existing Realm file.");
        }
        // For every STRING and DATE field, including activityID, the method throws when
        // table.a(index) is false. For sharing_browser the test is reversed and it throws when
        // table.a(index) is true.
        if (!table.a(columnInfo.typeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Field 'type' is required. Either set @Required to field 'type' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("_friendship")) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing field '_friendship' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("_friendship") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid type 'Friend' for field '_friendship'");
        }
        // Link fields need the target table. A missing table is reported apart from a wrong
        // target, which shows up when d(index).a(table_1) returns false; that message prints g()
        // of both tables.
        if (!sharedRealm.a("class_Friend")) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing class 'class_Friend' for field '_friendship'");
        }
        Table table_1 = sharedRealm.b("class_Friend");
        if (!table.d(columnInfo._friendshipIndex).a(table_1)) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid RealmObject for field '_friendship': '" + table.d(columnInfo._friendshipIndex).g() + "' expected - was '" + table_1.g() + "'");
        }
        if (!columnTypes.containsKey("_group")) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing field '_group' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("_group") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid type 'Group' for field '_group'");
        }
        if (!sharedRealm.a("class_Group")) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing class 'class_Group' for field '_group'");
        }
        Table table_2 = sharedRealm.b("class_Group");
        // Same target check for _group against class_Group.
        if (!table.d(columnInfo._groupIndex).a(table_2)) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid RealmObject for field '_group': '" + table.d(columnInfo._groupIndex).g() + "' expected - was '" + table_2.g() + "'");
        }
        if (!columnTypes.containsKey("_remoteuser")) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing field '_remoteuser' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("_remoteuser") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid type 'User' for field '_remoteuser'");
        }
        // First of four independent checks for class_User. Each of the four User links fetches and
        // compares the table itself, so each one is verified on its own.
        if (!sharedRealm.a("class_User")) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing class 'class_User' for field '_remoteuser'");
        }
        Table table_3 = sharedRealm.b("class_User");
        if (!table.d(columnInfo._remoteuserIndex).a(table_3)) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid RealmObject for field '_remoteuser': '" + table.d(columnInfo._remoteuserIndex).g() + "' expected - was '" + table_3.g() + "'");
        }
        if (!columnTypes.containsKey("call_initiator")) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing field 'call_initiator' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("call_initiator") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid type 'User' for field 'call_initiator'");
        }
        // class_User is checked and fetched again for call_initiator. Dropping this block would
        // leave this link's target unverified even though _remoteuser passed.
        if (!sharedRealm.a("class_User")) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing class 'class_User' for field 'call_initiator'");
        }
        Table table_4 = sharedRealm.b("class_User");
        if (!table.d(columnInfo.call_initiatorIndex).a(table_4)) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid RealmObject for field 'call_initiator': '" + table.d(columnInfo.call_initiatorIndex).g() + "' expected - was '" + table_4.g() + "'");
        }
        if (!columnTypes.containsKey("initiator")) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing field 'initiator' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("initiator") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid type 'User' for field 'initiator'");
        }
        // Repeat of the class_User check, this time for the initiator link.
        if (!sharedRealm.a("class_User")) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing class 'class_User' for field 'initiator'");
        }
        Table table_5 = sharedRealm.b("class_User");
        if (!table.d(columnInfo.initiatorIndex).a(table_5)) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid RealmObject for field 'initiator': '" + table.d(columnInfo.initiatorIndex).g() + "' expected - was '" + table_5.g() + "'");
        }
        if (!columnTypes.containsKey("user")) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing field 'user' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("user") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid type 'User' for field 'user'");
        }
        // Repeat of the class_User check, this time for the user link.
        if (!sharedRealm.a("class_User")) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing class 'class_User' for field 'user'");
        }
        Table table_6 = sharedRealm.b("class_User");
        if (!table.d(columnInfo.userIndex).a(table_6)) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid RealmObject for field 'user': '" + table.d(columnInfo.userIndex).g() + "' expected - was '" + table_6.g() + "'");
        }
        if (!columnTypes.containsKey("_call_initiator")) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing field '_call_initiator' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("_call_initiator") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid type 'String' for field '_call_initiator' in existing Realm file.");
        }
        // Same polarity as the type check: _call_initiator fails when table.a(index) is false.
        if (!table.a(columnInfo._call_initiatorIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Field '_call_initiator' is required. Either set @Required to field '_call_initiator' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("remote_userID")) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing field 'remote_userID' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("remote_userID") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid type 'String' for field 'remote_userID' in existing Realm file.");
        }
        if (!table.a(columnInfo.remote_userIDIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Field 'remote_userID' is required. Either set @Required to field 'remote_userID' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("userID")) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing field 'userID' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("userID") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid type 'String' for field 'userID' in existing Realm file.");
        }
        if (!table.a(columnInfo.userIDIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Field 'userID' is required. Either set @Required to field 'userID' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("_initiator")) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing field '_initiator' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("_initiator") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid type 'String' for field '_initiator' in existing Realm file.");
        }
        if (!table.a(columnInfo._initiatorIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Field '_initiator' is required. Either set @Required to field '_initiator' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("status")) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing field 'status' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("status") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid type 'String' for field 'status' in existing Realm file.");
        }
        if (!table.a(columnInfo.statusIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Field 'status' is required. Either set @Required to field 'status' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("starttime")) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing field 'starttime' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("starttime") != RealmFieldType.DATE) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid type 'Date' for field 'starttime' in existing Realm file.");
        }
        // The three DATE fields follow the STRING rule: the check fails when table.a(index) is
        // false.
        if (!table.a(columnInfo.starttimeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Field 'starttime' is required. Either set @Required to field 'starttime' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("endtime")) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing field 'endtime' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("endtime") != RealmFieldType.DATE) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid type 'Date' for field 'endtime' in existing Realm file.");
        }
        if (!table.a(columnInfo.endtimeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Field 'endtime' is required. Either set @Required to field 'endtime' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("ringback_time")) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing field 'ringback_time' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("ringback_time") != RealmFieldType.DATE) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid type 'Date' for field 'ringback_time' in existing Realm file.");
        }
        if (!table.a(columnInfo.ringback_timeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Field 'ringback_time' is required. Either set @Required to field 'ringback_time' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("url")) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing field 'url' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("url") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid type 'String' for field 'url' in existing Realm file.");
        }
        if (!table.a(columnInfo.urlIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Field 'url' is required. Either set @Required to field 'url' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("event")) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing field 'event' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("event") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid type 'String' for field 'event' in existing Realm file.");
        }
        if (!table.a(columnInfo.eventIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Field 'event' is required. Either set @Required to field 'event' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("sharing_browser")) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing field 'sharing_browser' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("sharing_browser") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid type 'boolean' for field 'sharing_browser' in existing Realm file.");
        }
        // This is the only reversed null check, matching the primitive boolean field. A column
        // that reports true here cannot feed a primitive.
        if (table.a(columnInfo.sharing_browserIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Field 'sharing_browser' does support null values in the existing Realm file. Use corresponding boxed type for field 'sharing_browser' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("updated")) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing field 'updated' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("updated") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid type 'Updated' for field 'updated'");
        }
        // The Updated link needs class_Updated to exist and to match d(updatedIndex).
        if (!sharedRealm.a("class_Updated")) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing class 'class_Updated' for field 'updated'");
        }
        Table table_11 = sharedRealm.b("class_Updated");
        if (!table.d(columnInfo.updatedIndex).a(table_11)) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid RealmObject for field 'updated': '" + table.d(columnInfo.updatedIndex).g() + "' expected - was '" + table_11.g() + "'");
        }
        if (!columnTypes.containsKey("friendshipID")) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing field 'friendshipID' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("friendshipID") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid type 'String' for field 'friendshipID' in existing Realm file.");
        }
        if (!table.a(columnInfo.friendshipIDIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Field 'friendshipID' is required. Either set @Required to field 'friendshipID' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("friendship")) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing field 'friendship' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("friendship") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid type 'TmpFriendShip' for field 'friendship'");
        }
        // The friendship link is checked against class_TmpFriendShip, not class_Friend.
        if (!sharedRealm.a("class_TmpFriendShip")) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing class 'class_TmpFriendShip' for field 'friendship'");
        }
        Table table_13 = sharedRealm.b("class_TmpFriendShip");
        if (!table.d(columnInfo.friendshipIndex).a(table_13)) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid RealmObject for field 'friendship': '" + table.d(columnInfo.friendshipIndex).g() + "' expected - was '" + table_13.g() + "'");
        }
        if (!columnTypes.containsKey("group")) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing field 'group' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("group") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid type 'TmpGroup' for field 'group'");
        }
        // The group link is checked against class_TmpGroup, not class_Group.
        if (!sharedRealm.a("class_TmpGroup")) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing class 'class_TmpGroup' for field 'group'");
        }
        Table table_14 = sharedRealm.b("class_TmpGroup");
        if (!table.d(columnInfo.groupIndex).a(table_14)) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid RealmObject for field 'group': '" + table.d(columnInfo.groupIndex).g() + "' expected - was '" + table_14.g() + "'");
        }
        if (!columnTypes.containsKey("groupID")) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing field 'groupID' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("groupID") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid type 'String' for field 'groupID' in existing Realm file.");
        }
        if (!table.a(columnInfo.groupIDIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Field 'groupID' is required. Either set @Required to field 'groupID' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("activityID")) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing field 'activityID' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("activityID") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid type 'String' for field 'activityID' in existing Realm file.");
        }
        // The key column gets the same table.a(index) test as the other STRING fields, but with a
        // message specific to @PrimaryKey.
        if (!table.a(columnInfo.activityIDIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "@PrimaryKey field 'activityID' does not support null values in the existing Realm file. Migrate using RealmObjectSchema.setNullable(), or mark the field as @Required.");
        }
        // Final check: the activityID column, found by name through table.b("activityID"), must
        // answer true to table.i(...), which the message links to a search index.
        if (!table.i(table.b("activityID"))) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Index not defined for field 'activityID' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        return columnInfo;
    }

    /**
     * The table name every lookup in this file expects. Other class tables follow the same class_
     * prefix in validateTable.
     */
    public static String getTableName() {
        return "class_Activity";
    }

    public static List<String> getFieldNames() {
        // Returns the one shared unmodifiable list; callers cannot add to it or reorder it.
        return FIELD_NAMES;
    }

    /**
     * Finds or creates the target object first, then applies each key present in json through the
     * proxy setters. Absent keys leave stored values alone, and explicit JSON nulls clear them.
     * With update set, an existing row with the same activityID is reused; otherwise, or when none
     * exists, a new row is created with that key. Nested link objects are built by the target
     * class's own createOrUpdateUsingJsonObject with the same update flag.
     */
    @SuppressWarnings("cast")
    public static Activity createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Capacity 9 matches the nine link fields that can be added below.
        final List<String> excludeFields = new ArrayList<String>(9);
        Activity obj = null;
        if (update) {
            Table table = realm.c(Activity.class);
            long pkColumnIndex = table.b();
            long rowIndex = -1L;
            // org.json's isNull is also true when the key is absent. With update set, a JSON
            // object that has no activityID is therefore looked up like a null key, and the
            // missing-key exception below is reached only if that lookup finds no row.
            if (json.isNull("activityID")) {
                rowIndex = table.j(pkColumnIndex);
            } else {
                rowIndex = table.a(pkColumnIndex, json.getString("activityID"));
            }
            // -1 means no row. Only a found row produces a proxy here; otherwise obj stays null
            // and the creation branch below runs.
            if (rowIndex != -1L) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.g_3.get();
                try {
                    // The context receives the Realm, the row from table.e(rowIndex), this class's
                    // column info from f_3.c, false, and an empty list, and the proxy is created
                    // while the context holds them.
                    objectContext.a(realm, table.e(rowIndex), realm.f_3.c(Activity.class), false, Collections.<String> emptyList());
                    obj = new io.realm.ActivityRealmProxy();
                } finally {
                    // Runs even if creating the proxy throws, so the shared context is not left
                    // holding this row.
                    objectContext.a();
                }
            }
        }
        // Only when creating: the names of link fields present in the JSON are collected and
        // passed to realm.a with the key. Separately, the managed link setters skip any field name
        // found in proxyState.g on their proxyState.b path.
        if (obj == null) {
            if (json.has("_friendship")) {
                excludeFields.add("_friendship");
            }
            if (json.has("_group")) {
                excludeFields.add("_group");
            }
            if (json.has("_remoteuser")) {
                excludeFields.add("_remoteuser");
            }
            if (json.has("call_initiator")) {
                excludeFields.add("call_initiator");
            }
            if (json.has("initiator")) {
                excludeFields.add("initiator");
            }
            if (json.has("user")) {
                excludeFields.add("user");
            }
            if (json.has("updated")) {
                excludeFields.add("updated");
            }
            if (json.has("friendship")) {
                excludeFields.add("friendship");
            }
            if (json.has("group")) {
                excludeFields.add("group");
            }
            // A row can be created only when the key is present; a JSON null key is passed as
            // null. The cast assumes realm.a returns an ActivityRealmProxy.
            if (json.has("activityID")) {
                if (json.isNull("activityID")) {
                    obj = (io.realm.ActivityRealmProxy) realm.a(Activity.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.ActivityRealmProxy) realm.a(Activity.class, json.getString("activityID"), true, excludeFields);
                }
            } else {
                // Thrown only on the creation path. An updated row never reaches this point.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'activityID'.");
            }
        }
        // Fields from type to groupID are applied only when their key is present, in FIELD_NAMES
        // order. activityID is never set here, since the row was found or created with it.
        if (json.has("type")) {
            if (json.isNull("type")) {
                ((ActivityRealmProxyInterface) obj).realmSet$type(null);
            } else {
                ((ActivityRealmProxyInterface) obj).realmSet$type(json.getString("type"));
            }
        }
        if (json.has("_friendship")) {
            if (json.isNull("_friendship")) {
                ((ActivityRealmProxyInterface) obj).realmSet$_friendship(null);
            } else {
                // The nested JSON object is resolved by FriendRealmProxy with the same update
                // flag, and the managed object it returns is then linked. The returned Friend is
                // managed, so the setter's direct-path checks accept it.
                com.calbevex.inc.RealmObjectModels.Friend _friendshipObj = FriendRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("_friendship"), update);
                ((ActivityRealmProxyInterface) obj).realmSet$_friendship(_friendshipObj);
            }
        }
        if (json.has("_group")) {
            if (json.isNull("_group")) {
                ((ActivityRealmProxyInterface) obj).realmSet$_group(null);
            } else {
                // Same nested resolution through GroupRealmProxy for the _group link.
                com.calbevex.inc.RealmObjectModels.Group _groupObj = GroupRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("_group"), update);
                ((ActivityRealmProxyInterface) obj).realmSet$_group(_groupObj);
            }
        }
        if (json.has("_remoteuser")) {
            if (json.isNull("_remoteuser")) {
                ((ActivityRealmProxyInterface) obj).realmSet$_remoteuser(null);
            } else {
                // Each User link resolves its own nested JSON object. Two links can end up on one
                // User row when that class's key rules match them.
                com.calbevex.inc.RealmObjectModels.User _remoteuserObj = UserRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("_remoteuser"), update);
                ((ActivityRealmProxyInterface) obj).realmSet$_remoteuser(_remoteuserObj);
            }
        }
        if (json.has("call_initiator")) {
            if (json.isNull("call_initiator")) {
                ((ActivityRealmProxyInterface) obj).realmSet$call_initiator(null);
            } else {
                // Nested User for call_initiator, resolved through UserRealmProxy with the same
                // update flag.
                com.calbevex.inc.RealmObjectModels.User call_initiatorObj = UserRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("call_initiator"), update);
                ((ActivityRealmProxyInterface) obj).realmSet$call_initiator(call_initiatorObj);
            }
        }
        if (json.has("initiator")) {
            if (json.isNull("initiator")) {
                ((ActivityRealmProxyInterface) obj).realmSet$initiator(null);
            } else {
                // Nested User for initiator, resolved the same way.
                com.calbevex.inc.RealmObjectModels.User initiatorObj = UserRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("initiator"), update);
                ((ActivityRealmProxyInterface) obj).realmSet$initiator(initiatorObj);
            }
        }
        if (json.has("user")) {
            if (json.isNull("user")) {
                ((ActivityRealmProxyInterface) obj).realmSet$user(null);
            } else {
                // Nested User for the user link, resolved the same way.
                com.calbevex.inc.RealmObjectModels.User userObj = UserRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("user"), update);
                ((ActivityRealmProxyInterface) obj).realmSet$user(userObj);
            }
        }
        // The plain string fields take getString for a value and pass null through for an explicit
        // JSON null.
        if (json.has("_call_initiator")) {
            if (json.isNull("_call_initiator")) {
                ((ActivityRealmProxyInterface) obj).realmSet$_call_initiator(null);
            } else {
                ((ActivityRealmProxyInterface) obj).realmSet$_call_initiator(json.getString("_call_initiator"));
            }
        }
        if (json.has("remote_userID")) {
            if (json.isNull("remote_userID")) {
                ((ActivityRealmProxyInterface) obj).realmSet$remote_userID(null);
            } else {
                ((ActivityRealmProxyInterface) obj).realmSet$remote_userID(json.getString("remote_userID"));
            }
        }
        if (json.has("userID")) {
            if (json.isNull("userID")) {
                ((ActivityRealmProxyInterface) obj).realmSet$userID(null);
            } else {
                ((ActivityRealmProxyInterface) obj).realmSet$userID(json.getString("userID"));
            }
        }
        if (json.has("_initiator")) {
            if (json.isNull("_initiator")) {
                ((ActivityRealmProxyInterface) obj).realmSet$_initiator(null);
            } else {
                ((ActivityRealmProxyInterface) obj).realmSet$_initiator(json.getString("_initiator"));
            }
        }
        if (json.has("status")) {
            if (json.isNull("status")) {
                ((ActivityRealmProxyInterface) obj).realmSet$status(null);
            } else {
                ((ActivityRealmProxyInterface) obj).realmSet$status(json.getString("status"));
            }
        }
        if (json.has("starttime")) {
            if (json.isNull("starttime")) {
                ((ActivityRealmProxyInterface) obj).realmSet$starttime(null);
            } else {
                // Two encodings are accepted. A string goes to JsonUtils.a for parsing; anything
                // else is read with getLong as epoch milliseconds, so 1000 becomes new Date(1000).
                // Unlike the stream reader, a negative number is not skipped here.
                Object timestamp = json.get("starttime");
                if (timestamp instanceof String) {
                    ((ActivityRealmProxyInterface) obj).realmSet$starttime(JsonUtils.a((String) timestamp));
                } else {
                    ((ActivityRealmProxyInterface) obj).realmSet$starttime(new Date(json.getLong("starttime")));
                }
            }
        }
        if (json.has("endtime")) {
            if (json.isNull("endtime")) {
                ((ActivityRealmProxyInterface) obj).realmSet$endtime(null);
            } else {
                // Same two encodings for endtime: a string is parsed by JsonUtils.a, a number is
                // taken as milliseconds.
                Object timestamp = json.get("endtime");
                if (timestamp instanceof String) {
                    ((ActivityRealmProxyInterface) obj).realmSet$endtime(JsonUtils.a((String) timestamp));
                } else {
                    ((ActivityRealmProxyInterface) obj).realmSet$endtime(new Date(json.getLong("endtime")));
                }
            }
        }
        if (json.has("ringback_time")) {
            if (json.isNull("ringback_time")) {
                ((ActivityRealmProxyInterface) obj).realmSet$ringback_time(null);
            } else {
                // Same two encodings for ringback_time.
                Object timestamp = json.get("ringback_time");
                if (timestamp instanceof String) {
                    ((ActivityRealmProxyInterface) obj).realmSet$ringback_time(JsonUtils.a((String) timestamp));
                } else {
                    ((ActivityRealmProxyInterface) obj).realmSet$ringback_time(new Date(json.getLong("ringback_time")));
                }
            }
        }
        if (json.has("url")) {
            if (json.isNull("url")) {
                ((ActivityRealmProxyInterface) obj).realmSet$url(null);
            } else {
                ((ActivityRealmProxyInterface) obj).realmSet$url(json.getString("url"));
            }
        }
        if (json.has("event")) {
            if (json.isNull("event")) {
                ((ActivityRealmProxyInterface) obj).realmSet$event(null);
            } else {
                ((ActivityRealmProxyInterface) obj).realmSet$event(json.getString("event"));
            }
        }
        // sharing_browser is primitive, so an explicit JSON null throws IllegalArgumentException
        // instead of clearing the field. An absent key leaves the value as it is.
        if (json.has("sharing_browser")) {
            if (json.isNull("sharing_browser")) {
                // Every setter that ran before this point has already been applied when the
                // exception is thrown.
                throw new IllegalArgumentException("Trying to set non-nullable field 'sharing_browser' to null.");
            } else {
                ((ActivityRealmProxyInterface) obj).realmSet$sharing_browser((boolean) json.getBoolean("sharing_browser"));
            }
        }
        if (json.has("updated")) {
            if (json.isNull("updated")) {
                ((ActivityRealmProxyInterface) obj).realmSet$updated(null);
            } else {
                // The nested Updated object is resolved through UpdatedRealmProxy before it is
                // linked.
                Updated updatedObj = UpdatedRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("updated"), update);
                ((ActivityRealmProxyInterface) obj).realmSet$updated(updatedObj);
            }
        }
        if (json.has("friendshipID")) {
            if (json.isNull("friendshipID")) {
                ((ActivityRealmProxyInterface) obj).realmSet$friendshipID(null);
            } else {
                ((ActivityRealmProxyInterface) obj).realmSet$friendshipID(json.getString("friendshipID"));
            }
        }
        if (json.has("friendship")) {
            if (json.isNull("friendship")) {
                ((ActivityRealmProxyInterface) obj).realmSet$friendship(null);
            } else {
                // The nested value under "friendship" is built as a TmpFriendShip, not a Friend.
                TmpFriendShip friendshipObj = TmpFriendShipRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("friendship"), update);
                ((ActivityRealmProxyInterface) obj).realmSet$friendship(friendshipObj);
            }
        }
        if (json.has("group")) {
            if (json.isNull("group")) {
                ((ActivityRealmProxyInterface) obj).realmSet$group(null);
            } else {
                // The nested value under "group" is built as a TmpGroup, not a Group.
                TmpGroup groupObj = TmpGroupRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("group"), update);
                ((ActivityRealmProxyInterface) obj).realmSet$group(groupObj);
            }
        }
        if (json.has("groupID")) {
            if (json.isNull("groupID")) {
                ((ActivityRealmProxyInterface) obj).realmSet$groupID(null);
            } else {
                ((ActivityRealmProxyInterface) obj).realmSet$groupID(json.getString("groupID"));
            }
        }
        // The object is returned in the state the setters left it; activityID is never reassigned
        // after it is resolved.
        return obj;
    }

    /**
     * Reads one JSON object into a new plain Activity, then hands it to realm.a and returns that
     * result. It never looks up an existing row, accepts keys in any order, and requires
     * activityID to appear.
     */
    @TargetApi(11)
    @SuppressWarnings("cast")
    public static Activity createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // A plain Activity, not a proxy, so the setters below write Java fields and the
        // primary-key setter does not throw.
        Activity obj = new Activity();
        reader.beginObject();
        boolean foundPrimaryKey = false;
        // Each branch must consume exactly one value. A JSON null is consumed with skipValue
        // before the setter runs, so the next nextName call stays in step.
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("type")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((ActivityRealmProxyInterface) obj).realmSet$type(null);
                } else {
                    ((ActivityRealmProxyInterface) obj).realmSet$type((String) reader.nextString());
                }
            } else if (name.equals("_friendship")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((ActivityRealmProxyInterface) obj).realmSet$_friendship(null);
                } else {
                    // The nested value is read from the same reader by
                    // FriendRealmProxy.createUsingJsonStream before the link is set.
                    com.calbevex.inc.RealmObjectModels.Friend _friendshipObj = FriendRealmProxy.createUsingJsonStream(realm, reader);
                    ((ActivityRealmProxyInterface) obj).realmSet$_friendship(_friendshipObj);
                }
            } else if (name.equals("_group")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((ActivityRealmProxyInterface) obj).realmSet$_group(null);
                } else {
                    // Nested Group read from the same stream.
                    com.calbevex.inc.RealmObjectModels.Group _groupObj = GroupRealmProxy.createUsingJsonStream(realm, reader);
                    ((ActivityRealmProxyInterface) obj).realmSet$_group(_groupObj);
                }
            } else if (name.equals("_remoteuser")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((ActivityRealmProxyInterface) obj).realmSet$_remoteuser(null);
                } else {
                    // Nested User read from the same stream. Each User link reads its own nested
                    // object.
                    com.calbevex.inc.RealmObjectModels.User _remoteuserObj = UserRealmProxy.createUsingJsonStream(realm, reader);
                    ((ActivityRealmProxyInterface) obj).realmSet$_remoteuser(_remoteuserObj);
                }
            } else if (name.equals("call_initiator")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((ActivityRealmProxyInterface) obj).realmSet$call_initiator(null);
                } else {
                    // Nested User for call_initiator, read the same way.
                    com.calbevex.inc.RealmObjectModels.User call_initiatorObj = UserRealmProxy.createUsingJsonStream(realm, reader);
                    ((ActivityRealmProxyInterface) obj).realmSet$call_initiator(call_initiatorObj);
                }
            } else if (name.equals("initiator")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((ActivityRealmProxyInterface) obj).realmSet$initiator(null);
                } else {
                    // Nested User for initiator, read the same way.
                    com.calbevex.inc.RealmObjectModels.User initiatorObj = UserRealmProxy.createUsingJsonStream(realm, reader);
                    ((ActivityRealmProxyInterface) obj).realmSet$initiator(initiatorObj);
                }
            } else if (name.equals("user")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((ActivityRealmProxyInterface) obj).realmSet$user(null);
                } else {
                    // Nested User for the user link, read the same way.
                    com.calbevex.inc.RealmObjectModels.User userObj = UserRealmProxy.createUsingJsonStream(realm, reader);
                    ((ActivityRealmProxyInterface) obj).realmSet$user(userObj);
                }
            } else if (name.equals("_call_initiator")) {
                // String fields use nextString. A non-string, non-null token is handled by the
                // reader's own nextString rules.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((ActivityRealmProxyInterface) obj).realmSet$_call_initiator(null);
                } else {
                    ((ActivityRealmProxyInterface) obj).realmSet$_call_initiator((String) reader.nextString());
                }
            } else if (name.equals("remote_userID")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((ActivityRealmProxyInterface) obj).realmSet$remote_userID(null);
                } else {
                    ((ActivityRealmProxyInterface) obj).realmSet$remote_userID((String) reader.nextString());
                }
            } else if (name.equals("userID")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((ActivityRealmProxyInterface) obj).realmSet$userID(null);
                } else {
                    ((ActivityRealmProxyInterface) obj).realmSet$userID((String) reader.nextString());
                }
            } else if (name.equals("_initiator")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((ActivityRealmProxyInterface) obj).realmSet$_initiator(null);
                } else {
                    ((ActivityRealmProxyInterface) obj).realmSet$_initiator((String) reader.nextString());
                }
            } else if (name.equals("status")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((ActivityRealmProxyInterface) obj).realmSet$status(null);
                } else {
                    ((ActivityRealmProxyInterface) obj).realmSet$status((String) reader.nextString());
                }
            } else if (name.equals("starttime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((ActivityRealmProxyInterface) obj).realmSet$starttime(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    // Numeric dates are epoch milliseconds, and only values above -1 are applied:
                    // 0 gives new Date(0), while -5 is read and dropped, leaving starttime unset.
                    // Any other token goes to nextString and JsonUtils.a.
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        ((ActivityRealmProxyInterface) obj).realmSet$starttime(new Date(timestamp));
                    }
                } else {
                    ((ActivityRealmProxyInterface) obj).realmSet$starttime(JsonUtils.a(reader.nextString()));
                }
            } else if (name.equals("endtime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((ActivityRealmProxyInterface) obj).realmSet$endtime(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    // Same rule for endtime: a negative number is consumed and ignored.
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        ((ActivityRealmProxyInterface) obj).realmSet$endtime(new Date(timestamp));
                    }
                } else {
                    ((ActivityRealmProxyInterface) obj).realmSet$endtime(JsonUtils.a(reader.nextString()));
                }
            } else if (name.equals("ringback_time")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((ActivityRealmProxyInterface) obj).realmSet$ringback_time(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    // Same rule for ringback_time: a negative number is consumed and ignored.
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        ((ActivityRealmProxyInterface) obj).realmSet$ringback_time(new Date(timestamp));
                    }
                } else {
                    ((ActivityRealmProxyInterface) obj).realmSet$ringback_time(JsonUtils.a(reader.nextString()));
                }
            } else if (name.equals("url")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((ActivityRealmProxyInterface) obj).realmSet$url(null);
                } else {
                    ((ActivityRealmProxyInterface) obj).realmSet$url((String) reader.nextString());
                }
            } else if (name.equals("event")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((ActivityRealmProxyInterface) obj).realmSet$event(null);
                } else {
                    ((ActivityRealmProxyInterface) obj).realmSet$event((String) reader.nextString());
                }
            } else if (name.equals("sharing_browser")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    // The null is consumed before the throw, but the exception still ends the read
                    // of the whole object.
                    throw new IllegalArgumentException("Trying to set non-nullable field 'sharing_browser' to null.");
                } else {
                    ((ActivityRealmProxyInterface) obj).realmSet$sharing_browser((boolean) reader.nextBoolean());
                }
            } else if (name.equals("updated")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((ActivityRealmProxyInterface) obj).realmSet$updated(null);
                } else {
                    // Nested Updated read from the same stream.
                    Updated updatedObj = UpdatedRealmProxy.createUsingJsonStream(realm, reader);
                    ((ActivityRealmProxyInterface) obj).realmSet$updated(updatedObj);
                }
            } else if (name.equals("friendshipID")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((ActivityRealmProxyInterface) obj).realmSet$friendshipID(null);
                } else {
                    ((ActivityRealmProxyInterface) obj).realmSet$friendshipID((String) reader.nextString());
                }
            } else if (name.equals("friendship")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((ActivityRealmProxyInterface) obj).realmSet$friendship(null);
                } else {
                    // The key "friendship" produces a TmpFriendShip.
                    TmpFriendShip friendshipObj = TmpFriendShipRealmProxy.createUsingJsonStream(realm, reader);
                    ((ActivityRealmProxyInterface) obj).realmSet$friendship(friendshipObj);
                }
            } else if (name.equals("group")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((ActivityRealmProxyInterface) obj).realmSet$group(null);
                } else {
                    // The key "group" produces a TmpGroup.
                    TmpGroup groupObj = TmpGroupRealmProxy.createUsingJsonStream(realm, reader);
                    ((ActivityRealmProxyInterface) obj).realmSet$group(groupObj);
                }
            } else if (name.equals("groupID")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((ActivityRealmProxyInterface) obj).realmSet$groupID(null);
                } else {
                    ((ActivityRealmProxyInterface) obj).realmSet$groupID((String) reader.nextString());
                }
            } else if (name.equals("activityID")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((ActivityRealmProxyInterface) obj).realmSet$activityID(null);
                } else {
                    ((ActivityRealmProxyInterface) obj).realmSet$activityID((String) reader.nextString());
                }
                // foundPrimaryKey becomes true even for an explicit null key, so {"activityID":
                // null} passes the check below and reaches realm.a with a null key.
                foundPrimaryKey = true;
            } else {
                // Unrecognised names are skipped together with their values, so extra JSON keys
                // are tolerated.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after endObject, so a missing key is reported after the whole object has
        // been read.
        if (!foundPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'activityID'.");
        }
        // realm.a receives the fully built plain object, so the key and the fields arrive
        // together.
        return realm.a(obj);
    }

    /**
     * Entry point for copying an Activity into realm. An object whose Realm c differs from realm.c
     * is rejected. An object whose Realm f() equals realm.f() is returned unchanged. An object
     * already in cache returns its earlier result. With update set and a stored row for the
     * object's activityID, that row is bound to a new proxy and overwritten by update; in every
     * other case copy creates a new row.
     */
    public static Activity copyOrUpdate(Realm realm, Activity object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // This check must come before the f() comparison. Otherwise an object with a matching f()
        // but a different c would be returned as it is instead of rejected.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().e != null && ((RealmObjectProxy)object).realmGet$proxyState().e.c != realm.c) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // Returning the object itself means no row is written and cache is not updated for it.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().e != null && ((RealmObjectProxy)object).realmGet$proxyState().e.f().equals(realm.f())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.g_3.get();
        // The cache is keyed by the source object, so the same source seen twice in one copy maps
        // to one managed object.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Activity) cachedRealmObject;
        }

        Activity realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.c(Activity.class);
            long pkColumnIndex = table.b();
            String value = ((ActivityRealmProxyInterface) object).realmGet$activityID();
            // Key lookup: table.j(pkColumnIndex) for a null key, table.a(pkColumnIndex, value) for
            // a string; -1 means none.
            long rowIndex = -1L;
            if (value == null) {
                rowIndex = table.j(pkColumnIndex);
            } else {
                rowIndex = table.a(pkColumnIndex, value);
            }
            if (rowIndex != -1L) {
                try {
                    // The proxy is created while the context holds the row, and it is cached
                    // before update runs. A link cycle that returns to this object then resolves
                    // to this proxy without another lookup.
                    objectContext.a(realm, table.e(rowIndex), realm.f_3.c(Activity.class), false, Collections.<String> emptyList());
                    realmObject = new io.realm.ActivityRealmProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.a();
                }
            } else {
                // No stored row: fall back to copy. copy still receives the caller's update flag,
                // so nested objects may still be updated.
                canUpdate = false;
            }
        }

        if (canUpdate) {
            return update(realm, realmObject, object, cache);
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates the row with newObject's activityID through realm.a(..., false, emptyList) and
     * caches it at once, then copies every field through the proxy setters. Linked objects come
     * from cache when present and otherwise from the target class's copyOrUpdate with the same
     * update flag. Caching before the links is what lets a graph with cycles finish.
     */
    public static Activity copy(Realm realm, Activity newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Activity) cachedRealmObject;
        }

        // The key is taken from newObject and used only here; no setter call writes activityID
        // afterwards.
        Activity realmObject = realm.a(Activity.class, ((ActivityRealmProxyInterface) newObject).realmGet$activityID(), false, Collections.<String>emptyList());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        ((ActivityRealmProxyInterface) realmObject).realmSet$type(((ActivityRealmProxyInterface) newObject).realmGet$type());

        // A null source link is written as null explicitly. Otherwise the cache entry or the
        // target's copyOrUpdate result is linked.
        com.calbevex.inc.RealmObjectModels.Friend _friendshipObj = ((ActivityRealmProxyInterface) newObject).realmGet$_friendship();
        if (_friendshipObj == null) {
            ((ActivityRealmProxyInterface) realmObject).realmSet$_friendship(null);
        } else {
            com.calbevex.inc.RealmObjectModels.Friend cache_friendship = (com.calbevex.inc.RealmObjectModels.Friend) cache.get(_friendshipObj);
            if (cache_friendship != null) {
                ((ActivityRealmProxyInterface) realmObject).realmSet$_friendship(cache_friendship);
            } else {
                ((ActivityRealmProxyInterface) realmObject).realmSet$_friendship(FriendRealmProxy.copyOrUpdate(realm, _friendshipObj, update, cache));
            }
        }

        // Same cache-or-copy step for _group.
        com.calbevex.inc.RealmObjectModels.Group _groupObj = ((ActivityRealmProxyInterface) newObject).realmGet$_group();
        if (_groupObj == null) {
            ((ActivityRealmProxyInterface) realmObject).realmSet$_group(null);
        } else {
            com.calbevex.inc.RealmObjectModels.Group cache_group = (com.calbevex.inc.RealmObjectModels.Group) cache.get(_groupObj);
            if (cache_group != null) {
                ((ActivityRealmProxyInterface) realmObject).realmSet$_group(cache_group);
            } else {
                ((ActivityRealmProxyInterface) realmObject).realmSet$_group(GroupRealmProxy.copyOrUpdate(realm, _groupObj, update, cache));
            }
        }

        // The four User links each consult cache, so a User that appears in two of them is copied
        // once.
        com.calbevex.inc.RealmObjectModels.User _remoteuserObj = ((ActivityRealmProxyInterface) newObject).realmGet$_remoteuser();
        if (_remoteuserObj == null) {
            ((ActivityRealmProxyInterface) realmObject).realmSet$_remoteuser(null);
        } else {
            com.calbevex.inc.RealmObjectModels.User cache_remoteuser = (com.calbevex.inc.RealmObjectModels.User) cache.get(_remoteuserObj);
            if (cache_remoteuser != null) {
                ((ActivityRealmProxyInterface) realmObject).realmSet$_remoteuser(cache_remoteuser);
            } else {
                ((ActivityRealmProxyInterface) realmObject).realmSet$_remoteuser(UserRealmProxy.copyOrUpdate(realm, _remoteuserObj, update, cache));
            }
        }

        com.calbevex.inc.RealmObjectModels.User call_initiatorObj = ((ActivityRealmProxyInterface) newObject).realmGet$call_initiator();
        if (call_initiatorObj == null) {
            ((ActivityRealmProxyInterface) realmObject).realmSet$call_initiator(null);
        } else {
            com.calbevex.inc.RealmObjectModels.User cache_call_initiator = (com.calbevex.inc.RealmObjectModels.User) cache.get(call_initiatorObj);
            if (cache_call_initiator != null) {
                ((ActivityRealmProxyInterface) realmObject).realmSet$call_initiator(cache_call_initiator);
            } else {
                ((ActivityRealmProxyInterface) realmObject).realmSet$call_initiator(UserRealmProxy.copyOrUpdate(realm, call_initiatorObj, update, cache));
            }
        }

        com.calbevex.inc.RealmObjectModels.User initiatorObj = ((ActivityRealmProxyInterface) newObject).realmGet$initiator();
        if (initiatorObj == null) {
            ((ActivityRealmProxyInterface) realmObject).realmSet$initiator(null);
        } else {
            com.calbevex.inc.RealmObjectModels.User cache_initiator = (com.calbevex.inc.RealmObjectModels.User) cache.get(initiatorObj);
            if (cache_initiator != null) {
                ((ActivityRealmProxyInterface) realmObject).realmSet$initiator(cache_initiator);
            } else {
                ((ActivityRealmProxyInterface) realmObject).realmSet$initiator(UserRealmProxy.copyOrUpdate(realm, initiatorObj, update, cache));
            }
        }

        com.calbevex.inc.RealmObjectModels.User userObj = ((ActivityRealmProxyInterface) newObject).realmGet$user();
        if (userObj == null) {
            ((ActivityRealmProxyInterface) realmObject).realmSet$user(null);
        } else {
            com.calbevex.inc.RealmObjectModels.User cache_user = (com.calbevex.inc.RealmObjectModels.User) cache.get(userObj);
            if (cache_user != null) {
                ((ActivityRealmProxyInterface) realmObject).realmSet$user(cache_user);
            } else {
                ((ActivityRealmProxyInterface) realmObject).realmSet$user(UserRealmProxy.copyOrUpdate(realm, userObj, update, cache));
            }
        }
        ((ActivityRealmProxyInterface) realmObject).realmSet$_call_initiator(((ActivityRealmProxyInterface) newObject).realmGet$_call_initiator());
        ((ActivityRealmProxyInterface) realmObject).realmSet$remote_userID(((ActivityRealmProxyInterface) newObject).realmGet$remote_userID());
        ((ActivityRealmProxyInterface) realmObject).realmSet$userID(((ActivityRealmProxyInterface) newObject).realmGet$userID());
        ((ActivityRealmProxyInterface) realmObject).realmSet$_initiator(((ActivityRealmProxyInterface) newObject).realmGet$_initiator());
        ((ActivityRealmProxyInterface) realmObject).realmSet$status(((ActivityRealmProxyInterface) newObject).realmGet$status());
        ((ActivityRealmProxyInterface) realmObject).realmSet$starttime(((ActivityRealmProxyInterface) newObject).realmGet$starttime());
        ((ActivityRealmProxyInterface) realmObject).realmSet$endtime(((ActivityRealmProxyInterface) newObject).realmGet$endtime());
        ((ActivityRealmProxyInterface) realmObject).realmSet$ringback_time(((ActivityRealmProxyInterface) newObject).realmGet$ringback_time());
        ((ActivityRealmProxyInterface) realmObject).realmSet$url(((ActivityRealmProxyInterface) newObject).realmGet$url());
        ((ActivityRealmProxyInterface) realmObject).realmSet$event(((ActivityRealmProxyInterface) newObject).realmGet$event());
        ((ActivityRealmProxyInterface) realmObject).realmSet$sharing_browser(((ActivityRealmProxyInterface) newObject).realmGet$sharing_browser());

        // Same cache-or-copy step for the Updated link.
        Updated updatedObj = ((ActivityRealmProxyInterface) newObject).realmGet$updated();
        if (updatedObj == null) {
            ((ActivityRealmProxyInterface) realmObject).realmSet$updated(null);
        } else {
            Updated cache_updated = (Updated) cache.get(updatedObj);
            if (cache_updated != null) {
                ((ActivityRealmProxyInterface) realmObject).realmSet$updated(cache_updated);
            } else {
                ((ActivityRealmProxyInterface) realmObject).realmSet$updated(UpdatedRealmProxy.copyOrUpdate(realm, updatedObj, update, cache));
            }
        }
        ((ActivityRealmProxyInterface) realmObject).realmSet$friendshipID(((ActivityRealmProxyInterface) newObject).realmGet$friendshipID());

        // TmpFriendShip is copied through its own proxy class with the caller's update flag.
        TmpFriendShip friendshipObj = ((ActivityRealmProxyInterface) newObject).realmGet$friendship();
        if (friendshipObj == null) {
            ((ActivityRealmProxyInterface) realmObject).realmSet$friendship(null);
        } else {
            TmpFriendShip cache_friendship = (TmpFriendShip) cache.get(friendshipObj);
            if (cache_friendship != null) {
                ((ActivityRealmProxyInterface) realmObject).realmSet$friendship(cache_friendship);
            } else {
                ((ActivityRealmProxyInterface) realmObject).realmSet$friendship(TmpFriendShipRealmProxy.copyOrUpdate(realm, friendshipObj, update, cache));
            }
        }

        // TmpGroup is handled the same way, and groupID is copied last.
        TmpGroup groupObj = ((ActivityRealmProxyInterface) newObject).realmGet$group();
        if (groupObj == null) {
            ((ActivityRealmProxyInterface) realmObject).realmSet$group(null);
        } else {
            TmpGroup cache_group = (TmpGroup) cache.get(groupObj);
            if (cache_group != null) {
                ((ActivityRealmProxyInterface) realmObject).realmSet$group(cache_group);
            } else {
                ((ActivityRealmProxyInterface) realmObject).realmSet$group(TmpGroupRealmProxy.copyOrUpdate(realm, groupObj, update, cache));
            }
        }
        ((ActivityRealmProxyInterface) realmObject).realmSet$groupID(((ActivityRealmProxyInterface) newObject).realmGet$groupID());
        // Returns the new managed object. It is the same instance already placed in cache.
        return realmObject;
    }

    /**
     * Writes object into the table through native calls without creating a proxy, and returns the
     * row index. Null fields are skipped rather than written, so on an existing row with the same
     * key their old values remain; this is the main difference from insertOrUpdate. cache maps
     * each written object to its row index and is shared with the linked classes' insert methods.
     */
    public static long insert(Realm realm, Activity object, Map<RealmModel, Long> cache) {
        // Already managed under a Realm with the same f(): nothing is written, and its own row
        // index from c.c() is returned.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().e != null && ((RealmObjectProxy)object).realmGet$proxyState().e.f().equals(realm.f())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().c.c();
        }
        Table table = realm.c(Activity.class);
        long tableNativePtr = table.getNativePtr();
        // The column info comes from the Realm's f_3 store for Activity, not from an injected
        // context, since no proxy exists on this path.
        ActivityColumnInfo columnInfo = (ActivityColumnInfo) realm.f_3.c(Activity.class);
        long pkColumnIndex = table.b();
        String primaryKeyValue = ((ActivityRealmProxyInterface) object).realmGet$activityID();
        long rowIndex = -1L;
        // The native finders are called directly: nativeFindFirstNull for a null key,
        // nativeFindFirstString otherwise. -1 means no row.
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // Only a missing row is created, by OsObject.b with the key. A found row instead leads to
        // a Table.a call with the key, and its row index is then used for the writes below.
        if (rowIndex == -1L) {
            rowIndex = OsObject.b(realm.e, table, primaryKeyValue);
        } else {
            Table.a((Object) primaryKeyValue);
        }
        // Recorded before any link is followed, so a linked object that points back here finds
        // this row index in cache instead of being inserted again.
        cache.put(object, Long.valueOf(rowIndex));
        String realmGet$type = ((ActivityRealmProxyInterface) object).realmGet$type();
        // A null type is not written, so an existing row keeps its previous type.
        if (realmGet$type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGet$type, false);
        }

        com.calbevex.inc.RealmObjectModels.Friend _friendshipObj = ((ActivityRealmProxyInterface) object).realmGet$_friendship();
        if (_friendshipObj != null) {
            // A linked Friend already in cache reuses its row index. Otherwise
            // FriendRealmProxy.insert writes it and returns the index that becomes the link
            // target.
            Long cache__friendship = cache.get(_friendshipObj);
            if (cache__friendship == null) {
                cache__friendship = FriendRealmProxy.insert(realm, _friendshipObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo._friendshipIndex, rowIndex, cache__friendship, false);
        }

        com.calbevex.inc.RealmObjectModels.Group _groupObj = ((ActivityRealmProxyInterface) object).realmGet$_group();
        if (_groupObj != null) {
            // Same cache-or-insert step for _group.
            Long cache__group = cache.get(_groupObj);
            if (cache__group == null) {
                cache__group = GroupRealmProxy.insert(realm, _groupObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo._groupIndex, rowIndex, cache__group, false);
        }

        com.calbevex.inc.RealmObjectModels.User _remoteuserObj = ((ActivityRealmProxyInterface) object).realmGet$_remoteuser();
        if (_remoteuserObj != null) {
            // Each User link consults the same cache, so a User reached through several links is
            // inserted once.
            Long cache__remoteuser = cache.get(_remoteuserObj);
            if (cache__remoteuser == null) {
                cache__remoteuser = UserRealmProxy.insert(realm, _remoteuserObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo._remoteuserIndex, rowIndex, cache__remoteuser, false);
        }

        com.calbevex.inc.RealmObjectModels.User call_initiatorObj = ((ActivityRealmProxyInterface) object).realmGet$call_initiator();
        if (call_initiatorObj != null) {
            // User insert for call_initiator, through the shared cache.
            Long cache_call_initiator = cache.get(call_initiatorObj);
            if (cache_call_initiator == null) {
                cache_call_initiator = UserRealmProxy.insert(realm, call_initiatorObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.call_initiatorIndex, rowIndex, cache_call_initiator, false);
        }

        com.calbevex.inc.RealmObjectModels.User initiatorObj = ((ActivityRealmProxyInterface) object).realmGet$initiator();
        if (initiatorObj != null) {
            // User insert for initiator, through the shared cache.
            Long cache_initiator = cache.get(initiatorObj);
            if (cache_initiator == null) {
                cache_initiator = UserRealmProxy.insert(realm, initiatorObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.initiatorIndex, rowIndex, cache_initiator, false);
        }

        com.calbevex.inc.RealmObjectModels.User userObj = ((ActivityRealmProxyInterface) object).realmGet$user();
        if (userObj != null) {
            // User insert for the user link, through the shared cache.
            Long cache_user = cache.get(userObj);
            if (cache_user == null) {
                cache_user = UserRealmProxy.insert(realm, userObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.userIndex, rowIndex, cache_user, false);
        }
        String realmGet$_call_initiator = ((ActivityRealmProxyInterface) object).realmGet$_call_initiator();
        // Null strings are skipped here as well, on every string column that follows.
        if (realmGet$_call_initiator != null) {
            Table.nativeSetString(tableNativePtr, columnInfo._call_initiatorIndex, rowIndex, realmGet$_call_initiator, false);
        }
        String realmGet$remote_userID = ((ActivityRealmProxyInterface) object).realmGet$remote_userID();
        if (realmGet$remote_userID != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.remote_userIDIndex, rowIndex, realmGet$remote_userID, false);
        }
        String realmGet$userID = ((ActivityRealmProxyInterface) object).realmGet$userID();
        if (realmGet$userID != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userIDIndex, rowIndex, realmGet$userID, false);
        }
        String realmGet$_initiator = ((ActivityRealmProxyInterface) object).realmGet$_initiator();
        if (realmGet$_initiator != null) {
            Table.nativeSetString(tableNativePtr, columnInfo._initiatorIndex, rowIndex, realmGet$_initiator, false);
        }
        String realmGet$status = ((ActivityRealmProxyInterface) object).realmGet$status();
        if (realmGet$status != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.statusIndex, rowIndex, realmGet$status, false);
        }
        Date realmGet$starttime = ((ActivityRealmProxyInterface) object).realmGet$starttime();
        // Dates are stored from getTime() milliseconds, so a Date of 1000 ms writes 1000. A null
        // Date is skipped.
        if (realmGet$starttime != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.starttimeIndex, rowIndex, realmGet$starttime.getTime(), false);
        }
        Date realmGet$endtime = ((ActivityRealmProxyInterface) object).realmGet$endtime();
        if (realmGet$endtime != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.endtimeIndex, rowIndex, realmGet$endtime.getTime(), false);
        }
        Date realmGet$ringback_time = ((ActivityRealmProxyInterface) object).realmGet$ringback_time();
        if (realmGet$ringback_time != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.ringback_timeIndex, rowIndex, realmGet$ringback_time.getTime(), false);
        }
        String realmGet$url = ((ActivityRealmProxyInterface) object).realmGet$url();
        if (realmGet$url != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.urlIndex, rowIndex, realmGet$url, false);
        }
        String realmGet$event = ((ActivityRealmProxyInterface) object).realmGet$event();
        if (realmGet$event != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.eventIndex, rowIndex, realmGet$event, false);
        }
        // The boolean is always written, since a primitive has no null to skip. A plain Activity
        // contributes whatever its field holds, false by default.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.sharing_browserIndex, rowIndex, ((ActivityRealmProxyInterface) object).realmGet$sharing_browser(), false);

        Updated updatedObj = ((ActivityRealmProxyInterface) object).realmGet$updated();
        if (updatedObj != null) {
            // Same cache-or-insert step for the Updated link.
            Long cache_updated = cache.get(updatedObj);
            if (cache_updated == null) {
                cache_updated = UpdatedRealmProxy.insert(realm, updatedObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.updatedIndex, rowIndex, cache_updated, false);
        }
        String realmGet$friendshipID = ((ActivityRealmProxyInterface) object).realmGet$friendshipID();
        if (realmGet$friendshipID != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.friendshipIDIndex, rowIndex, realmGet$friendshipID, false);
        }

        TmpFriendShip friendshipObj = ((ActivityRealmProxyInterface) object).realmGet$friendship();
        if (friendshipObj != null) {
            // TmpFriendShip goes through its own proxy's insert with the shared cache.
            Long cache_friendship = cache.get(friendshipObj);
            if (cache_friendship == null) {
                cache_friendship = TmpFriendShipRealmProxy.insert(realm, friendshipObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.friendshipIndex, rowIndex, cache_friendship, false);
        }

        TmpGroup groupObj = ((ActivityRealmProxyInterface) object).realmGet$group();
        if (groupObj != null) {
            // TmpGroup goes through its own proxy's insert with the shared cache.
            Long cache_group = cache.get(groupObj);
            if (cache_group == null) {
                cache_group = TmpGroupRealmProxy.insert(realm, groupObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.groupIndex, rowIndex, cache_group, false);
        }
        String realmGet$groupID = ((ActivityRealmProxyInterface) object).realmGet$groupID();
        if (realmGet$groupID != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.groupIDIndex, rowIndex, realmGet$groupID, false);
        }
        // Returns the found or created row index, which is also the value now stored in cache for
        // object.
        return rowIndex;
    }

    /**
     * Applies the single insert's writes to each element of objects, using one table, pointer and
     * column info for all of them. An element already in cache is skipped, and one managed under a
     * Realm with the same f() only records its row index. Links here are set with table.a(index,
     * row, target, false) rather than Table.nativeSetLink. Every element is cast to
     * ActivityRealmProxyInterface, so the iterator must yield Activity objects.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.c(Activity.class);
        long tableNativePtr = table.getNativePtr();
        ActivityColumnInfo columnInfo = (ActivityColumnInfo) realm.f_3.c(Activity.class);
        long pkColumnIndex = table.b();
        RealmModel object = null;
        while (objects.hasNext()) {
            object = (RealmModel) objects.next();
            // A repeated element, or one already written as the link target of an earlier element,
            // is not written twice.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().e != null && ((RealmObjectProxy)object).realmGet$proxyState().e.f().equals(realm.f())) {
                    cache.put(object, Long.valueOf(((RealmObjectProxy)object).realmGet$proxyState().c.c()));
                    continue;
                }
                // Same key lookup as the single insert, repeated for each element.
                String primaryKeyValue = ((ActivityRealmProxyInterface) object).realmGet$activityID();
                long rowIndex = -1L;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                // As in the single insert, only a missing row is created, and a found row leads to
                // Table.a with the key.
                if (rowIndex == -1L) {
                    rowIndex = OsObject.b(realm.e, table, primaryKeyValue);
                } else {
                    Table.a((Object) primaryKeyValue);
                }
                // Cached before following links, so cycles between elements end on the cached
                // index.
                cache.put(object, Long.valueOf(rowIndex));
                String realmGet$type = ((ActivityRealmProxyInterface) object).realmGet$type();
                if (realmGet$type != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGet$type, false);
                }

                com.calbevex.inc.RealmObjectModels.Friend _friendshipObj = ((ActivityRealmProxyInterface) object).realmGet$_friendship();
                if (_friendshipObj != null) {
                    Long cache__friendship = cache.get(_friendshipObj);
                    if (cache__friendship == null) {
                        cache__friendship = FriendRealmProxy.insert(realm, _friendshipObj, cache);
                    }
                    // Links in this loop use table.a(...). The target index comes from cache or
                    // from FriendRealmProxy.insert.
                    table.a(columnInfo._friendshipIndex, rowIndex, cache__friendship, false);
                }

                com.calbevex.inc.RealmObjectModels.Group _groupObj = ((ActivityRealmProxyInterface) object).realmGet$_group();
                if (_groupObj != null) {
                    Long cache__group = cache.get(_groupObj);
                    if (cache__group == null) {
                        cache__group = GroupRealmProxy.insert(realm, _groupObj, cache);
                    }
                    table.a(columnInfo._groupIndex, rowIndex, cache__group, false);
                }

                com.calbevex.inc.RealmObjectModels.User _remoteuserObj = ((ActivityRealmProxyInterface) object).realmGet$_remoteuser();
                if (_remoteuserObj != null) {
                    Long cache__remoteuser = cache.get(_remoteuserObj);
                    if (cache__remoteuser == null) {
                        cache__remoteuser = UserRealmProxy.insert(realm, _remoteuserObj, cache);
                    }
                    table.a(columnInfo._remoteuserIndex, rowIndex, cache__remoteuser, false);
                }

                com.calbevex.inc.RealmObjectModels.User call_initiatorObj = ((ActivityRealmProxyInterface) object).realmGet$call_initiator();
                if (call_initiatorObj != null) {
                    Long cache_call_initiator = cache.get(call_initiatorObj);
                    if (cache_call_initiator == null) {
                        cache_call_initiator = UserRealmProxy.insert(realm, call_initiatorObj, cache);
                    }
                    table.a(columnInfo.call_initiatorIndex, rowIndex, cache_call_initiator, false);
                }

                com.calbevex.inc.RealmObjectModels.User initiatorObj = ((ActivityRealmProxyInterface) object).realmGet$initiator();
                if (initiatorObj != null) {
                    Long cache_initiator = cache.get(initiatorObj);
                    if (cache_initiator == null) {
                        cache_initiator = UserRealmProxy.insert(realm, initiatorObj, cache);
                    }
                    table.a(columnInfo.initiatorIndex, rowIndex, cache_initiator, false);
                }

                com.calbevex.inc.RealmObjectModels.User userObj = ((ActivityRealmProxyInterface) object).realmGet$user();
                if (userObj != null) {
                    Long cache_user = cache.get(userObj);
                    if (cache_user == null) {
                        cache_user = UserRealmProxy.insert(realm, userObj, cache);
                    }
                    table.a(columnInfo.userIndex, rowIndex, cache_user, false);
                }
                String realmGet$_call_initiator = ((ActivityRealmProxyInterface) object).realmGet$_call_initiator();
                if (realmGet$_call_initiator != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo._call_initiatorIndex, rowIndex, realmGet$_call_initiator, false);
                }
                String realmGet$remote_userID = ((ActivityRealmProxyInterface) object).realmGet$remote_userID();
                if (realmGet$remote_userID != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.remote_userIDIndex, rowIndex, realmGet$remote_userID, false);
                }
                String realmGet$userID = ((ActivityRealmProxyInterface) object).realmGet$userID();
                if (realmGet$userID != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.userIDIndex, rowIndex, realmGet$userID, false);
                }
                String realmGet$_initiator = ((ActivityRealmProxyInterface) object).realmGet$_initiator();
                if (realmGet$_initiator != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo._initiatorIndex, rowIndex, realmGet$_initiator, false);
                }
                String realmGet$status = ((ActivityRealmProxyInterface) object).realmGet$status();
                if (realmGet$status != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.statusIndex, rowIndex, realmGet$status, false);
                }
                Date realmGet$starttime = ((ActivityRealmProxyInterface) object).realmGet$starttime();
                if (realmGet$starttime != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.starttimeIndex, rowIndex, realmGet$starttime.getTime(), false);
                }
                Date realmGet$endtime = ((ActivityRealmProxyInterface) object).realmGet$endtime();
                if (realmGet$endtime != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.endtimeIndex, rowIndex, realmGet$endtime.getTime(), false);
                }
                Date realmGet$ringback_time = ((ActivityRealmProxyInterface) object).realmGet$ringback_time();
                if (realmGet$ringback_time != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.ringback_timeIndex, rowIndex, realmGet$ringback_time.getTime(), false);
                }
                String realmGet$url = ((ActivityRealmProxyInterface) object).realmGet$url();
                if (realmGet$url != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.urlIndex, rowIndex, realmGet$url, false);
                }
                String realmGet$event = ((ActivityRealmProxyInterface) object).realmGet$event();
                if (realmGet$event != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.eventIndex, rowIndex, realmGet$event, false);
                }
                // Written for every element whatever its value, as in the single insert.
                Table.nativeSetBoolean(tableNativePtr, columnInfo.sharing_browserIndex, rowIndex, ((ActivityRealmProxyInterface) object).realmGet$sharing_browser(), false);

                Updated updatedObj = ((ActivityRealmProxyInterface) object).realmGet$updated();
                if (updatedObj != null) {
                    Long cache_updated = cache.get(updatedObj);
                    if (cache_updated == null) {
                        cache_updated = UpdatedRealmProxy.insert(realm, updatedObj, cache);
                    }
                    table.a(columnInfo.updatedIndex, rowIndex, cache_updated, false);
                }
                String realmGet$friendshipID = ((ActivityRealmProxyInterface) object).realmGet$friendshipID();
                if (realmGet$friendshipID != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.friendshipIDIndex, rowIndex, realmGet$friendshipID, false);
                }

                TmpFriendShip friendshipObj = ((ActivityRealmProxyInterface) object).realmGet$friendship();
                if (friendshipObj != null) {
                    Long cache_friendship = cache.get(friendshipObj);
                    if (cache_friendship == null) {
                        cache_friendship = TmpFriendShipRealmProxy.insert(realm, friendshipObj, cache);
                    }
                    table.a(columnInfo.friendshipIndex, rowIndex, cache_friendship, false);
                }

                TmpGroup groupObj = ((ActivityRealmProxyInterface) object).realmGet$group();
                if (groupObj != null) {
                    Long cache_group = cache.get(groupObj);
                    if (cache_group == null) {
                        cache_group = TmpGroupRealmProxy.insert(realm, groupObj, cache);
                    }
                    table.a(columnInfo.groupIndex, rowIndex, cache_group, false);
                }
                String realmGet$groupID = ((ActivityRealmProxyInterface) object).realmGet$groupID();
                if (realmGet$groupID != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.groupIDIndex, rowIndex, realmGet$groupID, false);
                }
            }
        }
    }

    /**
     * Like insert, but every column is written: null strings and dates go to nativeSetNull, null
     * links to nativeNullifyLink, and linked objects go through their own classes' insertOrUpdate.
     * An existing row with the same key ends up matching object in every field except the key,
     * which is never rewritten.
     */
    public static long insertOrUpdate(Realm realm, Activity object, Map<RealmModel, Long> cache) {
        // Same early return as insert for an object already managed under a Realm with the same
        // f().
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().e != null && ((RealmObjectProxy)object).realmGet$proxyState().e.f().equals(realm.f())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().c.c();
        }
        Table table = realm.c(Activity.class);
        long tableNativePtr = table.getNativePtr();
        ActivityColumnInfo columnInfo = (ActivityColumnInfo) realm.f_3.c(Activity.class);
        long pkColumnIndex = table.b();
        String primaryKeyValue = ((ActivityRealmProxyInterface) object).realmGet$activityID();
        long rowIndex = -1L;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // Unlike insert, a found row is used with no Table.a call before the fields are
        // overwritten.
        if (rowIndex == -1L) {
            rowIndex = OsObject.b(realm.e, table, primaryKeyValue);
        }
        // Cached before links, so a cycle back to this object stops at this row index.
        cache.put(object, Long.valueOf(rowIndex));
        String realmGet$type = ((ActivityRealmProxyInterface) object).realmGet$type();
        if (realmGet$type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGet$type, false);
        } else {
            // Null clears the column, so a value from an earlier write does not survive on a
            // reused row.
            Table.nativeSetNull(tableNativePtr, columnInfo.typeIndex, rowIndex, false);
        }

        com.calbevex.inc.RealmObjectModels.Friend _friendshipObj = ((ActivityRealmProxyInterface) object).realmGet$_friendship();
        if (_friendshipObj != null) {
            Long cache__friendship = cache.get(_friendshipObj);
            if (cache__friendship == null) {
                // Linked Friend written with FriendRealmProxy.insertOrUpdate, so a stored Friend
                // with the same key is overwritten too.
                cache__friendship = FriendRealmProxy.insertOrUpdate(realm, _friendshipObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo._friendshipIndex, rowIndex, cache__friendship, false);
        } else {
            // A null link is cleared on the row instead of being left as it was.
            Table.nativeNullifyLink(tableNativePtr, columnInfo._friendshipIndex, rowIndex);
        }

        com.calbevex.inc.RealmObjectModels.Group _groupObj = ((ActivityRealmProxyInterface) object).realmGet$_group();
        if (_groupObj != null) {
            Long cache__group = cache.get(_groupObj);
            if (cache__group == null) {
                // Group is linked through GroupRealmProxy.insertOrUpdate, and a null link is
                // cleared.
                cache__group = GroupRealmProxy.insertOrUpdate(realm, _groupObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo._groupIndex, rowIndex, cache__group, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo._groupIndex, rowIndex);
        }

        com.calbevex.inc.RealmObjectModels.User _remoteuserObj = ((ActivityRealmProxyInterface) object).realmGet$_remoteuser();
        if (_remoteuserObj != null) {
            Long cache__remoteuser = cache.get(_remoteuserObj);
            if (cache__remoteuser == null) {
                // Each User link goes through UserRealmProxy.insertOrUpdate, and a null link is
                // cleared.
                cache__remoteuser = UserRealmProxy.insertOrUpdate(realm, _remoteuserObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo._remoteuserIndex, rowIndex, cache__remoteuser, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo._remoteuserIndex, rowIndex);
        }

        com.calbevex.inc.RealmObjectModels.User call_initiatorObj = ((ActivityRealmProxyInterface) object).realmGet$call_initiator();
        if (call_initiatorObj != null) {
            Long cache_call_initiator = cache.get(call_initiatorObj);
            if (cache_call_initiator == null) {
                // Same User handling for call_initiator.
                cache_call_initiator = UserRealmProxy.insertOrUpdate(realm, call_initiatorObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.call_initiatorIndex, rowIndex, cache_call_initiator, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.call_initiatorIndex, rowIndex);
        }

        com.calbevex.inc.RealmObjectModels.User initiatorObj = ((ActivityRealmProxyInterface) object).realmGet$initiator();
        if (initiatorObj != null) {
            Long cache_initiator = cache.get(initiatorObj);
            if (cache_initiator == null) {
                // Same User handling for initiator.
                cache_initiator = UserRealmProxy.insertOrUpdate(realm, initiatorObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.initiatorIndex, rowIndex, cache_initiator, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.initiatorIndex, rowIndex);
        }

        com.calbevex.inc.RealmObjectModels.User userObj = ((ActivityRealmProxyInterface) object).realmGet$user();
        if (userObj != null) {
            Long cache_user = cache.get(userObj);
            if (cache_user == null) {
                // Same User handling for the user link.
                cache_user = UserRealmProxy.insertOrUpdate(realm, userObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.userIndex, rowIndex, cache_user, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.userIndex, rowIndex);
        }
        String realmGet$_call_initiator = ((ActivityRealmProxyInterface) object).realmGet$_call_initiator();
        if (realmGet$_call_initiator != null) {
            Table.nativeSetString(tableNativePtr, columnInfo._call_initiatorIndex, rowIndex, realmGet$_call_initiator, false);
        } else {
            // Every nullable plain column from here on gets nativeSetNull on null, so a reused row
            // loses values the new object lacks.
            Table.nativeSetNull(tableNativePtr, columnInfo._call_initiatorIndex, rowIndex, false);
        }
        String realmGet$remote_userID = ((ActivityRealmProxyInterface) object).realmGet$remote_userID();
        if (realmGet$remote_userID != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.remote_userIDIndex, rowIndex, realmGet$remote_userID, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.remote_userIDIndex, rowIndex, false);
        }
        String realmGet$userID = ((ActivityRealmProxyInterface) object).realmGet$userID();
        if (realmGet$userID != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userIDIndex, rowIndex, realmGet$userID, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.userIDIndex, rowIndex, false);
        }
        String realmGet$_initiator = ((ActivityRealmProxyInterface) object).realmGet$_initiator();
        if (realmGet$_initiator != null) {
            Table.nativeSetString(tableNativePtr, columnInfo._initiatorIndex, rowIndex, realmGet$_initiator, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo._initiatorIndex, rowIndex, false);
        }
        String realmGet$status = ((ActivityRealmProxyInterface) object).realmGet$status();
        if (realmGet$status != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.statusIndex, rowIndex, realmGet$status, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.statusIndex, rowIndex, false);
        }
        Date realmGet$starttime = ((ActivityRealmProxyInterface) object).realmGet$starttime();
        if (realmGet$starttime != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.starttimeIndex, rowIndex, realmGet$starttime.getTime(), false);
        } else {
            // A null date clears the column. A non-null date is stored as getTime() milliseconds.
            Table.nativeSetNull(tableNativePtr, columnInfo.starttimeIndex, rowIndex, false);
        }
        Date realmGet$endtime = ((ActivityRealmProxyInterface) object).realmGet$endtime();
        if (realmGet$endtime != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.endtimeIndex, rowIndex, realmGet$endtime.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.endtimeIndex, rowIndex, false);
        }
        Date realmGet$ringback_time = ((ActivityRealmProxyInterface) object).realmGet$ringback_time();
        if (realmGet$ringback_time != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.ringback_timeIndex, rowIndex, realmGet$ringback_time.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.ringback_timeIndex, rowIndex, false);
        }
        String realmGet$url = ((ActivityRealmProxyInterface) object).realmGet$url();
        if (realmGet$url != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.urlIndex, rowIndex, realmGet$url, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.urlIndex, rowIndex, false);
        }
        String realmGet$event = ((ActivityRealmProxyInterface) object).realmGet$event();
        if (realmGet$event != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.eventIndex, rowIndex, realmGet$event, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.eventIndex, rowIndex, false);
        }
        // The boolean is written unconditionally, as in insert.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.sharing_browserIndex, rowIndex, ((ActivityRealmProxyInterface) object).realmGet$sharing_browser(), false);

        Updated updatedObj = ((ActivityRealmProxyInterface) object).realmGet$updated();
        if (updatedObj != null) {
            Long cache_updated = cache.get(updatedObj);
            if (cache_updated == null) {
                // The Updated link goes through UpdatedRealmProxy.insertOrUpdate, and a null link
                // is cleared.
                cache_updated = UpdatedRealmProxy.insertOrUpdate(realm, updatedObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.updatedIndex, rowIndex, cache_updated, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.updatedIndex, rowIndex);
        }
        String realmGet$friendshipID = ((ActivityRealmProxyInterface) object).realmGet$friendshipID();
        if (realmGet$friendshipID != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.friendshipIDIndex, rowIndex, realmGet$friendshipID, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.friendshipIDIndex, rowIndex, false);
        }

        TmpFriendShip friendshipObj = ((ActivityRealmProxyInterface) object).realmGet$friendship();
        if (friendshipObj != null) {
            Long cache_friendship = cache.get(friendshipObj);
            if (cache_friendship == null) {
                // TmpFriendShip goes through its own insertOrUpdate, and a null link is cleared.
                cache_friendship = TmpFriendShipRealmProxy.insertOrUpdate(realm, friendshipObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.friendshipIndex, rowIndex, cache_friendship, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.friendshipIndex, rowIndex);
        }

        TmpGroup groupObj = ((ActivityRealmProxyInterface) object).realmGet$group();
        if (groupObj != null) {
            Long cache_group = cache.get(groupObj);
            if (cache_group == null) {
                // TmpGroup goes through its own insertOrUpdate, and a null link is cleared.
                cache_group = TmpGroupRealmProxy.insertOrUpdate(realm, groupObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.groupIndex, rowIndex, cache_group, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.groupIndex, rowIndex);
        }
        String realmGet$groupID = ((ActivityRealmProxyInterface) object).realmGet$groupID();
        if (realmGet$groupID != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.groupIDIndex, rowIndex, realmGet$groupID, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.groupIDIndex, rowIndex, false);
        }
        // Returns the row index for object, which is also the value stored in cache.
        return rowIndex;
    }

    /**
     * Applies insertOrUpdate to each element of objects with shared table state, skipping elements
     * already in cache and only recording the row index of elements managed under a Realm with the
     * same f(). Links here use Table.nativeSetLink and nativeNullifyLink, as in the single-object
     * version. Each element must be an Activity for the interface casts to succeed.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.c(Activity.class);
        long tableNativePtr = table.getNativePtr();
        ActivityColumnInfo columnInfo = (ActivityColumnInfo) realm.f_3.c(Activity.class);
        long pkColumnIndex = table.b();
        RealmModel object = null;
        while (objects.hasNext()) {
            object = (RealmModel) objects.next();
            // Elements already written, directly or as a link of an earlier element, are skipped
            // entirely, including their null clearing.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().e != null && ((RealmObjectProxy)object).realmGet$proxyState().e.f().equals(realm.f())) {
                    cache.put(object, Long.valueOf(((RealmObjectProxy)object).realmGet$proxyState().c.c()));
                    continue;
                }
                String primaryKeyValue = ((ActivityRealmProxyInterface) object).realmGet$activityID();
                long rowIndex = -1L;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                // As in the single version, a found row is reused without a Table.a call.
                if (rowIndex == -1L) {
                    rowIndex = OsObject.b(realm.e, table, primaryKeyValue);
                }
                // Cached before links for the same cycle reason as the single-object version.
                cache.put(object, Long.valueOf(rowIndex));
                String realmGet$type = ((ActivityRealmProxyInterface) object).realmGet$type();
                if (realmGet$type != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGet$type, false);
                } else {
                    // Null clearing applies to every nullable column in this loop, as in the
                    // single version.
                    Table.nativeSetNull(tableNativePtr, columnInfo.typeIndex, rowIndex, false);
                }

                com.calbevex.inc.RealmObjectModels.Friend _friendshipObj = ((ActivityRealmProxyInterface) object).realmGet$_friendship();
                if (_friendshipObj != null) {
                    Long cache__friendship = cache.get(_friendshipObj);
                    if (cache__friendship == null) {
                        cache__friendship = FriendRealmProxy.insertOrUpdate(realm, _friendshipObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo._friendshipIndex, rowIndex, cache__friendship, false);
                } else {
                    // A missing link is cleared on each reused row.
                    Table.nativeNullifyLink(tableNativePtr, columnInfo._friendshipIndex, rowIndex);
                }

                com.calbevex.inc.RealmObjectModels.Group _groupObj = ((ActivityRealmProxyInterface) object).realmGet$_group();
                if (_groupObj != null) {
                    Long cache__group = cache.get(_groupObj);
                    if (cache__group == null) {
                        cache__group = GroupRealmProxy.insertOrUpdate(realm, _groupObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo._groupIndex, rowIndex, cache__group, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo._groupIndex, rowIndex);
                }

                com.calbevex.inc.RealmObjectModels.User _remoteuserObj = ((ActivityRealmProxyInterface) object).realmGet$_remoteuser();
                if (_remoteuserObj != null) {
                    Long cache__remoteuser = cache.get(_remoteuserObj);
                    if (cache__remoteuser == null) {
                        cache__remoteuser = UserRealmProxy.insertOrUpdate(realm, _remoteuserObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo._remoteuserIndex, rowIndex, cache__remoteuser, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo._remoteuserIndex, rowIndex);
                }

                com.calbevex.inc.RealmObjectModels.User call_initiatorObj = ((ActivityRealmProxyInterface) object).realmGet$call_initiator();
                if (call_initiatorObj != null) {
                    Long cache_call_initiator = cache.get(call_initiatorObj);
                    if (cache_call_initiator == null) {
                        cache_call_initiator = UserRealmProxy.insertOrUpdate(realm, call_initiatorObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.call_initiatorIndex, rowIndex, cache_call_initiator, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.call_initiatorIndex, rowIndex);
                }

                com.calbevex.inc.RealmObjectModels.User initiatorObj = ((ActivityRealmProxyInterface) object).realmGet$initiator();
                if (initiatorObj != null) {
                    Long cache_initiator = cache.get(initiatorObj);
                    if (cache_initiator == null) {
                        cache_initiator = UserRealmProxy.insertOrUpdate(realm, initiatorObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.initiatorIndex, rowIndex, cache_initiator, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.initiatorIndex, rowIndex);
                }

                com.calbevex.inc.RealmObjectModels.User userObj = ((ActivityRealmProxyInterface) object).realmGet$user();
                if (userObj != null) {
                    Long cache_user = cache.get(userObj);
                    if (cache_user == null) {
                        cache_user = UserRealmProxy.insertOrUpdate(realm, userObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.userIndex, rowIndex, cache_user, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.userIndex, rowIndex);
                }
                String realmGet$_call_initiator = ((ActivityRealmProxyInterface) object).realmGet$_call_initiator();
                if (realmGet$_call_initiator != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo._call_initiatorIndex, rowIndex, realmGet$_call_initiator, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo._call_initiatorIndex, rowIndex, false);
                }
                String realmGet$remote_userID = ((ActivityRealmProxyInterface) object).realmGet$remote_userID();
                if (realmGet$remote_userID != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.remote_userIDIndex, rowIndex, realmGet$remote_userID, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.remote_userIDIndex, rowIndex, false);
                }
                String realmGet$userID = ((ActivityRealmProxyInterface) object).realmGet$userID();
                if (realmGet$userID != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.userIDIndex, rowIndex, realmGet$userID, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.userIDIndex, rowIndex, false);
                }
                String realmGet$_initiator = ((ActivityRealmProxyInterface) object).realmGet$_initiator();
                if (realmGet$_initiator != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo._initiatorIndex, rowIndex, realmGet$_initiator, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo._initiatorIndex, rowIndex, false);
                }
                String realmGet$status = ((ActivityRealmProxyInterface) object).realmGet$status();
                if (realmGet$status != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.statusIndex, rowIndex, realmGet$status, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.statusIndex, rowIndex, false);
                }
                Date realmGet$starttime = ((ActivityRealmProxyInterface) object).realmGet$starttime();
                if (realmGet$starttime != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.starttimeIndex, rowIndex, realmGet$starttime.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.starttimeIndex, rowIndex, false);
                }
                Date realmGet$endtime = ((ActivityRealmProxyInterface) object).realmGet$endtime();
                if (realmGet$endtime != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.endtimeIndex, rowIndex, realmGet$endtime.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.endtimeIndex, rowIndex, false);
                }
                Date realmGet$ringback_time = ((ActivityRealmProxyInterface) object).realmGet$ringback_time();
                if (realmGet$ringback_time != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.ringback_timeIndex, rowIndex, realmGet$ringback_time.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.ringback_timeIndex, rowIndex, false);
                }
                String realmGet$url = ((ActivityRealmProxyInterface) object).realmGet$url();
                if (realmGet$url != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.urlIndex, rowIndex, realmGet$url, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.urlIndex, rowIndex, false);
                }
                String realmGet$event = ((ActivityRealmProxyInterface) object).realmGet$event();
                if (realmGet$event != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.eventIndex, rowIndex, realmGet$event, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.eventIndex, rowIndex, false);
                }
                // The boolean is written for every element.
                Table.nativeSetBoolean(tableNativePtr, columnInfo.sharing_browserIndex, rowIndex, ((ActivityRealmProxyInterface) object).realmGet$sharing_browser(), false);

                Updated updatedObj = ((ActivityRealmProxyInterface) object).realmGet$updated();
                if (updatedObj != null) {
                    Long cache_updated = cache.get(updatedObj);
                    if (cache_updated == null) {
                        cache_updated = UpdatedRealmProxy.insertOrUpdate(realm, updatedObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.updatedIndex, rowIndex, cache_updated, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.updatedIndex, rowIndex);
                }
                String realmGet$friendshipID = ((ActivityRealmProxyInterface) object).realmGet$friendshipID();
                if (realmGet$friendshipID != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.friendshipIDIndex, rowIndex, realmGet$friendshipID, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.friendshipIDIndex, rowIndex, false);
                }

                TmpFriendShip friendshipObj = ((ActivityRealmProxyInterface) object).realmGet$friendship();
                if (friendshipObj != null) {
                    Long cache_friendship = cache.get(friendshipObj);
                    if (cache_friendship == null) {
                        cache_friendship = TmpFriendShipRealmProxy.insertOrUpdate(realm, friendshipObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.friendshipIndex, rowIndex, cache_friendship, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.friendshipIndex, rowIndex);
                }

                TmpGroup groupObj = ((ActivityRealmProxyInterface) object).realmGet$group();
                if (groupObj != null) {
                    Long cache_group = cache.get(groupObj);
                    if (cache_group == null) {
                        cache_group = TmpGroupRealmProxy.insertOrUpdate(realm, groupObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.groupIndex, rowIndex, cache_group, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.groupIndex, rowIndex);
                }
                String realmGet$groupID = ((ActivityRealmProxyInterface) object).realmGet$groupID();
                if (realmGet$groupID != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.groupIDIndex, rowIndex, realmGet$groupID, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.groupIDIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds a plain Activity from a managed one, following links up to maxDepth levels. cache
     * maps each source object to its copy and the depth at which that copy was filled, and linked
     * classes' createDetachedCopy share the same map.
     */
    public static Activity createDetachedCopy(Activity realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Depth limit: with maxDepth 1 the Activity is copied at depth 0, its linked objects at
        // depth 1, and links of those at depth 2 return null, leaving those fields null in the
        // copy. A null realmObject also returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Activity unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Activity();
            // The new copy is cached before its fields are set, so a link cycle back to this
            // object returns this copy instead of recursing without end.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // cachedObject.a holds the depth at which the copy was filled. Meeting the same object
            // again at that depth or deeper returns it as it is. Meeting it shallower, say at
            // depth 1 after depth 3, refills the same copy from depth 1, so links cut off at the
            // deeper depth can now be copied within maxDepth.
            if (currentDepth >= cachedObject.a) {
                return (Activity) cachedObject.b;
            }
            unmanagedObject = (Activity) cachedObject.b;
            // The stored depth is lowered before the fields are refilled, so the nested calls see
            // the new, shallower depth.
            cachedObject.a = currentDepth;
        }
        ((ActivityRealmProxyInterface) unmanagedObject).realmSet$type(((ActivityRealmProxyInterface) realmObject).realmGet$type());
        ((ActivityRealmProxyInterface) unmanagedObject).realmSet$_friendship(FriendRealmProxy.createDetachedCopy(((ActivityRealmProxyInterface) realmObject).realmGet$_friendship(), currentDepth + 1, maxDepth, cache));
        ((ActivityRealmProxyInterface) unmanagedObject).realmSet$_group(GroupRealmProxy.createDetachedCopy(((ActivityRealmProxyInterface) realmObject).realmGet$_group(), currentDepth + 1, maxDepth, cache));
        ((ActivityRealmProxyInterface) unmanagedObject).realmSet$_remoteuser(UserRealmProxy.createDetachedCopy(((ActivityRealmProxyInterface) realmObject).realmGet$_remoteuser(), currentDepth + 1, maxDepth, cache));
        ((ActivityRealmProxyInterface) unmanagedObject).realmSet$call_initiator(UserRealmProxy.createDetachedCopy(((ActivityRealmProxyInterface) realmObject).realmGet$call_initiator(), currentDepth + 1, maxDepth, cache));
        ((ActivityRealmProxyInterface) unmanagedObject).realmSet$initiator(UserRealmProxy.createDetachedCopy(((ActivityRealmProxyInterface) realmObject).realmGet$initiator(), currentDepth + 1, maxDepth, cache));
        ((ActivityRealmProxyInterface) unmanagedObject).realmSet$user(UserRealmProxy.createDetachedCopy(((ActivityRealmProxyInterface) realmObject).realmGet$user(), currentDepth + 1, maxDepth, cache));
        ((ActivityRealmProxyInterface) unmanagedObject).realmSet$_call_initiator(((ActivityRealmProxyInterface) realmObject).realmGet$_call_initiator());
        ((ActivityRealmProxyInterface) unmanagedObject).realmSet$remote_userID(((ActivityRealmProxyInterface) realmObject).realmGet$remote_userID());
        ((ActivityRealmProxyInterface) unmanagedObject).realmSet$userID(((ActivityRealmProxyInterface) realmObject).realmGet$userID());
        ((ActivityRealmProxyInterface) unmanagedObject).realmSet$_initiator(((ActivityRealmProxyInterface) realmObject).realmGet$_initiator());
        ((ActivityRealmProxyInterface) unmanagedObject).realmSet$status(((ActivityRealmProxyInterface) realmObject).realmGet$status());
        ((ActivityRealmProxyInterface) unmanagedObject).realmSet$starttime(((ActivityRealmProxyInterface) realmObject).realmGet$starttime());
        ((ActivityRealmProxyInterface) unmanagedObject).realmSet$endtime(((ActivityRealmProxyInterface) realmObject).realmGet$endtime());
        ((ActivityRealmProxyInterface) unmanagedObject).realmSet$ringback_time(((ActivityRealmProxyInterface) realmObject).realmGet$ringback_time());
        ((ActivityRealmProxyInterface) unmanagedObject).realmSet$url(((ActivityRealmProxyInterface) realmObject).realmGet$url());
        ((ActivityRealmProxyInterface) unmanagedObject).realmSet$event(((ActivityRealmProxyInterface) realmObject).realmGet$event());
        ((ActivityRealmProxyInterface) unmanagedObject).realmSet$sharing_browser(((ActivityRealmProxyInterface) realmObject).realmGet$sharing_browser());
        ((ActivityRealmProxyInterface) unmanagedObject).realmSet$updated(UpdatedRealmProxy.createDetachedCopy(((ActivityRealmProxyInterface) realmObject).realmGet$updated(), currentDepth + 1, maxDepth, cache));
        ((ActivityRealmProxyInterface) unmanagedObject).realmSet$friendshipID(((ActivityRealmProxyInterface) realmObject).realmGet$friendshipID());
        ((ActivityRealmProxyInterface) unmanagedObject).realmSet$friendship(TmpFriendShipRealmProxy.createDetachedCopy(((ActivityRealmProxyInterface) realmObject).realmGet$friendship(), currentDepth + 1, maxDepth, cache));
        ((ActivityRealmProxyInterface) unmanagedObject).realmSet$group(TmpGroupRealmProxy.createDetachedCopy(((ActivityRealmProxyInterface) realmObject).realmGet$group(), currentDepth + 1, maxDepth, cache));
        ((ActivityRealmProxyInterface) unmanagedObject).realmSet$groupID(((ActivityRealmProxyInterface) realmObject).realmGet$groupID());
        ((ActivityRealmProxyInterface) unmanagedObject).realmSet$activityID(((ActivityRealmProxyInterface) realmObject).realmGet$activityID());
        // activityID was set last by the setter call above. On a plain Activity that setter does
        // not throw.
        return unmanagedObject;
    }

    /**
     * Overwrites every field of the managed realmObject with newObject's values except activityID,
     * which already matches because the row was found by it. Links come from cache or from the
     * target class's copyOrUpdate with update forced to true, so nested objects with stored keys
     * are updated as well. Returns realmObject itself.
     */
    static Activity update(Realm realm, Activity realmObject, Activity newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((ActivityRealmProxyInterface) realmObject).realmSet$type(((ActivityRealmProxyInterface) newObject).realmGet$type());

        // A null link in newObject clears the link on the stored row. Update does not keep old
        // links.
        com.calbevex.inc.RealmObjectModels.Friend _friendshipObj = ((ActivityRealmProxyInterface) newObject).realmGet$_friendship();
        if (_friendshipObj == null) {
            ((ActivityRealmProxyInterface) realmObject).realmSet$_friendship(null);
        } else {
            com.calbevex.inc.RealmObjectModels.Friend cache__friendship = (com.calbevex.inc.RealmObjectModels.Friend) cache.get(_friendshipObj);
            if (cache__friendship != null) {
                ((ActivityRealmProxyInterface) realmObject).realmSet$_friendship(cache__friendship);
            } else {
                ((ActivityRealmProxyInterface) realmObject).realmSet$_friendship(FriendRealmProxy.copyOrUpdate(realm, _friendshipObj, true, cache));
            }
        }

        // Same cache-or-copyOrUpdate step for _group, with update true.
        com.calbevex.inc.RealmObjectModels.Group _groupObj = ((ActivityRealmProxyInterface) newObject).realmGet$_group();
        if (_groupObj == null) {
            ((ActivityRealmProxyInterface) realmObject).realmSet$_group(null);
        } else {
            com.calbevex.inc.RealmObjectModels.Group cache__group = (com.calbevex.inc.RealmObjectModels.Group) cache.get(_groupObj);
            if (cache__group != null) {
                ((ActivityRealmProxyInterface) realmObject).realmSet$_group(cache__group);
            } else {
                ((ActivityRealmProxyInterface) realmObject).realmSet$_group(GroupRealmProxy.copyOrUpdate(realm, _groupObj, true, cache));
            }
        }

        // The four User links each go through cache first, then UserRealmProxy.copyOrUpdate with
        // update true.
        com.calbevex.inc.RealmObjectModels.User _remoteuserObj = ((ActivityRealmProxyInterface) newObject).realmGet$_remoteuser();
        if (_remoteuserObj == null) {
            ((ActivityRealmProxyInterface) realmObject).realmSet$_remoteuser(null);
        } else {
            com.calbevex.inc.RealmObjectModels.User cache__remoteuser = (com.calbevex.inc.RealmObjectModels.User) cache.get(_remoteuserObj);
            if (cache__remoteuser != null) {
                ((ActivityRealmProxyInterface) realmObject).realmSet$_remoteuser(cache__remoteuser);
            } else {
                ((ActivityRealmProxyInterface) realmObject).realmSet$_remoteuser(UserRealmProxy.copyOrUpdate(realm, _remoteuserObj, true, cache));
            }
        }

        // call_initiator is resolved the same way.
        com.calbevex.inc.RealmObjectModels.User call_initiatorObj = ((ActivityRealmProxyInterface) newObject).realmGet$call_initiator();
        if (call_initiatorObj == null) {
            ((ActivityRealmProxyInterface) realmObject).realmSet$call_initiator(null);
        } else {
            com.calbevex.inc.RealmObjectModels.User cache_call_initiator = (com.calbevex.inc.RealmObjectModels.User) cache.get(call_initiatorObj);
            if (cache_call_initiator != null) {
                ((ActivityRealmProxyInterface) realmObject).realmSet$call_initiator(cache_call_initiator);
            } else {
                ((ActivityRealmProxyInterface) realmObject).realmSet$call_initiator(UserRealmProxy.copyOrUpdate(realm, call_initiatorObj, true, cache));
            }
        }

        // initiator is resolved the same way.
        com.calbevex.inc.RealmObjectModels.User initiatorObj = ((ActivityRealmProxyInterface) newObject).realmGet$initiator();
        if (initiatorObj == null) {
            ((ActivityRealmProxyInterface) realmObject).realmSet$initiator(null);
        } else {
            com.calbevex.inc.RealmObjectModels.User cache_initiator = (com.calbevex.inc.RealmObjectModels.User) cache.get(initiatorObj);
            if (cache_initiator != null) {
                ((ActivityRealmProxyInterface) realmObject).realmSet$initiator(cache_initiator);
            } else {
                ((ActivityRealmProxyInterface) realmObject).realmSet$initiator(UserRealmProxy.copyOrUpdate(realm, initiatorObj, true, cache));
            }
        }

        // user is resolved the same way.
        com.calbevex.inc.RealmObjectModels.User userObj = ((ActivityRealmProxyInterface) newObject).realmGet$user();
        if (userObj == null) {
            ((ActivityRealmProxyInterface) realmObject).realmSet$user(null);
        } else {
            com.calbevex.inc.RealmObjectModels.User cache_user = (com.calbevex.inc.RealmObjectModels.User) cache.get(userObj);
            if (cache_user != null) {
                ((ActivityRealmProxyInterface) realmObject).realmSet$user(cache_user);
            } else {
                ((ActivityRealmProxyInterface) realmObject).realmSet$user(UserRealmProxy.copyOrUpdate(realm, userObj, true, cache));
            }
        }
        ((ActivityRealmProxyInterface) realmObject).realmSet$_call_initiator(((ActivityRealmProxyInterface) newObject).realmGet$_call_initiator());
        ((ActivityRealmProxyInterface) realmObject).realmSet$remote_userID(((ActivityRealmProxyInterface) newObject).realmGet$remote_userID());
        ((ActivityRealmProxyInterface) realmObject).realmSet$userID(((ActivityRealmProxyInterface) newObject).realmGet$userID());
        ((ActivityRealmProxyInterface) realmObject).realmSet$_initiator(((ActivityRealmProxyInterface) newObject).realmGet$_initiator());
        ((ActivityRealmProxyInterface) realmObject).realmSet$status(((ActivityRealmProxyInterface) newObject).realmGet$status());
        ((ActivityRealmProxyInterface) realmObject).realmSet$starttime(((ActivityRealmProxyInterface) newObject).realmGet$starttime());
        ((ActivityRealmProxyInterface) realmObject).realmSet$endtime(((ActivityRealmProxyInterface) newObject).realmGet$endtime());
        ((ActivityRealmProxyInterface) realmObject).realmSet$ringback_time(((ActivityRealmProxyInterface) newObject).realmGet$ringback_time());
        ((ActivityRealmProxyInterface) realmObject).realmSet$url(((ActivityRealmProxyInterface) newObject).realmGet$url());
        ((ActivityRealmProxyInterface) realmObject).realmSet$event(((ActivityRealmProxyInterface) newObject).realmGet$event());
        ((ActivityRealmProxyInterface) realmObject).realmSet$sharing_browser(((ActivityRealmProxyInterface) newObject).realmGet$sharing_browser());

        // The Updated link is resolved the same way, after the plain fields before it have been
        // copied.
        Updated updatedObj = ((ActivityRealmProxyInterface) newObject).realmGet$updated();
        if (updatedObj == null) {
            ((ActivityRealmProxyInterface) realmObject).realmSet$updated(null);
        } else {
            Updated cache_updated = (Updated) cache.get(updatedObj);
            if (cache_updated != null) {
                ((ActivityRealmProxyInterface) realmObject).realmSet$updated(cache_updated);
            } else {
                ((ActivityRealmProxyInterface) realmObject).realmSet$updated(UpdatedRealmProxy.copyOrUpdate(realm, updatedObj, true, cache));
            }
        }
        ((ActivityRealmProxyInterface) realmObject).realmSet$friendshipID(((ActivityRealmProxyInterface) newObject).realmGet$friendshipID());

        // TmpFriendShip is resolved through its own copyOrUpdate with update true.
        TmpFriendShip friendshipObj = ((ActivityRealmProxyInterface) newObject).realmGet$friendship();
        if (friendshipObj == null) {
            ((ActivityRealmProxyInterface) realmObject).realmSet$friendship(null);
        } else {
            TmpFriendShip cache_friendship = (TmpFriendShip) cache.get(friendshipObj);
            if (cache_friendship != null) {
                ((ActivityRealmProxyInterface) realmObject).realmSet$friendship(cache_friendship);
            } else {
                ((ActivityRealmProxyInterface) realmObject).realmSet$friendship(TmpFriendShipRealmProxy.copyOrUpdate(realm, friendshipObj, true, cache));
            }
        }

        // TmpGroup is resolved the same way, and groupID is copied last.
        TmpGroup groupObj = ((ActivityRealmProxyInterface) newObject).realmGet$group();
        if (groupObj == null) {
            ((ActivityRealmProxyInterface) realmObject).realmSet$group(null);
        } else {
            TmpGroup cache_group = (TmpGroup) cache.get(groupObj);
            if (cache_group != null) {
                ((ActivityRealmProxyInterface) realmObject).realmSet$group(cache_group);
            } else {
                ((ActivityRealmProxyInterface) realmObject).realmSet$group(TmpGroupRealmProxy.copyOrUpdate(realm, groupObj, true, cache));
            }
        }
        ((ActivityRealmProxyInterface) realmObject).realmSet$groupID(((ActivityRealmProxyInterface) newObject).realmGet$groupID());
        // The caller gets back the same managed instance it passed in, now with updated fields.
        return realmObject;
    }

    @Override
    public String toString() {
        // An object that isValid rejects returns "Invalid object", so no getter runs on it.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Plain fields print their value or "null". Link fields print only the target class name,
        // so the output never follows a link into another object.
        StringBuilder stringBuilder = new StringBuilder("Activity = proxy[");
        stringBuilder.append("{type:");
        // Each getter is called twice, once for the null test and once to append, so two row reads
        // per field.
        stringBuilder.append(realmGet$type() != null ? realmGet$type() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_friendship:");
        // A linked Friend shows as the word Friend, not its contents.
        stringBuilder.append(realmGet$_friendship() != null ? "Friend" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_group:");
        stringBuilder.append(realmGet$_group() != null ? "Group" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_remoteuser:");
        stringBuilder.append(realmGet$_remoteuser() != null ? "User" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{call_initiator:");
        stringBuilder.append(realmGet$call_initiator() != null ? "User" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{initiator:");
        stringBuilder.append(realmGet$initiator() != null ? "User" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{user:");
        stringBuilder.append(realmGet$user() != null ? "User" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_call_initiator:");
        stringBuilder.append(realmGet$_call_initiator() != null ? realmGet$_call_initiator() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{remote_userID:");
        stringBuilder.append(realmGet$remote_userID() != null ? realmGet$remote_userID() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{userID:");
        stringBuilder.append(realmGet$userID() != null ? realmGet$userID() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_initiator:");
        stringBuilder.append(realmGet$_initiator() != null ? realmGet$_initiator() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{status:");
        stringBuilder.append(realmGet$status() != null ? realmGet$status() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{starttime:");
        stringBuilder.append(realmGet$starttime() != null ? realmGet$starttime() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{endtime:");
        stringBuilder.append(realmGet$endtime() != null ? realmGet$endtime() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ringback_time:");
        stringBuilder.append(realmGet$ringback_time() != null ? realmGet$ringback_time() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{url:");
        stringBuilder.append(realmGet$url() != null ? realmGet$url() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{event:");
        stringBuilder.append(realmGet$event() != null ? realmGet$event() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sharing_browser:");
        // The primitive is appended directly as true or false.
        stringBuilder.append(realmGet$sharing_browser());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{updated:");
        // Updated, TmpFriendShip and TmpGroup links print their class name the same way.
        stringBuilder.append(realmGet$updated() != null ? "Updated" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{friendshipID:");
        stringBuilder.append(realmGet$friendshipID() != null ? realmGet$friendshipID() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{friendship:");
        stringBuilder.append(realmGet$friendship() != null ? "TmpFriendShip" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{group:");
        stringBuilder.append(realmGet$group() != null ? "TmpGroup" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{groupID:");
        stringBuilder.append(realmGet$groupID() != null ? realmGet$groupID() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{activityID:");
        // The key is printed last, after groupID.
        stringBuilder.append(realmGet$activityID() != null ? realmGet$activityID() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Combines the string from proxyState.e.f(), the table name from g() of the row's table,
        // and the row index. Two proxies for the same row of the same Realm therefore hash alike,
        // whatever their field values.
        String realmName = proxyState.e.f();
        String tableName = proxyState.c.b().g();
        long rowIndex = proxyState.c.c();

        // Standard 17/31 combination; a null string contributes 0 at its step.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The long row index is folded to an int with XOR of its high and low halves. Row 5 gives
        // 5, and row 4294967297 (2^32 + 1) gives (2^32 + 1) ^ 1 = 2^32, which casts to 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Matches the three inputs of hashCode, so equal proxies always hash alike.
        if (this == o) return true;
        // getClass comparison: a plain Activity, or any other class, is never equal to a proxy,
        // even with identical field values.
        if (o == null || getClass() != o.getClass()) return false;

        ActivityRealmProxy aActivity = (ActivityRealmProxy)o;

        String path = proxyState.e.f();
        String otherPath = aActivity.proxyState.e.f();
        // Null-safe comparison: two null strings from f() count as equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.c.b().g();
        String otherTableName = aActivity.proxyState.c.b().g();
        // Compares table names the same null-safe way.
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Row index last. Together with f() and the table name this pins down one row of one
        // Realm.
        if (proxyState.c.c() != aActivity.proxyState.c.c()) return false;

        return true;
    }

}
