/*
 * Tracks one observer's active flag and keeps the owner's shared activeCount in step with it.
 * setActive changes the count only when the flag really changes, and calls state.dispatch(this)
 * only on becoming active.
 */
package unnamed;

public final class ActiveStateToggle {
    public final ObservableState owner;
    public int count = -1;
    public final StateObserver callback;
    public boolean active;

    public ActiveStateToggle(ObservableState state, StateObserver listener) {
        super();
        this.owner = state;
        this.callback = listener;
    }

    public final void setActive(boolean z) {
        if (z != this.active) {
            this.active = z;
            int delta = z ? 1 : -1;
            ObservableState state = this.owner;
            int previousCount = state.activeCount;
            state.activeCount = delta + previousCount;
            // changingActiveState blocks re-entry: a nested call on the same owner only adjusts
            // activeCount. The outer loop runs until two successive reads agree. For a count going
            // from 0 to 1, the first pass sees 1 ≠ 0 and the second sees 1 = 1, which clears the
            // flag.
            if (!state.changingActiveState) {
                state.changingActiveState = true;
                // Repeat until the active count stops changing.
                while (true) {
                    try {
                        int currentCount = state.activeCount;
                        if (previousCount != currentCount) {
                            previousCount = currentCount;
                        } else {
                            state.changingActiveState = false;
                            break;
                        }
                    } catch (Throwable th) {
                        state.changingActiveState = false;
                        throw th;
                    }
                }
            }
            if (this.active) {
                state.dispatch(this);
            }
        }
    }
}
