/*
 * Makes a one-shot resume decision for a coroutine continuation, kept in an int field that is read
 * and swapped through Unsafe at a fixed offset; completion goes through tryResume.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class ResumeOnceContinuation extends ResumeContinuation {
    /**
     * Offset of _decision$volatile, resolved once at class load; if the field is missing,
     * sneakyThrow makes class initialization fail.
     */
    public static final long decisionOffset;
    private volatile int _decision$volatile;

    static {
        try {
            decisionOffset = UnsafeAccess.UNSAFE.objectFieldOffset(ResumeOnceContinuation.class.getDeclaredField("_decision$volatile"));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public ResumeOnceContinuation(CoroutineEnvironment coroutineContext, Continuation continuation) {
        super(coroutineContext, continuation);
    }

    @Override
    public final void afterCompletion(Object obj) {
        tryResume(obj);
    }

    @Override
    public final void tryResume(Object obj) {
        int decision;
        do {
            // With 0, a CAS to 2 ends the call without resuming, and a lost CAS rereads; with 1,
            // the delegate is resumed through its interceptor with the converted result; any other
            // value logs "Already resumed".
            decision = UnsafeAccess.UNSAFE.getIntVolatile(this, decisionOffset);
            if (decision != 0) {
                if (decision != 1) {
                    Logger.error("Already resumed");
                    return;
                } else {
                    Continuation continuation = ContinuationSupport.intercepted(this.delegate);
                    ListFactory.resume(CompletionStates.toResult(obj), continuation);
                    return;
                }
            }
        } while (!UnsafeAccess.UNSAFE.compareAndSwapInt(this, decisionOffset, 0, 2));
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
