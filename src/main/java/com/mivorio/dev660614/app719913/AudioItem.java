/*
 * A Parcelable with no fields: createFromParcel reads nothing and writeToParcel writes nothing, so
 * every item rebuilt from a parcel is a fresh, empty instance.
 */
package com.mivorio.dev660614.app719913;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The item that a paused audio service broadcast carries.
 */
final class AudioItem implements Parcelable {

    public static final Parcelable.Creator<AudioItem> CREATOR = new Parcelable.Creator<AudioItem>() {
        @Override
        public AudioItem createFromParcel(Parcel in) {
            return new AudioItem();
        }

        @Override
        public AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are carried, so the flags are zero.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }
}
