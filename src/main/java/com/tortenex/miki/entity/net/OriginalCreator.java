/*
 * Parcelable.Creator for Original: createFromParcel calls the Parcel constructor of Original, and
 * newArray returns a null-filled array of the given size.
 */
package com.tortenex.miki.entity.net;

import android.os.Parcel;
import android.os.Parcelable;

final class OriginalCreator implements Parcelable.Creator<Original> {

    @Override
    public Original createFromParcel(Parcel in) {
        return new Original(in);
    }

    @Override
    public Original[] newArray(int size) {
        return new Original[size];
    }
}
