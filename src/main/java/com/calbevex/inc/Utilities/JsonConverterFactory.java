/*
 * A Retrofit converter factory that turns request objects into UTF-8 JSON bodies and turns JSON
 * responses back into objects. Both directions use the Gson TypeAdapter for the declared type.
 * Retrofit asks the factory for a converter and then runs that converter on each request body or
 * response. When the static verboseLogging flag is on, a response is first read fully into a
 * string and parsed from that copy; otherwise it is streamed.
 */
package com.calbevex.inc.Utilities;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringReader;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class JsonConverterFactory extends Converter.Factory {
    /**
     * Every request body gets this content type, whatever the Retrofit annotations say.
     */
    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * Static and not final, so it switches buffering for every instance at once; it is read again
     * on each response.
     */
    public static boolean verboseLogging = false;
    private final Gson gson;

    public JsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public final Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
            Annotation[] methodAnnotations, Retrofit retrofit) {
        // The annotations are ignored; the Java type alone chooses the adapter.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));

        return new JsonRequestBodyConverter<>(gson, adapter);
    }

    @Override
    public final Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));

        return new JsonResponseBodyConverter<>(adapter);
    }

    final class JsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
        private final Gson gson;
        private final TypeAdapter<T> adapter;

        JsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public final RequestBody convert(T value) throws IOException {
            Buffer buffer = new Buffer();
            // Writes go into an in-memory okio buffer as UTF-8, which matches the charset declared
            // in JSON_MEDIA_TYPE.
            OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
            JsonWriter jsonWriter = gson.newJsonWriter(writer);
            adapter.write(jsonWriter, value);
            // Closing flushes the writer chain into the buffer; reading the bytes before this
            // could miss output still held by the writers.
            jsonWriter.close();
            return RequestBody.create(JSON_MEDIA_TYPE, buffer.readByteString());
        }
    }

    final class JsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
        private final TypeAdapter<T> adapter;

        JsonResponseBodyConverter(TypeAdapter<T> adapter) {
            this.adapter = adapter;
        }

        private T readBody(ResponseBody body) throws IOException {
            try {
                Reader reader = null;
                if (verboseLogging) {
                    // string() consumes the whole body, so parsing must then read from this copy
                    // rather than from charStream.
                    String responseDump = body.string();
                    reader = new StringReader(responseDump);

                    while (responseDump.length() > 0) {
                        int printable = Math.min(responseDump.length(), 500);
                        String dump = responseDump.substring(0, printable);
                        responseDump = responseDump.substring(printable);
                    }
                }

                if (reader == null) {
                    // The default path streams the body without holding all of it in memory.
                    reader = body.charStream();
                }
                return adapter.read(new JsonReader(reader));
            } finally {
                // The body is closed whether parsing succeeds or throws.
                body.close();
            }
        }

        @Override
        public final T convert(ResponseBody value) throws IOException {
            return readBody(value);
        }
    }
}
