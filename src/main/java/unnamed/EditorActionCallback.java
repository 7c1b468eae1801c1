/*
 * Listener of the background editor views: the user cancelled, or applied an edited photo.
 */
package unnamed;

import android.graphics.Bitmap;

public interface EditorActionCallback {
    void onCancel();

    void onApply(Bitmap result, EditorState state);
}
