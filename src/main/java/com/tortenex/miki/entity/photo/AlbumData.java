/*
 * Mutable value holder for one album: its folder, its first image and its photo count. The
 * constructor sets all three, and each can be replaced through its own setter. No checks are made,
 * so nulls and negative counts are stored as given.
 */
package com.tortenex.miki.entity.photo;

public class AlbumData {

    private String mAlbumFolder;
    private String mFirstImage;
    private int mPhotoCount;

    public AlbumData(String albumFolder, String firstImage, int photoCount) {
        mAlbumFolder = albumFolder;
        mFirstImage = firstImage;
        mPhotoCount = photoCount;
    }

    public String getAlbumFolder() {
        return mAlbumFolder;
    }

    public void setAlbumFolder(String albumFolder) {
        mAlbumFolder = albumFolder;
    }

    public String getFirstImage() {
        return mFirstImage;
    }

    public void setFirstImage(String firstImage) {
        mFirstImage = firstImage;
    }

    public int getPhotoCount() {
        return mPhotoCount;
    }

    public void setPhotoCount(int photoCount) {
        mPhotoCount = photoCount;
    }
}
