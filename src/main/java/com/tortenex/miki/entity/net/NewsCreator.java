/*
 * Parcelable.Creator for News: createFromParcel hands the Parcel to the News Parcel constructor,
 * and newArray returns a null-filled array of the given size.
 */
package com.tortenex.miki.entity.net;

import android.os.Parcel;
import android.os.Parcelable;

final class NewsCreator implements Parcelable.Creator<News> {

    @Override
    public News createFromParcel(Parcel in) {
        return new News(in);
    }

    @Override
    public News[] newArray(int size) {
        return new News[size];
    }
}
