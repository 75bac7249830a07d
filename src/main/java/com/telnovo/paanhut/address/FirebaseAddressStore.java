/*
 * Writes address records under the top-level "ADDRESS" node of the Firebase Realtime Database.
 * saveAddress creates a new child with a generated key and stores that key as the model's id, and
 * updateAddress later uses that id to overwrite four fields of the existing child.
 */
package com.telnovo.paanhut.address;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class FirebaseAddressStore {
    private DatabaseReference databaseReference;
    public void saveAddress(AddressModel address) {
        databaseReference = FirebaseDatabase.getInstance().getReference("ADDRESS");
        // push() generates a unique key on the client; it is set on the model before setValue, so
        // the caller's object holds the same id as the new node.
        String id = databaseReference.push().getKey();
        address.setId(id);
        databaseReference.child(id).setValue(address);
    }
    public void updateAddress(AddressModel address) {
        databaseReference = FirebaseDatabase.getInstance().getReference("ADDRESS");
        // Each field gets its own setValue, so fields not listed here, such as serviceId, keep
        // their stored values.
        databaseReference.child(address.getId()).child("userName").setValue(address.getUserName());
        databaseReference.child(address.getId()).child("userContactNo").setValue(address.getUserContactNo());
        databaseReference.child(address.getId()).child("userAddress1").setValue(address.getUserAddress1());
        databaseReference.child(address.getId()).child("userAddress2").setValue(address.getUserAddress2());
    }}
