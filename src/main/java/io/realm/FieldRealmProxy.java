/*
 * Backs the Field model with a table of two string columns, datum and fieldType, and moves data
 * between that table, plain Field objects and JSON. FieldColumnInfo holds the column indices that
 * the accessors and bulk writers all use. realm$injectObjectContext must fill columnInfo and
 * proxyState before any getter, setter, toString, equals or hashCode runs on a proxy.
 * validateTable checks an existing table against the model and returns those indices, while
 * createRealmObjectSchema builds the schema entry. The copy, insert and insertOrUpdate helpers
 * record each source object in a caller-supplied map with its copy or row index, and
 * createDetachedCopy goes the other way, into plain objects.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.calbevex.inc.RealmObjectModels.Field;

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

public class FieldRealmProxy extends Field implements RealmObjectProxy, FieldRealmProxyInterface {

    /**
     * Holds the table column index of each model field; the table constructor looks them up by
     * name, and the copy pair duplicates them so a copy made with either mutability keeps the same
     * indices.
     */
    static final class FieldColumnInfo extends ColumnInfo {

        long datumIndex;
        long fieldTypeIndex;

        FieldColumnInfo(Table table) {
            // The 2 must equal the number of addColumnDetails calls below; adding a model field
            // means raising it and adding a matching lookup here and a matching line in copy.
            super(2);
            this.datumIndex = addColumnDetails(table, "datum", RealmFieldType.STRING);
            this.fieldTypeIndex = addColumnDetails(table, "fieldType", RealmFieldType.STRING);
        }

        private FieldColumnInfo(final ColumnInfo src, final boolean mutable) {
            super(src, mutable);
            // Without this copy both index fields would stay at their default of 0, so every
            // access would hit the first column.
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(final boolean mutable) {
            return new FieldColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(final ColumnInfo rawSrc, final ColumnInfo rawDst) {
            final FieldColumnInfo src = (FieldColumnInfo) rawSrc;
            final FieldColumnInfo dst = (FieldColumnInfo) rawDst;
            dst.datumIndex = src.datumIndex;
            dst.fieldTypeIndex = src.fieldTypeIndex;
        }
    }

    /**
     * Both stay null until realm$injectObjectContext runs; every accessor, toString, equals and
     * hashCode dereferences them.
     */
    private FieldColumnInfo columnInfo;
    private ProxyState<Field> proxyState;
    /**
     * Field names in column order, datum then fieldType, wrapped unmodifiable so callers of
     * getFieldNames cannot alter the shared list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("datum");
        fieldNames.add("fieldType");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    FieldRealmProxy() {
        proxyState.a();
    }

    @Override
    public void realm$injectObjectContext() {
        // A non-null proxyState means the context was already injected, so a second call keeps the
        // first context rather than replacing it.
        if (this.proxyState != null) {
            return;
        }

        // The context from BaseRealm.g_3 supplies the column info, cast to this class's type, and
        // the four values copied into the new ProxyState.
        final BaseRealm.RealmObjectContext context = BaseRealm.g_3.get();
        this.columnInfo = (FieldColumnInfo) context.c;
        this.proxyState = new ProxyState<Field>(this);
        proxyState.e = context.a;
        proxyState.c = context.b;
        proxyState.f = context.d;
        proxyState.g = context.e;
    }

    @Override
    public String realmGet$datum() {
        // proxyState.e.e() runs before every read, then the string is read from the proxyState.c
        // row at datumIndex; the fieldType getter follows the same steps.
        proxyState.e.e();
        return proxyState.c.k(columnInfo.datumIndex);
    }

    @Override
    public void realmSet$datum(String value) {
        // Two write paths. When proxyState.b is set, a false proxyState.f drops the value
        // silently, and otherwise the write goes through the row's table at the row's index. When
        // it is not set, proxyState.e.e() runs first and the row is written directly.
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            Row row = proxyState.c;
            // Null uses its own call in both paths instead of being passed as the value.
            if (value == null) {
                row.b().b(columnInfo.datumIndex, row.c());
            } else {
                row.b().b(columnInfo.datumIndex, row.c(), value);
            }
        } else {
            proxyState.e.e();
            if (value == null) {
                proxyState.c.c(columnInfo.datumIndex);
            } else {
                proxyState.c.a(columnInfo.datumIndex, value);
            }
        }
    }

    @Override
    public String realmGet$fieldType() {
        proxyState.e.e();
        return proxyState.c.k(columnInfo.fieldTypeIndex);
    }

    @Override
    public void realmSet$fieldType(String value) {
        // Same two write paths and null handling as realmSet$datum, applied to fieldTypeIndex.
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            Row row = proxyState.c;
            if (value == null) {
                row.b().b(columnInfo.fieldTypeIndex, row.c());
            } else {
                row.b().b(columnInfo.fieldTypeIndex, row.c(), value);
            }
        } else {
            proxyState.e.e();
            if (value == null) {
                proxyState.c.c(columnInfo.fieldTypeIndex);
            } else {
                proxyState.c.a(columnInfo.fieldTypeIndex, value);
            }
        }
    }

    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        // When realmSchema.c("Field") is false, a new entry is made with realmSchema.b and given
        // both STRING columns with all three flags false; otherwise the entry from realmSchema.a
        // is returned unchanged.
        if (!realmSchema.c("Field")) {
            RealmObjectSchema realmObjectSchema = realmSchema.b("Field");
            realmObjectSchema.a("datum", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.a("fieldType", RealmFieldType.STRING, false, false, false);
            return realmObjectSchema;
        }
        return realmSchema.a("Field");
    }

    /**
     * Checks run in a fixed order and the first failure throws RealmMigrationNeededException:
     * table present, column count, no primary key, then name, type and the table.a check for each
     * column.
     */
    public static FieldColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.a("class_Field")) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "The 'Field' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.b("class_Field");
        final long columnCount = table.a();
        // Fewer than two columns always throws. More than two only logs when allowExtraColumns is
        // true; for example, three columns with true logs and continues, and with false throws.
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
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Types are keyed by column name, so the presence and type checks below do not depend on
        // column position.
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.b(i), table.c(i));
        }

        // Indices are resolved by name, so extra tolerated columns at any position do not shift
        // them.
        final FieldColumnInfo columnInfo = new FieldColumnInfo(table);

        // Per the message, a primary key on this table does not match the model, which declares
        // none.
        if (table.c()) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Primary Key defined for field " + table.b(table.b()) + " was removed.");
        }
        if (!columnTypes.containsKey("datum")) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing field 'datum' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("datum") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid type 'String' for field 'datum' in existing Realm file.");
        }
        // A false table.a result for the column index fails validation with the nullability
        // message shown; fieldType gets the same check below.
        if (!table.a(columnInfo.datumIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Field 'datum' is required. Either set @Required to field 'datum' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("fieldType")) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing field 'fieldType' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("fieldType") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid type 'String' for field 'fieldType' in existing Realm file.");
        }
        if (!table.a(columnInfo.fieldTypeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Field 'fieldType' is required. Either set @Required to field 'fieldType' or migrate using RealmObjectSchema.setNullable().");
        }
        return columnInfo;
    }

    public static String getTableName() {
        return "class_Field";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    public static Field createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // With update ignored here, the object comes from realm.a with an empty exclude list; keys
        // absent from the JSON leave that field as created, while an explicit JSON null writes
        // null.
        final List<String> excludeFields = Collections.emptyList();
        Field obj = realm.a(Field.class, true, excludeFields);
        final FieldRealmProxyInterface objProxy = (FieldRealmProxyInterface) obj;
        if (json.has("datum")) {
            if (json.isNull("datum")) {
                objProxy.realmSet$datum(null);
            } else {
                objProxy.realmSet$datum(json.getString("datum"));
            }
        }
        if (json.has("fieldType")) {
            if (json.isNull("fieldType")) {
                objProxy.realmSet$fieldType(null);
            } else {
                objProxy.realmSet$fieldType(json.getString("fieldType"));
            }
        }
        return obj;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static Field createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Fields go into a plain Field first and only reach the realm through realm.a(obj) at the
        // end, so an exception while reading leaves nothing half-written through this method.
        final Field obj = new Field();
        final FieldRealmProxyInterface objProxy = (FieldRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("datum")) {
                // A null token must still be consumed with skipValue; otherwise the reader stays
                // on the value and the next nextName call fails.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$datum(null);
                } else {
                    objProxy.realmSet$datum(reader.nextString());
                }
            } else if (name.equals("fieldType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$fieldType(null);
                } else {
                    objProxy.realmSet$fieldType(reader.nextString());
                }
            } else {
                // Unknown keys are skipped with their whole value, including nested objects or
                // arrays.
                reader.skipValue();
            }
        }
        reader.endObject();
        return realm.a(obj);
    }

    public static Field copyOrUpdate(Realm realm, Field object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Checked in this order: a proxy whose proxyState.e.c differs from realm.c is rejected;
        // one whose proxyState.e.f() equals realm.f() is returned as is; otherwise the map, then
        // copy.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().e != null && ((RealmObjectProxy)object).realmGet$proxyState().e.c != realm.c) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().e != null && ((RealmObjectProxy)object).realmGet$proxyState().e.f().equals(realm.f())) {
            return object;
        }
        BaseRealm.g_3.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Field) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Returns the target already in the map for this source; otherwise creates a new object
     * through realm.a and copies both strings into it through the setters.
     */
    public static Field copy(Realm realm, Field newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Field) cachedRealmObject;
        } else {
            Field realmObject = realm.a(Field.class, false, Collections.<String>emptyList());
            // The source is mapped to its target before the fields are copied, so a later lookup
            // of the same source in this operation returns this target instead of creating
            // another.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            FieldRealmProxyInterface realmObjectSource = (FieldRealmProxyInterface) newObject;
            FieldRealmProxyInterface realmObjectCopy = (FieldRealmProxyInterface) realmObject;

            realmObjectCopy.realmSet$datum(realmObjectSource.realmGet$datum());
            realmObjectCopy.realmSet$fieldType(realmObjectSource.realmGet$fieldType());
            return realmObject;
        }
    }

    /**
     * A proxy whose proxyState.e.f() equals realm.f() returns its current row index and writes
     * nothing. Otherwise a row index comes from OsObject.b and only non-null strings are written,
     * so a null field leaves that column as the new row has it. The map is not consulted before
     * adding here.
     */
    public static long insert(Realm realm, Field object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().e != null && ((RealmObjectProxy)object).realmGet$proxyState().e.f().equals(realm.f())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().c.c();
        }
        Table table = realm.c(Field.class);
        long tableNativePtr = table.getNativePtr();
        FieldColumnInfo columnInfo = (FieldColumnInfo) realm.f_3.c(Field.class);
        long rowIndex = OsObject.b(realm.e, table);
        cache.put(object, rowIndex);
        FieldRealmProxyInterface objectSource = (FieldRealmProxyInterface) object;
        String realmGet$datum = objectSource.realmGet$datum();
        if (realmGet$datum != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.datumIndex, rowIndex, realmGet$datum, false);
        }
        String realmGet$fieldType = objectSource.realmGet$fieldType();
        if (realmGet$fieldType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fieldTypeIndex, rowIndex, realmGet$fieldType, false);
        }
        return rowIndex;
    }

    /**
     * The table pointer and column info are fetched once and shared by every object in the
     * iterator.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.c(Field.class);
        long tableNativePtr = table.getNativePtr();
        FieldColumnInfo columnInfo = (FieldColumnInfo) realm.f_3.c(Field.class);
        Field object = null;
        while (objects.hasNext()) {
            object = (Field) objects.next();
            // Objects already in the map are skipped, so a duplicate in the iterator yields one
            // row, not two.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().e != null && ((RealmObjectProxy)object).realmGet$proxyState().e.f().equals(realm.f())) {
                    // An object already in this realm is recorded with its existing row index and
                    // gets no new row.
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().c.c());
                    continue;
                }
                long rowIndex = OsObject.b(realm.e, table);
                cache.put(object, rowIndex);
                FieldRealmProxyInterface objectSource = (FieldRealmProxyInterface) object;
                String realmGet$datum = objectSource.realmGet$datum();
                if (realmGet$datum != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.datumIndex, rowIndex, realmGet$datum, false);
                }
                String realmGet$fieldType = objectSource.realmGet$fieldType();
                if (realmGet$fieldType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.fieldTypeIndex, rowIndex, realmGet$fieldType, false);
                }
            }
        }
    }

    /**
     * Same as the single insert except that null fields are written as explicit nulls; for
     * example, datum null and fieldType "x" sets datum to null and fieldType to "x".
     */
    public static long insertOrUpdate(Realm realm, Field object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().e != null && ((RealmObjectProxy)object).realmGet$proxyState().e.f().equals(realm.f())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().c.c();
        }
        Table table = realm.c(Field.class);
        long tableNativePtr = table.getNativePtr();
        FieldColumnInfo columnInfo = (FieldColumnInfo) realm.f_3.c(Field.class);
        long rowIndex = OsObject.b(realm.e, table);
        cache.put(object, rowIndex);
        FieldRealmProxyInterface objectSource = (FieldRealmProxyInterface) object;
        String realmGet$datum = objectSource.realmGet$datum();
        if (realmGet$datum != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.datumIndex, rowIndex, realmGet$datum, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.datumIndex, rowIndex, false);
        }
        String realmGet$fieldType = objectSource.realmGet$fieldType();
        if (realmGet$fieldType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fieldTypeIndex, rowIndex, realmGet$fieldType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.fieldTypeIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Iterator form of insertOrUpdate: the same map and same-realm skipping as the iterator
     * insert, with explicit nulls written as in the single insertOrUpdate.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.c(Field.class);
        long tableNativePtr = table.getNativePtr();
        FieldColumnInfo columnInfo = (FieldColumnInfo) realm.f_3.c(Field.class);
        Field object = null;
        while (objects.hasNext()) {
            object = (Field) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().e != null && ((RealmObjectProxy)object).realmGet$proxyState().e.f().equals(realm.f())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().c.c());
                    continue;
                }
                long rowIndex = OsObject.b(realm.e, table);
                cache.put(object, rowIndex);
                FieldRealmProxyInterface objectSource = (FieldRealmProxyInterface) object;
                String realmGet$datum = objectSource.realmGet$datum();
                if (realmGet$datum != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.datumIndex, rowIndex, realmGet$datum, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.datumIndex, rowIndex, false);
                }
                String realmGet$fieldType = objectSource.realmGet$fieldType();
                if (realmGet$fieldType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.fieldTypeIndex, rowIndex, realmGet$fieldType, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.fieldTypeIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Copies a managed object into a plain Field, using the map to reuse copies across one
     * traversal. Returns null for a null source or once currentDepth exceeds maxDepth, for example
     * depth 2 with maxDepth 1.
     */
    public static Field createDetachedCopy(Field realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Field unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Field();
            // The map entry records the depth at which this source was first copied, which the
            // reuse check compares against.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse the cached object; refill it when it is now reached at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (Field)cachedObject.object;
            }
            unmanagedObject = (Field)cachedObject.object;
            // An object first copied at depth 3 and now reached at depth 1 is refilled and
            // recorded at 1; meeting it again at depth 2 then returns it untouched.
            cachedObject.minDepth = currentDepth;
        }
        FieldRealmProxyInterface unmanagedCopy = (FieldRealmProxyInterface) unmanagedObject;
        FieldRealmProxyInterface realmSource = (FieldRealmProxyInterface) realmObject;
        unmanagedCopy.realmSet$datum(realmSource.realmGet$datum());
        unmanagedCopy.realmSet$fieldType(realmSource.realmGet$fieldType());
        return unmanagedObject;
    }

    @Override
    public String toString() {
        // A proxy failing RealmObject.isValid prints only "Invalid object"; otherwise the output
        // looks like Field = proxy[{datum:abc},{fieldType:null}], with the word null for null
        // fields.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Field = proxy[");
        stringBuilder.append("{datum:");
        stringBuilder.append(realmGet$datum() != null ? realmGet$datum() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fieldType:");
        stringBuilder.append(realmGet$fieldType() != null ? realmGet$fieldType() : "null");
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
        // Built from the same three values equals compares: the string from proxyState.e.f(), the
        // table name and the row index.
        String realmName = proxyState.e.f();
        String tableName = proxyState.c.b().g();
        long rowIndex = proxyState.c.c();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The long row index is folded to an int by XORing its high and low halves; for index 5
        // the term is just 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only instances of exactly this class can compare equal; a plain Field never equals a
        // proxy.
        if (o == null || getClass() != o.getClass()) return false;

        FieldRealmProxy aField = (FieldRealmProxy)o;

        String path = proxyState.e.f();
        String otherPath = aField.proxyState.e.f();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.c.b().g();
        String otherTableName = aField.proxyState.c.b().g();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Two distinct proxy objects over the same row of the same table, with equal
        // proxyState.e.f() strings, are equal, matching hashCode.
        if (proxyState.c.c() != aField.proxyState.c.c()) return false;

        return true;
    }
}
