/*
 * Holds a single int vcode, readable only through toString.
 */
package com.tortenex.miki.entity.net;

public final class CodeEntity {
    private int vcode;

    @Override
    public String toString() {
        return "CodeEntity{" + "vcode=" + vcode + '}';
    }
}
