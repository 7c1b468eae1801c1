/*
 * Base class for sources that cache one value and notify a set of listeners when it changes;
 * subclasses supply computeValue, onStart and onStop. setValueAndNotify holds the lock while it
 * compares the value, stores it and schedules delivery on the callback executor.
 */
package unnamed;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.List;

public abstract class ValueNotifier {

    public final Object lock;
    public final TaskExecutors executor;
    public final Context appContext;
    public Object cachedValue;
    public final LinkedHashSet listeners;

    public ValueNotifier(Context context, TaskExecutors executor) {
        this.lock = new Object();
        this.executor = executor;
        this.appContext = context.getApplicationContext();
        this.listeners = new LinkedHashSet();
    }

    public abstract Object computeValue();

    public abstract void onStart();

    public abstract void onStop();

    public final void setValueAndNotify(Object newValue) {
        synchronized (lock) {
            // Equal values are skipped. The first value is always delivered because the cache
            // starts as null. A null newValue is stored and delivered on every call, since a null
            // cache never matches.
            Object value = cachedValue;
            if (value != null) {
                if (value.equals(newValue)) {
                    return;
                }
            }
            cachedValue = newValue;
            List snapshot = CollectionHelpers.toList(listeners);
            // The notification is handed to the callback executor rather than run on the calling
            // thread.
            executor.callbackExecutor.execute(new TaggedRunnable(snapshot, this, (byte) 11));
        }
    }
}
