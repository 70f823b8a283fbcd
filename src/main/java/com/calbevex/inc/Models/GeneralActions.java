package com.calbevex.inc.Models;

/**
 * Events about the app's general state, posted on the EventBus.
 */
public class GeneralActions {

    /**
     * Posted by CallManager each time a call is added or removed, with the number of calls left.
     */
    public static class CallChanged {
        private int mCount;

        public void setmCount(int mCount) {
            this.mCount = mCount;
        }
    }
}
