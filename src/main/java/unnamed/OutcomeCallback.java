/*
 * Has one method, so a lambda taking the Outcome can implement it.
 */
package unnamed;

/** Receives the outcome of an asynchronous operation. */
public interface OutcomeCallback {
    void onCallback(Outcome outcome);
}
