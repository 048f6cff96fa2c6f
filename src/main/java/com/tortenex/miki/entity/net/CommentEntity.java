/*
 * Holds one comment with its author and parent details. Only uptimes and flag can change after
 * loading, through their setters, and equality rests on id.
 */
package com.tortenex.miki.entity.net;

/**
 * <p>评论</p>
 */

public final class CommentEntity {
    private String  id;
    private String  uid;
    private String  content;
    /**
     * pid and pname have getters, while puid, age and gender appear only in toString.
     */
    private String  pid;
    private String  puid;
    private String  lasttime;
    private String  uname;
    private String  sculpture;
    private String  pname;
    private int     age;
    private String  gender;
    /**
     * uptimes and flag are the only fields with setters, so an entry that is already loaded can be
     * updated in place.
     */
    private int     uptimes;
    private boolean flag;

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

    public int getUptimes() {
        return uptimes;
    }

    public void setUptimes(int uptimes) {
        this.uptimes = uptimes;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    /**
     * Compares ids only, so two entries with id "12" are equal even if their counts or flags
     * differ.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof CommentEntity && id.equals(((CommentEntity) obj).id);
    }

    /**
     * Lists every field except uptimes. String fields are quoted, while age and flag print bare.
     */
    @Override
    public String toString() {
        return "CommentEntity{" + "id='" + id + '\'' + ", uid='" + uid + '\'' + ", content='" +
                content + '\'' + ", pid='" + pid + '\'' + ", puid='" + puid + '\'' + ", lasttime='" +
                lasttime + '\'' + ", uname='" + uname + '\'' + ", sculpture='" + sculpture + '\'' +
                ", pname='" + pname + '\'' + ", age=" + age + ", gender='" + gender + '\'' +
                ", flag=" + flag + '}';
    }
}
