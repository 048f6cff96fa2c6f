/*
 * Holds the user's id, name, gender code, avatar URL, phone, token, coin count and birthday, and
 * passes through a Parcel. The Parcel constructor must read the fields in exactly the order
 * writeToParcel writes them. clearInfo resets this object instead of replacing it, so every holder
 * of the same reference sees the cleared values.
 */
package com.tortenex.miki.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The logged-in user: kept by UserSession, stored by AppPreferences and read from the SMS login's
 * BindEntity. gender_int is 1 for male and 2 for female; age is the birthday "y-m-d".
 */
public final class UserEntity implements Parcelable {

    /**
     * The Android runtime finds this public static field by name when it rebuilds instances from a
     * Parcel.
     */
    public static final Creator<UserEntity> CREATOR = new UserEntityCreator();
    private String uid;
    private String username;
    private int gender_int;
    private String avatar;
    private String cellphone;
    private String token;
    private int coin;
    private String age;

    public UserEntity() {}

    /**
     * Reads string, string, int, string, string, string, int, string, the same order writeToParcel
     * uses. A new field must be added at the same place in both.
     */
    UserEntity(Parcel in) {
        uid = in.readString();
        username = in.readString();
        gender_int = in.readInt();
        avatar = in.readString();
        cellphone = in.readString();
        token = in.readString();
        coin = in.readInt();
        age = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(username);
        dest.writeInt(gender_int);
        dest.writeString(avatar);
        dest.writeString(cellphone);
        dest.writeString(token);
        dest.writeInt(coin);
        dest.writeString(age);
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are written.
        return 0;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getGender_int() {
        return gender_int;
    }

    public void setGender_int(int gender_int) {
        this.gender_int = gender_int;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCellphone() {
        return cellphone;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    /**
     * Returns the label for 1 or 2, and an empty string for any other value, such as the -1 that
     * clearInfo sets.
     */
    public String getGenderString() {
        if (gender_int == 1) {
            return "男";
        }
        return gender_int == 2 ? "女" : "";
    }

    /**
     * Empties every field in place, as AppPreferences.clearUser does with the stored user.
     */
    public void clearInfo() {
        uid = "";
        username = "";
        // -1 marks no gender, unlike the 0 a new instance starts with.
        gender_int = -1;
        avatar = "";
        cellphone = "";
        token = "";
        coin = 0;
        age = "";
    }
}
