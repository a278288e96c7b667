/*
 * Rebuilds Background objects and arrays from parcels for Background.CREATOR. The untyped
 * Parcelable.Creator methods delegate to typed helpers.
 */
package com.yalantis.gallery.model;

import android.os.Parcel;
import android.os.Parcelable;

final class BackgroundCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return createBackground(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }


    public Background createBackground(Parcel parcel) {
        return new Background(parcel);
    }


    public Background[] createArray(int size) {
        return new Background[size];
    }
}
