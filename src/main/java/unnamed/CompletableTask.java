/*
 * Runs a subclass's execute() as a Runnable. When a TaskCompletionSource was supplied, any
 * Exception thrown goes to it through trySetException; without one, the exception is dropped.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class CompletableTask implements Runnable {
    public final TaskCompletionSource completionSource;

    public CompletableTask() {
        this.completionSource = null;
    }

    public CompletableTask(TaskCompletionSource completionSource) {
        this.completionSource = completionSource;
    }

    public abstract void execute();

    @Override
    public final void run() {
        try {
            execute();
        } catch (Exception e) {
            if (completionSource != null) completionSource.trySetException(e);
        }
    }
}
