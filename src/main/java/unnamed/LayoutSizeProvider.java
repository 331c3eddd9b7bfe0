/*
 * Interface with no behaviour; implementers return a measured width and height.
 */
package unnamed;

/**
 * Measured size of a view, as read by NotificationParams for an extended floating action button.
 */
public interface LayoutSizeProvider {
    int getWidth();

    int getHeight();
}
