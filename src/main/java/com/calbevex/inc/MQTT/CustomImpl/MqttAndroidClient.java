/*
 * Declares an empty class that has no fields or methods.
 */
package com.calbevex.inc.MQTT.CustomImpl;

public class MqttAndroidClient {

}
