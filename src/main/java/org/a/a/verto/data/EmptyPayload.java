/*
 * Has no fields. CallSession checks only whether a reply's result deserialised to non-null.
 */
package org.a.a.verto.data;

public final class EmptyPayload {
}
