/*
 * Hosts the sign-up flow as a stack of fragments in R.id.topview and acts as the presenter's
 * screen and toolbar. onCreate attaches a fresh CognitoAuthPresenter on a new start, or the
 * existing one after recreation, and then opens the step named in the intent. showStepWithState
 * maps each step to a fragment and pushes it with the step's name as its back stack tag. That tag
 * lets setCountry, dismiss and several steps pop back to a named entry. The final step loads the
 * user details and moves on to TabsActivity.
 */
package com.calbevex.inc.registration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.calbevex.inc.BaseActivity;
import com.calbevex.inc.R;
import com.calbevex.inc.RealmObjectModels.CountryIso;
import com.calbevex.inc.TabsActivity;
import com.calbevex.inc.Utilities.DialogUtils;
import com.calbevex.inc.registration.callbacks.RegistrationScreen;
import com.calbevex.inc.registration.details.UserDetailsHandler;
import com.calbevex.inc.registration.attributes.RegistrationStep;
import com.calbevex.inc.registration.auth.CognitoAuthPresenter;
import com.calbevex.inc.registration.screens.SelectCountryFragment;
import com.calbevex.inc.registration.screens.SignInFragment;
import com.calbevex.inc.registration.screens.TermsOfServiceFragment;
import com.calbevex.inc.registration.screens.UserInfoFragment;
import com.calbevex.inc.registration.screens.VerificationCodeFragment;
import com.calbevex.inc.ui.listener.ToolbarController;

public class RegistrationActivity extends BaseActivity implements android.support.v4.app.ActivityCompat.OnRequestPermissionsResultCallback, RegistrationScreen, ToolbarController {
    /**
     * Shared by the back arrow and the back text. Both ids lead to onBackPressed, so a stack with
     * a single entry closes the activity.
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_back_text:
                case R.id.btn_back:
                    onBackPressed();
                    break;
            }
        }
    };
    /**
     * These toolbar views are looked up in onCreate. The ToolbarController and RegistrationScreen
     * methods that touch them assume onCreate has already run.
     */
    private View topLayout;
    private View backContainer;
    private View doneButton;
    private TextView backText;
    private TextView titleView;

    @Override
    public void setNavigationClickListener(View.OnClickListener clickListener) {
        doneButton.setOnClickListener(clickListener);
    }

