/*
 * A mutable holder whose public field o can be read and reassigned by any caller.
 */
package unnamed;

/** Wrapper read by MultiActionRunnable#7: o holds the ro4. */
public class hd4 {
    public Object o;
}
