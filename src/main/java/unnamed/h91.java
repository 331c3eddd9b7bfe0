package unnamed;

/** A player's component listener; o is the player it belongs to. */
public class h91 {
    public k91 o;
}
