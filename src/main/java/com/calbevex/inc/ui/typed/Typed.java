/*
 * Lets a list object report which activity row kind it represents.
 */
package com.calbevex.inc.ui.typed;

import com.calbevex.inc.ui.activitytype.ActivityType;

public interface Typed {
    ActivityType getObjectType();
}
