/*
 * Host screen for registration steps: it shows a step, optionally with saved Bundle state, sets
 * the country, shows progress, exposes its Context and can be dismissed.
 */
package com.calbevex.inc.registration.callbacks;

import android.content.Context;
import android.os.Bundle;

import com.calbevex.inc.RealmObjectModels.CountryIso;
import com.calbevex.inc.registration.attributes.RegistrationStep;

public interface RegistrationScreen {

    void setCountry(CountryIso countryIso);
    void showStep(RegistrationStep step);
    void showStepWithState(RegistrationStep registrationStep, Bundle state);
    Context getContext();
    void showProgress();

    void dismiss();
}
