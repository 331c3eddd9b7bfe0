package unnamed;

/** Listener handed to MultiActionRunnable#7. */
public interface k81 {
}
