/*
 * Stores a ServiceOwner under SERVICE_OWNER at a freshly pushed key, and writes that key into
 * serviceOwnerId first so the stored record carries its own id.
 */
package com.telnovo.paanhut.seller;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class ServiceOwnerCreator {
private DatabaseReference reference;

public void saveOwner(ServiceOwner value) {
        reference = FirebaseDatabase.getInstance().getReference("SERVICE_OWNER");
        String itemId = reference.push().getKey();
        value.setServiceOwnerId(itemId);
        reference.child(itemId).setValue(value);
        }



        }
