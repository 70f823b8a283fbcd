/*
 * Shows a code-entry screen whose title and source flag come from the fragment arguments, and
 * talks to the auth presenter singleton. When the typed code reaches the configured pin length it
 * is sent with setField, and the resend button asks for a new code; both pass fromSource along.
 */
package com.calbevex.inc.registration.screens;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.calbevex.inc.R;
import com.calbevex.inc.registration.auth.CognitoAuthPresenter;
import com.calbevex.inc.ui.listener.ToolbarController;

public final class VerificationCodeFragment
        extends Fragment {

    /**
     * Cached on first use; the object from getActivity() must implement ToolbarController.
     */
    private ToolbarController host;
    /**
     * Read from the "source" argument in onCreateView; listeners read it at event time, so it is
     * already set when they fire.
     */
    private boolean fromSource;

    private ToolbarController getToolbarHost() {
        if (host == null) {
            host = (ToolbarController) getActivity();
        }
        return host;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.screen_get_send_code, container, false);

        view.findViewById(R.id.send_code_status_info_tv);
        EditText verificationCode = (EditText) view.findViewById(R.id.code_input_edit_tv);
        view.findViewById(R.id.btn_resend_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The resend button passes fromSource to resendCode.
                CognitoAuthPresenter.getInstance().resendCode(fromSource);
            }
        });

        // setLetterSpacing exists from API 21, so older devices get a text hint instead of the
        // spaced dashes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            verificationCode.setLetterSpacing(0.75f);
            verificationCode.setHint("------");
        } else {
            verificationCode.setHint(R.string.enter_code);
        }

        final int pinCodeLength = getResources().getInteger(R.integer.pin_code_length);
        verificationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count,
                                                int after) {

            }

            @Override
            public final void onTextChanged(CharSequence s, int start, int before,
                                            int count) {

            }

            @Override
            public final void afterTextChanged(Editable s) {
                // Fires on exact length only, e.g. with a length of 6 the sixth digit sends the
                // code; a seventh does not, and deleting one and retyping it sends again.
                if (s.length() == pinCodeLength) {
                    CognitoAuthPresenter.getInstance().setField(s.toString(), fromSource);
                }
            }
        });

        // Arguments must be set with "name" and "source" keys; a fragment created without
        // arguments fails here.
        String name = getArguments().getString("name");
        fromSource = getArguments().getBoolean("source");
        getToolbarHost().setNavigationIcon(8);
        getToolbarHost().setMenu(0);
        getToolbarHost().setBackVisibility(0);
        getToolbarHost().hide();
        getToolbarHost().setTitle(name);
        return view;
    }
}
