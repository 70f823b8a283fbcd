/*
 * Lets callers configure a toolbar they do not own, taking resource ids or direct values for the
 * icon, menu and title, or hide it entirely.
 */
package com.calbevex.inc.ui.listener;

import android.view.View;

public interface ToolbarController {

    void setNavigationClickListener(View.OnClickListener listener);

    void setDoneEnabled(boolean enabled);

    void setBackVisibility(int visibility);

    void setNavigationIcon(int drawableResource);

    void setMenu(int menuResource);

    void hide();

    void setTitle(int stringResource);

    void setTitle(CharSequence text);
}
