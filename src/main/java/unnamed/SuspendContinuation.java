/*
 * Continuation state for a suspending SuspendBody.execute call. It holds the resumed result, a
 * state label and one saved List between suspension points.
 */
package unnamed;

import java.util.List;

public final class SuspendContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public List l$0;
    public final SuspendBody this$0;

    public SuspendContinuation(SuspendBody outer, ContinuationImpl completion) {
        super(completion);
        this.this$0 = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit flags the label while its low bits keep the state, so label 2
        // becomes Integer.MIN_VALUE | 2 before execute is re-entered.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.execute(null, this);
    }
}
