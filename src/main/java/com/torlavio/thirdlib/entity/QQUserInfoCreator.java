/*
 * Rebuilds QQUserInfo objects and typed arrays from a Parcel for Android's Parcelable mechanism.
 */
package com.torlavio.thirdlib.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class QQUserInfoCreator implements Parcelable.Creator<QQUserInfo> {
	@Override
	public QQUserInfo createFromParcel(Parcel source) {
		return new QQUserInfo(source);
	}

	@Override
	public QQUserInfo[] newArray(int size) {
		return new QQUserInfo[size];
	}
}
