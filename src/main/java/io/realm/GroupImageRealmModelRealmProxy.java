/*
 * Backs GroupImageRealmModel with a row in the "class_GroupImageRealmModel" table, which has four
 * columns: a users link list, a path string, a hadFailedBitmap boolean and a groupID string used
 * as the primary key. Instance accessors work through a ProxyState whose BaseRealm and Row, and
 * this proxy's column indexes, are filled in by realm$injectObjectContext from the object context.
 * Static helpers build objects from a JSONObject or a JsonReader. Others copy an unmanaged object
 * into a Realm, or update the row that already has the same groupID, and insert and insertOrUpdate
 * write rows directly through native table calls. Users elements are handed to
 * UserImageRealmModelRealmProxy along with the same cache map, and createRealmObjectSchema and
 * validateTable define the four columns and check them against an existing table.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.calbevex.inc.RealmObjectModels.GroupImageRealmModel;
import com.calbevex.inc.RealmObjectModels.UserImageRealmModel;

import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.ColumnInfo;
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each accessor calls proxyState.e.e() before touching the row held in proxyState.c. The static
 * helpers take a caller-owned cache map and add entries to it as they go.
 */
public class GroupImageRealmModelRealmProxy extends GroupImageRealmModel
        implements RealmObjectProxy, GroupImageRealmModelInterface {

    /**
     * Holds one column index per field, so accessors and native writes address columns by index
     * rather than by name.
     */
    static final class GroupImageRealmModelColumnInfo extends ColumnInfo {

        long usersIndex;
        long pathIndex;
        long hadFailedBitmapIndex;
        long groupIDIndex;

        GroupImageRealmModelColumnInfo(Table table) {
            // The 4 is the field count, matching FIELD_NAMES and the column count validateTable
            // expects. A new field needs a change here, an index field, a lookup below and a line
            // in the copy method.
            super(4);
            // Each index is obtained from the table by passing the field name and the
            // RealmFieldType the column is expected to have.
            this.usersIndex = a(table, "users", RealmFieldType.LIST);
            this.pathIndex = a(table, "path", RealmFieldType.STRING);
            this.hadFailedBitmapIndex = a(table, "hadFailedBitmap", RealmFieldType.BOOLEAN);
            this.groupIDIndex = a(table, "groupID", RealmFieldType.STRING);
        }

        /**
         * Used only by a(boolean). It hands src and this to the copying override below, so the new
         * instance starts with src's four indexes.
         */
        private GroupImageRealmModelColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            a(src, this);
        }

        /**
         * Returns a new column info with this one's indexes and the given mutable flag, built
         * through the private copy constructor.
         */
        @Override
        protected final ColumnInfo a(boolean mutable) {
            return new GroupImageRealmModelColumnInfo(this, mutable);
        }

        /**
         * The casts assume both arguments are GroupImageRealmModelColumnInfo and throw
         * ClassCastException otherwise. All four indexes are copied, so a field left out here
         * would keep its default of 0 in the copy.
         */
        @SuppressWarnings("ConstantConditions")
        @Override
        protected final void a(ColumnInfo src, ColumnInfo dst) {
            final GroupImageRealmModelColumnInfo srcInfo = (GroupImageRealmModelColumnInfo) src;
            final GroupImageRealmModelColumnInfo dstInfo = (GroupImageRealmModelColumnInfo) dst;
            dstInfo.usersIndex = srcInfo.usersIndex;
            dstInfo.pathIndex = srcInfo.pathIndex;
            dstInfo.hadFailedBitmapIndex = srcInfo.hadFailedBitmapIndex;
            dstInfo.groupIDIndex = srcInfo.groupIDIndex;
        }
    }

    /**
     * Field names in declaration order, wrapped as unmodifiable, so callers of getFieldNames
     * cannot change the list.
     */
    private static final List<String> FIELD_NAMES;
    /**
     * Set only in realm$injectObjectContext, from the context's c value.
     */
    private GroupImageRealmModelColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext runs. Every accessor, hashCode and equals dereference
     * it.
     */
    private ProxyState<GroupImageRealmModel> proxyState;
    /**
     * Filled lazily by realmGet$users and then reused, so repeated calls return the same RealmList
     * instance.
     */
    private RealmList<UserImageRealmModel> usersRealmList;

    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("users");
        fieldNames.add("path");
        fieldNames.add("hadFailedBitmap");
        fieldNames.add("groupID");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Package-private. In this file it is constructed only between objectContext.a(...) and the
     * paired objectContext.a() in a finally block, and it uses proxyState without creating it.
     */
    GroupImageRealmModelRealmProxy() {
        this.proxyState.a();
    }

    @Override
    public void realm$injectObjectContext() {
        // The early return makes repeat calls keep the first context, so the values stay fixed
        // once set.
        if (this.proxyState != null) {
            return;
        }

        // The context comes from BaseRealm.g_3.get(). In this file it is filled by
        // objectContext.a(realm, row, columnInfo, false, emptyList) just before a proxy is
        // constructed.
        final BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.g_3.get();
        this.columnInfo = (GroupImageRealmModelColumnInfo) objectContext.c;
        this.proxyState = new ProxyState<GroupImageRealmModel>(this);
        this.proxyState.e = objectContext.a;
        this.proxyState.c = objectContext.b;
        this.proxyState.f = objectContext.d;
        this.proxyState.g = objectContext.e;
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$groupID() {
        this.proxyState.e.e();
        // Reads the groupIDIndex column through the row and casts the result to String.
        return (java.lang.String) this.proxyState.c.k(columnInfo.groupIDIndex);
    }

    @Override
    public void realmSet$groupID(String value) {
        // When flag b is set the value is dropped without a write. Otherwise the setter never
        // writes: it throws, so the groupID of a row that already exists cannot change. copy
        // supplies groupID at row creation instead.
        if (this.proxyState.b) {
            return;
        }
        this.proxyState.e.e();
        throw new RealmException(
                "Primary key field 'groupID' cannot be changed after object was created.");
    }

    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$hadFailedBitmap() {
        // Reads the hadFailedBitmapIndex column through the row and casts it to the primitive
        // boolean.
        this.proxyState.e.e();
        return (boolean) this.proxyState.c.g(columnInfo.hadFailedBitmapIndex);
    }

    @Override
    public void realmSet$hadFailedBitmap(boolean value) {
        // With flag b set, the value is written only when flag f is also set, through the object
        // row.b() returns, with row.c() passed as the row argument. With b clear, the write goes
        // straight through the row after the e.e() check.
        if (this.proxyState.b) {
            if (this.proxyState.f) {
                final Row row = this.proxyState.c;
                row.b().a(columnInfo.hadFailedBitmapIndex,
                        row.c(),
                        value);
            }
        } else {
            this.proxyState.e.e();
            this.proxyState.c.a(columnInfo.hadFailedBitmapIndex,
                    value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$path() {
        this.proxyState.e.e();
        return (java.lang.String) this.proxyState.c.k(columnInfo.pathIndex);
    }

    @Override
    public void realmSet$path(String value) {
        // Same two branches as the hadFailedBitmap setter. A null value uses the call forms that
        // take no value, and a non-null value uses the forms that take the string.
        if (this.proxyState.b) {
            if (this.proxyState.f) {
                final Row row = this.proxyState.c;
                if (value == null) {
                    row.b().b(columnInfo.pathIndex,
                            row.c());
                } else {
                    row.b().b(columnInfo.pathIndex,
                            row.c(), value);
                }
            }
        } else {
            this.proxyState.e.e();
            final Row row = this.proxyState.c;
            if (value == null) {
                row.c(columnInfo.pathIndex);
            } else {
                row.a(columnInfo.pathIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public RealmList<UserImageRealmModel> realmGet$users() {
        this.proxyState.e.e();

        // The first call builds a RealmList over the LinkView that row.n returns for the users
        // column and caches it. Later calls return the cached list without reading the row again.
        if (usersRealmList != null) {
            return usersRealmList;
        } else {
            LinkView linkView = this.proxyState.c.n(columnInfo.usersIndex);
            usersRealmList = new RealmList<UserImageRealmModel>(UserImageRealmModel.class,
                    linkView,
                    this.proxyState.e);
            return usersRealmList;
        }
    }

    @Override
    public void realmSet$users(RealmList<UserImageRealmModel> value) {
        if (this.proxyState.b) {
            // With flag b set, nothing is written if flag f is clear or if the field set g
            // contains "users".
            if (!this.proxyState.f || this.proxyState.g.contains("users")) {
                return;
            }
            // Unmanaged elements are copied into the Realm first
            if (value != null && !value.a()) {
                // Throws ClassCastException if this proxy's BaseRealm is not a Realm.
                final Realm realm = (Realm) this.proxyState.e;
                final RealmList<UserImageRealmModel> managedList = new RealmList<UserImageRealmModel>();
                final Iterator<UserImageRealmModel> iterator = value.iterator();
                while (iterator.hasNext()) {
                    UserImageRealmModel linkedObject = iterator.next();
                    if (linkedObject == null || RealmObject.isManaged(linkedObject)) {
                        managedList.a(linkedObject);
                    } else {
                        managedList.a(realm.a(linkedObject));
                    }
                }
                value = managedList;
            }
        }

        this.proxyState.e.e();
        LinkView links = this.proxyState.c.n(columnInfo.usersIndex);
        // links.a() runs before the null check, so for a null value that call still happens and
        // nothing is added.
        links.a();
        if (value == null) {
            return;
        }

        Iterator<UserImageRealmModel> iterator = value.iterator();
        while (iterator.hasNext()) {
            RealmModel linkedObject = (RealmModel) iterator.next();
            // Elements are checked one at a time. If a later element is unmanaged, invalid or from
            // another Realm, the exception is thrown after the earlier elements have already been
            // added.
            if (!RealmObject.isManaged(linkedObject) || !RealmObject.isValid(linkedObject)) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            // This is a reference comparison of BaseRealm instances, so a managed object from
            // another instance is rejected even if that instance is for the same file.
            if (((RealmObjectProxy) linkedObject).realmGet$proxyState().e != this.proxyState.e) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // Links by the element's row index, taken from its own proxy state.
            links.a(((RealmObjectProxy) linkedObject).realmGet$proxyState().c.c());
        }
    }

    /**
     * With update set, the row whose groupID matches the JSON is reused. Otherwise, or when no row
     * matches, a new row is created with that key. Then users, path and hadFailedBitmap are
     * written only for keys that are present, so an absent key leaves that field unchanged. For
     * example, {"groupID":"g1","path":null} with update true and an existing g1 row keeps the row,
     * sets path to null, and leaves users and hadFailedBitmap untouched.
     */
    @SuppressWarnings("cast")
    public static GroupImageRealmModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
            throws JSONException {
        // Capacity 1 because "users" is the only name that can be excluded.
        final List<String> excludeFields = new ArrayList<String>(1);
        GroupImageRealmModel obj = null;
        if (update) {
            Table table = realm.c(GroupImageRealmModel.class);
            long pkColumnIndex = table.b();
            long rowIndex;
            // org.json's isNull is true both for an explicit null and for a missing key. So with
            // update set and no groupID key, the lookup is for a row with a null key, and if none
            // is found the missing-key exception below is thrown.
            if (json.isNull("groupID")) {
                rowIndex = table.j(pkColumnIndex);
            } else {
                rowIndex = table.a(pkColumnIndex, json.getString("groupID"));
            }
            // -1 means no row has that key, which leaves obj null and falls through to creating a
            // new row.
            if (rowIndex != -1L) {
                final BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.g_3.get();
                try {
                    // The context is filled just before construction so realm$injectObjectContext
                    // can pick it up. The no-argument call in finally is paired with it and runs
                    // even if construction throws.
                    objectContext.a(realm, table.e(rowIndex), realm.f_3.c(GroupImageRealmModel.class), false, Collections.<String> emptyList());
                    obj = new GroupImageRealmModelRealmProxy();
                } finally {
                    objectContext.a();
                }
            }
        }
        if (obj == null) {
            // "users" is excluded at creation because it is filled from the JSON array further
            // down.
            if (json.has("users")) {
                excludeFields.add("users");
            }
            if (json.has("groupID")) {
                if (json.isNull("groupID")) {
                    obj = (GroupImageRealmModelRealmProxy) realm.a(GroupImageRealmModel.class, null, true, excludeFields);
                } else {
                    obj = (GroupImageRealmModelRealmProxy) realm.a(GroupImageRealmModel.class, json.getString("groupID"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'groupID'.");
            }
        }
        // A non-null array clears the list before adding, so the JSON replaces the links rather
        // than appending to them. Each element is created or updated with the same update flag.
        if (json.has("users")) {
            if (json.isNull("users")) {
                ((GroupImageRealmModelRealmProxy) obj).realmSet$users(null);
            } else {
                ((GroupImageRealmModelRealmProxy) obj).realmGet$users().clear();
                JSONArray array = json.getJSONArray("users");
                for (int i = 0; i < array.length(); i++) {
                    UserImageRealmModel item = UserImageRealmModelRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((GroupImageRealmModelRealmProxy) obj).realmGet$users().a(item);
                }
            }
        }
        if (json.has("path")) {
            if (json.isNull("path")) {
                ((GroupImageRealmModelRealmProxy) obj).realmSet$path(null);
            } else {
                ((GroupImageRealmModelRealmProxy) obj).realmSet$path((String) json.getString("path"));
            }
        }
        if (json.has("hadFailedBitmap")) {
            if (json.isNull("hadFailedBitmap")) {
                // A null for the primitive boolean is rejected. By this point the row has already
                // been created or chosen, and users and path have already been written.
                throw new IllegalArgumentException("Trying to set non-nullable field 'hadFailedBitmap' to null.");
            } else {
                ((GroupImageRealmModelRealmProxy) obj).realmSet$hadFailedBitmap((boolean) json.getBoolean("hadFailedBitmap"));
            }
        }
        return obj;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @SuppressWarnings("cast")
    public static GroupImageRealmModel createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        // obj is a plain GroupImageRealmModel, not this proxy, so the setters called while reading
        // are the model's own and realmSet$groupID does not throw here. The object becomes managed
        // only at the end.
        GroupImageRealmModel obj = new GroupImageRealmModel();
        boolean jsonHasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // users is set to a fresh RealmList first, then each array element is built by
            // UserImageRealmModelRealmProxy.createUsingJsonStream and appended. A JSON null sets
            // the list itself to null.
            if (name.equals("users")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((GroupImageRealmModelInterface) obj).realmSet$users(null);
                } else {
                    ((GroupImageRealmModelInterface) obj).realmSet$users(new RealmList<UserImageRealmModel>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        UserImageRealmModel item = UserImageRealmModelRealmProxy.createUsingJsonStream(realm, reader);
                        ((GroupImageRealmModelInterface) obj).realmGet$users().a(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("path")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((GroupImageRealmModelInterface) obj).realmSet$path(null);
                } else {
                    ((GroupImageRealmModelInterface) obj).realmSet$path((String) reader.nextString());
                }
            } else if (name.equals("hadFailedBitmap")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before the exception is thrown.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'hadFailedBitmap' to null.");
                } else {
                    ((GroupImageRealmModelInterface) obj).realmSet$hadFailedBitmap((boolean) reader.nextBoolean());
                }
            } else if (name.equals("groupID")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((GroupImageRealmModelInterface) obj).realmSet$groupID(null);
                } else {
                    ((GroupImageRealmModelInterface) obj).realmSet$groupID((String) reader.nextString());
                }
                // Set even when groupID is an explicit JSON null, so a null key counts as present
                // and passes the check after the loop.
                jsonHasPrimaryKey = true;
            } else {
                // Unknown names have their whole value skipped, so nested objects or arrays under
                // them do not break the read.
                reader.skipValue();
            }
        }
        reader.endObject();
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'groupID'.");
        }
        // The object returned by realm.a replaces obj and is what the caller receives.
        obj = realm.a(obj);
        return obj;
    }

    /**
     * Returns early in two cases: for an object already managed by a Realm whose f() equals this
     * one's, and for a source object already in the cache. Otherwise, with update set, it looks up
     * the row by groupID. A match is wrapped in a proxy and filled by update, and no match falls
     * back to copy with the original update flag, so nested users are still copied with updating.
     */
    public static GroupImageRealmModel copyOrUpdate(Realm realm, GroupImageRealmModel object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            if (((RealmObjectProxy) object).realmGet$proxyState().e != null) {
                final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().e;
                // Differing c values on the two realms are rejected outright, before the f()
                // comparison.
                if (otherRealm.c != realm.c) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // A managed object whose realm has the same c but a different f() is not returned;
                // it goes on to be copied like an unmanaged one.
                if (otherRealm.f().equals(realm.f())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.g_3.get();
        Object realmObject = cache.get(object);
        if (realmObject != null) {
            return (GroupImageRealmModel) realmObject;
        } else {
            GroupImageRealmModel realmObject_ = null;
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.c(GroupImageRealmModel.class);
                long pkColumnIndex = table.b();
                long rowIndex;
                String value = ((GroupImageRealmModelInterface) object).realmGet$groupID();
                // A null groupID is looked up with the null-key search instead of the string
                // search.
                if (value == null) {
                    rowIndex = table.j(pkColumnIndex);
                } else {
                    rowIndex = table.a(pkColumnIndex, value);
                }
                if (rowIndex != -1L) {
                    try {
                        objectContext.a(realm, table.e(rowIndex), realm.f_3.c(GroupImageRealmModel.class), false, Collections.<String> emptyList());
                        realmObject_ = new GroupImageRealmModelRealmProxy();
                        // The proxy is cached before update copies users, so a users element that
                        // leads back to this same source object gets this proxy instead of
                        // recursing again.
                        cache.put(object, (RealmObjectProxy) realmObject_);
                    } finally {
                        objectContext.a();
                    }
                } else {
                    canUpdate = false;
                }
            }

            if (canUpdate) {
                return update(realm, realmObject_, object, cache);
            } else {
                return copy(realm, object, update, cache);
            }
        }
    }

    /**
     * Creates the row with the source's groupID as its key, caching it before the users are
     * copied. groupID is therefore never set afterwards, which matters because the proxy setter
     * would throw.
     */
    public static GroupImageRealmModel copy(Realm realm, GroupImageRealmModel newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        Object realmObject = cache.get(newObject);
        if (realmObject != null) {
            return (GroupImageRealmModel) realmObject;
        }
        GroupImageRealmModel realmObject_ = realm.a(GroupImageRealmModel.class, ((GroupImageRealmModelInterface) newObject).realmGet$groupID(), false, Collections.<String> emptyList());
        // Caching at this point, before the list is walked, lets a cycle through users resolve to
        // this new row.
        cache.put(newObject, (RealmObjectProxy) realmObject_);

        final GroupImageRealmModelInterface realmObjectSource = (GroupImageRealmModelInterface) newObject;
        final GroupImageRealmModelInterface realmObjectCopy = (GroupImageRealmModelInterface) realmObject_;

        RealmList<UserImageRealmModel> usersList = realmObjectSource.realmGet$users();
        // A null source list leaves the new row's users list as it was created, with no links
        // added.
        if (usersList != null) {
            RealmList<UserImageRealmModel> usersRealmList = realmObjectCopy.realmGet$users();
            for (int i = 0; i < usersList.size(); i++) {
                UserImageRealmModel userObj = usersList.b(i);
                UserImageRealmModel cacheuser = (UserImageRealmModel) cache.get(userObj);
                if (cacheuser != null) {
                    usersRealmList.a(cacheuser);
                } else {
                    // Elements not yet in the cache are passed through copyOrUpdate with the
                    // caller's update flag, which adds them to the same cache.
                    usersRealmList.a(UserImageRealmModelRealmProxy.copyOrUpdate(realm, userObj, update, cache));
                }
            }
        }

        realmObjectCopy.realmSet$path(realmObjectSource.realmGet$path());
        realmObjectCopy.realmSet$hadFailedBitmap(realmObjectSource.realmGet$hadFailedBitmap());

        return realmObject_;
    }

    /**
     * Returns the existing row index for an object already managed by a Realm with an equal f().
     * Otherwise it finds or creates the row by groupID, appends users links, writes path only when
     * it is non-null, always writes hadFailedBitmap, and returns the row index.
     */
    public static long insert(Realm realm, GroupImageRealmModel object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().e != null && ((RealmObjectProxy) object).realmGet$proxyState().e.f().equals(realm.f())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().c.c();
        }
        Table table = realm.c(GroupImageRealmModel.class);
        long tableNativePtr = table.getNativePtr();
        GroupImageRealmModelColumnInfo columnInfo = (GroupImageRealmModelColumnInfo) realm.f_3.c(GroupImageRealmModel.class);
        long pkColumnIndex = table.b();
        String primaryKeyValue = ((GroupImageRealmModelInterface) object).realmGet$groupID();
        long rowIndex;
        if (primaryKeyValue == null) {
            // A null key is searched with nativeFindFirstNull, because the string search needs a
            // value. -1 from either search means no row was found.
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.b(realm.e, table, primaryKeyValue);
        } else {
            // When a row with this key already exists, the key is passed to Table.a and no new row
            // is created.
            Table.a((Object) primaryKeyValue);
        }
        // The row index is cached before users are walked, so a reference back to this object
        // reuses this row.
        cache.put(object, rowIndex);

        final GroupImageRealmModelInterface usersObj = (GroupImageRealmModelInterface) object;
        final RealmList<UserImageRealmModel> usersList = usersObj.realmGet$users();
        // Links are appended without clearing the list first. For example, users [u1, u1] inserts
        // u1 once, then finds its row in the cache on the second pass, so two links to that row
        // are added.
        if (usersList != null) {
            long usersNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.usersIndex, rowIndex);
            for (UserImageRealmModel usersItem : usersList) {
                Long cacheItemIndexusers = cache.get(usersItem);
                if (cacheItemIndexusers == null) {
                    cacheItemIndexusers = (long) UserImageRealmModelRealmProxy.insert(realm, usersItem, cache);
                }
                LinkView.nativeAdd(usersNativeLinkViewPtr, cacheItemIndexusers);
            }
        }

        String realmGet$path = usersObj.realmGet$path();
        // A null path is not written, so the column keeps whatever the row already held.
        if (realmGet$path != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.pathIndex, rowIndex, realmGet$path, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.hadFailedBitmapIndex, rowIndex, usersObj.realmGet$hadFailedBitmap(), false);

        return rowIndex;
    }

    /**
     * Same per-object steps as the single insert, but the table, native pointer, column info and
     * key column are looked up once for the whole iterator. Every element is cast to
     * GroupImageRealmModel, so any other type throws ClassCastException.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.c(GroupImageRealmModel.class);
        long tableNativePtr = table.getNativePtr();
        GroupImageRealmModelColumnInfo columnInfo = (GroupImageRealmModelColumnInfo) realm.f_3.c(GroupImageRealmModel.class);
        long pkColumnIndex = table.b();
        GroupImageRealmModel object = null;
        while (objects.hasNext()) {
            object = (GroupImageRealmModel) objects.next();
            // Objects already in the cache are skipped, so an object that appears twice in the
            // iterator is written once.
            if (!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().e != null && ((RealmObjectProxy) object).realmGet$proxyState().e.f().equals(realm.f())) {
                    // A managed object from a Realm with an equal f() is cached with its own row
                    // index and nothing is written for it.
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().c.c());
                    continue;
                }
                String primaryKeyValue = ((GroupImageRealmModelInterface) object).realmGet$groupID();
                long rowIndex;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.b(realm.e, table, primaryKeyValue);
                } else {
                    Table.a((Object) primaryKeyValue);
                }
                cache.put(object, rowIndex);

                final RealmList<UserImageRealmModel> usersList = ((GroupImageRealmModelInterface) object).realmGet$users();
                if (usersList != null) {
                    long usersNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.usersIndex, rowIndex);
                    for (UserImageRealmModel usersItem : usersList) {
                        Long cacheItemIndexusers = cache.get(usersItem);
                        if (cacheItemIndexusers == null) {
                            cacheItemIndexusers = (long) UserImageRealmModelRealmProxy.insert(realm, usersItem, cache);
                        }
                        LinkView.nativeAdd(usersNativeLinkViewPtr, cacheItemIndexusers);
                    }
                }
                final String realmGet$path = ((GroupImageRealmModelInterface) object).realmGet$path();
                if (realmGet$path != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.pathIndex, rowIndex, realmGet$path, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.hadFailedBitmapIndex, rowIndex, ((GroupImageRealmModelInterface) object).realmGet$hadFailedBitmap(), false);
            }
        }
    }

    /**
     * Unlike insert, a row that already has the key is reused without the Table.a call. The users
     * list is cleared and rebuilt, a null path is written as null, and nested users go through
     * insertOrUpdate, so the row ends up matching the object field by field.
     */
    public static long insertOrUpdate(Realm realm, GroupImageRealmModel object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().e != null && ((RealmObjectProxy) object).realmGet$proxyState().e.f().equals(realm.f())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().c.c();
        }
        Table table = realm.c(GroupImageRealmModel.class);
        long tableNativePtr = table.getNativePtr();
        GroupImageRealmModelColumnInfo columnInfo = (GroupImageRealmModelColumnInfo) realm.f_3.c(GroupImageRealmModel.class);
        long pkColumnIndex = table.b();
        String primaryKeyValue = ((GroupImageRealmModelInterface) object).realmGet$groupID();
        long rowIndex;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.b(realm.e, table, primaryKeyValue);
        }
        cache.put(object, rowIndex);

        long usersOffset = rowIndex;
        long usersNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.usersIndex, usersOffset);
        // The clear runs even when the object's list is null, so a null list leaves the row with
        // no users links.
        LinkView.nativeClear(usersNativeLinkViewPtr);
        final RealmList<UserImageRealmModel> usersList = ((GroupImageRealmModelInterface) object).realmGet$users();
        if (usersList != null) {
            for (UserImageRealmModel usersItem : usersList) {
                Long cacheItemIndexusers = cache.get(usersItem);
                if (cacheItemIndexusers == null) {
                    cacheItemIndexusers = (long) UserImageRealmModelRealmProxy.insertOrUpdate(realm, usersItem, cache);
                }
                LinkView.nativeAdd(usersNativeLinkViewPtr, cacheItemIndexusers);
            }
        }
        String realmGet$path = ((GroupImageRealmModelInterface) object).realmGet$path();
        if (realmGet$path != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.pathIndex, rowIndex, realmGet$path, false);
        } else {
            // A null path is written as null here, unlike insert, which leaves the column
            // untouched.
            Table.nativeSetNull(tableNativePtr, columnInfo.pathIndex, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.hadFailedBitmapIndex, rowIndex, ((GroupImageRealmModelInterface) object).realmGet$hadFailedBitmap(), false);

        return rowIndex;
    }

    /**
     * Same per-object work as the single insertOrUpdate. Column lookups are shared, and objects
     * already in the cache or managed by a Realm with an equal f() are only recorded in the cache.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.c(GroupImageRealmModel.class);
        long tableNativePtr = table.getNativePtr();
        GroupImageRealmModelColumnInfo columnInfo = (GroupImageRealmModelColumnInfo) realm.f_3.c(GroupImageRealmModel.class);
        long pkColumnIndex = table.b();
        GroupImageRealmModel object = null;
        while (objects.hasNext()) {
            object = (GroupImageRealmModel) objects.next();
            if (!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().e != null && ((RealmObjectProxy) object).realmGet$proxyState().e.f().equals(realm.f())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().c.c());
                    continue;
                }
                String primaryKeyValue = ((GroupImageRealmModelInterface) object).realmGet$groupID();
                long rowIndex;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.b(realm.e, table, primaryKeyValue);
                }
                cache.put(object, rowIndex);

                long usersOffset = rowIndex;
                long usersNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.usersIndex, usersOffset);
                LinkView.nativeClear(usersNativeLinkViewPtr);
                final RealmList<UserImageRealmModel> usersList = ((GroupImageRealmModelInterface) object).realmGet$users();
                if (usersList != null) {
                    for (UserImageRealmModel usersItem : usersList) {
                        Long cacheItemIndexusers = cache.get(usersItem);
                        if (cacheItemIndexusers == null) {
                            cacheItemIndexusers = (long) UserImageRealmModelRealmProxy.insertOrUpdate(realm, usersItem, cache);
                        }
                        LinkView.nativeAdd(usersNativeLinkViewPtr, cacheItemIndexusers);
                    }
                }
                final String realmGet$path = ((GroupImageRealmModelInterface) object).realmGet$path();
                if (realmGet$path != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.pathIndex, rowIndex, realmGet$path, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.pathIndex, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.hadFailedBitmapIndex, rowIndex, ((GroupImageRealmModelInterface) object).realmGet$hadFailedBitmap(), false);
            }
        }
    }

    /**
     * Builds an unmanaged GroupImageRealmModel from a managed one, following users links down to
     * maxDepth. Beyond maxDepth, or for a null input, it returns null.
     */
    public static GroupImageRealmModel createDetachedCopy(GroupImageRealmModel realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        GroupImageRealmModel unmanagedObject;

        if (cachedObject == null) {
            // First time we encounter this object - add it to cache.
            unmanagedObject = new GroupImageRealmModel();
            // The cache entry records the depth this copy was made at alongside the copy itself,
            // which is passed as the second constructor argument.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A cached object can be used if it doesn't need to be updated to a higher depth.
            if (currentDepth >= cachedObject.a) {
                return (GroupImageRealmModel) cachedObject.b;
            }
            // Copy / update is needed
            unmanagedObject = (GroupImageRealmModel) cachedObject.b;
            cachedObject.a = currentDepth; // Update cache with latest Level
        }

        final GroupImageRealmModelInterface realmObjectSource = (GroupImageRealmModelInterface) realmObject;
        final GroupImageRealmModelInterface realmObjectCopy = (GroupImageRealmModelInterface) unmanagedObject;
        // Deep copy of users
        if (currentDepth == maxDepth) {
            realmObjectCopy.realmSet$users(null);
        } else {
            final RealmList<UserImageRealmModel> usersList = realmObjectSource.realmGet$users();
            final RealmList<UserImageRealmModel> usersRealmList = new RealmList<UserImageRealmModel>();
            realmObjectCopy.realmSet$users(usersRealmList);
            // Elements are copied one level deeper and share the same cache, so an object reached
            // by two paths maps to one copy.
            int nextDepth = currentDepth + 1;
            int size = usersList.size();
            for (int i = 0; i < size; i++) {
                UserImageRealmModel item = UserImageRealmModelRealmProxy.createDetachedCopy(usersList.b(i), nextDepth, maxDepth, cache);
                usersRealmList.a(item);
            }
        }
        realmObjectCopy.realmSet$path(realmObjectSource.realmGet$path());
        realmObjectCopy.realmSet$hadFailedBitmap(realmObjectSource.realmGet$hadFailedBitmap());
        // Setting groupID here works because unmanagedObject is a plain model, not a proxy.
        realmObjectCopy.realmSet$groupID(realmObjectSource.realmGet$groupID());
        return unmanagedObject;
    }

    /**
     * Overwrites the row behind realmObject with newObject's users, path and hadFailedBitmap.
     * groupID is not copied because copyOrUpdate found this row by that same key.
     */
    static GroupImageRealmModel update(Realm realm, GroupImageRealmModel realmObject, GroupImageRealmModel newObject, Map<RealmModel, RealmObjectProxy> cache) {
        final GroupImageRealmModelInterface realmObjectTarget = (GroupImageRealmModelInterface) realmObject;
        final GroupImageRealmModelInterface realmObjectSource = (GroupImageRealmModelInterface) newObject;
        final RealmList<UserImageRealmModel> usersList = realmObjectSource.realmGet$users();
        final RealmList<UserImageRealmModel> usersRealmList = realmObjectTarget.realmGet$users();
        // The target list is cleared first, so the result holds only the source's elements. A null
        // source list leaves the target list empty.
        usersRealmList.clear();
        if (usersList != null) {
            for (int i = 0; i < usersList.size(); i++) {
                UserImageRealmModel userObj = usersList.b(i);
                UserImageRealmModel cacheuser = (UserImageRealmModel) cache.get(userObj);
                if (cacheuser != null) {
                    usersRealmList.a(cacheuser);
                } else {
                    // Nested elements always go through copyOrUpdate with update true, whatever
                    // flag the original call had.
                    usersRealmList.a(UserImageRealmModelRealmProxy.copyOrUpdate(realm, userObj, true, cache));
                }
            }
        }
        realmObjectTarget.realmSet$path(realmObjectSource.realmGet$path());
        realmObjectTarget.realmSet$hadFailedBitmap(realmObjectSource.realmGet$hadFailedBitmap());
        return realmObject;
    }

    /**
     * Adds the GroupImageRealmModel schema with its four fields when it is missing, or returns the
     * existing one unchanged.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        RealmObjectSchema realmObjectSchema;
        if (!realmSchema.c("GroupImageRealmModel")) {
            realmObjectSchema = realmSchema.b("GroupImageRealmModel");
            // UserImageRealmModel is created first when absent, because the users field refers to
            // it when it is added below.
            if (!realmSchema.c("UserImageRealmModel")) {
                UserImageRealmModelRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.a("users",
                    RealmFieldType.LIST,
                    realmSchema.a("UserImageRealmModel"));
            realmObjectSchema.a("path",
                    RealmFieldType.STRING,
                    false,
                    false,
                    false);
            realmObjectSchema.a("hadFailedBitmap",
                    RealmFieldType.BOOLEAN,
                    false,
                    false,
                    true);
            realmObjectSchema.a("groupID",
                    RealmFieldType.STRING,
                    true,
                    true,
                    false);
        } else {
            realmObjectSchema = realmSchema.a("GroupImageRealmModel");
        }
        return realmObjectSchema;
    }

    /**
     * Checks the existing table against this model in a fixed order and throws
     * RealmMigrationNeededException at the first mismatch. The order is: table exists, column
     * count, primary key on groupID, users as a list linking to class_UserImageRealmModel, then
     * path, hadFailedBitmap and groupID types, and finally the search index on groupID.
     */
    public static GroupImageRealmModelColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        long columnCount = 0;
        if (!sharedRealm.a("class_GroupImageRealmModel")) {
            throw new RealmMigrationNeededException(sharedRealm.f.d,  "The 'GroupImageRealmModel' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.b("class_GroupImageRealmModel");
        final long expectedColumnCount = 4;
        // Fewer than four columns always fails. More than four fails unless allowExtraColumns is
        // set, in which case the count is only logged. For example, 5 columns with
        // allowExtraColumns false throws "expected 4 but was 5".
        if (expectedColumnCount != table.a()) {
            if (table.a() < expectedColumnCount) {
                throw new RealmMigrationNeededException(sharedRealm.f.d, "Field count is less than expected - expected " + expectedColumnCount + " but was " + table.a());
            }
            if (!allowExtraColumns) {
                throw new RealmMigrationNeededException(sharedRealm.f.d, "Field count is more than expected - expected " + expectedColumnCount + " but was " + table.a());
            }
            RealmLog.a("Field count is more than expected - expected 4 but was %1$d", table.a());
        }

        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Builds a name-to-type map of every column, extra columns included, so the checks below
        // can test presence and type by name.
        while (columnCount < table.a()) {
            columnTypes.put(table.b(columnCount), table.c(columnCount));
            columnCount++;
        }
        // Built before the primary-key checks because the key column has to be compared with
        // groupIDIndex.
        final GroupImageRealmModelColumnInfo columnInfo = new GroupImageRealmModelColumnInfo(table);

        if (!table.c()) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Primary key not defined for field 'groupID' in existing Realm file. @PrimaryKey was added.");
        }
        // The key must be on the column this model's column info resolves for groupID. Otherwise
        // the message names the field the key is actually on.
        if (table.b() != columnInfo.groupIDIndex) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Primary Key annotation definition was changed, from field " + table.b(table.b()) + " to field groupID");
        }

        if (!columnTypes.containsKey("users")) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing field 'users'");
        }
        if (columnTypes.get("users") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid type 'UserImageRealmModel' for field 'users'");
        }
        if (!sharedRealm.a("class_UserImageRealmModel")) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing class 'class_UserImageRealmModel' for field 'users'");
        }
        Table table_users = sharedRealm.b("class_UserImageRealmModel");
        // The list's target table must match the class_UserImageRealmModel table. The message
        // gives both tables' g() values.
        if (!table.d(columnInfo.usersIndex).a(table_users)) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid RealmList type for field 'users': '" + table.d(columnInfo.usersIndex).g() + "' expected - was '" + table_users.g() + "'");
        }

        if (!columnTypes.containsKey("path")) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing field 'path' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("path") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid type 'String' for field 'path' in existing Realm file.");
        }
        // path and groupID are required to pass table.a(index), while the hadFailedBitmap check
        // below requires it to fail.
        if (!table.a(columnInfo.pathIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Field 'path' is required. Either set @Required to field 'path' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("hadFailedBitmap")) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing field 'hadFailedBitmap' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("hadFailedBitmap") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid type 'boolean' for field 'hadFailedBitmap' in existing Realm file.");
        }
        if (table.a(columnInfo.hadFailedBitmapIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Field 'hadFailedBitmap' does support null values in the existing Realm file. Use corresponding boxed type for field 'hadFailedBitmap' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("groupID")) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing field 'groupID' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("groupID") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid type 'String' for field 'groupID' in existing Realm file.");
        }
        if (!table.a(columnInfo.groupIDIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "@PrimaryKey field 'groupID' does not support null values in the existing Realm file. Migrate using RealmObjectSchema.setNullable(), or mark the field as @Required.");
        }
        // The column is looked up again by name here, not through columnInfo.
        if (!table.i(table.b("groupID"))) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Index not defined for field 'groupID' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }

        return columnInfo;
    }

    /**
     * The fixed table name, the same one validateTable opens.
     */
    public static String getTableName() {
        return "class_GroupImageRealmModel";
    }

    /**
     * Returns the shared unmodifiable list, not a copy.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    @Override
    @SuppressWarnings("cast")
    public String toString() {
        // An invalid object prints only "Invalid object" and none of its fields are read.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("GroupImageRealmModel = proxy[");
        stringBuilder.append("{");
        stringBuilder.append("users");
        stringBuilder.append(":");
        // users is shown only by its size. For example, a row with two users, a null path and
        // groupID g1 prints as GroupImageRealmModel =
        // proxy[{users:RealmList<UserImageRealmModel>[2]},{path:null},{hadFailedBitmap:false},{groupID:g1}].
        // Calling realmGet$users here also caches the list.
        stringBuilder.append("RealmList<UserImageRealmModel>[").append(realmGet$users().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("path");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$path() != null ? realmGet$path() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("hadFailedBitmap");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$hadFailedBitmap());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("groupID");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$groupID() != null ? realmGet$groupID() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        // Uses the same three parts that equals compares, the realm's f(), the table's g() and the
        // row index, so proxies that are equal also hash equal.
        String realmName = proxyState.e.f();
        String tableName = proxyState.c.b().g();
        long currentRow = proxyState.c.c();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The long row index is folded into an int by XOR of its high and low halves. For example,
        // row 5 gives 5 ^ 0 = 5.
        result = 31 * result + (int) (currentRow ^ (currentRow >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // getClass() is compared rather than instanceof, so only another
        // GroupImageRealmModelRealmProxy can be equal.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        GroupImageRealmModelRealmProxy aGroupImageRealmModel = (GroupImageRealmModelRealmProxy) o;

        // Two proxies from different BaseRealm instances are equal when their f() results, table
        // names and row indexes all match. A null on both sides counts as a match.
        String path = this.proxyState.e.f();
        String otherPath = aGroupImageRealmModel.proxyState.e.f();
        if (path != null ? !path.equals(otherPath) : otherPath != null) {
            return false;
        }

        String tableName = this.proxyState.c.b().g();
        String otherTableName = aGroupImageRealmModel.proxyState.c.b().g();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) {
            return false;
        }

        // Row indexes are compared as long values. Nothing about the field contents is compared.
        if (this.proxyState.c.c() != aGroupImageRealmModel.proxyState.c.c()) {
            return false;
        }

        return true;
    }
}
