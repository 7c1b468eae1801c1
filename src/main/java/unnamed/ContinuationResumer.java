package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class ContinuationResumer implements ResumableContinuation, SegmentWaiter {

    public final CancellableCall continuation;

    public final MutexState owner;

    public ContinuationResumer(MutexState owner, CancellableCall continuation) {
        this.owner = owner;
        this.continuation = continuation;
    }

    @Override
    public final void dispatchResume(QueueSegment segment, int index) {
        this.continuation.dispatchResume(segment, index);
    }

    @Override
    public final TaskContext getContext() {
        return this.continuation.context;
    }

    @Override
    public final ResumeToken tryResume(Object value, CancelCallback onCancellation) {
        UnitValue unit = (UnitValue) value;
        MutexState mutex = this.owner;
        CancelAction action = new CancelAction(mutex, this);
        ResumeToken token = this.continuation.tryResume(unit, action);
        if (token != null) {
            MutexState.OWNER_UPDATER.set(mutex, null);
        }
        return token;
    }

    @Override
    public final void completeResume(Object value, CancelCallback onCancellation) {
        AtomicReferenceFieldUpdater updater = MutexState.OWNER_UPDATER;
        MutexState mutex = this.owner;
        updater.set(mutex, null);
        ReleaseAction release = new ReleaseAction(mutex, this);
        CancellableCall continuation = this.continuation;
        int resumeMode = continuation.resumeMode;
        CancelAction action = new CancelAction(release, (byte) 0);
        continuation.resume(UnitValue.INSTANCE, resumeMode, action);
    }

    @Override
    public final void resumeDirectly(Object value) {
        this.continuation.resumeDirectly(value);
    }

    @Override
    public final void resumeWith(Object result) {
        this.continuation.resumeWith(result);
    }
}
