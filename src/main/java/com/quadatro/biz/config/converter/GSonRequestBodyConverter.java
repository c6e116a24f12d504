/*
 * Serializes an outgoing value to a UTF-8 JSON request body. The value is written through its Gson
 * TypeAdapter into an in-memory okio buffer, and the buffer's bytes become a RequestBody typed
 * application/json. Both factories in this package use it for request bodies.
 */
package com.quadatro.biz.config.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

final class GSonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    private static final MediaType mediaType = MediaType.parse("application/json; charset=UTF-8");
    private static final Charset charset = Charset.forName("UTF-8");
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    GSonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        return toRequestBody(value);
    }

    public RequestBody toRequestBody(T value) throws IOException {
        Buffer buffer = new Buffer();
        OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), charset);
        // newJsonWriter applies this Gson instance's settings, such as null serialization and HTML
        // escaping, to the output.
        JsonWriter jsonWriter = this.gson.newJsonWriter(writer);

        adapter.write(jsonWriter, value);
        // Closing flushes the OutputStreamWriter; reading the buffer before this could miss
        // characters still held in the writer.
        jsonWriter.close();

        return RequestBody.create(mediaType, buffer.readByteString());
    }
}
