/*
 * Handles a back press that a BackNavigationCallback forwards.
 */
package unnamed;

import androidx.activity.OnBackPressedCallback;

public interface BackAction {
    void invoke(OnBackPressedCallback callback);
}
