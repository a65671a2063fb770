/*
 * Resumes a suspended step. invokeSuspend stores the result, sets the sign bit of label and leaves
 * its lower 31 bits as they were. It then re-enters SuspendOps.runStep with this object.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class ContinuationState extends ContinuationBase {
    public StateOwner owner;
    public Object result;
    public int label;

    public ContinuationState(Continuation resumable) {
        super(resumable);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return SuspendOps.runStep(null, this);
    }
}
