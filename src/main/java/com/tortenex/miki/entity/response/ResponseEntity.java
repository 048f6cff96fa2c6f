/*
 * Holds a reply as a success flag, a message, an int npi and a typed payload, read through getters
 * and printed field by field by toString.
 */
package com.tortenex.miki.entity.response;

public final class ResponseEntity<T> {

    /**
     * No constructor or setter in this class assigns the four fields, so they start as false,
     * null, 0 and null.
     */
    private boolean success;

    private String msg;

    private int npi;

    private T data;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public int getNpi() {
        return npi;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "ResponseEntity{" +
                "success=" + success +
                ", msg='" + msg + '\'' +
                ", npi=" + npi +
                ", data=" + data +
                '}';
    }
}
