/*
 * Wraps one shared Gson instance, which Gson supports across threads, for converting between JSON
 * and objects, including JSON arrays into Lists.
 */
package com.tortenex.miki.util;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

public final class GsonUtil {

    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public static String toJson(Object o) {
        return gson.toJson(o);
    }

    public static <T> List<T> fromJsonList(String json, Class<T[]> cls) {
        // Arrays.asList returns a fixed-size list backed by the parsed array, so add and remove
        // throw exceptions.
        T[] array = gson.fromJson(json, cls);
        return Arrays.asList(array);
    }
}
