package com.calbevex.inc.registration.screens;

import android.support.v4.app.h;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbevex.inc.R;
import com.calbevex.inc.registration.callbacks.RegistrationScreen;
import com.calbevex.inc.ui.listener.ToolbarController;

/**
 * Shows the terms with decline and accept buttons that report to the RegistrationScreen.
 */
public final class TermsOfServiceFragment extends h {
    private RegistrationScreen listener;

    public final RegistrationScreen getListener() {
        if (listener == null) {
            listener = (RegistrationScreen) c();
        }
        return listener;
    }

    private ToolbarController host;

    @Override
    public final View a(LayoutInflater inflater, ViewGroup container) {
        View tos = inflater.inflate(R.layout.terms_of_service, container, false);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                switch (v.getId()) {
                    // Decline calls showProgress and accept calls dismiss on the listener.
                    case R.id.decline_tos:
                        getListener().showProgress();
                        break;
                    case R.id.accept_tos:
                        getListener().dismiss();
                        break;
                }
            }
        };
        tos.findViewById(R.id.decline_tos).setOnClickListener(clickListener);
        tos.findViewById(R.id.accept_tos).setOnClickListener(clickListener);

        // Cached on first use; the object from c() must implement ToolbarController.
        if (host == null) {
            host = (ToolbarController) c();
        }
        host.setMenu(8);
        return tos;
    }
}
