/*
 * Holds one string value. EventMessage.create stores the method name in it.
 */
package org.a.a.verto.data;

public final class DataPayload {
    public String value;
}
