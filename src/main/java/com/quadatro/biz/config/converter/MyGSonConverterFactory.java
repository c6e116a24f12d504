/*
 * Retrofit converter factory for the success/200 response envelope. For each requested type it
 * asks Gson for a TypeAdapter and hands it to GSonResponseBodyConverter for responses or to
 * GSonRequestBodyConverter for requests. The adapter is resolved when Retrofit builds the
 * converter, not on each call. Neither method returns null, so Retrofit will not consult factories
 * registered after this one for body conversion.
 */
package com.quadatro.biz.config.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class MyGSonConverterFactory extends Converter.Factory {
    public static MyGSonConverterFactory create() {
        return create(new Gson());
    }
    public static MyGSonConverterFactory create(Gson gson) {
        return new MyGSonConverterFactory(gson);
    }

    private final Gson gson;

    private MyGSonConverterFactory(Gson gson) {
        if (gson == null) {
            throw new NullPointerException("gson == null");
        } else {
            this.gson = gson;
        }
    }


    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, final Annotation[] annotations, Retrofit retrofit) {
        // The same Gson instance backs both directions, so its settings apply to requests and
        // responses alike.
        TypeAdapter<?> adapter = this.gson.getAdapter(TypeToken.get(type));

        return new GSonResponseBodyConverter(adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, final Annotation[] annotations, final Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = this.gson.getAdapter(TypeToken.get(type));

        return new GSonRequestBodyConverter(gson, adapter);
    }

}
