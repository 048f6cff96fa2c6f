/*
 * Mutable bean holding a user's avatar value, email, one string status (ustatus) and two integer
 * statuses (pstatus, mstatus), exposed through plain getters and setters without validation. Only
 * the default constructor exists, so strings start as null and integers as zero until set.
 */
package com.tortenex.miki.entity.user;

public class UserInfo {

    private String headSculpture;              //头像
    private String ustatus;
    private String email;
    private int pstatus;
    private int mstatus;

    public void setHeadSculpture(String headSculpture) {
        this.headSculpture = headSculpture;
    }

    public void setUstatus(String ustatus) {
        this.ustatus = ustatus;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPstatus(int pstatus) {
        this.pstatus = pstatus;
    }

    public void setMstatus(int mstatus) {
        this.mstatus = mstatus;
    }

    public String getHeadSculpture() {
        return headSculpture;
    }

    public String getUstatus() {
        return ustatus;
    }

    public String getEmail() {
        return email;
    }

    public int getPstatus() {
        return pstatus;
    }

    public int getMstatus() {
        return mstatus;
    }
}
