/*
 * Plain holder linking a listener to its player; player stays null until some caller assigns it.
 */
package unnamed;

/** A player's component listener; player is the player it belongs to. */
public class PlayerComponentListener {
    public PlayerInternals player;
}
