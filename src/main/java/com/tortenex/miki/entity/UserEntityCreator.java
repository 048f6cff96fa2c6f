/*
 * Rebuilds UserEntity objects by passing the Parcel to their Parcel constructor, and allocates
 * arrays of them for unparcelling.
 */
package com.tortenex.miki.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class UserEntityCreator implements Parcelable.Creator<UserEntity> {

    @Override
    public UserEntity createFromParcel(Parcel parcel) {
        return new UserEntity(parcel);
    }

    @Override
    public UserEntity[] newArray(int size) {
        // Array slots start null until they are filled.
        return new UserEntity[size];
    }
}
