/*
 * Carries the QQ nickname, gender and avatar URL, and can be passed between components as a
 * Parcelable.
 */
package com.torlavio.thirdlib.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * QQ get_user_info reply; the field names are its JSON keys.
 */
public final class QQUserInfo implements Parcelable {
	public static final Creator<QQUserInfo> CREATOR = new QQUserInfoCreator();

	private String nickname;
	/** "男" or "女". */
	private String gender;
	private String figureurl_qq_2;

	/**
	 * There are no setters, so an instance built here keeps every field null unless the fields are
	 * assigned directly.
	 */
	public QQUserInfo() {
	}

	/**
	 * Reads in the same order writeToParcel writes: nickname, gender, figureurl_qq_2. A new field
	 * must go in the same position in both methods.
	 */
	QQUserInfo(Parcel in) {
		nickname = in.readString();
		gender = in.readString();
		figureurl_qq_2 = in.readString();
	}

	public String getNickname() {
		return nickname;
	}

	public String getGender() {
		return gender;
	}

	public String getFigureurl_qq_2() {
		return figureurl_qq_2;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(nickname);
		dest.writeString(gender);
		dest.writeString(figureurl_qq_2);
	}

	@Override
	public String toString() {
		return "QQUserInfo{nickname='" + nickname + "', gender='" + gender + "', figureurl_qq_2='" + figureurl_qq_2 + "'}";
	}
}
