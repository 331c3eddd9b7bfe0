/*
 * Stateless singleton: the private constructor leaves INSTANCE as the only value, so it can be
 * compared by identity.
 */
package unnamed;

/** The first of the two variants a role-27 MultiRoleHolder knows. */
public final class PrimaryVariant {
    public static final PrimaryVariant INSTANCE = new PrimaryVariant();

    private PrimaryVariant() {
    }
}
