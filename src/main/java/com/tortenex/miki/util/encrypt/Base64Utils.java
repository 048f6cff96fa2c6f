/*
 * Converts between Base64 text and bytes, using the platform default charset for string
 * conversion.
 */
package com.tortenex.miki.util.encrypt;

import it.sauronsoftware.base64.Base64;

public final class Base64Utils {


    public static byte[] decode(String data) throws Exception {
        return Base64.decode(data.getBytes());
    }


    public static String encode(byte[] data) throws Exception {
        return new String(Base64.encode(data));
    }

}
