/*
 * Resumes the owner's suspending execute call. invokeSuspend stores the resumed value in
 * lastResult, sets the sign bit of suspendState while leaving its lower 31 bits as they were, and
 * calls owner.execute again with this same continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class SuspendingContinuation extends ResumableContinuation {
    public final SuspendingSource owner;
    public int suspendState;
    public SuspendedValue resultHolder;
    public Object lastResult;

    public SuspendingContinuation(SuspendingSource source, Continuation continuation) {
        super(continuation);
        this.owner = source;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.lastResult = obj;
        this.suspendState |= Integer.MIN_VALUE;
        return this.owner.execute(this);
    }
}
