/*
 * Maps the MessageContent model onto a table of three string columns, text, key and contentID,
 * with contentID as the primary key. A proxy instance reads and writes its fields straight through
 * the Row held in its ProxyState, using column indexes carried in a MessageContentColumnInfo. The
 * static methods build the schema, check an existing table against it with validateTable, create
 * or update rows from JSON, copy objects in by primary key, insert them singly or in bulk, and
 * make detached copies out. Before writing, copyOrUpdate and the insert methods look up a row by
 * contentID and create a new row only when none matches.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.calbevex.inc.RealmObjectModels.MessageContent;

import io.realm.exceptions.RealmException;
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

public class MessageContentRealmProxy extends MessageContent
        implements RealmObjectProxy, MessageContentRealmProxyInterface {

    /**
     * Holds the table column index of each of the three fields, so the accessors never look
     * columns up by name.
     */
    static final class MessageContentColumnInfo extends ColumnInfo {

        long textIndex;
        long keyIndex;
        long contentIDIndex;

        /**
         * Resolves each index from the live table by column name and the STRING type; super(3)
         * sizes the base for exactly these three columns.
         */
        MessageContentColumnInfo(Table table) {
            super(3);
            this.textIndex = this.a(table, "text", RealmFieldType.STRING);
            this.keyIndex = this.a(table, "key", RealmFieldType.STRING);
            this.contentIDIndex = this.a(table, "contentID", RealmFieldType.STRING);
        }

        /**
         * Builds a copy of src; the a(src, this) call runs the override below and carries over the
         * three indexes.
         */
        private MessageContentColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            this.a(src, this);
        }

        /**
         * Returns a new copy of this info with the given mutability, built by the private copy
         * constructor.
         */
        @Override
        protected final ColumnInfo a(boolean mutable) {
            return new MessageContentColumnInfo(this, mutable);
        }

        /**
         * Both arguments are cast to MessageContentColumnInfo, so any other ColumnInfo subclass
         * fails here with a ClassCastException.
         */
        @Override
        protected final void a(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final MessageContentColumnInfo src = (MessageContentColumnInfo) rawSrc;
            final MessageContentColumnInfo dst = (MessageContentColumnInfo) rawDst;
            dst.textIndex = src.textIndex;
            dst.keyIndex = src.keyIndex;
            dst.contentIDIndex = src.contentIDIndex;
        }
    }

    /**
     * Null until realm$injectObjectContext runs; every accessor, hashCode and equals dereference
     * it.
     */
    private ProxyState<MessageContent> proxyState;
    /**
     * Taken from the object context in realm$injectObjectContext; its indexes are the ones
     * validateTable resolved for this table.
     */
    private MessageContentColumnInfo columnInfo;
    /**
     * Field names in schema order, wrapped unmodifiable so callers of getFieldNames cannot change
     * the shared list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<>();
        fieldNames.add("text");
        fieldNames.add("key");
        fieldNames.add("contentID");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    MessageContentRealmProxy() {
        proxyState.a();
    }

    /**
     * Does nothing if proxyState is already set, so a second call keeps the first binding.
     * Otherwise it copies the column info and the row and flags from the context returned by
     * BaseRealm.g_3.get(). That context must be filled before a proxy is constructed, which is why
     * createOrUpdateUsingJsonObject and copyOrUpdate call objectContext.a(...) right before new
     * MessageContentRealmProxy() and objectContext.a() in a finally block.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.g_3.get();
        this.columnInfo = (MessageContentColumnInfo) context.c;
        this.proxyState = new ProxyState<>(this);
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
    public String realmGet$text() {
        // proxyState.e.e() runs before every read and write, so its checks apply to each field
        // access.
        proxyState.e.e();
        return proxyState.c.k(columnInfo.textIndex);
    }

    /**
     * Two paths. While proxyState.b is set, the value is written only when proxyState.f is set,
     * through the row's table at the row's index: the two-argument b for null and the
     * three-argument b otherwise. After construction, proxyState.e.e() runs first, then a null
     * value goes to c(textIndex) and a non-null one to a(textIndex, value).
     */
    @Override
    public void realmSet$text(String value) {
        if (proxyState.b) {
            // Object is still under construction
            if (proxyState.f) {
                final Row row = proxyState.c;
                if (value == null) {
                    row.b().b(columnInfo.textIndex, row.c());
                } else {
                    row.b().b(columnInfo.textIndex, row.c(), value);
                }
            }
        } else {
            proxyState.e.e();
            if (value == null) {
                proxyState.c.c(columnInfo.textIndex);
            } else {
                proxyState.c.a(columnInfo.textIndex, value);
            }
        }
    }

    @Override
    public String realmGet$key() {
        proxyState.e.e();
        return proxyState.c.k(columnInfo.keyIndex);
    }

    /**
     * Same two-path logic as realmSet$text, aimed at keyIndex.
     */
    @Override
    public void realmSet$key(String value) {
        if (proxyState.b) {
            // Object is still under construction
            if (proxyState.f) {
                final Row row = proxyState.c;
                if (value == null) {
                    row.b().b(columnInfo.keyIndex, row.c());
                } else {
                    row.b().b(columnInfo.keyIndex, row.c(), value);
                }
            }
        } else {
            proxyState.e.e();
            if (value == null) {
                proxyState.c.c(columnInfo.keyIndex);
            } else {
                proxyState.c.a(columnInfo.keyIndex, value);
            }
        }
    }

    @Override
    public String realmGet$contentID() {
        proxyState.e.e();
        return proxyState.c.k(columnInfo.contentIDIndex);
    }

    /**
     * The primary key can only come in while the object is built: after construction every call,
     * null or not, throws a RealmException. For this reason update and copy never call this setter
     * on a managed object.
     */
    @Override
    public void realmSet$contentID(String value) {
        if (proxyState.b) {
            // Ignored while the object is under construction
        } else {
            proxyState.e.e();
            throw new RealmException("Primary key field 'contentID' cannot be changed after object was created.");
        }
    }

    /**
     * Returns the existing schema when MessageContent is already registered, so repeated calls do
     * not add duplicate fields.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        if (realmSchema.c("MessageContent")) {
            return realmSchema.a("MessageContent");
        }
        RealmObjectSchema realmObjectSchema = realmSchema.b("MessageContent");
        realmObjectSchema.a("text", RealmFieldType.STRING, false, false, false);
        realmObjectSchema.a("key", RealmFieldType.STRING, false, false, false);
        // contentID is registered with different flags from text and key, matching its role as the
        // key that validateTable later checks.
        realmObjectSchema.a("contentID", RealmFieldType.STRING, true, true, false);
        return realmObjectSchema;
    }

    /**
     * Worked example with update true and an existing row "a1": the JSON
     * {"contentID":"a1","text":"hi"} binds a proxy to that row, sets text to "hi" and leaves key
     * as stored, since key is absent.
     */
    @SuppressWarnings("cast")
    public static MessageContent createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
            throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        MessageContent realmObj = null;
        if (update) {
            Table table = realm.c(MessageContent.class);
            long pkColumnIndex = table.b();
            long rowIndex = -1L;
            // org.json's isNull is also true when contentID is absent, so a missing key searches
            // for a null-keyed row, table.j, rather than a string match.
            if (json.isNull("contentID")) {
                rowIndex = table.j(pkColumnIndex);
            } else {
                rowIndex = table.a(pkColumnIndex, json.getString("contentID"));
            }
            // -1 means no row holds this key; the object is then created in the block below
            // instead of being updated.
            if (rowIndex != -1L) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.g_3.get();
                try {
                    objectContext.a(realm, table.e(rowIndex), realm.f_3.c(MessageContent.class), false, Collections.<String> emptyList());
                    realmObj = new MessageContentRealmProxy();
                } finally {
                    // Runs in finally so the shared context is cleared even if the proxy
                    // constructor throws, and no later proxy sees this row.
                    objectContext.a();
                }
            }
        }
        // Reached when update is false or no row matched. contentID must be present as a name: an
        // explicit JSON null creates a row keyed by null, and a missing name throws.
        if (realmObj == null) {
            if (json.has("contentID")) {
                if (json.isNull("contentID")) {
                    realmObj = (MessageContentRealmProxy) realm.a(MessageContent.class, null, true, excludeFields);
                } else {
                    realmObj = (MessageContentRealmProxy) realm.a(MessageContent.class, json.getString("contentID"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'contentID'.");
            }
        }
        // Only names present in the JSON are written; an explicit null clears the field and an
        // absent one leaves it unchanged.
        if (json.has("text")) {
            if (json.isNull("text")) {
                ((MessageContentRealmProxyInterface) realmObj).realmSet$text(null);
            } else {
                ((MessageContentRealmProxyInterface) realmObj).realmSet$text((String) json.getString("text"));
            }
        }
        if (json.has("key")) {
            if (json.isNull("key")) {
                ((MessageContentRealmProxyInterface) realmObj).realmSet$key(null);
            } else {
                ((MessageContentRealmProxyInterface) realmObj).realmSet$key((String) json.getString("key"));
            }
        }
        return realmObj;
    }

    /**
     * Reads one JSON object from the stream into an unmanaged MessageContent, skipping unknown
     * names. It then hands the object to realm.a and returns that result. Null tokens are consumed
     * with skipValue before the field is set to null, so the reader stays in step.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static MessageContent createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        final MessageContent realmObj = new MessageContent();
        reader.beginObject();
        boolean hasContentID = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("text")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((MessageContentRealmProxyInterface) realmObj).realmSet$text(null);
                } else {
                    ((MessageContentRealmProxyInterface) realmObj).realmSet$text((String) reader.nextString());
                }
            } else if (name.equals("key")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((MessageContentRealmProxyInterface) realmObj).realmSet$key(null);
                } else {
                    ((MessageContentRealmProxyInterface) realmObj).realmSet$key((String) reader.nextString());
                }
            } else if (name.equals("contentID")) {
                // Set on the name alone, so {"contentID":null} counts as present and yields a null
                // key rather than an exception.
                hasContentID = true;
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((MessageContentRealmProxyInterface) realmObj).realmSet$contentID(null);
                } else {
                    ((MessageContentRealmProxyInterface) realmObj).realmSet$contentID((String) reader.nextString());
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after endObject, so the whole object is consumed even when it is rejected.
        if (!hasContentID) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'contentID'.");
        }
        return realm.a(realmObj);
    }

    /**
     * Returns a managed MessageContent for object. It throws when object's proxy reports a
     * different e.c than this realm, returns object unchanged when it already belongs to this
     * realm by f(), and returns the cached result when the object was handled earlier in the same
     * call. Otherwise, with update set, it looks up contentID. Example: update true and contentID
     * "x" not in the table sets canUpdate to false, and copy creates a new row.
     */
    public static MessageContent copyOrUpdate(Realm realm, MessageContent object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy
            && ((RealmObjectProxy)object).realmGet$proxyState().e != null
            && ((RealmObjectProxy)object).realmGet$proxyState().e.c != realm.c) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        if (object instanceof RealmObjectProxy
            && ((RealmObjectProxy)object).realmGet$proxyState().e != null
            && ((RealmObjectProxy)object).realmGet$proxyState().e.f().equals(realm.f())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.g_3.get();
        RealmModel realmObj = cache.get(object);
        if (realmObj != null) {
            return (MessageContent) realmObj;
        } else {
            MessageContent realmObject = null;
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.c(MessageContent.class);
                long pkColumnIndex = table.b();
                long rowIndex = -1L;
                Object primaryKeyValue = ((MessageContentRealmProxyInterface) object).realmGet$contentID();
                if (primaryKeyValue == null) {
                    rowIndex = table.j(pkColumnIndex);
                } else {
                    rowIndex = table.a(pkColumnIndex, (String) primaryKeyValue);
                }
                if (rowIndex != -1L) {
                    try {
                        objectContext.a(realm, table.e(rowIndex), realm.f_3.c(MessageContent.class), false, Collections.<String> emptyList());
                        realmObject = new MessageContentRealmProxy();
                        // Cached before update runs, so the same object met again in this pass
                        // maps to this proxy.
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        objectContext.a();
                    }
                } else {
                    canUpdate = false;
                }
            }
            if (canUpdate) {
                return update(realm, realmObject, object, cache);
            } else {
                return copy(realm, object, update, cache);
            }
        }
    }

    /**
     * Creates the row with newObject's contentID already in place, then copies text and key.
     * contentID is not set again because its setter throws on a managed object. The cache entry is
     * written before the fields are copied, so later lookups of newObject in the same call reuse
     * this row.
     */
    public static MessageContent copy(Realm realm, MessageContent newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmModel realmObj = cache.get(newObject);
        if (realmObj != null) {
            return (MessageContent) realmObj;
        } else {
            MessageContent realmObject = realm.a(MessageContent.class, ((MessageContentRealmProxyInterface) newObject).realmGet$contentID(), false, Collections.<String>emptyList());
            cache.put(newObject, (RealmObjectProxy) realmObject);
            MessageContentRealmProxyInterface realmObjectSource = (MessageContentRealmProxyInterface) newObject;
            MessageContentRealmProxyInterface realmObjectCopy = (MessageContentRealmProxyInterface) realmObject;

            realmObjectCopy.realmSet$text(realmObjectSource.realmGet$text());
            realmObjectCopy.realmSet$key(realmObjectSource.realmGet$key());
            return realmObject;
        }
    }

    /**
     * Writes object straight into the table and returns the row index. An object already managed
     * by this realm is not written at all; its own row index is returned instead.
     */
    public static long insert(Realm realm, MessageContent object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy
            && ((RealmObjectProxy)object).realmGet$proxyState().e != null
            && ((RealmObjectProxy)object).realmGet$proxyState().e.f().equals(realm.f())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().c.c();
        }
        Table table = realm.c(MessageContent.class);
        long tableNativePtr = table.getNativePtr();
        MessageContentColumnInfo columnInfo = (MessageContentColumnInfo) realm.f_3.c(MessageContent.class);
        long pkColumnIndex = table.b();
        long rowIndex = -1L;
        Object primaryKeyValue = ((MessageContentRealmProxyInterface) object).realmGet$contentID();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
        }
        // A new row is created with the key when none matched; when one did,
        // Table.a(primaryKeyValue) is called with the key instead.
        if (rowIndex == -1L) {
            rowIndex = OsObject.b(realm.e, table, (String)primaryKeyValue);
        } else {
            Table.a(primaryKeyValue);
        }
        // Records the row for this object so the bulk variant can skip it if it repeats.
        cache.put(object, rowIndex);
        String realmGet$text = ((MessageContentRealmProxyInterface) object).realmGet$text();
        // Only non-null values are written, so a null field leaves whatever the row already holds.
        if (realmGet$text != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.textIndex, rowIndex, realmGet$text, false);
        }
        String realmGet$key = ((MessageContentRealmProxyInterface) object).realmGet$key();
        if (realmGet$key != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insert: the table pointer, column info and key column are fetched once, and
     * each object goes through the same steps. Objects already in cache are skipped, so one
     * repeated in the iterator is written once.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.c(MessageContent.class);
        long tableNativePtr = table.getNativePtr();
        MessageContentColumnInfo columnInfo = (MessageContentColumnInfo) realm.f_3.c(MessageContent.class);
        long pkColumnIndex = table.b();
        MessageContent object = null;
        while (objects.hasNext()) {
            object = (MessageContent) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy
                    && ((RealmObjectProxy)object).realmGet$proxyState().e != null
                    && ((RealmObjectProxy)object).realmGet$proxyState().e.f().equals(realm.f())) {
                    // A managed object of this realm is only recorded with its existing row index,
                    // not rewritten.
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().c.c());
                    continue;
                }
                long rowIndex = -1L;
                Object primaryKeyValue = ((MessageContentRealmProxyInterface) object).realmGet$contentID();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.b(realm.e, table, (String)primaryKeyValue);
                } else {
                    Table.a(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$text = ((MessageContentRealmProxyInterface) object).realmGet$text();
                if (realmGet$text != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.textIndex, rowIndex, realmGet$text, false);
                }
                String realmGet$key = ((MessageContentRealmProxyInterface) object).realmGet$key();
                if (realmGet$key != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
                }
            }
        }
    }

    /**
     * Like insert, but a matched row is reused without the Table.a call, and null fields are
     * written as null. Example: row "x" holds text "old"; an object with contentID "x" and text
     * null leaves text null in that row.
     */
    public static long insertOrUpdate(Realm realm, MessageContent object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy
            && ((RealmObjectProxy)object).realmGet$proxyState().e != null
            && ((RealmObjectProxy)object).realmGet$proxyState().e.f().equals(realm.f())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().c.c();
        }
        Table table = realm.c(MessageContent.class);
        long tableNativePtr = table.getNativePtr();
        MessageContentColumnInfo columnInfo = (MessageContentColumnInfo) realm.f_3.c(MessageContent.class);
        long pkColumnIndex = table.b();
        long rowIndex = -1L;
        Object primaryKeyValue = ((MessageContentRealmProxyInterface) object).realmGet$contentID();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.b(realm.e, table, (String)primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$text = ((MessageContentRealmProxyInterface) object).realmGet$text();
        if (realmGet$text != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.textIndex, rowIndex, realmGet$text, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.textIndex, rowIndex, false);
        }
        String realmGet$key = ((MessageContentRealmProxyInterface) object).realmGet$key();
        if (realmGet$key != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.keyIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate with the same per-object steps. Table pointer and column info
     * are fetched once, and objects already in cache are skipped.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.c(MessageContent.class);
        long tableNativePtr = table.getNativePtr();
        MessageContentColumnInfo columnInfo = (MessageContentColumnInfo) realm.f_3.c(MessageContent.class);
        long pkColumnIndex = table.b();
        MessageContent object = null;
        while (objects.hasNext()) {
            object = (MessageContent) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy
                    && ((RealmObjectProxy)object).realmGet$proxyState().e != null
                    && ((RealmObjectProxy)object).realmGet$proxyState().e.f().equals(realm.f())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().c.c());
                    continue;
                }
                long rowIndex = -1L;
                Object primaryKeyValue = ((MessageContentRealmProxyInterface) object).realmGet$contentID();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.b(realm.e, table, (String)primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$text = ((MessageContentRealmProxyInterface) object).realmGet$text();
                if (realmGet$text != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.textIndex, rowIndex, realmGet$text, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.textIndex, rowIndex, false);
                }
                String realmGet$key = ((MessageContentRealmProxyInterface) object).realmGet$key();
                if (realmGet$key != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.keyIndex, rowIndex, realmGet$key, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.keyIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Copies a managed object into an unmanaged MessageContent, stopping with null beyond maxDepth
     * or on null input. The cache maps each source to its copy and the depth it was copied at. A
     * cached copy made at the same or a shallower depth is returned as is. One made deeper is
     * reused, given the shallower depth and refilled. Example: first copied at depth 2 and met
     * again at depth 1, the same instance is refilled and its depth becomes 1.
     */
    public static MessageContent createDetachedCopy(MessageContent realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        MessageContent unmanagedObject;
        if (cachedObject == null) {
            // Put in the cache before the fields are copied, so a path that reaches the same
            // source again finds this copy.
            unmanagedObject = new MessageContent();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cachedObject.a) {
                return (MessageContent) cachedObject.b;
            } else {
                unmanagedObject = (MessageContent) cachedObject.b;
                cachedObject.a = currentDepth; // Keep the shallower depth
            }
        }

        // Deep copy of text
        ((MessageContentRealmProxyInterface) unmanagedObject).realmSet$text(((MessageContentRealmProxyInterface) realmObject).realmGet$text());
        // Deep copy of key
        ((MessageContentRealmProxyInterface) unmanagedObject).realmSet$key(((MessageContentRealmProxyInterface) realmObject).realmGet$key());
        // Deep copy of contentID
        ((MessageContentRealmProxyInterface) unmanagedObject).realmSet$contentID(((MessageContentRealmProxyInterface) realmObject).realmGet$contentID());
        return unmanagedObject;
    }

    /**
     * Copies text and key from newObject onto the managed row. contentID is left alone because the
     * row was found by that key and its setter throws after construction.
     */
    static MessageContent update(Realm realm, MessageContent realmObject, MessageContent newObject, Map<RealmModel, RealmObjectProxy> cache) {
        MessageContentRealmProxyInterface realmObjectTarget = (MessageContentRealmProxyInterface) realmObject;
        MessageContentRealmProxyInterface realmObjectSource = (MessageContentRealmProxyInterface) newObject;
        realmObjectTarget.realmSet$text(realmObjectSource.realmGet$text());
        realmObjectTarget.realmSet$key(realmObjectSource.realmGet$key());
        return realmObject;
    }

    /**
     * Returns "Invalid object" when RealmObject.isValid fails; otherwise lists all three fields,
     * with "null" for missing values. Example: text "hi", key null and contentID "a1" give
     * MessageContent = proxy[{text:hi},{key:null},{contentID:a1}].
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("MessageContent = proxy[");
        stringBuilder.append("{");
        stringBuilder.append("text:");
        stringBuilder.append(realmGet$text() != null ? realmGet$text() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("key:");
        stringBuilder.append(realmGet$key() != null ? realmGet$key() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("contentID:");
        stringBuilder.append(realmGet$contentID() != null ? realmGet$contentID() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Hashes the same three values equals compares, so equal proxies get equal hashes. The 64-bit
     * row index is folded into an int by XOR-ing its high half into its low half; for row 5 that
     * adds 5 after the two 31-step multiplications.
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

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Two proxies are equal when their proxyState.e.f() values, table names and row indexes all
     * match, so different instances bound to one row compare equal. The getClass check means a
     * plain MessageContent never equals a proxy.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MessageContentRealmProxy aMessageContent = (MessageContentRealmProxy)o;

        String path = proxyState.e.f();
        String otherPath = aMessageContent.proxyState.e.f();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.c.b().g();
        String otherTableName = aMessageContent.proxyState.c.b().g();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.c.c() != aMessageContent.proxyState.c.c()) return false;

        return true;
    }

    /**
     * The stored table name; validateTable looks up this same string.
     */
    public static String getTableName() {
        return "class_MessageContent";
    }

    /**
     * Checks an existing table against this model in a fixed order and stops at the first failure
     * with a RealmMigrationNeededException. Fewer than 3 columns always fails. More than 3 is only
     * logged when allowExtraColumns is set. The primary key must exist and sit on the contentID
     * column, and each field must be present, of STRING type and pass table.a on its index. Last,
     * contentID must pass table.i. The returned info supplies the indexes every proxy uses.
     */
    public static MessageContentColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.a("class_MessageContent")) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "The 'MessageContent' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.b("class_MessageContent");
        final long columnCount = table.a();
        if (columnCount != 3) {
            if (columnCount < 3) {
                throw new RealmMigrationNeededException(sharedRealm.f.d, "Field count is less than expected - expected 3 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.a("Field count is more than expected - expected 3 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.f.d, "Field count is more than expected - expected 3 but was " + columnCount);
            }
        }
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        // Every column goes into the map, extras too, so the presence and type checks below find
        // the three fields wherever they sit.
        for (long i=0 ; i<columnCount ; i++) {
            columnTypes.put(table.b(i), table.c(i));
        }
        // Indexes are resolved by name here, before the key check compares table.b() against
        // contentIDIndex.
        final MessageContentColumnInfo columnInfo = new MessageContentColumnInfo(table);
        if (!table.c()) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Primary key not defined for field 'contentID' in existing Realm file. @PrimaryKey was added.");
        }
        if (table.b() != columnInfo.contentIDIndex) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Primary Key annotation definition was changed, from field " + table.b(table.b()) + " to field contentID");
        }
        if (!columnTypes.containsKey("text")) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing field 'text' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("text") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid type 'String' for field 'text' in existing Realm file.");
        }
        if (!table.a(columnInfo.textIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Field 'text' is required. Either set @Required to field 'text' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("key")) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing field 'key' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("key") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid type 'String' for field 'key' in existing Realm file.");
        }
        if (!table.a(columnInfo.keyIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Field 'key' is required. Either set @Required to field 'key' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("contentID")) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing field 'contentID' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("contentID") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid type 'String' for field 'contentID' in existing Realm file.");
        }
        if (!table.a(columnInfo.contentIDIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "@PrimaryKey field 'contentID' does not support null values in the existing Realm file. Migrate using RealmObjectSchema.setNullable(), or mark the field as @Required.");
        }
        // The key column is looked up again by name through table.b("contentID") instead of using
        // contentIDIndex.
        if (!table.i(table.b("contentID"))) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Index not defined for field 'contentID' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        return columnInfo;
    }
}
