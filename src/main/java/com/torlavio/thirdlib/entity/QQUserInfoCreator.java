package com.torlavio.thirdlib.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class QQUserInfoCreator implements Parcelable.Creator<QQUserInfo> {
	@Override
	public QQUserInfo createFromParcel(Parcel source) {
		return newQQUserInfo(source);
	}

	public QQUserInfo newQQUserInfo(Parcel source) {
		return new QQUserInfo(source);
	}

	@Override
	public QQUserInfo[] newArray(int size) {
		return newQQUserInfoArray(size);
	}

	public QQUserInfo[] newQQUserInfoArray(int size) {
		return new QQUserInfo[size];
	}
}
