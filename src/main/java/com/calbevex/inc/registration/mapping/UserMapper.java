/*
 * Converts Cognito user data into the app's Realm models. toAttributeMap flattens a UserType into
 * a name-to-value map, and toUser reads that map into a User, using splitName for the first and
 * last names. findUser checks the local database before AccountManager, and toFields and
 * toLabeledFields turn enum-keyed maps into Realm lists, dropping empty entries.
 */
package com.calbevex.inc.registration.mapping;

import android.text.TextUtils;

import com.amazonaws.services.cognitoidentityprovider.model.AttributeType;
import com.amazonaws.services.cognitoidentityprovider.model.UserType;
import com.calbevex.inc.RealmObjectModels.Field;
import com.calbevex.inc.RealmObjectModels.Images;
import com.calbevex.inc.RealmObjectModels.LabeledField;
import com.calbevex.inc.RealmObjectModels.Location;
import com.calbevex.inc.RealmObjectModels.Name;
import com.calbevex.inc.RealmObjectModels.User;
import com.calbevex.inc.RealmObjectModels.UserInfo;
import com.calbevex.inc.Utilities.DatabaseManager;
import com.calbevex.inc.fields.ContactField;
import com.calbevex.inc.fields.ProfileField;
import com.calbevex.inc.registration.AccountManager;
import com.calbevex.inc.registration.attributes.UserAttribute;
import org.a.a.verto.GsonProvider;

import java.util.HashMap;
import java.util.Map;

import io.realm.RealmList;

public final class UserMapper {

    /**
     * Builds a User keyed by the sub attribute, always with status "offline" and the deleted flag
     * false.
     */
    public static User toUser(Map<String, String> attrs) {
        String id =  attrs.get(UserAttribute.sub.key);
        String email = attrs.get(UserAttribute.email.key);
        String displayName = attrs.get(UserAttribute.name.key);
        String firstName = attrs.get(UserAttribute.given_name.key);
        String nickname = attrs.get(UserAttribute.nickname.key);
        String lastName = attrs.get(UserAttribute.family_name.key);
        String middleName = attrs.get(UserAttribute.middle_name.key);
        String phoneNumber = attrs.get(UserAttribute.phone_number.key);
        String phoneNumberVerified = attrs.get(UserAttribute.phone_number_verified.key);
        String emailVerified = attrs.get(UserAttribute.email_verified.key);
        String photo = attrs.get(UserAttribute.picture.key);
        String locale = attrs.get(UserAttribute.locale.key);
        String updatedAt = attrs.get(UserAttribute.updated_at.key);
        String isSearchable = attrs.get(UserAttribute.custom_is_searchable.key);
        String info = attrs.get(UserAttribute.custom_info.key);
        // A malformed picture value throws out of toUser, while the info and locale parses below
        // fall back to null.
        Images images = GsonProvider.getInstance().getGson().fromJson(photo, Images.class);
        UserInfo userInfo;
        try {
            userInfo = GsonProvider.getInstance().getGson().fromJson(info, UserInfo.class);
        } catch (Throwable ex) {
            userInfo = null;
        }
        User user = new User(id);
        user.setImages(images);
        String[] names = splitName(displayName, firstName, lastName);
        Name name = new Name(names[0], names[1]);
        name.setMiddleInitial(middleName);
        user.setName(name);
        user.setStatus("offline");
        user.setIsDeleted(false);
        // True only when the value parses to 1; a non-numeric value throws NumberFormatException,
        // and an absent one leaves the flag unset.
        if (isSearchable != null) user.setIsSearchable(Integer.valueOf(isSearchable) == 1);
        user.setInfo(userInfo);
        // When locale is absent setLoc is skipped; when its JSON fails to parse the location is
        // set to null.
        if (locale != null) {
            Location loc;
            try {
             loc = GsonProvider.getInstance().getGson().fromJson(locale, Location.class);
            } catch (Throwable ex) {
                loc = null;
            }
            user.setLoc(loc);
        }

        return user;

    }

    /**
     * For abc the result is the five characters "abc"; null gives an empty string, not two quote
     * marks.
     */
    public static String quote(String toQuote) {
        return toQuote != null ? "" + '"' + toQuote + '"' + "" : "";
    }

    /**
     * If an attribute name repeats, the later value replaces the earlier one.
     */
    public static Map<String, String> toAttributeMap(UserType user) {

        Map<String, String> attrs = new HashMap<>();
        for (AttributeType attr : user.getAttributes()) {
            attrs.put(attr.getName(), attr.getValue());
        }
        return attrs;
    }

    /**
     * A non-empty display name wins over given and family names. Its first space-separated token
     * becomes the first name and the rest, rejoined with single spaces, the last name, so "Ana
     * Maria Lopez" gives "Ana" and "Maria Lopez", and a single word gives an empty last name.
     * Otherwise a null given or family name becomes an empty string.
     */
    public static String[] splitName(String displayName, String firstName, String lastName) {

        String first = "";
        String last = "";

        if (!TextUtils.isEmpty(displayName)) {
            // Repeated spaces leave empty tokens, so "Ana  Lopez" gives the last name " Lopez".
            String[] toSplit = displayName.split(" ");
            first = toSplit[0];
            if (toSplit.length >= 2) {
                for (int i = 1; i < toSplit.length; i++) {
                    last += (i > 1 ? " " : "") + toSplit[i];
                }
            }
        } else {
            first = firstName == null ? "" : firstName;
            last  = lastName == null ? "" : lastName;
        }
        return new String[] {first, last};
    }

    /**
     * A null or empty id returns null without any lookup; a database miss falls through to
     * AccountManager's search on the sub attribute.
     */
    public static User findUser(String userId) {

        User user =  null;
        if (!TextUtils.isEmpty(userId)) {
            user = DatabaseManager.currentInstance().getUser(userId);
            if (user == null) user = AccountManager.getInstance().findUser(UserAttribute.sub.key, userId);
        }
        return user;

    }

    /**
     * Keeps entries with a non-null key and a non-empty value, storing the enum constant's name as
     * the field type; order follows the map's key iteration.
     */
    public static RealmList<Field> toFields(Map<ProfileField, String> fieldMap) {

        RealmList<Field> fields = new RealmList<>();
        for (ProfileField field : fieldMap.keySet()) {
            String data = fieldMap.get(field);
            Field item = null;
            if (field != null && !TextUtils.isEmpty(data)) {
                item = new Field();
                item.setDatum(data);
                item.setFieldType(field.name());
            }
            if (item != null) fields.add(item);
        }
        return fields;
    }

    /**
     * Same filtering as toFields, with each kept entry labelled primary.
     */
    public static RealmList<LabeledField> toLabeledFields(Map<ContactField, String> labeledFields) {

        RealmList<LabeledField> fields = new RealmList<>();
        for (ContactField field : labeledFields.keySet()) {
            String data = labeledFields.get(field);
            LabeledField item = null;
            if (field != null && !TextUtils.isEmpty(data)) {
                item = new LabeledField();
                item.setDatum(data);
                item.setFieldType(field.name());
                item.setLabel("primary");
            }
            if (item != null) fields.add(item);
        }
        return fields;
    }

}
