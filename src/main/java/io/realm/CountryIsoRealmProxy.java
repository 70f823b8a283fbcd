/*
 * Maps the CountryIso model onto a four-column table named "class_CountryIso": countryName,
 * countryIso2 and countryIso3 as strings, and countryCode as an integer. An instance is a proxy
 * whose getters and setters read and write one row through column indexes held in a
 * CountryIsoColumnInfo, after realm$injectObjectContext has filled columnInfo and proxyState from
 * a context object. Static helpers build or check the schema, create objects from JSON, copy plain
 * objects into a Realm, insert them through native table calls, and make detached plain copies.
 * The copy, insert and detach paths take a caller-owned cache map keyed by source object, so
 * within one call tree each source object yields a single row or copy. equals and hashCode both
 * rest on the same three values, so they stay consistent.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.calbevex.inc.RealmObjectModels.CountryIso;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmObjectProxy.CacheData;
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

public class CountryIsoRealmProxy extends CountryIso
        implements RealmObjectProxy, CountryIsoRealmProxyInterface {

    /**
     * Holds the column index of each of the four fields, so the accessors never look a column up
     * by name. Adding a field means updating the constructor, the copy method a(rawSrc, rawDst)
     * and FIELD_NAMES together.
     */
    static final class CountryIsoColumnInfo extends ColumnInfo {
        long countryNameIndex;
        long countryIso2Index;
        long countryIso3Index;
        long countryCodeIndex;

        /**
         * Resolves each index once, through a(table, name, type), by column name and expected
         * type. super(4) matches the four fields below.
         */
        CountryIsoColumnInfo(Table table) {
            super(4);
            this.countryNameIndex = a(table, "countryName", RealmFieldType.STRING);
            this.countryIso2Index = a(table, "countryIso2", RealmFieldType.STRING);
            this.countryIso3Index = a(table, "countryIso3", RealmFieldType.STRING);
            this.countryCodeIndex = a(table, "countryCode", RealmFieldType.INTEGER);
        }

        /**
         * Copy constructor: passes the flag on to the base class, then copies the four indexes
         * from src through a(src, this).
         */
        private CountryIsoColumnInfo(ColumnInfo src, boolean mutableColumnInfo) {
            super(src, mutableColumnInfo);
            a(src, this);
        }

        /**
         * Returns a new CountryIsoColumnInfo built from this one by the copy constructor, with the
         * given flag.
         */
        @Override
        protected final ColumnInfo a(boolean mutableColumnInfo) {
            return new CountryIsoColumnInfo(this, mutableColumnInfo);
        }

        /**
         * Copies every index field from src to dst. Both arguments must really be
         * CountryIsoColumnInfo, or the casts throw ClassCastException.
         */
        @Override
        protected final void a(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final CountryIsoColumnInfo src = (CountryIsoColumnInfo) rawSrc;
            final CountryIsoColumnInfo dst = (CountryIsoColumnInfo) rawDst;
            dst.countryNameIndex = src.countryNameIndex;
            dst.countryIso2Index = src.countryIso2Index;
            dst.countryIso3Index = src.countryIso3Index;
            dst.countryCodeIndex = src.countryCodeIndex;
        }
    }

    /**
     * Both fields stay null until realm$injectObjectContext runs. The accessors dereference them
     * without a null check.
     */
    private CountryIsoColumnInfo columnInfo;
    private ProxyState<CountryIso> proxyState;
    /**
     * Field names in declaration order. The list is unmodifiable, so getFieldNames can hand out
     * the same instance to every caller.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<>();
        fieldNames.add("countryName");
        fieldNames.add("countryIso2");
        fieldNames.add("countryIso3");
        fieldNames.add("countryCode");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    CountryIsoRealmProxy() {
        proxyState.a();
    }

    /**
     * Runs its body at most once per instance: once proxyState is set, later calls return at once.
     * The cast of context.c throws if the context holds column info for another class.
     */
    @Override
    public void realm$injectObjectContext() {
        if (proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.g_3.get();
        this.columnInfo = (CountryIsoColumnInfo) context.c;
        this.proxyState = new ProxyState<CountryIso>(this);
        proxyState.e = context.a;
        proxyState.c = context.b;
        proxyState.f = context.d;
        proxyState.g = context.e;
    }

    /**
     * Calls proxyState.e.e() before every read, then reads the string at countryNameIndex from the
     * row held in proxyState.c.
     */
    @Override
    public String realmGet$countryName() {
        proxyState.e.e();
        return proxyState.c.k(columnInfo.countryNameIndex);
    }

    /**
     * Has two paths. One is taken while proxyState.b is true and writes through the row's table.
     * The other is the normal path and writes through the row itself.
     */
    @Override
    public void realmSet$countryName(String value) {
        // While under construction, only accepted default values are written straight to the table.
        if (proxyState.b) {
            // When proxyState.f is false, the value is dropped without error, so the column keeps
            // whatever the new row already holds.
            if (!proxyState.f) {
                return;
            }
            // Writes at position row.c() of the table returned by row.b(), not through the row
            // object.
            final Row row = proxyState.c;
            // A null value takes a separate table call with no value argument, instead of the
            // overload that takes a string.
            if (value == null) {
                row.b().b(columnInfo.countryNameIndex, row.c());
                return;
            }
            row.b().b(columnInfo.countryNameIndex, row.c(), value);
            return;
        }

        // Normal path: proxyState.e.e() runs first, as in the getter. Null goes to the row's
        // c(index) and any other value to a(index, value).
        proxyState.e.e();
        if (value == null) {
            proxyState.c.c(columnInfo.countryNameIndex);
            return;
        }
        proxyState.c.a(columnInfo.countryNameIndex, value);
    }

    /**
     * Same read path as realmGet$countryName, using countryIso2Index.
     */
    @Override
    public String realmGet$countryIso2() {
        proxyState.e.e();
        return proxyState.c.k(columnInfo.countryIso2Index);
    }

    /**
     * Same two-path logic as realmSet$countryName, applied to countryIso2Index.
     */
    @Override
    public void realmSet$countryIso2(String value) {
        // While under construction, only accepted default values are written straight to the table.
        if (proxyState.b) {
            // Drops the value when proxyState.f is false, as in realmSet$countryName.
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.b().b(columnInfo.countryIso2Index, row.c());
                return;
            }
            row.b().b(columnInfo.countryIso2Index, row.c(), value);
            return;
        }

        // Normal path: null clears the column through c(index), and other values are stored
        // through a(index, value).
        proxyState.e.e();
        if (value == null) {
            proxyState.c.c(columnInfo.countryIso2Index);
            return;
        }
        proxyState.c.a(columnInfo.countryIso2Index, value);
    }

    /**
     * Same read path as the other string getters, using countryIso3Index.
     */
    @Override
    public String realmGet$countryIso3() {
        proxyState.e.e();
        return proxyState.c.k(columnInfo.countryIso3Index);
    }

    /**
     * Same two-path logic as realmSet$countryName, applied to countryIso3Index.
     */
    @Override
    public void realmSet$countryIso3(String value) {
        // While under construction, only accepted default values are written straight to the table.
        if (proxyState.b) {
            // Drops the value when proxyState.f is false, as in the other setters.
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.b().b(columnInfo.countryIso3Index, row.c());
                return;
            }
            row.b().b(columnInfo.countryIso3Index, row.c(), value);
            return;
        }

        // Normal path: proxyState.e.e() runs first, then the value or null is written through the
        // row.
        proxyState.e.e();
        if (value == null) {
            proxyState.c.c(columnInfo.countryIso3Index);
            return;
        }
        proxyState.c.a(columnInfo.countryIso3Index, value);
    }

    /**
     * Narrows the long that f() returns to int, which keeps only the low 32 bits. For example, a
     * stored 4294967297 (2^32 + 1) reads back as 1.
     */
    @Override
    public int realmGet$countryCode() {
        proxyState.e.e();
        return (int) proxyState.c.f(columnInfo.countryCodeIndex);
    }

    /**
     * There is no null branch, because an int parameter cannot be null. The rest follows the same
     * two paths as the string setters.
     */
    @Override
    public void realmSet$countryCode(int value) {
        // While under construction, only accepted default values are written straight to the table.
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            row.b().b(columnInfo.countryCodeIndex, row.c(), value);
            return;
        }

        // Normal path: runs proxyState.e.e() first, then writes the int through the row's a(index,
        // value).
        proxyState.e.e();
        proxyState.c.a(columnInfo.countryCodeIndex, value);
    }

    /**
     * When realmSchema.c("CountryIso") is false, creates the class through b and adds all four
     * fields. Otherwise it returns the existing class from a without checking its fields.
     * countryCode differs from the string fields only in the last flag passed to a.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        if (!realmSchema.c("CountryIso")) {
            RealmObjectSchema realmObjectSchema = realmSchema.b("CountryIso");
            realmObjectSchema.a("countryName", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.a("countryIso2", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.a("countryIso3", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.a("countryCode", RealmFieldType.INTEGER, false, false, true);
            return realmObjectSchema;
        }
        return realmSchema.a("CountryIso");
    }

    /**
     * Checks the stored table in a fixed order: the table exists, the column count, the primary
     * key, then presence, type and a table.a(index) flag for each field. The first mismatch throws
     * RealmMigrationNeededException with sharedRealm.f.d. On success it returns column info
     * resolved from the table.
     */
    public static CountryIsoColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.a("class_CountryIso")) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "The 'CountryIso' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.b("class_CountryIso");
        final long columnCount = table.a();
        // Worked cases: with 3 columns it always throws. With 5 columns it logs and continues when
        // allowExtraColumns is true, and throws otherwise.
        if (columnCount != 4) {
            if (columnCount < 4) {
                throw new RealmMigrationNeededException(sharedRealm.f.d, "Field count is less than expected - expected 4 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.a("Field count is more than expected - expected 4 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.f.d, "Field count is more than expected - expected 4 but was " + columnCount);
            }
        }
        final Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Maps each column's name, from table.b(i), to its type, from table.c(i), so the field
        // checks below can look a column up by name regardless of its position.
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.b(i), table.c(i));
        }

        // Built before the field checks, because those checks pass its indexes to table.a(index).
        final CountryIsoColumnInfo columnInfo = new CountryIsoColumnInfo(table);

        // A true table.c() fails validation and names the column at table.b(table.b()), because
        // this model declares no primary key.
        if (table.c()) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Primary Key defined for field " + table.b(table.b()) + " was removed.");
        }
        // Each field gets three checks in turn: the name exists, the type matches, then the
        // table.a(index) flag.
        if (!columnTypes.containsKey("countryName")) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing field 'countryName' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("countryName") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid type 'String' for field 'countryName' in existing Realm file.");
        }
        // The string fields need table.a(index) to return true. countryCode, below, needs it to
        // return false, so the int field and the strings require opposite results.
        if (!table.a(columnInfo.countryNameIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Field 'countryName' is required. Either set @Required to field 'countryName' or migrate using RealmObjectSchema.setNullable().");
        }
        // Same three checks for countryIso2.
        if (!columnTypes.containsKey("countryIso2")) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing field 'countryIso2' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("countryIso2") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid type 'String' for field 'countryIso2' in existing Realm file.");
        }
        if (!table.a(columnInfo.countryIso2Index)) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Field 'countryIso2' is required. Either set @Required to field 'countryIso2' or migrate using RealmObjectSchema.setNullable().");
        }
        // Same three checks for countryIso3.
        if (!columnTypes.containsKey("countryIso3")) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing field 'countryIso3' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("countryIso3") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid type 'String' for field 'countryIso3' in existing Realm file.");
        }
        if (!table.a(columnInfo.countryIso3Index)) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Field 'countryIso3' is required. Either set @Required to field 'countryIso3' or migrate using RealmObjectSchema.setNullable().");
        }
        // The integer field is checked for presence and INTEGER type first, then for the opposite
        // table.a result.
        if (!columnTypes.containsKey("countryCode")) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing field 'countryCode' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("countryCode") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid type 'int' for field 'countryCode' in existing Realm file.");
        }
        if (table.a(columnInfo.countryCodeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Field 'countryCode' does support null values in the existing Realm file. Use corresponding boxed type for field 'countryCode' or migrate using RealmObjectSchema.setNullable().");
        }
        return columnInfo;
    }

    /**
     * Same string that validateTable looks up and opens.
     */
    public static String getTableName() {
        return "class_CountryIso";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates a new object through realm.a, then sets only the keys present in json. Absent keys
     * keep the new object's values. A JSON null stores null for the strings, but for countryCode
     * it throws IllegalArgumentException after the object has already been created.
     */
    @SuppressWarnings("cast")
    public static CountryIso createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.emptyList();
        // Passes true where copy passes false. The comment in copy ties false to rejecting default
        // values.
        CountryIso obj = realm.a(CountryIso.class, true, excludeFields);
            if (json.has("countryName")) {
                if (json.isNull("countryName")) {
                    ((CountryIsoRealmProxyInterface) obj).realmSet$countryName(null);
                } else {
                    ((CountryIsoRealmProxyInterface) obj).realmSet$countryName((String) json.getString("countryName"));
                }
            }
            if (json.has("countryIso2")) {
                if (json.isNull("countryIso2")) {
                    ((CountryIsoRealmProxyInterface) obj).realmSet$countryIso2(null);
                } else {
                    ((CountryIsoRealmProxyInterface) obj).realmSet$countryIso2((String) json.getString("countryIso2"));
                }
            }
            if (json.has("countryIso3")) {
                if (json.isNull("countryIso3")) {
                    ((CountryIsoRealmProxyInterface) obj).realmSet$countryIso3(null);
                } else {
                    ((CountryIsoRealmProxyInterface) obj).realmSet$countryIso3((String) json.getString("countryIso3"));
                }
            }
            // getInt throws JSONException when the value cannot be read as an int.
            if (json.has("countryCode")) {
                if (json.isNull("countryCode")) {
                    throw new IllegalArgumentException("Trying to set non-nullable field 'countryCode' to null.");
                } else {
                    ((CountryIsoRealmProxyInterface) obj).realmSet$countryCode((int) json.getInt("countryCode"));
                }
            }
        return obj;
    }

    /**
     * Fills a plain CountryIso while it streams the object, then hands it to realm.a(obj). The
     * setters therefore run on an unmanaged object, not through a row. Keys that are absent leave
     * the plain object's own values.
     */
    @SuppressWarnings("cast")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static CountryIso createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        CountryIso obj = new CountryIso();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("countryName")) {
                // A null token must be consumed with skipValue; otherwise the next nextName call
                // would find a value still pending.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((CountryIsoRealmProxyInterface) obj).realmSet$countryName(null);
                } else {
                    ((CountryIsoRealmProxyInterface) obj).realmSet$countryName((String) reader.nextString());
                }
            } else if (name.equals("countryIso2")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((CountryIsoRealmProxyInterface) obj).realmSet$countryIso2(null);
                } else {
                    ((CountryIsoRealmProxyInterface) obj).realmSet$countryIso2((String) reader.nextString());
                }
            } else if (name.equals("countryIso3")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((CountryIsoRealmProxyInterface) obj).realmSet$countryIso3(null);
                } else {
                    ((CountryIsoRealmProxyInterface) obj).realmSet$countryIso3((String) reader.nextString());
                }
            } else if (name.equals("countryCode")) {
                // The null is consumed before the throw, but the reader is left inside the object
                // with endObject never reached.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'countryCode' to null.");
                } else {
                    ((CountryIsoRealmProxyInterface) obj).realmSet$countryCode((int) reader.nextInt());
                }
            } else {
                // Unknown keys are skipped whole, including nested objects or arrays, so extra
                // JSON data is ignored.
                reader.skipValue();
            }
        }
        reader.endObject();
        return realm.a(obj);
    }

    /**
     * The first check must run before the same-f() shortcut, so an object from another instance
     * whose f() matches is rejected rather than returned as is. If neither applies, it uses the
     * cache or copies.
     */
    public static CountryIso copyOrUpdate(Realm realm, CountryIso object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().e != null && ((RealmObjectProxy)object).realmGet$proxyState().e.c != realm.c) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().e != null && ((RealmObjectProxy)object).realmGet$proxyState().e.f().equals(realm.f())) {
            return object;
        }
        BaseRealm.g_3.get();
        // A cache hit returns the copy made earlier in this call tree, so repeated references map
        // to one managed object.
        Object realmObject = cache.get(object);
        if (realmObject != null) {
            return (CountryIso) realmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates the target through realm.a with false, records it in the cache before any field is
     * copied, then copies all four fields through the getters and setters.
     */
    public static CountryIso copy(Realm realm, CountryIso newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy realmObject = cache.get(newObject);
        if (realmObject != null) {
            return (CountryIso) realmObject;
        } else {
            // rejecting default values to avoid creating unexpected objects from RealmModel/RealmList fields
            CountryIso realmObject1 = realm.a(CountryIso.class, false, Collections.<String>emptyList());
            // Putting the copy in the cache before the field copies means any later lookup of
            // newObject in the same call tree finds it.
            cache.put(newObject, (RealmObjectProxy) realmObject1);
            ((CountryIsoRealmProxyInterface) realmObject1).realmSet$countryName(((CountryIsoRealmProxyInterface) newObject).realmGet$countryName());
            ((CountryIsoRealmProxyInterface) realmObject1).realmSet$countryIso2(((CountryIsoRealmProxyInterface) newObject).realmGet$countryIso2());
            ((CountryIsoRealmProxyInterface) realmObject1).realmSet$countryIso3(((CountryIsoRealmProxyInterface) newObject).realmGet$countryIso3());
            ((CountryIsoRealmProxyInterface) realmObject1).realmSet$countryCode(((CountryIsoRealmProxyInterface) newObject).realmGet$countryCode());
            return realmObject1;
        }
    }

    /**
     * Returns the existing row index without writing when the object is already managed by a Realm
     * whose f() matches. Otherwise it creates a row through OsObject.b and records it in the
     * cache. It writes only the non-null strings, so null strings leave the new row's initial
     * value, while countryCode is always written.
     */
    public static long insert(Realm realm, CountryIso object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().e != null && ((RealmObjectProxy)object).realmGet$proxyState().e.f().equals(realm.f())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().c.c();
        }
        // The table, native pointer and column info are fetched for the direct native setters
        // below, which skip the proxy setters.
        Table table = realm.c(CountryIso.class);
        long tableNativePtr = table.getNativePtr();
        CountryIsoColumnInfo columnInfo = (CountryIsoColumnInfo) realm.f_3.c(CountryIso.class);
        long rowIndex = OsObject.b(realm.e, table);
        cache.put(object, rowIndex);
        String realmGet$countryName = ((CountryIsoRealmProxyInterface) object).realmGet$countryName();
        if (realmGet$countryName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.countryNameIndex, rowIndex, realmGet$countryName, false);
        }
        String realmGet$countryIso2 = ((CountryIsoRealmProxyInterface) object).realmGet$countryIso2();
        if (realmGet$countryIso2 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.countryIso2Index, rowIndex, realmGet$countryIso2, false);
        }
        String realmGet$countryIso3 = ((CountryIsoRealmProxyInterface) object).realmGet$countryIso3();
        if (realmGet$countryIso3 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.countryIso3Index, rowIndex, realmGet$countryIso3, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.countryCodeIndex, rowIndex, ((CountryIsoRealmProxyInterface) object).realmGet$countryCode(), false);
        return rowIndex;
    }

    /**
     * Fetches the table, pointer and column info once for the whole iterator, then applies
     * insert's per-object rules to each element.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.c(CountryIso.class);
        long tableNativePtr = table.getNativePtr();
        CountryIsoColumnInfo columnInfo = (CountryIsoColumnInfo) realm.f_3.c(CountryIso.class);
        CountryIso object = null;
        while (objects.hasNext()) {
            object = (CountryIso) objects.next();
            // An object already in the cache is skipped, so one that appears twice in the iterator
            // produces one row.
            if(!cache.containsKey(object)) {
                // Managed objects from a Realm with the same f() are recorded with their existing
                // index and get no new row.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().e != null && ((RealmObjectProxy)object).realmGet$proxyState().e.f().equals(realm.f())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().c.c());
                    continue;
                }
                long rowIndex = OsObject.b(realm.e, table);
                cache.put(object, rowIndex);
                String realmGet$countryName = ((CountryIsoRealmProxyInterface) object).realmGet$countryName();
                if (realmGet$countryName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.countryNameIndex, rowIndex, realmGet$countryName, false);
                }
                String realmGet$countryIso2 = ((CountryIsoRealmProxyInterface) object).realmGet$countryIso2();
                if (realmGet$countryIso2 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.countryIso2Index, rowIndex, realmGet$countryIso2, false);
                }
                String realmGet$countryIso3 = ((CountryIsoRealmProxyInterface) object).realmGet$countryIso3();
                if (realmGet$countryIso3 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.countryIso3Index, rowIndex, realmGet$countryIso3, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.countryCodeIndex, rowIndex, ((CountryIsoRealmProxyInterface) object).realmGet$countryCode(), false);
            }
        }
    }

    /**
     * Differs from insert only in writing null strings explicitly through nativeSetNull. For
     * example, a null countryIso3 clears column countryIso3Index instead of leaving it untouched.
     * Each call still creates a new row through OsObject.b rather than looking one up.
     */
    public static long insertOrUpdate(Realm realm, CountryIso object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().e != null && ((RealmObjectProxy)object).realmGet$proxyState().e.f().equals(realm.f())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().c.c();
        }
        Table table = realm.c(CountryIso.class);
        long tableNativePtr = table.getNativePtr();
        CountryIsoColumnInfo columnInfo = (CountryIsoColumnInfo) realm.f_3.c(CountryIso.class);
        // The cache entry is written before the fields, as in insert.
        long rowIndex = OsObject.b(realm.e, table);
        cache.put(object, rowIndex);
        String realmGet$countryName = ((CountryIsoRealmProxyInterface) object).realmGet$countryName();
        if (realmGet$countryName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.countryNameIndex, rowIndex, realmGet$countryName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.countryNameIndex, rowIndex, false);
        }
        String realmGet$countryIso2 = ((CountryIsoRealmProxyInterface) object).realmGet$countryIso2();
        if (realmGet$countryIso2 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.countryIso2Index, rowIndex, realmGet$countryIso2, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.countryIso2Index, rowIndex, false);
        }
        String realmGet$countryIso3 = ((CountryIsoRealmProxyInterface) object).realmGet$countryIso3();
        if (realmGet$countryIso3 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.countryIso3Index, rowIndex, realmGet$countryIso3, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.countryIso3Index, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.countryCodeIndex, rowIndex, ((CountryIsoRealmProxyInterface) object).realmGet$countryCode(), false);
        return rowIndex;
    }

    /**
     * Applies insertOrUpdate's per-object writes over an iterator, with the same cache and
     * managed-object skips as the iterator form of insert.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.c(CountryIso.class);
        long tableNativePtr = table.getNativePtr();
        CountryIsoColumnInfo columnInfo = (CountryIsoColumnInfo) realm.f_3.c(CountryIso.class);
        CountryIso object = null;
        while (objects.hasNext()) {
            object = (CountryIso) objects.next();
            // Cached objects are skipped, so duplicates in the iterator are written only once.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().e != null && ((RealmObjectProxy)object).realmGet$proxyState().e.f().equals(realm.f())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().c.c());
                    continue;
                }
                // Each object that is new to the cache gets a fresh row.
                long rowIndex = OsObject.b(realm.e, table);
                cache.put(object, rowIndex);
                String realmGet$countryName = ((CountryIsoRealmProxyInterface) object).realmGet$countryName();
                if (realmGet$countryName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.countryNameIndex, rowIndex, realmGet$countryName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.countryNameIndex, rowIndex, false);
                }
                String realmGet$countryIso2 = ((CountryIsoRealmProxyInterface) object).realmGet$countryIso2();
                if (realmGet$countryIso2 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.countryIso2Index, rowIndex, realmGet$countryIso2, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.countryIso2Index, rowIndex, false);
                }
                String realmGet$countryIso3 = ((CountryIsoRealmProxyInterface) object).realmGet$countryIso3();
                if (realmGet$countryIso3 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.countryIso3Index, rowIndex, realmGet$countryIso3, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.countryIso3Index, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.countryCodeIndex, rowIndex, ((CountryIsoRealmProxyInterface) object).realmGet$countryCode(), false);
            }
        }
    }

    /**
     * Returns null once currentDepth exceeds maxDepth or the input is null. Otherwise it fills a
     * plain CountryIso and caches it with the depth at which it was reached.
     */
    public static CountryIso createDetachedCopy(CountryIso realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        CountryIso unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new CountryIso();
            cache.put(realmObject, new CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.a) {
                return (CountryIso)cachedObject.b;
            }
            unmanagedObject = (CountryIso)cachedObject.b;
            cachedObject.a = currentDepth;
        }
        ((CountryIsoRealmProxyInterface) unmanagedObject).realmSet$countryName(((CountryIsoRealmProxyInterface) realmObject).realmGet$countryName());
        ((CountryIsoRealmProxyInterface) unmanagedObject).realmSet$countryIso2(((CountryIsoRealmProxyInterface) realmObject).realmGet$countryIso2());
        ((CountryIsoRealmProxyInterface) unmanagedObject).realmSet$countryIso3(((CountryIsoRealmProxyInterface) realmObject).realmGet$countryIso3());
        ((CountryIsoRealmProxyInterface) unmanagedObject).realmSet$countryCode(((CountryIsoRealmProxyInterface) realmObject).realmGet$countryCode());
        return unmanagedObject;
    }

    /**
     * Returns "Invalid object" when RealmObject.isValid fails. Otherwise, for example, "CountryIso
     * = proxy[{countryName:Chile},{countryIso2:CL},{countryIso3:CHL},{countryCode:56}]". Each
     * non-null string getter is called twice.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("CountryIso = proxy[");
        stringBuilder.append("{countryName:");
        stringBuilder.append(realmGet$countryName() != null ? realmGet$countryName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{countryIso2:");
        stringBuilder.append(realmGet$countryIso2() != null ? realmGet$countryIso2() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{countryIso3:");
        stringBuilder.append(realmGet$countryIso3() != null ? realmGet$countryIso3() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{countryCode:");
        stringBuilder.append(realmGet$countryCode());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Returns null until realm$injectObjectContext has run.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines proxyState.e.f(), the table name from proxyState.c.b().g() and proxyState.c.c()
     * with the usual 17/31 scheme. These are the values equals compares, so equal proxies hash
     * alike.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.e.f();
        String tableName = proxyState.c.b().g();
        long rowIndex = proxyState.c.c();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the long into an int by XOR of its high and low halves. For example, 5 gives 5,
        // and 2^32 + 5 gives 1 ^ 5 = 4.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Requires the exact same class, then compares the same three values as hashCode; both string
     * comparisons are null-safe.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CountryIsoRealmProxy aCountryIso = (CountryIsoRealmProxy)o;

        String path = proxyState.e.f();
        String otherPath = aCountryIso.proxyState.e.f();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.c.b().g();
        String otherTableName = aCountryIso.proxyState.c.b().g();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The final check compares proxyState.c.c() on both sides, the value the insert methods
        // return as a row index.
        if (proxyState.c.c() != aCountryIso.proxyState.c.c()) return false;

        return true;
    }

}
