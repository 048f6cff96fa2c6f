/*
 * A Src subclass that adds one string field, src, which is written to and read from a Parcel
 * together with the parent's fields.
 */
package com.tortenex.miki.entity.net;

import android.os.Parcel;
import android.os.Parcelable;

public class PictureEntity extends Src {

    private String src;

    public PictureEntity() {

    }

    /**
     * Reads the parent's fields first and then src, in the same order writeToParcel writes them;
     * if the two orders differ, the rebuilt object gets wrong values.
     */
    protected PictureEntity(Parcel in) {
        super(in);
        src = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(src);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Parcel rebuild single PictureEntity instances and arrays of them.
     */
    public static final Parcelable.Creator<PictureEntity> CREATOR = new Parcelable.Creator<PictureEntity>() {
        public PictureEntity createFromParcel(Parcel source) {
            return new PictureEntity(source);
        }

        public PictureEntity[] newArray(int size) {
            return new PictureEntity[size];
        }
    };


    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }
}
