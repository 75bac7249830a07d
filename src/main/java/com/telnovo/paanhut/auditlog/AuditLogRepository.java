/*
 * Appends AuditLog records to AUDIT_LOG, each under its own key.
 */
package com.telnovo.paanhut.auditlog;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

/**
 * Writes audit records under AUDIT_LOG, one new key per record.
 */
public class AuditLogRepository {
    private DatabaseReference databaseReference;

    public void saveAuditLog(AuditLog auditLog) {
        databaseReference = FirebaseDatabase.getInstance().getReference("AUDIT_LOG");
        // push() makes a new, time-ordered key on the client without a server round trip, so two
        // records never overwrite each other.
        String key = databaseReference.push().getKey();
        // The write is not awaited; the method returns before it completes.
        databaseReference.child(key).setValue(auditLog);
    }
}
