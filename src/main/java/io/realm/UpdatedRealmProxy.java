/*
 * Maps the Updated model onto a two-column table holding a DATE column "at" and a STRING column
 * "_by", and moves data between plain Updated objects, JSON input and table rows. Schema creation
 * and validation produce an UpdatedColumnInfo whose column indices the accessors and insert
 * methods then use. A managed instance gets its realm, row and column info from
 * realm$injectObjectContext, after which the realmGet$/realmSet$ accessors read and write that
 * bound row. The copy and insert paths share a caller-supplied identity map from source object to
 * result, so an object reached twice in one operation yields one row or one copy. Equality and
 * hashing use the realm string, table name and row index, never field values.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.calbevex.inc.RealmObjectModels.Updated;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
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
 * Realm proxy backing managed {@link Updated} objects.
 */
public class UpdatedRealmProxy extends Updated
    implements RealmObjectProxy, UpdatedRealmProxyInterface {

    /**
     * Holds the resolved column indices of "at" and "_by" for one table; super(2) sizes the base
     * for exactly these two columns. copy(boolean) produces a second holder carrying the same
     * indices without another table lookup.
     */
    static final class UpdatedColumnInfo extends ColumnInfo {

        /**
         * Index of the DATE column "at", resolved by name in the table constructor.
         */
        long atIndex;
        /**
         * Index of the STRING column "_by"; the field drops the underscore but the column name
         * keeps it.
         */
        long byIndex;

        UpdatedColumnInfo(Table table) {
            super(2);
            this.atIndex = addColumnDetails(table, "at", RealmFieldType.DATE);
            this.byIndex = addColumnDetails(table, "_by", RealmFieldType.STRING);
        }

        /**
         * The base constructor takes over src's state and the mutable flag, then copy(src, this)
         * fills in the two indices this subclass adds.
         */
        private UpdatedColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new UpdatedColumnInfo(this, mutable);
        }

        /**
         * Both arguments are cast to UpdatedColumnInfo, so passing a ColumnInfo of any other
         * subclass throws ClassCastException.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final UpdatedColumnInfo src = (UpdatedColumnInfo) rawSrc;
            final UpdatedColumnInfo dst = (UpdatedColumnInfo) rawDst;
            dst.atIndex = src.atIndex;
            dst.byIndex = src.byIndex;
        }
    }

    /**
     * Stays null until realm$injectObjectContext runs; every accessor reads its indices, so they
     * fail on an object that was never injected.
     */
    private UpdatedColumnInfo columnInfo;
    /**
     * Also set only by realm$injectObjectContext; its non-null value is what makes later injection
     * calls return early.
     */
    private ProxyState<Updated> proxyState;
    /**
     * Wrapped as unmodifiable so getFieldNames can return the one shared list without callers
     * altering it; the order matches the column order used in UpdatedColumnInfo.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("at");
        fieldNames.add("_by");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    UpdatedRealmProxy() {
        proxyState.a();
    }

    /**
     * Creates a new managed object for newObject and copies both fields across. The cache entry is
     * written before the fields are set, so a second request for the same source within one
     * operation returns this object instead of creating another. The update flag is not read here.
     */
    public static Updated copy(Realm baseRealm, Updated newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        Updated realmObject = (Updated) cache.get(newObject);
        if (realmObject != null) {
            return realmObject;
        } else {
            realmObject = baseRealm.a(Updated.class, false, Collections.<String>emptyList());
            cache.put(newObject, (RealmObjectProxy) realmObject);
            UpdatedRealmProxyInterface realmObjectSource = (UpdatedRealmProxyInterface) newObject;
            UpdatedRealmProxyInterface realmObjectCopy = (UpdatedRealmProxyInterface) realmObject;
            realmObjectCopy.realmSet$at(realmObjectSource.realmGet$at());
            realmObjectCopy.realmSet$_by(realmObjectSource.realmGet$_by());
            return realmObject;
        }
    }

    /**
     * Returns the existing schema entry when "Updated" is already present, so repeated calls never
     * add the class twice; otherwise it is created with both fields.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        if (realmSchema.c("Updated")) {
            return realmSchema.a("Updated");
        }
        // Class not yet in the schema: add it with its nullable fields
        RealmObjectSchema realmObjectSchema = realmSchema.b("Updated");
        realmObjectSchema.a("at", RealmFieldType.DATE, false, false, false);
        realmObjectSchema.a("_by", RealmFieldType.STRING, false, false, false);
        return realmObjectSchema;
    }

    /**
     * Validate and update the column mappings.
     *
     * @param sharedRealm the {@link SharedRealm} the current Realm instance uses.
     * @param allowExtraColumns {@code true} to allow extra columns in the Realm table, {@code false} to require strictly equal match between the Realm table's columns and the model class's fields.
     * @return the column info for the model class backed by the Realm file.
     */
    public static UpdatedColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        // Checks run in a fixed order: table presence, column count, then presence, type and a
        // per-column check for each field, and the first failure throws
        // RealmMigrationNeededException. For example, a table with 3 columns passes the count
        // check only when allowExtraColumns is true, and then just logs; a table with 1 column
        // always throws.
        if (sharedRealm.a("class_Updated")) {
            Table table = sharedRealm.b("class_Updated");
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
            // The name-to-type map covers every column, extra ones included, so the checks below
            // find fields by name no matter where they sit in the table.
            Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
            for (long i = 0; i < columnCount; i++) {
                columnTypes.put(table.b(i), table.c(i));
            }

            // Indices are resolved by name against the same table, and the per-column checks below
            // use them.
            final UpdatedColumnInfo columnInfo = new UpdatedColumnInfo(table);

            if (table.c()) {
                throw new RealmMigrationNeededException(sharedRealm.f.d, "Primary Key defined for field " + table.b(table.b()) + " was removed.");
            }

            if (!columnTypes.containsKey("at")) {
                throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing field 'at' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("at") != RealmFieldType.DATE) {
                throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid type 'Date' for field 'at' in existing Realm file.");
            }
            if (!table.a(columnInfo.atIndex)) {
                throw new RealmMigrationNeededException(sharedRealm.f.d, "Field 'at' is required. Either set @Required to field 'at' or migrate using RealmObjectSchema.setNullable().");
            }

            if (!columnTypes.containsKey("_by")) {
                throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing field '_by' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
            if (columnTypes.get("_by") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid type 'String' for field '_by' in existing Realm file.");
            }
            if (!table.a(columnInfo.byIndex)) {
                throw new RealmMigrationNeededException(sharedRealm.f.d, "Field '_by' is required. Either set @Required to field '_by' or migrate using RealmObjectSchema.setNullable().");
            }

            return columnInfo;
        } else {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "The 'Updated' class is missing from the schema for this Realm.");
        }
    }

    /**
     * Returns field names of the target Realm class.
     *
     * @return field names.
     */
    @SuppressWarnings("ReturnOfCollectionOrArrayField")
    public static List<String> getFieldNames() {
        // Hands out the shared unmodifiable list, so callers get an exception rather than a
        // changed schema if they try to modify it.
        return FIELD_NAMES;
    }

    /**
     * Returns the table name in Realm of the target Realm class.
     *
     * @return the table name.
     */
    public static String getTableName() {
        // The "class_" prefix plus the model name must match the name validateTable looks up.
        return "class_Updated";
    }

    /**
     * Always creates a new object; the update flag is not read. Keys missing from the JSON leave
     * that field untouched, while an explicit JSON null stores null. "at" accepts either a string,
     * parsed by JsonUtils.stringToDate, or a number taken as milliseconds since the epoch, so
     * {"at":0} yields the first instant of 1970 UTC.
     */
    public static Updated createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        final Updated obj = realm.a(Updated.class, true, Collections.<String>emptyList());
        if (json.has("at")) {
            if (json.isNull("at")) {
                ((UpdatedRealmProxyInterface) obj).realmSet$at(null);
            } else {
                Object timestamp = json.get("at");
                // A string is parsed as a date text; anything else is read with getLong, which
                // throws JSONException when the value is not numeric.
                if (timestamp instanceof String) {
                    ((UpdatedRealmProxyInterface) obj).realmSet$at(JsonUtils.stringToDate((String) timestamp));
                } else {
                    ((UpdatedRealmProxyInterface) obj).realmSet$at(new Date(json.getLong("at")));
                }
            }
        }
        if (json.has("_by")) {
            if (json.isNull("_by")) {
                ((UpdatedRealmProxyInterface) obj).realmSet$_by(null);
            } else {
                ((UpdatedRealmProxyInterface) obj).realmSet$_by(json.getString("_by"));
            }
        }
        return obj;
    }

    /**
     * Builds a plain Updated first and passes it to the realm only after endObject, so an
     * IOException part way through the stream leaves that final call unmade. Unknown keys are
     * skipped. A numeric "at" is stored only when it is greater than -1: 0 becomes the epoch,
     * while -5 leaves "at" unset.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static Updated createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        final Updated obj = new Updated();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("at")) {
                // The null token must be consumed with skipValue before the loop continues, or the
                // next nextName call would hit an unread value.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((UpdatedRealmProxyInterface) obj).realmSet$at(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        ((UpdatedRealmProxyInterface) obj).realmSet$at(new Date(timestamp));
                    }
                } else {
                    ((UpdatedRealmProxyInterface) obj).realmSet$at(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("_by")) {
                // Same null handling as "at": consume the token before storing null.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((UpdatedRealmProxyInterface) obj).realmSet$_by(null);
                } else {
                    ((UpdatedRealmProxyInterface) obj).realmSet$_by(reader.nextString());
                }
            } else {
                // Skipping unknown values keeps the reader in step, so extra JSON keys do not
                // break parsing.
                reader.skipValue();
            }
        }
        reader.endObject();
        return realm.a(obj);
    }

    /**
     * Returns null for a null source or when currentDepth exceeds maxDepth. The cache maps each
     * source to its copy and the shallowest depth it was reached at. For example, an object first
     * copied at depth 2 and then reached at depth 1 reuses the cached copy, lowers minDepth to 1
     * and rewrites its fields; if it is reached again at depth 3, the cached copy is returned
     * unchanged.
     */
    public static Updated createDetachedCopy(Updated realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        Updated unmanagedObject;
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Check the cache
        RealmObjectProxy.CacheData<RealmModel> cachedEntry = cache.get(realmObject);
        if (cachedEntry == null) {
            // Create unmanaged copy of the object
            unmanagedObject = new Updated();
            // Save reference to avoid duplicating copies and break cycles
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Already copied at the same or a shallower depth
            if (currentDepth >= cachedEntry.minDepth) {
                // Reached at the same or a deeper level than before, so the existing copy is
                // already complete.
                return (Updated) cachedEntry.object;
            }
            // Reuse the cached copy and record the shallower depth.
            unmanagedObject = (Updated) cachedEntry.object;
            cachedEntry.minDepth = currentDepth;
        }
        UpdatedRealmProxyInterface unmanagedCopy = (UpdatedRealmProxyInterface) unmanagedObject;
        UpdatedRealmProxyInterface realmSource = (UpdatedRealmProxyInterface) realmObject;
        unmanagedCopy.realmSet$at(realmSource.realmGet$at());
        unmanagedCopy.realmSet$_by(realmSource.realmGet$_by());
        return unmanagedObject;
    }

    public static Updated copyOrUpdate(Realm realm, Updated newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // A proxy bound to another realm instance is first rejected with IllegalArgumentException
        // when one compared value of the two realms differs; the next check returns it unchanged
        // when the two realms give equal f() strings.
        if (newObject instanceof RealmObjectProxy && ((RealmObjectProxy) newObject).realmGet$proxyState().e != null && ((RealmObjectProxy) newObject).realmGet$proxyState().e.c != realm.c) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // Already managed by this Realm: nothing to copy
        if (newObject instanceof RealmObjectProxy && ((RealmObjectProxy) newObject).realmGet$proxyState().e != null && ((RealmObjectProxy) newObject).realmGet$proxyState().e.f().equals(realm.f())) {
            return newObject;
        }
        BaseRealm.objectContext.get();
        // Within one operation, a source already copied maps to its first managed copy, so no
        // second row is created.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Updated) cachedRealmObject;
        } else {
            return copy(realm, newObject, update, cache);
        }
    }

    /**
     * An object already managed by this realm returns its existing row index and nothing is
     * written. Otherwise a new row is created, cached and filled, and only non-null fields are
     * written, so a null field keeps the value the new row started with. The row index is
     * returned.
     */
    public static long insert(Realm realm, Updated object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().e != null && ((RealmObjectProxy) object).realmGet$proxyState().e.f().equals(realm.f())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().c.c();
        }
        Table table = realm.c(Updated.class);
        long tableNativePtr = table.getNativePtr();
        UpdatedColumnInfo columnInfo = (UpdatedColumnInfo) realm.f_3.c(Updated.class);
        long rowIndex = OsObject.b(realm.e, table);
        // The cache entry is recorded before the fields are written, so other lookups in the same
        // operation already see this row.
        cache.put(object, rowIndex);
        UpdatedRealmProxyInterface objectSource = (UpdatedRealmProxyInterface) object;
        Date realmGet$at = objectSource.realmGet$at();
        if (realmGet$at != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.atIndex, rowIndex, realmGet$at.getTime(), false);
        }
        String realmGet$_by = objectSource.realmGet$_by();
        if (realmGet$_by != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.byIndex, rowIndex, realmGet$_by, false);
        }
        return rowIndex;
    }

    /**
     * Table, native pointer and column info are resolved once for the whole iterator. Objects
     * already in the cache are skipped, so an object listed twice produces a single row. Every
     * element must be an Updated, or the cast throws ClassCastException.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.c(Updated.class);
        long tableNativePtr = table.getNativePtr();
        UpdatedColumnInfo columnInfo = (UpdatedColumnInfo) realm.f_3.c(Updated.class);
        Updated object = null;
        while (objects.hasNext()) {
            object = (Updated) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().e != null && ((RealmObjectProxy) object).realmGet$proxyState().e.f().equals(realm.f())) {
                    // A managed object only has its existing row index recorded; no new row is
                    // created.
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().c.c());
                    continue;
                }
                long rowIndex = OsObject.b(realm.e, table);
                cache.put(object, rowIndex);
                UpdatedRealmProxyInterface objectSource = (UpdatedRealmProxyInterface) object;
                Date realmGet$at = objectSource.realmGet$at();
                if (realmGet$at != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.atIndex, rowIndex, realmGet$at.getTime(), false);
                }
                String realmGet$_by = objectSource.realmGet$_by();
                if (realmGet$_by != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.byIndex, rowIndex, realmGet$_by, false);
                }
            }
        }
    }

    /**
     * Follows the same path as the single-object insert, except that a null field is written
     * explicitly as null instead of being left at the new row's starting value.
     */
    public static long insertOrUpdate(Realm realm, Updated object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().e != null && ((RealmObjectProxy) object).realmGet$proxyState().e.f().equals(realm.f())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().c.c();
        }
        Table table = realm.c(Updated.class);
        long tableNativePtr = table.getNativePtr();
        UpdatedColumnInfo columnInfo = (UpdatedColumnInfo) realm.f_3.c(Updated.class);
        long rowIndex = OsObject.b(realm.e, table);
        cache.put(object, rowIndex);
        UpdatedRealmProxyInterface objectSource = (UpdatedRealmProxyInterface) object;
        Date realmGet$at = objectSource.realmGet$at();
        if (realmGet$at != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.atIndex, rowIndex, realmGet$at.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.atIndex, rowIndex, false);
        }
        String realmGet$_by = objectSource.realmGet$_by();
        if (realmGet$_by != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.byIndex, rowIndex, realmGet$_by, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.byIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate: setup is done once, cached objects are skipped, and both fields
     * are always written, with nulls stored explicitly.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.c(Updated.class);
        long tableNativePtr = table.getNativePtr();
        UpdatedColumnInfo columnInfo = (UpdatedColumnInfo) realm.f_3.c(Updated.class);
        Updated object = null;
        while (objects.hasNext()) {
            object = (Updated) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().e != null && ((RealmObjectProxy) object).realmGet$proxyState().e.f().equals(realm.f())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().c.c());
                    continue;
                }
                long rowIndex = OsObject.b(realm.e, table);
                cache.put(object, rowIndex);
                UpdatedRealmProxyInterface objectSource = (UpdatedRealmProxyInterface) object;
                Date realmGet$at = objectSource.realmGet$at();
                if (realmGet$at != null) {
                    Table.nativeSetTimestamp(tableNativePtr, columnInfo.atIndex, rowIndex, realmGet$at.getTime(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.atIndex, rowIndex, false);
                }
                String realmGet$_by = objectSource.realmGet$_by();
                if (realmGet$_by != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.byIndex, rowIndex, realmGet$_by, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.byIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Runs only once per instance: after proxyState exists, later calls return immediately. It
     * copies the column info, realm, row, acceptDefaultValue and excludeFields from the shared
     * objectContext, so that context must be filled before the call, and the call must precede any
     * accessor use.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
        this.columnInfo = (UpdatedColumnInfo) objectContext.columnInfo;

        this.proxyState = new ProxyState<Updated>(this);
        proxyState.e = objectContext.realm;
        proxyState.c = objectContext.row;
        proxyState.f = objectContext.acceptDefaultValue;
        proxyState.g = objectContext.excludeFields;
    }

    /**
     * Reads "at" from the bound row at columnInfo.atIndex; a separate check on that cell returns
     * null before any Date is read.
     */
    @Override
    public Date realmGet$at() {
        proxyState.e.e();
        if (proxyState.c.b(columnInfo.atIndex)) {
            return null;
        }
        return proxyState.c.j(columnInfo.atIndex);
    }

    @Override
    public void realmSet$at(Date value) {
        // When flag b is set, the write is dropped unless f, copied from acceptDefaultValue during
        // injection, is true; an accepted write goes through the row's table at the row's index.
        // Otherwise the write goes directly to the row, with null clearing the cell.
        if (proxyState.b) {
            if (!proxyState.f) return;
            final Row row = proxyState.c;
            if (value == null) {
                row.b().b(columnInfo.atIndex, row.c());
            } else {
                row.b().a(columnInfo.atIndex, row.c(), value);
            }
        } else {
            proxyState.e.e();
            if (value == null) {
                proxyState.c.c(columnInfo.atIndex);
            } else {
                proxyState.c.a(columnInfo.atIndex, value);
            }
        }
    }

    /**
     * Reads "_by" straight from the bound row at columnInfo.byIndex, with no separate null branch.
     */
    @Override
    public String realmGet$_by() {
        proxyState.e.e();
        return proxyState.c.k(columnInfo.byIndex);
    }

    /**
     * Same two-branch pattern as realmSet$at, keyed by byIndex and writing a String.
     */
    @Override
    public void realmSet$_by(String value) {
        if (proxyState.b) {
            if (!proxyState.f) return;
            final Row row = proxyState.c;
            if (value == null) {
                row.b().b(columnInfo.byIndex, row.c());
            } else {
                row.b().b(columnInfo.byIndex, row.c(), value);
            }
        } else {
            proxyState.e.e();
            if (value == null) {
                proxyState.c.c(columnInfo.byIndex);
            } else {
                proxyState.c.a(columnInfo.byIndex, value);
            }
        }
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Two proxies are equal only when they share the class, the realm string, the table name and
     * the row index; the stored field values are never compared. Null strings compare equal only
     * to null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UpdatedRealmProxy aUpdated = (UpdatedRealmProxy)o;

        String path = proxyState.e.f();
        String otherPath = aUpdated.proxyState.e.f();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.c.b().g();
        String otherTableName = aUpdated.proxyState.c.b().g();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.c.c() != aUpdated.proxyState.c.c()) return false;

        return true;
    }

    /**
     * Combines the same three values used by equals with the 17/31 scheme, so equal proxies get
     * equal hashes. The row index is folded to an int by XOR of its high and low halves: 5
     * contributes 5, while 4294967297 (high and low halves both 1) contributes 0.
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
     * Validity is checked first so the accessors are never called on an invalid object. The output
     * reads "Updated = proxy[{at:...},{_by:...}]", with null fields shown as the text "null".
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Updated = proxy[");
        stringBuilder.append("{at:");
        stringBuilder.append(realmGet$at() != null ? realmGet$at() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{_by:");
        stringBuilder.append(realmGet$_by() != null ? realmGet$_by() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
}
