package unnamed;

/** A successful Outcome. */
public class SuccessOutcome extends Outcome {
}
