package com.tortenex.miki.entity.net;

import android.os.Parcel;
import android.os.Parcelable;

final class OriginalCreator implements Parcelable.Creator {
    /**
     * Raw Creator; this delegates to the typed readOriginal helper.
     */
    @Override
    public Object createFromParcel(Parcel in) {
        return readOriginal(in);
    }

    @Override
    public Object[] newArray(int size) {
        return newOriginalArray(size);
    }

    public Original readOriginal(Parcel in) {
        return new Original(in);
    }

    /**
     * Must yield an Original[], not Object[], so a caller's cast succeeds.
     */
    public Original[] newOriginalArray(int size) {
        return new Original[size];
    }
}
