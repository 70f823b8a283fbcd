/*
 * Round-trips a Date through Gson with IsoDateAdapter registered, checking the UTC string form and
 * that a numeric offset is refused.
 */
package com.calbevex.inc.Utilities;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.util.Date;

import org.junit.Test;

public class IsoDateAdapterTest {
    private final Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new IsoDateAdapter()).create();

    @Test
    public void datesTravelAsUtcIsoStrings() {
        Date date = new Date(1500000000123L);
        // Epoch milliseconds 1500000000123 become a UTC string ending in Z that keeps the 123
        // milliseconds.
        assertEquals("\"2017-07-14T02:40:00.123Z\"", gson.toJson(date, Date.class));
        assertEquals(date, gson.fromJson("\"2017-07-14T02:40:00.123Z\"", Date.class));
    }

    @Test(expected = JsonParseException.class)
    public void anOffsetInsteadOfZDoesNotParse() {
        // The same instant written with +02:00 instead of Z must throw JsonParseException.
        gson.fromJson("\"2017-07-14T02:40:00.123+02:00\"", Date.class);
    }
}
