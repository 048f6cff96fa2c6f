/*
 * Rebuilds WeChatUserInfo objects from a Parcel, which lets the login result travel as an Intent
 * extra.
 */
package com.torlavio.thirdlib.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class WeChatUserInfoCreator implements Parcelable.Creator<WeChatUserInfo> {
	@Override
	public WeChatUserInfo createFromParcel(Parcel source) {
		return new WeChatUserInfo(source);
	}

	@Override
	public WeChatUserInfo[] newArray(int size) {
		return new WeChatUserInfo[size];
	}
}
