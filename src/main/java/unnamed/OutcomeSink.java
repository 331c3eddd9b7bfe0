/*
 * A plain holder with one public mutable field, set from outside.
 */
package unnamed;

/** Receiver of outcomes: dispatcher holds the OutcomeHandler they are handed to. */
public class OutcomeSink {
    public SinkHolder dispatcher;
}
