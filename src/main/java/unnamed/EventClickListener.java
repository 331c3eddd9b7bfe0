/*
 * A single-method interface, so an adapter can pass the tapped event to whatever handler the
 * screen supplies.
 */
package unnamed;

import com.velveza.aisecure.plus.event.notification.data.NotificationEventData;

/**
 * Told when an event row is tapped; opens the event's clip from its PushURL.
 */
public interface EventClickListener {
    void openPushUrl(NotificationEventData notificationEventData);
}
