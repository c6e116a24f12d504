/*
 * Retrofit converter factory that pairs the code-1 response check with Gson parsing. Responses go
 * through CarGSonResponseBodyConverter, which holds the Gson and the target type and calls
 * fromJson per response. Requests go through GSonRequestBodyConverter with a TypeAdapter looked up
 * when Retrofit asks for the converter. Neither method returns null, so Retrofit will not consult
 * factories registered after this one for body conversion.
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

public final class MyCarGSonConverterFactory extends Converter.Factory {
    public static MyCarGSonConverterFactory create() {
        // Uses a Gson with default settings.
        return create(new Gson());
    }
    public static MyCarGSonConverterFactory create(Gson gson) {
        return new MyCarGSonConverterFactory(gson);
    }

    private final Gson gson;

    private MyCarGSonConverterFactory(Gson gson) {
        // Fails at construction rather than on the first conversion.
        if (gson == null) {
            throw new NullPointerException("gson == null");
        } else {
            this.gson = gson;
        }
    }


    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, final Annotation[] annotations, Retrofit retrofit) {
        return new CarGSonResponseBodyConverter<>(gson, type);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, final Annotation[] annotations, final Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = this.gson.getAdapter(TypeToken.get(type));

        return new GSonRequestBodyConverter(gson, adapter);
    }

}
