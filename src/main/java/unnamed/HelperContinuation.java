/*
 * Resume state for HelperOperation.perform: the last result and a label whose sign bit is set on
 * resume before control re-enters perform with this object.
 */
package unnamed;

public final class HelperContinuation extends ContinuationBase {

    public Object result;
    public int label;
    public final HelperOperation owner;
    public HelperOperation savedOwner;

    public HelperContinuation(HelperOperation owner, ContinuationBase completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        result = value;
        label |= Integer.MIN_VALUE;
        return owner.perform(this);
    }
}
