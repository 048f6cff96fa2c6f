package com.tortenex.miki.entity.net;

import android.os.Parcel;
import android.os.Parcelable;

final class PictureCreator implements Parcelable.Creator {
    /**
     * Raw Creator; this delegates to the typed readPicture helper.
     */
    @Override
    public Object createFromParcel(Parcel in) {
        return readPicture(in);
    }

    @Override
    public Object[] newArray(int size) {
        return newPictureArray(size);
    }

    public Picture readPicture(Parcel in) {
        return new Picture(in);
    }

    /**
     * Must yield a Picture[], not Object[], so a caller's cast succeeds.
     */
    public Picture[] newPictureArray(int size) {
        return new Picture[size];
    }
}
