// Stand-in for com.onesignal.OSDeviceState (OneSignal SDK 4.x, not served): this install's push
// state; getUserId() is the stable player id the OneSignal stand-in keeps.
package com.onesignal;

public class OSDeviceState {

    private final String userId;

    OSDeviceState(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
