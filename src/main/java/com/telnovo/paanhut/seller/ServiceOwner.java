/*
 * Data holder linking a service to its owner, stored under SERVICE_OWNER and passable as a
 * Parcelable. ServiceCreator.addService fills serviceOwnerEmail and serviceId from a new service.
 * ServiceOwnerCreator.saveOwner then sets serviceOwnerId to the pushed key before storing it.
 * Firebase reads the public fields directly and reaches the private ones through their getter and
 * setter pairs.
 */
package com.telnovo.paanhut.seller;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
@Keep
public class ServiceOwner implements Parcelable {

public String serviceOwnerId;


public String name;

public String serviceOwnerEmail;
public String imagePath;
public String address;
/**
 * These four private fields are mapped by Firebase only through their get and set methods.
 */
private String mobileNo;
private String whatsapp;
private String society;
private String city;

public String status;


public String createdBy;
public String createdDate;
public String serviceId;

/**
 * Firebase needs this no-argument constructor to create an instance before filling its properties.
 */
public ServiceOwner() {

    }

/**
 * Reads strings in exactly the order writeToParcel writes them. Changing one method without the
 * other shifts every later field into the wrong place.
 */
public ServiceOwner(Parcel in) {
        this.serviceOwnerId = in.readString();
        this.name = in.readString();
        this.serviceOwnerEmail = in.readString();
        this.imagePath = in.readString();
        this.address = in.readString();
        this.mobileNo = in.readString();
        this.whatsapp = in.readString();
        this.society = in.readString();
        this.city = in.readString();
        this.status = in.readString();
        this.createdBy = in.readString();
        this.status = in.readString();
        this.createdDate = in.readString();

        this.serviceId = in.readString();

        }

@Override
public int describeContents() {
        return 0;
        }

@Override
public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(serviceOwnerId);
        dest.writeString(name);
        dest.writeString(serviceOwnerEmail);
        dest.writeString(imagePath);
        dest.writeString(address);
        dest.writeString(mobileNo);
        dest.writeString(whatsapp);
        dest.writeString(society);
        dest.writeString(city);
        dest.writeString(status);
        dest.writeString(createdBy);
        dest.writeString(status);
        dest.writeString(createdDate);

        dest.writeString(serviceId);
        }

@Override
public boolean equals(Object obj) {
        return super.equals(obj);
        }

@Override
public int hashCode() {
        return super.hashCode();
        }

/**
 * createFromParcel hands the parcel to the reading constructor; Android finds this field by the
 * name CREATOR.
 */
public static final Creator CREATOR = new Creator() {
@Override
public ServiceOwner createFromParcel(Parcel source) {
        return new ServiceOwner(source);
        }

@Override
public ServiceOwner[] newArray(int size) {
        return new ServiceOwner[size];
        }
        };

public String getAddress() {
        return address;
        }

public String getCity() {
        return city;
        }

public String getCreatedBy() {
        return createdBy;
        }

public String getCreatedDate() {
        return createdDate;
        }

public String getImagePath() {
        return imagePath;
        }

public String getMobileNo() {
        return mobileNo;
        }

public String getName() {
        return name;
        }

public String getServiceId() {
        return serviceId;
        }

public String getServiceOwnerEmail() {
        return serviceOwnerEmail;
        }

public String getServiceOwnerId() {
        return serviceOwnerId;
        }

public String getSociety() {
        return society;
        }

public String getStatus() {
        return status;
        }

/**
 * Firebase derives the property name from this getter, so the database key for this field is
 * "whatsapp".
 */
public String getWhatsapp() {
        return whatsapp;
        }

public void setAddress(String address) {
        this.address = address;
        }

public void setCity(String city) {
        this.city = city;
        }

public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
        }

public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
        }

public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
        }

public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
        }

public void setName(String name) {
        this.name = name;
        }

public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
        }

public void setServiceOwnerEmail(String serviceOwnerEmail) {
        this.serviceOwnerEmail = serviceOwnerEmail;
        }

public void setServiceOwnerId(String serviceOwnerId) {
        this.serviceOwnerId = serviceOwnerId;
        }

public void setSociety(String society) {
        this.society = society;
        }

public void setStatus(String status) {
        this.status = status;
        }

public void setWhatsapp(String whatsapp) {
        this.whatsapp = whatsapp;
        }
        }
