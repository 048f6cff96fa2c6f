/*
 * Parcelable.Creator for Resource: createFromParcel hands the Parcel to the Resource Parcel
 * constructor, and newArray returns a null-filled array of the given size.
 */
package com.tortenex.miki.entity.net;

import android.os.Parcel;
import android.os.Parcelable;

final class ResourceCreator implements Parcelable.Creator<Resource> {

    @Override
    public Resource createFromParcel(Parcel in) {
        return new Resource(in);
    }

    @Override
    public Resource[] newArray(int size) {
        return new Resource[size];
    }
}
