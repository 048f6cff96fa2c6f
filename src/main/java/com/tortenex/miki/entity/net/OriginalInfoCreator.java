/*
 * Parcelable.Creator for OriginalInfo: createFromParcel calls the Parcel constructor of
 * OriginalInfo, and newArray returns a null-filled array of the requested size.
 */
package com.tortenex.miki.entity.net;

import android.os.Parcel;
import android.os.Parcelable;

final class OriginalInfoCreator implements Parcelable.Creator<OriginalInfo> {

    @Override
    public OriginalInfo createFromParcel(Parcel in) {
        return new OriginalInfo(in);
    }

    @Override
    public OriginalInfo[] newArray(int size) {
        return new OriginalInfo[size];
    }
}
