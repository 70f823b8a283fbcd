package com.calbevex.inc.Utilities;

/**
 * Interface that define behavior required by something that shown or hidden
 */

public interface VisibilityListener {
    /**
     * Called when the implementing target becomes shown.
     */
    void onShow();

    /**
     * Called when the implementing target becomes hidden.
     */
    void onHide();
}
