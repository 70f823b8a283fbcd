/*
 * Binds the LabeledField model, with three nullable string fields datum, label and fieldType, to
 * the table class_LabeledField. Static helpers move data into the realm: insert and insertOrUpdate
 * write rows directly through the native table pointer, copy and copyOrUpdate fill managed objects
 * through their setters, and two methods read JSON from a JSONObject or a stream.
 * createDetachedCopy moves data back out into a plain object. validateTable checks the stored
 * table against the three expected columns and returns their indexes in a ColumnInfo. Instance
 * accessors read and write the row through those indexes, using proxyState and columnInfo, which
 * are set only by realm$injectObjectContext from the thread-local object context.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.calbevex.inc.RealmObjectModels.LabeledField;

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

public class LabeledFieldRealmProxy extends LabeledField implements RealmObjectProxy, LabeledFieldRealmProxyInterface {

    /**
     * Column indexes for the three fields in this row's table, taken from the object context;
     * every accessor reads its column through this.
     */
    private LabeledFieldRealmProxy$ColumnInfo columnInfo;
    /**
     * Realm, row, construction flags and excluded fields for this managed instance; null until
     * realm$injectObjectContext fills it.
     */
    private ProxyState<LabeledField> proxyState;
    /**
     * Field names in declaration order, wrapped unmodifiable so getFieldNames can return the same
     * list each time without callers changing it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> field_names = new ArrayList<>();
        field_names.add("datum");
        field_names.add("label");
        field_names.add("fieldType");
        FIELD_NAMES = Collections.unmodifiableList(field_names);
    }
    /**
     * Marks construction as finished, so later setter calls take the checked path that writes
     * through the row, not the under-construction branch.
     */
    LabeledFieldRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Holds the column index of each of the three string fields; the two copy methods let the base
     * class clone an instance field by field.
     */
    static final class LabeledFieldRealmProxy$ColumnInfo extends ColumnInfo {
        long datumIndex;
        long labelIndex;
        long fieldTypeIndex;

        /**
         * Resolves each column by name and expected STRING type in the given table; the 3 passed
         * to super matches the number of fields.
         */
        LabeledFieldRealmProxy$ColumnInfo(Table table) {
            super(3);
            this.datumIndex = addColumnDetails(table, "datum", RealmFieldType.STRING);
            this.labelIndex = addColumnDetails(table, "label", RealmFieldType.STRING);
            this.fieldTypeIndex = addColumnDetails(table, "fieldType", RealmFieldType.STRING);
        }

        /**
         * Builds a copy with the given mutability, then moves the three indexes across through
         * copy(src, this).
         */
        private LabeledFieldRealmProxy$ColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new LabeledFieldRealmProxy$ColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            LabeledFieldRealmProxy$ColumnInfo src = (LabeledFieldRealmProxy$ColumnInfo) rawSrc;
            LabeledFieldRealmProxy$ColumnInfo dst = (LabeledFieldRealmProxy$ColumnInfo) rawDst;
            dst.datumIndex = src.datumIndex;
            dst.labelIndex = src.labelIndex;
            dst.fieldTypeIndex = src.fieldTypeIndex;
        }
    }

    /**
     * Writes object as a new row without creating a managed object and returns that row's index.
     * An object already managed by a realm at the same file path is not written again; its
     * existing row index is returned. A null field is skipped, so that column keeps whatever
     * createRow gave it.
     */
    public static long insert(Realm realm, LabeledField object, Map<RealmModel, Long> cache) {
        // The match is by file path, so a proxy from a realm at another path is written as a new
        // row, just like a plain object.
        if ((object instanceof RealmObjectProxy) && ((RealmObjectProxy) object).realmGet$proxyState().realm != null && ((RealmObjectProxy) object).realmGet$proxyState().realm.getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().row.getIndex();
        }
        Table table = realm.getTable(LabeledField.class);
        long tableNativePtr = table.getNativePtr();
        LabeledFieldRealmProxy$ColumnInfo columnInfo = (LabeledFieldRealmProxy$ColumnInfo) realm.getSchema().getColumnInfo(LabeledField.class);
        long rowIndex = OsObject.createRow(realm.sharedRealm, table);
        // The cache maps the source object to its row index and is filled before the fields are
        // written.
        cache.put(object, rowIndex);
        String realmGet$datum = ((LabeledFieldRealmProxyInterface) object).realmGet$datum();
        if (realmGet$datum != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.datumIndex, rowIndex, realmGet$datum, false);
        }
        String realmGet$label = ((LabeledFieldRealmProxyInterface) object).realmGet$label();
        if (realmGet$label != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.labelIndex, rowIndex, realmGet$label, false);
        }
        String realmGet$fieldType = ((LabeledFieldRealmProxyInterface) object).realmGet$fieldType();
        if (realmGet$fieldType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fieldTypeIndex, rowIndex, realmGet$fieldType, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insert: the table, pointer and column info are fetched once for the whole
     * iterator. Objects already in the cache are skipped, so a repeat yields one row; iterating a,
     * b, a creates two rows. Each element is cast to LabeledField, so another model type raises
     * ClassCastException.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(LabeledField.class);
        long tableNativePtr = table.getNativePtr();
        LabeledFieldRealmProxy$ColumnInfo columnInfo = (LabeledFieldRealmProxy$ColumnInfo) realm.getSchema().getColumnInfo(LabeledField.class);
        while (objects.hasNext()) {
            LabeledField object = (LabeledField) objects.next();
            if (!cache.containsKey(object)) {
                if ((object instanceof RealmObjectProxy) && ((RealmObjectProxy) object).realmGet$proxyState().realm != null && ((RealmObjectProxy) object).realmGet$proxyState().realm.getPath().equals(realm.getPath())) {
                    // An object already managed at this path gets its existing row index cached
                    // and no new row.
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().row.getIndex());
                } else {
                    long rowIndex = OsObject.createRow(realm.sharedRealm, table);
                    cache.put(object, rowIndex);
                    String realmGet$datum = ((LabeledFieldRealmProxyInterface) object).realmGet$datum();
                    if (realmGet$datum != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.datumIndex, rowIndex, realmGet$datum, false);
                    }
                    String realmGet$label = ((LabeledFieldRealmProxyInterface) object).realmGet$label();
                    if (realmGet$label != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.labelIndex, rowIndex, realmGet$label, false);
                    }
                    String realmGet$fieldType = ((LabeledFieldRealmProxyInterface) object).realmGet$fieldType();
                    if (realmGet$fieldType != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.fieldTypeIndex, rowIndex, realmGet$fieldType, false);
                    }
                }
            }
        }
    }

    /**
     * Works like the single insert, but a null field is written as an explicit null instead of
     * being skipped, so all three columns of the new row are set. For an object not managed at
     * this path a new row comes from createRow.
     */
    public static long insertOrUpdate(Realm realm, LabeledField object, Map<RealmModel, Long> cache) {
        if ((object instanceof RealmObjectProxy) && ((RealmObjectProxy) object).realmGet$proxyState().realm != null && ((RealmObjectProxy) object).realmGet$proxyState().realm.getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().row.getIndex();
        }
        Table table = realm.getTable(LabeledField.class);
        long tableNativePtr = table.getNativePtr();
        LabeledFieldRealmProxy$ColumnInfo columnInfo = (LabeledFieldRealmProxy$ColumnInfo) realm.getSchema().getColumnInfo(LabeledField.class);
        long rowIndex = OsObject.createRow(realm.sharedRealm, table);
        cache.put(object, rowIndex);
        String realmGet$datum = ((LabeledFieldRealmProxyInterface) object).realmGet$datum();
        if (realmGet$datum != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.datumIndex, rowIndex, realmGet$datum, false);
        } else {
            // Writing null explicitly is the one difference from insert.
            Table.nativeSetNull(tableNativePtr, columnInfo.datumIndex, rowIndex, false);
        }
        String realmGet$label = ((LabeledFieldRealmProxyInterface) object).realmGet$label();
        if (realmGet$label != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.labelIndex, rowIndex, realmGet$label, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.labelIndex, rowIndex, false);
        }
        String realmGet$fieldType = ((LabeledFieldRealmProxyInterface) object).realmGet$fieldType();
        if (realmGet$fieldType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fieldTypeIndex, rowIndex, realmGet$fieldType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.fieldTypeIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate with the same cache skipping as the bulk insert; each new row
     * gets all three columns written, whether null or not.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(LabeledField.class);
        long tableNativePtr = table.getNativePtr();
        LabeledFieldRealmProxy$ColumnInfo columnInfo = (LabeledFieldRealmProxy$ColumnInfo) realm.getSchema().getColumnInfo(LabeledField.class);
        while (objects.hasNext()) {
            LabeledField object = (LabeledField) objects.next();
            if (!cache.containsKey(object)) {
                if ((object instanceof RealmObjectProxy) && ((RealmObjectProxy) object).realmGet$proxyState().realm != null && ((RealmObjectProxy) object).realmGet$proxyState().realm.getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().row.getIndex());
                } else {
                    long rowIndex = OsObject.createRow(realm.sharedRealm, table);
                    cache.put(object, rowIndex);
                    String realmGet$datum = ((LabeledFieldRealmProxyInterface) object).realmGet$datum();
                    if (realmGet$datum != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.datumIndex, rowIndex, realmGet$datum, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.datumIndex, rowIndex, false);
                    }
                    String realmGet$label = ((LabeledFieldRealmProxyInterface) object).realmGet$label();
                    if (realmGet$label != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.labelIndex, rowIndex, realmGet$label, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.labelIndex, rowIndex, false);
                    }
                    String realmGet$fieldType = ((LabeledFieldRealmProxyInterface) object).realmGet$fieldType();
                    if (realmGet$fieldType != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.fieldTypeIndex, rowIndex, realmGet$fieldType, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.fieldTypeIndex, rowIndex, false);
                    }
                }
            }
        }
    }

    /**
     * Creates a new managed object and sets only the keys present in json. An absent key leaves
     * its column as created, and an explicit JSON null sets it to null. Example: {"label":null}
     * sets label to null and leaves datum and fieldType as they were. Keys other than the three
     * are ignored.
     */
    public static LabeledField createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        LabeledField obj = (LabeledField) realm.createObjectInternal(LabeledField.class, true, Collections.<String>emptyList());
        if (json.has("datum")) {
            // isNull is tested first so a JSON null becomes a null column and never reaches
            // getString.
            if (json.isNull("datum")) {
                ((LabeledFieldRealmProxyInterface) obj).realmSet$datum(null);
            } else {
                ((LabeledFieldRealmProxyInterface) obj).realmSet$datum(json.getString("datum"));
            }
        }
        if (json.has("label")) {
            if (json.isNull("label")) {
                ((LabeledFieldRealmProxyInterface) obj).realmSet$label(null);
            } else {
                ((LabeledFieldRealmProxyInterface) obj).realmSet$label(json.getString("label"));
            }
        }
        if (json.has("fieldType")) {
            if (json.isNull("fieldType")) {
                ((LabeledFieldRealmProxyInterface) obj).realmSet$fieldType(null);
            } else {
                ((LabeledFieldRealmProxyInterface) obj).realmSet$fieldType(json.getString("fieldType"));
            }
        }
        return obj;
    }

    /**
     * Returns the existing LabeledField schema if there is one; otherwise it creates one and adds
     * the three STRING fields, each with the same three false flags. A second call finds the
     * schema and adds nothing.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        RealmObjectSchema realmObjectSchema;
        if (realmSchema.contains("LabeledField")) {
            realmObjectSchema = realmSchema.get("LabeledField");
        } else {
            realmObjectSchema = realmSchema.create("LabeledField");
            realmObjectSchema.add("datum", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("label", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("fieldType", RealmFieldType.STRING, false, false, false);
        }
        return realmObjectSchema;
    }

    @TargetApi(11)
    public static LabeledField createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        LabeledField obj = new LabeledField();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("datum")) {
                // A null token has to be consumed with skipValue because nextString would throw on
                // it.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((LabeledFieldRealmProxyInterface) obj).realmSet$datum(null);
                } else {
                    ((LabeledFieldRealmProxyInterface) obj).realmSet$datum(reader.nextString());
                }
            } else if (name.equals("label")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((LabeledFieldRealmProxyInterface) obj).realmSet$label(null);
                } else {
                    ((LabeledFieldRealmProxyInterface) obj).realmSet$label(reader.nextString());
                }
            } else if (!name.equals("fieldType")) {
                reader.skipValue();
            } else if (reader.peek() == JsonToken.NULL) {
                reader.skipValue();
                ((LabeledFieldRealmProxyInterface) obj).realmSet$fieldType(null);
            } else {
                ((LabeledFieldRealmProxyInterface) obj).realmSet$fieldType(reader.nextString());
            }
        }
        // Consumes the closing brace, so the whole object has been read before copyToRealm runs.
        reader.endObject();
        // copyToRealm returns the managed object that the caller gets.
        LabeledField labeledField = (LabeledField) realm.copyToRealm(obj);
        return labeledField;
    }

    /**
     * Returns a managed LabeledField for object. A proxy whose realm belongs to another thread is
     * rejected with IllegalArgumentException, and this is checked before the path test. An object
     * already managed at the same path is returned unchanged. Otherwise a cached result is reused,
     * and on a miss copy builds a new one.
     */
    public static LabeledField copyOrUpdate(Realm realm, LabeledField object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if ((object instanceof RealmObjectProxy) && ((RealmObjectProxy) object).realmGet$proxyState().realm != null && ((RealmObjectProxy) object).realmGet$proxyState().realm.threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        } else if (!((object instanceof RealmObjectProxy) && ((RealmObjectProxy) object).realmGet$proxyState().realm != null && ((RealmObjectProxy) object).realmGet$proxyState().realm.getPath().equals(realm.getPath()))) {
            BaseRealm.objectContext.get();
            Object cachedRealmObject = cache.get(object);
            // A cache hit returns the managed object made earlier with the same cache, so one
            // source object maps to one managed object.
            return cachedRealmObject != null ? (LabeledField) cachedRealmObject : copy(realm, object, update, cache);
        } else {
            return object;
        }
    }

    /**
     * Creates a new managed object and copies the three fields through its proxy setters. The
     * cache entry is stored before the fields are copied, so another lookup of the same source
     * object with this cache returns this object instead of making a second one.
     */
    public static LabeledField copy(Realm realm, LabeledField newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        Object cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (LabeledField) cachedRealmObject;
        }
        LabeledField realmObject = (LabeledField) realm.createObjectInternal(LabeledField.class, false, Collections.<String>emptyList());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        LabeledFieldRealmProxyInterface labeledFieldRealmProxyInterface = (LabeledFieldRealmProxyInterface) realmObject;
        LabeledFieldRealmProxyInterface labeledFieldRealmProxyInterface2 = (LabeledFieldRealmProxyInterface) newObject;
        labeledFieldRealmProxyInterface.realmSet$datum(labeledFieldRealmProxyInterface2.realmGet$datum());
        labeledFieldRealmProxyInterface.realmSet$label(labeledFieldRealmProxyInterface2.realmGet$label());
        labeledFieldRealmProxyInterface.realmSet$fieldType(labeledFieldRealmProxyInterface2.realmGet$fieldType());
        return realmObject;
    }

    /**
     * Builds a plain LabeledField holding the same three values. It returns null when realmObject
     * is null or currentDepth is above maxDepth. The cache keeps each copy with the smallest depth
     * at which it was reached. Example: first reached at depth 2 and then at depth 1, the second
     * call refills the copy and lowers minDepth to 1; a later call at depth 3 returns it as it is.
     */
    public static LabeledField createDetachedCopy(LabeledField realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        LabeledField unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new LabeledField();
            cache.put(realmObject, new CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else if (currentDepth >= cachedObject.minDepth) {
            return (LabeledField) cachedObject.object;
        } else {
            unmanagedObject = (LabeledField) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        LabeledFieldRealmProxyInterface labeledFieldRealmProxyInterface = (LabeledFieldRealmProxyInterface) unmanagedObject;
        LabeledFieldRealmProxyInterface labeledFieldRealmProxyInterface2 = (LabeledFieldRealmProxyInterface) realmObject;
        labeledFieldRealmProxyInterface.realmSet$datum(labeledFieldRealmProxyInterface2.realmGet$datum());
        labeledFieldRealmProxyInterface.realmSet$label(labeledFieldRealmProxyInterface2.realmGet$label());
        labeledFieldRealmProxyInterface.realmSet$fieldType(labeledFieldRealmProxyInterface2.realmGet$fieldType());
        return unmanagedObject;
    }

    /**
     * Checks that the stored table has the three fields as nullable STRING columns and returns
     * their indexes. Each mismatch throws RealmMigrationNeededException carrying the file path: a
     * missing table, fewer than 3 columns, a primary key, or a field that is missing, of another
     * type or not nullable. More than 3 columns throws only when allowExtraColumns is false;
     * otherwise it is logged and the checks go on.
     */
    public static LabeledFieldRealmProxy$ColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (sharedRealm.hasTable("class_LabeledField")) {
            Table table = sharedRealm.getTable("class_LabeledField");
            long columnCount = table.getColumnCount();
            // Example: 4 columns with allowExtraColumns true passes this step, while 2 columns
            // always throws.
            if (columnCount != 3) {
                if (columnCount < 3) {
                    throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is less than expected - expected 3 but was " + columnCount);
                } else if (allowExtraColumns) {
                    RealmLog.a("Field count is more than expected - expected 3 but was %1$d", columnCount);
                } else {
                    throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is more than expected - expected 3 but was " + columnCount);
                }
            }
            // Name-to-type map of every column, extra ones included, used by the per-field checks
            // below.
            Map<String, RealmFieldType> columnTypes = new HashMap<>();
            for (long i = 0; i < columnCount; i++) {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }
            // Built before the checks so isColumnNullable can use the resolved column indexes.
            LabeledFieldRealmProxy$ColumnInfo columnInfo = new LabeledFieldRealmProxy$ColumnInfo(table);
            // A table with a primary key is rejected, since this model declares none.
            if (table.hasPrimaryKey()) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary Key defined for field " + table.getColumnName(table.getPrimaryKey()) + " was removed.");
            } else if (columnTypes.containsKey("datum")) {
                if (columnTypes.get("datum") != RealmFieldType.STRING) {
                    throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'datum' in existing Realm file.");
                } else if (!table.isColumnNullable(columnInfo.datumIndex)) {
                    throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'datum' is required. Either set @Required to field 'datum' or migrate using RealmObjectSchema.setNullable().");
                } else if (columnTypes.containsKey("label")) {
                    if (columnTypes.get("label") != RealmFieldType.STRING) {
                        throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'label' in existing Realm file.");
                    } else if (!table.isColumnNullable(columnInfo.labelIndex)) {
                        throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'label' is required. Either set @Required to field 'label' or migrate using RealmObjectSchema.setNullable().");
                    } else if (columnTypes.containsKey("fieldType")) {
                        if (columnTypes.get("fieldType") != RealmFieldType.STRING) {
                            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'fieldType' in existing Realm file.");
                        } else if (table.isColumnNullable(columnInfo.fieldTypeIndex)) {
                            // The one successful exit: all three fields exist as nullable STRING
                            // columns.
                            return columnInfo;
                        } else {
                            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'fieldType' is required. Either set @Required to field 'fieldType' or migrate using RealmObjectSchema.setNullable().");
                        }
                    } else {
                        throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'fieldType' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
                    }
                } else {
                    throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'label' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
                }
            } else {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'datum' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            }
        }
        // Reached only when the table is absent, since every branch inside the if above returns or
        // throws.
        throw new RealmMigrationNeededException(sharedRealm.getPath(), "The 'LabeledField' class is missing from the schema for this Realm.");
    }

    public static String getTableName() {
        // Table name checked by validateTable: the model name with the class_ prefix.
        return "class_LabeledField";
    }

    public static List<String> getFieldNames() {
        // Returns the shared unmodifiable list; an attempt to add or remove a name throws
        // UnsupportedOperationException.
        return FIELD_NAMES;
    }

    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("LabeledField = proxy[");
        stringBuilder.append("{datum:");
        stringBuilder.append(realmGet$datum() != null ? realmGet$datum() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{label:");
        stringBuilder.append(realmGet$label() != null ? realmGet$label() : "null");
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
        return this.proxyState;
    }

    @Override
    public int hashCode() {
        String realmName = this.proxyState.realm.getPath();
        String tableName = this.proxyState.row.getTable().getName();
        long rowIndex = this.proxyState.row.getIndex();
        int i = 0;
        int result = ((((17 * 31) + (realmName != null ? realmName.hashCode() : 0)) * 31) + (tableName != null ? tableName.hashCode() : 0)) * 31;
        if (rowIndex != 0) {
            i = (int) (rowIndex ^ (rowIndex >>> 32));
        }
        return result + i;
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState == null) {
            BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
            this.columnInfo = (LabeledFieldRealmProxy$ColumnInfo) context.getColumnInfo();
            this.proxyState = new ProxyState<LabeledField>(this);
            this.proxyState.realm = context.getRealm();
            this.proxyState.row = context.getRow();
            this.proxyState.acceptDefaultValue = context.getAcceptDefaultValue();
            this.proxyState.excludeFields = context.getExcludeFields();
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        LabeledFieldRealmProxy aLabeledField = (LabeledFieldRealmProxy) o;
        String path = this.proxyState.realm.getPath();
        String otherPath = aLabeledField.proxyState.realm.getPath();
        // A null path on both sides counts as a match; a null path on one side only does not.
        if (path == null ? otherPath != null : !path.equals(otherPath)) {
            return false;
        }
        String tableName = this.proxyState.row.getTable().getName();
        String otherTableName = aLabeledField.proxyState.row.getTable().getName();
        // Null table names on both sides also count as a match; only then are the row indexes
        // compared.
        if (tableName == null ? otherTableName == null : tableName.equals(otherTableName)) {
            return this.proxyState.row.getIndex() == aLabeledField.proxyState.row.getIndex();
        } else {
            return false;
        }
    }

    @Override
    public String realmGet$datum() {
        this.proxyState.realm.checkIfValid();
        return this.proxyState.row.getString(this.columnInfo.datumIndex);
    }

    @Override
    public void realmSet$datum(String value) {
        if (this.proxyState.underConstruction) {
            if (this.proxyState.acceptDefaultValue) {
                Row row = this.proxyState.row;
                if (value == null) {
                    row.getTable().setNull(this.columnInfo.datumIndex, row.getIndex());
                } else {
                    row.getTable().setString(this.columnInfo.datumIndex, row.getIndex(), value);
                }
            }
            return;
        }
        this.proxyState.realm.checkIfValid();
        if (value == null) {
            this.proxyState.row.setNull(this.columnInfo.datumIndex);
        } else {
            this.proxyState.row.setString(this.columnInfo.datumIndex, value);
        }
    }

    @Override
    public String realmGet$label() {
        this.proxyState.realm.checkIfValid();
        return this.proxyState.row.getString(this.columnInfo.labelIndex);
    }

    @Override
    public void realmSet$label(String value) {
        if (this.proxyState.underConstruction) {
            if (this.proxyState.acceptDefaultValue) {
                Row row = this.proxyState.row;
                if (value == null) {
                    row.getTable().setNull(this.columnInfo.labelIndex, row.getIndex());
                } else {
                    row.getTable().setString(this.columnInfo.labelIndex, row.getIndex(), value);
                }
            }
            return;
        }
        this.proxyState.realm.checkIfValid();
        if (value == null) {
            this.proxyState.row.setNull(this.columnInfo.labelIndex);
        } else {
            this.proxyState.row.setString(this.columnInfo.labelIndex, value);
        }
    }

    @Override
    public String realmGet$fieldType() {
        this.proxyState.realm.checkIfValid();
        return this.proxyState.row.getString(this.columnInfo.fieldTypeIndex);
    }

    @Override
    public void realmSet$fieldType(String value) {
        if (this.proxyState.underConstruction) {
            if (this.proxyState.acceptDefaultValue) {
                Row row = this.proxyState.row;
                if (value == null) {
                    row.getTable().setNull(this.columnInfo.fieldTypeIndex, row.getIndex());
                } else {
                    row.getTable().setString(this.columnInfo.fieldTypeIndex, row.getIndex(), value);
                }
            }
            return;
        }
        this.proxyState.realm.checkIfValid();
        if (value == null) {
            this.proxyState.row.setNull(this.columnInfo.fieldTypeIndex);
        } else {
            this.proxyState.row.setString(this.columnInfo.fieldTypeIndex, value);
        }
    }
}
