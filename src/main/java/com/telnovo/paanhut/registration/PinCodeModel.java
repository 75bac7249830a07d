/*
 * Holds one pin code read from the database: the mapper creates the object with the no-arg
 * constructor and fills pinCode through its setter, and the getter returns null until then.
 * @IgnoreExtraProperties lets a record carry other fields without breaking the mapping.
 */
package com.telnovo.paanhut.registration;

import androidx.annotation.Keep;

import com.google.firebase.database.IgnoreExtraProperties;

/**
 * A PIN_CODE_MASTER record: one pin code the app serves. The home screen's location dialog lists
 * them. The records are written by the admin, not by the app.
 */
@IgnoreExtraProperties
@Keep
public class PinCodeModel {

    private String pinCode;

    /**
     * The database mapper builds the record through this no-arg constructor.
     */
    public PinCodeModel() {
    }

    public String getPinCode() {
        return pinCode;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }
}
