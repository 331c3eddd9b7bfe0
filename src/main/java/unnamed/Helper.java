/*
 * Holds only a final reference to the NotificationParams that owns it, with no behaviour of its
 * own.
 */
package unnamed;

/**
 * Helper bound to the NotificationParams that owns it.
 */
public final class Helper {
    public final NotificationParams owner;

    public Helper(NotificationParams owner) {
        this.owner = owner;
    }
}
