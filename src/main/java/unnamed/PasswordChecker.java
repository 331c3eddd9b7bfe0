/*
 * A single-method contract mapping a boxed Integer to any Object result.
 */
package unnamed;

/**
 * Judges a password-related value (ActionDispatcher kind 11 forwards to it).
 */
public interface PasswordChecker {
    Object check(Integer value);
}
