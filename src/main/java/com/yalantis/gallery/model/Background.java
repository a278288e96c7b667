/*
 * Holds one wallpaper's id, path, full URL and category name, and lets it pass between Android
 * components as a Parcelable. Parcels are turned back into objects through the BackgroundCreator
 * in CREATOR, which calls the Parcel constructor.
 */
package com.yalantis.gallery.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable wallpaper entry; the order of reads in readFromParcel must match the order of writes
 * in writeToParcel: id, path, fullUrl, categoryName.
 */
public class Background implements Parcelable {

    private long id;

    private String path;
    private String fullUrl;
    private String categoryName;

    public Background(long id, String path, String fullUrl, String categoryName) {
        this.id = id;
        this.path = path;
        this.fullUrl = fullUrl;
        this.categoryName = categoryName;
    }

    /**
     * Fills every field from the parcel through readFromParcel.
     */
    public Background(Parcel in) {
        readFromParcel(in);
    }

    public long getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getFullUrl() {
        return fullUrl;
    }

    @Override
    public int describeContents() {
        // 0 means the flattened object holds no file descriptors.
        return 0;
    }

    /**
     * Android finds the creator through this public static field, which must be named CREATOR.
     */
    public static final Parcelable.Creator CREATOR = new BackgroundCreator();

    private void readFromParcel(Parcel in) {
        id = in.readLong();
        path = in.readString();
        fullUrl = in.readString();
        categoryName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(path);
        dest.writeString(fullUrl);
        dest.writeString(categoryName);
    }
}
