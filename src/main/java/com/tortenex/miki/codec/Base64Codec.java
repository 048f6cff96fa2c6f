/*
 * Thin static wrappers that Base64-decode a string into bytes and Base64-encode bytes into a
 * string through the sauronsoftware Base64 library.
 */
package com.tortenex.miki.codec;

public final class Base64Codec {

    public static byte[] decode(String data) throws Exception {
        // The string-to-bytes step uses the platform default charset, as does building the result
        // string in encode.
        return it.sauronsoftware.base64.Base64.decode(data.getBytes());
    }

    public static String encode(byte[] data) throws Exception {
        return new String(it.sauronsoftware.base64.Base64.encode(data));
    }

}
