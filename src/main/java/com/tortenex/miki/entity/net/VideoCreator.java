/*
 * Parcelable.Creator for Video: createFromParcel hands the Parcel to the Video Parcel constructor,
 * and newArray returns a null-filled array of the given size.
 */
package com.tortenex.miki.entity.net;

import android.os.Parcel;
import android.os.Parcelable;

final class VideoCreator implements Parcelable.Creator<Video> {

    @Override
    public Video createFromParcel(Parcel in) {
        return new Video(in);
    }

    @Override
    public Video[] newArray(int size) {
        return new Video[size];
    }
}
