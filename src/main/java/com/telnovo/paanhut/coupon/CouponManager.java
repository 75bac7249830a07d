/*
 * Writes a single status value to one COUPON_MASTER child without reading it first and without a
 * completion listener, so the caller never learns whether the write succeeded.
 */
package com.telnovo.paanhut.coupon;

import com.google.firebase.database.FirebaseDatabase;

/**
 * Marks a coupon as used once an order that carries it has been placed, so it no longer counts as
 * active ("A") in the coupon list or the coupon-code check.
 */
public class CouponManager {

    public static final String STATUS_REDEEMED = "R";

    public void redeemCoupon(String couponId) {
        FirebaseDatabase.getInstance().getReference("COUPON_MASTER")
                .child(couponId).child("status").setValue(STATUS_REDEEMED);
    }
}
