/*
 * Binds the TmpFriendShip model's three string fields (friendshipID, initiator, connectee) to the
 * Realm table class_TmpFriendShip. A proxy subclass sends every field read and write through a Row
 * plus the column indices kept in TmpFriendShipColumnInfo, which validateTable builds after
 * checking the stored table's shape. realm$injectObjectContext must fill proxyState and columnInfo
 * before any accessor, equals, hashCode or toString runs on a proxy. Static helpers move data in
 * from a JSONObject, a JsonReader stream, an unmanaged object copy or direct native table writes,
 * and createDetachedCopy moves it back out into plain objects, with caller-supplied cache maps
 * keeping one source object from being handled twice.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.calbevex.inc.Models.TmpFriendShip;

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
 * Overrides the model's accessors so a managed instance reads and writes its row instead of Java
 * fields; it also serves as the home of the static per-model helpers.
 */
public class TmpFriendShipRealmProxy extends TmpFriendShip
    implements RealmObjectProxy, TmpFriendShipRealmProxyInterface {

    /**
     * Holds one long column index per model field, resolved by name from a table so accessors
     * never look columns up by name at run time.
     */
    static final class TmpFriendShipColumnInfo extends ColumnInfo {

        /**
         * Each index is read by the matching getter and setter and by the static insert helpers;
         * the three indices must stay in step with FIELD_NAMES and the schema built in
         * createRealmObjectSchema.
         */
        long friendshipIDIndex;
        long initiatorIndex;
        long connecteeIndex;

        /**
         * super(3) sizes the base for exactly three columns; adding a model field means raising
         * this count and resolving one more index here.
         */
        TmpFriendShipColumnInfo(Table table) {
            super(3);
            // Each call pairs a column name with its expected type STRING and keeps the long that
            // a returns as that field's index.
            this.friendshipIDIndex = a(table, "friendshipID", RealmFieldType.STRING);
            this.initiatorIndex = a(table, "initiator", RealmFieldType.STRING);
            this.connecteeIndex = a(table, "connectee", RealmFieldType.STRING);
        }

        /**
         * Copy constructor used by a(boolean); the indices are carried over by a(src, this) rather
         * than looked up again in a table.
         */
        private TmpFriendShipColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            a(src, this);
        }

        /**
         * Returns a fresh TmpFriendShipColumnInfo that starts with this instance's indices, with
         * the mutable flag passed through to the base class.
         */
        @Override
        protected final ColumnInfo a(boolean mutable) {
            return new TmpFriendShipColumnInfo(this, mutable);
        }

        /**
         * Both arguments are cast down, so passing a ColumnInfo of another model throws
         * ClassCastException; every index field must be copied here or a copy would keep a zero
         * index for it.
         */
        @Override
        protected final void a(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final TmpFriendShipColumnInfo src = (TmpFriendShipColumnInfo) rawSrc;
            final TmpFriendShipColumnInfo dst = (TmpFriendShipColumnInfo) rawDst;
            dst.friendshipIDIndex = src.friendshipIDIndex;
            dst.initiatorIndex = src.initiatorIndex;
            dst.connecteeIndex = src.connecteeIndex;
        }
    }

    /**
     * Field names in the same order as the columns in TmpFriendShipColumnInfo, handed out by
     * getFieldNames.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("friendshipID");
        fieldNames.add("initiator");
        fieldNames.add("connectee");
        // Wrapped as unmodifiable so callers of getFieldNames cannot change the shared list; an
        // add or remove throws UnsupportedOperationException.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Set only by realm$injectObjectContext; until then every accessor would dereference null.
     */
    private TmpFriendShipColumnInfo columnInfo;
    /**
     * Shared by every accessor: its e, c, b and f members decide which write path a setter takes
     * and which row a getter reads.
     */
    private ProxyState<TmpFriendShip> proxyState;

    TmpFriendShipRealmProxy() {
        proxyState.a();
    }

    /**
     * Takes the context from BaseRealm.g_3 and copies its four parts into a new ProxyState, plus
     * the column info into columnInfo.
     */
    @Override
    public void realm$injectObjectContext() {
        // Makes the call idempotent: a second call keeps the state set by the first rather than
        // replacing it with whatever context is current.
        if (this.proxyState != null) {
            return;
        }

        // The cast fixes the context type; its c part must be a TmpFriendShipColumnInfo or this
        // line throws ClassCastException.
        final BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.g_3.get();
        this.columnInfo = (TmpFriendShipColumnInfo) context.c;
        this.proxyState = new ProxyState<TmpFriendShip>(this);
        proxyState.e = context.a;
        proxyState.c = context.b;
        proxyState.f = context.d;
        proxyState.g = context.e;
    }

    /**
     * Reads friendshipID from the column at friendshipIDIndex in the proxy's row, calling
     * proxyState.e.e() first as every accessor does.
     */
    @SuppressWarnings("cast")
    public String realmGet$friendshipID() {
        // This call precedes the row read in every getter and in the non-b path of every setter,
        // so any failure it raises happens before the row is touched.
        proxyState.e.e();
        return (java.lang.String) proxyState.c.k(columnInfo.friendshipIDIndex);
    }

    /**
     * Picks one of two write paths from proxyState.b; the same shape repeats in the setters for
     * initiator and connectee, only the column index differs.
     */
    public void realmSet$friendshipID(String value) {
        // In this path a false proxyState.f makes the call a silent no-op, so the value is dropped
        // without any error.
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            // Here the write goes through the row's b() object with row.c() as the row argument,
            // using a two-argument call for null and a three-argument call for a string.
            if (value == null) {
                row.b().b(columnInfo.friendshipIDIndex, row.c());
            } else {
                row.b().b(columnInfo.friendshipIDIndex, row.c(), value);
            }
            return;
        }
        // The direct path: null is written with c(index) and a non-null string with a(index,
        // value), both on the proxy's row.
        proxyState.e.e();
        // A null value returns right after its own call, so a(index, value) is only ever reached
        // with a non-null string.
        if (value == null) {
            proxyState.c.c(columnInfo.friendshipIDIndex);
            return;
        }
        proxyState.c.a(columnInfo.friendshipIDIndex, value);
    }

    /**
     * Same read path as realmGet$friendshipID, on the column at initiatorIndex.
     */
    @SuppressWarnings("cast")
    public String realmGet$initiator() {
        proxyState.e.e();
        return (java.lang.String) proxyState.c.k(columnInfo.initiatorIndex);
    }

    /**
     * Same two-path logic as realmSet$friendshipID, applied to initiatorIndex.
     */
    public void realmSet$initiator(String value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.b().b(columnInfo.initiatorIndex, row.c());
            } else {
                row.b().b(columnInfo.initiatorIndex, row.c(), value);
            }
            return;
        }
        proxyState.e.e();
        if (value == null) {
            proxyState.c.c(columnInfo.initiatorIndex);
            return;
        }
        proxyState.c.a(columnInfo.initiatorIndex, value);
    }

    /**
     * Same read path as realmGet$friendshipID, on the column at connecteeIndex.
     */
    @SuppressWarnings("cast")
    public String realmGet$connectee() {
        proxyState.e.e();
        return (java.lang.String) proxyState.c.k(columnInfo.connecteeIndex);
    }

    /**
     * Same two-path logic as realmSet$friendshipID, applied to connecteeIndex.
     */
    public void realmSet$connectee(String value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.b().b(columnInfo.connecteeIndex, row.c());
            } else {
                row.b().b(columnInfo.connecteeIndex, row.c(), value);
            }
            return;
        }
        proxyState.e.e();
        if (value == null) {
            proxyState.c.c(columnInfo.connecteeIndex);
            return;
        }
        proxyState.c.a(columnInfo.connecteeIndex, value);
    }

    /**
     * Gets an object from realm.a and sets only the fields whose keys the JSON holds; the update
     * flag is passed in but no branch here reads it.
     */
    @SuppressWarnings("cast")
    public static TmpFriendShip createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        // No field is excluded, so the empty list is passed as the exclusion list.
        TmpFriendShip obj = realm.a(TmpFriendShip.class, true, excludeFields);
        // A missing key leaves the field as realm.a returned it, while a key holding JSON null
        // sets the field to null; for example {"initiator":null} nulls initiator and leaves the
        // other two untouched.
        if (json.has("friendshipID")) {
            if (json.isNull("friendshipID")) {
                ((TmpFriendShipRealmProxyInterface) obj).realmSet$friendshipID(null);
            } else {
                ((TmpFriendShipRealmProxyInterface) obj).realmSet$friendshipID((String) json.getString("friendshipID"));
            }
        }
        if (json.has("initiator")) {
            if (json.isNull("initiator")) {
                ((TmpFriendShipRealmProxyInterface) obj).realmSet$initiator(null);
            } else {
                ((TmpFriendShipRealmProxyInterface) obj).realmSet$initiator((String) json.getString("initiator"));
            }
        }
        if (json.has("connectee")) {
            if (json.isNull("connectee")) {
                ((TmpFriendShipRealmProxyInterface) obj).realmSet$connectee(null);
            } else {
                ((TmpFriendShipRealmProxyInterface) obj).realmSet$connectee((String) json.getString("connectee"));
            }
        }
        return obj;
    }

    /**
     * Fills a new unmanaged TmpFriendShip from one JSON object read from the stream, then hands it
     * to realm.a and returns that call's result.
     */
    @SuppressWarnings("cast")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static TmpFriendShip createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Built with the plain constructor, so the setters called below run on the model class
        // rather than on a proxy.
        TmpFriendShip obj = new TmpFriendShip();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // Names are matched exactly and case-sensitively; a repeated name is handled each time
            // it appears, so the last value read wins.
            if (name.equals("friendshipID")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((TmpFriendShipRealmProxyInterface) obj).realmSet$friendshipID(null);
                } else {
                    ((TmpFriendShipRealmProxyInterface) obj).realmSet$friendshipID((String) reader.nextString());
                }
            } else if (name.equals("initiator")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((TmpFriendShipRealmProxyInterface) obj).realmSet$initiator(null);
                } else {
                    ((TmpFriendShipRealmProxyInterface) obj).realmSet$initiator((String) reader.nextString());
                }
            } else if (name.equals("connectee")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((TmpFriendShipRealmProxyInterface) obj).realmSet$connectee(null);
                } else {
                    ((TmpFriendShipRealmProxyInterface) obj).realmSet$connectee((String) reader.nextString());
                }
            } else {
                // Unknown names have their value skipped so the reader stays positioned on the
                // next name instead of failing.
                reader.skipValue();
            }
        }
        reader.endObject();
        // endObject has already consumed the closing brace, so the reader sits just past this
        // object when realm.a is called.
        return realm.a(obj);
    }

    /**
     * Returns the object unchanged when it is already a proxy of this Realm path, otherwise a
     * cached or freshly made copy; a proxy from a Realm on another thread is refused.
     */
    public static TmpFriendShip copyOrUpdate(Realm realm, TmpFriendShip object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().e;
            // Compares the c members of the two Realms; a mismatch throws before any cache entry
            // is made, and the exception text ties this case to another thread.
            if (otherRealm != null && otherRealm.c != realm.c) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            // Equal f() values on both Realms mean the object already belongs here, so no copy is
            // made.
            if (otherRealm != null && otherRealm.f().equals(realm.f())) {
                return object;
            }
        }
        BaseRealm.g_3.get();
        // A hit means this source object was already copied during the current operation, so the
        // same managed result is reused rather than created twice.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (TmpFriendShip) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a managed object and copies the three field values from newObject into it, reusing a
     * cached copy when one exists.
     */
    public static TmpFriendShip copy(Realm realm, TmpFriendShip newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (TmpFriendShip) cachedRealmObject;
        } else {
            // The false argument differs from the true passed in createOrUpdateUsingJsonObject; no
            // fields are excluded.
            TmpFriendShip realmObject = realm.a(TmpFriendShip.class, false, Collections.<String>emptyList());
            // Cached before the fields are copied, so a later lookup for the same source object
            // during this operation finds this copy.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            ((TmpFriendShipRealmProxyInterface) realmObject).realmSet$friendshipID(((TmpFriendShipRealmProxyInterface) newObject).realmGet$friendshipID());
            ((TmpFriendShipRealmProxyInterface) realmObject).realmSet$initiator(((TmpFriendShipRealmProxyInterface) newObject).realmGet$initiator());
            ((TmpFriendShipRealmProxyInterface) realmObject).realmSet$connectee(((TmpFriendShipRealmProxyInterface) newObject).realmGet$connectee());
            return realmObject;
        }
    }

    /**
     * Writes a single object as a new row and returns its row index; a proxy of a Realm with the
     * same f() is not written again and returns its own row's c() value.
     */
    public static long insert(Realm realm, TmpFriendShip object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            // Both conditions are needed: a detached proxy has a null Realm and must fall through
            // to a fresh write.
            if (objProxy.realmGet$proxyState().e != null && objProxy.realmGet$proxyState().e.f().equals(realm.f())) {
                return objProxy.realmGet$proxyState().c.c();
            }
        }
        // The native table pointer and column indices are fetched once and reused for the three
        // writes below.
        Table table = realm.c(TmpFriendShip.class);
        long tableNativePtr = table.getNativePtr();
        TmpFriendShipColumnInfo columnInfo = (TmpFriendShipColumnInfo) realm.f_3.c(TmpFriendShip.class);
        // The new row index is cached before any field is written; the row is created whatever the
        // field values are, with no lookup by field value.
        long rowIndex = OsObject.b(realm.e, table);
        cache.put(object, rowIndex);
        // Null fields are skipped, so the row keeps whatever those columns held when OsObject.b
        // created it; insertOrUpdate writes nulls explicitly instead.
        String realmGet$friendshipID = ((TmpFriendShipRealmProxyInterface)object).realmGet$friendshipID();
        if (realmGet$friendshipID != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.friendshipIDIndex, rowIndex, realmGet$friendshipID, false);
        }
        String realmGet$initiator = ((TmpFriendShipRealmProxyInterface)object).realmGet$initiator();
        if (realmGet$initiator != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.initiatorIndex, rowIndex, realmGet$initiator, false);
        }
        String realmGet$connectee = ((TmpFriendShipRealmProxyInterface)object).realmGet$connectee();
        if (realmGet$connectee != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.connecteeIndex, rowIndex, realmGet$connectee, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insert: table, pointer and column info are looked up once for the whole
     * iterator, and every object gets an entry in cache.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.c(TmpFriendShip.class);
        long tableNativePtr = table.getNativePtr();
        TmpFriendShipColumnInfo columnInfo = (TmpFriendShipColumnInfo) realm.f_3.c(TmpFriendShip.class);
        TmpFriendShip object = null;
        while (objects.hasNext()) {
            object = (TmpFriendShip) objects.next();
            // Objects already in cache are skipped, so an object that appears twice in the
            // iterator, or was handled by an earlier call sharing the map, yields only one row.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy) {
                    RealmObjectProxy objProxy = (RealmObjectProxy) object;
                    // A proxy of this Realm path is recorded with its existing row's c() value and
                    // no new row is made.
                    if (objProxy.realmGet$proxyState().e != null && objProxy.realmGet$proxyState().e.f().equals(realm.f())) {
                        cache.put(object, objProxy.realmGet$proxyState().c.c());
                        continue;
                    }
                }
                // Same per-object steps as the single insert: a row is created, cached, and its
                // non-null fields are written.
                long rowIndex = OsObject.b(realm.e, table);
                cache.put(object, rowIndex);
                String realmGet$friendshipID = ((TmpFriendShipRealmProxyInterface)object).realmGet$friendshipID();
                if (realmGet$friendshipID != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.friendshipIDIndex, rowIndex, realmGet$friendshipID, false);
                }
                String realmGet$initiator = ((TmpFriendShipRealmProxyInterface)object).realmGet$initiator();
                if (realmGet$initiator != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.initiatorIndex, rowIndex, realmGet$initiator, false);
                }
                String realmGet$connectee = ((TmpFriendShipRealmProxyInterface)object).realmGet$connectee();
                if (realmGet$connectee != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.connecteeIndex, rowIndex, realmGet$connectee, false);
                }
            }
        }
    }

    /**
     * Same flow as insert, except that a null field value is written to the column as null instead
     * of being left alone.
     */
    public static long insertOrUpdate(Realm realm, TmpFriendShip object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (objProxy.realmGet$proxyState().e != null && objProxy.realmGet$proxyState().e.f().equals(realm.f())) {
                return objProxy.realmGet$proxyState().c.c();
            }
        }
        Table table = realm.c(TmpFriendShip.class);
        long tableNativePtr = table.getNativePtr();
        TmpFriendShipColumnInfo columnInfo = (TmpFriendShipColumnInfo) realm.f_3.c(TmpFriendShip.class);
        long rowIndex = OsObject.b(realm.e, table);
        cache.put(object, rowIndex);
        // Every column is written on both branches, so the row matches the object fully; for
        // example initiator null and connectee "x" writes null to initiatorIndex and "x" to
        // connecteeIndex.
        String realmGet$friendshipID = ((TmpFriendShipRealmProxyInterface)object).realmGet$friendshipID();
        if (realmGet$friendshipID != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.friendshipIDIndex, rowIndex, realmGet$friendshipID, false);
        } else {
            // The final false argument matches the one passed to nativeSetString throughout this
            // file.
            Table.nativeSetNull(tableNativePtr, columnInfo.friendshipIDIndex, rowIndex, false);
        }
        String realmGet$initiator = ((TmpFriendShipRealmProxyInterface)object).realmGet$initiator();
        if (realmGet$initiator != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.initiatorIndex, rowIndex, realmGet$initiator, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.initiatorIndex, rowIndex, false);
        }
        String realmGet$connectee = ((TmpFriendShipRealmProxyInterface)object).realmGet$connectee();
        if (realmGet$connectee != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.connecteeIndex, rowIndex, realmGet$connectee, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.connecteeIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate with the same cache skipping and same-Realm shortcut as the
     * batch insert, writing nulls explicitly like the single insertOrUpdate.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.c(TmpFriendShip.class);
        long tableNativePtr = table.getNativePtr();
        TmpFriendShipColumnInfo columnInfo = (TmpFriendShipColumnInfo) realm.f_3.c(TmpFriendShip.class);
        TmpFriendShip object = null;
        while (objects.hasNext()) {
            object = (TmpFriendShip) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy) {
                    RealmObjectProxy objProxy = (RealmObjectProxy) object;
                    if (objProxy.realmGet$proxyState().e != null && objProxy.realmGet$proxyState().e.f().equals(realm.f())) {
                        cache.put(object, objProxy.realmGet$proxyState().c.c());
                        continue;
                    }
                }
                long rowIndex = OsObject.b(realm.e, table);
                cache.put(object, rowIndex);
                String realmGet$friendshipID = ((TmpFriendShipRealmProxyInterface)object).realmGet$friendshipID();
                if (realmGet$friendshipID != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.friendshipIDIndex, rowIndex, realmGet$friendshipID, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.friendshipIDIndex, rowIndex, false);
                }
                String realmGet$initiator = ((TmpFriendShipRealmProxyInterface)object).realmGet$initiator();
                if (realmGet$initiator != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.initiatorIndex, rowIndex, realmGet$initiator, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.initiatorIndex, rowIndex, false);
                }
                String realmGet$connectee = ((TmpFriendShipRealmProxyInterface)object).realmGet$connectee();
                if (realmGet$connectee != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.connecteeIndex, rowIndex, realmGet$connectee, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.connecteeIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Copies a managed object into a plain TmpFriendShip, bounded by maxDepth and sharing copies
     * through cache keyed by the source object.
     */
    public static TmpFriendShip createDetachedCopy(TmpFriendShip realmObject, int currentDepth, int maxDepth, Map<RealmModel,CacheData<RealmModel>> cache) {
        // Depth is checked first: with maxDepth 0 a call at depth 0 copies, while one at depth 1
        // returns null; a null source also returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        TmpFriendShip unmanagedObject;
        // First encounter: the new object is cached with its depth before the fields are filled.
        if (cachedObject == null) {
            unmanagedObject = new TmpFriendShip();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.a) {
                return (TmpFriendShip)cachedObject.b;
            }
            // Reached only when the current depth is lower than the depth stored in
            // cachedObject.a, for example a copy made at depth 2 met again at depth 1; its fields
            // are refilled and the stored depth lowered, while a meeting at depth 3 returns the
            // cached copy unchanged.
            unmanagedObject = (TmpFriendShip)cachedObject.b;
            cachedObject.a = currentDepth;
        }
        ((TmpFriendShipRealmProxyInterface) unmanagedObject).realmSet$friendshipID(((TmpFriendShipRealmProxyInterface) realmObject).realmGet$friendshipID());
        ((TmpFriendShipRealmProxyInterface) unmanagedObject).realmSet$initiator(((TmpFriendShipRealmProxyInterface) realmObject).realmGet$initiator());
        ((TmpFriendShipRealmProxyInterface) unmanagedObject).realmSet$connectee(((TmpFriendShipRealmProxyInterface) realmObject).realmGet$connectee());
        return unmanagedObject;
    }

    /**
     * Adds a TmpFriendShip entry with three STRING fields when realmSchema.c reports false for
     * that name, and otherwise returns the entry realmSchema.a yields.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        if (!realmSchema.c("TmpFriendShip")) {
            RealmObjectSchema realmObjectSchema = realmSchema.b("TmpFriendShip");
            // The three false flags are passed the same way for every field; the field names must
            // match FIELD_NAMES and the names validateTable checks.
            realmObjectSchema.a("friendshipID", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.a("initiator", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.a("connectee", RealmFieldType.STRING, false, false, false);
            return realmObjectSchema;
        }
        return realmSchema.a("TmpFriendShip");
    }

    /**
     * Checks the stored class_TmpFriendShip table against the model and returns its column
     * indices, throwing RealmMigrationNeededException at the first mismatch found.
     */
    public static TmpFriendShipColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.a("class_TmpFriendShip")) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "The 'TmpFriendShip' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.b("class_TmpFriendShip");
        final long columnCount = table.a();
        // Fewer than 3 columns always throws; more than 3 only logs when allowExtraColumns is
        // true, so for example 4 columns with the flag set passes this step and goes on to the
        // name checks.
        if (columnCount != 3L) {
            if (columnCount < 3) {
                throw new RealmMigrationNeededException(sharedRealm.f.d, "Field count is less than expected - expected 3 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.a("Field count is more than expected - expected 3 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.f.d, "Field count is more than expected - expected 3 but was " + columnCount);
            }
        }
        // Maps each stored column name to its type so the checks below work by name, independent
        // of column order.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.b(i), table.c(i));
        }

        // Built before the per-field checks so their table.a calls can use the resolved indices.
        final TmpFriendShipColumnInfo columnInfo = new TmpFriendShipColumnInfo(table);

        // When table.c() is true the check throws, naming the field found through table.b().
        if (table.c()) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Primary Key defined for field " + table.b(table.b()) + " was removed.");
        }
        // Each field passes three checks in turn: its name must be present, its type must be
        // STRING, and table.a must accept its index; the same trio repeats for initiator and
        // connectee.
        if (!columnTypes.containsKey("friendshipID")) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing field 'friendshipID' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("friendshipID") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid type 'String' for field 'friendshipID' in existing Realm file.");
        }
        // Failing this check throws with a message about the field being required.
        if (!table.a(columnInfo.friendshipIDIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Field 'friendshipID' is required. Either set @Required to field 'friendshipID' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("initiator")) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing field 'initiator' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("initiator") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid type 'String' for field 'initiator' in existing Realm file.");
        }
        if (!table.a(columnInfo.initiatorIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Field 'initiator' is required. Either set @Required to field 'initiator' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("connectee")) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing field 'connectee' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("connectee") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid type 'String' for field 'connectee' in existing Realm file.");
        }
        if (!table.a(columnInfo.connecteeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Field 'connectee' is required. Either set @Required to field 'connectee' or migrate using RealmObjectSchema.setNullable().");
        }
        return columnInfo;
    }

    /**
     * Must match the name validateTable looks up in the SharedRealm.
     */
    public static String getTableName() {
        return "class_TmpFriendShip";
    }

    /**
     * Returns the shared unmodifiable list, not a copy.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Read by the static helpers to reach another proxy's Realm and row; it is null until
     * realm$injectObjectContext has run.
     */
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Two proxies are equal when the Realm f() values match, the row tables' g() names match and
     * the rows' c() values match; either string may be null on both sides.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TmpFriendShipRealmProxy aTmpFriendShip = (TmpFriendShipRealmProxy)o;

        // Both proxies must already have their context injected, since proxyState is dereferenced
        // without a null check.
        String path = proxyState.e.f();
        String otherPath = aTmpFriendShip.proxyState.e.f();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.c.b().g();
        String otherTableName = aTmpFriendShip.proxyState.c.b().g();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Checked last, after the two string comparisons.
        if (proxyState.c.c() != aTmpFriendShip.proxyState.c.c()) return false;

        return true;
    }

    /**
     * Combines the same three parts equals compares, so equal proxies hash the same.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.e.f();
        String tableName = proxyState.c.b().g();
        long rowIndex = proxyState.c.c();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into 32 bits: index 5 adds 5, while index 4294967296 (2^32)
        // adds 1 because its high word moves into the low word.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Lists each field as {name:value} inside proxy[...], printing the word null for a null field,
     * e.g. TmpFriendShip = proxy[{friendshipID:a1},{initiator:null},{connectee:b2}].
     */
    @Override
    public String toString() {
        // Checked before any getter runs, so an invalid object prints a fixed text instead of
        // reading its row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Each non-null getter is called twice, once for the test and once for the append.
        StringBuilder stringBuilder = new StringBuilder("TmpFriendShip = proxy[");
        stringBuilder.append("{friendshipID:");
        stringBuilder.append(realmGet$friendshipID() != null ? realmGet$friendshipID() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{initiator:");
        stringBuilder.append(realmGet$initiator() != null ? realmGet$initiator() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{connectee:");
        stringBuilder.append(realmGet$connectee() != null ? realmGet$connectee() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
}
