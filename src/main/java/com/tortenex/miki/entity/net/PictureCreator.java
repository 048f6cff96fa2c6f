/*
 * Parcelable.Creator for Picture: createFromParcel hands the Parcel to the Picture Parcel
 * constructor, and newArray returns a null-filled array of the given size.
 */
package com.tortenex.miki.entity.net;

import android.os.Parcel;
import android.os.Parcelable;

final class PictureCreator implements Parcelable.Creator<Picture> {

    @Override
    public Picture createFromParcel(Parcel in) {
        return new Picture(in);
    }

    @Override
    public Picture[] newArray(int size) {
        return new Picture[size];
    }
}
