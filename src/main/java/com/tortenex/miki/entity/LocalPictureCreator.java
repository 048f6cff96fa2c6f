/*
 * Rebuilds LocalPicture objects from a Parcel through the Parcel constructor and allocates arrays
 * of them for LocalPicture.CREATOR.
 */
package com.tortenex.miki.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class LocalPictureCreator implements Parcelable.Creator<LocalPicture> {

    @Override
    public LocalPicture createFromParcel(Parcel parcel) {
        return new LocalPicture(parcel);
    }

    @Override
    public LocalPicture[] newArray(int size) {
        // Array slots stay null; the framework fills them.
        return new LocalPicture[size];
    }
}
