package org.eclipse.paho.android.service;

import android.content.Context;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

/**
 * The MQTT client of MQTTService. It runs the connection in this process, over Paho's
 * MqttAsyncClient with in-memory persistence, instead of through Paho's Android service; callbacks
 * and listeners are called on Paho's threads.
 */
public class MqttAndroidClientCustom extends MqttAndroidClient {

    private final MqttAsyncClient client;

    public MqttAndroidClientCustom(Context context, String serverURI, String clientId) throws MqttException {
        super(context, serverURI, clientId);
        client = new MqttAsyncClient(serverURI, clientId, new MemoryPersistence());
    }

    @Override
    public void setCallback(MqttCallback callback) {
        client.setCallback(callback);
    }

    @Override
    public IMqttToken connect(MqttConnectOptions options, Object userContext, IMqttActionListener callback) throws MqttException {
        return client.connect(options, userContext, callback);
    }

    @Override
    public boolean isConnected() {
        return client.isConnected();
    }

    @Override
    public IMqttToken subscribe(String[] topics, int[] qos) throws MqttException {
        return client.subscribe(topics, qos);
    }

    @Override
    public IMqttDeliveryToken publish(String topic, byte[] payload, int qos, boolean retained) throws MqttException {
        return client.publish(topic, payload, qos, retained);
    }

    @Override
    public IMqttDeliveryToken[] getPendingDeliveryTokens() {
        return client.getPendingDeliveryTokens();
    }

    @Override
    public IMqttToken disconnect() throws MqttException {
        return client.disconnect();
    }

    /**
     * Right after disconnect, the client closes once the disconnect completes. A client that is
     * still connected stays open.
     */
    @Override
    public void close() {
        try {
            client.close();
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    // The three below are members of Paho's client interface that MqttAndroidClient lacks.

    @Override
    public void reconnect() throws MqttException {
        client.reconnect();
    }

    @Override
    public boolean removeMessage(IMqttDeliveryToken token) throws MqttException {
        return client.removeMessage(token);
    }

    @Override
    public int getInFlightMessageCount() {
        return client.getInFlightMessageCount();
    }
}
