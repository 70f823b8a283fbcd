/*
 * Collects a phone number and country code, validates and formats them into a full number, asks
 * the user to confirm it and then passes it to the shared auth presenter. Field values persist in
 * the presenter's RegistrationInfo, so leaving for country selection and coming back restores the
 * typed number and looks the stored country code up in the Realm database. Two text watchers keep
 * the toolbar's done action enabled only while both fields are non-empty, and clear a red error
 * background once typing starts in an empty field.
 */
package com.calbevex.inc.registration.screens;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calbevex.inc.R;
import com.calbevex.inc.RealmObjectModels.CountryIso;
import com.calbevex.inc.RingApplication;
import com.calbevex.inc.Utilities.DatabaseManager;
import com.calbevex.inc.Utilities.DialogUtils;
import com.calbevex.inc.Utilities.ImageUtils;
import com.calbevex.inc.registration.RegistrationInfo;
import com.calbevex.inc.registration.attributes.RegistrationStep;
import com.calbevex.inc.registration.auth.CognitoAuthPresenter;
import com.calbevex.inc.registration.callbacks.RegistrationScreen;
import com.calbevex.inc.registration.callbacks.RegistrationView;
import com.calbevex.inc.ui.listener.ToolbarController;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

public final class SignInFragment extends Fragment {

    private TextView countryCodeView;
    private TextView countryNameView;
    private EditText phoneNumberEdit;
    private ToolbarController host;

    /**
     * Returns the presenter singleton typed as RegistrationView; every call reaches the same
     * instance, so the RegistrationInfo from getController() is shared across screens.
     */
    public static RegistrationView getRegistrationController() {
        return CognitoAuthPresenter.getInstance();
    }

    /**
     * One listener serves the select_country row and the toolbar host, which gets it as its
     * navigation click listener; cases switch on the clicked view's id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {

            switch (view.getId()) {
                case R.id.select_country:

                    // Saves the typed number before leaving so onCreateView can refill the field
                    // when this screen is rebuilt.
                    getRegistrationController().getController().phoneNumber
                            = phoneNumberEdit.getText().toString();
                    ((RegistrationScreen) getActivity()).showStep(RegistrationStep.SELECT_COUNTRY);
                    break;

                case R.id.btn_done:
                    String phoneNumber = phoneNumberEdit.getText().toString();

                    // Empty fields are marked red and the click ends; the number is checked first,
                    // so with both empty only the number field turns red.
                    if (TextUtils.isEmpty(phoneNumber)) {
                        phoneNumberEdit.setBackgroundColor(Color.RED);
                        return;
                    }
                    String countryCode = countryCodeView.getText().toString();
                    if (TextUtils.isEmpty(countryCode)) {
                        countryCodeView.setBackgroundColor(Color.RED);
                        return;
                    }
                    // A null result is treated as an invalid number and shows the titled dialog
                    // instead of the confirmation.
                    String fullNumber = ImageUtils.formatNumber(phoneNumber, countryCode);
                    if (fullNumber != null) {
                        // A second format in international style is only for display; if it fails,
                        // the full number is shown instead.
                        String displayNumber = ImageUtils.formatNumber(phoneNumberEdit.getText()
                                .toString(), countryCodeView.getText().toString(),
                                PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
                        if (displayNumber == null) {
                            displayNumber = fullNumber;
                        }
                        final String finalDisplayNumber = displayNumber;
                        final String finalFullNumber = fullNumber;

                        DialogInterface.OnClickListener proceedListener
                                = new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                DialogUtils.showProgressDialogWithResId(R.string.verifying,
                                        finalDisplayNumber, getContext());
                                RingApplication.getInstance().getInputMethodManager()
                                        .hideSoftInputFromWindow(getActivity().getWindow()
                                                .getDecorView().getRootView()
                                                .getWindowToken(), 0);
                                // When the confirmed number differs from the one held in the
                                // shared info, the stored password is set to an empty string
                                // before the number is passed on.
                                if (!finalFullNumber.equals(getRegistrationController()
                                        .getController().getFullNumber())) {
                                    CognitoAuthPresenter.getInstance().getController().password =
                                            "";
                                }
                                // Hands the full number to the presenter's showError after the
                                // progress dialog is up and the keyboard is closed.
                                getRegistrationController().showError(finalFullNumber);
                            }
                        };
                        // Cancelling does nothing beyond the dialog's own handling; the fields
                        // stay as typed.
                        DialogInterface.OnClickListener cancelListener
                                = new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {

                            }
                        };

                        DialogUtils.showNumberConfirmation(getContext(), finalDisplayNumber, proceedListener, cancelListener);
                    } else {
                        DialogUtils.showTitledDialog(getContext(), "invalid number", null);
                    }

                    break;
            }
        }
    };

    /**
     * Attaches a watcher to one field; the same logic is installed on both the number and the code
     * field.
     */
    private void addValidationWatcher(final TextView textView) {
        textView.addTextChangedListener(new TextWatcher() {
            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count,
                                                int after) {
                // s is the text before the change, so this fires when the first character goes
                // into an empty field, e.g. typing "5" into "" clears the red mark.
                if (s.length() == 0) {
                    DialogUtils.clearBackground(textView);
                }
            }

            @Override
            public final void onTextChanged(CharSequence s, int start, int before,
                                            int count) {

            }

            @Override
            public final void afterTextChanged(Editable s) {
                // Reads both views, not just the edited one, so a change in either field
                // re-evaluates the done state.
                String code = countryCodeView.getText().toString();
                String number = phoneNumberEdit.getText().toString();
                getToolbarHost().setDoneEnabled(!code.isEmpty() && !number.isEmpty());
            }
        });
    }

    public final ToolbarController getToolbarHost() {
        if (host == null) {
            host = (ToolbarController) getActivity();
        }
        return host;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sign_in_screen, container, false);

        countryCodeView = (TextView) view.findViewById(R.id.tv_country_code);
        countryNameView = (TextView) view.findViewById(R.id.txt_selected_country_name);
        phoneNumberEdit = (EditText) view.findViewById(R.id.edit_text_user_name);

        addValidationWatcher(phoneNumberEdit);
        addValidationWatcher(countryCodeView);

        View select_country = view.findViewById(R.id.select_country);
        select_country.setOnClickListener(clickListener);

        getToolbarHost().setMenu(0);
        getToolbarHost().setTitle(R.string.your_phone_number);
        getToolbarHost().setBackVisibility(8);
        getToolbarHost().setNavigationClickListener(clickListener);
        getToolbarHost().setNavigationIcon(0);

        // Restores the number saved when the user left for country selection.
        RegistrationInfo info = CognitoAuthPresenter.getInstance().getController();
        if (!TextUtils.isEmpty(info.phoneNumber)) {
            phoneNumberEdit.setText(info.phoneNumber);
        }
        // Looks up the first CountryIso whose countryCode equals the stored int; if none is found
        // both country views stay empty, so a done press marks the code field red.
        int countryCode = info.countryCode;
        CountryIso iso = DatabaseManager.getInstance(getContext())
                .realm.where(CountryIso.class)
                .equalTo("countryCode", countryCode)
                .findFirst();
        if (iso != null) {
            countryNameView.setText(iso.getCountryName());
            countryCodeView.setText(String.valueOf(iso.getCountryCode()));
        }

        return view;
    }
}
