package unnamed;

/**
 * Source object a MultiRoleHolder of role 27 is built from (OptionsBuilder.createHolder).
 */
public interface VariantSource {
}
