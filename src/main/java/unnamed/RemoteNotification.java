/*
 * Reads four notification fields once in the constructor and keeps them final; whatever the params
 * return for a missing key is stored as is.
 */
package unnamed;

/**
 * Notification part of a push message, read from the "gcm.n.*" keys through NotificationParams.
 */
public final class RemoteNotification {
    public final String title;
    public final String body;
    public final String tag;
    public final String clickAction;

    public RemoteNotification(NotificationParams params) {
        this.title = params.getString("gcm.n.title");
        this.body = params.getString("gcm.n.body");
        this.tag = params.getString("gcm.n.tag");
        this.clickAction = params.getString("gcm.n.click_action");
    }
}
