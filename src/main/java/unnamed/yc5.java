package unnamed;

/** A video size / screen position value passed to the player by MultiActionRunnable#11. */
public class yc5 {
}
