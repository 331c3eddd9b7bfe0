/*
 * Holds the handler for the player's analytics work and a released flag that releaseInternal sets
 * and nothing here clears.
 */
package unnamed;

/** The player's analytics collector: posts its work to messageHandler; released with the player. */
public final class AnalyticsCollector {
    public final MessageHandler messageHandler;
    public boolean released;

    public AnalyticsCollector(MessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    public void releaseInternal() {
        released = true;
    }
}
