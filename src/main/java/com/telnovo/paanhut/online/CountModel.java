/*
 * Plain data record of one cart count that Firebase Realtime Database maps through its no-argument
 * constructor and getters and setters, and that Android passes between components as a Parcelable.
 * The Parcel constructor and writeToParcel must handle the same six fields in the same order.
 */
package com.telnovo.paanhut.online;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.firebase.database.IgnoreExtraProperties;

/**
 * Holds how many of a product a user has in the cart.
 */
@IgnoreExtraProperties
@Keep
public class CountModel implements Parcelable {
    /**
     * Together with the five fields below, these are the values carried through a Parcel.
     */
    private String countId;
    private String userId;
    private String productId;
    private int count;
    private String createdBy;
    private String createdDate;

    /**
     * Public and not written to the parcel, so qty comes back null after unparceling.
     */
    public String qty;

    /**
     * Needed by Firebase, which creates the object empty and then fills it through the setters.
     */
    public CountModel() {

    }

    /**
     * Reads in exactly the order writeToParcel writes: four strings around one int, so any
     * reordering would shift the values into the wrong fields.
     */
    public CountModel(Parcel in) {
        countId = in.readString();
        userId = in.readString();
        productId = in.readString();
        count = in.readInt();
        createdBy = in.readString();
        createdDate = in.readString();
    }

    /**
     * The static CREATOR is what Android looks up to rebuild instances from a Parcel.
     */
    public static final Creator<CountModel> CREATOR = new Creator<CountModel>() {
        @Override
        public CountModel createFromParcel(Parcel in) {
            return new CountModel(in);
        }

        @Override
        public CountModel[] newArray(int size) {
            return new CountModel[size];
        }
    };

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getCountId() {
        return countId;
    }

    public void setCountId(String countId) {
        this.countId = countId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    /**
     * countId and productId are left out of this text.
     */
    @Override
    public String toString() {
        return "CountModel{" +
                "userId='" + userId + '\'' +
                ", count=" + count +
                ", createdBy='" + createdBy + '\'' +
                ", createdDate='" + createdDate + '\'' +
                ", qty='" + qty + '\'' +
                '}';
    }

    /**
     * Zero because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here must match the Parcel constructor field for field.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(countId);
        parcel.writeString(userId);
        parcel.writeString(productId);
        parcel.writeInt(count);
        parcel.writeString(createdBy);
        parcel.writeString(createdDate);
    }
}
