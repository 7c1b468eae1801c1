/*
 * Presents a DelegateFuture as a ListenableFuture while holding its FutureCompleter only through a
 * WeakReference, so this future alone does not keep the completer reachable. Waiting, listeners
 * and state queries go straight to the delegate; only cancel adds work.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class WeakCallbackFuture implements ListenableFuture {
    public final DelegateFuture delegate = new DelegateFuture(this);
    public final WeakReference ownerRef;

    public WeakCallbackFuture(FutureCompleter completer) {
        this.ownerRef = new WeakReference<>(completer);
    }

    @Override // com.google.common.util.concurrent.ListenableFuture
    public final void addListener(Runnable runnable, Executor executor) {
        this.delegate.addListener(runnable, executor);
    }

    @Override // java.util.concurrent.Future
    public final boolean cancel(boolean z) {
        // The completer is read before cancelling. If cancelling succeeds and the completer is
        // still reachable, its tag and future are cleared and its cancellationFuture is completed
        // with null; a collected completer is simply skipped.
        FutureCompleter completer = (FutureCompleter) this.ownerRef.get();
        boolean cancelled = this.delegate.cancel(z);
        if (cancelled && completer != null) {
            completer.tag = null;
            completer.future = null;
            completer.cancellationFuture.set(null);
        }
        return cancelled;
    }

    @Override // java.util.concurrent.Future
    public final Object get() throws InterruptedException {
        return this.delegate.get();
    }

    @Override // java.util.concurrent.Future
    public final boolean isCancelled() {
        // Cancellation is recognized by the delegate's stored value being a CancellationState.
        return this.delegate.value instanceof CancellationState;
    }

    @Override // java.util.concurrent.Future
    public final boolean isDone() {
        return this.delegate.isDone();
    }

    @Override
    public final String toString() {
        return this.delegate.toString();
    }

    @Override // java.util.concurrent.Future
    public final Object get(long j, TimeUnit timeUnit) throws InterruptedException, TimeoutException {
        return this.delegate.get(j, timeUnit);
    }
}
