// The app's logger logging.util.AppLogger, which exists in no library: writes the message to the
// Android log.
package logging.util;

import android.util.Log;

public class AppLogger {

    private static final String TAG = "AppLogger";

    private AppLogger() {
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
