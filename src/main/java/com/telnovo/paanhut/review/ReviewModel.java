/*
 * Holds one product review: ids, comment text, a float rating, author, status and date, plus count
 * and uid. Firebase maps it through the no-argument constructor and the public fields and
 * accessors, skipping unknown stored keys, and @Keep keeps those members through shrinking. As a
 * Parcelable it writes eight values. count and uid are not parceled, so a copy rebuilt from a
 * Parcel has count 0 and uid null.
 */
package com.telnovo.paanhut.review;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
@Keep
public class ReviewModel implements Parcelable {
    private String reviewId;
    private String serviceId;
    private String productId;
    private String reviewComments;
    public float rating;
    public String createdBy;
    public String status;
    public String createdDate;
    /**
     * Left out of both the Parcel and toString.
     */
    private int count;
    /**
     * Set by ReviewRepository.saveReview from its uid argument; it is neither parceled nor printed
     * by toString.
     */
    private String uid;

    public int getCount() {
        return count;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getProductId() {
        return productId;
    }

    public float getRating() {
        return rating;
    }

    public String getReviewComments() {
        return reviewComments;
    }

    public String getReviewId() {
        return reviewId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getStatus() {
        return status;
    }

    public String getUid() {
        return uid;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public void setReviewComments(String reviewComments) {
        this.reviewComments = reviewComments;
    }

    public void setReviewId(String reviewId) {
        this.reviewId = reviewId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Firebase needs this constructor to create the object before filling its fields.
     */
    public ReviewModel() {
    }

    @Override
    public String toString() {
        return "ReviewModel{" +
                "reviewId='" + reviewId + '\'' +
                ", serviceId='" + serviceId + '\'' +
                ", productId='" + productId + '\'' +
                ", reviewComments='" + reviewComments + '\'' +
                ", rating=" + rating +
                ", createdBy='" + createdBy + '\'' +
                ", status='" + status + '\'' +
                ", createdDate='" + createdDate + '\'' +
                '}';
    }

    /**
     * Lets the framework rebuild a ReviewModel, or an array of them, from a Parcel.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public ReviewModel createFromParcel(Parcel source) {
            return new ReviewModel(source);
        }

        @Override
        public ReviewModel[] newArray(int size) {
            return new ReviewModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order puts productId before serviceId, unlike the field declarations; what matters
        // is that the Parcel constructor reads the same sequence.
        dest.writeString(reviewId);
        dest.writeString(productId);
        dest.writeString(serviceId);
        dest.writeString(reviewComments);
        // The float sits between reviewComments and status and must be read with readFloat at that
        // same position.
        dest.writeFloat(rating);
        dest.writeString(status);
        dest.writeString(createdBy);
        dest.writeString(createdDate);

    }

    /**
     * Reads values in writeToParcel's order; any mismatch would shift strings into the wrong
     * fields or misread the float.
     */
    public ReviewModel(Parcel source) {
        reviewId = source.readString();
        productId = source.readString();
        serviceId = source.readString();
        reviewComments = source.readString();
        rating = source.readFloat();
        status = source.readString();
        createdBy = source.readString();
        createdDate = source.readString();
    }

}
