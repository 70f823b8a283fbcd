/*
 * Drives phone-number registration and sign-in against a Cognito user pool through one shared
 * presenter. showError starts a session fetch, and authHandler supplies the number and the
 * presenter-generated password as credentials. When sign-in fails, an unknown user goes to the
 * service-agreement step, an unconfirmed one goes to the code step, and a rejected password starts
 * a reset. restoreState builds the profile attributes and signs up, and setField submits a code
 * either to confirm that sign-up or to finish a reset. A finished reset resumes the paused sign-in
 * through the stored continuation. All steps share the RegistrationInfo model, the static screen
 * and the two stored continuations.
 */
package com.calbevex.inc.registration.auth;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoDevice;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUser;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserAttributes;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserCodeDeliveryDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ChallengeContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ForgotPasswordContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.MultiFactorAuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.ForgotPasswordHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.GenericHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.SignUpHandler;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.VerificationHandler;
import com.amazonaws.services.cognitoidentityprovider.model.CodeMismatchException;
import com.amazonaws.services.cognitoidentityprovider.model.InvalidPasswordException;
import com.amazonaws.services.cognitoidentityprovider.model.NotAuthorizedException;
import com.amazonaws.services.cognitoidentityprovider.model.UserNotConfirmedException;
import com.amazonaws.services.cognitoidentityprovider.model.UserNotFoundException;
import com.calbevex.inc.R;
import com.calbevex.inc.RealmObjectModels.CountryIso;
import com.calbevex.inc.RealmObjectModels.Field;
import com.calbevex.inc.RealmObjectModels.ImagePair;
import com.calbevex.inc.RealmObjectModels.Images;
import com.calbevex.inc.RealmObjectModels.LabeledField;
import com.calbevex.inc.RealmObjectModels.Location;
import com.calbevex.inc.RealmObjectModels.UserInfo;
import com.calbevex.inc.Utilities.DatabaseManager;
import com.calbevex.inc.Utilities.DialogUtils;
import com.calbevex.inc.Utilities.ImageUtils;
import com.calbevex.inc.Utilities.PasswordGenerator;
import com.calbevex.inc.app.MediaHelper;
import com.calbevex.inc.fields.ConstantSet;
import com.calbevex.inc.fields.ContactField;
import com.calbevex.inc.fields.ProfileField;
import com.calbevex.inc.registration.AccountManager;
import com.calbevex.inc.registration.RegistrationInfo;
import com.calbevex.inc.registration.attributes.RegistrationStep;
import com.calbevex.inc.registration.attributes.UserAttribute;
import com.calbevex.inc.registration.callbacks.RegistrationScreen;
import com.calbevex.inc.registration.callbacks.RegistrationView;
import com.calbevex.inc.registration.mapping.UserMapper;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import io.realm.RealmList;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements RegistrationView as a process-wide singleton, so the handlers and continuations
 * stored here outlive any one screen. The screen reference itself is static and survives reset().
 */
public class CognitoAuthPresenter implements RegistrationView {

    private static final String TAG = CognitoAuthPresenter.class.getSimpleName();

    /**
     * Volatile so that the double-checked locking in getInstance and reset sees a fully
     * constructed presenter from other threads.
     */
    private static volatile RegistrationView instance = null;
    /**
     * Static, so setScreen on any instance redirects every handler's dialogs and step changes.
     * Callbacks read it to show steps and dialogs, so setScreen has to run before any request is
     * started.
     */
    private static RegistrationScreen screen;
    /**
     * Holds the phone number, which parseNumber splits into phoneNumber and countryCode, and the
     * generated password used as sign-in credentials. The field is assigned only in the
     * constructor.
     */
    private RegistrationInfo model;
    /**
     * The bundle handed in by showSummary and returned by saveState. Nothing else here reads it.
     */
    private Bundle savedState;

    /**
     * Set by forgotPasswordHandler.getResetCode and used by setField when confirmSignUp is false.
     * It has to be set before that branch runs.
     */
    private ForgotPasswordContinuation forgotPasswordContinuation;
    /**
     * Set by authHandler.getAuthenticationDetails and resumed by forgotPasswordHandler.onSuccess
     * once a reset completes. This is how sign-in continues with the new password.
     */
    private AuthenticationContinuation authContinuation;

