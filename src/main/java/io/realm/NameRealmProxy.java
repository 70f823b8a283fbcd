/*
 * Maps the Name model onto a table of five nullable string columns. NameColumnInfo records each
 * column's index, and every accessor reads or writes the bound row through those indices. Static
 * helpers move data both ways: they build objects from a JSONObject or a streaming JsonReader,
 * insert plain objects straight into the table through its native pointer, copy objects into a
 * Realm, and make detached copies. validateTable checks an existing table for the five expected
 * string columns and returns a NameColumnInfo built from it. Accessors need
 * realm$injectObjectContext to have run first, because columnInfo and proxyState are both assigned
 * there.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.calbevex.inc.RealmObjectModels.Name;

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

/**
 * Realm proxy for {@link Name}; reads and writes its fields through the row of the "class_Name" table.
 */
public class NameRealmProxy extends Name implements RealmObjectProxy, NameRealmProxyInterface {

    /**
     * Holds one column index per string field. Each index is obtained by calling a(table, name,
     * STRING) with the field's name. The five longs are plain fields, so any copy keeps the
     * numbers it held when it was made.
     */
    static final class NameColumnInfo extends ColumnInfo {
        long salutationIndex;
        long firstIndex;
        long lastIndex;
        long middleInitialIndex;
        long suffixIndex;

        NameColumnInfo(Table table) {
            // The 5 passed to super equals the number of indices set below. Adding a field means
            // changing this count along with FIELD_NAMES, createRealmObjectSchema and
            // validateTable.
            super(5);
            this.salutationIndex = a(table, "salutation", RealmFieldType.STRING);
            this.firstIndex = a(table, "first", RealmFieldType.STRING);
            this.lastIndex = a(table, "last", RealmFieldType.STRING);
            this.middleInitialIndex = a(table, "middleInitial", RealmFieldType.STRING);
            this.suffixIndex = a(table, "suffix", RealmFieldType.STRING);
        }

        /**
         * Copies src with the given mutable flag, then calls the a(ColumnInfo, ColumnInfo)
         * override below to carry over all five indices. Without that call, every index of the new
         * object would stay 0.
         */
        private NameColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            a(src, this);
        }

        @Override
        protected final ColumnInfo a(boolean mutable) {
            // Returns a new NameColumnInfo with the same five indices as this one and the
            // requested mutable flag.
            return new NameColumnInfo(this, mutable);
        }

