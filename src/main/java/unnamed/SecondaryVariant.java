package unnamed;

/** The second of the two variants a role-27 MultiRoleHolder knows. */
public final class SecondaryVariant {
    public static final SecondaryVariant INSTANCE = new SecondaryVariant();

    private SecondaryVariant() {
    }
}
