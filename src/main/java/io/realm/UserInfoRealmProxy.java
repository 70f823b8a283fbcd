/*
 * Maps the UserInfo model onto a Realm table with two link-list columns, pointing at Field and
 * LabeledField rows, and four nullable string columns. Instances are proxies:
 * realm$injectObjectContext attaches column indices and row state once, and after that every
 * realmGet$ and realmSet$ accessor works through proxyState rather than through Java fields.
 * Static helpers build or verify the table schema, create objects from JSON, copy unmanaged graphs
 * into a Realm, insert them through native table calls, and make detached copies. The copy, insert
 * and detach helpers recurse into the Field and LabeledField proxies and pass one cache map down,
 * so an object reached twice is handled once and cycles end.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.calbevex.inc.RealmObjectModels.Field;
import com.calbevex.inc.RealmObjectModels.LabeledField;
import com.calbevex.inc.RealmObjectModels.UserInfo;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.ColumnInfo;
import io.realm.internal.LinkView;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overrides each UserInfo accessor so that values come from the row held in proxyState. equals and
 * hashCode also go by that row's realm, table and index, not by field values, so two proxies on
 * the same row compare equal whatever their contents.
 */
public class UserInfoRealmProxy extends UserInfo
    implements UserInfoRealmProxyInterface, RealmObjectProxy {

    // Column indices of the UserInfo table.
    static final class UserInfoColumnInfo extends ColumnInfo {

        /**
         * Each index is looked up by column name in the constructor, so it stays right wherever
         * the column sits in the stored table. All six must be kept in step with copy(ColumnInfo,
         * ColumnInfo) below, or copies will carry stale indices.
         */
        long fieldsIndex;
        long labeledFieldsIndex;
        long genderIndex;
        long relStatusIndex;
        long birthdayIndex;
        long fieldDatumByTypeIndex;

        /**
         * The 6 passed to super matches the six columns registered below and the exact count
         * validateTable demands. Adding a model field means changing this number, the
         * registrations, FIELD_NAMES and the count checks in validateTable together.
         */
        UserInfoColumnInfo(Table table) {
            super(6);
            this.fieldsIndex = addColumnDetails(table, "fields", RealmFieldType.LIST);
            this.labeledFieldsIndex = addColumnDetails(table, "labeledFields", RealmFieldType.LIST);
            this.genderIndex = addColumnDetails(table, "gender", RealmFieldType.STRING);
            this.relStatusIndex = addColumnDetails(table, "relStatus", RealmFieldType.STRING);
            this.birthdayIndex = addColumnDetails(table, "birthday", RealmFieldType.STRING);
            this.fieldDatumByTypeIndex = addColumnDetails(table, "fieldDatumByType", RealmFieldType.STRING);
        }

        /**
         * Builds a copy of an existing column info with the given mutability, then fills in the
         * six indices from the source through copy(src, this).
         */
        private UserInfoColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new UserInfoColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final UserInfoColumnInfo src = (UserInfoColumnInfo) rawSrc;
            final UserInfoColumnInfo dst = (UserInfoColumnInfo) rawDst;
            dst.fieldsIndex = src.fieldsIndex;
            dst.labeledFieldsIndex = src.labeledFieldsIndex;
            dst.genderIndex = src.genderIndex;
            dst.relStatusIndex = src.relStatusIndex;
            dst.birthdayIndex = src.birthdayIndex;
            dst.fieldDatumByTypeIndex = src.fieldDatumByTypeIndex;
        }
    }

    /**
     * Column names in the same order the column info registers them. The list is wrapped
     * unmodifiable, so getFieldNames can hand out this one shared instance without callers being
     * able to change it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("fields");
        fieldNames.add("labeledFields");
        fieldNames.add("gender");
        fieldNames.add("relStatus");
        fieldNames.add("birthday");
        fieldNames.add("fieldDatumByType");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Both are set only in realm$injectObjectContext. Until that runs they are null, and every
     * accessor below would throw NullPointerException on its first use of proxyState.
     */
    private UserInfoColumnInfo columnInfo;
    private ProxyState<UserInfo> proxyState;
    /**
     * Lazily built views over the two link columns, kept so that repeated getter calls return the
     * same RealmList instance instead of a new one each time.
     */
    private RealmList<Field> fieldsRealmList;
    private RealmList<LabeledField> labeledFieldsRealmList;

    UserInfoRealmProxy() {
        proxyState.a();
    }

    /**
     * Runs at most once per proxy: the null check on proxyState turns later calls into no-ops, so
     * the context values captured by the first call stay fixed for the object's life.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // Reads the object context from BaseRealm.g_3 at the moment of the call. The column info
        // it carries is cast to UserInfoColumnInfo, so a context built for a different table would
        // throw ClassCastException here.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.g_3.get();
        this.columnInfo = (UserInfoColumnInfo) objectContext.c;
        this.proxyState = new ProxyState<>(this);
        // The accessors read e, c, f and g from proxyState, so these four assignments are what
        // make the getters and setters usable.
        proxyState.e = objectContext.a;
        proxyState.c = objectContext.b;
        proxyState.f = objectContext.d;
        proxyState.g = objectContext.e;
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Returns the cached list when one exists. Otherwise it wraps the LinkView stored at
     * fieldsIndex in the bound row in a RealmList of Field and caches it, so callers and later
     * calls share one instance.
     */
    @Override
    public RealmList<Field> realmGet$fields() {
        // This call on the owning realm runs before the cache check, so even a cached list is
        // never returned without it.
        proxyState.e.e();
        if (fieldsRealmList != null) {
            return fieldsRealmList;
        }
        LinkView linkView = proxyState.c.n(columnInfo.fieldsIndex);
        fieldsRealmList = new RealmList<Field>(Field.class, linkView, proxyState.e);
        return fieldsRealmList;
    }

    /**
     * Replaces the stored link list at fieldsIndex with the elements of value, in order. When
     * proxyState.b is set, the call ends without writing anything if proxyState.f is false or if
     * 'fields' appears in proxyState.g.
     */
    @Override
    public void realmSet$fields(RealmList<Field> value) {
        if (proxyState.b) {
            if (!proxyState.f || proxyState.g.contains("fields")) {
                return;
            }
            // When value is non-null and value.a() is false, a fresh list is built: null and
            // already managed elements are kept, and the rest are swapped for the result of
            // realm.a(item). The checks below then see the substituted objects, not the originals.
            if (value != null && !value.a()) {
                final Realm realm = (Realm) proxyState.e;
                RealmList<Field> original = value;
                value = new RealmList<Field>();
                for (Field item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.a(item);
                    } else {
                        value.a(realm.a(item));
                    }
                }
            }
        }

        proxyState.e.e();
        LinkView links = proxyState.c.n(columnInfo.fieldsIndex);
        // a() is invoked on the link view before the null check, so it runs even when value is
        // null and the method then returns.
        links.a();
        if (value == null) {
            return;
        }
        // Each element is checked just before its row is added, so a failing element throws
        // IllegalArgumentException after the earlier elements have already been added to the link
        // view.
        for (RealmModel linkedObject : (RealmList<? extends RealmModel>) value) {
            if (!RealmObject.isManaged(linkedObject) || !RealmObject.isValid(linkedObject)) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }

            // Realm identity is compared by reference, so an element held by a different Realm
            // instance is rejected even if both instances open the same file.
            if (((RealmObjectProxy) linkedObject).realmGet$proxyState().e != proxyState.e) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // Links the element by the long from its row's c(), the same value the insert helpers
            // store in the cache as a row index.
            links.a(((RealmObjectProxy) linkedObject).realmGet$proxyState().c.c());
        }
    }

    /**
     * Same lazy, cached pattern as realmGet$fields, over the labeledFieldsIndex column with
     * LabeledField elements.
     */
    @Override
    public RealmList<LabeledField> realmGet$labeledFields() {
        proxyState.e.e();
        if (labeledFieldsRealmList != null) {
            return labeledFieldsRealmList;
        }
        LinkView linkView = proxyState.c.n(columnInfo.labeledFieldsIndex);
        labeledFieldsRealmList = new RealmList<LabeledField>(LabeledField.class, linkView, proxyState.e);
        return labeledFieldsRealmList;
    }

    /**
     * Mirrors realmSet$fields for the labeledFields column. The skip rule checks for
     * 'labeledFields' in proxyState.g, and unmanaged elements are passed through realm.a in the
     * same way.
     */
    @Override
    public void realmSet$labeledFields(RealmList<LabeledField> value) {
        if (proxyState.b) {
            if (!proxyState.f || proxyState.g.contains("labeledFields")) {
                return;
            }
            if (value != null && !value.a()) {
                final Realm realm = (Realm) proxyState.e;
                RealmList<LabeledField> original = value;
                value = new RealmList<LabeledField>();
                for (LabeledField item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.a(item);
                    } else {
                        value.a(realm.a(item));
                    }
                }
            }
        }

        proxyState.e.e();
        LinkView links = proxyState.c.n(columnInfo.labeledFieldsIndex);
        links.a();
        if (value == null) {
            return;
        }
        // As with fields, an element that fails either check throws after the elements before it
        // have already been linked.
        for (RealmModel linkedObject : (RealmList<? extends RealmModel>) value) {
            if (!RealmObject.isManaged(linkedObject) || !RealmObject.isValid(linkedObject)) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }

            if (((RealmObjectProxy) linkedObject).realmGet$proxyState().e != proxyState.e) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.a(((RealmObjectProxy) linkedObject).realmGet$proxyState().c.c());
        }
    }

    /**
     * Reads the gender string from the bound row. createRealmObjectSchema registers the column as
     * a string with no required flag, so null is a possible result.
     */
    @Override
    public String realmGet$gender() {
        proxyState.e.e();
        return proxyState.c.k(columnInfo.genderIndex);
    }

    /**
     * Has two write paths. When proxyState.b is set, the write goes through the row's table using
     * the row's c() value and returns early; it is dropped when proxyState.f is false. Otherwise
     * the value is written to the row directly.
     */
    @Override
    public void realmSet$gender(String value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            // Null and non-null values take different overloads: the two-argument form for null,
            // the three-argument form carrying the string.
            if (value == null) {
                row.b().b(columnInfo.genderIndex, row.c());
            } else {
                row.b().b(columnInfo.genderIndex, row.c(), value);
            }
            return;
        }
        proxyState.e.e();
        // On the direct path, null goes through c(index) on the row instead of a(index, value), so
        // the string overload never receives null.
        if (value == null) {
            proxyState.c.c(columnInfo.genderIndex);
            return;
        }
        proxyState.c.a(columnInfo.genderIndex, value);
    }

    /**
     * Reads relStatus from the bound row. Null is a possible result, as for the other string
     * columns.
     */
    @Override
    public String realmGet$relStatus() {
        proxyState.e.e();
        return proxyState.c.k(columnInfo.relStatusIndex);
    }

    /**
     * Same two-path write as realmSet$gender, applied to relStatusIndex, with the same split
     * between the null and non-null overloads.
     */
    @Override
    public void realmSet$relStatus(String value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.b().b(columnInfo.relStatusIndex, row.c());
            } else {
                row.b().b(columnInfo.relStatusIndex, row.c(), value);
            }
            return;
        }
        proxyState.e.e();
        if (value == null) {
            proxyState.c.c(columnInfo.relStatusIndex);
            return;
        }
        proxyState.c.a(columnInfo.relStatusIndex, value);
    }

    /**
     * Returns the text held in the birthday column. The column type is STRING, so this class does
     * no date parsing or formatting.
     */
    @Override
    public String realmGet$birthday() {
        proxyState.e.e();
        return proxyState.c.k(columnInfo.birthdayIndex);
    }

    /**
     * Same two-path write as realmSet$gender, applied to birthdayIndex; any text is accepted,
     * because nothing here checks its format.
     */
    @Override
    public void realmSet$birthday(String value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.b().b(columnInfo.birthdayIndex, row.c());
            } else {
                row.b().b(columnInfo.birthdayIndex, row.c(), value);
            }
            return;
        }
        proxyState.e.e();
        if (value == null) {
            proxyState.c.c(columnInfo.birthdayIndex);
            return;
        }
        proxyState.c.a(columnInfo.birthdayIndex, value);
    }

    /**
     * Reads fieldDatumByType as a single string from the bound row; this class does not interpret
     * its content.
     */
    @Override
    public String realmGet$fieldDatumByType() {
        proxyState.e.e();
        return proxyState.c.k(columnInfo.fieldDatumByTypeIndex);
    }

    /**
     * Same two-path write as realmSet$gender, applied to fieldDatumByTypeIndex.
     */
    @Override
    public void realmSet$fieldDatumByType(String value) {
        if (proxyState.b) {
            if (!proxyState.f) {
                return;
            }
            final Row row = proxyState.c;
            if (value == null) {
                row.b().b(columnInfo.fieldDatumByTypeIndex, row.c());
            } else {
                row.b().b(columnInfo.fieldDatumByTypeIndex, row.c(), value);
            }
            return;
        }
        proxyState.e.e();
        if (value == null) {
            proxyState.c.c(columnInfo.fieldDatumByTypeIndex);
            return;
        }
        proxyState.c.a(columnInfo.fieldDatumByTypeIndex, value);
    }

    /**
     * Creates the UserInfo schema when realmSchema.c reports it absent, and otherwise returns
     * realmSchema.a("UserInfo") unchanged. The Field and LabeledField schemas are created first
     * when missing, because each list property is added together with its target schema, which is
     * fetched by name.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        RealmObjectSchema realmObjectSchema;
        if (!realmSchema.c("UserInfo")) {
            realmObjectSchema = realmSchema.b("UserInfo");
            if (!realmSchema.c("Field")) {
                FieldRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.a("fields", RealmFieldType.LIST, realmSchema.a("Field"));
            if (!realmSchema.c("LabeledField")) {
                LabeledFieldRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.a("labeledFields", RealmFieldType.LIST, realmSchema.a("LabeledField"));
            // Each string property gets three false flags. validateTable later rejects these
            // columns unless table.a reports true for them, raising the 'is required' message.
            realmObjectSchema.a("gender", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.a("relStatus", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.a("birthday", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.a("fieldDatumByType", RealmFieldType.STRING, false, false, false);
            return realmObjectSchema;
        }
        return realmSchema.a("UserInfo");
    }

    /**
     * Checks the stored class_UserInfo table against this model and throws
     * RealmMigrationNeededException at the first mismatch. The checks run in a fixed order, so
     * only the first problem is reported. On success it returns column info whose indices were
     * looked up by name.
     */
    public static UserInfoColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.a("class_UserInfo")) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "The 'UserInfo' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.b("class_UserInfo");
        final long columnCount = table.a();
        // Example: a stored table with 5 columns throws 'less than expected'. One with 7 throws
        // unless allowExtraColumns is true; then the count is only logged and validation goes on,
        // and the extra column is never checked.
        if (columnCount != 6L) {
            if (columnCount < 6L) {
                throw new RealmMigrationNeededException(sharedRealm.f.d, "Field count is less than expected - expected 6 but was " + columnCount);
            }
            if (!allowExtraColumns) {
                throw new RealmMigrationNeededException(sharedRealm.f.d, "Field count is more than expected - expected 6 but was " + columnCount);
            }
            RealmLog.a("Field count is more than expected - expected 6 but was %1$d", columnCount);
        }
        // Name-to-type map of every stored column, so the checks below test each field's presence
        // and type by name instead of by position.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0L; i < columnCount; i++) {
            columnTypes.put(table.b(i), table.c(i));
        }

        final UserInfoColumnInfo columnInfo = new UserInfoColumnInfo(table);

        // A table for which table.c() is true is rejected. The message names the column found
        // through table.b().
        if (table.c()) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Primary Key defined for field " + table.b(table.b()) + " was removed.");
        }

        // Each list field passes four checks in turn: the column exists, its type is LIST, the
        // target class table exists, and the table it links to matches that class table.
        if (!columnTypes.containsKey("fields")) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing field 'fields'");
        }
        if (columnTypes.get("fields") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid type 'Field' for field 'fields'");
        }
        if (!sharedRealm.a("class_Field")) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing class 'class_Field' for field 'fields'");
        }
        Table fieldTable = sharedRealm.b("class_Field");
        // Compares the table linked from the fields column with class_Field through a(). On a
        // mismatch the message reports both tables' g() values.
        if (!table.d(columnInfo.fieldsIndex).a(fieldTable)) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid RealmList type for field 'fields': '" + table.d(columnInfo.fieldsIndex).g() + "' expected - was '" + fieldTable.g() + "'");
        }

        if (!columnTypes.containsKey("labeledFields")) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing field 'labeledFields'");
        }
        if (columnTypes.get("labeledFields") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid type 'LabeledField' for field 'labeledFields'");
        }
        if (!sharedRealm.a("class_LabeledField")) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing class 'class_LabeledField' for field 'labeledFields'");
        }
        Table labeledFieldTable = sharedRealm.b("class_LabeledField");
        if (!table.d(columnInfo.labeledFieldsIndex).a(labeledFieldTable)) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid RealmList type for field 'labeledFields': '" + table.d(columnInfo.labeledFieldsIndex).g() + "' expected - was '" + labeledFieldTable.g() + "'");
        }

        // Each string field must exist, have type STRING, and give true from table.a(index); a
        // false result there raises the 'is required' message.
        if (!columnTypes.containsKey("gender")) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing field 'gender' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("gender") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid type 'String' for field 'gender' in existing Realm file.");
        }
        if (!table.a(columnInfo.genderIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Field 'gender' is required. Either set @Required to field 'gender' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("relStatus")) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing field 'relStatus' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("relStatus") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid type 'String' for field 'relStatus' in existing Realm file.");
        }
        if (!table.a(columnInfo.relStatusIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Field 'relStatus' is required. Either set @Required to field 'relStatus' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("birthday")) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing field 'birthday' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("birthday") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid type 'String' for field 'birthday' in existing Realm file.");
        }
        if (!table.a(columnInfo.birthdayIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Field 'birthday' is required. Either set @Required to field 'birthday' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("fieldDatumByType")) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Missing field 'fieldDatumByType' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("fieldDatumByType") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Invalid type 'String' for field 'fieldDatumByType' in existing Realm file.");
        }
        if (!table.a(columnInfo.fieldDatumByTypeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.f.d, "Field 'fieldDatumByType' is required. Either set @Required to field 'fieldDatumByType' or migrate using RealmObjectSchema.setNullable().");
        }

        return columnInfo;
    }

    /**
     * The class_ prefix matches the names validateTable passes to sharedRealm for this class and
     * its link targets.
     */
    public static String getTableName() {
        return "class_UserInfo";
    }

    /**
     * Returns the shared unmodifiable list, the same instance on every call.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates a UserInfo through realm.a and fills only the keys present in json, so absent keys
     * leave the new object's values as created. The update flag is not used for UserInfo itself;
     * it is only passed on to the Field and LabeledField helpers.
     */
    public static UserInfo createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {

        // The list keys present in the JSON are collected into excludeFields and passed to realm.a
        // along with true when the object is created. A capacity of 2 is enough, since at most
        // both list names are added.
        List<String> excludeFields = new ArrayList<String>(2);
        if (json.has("fields")) {
            excludeFields.add("fields");
        }
        if (json.has("labeledFields")) {
            excludeFields.add("labeledFields");
        }
        UserInfo obj = realm.a(UserInfo.class, true, excludeFields);
        // A JSON null calls the setter with null. An array first clears the current list, then
        // appends one child per element, each built by the child proxy with the same update flag;
        // a two-element array ends with two entries in the order given.
        if (json.has("fields")) {
            if (json.isNull("fields")) {
                ((UserInfoRealmProxyInterface) obj).realmSet$fields(null);
            } else {
                ((UserInfoRealmProxyInterface) obj).realmGet$fields().clear();
                // getJSONArray throws JSONException when the value is present but not an array,
                // and getJSONObject does the same for a non-object element, which leaves the list
                // only partly filled.
                JSONArray array = json.getJSONArray("fields");
                for (int i = 0; i < array.length(); i++) {
                    Field item = FieldRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((UserInfoRealmProxyInterface) obj).realmGet$fields().a(item);
                }
            }
        }
        if (json.has("labeledFields")) {
            if (json.isNull("labeledFields")) {
                ((UserInfoRealmProxyInterface) obj).realmSet$labeledFields(null);
            } else {
                ((UserInfoRealmProxyInterface) obj).realmGet$labeledFields().clear();
                JSONArray array = json.getJSONArray("labeledFields");
                for (int i = 0; i < array.length(); i++) {
                    LabeledField item = LabeledFieldRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((UserInfoRealmProxyInterface) obj).realmGet$labeledFields().a(item);
                }
            }
        }
        // String keys map JSON null to a null value; any other value is read with getString and
        // written through the proxy setter.
        if (json.has("gender")) {
            if (json.isNull("gender")) {
                ((UserInfoRealmProxyInterface) obj).realmSet$gender(null);
            } else {
                ((UserInfoRealmProxyInterface) obj).realmSet$gender((String) json.getString("gender"));
            }
        }
        if (json.has("relStatus")) {
            if (json.isNull("relStatus")) {
                ((UserInfoRealmProxyInterface) obj).realmSet$relStatus(null);
            } else {
                ((UserInfoRealmProxyInterface) obj).realmSet$relStatus((String) json.getString("relStatus"));
            }
        }
        if (json.has("birthday")) {
            if (json.isNull("birthday")) {
                ((UserInfoRealmProxyInterface) obj).realmSet$birthday(null);
            } else {
                ((UserInfoRealmProxyInterface) obj).realmSet$birthday((String) json.getString("birthday"));
            }
        }
        if (json.has("fieldDatumByType")) {
            if (json.isNull("fieldDatumByType")) {
                ((UserInfoRealmProxyInterface) obj).realmSet$fieldDatumByType(null);
            } else {
                ((UserInfoRealmProxyInterface) obj).realmSet$fieldDatumByType((String) json.getString("fieldDatumByType"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object into a new unmanaged UserInfo, then passes it to realm.a(obj) and
     * returns that result. Names it does not know are skipped together with their whole value,
     * nested content included, so extra keys do not break parsing.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static UserInfo createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {

        UserInfo obj = new UserInfo();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // If a key repeats, the later one wins. For fields, a fresh empty RealmList replaces
            // the earlier list before the new array is read.
            if (name.equals("fields")) {
                // A null token has to be consumed with skipValue before moving on; otherwise the
                // next nextName call would fail on the unread null.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((UserInfoRealmProxyInterface) obj).realmSet$fields(null);
                } else {
                    ((UserInfoRealmProxyInterface) obj).realmSet$fields(new RealmList<Field>());
                    // Each array element is parsed from the same reader by the Field proxy.
                    // endArray then requires that the whole array has been consumed.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        Field item = FieldRealmProxy.createUsingJsonStream(realm, reader);
                        ((UserInfoRealmProxyInterface) obj).realmGet$fields().a(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("labeledFields")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((UserInfoRealmProxyInterface) obj).realmSet$labeledFields(null);
                } else {
                    ((UserInfoRealmProxyInterface) obj).realmSet$labeledFields(new RealmList<LabeledField>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        LabeledField item = LabeledFieldRealmProxy.createUsingJsonStream(realm, reader);
                        ((UserInfoRealmProxyInterface) obj).realmGet$labeledFields().a(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("gender")) {
                // nextString also accepts a JSON number and returns its text, but throws
                // IllegalStateException on a boolean or a nested value.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((UserInfoRealmProxyInterface) obj).realmSet$gender(null);
                } else {
                    ((UserInfoRealmProxyInterface) obj).realmSet$gender((String) reader.nextString());
                }
            } else if (name.equals("relStatus")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((UserInfoRealmProxyInterface) obj).realmSet$relStatus(null);
                } else {
                    ((UserInfoRealmProxyInterface) obj).realmSet$relStatus((String) reader.nextString());
                }
            } else if (name.equals("birthday")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((UserInfoRealmProxyInterface) obj).realmSet$birthday(null);
                } else {
                    ((UserInfoRealmProxyInterface) obj).realmSet$birthday((String) reader.nextString());
                }
            } else if (name.equals("fieldDatumByType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((UserInfoRealmProxyInterface) obj).realmSet$fieldDatumByType(null);
                } else {
                    ((UserInfoRealmProxyInterface) obj).realmSet$fieldDatumByType((String) reader.nextString());
                }
            } else {
                reader.skipValue();
            }
        }
        // endObject requires the object to be fully read before the built object is handed to
        // realm.a.
        reader.endObject();
        return realm.a(obj);
    }

    /**
     * Returns a UserInfo managed by realm for object, reusing what it can. The thread check comes
     * first: a proxy whose realm's c differs from realm.c is rejected with the other-thread
     * message before the same-file shortcut could return it.
     */
    public static UserInfo copyOrUpdate(Realm realm, UserInfo object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().e != null && ((RealmObjectProxy) object).realmGet$proxyState().e.c != realm.c) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // A proxy whose realm reports the same f() as this realm is returned as is, with no copy
        // made.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().e != null && ((RealmObjectProxy) object).realmGet$proxyState().e.f().equals(realm.f())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.g_3.get();
        // The cache maps source objects to copies already made during this operation, so a
        // UserInfo reached twice through links is copied only once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (UserInfo) cachedRealmObject;
        }
        return copy(realm, object, update, cache);
    }

    /**
     * Creates a new row through realm.a(UserInfo.class, false, an empty list) and copies every
     * field of newObject into it, recursing into the elements of both lists.
     */
    public static UserInfo copy(Realm realm, UserInfo newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (UserInfo) cachedRealmObject;
        }
        UserInfo realmObject = realm.a(UserInfo.class, false, Collections.<String>emptyList());
        // The new object is cached before the lists are copied, so a child that leads back to
        // newObject finds this row instead of starting another copy and looping forever.
        cache.put(newObject, (RealmObjectProxy) realmObject);

        UserInfo realmObjectSource = (UserInfo) newObject;
        UserInfoRealmProxyInterface realmObjectCopy = (UserInfoRealmProxyInterface) realmObject;

        RealmList<Field> fieldsRealmList = ((UserInfoRealmProxyInterface) realmObjectSource).realmGet$fields();
        // A null source list leaves the new row's list untouched. Otherwise each element is
        // appended in order, taken from the cache when it was already copied, and copied through
        // FieldRealmProxy.copyOrUpdate when it was not.
        if (fieldsRealmList != null) {
            RealmList<Field> fieldsRealmListRealmList = realmObjectCopy.realmGet$fields();
            for (int i = 0; i < fieldsRealmList.size(); i++) {
                Field fieldsItem = fieldsRealmList.b(i);
                Field cachefields = (Field) cache.get(fieldsItem);
                if (cachefields != null) {
                    fieldsRealmListRealmList.a(cachefields);
                } else {
                    fieldsRealmListRealmList.a(FieldRealmProxy.copyOrUpdate(realm, fieldsItem, update, cache));
                }
            }
        }

        // The same append rule as for fields, with LabeledFieldRealmProxy.copyOrUpdate handling
        // elements not yet in the cache.
        RealmList<LabeledField> labeledFieldsRealmList = ((UserInfoRealmProxyInterface) realmObjectSource).realmGet$labeledFields();
        if (labeledFieldsRealmList != null) {
            RealmList<LabeledField> labeledFieldsRealmListRealmList = realmObjectCopy.realmGet$labeledFields();
            for (int i = 0; i < labeledFieldsRealmList.size(); i++) {
                LabeledField labeledFieldsItem = labeledFieldsRealmList.b(i);
                LabeledField cachelabeledFields = (LabeledField) cache.get(labeledFieldsItem);
                if (cachelabeledFields != null) {
                    labeledFieldsRealmListRealmList.a(cachelabeledFields);
                } else {
                    labeledFieldsRealmListRealmList.a(LabeledFieldRealmProxy.copyOrUpdate(realm, labeledFieldsItem, update, cache));
                }
            }
        }

        // The strings are copied last through the proxy setters, null values included.
        realmObjectCopy.realmSet$gender(((UserInfoRealmProxyInterface) realmObjectSource).realmGet$gender());
        realmObjectCopy.realmSet$relStatus(((UserInfoRealmProxyInterface) realmObjectSource).realmGet$relStatus());
        realmObjectCopy.realmSet$birthday(((UserInfoRealmProxyInterface) realmObjectSource).realmGet$birthday());
        realmObjectCopy.realmSet$fieldDatumByType(((UserInfoRealmProxyInterface) realmObjectSource).realmGet$fieldDatumByType());
        return realmObject;
    }

    /**
     * Writes object into a new row through native table calls without creating a proxy, and
     * returns the row index. An object already managed by a realm with the same f() is not
     * inserted again; its existing row index from c() is returned.
     */
    public static long insert(Realm realm, UserInfo object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().e != null
                && ((RealmObjectProxy) object).realmGet$proxyState().e.f().equals(realm.f())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().c.c();
        }
        Table table = realm.c(UserInfo.class);
        long tableNativePtr = table.getNativePtr();
        UserInfoColumnInfo columnInfo = (UserInfoColumnInfo) realm.f_3.c(UserInfo.class);
        // The new row index is cached before the lists are written, so a child that links back to
        // object reuses this row instead of inserting it a second time.
        long rowIndex = OsObject.b(realm.e, table);
        cache.put(object, rowIndex);

        RealmList<Field> fieldsRealmList = ((UserInfoRealmProxyInterface) object).realmGet$fields();
        if (fieldsRealmList != null) {
            // Each child's row index comes from the cache when present, and otherwise from a
            // recursive insert. The indices are appended to the native link view in the order of
            // the source list.
            long offset = Table.nativeGetLinkView(tableNativePtr, columnInfo.fieldsIndex, rowIndex);
            for (Field fieldsItem : fieldsRealmList) {
                Long cacheItemIndexfields = cache.get(fieldsItem);
                if (cacheItemIndexfields == null) {
                    cacheItemIndexfields = FieldRealmProxy.insert(realm, fieldsItem, cache);
                }
                LinkView.nativeAdd(offset, cacheItemIndexfields);
            }
        }

        RealmList<LabeledField> labeledFieldsRealmList = ((UserInfoRealmProxyInterface) object).realmGet$labeledFields();
        if (labeledFieldsRealmList != null) {
            long offset = Table.nativeGetLinkView(tableNativePtr, columnInfo.labeledFieldsIndex, rowIndex);
            for (LabeledField labeledFieldsItem : labeledFieldsRealmList) {
                Long cacheItemIndexlabeledFields = cache.get(labeledFieldsItem);
                if (cacheItemIndexlabeledFields == null) {
                    cacheItemIndexlabeledFields = LabeledFieldRealmProxy.insert(realm, labeledFieldsItem, cache);
                }
                LinkView.nativeAdd(offset, cacheItemIndexlabeledFields);
            }
        }

        String realmGet$gender = ((UserInfoRealmProxyInterface) object).realmGet$gender();
        // Null strings are skipped, so those columns keep whatever value the new row was created
        // with.
        if (realmGet$gender != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.genderIndex, rowIndex, realmGet$gender, false);
        }

        String realmGet$relStatus = ((UserInfoRealmProxyInterface) object).realmGet$relStatus();
        if (realmGet$relStatus != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.relStatusIndex, rowIndex, realmGet$relStatus, false);
        }

        String realmGet$birthday = ((UserInfoRealmProxyInterface) object).realmGet$birthday();
        if (realmGet$birthday != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.birthdayIndex, rowIndex, realmGet$birthday, false);
        }

        String realmGet$fieldDatumByType = ((UserInfoRealmProxyInterface) object).realmGet$fieldDatumByType();
        if (realmGet$fieldDatumByType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fieldDatumByTypeIndex, rowIndex, realmGet$fieldDatumByType, false);
        }
        return rowIndex;
    }

    /**
     * Looks up the table, its native pointer and the column info once, then inserts each object
     * from the iterator the same way the single insert does.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.c(UserInfo.class);
        long tableNativePtr = table.getNativePtr();
        UserInfoColumnInfo columnInfo = (UserInfoColumnInfo) realm.f_3.c(UserInfo.class);
        UserInfo object = null;
        while (objects.hasNext()) {
            object = (UserInfo) objects.next();
            // Objects already in the cache are skipped, so an object that appears twice in the
            // iterator produces only one row.
            if(!cache.containsKey(object)) {
                // A proxy managed by a realm with the same f() only has its existing row index
                // recorded and gets no new row.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().e != null
                        && ((RealmObjectProxy) object).realmGet$proxyState().e.f().equals(realm.f())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().c.c());
                    continue;
                }
                long rowIndex = OsObject.b(realm.e, table);
                cache.put(object, rowIndex);

                RealmList<Field> fieldsRealmList = ((UserInfoRealmProxyInterface) object).realmGet$fields();
                if (fieldsRealmList != null) {
                    long offset = Table.nativeGetLinkView(tableNativePtr, columnInfo.fieldsIndex, rowIndex);
                    for (Field fieldsItem : fieldsRealmList) {
                        Long cacheItemIndexfields = cache.get(fieldsItem);
                        if (cacheItemIndexfields == null) {
                            cacheItemIndexfields = FieldRealmProxy.insert(realm, fieldsItem, cache);
                        }
                        LinkView.nativeAdd(offset, cacheItemIndexfields);
                    }
                }

                RealmList<LabeledField> labeledFieldsRealmList = ((UserInfoRealmProxyInterface) object).realmGet$labeledFields();
                if (labeledFieldsRealmList != null) {
                    long offset = Table.nativeGetLinkView(tableNativePtr, columnInfo.labeledFieldsIndex, rowIndex);
                    for (LabeledField labeledFieldsItem : labeledFieldsRealmList) {
                        Long cacheItemIndexlabeledFields = cache.get(labeledFieldsItem);
                        if (cacheItemIndexlabeledFields == null) {
                            cacheItemIndexlabeledFields = LabeledFieldRealmProxy.insert(realm, labeledFieldsItem, cache);
                        }
                        LinkView.nativeAdd(offset, cacheItemIndexlabeledFields);
                    }
                }

                String realmGet$gender = ((UserInfoRealmProxyInterface) object).realmGet$gender();
                if (realmGet$gender != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.genderIndex, rowIndex, realmGet$gender, false);
                }

                String realmGet$relStatus = ((UserInfoRealmProxyInterface) object).realmGet$relStatus();
                if (realmGet$relStatus != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.relStatusIndex, rowIndex, realmGet$relStatus, false);
                }

                String realmGet$birthday = ((UserInfoRealmProxyInterface) object).realmGet$birthday();
                if (realmGet$birthday != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.birthdayIndex, rowIndex, realmGet$birthday, false);
                }

                String realmGet$fieldDatumByType = ((UserInfoRealmProxyInterface) object).realmGet$fieldDatumByType();
                if (realmGet$fieldDatumByType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.fieldDatumByTypeIndex, rowIndex, realmGet$fieldDatumByType, false);
                }
            }
        }
    }

    /**
     * Follows the same flow as insert, with two differences: each link list is cleared with
     * nativeClear before items are added, and null strings are written as null instead of being
     * skipped. Children go through the insertOrUpdate helpers of the Field and LabeledField
     * proxies.
     */
    public static long insertOrUpdate(Realm realm, UserInfo object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().e != null
                && ((RealmObjectProxy) object).realmGet$proxyState().e.f().equals(realm.f())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().c.c();
        }
        Table table = realm.c(UserInfo.class);
        long tableNativePtr = table.getNativePtr();
        UserInfoColumnInfo columnInfo = (UserInfoColumnInfo) realm.f_3.c(UserInfo.class);
        long rowIndex = OsObject.b(realm.e, table);
        cache.put(object, rowIndex);

        long fieldsOffset = Table.nativeGetLinkView(tableNativePtr, columnInfo.fieldsIndex, rowIndex);
        // The clear runs before the null check on the source list, so a null list still leaves the
        // stored list empty.
        LinkView.nativeClear(fieldsOffset);
        RealmList<Field> fieldsRealmList = ((UserInfoRealmProxyInterface) object).realmGet$fields();
        if (fieldsRealmList != null) {
            for (Field fieldsItem : fieldsRealmList) {
                Long cacheItemIndexfields = cache.get(fieldsItem);
                if (cacheItemIndexfields == null) {
                    cacheItemIndexfields = FieldRealmProxy.insertOrUpdate(realm, fieldsItem, cache);
                }
                LinkView.nativeAdd(fieldsOffset, cacheItemIndexfields);
            }
        }

        long labeledFieldsOffset = Table.nativeGetLinkView(tableNativePtr, columnInfo.labeledFieldsIndex, rowIndex);
        LinkView.nativeClear(labeledFieldsOffset);
        RealmList<LabeledField> labeledFieldsRealmList = ((UserInfoRealmProxyInterface) object).realmGet$labeledFields();
        if (labeledFieldsRealmList != null) {
            for (LabeledField labeledFieldsItem : labeledFieldsRealmList) {
                Long cacheItemIndexlabeledFields = cache.get(labeledFieldsItem);
                if (cacheItemIndexlabeledFields == null) {
                    cacheItemIndexlabeledFields = LabeledFieldRealmProxy.insertOrUpdate(realm, labeledFieldsItem, cache);
                }
                LinkView.nativeAdd(labeledFieldsOffset, cacheItemIndexlabeledFields);
            }
        }

        String realmGet$gender = ((UserInfoRealmProxyInterface) object).realmGet$gender();
        if (realmGet$gender != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.genderIndex, rowIndex, realmGet$gender, false);
        } else {
            // Unlike insert, a null source value is written explicitly through nativeSetNull
            // instead of leaving the column as created.
            Table.nativeSetNull(tableNativePtr, columnInfo.genderIndex, rowIndex, false);
        }

        String realmGet$relStatus = ((UserInfoRealmProxyInterface) object).realmGet$relStatus();
        if (realmGet$relStatus != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.relStatusIndex, rowIndex, realmGet$relStatus, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.relStatusIndex, rowIndex, false);
        }

        String realmGet$birthday = ((UserInfoRealmProxyInterface) object).realmGet$birthday();
        if (realmGet$birthday != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.birthdayIndex, rowIndex, realmGet$birthday, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.birthdayIndex, rowIndex, false);
        }

        String realmGet$fieldDatumByType = ((UserInfoRealmProxyInterface) object).realmGet$fieldDatumByType();
        if (realmGet$fieldDatumByType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fieldDatumByTypeIndex, rowIndex, realmGet$fieldDatumByType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.fieldDatumByTypeIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate. The lookups are done once, objects already in the cache are
     * skipped, and each remaining object is written with cleared lists and explicit nulls.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.c(UserInfo.class);
        long tableNativePtr = table.getNativePtr();
        UserInfoColumnInfo columnInfo = (UserInfoColumnInfo) realm.f_3.c(UserInfo.class);
        UserInfo object = null;
        while (objects.hasNext()) {
            object = (UserInfo) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().e != null
                        && ((RealmObjectProxy) object).realmGet$proxyState().e.f().equals(realm.f())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().c.c());
                    continue;
                }
                long rowIndex = OsObject.b(realm.e, table);
                cache.put(object, rowIndex);

                long fieldsOffset = Table.nativeGetLinkView(tableNativePtr, columnInfo.fieldsIndex, rowIndex);
                // As in the single form, the list is cleared before the source is checked for
                // null.
                LinkView.nativeClear(fieldsOffset);
                RealmList<Field> fieldsRealmList = ((UserInfoRealmProxyInterface) object).realmGet$fields();
                if (fieldsRealmList != null) {
                    for (Field fieldsItem : fieldsRealmList) {
                        Long cacheItemIndexfields = cache.get(fieldsItem);
                        if (cacheItemIndexfields == null) {
                            cacheItemIndexfields = FieldRealmProxy.insertOrUpdate(realm, fieldsItem, cache);
                        }
                        LinkView.nativeAdd(fieldsOffset, cacheItemIndexfields);
                    }
                }

                long labeledFieldsOffset = Table.nativeGetLinkView(tableNativePtr, columnInfo.labeledFieldsIndex, rowIndex);
                LinkView.nativeClear(labeledFieldsOffset);
                RealmList<LabeledField> labeledFieldsRealmList = ((UserInfoRealmProxyInterface) object).realmGet$labeledFields();
                if (labeledFieldsRealmList != null) {
                    for (LabeledField labeledFieldsItem : labeledFieldsRealmList) {
                        Long cacheItemIndexlabeledFields = cache.get(labeledFieldsItem);
                        if (cacheItemIndexlabeledFields == null) {
                            cacheItemIndexlabeledFields = LabeledFieldRealmProxy.insertOrUpdate(realm, labeledFieldsItem, cache);
                        }
                        LinkView.nativeAdd(labeledFieldsOffset, cacheItemIndexlabeledFields);
                    }
                }

                String realmGet$gender = ((UserInfoRealmProxyInterface) object).realmGet$gender();
                if (realmGet$gender != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.genderIndex, rowIndex, realmGet$gender, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.genderIndex, rowIndex, false);
                }

                String realmGet$relStatus = ((UserInfoRealmProxyInterface) object).realmGet$relStatus();
                if (realmGet$relStatus != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.relStatusIndex, rowIndex, realmGet$relStatus, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.relStatusIndex, rowIndex, false);
                }

                String realmGet$birthday = ((UserInfoRealmProxyInterface) object).realmGet$birthday();
                if (realmGet$birthday != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.birthdayIndex, rowIndex, realmGet$birthday, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.birthdayIndex, rowIndex, false);
                }

                String realmGet$fieldDatumByType = ((UserInfoRealmProxyInterface) object).realmGet$fieldDatumByType();
                if (realmGet$fieldDatumByType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.fieldDatumByTypeIndex, rowIndex, realmGet$fieldDatumByType, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.fieldDatumByTypeIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds an unmanaged UserInfo from realmObject, following links down to maxDepth. Returns
     * null when realmObject is null or currentDepth is already past maxDepth.
     */
    public static UserInfo createDetachedCopy(UserInfo realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache stores each copy along with the depth at which it was made, so the depth check
        // below can decide whether a second visit needs more copying.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        UserInfo unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new UserInfo();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse the cached copy unless this object is now reached at a smaller depth.
            if (currentDepth >= cachedObject.a) {
                return (UserInfo) cachedObject.b;
            } else {
                // The same unmanaged instance is refilled and the smaller depth recorded, so
                // references already handed out see the deeper copy. Example: with maxDepth 2, an
                // object first reached at depth 2 gets null lists; reached again at depth 1, its
                // lists are rebuilt one level deeper.
                unmanagedObject = (UserInfo) cachedObject.b;
                cachedObject.a = currentDepth;
            }
        }
        UserInfoRealmProxyInterface unmanagedCopy = (UserInfoRealmProxyInterface) unmanagedObject;
        UserInfoRealmProxyInterface realmSource = (UserInfoRealmProxyInterface) realmObject;

        // Deep copy of fields
        if (currentDepth == maxDepth) {
            // At maxDepth both lists are set to null rather than to empty lists, even when the
            // stored lists hold elements.
            unmanagedCopy.realmSet$fields(null);
        } else {
            RealmList<Field> managedfieldsRealmList = realmSource.realmGet$fields();
            RealmList<Field> unmanagedfieldsRealmList = new RealmList<Field>();
            // The empty list is attached before it is filled, so the copy already refers to it if
            // a child's recursion reaches this object again.
            unmanagedCopy.realmSet$fields(unmanagedfieldsRealmList);
            int nextDepth = currentDepth + 1;
            // Children are copied at currentDepth + 1 through the Field proxy, which shares this
            // cache, so repeated children resolve to one copy.
            int size = managedfieldsRealmList.size();
            for (int i = 0; i < size; i++) {
                Field item = FieldRealmProxy.createDetachedCopy(managedfieldsRealmList.b(i), nextDepth, maxDepth, cache);
                unmanagedfieldsRealmList.a(item);
            }
        }

        // Deep copy of labeledFields
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$labeledFields(null);
        } else {
            RealmList<LabeledField> managedlabeledFieldsRealmList = realmSource.realmGet$labeledFields();
            RealmList<LabeledField> unmanagedlabeledFieldsRealmList = new RealmList<LabeledField>();
            // Attached before filling, for the same reason as the fields list above.
            unmanagedCopy.realmSet$labeledFields(unmanagedlabeledFieldsRealmList);
            int nextDepth = currentDepth + 1;
            int size = managedlabeledFieldsRealmList.size();
            for (int i = 0; i < size; i++) {
                LabeledField item = LabeledFieldRealmProxy.createDetachedCopy(managedlabeledFieldsRealmList.b(i), nextDepth, maxDepth, cache);
                unmanagedlabeledFieldsRealmList.a(item);
            }
        }

        // String fields are copied at every depth, maxDepth included; only the links are cut off
        // there.
        unmanagedCopy.realmSet$gender(realmSource.realmGet$gender());
        unmanagedCopy.realmSet$relStatus(realmSource.realmGet$relStatus());
        unmanagedCopy.realmSet$birthday(realmSource.realmGet$birthday());
        unmanagedCopy.realmSet$fieldDatumByType(realmSource.realmGet$fieldDatumByType());
        return unmanagedObject;
    }

    /**
     * Returns "Invalid object" when RealmObject.isValid is false. Otherwise lists appear by size
     * only and null strings as the text null, for example UserInfo =
     * proxy[{fields:RealmList<Field>[2]},{labeledFields:RealmList<LabeledField>[0]},{gender:null},...].
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("UserInfo = proxy[");
        {
            stringBuilder.append("{fields:");
            // Calling realmGet$fields here creates and caches the list view on first use, so
            // printing has that side effect.
            stringBuilder.append("RealmList<Field>[").append(realmGet$fields().size()).append("]");
        }
        stringBuilder.append("}");
        stringBuilder.append(",");
        {
            stringBuilder.append("{labeledFields:");
            stringBuilder.append("RealmList<LabeledField>[").append(realmGet$labeledFields().size()).append("]");
        }
        stringBuilder.append("}");
        stringBuilder.append(",");
        {
            stringBuilder.append("{gender:");
            stringBuilder.append(realmGet$gender() != null ? realmGet$gender() : "null");
        }
        stringBuilder.append("}");
        stringBuilder.append(",");
        {
            stringBuilder.append("{relStatus:");
            stringBuilder.append(realmGet$relStatus() != null ? realmGet$relStatus() : "null");
        }
        stringBuilder.append("}");
        stringBuilder.append(",");
        {
            stringBuilder.append("{birthday:");
            stringBuilder.append(realmGet$birthday() != null ? realmGet$birthday() : "null");
        }
        stringBuilder.append("}");
        stringBuilder.append(",");
        {
            stringBuilder.append("{fieldDatumByType:");
            stringBuilder.append(realmGet$fieldDatumByType() != null ? realmGet$fieldDatumByType() : "null");
        }
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Combines the realm's f(), the table name and the row index using the 17/31 scheme, over the
     * same three values equals compares. The long row index is folded by xoring its high and low
     * halves, so row 5 contributes 5 because its high half is zero.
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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UserInfoRealmProxy aUserInfo = (UserInfoRealmProxy)o;

        String path = proxyState.e.f();
        String otherPath = aUserInfo.proxyState.e.f();
        // A null-safe comparison: two null paths count as equal, and a null path against a
        // non-null one does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.c.b().g();
        String otherTableName = aUserInfo.proxyState.c.b().g();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index is compared last, after the path and table name already match.
        if (proxyState.c.c() != aUserInfo.proxyState.c.c()) return false;

        return true;
    }

}
