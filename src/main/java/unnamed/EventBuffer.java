/*
 * Wraps one shared event flow created with a 64 limit and a drop-oldest overflow policy.
 */
package unnamed;

public final class EventBuffer {

    public final SharedEventFlow buffer;

    public EventBuffer() {
        this.buffer = SharedFlowFactory.create(0, 64, OverflowPolicy.DROP_OLDEST);
    }
}
