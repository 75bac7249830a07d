/*
 * Carries an image's URL and display name between screens as a Parcelable: writeToParcel writes
 * the two strings, and the Parcel constructor reads them back so that CREATOR can rebuild the
 * object on the receiving side.
 */
package com.telnovo.paanhut.util;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * An image to show full screen: its URL and the name shown as the title.
 */
@Keep
public class ImageModel implements Parcelable {
    private String imageUrl;
    private String name;

    public ImageModel() {
    }

    /**
     * Reads in the same order that writeToParcel writes, URL first and then name; changing the
     * order on either side would swap the two fields.
     */
    protected ImageModel(Parcel in) {
        imageUrl = in.readString();
        name = in.readString();
    }

    public static final Creator<ImageModel> CREATOR = new Creator<ImageModel>() {
        @Override
        public ImageModel createFromParcel(Parcel in) {
            return new ImageModel(in);
        }

        @Override
        public ImageModel[] newArray(int size) {
            return new ImageModel[size];
        }
    };

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageUrl);
        dest.writeString(name);
    }
}
