/*
 * Carries one video record. Firebase Realtime Database fills it through the no-argument
 * constructor and setters, and it can be passed between components as a Parcelable.
 * @IgnoreExtraProperties lets records hold fields with no matching property without a mapping
 * warning. @Keep stops code shrinking from removing or renaming the members that the database
 * mapping finds by reflection.
 */
package com.telnovo.paanhut.event;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
@Keep
public class VideoUploadModel implements Parcelable {


    private String videoId;

    private String eventId;

    private String videoLink;

    private String videoImg;

    private String name;

    private String createdBy;

    private String createdDate;

    private String description;

    private String status;
    /**
     * A primitive, so a record without a viewCount reads as 0 rather than null.
     */
    private int viewCount;

    /**
     * Required by the database mapping, which creates the instance first and then calls the
     * setters.
     */
    public VideoUploadModel() {
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getDescription() {
        return description;
    }

    public String getEventId() {
        return eventId;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoImg() {
        return videoImg;
    }

    public String getVideoLink() {
        return videoLink;
    }


    public int getViewCount() {
        return viewCount;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoImg(String videoImg) {
        this.videoImg = videoImg;
    }

    public void setVideoLink(String videoLink) {
        this.videoLink = videoLink;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.videoId);
        dest.writeString(this.eventId);
        dest.writeString(this.videoLink);
        dest.writeString(this.videoImg);
        dest.writeString(this.name);
        dest.writeString(this.createdBy);
        dest.writeString(this.createdDate);
        dest.writeString(this.description);
        dest.writeString(this.status);
        dest.writeInt(this.viewCount);
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them; writeString and readString
     * carry null strings through unchanged.
     */
    public VideoUploadModel(Parcel in) {
        this.videoId = in.readString();
        this.eventId = in.readString();
        this.videoLink = in.readString();
        this.videoImg = in.readString();
        this.name = in.readString();
        this.createdBy = in.readString();
        this.createdDate = in.readString();
        this.description = in.readString();
        this.status = in.readString();
        this.viewCount = in.readInt();
    }

    /**
     * Parcelable code finds this field by the name CREATOR; it rebuilds each instance through the
     * Parcel constructor and sizes arrays when a list is read back.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public VideoUploadModel createFromParcel(Parcel source) {
            return new VideoUploadModel(source);
        }

        @Override
        public VideoUploadModel[] newArray(int size) {
            return new VideoUploadModel[size];
        }
    };
}
