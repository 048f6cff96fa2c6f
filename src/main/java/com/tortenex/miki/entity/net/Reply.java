/*
 * Plain holder for a reply's string fields, whose identity rests on id alone. equals compares ids
 * as strings and hashCode is derived from id's integer value, so replies with numeric ids can be
 * deduplicated in hash-based collections.
 */
package com.tortenex.miki.entity.net;

public class Reply{

    private String id;
    private String uid;
    private String content;
    private String pid;
    private String puid;
    private String lasttime;
    private String uname;
    private String sculpture;
    private String pname;
    private String psculpture;

    public void setId(String id) {
        this.id = id;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPuid(String puid) {
        this.puid = puid;
    }

    public void setLasttime(String lasttime) {
        this.lasttime = lasttime;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public void setSculpture(String sculpture) {
        this.sculpture = sculpture;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public void setPsculpture(String psculpture) {
        this.psculpture = psculpture;
    }

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getContent() {
        return content;
    }

    public String getPid() {
        return pid;
    }

    public String getPuid() {
        return puid;
    }

    public String getLasttime() {
        return lasttime;
    }

    public String getUname() {
        return uname;
    }

    public String getSculpture() {
        return sculpture;
    }

    public String getPname() {
        return pname;
    }

    public String getPsculpture() {
        return psculpture;
    }

    /**
     * Two replies are equal when their id strings match. A null id on this object throws
     * NullPointerException, while a null id on the other reply gives false.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Reply)) return false;

        Reply reply = (Reply) o;

        return id.equals(reply.id);
    }

    /**
     * Parses id as a decimal int and hashes that value, so id "42" hashes to 42; a null or
     * non-numeric id throws NumberFormatException. Ids "042" and "42" share a hash without being
     * equal, which the hash contract allows.
     */
    @Override
    public int hashCode() {
        return Integer.valueOf(id).hashCode();
    }
}
