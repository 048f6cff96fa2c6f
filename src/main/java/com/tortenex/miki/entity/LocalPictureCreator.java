package com.tortenex.miki.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Raw Creator, so the overrides return Object. The typed helpers do the work.
 */
final class LocalPictureCreator implements Parcelable.Creator {

    public LocalPicture createPicture(Parcel parcel) {
        return new LocalPicture(parcel);
    }

    public LocalPicture[] createPictureArray(int size) {
        return new LocalPicture[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.createPicture(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        // The array elements start out null.
        return this.createPictureArray(size);
    }

}
