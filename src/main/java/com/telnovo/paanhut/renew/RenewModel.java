/*
 * Holds one service renewal record as eight nullable strings, with a public no-argument
 * constructor, getters and setters that Firebase Realtime Database uses to map the object to and
 * from stored data; @IgnoreExtraProperties makes stored keys without a matching property be
 * skipped on read. @Keep keeps the class and its members through code shrinking, which that
 * reflection-based mapping needs. The object also travels between Android components as a
 * Parcelable: writeToParcel and the Parcel constructor move the same eight strings in the same
 * order.
 */
package com.telnovo.paanhut.renew;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
@Keep
public class RenewModel implements Parcelable {
    private String renewId;
    private String serviceId;
    private String serviceName;
    private String renewalPeriod;
    private String status;
    private String feedback;
    private String createdBy;
    private String createdDate;

    /**
     * Firebase needs this no-argument constructor to create the object before filling it through
     * the setters.
     */
    public RenewModel() {
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getFeedback() {
        return feedback;
    }

    public String getRenewId() {
        return renewId;
    }

    public String getRenewalPeriod() {
        return renewalPeriod;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getStatus() {
        return status;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public void setRenewId(String renewId) {
        this.renewId = renewId;
    }

    public void setRenewalPeriod(String renewalPeriod) {
        this.renewalPeriod = renewalPeriod;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Used by the Android framework to rebuild instances, and arrays of them, when reading a
     * Parcel.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public RenewModel createFromParcel(Parcel source) {
            return new RenewModel(source);
        }

        @Override
        public RenewModel[] newArray(int size) {
            return new RenewModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero, because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel strings carry no names, so this order must match the reads in the Parcel
        // constructor exactly; a new field has to be added at the same position in both.
        dest.writeString(renewId);
        dest.writeString(serviceId);
        dest.writeString(serviceName);
        dest.writeString(renewalPeriod);
        dest.writeString(status);
        dest.writeString(feedback);
        dest.writeString(createdBy);
        dest.writeString(createdDate);

    }

    public RenewModel(Parcel source) {
        renewId = source.readString();
        serviceId = source.readString();
        serviceName = source.readString();
        renewalPeriod = source.readString();
        status = source.readString();
        feedback = source.readString();
        createdBy = source.readString();
        createdDate = source.readString();
    }
}
