/*
 * An event holding one success flag, which stays false until setSuccess is called.
 */
package com.tortenex.miki.entity.event;

public final class ShareFinishEvent {

    private boolean mIsSuccess;

    public boolean isSuccess() {
        return mIsSuccess;
    }

    public void setSuccess(boolean success) {
        mIsSuccess = success;
    }


}
