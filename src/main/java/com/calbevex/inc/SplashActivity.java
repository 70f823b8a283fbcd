/*
 * Start-up screen that initialises the media and account singletons, then asks
 * AccountManager.ensureSession where to go. The listener's onNext resets the auth presenter and
 * opens the tabs screen, while onBack opens registration at the sign-in step.
 */
package com.calbevex.inc;

import android.content.Intent;
import android.os.Bundle;

import com.calbevex.inc.app.MediaHelper;
import com.calbevex.inc.registration.AccountManager;
import com.calbevex.inc.registration.RegistrationActivity;
import com.calbevex.inc.registration.attributes.RegistrationStep;
import com.calbevex.inc.registration.auth.CognitoAuthPresenter;
import com.calbevex.inc.registration.callbacks.StepListener;

public class SplashActivity extends BaseActivity {

    private static final String TAG = SplashActivity.class.getSimpleName();

    /**
     * Finishes the splash after starting the next screen, so back navigation does not return to
     * it.
     */
    private void launchActivity(Intent intent) {
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both singletons are created here, before ensureSession is called.
        MediaHelper.getInstance(getApplicationContext() );
        AccountManager.getInstance();
        // decide where to go next
        AccountManager.ensureSession(new StepListener() {
            @Override
            public void onNext() {
                CognitoAuthPresenter.reset();
                //go to tabs activity
                Intent tabsIntent = new Intent(getApplicationContext(), TabsActivity.class);
                launchActivity(tabsIntent);
            }

            @Override
            public void onBack() {
                //go to sign in flow
                Intent signInActivity = new Intent(getApplicationContext(), RegistrationActivity.class);
                //specify which registration step to open
                signInActivity.putExtra("REGISTRATION_TYPE_BUNDLE", RegistrationStep.SIGN_IN);
                // Either branch passes through launchActivity, so the splash is closed whichever
                // screen comes next.
                launchActivity(signInActivity);
            }
        });
    }
}
