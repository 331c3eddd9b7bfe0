package unnamed;

/** Result of an asynchronous operation; SuccessOutcome marks a success. */
public abstract class Outcome {
}
