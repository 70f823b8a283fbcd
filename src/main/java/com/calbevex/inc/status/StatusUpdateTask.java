/*
 * Applies one status update: it looks up the user, stores the new status through DatabaseManager,
 * then notifies that user's registered callback and the registry's fallback callback. The
 * registry, user ID and status are fixed at construction.
 */
package com.calbevex.inc.status;

import com.calbevex.inc.RealmObjectModels.User;
import com.calbevex.inc.Utilities.DatabaseManager;

// Referenced classes of package com.calbevex.inc.status:
//            CallbackRegistry, StatusCallback

public final class StatusUpdateTask
    implements Runnable
{

    @Override
    public final void run()
    {
        CallbackRegistry registry1 = registry;
        String s1 = userId;
        String s2 = status;
        User user = DatabaseManager.currentInstance().getUser(s1);
        // An unknown user ID ends the task with no store and no callbacks.
        if(user != null)
        {
            DatabaseManager.currentInstance().setUserStatus(user, s2);
            new StringBuilder("MQTT status update > >  user name: ").append(user.getName().getFirst())
                    .append(" userStatus: ").append(s2);
            StatusCallback statuscallback;
            if(registry1.callbacks.containsKey(s1))
                statuscallback = (StatusCallback)registry1.callbacks.get(s1);
            else
                statuscallback = null;
            // The per-user callback runs before the fallback, and both run when both are set.
            if(statuscallback != null)
                statuscallback.onUpdate();
            StatusCallback statuscallback1 = registry1.fallbackCallback;
            if(statuscallback1 != null)
                statuscallback1.onUpdate();
        }
    }

    final CallbackRegistry registry;
    final String userId;
    final String status;

    public StatusUpdateTask(CallbackRegistry callbackregistry, String s, String s1)
    {
        super();
        registry = callbackregistry;
        userId = s;
        status = s1;
    }
}