    /**
     * Receives the result of the sign-up started in restoreState. An unconfirmed user is sent to
     * the code step, carrying the delivery details for display.
     */
    private SignUpHandler signUpHandler = new SignUpHandler() {
        @Override
        public void onSuccess(CognitoUser cognitoUser, boolean userConfirmed,
                              CognitoUserCodeDeliveryDetails cognitoUserCodeDeliveryDetails) {
            // An already confirmed user signs in right away
            if (userConfirmed) {
                // showError re-parses the number and starts getSessionInBackground with
                // authHandler, which signs in with the model.password set just before sign-up.
                showError(model.getFullNumber());
            } else {
                // show sign up confirmation
                String name = model.getFullNumber();
                Bundle extra = new Bundle();
                // The "source" flag is true on the sign-up paths and false on the reset path. This
                // is the same split that setField and resendCode branch on.
                extra.putBoolean("source", true);
                // formatNumber receives the country code as a string, so countryCode 44 becomes
                // "44". A null result falls back to the unformatted full number on the next line.
                name = ImageUtils
                        .formatNumber(model.phoneNumber, "" + model.countryCode, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);

                extra.putString("name", name != null ? name : model.getFullNumber());
                // destination, deliveryMed and attribute come from the SDK's code delivery details
                // and tell the screen where the code was sent.
                extra.putString("destination", cognitoUserCodeDeliveryDetails.getDestination());
                extra.putString("deliveryMed", cognitoUserCodeDeliveryDetails.getDeliveryMedium());
                extra.putString("attribute", cognitoUserCodeDeliveryDetails.getAttributeName());
                screen.showStepWithState(RegistrationStep.GET_SEND_CODE, extra);
            }
        }

        @Override
        public void onFailure(Exception e) {
            Context context = screen.getContext();
            DialogUtils.showTitledDialog(context, "Sign Up", AccountManager.getInstance().getErrorMessage(e));
        }
    };

