/*
 * Collects a value from a flow into a ValueHolder, behaving by mode: modes 0 and 1 store the first
 * element and end collection by throwing FlowAbortException, while any other mode stores the first
 * element and reports a second one as an error.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class SingleElementCollector implements ValueCollector {
    public final ValueHolder collector;
    public final byte mode;

    public SingleElementCollector(ValueHolder holder, byte mode) {
        this.mode = mode;
        this.collector = holder;
    }


    @Override
    public final Object emit(Object value, Continuation continuation) {
        switch (this.mode) {
            // Throwing out of emit stops the flow, so no element after the first reaches this
            // collector.
            case 0:
                this.collector.value = value;
                throw new FlowAbortException(this);
            case 1:
                this.collector.value = value;
                throw new FlowAbortException(this);
            default:
                ValueHolder holder = this.collector;
                UnitValue result;
                // Only the first element is accepted.
                if (holder.value == ScopeUtils.UNSET) {
                    holder.value = value;
                    result = UnitValue.INSTANCE;
                } else {
                    Logger.failArgument("Flow has more than one element");
                    result = null;
                }
                return result;
        }
    }
}
