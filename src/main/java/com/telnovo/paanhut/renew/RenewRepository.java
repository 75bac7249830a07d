package com.telnovo.paanhut.renew;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.telnovo.paanhut.app.BaseActivity;

public class RenewRepository extends BaseActivity {
    private DatabaseReference databaseReference;

    /**
     * renewId is set before the write, so the stored record carries the same uid that is passed to
     * e(uid).
     */
    public void saveRenew(RenewModel newService) {
        databaseReference = FirebaseDatabase.c().a("SERVICE_RENEW");
        String uid = databaseReference.e().c();
        newService.setRenewId(uid);
        databaseReference.e(uid).a(newService);
    }
}
