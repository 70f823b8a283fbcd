package com.calbevex.inc.Utilities;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

/**
 * Converter factory that writes request bodies and reads response bodies as JSON, using the Gson
 * instance it is given.
 */
public final class JsonConverterFactory extends d.e.a_2 {
    private static final b.v JSON_MEDIA_TYPE = b.v.a("application/json; charset=UTF-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    public static boolean verboseLogging = false;
    private final com.google.a.f gson;

    public JsonConverterFactory(com.google.a.f gson) {
        this.gson = gson;
    }

    @Override
    public final d.e<?, b.ab> a(Type type) {
        com.google.a.v<?> adapter = gson.a(com.google.a.c.a_2.a(type));

        return new JsonRequestBodyConverter<>(gson, adapter);
    }

    @Override
    public final d.e<b.ad, ?> a(Type type, Annotation[] annotations) {
        com.google.a.v<?> adapter = gson.a(com.google.a.c.a_2.a(type));

        return new JsonResponseBodyConverter<>(adapter);
    }

    final class JsonRequestBodyConverter<T> implements d.e<T, b.ab> {
        private final com.google.a.f gson;
        private final com.google.a.v<T> adapter;

        JsonRequestBodyConverter(com.google.a.f gson, com.google.a.v<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public final b.ab a(T value) throws IOException {
            // Serializes into an in-memory buffer as UTF-8, then sends the bytes with the media
            // type application/json; charset=UTF-8.
            c.c_2 buffer = new c.c_2();
            OutputStreamWriter writer = new OutputStreamWriter(new c.c_2$1(buffer), UTF_8);
            com.google.a.d.c_2 jsonWriter = gson.a(writer);
            adapter.a(jsonWriter, value);
            // Closing flushes the writer, so the buffer holds the whole document before its bytes
            // are taken.
            jsonWriter.close();
            return b.ab.a(JSON_MEDIA_TYPE, buffer.l());
        }
    }

    final class JsonResponseBodyConverter<T> implements d.e<b.ad, T> {
        private final com.google.a.v<T> adapter;

        JsonResponseBodyConverter(com.google.a.v<T> adapter) {
            this.adapter = adapter;
        }

        /**
         * Parses the whole body with the adapter for the declared type. The body is closed in the
         * finally block, whether parsing succeeds or throws.
         */
        private T readBody(b.ad body) throws EOFException, InterruptedIOException {
            try {
                if (verboseLogging) {
                    String responseDump = body.d();

                    while (responseDump.length() > 0) {
                        int printable = Math.min(responseDump.length(), 500);
                        String dump = responseDump.substring(0, printable);
                        responseDump = responseDump.substring(printable);
                    }
                }

                // Reuse the body's character stream, creating it on first use
                Reader reader = body.a;
                if (reader == null) {
                    reader = new b.ad.a_2(body.c(), body.e());
                    body.a = reader;
                }
                return adapter.a(new com.google.a.d.a_2(reader));
            } finally {
                body.close();
            }
        }

        @Override
        public final T a(b.ad value) throws EOFException, InterruptedIOException {
            return readBody(value);
        }
    }
}
