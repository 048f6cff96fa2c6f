/*
 * Plain mutable holder. The four-argument constructor fills every field at once. The no-argument
 * one leaves success false, msg and data null and npi 0, so a caller that builds one through
 * setters must set npi to -1 itself to mark the last page.
 */
package com.tortenex.miki.entity.response;

/**
 * What the repository hands to the screens for either response wrapper: the success flag, the
 * message, the next page (npi, -1 for none) and the payload.
 */
public final class ResponseData<T> {

    private boolean success;

    private String msg;

    private int npi;

    private T data;

    public ResponseData() {}

    public ResponseData(boolean success, String msg, int npi, T data) {
        this.success = success;
        this.msg = msg;
        this.npi = npi;
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getNpi() {
        return npi;
    }

    public void setNpi(int npi) {
        this.npi = npi;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
