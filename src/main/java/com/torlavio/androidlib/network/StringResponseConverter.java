package com.torlavio.androidlib.network;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * Reads a whole response body as a String and closes the body whether reading succeeds or throws.
 */
class StringResponseConverter implements Converter<ResponseBody, String> {
    @Override
    public String convert(ResponseBody value) throws IOException {
        return readString(value);
    }

    public String readString(ResponseBody value) throws IOException {
        try {
            // string() loads the entire body into memory and decodes it with the charset from
            // Content-Type, defaulting to UTF-8.
            return value.string();
        } finally {
            value.close();
        }
    }
}
