// Stand-in for com.onesignal.OneSignal (OneSignal Android SDK 4.x, not served): a plain push
// stand-in. It keeps the notification-opened handler, logs its steps unless the log level is NONE,
// and gives this install a stable player id (a UUID kept in the SharedPreferences "OneSignal");
// nothing is sent or received, so the handler is never called here.
package com.onesignal;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class OneSignal {

    private static Context appContext;
    private static boolean logging;
    private static OSNotificationOpenedHandler notificationOpenedHandler;

    public enum LOG_LEVEL {
        NONE, VERBOSE
    }

    public interface OSNotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenedResult result);
    }

    private OneSignal() {
    }

    /** Only the logcat level counts: there is no on-screen log. */
    public static void setLogLevel(LOG_LEVEL logCatLevel, LOG_LEVEL visualLogLevel) {
        logging = logCatLevel != LOG_LEVEL.NONE;
    }

    public static void initWithContext(Context context) {
        appContext = context.getApplicationContext();
        log("initWithContext");
    }

    public static void setAppId(String newAppId) {
        log("setAppId " + newAppId);
    }

    /** Nothing to do: nothing is subscribed. */
    public static void unsubscribeWhenNotificationsAreDisabled(boolean set) {
    }

    public static void setNotificationOpenedHandler(OSNotificationOpenedHandler handler) {
        notificationOpenedHandler = handler;
    }

    /** Null until initWithContext has run. */
    public static OSDeviceState getDeviceState() {
        if (appContext == null) {
            return null;
        }
        SharedPreferences prefs = appContext.getSharedPreferences("OneSignal", Context.MODE_PRIVATE);
        String userId = prefs.getString("playerId", null);
        if (userId == null) {
            // OneSignal gets the player id from its server; this stub makes one locally and keeps
            // it in preferences.
            userId = UUID.randomUUID().toString();
            prefs.edit().putString("playerId", userId).commit();
        }
        return new OSDeviceState(userId);
    }

    private static void log(String message) {
        if (logging) {
            Log.d("OneSignal", message);
        }
    }
}
