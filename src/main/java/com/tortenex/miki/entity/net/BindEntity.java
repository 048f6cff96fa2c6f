/*
 * Bind result holder: a user object reachable through getArr, and an isBinded int that is visible
 * only through toString.
 */
package com.tortenex.miki.entity.net;

import com.tortenex.miki.entity.UserEntity;

public final class BindEntity {
    private int        isBinded;
    private UserEntity arr;

    public UserEntity getArr() {
        return arr;
    }

    @Override
    public String toString() {
        return "BindEntity{" + "isBinded=" + isBinded + ", arr=" + arr + '}';
    }
}
