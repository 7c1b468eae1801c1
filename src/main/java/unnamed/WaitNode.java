/*
 * Holds one thread and a volatile link to the next node; the no-argument constructor records the
 * calling thread through FutureSupport.ATOMIC, while the int constructor, used for SENTINEL,
 * leaves both fields null.
 */
package unnamed;

public final class WaitNode {
    public static final WaitNode SENTINEL = new WaitNode(0);
    public volatile Thread thread;
    public volatile WaitNode next;

    public WaitNode() {
        Thread thread = Thread.currentThread();
        FutureSupport.ATOMIC.putThread(this, thread);
    }

    // Creates a node without registering the current thread.
    public WaitNode(int marker) {}

}
