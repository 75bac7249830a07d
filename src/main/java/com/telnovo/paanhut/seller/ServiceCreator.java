/*
 * Writes Service records to the SERVICE node of Firebase Realtime Database. For a new service it
 * also saves a ServiceOwner record that links the creator's email to the new service id.
 */
package com.telnovo.paanhut.seller;

import android.util.Log;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class ServiceCreator {
private DatabaseReference reference;

public void addService(Service service) {
        reference = FirebaseDatabase.getInstance().getReference("SERVICE");
        // push() makes a new unique key on the client. The key is set on the service before
        // setValue, so the stored record holds its own id, which updateService later uses as its
        // path.
        String serviceId = reference.push().getKey();
        service.setServiceID(serviceId);
        reference.child(serviceId).setValue(service);

        ServiceOwnerCreator serviceOwnerCreator = new ServiceOwnerCreator();
        ServiceOwner serviceOwner = new ServiceOwner();
        serviceOwner.setServiceOwnerEmail(service.getCreatedBy());
        serviceOwner.setServiceId(service.getServiceID());
        serviceOwnerCreator.saveOwner(serviceOwner);
        }

public void updateService(Service service) {

        Log.d("modifyService", service.toString());
        reference = FirebaseDatabase.getInstance().getReference("SERVICE");
        String serviceId = service.getServiceID();

        // setValue replaces the whole child at that id; serviceID must already be set.
        reference.child(serviceId).setValue(service);
        }
        }
