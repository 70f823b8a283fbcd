package com.calbevex.inc.registration.callbacks;

import android.os.Bundle;

import com.calbevex.inc.registration.RegistrationInfo;

public interface RegistrationView {

    /**
     * Sends a new code: the sign-up confirmation code when true, the password reset code when false
     */
    void resendCode(boolean signUp);

    /**
     * Set the appropriate screen type for this view
     */
    void setScreen(RegistrationScreen screen);

    /**
     * Enable or disable the validation for each view
     */
    void setField(String key, boolean valid);

    RegistrationInfo getController();

    void showError(String message);

    void showSummary(Bundle data);

    /**
     * Pairs with restoreState: view state goes out and comes back as a Bundle.
     */
    Bundle saveState();

    void restoreState(Bundle data);
}
