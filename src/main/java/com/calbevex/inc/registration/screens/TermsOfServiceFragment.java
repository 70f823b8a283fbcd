/*
 * Shows the terms screen with decline and accept buttons and forwards each to the hosting
 * activity, which must implement RegistrationScreen and ToolbarController. Decline calls
 * showProgress and accept calls dismiss on that host; both casts are made lazily and cached.
 */
package com.calbevex.inc.registration.screens;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbevex.inc.R;
import com.calbevex.inc.registration.callbacks.RegistrationScreen;
import com.calbevex.inc.ui.listener.ToolbarController;

public final class TermsOfServiceFragment extends Fragment {
    private RegistrationScreen listener;

    /**
     * Resolves the host on first click rather than at view creation.
     */
    public final RegistrationScreen getListener() {
        if (listener == null) {
            listener = (RegistrationScreen) getActivity();
        }
        return listener;
    }

    private ToolbarController host;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View tos = inflater.inflate(R.layout.terms_of_service, container, false);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Switches on the clicked view's id, so the one listener can serve both buttons
                // wired below.
                switch (v.getId()) {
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

        // Cached on first use; the object from getActivity() must implement ToolbarController.
        if (host == null) {
            host = (ToolbarController) getActivity();
        }
        host.setMenu(8);
        return tos;
    }
}
