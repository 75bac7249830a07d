/*
 * Data holder for a service, readable by Firebase and passable between Android components as a
 * Parcelable. Its ten private string fields go through a parcel in one fixed order. qty is a
 * public field with accessors that is not parceled.
 */
package com.telnovo.paanhut.seller;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
@Keep
public class ServiceModel implements Parcelable {
private String serviceId;
private String name;
private String desc;
private String address;
private String phoneNo;
private String whatsApp;
private String imageId;
private String status;

private String createdBy;
private String createdDate;

/**
 * Firebase needs this no-argument constructor to create an instance before filling it through the
 * setters.
 */
public ServiceModel() {

    }

/**
 * Reads fields in exactly the order writeToParcel writes them. A field added to one method must be
 * added to the other at the same position, or every later field is read shifted.
 */
public ServiceModel(Parcel in) {
        this.serviceId = in.readString();
        this.name = in.readString();
        this.desc = in.readString();
        this.address = in.readString();
        this.phoneNo = in.readString();
        this.whatsApp = in.readString();
        this.imageId = in.readString();
        this.status = in.readString();
        this.createdBy = in.readString();
        this.createdDate = in.readString();
        }

@Override
public int describeContents() {
        return 0;
        }

@Override
public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(serviceId);
        dest.writeString(name);
        dest.writeString(desc);
        dest.writeString(address);
        dest.writeString(phoneNo);
        dest.writeString(whatsApp);
        dest.writeString(imageId);
        dest.writeString(status);
        dest.writeString(createdBy);
        dest.writeString(createdDate);

        }

/**
 * Android looks up this static field by the name CREATOR to rebuild objects from a parcel, so it
 * must stay public, static and named so.
 */
public static final Creator CREATOR = new Creator() {
@Override
public ServiceModel createFromParcel(Parcel source) {
        return new ServiceModel(source);
        }

@Override
public ServiceModel[] newArray(int size) {
        return new ServiceModel[size];
        }
        };

public String getAddress() {
        return address;
        }

public String getCreatedBy() {
        return createdBy;
        }

public String getCreatedDate() {
        return createdDate;
        }

public String getDesc() {
        return desc;
        }

public String getImageId() {
        return imageId;
        }

public String getName() {
        return name;
        }

public String getPhoneNo() {
        return phoneNo;
        }

public String getQty() {
        return qty;
        }

public String getServiceId() {
        return serviceId;
        }

public String getStatus() {
        return status;
        }

public String getWhatsApp() {
        return whatsApp;
        }

public void setAddress(String address) {
        this.address = address;
        }

public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
        }

public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
        }

public void setDesc(String desc) {
        this.desc = desc;
        }

public void setImageId(String imageId) {
        this.imageId = imageId;
        }

public void setName(String name) {
        this.name = name;
        }

public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
        }

public void setQty(String qty) {
        this.qty = qty;
        }

public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
        }

public void setStatus(String status) {
        this.status = status;
        }

public void setWhatsApp(String whatsApp) {
        this.whatsApp = whatsApp;
        }

/**
 * qty is not written to the parcel, so a ServiceModel rebuilt from one has qty null.
 */
public String qty;

}
