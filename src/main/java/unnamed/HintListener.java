package unnamed;

/**
 * Start and end events of the login screen's spotlight tour (server-list hint).
 */
public interface HintListener {
    /** The tour is showing. */
    void enableContainerFlag();

    /** The tour ended: the hint is not shown again. */
    void clearHintPreference();
}
