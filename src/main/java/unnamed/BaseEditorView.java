/*
 * Full-screen editor view that MainActivity lays over the canvas: it is given the photo and tells
 * its listener when the user applies or cancels.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RelativeLayout;

public abstract class BaseEditorView extends RelativeLayout {
    public BaseEditorView(Context context) {
        super(context);
    }

    public abstract void setImageBitmap(Bitmap bitmap);

    public abstract void setOnEditorActionListener(EditorActionCallback listener);
}
