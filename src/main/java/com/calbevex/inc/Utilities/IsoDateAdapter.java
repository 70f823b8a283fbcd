/*
 * Converts Date values to and from JSON strings with millisecond precision, formatted in UTC. Gson
 * calls serialize and deserialize, which hand off to synchronized helpers sharing one
 * SimpleDateFormat.
 */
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
public final class IsoDateAdapter implements com.google.gson.JsonDeserializer, com.google.gson.JsonSerializer {

    /**
     * ISO 8601 format : yyyy-MM-dd'T'HH:mm:ss.SSS'Z'
     */
    private final DateFormat dateFormat;

    public IsoDateAdapter() {
        // The 'Z' is a quoted literal, not a zone pattern, and matches only because the zone is
        // fixed to UTC: the epoch formats as 1970-01-01T00:00:00.000Z, and input carrying an
        // offset such as +02:00 fails to parse.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    private synchronized com.google.gson.JsonElement formatDate(Date date) {
        return new com.google.gson.JsonPrimitive(dateFormat.format(date));
    }

    private synchronized Date parseDate(com.google.gson.JsonElement dateAsString) {
        try {
            return dateFormat.parse(dateAsString.getAsString());
        } catch (ParseException e) {
            // Parse failures reach Gson as JsonParseException, the exception its deserializers
            // use.
            throw new com.google.gson.JsonParseException(e);
        }
    }

    @Override
    public com.google.gson.JsonElement serialize(
            Object src,
            Type srcType, com.google.gson.JsonSerializationContext context) {
        return formatDate((Date) src);
    }

    @Override
    public Object deserialize(
            com.google.gson.JsonElement json,
            Type typeOfT, com.google.gson.JsonDeserializationContext context) {
        return parseDate(json);
    }
}
