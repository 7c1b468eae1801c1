/*
 * Bridges a status callback into a task: onResult passes the Status, Boolean.TRUE and the stored
 * TaskCompletionSource to TaskUtil.a.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.IStatusCallback;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskStatusCallback extends IStatusCallback.Stub {
    public final TaskCompletionSource completionSource;

    public TaskStatusCallback(TaskCompletionSource taskCompletionSource) {
        this.completionSource = taskCompletionSource;
    }

    @Override
    public final void onResult(Status status) {
        TaskUtil.a(status, Boolean.TRUE, this.completionSource);
    }
}
