/*
 * Plain holder for a Weibo user's id, name, gender and avatar. Unlike the QQ and WeChat holders,
 * it is not Parcelable and has no setters.
 */
package com.torlavio.thirdlib.entity;

/**
 * Weibo users/show.json reply, the fields the login reads; the names are its JSON keys.
 */
public final class SinaUserInfo {
	private String idstr;
	private String name;
	/** "m" or "f". */
	private String gender;
	private String avatar_hd;

	public String getIdstr() {
		return idstr;
	}

	public String getName() {
		return name;
	}

	public String getGender() {
		return gender;
	}

	public String getAvatar_hd() {
		return avatar_hd;
	}

	@Override
	public String toString() {
		return "SinaUserInfo{idstr='" + idstr + "', name='" + name + "', gender='" + gender + "', avatar_hd='" + avatar_hd + "'}";
	}
}
