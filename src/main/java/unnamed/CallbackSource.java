package unnamed;

/**
 * Whatever completed and triggered a completion handler (the second argument of ActionDispatcher's
 * completion-handler constructor). The handler does not look at it.
 */
public interface CallbackSource {
}
