/*
 * Holds a WeChat user's profile and passes it between components as a Parcelable. openid is the
 * only value that can change after creation.
 */
package com.torlavio.thirdlib.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * WeChat sns/userinfo reply; the field names are its JSON keys.
 */
public final class WeChatUserInfo implements Parcelable {
	public static final Creator<WeChatUserInfo> CREATOR = new WeChatUserInfoCreator();

	private String openid;
	private String nickname;
	/** 1 male, 2 female, 0 unknown. */
	private int sex;
	private String language;
	private String city;
	private String province;
	private String country;
	private String headimgurl;
	private String unionid;

	/**
	 * The only constructor builds the object from a Parcel. Fields are read in the order
	 * writeToParcel writes them, with sex as an int, so reordering either side shifts every later
	 * value.
	 */
	WeChatUserInfo(Parcel in) {
		openid = in.readString();
		nickname = in.readString();
		sex = in.readInt();
		language = in.readString();
		city = in.readString();
		province = in.readString();
		country = in.readString();
		headimgurl = in.readString();
		unionid = in.readString();
	}

	public String getOpenid() {
		return openid;
	}

	/**
	 * The only setter, so openid is the one field that can be filled in after unparcelling.
	 */
	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getNickname() {
		return nickname;
	}

	public int getSex() {
		return sex;
	}

	public String getHeadimgurl() {
		return headimgurl;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(openid);
		dest.writeString(nickname);
		dest.writeInt(sex);
		// language, city, province, country and unionid have no getters, but they still pass
		// through the Parcel and appear in toString.
		dest.writeString(language);
		dest.writeString(city);
		dest.writeString(province);
		dest.writeString(country);
		dest.writeString(headimgurl);
		dest.writeString(unionid);
	}

	@Override
	public String toString() {
		return "WeChatUserInfo{openid='" + openid + "', nickname='" + nickname + "', sex=" + sex
				+ ", language='" + language + "', city='" + city + "', province='" + province
				+ "', country='" + country + "', headimgurl='" + headimgurl + "', unionid='" + unionid + "'}";
	}
}
