/*
 * A mutable one-field box; value stays null until someone assigns it.
 */
package unnamed;

/** Holds the current value of a sink (for OutcomeSink, its OutcomeHandler). */
public class SinkHolder {
    public Object value;
}
