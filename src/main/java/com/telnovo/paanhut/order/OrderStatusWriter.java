/*
 * Records order stage changes in the Firebase Realtime Database "ORDER" node, one child per order
 * id. Each method writes the status field and then the date and time fields of that stage. Every
 * field is its own setValue call, so one stage change is several separate writes rather than one
 * combined update. markAccepted and updateStatus take the time from BaseActivity's static date and
 * time helpers, while markDelivered takes it from the caller. No method reads the stored status
 * first, so any call order is accepted.
 */
package com.telnovo.paanhut.order;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.telnovo.paanhut.app.BaseActivity;

/**
 * Only BaseActivity's static getCurrentDate and getCurrentTime are used, so no activity instance
 * state is needed for these writes.
 */
public class OrderStatusWriter extends BaseActivity {

    /**
     * Sets status "A" and stamps acceptedDate and acceptedTime with the current date and time. The
     * expected delivery date and time are stored exactly as the caller passes them, with no
     * parsing or checks.
     */
    public void markAccepted(String orderId, String expectedDelDate, String expectedDelTime) {
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference("ORDER");
        databaseReference.child(orderId).child("status").setValue("A");
        databaseReference.child(orderId).child("acceptedDate").setValue(BaseActivity.getCurrentDate());
        databaseReference.child(orderId).child("acceptedTime").setValue(BaseActivity.getCurrentTime());
        databaseReference.child(orderId).child("expectedDelDate").setValue(expectedDelDate);
        databaseReference.child(orderId).child("expectedDelTime").setValue(expectedDelTime);
    }

    /**
     * Stores status "D" with caller-supplied delivery date and time. updateStatus(orderId, "C")
     * closes the order and stamps the current time instead.
     */
    public void markDelivered(String orderId, String deliveredDate, String deliveredTime) {
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference("ORDER");
        databaseReference.child(orderId).child("status").setValue("D");
        databaseReference.child(orderId).child("deliveredDate").setValue(deliveredDate);
        databaseReference.child(orderId).child("deliveredTime").setValue(deliveredTime);

    }

    /**
     * The status is written as given. Only OP, OD and C (any case) also record a timestamp; every
     * other code changes just the status field.
     */
    public void updateStatus(String orderId, String orderStatus) {
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference("ORDER");
        // The status is written before the timestamp fields. For "OP", a listener on this order
        // can see the new status one write before preparingDate and preparingTime arrive.
        databaseReference.child(orderId).child("status").setValue(orderStatus);
        if ("OP".equalsIgnoreCase(orderStatus)) {
            databaseReference.child(orderId).child("preparingDate").setValue(BaseActivity.getCurrentDate());
            databaseReference.child(orderId).child("preparingTime").setValue(BaseActivity.getCurrentTime());
        } else if ("OD".equalsIgnoreCase(orderStatus)) {
            databaseReference.child(orderId).child("outForDeliveryDate").setValue(BaseActivity.getCurrentDate());
            databaseReference.child(orderId).child("outForDeliveryTime").setValue(BaseActivity.getCurrentTime());
        } else if ("C".equalsIgnoreCase(orderStatus)) {
            // Closing with "C" reuses deliveredDate and deliveredTime, so it overwrites any values
            // markDelivered stored earlier for this order.
            databaseReference.child(orderId).child("deliveredDate").setValue(BaseActivity.getCurrentDate());
            databaseReference.child(orderId).child("deliveredTime").setValue(BaseActivity.getCurrentTime());
        }

    }
}
