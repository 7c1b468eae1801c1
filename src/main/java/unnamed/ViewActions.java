/*
 * Runs an action of a view after its pending layout.
 */
package unnamed;

import android.view.View;

public final class ViewActions {
    public static void perform(View view, Runnable action) {
        if (view != null) view.post(action);
        else action.run();
    }
}
