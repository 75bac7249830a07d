/*
 * Holds one notification record as plain string fields. Firebase Realtime Database can map it to
 * and from a snapshot through the public no-argument constructor and the getter and setter pairs.
 * Android can pass it between components as a Parcelable. writeToParcel and the Parcel constructor
 * write and read the eleven fields in one fixed order, and that order is the only contract between
 * them.
 */
package com.telnovo.paanhut.notification;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
@Keep
public class NotificationModel  implements Parcelable {

    private String notificationId, societyId, subject, textDescription, imageId, status, contactNo, whatsAppNo, createdBy, createdDate, createdTime;

    /**
     * Firebase's getValue(Class) needs this empty constructor; every field stays null until a
     * setter runs.
     */
    public NotificationModel() {
    }

    /**
     * Raw Creator type: createFromParcel delegates to the Parcel constructor, and newArray gives
     * an array of nulls of the asked size.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public NotificationModel createFromParcel(Parcel in) {
            return new NotificationModel(in);
        }

        @Override
        public NotificationModel[] newArray(int size) {
            return new NotificationModel[size];
        }
    };

    public String getContactNo() {
        return contactNo;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public String getImageId() {
        return imageId;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public String getSocietyId() {
        return societyId;
    }

    public String getStatus() {
        return status;
    }

    public String getSubject() {
        return subject;
    }

    public String getTextDescription() {
        return textDescription;
    }

    public String getWhatsAppNo() {
        return whatsAppNo;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    public void setSocietyId(String societyId) {
        this.societyId = societyId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTextDescription(String textDescription) {
        this.textDescription = textDescription;
    }

    public void setWhatsAppNo(String whatsAppNo) {
        this.whatsAppNo = whatsAppNo;
    }

    @Override
    public int describeContents() {
        // Zero, because the parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order here must match the reads in the Parcel constructor exactly. A new field has
        // to be added at the same position in both, or every later field is read shifted by one.
        parcel.writeString(notificationId);
        parcel.writeString(societyId);
        parcel.writeString(subject);
        parcel.writeString(textDescription);
        parcel.writeString(imageId);
        parcel.writeString(status);
        parcel.writeString(contactNo);
        parcel.writeString(whatsAppNo);
        parcel.writeString(createdBy);
        parcel.writeString(createdDate);
        parcel.writeString(createdTime);
    }

    public NotificationModel(Parcel in) {
        // Reads back in the write order; a field written as null comes back as null.
        notificationId =in.readString();
        societyId =in.readString();
        subject =in.readString();
        textDescription =in.readString();
        imageId =in.readString();
        status =in.readString();
        contactNo =in.readString();
        whatsAppNo =in.readString();
        createdBy =in.readString();
        createdDate =in.readString();
        createdTime =in.readString();
    }
}
