/*
 * Two callbacks: one for the panel closing and one for its close button.
 */
package unnamed;

/**
 * Told when a closable panel (NavigationFragment) is closed or its close button is clicked.
 */
public interface NotificationHandler {
    void onClosed();

    void onCloseClicked();
}