    @Override
    public void setCountry(CountryIso object) {
        // Stores the chosen country code on the presenter's controller. It then pops the SIGN_IN
        // entry and every entry above it, and pushes a new sign-in screen without arguments.
        CognitoAuthPresenter.getInstance().getController().countryCode = object.getCountryCode();
        getSupportFragmentManager().popBackStack(RegistrationStep.SIGN_IN.name(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        showStepWithState(RegistrationStep.SIGN_IN, null);
    }

    @Override
    public void showStep( RegistrationStep step) {
        showStepWithState(step, null);
    }

    @Override
    public void showStepWithState( RegistrationStep step, Bundle state) {
        // SIGN_UP, GET_USER_INFO_RESULT and steps with no case leave this null, so no fragment
        // transaction is committed for them.
        Fragment registrationFragment = null;
        switch (step) {
            case SIGN_IN:
                registrationFragment = new SignInFragment();
                break;
            case GET_USER_INFO:
                DialogUtils.dismissProgressDialog();
                registrationFragment = new UserInfoFragment();
                break;
            case SELECT_COUNTRY:
                registrationFragment = new SelectCountryFragment();
                break;
            case GET_SEND_CODE:
                DialogUtils.dismissProgressDialog();
                registrationFragment = new VerificationCodeFragment();
                // The earlier code screen and everything above it are popped before the new one is
                // pushed. A resent code therefore replaces the old screen instead of stacking a
                // second one.
                getSupportFragmentManager().popBackStack(RegistrationStep.GET_SEND_CODE.name(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                break;

            case SERVICE_AGREEMENT:
                DialogUtils.dismissProgressDialog();
                registrationFragment = new TermsOfServiceFragment();
                break;

            case SAVE_AND_EXIT:
                DialogUtils.dismissProgressDialog();
                // Returns before the fragment code below. On success it opens TabsActivity,
                // finishes this activity and resets the presenter. On failure it shows the trimmed
                // error as a toast and stays on the current screen.
                AccountManager.fetchUserDetails(new UserDetailsHandler() {
                    @Override
                    public void onDetailsReady() {
                        Intent mainIntent = new Intent(RegistrationActivity.this, TabsActivity.class);
                        startActivity(mainIntent);
                        finish();
                        CognitoAuthPresenter.reset();
                    }

                    @Override
                    public void onFailure(Exception e) {
                        super.onFailure(e);
                        Toast.makeText(getApplicationContext(), AccountManager.getErrorMessage(e), Toast.LENGTH_SHORT).show();
                    }
                });
                return;

            case GET_USER_INFO_RESULT:
                // Pops the user-info entry and anything above it and has the presenter show a
                // summary from the passed state. It then falls into SIGN_UP, with step set to
                // SIGN_UP.
                getSupportFragmentManager().popBackStack(RegistrationStep.GET_USER_INFO.name(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                CognitoAuthPresenter.getInstance().showSummary(state);
                registrationFragment = null;
                step = RegistrationStep.SIGN_UP;
                // falls through to the sign-up step
            case SIGN_UP:
                // Round-trips the presenter through its own saved state without pushing a
                // fragment.
                CognitoAuthPresenter.getInstance().restoreState(CognitoAuthPresenter.getInstance().saveState());
                break;

        }


        if (registrationFragment != null) {
            // The state bundle, which may be null, becomes the fragment's arguments. The tag and
            // the back stack name are both the step name, which the named pops above rely on.
            registrationFragment.setArguments(state);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.topview, registrationFragment, step.name())
                    .addToBackStack(step.name())
                    .commit();
        }
    }

    @Override
    public void setDoneEnabled(boolean enabled) {
        doneButton.setEnabled(enabled);
    }

    @Override
    public void setBackVisibility(int visibility) {
        backContainer.setVisibility(visibility);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setNavigationIcon(final int visibility) {
        doneButton.setVisibility(visibility);
    }

    @Override
    public void showProgress() {
        Toast.makeText(RegistrationActivity.this, R.string.decline_terms_text, Toast.LENGTH_LONG).show();
    }

    @Override
    public void setMenu(int visibility) {
        topLayout.setVisibility(visibility);
    }

    @Override
    public void dismiss() {
        // Drops the terms screen and anything above it, then pushes the user-info screen.
        getSupportFragmentManager().popBackStack(RegistrationStep.SERVICE_AGREEMENT.name(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        showStepWithState(RegistrationStep.GET_USER_INFO, null);
    }


    @Override
    public void hide() {
        backText.setText(R.string.edit_number_upper);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    @Override
    public void onBackPressed() {
        // With one entry left, popping would leave the container empty, so the activity finishes
        // instead.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registration_activity);

        topLayout = findViewById(R.id.top_layout);
        backContainer = findViewById(R.id.container_back);
        View back = findViewById(R.id.btn_back);
        doneButton = findViewById(R.id.btn_done);
        backText = (TextView) findViewById(R.id.btn_back_text);
        titleView = (TextView) findViewById(R.id.screen_title);

        back.setOnClickListener(backClickListener);
        backText.setOnClickListener(backClickListener);

        // A null state means a fresh start. A new presenter is created, and the first step comes
        // from the REGISTRATION_TYPE_BUNDLE extra, defaulting to SIGN_IN. After recreation the
        // fragment manager restores the stack and the existing presenter is only reattached.
        if (savedInstanceState == null) {
            CognitoAuthPresenter.getFreshInstance().setScreen(this);
            RegistrationStep registrationStep = (RegistrationStep) getIntent().getSerializableExtra("REGISTRATION_TYPE_BUNDLE");
            if (registrationStep == null) {
                registrationStep = RegistrationStep.SIGN_IN;
            }
            showStep(registrationStep);
        } else {
            CognitoAuthPresenter.getInstance().setScreen(this);
        }
    }
}
