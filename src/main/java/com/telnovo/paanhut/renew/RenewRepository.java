package com.telnovo.paanhut.renew;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.telnovo.paanhut.app.BaseActivity;

public class RenewRepository extends BaseActivity {
    private DatabaseReference databaseReference;

    /**
     * renewId is set before the write, so the stored record carries the same uid that is passed to
     * child(uid).
     */
    public void saveRenew(RenewModel newService) {
        databaseReference = FirebaseDatabase.getInstance().getReference("SERVICE_RENEW");
        String uid = databaseReference.push().getKey();
        newService.setRenewId(uid);
        databaseReference.child(uid).setValue(newService);
    }
}
