/*
 * Envelope with getters only: nothing in the class assigns its fields, and an unset error reads 0,
 * which is not the success value 1.
 */
package com.tortenex.miki.entity.response;

/**
 * Response wrapper of the sdk host: error is 1 on success, else msg says what failed.
 */
public final class SdkResponseEntity<T> {

    private int error;

    private String msg;

    private T data;

    public int getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
