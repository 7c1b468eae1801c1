package unnamed;

public final class DisposeHandlersOnCancel implements CancelHandler {

    public final AwaitHandlerNode[] handlers;

    public DisposeHandlersOnCancel(AwaitHandlerNode[] handlers) {
        this.handlers = handlers;
    }

    @Override
    public final void onCancellation(Throwable cause) {
        this.disposeAll();
    }

    public final void disposeAll() {
        AwaitHandlerNode[] nodes = this.handlers;
        byte start = 0;
        int count = nodes.length;

        for (int index = start; index < count; ++index) {
            DisposableHandle handle = (nodes[index]).handle;
            if (handle != null) {
                handle.dispose();
            } else {
                RuntimeChecks.throwUninitialized("handle");
                throw null;
            }
        }
    }

    @Override
    public final String toString() {
        return "DisposeHandlersOnCancel[" + this.handlers + "]";
    }
}
