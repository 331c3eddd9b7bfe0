/*
 * An immutable status record. Its three factories fix which field is set for each status.
 */
package unnamed;

/**
 * A step of a NAS status screen's background work: status is "loading", "success" or "error";
 * data carries the result on success (a LoginResult for the re-login after a reboot) and message
 * the error text.
 */
public final class StatusEvent {
    public final String status;
    public final Object data;
    public final String message;

    public StatusEvent(String status, Object data, String message) {
        this.status = status;
        this.data = data;
        this.message = message;
    }

    /**
     * A loading event carries neither data nor message.
     */
    public static StatusEvent loading() {
        return new StatusEvent("loading", null, null);
    }

    public static StatusEvent success(Object data) {
        return new StatusEvent("success", data, null);
    }

    /**
     * An error never carries data, so readers must check status before they use data.
     */
    public static StatusEvent error(String message) {
        return new StatusEvent("error", null, message);
    }
}
