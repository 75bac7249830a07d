// Stand-in for com.onesignal.OSNotification (OneSignal SDK 4.x, not served): a received push.
package com.onesignal;

import org.json.JSONObject;

public class OSNotification {

    private final String body;
    private final JSONObject additionalData;

    public OSNotification(String body, JSONObject additionalData) {
        this.body = body;
        this.additionalData = additionalData;
    }

    public String getBody() {
        return body;
    }

    public JSONObject getAdditionalData() {
        return additionalData;
    }
}
