package com.tortenex.miki.codec;

public final class Base64Codec {

    /**
     * Both conversions use the platform default charset. A null argument fails at getBytes().
     */
    public static byte[] decode(String data) throws Exception {
        return b.a.a.a_2.decode(data.getBytes());
    }

    /**
     * The result is read back with the platform default charset.
     */
    public static String encode(byte[] data) throws Exception {
        return new String(b.a.a.a_2.encode(data));
    }

}
