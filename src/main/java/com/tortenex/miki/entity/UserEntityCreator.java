package com.tortenex.miki.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Raw Creator; reading is left to UserEntity's Parcel constructor.
 */
final class UserEntityCreator implements Parcelable.Creator {

    public UserEntity createUser(Parcel parcel) {
        return new UserEntity(parcel);
    }

    public UserEntity[] createUserArray(int size) {
        return new UserEntity[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.createUser(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        // Returns an array of nulls of the requested size.
        return this.createUserArray(size);
    }

}
