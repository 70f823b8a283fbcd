package com.calbevex.inc.registration.callbacks;

/**
 * Callback to handle completion of a view
 */
public interface StepListener  {

    /**
     * Called upon passing through the registration steps
     */
    void onNext();

    /**
     * Called when the process is aborted
     */
    void onBack();
}
