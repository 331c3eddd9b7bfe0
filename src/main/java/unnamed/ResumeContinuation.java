/*
 * Continuation that records the value it is resumed with and passes itself back to its owning
 * SuspendRunner's execute, which resumes the suspended call.
 */
package unnamed;

public final class ResumeContinuation extends ContinuationBase {
  public final SuspendRunner owner;
  public Object result;
  public int resultBits;
  public SuspendRunner pendingOwner;

  public ResumeContinuation(SuspendRunner suspendRunner, ContinuationBase completion) {
    super(completion);
    this.owner = suspendRunner;
  }

  // Stores the result, marks the continuation as resumed and re-enters the suspending call.
  @Override
  public final Object resumeWith(Object obj) {
    this.result = obj;
    // Sets only the sign bit and keeps the other bits of resultBits.
    this.resultBits |= Integer.MIN_VALUE;
    return this.owner.execute(this);
  }
}
