/*
 * Keeps one process-wide handle on MQTTService. The first createInstanceIfNotExist starts the
 * service if it is not running and binds to it, and the connection callback stores the service
 * once binding completes. Callers then relay sends, reconnects and incoming-message notices
 * through this object; sending, reconnecting and connectDisconnect quietly do nothing until the
 * bind has finished. unbindAndStopMQTTService stops and unbinds the service and clears the
 * singleton, so the next createInstanceIfNotExist builds a new manager.
 */
package com.calbevex.inc.Call;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationManagerCompat;

import com.calbevex.inc.MQTT.MQTTParentMessage;
import com.calbevex.inc.MQTT.MQTTService;
import com.calbevex.inc.RealmObjectModels.Message;

import java.util.ArrayList;

import org.eclipse.paho.client.mqttv3.MqttMessage;

public class MQTTServiceManager {
    /**
     * Null until createInstanceIfNotExist runs, and null again after unbindAndStopMQTTService.
     */
    private static MQTTServiceManager _instance;
    MQTTService mqttService;
    Context mContext;
    /**
     * Queue of topic and payload pairs that callers add, read and clear; nothing in this class
     * consumes it.
     */
    private ArrayList<PendingMessage> messagesToProcess;
    boolean isBinded;
    /**
     * Records that bindService was called, so unbindService is only invoked for a requested
     * connection; Android throws when unbinding a connection that is not registered.
     */
    private boolean bindRequested;
    private ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Binding is asynchronous, so isBinded and mqttService become usable only here, after
            // the constructor has returned.
            isBinded = true;
            MQTTService.MyBinder binder = (MQTTService.MyBinder) service;
            mqttService = binder.getService();

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            isBinded = false;
            mqttService = null;
        }
    };

    private MQTTServiceManager(Context context){
        mContext = context;
        startService();
        messagesToProcess = new ArrayList<>();
    }

    /**
     * The unlocked check skips the lock once an instance exists, and the locked re-check keeps two
     * racing threads from both constructing one. The context passed by later calls is ignored.
     */
    public static MQTTServiceManager createInstanceIfNotExist(Context context){
        if (_instance==null){
            synchronized (MQTTServiceManager.class){
                if (_instance == null)
                    _instance = new MQTTServiceManager(context);
            }
        }
        return _instance;
    }

    public static MQTTServiceManager getInstance() {

        return _instance;
    }

    public static boolean isCreated(){
        return _instance!=null;
    }

    private void startService(){
        if (!MQTTService.isServiceRunning()) {
            Intent startIntent = new Intent(mContext, MQTTService.class);
            startIntent.setAction("com.truiton.foregroundservice.action.startforeground");
            mContext.startService(startIntent);

        }
            // Binds whenever no bound service is held, even if the service was already running
            // from an earlier start.
            if (!isBinded || mqttService == null) {
                Intent bindIntent = new Intent(mContext, MQTTService.class);
                mContext.bindService(bindIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
                bindRequested = true;
            }

    }
    public void addMessageForProcessing(PendingMessage message) {
        this.messagesToProcess.add(message);
    }

    public void clearMessageForProcessing() {
        this.messagesToProcess.clear();
    }

    public void connectDisconnect(){    if (isBinded) mqttService.connectDisconnect(); }
    public Context getContext(){
        // Returns the service itself once bound, otherwise the context given at creation.
        return mqttService!=null ? (Context)mqttService : (mContext!=null? mContext:null);
    }
    public Handler getHandler(){
        return mqttService!=null ? mqttService.getHander() : null;
    }

    public ArrayList<PendingMessage> getMessageForProcessing() {
        return this.messagesToProcess;
    }
    public NotificationManagerCompat getNotificationManager(){
        return mqttService!=null ? mqttService.getmNotificationManager() : null;
    }
    public boolean myClientStatus(){
        return mqttService!=null ? mqttService.isMyClientOnline() : false;
    }

    /**Notifies the {@link com.calbevex.inc.MQTT.MQTTService} about an ongoing call */
    public void notifyOnGoingCall(String groupId, ParentCall parentCall){
        mqttService.notifyOnGoingCall(groupId,parentCall);
    }
    public void reConnect(){    if (isBinded) mqttService.reConnect(); }
    void setAccount(String username, String Password){}
    public void stopForegroundNotification(int request_code){
        mqttService.stopForegroungNotification(request_code);
    }

    /**
     * The service is stopped first, then unbound only if a bind was requested. Clearing _instance
     * makes isCreated false, so ParentCall.sendMqttMessage stops sending through this manager.
     */
    public void unbindAndStopMQTTService() {
        Intent stopIntent = new Intent(mContext, MQTTService.class);
        stopIntent.setAction("com.truiton.foregroundservice.action.stopforeground");
        mContext.stopService(stopIntent);
        if (bindRequested) {
            mContext.unbindService(mServiceConnection);
            bindRequested = false;
            isBinded = false;
        }
        _instance = null;
    }

    public static class PendingMessage {
        private String topic;
        private byte[] data;
        public PendingMessage(String topic, byte[] data) {
            this.topic = topic;
            this.data = data;
        }

        public byte[] getData() {
            return this.data;
        }

        /**
         * Builds a fresh MqttMessage from the stored bytes on every call.
         */
        public MqttMessage getMqttData() {
            return new MqttMessage(this.data);
        }

        public String getTopic() {
            return this.topic;
        }
    }

    public boolean sendPushToken(String pushToken) {
        return  mqttService!=null? mqttService.sendPushToken(pushToken):false;
    }

    /**Passes on the received message to the  MQTTService*/
    public void receivedMqttGroupMessage(String topic, Message message){
        mqttService.notifyIncomingGroupMessage(topic,message);
    }

    /**Passes on the received message to the  MQTTService*/
    public void receivedMqttMessage(String topic,Message message) {
        mqttService.notifyIncomingMessage(topic,message);
    }

    /**Sends a message through MQTT to the broker**/
    public boolean sendMqttMessage(MQTTParentMessage message)
    {
        boolean success = false;
        if (isBinded)
            success = mqttService.sendMessage(message);
        return success;
    }


}
