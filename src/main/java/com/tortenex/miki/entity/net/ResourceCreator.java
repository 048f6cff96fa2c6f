package com.tortenex.miki.entity.net;

import android.os.Parcel;
import android.os.Parcelable;

final class ResourceCreator implements Parcelable.Creator {
    /**
     * Raw Creator; this delegates to the typed readResource helper.
     */
    @Override
    public Object createFromParcel(Parcel in) {
        return readResource(in);
    }

    @Override
    public Object[] newArray(int size) {
        return newResourceArray(size);
    }

    public Resource readResource(Parcel in) {
        return new Resource(in);
    }

    /**
     * Must yield a Resource[], not Object[], so a caller's cast succeeds.
     */
    public Resource[] newResourceArray(int size) {
        return new Resource[size];
    }
}
