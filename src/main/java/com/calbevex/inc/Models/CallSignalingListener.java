/*
 * A callback for call signaling: one method receives an event with its parsed data, the other a
 * newly created call with its NTST data.
 */
package com.calbevex.inc.Models;

import android.content.Context;

import com.calbevex.inc.RealmObjectModels.Activity;

public interface CallSignalingListener {
        public void onCallEvent(String event, Object parsedData);
        void onActivityCreated(Context context, Activity call, NTST ntst);
}
