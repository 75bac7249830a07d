/*
 * Holds one account book entry as a plain bean that Firebase Realtime Database can fill through
 * its no-argument constructor and setters, and that Android can pass between components as a
 * Parcelable. writeToParcel and the Parcel constructor move the same twelve fields in the same
 * order, with amount as a float and every other field as a string.
 */
package com.telnovo.paanhut.accountbook;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
@Keep
public class AccountBookModel implements Parcelable {

    private String accountBookId;
    private String userName;
    private String userContactNo;
    private String userEmail;
    /**
     * Stored as a float, so values carry float precision; a record with no amount property leaves
     * it at the default 0.
     */
    private float amount;
    private String status;
    private String createdDate;
    private String createdTime;
    private String serviceId;
    private String tranCrDr;
    private String orderId;

    private String orderNo;

    public String getAccountBookId() {
        return accountBookId;
    }

    public float getAmount() {
        return amount;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getStatus() {
        return status;
    }

    public String getTranCrDr() {
        return tranCrDr;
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

    public void setAccountBookId(String accountBookId) {
        this.accountBookId = accountBookId;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTranCrDr(String tranCrDr) {
        this.tranCrDr = tranCrDr;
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

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(accountBookId);
        out.writeString(userName);
        out.writeString(userContactNo);
        out.writeString(userEmail);
        out.writeFloat(amount);
        out.writeString(status);
        out.writeString(createdDate);
        out.writeString(createdTime);
        out.writeString(serviceId);
        out.writeString(tranCrDr);
        out.writeString(orderId);
        out.writeString(orderNo);
    }

    /**
     * Android calls this to rebuild instances from a parcel and to allocate typed arrays of them;
     * it must stay a public static field named CREATOR.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public AccountBookModel createFromParcel(Parcel in) {
            return new AccountBookModel(in);
        }

        @Override
        public AccountBookModel[] newArray(int size) {
            return new AccountBookModel[size];
        }
    };

    public AccountBookModel(Parcel in) {
        accountBookId = in.readString();
        userName = in.readString();
        userContactNo = in.readString();
        userEmail = in.readString();
        amount = in.readFloat();
        status = in.readString();
        createdDate = in.readString();
        createdTime = in.readString();
        serviceId = in.readString();
        tranCrDr = in.readString();
        orderId = in.readString();
        orderNo = in.readString();
    }

    /**
     * Kept empty because Firebase creates the object with it and then applies the setter for each
     * stored property.
     */
    public AccountBookModel() {

    }
}
