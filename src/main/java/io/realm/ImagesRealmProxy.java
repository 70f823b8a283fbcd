/*
 * Realm proxy for the Images model, which has two to-one link fields, profile and cover, each
 * pointing at an ImagePair row. A proxy starts without state and gets it from
 * realm$injectObjectContext, which fills columnInfo and proxyState from a shared context; after
 * that the getters and setters read or write link columns on the Row held in proxyState, at
 * indices resolved by ImagesColumnInfo. Static helpers create or validate the schema, build
 * objects from JSON, copy unmanaged graphs into a Realm, insert them in bulk and make detached
 * copies. Each helper hands linked ImagePair values to ImagePairRealmProxy and shares one identity
 * cache, so a node reached twice in a graph is handled once.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.calbevex.inc.RealmObjectModels.ImagePair;
import com.calbevex.inc.RealmObjectModels.Images;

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

public class ImagesRealmProxy extends Images
    implements RealmObjectProxy, ImagesRealmInterface {

    /**
     * Holds the native column index of each link field. The table constructor looks both indices
     * up by name and OBJECT type, and the copy constructor plus the two-argument override copy
     * them into a new instance.
     */
    static final class ImagesColumnInfo extends ColumnInfo {
        long profileIndex;
        long coverIndex;

        ImagesColumnInfo(Table table) {
            super(2);
            this.profileIndex = a(table, "profile", RealmFieldType.OBJECT);
            this.coverIndex = a(table, "cover", RealmFieldType.OBJECT);
        }

        /**
         * Copies the base state through super, then copies both indices from src into this
         * instance through the two-argument override below.
         */
        private ImagesColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            a(src, this);
        }

        @Override
        protected final ColumnInfo a(boolean mutable) {
            return new ImagesColumnInfo(this, mutable);
        }

        @Override
        protected final void a(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final ImagesColumnInfo src = (ImagesColumnInfo) rawSrc;
            final ImagesColumnInfo dst = (ImagesColumnInfo) rawDst;
            dst.profileIndex = src.profileIndex;
            dst.coverIndex = src.coverIndex;
        }
    }

    /**
     * Set only in realm$injectObjectContext and null until then, so every accessor assumes
     * injection has already run.
     */
    private ImagesColumnInfo columnInfo;
    /**
     * Also null until injection; the null check in realm$injectObjectContext makes sure injection
     * runs at most once per proxy.
     */
    private ProxyState<Images> proxyState;
    /**
     * Read-only list of the persisted field names in declaration order; getFieldNames returns this
     * same list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("profile");
        fieldNames.add("cover");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    ImagesRealmProxy() {
        proxyState.a();
    }

    @SuppressWarnings("cast")
    public void realm$injectObjectContext() {
        // A second call returns here, so an existing proxyState and its row are never replaced.
        if (this.proxyState != null) {
            return;
        }
        // The context comes from the static BaseRealm.g_3 holder, and each of its fields is copied
        // one by one into the new ProxyState.
        final BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext) BaseRealm.g_3.get();
        this.columnInfo = (ImagesColumnInfo) context.c;
        this.proxyState = new ProxyState<Images>(this);
        proxyState.e = context.a;
        proxyState.c = context.b;
        proxyState.f = context.d;
        proxyState.g = context.e;
    }

    @SuppressWarnings("cast")
    public ImagePair realmGet$profile() {
        // The same call on the owning BaseRealm comes before every row access in these accessors.
        proxyState.e.e();
        // If the row check on profileIndex returns true, the getter returns null; otherwise the
        // value from Row.m is turned into an ImagePair through the owning BaseRealm, with no
        // fields excluded.
        if (proxyState.c.a(columnInfo.profileIndex)) {
            return null;
        }
        return proxyState.e.a(ImagePair.class, proxyState.c.m(columnInfo.profileIndex), Collections.<String>emptyList());
    }

    public void realmSet$profile(ImagePair value) {
        // When proxyState.b is set, a separate path is taken. It writes only when proxyState.f is
        // also set and profile is not in proxyState.g; in every other case the call does nothing.
        if (proxyState.b) {
            if (proxyState.f) {
                BaseRealm realm = proxyState.e;
                if (!proxyState.g.contains("profile")) {
                    // An unmanaged value is replaced by the result of Realm.a before it is linked,
                    // and this cast assumes the owning BaseRealm is a Realm.
                    if (value != null && !RealmObject.isManaged(value)) {
                        value = ((Realm) realm).a(value);
                    }
                    final Row row = proxyState.c;
                    if (value == null) {
                        row.o(columnInfo.profileIndex);
                    } else {
                        if (!RealmObject.isValid(value)) {
                            throw new IllegalArgumentException("'value' is not a valid managed object.");
                        }
                        if (((RealmObjectProxy) value).realmGet$proxyState().e != proxyState.e) {
                            throw new IllegalArgumentException("'value' belongs to a different Realm.");
                        }
                        row.b().a(columnInfo.profileIndex, row.c(), ((RealmObjectProxy) value).realmGet$proxyState().c.c(), true);
                    }
                }
            }
            return;
        }

        // On the normal path, null clears the link. Any other value must be managed and valid, and
        // its BaseRealm must be the same instance as this one (compared by reference); only then
        // is its row index stored.
        proxyState.e.e();
        if (value == null) {
            proxyState.c.o(columnInfo.profileIndex);
            return;
        }
        // Unlike the branch above, an unmanaged value is rejected here instead of being converted.
        if (!RealmObject.isManaged(value) || !RealmObject.isValid(value)) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (((RealmObjectProxy) value).realmGet$proxyState().e != proxyState.e) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        proxyState.c.b(columnInfo.profileIndex, ((RealmObjectProxy) value).realmGet$proxyState().c.c());
    }

    @SuppressWarnings("cast")
    public ImagePair realmGet$cover() {
        proxyState.e.e();
        if (proxyState.c.a(columnInfo.coverIndex)) {
            return null;
        }
        return proxyState.e.a(ImagePair.class, proxyState.c.m(columnInfo.coverIndex), Collections.<String>emptyList());
    }

    /**
     * Mirrors realmSet$profile, with coverIndex and the field name cover in place of profile;
     * change the two setters together.
     */
    public void realmSet$cover(ImagePair value) {
        if (proxyState.b) {
            if (proxyState.f) {
                BaseRealm realm = proxyState.e;
                if (!proxyState.g.contains("cover")) {
                    if (value != null && !RealmObject.isManaged(value)) {
                        value = ((Realm) realm).a(value);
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
                        row.b().a(columnInfo.coverIndex, row.c(), ((RealmObjectProxy) value).realmGet$proxyState().c.c(), true);
                    }
                }
            }
            return;
        }

        proxyState.e.e();
        if (value == null) {
            proxyState.c.o(columnInfo.coverIndex);
            return;
        }
        if (!RealmObject.isManaged(value) || !RealmObject.isValid(value)) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (((RealmObjectProxy) value).realmGet$proxyState().e != proxyState.e) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        proxyState.c.b(columnInfo.coverIndex, ((RealmObjectProxy) value).realmGet$proxyState().c.c());
    }

    /**
     * If Images already exists in the schema, it is returned unchanged. Otherwise the class is
     * added, and ImagePair is created first when absent, so the link target exists before each
     * OBJECT field is added.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        if (!realmSchema.c("Images")) {
            RealmObjectSchema realmObjectSchema = realmSchema.b("Images");
            if (!realmSchema.c("ImagePair")) {
                ImagePairRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.a("profile", RealmFieldType.OBJECT, realmSchema.a("ImagePair"));
            if (!realmSchema.c("ImagePair")) {
                ImagePairRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.a("cover", RealmFieldType.OBJECT, realmSchema.a("ImagePair"));
            return realmObjectSchema;
        }
        return realmSchema.a("Images");
    }

    /**
     * Checks an existing class_Images table against this model and throws
     * RealmMigrationNeededException at the first mismatch. Example: with 3 columns,
     * allowExtraColumns true only logs and goes on, while false throws; with 1 column it always
     * throws.
     */
    public static ImagesColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.a("class_Images")) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "The 'Images' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.b("class_Images");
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
        // Maps each column name to its type so the checks below work by name; if two columns share
        // a name, the later one wins.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.b(i), table.c(i));
        }

        // Indices are resolved by name, so the link checks below test the columns actually found,
        // not fixed positions.
        final ImagesColumnInfo columnInfo = new ImagesColumnInfo(table);

        if (table.c()) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Primary Key defined for field " + table.b(table.b()) + " was removed.");
        }

        if (!columnTypes.containsKey("profile")) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing field 'profile' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("profile") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid type 'ImagePair' for field 'profile'");   
        }
        if (!sharedRealm.a("class_ImagePair")) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing class 'class_ImagePair' for field 'profile'");   
        }
        Table table_1 = sharedRealm.b("class_ImagePair");
        // The target table of the profile link must equal class_ImagePair; the error message
        // prints both table names.
        if (!table.d(columnInfo.profileIndex).a(table_1)) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid RealmObject for field 'profile': '" + table.d(columnInfo.profileIndex).g() + "' expected - was '" + table_1.g() + "'");
        }

        if (!columnTypes.containsKey("cover")) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing field 'cover' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("cover") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid type 'ImagePair' for field 'cover'");   
        }
        if (!sharedRealm.a("class_ImagePair")) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing class 'class_ImagePair' for field 'cover'");   
        }
        Table table_2 = sharedRealm.b("class_ImagePair");
        if (!table.d(columnInfo.coverIndex).a(table_2)) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid RealmObject for field 'cover': '" + table.d(columnInfo.coverIndex).g() + "' expected - was '" + table_2.g() + "'");
        }

        return columnInfo;
    }

    /**
     * Same table name that validateTable looks up.
     */
    public static String getTableName() {
        return "class_Images";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    @SuppressWarnings("cast")
    public static Images createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = new ArrayList<String>(2);
        if (json.has("profile")) {
            excludeFields.add("profile");
        }
        if (json.has("cover")) {
            excludeFields.add("cover");
        }
        Images obj = realm.a(Images.class, true, excludeFields);
        if (json.has("profile")) {
            if (json.isNull("profile")) {
                ((ImagesRealmInterface) obj).realmSet$profile(null);
            } else {
                ImagePair profileObj = ImagePairRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("profile"), update);
                ((ImagesRealmInterface) obj).realmSet$profile(profileObj);
            }
        }
        if (json.has("cover")) {
            if (json.isNull("cover")) {
                ((ImagesRealmInterface) obj).realmSet$cover(null);
            } else {
                ImagePair coverObj = ImagePairRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("cover"), update);
                ((ImagesRealmInterface) obj).realmSet$cover(coverObj);
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static Images createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        Images obj = new Images();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("profile")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((ImagesRealmInterface) obj).realmSet$profile(null);
                } else {
                    ImagePair profileObj = ImagePairRealmProxy.createUsingJsonStream(realm, reader);
                    ((ImagesRealmInterface) obj).realmSet$profile(profileObj);
                }
            } else if (name.equals("cover")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((ImagesRealmInterface) obj).realmSet$cover(null);
                } else {
                    ImagePair coverObj = ImagePairRealmProxy.createUsingJsonStream(realm, reader);
                    ((ImagesRealmInterface) obj).realmSet$cover(coverObj);
                }
            } else {
                // Skipping an unknown key's value keeps the reader positioned at the next name.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Callers get the result of realm.a, not obj itself.
        return realm.a(obj);
    }

    /**
     * A managed object whose BaseRealm differs from realm in field c is rejected as belonging to
     * another thread. An object whose BaseRealm f() string equals realm.f() is returned as it is.
     * Otherwise the cache maps an object already met during this copy to its existing copy, and
     * only then is a new copy made.
     */
    public static Images copyOrUpdate(Realm realm, Images object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().e != null) {
            if (((RealmObjectProxy)object).realmGet$proxyState().e.c != realm.c) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
        }
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().e != null && ((RealmObjectProxy)object).realmGet$proxyState().e.f().equals(realm.f())) {
            return object;
        }
        BaseRealm.g_3.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Images) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * The managed object is created and cached before any link is followed, so a cycle back to
     * newObject resolves to this copy instead of recursing forever. Each link comes from the cache
     * or from ImagePairRealmProxy.copyOrUpdate, and a null link is set to null.
     */
    public static Images copy(Realm realm, Images newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Images) cachedRealmObject;
        } else {
            Images realmObject = realm.a(Images.class, false, Collections.<String>emptyList());
            cache.put(newObject, (RealmObjectProxy) realmObject);
            ImagePair profileObj = ((ImagesRealmInterface) newObject).realmGet$profile();
            if (profileObj == null) {
                ((ImagesRealmInterface) realmObject).realmSet$profile(null);
            } else {
                ImagePair cacheprofile = (ImagePair) cache.get(profileObj);
                if (cacheprofile != null) {
                    ((ImagesRealmInterface) realmObject).realmSet$profile(cacheprofile);
                } else {
                    ((ImagesRealmInterface) realmObject).realmSet$profile(ImagePairRealmProxy.copyOrUpdate(realm, profileObj, update, cache));
                }
            }
            ImagePair coverObj = ((ImagesRealmInterface) newObject).realmGet$cover();
            if (coverObj == null) {
                ((ImagesRealmInterface) realmObject).realmSet$cover(null);
            } else {
                ImagePair cachecover = (ImagePair) cache.get(coverObj);
                if (cachecover != null) {
                    ((ImagesRealmInterface) realmObject).realmSet$cover(cachecover);
                } else {
                    ((ImagesRealmInterface) realmObject).realmSet$cover(ImagePairRealmProxy.copyOrUpdate(realm, coverObj, update, cache));
                }
            }
            return realmObject;
        }
    }

    /**
     * Returns the current row index for an object already managed by a Realm with the same f()
     * string. Otherwise it adds a row and caches it before linking, so shared or cyclic references
     * reuse that row. Each non-null link is written with the target's cached or newly inserted row
     * index, and null links are not written.
     */
    public static long insert(Realm realm, Images object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().e != null && ((RealmObjectProxy)object).realmGet$proxyState().e.f().equals(realm.f())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().c.c();
        }
        Table table = realm.c(Images.class);
        long tableNativePtr = table.getNativePtr();
        ImagesColumnInfo columnInfo = (ImagesColumnInfo) realm.f_3.c(Images.class);
        long rowIndex = OsObject.b(realm.e, table);
        cache.put(object, rowIndex);

        ImagePair profileObj = ((ImagesRealmInterface) object).realmGet$profile();
        if (profileObj != null) {
            Long cacheprofile = cache.get(profileObj);
            if (cacheprofile == null) {
                cacheprofile = ImagePairRealmProxy.insert(realm, profileObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.profileIndex, rowIndex, cacheprofile, false);
        }

        ImagePair coverObj = ((ImagesRealmInterface) object).realmGet$cover();
        if (coverObj != null) {
            Long cachecover = cache.get(coverObj);
            if (cachecover == null) {
                cachecover = ImagePairRealmProxy.insert(realm, coverObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.coverIndex, rowIndex, cachecover, false);
        }
        return rowIndex;
    }

    /**
     * Objects already in the cache are skipped, so an object listed twice, or already inserted as
     * another object's link, gets only one row. Every element is cast to Images, so an element of
     * another model type throws ClassCastException.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.c(Images.class);
        table.getNativePtr();
        ImagesColumnInfo columnInfo = (ImagesColumnInfo) realm.f_3.c(Images.class);
        RealmModel object = null;
        while (objects.hasNext()) {
            object = (Images) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().e != null && ((RealmObjectProxy)object).realmGet$proxyState().e.f().equals(realm.f())) {
                // Already-managed objects are recorded with their current row index, so later
                // links to them resolve without adding a row.
                cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().c.c());
                continue;
            }
            long rowIndex = OsObject.b(realm.e, table);
            cache.put(object, rowIndex);

            ImagePair profileObj = ((ImagesRealmInterface) object).realmGet$profile();
            if (profileObj != null) {
                Long cacheprofile = cache.get(profileObj);
                if (cacheprofile == null) {
                    cacheprofile = ImagePairRealmProxy.insert(realm, profileObj, cache);
                }
                table.a(columnInfo.profileIndex, rowIndex, cacheprofile.longValue(), false);
            }

            ImagePair coverObj = ((ImagesRealmInterface) object).realmGet$cover();
            if (coverObj != null) {
                Long cachecover = cache.get(coverObj);
                if (cachecover == null) {
                    cachecover = ImagePairRealmProxy.insert(realm, coverObj, cache);
                }
                table.a(columnInfo.coverIndex, rowIndex, cachecover.longValue(), false);
            }
        }
    }

    /**
     * Same flow as insert, with two differences: linked ImagePair objects go through
     * ImagePairRealmProxy.insertOrUpdate, and null links are written explicitly with
     * nativeNullifyLink. A new row is still added for every object not already managed by this
     * Realm.
     */
    public static long insertOrUpdate(Realm realm, Images object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().e != null && ((RealmObjectProxy)object).realmGet$proxyState().e.f().equals(realm.f())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().c.c();
        }
        Table table = realm.c(Images.class);
        long tableNativePtr = table.getNativePtr();
        ImagesColumnInfo columnInfo = (ImagesColumnInfo) realm.f_3.c(Images.class);
        long rowIndex = OsObject.b(realm.e, table);
        cache.put(object, rowIndex);

        ImagePair profileObj = ((ImagesRealmInterface) object).realmGet$profile();
        if (profileObj != null) {
            Long cacheprofile = cache.get(profileObj);
            if (cacheprofile == null) {
                cacheprofile = ImagePairRealmProxy.insertOrUpdate(realm, profileObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.profileIndex, rowIndex, cacheprofile, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.profileIndex, rowIndex);
        }

        ImagePair coverObj = ((ImagesRealmInterface) object).realmGet$cover();
        if (coverObj != null) {
            Long cachecover = cache.get(coverObj);
            if (cachecover == null) {
                cachecover = ImagePairRealmProxy.insertOrUpdate(realm, coverObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.coverIndex, rowIndex, cachecover, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.coverIndex, rowIndex);
        }

        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate, with the same cache-based skipping as the bulk insert.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.c(Images.class);
        long tableNativePtr = table.getNativePtr();
        ImagesColumnInfo columnInfo = (ImagesColumnInfo) realm.f_3.c(Images.class);
        RealmModel object = null;
        while (objects.hasNext()) {
            object = (Images) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().e != null && ((RealmObjectProxy)object).realmGet$proxyState().e.f().equals(realm.f())) {
                cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().c.c());
                continue;
            }
            long rowIndex = OsObject.b(realm.e, table);
            cache.put(object, rowIndex);

            ImagePair profileObj = ((ImagesRealmInterface) object).realmGet$profile();
            if (profileObj != null) {
                Long cacheprofile = cache.get(profileObj);
                if (cacheprofile == null) {
                    cacheprofile = ImagePairRealmProxy.insertOrUpdate(realm, profileObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.profileIndex, rowIndex, cacheprofile, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.profileIndex, rowIndex);
            }

            ImagePair coverObj = ((ImagesRealmInterface) object).realmGet$cover();
            if (coverObj != null) {
                Long cachecover = cache.get(coverObj);
                if (cachecover == null) {
                    cachecover = ImagePairRealmProxy.insertOrUpdate(realm, coverObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.coverIndex, rowIndex, cachecover, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.coverIndex, rowIndex);
            }
        }
    }

    /**
     * Builds an unmanaged copy down to maxDepth, and any call made past that depth returns null.
     * The cache maps each managed object to its copy and the shallowest depth at which it was
     * seen. Example with maxDepth 1: Images at depth 0 copies its links at depth 1, and a call at
     * depth 2 returns null.
     */
    public static Images createDetachedCopy(Images realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Images unmanagedObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.a) {
                return (Images)cachedObject.b;
            }
            unmanagedObject = (Images)cachedObject.b;
            // The stored depth is lowered before the copy is walked again, so children that are
            // now within maxDepth get filled in.
            cachedObject.a = currentDepth;
        } else {
            unmanagedObject = new Images();
            // Cached before recursing, so a cycle back to realmObject returns this copy.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        ((ImagesRealmInterface) unmanagedObject).realmSet$profile(ImagePairRealmProxy.createDetachedCopy(((ImagesRealmInterface) realmObject).realmGet$profile(), (currentDepth + 1), maxDepth, cache));
        ((ImagesRealmInterface) unmanagedObject).realmSet$cover(ImagePairRealmProxy.createDetachedCopy(((ImagesRealmInterface) realmObject).realmGet$cover(), (currentDepth + 1), maxDepth, cache));
        return unmanagedObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // Links print only as ImagePair or null, never their contents, e.g. Images =
        // proxy[{profile:ImagePair},{cover:null}].
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Images = proxy[");
        {
            stringBuilder.append("{profile:");
            stringBuilder.append(realmGet$profile() != null ? "ImagePair" : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{cover:");
            stringBuilder.append(realmGet$cover() != null ? "ImagePair" : "null");
            stringBuilder.append("}");
        }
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
        // Built from the same three values that equals compares, so equal proxies hash alike. The
        // long row index is folded to an int by xoring its two halves; for example, index 5
        // contributes 5 because its upper half is 0.
        String realmName = proxyState.e.f();
        String tableName = proxyState.c.b().g();
        long rowIndex = proxyState.c.c();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ImagesRealmProxy aImages = (ImagesRealmProxy)o;

        String path = proxyState.e.f();
        String otherPath = aImages.proxyState.e.f();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.c.b().g();
        String otherTableName = aImages.proxyState.c.b().g();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.c.c() != aImages.proxyState.c.c()) return false;

        return true;
    }

}