        @Override
        protected final void a(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both casts throw ClassCastException if an argument is not a NameColumnInfo. The
            // assignments must cover every index field, or a copy silently keeps 0 for any field
            // left out.
            final NameColumnInfo src = (NameColumnInfo) rawSrc;
            final NameColumnInfo dst = (NameColumnInfo) rawDst;
            dst.salutationIndex = src.salutationIndex;
            dst.firstIndex = src.firstIndex;
            dst.lastIndex = src.lastIndex;
            dst.middleInitialIndex = src.middleInitialIndex;
            dst.suffixIndex = src.suffixIndex;
        }
    }

    /**
     * Both fields stay null until realm$injectObjectContext runs, and every getter, setter,
     * hashCode and equals dereferences them.
     */
    private NameColumnInfo columnInfo;
    private ProxyState<Name> proxyState;
    /**
     * Field names in column order, wrapped unmodifiable so getFieldNames can hand out this same
     * instance. Any attempt to change the list throws UnsupportedOperationException.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<>();
        fieldNames.add("salutation");
        fieldNames.add("first");
        fieldNames.add("last");
        fieldNames.add("middleInitial");
        fieldNames.add("suffix");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * proxyState must already be non-null when this line runs, since this class assigns it only in
     * realm$injectObjectContext.
     */
    NameRealmProxy() {
        proxyState.a();
    }

    @SuppressWarnings("cast")
    @Override
    public void realm$injectObjectContext() {
        // Later calls return at once, so the proxy keeps the first context it received.
        if (this.proxyState != null) {
            return;
        }
        // The context from BaseRealm.g_3.get() supplies everything set here. Its c becomes
        // columnInfo, and its a, b, d and e fill the new ProxyState's e, c, f and g.
        final BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.g_3.get();
        this.columnInfo = (NameColumnInfo) context.c;
        this.proxyState = new ProxyState<Name>(this);
        this.proxyState.e = context.a;
        this.proxyState.c = context.b;
        this.proxyState.f = context.d;
        this.proxyState.g = context.e;
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$salutation() {
        // proxyState.e.e() runs before each read. The value then comes from the row proxyState.c
        // at salutationIndex through k.
        proxyState.e.e();
        return proxyState.c.k(columnInfo.salutationIndex);
    }

    @Override
    public void realmSet$salutation(String value) {
        // Setters take one of two paths. When proxyState.b is set, the write goes through the
        // row's table row.b(), addressed by row.c(), and is dropped without error when
        // proxyState.f is false. Otherwise proxyState.e.e() runs and the row itself is written. On
        // both paths a null takes a separate call with no value argument instead of being passed
        // through.
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.b().b(columnInfo.salutationIndex, row.c());
                return;
            }
            row.b().b(columnInfo.salutationIndex, row.c(), value);
            return;
        }

        // Direct path: c(index) stores null, and a(index, value) stores a non-null string.
        proxyState.e.e();
        if (value == null) {
            proxyState.c.c(columnInfo.salutationIndex);
            return;
        }
        proxyState.c.a(columnInfo.salutationIndex, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$first() {
        // Reads firstIndex the same way realmGet$salutation reads its column.
        proxyState.e.e();
        return proxyState.c.k(columnInfo.firstIndex);
    }

    @Override
    public void realmSet$first(String value) {
        // Same two-path write as realmSet$salutation, aimed at firstIndex.
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.b().b(columnInfo.firstIndex, row.c());
                return;
            }
            row.b().b(columnInfo.firstIndex, row.c(), value);
            return;
        }

        proxyState.e.e();
        if (value == null) {
            proxyState.c.c(columnInfo.firstIndex);
            return;
        }
        proxyState.c.a(columnInfo.firstIndex, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$last() {
        // Reads lastIndex the same way realmGet$salutation reads its column.
        proxyState.e.e();
        return proxyState.c.k(columnInfo.lastIndex);
    }

    @Override
    public void realmSet$last(String value) {
        // Same two-path write as realmSet$salutation, aimed at lastIndex.
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.b().b(columnInfo.lastIndex, row.c());
                return;
            }
            row.b().b(columnInfo.lastIndex, row.c(), value);
            return;
        }

        proxyState.e.e();
        if (value == null) {
            proxyState.c.c(columnInfo.lastIndex);
            return;
        }
        proxyState.c.a(columnInfo.lastIndex, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$middleInitial() {
        // Reads middleInitialIndex the same way realmGet$salutation reads its column.
        proxyState.e.e();
        return proxyState.c.k(columnInfo.middleInitialIndex);
    }

    @Override
    public void realmSet$middleInitial(String value) {
        // Same two-path write as realmSet$salutation, aimed at middleInitialIndex.
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.b().b(columnInfo.middleInitialIndex, row.c());
                return;
            }
            row.b().b(columnInfo.middleInitialIndex, row.c(), value);
            return;
        }

        proxyState.e.e();
        if (value == null) {
            proxyState.c.c(columnInfo.middleInitialIndex);
            return;
        }
        proxyState.c.a(columnInfo.middleInitialIndex, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$suffix() {
        // Reads suffixIndex the same way realmGet$salutation reads its column.
        proxyState.e.e();
        return proxyState.c.k(columnInfo.suffixIndex);
    }

    @Override
    public void realmSet$suffix(String value) {
        // Same two-path write as realmSet$salutation, aimed at suffixIndex.
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.b().b(columnInfo.suffixIndex, row.c());
                return;
            }
            row.b().b(columnInfo.suffixIndex, row.c(), value);
            return;
        }

        proxyState.e.e();
        if (value == null) {
            proxyState.c.c(columnInfo.suffixIndex);
            return;
        }
        proxyState.c.a(columnInfo.suffixIndex, value);
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        // Returns the live ProxyState, not a copy. insert, insertOrUpdate and copyOrUpdate read
        // its e and c fields to decide whether an object already has a row in the target Realm.
        return proxyState;
    }

    public static String getTableName() {
        // validateTable looks up this same string, so the two must change together.
        return "class_Name";
    }

    public static List<String> getFieldNames() {
        // Every call returns the same list instance, and callers cannot modify it.
        return FIELD_NAMES;
    }

    @SuppressWarnings("cast")
    public static Name createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // The exclude list is empty, so no field is left out when obj is created. The setters
        // below all write to that returned object.
        final List<String> excludeFields = Collections.emptyList();
        Name obj = realm.a(Name.class, true, excludeFields);
        // An absent key leaves the field unchanged, an explicit JSON null stores null, and any
        // other value is written from getString. Example: {"first":"Ann","last":null} sets first
        // to "Ann" and last to null, and leaves the other three fields as created. Keys other than
        // the five names are ignored.
        if (json.has("salutation")) {
            if (json.isNull("salutation")) {
                ((NameRealmProxyInterface) obj).realmSet$salutation(null);
            } else {
                ((NameRealmProxyInterface)obj).realmSet$salutation((String)json.getString("salutation"));
            }
        }
        if (json.has("first")) {
            if (json.isNull("first")) {
                ((NameRealmProxyInterface) obj).realmSet$first(null);
            } else {
                ((NameRealmProxyInterface)obj).realmSet$first((String)json.getString("first"));
            }
        }
        if (json.has("last")) {
            if (json.isNull("last")) {
                ((NameRealmProxyInterface) obj).realmSet$last(null);
            } else {
                ((NameRealmProxyInterface)obj).realmSet$last((String)json.getString("last"));
            }
        }
        if (json.has("middleInitial")) {
            if (json.isNull("middleInitial")) {
                ((NameRealmProxyInterface) obj).realmSet$middleInitial(null);
            } else {
                ((NameRealmProxyInterface)obj).realmSet$middleInitial((String)json.getString("middleInitial"));
            }
        }
        if (json.has("suffix")) {
            if (json.isNull("suffix")) {
                ((NameRealmProxyInterface) obj).realmSet$suffix(null);
            } else {
                ((NameRealmProxyInterface)obj).realmSet$suffix((String)json.getString("suffix"));
            }
        }
        // Returns the object produced by realm.a, with only the fields present in json changed.
        return obj;
    }

    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        // When realmSchema.c("Name") is true, the existing entry from a("Name") is returned
        // untouched. The field definitions below apply only to a new entry from b("Name").
        if (realmSchema.c("Name")) {
            return realmSchema.a("Name");
        }
        RealmObjectSchema realmObjectSchema = realmSchema.b("Name");
        // All five fields use STRING with the same three false flags. validateTable later expects
        // exactly these names and this type.
        realmObjectSchema.a("salutation", RealmFieldType.STRING, false, false, false);
        realmObjectSchema.a("first", RealmFieldType.STRING, false, false, false);
        realmObjectSchema.a("last", RealmFieldType.STRING, false, false, false);
        realmObjectSchema.a("middleInitial", RealmFieldType.STRING, false, false, false);
        realmObjectSchema.a("suffix", RealmFieldType.STRING, false, false, false);
        return realmObjectSchema;
    }

    @SuppressWarnings("cast")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static Name createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Values are gathered in a plain new Name, and the object is handed to realm.a only after
        // the whole JSON object has been read. The result of that call is returned, not obj.
        final Name obj = new Name();
        reader.beginObject();
        // Keys may come in any order, and a repeated key overwrites the value set earlier.
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("salutation")) {
                // A JSON null must be consumed with skipValue before the next nextName call.
                // Leaving it unread would put the reader out of step with the stream.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((NameRealmProxyInterface) obj).realmSet$salutation(null);
                } else {
                    ((NameRealmProxyInterface) obj).realmSet$salutation((String) reader.nextString());
                }
            } else if (name.equals("first")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((NameRealmProxyInterface) obj).realmSet$first(null);
                } else {
                    ((NameRealmProxyInterface) obj).realmSet$first((String) reader.nextString());
                }
            } else if (name.equals("last")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((NameRealmProxyInterface) obj).realmSet$last(null);
                } else {
                    ((NameRealmProxyInterface) obj).realmSet$last((String) reader.nextString());
                }
            } else if (name.equals("middleInitial")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((NameRealmProxyInterface) obj).realmSet$middleInitial(null);
                } else {
                    ((NameRealmProxyInterface) obj).realmSet$middleInitial((String) reader.nextString());
                }
            } else if (name.equals("suffix")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((NameRealmProxyInterface) obj).realmSet$suffix(null);
                } else {
                    ((NameRealmProxyInterface) obj).realmSet$suffix((String) reader.nextString());
                }
            } else {
                // Unknown keys are skipped whole, nested values included, so extra keys in the
                // JSON do not stop parsing.
                reader.skipValue();
            }
        }
        // endObject needs every value of the object to have been consumed, which the loop ensures
        // by reading or skipping each one.
        reader.endObject();
        Name managedObject = (Name) realm.a(obj);
        return managedObject;
    }

    public static long insert(Realm realm, Name object, Map<RealmModel, Long> cache) {
        // Early return when the object already has a proxyState whose e.f() equals realm.f(). Its
        // current row index from c.c() is returned and nothing is written.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().e != null && ((RealmObjectProxy) object).realmGet$proxyState().e.f().equals(realm.f())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().c.c();
        }
        Table table = realm.c(Name.class);
        long tableNativePtr = table.getNativePtr();
        // Column indices come from realm.f_3.c(Name.class), cast to NameColumnInfo. The native
        // writes below address columns by these numbers.
        NameColumnInfo columnInfo = (NameColumnInfo) realm.f_3.c(Name.class);
        // The row index returned by OsObject.b is put into cache before any field is written.
        long rowIndex = OsObject.b(realm.e, table);
        cache.put(object, rowIndex);
        String str_salutation = ((NameRealmProxyInterface)object).realmGet$salutation();
        // Only non-null values are written here, so a null field leaves the new row's column as
        // OsObject.b produced it. insertOrUpdate differs by writing null explicitly.
        if (str_salutation != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.salutationIndex, rowIndex, str_salutation, false);
        }
        String str_first = ((NameRealmProxyInterface)object).realmGet$first();
        if (str_first != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.firstIndex, rowIndex, str_first, false);
        }
        String str_last = ((NameRealmProxyInterface)object).realmGet$last();
        if (str_last != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.lastIndex, rowIndex, str_last, false);
        }
        String str_middleInitial = ((NameRealmProxyInterface)object).realmGet$middleInitial();
        if (str_middleInitial != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.middleInitialIndex, rowIndex, str_middleInitial, false);
        }
        String str_suffix = ((NameRealmProxyInterface)object).realmGet$suffix();
        if (str_suffix != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.suffixIndex, rowIndex, str_suffix, false);
        }
        return rowIndex;
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        // The table, its native pointer and the column indices are fetched once and reused for
        // every object in the loop.
        Table table = realm.c(Name.class);
        long tableNativePtr = table.getNativePtr();
        NameColumnInfo columnInfo = (NameColumnInfo) realm.f_3.c(Name.class);
        Name object = null;
        while (objects.hasNext()) {
            // Each element is cast to Name, so an element of another model type throws
            // ClassCastException.
            object = (Name) objects.next();
            // Objects already in cache are skipped, so an object that appears twice in the
            // iterator gets only one row.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().e != null && ((RealmObjectProxy) object).realmGet$proxyState().e.f().equals(realm.f())) {
                    // Objects that pass the same e.f() versus realm.f() test as the single insert
                    // are only recorded with their existing row index.
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().c.c());
                } else {
                    // Any other object gets the same row creation and non-null-only writes as
                    // insert(Realm, Name, Map).
                    long rowIndex = OsObject.b(realm.e, table);
                    cache.put(object, rowIndex);
                    String str_salutation = ((NameRealmProxyInterface)object).realmGet$salutation();
                    if (str_salutation != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.salutationIndex, rowIndex, str_salutation, false);
                    }
                    String str_first = ((NameRealmProxyInterface)object).realmGet$first();
                    if (str_first != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.firstIndex, rowIndex, str_first, false);
                    }
                    String str_last = ((NameRealmProxyInterface)object).realmGet$last();
                    if (str_last != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.lastIndex, rowIndex, str_last, false);
                    }
                    String str_middleInitial = ((NameRealmProxyInterface)object).realmGet$middleInitial();
                    if (str_middleInitial != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.middleInitialIndex, rowIndex, str_middleInitial, false);
                    }
                    String str_suffix = ((NameRealmProxyInterface)object).realmGet$suffix();
                    if (str_suffix != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.suffixIndex, rowIndex, str_suffix, false);
                    }
                }
            }
        }
    }

    public static long insertOrUpdate(Realm realm, Name object, Map<RealmModel, Long> cache) {
        // Same early return as insert: an object whose e.f() equals realm.f() yields its current
        // row index untouched.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().e != null && ((RealmObjectProxy) object).realmGet$proxyState().e.f().equals(realm.f())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().c.c();
        }
        Table table = realm.c(Name.class);
        long tableNativePtr = table.getNativePtr();
        NameColumnInfo columnInfo = (NameColumnInfo) realm.f_3.c(Name.class);
        // Same row creation and caching as insert. The difference is that null values are written
        // with nativeSetNull, so all five columns are set explicitly.
        long rowIndex = OsObject.b(realm.e, table);
        cache.put(object, rowIndex);
        String str_salutation = ((NameRealmProxyInterface)object).realmGet$salutation();
        if (str_salutation != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.salutationIndex, rowIndex, str_salutation, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.salutationIndex, rowIndex, false);
        }
        String str_first = ((NameRealmProxyInterface)object).realmGet$first();
        if (str_first != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.firstIndex, rowIndex, str_first, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.firstIndex, rowIndex, false);
        }
        String str_last = ((NameRealmProxyInterface)object).realmGet$last();
        if (str_last != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.lastIndex, rowIndex, str_last, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lastIndex, rowIndex, false);
        }
        String str_middleInitial = ((NameRealmProxyInterface)object).realmGet$middleInitial();
        if (str_middleInitial != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.middleInitialIndex, rowIndex, str_middleInitial, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.middleInitialIndex, rowIndex, false);
        }
        String str_suffix = ((NameRealmProxyInterface)object).realmGet$suffix();
        if (str_suffix != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.suffixIndex, rowIndex, str_suffix, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.suffixIndex, rowIndex, false);
        }
        return rowIndex;
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        // Iterator form of insertOrUpdate, with the same skip-if-cached rule as the iterator form
        // of insert.
        Table table = realm.c(Name.class);
        long tableNativePtr = table.getNativePtr();
        NameColumnInfo columnInfo = (NameColumnInfo) realm.f_3.c(Name.class);
        Name object = null;
        while (objects.hasNext()) {
            object = (Name) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().e != null && ((RealmObjectProxy) object).realmGet$proxyState().e.f().equals(realm.f())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().c.c());
                } else {
                    // Each field of a new row is written either as a string or, when null, through
                    // nativeSetNull.
                    long rowIndex = OsObject.b(realm.e, table);
                    cache.put(object, rowIndex);
                    String str_salutation = ((NameRealmProxyInterface)object).realmGet$salutation();
                    if (str_salutation != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.salutationIndex, rowIndex, str_salutation, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.salutationIndex, rowIndex, false);
                    }
                    String str_first = ((NameRealmProxyInterface)object).realmGet$first();
                    if (str_first != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.firstIndex, rowIndex, str_first, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.firstIndex, rowIndex, false);
                    }
                    String str_last = ((NameRealmProxyInterface)object).realmGet$last();
                    if (str_last != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.lastIndex, rowIndex, str_last, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.lastIndex, rowIndex, false);
                    }
                    String str_middleInitial = ((NameRealmProxyInterface)object).realmGet$middleInitial();
                    if (str_middleInitial != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.middleInitialIndex, rowIndex, str_middleInitial, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.middleInitialIndex, rowIndex, false);
                    }
                    String str_suffix = ((NameRealmProxyInterface)object).realmGet$suffix();
                    if (str_suffix != null) {
                        Table.nativeSetString(tableNativePtr, columnInfo.suffixIndex, rowIndex, str_suffix, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.suffixIndex, rowIndex, false);
                    }
                }
            }
        }
    }

    public static Name createDetachedCopy(Name realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        Name unmanagedObject;
        // Past maxDepth, or for a null source, no copy is made and null is returned. Example: with
        // maxDepth 0, a call at depth 0 copies, while a call at depth 1 returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache maps each source to a CacheData whose a holds the depth the copy was made at
        // and whose b holds the copy.
        CacheData<RealmModel> cachedObject = (CacheData) cache.get(realmObject);
        if (cachedObject == null) {
            // First visit: a fresh Name is created and cached at this depth before its fields are
            // filled.
            unmanagedObject = new Name();
            cache.put(realmObject, new CacheData(currentDepth, unmanagedObject));
        } else {
            // A copy made at the same or a shallower depth is reused as is. Example: cached at
            // depth 1 and reached again at depth 2, the cached copy is returned. Cached at 2 and
            // reached at 1, the copy is refilled and its recorded depth is lowered to 1.
            if (currentDepth >= cachedObject.a) {
                return (Name) cachedObject.b;
            }
            unmanagedObject = (Name) cachedObject.b;
            cachedObject.a = currentDepth;
        }
        NameRealmProxyInterface unmanagedCopy = (NameRealmProxyInterface) unmanagedObject;
        NameRealmProxyInterface realmSource = (NameRealmProxyInterface) realmObject;
        // Each field is copied by value from the source's getters into the copy's setters.
        unmanagedCopy.realmSet$salutation(realmSource.realmGet$salutation());
        unmanagedCopy.realmSet$first(realmSource.realmGet$first());
        unmanagedCopy.realmSet$last(realmSource.realmGet$last());
        unmanagedCopy.realmSet$middleInitial(realmSource.realmGet$middleInitial());
        unmanagedCopy.realmSet$suffix(realmSource.realmGet$suffix());
        return unmanagedObject;
    }

    public static Name copyOrUpdate(Realm realm, Name object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // An object whose proxyState.e.c differs from realm.c is rejected with
        // IllegalArgumentException before any copying starts.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().e != null && ((RealmObjectProxy) object).realmGet$proxyState().e.c != realm.c) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // An object whose e.f() equals realm.f() is returned itself rather than copied.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().e != null && ((RealmObjectProxy) object).realmGet$proxyState().e.f().equals(realm.f())) {
            return object;
        }
        BaseRealm.g_3.get();
        // A source already copied during this operation returns its earlier copy, so each source
        // maps to a single copy.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Name) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    public static Name copy(Realm realm, Name newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // The cache is checked again here, so copy can also be called directly with a source that
        // was already handled.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Name) cachedRealmObject;
        }

        // Create the managed object and copy the field values into it
        Name realmObject = realm.a(Name.class, false, Collections.emptyList());
        // The new object is cached before its fields are set, so a later lookup of the same source
        // during this copy finds it.
        cache.put(newObject, (RealmObjectProxy) realmObject);

        NameRealmProxyInterface realmObjectSource = (NameRealmProxyInterface) newObject;
        NameRealmProxyInterface realmObjectCopy = (NameRealmProxyInterface) realmObject;
        // Values are read from the source and written through this class's setters on the new
        // object, so the two-path write logic of realmSet$salutation and its siblings applies.
        realmObjectCopy.realmSet$salutation(realmObjectSource.realmGet$salutation());
        realmObjectCopy.realmSet$first(realmObjectSource.realmGet$first());
        realmObjectCopy.realmSet$last(realmObjectSource.realmGet$last());
        realmObjectCopy.realmSet$middleInitial(realmObjectSource.realmGet$middleInitial());
        realmObjectCopy.realmSet$suffix(realmObjectSource.realmGet$suffix());
        return realmObject;
    }

    public static NameColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        // First check: a table named class_Name must exist, or RealmMigrationNeededException is
        // thrown.
        if (!sharedRealm.a("class_Name")) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "The 'Name' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.b("class_Name");
        // Column count rules: fewer than 5 always throws. More than 5 throws unless
        // allowExtraColumns is true, in which case it is only logged and checking goes on.
        // Example: 6 columns with allowExtraColumns false throws with "expected 5 but was 6".
        long columnCount = table.a();
        if (columnCount != 5) {
            if (columnCount < 5) {
                throw new RealmMigrationNeededException(sharedRealm.f.d, "Field count is less than expected - expected 5 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.a("Field count is more than expected - expected 5 but was %1$d", new Object[]{Long.valueOf(columnCount)});
            } else {
                throw new RealmMigrationNeededException(sharedRealm.f.d, "Field count is more than expected - expected 5 but was " + columnCount);
            }
        }
        // Builds a name-to-type map of every column, so the checks below find fields by name
        // whatever their position.
        Map<String, RealmFieldType> columnTypes = new HashMap();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.b(i), table.c(i));
        }
        // The column info is built before the per-field checks, but it is returned only if every
        // check passes.
        NameColumnInfo columnInfo = new NameColumnInfo(table);
        // When table.c() is true, the table is rejected with a message naming the column given by
        // table.b(table.b()).
        if (table.c()) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Primary Key defined for field " + table.b(table.b()) + " was removed.");
        }
        // Each field is checked in turn for presence, for STRING type and for a true
        // table.a(index). The first failure throws, and later fields are not checked.
        if (!columnTypes.containsKey("salutation")) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing field 'salutation' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        } else if (columnTypes.get("salutation") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid type 'String' for field 'salutation' in existing Realm file.");
        } else if (!table.a(columnInfo.salutationIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Field 'salutation' is required. Either set @Required to field 'salutation' or migrate using RealmObjectSchema.setNullable().");
        } else if (!columnTypes.containsKey("first")) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing field 'first' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        } else if (columnTypes.get("first") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid type 'String' for field 'first' in existing Realm file.");
        } else if (!table.a(columnInfo.firstIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Field 'first' is required. Either set @Required to field 'first' or migrate using RealmObjectSchema.setNullable().");
        } else if (!columnTypes.containsKey("last")) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing field 'last' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        } else if (columnTypes.get("last") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid type 'String' for field 'last' in existing Realm file.");
        } else if (!table.a(columnInfo.lastIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Field 'last' is required. Either set @Required to field 'last' or migrate using RealmObjectSchema.setNullable().");
        } else if (!columnTypes.containsKey("middleInitial")) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing field 'middleInitial' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        } else if (columnTypes.get("middleInitial") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid type 'String' for field 'middleInitial' in existing Realm file.");
        } else if (!table.a(columnInfo.middleInitialIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Field 'middleInitial' is required. Either set @Required to field 'middleInitial' or migrate using RealmObjectSchema.setNullable().");
        } else if (!columnTypes.containsKey("suffix")) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing field 'suffix' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        } else if (columnTypes.get("suffix") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid type 'String' for field 'suffix' in existing Realm file.");
        } else if (!table.a(columnInfo.suffixIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Field 'suffix' is required. Either set @Required to field 'suffix' or migrate using RealmObjectSchema.setNullable().");
        } else {
            // Reached only when all five fields pass every check.
            return columnInfo;
        }
    }

    @Override
    public String toString() {
        // An object that fails RealmObject.isValid prints as "Invalid object" without reading any
        // field.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Example output: Name =
        // proxy[{salutation:Dr},{first:Ann},{last:null},{middleInitial:B},{suffix:Jr}]. A null
        // field prints as the text null.
        StringBuilder stringBuilder = new StringBuilder("Name = proxy[");
        stringBuilder.append("{salutation:");
        stringBuilder.append(realmGet$salutation() != null ? realmGet$salutation() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{first:");
        stringBuilder.append(realmGet$first() != null ? realmGet$first() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{last:");
        stringBuilder.append(realmGet$last() != null ? realmGet$last() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{middleInitial:");
        stringBuilder.append(realmGet$middleInitial() != null ? realmGet$middleInitial() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{suffix:");
        stringBuilder.append(realmGet$suffix() != null ? realmGet$suffix() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // The hash covers the same three values that equals compares: e.f(), the table's g() and
        // the row index c.c(). Field values play no part.
        String realmName = proxyState.e.f();
        String tableName = proxyState.c.b().g();
        long index = proxyState.c.c();
        // Uses the 17/31 combination, and folds the long index to an int by XOR of its high and
        // low halves. Example: index 5 contributes 5, and a null name string contributes 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (index ^ (index >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because of the getClass comparison, only another NameRealmProxy can match, so a plain
        // Name never equals a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        NameRealmProxy aName = (NameRealmProxy)o;

        String path = proxyState.e.f();
        String otherPath = aName.proxyState.e.f();
        // Null-safe comparison: two null f() values count as equal, but one null and one non-null
        // do not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.c.b().g();
        String otherTableName = aName.proxyState.c.b().g();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Matching e.f(), table g() and row index decide equality; field values are never
        // compared.
        if (proxyState.c.c() != aName.proxyState.c.c()) return false;

        return true;
    }
}
