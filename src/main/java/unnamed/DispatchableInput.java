package unnamed;

public abstract class DispatchableInput {
	public Dispatcher dispatcher;
	public boolean attached;

	public final void detach() {
		Dispatcher dispatcher = this.dispatcher;
		if (dispatcher != null) {
			if (!this.attached) {
				dispatcher.attach(this, null);
			}
			DispatchQueue queue = dispatcher.queue;
			DispatchOwner owner = dispatcher.owner;
			if (this.equals(queue.activeInput) && -1 == queue.activeId) {
				DispatchRequest request = queue.pendingRequest;
				if (request == null) {
					request = queue.findRequest(-1);
				}
				queue.pendingRequest = null;
				queue.activeId = 0;
				queue.activeInput = null;
				if (request == null) {
					((LifecycleCallback2) owner.callback).action.run();
				} else {
					request.target.handle();
				}
				queue.state.update(null, DispatchStatus.DEFAULT);
			}
			this.attached = false;
			return;
		}
		Logger.error("This input is not added to any dispatcher.");
	}
	
	public void onDispatchChanged(boolean z) {}
}
