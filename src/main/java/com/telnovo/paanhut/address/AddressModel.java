/*
 * Holds one address record as a bean that Firebase Realtime Database fills through the no-argument
 * constructor and setters. Screens also pass it to each other as a Parcelable, as
 * AddressListActivity does when it opens the edit screen. The Parcel constructor reads the fields
 * in exactly the order writeToParcel writes them.
 */
package com.telnovo.paanhut.address;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
@Keep
public class AddressModel implements Parcelable {
    private String Id;

    private String status;
    private String createdDate;
    private String createdTime;
    private String userName;
    private String userAddress1;
    private String userAddress2;
    private String userContactNo;
    /**
     * AddressListActivity compares this with the signed-in user's email, ignoring case, to decide
     * which addresses to show.
     */
    private String userEmail;
    private String society;
    private String defaultAddress;

    public String getCreatedDate() {
        return createdDate;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public String getDefaultAddress() {
        return defaultAddress;
    }

    public String getId() {
        return Id;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getSociety() {
        return society;
    }

    public String getStatus() {
        return status;
    }

    public String getUserAddress1() {
        return userAddress1;
    }

    public String getUserAddress2() {
        return userAddress2;
    }

    public String getUserContactNo() {
        return userContactNo;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public String getUserName() {
        return userName;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public void setDefaultAddress(String defaultAddress) {
        this.defaultAddress = defaultAddress;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setSociety(String society) {
        this.society = society;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserAddress1(String userAddress1) {
        this.userAddress1 = userAddress1;
    }

    public void setUserAddress2(String userAddress2) {
        this.userAddress2 = userAddress2;
    }

    public void setUserContactNo(String userContactNo) {
        this.userContactNo = userContactNo;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    private String serviceId;

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Ten strings are written in a fixed order, and the Parcel constructor must read the same
        // sequence. A parcel carries no field names, so a change on one side alone shifts every
        // later value.
        out.writeString(Id);
        out.writeString(status);
        out.writeString(createdDate);
        out.writeString(userName);
        out.writeString(userAddress1);
        out.writeString(userAddress2);
        out.writeString(userContactNo);
        out.writeString(userEmail);
        out.writeString(defaultAddress);
        out.writeString(serviceId);
    }

    /**
     * Android uses this to recreate an AddressModel from an intent extra and to build typed arrays
     * of them.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public AddressModel createFromParcel(Parcel in) {
            return new AddressModel(in);
        }

        @Override
        public AddressModel[] newArray(int size) {
            return new AddressModel[size];
        }
    };

    public AddressModel(Parcel in) {
        Id = in.readString();
        status = in.readString();
        createdDate = in.readString();
        userName = in.readString();
        userAddress1 = in.readString();
        userAddress2 = in.readString();
        userContactNo = in.readString();
        userEmail = in.readString();
        defaultAddress = in.readString();
        serviceId = in.readString();

    }

    /**
     * Needed by Firebase, which creates the object empty and then calls the setters for the stored
     * properties.
     */
    public AddressModel() {

    }
}
