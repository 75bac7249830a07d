// Stand-in for notification.push.onesignal.sender.OneSignalSendKNickSender, the app's sender of a
// push to OneSignal player ids through OneSignal's REST API (exists in no library; there is no push
// service here): a push stand-in that only logs the push it would send.
package notification.push.onesignal.sender;

import android.util.Log;

import java.util.ArrayList;

public class OneSignalSendKNickSender {

    private static final String TAG = "OneSignalSendKNickSender";

    /**
     * playerIds: the receivers; messageData: the message, then its heading (e.g. "Order").
     */
    public void execute(ArrayList<String> playerIds, ArrayList<String> messageData) {
        String message = messageData.size() > 0 ? messageData.get(0) : null;
        String heading = messageData.size() > 1 ? messageData.get(1) : null;
        Log.i(TAG, "push to " + playerIds + ": [" + heading + "] " + message);
    }
}