    /**
     * Runs the password reset that authHandler starts when the stored password is rejected. The
     * new password is the one setField generates, and success hands it back to the paused sign-in.
     */
    private ForgotPasswordHandler forgotPasswordHandler = new ForgotPasswordHandler() {
        @Override
        public void onSuccess() {
            // Relies on authContinuation having been captured by getAuthenticationDetails during
            // the sign-in attempt that led to this reset.
            final AuthenticationContinuation continuation = authContinuation;
            String userID = model.getFullNumber();
            if (userID != null) {
                model.parseNumber(userID);
                AccountManager.getInstance().userId = userID;
            }
            // model.password now holds the password that setField submitted with the code.
            // Continuing the original sign-in task therefore authenticates with it and reports
            // back to authHandler.
            continuation.setAuthenticationDetails(
                    new AuthenticationDetails(model.getFullNumber(), model.password, null));
            continuation.continueTask();
        }

        @Override
        public void getResetCode(ForgotPasswordContinuation continuation) {
            // kept until the user has entered the verification code
            forgotPasswordContinuation = continuation;
            // redirects to next action
            String name = model.getFullNumber();
            Bundle extra = new Bundle();
            // false marks the reset path; setField and resendCode take the same flag to choose
            // their reset branch.
            extra.putBoolean("source", false);
            name = ImageUtils
                    .formatNumber(model.phoneNumber, "" + model.countryCode, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
            extra.putString("name", name != null ? name : model.getFullNumber());
            extra.putString("destination", continuation.getParameters().getDestination());
            extra.putString("deliveryMed", continuation.getParameters().getDeliveryMedium());
            extra.putString("attribute", continuation.getParameters().getAttributeName());
            screen.showStepWithState(RegistrationStep.GET_SEND_CODE, extra);
        }

        @Override
        public void onFailure(Exception e) {
            String title = "";
            // Only a CodeMismatchException gets a localized title; any other failure shows its
            // message under an empty title.
            if (e instanceof CodeMismatchException) {
                title = screen.getContext().getString(R.string.code_mismatch);
            }
            Context context = screen.getContext();
            DialogUtils.showTitledDialog(context, title, AccountManager.getInstance().getErrorMessage(e));
        }
    };

    /**
     * Sign-in handler for getSessionInBackground. It supplies credentials from the model when
     * asked and stores the session on success. Failures are routed to a reset, the agreement step,
     * the confirmation step or an error dialog.
     */
    private AuthenticationHandler authHandler = new AuthenticationHandler() {
        @Override
        public void onSuccess(CognitoUserSession cognitoUserSession, CognitoDevice newDevice) {
            // Storing the session first means it is already on AccountManager when the
            // SAVE_AND_EXIT step is shown.
            AccountManager.getInstance().setSession(cognitoUserSession);
            screen.showStep(RegistrationStep.SAVE_AND_EXIT);
        }

        @Override
        public void getAuthenticationDetails(AuthenticationContinuation authenticationContinuation, String userId) {
            // The API needs user sign-in credentials to continue
            authContinuation = authenticationContinuation;
            // When the SDK passes a user id, it is re-parsed so that model.getFullNumber below
            // matches it. A null id keeps the number already in the model.
            if (userId != null) {
                model.parseNumber(userId);
                AccountManager.getInstance().userId = userId;
            }
            AuthenticationDetails authenticationDetails =
                    new AuthenticationDetails(model.getFullNumber(), model.password, null);

            // Pass the user sign-in credentials to the continuation
            authenticationContinuation.setAuthenticationDetails(authenticationDetails);

            // Allow the sign-in to continue
            authenticationContinuation.continueTask();
        }

        @Override
        public void getMFACode(MultiFactorAuthenticationContinuation multiFactorAuthenticationContinuation) {
        }

        @Override
        public void authenticationChallenge(ChallengeContinuation continuation) {
        }

        @Override
        public void onFailure(Exception e) {
            // Both exceptions are treated as a wrong password. Instead of asking the user, a reset
            // is started for the same number, and its success resumes this sign-in through
            // authContinuation.
            if (e instanceof InvalidPasswordException ||
                    e instanceof NotAuthorizedException) {
                startForgotPassword(model.getFullNumber());
            } else if (e instanceof UserNotFoundException) {
                // An unknown number is sent to the SERVICE_AGREEMENT step to begin registration.
                screen.showStep(RegistrationStep.SERVICE_AGREEMENT);
            } else if (e instanceof UserNotConfirmedException) {
                // show sign up confirmation
                String name = model.getFullNumber();
                Bundle extra = new Bundle();
                extra.putBoolean("source", true);
                name = ImageUtils
                        .formatNumber(model.phoneNumber, "" + model.countryCode, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
                extra.putString("name", name != null ? name : model.getFullNumber());
                // A failed sign-in carries no delivery details, so the code step receives nulls
                // for destination, medium and attribute.
                extra.putString("destination", null);
                extra.putString("deliveryMed", null);
                extra.putString("attribute", null);
                screen.showStepWithState(RegistrationStep.GET_SEND_CODE, extra);
            } else {
                Context context = screen.getContext();
                DialogUtils.showTitledDialogWithOk(context, "Sign-in failed", AccountManager.getInstance().getErrorMessage(e));
            }
        }
    };

    /**
     * Starts a Cognito forgot-password flow for the given number. Results arrive on
     * forgotPasswordHandler, whose getResetCode moves the screen to the code step.
     */
    private void startForgotPassword(String userId) {
        AccountManager.getInstance().userPool.getUser(userId).forgotPasswordInBackground(forgotPasswordHandler);
    }

    /**
     * Double-checked locking: the unsynchronized test avoids taking the lock on the common path,
     * and the second test inside the lock stops two threads from both constructing a presenter.
     */
    public static RegistrationView getInstance() {
        if (instance == null) {
            //synchronized function is there for thread safety
            synchronized (CognitoAuthPresenter.class) {
                if (instance == null) {
                    instance = new CognitoAuthPresenter();
                }
            }
        }
        return instance;
    }

    /**
     * Drops the current presenter and builds a new one, with a new RegistrationInfo and no stored
     * continuations. The static screen is kept.
     */
    public static RegistrationView getFreshInstance() {
        reset();
        return getInstance();
    }

    private CognitoAuthPresenter() {
        model = new RegistrationInfo();
    }

    /**
     * Only clears the reference. An old presenter still held elsewhere keeps its model and
     * handlers, and the static screen is not cleared.
     */
    public static void reset() {
        if (instance != null) {
            //synchronized function is there for thread safety
            synchronized (CognitoAuthPresenter.class) {
                if (instance != null) {
                    instance = null;
                }
            }
        }
    }

    @Override
    public void showSummary(Bundle data) {
        savedState = data;
    }

    /**
     * Writes the static field, so the screen is shared by every presenter, including ones built
     * after reset.
     */
    @Override
    public void setScreen(RegistrationScreen screen) {
        CognitoAuthPresenter.screen = screen;
    }

    /**
     * Starts sign-in for the given number. The number is parsed into the model and published as
     * AccountManager.userId before the session request, so authHandler reads credentials for the
     * same number.
     */
    @Override
    public void showError(final String id) {
        model.parseNumber(id);
        AccountManager.getInstance().userId = id;
        // getSessionInBackground reports through authHandler: either a session arrives in
        // onSuccess, or credentials are requested in getAuthenticationDetails.
        AccountManager.getInstance().userPool.getUser(id).getSessionInBackground(authHandler);
    }

    /**
     * Submits a code typed on the code step; confirmSignUp chooses between confirming a new
     * sign-up and finishing a password reset.
     */
    @Override
    public void setField(String code, boolean confirmSignUp) {
        DialogUtils.showVerifyingDialog(screen.getContext());
        if (confirmSignUp) {
            // The true argument forces alias creation. On success, showError signs in with the
            // password set during sign-up.
            AccountManager.getInstance().userPool.getUser(model.getFullNumber())
                    .confirmSignUpInBackground(code, true,
                            new GenericHandler() {
                                @Override
                                public void onSuccess() {
                                    showError(model.getFullNumber());
                                }

                                @Override
                                public void onFailure(Exception exception) {
                                    Context context = screen.getContext();
                                    DialogUtils.showTitledDialog(context,
                                            "Confirmation failed",
                                            AccountManager.getInstance().getErrorMessage(exception));
                                }
                            });
        } else {
            // A fresh password is generated and stored in the model first, because
            // forgotPasswordHandler.onSuccess signs in with model.password after the reset
            // completes.
            model.password = PasswordGenerator.generatePassword(ConstantSet.ONE);
            forgotPasswordContinuation.setPassword(model.password);
            forgotPasswordContinuation.setVerificationCode(code);
            // Sends the code and the new password together. forgotPasswordHandler then reports the
            // result, and a wrong code shows the code_mismatch title.
            forgotPasswordContinuation.continueTask();
        }
    }

    /**
     * The sign-up path asks Cognito for a new confirmation code. The reset path restarts the
     * forgot-password flow, which sends a new code and returns to the code step through
     * getResetCode.
     */
    @Override
    public void resendCode(boolean signUp) {
        if (signUp) {
            DialogUtils.showProgressDialogWithResId(R.string.resending_code, "", screen.getContext());
            AccountManager.getInstance().userPool.getUser(model.getFullNumber())
                    .resendConfirmationCodeInBackground(new VerificationHandler() {
                @Override
                public void onSuccess(CognitoUserCodeDeliveryDetails verificationCodeDeliveryMedium) {
                    DialogUtils.dismissProgressDialog();
                }

                @Override
                public void onFailure(Exception e) {
                    Context context = screen.getContext();
                    DialogUtils.showTitledDialog(context,
                            screen.getContext().getString(R.string.resend_code),
                            AccountManager.getInstance().getErrorMessage(e));
                }
            });
        } else {
            startForgotPassword(model.getFullNumber());
        }
    }

    /**
     * Signs up the number held in the model using profile values read from the bundle. It checks
     * the number and full name, builds the standard and custom attributes, generates a password
     * and starts signUpInBackground, whose result goes to signUpHandler.
     */
    @Override
    public void restoreState(Bundle state) {
        // user data
        if (state != null) {
            DialogUtils.showProgressDialogWithResId(R.string.verifying, model.getFullNumber(), screen.getContext());
            String nameFull = state.getString("BUNDLE_USER_INFO_FULL_NAME");
            String pURL = state.getString("BUNDLE_USER_INFO_PROFILE_ORIGINAL");
            String pThumbURL = state.getString("BUNDLE_USER_INFO_PROFILE_THUMBNAIL");
            String cURL = state.getString("BUNDLE_USER_INFO_COVER_ORIGINAL");
            String cThumbURL = state.getString("BUNDLE_USER_INFO_COVER_THUMBNAIL");
            String number = model.getFullNumber();
            // Both checks stop before any network call: a missing number or name shows a message,
            // and no sign-up is attempted.
            if (TextUtils.isEmpty(number)) {
                DialogUtils.showMessageDialog(screen.getContext(), "Number is empty");
                return;
            }
            if (TextUtils.isEmpty(nameFull)) {
                DialogUtils.showMessageDialog(screen.getContext(), "Failed");
                return;
            }

            CognitoUserAttributes userAttributes = new CognitoUserAttributes();
            // Index 0 of the split becomes given_name and index 1 becomes family_name, while the
            // unsplit string is kept as name.
            String[] namesSplit = UserMapper.splitName(nameFull, "", "");
            userAttributes.addAttribute(UserAttribute.given_name.key, namesSplit[0]);
            userAttributes.addAttribute(UserAttribute.family_name.key, namesSplit[1]);
            userAttributes.addAttribute(UserAttribute.name.key, nameFull);
            Images images = new Images();
            ImagePair pair = new ImagePair(pURL, pThumbURL);
            ImagePair coverPair = new ImagePair(cURL, cThumbURL);
            images.setProfile(pair);
            images.setCover(coverPair);
            // The picture attribute is a JSON object holding a profile pair and a cover pair, each
            // made of an original URL and a thumbnail URL from the bundle. A missing bundle key
            // gives a null URL.
            String imageData = MediaHelper.createGson().toJson(images);
            userAttributes.addAttribute(UserAttribute.picture.key, imageData);

            // libphonenumber maps the dialing code to its main region, so countryCode 1 gives "US"
            // and 44 gives "GB". The upper-cased value is the key looked up in the Realm
            // CountryIso table.
            String countryIso2 = PhoneNumberUtil.getInstance().getRegionCodeForCountryCode(model.countryCode);
            String alpha2code = countryIso2.toUpperCase();
            String name2;
            Location location;
            CountryIso countryIsoObj = DatabaseManager.getInstance(screen.getContext()).realm.where(CountryIso.class)
                    .equalTo("countryIso2", alpha2code).findFirst();
            name2 = countryIsoObj.getCountryName();
            // The locale attribute is the Location JSON with the two-letter code and the country
            // name; the other three parts are empty strings.
            location = new Location(countryIso2, "", name2, "", "");
            String localeJson = org.a.a.verto.GsonProvider.getInstance().getGson().toJson(location);
            userAttributes.addAttribute(UserAttribute.locale.key, localeJson);

            long current = System.currentTimeMillis();
            // The current time from System.currentTimeMillis, written as a decimal string.
            userAttributes.addAttribute(UserAttribute.updated_at.key, "" + current); //ms
            userAttributes.addAttribute(UserAttribute.custom_is_searchable.key, "1");
            UserInfo userInfo = new UserInfo();

            // Contact and profile fields are seeded with empty values so that custom_info carries
            // each of these keys. Gender defaults to "Unspecified".
            Map<ContactField, String> contactDefaults = new HashMap<>();
            contactDefaults.put(ContactField.address, "");
            contactDefaults.put(ContactField.website, "");
            RealmList<LabeledField> list = UserMapper.toLabeledFields(contactDefaults);

            Map<ProfileField, String> profileDefaults = new HashMap<>();
            profileDefaults.put(ProfileField.bio_title, "");
            profileDefaults.put(ProfileField.bio, "");
            profileDefaults.put(ProfileField.company, "");
            profileDefaults.put(ProfileField.alias, "");
            RealmList<Field> fields = UserMapper.toFields(profileDefaults);
            userInfo.setLabeledFields(list);
            userInfo.setGender("Unspecified");
            userInfo.setFields(fields);
            String customInfo = MediaHelper.createGson().toJson(userInfo);
            userAttributes.addAttribute(UserAttribute.custom_info.key,
                    customInfo);
            // The password is generated here and kept only in model.password. Later sign-ins from
            // this presenter use it, and a mismatch sends authHandler.onFailure down the reset
            // path.
            model.password = PasswordGenerator.generatePassword(ConstantSet.ONE);
            // The full number is the Cognito username, and no validation data is sent.
            AccountManager.getInstance().userPool
                    .signUpInBackground(model.getFullNumber(), model.password, userAttributes, null, signUpHandler);
        } else {
            // A null bundle starts no sign-up; it only shows a titled progress dialog reporting
            // that verifying failed.
            DialogUtils.showTitledProgressDialog(screen.getContext().getString(R.string.verifying) + " failed", model.getFullNumber(),
                    screen.getContext());
        }
    }


    /**
     * Returns the bundle last given to showSummary, or null if none was given.
     */
    @Override
    public Bundle saveState() {
        return savedState;
    }

    /**
     * Exposes the presenter's own RegistrationInfo; changes made through it are what the handlers
     * here read.
     */
    @Override
    public RegistrationInfo getController() {
        return model;
    }
}
