/*
 * Backs the LocalAuthResponse model with a realm table that has a string column "token" and an
 * object link "info" to UserInfo. A proxy gets its column indices and proxy state from the
 * thread's object context in realm$injectObjectContext, and its getters and setters then read and
 * write the row held in that state. Static helpers build the schema, check an existing table
 * against the two expected columns, build objects from a JSON stream or a JSONObject, copy
 * unmanaged objects in, insert them straight through native table calls, and make detached copies
 * down to a depth limit. The copy and insert helpers pass one cache map through the nested
 * UserInfo calls, so each source object is written once per call chain.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.calbevex.inc.RealmObjectModels.LocalAuthResponse;
import com.calbevex.inc.RealmObjectModels.UserInfo;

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

public class LocalAuthResponseRealmProxy extends LocalAuthResponse
        implements RealmObjectProxy, LocalAuthResponseRealmProxyInterface {

    /**
     * Holds the two column indices, looked up by name and type. The superclass gets 2, matching
     * the two indices kept here. The a(ColumnInfo, ColumnInfo) override copies both indices, so
     * any new column needs a field, a lookup and a line there.
     */
    static final class LocalAuthResponseColumnInfo extends ColumnInfo {
        long tokenIndex;
        long infoIndex;

        LocalAuthResponseColumnInfo(Table table) {
            super(2);
            this.tokenIndex = a(table, "token", RealmFieldType.STRING);
            this.infoIndex = a(table, "info", RealmFieldType.OBJECT);
        }

        /**
         * Copies the indices out of src through a(src, this), which casts both sides to this
         * class, so src must be a LocalAuthResponseColumnInfo or a ClassCastException follows.
         */
        private LocalAuthResponseColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            a(src, this);
        }

        @Override
        protected final ColumnInfo a(boolean mutable) {
            return new LocalAuthResponseColumnInfo(this, mutable);
        }

        @Override
        protected final void a(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final LocalAuthResponseColumnInfo src = (LocalAuthResponseColumnInfo) rawSrc;
            final LocalAuthResponseColumnInfo dst = (LocalAuthResponseColumnInfo) rawDst;
            dst.tokenIndex = src.tokenIndex;
            dst.infoIndex = src.infoIndex;
        }
    }

    /**
     * Both stay null until realm$injectObjectContext runs, and every accessor below dereferences
     * them.
     */
    private LocalAuthResponseColumnInfo columnInfo;
    private ProxyState<LocalAuthResponse> proxyState;

    /**
     * Keeps the order token, info. Wrapping the list as unmodifiable means getFieldNames can hand
     * out the same instance without callers changing it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<>();
        fieldNames.add("token");
        fieldNames.add("info");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    LocalAuthResponseRealmProxy() {
        proxyState.a();
    }

    @Override
    @SuppressWarnings("cast")
    public void realm$injectObjectContext() {
        // A second call returns here, so the state built on the first call is kept and not
        // replaced.
        if (this.proxyState != null) {
            return;
        }

        // Takes everything from the context stored in BaseRealm.g_3 for the current thread. The
        // cast fails if that context carries column info for another class.
        final BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.g_3.get();
        this.columnInfo = (LocalAuthResponseColumnInfo) context.c;
        this.proxyState = new ProxyState<LocalAuthResponse>(this);
        proxyState.e = context.a;
        proxyState.c = context.b;
        proxyState.f = context.d;
        proxyState.g = context.e;
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$token() {
        // Each accessor calls e() on the proxy's realm before touching the row.
        proxyState.e.e();
        return (java.lang.String) proxyState.c.k(columnInfo.tokenIndex);
    }

    @Override
    public void realmSet$token(String value) {
        // Setters have two paths. When proxyState.b is set, the write goes through row.b() with
        // row.c() as the row argument, and is skipped without error when proxyState.f is false.
        // Otherwise the row is written directly.
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            // A null token uses the two-argument overload, and a string uses the three-argument
            // one.
            if (value == null) {
                row.b().b(columnInfo.tokenIndex, row.c());
            } else {
                row.b().b(columnInfo.tokenIndex, row.c(), value);
            }
            return;
        }

        proxyState.e.e();
        // On the direct path, null clears the column with c(index) and returns, so a(index, value)
        // only ever gets a non-null string.
        if (value == null) {
            proxyState.c.c(columnInfo.tokenIndex);
            return;
        }
        proxyState.c.a(columnInfo.tokenIndex, (String) value);
    }

    @Override
    @SuppressWarnings("cast")
    public UserInfo realmGet$info() {
        proxyState.e.e();
        // When the row's a(infoIndex) is true, the getter returns null without building a
        // UserInfo.
        if (proxyState.c.a(columnInfo.infoIndex)) {
            return null;
        }
        // Otherwise the realm builds a UserInfo from the row's m(infoIndex) value, with no
        // excluded fields.
        return proxyState.e.a(UserInfo.class, proxyState.c.m(columnInfo.infoIndex), Collections.<String>emptyList());
    }

    @Override
    public void realmSet$info(UserInfo value) {
        if (proxyState.b) {
            // Besides the proxyState.f check, this path also skips the write when "info" is in the
            // excluded-field list g. createOrUpdateUsingJsonObject puts "info" there when its JSON
            // has that key.
            if (!proxyState.f || proxyState.g.contains("info")) {
                return;
            }
            // On this path an unmanaged UserInfo is first copied into the realm. That relies on
            // the proxy's realm being a Realm, because of the cast.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.e).a(value);
            }

            final Row row = proxyState.c;
            if (value == null) {
                row.o(columnInfo.infoIndex);
            } else {
                // After copying, the value must still be valid and belong to the very same realm
                // instance, since the check compares references; otherwise an
                // IllegalArgumentException is thrown.
                if (!RealmObject.isValid(value)) {
                    throw new IllegalArgumentException("'value' is not a valid managed object.");
                }
                if (((RealmObjectProxy) value).realmGet$proxyState().e != proxyState.e) {
                    throw new IllegalArgumentException("'value' belongs to a different Realm.");
                }
                // Stores the link through row.b(), using the target row's c() value.
                row.b().a(columnInfo.infoIndex, row.c(), ((RealmObjectProxy) value).realmGet$proxyState().c.c(), true);
            }
            return;
        }

        // Unlike the path above, the direct path does not copy unmanaged values: it rejects them
        // with IllegalArgumentException.
        proxyState.e.e();
        if (value == null) {
            proxyState.c.o(columnInfo.infoIndex);
            return;
        }
        if (!RealmObject.isManaged(value) || !RealmObject.isValid(value)) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (((RealmObjectProxy) value).realmGet$proxyState().e != proxyState.e) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        // Stores the link to the target row's c() value.
        proxyState.c.b(columnInfo.infoIndex, ((RealmObjectProxy) value).realmGet$proxyState().c.c());
    }

    /**
     * Builds the LocalAuthResponse schema only when it is absent, and returns the existing one
     * otherwise. The UserInfo schema is created first when missing, because the "info" field needs
     * its target schema to exist.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        if (!realmSchema.c("LocalAuthResponse")) {
            RealmObjectSchema realmObjectSchema = realmSchema.b("LocalAuthResponse");
            realmObjectSchema.a("token", RealmFieldType.STRING, false, false, false);
            if (!realmSchema.c("UserInfo")) {
                UserInfoRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.a("info", RealmFieldType.OBJECT, realmSchema.a("UserInfo"));
            return realmObjectSchema;
        }
        return realmSchema.a("LocalAuthResponse");
    }

    /**
     * Reads one JSON object into a new unmanaged LocalAuthResponse and passes it to realm.a(obj)
     * for the result. Unknown keys are skipped, and an explicit JSON null sets the field to null.
     * A nested "info" object is parsed by the UserInfo proxy with the same reader. If a key
     * appears twice, its later value wins.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @SuppressWarnings("cast")
    public static LocalAuthResponse createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        // The new object is used through the proxy interface, so the model class must implement it
        // or the cast fails.
        LocalAuthResponse obj = new LocalAuthResponse();
        final LocalAuthResponseRealmProxyInterface objProxy = (LocalAuthResponseRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("token")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$token(null);
                } else {
                    objProxy.realmSet$token((String) reader.nextString());
                }
            } else if (name.equals("info")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$info(null);
                } else {
                    UserInfo infoObj = UserInfoRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$info(infoObj);
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return realm.a(obj);
    }

    /**
     * Checks, in this order, that the table exists, that it has at least two columns, that it
     * declares no primary key, that token is a string column passing the table's a(index) check,
     * and that info links to class_UserInfo. Any failure throws RealmMigrationNeededException. On
     * success it returns the column indices. For example, 3 columns with allowExtraColumns false
     * throws, while with true the count is logged and the checks go on.
     */
    public static LocalAuthResponseColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.a("class_LocalAuthResponse")) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "The 'LocalAuthResponse' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.b("class_LocalAuthResponse");
        final long columnCount = table.a();
        if (columnCount != 2) {
            if (columnCount < 2) {
                throw new RealmMigrationNeededException(sharedRealm.f.d, "Field count is less than expected - expected 2 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.a("Field count is more than expected - expected 2 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.f.d, "Field count is more than expected - expected 2 but was " + columnCount);
            }
        }
        // Maps the name to the type of every column, extra ones included, so the later checks look
        // fields up by name and not by position.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.b(i), table.c(i));
        }

        // Looks the indices up before the checks, because the nullability and link-target checks
        // need tokenIndex and infoIndex.
        final LocalAuthResponseColumnInfo columnInfo = new LocalAuthResponseColumnInfo(table);
        // Throws when table.c() is true, naming the field at table.b(), since this class declares
        // no primary key.
        if (table.c()) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Primary Key defined for field " + table.b(table.b()) + " was removed.");
        }

        if (!columnTypes.containsKey("token")) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing field 'token' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("token") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid type 'String' for field 'token' in existing Realm file.");
        }
        // Throws when table.a(tokenIndex) is false, so the token column must pass that check for
        // this model to open.
        if (!table.a(columnInfo.tokenIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Field 'token' is required. Either set @Required to field 'token' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("info")) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing field 'info' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("info") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid type 'UserInfo' for field 'info'");
        }
        if (!sharedRealm.a("class_UserInfo")) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing class 'class_UserInfo' for field 'info'");
        }
        Table table_1 = sharedRealm.b("class_UserInfo");
        // Compares the table that the info column links to with class_UserInfo, and names both in
        // the message when they differ.
        if (!table.d(columnInfo.infoIndex).a(table_1)) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid RealmObject for field 'info': '" + table.d(columnInfo.infoIndex).g() + "' expected - was '" + table_1.g() + "'");
        }

        return columnInfo;
    }

    public static String getTableName() {
        return "class_LocalAuthResponse";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Always creates a new object, because this class has no primary key. update is only passed on
     * to the nested UserInfo call. Absent keys leave fields untouched: {"token":"x"} sets token,
     * leaves excludeFields empty and does not touch info.
     */
    @SuppressWarnings("cast")
    public static LocalAuthResponse createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = new ArrayList<String>(1);
        if (json.has("info")) {
            excludeFields.add("info");
        }
        // When the JSON has "info", that field is excluded at creation, and it is then set
        // explicitly below, either to null or to a nested UserInfo.
        LocalAuthResponse obj = realm.a(LocalAuthResponse.class, true, excludeFields);
        final LocalAuthResponseRealmProxyInterface objProxy = (LocalAuthResponseRealmProxyInterface) obj;
        if (json.has("token")) {
            if (json.isNull("token")) {
                objProxy.realmSet$token(null);
            } else {
                objProxy.realmSet$token((String) json.getString("token"));
            }
        }
        if (json.has("info")) {
            if (json.isNull("info")) {
                objProxy.realmSet$info(null);
            } else {
                UserInfo infoObj = UserInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("info"), update);
                objProxy.realmSet$info(infoObj);
            }
        }
        return obj;
    }

    /**
     * Throws when the source object belongs to a realm on another thread, detected by comparing c
     * on both realms. It returns the object unchanged when it is already managed by a realm with
     * the same f(). Otherwise it reuses a cached copy or makes a new one through copy.
     */
    public static LocalAuthResponse copyOrUpdate(Realm realm, LocalAuthResponse object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy cachedRealmObject = (RealmObjectProxy)object;
            if (cachedRealmObject.realmGet$proxyState().e != null) {
                final BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().e;
                if (otherRealm.c != realm.c) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
            }
        }
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().e != null && ((RealmObjectProxy)object).realmGet$proxyState().e.f().equals(realm.f())) {
            return object;
        }
        // Reads the thread's object context; the value is not needed for a class without a primary key.
        BaseRealm.g_3.get();
        RealmObjectProxy cachedObject = cache.get(object);
        if (cachedObject != null) {
            return (LocalAuthResponse) cachedObject;
        }
        return copy(realm, object, update, cache);
    }

    /**
     * Registers the new managed object in the cache before copying its fields, so a nested copy
     * that comes back to newObject gets this same object and does not recurse forever.
     */
    public static LocalAuthResponse copy(Realm realm, LocalAuthResponse newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        LocalAuthResponse realmObject = (LocalAuthResponse) cache.get(newObject);
        if (realmObject != null) {
            return realmObject;
        }

        realmObject = realm.a(LocalAuthResponse.class, false, Collections.<String>emptyList());
        cache.put(newObject, (RealmObjectProxy) realmObject);

        LocalAuthResponseRealmProxyInterface realmObjectSource = (LocalAuthResponseRealmProxyInterface) newObject;
        LocalAuthResponseRealmProxyInterface realmObjectCopy = (LocalAuthResponseRealmProxyInterface) realmObject;

        realmObjectCopy.realmSet$token(realmObjectSource.realmGet$token());

        UserInfo infoObj = realmObjectSource.realmGet$info();
        if (infoObj == null) {
            realmObjectCopy.realmSet$info(null);
        } else {
            // A UserInfo already copied earlier in this call chain is linked as is, and is not
            // copied again.
            UserInfo cacheinfo = (UserInfo) cache.get(infoObj);
            if (cacheinfo != null) {
                realmObjectCopy.realmSet$info(cacheinfo);
            } else {
                realmObjectCopy.realmSet$info(UserInfoRealmProxy.copyOrUpdate(realm, infoObj, update, cache));
            }
        }
        return realmObject;
    }

    /**
     * Writes straight into the table without building proxies, and returns the row index. An
     * object already managed by a realm with the same f() just returns its own row index. A null
     * token or a null info is skipped, so the column keeps whatever the new row holds.
     */
    public static long insert(Realm realm, LocalAuthResponse object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().e != null && ((RealmObjectProxy)object).realmGet$proxyState().e.f().equals(realm.f())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().c.c();
        }
        Table table = realm.c(LocalAuthResponse.class);
        long tableNativePtr = table.getNativePtr();
        LocalAuthResponseColumnInfo columnInfo = (LocalAuthResponseColumnInfo) realm.f_3.c(LocalAuthResponse.class);
        long rowIndex = OsObject.b(realm.e, table);
        // The object is cached before its link is written, so nested calls sharing the cache treat
        // it as already written.
        cache.put(object, rowIndex);
        LocalAuthResponseRealmProxyInterface localAuthResponseObj = (LocalAuthResponseRealmProxyInterface) object;
        String realmGet$token = localAuthResponseObj.realmGet$token();
        if (realmGet$token != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.tokenIndex, rowIndex, realmGet$token, false);
        }
        UserInfo infoObj = localAuthResponseObj.realmGet$info();
        if (infoObj != null) {
            // Reuses the row of a UserInfo already inserted in this call chain; otherwise inserts
            // it and links to the row index returned.
            Long cacheinfo = cache.get(infoObj);
            if (cacheinfo == null) {
                cacheinfo = UserInfoRealmProxy.insert(realm, infoObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.infoIndex, rowIndex, cacheinfo, false);
        }
        return rowIndex;
    }

    /**
     * Same as insert, but null values are written explicitly with nativeSetNull and
     * nativeNullifyLink. With no primary key, this still adds a new row on every call.
     */
    public static long insertOrUpdate(Realm realm, LocalAuthResponse object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().e != null && ((RealmObjectProxy)object).realmGet$proxyState().e.f().equals(realm.f())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().c.c();
        }
        Table table = realm.c(LocalAuthResponse.class);
        long tableNativePtr = table.getNativePtr();
        LocalAuthResponseColumnInfo columnInfo = (LocalAuthResponseColumnInfo) realm.f_3.c(LocalAuthResponse.class);
        long rowIndex = OsObject.b(realm.e, table);
        cache.put(object, rowIndex);
        LocalAuthResponseRealmProxyInterface localAuthResponseObj = (LocalAuthResponseRealmProxyInterface) object;
        String realmGet$token = localAuthResponseObj.realmGet$token();
        if (realmGet$token != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.tokenIndex, rowIndex, realmGet$token, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.tokenIndex, rowIndex, false);
        }
        UserInfo infoObj = localAuthResponseObj.realmGet$info();
        if (infoObj != null) {
            Long cacheinfo = cache.get(infoObj);
            if (cacheinfo == null) {
                cacheinfo = UserInfoRealmProxy.insertOrUpdate(realm, infoObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.infoIndex, rowIndex, cacheinfo, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.infoIndex, rowIndex);
        }
        return rowIndex;
    }

    /**
     * Writes many objects at once. Any object already in the cache is skipped, so duplicates in
     * the iterator are written once. An object already managed by this realm only records its
     * existing row index.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.c(LocalAuthResponse.class);
        long tableNativePtr = table.getNativePtr();
        LocalAuthResponseColumnInfo columnInfo = (LocalAuthResponseColumnInfo) realm.f_3.c(LocalAuthResponse.class);
        LocalAuthResponse object = null;
        while (objects.hasNext()) {
            object = (LocalAuthResponse) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().e != null && ((RealmObjectProxy)object).realmGet$proxyState().e.f().equals(realm.f())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().c.c());
                    continue;
                }
                long rowIndex = OsObject.b(realm.e, table);
                cache.put(object, rowIndex);
                LocalAuthResponseRealmProxyInterface localAuthResponseObj = (LocalAuthResponseRealmProxyInterface) object;
                String realmGet$token = localAuthResponseObj.realmGet$token();
                if (realmGet$token != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.tokenIndex, rowIndex, realmGet$token, false);
                }
                UserInfo infoObj = localAuthResponseObj.realmGet$info();
                if (infoObj != null) {
                    Long cacheinfo = cache.get(infoObj);
                    if (cacheinfo == null) {
                        cacheinfo = UserInfoRealmProxy.insert(realm, infoObj, cache);
                    }
                    // Unlike the single-object insert, the link here is written with table.a and
                    // the boxed row index unwrapped.
                    table.a(columnInfo.infoIndex, rowIndex, cacheinfo.longValue(), false);
                }
            }
        }
    }

    /**
     * The batch form of insertOrUpdate: the same cache rules as the batch insert, but nulls are
     * written explicitly for both columns.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.c(LocalAuthResponse.class);
        long tableNativePtr = table.getNativePtr();
        LocalAuthResponseColumnInfo columnInfo = (LocalAuthResponseColumnInfo) realm.f_3.c(LocalAuthResponse.class);
        LocalAuthResponse object = null;
        while (objects.hasNext()) {
            object = (LocalAuthResponse) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().e != null && ((RealmObjectProxy)object).realmGet$proxyState().e.f().equals(realm.f())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().c.c());
                    continue;
                }
                long rowIndex = OsObject.b(realm.e, table);
                cache.put(object, rowIndex);
                LocalAuthResponseRealmProxyInterface localAuthResponseObj = (LocalAuthResponseRealmProxyInterface) object;
                String realmGet$token = localAuthResponseObj.realmGet$token();
                if (realmGet$token != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.tokenIndex, rowIndex, realmGet$token, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.tokenIndex, rowIndex, false);
                }
                UserInfo infoObj = localAuthResponseObj.realmGet$info();
                if (infoObj != null) {
                    Long cacheinfo = cache.get(infoObj);
                    if (cacheinfo == null) {
                        cacheinfo = UserInfoRealmProxy.insertOrUpdate(realm, infoObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.infoIndex, rowIndex, cacheinfo, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.infoIndex, rowIndex);
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy down to maxDepth. For example, with maxDepth 1 the object at depth
     * 0 and its info at depth 1 are copied, while anything UserInfo reaches at depth 2 gets null.
     * The cache maps each source object to its copy and the depth at which it was filled.
     */
    @SuppressWarnings("cast")
    public static LocalAuthResponse createDetachedCopy(LocalAuthResponse realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        LocalAuthResponse unmanagedObject;
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        if (cachedObject == null) {
            unmanagedObject = new LocalAuthResponse();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A copy filled at the same or a shallower depth is returned as is. When the object is
            // now reached at a shallower depth, its copy is refilled and the stored depth lowered,
            // so that links deeper down can still be copied.
            if (currentDepth >= cachedObject.a) {
                return (LocalAuthResponse)cachedObject.b;
            }
            unmanagedObject = (LocalAuthResponse)cachedObject.b;
            cachedObject.a = currentDepth;
        }
        LocalAuthResponseRealmProxyInterface unmanagedCopy = (LocalAuthResponseRealmProxyInterface) unmanagedObject;
        LocalAuthResponseRealmProxyInterface realmSource = (LocalAuthResponseRealmProxyInterface) realmObject;
        unmanagedCopy.realmSet$token(realmSource.realmGet$token());
        unmanagedCopy.realmSet$info(UserInfoRealmProxy.createDetachedCopy(realmSource.realmGet$info(), currentDepth + 1, maxDepth, cache));
        return unmanagedObject;
    }

    /**
     * Returns "Invalid object" for an invalid proxy. The link is shown only as "UserInfo" or
     * "null", so token "abc" with a link gives LocalAuthResponse =
     * proxy[{token:abc},{info:UserInfo}].
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("LocalAuthResponse = proxy[");
        stringBuilder.append("{");
        stringBuilder.append("token:");
        stringBuilder.append(realmGet$token() != null ? realmGet$token() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("info:");
        stringBuilder.append(realmGet$info() != null ? "UserInfo" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines the realm's f(), the table name and the row index, starting from 17 with a factor
     * of 31. The long row index is folded into an int by XOR with its upper 32 bits, so row 5
     * contributes 5. Proxies on the same row of the same realm and table hash equal, matching
     * equals.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.e.f();
        String tableName = proxyState.c.b().g();
        long rowIndex = proxyState.c.c();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when they are of the same class and have the same realm f(),
     * table name and row index c(). Field values are never compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LocalAuthResponseRealmProxy aLocalAuthResponse = (LocalAuthResponseRealmProxy)o;

        String path = proxyState.e.f();
        String otherPath = aLocalAuthResponse.proxyState.e.f();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.c.b().g();
        String otherTableName = aLocalAuthResponse.proxyState.c.b().g();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.c.c() != aLocalAuthResponse.proxyState.c.c()) return false;

        return true;
    }

}
