/*
 * Data holder for one support request, filled by SupportActivity and passed between screens as a
 * Parcelable. @IgnoreExtraProperties makes Firebase skip stored keys that have no matching
 * property when it reads a record. @Keep stops shrinking tools from removing the members that this
 * reflection-based mapping needs. writeToParcel and the Parcel constructor handle ten strings in
 * one fixed order, and createdTime and society are not among them, so both arrive null after
 * parcelling.
 */
package com.telnovo.paanhut.support;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
@Keep
public class SupportModel implements Parcelable {
    private String Id;
    private String createdDate;
    private String createdTime;
    private String society;
    private String status;
    private String userName;
    private String address1;
    private String address2;
    private String contactNo;
    private String defaultAddress;
    private String email;
    private String whatsApp;

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getContactNo() {
        return contactNo;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public String getDefaultAddress() {
        return defaultAddress;
    }

    public String getEmail() {
        return email;
    }

    public String getId() {
        return Id;
    }

    public String getSociety() {
        return society;
    }

    public String getStatus() {
        return status;
    }

    public String getWhatsApp() {
        return whatsApp;
    }

    public String getUserName() {
        return userName;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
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

    public void setEmail(String email) {
        this.email = email;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setSociety(String society) {
        this.society = society;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setWhatsApp(String whatsApp) {
        this.whatsApp = whatsApp;
    }

    @Override
    public String toString() {
        return "SupportModel{" +
                "Id='" + Id + '\'' +
                ", createdDate='" + createdDate + '\'' +
                ", createdTime='" + createdTime + '\'' +
                ", society='" + society + '\'' +
                ", status='" + status + '\'' +
                ", userName='" + userName + '\'' +
                ", address1='" + address1 + '\'' +
                ", address2='" + address2 + '\'' +
                ", contactNo='" + contactNo + '\'' +
                ", defaultAddress='" + defaultAddress + '\'' +
                ", email='" + email + '\'' +
                ", whatsApp='" + whatsApp + '\'' +
                '}';
    }

    /**
     * Returns 0 because only strings are written, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.Id);
        parcel.writeString(this.status);
        parcel.writeString(this.createdDate);
        parcel.writeString(this.userName);
        parcel.writeString(this.address1);
        parcel.writeString(this.address2);
        parcel.writeString(this.contactNo);
        parcel.writeString(this.email);
        parcel.writeString(this.defaultAddress);
        parcel.writeString(this.whatsApp);
    }


    /**
     * Android finds this static CREATOR field when getParcelable rebuilds the model; the raw
     * Creator still returns SupportModel from both methods.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

        @Override
        public SupportModel createFromParcel(Parcel in) {
            return new SupportModel(in);
        }

        @Override
        public SupportModel[] newArray(int size) {
            return new SupportModel[size];
        }
    };

    // constructor
    public SupportModel(Parcel p) {
        // Reads the strings in the order writeToParcel wrote them; any field added to one side
        // must be added to the other at the same position.
        this.Id = p.readString();
        this.status = p.readString();
        this.createdDate=p.readString();
        this.userName=p.readString();
        this.address1=p.readString();
        this.address2=p.readString();
        this.contactNo=p.readString();
        this.email=p.readString();
        this.defaultAddress=p.readString();
        this.whatsApp=p.readString();
    }
    /**
     * No-argument constructor used by SupportActivity when no model was passed, and by Firebase
     * when it maps stored data onto this class.
     */
    public SupportModel() {

    }
}
