/*
 * Resolves a string to a ResolvedTarget; implementations decide how.
 */
package unnamed;

public interface TargetResolver {

    ResolvedTarget resolve(String str);
}
