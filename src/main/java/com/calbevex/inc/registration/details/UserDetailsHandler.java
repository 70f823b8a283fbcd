/*
 * Handles the result of a user-details request. On success it keeps the raw details in the account
 * manager, maps the attribute map to a User and saves it to the database. It then copies the id,
 * email and display name into the media helper before firing two overridable hooks. Failures are
 * ignored unless a subclass overrides onFailure.
 */
package com.calbevex.inc.registration.details;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.GetDetailsHandler;
import com.calbevex.inc.RealmObjectModels.User;
import com.calbevex.inc.RingApplication;
import com.calbevex.inc.Utilities.DatabaseManager;
import com.calbevex.inc.app.MediaHelper;
import com.calbevex.inc.registration.AccountManager;
import com.calbevex.inc.registration.attributes.UserAttribute;
import com.calbevex.inc.registration.mapping.UserMapper;

public class UserDetailsHandler implements GetDetailsHandler {
    @Override
    public final void onSuccess(CognitoUserDetails cognitoUserDetails) {
        AccountManager.getInstance().userDetails = cognitoUserDetails;

        User user = UserMapper.toUser(cognitoUserDetails.getAttributes().getAttributes());
        DatabaseManager databaseManager =
                DatabaseManager.getInstance(RingApplication.getInstance());

        databaseManager.saveUser(user);

        String email = (String) cognitoUserDetails.getAttributes().getAttributes()
                .get(UserAttribute.email.key);
        MediaHelper.getInstance().userId = user.getUserID();
        MediaHelper.getInstance().email = email;
        // Joins first and last name with one space, e.g. "Ana" and "Lee" give "Ana Lee".
        MediaHelper.getInstance().friendName = user.getName().getFirst() + " " + user.getName()
                .getLast();
        MediaHelper.getInstance().saveUserInfo();

        // onDetailsReady runs before onUserReady, and both run only after the user is saved and
        // the media helper has stored its info.
        onDetailsReady();
        onUserReady(user);
    }

    public void onUserReady(User user) {

    }

    public void onDetailsReady() {
    }

    @Override
    public void onFailure(Exception e) {

    }
}
