/*
 * Writes app records to the Firebase Realtime Database, one method per top-level node: SERVICE,
 * CATALOGUE, CATALOGUE_PHOTO, USER_MASTER, SERVICE_VIEW, ADDRESS and APP_SUPPORT. Each method
 * points the shared reference at its node and sets a value. None waits for or reports the result,
 * so callers carry on at once.
 */
package com.telnovo.paanhut.app;

import android.text.TextUtils;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.telnovo.paanhut.address.AddressModel;
import com.telnovo.paanhut.login.LoginUserModel;
import com.telnovo.paanhut.seller.Service;
import com.telnovo.paanhut.seller.ServiceOwner;
import com.telnovo.paanhut.seller.ServiceOwnerCreator;
import com.telnovo.paanhut.support.SupportModel;
import com.telnovo.paanhut.view.ViewModel;

/**
 * Built with new, as in AdminServiceAdapter, and used only for its write methods.
 */
public class DatabaseWriter extends BaseActivity {

    /**
     * Set again by every method, so its value only matters inside the call that set it.
     */
    private DatabaseReference databaseReference;

    public void saveService(Service service) {
        databaseReference = FirebaseDatabase.getInstance().getReference("SERVICE");
        // push() makes a unique key on the device. Storing it in the service before the write
        // means the saved record holds its own ID.
        String serviceId = databaseReference.push().getKey();
        service.setServiceID(serviceId);
        databaseReference.child(serviceId).setValue(service);
        ServiceOwnerCreator ownerCreator = new ServiceOwnerCreator();

        ServiceOwner owner = new ServiceOwner();

        // A ServiceOwner links the creator's email to the new service ID and is saved through
        // ServiceOwnerCreator.
        owner.setServiceOwnerEmail(service.getCreatedBy());
        owner.setServiceId(service.getServiceID());
        ownerCreator.saveOwner(owner);
    }

    public boolean deleteCatalogue(String id) {
        databaseReference = FirebaseDatabase.getInstance().getReference("CATALOGUE");
        // Writing null deletes the node. The catalogue and its photo entry share the same ID, and
        // true is returned without waiting for either delete.
        databaseReference.child(id).setValue(null);

        databaseReference = FirebaseDatabase.getInstance().getReference("CATALOGUE_PHOTO");
        databaseReference.child(id).setValue(null);
        return true;
    }

    public void updateService(Service service) {
        databaseReference = FirebaseDatabase.getInstance().getReference("SERVICE");
        // Overwrites the whole record at its ID, so the service must already have a serviceID from
        // saveService.
        databaseReference.child(service.getServiceID()).setValue(service);
    }

    public void saveUser(LoginUserModel user) {
        databaseReference = FirebaseDatabase.getInstance().getReference("USER_MASTER");
        String userId = user.getEmail().replace(".", "");

        databaseReference.child(userId).setValue(user);
    }

    public void saveView(ViewModel view) {
        databaseReference = FirebaseDatabase.getInstance().getReference("SERVICE_VIEW");

        // The caller supplies the key, and a later save with the same view ID overwrites the
        // record.
        databaseReference.child(view.getViewId()).setValue(view);
    }

    public void saveAddress(AddressModel address) {
        databaseReference = FirebaseDatabase.getInstance().getReference("ADDRESS");
        String addId = databaseReference.push().getKey();
        address.setId(addId);

        databaseReference.child(addId).setValue(address);
    }

    public void saveSupport(SupportModel support) {
        databaseReference = FirebaseDatabase.getInstance().getReference("APP_SUPPORT");
        // A missing or empty ID creates a new record with a pushed key. Otherwise the record with
        // that ID is replaced.
        if(TextUtils.isEmpty(support.getId())) {
            String id = databaseReference.push().getKey();
            support.setId(id);

            databaseReference.child(id).setValue(support);
        } else {
            databaseReference.child(support.getId()).setValue(support);
        }
    }
}
