/*
 * A single-method interface, so a lambda can take the qb4 value.
 */
package unnamed;

/** Receives a qb4 value through C (target of MultiActionRunnable#0). */
public interface aq3 {
    void C(qb4 value);
}
