package com.tortenex.miki.entity.net;

import android.os.Parcel;
import android.os.Parcelable;

final class OriginalInfoCreator implements Parcelable.Creator {
    /**
     * Raw Creator; this delegates to the typed readOriginalInfo helper.
     */
    @Override
    public Object createFromParcel(Parcel in) {
        return readOriginalInfo(in);
    }

    @Override
    public Object[] newArray(int size) {
        return newOriginalInfoArray(size);
    }

    public OriginalInfo readOriginalInfo(Parcel in) {
        return new OriginalInfo(in);
    }

    /**
     * Must yield an OriginalInfo[], not Object[], so a caller's cast succeeds.
     */
    public OriginalInfo[] newOriginalInfoArray(int size) {
        return new OriginalInfo[size];
    }
}
