/*
 * Resume state for OuterOperation.perform, holding the last result, a label and eleven saved
 * fields. On resume the label's sign bit is set and perform is re-entered with this continuation
 * and two null arguments.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class OuterContinuation extends ContinuationBase {

    public Object result;
    public int label;
    public final OuterOperation outer;

    public Object savedA;
    public PendingState savedB;
    public Object savedR;
    public Object savedS;
    public Object savedT;
    public Object savedU;
    public Object savedV;
    public Object savedW;
    public Object savedX;
    public Object savedY;
    public Object savedZ;

    public OuterContinuation(OuterOperation outer, Continuation completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        result = value;
        label |= Integer.MIN_VALUE;
        return OuterOperation.perform(outer, null, null, this);
    }
}
