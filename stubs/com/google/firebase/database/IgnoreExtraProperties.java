// Stand-in for Firebase Realtime Database (com.google.firebase.database): an in-memory
// replacement for this app's tests and runs. See FirebaseDatabase.
package com.google.firebase.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks a model whose stored names without a setter or public field are skipped. ClassMapper
 * skips such names for every model, so the mark changes nothing here.
 */
@Target(ElementType.TYPE)
public @interface IgnoreExtraProperties {
}
