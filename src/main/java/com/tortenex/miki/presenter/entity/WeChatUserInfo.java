/*
 * Carries a WeChat user's profile (open id, nickname, sex, language, location, avatar URL and
 * union id) and implements Parcelable so it can be passed between components. writeToParcel writes
 * the nine fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads
 * them back in that same order. Parcel values carry no names, so the two sequences must stay
 * aligned.
 */
package com.tortenex.miki.presenter.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class WeChatUserInfo implements Parcelable {

    private String openId;
    private String nickname;
    private int sex;
    private String language;
    private String city;
    private String province;
    private String country;
    private String headImgUrl;
    private String unionId;


    /**
     * Reads the fields in exactly the order writeToParcel writes them. A new field must be added
     * at the same position in both methods.
     */
    protected WeChatUserInfo(Parcel in) {
        openId = in.readString();
        nickname = in.readString();
        sex = in.readInt();
        language = in.readString();
        city = in.readString();
        province = in.readString();
        country = in.readString();
        headImgUrl = in.readString();
        unionId = in.readString();
    }


    public String getOpenId() {
        return openId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public static final Creator<WeChatUserInfo> CREATOR = new Creator<WeChatUserInfo>() {
        @Override
        public WeChatUserInfo createFromParcel(Parcel in) {
            return new WeChatUserInfo(in);
        }

        @Override
        public WeChatUserInfo[] newArray(int size) {
            return new WeChatUserInfo[size];
        }
    };

    /**
     * Zero declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(openId);
        dest.writeString(nickname);
        dest.writeInt(sex);
        dest.writeString(language);
        dest.writeString(city);
        dest.writeString(province);
        dest.writeString(country);
        dest.writeString(headImgUrl);
        dest.writeString(unionId);
    }
}
