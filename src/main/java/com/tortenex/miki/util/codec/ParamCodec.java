/*
 * Static helpers in two pairs: encode with decodeParams for parameter maps, and decode with
 * encodeReply for reply text. Both directions pass their input through unchanged.
 */
package com.tortenex.miki.util.codec;

import java.util.Map;
import java.util.TreeMap;

/**
 * Encodes the parameters of the account calls and decodes their text replies. The encoding is
 * the identity: the map is copied and the text passed through unchanged.
 */
public final class ParamCodec {

    public static Map<String, String> encode(Map<String, String> params) {
        // The TreeMap copy orders keys by natural string order and is detached from the caller's
        // map. A null map or a null key throws NullPointerException.
        return new TreeMap<>(params);
    }

    public static String decode(String text) {
        return text;
    }

    /**
     * The inverse of {@link #encode(Map)}, for the receiving side.
     */
    public static Map<String, String> decodeParams(Map<String, String> params) {
        return new TreeMap<>(params);
    }

    /**
     * The inverse of {@link #decode(String)}, for the replying side.
     */
    public static String encodeReply(String text) {
        return text;
    }
}
