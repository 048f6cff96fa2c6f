/*
 * Parcelable record of a local picture's modified date, display name and path. writeToParcel and
 * the Parcel constructor write and read the three fields in the same order, so instances can cross
 * Android component boundaries.
 */
package com.tortenex.miki.entity;

import android.os.Parcel;
import android.os.Parcelable;

public final class LocalPicture implements Parcelable {

    /**
     * Android finds this static field by its CREATOR name when unparcelling, and it delegates to
     * the Parcel constructor below.
     */
    public static final Creator<LocalPicture> CREATOR = new LocalPictureCreator();

    private int mModifiedDate;
    private String mDisplayName;
    private String mPath;

    public LocalPicture(int mModifiedDate, String mDisplayName, String mPath) {
        this.mModifiedDate = mModifiedDate;
        this.mDisplayName = mDisplayName;
        this.mPath = mPath;
    }

    /**
     * This leaves the date at 0 and the name and path null.
     */
    public LocalPicture() {
    }

    /**
     * The reads must follow writeToParcel's order, int then two strings. Swapping them would put
     * the name into the path.
     */
    protected LocalPicture(Parcel in) {
        mModifiedDate = in.readInt();
        mDisplayName = in.readString();
        mPath = in.readString();
    }

    public int getModifiedDate() {
        return this.mModifiedDate;
    }

    public String getPath() {
        return this.mPath;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        parcel.writeInt(mModifiedDate);
        parcel.writeString(mDisplayName);
        parcel.writeString(mPath);
    }

    @Override
    public String toString() {
        return "LocalPicture{" +
                "mModifiedDate=" + mModifiedDate +
                ", mDisplayName='" + mDisplayName + '\'' +
                ", mPath='" + mPath + '\'' +
                '}';
    }

}
