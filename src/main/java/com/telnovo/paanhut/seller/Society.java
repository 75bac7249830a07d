/*
 * Data holder for a society record, read from Firebase and passed between Android components as a
 * Parcelable. Besides the stored strings it carries two flags, selected and wantToReadFlag. Those
 * flags and pinCode are not written to the parcel, so a copy rebuilt from one has them false or
 * null.
 */
package com.telnovo.paanhut.seller;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
@Keep
public class Society implements Parcelable {
/**
 * Android finds this field by the name CREATOR when unparceling, so it must stay public and
 * static.
 */
public static final Creator CREATOR = new Creator() {
@Override
public Society createFromParcel(Parcel parcel) {
        return new Society(parcel);
        }

@Override
public Society[] newArray(int i) {
        return new Society[i];
        }
        };
/**
 * Both flags have is and set methods, so Firebase also treats them as properties named selected
 * and wantToReadFlag.
 */
private boolean selected;
private boolean wantToReadFlag;
public String societyId;
public String name;

public String imagePath;
public String address;

public String city;
public String country;

/**
 * pinCode is private, so Firebase reaches it only through getPinCode and setPinCode.
 */
private String pinCode;

public String status;


public String createdBy;
public String createdDate;

    /**
     * Firebase needs this no-argument constructor to create an instance before setting its
     * properties.
     */
    public Society() {
}

/**
 * Reads nine strings in the order writeToParcel writes them. The two methods must change together,
 * or every later field is read into the wrong place.
 */
public Society(Parcel in) {
        societyId = in.readString();
        name = in.readString();
        imagePath = in.readString();
        address = in.readString();
        city = in.readString();
        country = in.readString();
        status = in.readString();

        this.createdBy = in.readString();
        this.createdDate = in.readString();
        }

public boolean isWantToReadFlag() {
        return wantToReadFlag;
        }

public void setWantToReadFlag(boolean wantToReadFlag) {
        this.wantToReadFlag = wantToReadFlag;
        }

@Override
public int describeContents() {
        return 0;
        }

@Override
public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(societyId);
        dest.writeString(name);
        dest.writeString(imagePath);
        dest.writeString(address);

        dest.writeString(city);
        dest.writeString(country);
        dest.writeString(status);


        dest.writeString(createdBy);
        dest.writeString(createdDate);
        }

/**
 * Delegates to Object, so equality is identity: a copy from a parcel or from the database never
 * equals the original.
 */
@Override
public boolean equals(Object obj) {
        return super.equals(obj);
        }

@Override
public int hashCode() {
        return super.hashCode();
        }

public String getAddress() {
        return address;
        }

public String getCity() {
        return city;
        }

public String getCountry() {
        return country;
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

public String getName() {
        return name;
        }

public String getPinCode() {
        return pinCode;
        }

public String getSocietyId() {
        return societyId;
        }



public String getStatus() {
        return status;
        }

public boolean isSelected() {
        return selected;
        }

public void setAddress(String address) {
        this.address = address;
        }

public void setCity(String city) {
        this.city = city;
        }

public void setCountry(String country) {
        this.country = country;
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

public void setName(String name) {
        this.name = name;
        }

public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
        }

public void setSelected(boolean selected) {
        this.selected = selected;
        }

public void setSocietyId(String societyId) {
        this.societyId = societyId;
        }

public void setStatus(String status) {
        this.status = status;
        }

}
