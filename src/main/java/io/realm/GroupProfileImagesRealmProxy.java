/*
 * Provides the managed-object proxy for GroupProfileImages, whose two fields, profile and cover,
 * are links to GroupProfile rows. Accessors read and write those links on the proxy's row; static
 * helpers build the schema, check an existing table against it, import JSON, copy or insert plain
 * objects into a Realm, and make depth-limited detached copies. The copy, insert and detach
 * helpers pass one identity map through the recursion into GroupProfileRealmProxy, so an object
 * met twice maps to one row or one copy. realm$injectObjectContext has to fill proxyState and
 * columnInfo before any instance accessor, equals or hashCode runs.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.calbevex.inc.RealmObjectModels.GroupProfile;
import com.calbevex.inc.RealmObjectModels.GroupProfileImages;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.Row;
import io.realm.internal.RealmObjectProxy;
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
 * Extends the model class so Realm can return it wherever a GroupProfileImages is expected, and
 * routes every field access through the realmGet$/realmSet$ pair, which works on the stored row
 * instead of Java fields.
 */
public class GroupProfileImagesRealmProxy extends GroupProfileImages
        implements RealmObjectProxy, GroupProfileImagesRealmProxyInterface {

    /**
     * Field names in declaration order, wrapped unmodifiable so callers of getFieldNames cannot
     * change the shared list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("profile");
        fieldNames.add("cover");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Holds the column index of each link field, so accessors and insert helpers reuse it instead
     * of looking up the column by name on each access.
     */
    static final class GroupProfileImagesColumnInfo extends ColumnInfo {
        long profileIndex;
        long coverIndex;

        /**
         * super(2) sizes the details for exactly the two link columns; each index is resolved from
         * the table by name and OBJECT type, so column order in the file does not matter.
         */
        GroupProfileImagesColumnInfo(Table table) {
            super(2);
            this.profileIndex = addColumnDetails(table, "profile", RealmFieldType.OBJECT);
            this.coverIndex = addColumnDetails(table, "cover", RealmFieldType.OBJECT);
        }

        /**
         * Used by copy(boolean) to clone another instance; the base constructor takes the mutable
         * flag and copy(src, this) then carries both indices over.
         */
        private GroupProfileImagesColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new GroupProfileImagesColumnInfo(this, mutable);
        }

        /**
         * Both arguments are cast to this class, so passing column info of another model class
         * fails with ClassCastException.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final GroupProfileImagesColumnInfo src = (GroupProfileImagesColumnInfo) rawSrc;
            final GroupProfileImagesColumnInfo dst = (GroupProfileImagesColumnInfo) rawDst;
            dst.profileIndex = src.profileIndex;
            dst.coverIndex = src.coverIndex;
        }
    }

    /**
     * Taken from the object context in realm$injectObjectContext; null until that call.
     */
    private GroupProfileImagesColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext runs; every accessor, equals and hashCode dereferences
     * it.
     */
    private ProxyState<GroupProfileImages> proxyState;

    GroupProfileImagesRealmProxy() {
        proxyState.a();
    }

    /**
     * The null check makes the call idempotent: once proxyState exists, a second call keeps the
     * first context rather than overwriting it with whatever BaseRealm.g_3 currently holds.
     */
    @SuppressWarnings("cast")
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        // All five values come from the one context object, so the column info and the proxy state
        // always describe the same Realm and row.
        final BaseRealm.RealmObjectContext context = BaseRealm.g_3.get();
        this.columnInfo = (GroupProfileImagesColumnInfo) context.c;
        this.proxyState = new ProxyState<GroupProfileImages>(this);
        proxyState.e = context.a;
        proxyState.c = context.b;
        proxyState.f = context.d;
        proxyState.g = context.e;
    }

    /**
     * Returns null when the row's test on profileIndex is true; otherwise the linked row index
     * from m is turned into a GroupProfile proxy through the proxy's BaseRealm, with no excluded
     * fields.
     */
    @SuppressWarnings("cast")
    public GroupProfile realmGet$profile() {
        proxyState.e.e();
        if (proxyState.c.a(columnInfo.profileIndex)) {
            return null;
        }
        return proxyState.e.a(GroupProfile.class, proxyState.c.m(columnInfo.profileIndex), Collections.<String>emptyList());
    }

    @SuppressWarnings("cast")
    public void realmSet$profile(GroupProfile value) {
        if (proxyState.b) {
            // A field named in g, or any field while f is false, is left as it is; this lets
            // createOrUpdateUsingJsonObject pass the keys it will set itself.
            if (!proxyState.f || proxyState.g.contains("profile")) {
                return;
            }
            // An unmanaged value is replaced by the managed copy from Realm.a, so the link below
            // points at a real row.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.e).a(value);
            }

            final Row row = proxyState.c;
            if (value == null) {
                // Null clears the link rather than pointing it anywhere.
                row.o(columnInfo.profileIndex);
            } else {
                if (!RealmObject.isValid(value)) {
                    throw new IllegalArgumentException("'value' is not a valid managed object.");
                }
                // Compares BaseRealm instances by reference, so an object from another instance of
                // the same file is still rejected.
                if (((RealmObjectProxy) value).realmGet$proxyState().e != proxyState.e) {
                    throw new IllegalArgumentException("'value' belongs to a different Realm.");
                }
                // Links through the table, giving this row's index and the target's row index; the
                // final true is passed unchanged to the table call.
                row.b().a(columnInfo.profileIndex, row.c(), ((RealmObjectProxy) value).realmGet$proxyState().c.c(), true);
            }
        } else {
            // The proxy's BaseRealm is called before the row is touched, both here and in the
            // getters.
            proxyState.e.e();
            if (value == null) {
                proxyState.c.o(columnInfo.profileIndex);
            } else {
                if (!RealmObject.isManaged(value) || !RealmObject.isValid(value)) {
                    throw new IllegalArgumentException("'value' is not a valid managed object.");
                }
                if (((RealmObjectProxy) value).realmGet$proxyState().e != proxyState.e) {
                    throw new IllegalArgumentException("'value' belongs to a different Realm.");
                }
                // The link is stored as the target's row index, taken from the target proxy's own
                // row.
                proxyState.c.b(columnInfo.profileIndex,
                        ((RealmObjectProxy) value).realmGet$proxyState().c.c());
            }
        }
    }

    /**
     * Same as realmGet$profile but for coverIndex: a true test on the row yields null, otherwise
     * the linked GroupProfile proxy.
     */
    @SuppressWarnings("cast")
    public GroupProfile realmGet$cover() {
        proxyState.e.e();
        if (proxyState.c.a(columnInfo.coverIndex)) {
            return null;
        }
        return proxyState.e.a(GroupProfile.class, proxyState.c.m(columnInfo.coverIndex), Collections.<String>emptyList());
    }

    /**
     * Mirrors realmSet$profile for the cover column, with the same two paths, the same exclusion
     * check on g and the same validity and same-Realm checks.
     */
    @SuppressWarnings("cast")
    public void realmSet$cover(GroupProfile value) {
        if (proxyState.b) {
            // Checks "cover" in g, so this field can be skipped while profile is still written.
            if (!proxyState.f || proxyState.g.contains("cover")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.e).a(value);
            }

            final Row row = proxyState.c;
            if (value == null) {
                row.o(columnInfo.coverIndex);
            } else {
                if (!RealmObject.isValid(value)) {
                    throw new IllegalArgumentException("'value' is not a valid managed object.");
                }
                if (((RealmObjectProxy) value).realmGet$proxyState().e != proxyState.e) {
                    throw new IllegalArgumentException("'value' belongs to a different Realm.");
                }
                // Same table call as for profile, only with coverIndex.
                row.b().a(columnInfo.coverIndex, row.c(), ((RealmObjectProxy) value).realmGet$proxyState().c.c(), true);
            }
        } else {
            proxyState.e.e();
            if (value == null) {
                proxyState.c.o(columnInfo.coverIndex);
            } else {
                if (!RealmObject.isManaged(value) || !RealmObject.isValid(value)) {
                    throw new IllegalArgumentException("'value' is not a valid managed object.");
                }
                if (((RealmObjectProxy) value).realmGet$proxyState().e != proxyState.e) {
                    throw new IllegalArgumentException("'value' belongs to a different Realm.");
                }
                proxyState.c.b(columnInfo.coverIndex,
                        ((RealmObjectProxy) value).realmGet$proxyState().c.c());
            }
        }
    }

    /**
     * Gives helpers and other proxies access to this object's Realm and row, as used by the
     * same-Realm checks in the setters.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Adds the class only when the schema lacks it; otherwise the existing entry is returned
     * unchanged, so repeated calls are harmless.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        RealmObjectSchema realmObjectSchema;
        if (!realmSchema.c("GroupProfileImages")) {
            realmObjectSchema = realmSchema.b("GroupProfileImages");

            // The GroupProfile schema must exist before a link to it can be added, so it is
            // created on demand first.
            if (!realmSchema.c("GroupProfile")) {
                GroupProfileRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.a("profile", RealmFieldType.OBJECT, realmSchema.a("GroupProfile"));

            // After the first field this test is normally false, but it keeps each link field
            // independent of the other's setup.
            if (!realmSchema.c("GroupProfile")) {
                GroupProfileRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.a("cover", RealmFieldType.OBJECT, realmSchema.a("GroupProfile"));
        } else {
            realmObjectSchema = realmSchema.a("GroupProfileImages");
        }
        return realmObjectSchema;
    }

    /**
     * Checks the stored table against this model and returns column info built from it; each
     * mismatch throws RealmMigrationNeededException naming the problem.
     */
    public static GroupProfileImagesColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.a("class_GroupProfileImages")) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "The 'GroupProfileImages' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.b("class_GroupProfileImages");
        final long columnCount = table.a();
        // Fewer than two columns always fails. More than two is only logged when allowExtraColumns
        // is true, so a table with 3 columns passes with a warning in that case and throws
        // otherwise.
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
        // Maps every column name to its type so the field checks below look up by name,
        // independent of position.
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.b(i), table.c(i));
        }

        // Built before the field checks because the link-target checks below need profileIndex and
        // coverIndex.
        final GroupProfileImagesColumnInfo columnInfo = new GroupProfileImagesColumnInfo(table);

        // This model has no primary key, so a table that has one is rejected.
        if (table.c()) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Primary Key defined for field " + table.b(table.b()) + " was removed.");
        }

        // Each link field needs four things: the column exists, it is of OBJECT type,
        // class_GroupProfile exists, and the column links to that table.
        if (!columnTypes.containsKey("profile")) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing field 'profile' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("profile") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid type 'GroupProfile' for field 'profile'");
        }
        if (!sharedRealm.a("class_GroupProfile")) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing class 'class_GroupProfile' for field 'profile'");
        }
        Table table_2 = sharedRealm.b("class_GroupProfile");
        // Compares the table the column links to with class_GroupProfile, so a link to another
        // class fails here.
        if (!table.d(columnInfo.profileIndex).a(table_2)) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid RealmObject for field 'profile': '" + table.d(columnInfo.profileIndex).g() + "' expected - was '" + table_2.g() + "'");
        }

        // The same four checks are repeated for cover.
        if (!columnTypes.containsKey("cover")) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing field 'cover' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("cover") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid type 'GroupProfile' for field 'cover'");
        }
        if (!sharedRealm.a("class_GroupProfile")) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing class 'class_GroupProfile' for field 'cover'");
        }
        Table table_3 = sharedRealm.b("class_GroupProfile");
        if (!table.d(columnInfo.coverIndex).a(table_3)) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid RealmObject for field 'cover': '" + table.d(columnInfo.coverIndex).g() + "' expected - was '" + table_3.g() + "'");
        }

        return columnInfo;
    }

    /**
     * Name of the stored table, matching the name checked in validateTable.
     */
    public static String getTableName() {
        return "class_GroupProfileImages";
    }

    /**
     * Returns the shared unmodifiable list built in the static block.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Only keys present in json are touched; an absent key leaves the field as the new object has
     * it, while a JSON null clears the link.
     */
    @SuppressWarnings("cast")
    public static GroupProfileImages createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
            throws JSONException {
        // Keys present in the JSON are collected so the object is created with them listed as
        // excluded; the setters below then fill them.
        final List<String> excludeFields = new ArrayList<String>(2);
        if (json.has("profile")) {
            excludeFields.add("profile");
        }
        if (json.has("cover")) {
            excludeFields.add("cover");
        }
        // The true flag and the excluded-field list go to Realm.a with the class; that call
        // returns the managed object set up below.
        GroupProfileImages obj = realm.a(GroupProfileImages.class, true, excludeFields);

        final GroupProfileImagesRealmProxyInterface objProxy = (GroupProfileImagesRealmProxyInterface) obj;
        if (json.has("profile")) {
            if (json.isNull("profile")) {
                objProxy.realmSet$profile(null);
            } else {
                // Nested objects go through GroupProfileRealmProxy with the same update flag; this
                // object's own creation does not use update.
                GroupProfile profileObj = GroupProfileRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("profile"), update);
                objProxy.realmSet$profile(profileObj);
            }
        }
        if (json.has("cover")) {
            if (json.isNull("cover")) {
                objProxy.realmSet$cover(null);
            } else {
                GroupProfile coverObj = GroupProfileRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("cover"), update);
                objProxy.realmSet$cover(coverObj);
            }
        }
        return obj;
    }

    /**
     * Builds a plain object from the stream first and copies it into the Realm only after the
     * whole JSON object is read.
     */
    @SuppressWarnings("cast")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static GroupProfileImages createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        GroupProfileImages obj = new GroupProfileImages();
        final GroupProfileImagesRealmProxyInterface objProxy = (GroupProfileImagesRealmProxyInterface) obj;
        // beginObject/endObject require the value to be a JSON object; another token makes the
        // reader throw.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("profile")) {
                // A null token is consumed with skipValue so the reader moves past it before the
                // link is cleared.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$profile(null);
                } else {
                    GroupProfile profileObj = GroupProfileRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$profile(profileObj);
                }
            } else if (name.equals("cover")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$cover(null);
                } else {
                    GroupProfile coverObj = GroupProfileRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$cover(coverObj);
                }
            } else {
                // Unknown keys are skipped, so extra JSON fields are ignored instead of failing.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Realm.a copies the finished plain object and its nested GroupProfile values into the
        // Realm and returns the managed result.
        return realm.a(obj);
    }

    /**
     * Returns the object unchanged when it already belongs to a Realm with the same path, reuses a
     * cached copy when one exists, and otherwise deep-copies it.
     */
    public static GroupProfileImages copyOrUpdate(Realm realm, GroupProfileImages object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.realmGet$proxyState().e != null) {
                final BaseRealm otherRealm = realmObjectProxy.realmGet$proxyState().e;
                // An object whose Realm has a different c value is refused, per the message, as
                // belonging to another thread.
                if (otherRealm.c != realm.c) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
            }
        }
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            // Same path means the same file, so no copy is made and the original object is
            // returned.
            if (realmObjectProxy.realmGet$proxyState().e != null && realmObjectProxy.realmGet$proxyState().e.f().equals(realm.f())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.g_3.get();
        // The cache holds objects already copied in this operation, so an object met again returns
        // the same new row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (GroupProfileImages) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new row and copies both links, recursing into GroupProfile through the shared
     * cache.
     */
    public static GroupProfileImages copy(Realm realm, GroupProfileImages newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy realmObjectProxy = cache.get(newObject);
        if (realmObjectProxy != null) {
            return (GroupProfileImages) realmObjectProxy;
        }

        GroupProfileImages realmObject = realm.a(GroupProfileImages.class, false, Collections.<String>emptyList());
        // Registered before the links are copied, so a cycle that reaches this object again
        // resolves to this new row instead of recursing forever.
        cache.put(newObject, (RealmObjectProxy) realmObject);

        GroupProfileImagesRealmProxyInterface realmObjectSource = (GroupProfileImagesRealmProxyInterface) newObject;
        GroupProfileImagesRealmProxyInterface realmObjectCopy = (GroupProfileImagesRealmProxyInterface) realmObject;

        GroupProfile profileObj = realmObjectSource.realmGet$profile();
        if (profileObj == null) {
            realmObjectCopy.realmSet$profile(null);
        } else {
            // A GroupProfile already copied in this operation is reused rather than copied again.
            GroupProfile cachedprofile = (GroupProfile) cache.get(profileObj);
            if (cachedprofile != null) {
                realmObjectCopy.realmSet$profile(cachedprofile);
            } else {
                realmObjectCopy.realmSet$profile(GroupProfileRealmProxy.copyOrUpdate(realm, profileObj, update, cache));
            }
        }

        GroupProfile coverObj = realmObjectSource.realmGet$cover();
        if (coverObj == null) {
            realmObjectCopy.realmSet$cover(null);
        } else {
            GroupProfile cachedcover = (GroupProfile) cache.get(coverObj);
            if (cachedcover != null) {
                realmObjectCopy.realmSet$cover(cachedcover);
            } else {
                realmObjectCopy.realmSet$cover(GroupProfileRealmProxy.copyOrUpdate(realm, coverObj, update, cache));
            }
        }

        return realmObject;
    }

    /**
     * Writes one object straight to the table and returns its row index; an object already in this
     * Realm path just returns its existing row index.
     */
    public static long insert(Realm realm, GroupProfileImages object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy) object).realmGet$proxyState().e != null
                && ((RealmObjectProxy) object).realmGet$proxyState().e.f().equals(realm.f())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().c.c();
        }
        Table table = realm.c(GroupProfileImages.class);
        final long nativePtr = table.getNativePtr();
        final GroupProfileImagesColumnInfo columnInfo = (GroupProfileImagesColumnInfo) realm.f_3.c(GroupProfileImages.class);
        // A new row is always added once the early return is passed, since this class has no
        // primary key to match existing rows.
        long rowIndex = OsObject.b(realm.e, table);
        // Recorded before the links, so a path back to this object finds its row index in the
        // cache.
        cache.put(object, rowIndex);
        GroupProfileImagesRealmProxyInterface objProxy = (GroupProfileImagesRealmProxyInterface) object;

        GroupProfile profileObj = objProxy.realmGet$profile();
        // Null links are skipped, so the new row keeps the column's default.
        if (profileObj != null) {
            // If profile and cover are the same GroupProfile instance, the first insert caches its
            // row index and the second lookup hits, so both links point to one row.
            Long cacheprofile = cache.get(profileObj);
            if (cacheprofile == null) {
                cacheprofile = GroupProfileRealmProxy.insert(realm, profileObj, cache);
            }
            Table.nativeSetLink(nativePtr, columnInfo.profileIndex, rowIndex, cacheprofile, false);
        }

        GroupProfile coverObj = objProxy.realmGet$cover();
        if (coverObj != null) {
            Long cachecover = cache.get(coverObj);
            if (cachecover == null) {
                cachecover = GroupProfileRealmProxy.insert(realm, coverObj, cache);
            }
            Table.nativeSetLink(nativePtr, columnInfo.coverIndex, rowIndex, cachecover, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insert: the table, its native pointer and the column info are looked up once
     * for all objects.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.c(GroupProfileImages.class);
        final long nativePtr = table.getNativePtr();
        final GroupProfileImagesColumnInfo columnInfo = (GroupProfileImagesColumnInfo) realm.f_3.c(GroupProfileImages.class);
        GroupProfileImages object = null;
        while (objects.hasNext()) {
            object = (GroupProfileImages) objects.next();
            // An object already in the cache, from earlier in this run or a nested insert, is not
            // written twice.
            if (cache.containsKey(object)) {
                continue;
            }
            // Managed objects of this Realm path are only recorded with their row index, so later
            // links to them resolve without a new row.
            if (object instanceof RealmObjectProxy
                    && ((RealmObjectProxy) object).realmGet$proxyState().e != null
                    && ((RealmObjectProxy) object).realmGet$proxyState().e.f().equals(realm.f())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().c.c());
                continue;
            }
            long rowIndex = OsObject.b(realm.e, table);
            cache.put(object, rowIndex);
            GroupProfileImagesRealmProxyInterface objProxy = (GroupProfileImagesRealmProxyInterface) object;

            GroupProfile profileObj = objProxy.realmGet$profile();
            if (profileObj != null) {
                Long cacheprofile = cache.get(profileObj);
                if (cacheprofile == null) {
                    cacheprofile = GroupProfileRealmProxy.insert(realm, profileObj, cache);
                }
                // Links are set through table.a here, where the single-object form calls
                // Table.nativeSetLink.
                table.a(columnInfo.profileIndex, rowIndex, cacheprofile, false);
            }

            GroupProfile coverObj = objProxy.realmGet$cover();
            if (coverObj != null) {
                Long cachecover = cache.get(coverObj);
                if (cachecover == null) {
                    cachecover = GroupProfileRealmProxy.insert(realm, coverObj, cache);
                }
                table.a(columnInfo.coverIndex, rowIndex, cachecover, false);
            }
        }
    }

    /**
     * Like insert, but nested GroupProfile objects go through insertOrUpdate and a null link is
     * cleared explicitly instead of left as is.
     */
    public static long insertOrUpdate(Realm realm, GroupProfileImages object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy
                && ((RealmObjectProxy) object).realmGet$proxyState().e != null
                && ((RealmObjectProxy) object).realmGet$proxyState().e.f().equals(realm.f())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().c.c();
        }
        Table table = realm.c(GroupProfileImages.class);
        final long nativePtr = table.getNativePtr();
        final GroupProfileImagesColumnInfo columnInfo = (GroupProfileImagesColumnInfo) realm.f_3.c(GroupProfileImages.class);
        long rowIndex = OsObject.b(realm.e, table);
        cache.put(object, rowIndex);
        GroupProfileImagesRealmProxyInterface objProxy = (GroupProfileImagesRealmProxyInterface) object;

        GroupProfile profileObj = objProxy.realmGet$profile();
        if (profileObj != null) {
            Long cacheprofile = cache.get(profileObj);
            if (cacheprofile == null) {
                cacheprofile = GroupProfileRealmProxy.insertOrUpdate(realm, profileObj, cache);
            }
            Table.nativeSetLink(nativePtr, columnInfo.profileIndex, rowIndex, cacheprofile, false);
        } else {
            // Clears the profile link on the new row when the source has none.
            Table.nativeNullifyLink(nativePtr, columnInfo.profileIndex, rowIndex);
        }

        GroupProfile coverObj = objProxy.realmGet$cover();
        if (coverObj != null) {
            Long cachecover = cache.get(coverObj);
            if (cachecover == null) {
                cachecover = GroupProfileRealmProxy.insertOrUpdate(realm, coverObj, cache);
            }
            Table.nativeSetLink(nativePtr, columnInfo.coverIndex, rowIndex, cachecover, false);
        } else {
            Table.nativeNullifyLink(nativePtr, columnInfo.coverIndex, rowIndex);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate, with the same cache skip and same-Realm shortcut as the bulk
     * insert.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.c(GroupProfileImages.class);
        final long nativePtr = table.getNativePtr();
        final GroupProfileImagesColumnInfo columnInfo = (GroupProfileImagesColumnInfo) realm.f_3.c(GroupProfileImages.class);
        GroupProfileImages object = null;
        while (objects.hasNext()) {
            object = (GroupProfileImages) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy
                    && ((RealmObjectProxy) object).realmGet$proxyState().e != null
                    && ((RealmObjectProxy) object).realmGet$proxyState().e.f().equals(realm.f())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().c.c());
                continue;
            }
            long rowIndex = OsObject.b(realm.e, table);
            cache.put(object, rowIndex);
            GroupProfileImagesRealmProxyInterface objProxy = (GroupProfileImagesRealmProxyInterface) object;

            GroupProfile profileObj = objProxy.realmGet$profile();
            if (profileObj != null) {
                Long cacheprofile = cache.get(profileObj);
                if (cacheprofile == null) {
                    cacheprofile = GroupProfileRealmProxy.insertOrUpdate(realm, profileObj, cache);
                }
                Table.nativeSetLink(nativePtr, columnInfo.profileIndex, rowIndex, cacheprofile, false);
            } else {
                // Clears the link when the source has no profile, as in the single-object form.
                Table.nativeNullifyLink(nativePtr, columnInfo.profileIndex, rowIndex);
            }

            GroupProfile coverObj = objProxy.realmGet$cover();
            if (coverObj != null) {
                Long cachecover = cache.get(coverObj);
                if (cachecover == null) {
                    cachecover = GroupProfileRealmProxy.insertOrUpdate(realm, coverObj, cache);
                }
                Table.nativeSetLink(nativePtr, columnInfo.coverIndex, rowIndex, cachecover, false);
            } else {
                Table.nativeNullifyLink(nativePtr, columnInfo.coverIndex, rowIndex);
            }
        }
    }

    /**
     * Makes a plain copy down to maxDepth; links beyond that depth come back null.
     */
    public static GroupProfileImages createDetachedCopy(GroupProfileImages realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // A null source or a depth past maxDepth yields null, which the caller stores as an empty
        // link.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        GroupProfileImages unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new GroupProfileImages();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // CacheData.a holds the depth at which the copy was made. Reaching it again at the
            // same or a deeper level returns the existing copy as is.
            if (currentDepth >= cachedObject.a) {
                return (GroupProfileImages) cachedObject.b;
            }
            unmanagedObject = (GroupProfileImages) cachedObject.b;
            // Met at a shallower level, for example first at depth 2 and now at depth 1, the same
            // copy is kept but its links are rebuilt from depth 2 instead of 3, so they can reach
            // further.
            cachedObject.a = currentDepth;
        }
        GroupProfileImagesRealmProxyInterface unmanagedCopy = (GroupProfileImagesRealmProxyInterface) unmanagedObject;
        GroupProfileImagesRealmProxyInterface realmSource = (GroupProfileImagesRealmProxyInterface) realmObject;

        // Children are copied one level deeper through the same cache, so shared or cyclic
        // GroupProfile references map to one copy.
        unmanagedCopy.realmSet$profile(GroupProfileRealmProxy.createDetachedCopy(realmSource.realmGet$profile(), currentDepth + 1, maxDepth, cache));

        unmanagedCopy.realmSet$cover(GroupProfileRealmProxy.createDetachedCopy(realmSource.realmGet$cover(), currentDepth + 1, maxDepth, cache));

        return unmanagedObject;
    }

    /**
     * Linked objects are shown only by type name or null, not their contents, e.g.
     * "GroupProfileImages = proxy[{profile:GroupProfile},{cover:null}]".
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // A proxy whose object is no longer valid prints a fixed text instead of reading its row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("GroupProfileImages = proxy[");
        stringBuilder.append("{profile:");
        stringBuilder.append(realmGet$profile() != null ? "GroupProfile" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cover:");
        stringBuilder.append(realmGet$cover() != null ? "GroupProfile" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Built from the same three values equals compares, namely Realm path, table name and row
     * index, so equal proxies hash alike.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.e.f();
        String tableName = proxyState.c.b().g();
        long index = proxyState.c.c();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XOR of its high and low halves.
        result = 31 * result + (int) (index ^ (index >>> 32));
        return result;
    }

    /**
     * Two distinct proxy objects are equal when they share the Realm path, the table name and the
     * row index.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares exact classes, so a plain GroupProfileImages never equals a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        GroupProfileImagesRealmProxy aGroupProfileImages = (GroupProfileImagesRealmProxy)o;

        String path = proxyState.e.f();
        String otherPath = aGroupProfileImages.proxyState.e.f();
        // Null paths count as equal only when both are null.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.c.b().g();
        String otherTableName = aGroupProfileImages.proxyState.c.b().g();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index is compared last, after path and table have matched.
        if (proxyState.c.c() != aGroupProfileImages.proxyState.c.c()) return false;

        return true;
    }

}
