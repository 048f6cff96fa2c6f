/*
 * Holds one user's profile. Only username, gender, age, uid and headSculpture have getters, while
 * email and cellphone appear only in toString.
 */
package com.tortenex.miki.entity.net;

/**
 * <p>用户实体</p>
 */

public final class UserInfo {
    private String username;
    private String email;
    /**
     * gender is an int, while age is a string.
     */
    private int    gender;
    private String cellphone;
    private String age;
    private String uid;
    private String headSculpture;

    public String getUsername() {
        return username;
    }

    public int getGender() {
        return gender;
    }

    public String getAge() {
        return age;
    }

    public String getUid() {
        return uid;
    }

    public String getHeadSculpture() {
        return headSculpture;
    }

    /**
     * Wraps the int gender in quotes as well, so gender 1 prints as gender='1'.
     */
    @Override
    public String toString() {
        return "UserInfo{" + "username='" + username + '\'' + ", email='" + email + '\'' +
                ", gender='" + gender + '\'' + ", cellphone='" + cellphone + '\'' + ", age='" + age
                + '\'' + ", uid='" + uid + '\'' + ", headSculpture='" + headSculpture + '\'' + '}';
    }
}
