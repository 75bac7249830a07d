/*
 * A plain data holder that Firebase Realtime Database fills through the no-argument constructor
 * and the setters, and writes out through the getters. Each getter and setter pair maps to a child
 * key of the same name. @IgnoreExtraProperties lets records with extra keys still load. @Keep
 * stops code shrinking from renaming the accessors the mapping relies on.
 */
package com.telnovo.paanhut.coupon;

import androidx.annotation.Keep;

import com.google.firebase.database.IgnoreExtraProperties;

/**
 * One COUPON_MASTER record, stored under its couponId. It belongs to a customer, found by uid (the
 * "My Rewards" list) or by customerEmail (the coupon-code check). status "A" is an active coupon;
 * CouponManager.redeemCoupon marks a used one "R". couponAmount is the discount in whole rupees.
 */
@IgnoreExtraProperties
@Keep
public class CouponModel {
    private String couponId;
    private String couponCode;
    /**
     * An int, so a record without couponAmount loads as 0 rather than null, and CouponAdapter then
     * shows "0 off".
     */
    private int couponAmount;
    private String status;
    private String uid;
    private String customerEmail;
    /**
     * createdDate and createdTime are kept as text exactly as stored. Nothing here parses them,
     * and CouponAdapter joins them with a single space.
     */
    private String createdDate;
    private String createdTime;

    /**
     * Firebase needs this no-argument constructor to build instances from a snapshot.
     */
    public CouponModel() {
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public int getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(int couponAmount) {
        this.couponAmount = couponAmount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCustomerEmail() {
        return customerEmail;
    }

    public void setCustomerEmail(String customerEmail) {
        this.customerEmail = customerEmail;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }
}
