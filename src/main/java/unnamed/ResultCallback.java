/*
 * Callback of a launcher registered with LauncherContract.
 */
package unnamed;

import androidx.activity.result.ActivityResultCallback;

public interface ResultCallback extends ActivityResultCallback<Object> {
}
