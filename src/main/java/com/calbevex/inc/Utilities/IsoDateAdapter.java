package com.calbevex.inc.Utilities;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Serializes and deserializes dates in ISO 8601 format in UTC.
 * 'SimpleDateFormat' is not thread safe, so the shared instance
 * is only used from synchronized methods.
 */
public final class IsoDateAdapter implements com.google.a.k, com.google.a.s {

    /**
     * ISO 8601 format : yyyy-MM-dd'T'HH:mm:ss.SSS'Z'
     */
    private final DateFormat dateFormat;

    /**
     * The zone is fixed to UTC so the literal 'Z' holds. An offset such as +02:00 does not parse.
     */
    public IsoDateAdapter() {
        dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    private synchronized com.google.a.l formatDate(Date date) {
        return new com.google.a.q(dateFormat.format(date));
    }

    private synchronized Date parseDate(com.google.a.l dateAsString) {
        try {
            // A ParseException is rethrown wrapped, so a bad string never yields null.
            return dateFormat.parse(dateAsString.b());
        } catch (ParseException e) {
            throw new com.google.a.p(e);
        }
    }

    @Override
    public com.google.a.l serialize(
            Object src,
            Type srcType, com.google.a.r context) {
        // src must be a Date; any other type throws ClassCastException.
        return formatDate((Date) src);
    }

    @Override
    public Object deserialize(
            com.google.a.l json,
            Type typeOfT, com.google.a.j context) {
        return parseDate(json);
    }
}
