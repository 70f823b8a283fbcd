/*
 * Lists the delivery states of a message, each paired with an integer code.
 */
package com.calbevex.inc.Messages.types;

public enum MessageStatus {
    FAILED(0), SENDING(1), SENT(2), DELIVERED(3);
    private final int code;

    MessageStatus(int code) {
        this.code = code;
    }
}
