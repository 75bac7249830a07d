// Stand-in for com.onesignal.OSNotificationAction (OneSignal SDK 4.x, not served): how a push was
// opened: the type (the app looks for ActionTaken, a tap on an action button) and the button's id.
package com.onesignal;

public class OSNotificationAction {

    public enum ActionType {
        /**
         * OneSignal's ActionType also has Opened; this stub has only ActionTaken.
         */
        ActionTaken
    }

    private final ActionType type;
    private final String actionId;

    public OSNotificationAction(ActionType type, String actionId) {
        this.type = type;
        this.actionId = actionId;
    }

    public ActionType getType() {
        return type;
    }

    public String getActionId() {
        return actionId;
    }
}
