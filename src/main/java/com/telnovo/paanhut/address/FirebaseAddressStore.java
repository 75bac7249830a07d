package com.telnovo.paanhut.address;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class FirebaseAddressStore {
    private DatabaseReference databaseReference;
    /**
     * The model's id is set before the write, so the stored record holds the same id it is saved
     * under.
     */
    public void saveAddress(AddressModel address) {
        databaseReference = FirebaseDatabase.getInstance().getReference("ADDRESS");
        String id = databaseReference.e().c();
        address.setId(id);
        databaseReference.e(id).a(address);
    }
    /**
     * Writes the four editable fields one at a time under the record named by getId(), which must
     * be set. Other fields of the record are not written.
     */
    public void updateAddress(AddressModel address) {
        databaseReference = FirebaseDatabase.getInstance().getReference("ADDRESS");
        databaseReference.e(address.getId()).e("userName").a((Object) address.getUserName());
        databaseReference.e(address.getId()).e("userContactNo").a((Object) address.getUserContactNo());
        databaseReference.e(address.getId()).e("userAddress1").a((Object) address.getUserAddress1());
        databaseReference.e(address.getId()).e("userAddress2").a((Object) address.getUserAddress2());
    }}
