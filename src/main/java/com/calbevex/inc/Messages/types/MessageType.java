/*
 * Lists message kinds by content and direction, each with a public integer code.
 */
package com.calbevex.inc.Messages.types;

public enum MessageType {
    TEXT_INCOMING(0), TEXT_OUTGOING(1), FILE_INCOMING(2), FILE_OUTGOING(3);
    public final int code;

    MessageType(int code) {
        this.code = code;
    }
}
