/*
 * Wraps an int id, fixed at construction, used to find the action.
 */
package unnamed;

/**
 * An action that can be looked up by its id.
 */
public final class Anchor {
    public final int id;

    public Anchor(int id) {
        this.id = id;
    }
}
