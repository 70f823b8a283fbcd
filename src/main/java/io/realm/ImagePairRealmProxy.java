/*
 * Binds the ImagePair model to a Realm table with two string columns, "original" and "thumbnail".
 * validateTable checks the table against that two-column shape and returns an ImagePairColumnInfo
 * that holds the column indices. Each proxy instance gets its column info and ProxyState from
 * realm$injectObjectContext, and the getters and setters then use those indices. The static
 * helpers build objects from JSON, copy unmanaged objects in, write rows directly by native
 * pointer, or make detached copies; all of them go through the same two column indices. equals and
 * hashCode identify a proxy by the proxyState.e.f() string, the table name and the row index.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.calbevex.inc.RealmObjectModels.ImagePair;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.ColumnInfo;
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

public class ImagePairRealmProxy extends com.calbevex.inc.RealmObjectModels.ImagePair
    implements RealmObjectProxy, ImagePairRealmProxyInterface {

    // Column indices of the ImagePair table.
    static final class ImagePairColumnInfo extends ColumnInfo {

        long originalIndex;
        long thumbnailIndex;

        ImagePairColumnInfo(Table table) {
            // The 2 passed to the base class matches the two index fields this class records.
            super(2);
            this.originalIndex = this.a(table, "original", RealmFieldType.STRING);
            this.thumbnailIndex = this.a(table, "thumbnail", RealmFieldType.STRING);
        }

        /**
         * Copy path used by a(boolean): the shown a(src, dst) override then copies both indices
         * from src into the new instance.
         */
        private ImagePairColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            this.a(src, this);
        }

        @Override
        protected final ColumnInfo a(boolean mutable) {
            return new ImagePairRealmProxy.ImagePairColumnInfo(this, mutable);
        }

        @Override
        protected final void a(ColumnInfo src, ColumnInfo dst) {
            final ImagePairRealmProxy.ImagePairColumnInfo srcInfo = (ImagePairRealmProxy.ImagePairColumnInfo) src;
            final ImagePairRealmProxy.ImagePairColumnInfo dstInfo = (ImagePairRealmProxy.ImagePairColumnInfo) dst;
            dstInfo.originalIndex = srcInfo.originalIndex;
            dstInfo.thumbnailIndex = srcInfo.thumbnailIndex;
        }
    }

    /**
     * Set only by realm$injectObjectContext; the accessors below read it without a null check.
     */
    private ImagePairRealmProxy.ImagePairColumnInfo columnInfo;
    private ProxyState<com.calbevex.inc.RealmObjectModels.ImagePair> proxyState;
    /**
     * Wrapped as unmodifiable so callers of getFieldNames cannot change the shared list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("original");
        fieldNames.add("thumbnail");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    ImagePairRealmProxy() {
        proxyState.a();
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        // The object context must already be in place when this runs; its c entry is taken as this
        // class's column info, so it has to be an ImagePairColumnInfo.
        final BaseRealm.RealmObjectContext context = BaseRealm.g_3.get();
        this.columnInfo = (ImagePairRealmProxy.ImagePairColumnInfo) context.c;
        this.proxyState = new ProxyState<com.calbevex.inc.RealmObjectModels.ImagePair>(this);
        proxyState.e = context.a;
        proxyState.c = context.b;
        proxyState.f = context.d;
        proxyState.g = context.e;
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$original() {
        proxyState.e.e();
        return (java.lang.String) proxyState.c.k(columnInfo.originalIndex);
    }

    @Override
    public void realmSet$original(String value) {
        if (proxyState.b) {
            // In the proxyState.b path, a false proxyState.f drops the write silently with no
            // error.
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;

            // Null and non-null values go to different calls, so a null string never reaches the
            // call that takes a value.
            if (value == null) {
                row.b().b(columnInfo.originalIndex, row.c());
            } else {
                row.b().b(columnInfo.originalIndex, row.c(), value);
            }
            return;
        }

        // proxyState.e.e() runs before every row write and read in this class, so that step always
        // comes before touching the row.
        proxyState.e.e();
        if (value == null) {
            proxyState.c.c(columnInfo.originalIndex);
            return;
        }
        proxyState.c.a(columnInfo.originalIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$thumbnail() {
        proxyState.e.e();
        return (java.lang.String) proxyState.c.k(columnInfo.thumbnailIndex);
    }

    @Override
    public void realmSet$thumbnail(String value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;

            if (value == null) {
                row.b().b(columnInfo.thumbnailIndex, row.c());
            } else {
                row.b().b(columnInfo.thumbnailIndex, row.c(), value);
            }
            return;
        }

        proxyState.e.e();
        if (value == null) {
            proxyState.c.c(columnInfo.thumbnailIndex);
            return;
        }
        proxyState.c.a(columnInfo.thumbnailIndex, value);
    }

    /**
     * Returns the existing "ImagePair" schema entry when realmSchema.c reports one, so calling
     * this twice does not define the class twice.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        if (realmSchema.c("ImagePair")) {
            return realmSchema.a("ImagePair");
        }
        RealmObjectSchema realmObjectSchema = realmSchema.b("ImagePair");
        // Both fields are declared as STRING with the same three false flags.
        realmObjectSchema.a("original", RealmFieldType.STRING, false, false, false);
        realmObjectSchema.a("thumbnail", RealmFieldType.STRING, false, false, false);
        return realmObjectSchema;
    }

    /**
     * The checks run in a fixed order and the first failure throws RealmMigrationNeededException:
     * table presence, column count, primary key, then presence, type and the table.a check for
     * each field in turn.
     */
    public static ImagePairColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.a("class_ImagePair")) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "The 'ImagePair' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.b("class_ImagePair");
        final long columnCount = table.a();
        // Fewer than 2 columns always fails. With more, allowExtraColumns decides: for example 3
        // columns throws when it is false and only logs when it is true, and validation goes on.
        if (columnCount != 2L) {
            if (columnCount < 2L) {
                throw new RealmMigrationNeededException(sharedRealm.f.d, "Field count is less than expected - expected 2 but was " + columnCount);
            }
            if (!allowExtraColumns) {
                throw new RealmMigrationNeededException(sharedRealm.f.d, "Field count is more than expected - expected 2 but was " + columnCount);
            }
            RealmLog.a("Field count is more than expected - expected 2 but was %1$d", columnCount);
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Maps every column name to its type, extra columns included, so the field checks below
        // look up by name and do not depend on column order.
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.b(i), table.c(i));
        }

        // Built before the per-field checks, so the indices it resolves are returned only if every
        // check after it passes.
        final ImagePairColumnInfo columnInfo = new ImagePairColumnInfo(table);

        // The model has no primary key, so any key that table.c() reports on the table is
        // rejected.
        if (table.c()) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Primary Key defined for field " + table.b(table.b()) + " was removed.");
        }

        if (!columnTypes.containsKey("original")) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing field 'original' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("original") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid type 'String' for field 'original' in existing Realm file.");
        }
        // The third check per field throws whenever table.a returns false for that column's index.
        if (!table.a(columnInfo.originalIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Field 'original' is required. Either set @Required to field 'original' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("thumbnail")) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing field 'thumbnail' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("thumbnail") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid type 'String' for field 'thumbnail' in existing Realm file.");
        }
        if (!table.a(columnInfo.thumbnailIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Field 'thumbnail' is required. Either set @Required to field 'thumbnail' or migrate using RealmObjectSchema.setNullable().");
        }

        return columnInfo;
    }

    public static String getTableName() {
        return "class_ImagePair";
    }

    /**
     * Returns the same unmodifiable list on every call.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    @SuppressWarnings("cast")
    public static com.calbevex.inc.RealmObjectModels.ImagePair createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // The object is created before any JSON is read. A key absent from json leaves that field
        // unchanged, while a key present with JSON null sets the field to null.
        com.calbevex.inc.RealmObjectModels.ImagePair obj = realm.a(com.calbevex.inc.RealmObjectModels.ImagePair.class, true, Collections.<String>emptyList());
        if (json.has("original")) {
            if (json.isNull("original")) {
                ((ImagePairRealmProxyInterface) obj).realmSet$original(null);
            } else {
                ((ImagePairRealmProxyInterface) obj).realmSet$original((String) json.getString("original"));
            }
        }
        if (json.has("thumbnail")) {
            if (json.isNull("thumbnail")) {
                ((ImagePairRealmProxyInterface) obj).realmSet$thumbnail(null);
            } else {
                ((ImagePairRealmProxyInterface) obj).realmSet$thumbnail((String) json.getString("thumbnail"));
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static com.calbevex.inc.RealmObjectModels.ImagePair createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Fills a plain ImagePair first and hands it to realm.a only after the whole object has
        // been read.
        com.calbevex.inc.RealmObjectModels.ImagePair obj = new com.calbevex.inc.RealmObjectModels.ImagePair();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("original")) {
                // A null token must still be consumed with skipValue, or the reader would stay on
                // it and the next nextName call would fail.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((ImagePairRealmProxyInterface) obj).realmSet$original(null);
                } else {
                    ((ImagePairRealmProxyInterface) obj).realmSet$original((String) reader.nextString());
                }
            } else if (name.equals("thumbnail")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((ImagePairRealmProxyInterface) obj).realmSet$thumbnail(null);
                } else {
                    ((ImagePairRealmProxyInterface) obj).realmSet$thumbnail((String) reader.nextString());
                }
            } else {
                // Unknown names are skipped with their values, so extra keys in the stream are
                // ignored. A repeated known name calls the setter again, and the last value wins.
                reader.skipValue();
            }
        }
        reader.endObject();
        return realm.a(obj);
    }

    public static com.calbevex.inc.RealmObjectModels.ImagePair copyOrUpdate(Realm realm, com.calbevex.inc.RealmObjectModels.ImagePair object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // A proxy whose proxyState.e is set but whose e.c differs from realm.c is rejected
        // outright. This check runs before the "already in this realm" shortcut below.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().e != null && ((RealmObjectProxy) object).realmGet$proxyState().e.c != realm.c) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // When the object already belongs to a realm whose f() matches, it is returned as is with
        // no copy and no cache entry.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().e != null && ((RealmObjectProxy) object).realmGet$proxyState().e.f().equals(realm.f())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.g_3.get();
        // A cache hit returns the managed object made earlier in the same operation, so an object
        // reached twice is copied once.
        RealmObjectProxy cachedRealmObject = (RealmObjectProxy)cache.get(object);
        if (cachedRealmObject != null) {
            return (com.calbevex.inc.RealmObjectModels.ImagePair) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    public static com.calbevex.inc.RealmObjectModels.ImagePair copy(Realm realm, com.calbevex.inc.RealmObjectModels.ImagePair newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.calbevex.inc.RealmObjectModels.ImagePair) cachedRealmObject;
        } else {
            // The managed target is put into the cache before its fields are set, so a later
            // lookup of newObject during this same copy finds it.
            com.calbevex.inc.RealmObjectModels.ImagePair realmObject = (com.calbevex.inc.RealmObjectModels.ImagePair) realm.a(com.calbevex.inc.RealmObjectModels.ImagePair.class, false, Collections.<String>emptyList());
            cache.put(newObject, (RealmObjectProxy) realmObject);
            ImagePairRealmProxyInterface realmObjectSource = (ImagePairRealmProxyInterface) newObject;
            ImagePairRealmProxyInterface realmObjectCopy = (ImagePairRealmProxyInterface) realmObject;

            // Values are read through the source's getters, so the source may be unmanaged or
            // managed.
            realmObjectCopy.realmSet$original(realmObjectSource.realmGet$original());
            realmObjectCopy.realmSet$thumbnail(realmObjectSource.realmGet$thumbnail());
            return realmObject;
        }
    }

    /**
     * Returns the row index of the written object. An object that already belongs to a realm with
     * a matching f() is not written again; its current row index is returned.
     */
    public static long insert(Realm realm, com.calbevex.inc.RealmObjectModels.ImagePair object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().e != null && ((RealmObjectProxy) object).realmGet$proxyState().e.f().equals(realm.f())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().c.c();
        }
        Table table = realm.c(com.calbevex.inc.RealmObjectModels.ImagePair.class);
        long tableNativePtr = table.getNativePtr();
        ImagePairRealmProxy.ImagePairColumnInfo columnInfo = (ImagePairRealmProxy.ImagePairColumnInfo) realm.f_3.c(com.calbevex.inc.RealmObjectModels.ImagePair.class);
        // A new row is always created. Unlike the iterator overload, this one does not check the
        // cache first.
        long rowIndex = OsObject.b(realm.e, table);
        cache.put(object, rowIndex);
        String realmGet$original = ((ImagePairRealmProxyInterface) object).realmGet$original();
        // Null fields are skipped, so they keep whatever value the new row was created with;
        // insertOrUpdate writes null instead.
        if (realmGet$original != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.originalIndex, rowIndex, realmGet$original, false);
        }
        String realmGet$thumbnail = ((ImagePairRealmProxyInterface) object).realmGet$thumbnail();
        if (realmGet$thumbnail != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.thumbnailIndex, rowIndex, realmGet$thumbnail, false);
        }
        return rowIndex;
    }

    /**
     * Table, native pointer and column info are fetched once for the whole batch, not once per
     * object.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.c(com.calbevex.inc.RealmObjectModels.ImagePair.class);
        long tableNativePtr = table.getNativePtr();
        ImagePairRealmProxy.ImagePairColumnInfo columnInfo = (ImagePairRealmProxy.ImagePairColumnInfo) realm.f_3.c(com.calbevex.inc.RealmObjectModels.ImagePair.class);
        com.calbevex.inc.RealmObjectModels.ImagePair object = null;
        while (objects.hasNext()) {
            object = (com.calbevex.inc.RealmObjectModels.ImagePair) objects.next();
            // Objects already in the cache are skipped, so an object that appears twice in the
            // iterator gets only one row; the first occurrence's index is kept.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().e != null && ((RealmObjectProxy) object).realmGet$proxyState().e.f().equals(realm.f())) {
                    // Objects that already belong to this realm are only recorded by their
                    // existing row index.
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().c.c());
                    continue;
                }
                long rowIndex = OsObject.b(realm.e, table);
                cache.put(object, rowIndex);
                String realmGet$original = ((ImagePairRealmProxyInterface) object).realmGet$original();
                if (realmGet$original != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.originalIndex, rowIndex, realmGet$original, false);
                }
                String realmGet$thumbnail = ((ImagePairRealmProxyInterface) object).realmGet$thumbnail();
                if (realmGet$thumbnail != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.thumbnailIndex, rowIndex, realmGet$thumbnail, false);
                }
            }
        }
    }

    /**
     * Same flow as the single insert, except that a null field is written explicitly as null
     * instead of being left as it was.
     */
    public static long insertOrUpdate(Realm realm, com.calbevex.inc.RealmObjectModels.ImagePair object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().e != null && ((RealmObjectProxy) object).realmGet$proxyState().e.f().equals(realm.f())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().c.c();
        }
        Table table = realm.c(com.calbevex.inc.RealmObjectModels.ImagePair.class);
        long tableNativePtr = table.getNativePtr();
        ImagePairRealmProxy.ImagePairColumnInfo columnInfo = (ImagePairRealmProxy.ImagePairColumnInfo) realm.f_3.c(com.calbevex.inc.RealmObjectModels.ImagePair.class);
        long rowIndex = OsObject.b(realm.e, table);
        cache.put(object, rowIndex);
        String realmGet$original = ((ImagePairRealmProxyInterface) object).realmGet$original();
        if (realmGet$original != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.originalIndex, rowIndex, realmGet$original, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.originalIndex, rowIndex, false);
        }
        String realmGet$thumbnail = ((ImagePairRealmProxyInterface) object).realmGet$thumbnail();
        if (realmGet$thumbnail != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.thumbnailIndex, rowIndex, realmGet$thumbnail, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.thumbnailIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, with the same cache rule as the batch insert: each distinct
     * object is written once.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.c(com.calbevex.inc.RealmObjectModels.ImagePair.class);
        long tableNativePtr = table.getNativePtr();
        ImagePairRealmProxy.ImagePairColumnInfo columnInfo = (ImagePairRealmProxy.ImagePairColumnInfo) realm.f_3.c(com.calbevex.inc.RealmObjectModels.ImagePair.class);
        com.calbevex.inc.RealmObjectModels.ImagePair object = null;
        while (objects.hasNext()) {
            object = (com.calbevex.inc.RealmObjectModels.ImagePair) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().e != null && ((RealmObjectProxy) object).realmGet$proxyState().e.f().equals(realm.f())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().c.c());
                    continue;
                }
                long rowIndex = OsObject.b(realm.e, table);
                cache.put(object, rowIndex);
                String realmGet$original = ((ImagePairRealmProxyInterface) object).realmGet$original();
                if (realmGet$original != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.originalIndex, rowIndex, realmGet$original, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.originalIndex, rowIndex, false);
                }
                String realmGet$thumbnail = ((ImagePairRealmProxyInterface) object).realmGet$thumbnail();
                if (realmGet$thumbnail != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.thumbnailIndex, rowIndex, realmGet$thumbnail, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.thumbnailIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Returns null when realmObject is null or currentDepth exceeds maxDepth, so with maxDepth 0
     * only the top call at depth 0 produces a copy.
     */
    public static com.calbevex.inc.RealmObjectModels.ImagePair createDetachedCopy(com.calbevex.inc.RealmObjectModels.ImagePair realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Each cache entry records the shallowest depth at which its copy was made.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com.calbevex.inc.RealmObjectModels.ImagePair unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new com.calbevex.inc.RealmObjectModels.ImagePair();
            // The entry is stored before the fields are filled, so later lookups of the same
            // source object reuse this instance.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A copy made at the same or a shallower depth is reused unchanged. For example,
            // cached at depth 1 and reached again at depth 3, it is returned as is; cached at 2
            // and reached at 1, it is refilled and its depth lowered to 1.
            if (currentDepth >= cachedObject.a) {
                return (com.calbevex.inc.RealmObjectModels.ImagePair) cachedObject.b;
            }
            unmanagedObject = (com.calbevex.inc.RealmObjectModels.ImagePair) cachedObject.b;
            cachedObject.a = currentDepth;
        }
        ((ImagePairRealmProxyInterface) unmanagedObject).realmSet$original(((ImagePairRealmProxyInterface) realmObject).realmGet$original());
        ((ImagePairRealmProxyInterface) unmanagedObject).realmSet$thumbnail(((ImagePairRealmProxyInterface) realmObject).realmGet$thumbnail());
        return unmanagedObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // Invalid objects are not read; the fixed text is returned instead.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // For example, original "a.jpg" and a null thumbnail give ImagePair =
        // proxy[{original:a.jpg},{thumbnail:null}].
        StringBuilder stringBuilder = new StringBuilder("ImagePair = proxy[");
        stringBuilder.append("{");
        stringBuilder.append("original:");
        stringBuilder.append(realmGet$original() != null ? realmGet$original() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("thumbnail:");
        stringBuilder.append(realmGet$thumbnail() != null ? realmGet$thumbnail() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        // Null until realm$injectObjectContext has run.
        return proxyState;
    }

    @Override
    public int hashCode() {
        String realmName = proxyState.e.f();
        String tableName = proxyState.c.b().g();
        long rowIndex = proxyState.c.c();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into 32 bits by XORing its halves; a small index such as 5
        // contributes 5, since its upper half is zero.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only another ImagePairRealmProxy can be equal; a plain ImagePair with the same strings
        // is not.
        if (o == null || getClass() != o.getClass()) return false;

        ImagePairRealmProxy otherImagePair = (ImagePairRealmProxy)o;

        String path = proxyState.e.f();
        String otherPath = otherImagePair.proxyState.e.f();
        // A null string on one side counts as equal only when the other side is also null.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.c.b().g();
        String otherTableName = otherImagePair.proxyState.c.b().g();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index is compared last, after the cheaper string checks have passed.
        if (proxyState.c.c() != otherImagePair.proxyState.c.c()) return false;

        return true;
    }

}
