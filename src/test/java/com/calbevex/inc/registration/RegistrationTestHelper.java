package com.calbevex.inc.registration;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoDevice;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.CognitoUserSession;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.AuthenticationDetails;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.ChallengeContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.continuations.MultiFactorAuthenticationContinuation;
import com.amazonaws.mobileconnectors.cognitoidentityprovider.handlers.AuthenticationHandler;
import com.calbevex.inc.MainScreenTestHelper;
import com.calbevex.inc.R;
import com.calbevex.inc.Utilities.CountryListAdapter;
import com.calbevex.inc.registration.attributes.RegistrationStep;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.UserRegistry;

/**
 * Drives the registration screens as a user does: the activity SplashActivity opens, a country
 * picked from the list, a number confirmed, a code typed.
 */
final class RegistrationTestHelper {

    private RegistrationTestHelper() {
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The registration screen on its sign-in step, as SplashActivity opens it.
     */
    static RegistrationActivity openSignIn() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegistrationActivity.class)
                .putExtra("REGISTRATION_TYPE_BUNDLE", RegistrationStep.SIGN_IN);
        return MainScreenTestHelper.launch(RegistrationActivity.class, intent);
    }

    /**
     * Signs the account in with its password, as an earlier sign-in on this device did, so the
     * pool's current user is this account.
     */
    static void signInOnThisDevice(final UserRegistry.Account account) {
        AccountManager.getInstance().userPool.getUser(account.username).getSession(new AuthenticationHandler() {
            @Override
            public void onSuccess(CognitoUserSession session, CognitoDevice device) {
            }

            @Override
            public void getAuthenticationDetails(AuthenticationContinuation continuation, String userId) {
                continuation.setAuthenticationDetails(new AuthenticationDetails(userId, account.password, null));
                continuation.continueTask();
            }

            @Override
            public void getMFACode(MultiFactorAuthenticationContinuation continuation) {
            }

            @Override
            public void authenticationChallenge(ChallengeContinuation continuation) {
            }

            @Override
            public void onFailure(Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    /**
     * Taps the country row on the sign-in screen and picks the named country from the list.
     */
    static void chooseCountry(RegistrationActivity activity, String countryName) {
        activity.findViewById(R.id.select_country).performClick();
        idle();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.select_country_recycler_view);
        CountryListAdapter adapter = (CountryListAdapter) list.getAdapter();
        int position = 0;
        while (!adapter.getCountry(position).getCountryName().equals(countryName)) {
            position++;
        }
        list.scrollToPosition(position);
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /**
     * Types the number, taps Done and answers yes to "is this your number".
     */
    static void enterNumber(RegistrationActivity activity, String number) {
        ((EditText) activity.findViewById(R.id.edit_text_user_name)).setText(number);
        activity.findViewById(R.id.btn_done).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    static void enterCode(RegistrationActivity activity, String code) {
        ((EditText) activity.findViewById(R.id.code_input_edit_tv)).setText(code);
        idle();
    }
}
