/*
 * Maps the GroupProfile model, whose only persisted field is the string 'original', onto the Realm
 * table class_GroupProfile. Proxy instances read and write that field on the row held in
 * proxyState, using the column index kept in GroupProfileColumnInfo. Static helpers build and
 * check the table schema, create objects from JSON, copy or insert plain objects into a Realm and
 * make detached copies. copy and the iterator forms of insert consult a caller-supplied cache, so
 * a source object already seen is not processed again. equals and hashCode compare proxies by path
 * string, table name and row index.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.calbevex.inc.RealmObjectModels.GroupProfile;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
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

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("all")
public class GroupProfileRealmProxy extends GroupProfile
    implements RealmObjectProxy, GroupProfileRealmProxyInterface {

    /**
     * Holds the column index of 'original' as resolved against one concrete table; the getter, the
     * setter and the insert helpers all address the column through this index, so it must come
     * from the table the row lives in.
     */
    static final class GroupProfileColumnInfo extends ColumnInfo {

        long originalIndex;

        GroupProfileColumnInfo(Table table) {
            // One slot, matching the single mapped field.
            super(1);
            this.originalIndex = addColumnDetails(table, "original", RealmFieldType.STRING);
        }

        /**
         * Used by copy(boolean): the superclass receives the mutable flag, then copy(src, this)
         * carries the index over.
         */
        private GroupProfileColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new GroupProfileColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both casts throw ClassCastException if either argument is some other ColumnInfo
            // subtype.
            final GroupProfileColumnInfo src = (GroupProfileColumnInfo) rawSrc;
            final GroupProfileColumnInfo dst = (GroupProfileColumnInfo) rawDst;
            dst.originalIndex = src.originalIndex;
        }
    }

    /**
     * Both are assigned in realm$injectObjectContext rather than in the constructor.
     */
    private GroupProfileColumnInfo columnInfo;
    private ProxyState<GroupProfile> proxyState;
    /**
     * Wrapped as unmodifiable, so the list handed out by getFieldNames cannot be changed by
     * callers.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("original");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    GroupProfileRealmProxy() {
        proxyState.a();
    }

    @Override
    @SuppressWarnings("cast")
    public void realm$injectObjectContext() {
        // A second call returns here, so the state injected first is kept.
        if (this.proxyState != null) {
            return;
        }
        // The column info and the proxy state's fields are taken from the current object context,
        // which must be populated before this runs.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (GroupProfileColumnInfo)context.c;
        this.proxyState = new ProxyState<GroupProfile>(this);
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
    public String realmGet$original() {
        proxyState.e.e();
        // Reads the string from the injected row at the 'original' column index; a null stored
        // value comes back as null.
        return proxyState.c.k(columnInfo.originalIndex);
    }

    @Override
    public void realmSet$original(String value) {
        // Two write paths: one while the object is still being built, one for a live managed
        // object.
        if (proxyState.b) {
            // Still under construction: only write when default values are accepted
            if (!proxyState.f) {
                return;
            }
            // A null value goes through a call that takes no value argument; any other string is
            // passed along with the row's index.
            if (value == null) {
                final Row row = proxyState.c;
                row.b().b(columnInfo.originalIndex, row.c());
            } else {
                final Row row = proxyState.c;
                row.b().b(columnInfo.originalIndex, row.c(), value);
            }
        } else {
            // The check on proxyState.e runs before either write, as it does in the getter; a null
            // clears the column rather than storing a string.
            proxyState.e.e();
            if (value == null) {
                proxyState.c.c(columnInfo.originalIndex);
            } else {
                proxyState.c.a(columnInfo.originalIndex, value);
            }
        }
    }

    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        RealmObjectSchema realmObjectSchema;
        // When realmSchema.c("GroupProfile") is false, a schema comes from realmSchema.b and gets
        // field 'original' of type STRING with three false flags; otherwise the one from
        // realmSchema.a is returned as is.
        if (!realmSchema.c("GroupProfile")) {
            realmObjectSchema = realmSchema.b("GroupProfile");
            realmObjectSchema.a("original", RealmFieldType.STRING, false, false, false);
        } else {
            realmObjectSchema = realmSchema.a("GroupProfile");
        }
        return realmObjectSchema;
    }

    public static GroupProfileColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        // Each check below throws RealmMigrationNeededException, so the method either returns a
        // usable column info or fails.
        if (!sharedRealm.a("class_GroupProfile")) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "The 'GroupProfile' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.b("class_GroupProfile");
        final long columnCount = table.a();
        // Exactly one column is expected: with 0 columns it always throws; with, say, 3 it only
        // logs when allowExtraColumns is true and throws otherwise.
        if (columnCount != 1) {
            if (columnCount < 1) {
                throw new RealmMigrationNeededException(sharedRealm.f.d, "Field count is less than expected - expected 1 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.a("Field count is more than expected - expected 1 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.f.d, "Field count is more than expected - expected 1 but was " + columnCount);
            }
        }
        // Name-to-type map of every existing column, used below for the presence and type checks
        // on 'original'.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.b(i), table.c(i));
        }

        final GroupProfileColumnInfo columnInfo = new GroupProfileColumnInfo(table);

        // Any primary key on this table is rejected, since the model declares none.
        if (table.c()) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Primary Key defined for field " + table.b(table.b()) + " was removed.");
        }

        if (!columnTypes.containsKey("original")) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing field 'original' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // The column must exist and be STRING; a column of the right name but another type is
        // reported with this message.
        if (columnTypes.get("original") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid type 'String' for field 'original' in existing Realm file.");
        }
        // The last check fails whenever table.a returns false for the resolved column index.
        if (!table.a(columnInfo.originalIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Field 'original' is required. Either set @Required to field 'original' or migrate using RealmObjectSchema.setNullable().");
        }

        return columnInfo;
    }

    public static String getTableName() {
        return "class_GroupProfile";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    @SuppressWarnings("cast")
    public static GroupProfile createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // No fields are excluded, and the update flag is not read; realm.a receives the class and
        // true.
        final List<String> excludeFields = Collections.emptyList();
        GroupProfile obj = realm.a(GroupProfile.class, true, excludeFields);
        final GroupProfileRealmProxyInterface objProxy = (GroupProfileRealmProxyInterface) obj;
        // A missing key leaves the field as created; a key present with JSON null writes null
        // explicitly.
        if (json.has("original")) {
            if (json.isNull("original")) {
                objProxy.realmSet$original(null);
            } else {
                objProxy.realmSet$original((String) json.getString("original"));
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static GroupProfile createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Builds a plain GroupProfile first, filling it through the proxy interface cast.
        GroupProfile obj = new GroupProfile();
        final GroupProfileRealmProxyInterface objProxy = (GroupProfileRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // Only 'original' is read; values under any other key are skipped, so unknown keys do
            // not break parsing.
            if (name.equals("original")) {
                // A JSON null must still be consumed with skipValue, or the reader would stay on
                // that token.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$original(null);
                } else {
                    objProxy.realmSet$original((String) reader.nextString());
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        // The filled object is handed to realm.a, and its result, not obj, is returned.
        return realm.a(obj);
    }

    public static GroupProfile copyOrUpdate(Realm realm, GroupProfile object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // Rejects, with an IllegalArgumentException, a proxy whose proxyState.e.c differs from
        // realm.c.
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy) object).realmGet$proxyState().e != null
                && ((RealmObjectProxy) object).realmGet$proxyState().e.c != realm.c) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                    " threads cannot be copied into this Realm instance.");
        }
        // A proxy whose path string already equals realm.f() is returned unchanged instead of
        // copied.
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy) object).realmGet$proxyState().e != null
                && ((RealmObjectProxy) object).realmGet$proxyState().e.f().equals(realm.f())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // A source already copied during this operation returns its earlier copy; otherwise a new
        // one is made.
        RealmObjectProxy cachedRealmObject = (RealmObjectProxy) cache.get(object);
        return cachedRealmObject != null
                ? (GroupProfile) cachedRealmObject
                : copy(realm, object, update, cache);
    }

    public static GroupProfile copy(Realm realm, GroupProfile newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // Same cache check as copyOrUpdate, so copy is also safe to call directly.
        RealmObjectProxy cachedRealmObject = (RealmObjectProxy) cache.get(newObject);
        if (cachedRealmObject != null) {
            return (GroupProfile) cachedRealmObject;
        }

        final List<String> excludeFields = Collections.emptyList();

        GroupProfile realmObject = realm.a(GroupProfile.class, false, excludeFields);
        // The new object enters the cache before its field is filled, so later lookups for the
        // same source find it.
        cache.put(newObject, (RealmObjectProxy) realmObject);

        final GroupProfileRealmProxyInterface realmObjectSource = (GroupProfileRealmProxyInterface) newObject;
        final GroupProfileRealmProxyInterface realmObjectCopy = (GroupProfileRealmProxyInterface) realmObject;

        // The only field copied; a null in the source becomes a null in the copy.
        realmObjectCopy.realmSet$original(realmObjectSource.realmGet$original());

        return realmObject;
    }

    public static long insert(Realm realm, GroupProfile object, Map<RealmModel,Long> cache) {
        // An object already managed by a Realm with the same path keeps its row; its existing row
        // index is returned.
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy) object).realmGet$proxyState().e != null
                && ((RealmObjectProxy) object).realmGet$proxyState().e.f().equals(realm.f())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().c.c();
        }
        Table table = realm.c(GroupProfile.class);
        long tableNativePtr = table.getNativePtr();
        GroupProfileColumnInfo columnInfo = (GroupProfileColumnInfo) realm.schema.c(GroupProfile.class);
        // A new row is created and recorded in the cache under the source object.
        long rowIndex = OsObject.b(realm.sharedRealm, table);
        cache.put(object, rowIndex);
        String realmGet$original = ((GroupProfileRealmProxyInterface)object).realmGet$original();
        // A null 'original' is not written, leaving the new row's column as the table created it.
        if (realmGet$original != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.originalIndex, rowIndex, realmGet$original, false);
        }
        return rowIndex;
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.c(GroupProfile.class);
        long tableNativePtr = table.getNativePtr();
        GroupProfileColumnInfo columnInfo = (GroupProfileColumnInfo) realm.schema.c(GroupProfile.class);
        GroupProfile object;
        while (objects.hasNext()) {
            object = (GroupProfile) objects.next();
            // Objects already in the cache are skipped, so a duplicate in the iterator yields one
            // row.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy
                        && ((RealmObjectProxy) object).realmGet$proxyState().e != null
                        && ((RealmObjectProxy) object).realmGet$proxyState().e.f().equals(realm.f())) {
                    // Already-managed objects are cached under their existing row index without
                    // adding a row.
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().c.c());
                    continue;
                }
                long rowIndex = OsObject.b(realm.sharedRealm, table);
                cache.put(object, rowIndex);
                String realmGet$original = ((GroupProfileRealmProxyInterface) object).realmGet$original();
                if (realmGet$original != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.originalIndex, rowIndex, realmGet$original, false);
                }
            }
        }
    }

    /**
     * Same flow as the single insert, except a null value is written explicitly below.
     */
    public static long insertOrUpdate(Realm realm, GroupProfile object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy) object).realmGet$proxyState().e != null
                && ((RealmObjectProxy) object).realmGet$proxyState().e.f().equals(realm.f())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().c.c();
        }
        Table table = realm.c(GroupProfile.class);
        long tableNativePtr = table.getNativePtr();
        GroupProfileColumnInfo columnInfo = (GroupProfileColumnInfo) realm.schema.c(GroupProfile.class);
        long rowIndex = OsObject.b(realm.sharedRealm, table);
        cache.put(object, rowIndex);
        String realmGet$original = ((GroupProfileRealmProxyInterface)object).realmGet$original();
        if (realmGet$original != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.originalIndex, rowIndex, realmGet$original, false);
        } else {
            // Unlike insert, null is set on the column rather than left untouched.
            Table.nativeSetNull(tableNativePtr, columnInfo.originalIndex, rowIndex, false);
        }
        return rowIndex;
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.c(GroupProfile.class);
        long tableNativePtr = table.getNativePtr();
        GroupProfileColumnInfo columnInfo = (GroupProfileColumnInfo) realm.schema.c(GroupProfile.class);
        GroupProfile object;
        while (objects.hasNext()) {
            object = (GroupProfile) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy
                        && ((RealmObjectProxy) object).realmGet$proxyState().e != null
                        && ((RealmObjectProxy) object).realmGet$proxyState().e.f().equals(realm.f())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().c.c());
                    continue;
                }
                long rowIndex = OsObject.b(realm.sharedRealm, table);
                cache.put(object, rowIndex);
                String realmGet$original = ((GroupProfileRealmProxyInterface) object).realmGet$original();
                if (realmGet$original != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.originalIndex, rowIndex, realmGet$original, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.originalIndex, rowIndex, false);
                }
            }
        }
    }

    public static GroupProfile createDetachedCopy(GroupProfile realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Past the depth limit nothing is copied: with maxDepth 2, a call at depth 3 returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        GroupProfile unmanagedObject;
        // First visit creates a plain object and records the depth at which it was made.
        if (cachedObject == null) {
            unmanagedObject = new GroupProfile();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reached again at the same or a deeper level, the cached copy is returned as is;
            // reached at a shallower level (cached at 2, now at 1) the copy is reused, its depth
            // lowered to 1 and its field refilled.
            if (currentDepth >= cachedObject.a) {
                return (GroupProfile) cachedObject.b;
            } else {
                unmanagedObject = (GroupProfile) cachedObject.b;
                cachedObject.a = currentDepth;
            }
        }
        final GroupProfileRealmProxyInterface unmanagedCopy = (GroupProfileRealmProxyInterface) unmanagedObject;
        final GroupProfileRealmProxyInterface realmSource = (GroupProfileRealmProxyInterface) realmObject;
        unmanagedCopy.realmSet$original(realmSource.realmGet$original());

        return unmanagedObject;
    }

    @Override
    public String toString() {
        // Objects that fail RealmObject.isValid print as "Invalid object" without touching the
        // field.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // For original "abc" this produces GroupProfile = proxy[{original:abc}]; a null prints as
        // the word null.
        StringBuilder stringBuilder = new StringBuilder("GroupProfile = proxy[");
        stringBuilder.append("{original:");
        stringBuilder.append(realmGet$original() != null ? realmGet$original() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // The hash draws on the same three values equals compares, so equal proxies hash alike.
        String realmName = proxyState.e.f();
        String tableName = proxyState.c.b().g();
        long rowIndex = proxyState.c.c();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The 64-bit row index is folded into an int by XORing its halves; row 5 contributes 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class match is required, so a plain GroupProfile never equals a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        GroupProfileRealmProxy aGroupProfile = (GroupProfileRealmProxy)o;

        String path = proxyState.e.f();
        String otherPath = aGroupProfile.proxyState.e.f();
        // Two proxies are equal only if the path strings, the table names and the row indexes all
        // match, with null strings equal only to null.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.c.b().g();
        String otherTableName = aGroupProfile.proxyState.c.b().g();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.c.c() != aGroupProfile.proxyState.c.c()) return false;

        return true;
    }

}
