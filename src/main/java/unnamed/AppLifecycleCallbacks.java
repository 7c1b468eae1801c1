/*
 * Activity lifecycle callbacks of MainApplication: the shared helpers get the application context
 * whenever an activity is created.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Only onActivityCreated does anything; the other callbacks are empty.
 */
public final class AppLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Set before initialize, which copies appContext into context and passes it to
        // PassportHelper.setContext; in the reverse order the helper would get the old or null
        // context.
        AppUtils.appContext = activity.getApplicationContext();
        // Runs on each activity creation, so the shared helpers get the application context again
        // each time, not the activity itself.
        AppUtils.initialize();
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
