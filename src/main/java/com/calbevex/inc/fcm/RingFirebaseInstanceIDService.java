package com.calbevex.inc.fcm;

import android.text.TextUtils;

import com.calbevex.inc.Call.MQTTServiceManager;
import com.calbevex.inc.app.MediaHelper;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

/**
 * Forwards a refreshed push token to the server over MQTT, but only for a user with an e-mail set.
 */
public class RingFirebaseInstanceIDService extends FirebaseInstanceIdService
{

    private static final String TAG = "MyFirebaseIIDService";

    /**
     * Called when the InstanceID token is updated, including when it is first generated.
     */
    @Override
    public void onTokenRefresh()
    {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        // Initializes the helper with a context so the no-argument getInstance calls below can be
        // used.
        MediaHelper.getInstance(getApplicationContext());

        if (!TextUtils.isEmpty(MediaHelper.getInstance().email) && !TextUtils.isEmpty(MediaHelper.getInstance().email))
        {
            // Only send the token when an e-mail is set.
            sendRegistrationToServer(refreshedToken);
        }
    }

    /**
     * Sends the token over MQTT, or creates the MQTT service if it does not exist yet.
     *
     * @param token The new token.
     */
    private void sendRegistrationToServer(final String token)
    {
        // If no MQTT instance exists yet, the token is not sent here; an instance is created
        // instead.
        if (MQTTServiceManager.getInstance() != null)
        {
            MQTTServiceManager.getInstance().sendPushToken(token);
        }
        else
        {
            MQTTServiceManager.createInstanceIfNotExist(getApplicationContext());
        }
    }
}
