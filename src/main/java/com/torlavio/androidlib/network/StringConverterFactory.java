package com.torlavio.androidlib.network;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit converter factory that supplies a String converter for String response bodies and
 * declines every other type.
 */
public final class StringConverterFactory extends Converter.Factory {

    public static StringConverterFactory getInstance() {
        return new StringConverterFactory();
    }

    private StringConverterFactory() {
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                            Annotation[] annotations,
                                                            Retrofit retrofit) {
        // Returning null lets Retrofit try the next factory, Gson here. Only exactly String.class
        // matches, so a parameterized type never does.
        if (type == String.class) {
            return new StringResponseConverter();
        }

        return null;
    }
}
