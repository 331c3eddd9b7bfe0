package unnamed;

/**
 * A store that can delete events older than its clean-up age.
 */
public interface EventCleaner {
}
