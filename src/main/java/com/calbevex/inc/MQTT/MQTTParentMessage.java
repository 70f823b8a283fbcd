/*
 * Base type that pairs each message's payload object with its topic name.
 */
package com.calbevex.inc.MQTT;

public abstract class MQTTParentMessage {

    public abstract Object getJsonObject();
    public abstract String getRequestTopic();

}
